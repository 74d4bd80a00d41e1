/*
 * Stand-in back-end state (see LocalBackend): accounts, tokens, ads, images, favourites, saved
 * searches, carts and coins, held in memory and seeded from seed.json; categories and regions are
 * read from the seed as they are.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Store {

    static final class Account {
        String id, email, password, name, phone, taxId, ami, region, imageId, since;
        String activationCode, phoneCode, otp;
        /** The postal code the account gave, or null (then its parish's code stands for it). */
        String zip;
        boolean professional, phoneHidden, phoneVerified, active = true, deletionRequested, takeoutRequested;
        List<String> notifications = new ArrayList<>();
        double coins;
        JsonObject shop;
        final Set<String> blocked = new HashSet<>();
        JsonObject autoReply;
    }

    static final class Ad {
        String id, accountId, category, type, subject, body, region, zip, phone, availability, status = "active";
        Long price;
        boolean phoneHidden, companyAd;
        Map<String, List<String>> params = new LinkedHashMap<>();
        List<String> images = new ArrayList<>();
        long listTime, modified;
        int views, mails, phoneViews, favourites;
        final List<String> reports = new ArrayList<>();
        JsonObject calendar;
        boolean messaging = true;
        /** Placed in the listing's gallery (its gallery=true request). */
        boolean gallery;
    }

    static final class SavedAd { String id, accountId, adId, comment; }

    static final class SavedSearch { String id, accountId, query, title, frequency = "none"; long lastView; }

    static final class Item { int itemId; String adId, pack; double price; }

    static final class Order {
        int id;
        String accountId, state = "open", method, reference, date;
        final List<Item> items = new ArrayList<>();
        double total() { return items.stream().mapToDouble(i -> i.price).sum(); }
    }

    /** One coin movement of an account's wallet history. */
    record CoinMove(String accountId, String date, double value, double balance, String description) { }

    /** A category or region tree node from the seed. */
    static final class Node {
        String code, key, label, parent;
        double lat, lon;
        String zip;
        JsonObject json;
    }

    record Image(String type, byte[] bytes) { }

    final JsonObject seed;
    final long started = System.currentTimeMillis();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Ad> ads = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<String, Node> categories = new LinkedHashMap<>();
    final Map<String, Node> regions = new LinkedHashMap<>();
    final List<SavedAd> savedAds = new ArrayList<>();
    final List<SavedSearch> savedSearches = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<CoinMove> coinMoves = new ArrayList<>();
    /** Push subscriptions: user id to "channel:identifier" entries; push event id to its status. */
    final Map<String, Set<String>> subscriptions = new HashMap<>();
    final Map<String, String> pushStatus = new HashMap<>();
    /** Mails and text messages the back-end "sends" (activation codes, password codes, phone codes, replies). */
    static final List<String> OUTBOX = new ArrayList<>();
    /** The pushes the back-end has sent to devices: each its data, as the push service hands it to the app. */
    static final List<Map<String, String>> PUSHES = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 5000;
    final Messaging.State messaging = new Messaging.State();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("categories")) index(categories, e.getAsJsonObject(), null, 0);
        for (JsonElement e : seed.getAsJsonArray("regions")) index(regions, e.getAsJsonObject(), null, 0);
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = J("id", o);
            a.email = J("email", o);
            a.password = J("password", o);
            a.name = J("name", o);
            a.phone = J("phone", o);
            a.region = J("region", o);
            a.since = J("since", o);
            a.professional = o.get("professional").getAsBoolean();
            a.coins = o.get("coins").getAsDouble();
            a.shop = LocalBackend.J.obj(o, "shop");
            a.phoneVerified = true;
            a.notifications.add("wnl");
            accounts.put(a.id, a);
            coinMoves.add(new CoinMove(a.id, isoDate(started - 30 * 86_400_000L), a.coins, a.coins, "Saldo inicial"));
        }
        int colour = 0;
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject o = e.getAsJsonObject();
            Ad ad = new Ad();
            ad.id = J("id", o);
            ad.accountId = J("account", o);
            ad.category = J("category", o);
            ad.type = J("type", o);
            ad.subject = J("subject", o);
            ad.body = J("body", o);
            ad.region = J("region", o);
            ad.price = o.get("price").getAsLong();
            if (o.has("status")) ad.status = J("status", o);
            ad.phone = accounts.get(ad.accountId).phone;
            ad.companyAd = accounts.get(ad.accountId).professional;
            ad.listTime = ad.modified = started - o.get("days_ago").getAsLong() * 86_400_000L - 3_600_000L;
            for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("params").entrySet())
                ad.params.put(p.getKey(), new ArrayList<>(List.of(p.getValue().getAsString())));
            ad.calendar = o.has("availability") ? o.getAsJsonObject("availability") : null;
            ad.messaging = !o.has("mc") || o.get("mc").getAsBoolean();
            ad.gallery = o.has("gallery") && o.get("gallery").getAsBoolean();
            for (int i = 0; i < o.get("images").getAsInt(); i++)
                ad.images.add(putImage("image/jpeg", placeholder(colour++)));
            ads.put(ad.id, ad);
        }
    }

    private static String J(String key, JsonObject o) { return LocalBackend.J.str(o, key); }

    /** Categories keep their codes; regions get the level keys region > area > subarea by depth. */
    private static void index(Map<String, Node> into, JsonObject o, String parent, int depth) {
        Node n = new Node();
        n.code = J("code", o);
        n.label = J("label", o);
        n.parent = parent;
        n.key = new String[] {"region", "area", "subarea"}[Math.min(depth, 2)];
        if (o.has("lat")) { n.lat = o.get("lat").getAsDouble(); n.lon = o.get("lon").getAsDouble(); }
        n.zip = J("zip", o);
        n.json = o;
        into.put(n.code, n);
        String childKey = o.has("categories") ? "categories" : "locations";
        if (o.has(childKey))
            for (JsonElement c : o.getAsJsonArray(childKey)) index(into, c.getAsJsonObject(), n.code, depth + 1);
    }

    synchronized String newId() { return String.valueOf(nextId++); }

    String issueToken(Account a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        tokens.put(sb.toString(), a.id);
        return sb.toString();
    }

    String code() { return String.format("%06d", random.nextInt(1_000_000)); }

    private static final Pattern TOKEN = Pattern.compile("[0-9a-f]{32}");

    /** The account of the first issued token found in a header value ("Bearer t", "tag:…,2013:apit", "t"). */
    Account byToken(String value) {
        Matcher m = TOKEN.matcher(value);
        while (m.find()) {
            String id = tokens.get(m.group());
            if (id != null && accounts.containsKey(id)) return accounts.get(id);
        }
        return null;
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    static String cleanId(String id) {
        String[] parts = id.split("/");
        // The app's renew links carry an id of eight digits, zero-padded on the left.
        return (parts.length == 0 ? id : parts[parts.length - 1]).replaceFirst("^0+(?=\\d)", "");
    }

    Ad ad(String id) {
        Ad ad = id == null ? null : ads.get(cleanId(id));
        if (ad == null || ad.status.equals("deleted")) throw new LocalBackend.Fail(404, "NOT_FOUND", "Unknown ad " + id, "ad_id");
        return ad;
    }

    /** The ad, which must belong to the account. */
    Ad ownAd(Account a, String id) {
        Ad ad = ad(id);
        if (!ad.accountId.equals(a.id)) throw new LocalBackend.Fail(403, "FORBIDDEN", "Ad " + id + " is not yours", "ad_id");
        return ad;
    }

    String putImage(String type, byte[] bytes) {
        String id = newId();
        images.put(id, new Image(type == null ? "image/jpeg" : type, bytes));
        return id;
    }

    /** A plain one-colour picture for seeded ads. */
    static byte[] placeholder(int n) {
        Color[] colours = {new Color(0x2E7D32), new Color(0x1565C0), new Color(0xC62828), new Color(0x6A1B9A), new Color(0xEF6C00)};
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(colours[n % colours.length]);
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The codes from a node up to its root, e.g. a parish gives [parish, county, district]. */
    static List<String> lineage(Map<String, Node> tree, String code) {
        List<String> out = new ArrayList<>();
        for (Node n = code == null ? null : tree.get(code); n != null; n = n.parent == null ? null : tree.get(n.parent)) out.add(n.code);
        return out;
    }

    static String date(long millis) { return format("yyyy-MM-dd HH:mm:ss", millis); }

    /** The wallet's dates (coin movements, coin expiry) as the app parses them. */
    static String isoDate(long millis) { return format("yyyy-MM-dd'T'HH:mm:ssZ", millis); }

    static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Europe/Lisbon"));
        return f.format(new Date(millis));
    }

    static void push(Map<String, String> data) {
        synchronized (PUSHES) { PUSHES.add(data); }
    }

    static void send(String to, String text) {
        synchronized (OUTBOX) { OUTBOX.add(to + ": " + text); }
        System.out.println("[local back-end] to " + to + ": " + text);
    }

    JsonArray seedArray(String key) { return seed.getAsJsonArray(key); }
}
