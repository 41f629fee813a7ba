/*
 * Renders the dashboard's game rows with title, result time, a betting open/closed badge, a
 * countdown to the game's end and a play button. Each bind builds END_TIME from the row's end date
 * and time, and Application's checktimings against the current time picks the badge and later the
 * play button's visibility. Tapping play checks the start and end times again and, when both
 * checks pass, stores the game's id, name and times through SessionManager before telling the
 * GameName callback. The flag passed in chooses, through additionalShowHide, between showing user
 * and bid totals and a "Not Started" layout.
 */
package com.solrinex.nintyyx.Adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Model.GameListModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.ArrayList;

public class DashboadGameListAdapter extends RecyclerView.Adapter<DashboadGameListAdapter.Holder> {

    Context context;
    ArrayList<GameListModel> gameList;
    /**
     * One field for all rows: each bind and each tap overwrites it with the row at hand, so any
     * code reading it depends on having just set it.
     */
    private String END_TIME = "";
    SessionManager sessionManager;
    GameName gameName;
    String flag;

    public DashboadGameListAdapter(Context context, ArrayList<GameListModel> gameList, GameName gameName, String flag) {
        this.context = context;
        this.gameList = gameList;
        this.gameName = gameName;
        this.flag = flag;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_dashboard_active_gmae_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // A fresh SessionManager per bind; the play listener below uses it when this row is
        // tapped.
        sessionManager = new SessionManager(context);
        holder.gameTitle.setText(gameList.get(position).getGameName());
        holder.gameAnounce.setText("Result Time: " + gameList.get(position).getResultTime());
        // Date and time are joined with a single space into the one string form that checktimings
        // and getRemainingTime both take.
        END_TIME = gameList.get(position).getEndDate() + " " + gameList.get(position).getEndTime();
        // When checktimings returns false the badge shows closed and the play button is hidden;
        // the login block further down sets the button's final visibility.
        if (!Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME)) {
            holder.open.setText(" Betting Closed");
            holder.open.setBackground(context.getResources().getDrawable(R.drawable.bg_betting_closed));
            holder.playGame.setVisibility(View.GONE);
        } else {
            holder.open.setText("Betting Open");
            holder.open.setBackground(context.getResources().getDrawable(R.drawable.bg_betting_on));
        }

        // start game count down
        if (holder.timer != null) {
            // A recycled holder may still carry the timer of the row it showed before; cancelling
            // it stops two timers writing into the same TextView.
            holder.timer.cancel();
        }
        holder.timer = new CountDownTimer(Application.getInstance().getRemainingTime(END_TIME), 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds are split into h:m:s without zero padding: 3,725,000 ms gives 3725
                // s, 62 min and 1 h, shown as "1:2:5"; hours wrap at 24, so 25 hours left shows as
                // 1.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                String finalhours = hours % 24 + ":" + minutes % 60 + ":" + seconds % 60;
                holder.gameEndT.setText(finalhours);
            }

            public void onFinish() {
                holder.gameEndT.setText("Time up!");
            }
        }.start();


        holder.playGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The checks run in order: checktimings
                // true against the start time means not started, false against the end time means
                // over, and only otherwise is the game saved and reported.
                String START_TIME = gameList.get(position).getStartDate() + " " + gameList.get(position).getStartTime();
                END_TIME = gameList.get(position).getEndDate() + " " + gameList.get(position).getEndTime();
                if (Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), START_TIME)) {
                    Toast.makeText(context, "Game Time not Start.", Toast.LENGTH_SHORT).show();
                } else if (!Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME)) {
                    Toast.makeText(context, "Game Time is Over", Toast.LENGTH_SHORT).show();
                } else {
                    // The same strings as END_TIME and START_TIME above, rebuilt for the session
                    // store.
                    String endTime = gameList.get(position).getEndDate() + " " + gameList.get(position).getEndTime();
                    String stratTime = gameList.get(position).getStartDate() + " " + gameList.get(position).getStartTime();
                    sessionManager.SaveGameIdName(gameList.get(position).getId(), gameList.get(position).getGameName(), stratTime, endTime);
                    gameName.ClickGameName(gameList.get(position).getGameName());
                }

            }
        });
        // This block runs after the badge block, so it decides the final visibility of the play
        // button (shown only while betting is open) and extra panel. Both branches set visibility
        // so recycled rows don't keep an earlier state.
        if (Constent.LoginStatus.equalsIgnoreCase("2")) {
            holder.playGame.setVisibility(View.GONE);
            holder.ltExtra.setVisibility(View.GONE);

        } else if (MainActivity.uId.equals(Constent.HideId)) {
            holder.playGame.setVisibility(View.GONE);
            holder.ltExtra.setVisibility(View.GONE);

        } else {
            holder.playGame.setVisibility(Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME) ? View.VISIBLE : View.GONE);
            holder.ltExtra.setVisibility(View.VISIBLE);
            additionalShowHide(holder,position);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (gameList != null ? gameList.size() : 0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView gameTitle, gameStartT, gameEndT, gameAnounce, open,txtTopHeading,
                txtTotalUsers, txtTotalBidAmount;
        /**
         * Kept on the holder so the next bind of this view can cancel it.
         */
        CountDownTimer timer;
        AppCompatButton playGame;
        LinearLayout ltExtra;
        public Holder(@NonNull View itemView) {
            super(itemView);
            gameTitle = itemView.findViewById(R.id.title);
            gameStartT = itemView.findViewById(R.id.game_start_time);
            gameEndT = itemView.findViewById(R.id.game_end_time);
            gameAnounce = itemView.findViewById(R.id.game_anounce);
            open = itemView.findViewById(R.id.play_game);
            playGame = itemView.findViewById(R.id.play_btn);
            txtTopHeading = itemView.findViewById(R.id.txtTopHeading);
            ltExtra = itemView.findViewById(R.id.ltExtra);
            txtTotalUsers = itemView.findViewById(R.id.txtTotalUsers);
            txtTotalBidAmount = itemView.findViewById(R.id.txtTotalBidAmount);
        }
    }

    public interface GameName {
        void ClickGameName(String gameName);
    }

    private void additionalShowHide(Holder holder,int position) {

        // Any flag other than "running" takes the else branch; flag must be non-null for equals to
        // be called.
        if(flag.equals("running")) {
            Log.d("strData", flag);
            holder.ltExtra.setVisibility(View.VISIBLE);

            // The totals are written as text straight from the model getters.
            holder.txtTotalUsers.setText(gameList.get(position).getTotal_users());
            holder.txtTotalBidAmount.setText(gameList.get(position).getTotal_bid_amount());

        } else {

            // Overrides what onBindViewHolder set: the badge turns to "Not Started", the play
            // button and countdown are hidden, and the heading shows the start time instead.
            holder.ltExtra.setVisibility(View.GONE);

            Log.d("strData", flag);

            holder.open.setText(" Not Started");
            holder.open.setBackground(context.getResources().getDrawable(R.drawable.bg_betting_closed));
            holder.playGame.setVisibility(View.GONE);
            holder.txtTopHeading.setText("Start Time : "+gameList.get(position).getStartTime());
            holder.gameEndT.setVisibility(View.GONE);

        }
    }

}
