// Stand-in for the app's backend server (which can't be had here): serves /api/<name> and /images/<name> on localhost:8089.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server and its in-memory state, seeded from stubs/seed.json. Requests and accessors lock the
 * instance. Accessors hand out the live state, so a test can read and change it, for example
 * {@code user("1").addProperty("wallet", "20.0")}.
 */
public final class StubBackend {
    public static final int PORT = 8089;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubBackend instance;

    private final HttpServer server;
    private final Api api = new Api(this);
    private JsonObject state;

    private StubBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/api/", this::serveApi);
        server.createContext("/images/", this::serveImage);
    }

    /** Starts the server on port 8089 unless this JVM already runs it, then (re)seeds it. */
    public static synchronized StubBackend start() {
        try {
            if (instance == null) {
                // Robolectric can load this class again in another sandbox; a server started by
                // another copy of it is stopped here, found through the JVM-wide properties.
                Object other = System.getProperties().get(StubBackend.class.getName());
                if (other instanceof HttpServer) {
                    ((HttpServer) other).stop(0);
                }
                StubBackend backend = new StubBackend();
                backend.reset();
                backend.server.start();
                System.getProperties().put(StubBackend.class.getName(), backend.server);
                instance = backend;
            } else {
                instance.reset();
            }
            return instance;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server; a later start() makes a new one. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            System.getProperties().remove(StubBackend.class.getName());
            instance = null;
        }
    }

    public static void main(String[] args) {
        start();
        // The server's dispatcher thread is not a daemon, so the JVM keeps running until Ctrl+C.
        System.out.println("Stub backend listening on http://localhost:" + PORT + "/");
    }

    /** Throws the current state away and builds it again from the seed file, with times from now. */
    public void reset() {
        JsonObject seed;
        try {
            // From the project directory (tests, Maven) or from stubs/.
            Path file = Files.exists(Paths.get("stubs/seed.json")) ? Paths.get("stubs/seed.json") : Paths.get("seed.json");
            seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (this) {
            state = seeded(seed, LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        }
    }

    /** The whole state: the seed's settings (min_bidding_amt, help_no, ...), users, games, bets, results, pages. */
    public synchronized JsonObject state() {
        return state;
    }

    /** The user with this id (profile fields, password, wallet, bank, upi, statement), or null. */
    public synchronized JsonObject user(String id) {
        return Api.find(state.getAsJsonArray("users"), "id", id);
    }

    /** The games, each with game_id, game_name and start/end/result _date and _time. */
    public synchronized JsonArray games() {
        return state.getAsJsonArray("games");
    }

    /** The user's statement rows, oldest first (the answer lists them newest first). */
    public synchronized JsonArray statement(String userId) {
        JsonObject u = user(userId);
        return u == null ? null : u.getAsJsonArray("statement");
    }

    /** A new id for a statement row. */
    String nextId() {
        return nextId(state);
    }

    /** Turns the seed's offsets and days_ago into dates and times, and gives rows their ids. */
    private static JsonObject seeded(JsonObject s, LocalDateTime now) {
        s.addProperty("next_id", 1);
        for (JsonElement e : s.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            for (String key : new String[] {"start", "end", "result"}) {
                LocalDateTime at = now.plusMinutes(g.remove(key + "_offset_min").getAsLong());
                g.addProperty(key + "_date", at.format(DATE));
                g.addProperty(key + "_time", at.format(TIME));
            }
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement r : u.getAsJsonArray("statement")) {
                JsonObject row = r.getAsJsonObject();
                row.addProperty("id", nextId(s));
                row.addProperty("user_name", Api.str(u, "name"));
                row.addProperty("date", daysAgo(row, now));
            }
        }
        for (JsonElement e : s.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("id", nextId(s));
            r.addProperty("date", daysAgo(r, now));
        }
        return s;
    }

    private static String nextId(JsonObject s) {
        int id = s.get("next_id").getAsInt();
        s.addProperty("next_id", id + 1);
        return String.valueOf(id);
    }

    private static String daysAgo(JsonObject o, LocalDateTime now) {
        return now.toLocalDate().minusDays(o.remove("days_ago").getAsLong()).format(DATE);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), params);
        readForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
        JsonObject answer;
        String json;
        synchronized (this) {
            try {
                answer = api.call(name, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = Api.fail("Server error: " + e);
            }
            // Written under the lock, as answers may share objects with the state.
            json = GSON.toJson(answer == null ? Api.fail("Unknown API " + name) : answer);
        }
        send(ex, answer == null ? 404 : 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
    }

    /** Any name gives a 48x48 PNG of one colour chosen by the name's hash. */
    private void serveImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        img.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
