// Stand-in for the app's backend server (which can't be had here): the answers of its /api/<name> calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** One method per API. StubBackend holds its lock around call(). Money is kept as strings like "450.0". */
final class Api {
    private static final Set<String> USER_CALLS = Set.of("get_profile", "game_bet", "add_money",
            "check_bank", "add_bank", "transaction_history");
    private static final Set<String> PAGES = Set.of("game_rules", "privacy_policy", "terms_condition", "about_us");
    private final StubBackend b;

    Api(StubBackend b) {
        this.b = b;
    }

    /** The answer for /api/name, or null when there is no such API. */
    JsonObject call(String name, Map<String, String> p) {
        JsonObject u = b.user(p.get("user_id"));
        if (u == null && USER_CALLS.contains(name)) {
            return fail("not logged in");
        }
        if (PAGES.contains(name)) {
            return with(ok("Data found"), "data", b.state().getAsJsonObject("pages").get(name));
        }
        switch (name) {
            case "login": return login(p);
            case "get_profile": return profile(u, p);
            case "game_list": return gameList();
            case "game_bet": return gameBet(u, p);
            case "add_money_details": return moneyDetails();
            case "add_money": return addMoney(u, p);
            case "check_bank": return checkBank(u);
            case "add_bank": return addBank(u, p);
            case "transaction_history": return history(u);
            case "show_result": return results(p.get("date"));
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = find(b.state().getAsJsonArray("users"), "mobile", p.get("mobile"));
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            return fail("Invalid mobile or password");
        }
        return with(ok("Login successful"), "data", profileData(u));
    }

    private JsonObject profile(JsonObject u, Map<String, String> p) {
        if (p.containsKey("fcm_id")) {
            u.addProperty("fcm_id", p.get("fcm_id"));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : b.state().getAsJsonArray("banners")) {
            banners.add(obj("banner_img", e.getAsString()));
        }
        JsonObject r = with(ok("Profile found"), "data", profileData(u));
        r.addProperty("min_bidding_amt", str(b.state(), "min_bidding_amt"));
        return with(r, "banner_image", banners);
    }

    /** The profile fields; the bank and UPI ones come from what add_bank saved, login_status is the server's. */
    private JsonObject profileData(JsonObject u) {
        JsonObject d = pick(u, "id", "name", "mobile", "reffer_code", "my_reffer_code", "payment_type",
                "wallet", "date", "time", "version_code", "url");
        d.addProperty("login_status", str(b.state(), "login_status"));
        JsonObject bank = u.getAsJsonObject("bank");
        JsonArray upi = u.getAsJsonArray("upi");
        d.addProperty("bank_name", str(bank, "bank_name"));
        d.addProperty("account_no", str(bank, "bank_ac_no"));
        d.addProperty("ifsc_code", str(bank, "ifsc_code"));
        d.addProperty("holder_name", str(bank, "user_name"));
        d.addProperty("upi_no", upi.size() > 0 ? str(upi.get(0).getAsJsonObject(), "number") : "");
        d.addProperty("google_pay", str(find(upi, "type", "1"), "number"));
        d.addProperty("phone_pe", str(find(upi, "type", "2"), "number"));
        d.addProperty("paytm_no", str(find(upi, "type", "3"), "number"));
        return d;
    }

