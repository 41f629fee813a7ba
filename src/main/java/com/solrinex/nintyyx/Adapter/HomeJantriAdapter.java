/*
 * Keeps a bet amount for each number in a shared list of models and reports the running sum to the
 * screen that owns the adapter. Each row shows a number and an editable amount. A text watcher on
 * the amount writes the typed value and a selected flag back into that row's model, recomputes the
 * total over the whole list and passes it through the JantriTotal callback. The list is static, so
 * getUpdatedList returns the same model objects the rows edited.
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

import com.solrinex.nintyyx.Model.HomeJantriModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class HomeJantriAdapter extends RecyclerView.Adapter<HomeJantriAdapter.Holder> {

    Context context;
    /**
     * Static, so the list given to the most recently built adapter is the one every instance and
     * getUpdatedList see; rows change its models in place.
     */
    static ArrayList<HomeJantriModel> jantriList;
    //JantriTotal interface
    JantriTotal jantriTotal;

    //Adapter Constructor
    public HomeJantriAdapter(Context context, ArrayList<HomeJantriModel> jantriList, JantriTotal jantriTotal) {
        this.context = context;
        HomeJantriAdapter.jantriList = jantriList;
        this.jantriTotal = jantriTotal;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_jantri_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // set Model
        holder.jantriText.setText(jantriList.get(position).getBet_numbers());
        // Recycled rows show this row's own amount, not the one typed into the view before
        holder.betNum.setText(jantriList.get(position).isSelect() ? String.valueOf(jantriList.get(position).getBet_money()) : "");
    }

    @Override
    public int getItemCount() {
        return (jantriList != null ? jantriList.size() : 0);
    }

    //Holder Class to access layout views by using this Holder
    public class Holder extends RecyclerView.ViewHolder {

        TextView jantriText;
        EditText betNum;

        public Holder(@NonNull View itemView) {
            super(itemView);

            //layout views assign using this layout
            jantriText = itemView.findViewById(R.id.jantri_text);
            betNum = itemView.findViewById(R.id.bet_number);
            //EditText onChange Event
            betNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Text set in onBindViewHolder also fires this watcher, so binding a row rewrites
                // its model with the shown value and reports the total again.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int length = s.toString().length();
                    // if bet amount is empty
                    if (length < 1) {
                        jantriList.get(getAdapterPosition()).setBet_money(0.0);
                        jantriList.get(getAdapterPosition()).setSelect(false);
                        jantriTotal.jantriTotal(calculatePrice(jantriList));
                    } else {
                        // a zero bet amount deselects the number
                        Double betMoney = Double.valueOf(s.toString().trim());
                        // "0", "0.0" and "00" all parse to 0.0 and take this branch, while "0.5"
                        // is kept as a bet.
                        if (betMoney.equals(0.0)) {
                            jantriList.get(getAdapterPosition()).setBet_money(0.0);
                            jantriList.get(getAdapterPosition()).setSelect(false);
                            jantriTotal.jantriTotal(calculatePrice(jantriList));
                        } else {
                            // For example, typing "50" stores 50.0, marks the number selected and
                            // puts it into the reported total.
                            jantriList.get(getAdapterPosition()).setBet_money(betMoney);
                            jantriList.get(getAdapterPosition()).setSelect(true);
                            jantriTotal.jantriTotal(calculatePrice(jantriList));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    // sum of bet amount return to interface
    private Double calculatePrice(ArrayList<HomeJantriModel> list) {
        // Adds the stored amount of every model, selected or not. Deselecting a row sets its
        // amount to 0.0, so it adds nothing; amounts 10.0, 0.0 and 25.0 give 35.0.
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getBet_money();
        }
        return sums;
    }

    //fetch Adapter Updated Model list
    public static ArrayList<HomeJantriModel> getUpdatedList() {
        return jantriList;
    }

    //Interface used to report the sum of bet amounts
    public interface JantriTotal {
        void jantriTotal(Double total);
    }
}
