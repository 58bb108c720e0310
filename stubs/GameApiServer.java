/*
 * Answers the six ApiService paths from in-memory state that the constructor seeds: two users with
 * wallets, a switch link between them and one share text. Each bid body is recorded before it is
 * checked, and an accepted bid lowers the user's wallet by its total. The share and switch_user
 * paths decrypt their query value with CryptoHelper before looking it up, and the share text goes
 * back encrypted the same way.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import util.CryptoHelper;

/**
 * Stand-in, not the real thing: a plain local replacement for the game's API server, serving the
 * app's ApiService from its own in-memory state. StubServer's main runs it.
 */
public class GameApiServer extends StubServer {

    public static class User {
        public final String name;
        public final String contact;
        public double wallet;

        public User(String name, String contact, double wallet) {
            this.name = name;
            this.contact = contact;
            this.wallet = wallet;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Every bid body received, accepted or not. */
    public final List<JsonObject> bids = new CopyOnWriteArrayList<>();
    /** The user that each user may switch to. */
    public final Map<String, String> linkedUsers = new ConcurrentHashMap<>();
    /** The share text for each app name. */
    public final Map<String, String> shareTexts = new ConcurrentHashMap<>();
    public volatile boolean tutorials = true;
    private final CryptoHelper crypto = new CryptoHelper();

    public GameApiServer(int port) throws IOException {
        super(port);
        users.put("101", new User("Ravi Kumar", "9876543210", 1000));
        users.put("102", new User("Sita Devi", "9123456780", 250));
        linkedUsers.put("101", "102");
        linkedUsers.put("102", "101");
        shareTexts.put("livematka", "Play Jodi with me: download the app at " + url() + "app");
        server.createContext("/dates", exchange -> reply(exchange, dates()));
        server.createContext("/wallet", exchange -> reply(exchange, wallet(query(exchange).get("user_id"))));
        server.createContext("/bid", exchange -> reply(exchange, bid(exchange)));
        server.createContext("/profile", exchange -> reply(exchange, profile()));
        server.createContext("/share", exchange -> reply(exchange, share(query(exchange).get("app"))));
        server.createContext("/switch_user", exchange -> reply(exchange, switchUser(query(exchange).get("id"))));
    }

    /** Today and the two days after it. */
    private JsonObject dates() {
        JsonArray dates = new JsonArray();
        for (int day = 0; day < 3; day++) {
            JsonObject date = new JsonObject();
            date.addProperty("date", LocalDate.now().plusDays(day).toString());
            dates.add(date);
        }
        return ok("Dates", dates);
    }

    private JsonObject wallet(String userId) {
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            return refuse("404", "Unknown user");
        }
        return ok("Wallet", new JsonPrimitive(String.valueOf(user.wallet)));
    }

    private synchronized JsonObject bid(HttpExchange exchange) throws IOException {
        JsonObject bid = JsonParser.parseString(body(exchange)).getAsJsonObject();
        bids.add(bid);
        User user = bid.has("userId") ? users.get(bid.get("userId").getAsString()) : null;
        if (user == null) {
            return refuse("404", "Unknown user");
        }
        JsonArray games = bid.has("games") ? bid.getAsJsonArray("games") : new JsonArray();
        if (games.size() == 0) {
            return refuse("400", "No number chosen");
        }
        double sum = 0;
        for (JsonElement game : games) {
            sum += game.getAsJsonObject().getAsJsonObject("data").get("amount").getAsDouble();
        }
        double total = bid.get("total").getAsDouble();
        if (total != sum) {
            return refuse("400", "Total " + total + " does not match the games' sum " + sum);
        }
        if (total > user.wallet) {
            return refuse("402", "Insufficient wallet balance");
        }
        user.wallet -= total;
        return ok("Bid placed successfully! Your balance is " + user.wallet, new JsonObject());
    }

    private JsonObject profile() {
        JsonObject data = new JsonObject();
        data.addProperty("tutorials", tutorials);
        return ok("Profile", data);
    }

    /** The app name and the share text both travel encrypted. */
    private JsonObject share(String encryptedApp) {
        String text = shareTexts.get(decrypt(encryptedApp));
        if (text == null) {
            return refuse("404", "No share text for this app");
        }
        try {
            return ok("Share", new JsonPrimitive(CryptoHelper.encode(crypto.encrypt(text))));
        } catch (GeneralSecurityException e) {
            return refuse("500", e.getMessage());
        }
    }

    private JsonObject switchUser(String encryptedId) {
        String linkedId = linkedUsers.get(decrypt(encryptedId));
        User user = linkedId == null ? null : users.get(linkedId);
        if (user == null) {
            return refuse("404", "No user to switch to");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", linkedId);
        data.addProperty("name", user.name);
        data.addProperty("contact", user.contact);
        return ok("User switched", data);
    }

    /** The decrypted value, or "" when it is missing or not ours. */
    private String decrypt(String encrypted) {
        try {
            return encrypted == null ? "" : crypto.decrypt(encrypted);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
