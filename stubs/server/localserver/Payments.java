/*
 * Stand-in back-end (see LocalBackend): packs, shopping cart, checkout and the coin wallet under
 * /{version}/transactions/…, for both the legacy and the Ktor clients (userId + Token headers).
 * No payment provider stands behind it: an order paid with coins is settled at once, any other
 * method stays pending with a payment reference, as an unpaid order does.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import localserver.LocalBackend.Fail;
import localserver.LocalBackend.J;
import localserver.LocalBackend.Req;
import localserver.Store.Account;
import localserver.Store.Order;

final class Payments {

    private final Store s;
    private final Classifieds c;

    private Payments(Store s, Classifieds c) { this.s = s; this.c = c; }

    static void register(LocalBackend b, Classifieds c) {
        Payments p = new Payments(b.store, c);
        String cart = "transactions/shoppingcart";
        b.route("GET", "transactions/packs", r -> { r.me(); return p.catalogue(false); });
        b.route("GET", "transactions/resources", r -> { r.me(); return p.catalogue(true); });
        b.route("GET", "transactions/resources/bycategory/[^/]+", r -> { r.me(); return p.catalogue(false); });
        b.route("GET", cart, r -> J.o("orderID", p.openCart(r.me()).id));
        b.route("POST", cart, r -> { r.created = true; return J.o("orderID", p.newCart(r.me()).id); });
        b.route("GET", cart + "/pending", r -> J.o("pendingPayments", p.details(r.me(), "pending", r)));
        b.route("GET", cart + "/history", r -> J.o("previousPayments", p.details(r.me(), "paid", r)));
        b.route("GET", cart + "/creditoverview", p::creditOverview);
        b.route("GET", cart + "/([0-9]+)", r -> p.cartJson(p.order(r.me(), r.g(0)), r));
        b.route("POST", cart + "/([0-9]+)", p::addToCart);
        b.route("DELETE", cart + "/([0-9]+)/([0-9,]+)", p::removeFromCart);
        b.route("POST", cart + "/([0-9]+)/checkout", r -> p.checkout(r.me(), p.order(r.me(), r.g(0)), r));
        b.route("GET", "transactions/wallet/overview", r -> J.o("coins", J.o("count", r.me().coins,
                "expiresAt", Store.isoDate(System.currentTimeMillis() + 365L * 86_400_000L))));
        b.route("POST", "transactions/wallet/insertcoin", p::buyCoins);
    }

    private JsonObject packs() { return s.seed.getAsJsonObject("packs"); }

    private JsonObject item(String pack) {
        JsonObject items = packs().getAsJsonObject("items");
        if (pack == null || !items.has(pack)) throw new Fail(400, "VALIDATION_FAILED", "Unknown pack " + pack, "pack");
        return items.getAsJsonObject(pack);
    }

    /** The packs on offer: an ad's packs only (packs, resources by category), or (resources) every group with its titles. */
    private Map<String, Object> catalogue(boolean all) {
        Map<String, Object> groups = new LinkedHashMap<>(), shortNames = new LinkedHashMap<>(), descriptions = new LinkedHashMap<>(),
                prices = new LinkedHashMap<>(), titles = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> g : packs().getAsJsonObject("groups").entrySet()) {
            if (!all && g.getKey().equals("credits")) continue;
            groups.put(g.getKey(), g.getValue());
            for (JsonElement o : g.getValue().getAsJsonObject().getAsJsonArray("options")) {
                JsonObject it = item(o.getAsString());
                shortNames.put(o.getAsString(), J.str(it, "short"));
                descriptions.put(o.getAsString(), J.str(it, "description"));
                titles.put(o.getAsString(), J.str(it, "title"));
                prices.put(o.getAsString(), J.o("price", it.get("price"), "originalPrice", it.has("originalPrice") ? it.get("originalPrice") : it.get("price"),
                        "hasPromo", it.has("originalPrice")));
            }
        }
        return J.o("packGroups", groups, "packShortDescriptions", descriptions, "packShortNames", shortNames,
                "payMethods", packs().get("pay_methods"), "prices", prices, "packTitles", titles);
    }

    private Order newCart(Account a) {
        Order o = new Order();
        o.id = Integer.parseInt(s.newId());
        o.accountId = a.id;
        s.orders.put(o.id, o);
        return o;
    }

    private Order openCart(Account a) {
        return s.orders.values().stream().filter(o -> o.accountId.equals(a.id) && o.state.equals("open")).findFirst().orElseGet(() -> newCart(a));
    }

    private Order order(Account a, String id) {
        Order o = s.orders.get(Integer.parseInt(id));
        if (o == null || !o.accountId.equals(a.id)) throw new Fail(404, "NOT_FOUND", "Unknown order " + id, "orderID");
        return o;
    }

    private Map<String, Object> cartJson(Order o, Req r) {
        List<Object> details = new ArrayList<>();
        for (Store.Item i : o.items) {
            Store.Ad ad = s.ads.get(i.adId);
            details.add(J.o("adID", ad == null ? 0 : Integer.parseInt(ad.id), "orderItemID", i.itemId, "pack", i.pack, "price", i.price,
                    "title", ad == null ? J.str(item(i.pack), "title") : ad.subject,
                    "image", ad == null || ad.images.isEmpty() ? null : c.imageUrl(ad.images.get(0), r), "packLabel", J.str(item(i.pack), "title")));
        }
        return J.o("orderID", o.id, "numAds", o.items.stream().map(i -> i.adId).filter(x -> x != null).distinct().count(),
                "basketTotalPrice", o.total(), "state", o.state, "validPaymentMethods", List.of("mb", "mbway", "credit"),
                "details", details, "availableCredits", s.accounts.get(o.accountId).coins);
    }

    private Object addToCart(Req r) {
        Account a = r.me();
        Order o = order(a, r.g(0));
        if (!o.state.equals("open")) throw new Fail(400, "VALIDATION_FAILED", "The order is closed", "orderID");
        String pack = r.field("pack");
        JsonObject it = item(pack);
        String adId = r.field("adID", "adId", "ad_id");
        if (!it.has("coins")) s.ownAd(a, adId);
        Store.Item i = new Store.Item();
        i.itemId = Integer.parseInt(s.newId());
        i.adId = adId == null ? null : Store.cleanId(adId);
        i.pack = pack;
        i.price = it.get("price").getAsDouble();
        o.items.add(i);
        r.created = true;
        return J.o("itemID", i.itemId, "itemId", i.itemId, "basketTotalPrice", o.total());
    }

    private Object removeFromCart(Req r) {
        Order o = order(r.me(), r.g(0));
        if (!o.state.equals("open")) throw new Fail(400, "VALIDATION_FAILED", "The order is closed", "orderID");
        List<String> ids = List.of(r.g(1).split(","));
        if (!o.items.removeIf(i -> ids.contains(String.valueOf(i.itemId)))) throw new Fail(404, "NOT_FOUND", "No such item in the order", "items");
        return null;
    }

    /** Pays with coins at once, or leaves the order pending with a payment reference. */
    private Object checkout(Account a, Order o, Req r) {
        if (!o.state.equals("open")) throw new Fail(400, "VALIDATION_FAILED", "The order is closed", "orderID");
        if (o.items.isEmpty()) throw new Fail(400, "VALIDATION_FAILED", "The cart is empty", "orderID");
        String method = r.field("method");
        if (method == null || !packs().getAsJsonObject("pay_methods").has(method)) throw new Fail(400, "VALIDATION_FAILED", "Choose a payment method", "method");
        o.method = method;
        o.date = Store.date(System.currentTimeMillis());
        double value = o.total();
        if (method.equals("credit")) {
            double coins = value / packs().get("coin_value").getAsDouble();
            if (a.coins < coins) throw new Fail(402, "NOT_ENOUGH_CREDITS", "Not enough coins", "method");
            a.coins -= coins;
            s.coinMoves.add(new Store.CoinMove(a.id, Store.isoDate(System.currentTimeMillis()), -coins, a.coins, "Pagamento da encomenda " + o.id));
            settle(o);
        } else {
            if (method.equals("mbway") && (r.field("phoneNumber") == null || !r.field("phoneNumber").matches("9\\d{8}")))
                throw new Fail(400, "VALIDATION_FAILED", "A mobile number is required for MB WAY", "phoneNumber");
            o.state = "pending";
            o.reference = String.format("%09d", o.id * 7919L % 1_000_000_000L);
        }
        return checkoutJson(o, value);
    }

    private void settle(Order o) {
        o.state = "paid";
        for (Store.Item i : o.items) {
            Store.Ad ad = i.adId == null ? null : s.ads.get(i.adId);
            if (ad != null) ad.listTime = System.currentTimeMillis();
        }
    }

    private Map<String, Object> checkoutJson(Order o, double value) {
        List<String> bumps = o.items.stream().filter(i -> i.adId != null).map(i -> i.adId).collect(Collectors.toList());
        List<String> credits = o.items.stream().filter(i -> i.adId == null).map(i -> i.pack).collect(Collectors.toList());
        return J.o("entity", o.reference == null ? null : "12345", "reference", o.reference, "value", value, "bump", bumps, "credit", credits,
                "expiration", List.of(Store.date(System.currentTimeMillis() + 3 * 86_400_000L)), "status", List.of(o.state),
                "date", o.date, "dueDate", Store.date(System.currentTimeMillis() + 3 * 86_400_000L));
    }

    /** Buys a coin pack: a new order that waits for its payment, as every non-coin payment does. */
    private Object buyCoins(Req r) {
        Account a = r.me();
        String pack = r.field("pack");
        JsonObject it = item(pack);
        if (!it.has("coins")) throw new Fail(400, "VALIDATION_FAILED", "Not a coin pack: " + pack, "pack");
        if ("credit".equals(r.field("method"))) throw new Fail(400, "VALIDATION_FAILED", "Coins cannot buy coins", "method");
        Order o = newCart(a);
        Store.Item i = new Store.Item();
        i.itemId = Integer.parseInt(s.newId());
        i.pack = pack;
        i.price = it.get("price").getAsDouble();
        o.items.add(i);
        return checkout(a, o, r);
    }

    private List<Object> details(Account a, String state, Req r) {
        List<Object> out = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.accountId.equals(a.id) || !o.state.equals(state)) continue;
            List<Object> items = new ArrayList<>();
            for (Store.Item i : o.items) {
                Store.Ad ad = i.adId == null ? null : s.ads.get(i.adId);
                items.add(J.o("orderType", ad == null ? "credits" : "bump", "listID", ad == null ? null : Integer.parseInt(ad.id),
                        "url", ad == null ? null : c.adUrl(ad, r), "title", ad == null ? J.str(item(i.pack), "title") : ad.subject,
                        "image", ad == null || ad.images.isEmpty() ? null : c.imageUrl(ad.images.get(0), r), "price", i.price,
                        "timestamp", o.date, "packLabel", J.str(item(i.pack), "title"), "state", o.state));
            }
            // The payment type is the method's code: "mb" (reference and entity), "mbway" (phone
            // and name) or "credit" (coins).
            out.add(J.o("header", J.o("orderID", o.id, "state", o.state, "receiptSent", false,
                            "paymentType", o.method, "date", o.date,
                            "dueDate", o.date, "total", o.total(), "remaningCredits", a.coins, "remainingCredits", a.coins),
                    "params", J.o("address", "", "entity", o.reference == null ? null : "12345", "name", a.name, "number", o.reference,
                            "nif", a.taxId, "reference", o.reference),
                    "items", items, "paymentMethod", o.method));
        }
        return out;
    }

    private Object creditOverview(Req r) {
        Account a = r.me();
        return J.o("creditOverview", s.coinMoves.stream().filter(m -> m.accountId().equals(a.id))
                .map(m -> J.o("date", m.date(), "value", String.valueOf(m.value()), "accumulate", String.valueOf(m.balance()),
                        "description", m.description())).collect(Collectors.toList()));
    }
}
