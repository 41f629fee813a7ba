/*
 * Keeps the user's session as strings in one private SharedPreferences file, written through a
 * single Editor made in the constructor. createProfile and SaveGameIdName fill the profile and
 * picked-game keys, and setUpdateWallet rewrites only the wallet. getUserInfo reads all of them
 * back by walking USER_KEYS. The FCM token is outside USER_KEYS, so only getFCM reads it, and
 * clearSession wipes every key. Each write ends with commit, which saves synchronously before
 * returning, so a read made right after sees the new values.
 */
package com.solrinex.nintyyx.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user's profile, the game picked for play and the FCM token, kept in
 * SharedPreferences. A value never stored reads as "".
 */
public class SessionManager {

    /**
     * Every SessionManager opens the file by this name, so instances built from different contexts
     * of the app read and write the same values.
     */
    private static final String PREF_NAME = "nintyyx_session";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_REFFER_CODE = "reffer_code";
    private static final String KEY_MY_REFFER_CODE = "my_reffer_code";
    private static final String KEY_BANK_NAME = "bank_name";
    private static final String KEY_ACCOUNT_NO = "account_no";
    private static final String KEY_IFSC_CODE = "ifsc_code";
    private static final String KEY_HOLDER_NAME = "holder_name";
    private static final String KEY_UPI_NO = "upi_no";
    private static final String KEY_GOOGLE_PAY = "google_pay";
    private static final String KEY_PHONE_PE = "phone_pe";
    private static final String KEY_PAYTM_NO = "paytm_no";
    private static final String KEY_PAYMENT_TYPE = "payment_type";
    private static final String KEY_WALLET = "wallet";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private static final String KEY_PLAY_GAME_ID = "play_game_id";
    private static final String KEY_PLAY_GAME_NAME = "play_game_name";
    private static final String KEY_PLAY_GAME_START = "play_game_start";
    private static final String KEY_PLAY_GAME_END = "play_game_end";
    private static final String KEY_FCM = "fcm";

    /**
     * These are the 21 keys getUserInfo returns. A key written elsewhere but missing here is
     * stored yet never read back. KEY_FCM is not listed, so the token never appears in
     * getUserInfo's map.
     */
    private static final String[] USER_KEYS = {KEY_USER_ID, KEY_NAME, KEY_MOBILE, KEY_REFFER_CODE,
            KEY_MY_REFFER_CODE, KEY_BANK_NAME, KEY_ACCOUNT_NO, KEY_IFSC_CODE, KEY_HOLDER_NAME,
            KEY_UPI_NO, KEY_GOOGLE_PAY, KEY_PHONE_PE, KEY_PAYTM_NO, KEY_PAYMENT_TYPE, KEY_WALLET,
            KEY_DATE, KEY_TIME, KEY_PLAY_GAME_ID, KEY_PLAY_GAME_NAME, KEY_PLAY_GAME_START,
            KEY_PLAY_GAME_END};

    private SharedPreferences pref;
    /**
     * One editor serves the object's whole life. Each write method puts its values and then
     * commits them all in a single step.
     */
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Stores the profile answer's data fields; the order is the one the profile callers pass.
     */
    public void createProfile(String userId, String name, String mobile, String refferCode,
                              String myRefferCode, String bankName, String accountNo, String ifscCode,
                              String holderName, String upiNo, String googlePay, String phonePe,
                              String paytmNo, String paymentType, String wallet, String date,
                              String time) {
        editor.putString(KEY_USER_ID, userId);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_REFFER_CODE, refferCode);
        editor.putString(KEY_MY_REFFER_CODE, myRefferCode);
        editor.putString(KEY_BANK_NAME, bankName);
        editor.putString(KEY_ACCOUNT_NO, accountNo);
        editor.putString(KEY_IFSC_CODE, ifscCode);
        editor.putString(KEY_HOLDER_NAME, holderName);
        editor.putString(KEY_UPI_NO, upiNo);
        editor.putString(KEY_GOOGLE_PAY, googlePay);
        editor.putString(KEY_PHONE_PE, phonePe);
        editor.putString(KEY_PAYTM_NO, paytmNo);
        editor.putString(KEY_PAYMENT_TYPE, paymentType);
        editor.putString(KEY_WALLET, wallet);
        editor.putString(KEY_DATE, date);
        editor.putString(KEY_TIME, time);
        // After this commit, a later getUserInfo on any instance returns these 17 values; the four
        // picked-game keys keep whatever they held before.
        editor.commit();
    }

    /**
     * Every profile and picked-game key, each "" when not stored.
     */
    public HashMap<String, String> getUserInfo() {
        HashMap<String, String> user = new HashMap<>();
        // Absent keys become "" rather than being left out, so the map always holds all 21 keys
        // and callers can read any of them without a null check.
        for (String key : USER_KEYS) {
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }

    public void setUpdateWallet(String wallet) {
        // Only the wallet changes; the rest of the profile and the picked game stay as stored.
        editor.putString(KEY_WALLET, wallet);
        editor.commit();
    }

    /**
     * The game picked on the dashboard; start and end are "yyyy-MM-dd HH:mm:ss".
     */
    public void SaveGameIdName(String gameId, String gameName, String startTime, String endTime) {
        // The four picked-game values are put together and saved by one commit, so a reader sees
        // either all four new values or none of them.
        editor.putString(KEY_PLAY_GAME_ID, gameId);
        editor.putString(KEY_PLAY_GAME_NAME, gameName);
        editor.putString(KEY_PLAY_GAME_START, startTime);
        editor.putString(KEY_PLAY_GAME_END, endTime);
        editor.commit();
    }

    public void saveFCMId(String fcmId) {
        editor.putString(KEY_FCM, fcmId);
        editor.commit();
    }

    /**
     * A map holding the stored value under the given key ("fcm" for the token).
     */
    public HashMap<String, String> getFCM(String key) {
        HashMap<String, String> fcm = new HashMap<>();
        // Works for any key, not only the token. For example, getFCM("wallet") returns a map with
        // the stored wallet under "wallet".
        fcm.put(key, pref.getString(key, ""));
        return fcm;
    }

    /**
     * Removes everything stored, the FCM token included.
     */
    public void clearSession() {
        // After clear and commit, getUserInfo returns 21 empty strings and getFCM("fcm") returns
        // "".
        editor.clear();
        editor.commit();
    }
}
