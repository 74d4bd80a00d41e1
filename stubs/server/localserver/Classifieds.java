/*
 * Stand-in back-end (see LocalBackend): the classifieds API the app calls. Legacy Volley and
 * Retrofit paths (/{version}/public/…, /{version}/private/accounts/…, /{version}/media/…,
 * /{version}/transactions/…), the newer Ktor paths (partner host, images, categories, auth),
 * search suggestions, the session API, push subscriptions, images and map tiles. Answers take the
 * JSON shapes of the DTO classes the app parses them into.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import localserver.LocalBackend.Fail;
import localserver.LocalBackend.J;
import localserver.LocalBackend.Raw;
import localserver.LocalBackend.Req;
import localserver.Store.Account;
import localserver.Store.Ad;
import localserver.Store.Node;

final class Classifieds {

    private static final String ACC = "private/accounts/([^/]+)";
    private static final Set<String> STATUSES = Set.of("active", "inactive", "pending_review", "refused", "unpaid", "deleted");

    private final Store s;

    private Classifieds(Store s) { this.s = s; }

    static void register(LocalBackend b) {
        Classifieds c = new Classifieds(b.store);
        // configuration and prefetched data sets
        b.route("GET", "public/config", c::config);
        b.route("GET", "public/regions", c::regions);
        b.route("GET", "public/categories/(filter|insert)", r -> c.categoryTree());
        b.route("GET", "public/bumps_config", r -> J.o("bumps_config", c.s.seedArray("bumps_config")));
        b.route("GET", "public/filters", r -> J.o("list", c.filters("list"), "newad", c.filters("newad")));
        b.route("GET", "public/filters/database", c::filterDatabase);
        b.route("GET", "public/delete_reasons", r -> J.o("delete_reasons", c.s.seedArray("delete_reasons")));
        b.route("GET", "public/abuse_reasons", r -> J.o("abuse_reasons", c.pairs("abuse_reasons")));
        b.route("GET", "pages/([a-z]+)", c::page);
        // public ads
        b.route("GET", "public/ads", c::listAds);
        b.route("GET", "public/ads/([^/]+)", r -> c.adDetails(c.s.ad(r.g(0)), r, true));
        b.route("GET", "public/ads/([^/]+)/phone", c::phone);
        b.route("POST", "public/ads/([^/]+)/events", c::event);
        b.route("POST", "public/ads/([^/]+)/messages", c::replyByMail);
        b.route("POST", "public/ads/([^/]+)/abuse", r -> c.report(r, r.g(0)));
        b.route("GET", "public/pub", c::creditOffer);
        b.route("POST", "public/elastic_ads/query_translate", c::queryTranslate);
        b.route("POST", "public/elastic_ads/list", c::mapAds);
        b.route("GET", "public/location", c::locationByPoint);
        b.route("GET", "public/location/zipcode", c::locationByZip);
        b.route("GET", "messaging/ad_list", c::messagingAds);
        b.route("GET", "experimental_get_results\\.json", c::suggestions);
        b.route("POST", "experimental_get_results\\.json", c::suggestions);
        // media
        b.route("POST", "public/media/(ad|account)", c::uploadMedia);
        b.route("POST", "media/accounts/profile", c::uploadProfileImage);
        b.route("POST", "images/ads", c::uploadPartnerImage);
        b.route("POST", "images/users/profile", c::uploadProfileImage);
        b.route("DELETE", "images/users/profile", r -> { r.me().imageId = null; return null; });
        b.route("GET", "img/(?:.+/)?([0-9]+)(?:\\.[a-z]+)?", c::image);
        b.route("GET", "tile/([0-9]+)/([0-9]+)/([0-9]+)\\.png", c::tile);
        // accounts and sessions
        b.route("POST", "private/accounts", c::signInOrCreate);
        b.route("POST", "private/accounts/login", c::signIn);
        b.route("POST", "private/accounts/sign_up", c::signUp);
        b.route("POST", "private/accounts/resend_activation", c::resendActivation);
        b.route("POST", "private/accounts/otp", c::oneTimePassword);
        b.route("POST", "public/accounts/activate", c::activate);
        b.route("POST", "(?:auth/)?login", c::login);
        b.route("POST", "accounts", c::sessionCreate);
        b.route("POST", "accounts_tp", r -> { throw new Fail(401, "LOGIN_FAILED", "Third-party sign-in is not available here", "token"); });
        b.route("GET", ACC, c::getAccount);
        b.route("PATCH", ACC, c::updateAccount);
        b.route("POST", ACC + "/requests", c::accountRequest);
        b.route("PATCH", ACC + "/phone_verify", c::verifyPhone);
        b.route("GET", "transactions/auth", r -> J.o("currentToken", c.s.issueToken(r.me())));
        // my ads and ad insertion
        b.route("POST", ACC + "/ads", c::insertAd);
        b.route("POST", ACC + "/ads/([^/]+)/actions", c::editAd);
        b.route("GET", ACC + "/ads", c::myAds);
        b.route("GET", ACC + "/ads/([^/]+)", r -> c.privateAd(c.s.ownAd(r.me(r.g(0)), r.g(1)), r));
        b.route("DELETE", ACC + "/ads/([^/]+)", c::deleteAd);
        b.route("POST", ACC + "/ads/reactivate/([^/]+)", c::reactivate);
        b.route("GET", ACC + "/ads/([^/]+)/get_ad_id", r -> { r.me(r.g(0)); return J.o("ad_id", c.s.ad(r.g(1)).id); });
        b.route("POST", ACC + "/report_ad", r -> { r.me(r.g(0)); return c.report(r, r.field("listId", "list_id", "listUid")); });
        // favourites and saved searches
        b.route("GET", ACC + "/saved_ads", c::savedAds);
        b.route("POST", ACC + "/saved_ads", c::saveAd);
        b.route("PATCH", ACC + "/saved_ads/([^/]+)", c::noteSavedAd);
        b.route("DELETE", ACC + "/saved_ads/([^/]+)", c::unsaveAd);
        b.route("GET", ACC + "/saved_searches", c::savedSearches);
        b.route("POST", ACC + "/saved_searches", c::saveSearch);
        b.route("GET", ACC + "/saved_searches/([^/]+)", c::savedSearch);
        b.route("PATCH", ACC + "/saved_searches/([^/]+)", c::renameSearch);
        b.route("PATCH", ACC + "/saved_searches/([^/]+)/frequency", c::searchFrequency);
        b.route("DELETE", ACC + "/saved_searches/([^/]+)", c::deleteSearch);
        // seller pages
        b.route("GET", "partners/([^/]+)", c::partnerPage);
        b.route("POST", "partners/([^/]+)/messages", c::contactPartner);
        // partner host (Ktor)
        b.route("GET", "partner", c::partnerAccount);
        b.route("PUT", "partner/profile", c::partnerProfile);
        b.route("GET", "partner/entries/adscounter", c::partnerCounter);
        b.route("GET", "partner/entries/([0-9]+)", c::partnerEntry);
        b.route("GET", "partner/entries/([a-z_]+)", c::partnerEntries);
        b.route("DELETE", "partner/entries/([0-9]+)", c::partnerDelete);
        b.route("POST", "partner/entries", r -> c.partnerSubmit(r, null));
        b.route("PUT", "partner/entries/([0-9]+)", r -> c.partnerSubmit(r, r.g(0)));
        b.route("PATCH", "partner/entries/([0-9]+)", r -> c.partnerSubmit(r, r.g(0)));
        b.route("GET", "base/car/licenseplate/([^/]+)", c::licensePlate);
        b.route("GET", "categories", r -> c.ktorCategories(null));
        b.route("GET", "categories/([0-9]+)", r -> c.ktorCategories(r.g(0)));
        b.route("GET", "categories/fields/([0-9]+)/([^/]+)", c::ktorFields);
        b.route("GET", "adtypes/bycategory/([0-9]+)", r -> c.typesPairs().stream()
                .map(p -> J.o("typeID", p[0], "description", p[1])).collect(Collectors.toList()));
        b.route("GET", "values/([a-z_]+)", c::ktorValues);
        b.route("GET", "locations(?:/([0-9]+))?(?:/([0-9]+))?", c::ktorLocations);
        // payments: packs, cart, checkout, wallet
        Payments.register(b, c);
        // push subscriptions
        b.route("POST", "client/subscribers", c::subscribe);
        b.route("POST", "client/subscribers/([^/]+)/disable", c::unsubscribe);
        b.route("(?:POST|PUT)", "client/events/([^/]+)/status", r -> {
            c.s.pushStatus.put(r.g(0), r.field("status"));
            return J.o("eventId", r.g(0), "status", r.field("status"));
        });
    }

    // ---------------------------------------------------------------- configuration and trees

    private Object config(Req r) {
        List<Object> etags = new ArrayList<>();
        Map<String, byte[]> sets = new LinkedHashMap<>();
        sets.put("/public/regions", json(regionTree()));
        sets.put("/public/categories/filter", json(categoryTree()));
        sets.put("/public/categories/insert", json(categoryTree()));
        sets.put("/public/filters", json(J.o("list", filters("list"), "newad", filters("newad"))));
        sets.put("/public/bumps_config", json(J.o("bumps_config", s.seedArray("bumps_config"))));
        for (String v : new String[] {"v1", "v1.1", "v1.2", "v2"})
            for (Map.Entry<String, byte[]> e : sets.entrySet())
                etags.add(J.o("path", "/" + v + e.getKey(), "etag", "\"" + LocalBackend.md5(e.getValue()) + "\""));
        Map<String, Object> limits = J.o("max_content_length", 5_242_880, "max_res", 1600, "max_height", 1600,
                "max_width", 1600, "min_height", 100, "min_width", 100);
        List<Object> pages = List.of(J.o("id", "terms", "label", "Termos e condições", "url", r.base() + "/pages/terms"),
                J.o("id", "privacy", "label", "Privacidade", "url", r.base() + "/pages/privacy"));
        List<Object> mails = List.of(J.o("id", "reportad", "label", "Denunciar anúncio", "email", "denuncias@marketplace.example", "subject", "Denúncia"),
                J.o("id", "support", "label", "Apoio ao cliente", "email", "apoio@marketplace.example", "subject", "Pedido de apoio"));
        return J.o("config_ttl", 3600, "region_picker_level", "subarea",
                "media", J.o("images", limits, "profile", limits),
                "app_version", J.o("android", J.o("required", LocalBackend.requiredAppVersion != null ? LocalBackend.requiredAppVersion : s.seed.get("app_version_required").getAsString(),
                        "required_message", "Atualize a aplicação para continuar.", "info_page_url", r.base() + "/pages/terms")),
                "prefetches", List.of(J.o("lang", "pt", "etags", etags)),
                "static_pages", List.of(J.o("lang", "pt", "pages", pages)),
                "support_mail", List.of(J.o("lang", "pt", "mail", mails)));
    }

    private static byte[] json(Object o) { return J.bytes(LocalBackend.GSON.toJson(o)); }

    private Object page(Req r) {
        JsonObject pages = s.seed.getAsJsonObject("pages");
        if (!pages.has(r.g(0))) throw new Fail(404, "NOT_FOUND", "No page " + r.g(0), null);
        return new Raw(200, "text/html; charset=utf-8", J.bytes(pages.get(r.g(0)).getAsString()));
    }

    Map<String, Object> categoryTree() {
        return J.o("all_categories", J.o("label", "Todas as categorias", "all_label", "Todas as categorias", "color", "9E9E9E"),
                "categories", categoryList(s.seedArray("categories")));
    }

    private List<Object> categoryList(JsonArray in) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = J.o("code", J.str(o, "code"), "label", J.str(o, "label"), "all_label", J.str(o, "all_label"),
                    "color", J.str(o, "color"), "icon", J.str(o, "icon"), "max_images", o.has("max_images") ? o.get("max_images").getAsInt() : 8,
                    "filter_value", J.o("keys", List.of("category"), "values", List.of(J.str(o, "code"))));
            if (o.has("categories")) m.put("categories", categoryList(o.getAsJsonArray("categories")));
            out.add(m);
        }
        return out;
    }

    /** A category as ads carry it. */
    Map<String, Object> category(String code) {
        Node n = s.categories.get(code);
        return J.o("code", code, "label", n == null ? code : n.label,
                "filter_value", J.o("keys", List.of("category"), "values", List.of(code)));
    }

    /** The regions prefetch, as the app's RegionsApiResponseParser reads it: its nodes carry no coordinates. */
    private Map<String, Object> regionTree() {
        return J.o("all_label", "Todo o país", "children", s.seedArray("regions").size(), "startup_level", "region",
                "locations", s.seedArray("regions").asList().stream().map(e -> withoutCoordinates(regionNode(s.regions.get(J.str(e.getAsJsonObject(), "code")), true)))
                        .collect(Collectors.toList()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> withoutCoordinates(Map<String, Object> node) {
        node.remove("coordinates");
        if (node.get("locations") instanceof List<?> kids) for (Object k : kids) withoutCoordinates((Map<String, Object>) k);
        return node;
    }

    /** A region node in the legacy shape; with children, its whole subtree. */
    Map<String, Object> regionNode(Node n, boolean children) {
        List<String> line = Store.lineage(s.regions, n.code);
        List<String> keys = new ArrayList<>(), values = new ArrayList<>();
        for (int i = line.size() - 1; i >= 0; i--) { keys.add(s.regions.get(line.get(i)).key); values.add(line.get(i)); }
        List<Node> kids = s.regions.values().stream().filter(k -> n.code.equals(k.parent)).collect(Collectors.toList());
        Map<String, Object> m = J.o("code", n.code, "key", n.key, "label", n.label, "all_label", "Todo(a) " + n.label,
                "children", kids.size(), "filter_value", J.o("keys", keys, "values", values),
                "coordinates", J.o("lat", n.lat, "long", n.lon, "radius", n.key.equals("region") ? 30 : 5));
        if (children && !kids.isEmpty()) m.put("locations", kids.stream().map(k -> regionNode(k, true)).collect(Collectors.toList()));
        return m;
    }

    /** The path root > … > the given region, one child per level, as RegionPathApiModel reads it. */
    List<Object> regionPath(String code, String zip) {
        Map<String, Object> child = zip == null ? null : J.o("code", zip, "key", "zipcode", "label", zip);
        List<String> line = Store.lineage(s.regions, code);
        for (String c : line) {
            Map<String, Object> m = regionNode(s.regions.get(c), false);
            if (child != null) m.put("locations", List.of(child));
            child = m;
        }
        return child == null ? List.of() : List.of(child);
    }

    private Object regions(Req r) {
        String from = r.q("from");
        if (from != null) {
            String code = from.replaceAll(".*[=,]", "");
            Node n = s.regions.get(code);
            if (n == null) throw new Fail(404, "NOT_FOUND", "Unknown region " + from, "from");
            return regionNode(n, true);
        }
        String code = r.q("parish") != null ? r.q("parish") : r.q("county") != null ? r.q("county") : r.q("district");
        if (code == null) return regionTree();
        Node n = s.regions.get(code);
        if (n == null) throw new Fail(404, "NOT_FOUND", "Unknown region " + code, "district");
        double d = n.key.equals("region") ? 0.3 : n.key.equals("area") ? 0.08 : 0.02;
        // A parish's outline comes unasked: the app's parish look-ups (the map's region) send no showpoly
        List<Object> poly = "1".equals(r.q("showpoly")) || r.q("parish") != null ? List.of(coord(n.lat - d, n.lon - d), coord(n.lat - d, n.lon + d),
                coord(n.lat + d, n.lon + d), coord(n.lat + d, n.lon - d)) : null;
        return J.o("id", Integer.parseInt(n.code), "caption", n.label, "center", coord(n.lat, n.lon), "poly", poly);
    }

    static Map<String, Object> coord(double lat, double lon) {
        return J.o("lat", lat, "lon", lon, "latitude", lat, "longitude", lon);
    }

    // ------------------------------------------------------------------------------ filters

    private JsonObject params() { return s.seed.getAsJsonObject("filters").getAsJsonObject("params"); }

    /** The legacy FilterResponseEntity of "list" (search filters) or "newad" (ad-insertion parameters). */
    private Map<String, Object> filters(String which) {
        JsonObject byCategory = s.seed.getAsJsonObject("filters").getAsJsonObject(which);
        List<Object> settings = new ArrayList<>();
        Set<String> used = new java.util.LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> e : byCategory.entrySet()) {
            List<String> keys = e.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
            used.addAll(keys);
            if (!e.getKey().isEmpty()) settings.add(J.o("values", List.of(e.getKey()), "settings_result", keys));
        }
        List<String> fallback = byCategory.getAsJsonArray("").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
        Map<String, Object> paramMap = new LinkedHashMap<>();
        for (String key : used) {
            JsonObject p = params().getAsJsonObject(key);
            String type = J.str(p, "type");
            // An ad has one number where a search has a range: the insertion form types it in (a text parameter).
            boolean typedIn = which.equals("newad") && type.equals("integer_range");
            if (typedIn) type = "text";
            Map<String, Object> m = J.o("label", J.str(p, "label"), "param_key", key, "presentation", typedIn ? "text" : J.str(p, "presentation"),
                    "required", p.has("required") && p.get("required").getAsBoolean(), "default_value", p.get("default_value"),
                    "format", typedIn ? "integer" : J.str(p, "format"), "value", J.str(p, "value"));
            if (p.has("values")) m.put("values_list", values(key));
            if (type.equals("integer_range")) {
                m.put("min", p.get("min"));
                m.put("max", p.get("max"));
                m.put("step", p.get("step"));
            }
            paramMap.put(key, J.o(type, m));
        }
        List<Object> settingsParams = new ArrayList<>(List.of(J.o("keys", List.of("category"), "settings", settings),
                J.o("keys", List.of(), "settings", List.of(J.o("values", List.of(), "settings_result", fallback)))));
        // The insertion parameters depend on the category and the ad type (a holiday rental, type "u" in category
        // 1100, gets its availability calendar): the app reloads them when the type changes.
        if (which.equals("newad")) settingsParams.add(0, J.o("keys", List.of("category", "type"), "settings",
                settings.stream().map(e -> J.o("values", List.of(((List<?>) ((Map<?, ?>) e).get("values")).get(0), "*"),
                        "settings_result", ((Map<?, ?>) e).get("settings_result"))).collect(Collectors.toList())));
        return J.o("settings_param", settingsParams, "param_map", paramMap);
    }

    private List<Object> values(String key) {
        JsonObject p = params().getAsJsonObject(key);
        List<Object> out = new ArrayList<>();
        if (p != null && p.has("values"))
            for (JsonElement v : p.getAsJsonArray("values"))
                out.add(J.o("value", v.getAsJsonArray().get(0).getAsString(), "label", v.getAsJsonArray().get(1).getAsString()));
        return out;
    }

    /** The label of a parameter value, or the value itself. */
    String label(String key, String value) {
        for (Object o : values(key)) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.get("value").equals(value)) return (String) m.get("label");
        }
        return value;
    }

    private Object filterDatabase(Req r) {
        String code = r.q("code");
        if (code == null || params().getAsJsonObject(code) == null) throw new Fail(404, "NOT_FOUND", "No values for " + code, "code");
        return J.o("values", values(code).stream().map(v -> J.o("value", ((Map<?, ?>) v).get("value"), "label", ((Map<?, ?>) v).get("label"),
                "type", "value")).collect(Collectors.toList()));
    }

    private List<Object> pairs(String seedKey) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seedArray(seedKey)) out.add(J.o("code", e.getAsJsonArray().get(0).getAsString(), "label", e.getAsJsonArray().get(1).getAsString()));
        return out;
    }

    List<String[]> typesPairs() {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : s.seedArray("ad_types")) out.add(new String[] {J.str(e.getAsJsonObject(), "code"), J.str(e.getAsJsonObject(), "label")});
        return out;
    }

    // ----------------------------------------------------------------------------- ad shapes

    static String money(double v) {
        String digits = String.format(Locale.ROOT, v == Math.floor(v) ? "%,.0f" : "%,.2f", v);
        return digits.replace(',', ' ').replace('.', ',') + " €";
    }

    private Map<String, Object> media(String id, Req r) {
        return J.o("media_id", id, "base_url", r.imgBase(), "path", "/" + id + ".jpg",
                "yams_url", r.imgBase() + id + ".jpg", "width", 320, "height", 240);
    }

    String imageUrl(String id, Req r) { return id == null ? "" : r.imgBase() + id + ".jpg"; }

    String adUrl(Ad ad, Req r) {
        return r.base() + "/anuncio/" + ad.subject.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + ad.id;
    }

    /** The ad in the legacy Ad shape (public and private views). */
    Map<String, Object> legacyAd(Ad ad, Req r) {
        Account seller = s.accounts.get(ad.accountId);
        Node region = s.regions.get(ad.region);
        Map<String, Object> details = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> p : ad.params.entrySet()) {
            List<Object> vals = p.getValue().stream().map(v -> J.o("code", v, "label", label(p.getKey(), v))).collect(Collectors.toList());
            details.put(p.getKey(), vals.size() == 1 ? J.o("single", vals.get(0)) : J.o("multiple", vals));
        }
        String[] type = typesPairs().stream().filter(t -> t[0].equals(ad.type)).findFirst().orElse(new String[] {ad.type, ad.type});
        long age = (System.currentTimeMillis() - ad.listTime) / 86_400_000L;
        long sellerAds = s.ads.values().stream().filter(a -> a.accountId.equals(ad.accountId) && a.status.equals("active")).count();
        List<Object> images = ad.images.stream().map(i -> media(i, r)).collect(Collectors.toList());
        return J.o("list_id", ad.id, "ad_id", ad.id, "user_id", ad.accountId, "account", J.o("label", ad.accountId),
                "subject", ad.subject, "body", ad.body, "status", ad.status,
                "type", J.o("code", type[0], "label", type[1]), "category", category(ad.category),
                "user", J.o("account", J.o("name", seller.name, "since", seller.since), "user", J.o("name", seller.name)),
                "list_time", J.o("label", Store.format("dd/MM HH:mm", ad.listTime), "value", ad.listTime / 1000),
                "modified_at", Store.format("dd/MM/yyyy, HH:mm", ad.modified), "images", images, "thumbnail", images.isEmpty() ? null : images.get(0),
                "list_price", ad.price == null ? null : J.o("currency", "EUR", "label", money(ad.price), "price_value", String.valueOf(ad.price)),
                "phone_hidden", ad.phoneHidden, "company_ad", ad.companyAd, "ad_details", details,
                "location", region == null ? null : J.o("lat", region.lat, "lon", region.lon),
                "locations", ad.region == null ? null : regionPath(ad.region, ad.zip != null ? ad.zip : s.regions.get(ad.region).zip),
                "share_link", adUrl(ad, r), "mc", ad.messaging ? "1" : "0", "account_ads", J.o("label", String.valueOf(sellerAds)),
                "ad_lifetime", J.o("remaining_days", Math.max(0, 60 - age), "renew_prompt", age > 50),
                "profile_image", seller.imageId == null ? null : imageUrl(seller.imageId, r),
                "first_approved_ad", J.o("label", seller.since.substring(0, 4),
                        "value", java.time.LocalDate.parse(seller.since).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()),
                "hasShop", seller.shop != null, "shop_id", seller.shop != null ? Integer.parseInt(seller.id) : 0,
                "parterShopDetails", seller.shop != null ? "/partners/" + seller.id : null,
                "seeMore", seller.shop != null ? "sort:date_desc seller:" + seller.id : null, "availability", availability(ad), "can_edit", true);
    }

    /** A rental ad's calendar (AdCalendarApiDTO): the one posted with it, or its seed's, which gives the reserved and specially priced days as days from today. */
    private Map<String, Object> availability(Ad ad) {
        if (ad.availability != null) return calendar(ad.availability);
        if (ad.calendar == null) return null;
        long today = System.currentTimeMillis();
        java.util.function.IntFunction<String> day = n -> Store.format("yyyy-MM-dd", today + n * 86_400_000L);
        List<Object> reserved = new ArrayList<>(), priced = new ArrayList<>();
        for (JsonElement e : ad.calendar.getAsJsonArray("reserved")) reserved.add(day.apply(e.getAsInt()));
        for (JsonElement e : ad.calendar.getAsJsonArray("priced"))
            priced.add(J.o("day", day.apply(e.getAsJsonArray().get(0).getAsInt()), "price", e.getAsJsonArray().get(1).getAsString()));
        long nightly = ad.price;
        return J.o("defaultSelection", J.o("startDate", day.apply(1), "endDate", day.apply(3), "totalPrice", 2 * nightly, "totalDays", 2,
                        "totalPriceSpecialDays", 0, "totalRegularDays", 2, "totalSpecialDays", 0),
                "reservedDays", reserved, "daysWithCustomPrice", priced);
    }

    /** The app's AdCalendarApiDTO of an availability string: priced days, booked days (yyyy-MM-dd) and their span. */
    static Map<String, Object> calendar(String availability) {
        List<Object> priced = new ArrayList<>();
        List<String> booked = new ArrayList<>();
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        int total = 0;
        for (String entry : availability.split(",")) {
            String[] dayAndPrice = entry.split(":");
            if (dayAndPrice.length != 2 || dayAndPrice[0].length() != 8) continue;
            String day = dayAndPrice[0].substring(0, 4) + "-" + dayAndPrice[0].substring(4, 6) + "-" + dayAndPrice[0].substring(6);
            days.add(day);
            if (dayAndPrice[1].equals("N")) booked.add(day);
            else {
                priced.add(J.o("day", day, "price", dayAndPrice[1]));
                total += Integer.parseInt(dayAndPrice[1]);
            }
        }
        Map<String, Object> span = days.isEmpty() ? null : J.o("startDate", days.first(), "endDate", days.last(), "totalPrice", total,
                "totalDays", days.size(), "totalPriceSpecialDays", total, "totalRegularDays", 0, "totalSpecialDays", priced.size());
        return J.o("defaultSelection", span, "reservedDays", booked, "daysWithCustomPrice", priced);
    }

    Map<String, Object> adDetails(Ad ad, Req r, boolean count) {
        if (count) ad.views++;
        Map<String, Object> labels = J.o("price", "Preço", "category", "Categoria", "type", J.str(params().getAsJsonObject("type"), "label"));
        for (String key : ad.params.keySet())
            if (params().getAsJsonObject(key) != null) labels.put(key, J.str(params().getAsJsonObject(key), "label"));
        return J.o("ad", legacyAd(ad, r), "labelmap", labels,
                "spt_metadata", J.o("contentid", ad.id, "category", ad.category));
    }

    private Map<String, Object> stats(Ad ad) {
        Map<String, Object> v = J.o("views", ad.views, "mails", ad.mails, "phoneViews", ad.phoneViews, "favourites", ad.favourites);
        return J.o("24h", v, "7d", v, "total", v);
    }

    Map<String, Object> privateAd(Ad ad, Req r) {
        // The owner's copy carries the ad's phone, which the edit wizard fills its phone row with.
        Map<String, Object> own = legacyAd(ad, r);
        if (ad.phone != null) own.put("phone", J.o("caption", "Telemóvel", "value", ad.phone, "code", ad.phone));
        return J.o("ad", own, "statistics", stats(ad), "labelmap", J.o("price", "Preço"), "premiumServices", List.of());
    }

    // ------------------------------------------------------------------------------- search

    /** Ads matching a legacy search query: q, category, region levels, account, id, parameters, price ranges. */
    List<Ad> search(Map<String, List<String>> q) {
        String text = first(q, "q");
        String query = first(q, "query");
        if (query != null) {
            // The app lists a saved search's results as query=<saved_search_id>&user_id=<account>.
            String user = first(q, "user_id");
            for (Store.SavedSearch ss : s.savedSearches) {
                if (ss.id.equals(query) && (user == null || Store.cleanId(ss.accountId).equals(Store.cleanId(user)))) {
                    query = ss.query;
                    break;
                }
            }
            if (!query.contains("=")) return search(appQuery(query));
            Map<String, List<String>> parsed = new LinkedHashMap<>();
            for (String pair : query.replaceFirst("^\\?", "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) parsed.computeIfAbsent(LocalBackend.decode(pair.substring(0, eq)), k -> new ArrayList<>()).add(LocalBackend.decode(pair.substring(eq + 1)));
            }
            return search(parsed);
        }
        List<Ad> out = new ArrayList<>();
        for (Ad ad : s.ads.values()) {
            if (!ad.status.equals("active") || ad.id.equals(first(q, "exclude_ad_id"))) continue;
            if (text != null && !text.isBlank()) {
                String hay = ("1".equals(first(q, "search_title")) ? ad.subject : ad.subject + " " + ad.body).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : text.toLowerCase(Locale.ROOT).split("\\s+")) all &= hay.contains(w);
                if (!all) continue;
            }
            if (matches(ad, q)) out.add(ad);
        }
        // The app's sort codes (SearchResultSortingType, ads.model.SortOrder); newest first by default
        String sort = first(q, "sort");
        Comparator<Ad> order = Comparator.comparingLong((Ad a) -> a.listTime).reversed();
        if ("date_asc".equals(sort)) order = Comparator.comparingLong((Ad a) -> a.listTime);
        if ("price_asc".equals(sort)) order = Comparator.comparing((Ad a) -> a.price == null ? Long.MAX_VALUE : a.price);
        if ("price_desc".equals(sort)) order = Comparator.comparing((Ad a) -> a.price == null ? Long.MIN_VALUE : a.price).reversed();
        if ("proximity".equals(sort) && first(q, "latitude") != null) {
            double lat = Double.parseDouble(first(q, "latitude")), lon = Double.parseDouble(first(q, "longitude"));
            order = Comparator.comparingDouble(a -> distance(a, lat, lon));
        }
        out.sort(order);
        return out;
    }

    /**
     * A saved search's query as the app writes it (app/search/model/SearchQuery.buildQueryString):
     * "[posflags:0x100 ] category:C region:- key:a,b key:10-50 *:* words", where "region:-" is no
     * region, "*:*" precedes the words and "*-*" (with posflags) the words of a title-only search.
     */
    static Map<String, List<String>> appQuery(String query) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        String terms = query;
        Matcher words = Pattern.compile("\\s\\*([:-])\\*\\s").matcher(query);
        if (words.find()) {
            terms = query.substring(0, words.start());
            String text = query.substring(words.end()).trim();
            if (!text.isEmpty()) q.put("q", List.of(text));
            if (words.group(1).equals("-")) q.put("search_title", List.of("1"));
        }
        for (String term : terms.trim().split("\\s+")) {
            int colon = term.indexOf(':');
            if (colon <= 0) continue;
            String key = term.substring(0, colon), value = term.substring(colon + 1);
            if (key.equals("posflags") || value.isEmpty() || value.equals("-")) continue;
            q.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    private static final Set<String> NOT_FILTERS = Set.of("q", "query", "search_title", "sort", "o", "lim", "limit", "latitude",
            "longitude", "has_gallery", "gallery", "view", "user_id", "coordinates_only", "page", "zipcode", "exclude_ad_id");

    private boolean matches(Ad ad, Map<String, List<String>> q) {
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            String key = e.getKey();
            List<String> wanted = e.getValue().stream().flatMap(v -> List.of(v.split(",")).stream()).filter(v -> !v.isEmpty())
                    .collect(Collectors.toList());
            if (NOT_FILTERS.contains(key) || wanted.isEmpty()) continue;
            List<String> has;
            switch (key) {
                case "category" -> has = Store.lineage(s.categories, ad.category);
                case "region", "area", "subarea" -> has = Store.lineage(s.regions, ad.region);
                case "account", "seller" -> has = List.of(ad.accountId);
                case "id" -> has = List.of(ad.id);
                case "type" -> has = List.of(ad.type);
                case "price" -> has = ad.price == null ? List.of() : List.of(String.valueOf(ad.price));
                case "company_ad" -> { if (wanted.contains("all")) continue; has = List.of(ad.companyAd ? "1" : "0"); }
                case "img" -> { if (wanted.contains("0")) continue; has = List.of(ad.images.isEmpty() ? "0" : "1"); }
                // The filters' video and virtual-tour switches send 0 when off: any ad
                case "has_video", "has_vtour" -> { if (wanted.contains("0")) continue; has = ad.params.getOrDefault(key, List.of("0")); }
                default -> has = ad.params.getOrDefault(key, List.of());
            }
            boolean ok = false;
            for (String w : wanted) {
                if (w.matches("\\d*-\\d*") && !w.equals("-")) {
                    String[] b = w.split("-", -1);
                    for (String h : has) {
                        try {
                            long v = Long.parseLong(h);
                            ok |= (b[0].isEmpty() || v >= Long.parseLong(b[0])) && (b[1].isEmpty() || v <= Long.parseLong(b[1]));
                        } catch (NumberFormatException ignored) { }
                    }
                } else ok |= has.contains(w);
            }
            if (!ok) return false;
        }
        return true;
    }

    private double distance(Ad ad, double lat, double lon) {
        Node n = s.regions.get(ad.region);
        return n == null ? Double.MAX_VALUE : Math.hypot(n.lat - lat, (n.lon - lon) * Math.cos(Math.toRadians(lat)));
    }

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private Object listAds(Req r) {
        if (LocalBackend.adsRefused) throw new Fail(503, "UNAVAILABLE", "The ads list is unavailable", null);
        List<Ad> found = search(r.query);
        // The listing's gallery request (gallery=true) asks for the ads placed in its gallery
        if ("true".equals(r.q("gallery"))) found.removeIf(a -> !a.gallery);
        int offset = r.qInt("o", 0), limit = r.qInt("lim", LocalBackend.pageSize);
        List<Ad> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        long since = System.currentTimeMillis() - 86_400_000L;
        return J.o("list_ads", page.stream().map(a -> adDetails(a, r, false)).collect(Collectors.toList()),
                "next_page", offset + limit < found.size() ? String.valueOf(offset + limit) : null,
                "counter_map", J.o("all", found.size(), "new", found.stream().filter(a -> a.listTime > since).count()),
                "sorting", r.q("sort") == null ? "date_desc" : r.q("sort"), "advertisement", false, "query", queryString(r.query),
                "report", pairs("abuse_reasons"));
    }

    static String queryString(Map<String, List<String>> q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            if (e.getKey().equals("o") || e.getKey().equals("lim")) continue;
            for (String v : e.getValue()) sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(v);
        }
        return sb.toString();
    }

    private Object phone(Req r) {
        Ad ad = s.ad(r.g(0));
        if (ad.phoneHidden || ad.phone == null) throw new Fail(404, "NOT_FOUND", "The seller hides the phone number", "phone");
        ad.phoneViews++;
        String shown = ad.phone.replaceAll("(\\d{3})(?=\\d)", "$1 ");
        return J.o("phones", List.of(J.o("label", shown, "value", ad.phone, "sms", ad.phone.startsWith("9"), "caption", "Telemóvel")));
    }

    private Object event(Req r) {
        Ad ad = s.ad(r.g(0));
        String type = r.field("event_type");
        if ("VIEW".equalsIgnoreCase(type)) ad.views++;
        else if (type != null && type.toUpperCase(Locale.ROOT).contains("PHONE")) ad.phoneViews++;
        return null;
    }

    private Object replyByMail(Req r) {
        Ad ad = s.ad(r.g(0));
        JsonObject msg = J.obj(r.json(), "message") != null ? J.obj(r.json(), "message") : r.json();
        String body = J.str(msg, "body");
        String from = J.str(msg, "from") != null ? J.str(msg, "from") : J.str(msg, "email");
        if (body == null || body.isBlank()) throw new Fail(400, "VALIDATION_FAILED", "Write a message", "body");
        if (from == null || !from.contains("@")) {
            Account me = r.account() != null ? r.account() : s.accounts.get(J.str(msg, "user_id"));
            if (me == null) throw new Fail(400, "VALIDATION_FAILED", "An e-mail address is required", "email");
            from = me.email;
        }
        ad.mails++;
        Store.send(s.accounts.get(ad.accountId).email, "reply to ad " + ad.id + " from " + J.str(msg, "name") + " <" + from + ">: " + body);
        return null;
    }

    private Object report(Req r, String adId) {
        Ad ad = s.ad(adId);
        String reason = r.field("kind", "reasonCode", "reason", "code", "abuse_reason");
        if (reason == null) throw new Fail(400, "VALIDATION_FAILED", "Choose a reason", "reason");
        ad.reports.add(reason + ": " + r.field("message"));
        Store.send("denuncias@marketplace.example", "report on ad " + ad.id + ": " + reason + ": " + r.field("message"));
        return J.o("report_ad", "ok");
    }

    private Object creditOffer(Req r) {
        String category = r.q("category");
        JsonObject offers = s.seed.getAsJsonObject("credit_offers");
        for (String c : Store.lineage(s.categories, category))
            if (offers.has(c)) {
                JsonObject o = offers.getAsJsonObject(c);
                return J.o("text", J.str(o, "text") + " Taxa " + String.format(Locale.ROOT, "%.1f", o.get("rate").getAsDouble() * 100) + "%.",
                        "logo", null, "pixel", null, "url", r.base() + "/pages/terms");
            }
        throw new Fail(404, "NOT_FOUND", "No credit offer for category " + category, "category");
    }

    // ------------------------------------------------------------------------------ the map

    private Object queryTranslate(Req r) {
        String query = r.field("query");
        // The map sends the list's query as the app writes it (SearchQuery.buildQueryString: "category:1020 region:11 …")
        Map<String, List<String>> params = query != null && !query.contains("=") ? appQuery(query) : new LinkedHashMap<>();
        if (query != null && query.contains("="))
            for (String pair : query.replaceFirst("^.*\\?", "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.computeIfAbsent(LocalBackend.decode(pair.substring(0, eq)), k -> new ArrayList<>()).add(LocalBackend.decode(pair.substring(eq + 1)));
            }
        return J.o("query", J.o("params", params, "limit", 80, "geoSearch", J.o("byPolygon", J.o("points", List.of()))));
    }

    private Object mapAds(Req r) {
        JsonObject q = J.obj(r.json(), "query") != null ? J.obj(r.json(), "query") : r.json();
        Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject p = J.obj(q, "params");
        if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet())
            params.put(e.getKey(), e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString)
                    .collect(Collectors.toList()) : List.of(e.getValue().getAsString()));
        List<Ad> found = search(params);
        JsonObject geo = J.obj(q, "geoSearch");
        JsonObject radius = J.obj(geo, "byRadius"), polygon = J.obj(geo, "byPolygon");
        if (radius != null && J.obj(radius, "location") != null) {
            double[] c = point(J.obj(radius, "location"));
            double km = radius.has("radiusKM") ? radius.get("radiusKM").getAsDouble() : 10;
            found.removeIf(a -> distance(a, c[0], c[1]) * 111 > km);
        } else if (polygon != null && polygon.has("points") && polygon.getAsJsonArray("points").size() > 2) {
            List<double[]> pts = polygon.getAsJsonArray("points").asList().stream().map(e -> point(e.getAsJsonObject())).collect(Collectors.toList());
            found.removeIf(a -> !inside(s.regions.get(a.region), pts));
        }
        int offset = 0;
        try { offset = Integer.parseInt(J.str(q, "scroll")); } catch (RuntimeException ignored) { }
        int limit = q.has("limit") ? q.get("limit").getAsInt() : 80;
        List<Ad> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        // The map's pins: one for each place that has ads (a tap on one lists the ads there)
        List<Object> coords = found.stream().map(a -> s.regions.get(a.region)).filter(n -> n != null).map(n -> coord(n.lat, n.lon))
                .distinct().collect(Collectors.toList());
        boolean coordinatesOnly = "1".equals(r.q("coordinates_only"));
        return J.o("next_page", offset + limit < found.size() ? String.valueOf(offset + limit) : null,
                "list_ads", coordinatesOnly ? List.of() : page.stream().map(a -> adDetails(a, r, false)).collect(Collectors.toList()),
                "counter_map", J.o("all", found.size()), "coordinates", coords);
    }

    private static double[] point(JsonObject o) {
        String lat = o.has("lat") ? "lat" : "latitude", lon = o.has("lon") ? "lon" : o.has("lng") ? "lng" : "longitude";
        return new double[] {o.get(lat).getAsDouble(), o.get(lon).getAsDouble()};
    }

    private static boolean inside(Node n, List<double[]> poly) {
        if (n == null) return false;
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[1] > n.lon) != (b[1] > n.lon) && n.lat < (b[0] - a[0]) * (n.lon - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    /** The region nearest to a point: its parish path. */
    Node nearest(double lat, double lon) {
        return s.regions.values().stream().filter(n -> n.key.equals("subarea"))
                .min(Comparator.comparingDouble(n -> Math.hypot(n.lat - lat, n.lon - lon))).orElseThrow();
    }

    private Object locationByPoint(Req r) {
        try {
            Node n = nearest(Double.parseDouble(r.q("latitude")), Double.parseDouble(r.q("longitude")));
            return J.o("locations", regionPath(n.code, null));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail(400, "VALIDATION_FAILED", "latitude and longitude are required", "latitude");
        }
    }

    private Object locationByZip(Req r) {
        String zip = r.q("zipcode") == null ? "" : r.q("zipcode").trim();
        if (!zip.matches("\\d{4}(-\\d{3})?")) throw new Fail(400, "VALIDATION_FAILED", "Invalid postal code " + zip, "zipcode");
        Node n = byZip(zip);
        if (n != null) return J.o("locations", regionPath(n.code, zip));
        throw new Fail(404, "NOT_FOUND", "Unknown postal code " + zip, "zipcode");
    }

    /** The parish whose postal code starts the given one, or null. */
    private Node byZip(String zip) {
        for (Node n : s.regions.values()) if (zip != null && zip.length() >= 4 && zip.substring(0, 4).equals(n.zip)) return n;
        return null;
    }

    /** The messaging SDK's ad look-up; the price without its currency, which MessagingAdInfo appends. */
    private Object messagingAds(Req r) {
        List<Object> out = new ArrayList<>();
        String ids = r.q("ids") == null ? "" : r.q("ids");
        for (String id : ids.split(",")) {
            Ad ad = s.ads.get(Store.cleanId(id.trim()));
            if (ad == null) continue;
            Account seller = s.accounts.get(ad.accountId);
            out.add(J.o("id", ad.id, "subject", ad.subject, "image", ad.images.isEmpty() ? "" : imageUrl(ad.images.get(0), r),
                    "url", adUrl(ad, r), "price", ad.price == null ? "" : money(ad.price).replace(" €", ""), "userId", ad.accountId,
                    "categoryIds", Store.lineage(s.categories, ad.category), "companyAd", seller.professional,
                    "userType", seller.professional ? "professional" : "private"));
        }
        return J.o("status", "ok", "ads", out);
    }

    private Object suggestions(Req r) {
        String text = r.q("body") != null ? r.q("body") : r.field("query", "q", "body");
        Map<String, Long> byCategory = new LinkedHashMap<>();
        if (text != null && !text.isBlank())
            for (Ad ad : search(Map.of("q", List.of(text))))
                byCategory.merge(ad.category, 1L, Long::sum);
        return J.o("aggregations", byCategory.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> J.o("category", e.getKey(), "categoryName", s.categories.get(e.getKey()).label, "count", e.getValue()))
                .collect(Collectors.toList()));
    }

    // -------------------------------------------------------------------------------- media

    private String storeUpload(Req r, String... names) {
        Map<String, Object[]> parts = r.parts();
        Object[] part = null;
        for (String n : names) if (part == null) part = parts.get(n);
        if (part == null && !parts.isEmpty()) part = parts.values().iterator().next();
        byte[] bytes = part != null ? (byte[]) part[2] : r.body;
        if (bytes.length == 0) throw new Fail(400, "VALIDATION_FAILED", "No image in the request", "image");
        return s.putImage(part != null && part[0] != null ? (String) part[0] : r.header("Content-Type"), bytes);
    }

    private Object uploadMedia(Req r) {
        String id = storeUpload(r, "image", "file");
        r.created = true;
        return J.o("image", media(id, r));
    }

    private Object uploadProfileImage(Req r) {
        Account a = r.me();
        a.imageId = storeUpload(r, "image", "file");
        return J.o("image", J.o("imageURL", imageUrl(a.imageId, r), "serverURL", r.imgBase()));
    }

    private Object uploadPartnerImage(Req r) {
        r.me();
        String id = storeUpload(r, "file", "image");
        return J.o("image", J.o("id", id, "image_url", imageUrl(id, r), "thumbnail_url", r.imgBase() + "thumbs/" + id + ".jpg",
                "gallery_url", r.imgBase() + "gallery/" + id + ".jpg", "server_url", r.imgBase(),
                "bytes_received", s.images.get(id).bytes().length, "valid_until", Store.date(System.currentTimeMillis() + 86_400_000L)));
    }

    private Object image(Req r) {
        Store.Image img = s.images.get(r.g(0));
        if (img == null) throw new Fail(404, "NOT_FOUND", "No image " + r.g(0), null);
        return new Raw(200, img.type(), img.bytes());
    }

    /** A map tile: a plain square whose shade follows the zoom level. */
    private Object tile(Req r) throws Exception {
        int z = Integer.parseInt(r.g(0));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(235 - Math.min(z, 18) * 3, 240, 225));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new java.awt.Color(190, 200, 185));
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    // ----------------------------------------------------------------------------- accounts

    /** email:password from a Basic Authorization header, or null. */
    static String[] basic(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Basic ")) return null;
        String[] up = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        return up.length == 2 ? up : null;
    }

    /**
     * Checks e-mail and password; wrong ones give LOGIN_FAILED (400: the app's account managers read
     * a 401 as a session that has expired), an account not yet activated EMAIL_NOT_VERIFIED.
     */
    Account checkPassword(String email, String password) {
        Account a = s.byEmail(email);
        if (a == null || !a.password.equals(password)) throw new Fail(400, "LOGIN_FAILED", "Wrong e-mail or password", "password");
        if (!a.active) throw new Fail(403, "EMAIL_NOT_VERIFIED", "Activate the account from the e-mail first", "email");
        return a;
    }

    Map<String, Object> legacyAccount(Account a, Req r) {
        return J.o("account_id", a.id, "email", a.email, "name", a.name, "phone", a.phone, "tax_identifier", a.taxId, "ami", a.ami,
                "phone_verified", a.phoneVerified, "phone_hidden", a.phoneHidden, "professional", a.professional, "can_publish", true,
                "profile_image", a.imageId == null ? null : imageUrl(a.imageId, r), "image", a.imageId == null ? null : media(a.imageId, r),
                "uuid", "u" + a.id, "deletion_in_progress", a.deletionRequested, "takeout_in_progress", a.takeoutRequested,
                "notifications", String.join(",", a.notifications),
                "locations", a.region == null ? null : regionPath(a.region, a.zip != null ? a.zip : s.regions.get(a.region).zip));
    }

    private Map<String, Object> signInReply(Account a, Req r) {
        return J.o("access_token", s.issueToken(a), "token_type", "tag:platform.example,2013:api", "account", legacyAccount(a, r));
    }

    private Object signInOrCreate(Req r) {
        String[] up = basic(r);
        if (up == null) {
            Account a = r.account();
            if (a == null) throw new Fail(401, "UNAUTHORIZED", "Credentials are required", "email");
            return signInReply(a, r);
        }
        Account existing = s.byEmail(up[0]);
        if (existing == null && r.field("email") != null) return createAccount(up[0], up[1], r, true);
        return signInReply(checkPassword(up[0], up[1]), r);
    }

    private Object signIn(Req r) {
        String[] up = basic(r);
        // The shared sign-in client posts the e-mail and password as JSON and reads a session reply.
        if (up == null && r.field("email") != null) return login(r);
        if (up == null) throw new Fail(401, "LOGIN_FAILED", "Credentials are required", "email");
        return signInReply(checkPassword(up[0], up[1]), r);
    }

    private Object createAccount(String email, String password, Req r, boolean signIn) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "VALIDATION_FAILED", "Invalid e-mail", "email");
        if (password == null || password.length() < 6) throw new Fail(400, "VALIDATION_FAILED", "The password needs 6 characters or more", "password");
        if (s.byEmail(email) != null) throw new Fail(409, "ALREADY_REGISTERED", "There is an account with this e-mail", "email");
        Account a = new Account();
        a.id = s.newId();
        a.email = email.trim();
        a.password = password;
        a.name = email.substring(0, email.indexOf('@'));
        a.since = Store.format("yyyy-MM-dd", System.currentTimeMillis());
        a.active = signIn;
        s.accounts.put(a.id, a);
        r.created = true;
        if (signIn) return signInReply(a, r);
        a.activationCode = s.code();
        Store.send(a.email, "activate your account: code=" + a.activationCode + " link=" + r.base() + "/login/verifyemail?code=" + a.activationCode);
        return J.o("error", J.o("code", "REGISTER_SUCCESS"));
    }

    private Object signUp(Req r) {
        String[] up = basic(r);
        if (up == null) up = new String[] {r.field("email"), r.field("password")};
        return createAccount(up[0], up[1], r, false);
    }

    private Object resendActivation(Req r) {
        Account a = s.byEmail(r.field("email"));
        if (a == null) throw new Fail(404, "EMAIL_NOT_VERIFIED", "No account with this e-mail", "email");
        if (a.active) return J.o("status", "active");
        Store.send(a.email, "activate your account: code=" + a.activationCode);
        return J.o("status", "unverified");
    }

    private Object oneTimePassword(Req r) {
        String email = r.field("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "VALIDATION_FAILED", "Invalid e-mail", "email");
        Account a = s.byEmail(email);
        if (a == null) throw new Fail(404, "ACCOUNT_NOT_FOUND", "No account with this e-mail", "email");
        a.otp = s.code();
        a.password = a.otp;
        Store.send(a.email, "your one-time password: " + a.otp);
        return null;
    }

    private Object activate(Req r) {
        String code = r.field("code");
        for (Account a : s.accounts.values())
            if (code != null && code.equals(a.activationCode)) {
                a.active = true;
                a.activationCode = null;
                return J.o("user_id", a.id, "token", s.issueToken(a));
            }
        throw new Fail(404, "NOT_FOUND", "Invalid or used activation code", "code");
    }

    /** Ktor sign-in ({authBase}/login, {newApiBase}/auth/login) and the session API's login. */
    private Object login(Req r) {
        String email = r.field("email", "username", "login");
        String[] up = basic(r);
        if (email == null && up != null) return sessionReply(checkPassword(up[0], up[1]), r, false);
        return sessionReply(checkPassword(email, r.field("password")), r, false);
    }

    private Object sessionCreate(Req r) {
        Map<String, Object> created = J.o();
        createAccount(r.field("email", "username"), r.field("password"), r, true);
        created.putAll(sessionReply(s.byEmail(r.field("email", "username")), r, true));
        return created;
    }

    private Map<String, Object> sessionReply(Account a, Req r, boolean isNew) {
        String token = s.issueToken(a), refresh = s.issueToken(a);
        return J.o("token", token, "partnerToken", token,
                "output", J.o("userID", a.id, "accessToken", token, "refreshToken", refresh, "shopToken", token, "partnerToken", token),
                "userId", a.id, "clientId", "android", "accessToken", token, "refreshToken", refresh, "newAccount", isNew);
    }

    private Map<String, Object> counts(Account a) {
        Map<String, Object> m = J.o();
        int all = 0;
        for (String st : List.of("active", "inactive", "refused", "pending_review", "unpaid")) {
            long n = s.ads.values().stream().filter(ad -> ad.accountId.equals(a.id) && ad.status.equals(st)).count();
            m.put(st, n);
            all += n;
        }
        m.put("all", all);
        return m;
    }

    private Object getAccount(Req r) {
        Account a = r.me(r.g(0));
        Map<String, Object> out = J.o("account", legacyAccount(a, r));
        if (r.q("ad_counts") != null) out.put("ad_counts", counts(a));
        if (r.q("ad_events") != null) {
            int views = 0, mails = 0, phones = 0, favs = 0;
            for (Ad ad : s.ads.values()) if (ad.accountId.equals(a.id)) { views += ad.views; mails += ad.mails; phones += ad.phoneViews; favs += ad.favourites; }
            Map<String, Object> v = J.o("views", views, "mails", mails, "phoneViews", phones, "favourites", favs);
            out.put("ad_events", J.o("24h", v, "7d", v, "total", v));
        }
        return out;
    }

    private Object updateAccount(Req r) {
        Account a = r.me(r.g(0));
        JsonObject in = J.obj(r.json(), "account") != null ? J.obj(r.json(), "account") : r.json();
        String password = J.str(in, "password");
        if (password != null) {
            if (password.length() < 6) throw new Fail(400, "VALIDATION_FAILED", "The password needs 6 characters or more", "password");
            a.password = password;
        }
        if (J.str(in, "name") != null) {
            if (J.str(in, "name").isBlank()) throw new Fail(400, "VALIDATION_FAILED", "The name is required", "name");
            a.name = J.str(in, "name");
        }
        if (J.str(in, "phone") != null && !J.str(in, "phone").isBlank() && !J.str(in, "phone").equals(a.phone)) {
            if (!J.str(in, "phone").replace(" ", "").matches("\\+?\\d{9,13}")) throw new Fail(400, "VALIDATION_FAILED", "Invalid phone number", "phone");
            a.phone = J.str(in, "phone").replace(" ", "");
            a.phoneVerified = false;
        }
        if (in.has("phone_hidden")) a.phoneHidden = in.get("phone_hidden").getAsBoolean();
        if (in.has("professional")) a.professional = in.get("professional").getAsBoolean();
        if (J.str(in, "tax_identifier") != null) a.taxId = J.str(in, "tax_identifier");
        if (J.str(in, "ami") != null) a.ami = J.str(in, "ami");
        if (J.str(in, "notifications") != null)
            a.notifications = new ArrayList<>(List.of(J.str(in, "notifications").split(","))).stream().filter(x -> !x.isBlank()).collect(Collectors.toList());
        if (in.has("locations") && in.get("locations").isJsonArray() && in.getAsJsonArray("locations").size() > 0) {
            JsonObject node = in.getAsJsonArray("locations").get(0).getAsJsonObject();
            while (node.has("locations") && node.getAsJsonArray("locations").size() > 0) node = node.getAsJsonArray("locations").get(0).getAsJsonObject();
            Node byZip = "zipcode".equals(J.str(node, "key")) ? byZip(J.str(node, "code")) : null;
            if (byZip != null) { a.region = byZip.code; a.zip = J.str(node, "code"); }
            else if (s.regions.containsKey(J.str(node, "code"))) a.region = J.str(node, "code");
        }
        return J.o("account", legacyAccount(a, r), "access_token", s.issueToken(a), "token_type", "tag:platform.example,2013:api");
    }

    private Object accountRequest(Req r) {
        Account a = r.me(r.g(0));
        String type = r.field("requestType", "request_type", "type");
        switch (type == null ? "" : type) {
            case "delete" -> { a.deletionRequested = true; Store.send(a.email, "your account will be deleted"); return J.o(); }
            case "takeout" -> { a.takeoutRequested = true; Store.send(a.email, "your data: " + LocalBackend.GSON.toJson(legacyAccount(a, r))); return J.o(); }
            case "phone_verification" -> {
                if (a.phone == null) throw new Fail(400, "VALIDATION_FAILED", "Add a phone number first", "phone");
                a.phoneCode = s.code();
                Store.send(a.phone, "verification code " + a.phoneCode);
                return J.o("phone", a.phone);
            }
            default -> throw new Fail(400, "VALIDATION_FAILED", "Unknown request type " + type, "requestType");
        }
    }

    private Object verifyPhone(Req r) {
        Account a = r.me(r.g(0));
        String code = r.field("code");
        if (a.phoneCode == null || !a.phoneCode.equals(code)) throw new Fail(400, "INVALID_CODE", "Wrong verification code", "phone");
        a.phoneVerified = true;
        a.phoneCode = null;
        return null;
    }

    // ------------------------------------------------------------------- my ads and insertion

    private Ad fromInsertRequest(Account a, JsonObject in, Ad into) {
        Ad ad = into != null ? into : new Ad();
        String subject = J.str(in, "subject"), body = J.str(in, "body");
        JsonObject cat = J.obj(in, "category");
        String category = cat != null ? J.str(cat, "code") : J.str(in, "category");
        if (category == null || !s.categories.containsKey(category)) throw new Fail(400, "VALIDATION_FAILED", "Choose a category", "category");
        if (subject == null || subject.trim().length() < 3) throw new Fail(400, "VALIDATION_FAILED", "The title needs 3 characters or more", "subject");
        if (body == null || body.isBlank()) throw new Fail(400, "VALIDATION_FAILED", "Write a description", "body");
        String region = null, zip = null;
        JsonElement locs = in.get("locations");
        if (locs != null && locs.isJsonArray() && locs.getAsJsonArray().size() > 0) {
            JsonObject node = locs.getAsJsonArray().get(0).getAsJsonObject();
            while (true) {
                if (s.regions.containsKey(J.str(node, "code"))) region = J.str(node, "code");
                if ("zipcode".equals(J.str(node, "key"))) zip = J.str(node, "code");
                if (!node.has("locations") || node.getAsJsonArray("locations").size() == 0) break;
                node = node.getAsJsonArray("locations").get(0).getAsJsonObject();
            }
        }
        JsonObject loc = J.obj(in, "location");
        if (loc != null) for (String k : new String[] {"subArea", "area", "district"})
            if (region == null && J.str(loc, k) != null && s.regions.containsKey(J.str(loc, k))) region = J.str(loc, k);
        if (region == null) region = a.region;
        if (region == null) throw new Fail(400, "VALIDATION_FAILED", "Choose a location", "region");
        Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject details = J.obj(in, "ad_details") != null ? J.obj(in, "ad_details") : J.obj(in, "params");
        if (details != null) for (Map.Entry<String, JsonElement> e : details.entrySet()) {
            List<String> vals = new ArrayList<>();
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().has("single")) vals.add(J.str(v.getAsJsonObject().getAsJsonObject("single"), "code"));
            else if (v.isJsonObject() && v.getAsJsonObject().has("multiple"))
                for (JsonElement m : v.getAsJsonObject().getAsJsonArray("multiple")) vals.add(J.str(m.getAsJsonObject(), "code"));
            else if (v.isJsonArray()) for (JsonElement m : v.getAsJsonArray()) vals.add(m.getAsString());
            else if (v.isJsonPrimitive()) vals.add(v.getAsString());
            vals.removeIf(x -> x == null || x.isEmpty());
            if (!vals.isEmpty()) params.put(e.getKey(), vals);
        }
        String type = J.obj(in, "type") != null ? J.str(J.obj(in, "type"), "code") : J.str(in, "type");
        if (params.containsKey("type")) type = params.remove("type").get(0);
        String price = J.obj(in, "price") != null ? J.str(J.obj(in, "price"), "price_value") : J.str(in, "price");
        if (params.containsKey("price")) price = params.remove("price").get(0);
        String leaf = category;
        JsonObject newad = s.seed.getAsJsonObject("filters").getAsJsonObject("newad");
        JsonArray needed = newad.has(leaf) ? newad.getAsJsonArray(leaf) : newad.getAsJsonArray("");
        for (JsonElement k : needed) {
            JsonObject p = params().getAsJsonObject(k.getAsString());
            boolean required = p.has("required") && p.get("required").getAsBoolean();
            String key = k.getAsString();
            boolean present = key.equals("type") ? type != null : key.equals("price") ? price != null : params.containsKey(key);
            if (required && !present) throw new Fail(400, "VALIDATION_FAILED", p.get("label").getAsString() + " is required", key);
        }
        if (type == null) type = "s";
        Long priceValue = null;
        if (price != null && !price.isBlank()) {
            try { priceValue = Math.round(Double.parseDouble(price.replace(" ", "").replace(',', '.'))); }
            catch (NumberFormatException e) { throw new Fail(400, "VALIDATION_FAILED", "Invalid price", "price"); }
            if (priceValue < 0) throw new Fail(400, "VALIDATION_FAILED", "Invalid price", "price");
        }
        List<String> images = new ArrayList<>();
        JsonArray imgs = in.has("images") && in.get("images").isJsonArray() ? in.getAsJsonArray("images") : new JsonArray();
        for (JsonElement e : imgs) {
            String id = e.isJsonObject() ? J.str(e.getAsJsonObject(), "media_id") : e.getAsString().replaceAll(".*/([0-9]+)(\\.[a-z]+)?$", "$1");
            if (id == null || !s.images.containsKey(id)) throw new Fail(400, "VALIDATION_FAILED", "Unknown image " + e, "images");
            images.add(id);
        }
        Node top = s.categories.get(Store.lineage(s.categories, category).get(Store.lineage(s.categories, category).size() - 1));
        int max = top.json.has("max_images") ? top.json.get("max_images").getAsInt() : 8;
        if (images.size() > max) throw new Fail(400, "VALIDATION_FAILED", "At most " + max + " images", "images");
        ad.accountId = a.id;
        ad.category = category;
        ad.subject = subject.trim();
        ad.body = body.trim();
        ad.region = region;
        ad.zip = zip;
        ad.type = type;
        ad.price = priceValue;
        ad.params = params;
        ad.images = images;
        // A rental's calendar, as the app sends it: "yyyyMMdd:price" and "yyyyMMdd:N" (booked) entries.
        String availability = J.str(in, "availability");
        ad.availability = availability == null || availability.isBlank() ? null : availability;
        String phone = J.str(in, "phone");
        ad.phone = phone != null && !phone.isBlank() ? phone : a.phone;
        ad.phoneHidden = "1".equals(J.str(in, "phone_hidden")) || "true".equals(J.str(in, "phone_hidden"));
        ad.companyAd = "1".equals(J.str(in, "company_ad")) || "true".equals(J.str(in, "company_ad")) || a.professional;
        return ad;
    }

    private Map<String, Object> publish(Account a, Ad ad, boolean isNew, Req r) {
        ad.modified = System.currentTimeMillis();
        if (isNew) {
            ad.id = s.newId();
            ad.listTime = ad.modified;
            s.ads.put(ad.id, ad);
            r.created = true;
        }
        return J.o("ad", J.o("ad_id", ad.id, "subject", ad.subject), "action", J.o("action_type", isNew ? "new" : "edit", "action_id", s.newId()));
    }

    private Object insertAd(Req r) {
        Account a = r.me(r.g(0));
        JsonObject in = r.json();
        Ad ad = fromInsertRequest(a, J.obj(in, "ad") != null ? J.obj(in, "ad") : in, null);
        if (in.has("commit") && !in.get("commit").getAsBoolean())
            return J.o("ad", J.o("subject", ad.subject), "action", J.o("action_type", "verify"));
        return publish(a, ad, true, r);
    }

    private Object editAd(Req r) {
        Account a = r.me(r.g(0));
        Ad ad = s.ownAd(a, r.g(1));
        JsonObject in = r.json();
        String action = J.str(in, "action_type") != null ? J.str(in, "action_type") : J.str(in, "action");
        if (action != null && action.contains("bump")) {
            ad.listTime = System.currentTimeMillis();
            return J.o("ad", J.o("ad_id", ad.id, "subject", ad.subject), "action", J.o("action_type", action, "action_id", s.newId()));
        }
        Ad copy = fromInsertRequest(a, J.obj(in, "ad") != null ? J.obj(in, "ad") : in, new Ad());
        if (in.has("commit") && !in.get("commit").getAsBoolean()) return J.o("ad", J.o("ad_id", ad.id, "subject", copy.subject), "action", J.o("action_type", "verify"));
        fromInsertRequest(a, J.obj(in, "ad") != null ? J.obj(in, "ad") : in, ad);
        return publish(a, ad, false, r);
    }

    private List<Ad> myAdList(Account a, List<String> statuses) {
        List<Ad> out = s.ads.values().stream().filter(ad -> ad.accountId.equals(a.id))
                .filter(ad -> statuses == null || statuses.isEmpty() ? !ad.status.equals("deleted") : statuses.contains(ad.status))
                .collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Ad ad) -> ad.listTime).reversed());
        return out;
    }

    private Object myAds(Req r) {
        Account a = r.me(r.g(0));
        List<String> statuses = r.query.getOrDefault("status", List.of()).stream().flatMap(v -> List.of(v.split(",")).stream())
                .filter(v -> !v.isBlank() && !v.equals("all")).collect(Collectors.toList());
        for (String st : statuses) if (!STATUSES.contains(st)) throw new Fail(400, "VALIDATION_FAILED", "Unknown status " + st, "status");
        // The app's my-ads tabs ask by these words: its pending tab "inactive" (ads not yet online),
        // its inactive tab "deleted" (ads taken off line).
        statuses = statuses.stream().flatMap(st -> st.equals("inactive") ? Stream.of("pending_review", "unpaid")
                : st.equals("deleted") ? Stream.of("deleted", "inactive") : Stream.of(st)).collect(Collectors.toList());
        List<Ad> found = myAdList(a, statuses);
        int offset = r.qInt("o", 0), limit = r.qInt("lim", 25);
        return J.o("counter_map", counts(a), "private_ads", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))
                .stream().map(ad -> privateAd(ad, r)).collect(Collectors.toList()));
    }

    private Object deleteAd(Req r) {
        Account a = r.me(r.g(0));
        Ad ad = s.ownAd(a, r.g(1));
        ad.status = "deleted";
        s.savedAds.removeIf(sa -> sa.adId.equals(ad.id));
        return J.o("action", J.o("action_type", "delete", "action_id", s.newId()));
    }

    private Object reactivate(Req r) {
        Account a = r.me(r.g(0));
        Ad ad = s.ownAd(a, r.g(1));
        if (!ad.status.equals("inactive")) throw new Fail(400, "VALIDATION_FAILED", "Only inactive ads can be reactivated", "status");
        ad.status = "active";
        ad.listTime = System.currentTimeMillis();
        return null;
    }

    // ------------------------------------------------------------------- favourites, searches

    private Map<String, Object> savedAdJson(Store.SavedAd sa, Req r) {
        Map<String, Object> m = adDetails(s.ads.get(sa.adId), r, false);
        m.put("saved_ad_id", sa.id);
        m.put("comment", sa.comment);
        return m;
    }

    private Object savedAds(Req r) {
        Account a = r.me(r.g(0));
        return J.o("saved_ads", s.savedAds.stream().filter(sa -> sa.accountId.equals(a.id) && s.ads.get(sa.adId).status.equals("active"))
                .map(sa -> savedAdJson(sa, r)).collect(Collectors.toList()));
    }

    private Object saveAd(Req r) {
        Account a = r.me(r.g(0));
        Ad ad = s.ad(r.field("list_id", "ad_id", "id"));
        Store.SavedAd sa = s.savedAds.stream().filter(x -> x.accountId.equals(a.id) && x.adId.equals(ad.id)).findFirst().orElse(null);
        if (sa == null) {
            sa = new Store.SavedAd();
            sa.id = s.newId();
            sa.accountId = a.id;
            sa.adId = ad.id;
            s.savedAds.add(sa);
            ad.favourites++;
            r.created = true;
        }
        return J.o("saved_ad_id", sa.id, "ad", legacyAd(ad, r), "comment", sa.comment);
    }

    private Store.SavedAd ownSaved(Account a, String id) {
        return s.savedAds.stream().filter(x -> x.accountId.equals(a.id) && (x.id.equals(id) || x.adId.equals(id))).findFirst()
                .orElseThrow(() -> new Fail(404, "NOT_FOUND", "Unknown saved ad " + id, "saved_ad_id"));
    }

    private Object noteSavedAd(Req r) {
        Store.SavedAd sa = ownSaved(r.me(r.g(0)), r.g(1));
        String comment = r.field("comment");
        sa.comment = comment == null || comment.isBlank() ? null : comment;
        return J.o("saved_ad_id", sa.id, "comment", sa.comment, "ad", legacyAd(s.ads.get(sa.adId), r));
    }

    private Object unsaveAd(Req r) {
        Store.SavedAd sa = ownSaved(r.me(r.g(0)), r.g(1));
        s.savedAds.remove(sa);
        Ad ad = s.ads.get(sa.adId);
        ad.favourites = Math.max(0, ad.favourites - 1);
        return J.o("saved_ad_id", sa.id);
    }

    private Map<String, Object> searchJson(Store.SavedSearch ss) {
        List<Ad> found = search(Map.of("query", List.of(ss.query)));
        long fresh = found.stream().filter(ad -> ad.listTime > ss.lastView).count();
        return J.o("saved_search_id", ss.id, "query", ss.query, "title", ss.title, "filter_title", ss.title, "frequency", ss.frequency,
                "last_view", ss.lastView / 1000, "counter_map", J.o("all", found.size(), "new", fresh));
    }

    private Store.SavedSearch ownSearch(Account a, String id) {
        return s.savedSearches.stream().filter(x -> x.accountId.equals(a.id) && x.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "NOT_FOUND", "Unknown saved search " + id, "saved_search_id"));
    }

    private Object savedSearches(Req r) {
        Account a = r.me(r.g(0));
        return J.o("saved_searches", s.savedSearches.stream().filter(x -> x.accountId.equals(a.id)).map(this::searchJson).collect(Collectors.toList()));
    }

    private Object saveSearch(Req r) {
        Account a = r.me(r.g(0));
        String query = r.field("query");
        if (query == null || query.isBlank()) throw new Fail(400, "VALIDATION_FAILED", "Nothing to save", "query");
        Store.SavedSearch ss = new Store.SavedSearch();
        ss.id = s.newId();
        ss.accountId = a.id;
        ss.query = query.replaceFirst("^.*\\?", "");
        String title = r.field("title");
        ss.title = title == null || title.isBlank() ? ss.query : title;
        ss.lastView = System.currentTimeMillis();
        s.savedSearches.add(ss);
        r.created = true;
        return searchJson(ss);
    }

    private Object savedSearch(Req r) {
        Store.SavedSearch ss = ownSearch(r.me(r.g(0)), r.g(1));
        Map<String, Object> out = searchJson(ss);
        ss.lastView = System.currentTimeMillis();
        return out;
    }

    private Object renameSearch(Req r) {
        Store.SavedSearch ss = ownSearch(r.me(r.g(0)), r.g(1));
        String title = r.field("title");
        if (title == null || title.isBlank()) throw new Fail(400, "VALIDATION_FAILED", "The title is required", "title");
        ss.title = title.trim();
        return searchJson(ss);
    }

    private Object searchFrequency(Req r) {
        Store.SavedSearch ss = ownSearch(r.me(r.g(0)), r.g(1));
        String f = r.field("frequency", "type");
        if (f == null || !Set.of("none", "instant", "daily", "weekly").contains(f)) throw new Fail(400, "VALIDATION_FAILED", "Unknown frequency " + f, "frequency");
        ss.frequency = f;
        return searchJson(ss);
    }

    private Object deleteSearch(Req r) {
        Store.SavedSearch ss = ownSearch(r.me(r.g(0)), r.g(1));
        s.savedSearches.remove(ss);
        return J.o("saved_search_id", ss.id);
    }

    // ---------------------------------------------------------------------- seller pages

    private Account seller(String id) {
        Account a = s.accounts.get(Store.cleanId(id));
        if (a == null) throw new Fail(404, "NOT_FOUND", "Unknown seller " + id, null);
        return a;
    }

    private Object partnerPage(Req r) {
        Account a = seller(r.g(0));
        JsonObject shop = a.shop != null ? a.shop : new JsonObject();
        Map<String, Object> hours = J.o();
        JsonArray h = shop.has("hours") ? shop.getAsJsonArray("hours") : new JsonArray();
        for (int i = 0; i < 7; i++) hours.put("day_" + (i + 1), i < h.size() ? h.get(i).getAsString() : "");
        return J.o("shop_contacts", a.phone == null ? List.of() : List.of(J.o("phone_number", a.phone, "phone_order", 1, "phone_phone_name", "Geral")),
                "shop_params", J.o("first_approved_ad", a.since + "T09:00:00Z", "name", a.name, "nif", a.taxId, "partner_parent_id", a.id,
                        "profile_image", a.imageId == null ? null : imageUrl(a.imageId, r), "shop_address", J.str(shop, "address"),
                        "shop_description", J.str(shop, "description"), "shop_image", a.imageId == null ? null : imageUrl(a.imageId, r),
                        "shop_name", J.str(shop, "name") == null ? a.name : J.str(shop, "name"), "shop_website", J.str(shop, "website")),
                "shop_schedule", hours);
    }

    private Object contactPartner(Req r) {
        Account a = seller(r.g(0));
        JsonObject msg = J.obj(r.json(), "message") != null ? J.obj(r.json(), "message") : r.json();
        if (J.str(msg, "body") == null || J.str(msg, "body").isBlank()) throw new Fail(400, "VALIDATION_FAILED", "Write a message", "body");
        Store.send(a.email, "message from " + J.str(msg, "name") + " (" + J.str(msg, "user_id") + "): " + J.str(msg, "body"));
        return null;
    }

    // --------------------------------------------------------------------- push subscriptions

    private Object subscribe(Req r) {
        // Knocker's body: {"user_id", "subscription_data": [{"identifier", "channel", "sub_channel"}]};
        // the channel is kept joined ("mobile-android"), as the disable call names it.
        JsonObject body = r.json();
        JsonObject in = body.has("subscription_data") && body.getAsJsonArray("subscription_data").size() > 0
                ? body.getAsJsonArray("subscription_data").get(0).getAsJsonObject() : new JsonObject();
        String user = J.str(body, "user_id"), id = J.str(in, "identifier");
        if (user == null || id == null) throw new Fail(400, "VALIDATION_FAILED", "user_id and identifier are required", "identifier");
        String channel = J.str(in, "sub_channel") == null ? J.str(in, "channel") : J.str(in, "channel") + "-" + J.str(in, "sub_channel");
        s.subscriptions.computeIfAbsent(user, k -> new java.util.LinkedHashSet<>()).add(channel + ":" + id);
        r.created = true;
        return J.o("userId", user, "subscriptions", s.subscriptions.get(user).size());
    }

    private Object unsubscribe(Req r) {
        Set<String> subs = s.subscriptions.get(r.g(0));
        if (subs == null || !subs.remove(r.q("channel") + ":" + r.q("identifier"))) throw new Fail(404, "NOT_FOUND", "No such subscription", "identifier");
        return J.o("userId", r.g(0), "subscriptions", subs.size());
    }

    // ------------------------------------------------------------------ partner host (Ktor)

    private Map<String, Object> locationIds(String region, String zip) {
        List<String> line = Store.lineage(s.regions, region);
        int n = line.size();
        Node parish = n > 0 ? s.regions.get(line.get(0)) : null;
        return J.o("district", n > 0 ? Integer.parseInt(line.get(n - 1)) : 0, "area", n > 1 ? Integer.parseInt(line.get(n - 2)) : 0,
                "subArea", n > 2 ? Integer.parseInt(line.get(0)) : 0,
                "cp6", zip != null ? zip : parish != null && parish.zip != null ? parish.zip + "-001" : "");
    }

    /** The district, area and sub-area of a region, each with its id and name, as the entries list carries them. */
    private Map<String, Object> locationNames(String region) {
        List<String> line = reversed(Store.lineage(s.regions, region));
        Map<String, Object> m = J.o();
        String[] keys = {"district", "area", "subArea"};
        for (int i = 0; i < keys.length; i++) {
            Node n = i < line.size() ? s.regions.get(line.get(i)) : null;
            m.put(keys[i] + "ID", n == null ? 0 : Integer.parseInt(n.code));
            m.put(keys[i], n == null ? "" : n.label);
        }
        return m;
    }

    private Map<String, Object> single(int v) { return J.o("pageViews", v, "adReplies", 0, "phoneViews", 0, "favourites", 0); }

    private Object partnerAccount(Req r) {
        Account a = r.me();
        int views = 0, mails = 0, phones = 0, favs = 0;
        for (Ad ad : s.ads.values()) if (ad.accountId.equals(a.id)) { views += ad.views; mails += ad.mails; phones += ad.phoneViews; favs += ad.favourites; }
        Map<String, Object> total = J.o("pageViews", views, "adReplies", mails, "phoneViews", phones, "favourites", favs);
        Map<String, Object> stats = J.o("total", total, "previousMonth", single(0), "currentMonth", total, "previousWeek", single(0),
                "currentWeek", total, "last90Days", total, "last30Days", total, "yesterday", single(0));
        Map<String, Object> c = counts(a);
        JsonObject shop = a.shop != null ? a.shop : new JsonObject();
        long active = ((Number) c.get("active")).longValue();
        return J.o("userID", a.id, "name", a.name, "notifications", a.notifications, "email", a.email, "phone", a.phone == null ? "" : a.phone,
                "address", J.str(shop, "address") == null ? "" : J.str(shop, "address"), "location", locationIds(a.region, null),
                "vatNumber", a.taxId == null ? "" : a.taxId, "token", s.issueToken(a),
                "profileImage", a.imageId == null ? "" : imageUrl(a.imageId, r), "partnerId", a.id, "firstApprovedAd", a.since,
                "allowedCategories", s.categories.keySet(), "chatEnabled", true, "hasShop", a.shop != null,
                "shop", J.o("name", J.str(shop, "name") == null ? a.name : J.str(shop, "name"), "description", nz(J.str(shop, "description")),
                        "address", nz(J.str(shop, "address")), "website", nz(J.str(shop, "website")), "shopUrl", r.base() + "/loja/" + a.id,
                        "phones", a.phone == null ? List.of() : List.of(J.o("name", "Geral", "phone", a.phone, "order", 1)),
                        "shopImage", a.imageId == null ? "" : imageUrl(a.imageId, r)),
                "stats", stats,
                "subscriptionStatus", J.o("partnerParentID", a.id, "partnerParentName", a.name, "crmEnabled", false, "package", a.professional ? "pro" : "free",
                        "expireAt", "", "numberImageUploads", 8, "adsActive", active, "adsTotal", c.get("all"), "adsLeft", Math.max(0, 50 - active),
                        "adsActionsLeft", 50, "availableCredits", (int) a.coins),
                "adsStatus", J.o("disabled", c.get("refused"), "active", c.get("active"), "refused", c.get("refused"), "inactive", c.get("inactive")));
    }

    private static String nz(String v) { return v == null ? "" : v; }

    private static List<String> reversed(List<String> in) {
        List<String> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        return out;
    }

    private Object partnerProfile(Req r) {
        Account a = r.me();
        JsonObject in = r.json();
        String phone = J.str(in, "phone");
        if (phone != null && !phone.isBlank() && !phone.replace(" ", "").matches("\\+?\\d{9,13}"))
            throw new Fail(400, "VALIDATION_FAILED", "Invalid phone number", "phone");
        if (phone != null && !phone.isBlank()) a.phone = phone.replace(" ", "");
        if (J.str(in, "address") != null) {
            if (a.shop == null) a.shop = new JsonObject();
            a.shop.addProperty("address", J.str(in, "address"));
        }
        JsonObject loc = J.obj(in, "location");
        if (loc != null) for (String k : new String[] {"district", "area", "subArea"})
            if (J.str(loc, k) != null && s.regions.containsKey(J.str(loc, k))) a.region = J.str(loc, k);
        if (in.has("notifications") && in.get("notifications").isJsonArray())
            a.notifications = in.getAsJsonArray("notifications").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
        return null;
    }

    private Object partnerCounter(Req r) {
        Map<String, Object> c = counts(r.me());
        long deleted = s.ads.values().stream().filter(ad -> ad.accountId.equals(r.me().id) && ad.status.equals("deleted")).count();
        return J.o("activeAds", c.get("active"), "inactiveAds", c.get("inactive"), "deletedAds", deleted, "refusedAds", c.get("refused"));
    }

    private Map<String, Object> entryParams(Ad ad) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> p : ad.params.entrySet()) m.put(p.getKey(), p.getValue().size() == 1 ? p.getValue().get(0) : p.getValue());
        return m;
    }

    private Object partnerEntry(Req r) {
        Account a = r.me();
        Ad ad = s.ownAd(a, r.g(0));
        List<String> line = Store.lineage(s.categories, ad.category);
        return J.o("adID", Integer.parseInt(ad.id), "author", J.o("salesmanDisabled", false, "name", a.name, "email", a.email, "phone", nz(ad.phone),
                        "vatNumber", nz(a.taxId), "phoneDisabled", ad.phoneHidden, "professionalAd", ad.companyAd),
                "body", ad.body, "subject", ad.subject, "status", ad.status, "type", ad.type, "price", ad.price == null ? 0 : ad.price.intValue(),
                "url", adUrl(ad, r), "deleteID", ad.id, "listID", ad.id, "category", ad.category,
                "categoryPath", String.join("/", reversed(line)), "imageURLs", ad.images.stream().map(i -> imageUrl(i, r)).collect(Collectors.toList()),
                "images", ad.images, "location", locationIds(ad.region, null),
                "partner", J.o("externalAdID", ad.id, "externalGroupID", "", "partnerParentID", a.id), "params", entryParams(ad));
    }

    private Object partnerEntries(Req r) {
        Account a = r.me();
        String state = r.g(0);
        List<Ad> found = myAdList(a, state.equals("all") ? null : List.of(state));
        String search = r.q("search");
        if (search != null && !search.isBlank()) found.removeIf(ad -> !ad.subject.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)));
        String sort = r.q("s") == null ? "" : r.q("s");
        if (sort.contains("price")) found.sort(Comparator.comparing((Ad ad) -> ad.price == null ? 0 : ad.price));
        if (sort.contains("title")) found.sort(Comparator.comparing((Ad ad) -> ad.subject));
        if (sort.startsWith("-") || sort.endsWith("desc")) java.util.Collections.reverse(found);
        int count = Math.max(1, r.qInt("c", 20)), page = Math.max(1, r.qInt("p", 1)), offset = (page - 1) * count;
        List<Object> ads = new ArrayList<>();
        for (Ad ad : found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()))) {
            Node cat = s.categories.get(ad.category);
            Map<String, Object> total = J.o("pageViews", ad.views, "adReplies", ad.mails, "phoneViews", ad.phoneViews, "favourites", ad.favourites);
            Map<String, Object> adStats = J.o("total", total, "previousMonth", single(0), "currentMonth", total, "previousWeek", single(0),
                    "currentWeek", total, "last90Days", total, "last30Days", total, "yesterday", single(0));
            ads.add(J.o("adID", Integer.parseInt(ad.id), "subject", ad.subject, "status", ad.status, "price", ad.price == null ? 0 : ad.price,
                    "email", a.email, "phone", nz(ad.phone), "url", adUrl(ad, r), "deleteID", ad.id, "listID", ad.id, "externalAdID", ad.id,
                    "externalGroupID", "", "imageURL", ad.images.isEmpty() ? null : imageUrl(ad.images.get(0), r),
                    "notice", ad.status.equals("refused") ? "O anúncio não cumpre as regras." : null, "listTime", Store.date(ad.listTime),
                    "category", J.o("id", ad.category, "name", cat.label, "parentId", cat.parent, "parentName", cat.parent == null ? null : s.categories.get(cat.parent).label),
                    "location", locationNames(ad.region), "adStats", adStats));
        }
        int pages = (found.size() + count - 1) / count;
        return J.o("ads", ads, "pagination", J.o("total", found.size(), "adsPerPage", count, "currentOffset", offset,
                "pages", pages, "count", found.size(), "page", page));
    }

    private Object partnerDelete(Req r) {
        Ad ad = s.ownAd(r.me(), r.g(0));
        ad.status = "deleted";
        s.savedAds.removeIf(sa -> sa.adId.equals(ad.id));
        return J.o("results", List.of(J.o("field", "adID", "value", ad.id), J.o("field", "status", "value", "deleted")));
    }

    private Object partnerSubmit(Req r, String id) {
        Account a = r.me();
        JsonObject in = r.json();
        Ad ad = fromInsertRequest(a, in, id == null ? null : s.ownAd(a, id));
        JsonObject author = J.obj(in, "author");
        if (author != null) {
            if (J.str(author, "phone") != null && !J.str(author, "phone").isBlank()) ad.phone = J.str(author, "phone");
            if (author.has("phoneDisabled")) ad.phoneHidden = author.get("phoneDisabled").getAsBoolean();
        }
        publish(a, ad, id == null, r);
        return J.o("results", List.of(J.o("field", "adID", "value", ad.id), J.o("field", "listID", "value", ad.id),
                J.o("field", "url", "value", adUrl(ad, r))));
    }

    private Object licensePlate(Req r) {
        String plate = r.g(0).toUpperCase(Locale.ROOT).replace(" ", "");
        JsonObject plates = s.seed.getAsJsonObject("license_plates");
        if (!plates.has(plate)) throw new Fail(404, "NOT_FOUND", "Unknown licence plate " + plate, "licensePlate");
        return J.o("requestID", s.newId(), "requestTimestamp", Store.date(System.currentTimeMillis()), "output", plates.get(plate));
    }

    private Object ktorCategories(String parent) {
        List<Object> out = new ArrayList<>();
        Node p = parent == null ? null : s.categories.get(parent);
        if (parent != null && p == null) throw new Fail(404, "NOT_FOUND", "Unknown category " + parent, "category");
        int depth = parent == null ? 0 : Store.lineage(s.categories, parent).size();
        for (Node n : s.categories.values()) {
            if (parent == null ? n.parent != null : !parent.equals(n.parent)) continue;
            boolean children = s.categories.values().stream().anyMatch(k -> n.code.equals(k.parent));
            out.add(J.o(depth == 0 ? "categoryID" : depth == 1 ? "subCategoryID" : "subSubCategoryID", n.code, "name", n.label,
                    "keywords", n.label.toLowerCase(Locale.ROOT), "hasChildren", children));
        }
        return out;
    }

    private Object ktorFields(Req r) {
        JsonObject newad = s.seed.getAsJsonObject("filters").getAsJsonObject("newad");
        if (!s.categories.containsKey(r.g(0))) throw new Fail(404, "NOT_FOUND", "Unknown category " + r.g(0), "category");
        JsonArray keys = newad.has(r.g(0)) ? newad.getAsJsonArray(r.g(0)) : newad.getAsJsonArray("");
        List<Object> out = new ArrayList<>();
        for (JsonElement k : keys) {
            if (k.getAsString().equals("type")) continue;
            JsonObject p = params().getAsJsonObject(k.getAsString());
            out.add(J.o("label", J.str(p, "label"), "json", k.getAsString(), "type", J.str(p, "type"),
                    "values", p.has("values") ? "/values/" + k.getAsString() : null, "format", J.str(p, "format"),
                    "required", p.has("required") && p.get("required").getAsBoolean(), "dependencies", List.of()));
        }
        return out;
    }

    private Object ktorValues(Req r) {
        if (params().getAsJsonObject(r.g(0)) == null) throw new Fail(404, "NOT_FOUND", "No values for " + r.g(0), null);
        return values(r.g(0)).stream().map(v -> J.o("id", ((Map<?, ?>) v).get("value"), "name", ((Map<?, ?>) v).get("label")))
                .collect(Collectors.toList());
    }

    private Object ktorLocations(Req r) {
        String parent = r.g(1) != null ? r.g(1) : r.g(0);
        List<Object> values = s.regions.values().stream().filter(n -> parent == null ? n.parent == null : parent.equals(n.parent))
                .map(n -> J.o("id", n.code, "name", n.label, "locationId", Integer.parseInt(n.code), "locationName", n.label))
                .collect(Collectors.toList());
        if (parent != null && !s.regions.containsKey(parent)) throw new Fail(404, "NOT_FOUND", "Unknown location " + parent, null);
        return J.o("values", values, "dependencies", List.of(), "tags", List.of());
    }
}
