/*
 * Displays game detail entries from the list given to the constructor, one row each with the
 * entry's number and its money value followed by " Rs.".
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.GameDetailsResponse;
import com.solrinex.nintyyx.R;

import java.util.List;

public class GameDetailsAdapter extends RecyclerView.Adapter<GameDetailsAdapter.GameDetailsViewHolder> {

    Context context;
    List<GameDetailsResponse> detailList;

    public GameDetailsAdapter(Context context, List<GameDetailsResponse> detailList) {
        this.context = context;
        this.detailList = detailList;
    }

    @NonNull
    @Override
    public GameDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.game_details_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameDetailsViewHolder holder, int position) {

        // Money is concatenated with the suffix, so a value of 50 shows "50 Rs.".
        holder.txtRupees.setText((detailList.get(position).getMoney())+" Rs.");
        holder.txtNumber.setText((detailList.get(position).getNumber()));

    }

    @Override
    public int getItemCount() {
        // No null check here, so the constructor's list must not be null.
        return detailList.size();
    }

    public class GameDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txtRupees, txtNumber;
        public GameDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtRupees = itemView.findViewById(R.id.txtRupees);
        }
    }
}