    /** Games that have started (open or already closed) are running; the rest are upcoming. */
    private JsonObject gameList() {
        if (b.games().size() == 0) {
            return fail("No game available");
        }
        JsonArray running = new JsonArray();
        JsonArray upcoming = new JsonArray();
        for (JsonElement e : b.games()) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = pick(g, "game_id", "game_name", "start_date", "start_time", "end_date",
                    "end_time", "result_date", "result_time");
            if (at(g, "start").isAfter(LocalDateTime.now())) {
                upcoming.add(o);
                continue;
            }
            Set<String> users = new HashSet<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement bet : b.state().getAsJsonArray("bets")) {
                if (str(bet.getAsJsonObject(), "game_id").equals(str(g, "game_id"))) {
                    users.add(str(bet.getAsJsonObject(), "user_id"));
                    total = total.add(money(str(bet.getAsJsonObject(), "amount")));
                }
            }
            o.addProperty("login_status", str(b.state(), "login_status"));
            o.addProperty("total_users", String.valueOf(users.size()));
            o.addProperty("total_bid_amount", fmt(total));
            running.add(o);
        }
        return with(with(ok("Game list found"), "running_game", running), "upcomming_game", upcoming);
    }

    private JsonObject gameBet(JsonObject u, Map<String, String> p) {
        JsonObject g = find(b.games(), "game_id", p.get("game_id"));
        if (g == null) {
            return fail("Game not found");
        }
        String gameName = str(g, "game_name");
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(at(g, "start")) || !now.isBefore(at(g, "end"))) {
            return fail("Betting is closed for " + gameName);
        }
        JsonArray details = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("bet_numbers", "")).getAsJsonArray()) {
                String number = str(e.getAsJsonObject(), "bet_numbers");
                BigDecimal amount = money(str(e.getAsJsonObject(), "bet_money"));
                if (number.isEmpty() || amount == null || amount.signum() <= 0) {
                    return fail("Every bet needs a number and an amount above 0");
                }
                details.add(obj("game_name", gameName, "number", number, "money", fmt(amount)));
            }
        } catch (RuntimeException e) {
            return fail("Invalid bet numbers");
        }
        BigDecimal total = money(p.get("grand_total"));
        if (details.size() == 0 || total == null || total.signum() <= 0) {
            return fail("No bet placed");
        }
        if (!takeFromWallet(u, total)) {
            return fail("Insufficient wallet balance");
        }
        b.state().getAsJsonArray("bets").add(obj("user_id", str(u, "id"), "game_id", str(g, "game_id"),
                "game_type", p.getOrDefault("game_type", ""), "amount", fmt(total)));
        addRow(u, "Bet on " + gameName, total, "0", "1", details);
        return with(ok("Bet placed successfully"), "wallet", u.get("wallet"));
    }

    private JsonObject moneyDetails() {
        JsonObject s = b.state();
        JsonObject data = pick(s, "min_deposit", "min_withdrawal", "withdrawal_hold_amt");
        data.add("payment_accounts", s.getAsJsonArray("payment_accounts"));
        JsonObject r = ok("Details found");
        r.addProperty("help_no", str(s, "help_no"));
        return with(r, "data", data);
    }

    /**
     * payment_status "1" asks for a deposit (pending, wallet unchanged), "2" for a withdrawal; a
     * withdrawal to a UPI type (payment_type 1-3) keeps its number as the user's.
     */
    private JsonObject addMoney(JsonObject u, Map<String, String> p) {
        BigDecimal amount = money(p.get("amount"));
        String status = p.getOrDefault("payment_status", "");
        if (amount == null || amount.signum() <= 0) {
            return fail("Invalid amount");
        } else if (status.equals("1")) {
            String txn = p.getOrDefault("transaction_id", "");
            addRow(u, "Add money request" + (txn.isEmpty() ? "" : " (txn " + txn + ")"), amount, "2", "0", new JsonArray());
            return with(ok("Deposit request sent"), "wallet", u.get("wallet"));
        } else if (!status.equals("2")) {
            return fail("Invalid payment status");
        } else if (!takeFromWallet(u, amount)) {
            return fail("Insufficient wallet balance");
        }
        String to = p.getOrDefault("upi_no", "");
        if (!to.isEmpty() && b.state().getAsJsonObject("upi_types").has(p.getOrDefault("payment_type", ""))) {
            saveUpi(u, p.get("payment_type"), to);
        }
        addRow(u, "Withdrawal request to " + (to.isEmpty() ? "bank account" : to), amount, "4", "0", new JsonArray());
        return with(ok("Withdrawal request sent"), "wallet", u.get("wallet"));
    }

    /** bank_details and upi_details are left out when the user saved none of them. */
    private JsonObject checkBank(JsonObject u) {
        JsonArray upi = u.getAsJsonArray("upi");
        if (!u.has("bank") && upi.size() == 0) {
            return fail("Bank details not found");
        }
        JsonArray upis = new JsonArray();
        for (JsonElement e : upi) {
            JsonObject saved = e.getAsJsonObject();
            JsonObject kind = b.state().getAsJsonObject("upi_types").getAsJsonObject(str(saved, "type"));
            upis.add(obj("type", str(saved, "type"), "name", str(kind, "name"), "number", str(saved, "number"),
                    "company_img", str(kind, "company_img"), "status", str(saved, "status")));
        }
        JsonObject r = ok("Bank details found");
        r.addProperty("help_no", str(b.state(), "help_no"));
        if (u.has("bank")) {
            r.add("bank_details", pick(u.getAsJsonObject("bank"), "user_name", "bank_name", "bank_ac_no", "ifsc_code"));
        }
        return upis.size() == 0 ? r : with(r, "upi_details", upis);
    }

    /** account_type "1" saves the bank account; a non-empty upi_no saves that UPI type's number. */
    private JsonObject addBank(JsonObject u, Map<String, String> p) {
        String upiType = p.getOrDefault("upi_type", "");
        String upiNo = p.getOrDefault("upi_no", "").trim();
        boolean bank = "1".equals(p.get("account_type"));
        JsonObject saved = obj("user_name", p.get("holder_name"), "bank_name", p.get("bank_name"),
                "bank_ac_no", p.get("account_no"), "ifsc_code", p.get("ifsc_code"));
        if (!upiNo.isEmpty() && !b.state().getAsJsonObject("upi_types").has(upiType)) {
            return fail("Invalid UPI type");
        } else if (bank && saved.entrySet().stream().anyMatch(f -> f.getValue().getAsString().isEmpty())) {
            return fail("Please fill all bank details");
        } else if (!bank && upiNo.isEmpty()) {
            return fail("Nothing to save");
        }
        if (bank) {
            u.add("bank", saved);
        }
        if (!upiNo.isEmpty()) {
            saveUpi(u, upiType, upiNo);
        }
        return ok("Bank details saved successfully");
    }

    /** Saves the number as the user's active UPI of this type, in place of any earlier one. */
    private static void saveUpi(JsonObject u, String type, String number) {
        JsonArray upi = u.getAsJsonArray("upi");
        upi.remove(find(upi, "type", type));
        upi.add(obj("type", type, "number", number, "status", "1"));
    }

    private JsonObject history(JsonObject u) {
        JsonArray rows = u.getAsJsonArray("statement");
        JsonArray data = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            data.add(rows.get(i));
        }
        return data.size() == 0 ? fail("No transaction found") : with(ok("Transaction history found"), "data", data);
    }

    private JsonObject results(String date) {
        JsonArray data = new JsonArray();
        for (JsonElement e : b.state().getAsJsonArray("results")) {
            JsonObject result = e.getAsJsonObject();
            JsonObject g = find(b.games(), "game_id", str(result, "game_id"));
            if (g != null && str(result, "date").equals(date)) {
                data.add(obj("id", str(result, "id"), "game_name", str(g, "game_name"),
                        "time", str(g, "result_time"), "number", str(result, "number")));
            }
        }
        return data.size() == 0 ? fail("No result found") : with(ok("Result found"), "data", data);
    }

    private static boolean takeFromWallet(JsonObject u, BigDecimal amount) {
        BigDecimal wallet = money(str(u, "wallet"));
        if (wallet == null || wallet.compareTo(amount) < 0) {
            return false;
        }
        u.addProperty("wallet", fmt(wallet.subtract(amount)));
        return true;
    }

    /** Appends a statement row dated now. */
    private void addRow(JsonObject u, String description, BigDecimal amount, String status,
                        String buttonStatus, JsonArray details) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = obj("id", b.nextId(), "user_name", str(u, "name"), "add_amount", fmt(amount),
                "description", description, "status", status, "date", now.format(StubBackend.DATE),
                "time", now.format(StubBackend.TIME), "comment", "", "button_status", buttonStatus);
        u.getAsJsonArray("statement").add(with(row, "game_details", details));
    }

    /** The first object of the array whose key has this non-empty value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && !value.isEmpty() && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The game's start, end or result moment from its _date and _time fields. */
    private static LocalDateTime at(JsonObject g, String which) {
        return LocalDateTime.parse(str(g, which + "_date") + "T" + str(g, which + "_time"));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 450 -> "450.0", 12.25 -> "12.25". */
    private static String fmt(BigDecimal value) {
        BigDecimal v = value.stripTrailingZeros();
        return (v.scale() < 1 ? v.setScale(1) : v).toPlainString();
    }

    /** An object of the given keys and values, trimmed (null becomes ""). */
    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1].trim());
        }
        return o;
    }

    /** An object of the given keys with their values in src ("" when absent). */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, str(src, key));
        }
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    static JsonObject ok(String msg) {
        return status(1, msg);
    }

    static JsonObject fail(String msg) {
        return status(0, msg);
    }

    private static JsonObject status(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }
}
