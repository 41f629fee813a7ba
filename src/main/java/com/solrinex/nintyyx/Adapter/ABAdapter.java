/*
 * Shows a list of OpenPlayModel entries as rows of numbers and amount, each with a close icon that
 * deletes its entry, and reports the sum of all amounts to the ABTotal callback. The list sits in
 * a static field, so every instance shares it, and getUpdatedList hands back whatever list the
 * latest constructor received, with the deletions made here. The total is pushed on every bind and
 * again after every removal, so the listener keeps the current sum.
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

import com.solrinex.nintyyx.Model.OpenPlayModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class ABAdapter extends RecyclerView.Adapter<ABAdapter.Holder> {


    Context context;
    /**
     * Static, so the assignment in the constructor replaces the list for every ABAdapter instance
     * at once.
     */
    private static ArrayList<OpenPlayModel> abList;

    ABTotal abTotal;

    public ABAdapter(Context context, ArrayList<OpenPlayModel> abList,ABTotal abTotal) {
        this.context = context;
        this.abList = abList;
        this.abTotal=abTotal;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_open_play_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        holder.numbers.setText(String.valueOf(abList.get(position).getNumbers()));
        holder.amount.setText(String.valueOf(abList.get(position).getAmount()));
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's place is read at tap time, as earlier removals move the rows up
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row is announced as removed, then dropped from the list, and the remaining
                // amounts are summed again for the callback.
                notifyItemRemoved(at);
                abList.remove(at);
                abTotal.AbTotal(calculatePrice(abList));
            }
        });
        // Runs once per bound row, so laying out five rows reports the same total five times.
        abTotal.AbTotal(calculatePrice(abList));
    }

    @Override
    public int getItemCount() {
        return (abList != null ? abList.size() : 0);
    }

    /**
     * Adds getAmount over the list; rows of 10.0 and 25.5 give 35.5, and an empty list gives 0.0.
     */
    private Double calculatePrice(ArrayList<OpenPlayModel> list) {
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

    /**
     * Returns the shared static list itself, which reflects every removal made through the close
     * icons.
     */
    public static ArrayList<OpenPlayModel> getUpdatedList() {
        return abList;
    }

    public interface ABTotal {
        void AbTotal(Double total);
    }
}
