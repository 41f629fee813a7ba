/*
 * Shows the available payment providers as images and, on a tap, opens the deposit screen for the
 * chosen one. The tap packs the provider's number, image name, display name and id, together with
 * the amount entered earlier, into the intent. It then asks the hosting screen to close itself
 * through the CloseActivity callback.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Activity.MakeDepositeActivity;
import com.solrinex.nintyyx.Model.PaymentAcModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectPaymentUpiAdapter extends RecyclerView.Adapter<SelectPaymentUpiAdapter.Holder> {

    private ArrayList<PaymentAcModel> paymentList;
    Context context;
    /**
     * The amount typed before this list was shown; it is passed to the deposit screen unchanged.
     */
    String enterAmt;
    CloseActivity closeActivity;

    public  SelectPaymentUpiAdapter(Context context, ArrayList<PaymentAcModel> paymentList, String enterAmt, CloseActivity closeActivity) {
        this.context = context;
        this.paymentList = paymentList;
        this.enterAmt = enterAmt;
        this.closeActivity = closeActivity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_pament_upi_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The model holds only the image name, and the base URL from Constent is put in front.
        // Picasso shows the logo while loading and if loading fails.
        String imgUrl = Constent.IMG_URL + paymentList.get(position).getUpiProImg();
        Picasso.get()
                .load(imgUrl)
                .placeholder(R.drawable.img_logo)
                .error(R.drawable.img_logo)
                .into(holder.upiImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MakeDepositeActivity.class);
                // NEW_TASK lets startActivity work when the context is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(MakeDepositeActivity.UPI_NUM, paymentList.get(position).getUpiNum());
                intent.putExtra(MakeDepositeActivity.UPI_IMG, paymentList.get(position).getUpiProImg());
                intent.putExtra(MakeDepositeActivity.ENTER_AMT, enterAmt);
                intent.putExtra(MakeDepositeActivity.COMPANY, paymentList.get(position).getName());
                // TYPE carries the provider's id.
                intent.putExtra(MakeDepositeActivity.TYPE, paymentList.get(position).getId());
                context.startActivity(intent);
                // Runs after startActivity, so the picker closes once the deposit screen has been
                // requested; the host decides what closing means.
                closeActivity.closeActivity();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (paymentList != null ? paymentList.size() : 0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView upiImage;
        CardView upiCardLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            upiImage = itemView.findViewById(R.id.img_payment_company_img);
            upiCardLayout = itemView.findViewById(R.id.upi_card_layout);
        }
    }

    /**
     * Implemented by the screen hosting the list and called once on each provider tap.
     */
    public interface CloseActivity{
        void closeActivity();
    }
}
