/*
 * Lists CrossDataModel entries as rows of numbers and amount, with a close icon per row that
 * deletes its entry and sends the new sum of amounts to the CrossTotal callback. The list is kept
 * in a static field, shared by every instance and replaced by each constructor call, and
 * getUpdatedList returns it with all deletions applied. Every bind also pushes the total, so the
 * callback holds the current sum after layout and after each removal.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.CrossDataModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class CrossAdapter extends RecyclerView.Adapter<CrossAdapter.Holder> {

    Context context;
    /**
     * Static and package-visible: each new CrossAdapter overwrites the one list that all instances
     * and getUpdatedList see.
     */
    static ArrayList<CrossDataModel> crossList;

    CrossTotal crossTotal;

    public CrossAdapter(Context context, ArrayList<CrossDataModel> crossList, CrossTotal crossTotal) {
        this.context = context;
        this.crossList = crossList;
        this.crossTotal = crossTotal;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_open_play_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        holder.numbers.setText(String.valueOf(crossList.get(position).getNumbers()));
        holder.amount.setText(String.valueOf(crossList.get(position).getAmount()));
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's place is read at tap time, as earlier removals move the rows up
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removal is announced to the RecyclerView, applied to the list, and then the
                // total is recomputed from what is left.
                notifyItemRemoved(at);
                crossList.remove(at);
                crossTotal.CrossTotal(calculatePrice(crossList));
            }
        });
        // Fires on each bind, so the callback may get the same sum several times in a row.
        crossTotal.CrossTotal(calculatePrice(crossList));
    }

    @Override
    public int getItemCount() {
        return (crossList != null ? crossList.size() : 0);
    }

    /**
     * Sums getAmount over all entries; 20.0 plus 5.0 gives 25.0, and no entries give 0.0.
     */
    private Double calculatePrice(ArrayList<CrossDataModel> list) {
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getAmount();
        }
        return sums;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView numbers, amount;
        ImageView close;

        public Holder(@NonNull View itemView) {
            super(itemView);
            numbers = itemView.findViewById(R.id.numbers);
            amount = itemView.findViewById(R.id.amount);
            close = itemView.findViewById(R.id.close);
        }
    }

    public static ArrayList<CrossDataModel> getUpdatedList() {
        return crossList;
    }


    public interface CrossTotal {
        void CrossTotal(Double total);
    }
}
