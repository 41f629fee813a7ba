/*
 * Shows the game rules text and a two-column grid of results for one chosen day. On creation it
 * highlights the today tab and sends two independent POSTs, one for the rules HTML and one for
 * today's results. The today, yesterday and pick-a-date tabs each highlight themselves and call
 * showResult with a yyyy-MM-dd string. showResult and its Volley callbacks share resultList with
 * the adapter, so the list is emptied or refilled and then the adapter is notified. The shared
 * progress bar is shown only by showResult, and every callback of both requests hides it.
 */
package com.solrinex.nintyyx.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.solrinex.nintyyx.Adapter.ResultAdapter;
import com.solrinex.nintyyx.Model.ResultModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RulesResultFragment extends Fragment {

    /**
     * The three tab layouts act as one single-choice group, and rulesLayout stays hidden until
     * rules text arrives.
     */
    LinearLayout todayLayout,yesterdayLayout,setDateLayout,rulesLayout;
    private ProgressBar progressBar;
    private TextView  selectDate,htmlText;
    private DatePickerDialog datePickerDialog;
    private ResultAdapter resultAdapter;
    /**
     * Cleared and refilled in place rather than reassigned, and the adapter is notified after each
     * change.
     */
    private ArrayList<ResultModel> resultList = new ArrayList<>();
    private RecyclerView resultRecycler;
    public RulesResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_rules_result, container, false);

        progressBar = view.findViewById(R.id.spin_kit);
        // FadingCircle replaces the bar's default indeterminate drawable, so the spinner uses that
        // animation.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        htmlText=view.findViewById(R.id.html_text);
        yesterdayLayout=view.findViewById(R.id.yesterday_layout);
        todayLayout=view.findViewById(R.id.today_layout);
        setDateLayout=view.findViewById(R.id.select_date_layout);
        selectDate=view.findViewById(R.id.select_date);
        resultRecycler=view.findViewById(R.id.result_recycler);
        rulesLayout=view.findViewById(R.id.rules_layout);

        // Today starts highlighted to match the showResult(getCurrentDate()) call at the end of
        // this method.
        todayLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_border_selected));
        // Each tab handler sets its own layout to the selected drawable and the other two to the
        // plain border, so exactly one tab looks selected.
        yesterdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesterdayLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_border_selected));
                setDateLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                todayLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                // Yesterday is worked out at click time, so the value stays correct if the screen
                // stays open past midnight.
                showResult(getBackDate());
            }
        });

        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todayLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_border_selected));
                yesterdayLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                setDateLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                showResult(getCurrentDate());
            }
        });

        setDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves at once, but the results change only after a date is set in
                // the dialog.
                setDateLayout.setBackground(getResources().getDrawable( R.drawable.bg_payment_border_selected));
                yesterdayLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                todayLayout.setBackground(getResources().getDrawable( R.drawable.bg_rules_result_border) );
                showDateDialog();
            }
        });

        // The recycler's size does not depend on its contents, so adapter changes need no full
        // relayout of the recycler itself.
        resultRecycler.setHasFixedSize(true);
        resultAdapter = new ResultAdapter(resultList,getActivity());
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type; it lays
        // out two columns that scroll vertically.
        LinearLayoutManager manager = new GridLayoutManager(getActivity(),2,RecyclerView.VERTICAL,false);
        resultRecycler.setLayoutManager(manager);
        resultRecycler.setAdapter(resultAdapter);


        // Both areas stay hidden until their own request answers with status 1.
        resultRecycler.setVisibility(View.GONE);
        rulesLayout.setVisibility(View.GONE);

        // The two requests are queued independently, so their answers can arrive in either order.
        loadText();
        showResult(getCurrentDate());
        return view;
    }


    /**
     * Opens a date picker set to today and, once a date is set, writes it into selectDate and
     * loads results for it.
     */
    private void showDateDialog(){
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR); // current year
        final int mMonth = c.get(Calendar.MONTH); // current month
        final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // One-element arrays let the anonymous listener assign the strings, because captured
        // locals must be effectively final.
        final String[] month = {""};
        final String[] days = {""};

        datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added; values below 10 get a leading
                // zero, e.g. month index 2 becomes "03" and day 5 becomes "05", which matches the
                // yyyy-MM-dd form the other tabs send.
                if((monthOfYear + 1)<10){
                    month[0] = "0" +(monthOfYear + 1);
                }
                else {
                    month[0] = String.valueOf(monthOfYear+1);
                }

                if (dayOfMonth<10){
                    days[0] = "0" +dayOfMonth;
                }
                else
                {
                    days[0] = String.valueOf(dayOfMonth);
                }
                selectDate.setText(year + "-" + month[0] + "-" + days[0]);
                // The query date is read back from the label, so the text shown and the date sent
                // are the same string.
                showResult(selectDate.getText().toString().trim());
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Fetches the rules HTML; only an answer with status 1 changes the screen, and any other
     * answer leaves the rules area hidden.
     */
    private void loadText(){
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_RULES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // The bar is hidden before this check because its field stays set; once the
                // fragment is detached, getActivity can be null and the views no longer belong to
                // a shown screen.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt gives 0 for a missing status, so a reply without one counts as a
                    // failure.
                    if (obj.optInt("status") == 1){
                         JSONObject dObj = obj.optJSONObject("data");
                         String data = dObj.optString("description");
                         // org.json's optString turns a JSON null into the text "null", so that
                         // case is treated like an empty description and still shows the rules
                         // area with no text.
                         if (data.equalsIgnoreCase("null") || TextUtils.isEmpty(data)){
                             setData("");
                         }
                         else {
                             setData(data);
                         }
                    }
                } catch (JSONException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // With null params Volley sends no form body, so this POST carries only the
                // header.
                return null;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String,String>();
                // The same fixed header is sent by every request in this screen.
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }

        };
        // Queued on the app-wide queue; Volley calls the listeners back on the main thread, so
        // they may touch views directly.
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Html.fromHtml turns the markup into styled text; an empty string still makes the rules area
     * visible, just with no text.
     */
    private void setData(String html){
          rulesLayout.setVisibility(View.VISIBLE);
          htmlText.setText(Html.fromHtml(html));
    }

    private void showResult(String uDate)
    {
        // Clearing and notifying before the request removes the previous day's tiles while the
        // spinner runs.
        resultList.clear();
        resultAdapter.notifyDataSetChanged();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.SHOW_RESULT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than 1 hides the grid, and it stays empty because the list
                    // was cleared before the request.
                    if (obj.optInt("status") == 1) {

                        JSONArray resultArr = obj.optJSONArray("data");
                        // Only this answer's rows stay, when an answer for another date came first
                        resultList.clear();
                        for (int i=0;i<resultArr.length();i++){
                            JSONObject resultObj = resultArr.optJSONObject(i);
                            ResultModel model = new ResultModel();
                            model.setId(resultObj.optString("id"));
                            model.setName(resultObj.optString("game_name"));
                            model.setTime(resultObj.optString("time"));
                            model.setNumber(resultObj.optString("number"));

                            resultList.add(model);
                        }
                        // The grid becomes visible only after it has been filled, so a status-1
                        // answer with an empty array shows an empty grid.
                        resultRecycler.setVisibility(View.VISIBLE);
                        resultAdapter.notifyDataSetChanged();
                    }
                    else {
                        resultRecycler.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only shows a toast; the grid keeps the
                    // visibility it had before.
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The date goes as the form field "date" in the same yyyy-MM-dd form that every
                // caller builds.
                params.put("date", uDate);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String,String>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }

        };
        Application.getInstance().addMaxRequestQueue(strReq);

    }


    /**
     * Locale.ENGLISH keeps the digits and separators in the fixed form whatever the device
     * language; the date follows the device's default time zone.
     */
    private String getCurrentDate()
    {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);// Set your date format
        return df.format(date);
    }

    /**
     * Formatting today and parsing it back gives today at midnight; Calendar.add then rolls the
     * month and year as needed, e.g. the first day of a month gives the last day of the month
     * before, and 1 January gives 31 December of the year before.
     */
    private String getBackDate()
    {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String todayDate = df.format(c);
        Date date = null;
        try {
            // Parses text this same formatter has just produced.
            date = df.parse(todayDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return df.format(calendar.getTime());
    }


    /**
     * Shows the spinner; only showResult calls this.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner; each response and error callback calls this first, even when the fragment
     * is no longer added.
     */
    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }


}
