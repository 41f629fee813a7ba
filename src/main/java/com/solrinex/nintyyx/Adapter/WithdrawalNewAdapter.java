/*
 * Lists the user's saved payment accounts, each with a radio button, so one can be picked. The
 * chosen position is kept in lastCheckedPosition. A radio click moves it, sets the checked flag on
 * every model to match and redraws the old and new rows. The list is static and returned by
 * getUpdatedList, so the caller finds the choice by reading the models' flags.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.UPIModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WithdrawalNewAdapter extends RecyclerView.Adapter<WithdrawalNewAdapter.Holder> {

    Context context;
    private int lastCheckedPosition = -1;
    static ArrayList<UPIModel> upiList;

    public WithdrawalNewAdapter(ArrayList<UPIModel> upiList, Context context) {
        // Assigns the static field, so the list given to the newest adapter is the one
        // getUpdatedList returns.
        this.upiList = upiList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_withdrawal_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.checkedUpi.setText(upiList.get(position).getName());
        holder.upiNumber.setText(upiList.get(position).getNumber());

        String url = Constent.IMG_URL + upiList.get(position).getImage();
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.img_logo)
                .error(R.drawable.img_logo)
                .into(holder.upiImage);

        // A row without a number has its radio disabled, so a click cannot pick it.
        if (upiList.get(position).getNumber().isEmpty()) {
            holder.checkedUpi.setEnabled(false);
        } else {
            holder.checkedUpi.setEnabled(true);
        }

        // The checked state comes from the adapter field, not the view, so a recycled radio never
        // keeps another row's tick.
        holder.checkedUpi.setChecked(position == lastCheckedPosition);

        // The model flag follows the radio; a click sets it on every row, drawn or not.
        if (position == lastCheckedPosition) {
            upiList.get(position).setChecked(true);
        } else {
            upiList.get(position).setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return (upiList != null ? upiList.size() : 0);
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView upiNumber;
        ImageView upiImage;
        RadioButton checkedUpi;

        public Holder(@NonNull View itemView) {
            super(itemView);
            upiNumber = itemView.findViewById(R.id.user_save_account);
            upiImage = itemView.findViewById(R.id.upi_image);
            checkedUpi = itemView.findViewById(R.id.upi_name_radio);

            checkedUpi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the old position so that row can be redrawn unchecked; moving from row
                    // 2 to row 5 redraws rows 2 and 5.
                    int copyOfLastCheckedPosition = lastCheckedPosition;
                    lastCheckedPosition = getAdapterPosition();
                    for (int i = 0; i < upiList.size(); i++) {
                        upiList.get(i).setChecked(i == lastCheckedPosition);
                    }
                    notifyItemChanged(copyOfLastCheckedPosition);
                    notifyItemChanged(lastCheckedPosition);
                }
            });
        }
    }

    //fetch Adapter Updated Model list
    public static ArrayList<UPIModel> getUpdatedList() {
        return upiList;
    }
}
