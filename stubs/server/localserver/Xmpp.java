/*
 * Stand-in (see LocalBackend): the messaging centre's XMPP endpoint, not the real service. It
 * listens on a free localhost port with TLS from the first byte (stubs/server/localhost.p12), the
 * port and domain ("localhost") the back-end's XMPP credentials name. It speaks what the messaging
 * SDK's Smack connection sends and reads (rtm/source/XmppConnection and the mappers beside it):
 * SASL SCRAM-SHA-1 with the login "{userId}_{site}" and a token the back-end issued to that
 * account as password, resource binding, session, ping, disco and roster answers, presence between
 * the accounts of a conversation, and chat states (XEP-0085 composing/active) sent to the other
 * party's bare JID, which reach all its sessions. The back-end's own events go out through send().
 */
package localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Runs a TLS listener whose accept thread starts one daemon thread per connection. Each thread
 * drives a Session through next(), which cuts the byte stream into stream headers and whole
 * top-level elements, and handle(), which dispatches them. A Session has to pass stream open, SASL
 * auth and response, a second stream open (which now offers bind), and bind, before its presence
 * and chat states go anywhere. Bind registers the session in the sessions map keyed by user id;
 * send(), presence() and message() read that map, and close() prunes it. Conversation partners
 * come from the shared Store, read under its lock.
 */
final class Xmpp {

    static final String DOMAIN = "localhost";
    static final String SITE = "marketplace";
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final int ITERATIONS = 4096;

    private final Store store;
    private final ServerSocket server;
    private final Map<String, List<Session>> sessions = new ConcurrentHashMap<>();
    final int port;

    Xmpp(Store store) throws IOException {
        this.store = store;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Xmpp.class.getResourceAsStream("/localhost.p12")) {
                if (in == null) throw new IOException("localhost.p12 is not on the class path");
                keys.load(in, "localhost".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "localhost".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("no TLS for the XMPP endpoint", e);
        }
        port = server.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> new Session(s).run(), "local-xmpp-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "local-xmpp");
        accept.setDaemon(true);
        accept.start();
    }

    /** The bare JID of a messaging user: "{userId}_{site}@localhost", as the SDK logs in. */
    static String jid(String userId) {
        return userId + "_" + SITE + "@" + DOMAIN;
    }

    /** The messaging user id of a JID (bare or full): its local part before "_{site}", or null. */
    private static String user(String jid) {
        if (jid == null) return null;
        String bare = jid.split("/")[0];
        int at = bare.indexOf('@'), cut = bare.lastIndexOf('_', at);
        return at < 0 || cut < 0 || !bare.substring(at + 1).equals(DOMAIN) ? null : bare.substring(0, cut);
    }

    /**
     * Writes the stanza to every open session of the messaging user [userId] (the back-end's account
     * id, the local part of the JID before "_{site}"), with the session's full JID as "to" when the
     * stanza has none.
     */
    void send(String userId, String stanzaXml) {
        for (Session s : sessions.getOrDefault(userId, List.of())) {
            Element e = parse(stanzaXml);
            if (!e.hasAttribute("to")) e.setAttribute("to", s.jid);
            s.write(xml(e));
        }
    }

    /** The accounts that share a conversation with [userId]. */
    private Set<String> partners(String userId) {
        Set<String> partners = new TreeSet<>();
        synchronized (store) {
            for (Messaging.Conversation c : store.messaging.conversations.values())
                if (c.users.contains(userId)) partners.add(c.partner(userId));
        }
        return partners;
    }

    /** One client's stream: TLS socket, SASL, then its stanzas. */
    private final class Session {
        private final Socket socket;
        private final BufferedReader in;
        private OutputStream out;
        String user, jid;
        private boolean available;
        private String[] scram; // login, client-first-bare, server-first, nonce
        private byte[] salt;

        Session(Socket socket) {
            this.socket = socket;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out = socket.getOutputStream();
            } catch (IOException ignored) { }
            in = reader;
        }

        void run() {
            try {
                String unit;
                while (in != null && (unit = next()) != null) {
                    if (unit.startsWith("<stream:stream")) open();
                    else if (unit.startsWith("</stream:stream")) {
                        write("</stream:stream>");
                        break;
                    }
                    else handle(parse(unit));
                }
            } catch (Exception ignored) {
                // the client went away
            } finally {
                close();
            }
        }

