/*
 * Shows a list of game results, one row per game with its name, time and drawn number. A number
 * that is empty, null or the text "null" in any letter case is shown as " -- " instead.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.ResultModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

    Context context;
    ArrayList<ResultModel> resultList;

    public ResultAdapter(ArrayList<ResultModel> resultList, Context context) {
        this.context = context;
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_game_result_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.gName.setText(resultList.get(position).getName());
        holder.gTime.setText(resultList.get(position).getTime());

        // TextUtils.isEmpty covers both null and "", and it runs first so equalsIgnoreCase is
        // never called on null. The second check catches the literal text "null".
        if (!TextUtils.isEmpty(resultList.get(position).getNumber()) && !resultList.get(position).getNumber().equalsIgnoreCase("null")) {
            holder.gNumber.setText(resultList.get(position).getNumber());
        } else {
            holder.gNumber.setText(" -- ");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return (resultList != null ? resultList.size() : 0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView gName, gTime, gNumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gName = itemView.findViewById(R.id.game_name);
            gTime = itemView.findViewById(R.id.game_time);
            gNumber = itemView.findViewById(R.id.game_number);
        }
    }
}
