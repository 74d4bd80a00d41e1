/*
 * Stand-in back-end (see LocalBackend): the messaging centre the messaging SDK reaches through its
 * proxy base URL (…/proxy/api/hal/{userId}/…, …/proxy/api/users/{userId}/…), on the same
 * accounts and ads as the classifieds API. Conversations about an ad between two accounts, their
 * messages, unread counts, read marks, blocking, auto-replies, attachments (a pre-signed upload
 * back to this server, then download), templates, reports, trust signals, configuration, and the
 * geocoding lookup answered from the seeded regions. The credentials it hands out name the XMPP
 * endpoint (Xmpp) and ask for no delay (connectionDelayInSeconds 0), so the SDK connects at once.
 * Its own events go out there live, as the messaging centre sends them, in the shapes the SDK's
 * RtmInMessageMapper and rtm/source providers read: a new message, a read mark (a receipt to the
 * sender), a block or unblock, a deleted conversation.
 *
 * Paths for the SDK interfaces that the tree lacks (their shapes follow the SDK's request and
 * result classes), relative to the proxy base URL:
 *   GET    api/hal/{userId}/conversations/{conversationId}/messages?pageHash&next&reverse
 *   GET    api/hal/{userId}/conversations/item/messages?itemType&itemId&partnerId   (404: none yet)
 *   POST   api/hal/{userId}/conversations/{conversationId}/messages                  (ReplyMessageApiRequest)
 *   POST   api/hal/{userId}/conversations/{conversationId}/messages/{messageId}/read
 *   GET    api/hal/{userId}/conversations/{conversationId}/blocked                   (200 blocked, 404 not)
 *   GET    api/hal/{userId}/conversations/unread
 *   POST   api/hal/{userId}/alerts                                                   ({reason, version})
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import localserver.LocalBackend.Fail;
import localserver.LocalBackend.J;
import localserver.LocalBackend.Raw;
import localserver.LocalBackend.Req;
import localserver.Store.Account;

final class Messaging {

    static final class Message {
        String id, from, text, type, clientMessageId;
        long date;
        boolean read, autoReply;
        JsonElement typeAttributes, attachments;
    }

    static final class Conversation {
        String id, itemType, itemId, subject;
        final List<String> users = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Set<String> hiddenFor = new HashSet<>();
        long hiddenAt;

        String partner(String user) { return users.get(0).equals(user) ? users.get(1) : users.get(0); }

        long last() { return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).date; }
    }

    /** Messaging state, kept in the Store. */
    static final class State {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, byte[]> objects = new HashMap<>();
        final Map<String, String> objectTypes = new HashMap<>();
        final Map<String, Long> seen = new HashMap<>();
        final List<String> reports = new ArrayList<>();
        long clock;
        final String secret = UUID.randomUUID().toString();
    }

    private static final int PAGE = 20;
    private final Store s;
    private final State st;
    private final Xmpp xmpp;

    private Messaging(Store s, Xmpp xmpp) {
        this.s = s;
        this.st = s.messaging;
        this.xmpp = xmpp;
    }

    static void register(LocalBackend b) {
        Messaging m = new Messaging(b.store, b.xmpp);
        String u = "hal/([^/]+)";
        b.route("POST", u + "/conversations/check", m::check);
        b.route("POST", u + "/conversations", m::create);
        b.route("GET", u + "/conversations", m::inbox);
        b.route("GET", u + "/conversations/unread", m::unread);
        b.route("GET", u + "/conversations/item/messages", m::messagesByItem);
        b.route("DELETE", u + "/conversations/([^/]+)", m::delete);
        b.route("GET", u + "/conversations/([^/]+)/messages", r -> m.messages(r, m.own(r), m.me(r)));
        b.route("POST", u + "/conversations/([^/]+)/messages", m::reply);
        b.route("POST", u + "/conversations/([^/]+)/messages/([^/]+)/read", m::markRead);
        b.route("GET", u + "/conversations/([^/]+)/blocked", m::isConversationBlocked);
        b.route("POST", u + "/xmpp", r -> J.o("xmppUser", J.o("id", m.me(r).id, "site", Xmpp.SITE, "token", m.s.issueToken(m.me(r)),
                "xmppJid", Xmpp.jid(m.me(r).id), "connectionDelayInSeconds", 0, "xmppPort", m.xmpp.port)));
        b.route("GET", u + "/attachments/credentials", m::credentials);
        b.route("POST", "upload(?:/.*)?", m::upload);
        b.route("GET", u + "/attachments/access", m::download);
        b.route("GET", u + "/configurations", m::configuration);
        b.route("POST", u + "/block/([^/]+)", r -> { m.block(m.me(r), m.user(r.g(1)), true); r.created = true; return null; });
        b.route("DELETE", u + "/block/([^/]+)", r -> { m.block(m.me(r), m.user(r.g(1)), false); return null; });
        b.route("GET", u + "/block/([^/]+)", r -> J.o("isBlockedUser", m.me(r).blocked.contains(m.user(r.g(1)).id)));
        b.route("GET", "users/([^/]+)/auto_replies_config", m::getAutoReply);
        b.route("POST", "users/([^/]+)/auto_replies_config", m::saveAutoReply);
        b.route("GET", u + "/templates", m::templates);
        b.route("POST", u + "/thirdpartyintegrations/auth", m::integrationAuth);
        b.route("GET", "integrations/([a-z_]+)", r -> new Raw(200, "text/html; charset=utf-8",
                J.bytes("<html><body><h1>" + r.g(0) + "</h1><p>Integração não disponível neste servidor.</p></body></html>")));
        b.route("POST", u + "/report_users", m::reportUser);
        b.route("GET", u + "/report_users/reasons", r -> { m.me(r); return J.o("reasons", m.reasons(), "locale", r.q("locale") == null ? "pt" : r.q("locale")); });
        b.route("POST", u + "/alerts", r -> { m.me(r); m.st.reports.add("alert " + r.field("reason")); return null; });
        b.route("GET", "users/([^/]+)/trust_signals", m::trustSignals);
        b.route("GET", "maps/api/geocode/json", m::geocode);
    }

    // ------------------------------------------------------------------------------- helpers

    /** The account of the path's userId, which the request's token must belong to. */
    private Account me(Req r) {
        Account a = r.me(r.g(0));
        st.seen.put(a.id, System.currentTimeMillis());
        return a;
    }

    private Account user(String id) {
        Account a = s.accounts.get(Store.cleanId(id));
        if (a == null) throw new Fail(404, "NOT_FOUND", "Unknown user " + id, "userId");
        return a;
    }

    /** The conversation of path group 1, which the caller must take part in. */
    private Conversation own(Req r) {
        Account a = me(r);
        Conversation conv = st.conversations.get(r.g(1));
        if (conv == null || !conv.users.contains(a.id) || conv.hiddenFor.contains(a.id))
            throw new Fail(404, "NOT_FOUND", "Unknown conversation " + r.g(1), "conversationId");
        return conv;
    }

    /** A time-based (version 1) UUID, which the SDK reads message dates from. */
    private String timeUuid(long millis) {
        long t = millis * 10_000L + 0x01B21DD213814000L + (st.clock++ % 10_000L);
        long msb = ((t & 0xFFFFFFFFL) << 32) | (((t >>> 32) & 0xFFFFL) << 16) | 0x1000L | ((t >>> 48) & 0x0FFFL);
        return new UUID(msb, 0x8000000000000000L | (UUID.randomUUID().getLeastSignificantBits() & 0x3FFFFFFFFFFFFFFFL)).toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC)
                .format(java.time.Instant.ofEpochMilli(millis));
    }

    private boolean online(String userId) {
        Long t = st.seen.get(userId);
        return t != null && System.currentTimeMillis() - t < 300_000L;
    }

    private int unreadFor(Conversation conv, String user) {
        return (int) conv.messages.stream().filter(m -> !m.from.equals(user) && !m.read).count();
    }

    private String preview(Message m) {
        if (m.text != null && !m.text.isEmpty()) return m.text;
        return m.attachments != null && m.attachments.isJsonArray() && m.attachments.getAsJsonArray().size() > 0 ? "📎" : "";
    }

    private Map<String, Object> conversationJson(Conversation conv, Account viewer, Req r) {
        Account partner = s.accounts.get(conv.partner(viewer.id));
        Store.Ad ad = s.ads.get(conv.itemId);
        List<Message> visible = visible(conv, viewer.id);
        Message last = visible.isEmpty() ? null : visible.get(visible.size() - 1);
        return J.o("conversationId", conv.id, "partnerId", partner.id, "partnerName", partner.name,
                "partnerProfilePictureUrl", partner.imageId == null ? null : img(partner.imageId, r),
                "userProfilePictureUrl", viewer.imageId == null ? null : img(viewer.imageId, r),
                "itemType", conv.itemType, "itemId", conv.itemId, "subject", conv.subject,
                "itemName", ad == null ? conv.subject : ad.subject, "itemPrice", ad == null || ad.price == null ? null : Classifieds.money(ad.price),
                "itemImage", ad == null || ad.images.isEmpty() ? null : img(ad.images.get(0), r),
                "itemCategoryIds", ad == null ? List.of() : Store.lineage(s.categories, ad.category), "itemCustomParameters", Map.of(),
                "itemIntegrationList", List.of(), "itemOwnerId", ad == null ? null : ad.accountId,
                "itemOwnerType", ad == null ? null : ad.companyAd ? "professional" : "private",
                "unreadMessages", unreadFor(conv, viewer.id), "lastMessageDate", last == null ? null : iso(last.date),
                "lastMessagePreview", last == null ? null : preview(last),
                "lastMessageAttachmentsCount", last == null || last.attachments == null ? 0 : last.attachments.getAsJsonArray().size(),
                "pageHash", conv.id, "isAvailable", ad != null && ad.status.equals("active"),
                "realtimeContext", J.o("presenceStatus", online(partner.id) ? "online" : "offline", "jid", Xmpp.jid(partner.id)),
                "integrationContextApiResults", List.of(), "conversationAlertApiResults", List.of());
    }

    private static String img(String id, Req r) { return r.imgBase() + id + ".jpg"; }

    private List<Message> visible(Conversation conv, String viewer) {
        return conv.messages.stream().filter(m -> !conv.hiddenFor.contains(viewer) || m.date > conv.hiddenAt).collect(Collectors.toList());
    }

    private Map<String, Object> messageJson(Message m, String viewer) {
        boolean out = m.from.equals(viewer);
        return J.o("id", m.id, "date", iso(m.date), "outgoing", out, "read", out || m.read, "partnerRead", out && m.read,
                "text", m.text, "type", m.type, "attachments", m.attachments, "typeAttributes", m.typeAttributes,
                "clientMessageId", m.clientMessageId);
    }

    /** Stores a message from one participant; blocking in either direction refuses it. Then the auto-reply. */
    private Message post(Conversation conv, Account from, JsonObject in) {
        Account to = s.accounts.get(conv.partner(from.id));
        if (to.blocked.contains(from.id) || from.blocked.contains(to.id))
            throw new Fail(403, "USER_BLOCKED", "Messages between these users are blocked", "partnerId");
        String text = J.str(in, "text");
        JsonElement attachments = in.get("attachments");
        if (attachments != null && attachments.isJsonArray())
            for (JsonElement e : attachments.getAsJsonArray())
                if (!st.objects.containsKey(J.str(e.getAsJsonObject(), "path")))
                    throw new Fail(400, "VALIDATION_FAILED", "Unknown attachment " + J.str(e.getAsJsonObject(), "path"), "attachments");
        boolean empty = text == null || text.isBlank();
        if (empty && (attachments == null || !attachments.isJsonArray() || attachments.getAsJsonArray().size() == 0) && in.get("typeAttributes") == null)
            throw new Fail(400, "VALIDATION_FAILED", "The message is empty", "text");
        String clientId = J.str(in, "clientMessageId");
        for (Message m : conv.messages)
            if (clientId != null && clientId.equals(m.clientMessageId) && m.from.equals(from.id)) return m;
        Message m = add(conv, from.id, text, J.str(in, "type") == null ? "ApiTextMessage" : J.str(in, "type"));
        m.clientMessageId = clientId;
        m.attachments = attachments != null && attachments.isJsonArray() ? attachments : null;
        m.typeAttributes = in.get("typeAttributes") != null && in.get("typeAttributes").isJsonObject() ? in.get("typeAttributes") : null;
        conv.hiddenFor.remove(to.id);
        xmpp.send(to.id, "<message type=\"chat\" from=\"" + Xmpp.jid(from.id) + "\" id=\"" + m.id + "\"><body>" + xml(text == null ? "" : text)
                + "</body><thread>" + conv.id + "</thread><messageUri xmlns=\"urn:mc:messageURI:2\">" + m.id
                + "</messageUri><direction xmlns=\"urn:mc:direction:2\">in</direction></message>");
        Store.push(Map.of("notification_id", "m-" + m.id, "site_id", "nextgenapp", "request_id", m.id, "content", text == null ? "" : text,
                "provider", "messaging", "conversationId", conv.id, "messageId", m.id, "toUserId", to.id, "fromUserName", from.name == null ? "" : from.name,
                "ad_subject", conv.subject == null ? "" : conv.subject));
        autoReply(conv, to, from);
        return m;
    }

    private Message add(Conversation conv, String from, String text, String type) {
        Message m = new Message();
        m.date = Math.max(System.currentTimeMillis(), conv.last() + 1);
        m.id = timeUuid(m.date);
        m.from = from;
        m.text = text;
        m.type = type;
        conv.messages.add(m);
        return m;
    }

    private void autoReply(Conversation conv, Account owner, Account sender) {
        JsonObject cfg = owner.autoReply;
        if (cfg == null || !cfg.has("enabled") || !cfg.get("enabled").getAsBoolean()) return;
        long dayAgo = System.currentTimeMillis() - 86_400_000L;
        if (conv.messages.stream().anyMatch(m -> m.autoReply && m.from.equals(owner.id) && m.date > dayAgo)) return;
        if ("timeframe".equals(J.str(cfg, "scheduleType")) && !inTimeframe(J.obj(cfg, "timeframes"))) return;
        Message m = add(conv, owner.id, J.str(cfg, "message"), "ApiTextMessage");
        m.autoReply = true;
        JsonObject attrs = new JsonObject();
        attrs.addProperty("autoReply", "true");
        m.typeAttributes = attrs;
    }

    private static boolean inTimeframe(JsonObject timeframes) {
        if (timeframes == null) return false;
        String zone = J.str(timeframes, "timezone");
        LocalDateTime now = LocalDateTime.now(zone == null ? ZoneId.of("Europe/Lisbon") : ZoneId.of(zone));
        JsonObject days = J.obj(timeframes, "daysOfTheWeek");
        String day = now.getDayOfWeek().name().toLowerCase(Locale.ROOT);
        if (days == null || !days.has(day) || !days.get(day).isJsonArray()) return false;
        String hhmm = String.format("%02d:%02d", now.getHour(), now.getMinute());
        for (JsonElement e : days.getAsJsonArray(day)) {
            String start = J.str(e.getAsJsonObject(), "start"), end = J.str(e.getAsJsonObject(), "end");
            if (start != null && end != null && hhmm.compareTo(start) >= 0 && hhmm.compareTo(end) < 0) return true;
        }
        return false;
    }

    // --------------------------------------------------------------------------- conversations

    private Object check(Req r) {
        Account a = me(r);
        List<String> deleted = new ArrayList<>();
        JsonElement ids = r.jsonAny();
        if (ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) {
            Conversation conv = st.conversations.get(e.getAsString());
            if (conv == null || !conv.users.contains(a.id) || conv.hiddenFor.contains(a.id)) deleted.add(e.getAsString());
        }
        return J.o("deletedConversations", deleted);
    }

    private Conversation find(String user, String partner, String itemType, String itemId) {
        for (Conversation conv : st.conversations.values())
            if (conv.users.contains(user) && conv.users.contains(partner) && conv.itemId.equals(itemId) && conv.itemType.equals(itemType)) return conv;
        return null;
    }

    private Object create(Req r) {
        Account a = me(r);
        JsonObject in = r.json();
        String itemId = Store.cleanId(String.valueOf(J.str(in, "itemId")));
        String itemType = J.str(in, "itemType") == null ? "ad" : J.str(in, "itemType");
        Store.Ad ad = s.ad(itemId);
        Account partner = user(J.str(in, "partnerId") == null ? ad.accountId : J.str(in, "partnerId"));
        if (partner.id.equals(a.id)) throw new Fail(400, "VALIDATION_FAILED", "You cannot message yourself", "partnerId");
        if (!partner.id.equals(ad.accountId) && !a.id.equals(ad.accountId))
            throw new Fail(400, "VALIDATION_FAILED", "A conversation about an ad needs its seller", "partnerId");
        Conversation conv = find(a.id, partner.id, itemType, ad.id);
        if (conv == null) {
            conv = new Conversation();
            conv.id = timeUuid(System.currentTimeMillis());
            conv.itemId = ad.id;
            conv.itemType = itemType;
            conv.subject = J.str(in, "subject") == null ? ad.subject : J.str(in, "subject");
            conv.users.add(a.id);
            conv.users.add(partner.id);
            st.conversations.put(conv.id, conv);
            r.created = true;
        }
        conv.hiddenFor.remove(a.id);
        JsonObject message = J.obj(in, "message");
        if (message == null) throw new Fail(400, "VALIDATION_FAILED", "A first message is required", "message");
        post(conv, a, message);
        Map<String, Object> out = conversationJson(conv, a, r);
        List<Object> messages = visible(conv, a.id).stream().map(m -> messageJson(m, a.id)).collect(Collectors.toList());
        out.put("conversationMessagesApiResultList", J.o("messages", messages));
        return out;
    }

    private Object inbox(Req r) {
        Account a = me(r);
        List<Conversation> mine = st.conversations.values().stream()
                .filter(conv -> conv.users.contains(a.id) && !conv.hiddenFor.contains(a.id) && !visible(conv, a.id).isEmpty())
                .sorted(Comparator.comparingLong(Conversation::last).reversed()).collect(Collectors.toList());
        String after = r.q("pageHash");
        if (after != null && st.conversations.containsKey(after)) {
            long before = st.conversations.get(after).last();
            mine.removeIf(conv -> conv.last() >= before);
        }
        int limit = r.qInt("limit", PAGE);
        List<Object> page = mine.stream().limit(limit).map(conv -> conversationJson(conv, a, r)).collect(Collectors.toList());
        return J.o("conversations", page, "total", mine.size(),
                "nextPageHash", mine.size() > limit ? ((Map<?, ?>) page.get(page.size() - 1)).get("conversationId") : null);
    }

    private Object unread(Req r) {
        Account a = me(r);
        Map<String, Object> perConversation = new LinkedHashMap<>();
        int total = 0;
        for (Conversation conv : st.conversations.values()) {
            if (!conv.users.contains(a.id) || conv.hiddenFor.contains(a.id)) continue;
            int n = unreadFor(conv, a.id);
            if (n > 0) perConversation.put(conv.id, n);
            total += n;
        }
        return J.o("unreadMessages", total, "unreadConversations", perConversation.size(), "counter", total, "conversations", perConversation);
    }

    /** Hides the conversation from the caller; 204 No Content, which the SDK's InboxApiClient takes as deleted. */
    private Object delete(Req r) {
        Conversation conv = own(r);
        conv.hiddenFor.add(me(r).id);
        conv.hiddenAt = conv.last();
        xmpp.send(me(r).id, "<iq type=\"result\" from=\"" + Xmpp.DOMAIN + "\" id=\"" + UUID.randomUUID() + "\"><data xmlns=\"urn:mc:delete\"><conversationId>"
                + conv.id + "</conversationId></data></iq>");
        return new Raw(204, "application/json; charset=utf-8", new byte[0]);
    }

    /** Messages pages: the newest page first, older ones from pageHash (next=false), newer ones after it (next=true). */
    private Object messages(Req r, Conversation conv, Account a) {
        List<Message> all = visible(conv, a.id);
        String hash = r.q("pageHash");
        int idx = -1;
        for (int i = 0; hash != null && i < all.size(); i++) if (all.get(i).id.equals(hash)) idx = i;
        List<Message> page;
        boolean more;
        if (hash != null && idx < 0) throw new Fail(404, "NOT_FOUND", "Unknown message " + hash, "pageHash");
        if (hash != null && "true".equals(r.q("next"))) {
            page = all.subList(idx + 1, all.size());
            more = false;
        } else {
            int end = hash == null ? all.size() : idx;
            int start = Math.max(0, end - PAGE);
            page = all.subList(start, end);
            more = start > 0;
        }
        return J.o("conversationApiResult", conversationJson(conv, a, r),
                "messages", J.o("messages", page.stream().map(m -> messageJson(m, a.id)).collect(Collectors.toList())),
                "previousParams", more ? "pageHash=" + page.get(0).id + "&next=false&reverse=false" : null);
    }

    private Object messagesByItem(Req r) {
        Account a = me(r);
        String itemId = r.q("itemId") == null ? "" : Store.cleanId(r.q("itemId"));
        Conversation conv = find(a.id, r.q("partnerId") == null ? "" : Store.cleanId(r.q("partnerId")),
                r.q("itemType") == null ? "ad" : r.q("itemType"), itemId);
        if (conv == null || conv.hiddenFor.contains(a.id)) throw new Fail(404, "NOT_FOUND", "No conversation about this item yet", "itemId");
        return messages(r, conv, a);
    }

    private Object reply(Req r) {
        Conversation conv = own(r);
        Account a = me(r);
        r.created = true;
        return messageJson(post(conv, a, r.json()), a.id);
    }

    private Object markRead(Req r) {
        Conversation conv = own(r);
        Account a = me(r);
        int idx = -1;
        for (int i = 0; i < conv.messages.size(); i++) if (conv.messages.get(i).id.equals(r.g(2))) idx = i;
        if (idx < 0) throw new Fail(404, "NOT_FOUND", "Unknown message " + r.g(2), "messageId");
        for (int i = 0; i <= idx; i++) {
            Message m = conv.messages.get(i);
            if (m.from.equals(a.id) || m.read) continue;
            m.read = true;
            xmpp.send(m.from, "<message type=\"chat\" from=\"" + Xmpp.jid(a.id) + "\" id=\"" + conv.id + "\"><received xmlns=\"urn:xmpp:receipts\" id=\""
                    + m.id + "\"/><thread>" + m.id + "</thread></message>");
        }
        return null;
    }

    /**
     * Blocks or unblocks the other account; both hear it live as a urn:xmpp:blocking IQ naming the
     * other side (an unblock only once neither blocks the other). The IQs are of type result:
     * Smack hands set/get IQs that no handler claims to no stanza listener.
     */
    private void block(Account a, Account other, boolean on) {
        if (on) a.blocked.add(other.id);
        else a.blocked.remove(other.id);
        if (!on && other.blocked.contains(a.id)) return;
        String element = on ? "block" : "unblock";
        for (Account[] pair : new Account[][] {{a, other}, {other, a}})
            xmpp.send(pair[0].id, "<iq type=\"result\" from=\"" + Xmpp.DOMAIN + "\" id=\"" + UUID.randomUUID() + "\"><" + element
                    + " xmlns=\"urn:xmpp:blocking\"><item jid=\"" + Xmpp.jid(pair[1].id) + "\"/></" + element + "></iq>");
    }

    private Object isConversationBlocked(Req r) {
        Conversation conv = own(r);
        Account a = me(r), partner = s.accounts.get(conv.partner(a.id));
        if (a.blocked.contains(partner.id) || partner.blocked.contains(a.id)) return J.o("isBlockedUser", true);
        throw new Fail(404, "NOT_FOUND", "Not blocked", "conversationId");
    }

    // ----------------------------------------------------------------------------- attachments

    private String sign(String key) { return LocalBackend.md5(J.bytes(st.secret + key)); }

    private Object credentials(Req r) {
        Account a = me(r);
        String type = r.q("contentType") == null ? "application/octet-stream" : r.q("contentType");
        String uuid = UUID.randomUUID().toString(), path = "attachments/" + a.id;
        String key = path + "/" + uuid;
        return J.o("credentials", J.o("post", J.o("key", key, "Content-Type", type, "signature", sign(key)),
                "upload_url", r.base() + "/upload/", "path", path, "content_type", type, "uuid", uuid));
    }

    /** The pre-signed upload: the form's key and signature say where the file goes. */
    private Object upload(Req r) {
        Map<String, Object[]> parts = r.parts();
        String key = parts.containsKey("key") ? new String((byte[]) parts.get("key")[2], java.nio.charset.StandardCharsets.UTF_8) : null;
        String signature = parts.containsKey("signature") ? new String((byte[]) parts.get("signature")[2], java.nio.charset.StandardCharsets.UTF_8) : null;
        if (key == null || signature == null || !sign(key).equals(signature)) throw new Fail(403, "FORBIDDEN", "Invalid upload signature", "signature");
        Object[] file = parts.get("file");
        if (file == null || ((byte[]) file[2]).length == 0) throw new Fail(400, "VALIDATION_FAILED", "No file", "file");
        st.objects.put(key, (byte[]) file[2]);
        st.objectTypes.put(key, file[0] == null ? "application/octet-stream" : (String) file[0]);
        r.created = true;
        return J.o("key", key);
    }

    private Object download(Req r) {
        Account a = me(r);
        String path = r.q("objectPath");
        byte[] bytes = path == null ? null : st.objects.get(path);
        if (bytes == null) throw new Fail(404, "NOT_FOUND", "No attachment " + path, "objectPath");
        boolean allowed = path.startsWith("attachments/" + a.id + "/");
        for (Conversation conv : st.conversations.values())
            if (conv.users.contains(a.id))
                for (Message m : conv.messages)
                    if (m.attachments != null && m.attachments.toString().contains("\"" + path + "\"")) allowed = true;
        if (!allowed) throw new Fail(403, "FORBIDDEN", "Not a participant of this attachment's conversation", "objectPath");
        return new Raw(200, st.objectTypes.get(path), bytes);
    }

    private Object configuration(Req r) {
        me(r);
        List<Object> images = List.of(J.o("mimeType", "image/jpeg", "extensions", List.of("jpg", "jpeg")), J.o("mimeType", "image/png", "extensions", List.of("png")));
        List<Object> documents = List.of(J.o("mimeType", "application/pdf", "extensions", List.of("pdf")));
        return J.o("imageService", J.o("images", images, "documents", documents), "images", images, "documents", documents,
                "supportImages", true, "supportDocuments", true, "maxAttachmentSize", 10_485_760,
                "integrations", List.of(J.o("name", "delivery", "displayName", "Entrega", "initialCtaText", "Pedir entrega", "isHtml", true)),
                "realtime", J.o("enabled", false), "updated", iso(System.currentTimeMillis()));
    }

    // ------------------------------------------------------------------------ settings, others

    private Object getAutoReply(Req r) {
        Account a = r.me(r.g(0));
        if (a.autoReply != null) return a.autoReply;
        return J.o("enabled", false, "message", "", "scheduleType", "immediate");
    }

    private Object saveAutoReply(Req r) {
        Account a = r.me(r.g(0));
        JsonObject in = r.json();
        if (!in.has("enabled")) throw new Fail(400, "VALIDATION_FAILED", "enabled is required", "enabled");
        boolean enabled = in.get("enabled").getAsBoolean();
        String type = J.str(in, "scheduleType") == null ? "immediate" : J.str(in, "scheduleType");
        if (!type.equals("immediate") && !type.equals("timeframe")) throw new Fail(400, "VALIDATION_FAILED", "Unknown schedule " + type, "scheduleType");
        if (enabled && (J.str(in, "message") == null || J.str(in, "message").isBlank()))
            throw new Fail(400, "VALIDATION_FAILED", "The auto-reply message is required", "message");
        if (enabled && type.equals("timeframe")) {
            JsonObject days = J.obj(J.obj(in, "timeframes"), "daysOfTheWeek");
            if (days == null || days.entrySet().stream().noneMatch(e -> e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0))
                throw new Fail(400, "VALIDATION_FAILED", "Choose at least one day", "timeframes");
            for (Map.Entry<String, JsonElement> e : days.entrySet())
                try { DayOfWeek.valueOf(e.getKey().toUpperCase(Locale.ROOT)); }
                catch (IllegalArgumentException x) { throw new Fail(400, "VALIDATION_FAILED", "Unknown day " + e.getKey(), "timeframes"); }
        }
        a.autoReply = in.deepCopy();
        return null;
    }

    private Object templates(Req r) {
        me(r);
        List<Object> out = new ArrayList<>();
        int i = 1;
        for (JsonElement e : s.seed.getAsJsonObject("messaging").getAsJsonArray("templates"))
            out.add(J.o("id", "t" + i++, "text", e.getAsString(), "type", "text", "trackingData", J.o("itemId", r.q("itemId"))));
        return J.o("templates", out);
    }

    private Object integrationAuth(Req r) {
        Account a = me(r);
        String name = r.field("integrationName");
        if (name == null || !name.matches("[a-z_]+")) throw new Fail(400, "VALIDATION_FAILED", "Unknown integration " + name, "integrationName");
        Store.Ad ad = s.ads.get(Store.cleanId(String.valueOf(r.field("itemId"))));
        if (ad != null && ad.accountId.equals(a.id)) throw new Fail(403, "FORBIDDEN", "The buyer starts " + name + ", not the seller", "userId");
        // The partner's service tells the conversation that the flow started, with a link to follow it.
        Conversation conv = find(a.id, String.valueOf(r.field("partnerId")), r.field("itemType") == null ? "ad" : r.field("itemType"), String.valueOf(r.field("itemId")));
        if (conv != null) {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("subType", name);
            attrs.addProperty("label", "Ver estado");
            attrs.addProperty("link", "https://" + name + ".partner.example/orders/" + conv.id); // the partner's own page (the app takes only URLs with a domain)
            attrs.addProperty("presentationStyleMobile", "modal");
            add(conv, a.id, "Pedido iniciado: " + name, "ApiSystemMessage").typeAttributes = attrs;
        }
        return J.o("flow_url", r.base() + "/integrations/" + name + "?token=" + s.issueToken(a) + "&itemId=" + r.field("itemId"));
    }

    private List<Object> reasons() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonObject("messaging").getAsJsonArray("report_reasons"))
            out.add(J.o("id", e.getAsJsonArray().get(0).getAsString(), "text", e.getAsJsonArray().get(1).getAsString(),
                    "label", e.getAsJsonArray().get(1).getAsString()));
        return out;
    }

    private Object reportUser(Req r) {
        Account a = me(r);
        JsonObject in = r.json();
        Account reported = user(String.valueOf(J.str(in, "reported_user_id")));
        JsonObject reason = J.obj(in, "reason");
        String id = J.str(reason, "id");
        if (id == null || reasons().stream().noneMatch(x -> id.equals(((Map<?, ?>) x).get("id"))))
            throw new Fail(400, "VALIDATION_FAILED", "Choose a reason", "reason");
        st.reports.add(a.id + " reported " + reported.id + " (" + id + "): " + J.str(reason, "additional_text"));
        r.created = true;
        return null;
    }

    private Object trustSignals(Req r) {
        Account a = user(r.g(0));
        long answered = 0, total = 0, delay = 0;
        for (Conversation conv : st.conversations.values()) {
            if (!conv.users.contains(a.id)) continue;
            for (int i = 1; i < conv.messages.size(); i++) {
                Message prev = conv.messages.get(i - 1), m = conv.messages.get(i);
                if (!prev.from.equals(a.id) && m.from.equals(a.id) && !m.autoReply) { answered++; delay += m.date - prev.date; }
            }
            total++;
        }
        long minutes = answered == 0 ? 0 : delay / answered / 60_000L;
        Store.Node region = s.regions.get(a.region);
        return J.o("rating", J.o("average", 0.0, "amount", 0),
                "replyTime", J.o("localized", answered == 0 ? "" : minutes < 60 ? "Responde em menos de 1 hora" : "Responde em " + (minutes / 60) + " horas",
                        "minutes", minutes),
                "user", J.o("isVerified", a.phoneVerified, "memberSince", a.since, "location", region == null ? null : region.label),
                "conversations", total);
    }

    /** Reverse geocoding in Google's answer shape, from the nearest seeded parish. */
    private Object geocode(Req r) {
        // Google's Geocoding API answers REQUEST_DENIED when the key parameter is missing or
        // invalid. This stub never reads a key, so a request without one still gets an answer
        // here.
        String[] ll = r.q("latlng") == null ? new String[0] : r.q("latlng").split(",");
        if (ll.length != 2) return J.o("results", List.of(), "status", "INVALID_REQUEST");
        Store.Node parish;
        try {
            double lat = Double.parseDouble(ll[0].trim()), lon = Double.parseDouble(ll[1].trim());
            // Google reverse-geocodes points anywhere in the world. This stub only finds the
            // nearest seeded parish, so a point on land far from every seeded region gets
            // ZERO_RESULTS here.
            parish = s.regions.values().stream().filter(n -> n.key.equals("subarea"))
                    .min(Comparator.comparingDouble(n -> Math.hypot(n.lat - lat, n.lon - lon))).orElseThrow();
            // A point farther than 0.5 degrees (some 50 km) from every seeded parish, such as the
            // sea at 0,0, has no address there: Google's answer for that is ZERO_RESULTS.
            if (Math.hypot(parish.lat - lat, parish.lon - lon) > 0.5) return J.o("results", List.of(), "status", "ZERO_RESULTS");
        } catch (NumberFormatException e) {
            return J.o("results", List.of(), "status", "INVALID_REQUEST");
        }
        Store.Node county = s.regions.get(parish.parent), district = s.regions.get(county.parent);
        // The postal code is always the parish's zip with a fixed -001 suffix, and the country is
        // always Portugal. Google returns the actual postal code and country of the point.
        // Google's address components also carry a short_name beside long_name, which these lack.
        List<Object> parts = List.of(J.o("long_name", parish.zip + "-001", "types", List.of("postal_code")),
                J.o("long_name", parish.label, "types", List.of("sublocality", "political")),
                J.o("long_name", county.label, "types", List.of("locality", "political")),
                J.o("long_name", district.label, "types", List.of("administrative_area_level_1", "political")),
                J.o("long_name", "Portugal", "types", List.of("country", "political")));
        String address = parish.label + ", " + parish.zip + "-001 " + county.label + ", Portugal";
        // This gives at most one result. Google's reverse geocoding usually returns several, from
        // street address up to country. Each of Google's results also carries place_id and types,
        // and its geometry has location_type and viewport. This stub leaves all of these out and
        // sends only the location.
        return J.o("results", List.of(J.o("formatted_address", address, "address_components", parts,
                "geometry", J.o("location", J.o("lat", parish.lat, "lng", parish.lon)))), "status", "OK");
    }
}
