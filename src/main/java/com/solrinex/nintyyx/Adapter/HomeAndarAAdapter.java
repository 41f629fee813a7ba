/*
 * Shows one editable row per AndarAModel, with a label from getJantriText and an amount box.
 * Typing into a box writes the amount and a selected flag back into the model at that row, then
 * sums every row's bet and hands the sum to the AnderTotal callback. The model list is the state
 * shared by binding and the text watchers: each bind refills the box from the model, and each edit
 * updates the model.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.AndarAModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class HomeAndarAAdapter extends RecyclerView.Adapter<HomeAndarAAdapter.Holder> {

    Context context;
    ArrayList<AndarAModel> andarAList;
    AnderTotal anderTotal;

    public HomeAndarAAdapter(Context context, ArrayList<AndarAModel> andarAList,AnderTotal anderTotal) {
        this.context = context;
        this.andarAList = andarAList;
        this.anderTotal=anderTotal;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_jantri_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.anderText.setText(andarAList.get(position).getJantriText());
        // Recycled rows show this row's own amount, not the one typed into the view before
        holder.betNum.setText(andarAList.get(position).isSelect() ? String.valueOf(andarAList.get(position).getBetNum()) : "");

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (andarAList != null ? andarAList.size() : 0);
    }

    /**
     * Adds getBetNum over every row, selected or not; cleared rows hold 0, so amounts 10.0, empty
     * and 5.0 give 15.0.
     */
    private Double calculatePrice(ArrayList<AndarAModel> list) {
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getBetNum();
        }
        return sums;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView anderText;
        EditText betNum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            anderText = itemView.findViewById(R.id.jantri_text);
            betNum = itemView.findViewById(R.id.bet_number);
            // Attached once per holder, not per bind, so a recycled box keeps a single watcher
            // that finds its row through getAdapterPosition at each change. setText in
            // onBindViewHolder fires it as well, so a bind writes the model and reports the total
            // again.
            betNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty box clears the row to bet 0 and not selected, so the next bind
                    // shows it blank.
                    if (s.toString().length() < 1) {
                        andarAList.get(getAdapterPosition()).setBetNum(Double.valueOf(0));
                        andarAList.get(getAdapterPosition()).setSelect(false);
                        anderTotal.andarTotal(calculatePrice(andarAList));
                    } else {
                        // The trimmed text is parsed as a Double; "25" becomes 25.0, and after a
                        // rebind the box shows "25.0".
                        Double betNum = Double.valueOf(s.toString().trim());
                        // A typed zero keeps the row selected with bet 0, unlike an empty box, so
                        // a rebind shows "0.0" rather than blank.
                        if (betNum.equals(0.0)) {
                            andarAList.get(getAdapterPosition()).setBetNum(Double.valueOf(0));
                            andarAList.get(getAdapterPosition()).setSelect(true);
                            anderTotal.andarTotal(calculatePrice(andarAList));
                        } else {
                            andarAList.get(getAdapterPosition()).setBetNum(betNum);
                            andarAList.get(getAdapterPosition()).setSelect(true);
                            anderTotal.andarTotal(calculatePrice(andarAList));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
    /**
     * Receives the sum of all rows' bets after every edit of any box.
     */
    public  interface AnderTotal{
        void andarTotal(Double total);
    }
}
