package com.solrinex.nintyyx.Util;

/**
 * The backend's addresses. BASE_URL points at this machine, where the backend stand-in in
 * stubs/ listens.
 */
public class Constent {
    public static final String BASE_URL = "http://localhost:8089/";
    public static final String API_URL = BASE_URL + "api/";
    public static final String IMG_URL = BASE_URL + "images/";

    public static final String LOGIN = API_URL + "login";
    public static final String GET_PROFILE = API_URL + "get_profile";
    public static final String GAME_LIST = API_URL + "game_list";
    public static final String GAME_BET = API_URL + "game_bet";
    public static final String ADD_MONEY_DETAILS = API_URL + "add_money_details";
    public static final String ADD_MONEY = API_URL + "add_money";
    public static final String CHECK_BANK = API_URL + "check_bank";
    public static final String ADD_BANK = API_URL + "add_bank";
    public static final String TRANSACTION_HISTORY = API_URL + "transaction_history";
    public static final String GAME_RULES = API_URL + "game_rules";
    public static final String SHOW_RESULT = API_URL + "show_result";
    public static final String PRIVACY_POLICY = API_URL + "privacy_policy";
    public static final String TERMS_CONDITION = API_URL + "terms_condition";
    public static final String ABOUT_US = API_URL + "about_us";

    /** The login_status the last profile answer gave; "2" hides the money screens. */
    public static String LoginStatus = "";
    /** The user id for whom the wallet, refer logo and statement stay hidden. */
    public static final String HideId = "100";
}