        private void open() {
            String features = user == null
                    ? "<mechanisms xmlns='" + SASL + "'><mechanism>SCRAM-SHA-1</mechanism></mechanisms>"
                    : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'><optional/></session>";
            write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " id='" + UUID.randomUUID() + "' from='" + DOMAIN + "' version='1.0' xml:lang='en'><stream:features>" + features + "</stream:features>");
        }

        private void handle(Element e) throws Exception {
            switch (e.getTagName()) {
                case "auth" -> {
                    String first = new String(Base64.getDecoder().decode(e.getTextContent().trim()), StandardCharsets.UTF_8);
                    // The GS2 header (the first two comma fields) is skipped, so any authorization
                    // identity the client sends is ignored, and only the n= login picks the
                    // account.
                    int cut = first.indexOf(',', first.indexOf(',') + 1) + 1;
                    Map<String, String> a = attrs(first.substring(cut));
                    String nonce = a.get("r") + UUID.randomUUID().toString().replace("-", "");
                    salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    String serverFirst = "r=" + nonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
                    scram = new String[] {a.get("n"), first.substring(cut), serverFirst, nonce};
                    write("<challenge xmlns='" + SASL + "'>" + b64(serverFirst) + "</challenge>");
                }
                case "response" -> finish(new String(Base64.getDecoder().decode(e.getTextContent().trim()), StandardCharsets.UTF_8));
                case "iq" -> iq(e);
                case "presence" -> presence(e);
                case "message" -> message(e);
                default -> { }
            }
        }

        /** SCRAM's client-final message: the proof must come from a token the back-end issued to the login's account. */
        private void finish(String clientFinal) throws Exception {
            Map<String, String> a = attrs(clientFinal);
            String login = scram == null ? null : scram[0];
            String userId = login == null || login.lastIndexOf('_') < 0 ? null : login.substring(0, login.lastIndexOf('_'));
            String authMessage = scram == null ? "" : scram[1] + "," + scram[2] + "," + clientFinal.substring(0, clientFinal.indexOf(",p="));
            List<String> tokens = new ArrayList<>();
            synchronized (store) {
                if (userId != null && store.accounts.containsKey(userId) && login.equals(userId + "_" + SITE))
                    store.tokens.forEach((token, id) -> { if (id.equals(userId)) tokens.add(token); });
            }
            for (String token : tokens) {
                if (scram == null || !scram[3].equals(a.get("r"))) break;
                byte[] salted = hi(token, salt);
                byte[] clientKey = hmac(salted, "Client Key");
                byte[] signature = hmac(MessageDigest.getInstance("SHA-1").digest(clientKey), authMessage);
                byte[] proof = new byte[clientKey.length];
                for (int i = 0; i < proof.length; i++) proof[i] = (byte) (clientKey[i] ^ signature[i]);
                if (Base64.getEncoder().encodeToString(proof).equals(a.get("p"))) {
                    user = userId;
                    write("<success xmlns='" + SASL + "'>" + b64("v=" + Base64.getEncoder().encodeToString(hmac(hmac(salted, "Server Key"), authMessage))) + "</success>");
                    return;
                }
            }
            write("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
        }

        private void iq(Element e) {
            String type = e.getAttribute("type"), id = e.getAttribute("id");
            if (!type.equals("get") && !type.equals("set")) return; // answers to the back-end's own IQs
            Element query = first(e);
            String ns = query == null ? "" : query.getAttribute("xmlns");
            String answer = switch (ns) {
                case "urn:ietf:params:xml:ns:xmpp-bind" -> bind(query);
                case "urn:ietf:params:xml:ns:xmpp-session", "urn:xmpp:ping" -> "";
                // Always an empty roster, whatever conversations the account has, whereas a
                // standard XMPP server returns the user's stored roster items here.
                case "jabber:iq:roster" -> "<query xmlns='jabber:iq:roster'/>";
                case "http://jabber.org/protocol/disco#info" -> "<query xmlns='" + ns + "'><identity category='server' type='im'/>"
                        + "<feature var='" + ns + "'/><feature var='urn:xmpp:ping'/><feature var='urn:xmpp:blocking'/></query>";
                default -> null;
            };
            if (user == null && answer != null) answer = null;
            String to = jid == null ? "" : " to='" + jid + "'";
            write(answer != null
                    ? "<iq type='result' id='" + esc(id) + "' from='" + DOMAIN + "'" + to + ">" + answer + "</iq>"
                    : "<iq type='error' id='" + esc(id) + "' from='" + DOMAIN + "'" + to + ">" + xml(query == null ? e : query)
                    + "<error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        }

        private String bind(Element query) {
            if (jid != null) return null;
            Element resource = first(query);
            jid = jid(user) + "/" + (resource == null || resource.getTextContent().isBlank() ? UUID.randomUUID() : resource.getTextContent().trim());
            sessions.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(this);
            return "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + esc(jid) + "</jid></bind>";
        }

        /** Presence to no one is broadcast to the sessions of the accounts that share a conversation; the first also brings theirs. */
        private void presence(Element e) {
            // Directed presence (one with a "to") is dropped, whereas RFC 6121 has a server route
            // it to the addressee; only broadcast presence reaches partners here.
            if (jid == null || e.hasAttribute("to")) return;
            boolean was = available;
            available = !e.getAttribute("type").equals("unavailable");
            e.setAttribute("from", jid);
            for (String partner : partners(user))
                for (Session s : sessions.getOrDefault(partner, List.of())) {
                    e.setAttribute("to", s.jid);
                    s.write(xml(e));
                    if (available && !was && s.available) write("<presence from='" + s.jid + "' to='" + jid + "'/>");
                }
        }

        /** A chat state to the other party of a conversation reaches all its sessions. */
        private void message(Element e) {
            String to = user(e.getAttribute("to"));
            boolean chatState = false;
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                chatState |= n instanceof Element c && c.getAttribute("xmlns").equals("http://jabber.org/protocol/chatstates");
            // Messages without a chat-state child, or addressed to anyone outside the sender's
            // conversations, are dropped with no error reply, whereas an XMPP server under RFC
            // 6120 either delivers a message or bounces it with an error.
            if (jid == null || !chatState || to == null || !partners(user).contains(to)) return;
            e.setAttribute("from", jid);
            for (Session s : sessions.getOrDefault(to, List.of())) {
                e.setAttribute("to", s.jid);
                s.write(xml(e));
            }
        }

        synchronized void write(String text) {
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                try { socket.close(); } catch (IOException ignored) { }
            }
        }

        private void close() {
            if (user != null && sessions.containsKey(user)) sessions.get(user).remove(this);
            if (available) {
                Element gone = parse("<presence type='unavailable'/>");
                available = false;
                try { presence(gone); } catch (RuntimeException ignored) { }
            }
            try { socket.close(); } catch (IOException ignored) { }
        }

        /** The next top-level unit of the stream: a stream header or end tag, or a whole element. */
        private String next() throws IOException {
            StringBuilder unit = new StringBuilder();
            int depth = 0, c;
            while ((c = in.read()) >= 0) {
                if (c != '<') {
                    if (depth > 0) unit.append((char) c);
                    continue;
                }
                StringBuilder tag = new StringBuilder("<");
                char quote = 0;
                while ((c = in.read()) >= 0) {
                    tag.append((char) c);
                    if (quote != 0) { if (c == quote) quote = 0; }
                    else if (c == '\'' || c == '"') quote = (char) c;
                    else if (c == '>') break;
                }
                String t = tag.toString();
                if (t.startsWith("<?")) continue;
                if (depth == 0 && t.startsWith("<stream:stream") || t.startsWith("</stream:stream")) return t;
                unit.append(t);
                if (t.startsWith("</")) depth--;
                else if (!t.endsWith("/>")) depth++;
                if (depth == 0) return unit.toString();
            }
            return null;
        }
    }

    private static Element parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not XML: " + xml, e);
        }
    }

    private static String xml(Element e) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(e), new StreamResult(w));
            return w.toString();
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    private static Element first(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) return c;
        return null;
    }

    /** SCRAM attributes "k=v,k=v" (values may hold '=' but no ','). */
    private static Map<String, String> attrs(String message) {
        Map<String, String> a = new LinkedHashMap<>();
        for (String part : message.split(",")) if (part.length() > 1 && part.charAt(1) == '=') a.put(part.substring(0, 1), part.substring(2));
        return a;
    }

    private static byte[] hmac(byte[] key, String text) throws Exception {
        return hmac(key, text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }

    /** SCRAM's Hi(): PBKDF2 with HMAC-SHA-1 and one block. */
    private static byte[] hi(String password, byte[] salt) throws Exception {
        byte[] key = password.getBytes(StandardCharsets.UTF_8);
        byte[] u = hmac(key, concat(salt, new byte[] {0, 0, 0, 1}));
        byte[] result = u.clone();
        for (int i = 1; i < ITERATIONS; i++) {
            u = hmac(key, u);
            for (int j = 0; j < result.length; j++) result[j] ^= u[j];
        }
        return result;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
    }
}
