/*
 * Shows the account statement, one row per transaction. Each row has an icon picked by its status
 * code, the amount in rupees, a description, the date and time and an optional comment. Rows whose
 * button status is not "0" show a see-more button. The button opens a dialog with the game name,
 * amount, date and time, plus a nested list of bet details drawn by GameDetailsAdapter. The dialog
 * is a single field that each bind replaces, and a click fills whichever Dialog the field holds at
 * that moment.
 */
package com.solrinex.nintyyx.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Model.StatementModel;
import com.solrinex.nintyyx.R;

import java.util.ArrayList;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.Holder> {

    private ArrayList<StatementModel> statementList;
    Context context;
    /**
     * Shared by all rows and replaced with a new Dialog on each bind, so a click uses the one made
     * by the latest bind, not one tied to its own row.
     */
    Dialog dialog;

    public StatementAdapter(ArrayList<StatementModel> statementList, Context context) {
        this.statementList = statementList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_statement_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        dialog = new Dialog(context);

        // Status codes 0 to 4 each pick an icon. Any other code leaves the image view as it was,
        // which on a recycled row is the icon of the previous row.
        if (statementList.get(position).getStatus() == 0) {
            holder.arrowType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_up));
        } else if (statementList.get(position).getStatus() == 1) {
            holder.arrowType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down));
        } else if (statementList.get(position).getStatus() == 2) {
            holder.arrowType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down_yellow));
        } else if (statementList.get(position).getStatus() == 3) {
            holder.arrowType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payment_status_cancel));
        } else if (statementList.get(position).getStatus() == 4) {
            holder.arrowType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_up_yellow));
        }

        // For example, an amount of 500 shows as "500 Rs".
        holder.amount.setText(statementList.get(position).getAddAmt() + " Rs");
        holder.description.setText((statementList.get(position).getDescription()));
        holder.dateTime.setText(statementList.get(position).getDate() + " " + statementList.get(position).getTime());
        holder.txtComment.setText(statementList.get(position).getComment());

        // An empty comment hides the whole comment block, so no blank space is left in the row;
        // getComment has to be non-null here.
        if (statementList.get(position).getComment().isEmpty()) {
            holder.ltLayout.setVisibility(View.GONE);
        } else {
            holder.ltLayout.setVisibility(View.VISIBLE);
        }

        // Only the exact text "0" hides the button; any other value, including an empty one, shows
        // it.
        if (statementList.get(position).getButton_status().equals("0")) {
            holder.btnSeeMore.setVisibility(View.GONE);
        } else {
            holder.btnSeeMore.setVisibility(View.VISIBLE);
        }

        holder.btnSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting the content view on each click rebuilds the dialog's views, so the
                // lookups below get fresh views with nothing left from an earlier click.
                dialog.setContentView(R.layout.bet_detail_view);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
                TextView txtGameName = dialog.findViewById(R.id.txtGameName);
                TextView txtAddAmount = dialog.findViewById(R.id.txtAddAmount);
                TextView txtPlayDate = dialog.findViewById(R.id.txtPlayDate);
                TextView txtTime = dialog.findViewById(R.id.txtTime);
                RecyclerView rvNumbers = dialog.findViewById(R.id.rvNumbers);

                // The game name comes from the first detail entry, so a row that shows the button
                // needs at least one entry in its detail list.
                txtGameName.setText(statementList.get(position).getGameDetailList().get(0).getGame_name());
                txtAddAmount.setText(statementList.get(position).getAddAmt());
                txtPlayDate.setText(statementList.get(position).getDate());
                txtTime.setText(statementList.get(position).getTime());

                // The nested list gets its own adapter and a vertical LinearLayoutManager; without
                // a layout manager the RecyclerView would draw nothing.
                GameDetailsAdapter adapter = new GameDetailsAdapter(context, statementList.get(position).getGameDetailList());
                rvNumbers.setAdapter(adapter);
                rvNumbers.setLayoutManager(new LinearLayoutManager(context));

                Log.d("planData", "game Detail List Length" + statementList.get(position).getGameDetailList().size());

                imgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (statementList != null ? statementList.size() : 0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView description, dateTime, amount, txtComment;
        ImageView arrowType;
        AppCompatButton btnSeeMore;
        LinearLayout ltLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.amount_desc);
            dateTime = itemView.findViewById(R.id.date_time);
            arrowType = itemView.findViewById(R.id.arrow_image);
            amount = itemView.findViewById(R.id.amount);
            txtComment = itemView.findViewById(R.id.txtComment);
            ltLayout = itemView.findViewById(R.id.ltLayout);
            btnSeeMore = itemView.findViewById(R.id.btnSeeMore);
        }
    }
}
