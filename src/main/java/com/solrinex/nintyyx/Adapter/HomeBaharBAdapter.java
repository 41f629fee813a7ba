/*
 * Shows one editable row per BahaBModel, a label from getJantriText beside an amount box. Each
 * edit stores the parsed amount and a selected flag in the model at that row, then sums every
 * row's bet and passes the sum to the BaharTotal callback. The model list is shared by the binding
 * code and the text watchers, and a bind refills each box from it, so the model, not the view,
 * holds what the user typed.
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

import com.solrinex.nintyyx.Model.BahaBModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class HomeBaharBAdapter extends RecyclerView.Adapter<HomeBaharBAdapter.Holder> {

    ArrayList<BahaBModel> baharBList;

    Context context;

    BaharTotal baharTotal;

    public HomeBaharBAdapter(ArrayList<BahaBModel> baharBList, Context context, BaharTotal baharTotal) {
        this.baharBList = baharBList;
        this.context = context;
        this.baharTotal = baharTotal;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_jantri_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.baharText.setText(baharBList.get(position).getJantriText());
        // Recycled rows show this row's own amount, not the one typed into the view before
        holder.betNum.setText(baharBList.get(position).isSelect() ? String.valueOf(baharBList.get(position).getBetNum()) : "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (baharBList != null ? baharBList.size() : 0);
    }

    /**
     * Adds getBetNum over every row whether selected or not; amounts 7.0, 3.0 and a cleared row
     * give 10.0.
     */
    private Double calculatePrice(ArrayList<BahaBModel> list) {
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getBetNum();
        }
        return sums;
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView baharText;
        EditText betNum;

        public Holder(@NonNull View itemView) {
            super(itemView);
            baharText = itemView.findViewById(R.id.jantri_text);
            betNum = itemView.findViewById(R.id.bet_number);
            // Added once when the holder is built, so rebinding doesn't stack watchers; the row is
            // found through getAdapterPosition on each change. The setText in onBindViewHolder
            // triggers it too, so binding rewrites the model and reports the total again.
            betNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty box resets the row to bet 0 and unselected, so a later bind leaves
                    // it blank.
                    if (s.toString().length() < 1) {
                        baharBList.get(getAdapterPosition()).setBetNum(Double.valueOf(0));
                        baharBList.get(getAdapterPosition()).setSelect(false);
                        baharTotal.baharTotal(calculatePrice(baharBList));
                    } else {
                        // The trimmed text is parsed as a Double; "40" becomes 40.0, and a rebind
                        // shows "40.0" in the box.
                        Double betNum = Double.valueOf(s.toString().trim());
                        // A typed zero stays selected with bet 0, unlike an empty box, so a rebind
                        // shows "0.0" instead of blank.
                        if (betNum.equals(0.0)) {
                            baharBList.get(getAdapterPosition()).setBetNum(Double.valueOf(0));
                            baharBList.get(getAdapterPosition()).setSelect(true);
                            baharTotal.baharTotal(calculatePrice(baharBList));
                        } else {
                            baharBList.get(getAdapterPosition()).setBetNum(betNum);
                            baharBList.get(getAdapterPosition()).setSelect(true);
                            baharTotal.baharTotal(calculatePrice(baharBList));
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
     * Receives the sum of all rows' bets after each edit of any box.
     */
    public interface BaharTotal {
        void baharTotal(Double total);
    }
}
