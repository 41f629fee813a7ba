/*
 * Lists the numbers and amounts already chosen for an open play and lets each one be removed with
 * a close icon. A removal takes the entry out of the shared list and sends the new sum of amounts
 * through the OpenPlayTotal callback. Binding a row also sends the current sum, so the total is
 * reported whenever rows are drawn. The list sits in a static field that getUpdatedList returns,
 * so the caller reads the same list with the removed entries gone.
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

public class OpenPlayAdapter extends RecyclerView.Adapter<OpenPlayAdapter.Holder> {

    Context context;
    private static ArrayList<OpenPlayModel> openPlayList;
    OpenPlayTotal openPlayTotal;
//Adapter constructor
    public OpenPlayAdapter(Context context, ArrayList<OpenPlayModel> openPlayList, OpenPlayTotal openPlayTotal) {
        this.context = context;
        // Assigns the static field, so a new adapter replaces the list for every instance and for
        // getUpdatedList.
        this.openPlayList = openPlayList;
        this.openPlayTotal = openPlayTotal;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_open_play_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        // set Model
        holder.numbers.setText(String.valueOf(openPlayList.get(position).getNumbers()));
        holder.amount.setText(String.valueOf(openPlayList.get(position).getAmount()));

        // Set again on each bind, replacing the listener a recycled view had for its earlier row.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's place is read at tap time, as earlier removals move the rows up
                int at = holder.getAdapterPosition();
                // NO_POSITION means the view is no longer tied to an item, for example right after
                // its own removal, so the tap is ignored.
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                notifyItemRemoved(at);
                openPlayList.remove(at);
                openPlayTotal.OpenPlayTotal(calculatePrice(openPlayList)); // Report the updated total.
            }
        });
        openPlayTotal.OpenPlayTotal(calculatePrice(openPlayList)); // Report the updated total.
    }

    @Override
    public int getItemCount() {
        return (openPlayList != null ? openPlayList.size() : 0);
    }

    //Holder Class to access layout views by using this Holder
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

    // sum of bet amount return to interface
    private Double calculatePrice(ArrayList<OpenPlayModel> list) {
        // For example, rows with amounts 20 and 30 give 50.0, and an empty list gives 0.0.
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getAmount();
        }
        return sums;
    }

    //fetch Adapter Updated Model list
    public static ArrayList<OpenPlayModel> getUpdatedList() {
        return openPlayList;
    }

    //Interface used to report the sum of bet amounts
    public interface OpenPlayTotal {
        void OpenPlayTotal(Double total);
    }
}
