// Stand-in for the Appwrite server: the REST subset the stand-in SDK calls, file views and the questions API, on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppwriteServer {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    private static final Pattern TODAY = Pattern.compile("TODAY([+-]\\d+)?(T\\d\\d:\\d\\d)?");

    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(); // session secret -> user id
    private final Map<String, String> tokens = new HashMap<>();   // user id -> OTP
    private final Map<String, String> otps = new HashMap<>();     // phone -> last OTP
    private final Map<String, Object[]> files = new HashMap<>();  // bucket/id -> {file json, bytes}
    private final Random random = new Random();
    private JSONArray questionsApi = new JSONArray();
    private HttpServer http;
    private ExecutorService executor;

    /** Loads the seed, serves on a free port of 127.0.0.1 and sets "appwrite.endpoint" and "questions.api.url". */
    public static synchronized AppwriteServer start(String seedPath) throws IOException, JSONException {
        AppwriteServer server = new AppwriteServer();
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appwrite-standin");
            t.setDaemon(true);
            return t;
        });
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.load(new File(seedPath).getAbsoluteFile());
        server.http.start();
        System.setProperty("appwrite.endpoint", server.endpoint());
        System.setProperty("questions.api.url", server.questionsUrl());
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String endpoint() { return "http://127.0.0.1:" + port() + "/v1"; }

    public String questionsUrl() { return "http://127.0.0.1:" + port() + "/v3/btests/questions/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last OTP "sent" to this phone, given with or without "+91"; null if none. */
    public synchronized String lastOtp(String phone) {
        String otp = otps.get(phone);
        return otp != null ? otp : otps.get("+91" + phone);
    }

    /** The documents the server holds in a collection, in insertion order (live objects). */
    public synchronized List<JSONObject> documents(String databaseId, String collectionId) {
        return new ArrayList<>(collection(databaseId, collectionId));
    }

    public synchronized JSONObject document(String databaseId, String collectionId, String documentId) {
        return find(collection(databaseId, collectionId), documentId);
    }

    public synchronized JSONObject user(String userId) { return find(users, userId); }

    /** Signs a user in without OTP; returns the cookie ("a_session_<project>=<secret>") for prefs "appwrite", key "cookie". */
    public synchronized String sessionCookie(String userId, String projectId) {
        String secret = hex(32);
        sessions.put(secret, userId);
        return "a_session_" + projectId + "=" + secret;
    }

    // ---- seed

    private void load(File seed) throws IOException, JSONException {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        root = (JSONObject) dates(root);
        JSONArray u = root.optJSONArray("users");
        for (int i = 0; u != null && i < u.length(); i++) users.add(userDefaults(u.getJSONObject(i)));
        JSONObject dbs = root.optJSONObject("databases");
        for (Iterator<String> d = dbs.keys(); d.hasNext(); ) {
            String db = d.next();
            JSONObject cols = dbs.getJSONObject(db);
            for (Iterator<String> c = cols.keys(); c.hasNext(); ) {
                String col = c.next();
                JSONArray docs = cols.getJSONArray(col);
                for (int i = 0; i < docs.length(); i++) {
                    JSONObject doc = docs.getJSONObject(i);
                    String created = doc.optString("$createdAt", now());
                    collection(db, col).add(meta(doc, db, col, doc.getString("$id"), created));
                }
            }
        }
        File baseDir = seed.getParentFile().getParentFile();
        JSONObject buckets = root.optJSONObject("files");
        for (Iterator<String> b = buckets.keys(); b.hasNext(); ) {
            String bucket = b.next();
            JSONArray list = buckets.getJSONArray(bucket);
            for (int i = 0; i < list.length(); i++) {
                JSONObject f = list.getJSONObject(i);
                byte[] bytes = Files.readAllBytes(new File(baseDir, f.getString("path")).toPath());
                putFile(bucket, f.getString("$id"), f.getString("name"), f.getString("mimeType"), bytes);
            }
        }
        if (root.has("questionsApi")) questionsApi = root.getJSONArray("questionsApi");
    }

    /**
     * Rewrites seed strings: "{ENDPOINT}" to this server's endpoint; "TODAY", "TODAY-n", "TODAY+n" to
     * yyyy-MM-dd of that day; "TODAY-nTHH:mm" to that local time as an ISO timestamp (as $createdAt).
     */
    private Object dates(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                o.put(key, dates(o.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) a.put(i, dates(a.get(i)));
        } else if (value instanceof String) {
            Matcher m = TODAY.matcher((String) value);
            if (!m.matches()) return ((String) value).replace("{ENDPOINT}", endpoint());
            LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
            if (m.group(2) == null) return day.toString();
            return ISO.format(day.atTime(LocalTime.parse(m.group(2).substring(1))).atZone(ZoneId.systemDefault()));
        }
        return value;
    }

    private JSONObject userDefaults(JSONObject u) throws JSONException {
        if (!u.has("name")) u.put("name", "");
        if (!u.has("email")) u.put("email", "");
        if (!u.has("prefs")) u.put("prefs", new JSONObject());
        if (!u.has("labels")) u.put("labels", new JSONArray());
        if (!u.has("status")) u.put("status", true);
        if (!u.has("$createdAt")) u.put("$createdAt", now());
        u.put("$updatedAt", u.getString("$createdAt"));
        return u;
    }

    // ---- HTTP

    private static class Fail extends Exception {
        final int code;
        final String type;
        Fail(int code, String type, String message) { super(message); this.code = code; this.type = type; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().split("/");
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Object result;
            synchronized (this) {
                result = route(ex, method, p, body);
            }
            if (result instanceof Object[]) {
                send(ex, 200, (String) ((Object[]) result)[2], (byte[]) ((Object[]) result)[1]);
            } else if (result == null) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else {
                // Every success gets status 200 here, where Appwrite answers a create with 201.
                send(ex, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            error(ex, f.code, f.type, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, 500, "general_unknown", String.valueOf(e));
        }
    }

    private Object route(HttpExchange ex, String method, String[] p, byte[] body) throws Exception {
        String path = String.join("/", p);
        if (path.equals("/v3/btests/questions")) return questions(new JSONObject(utf8(body)));
        if (p.length < 3 || !p[1].equals("v1")) throw new Fail(404, "general_route_not_found", "Route not found.");
        switch (p[2]) {
            case "databases": return databases(ex, method, p, body);
            case "account": return account(ex, method, path, body);
            case "storage": return storage(ex, method, p, body);
            default: throw new Fail(404, "general_route_not_found", "Route not found.");
        }
    }

    // /v1/databases/{db}/collections/{col}/documents[/{id}]
    private Object databases(HttpExchange ex, String method, String[] p, byte[] body) throws Exception {
        // Any caller may read and write documents, signed in or not, and $permissions always stays
        // empty; Appwrite checks collection and document permissions on each request.
        List<JSONObject> col = collection(p[3], p[5]);
        if (p.length == 7 && method.equals("GET")) return list(col, queries(ex.getRequestURI().getRawQuery()));
        if (p.length == 7 && method.equals("POST")) {
            JSONObject in = new JSONObject(utf8(body));
            String id = in.optString("documentId", "unique()");
            if (id.equals("unique()")) id = hex(20);
            if (find(col, id) != null)
                throw new Fail(409, "document_already_exists", "Document with the requested ID already exists.");
            String now = now();
            // Data is stored as sent, with no attribute checks; Appwrite validates it against the
            // collection's attributes and rejects unknown or ill-typed fields.
            JSONObject doc = meta(in.optJSONObject("data") == null ? new JSONObject() : in.getJSONObject("data"), p[3], p[5], id, now);
            col.add(doc);
            return doc;
        }
        JSONObject doc = find(col, p[7]);
        if (doc == null) throw new Fail(404, "document_not_found", "Document with the requested ID could not be found.");
        if (method.equals("GET")) return doc;
        if (method.equals("PATCH")) {
            JSONObject data = new JSONObject(utf8(body)).optJSONObject("data");
            for (Iterator<String> k = data == null ? new ArrayList<String>().iterator() : data.keys(); k.hasNext(); ) {
                String key = k.next();
                if (!key.startsWith("$")) doc.put(key, data.get(key));
            }
            doc.put("$updatedAt", now());
            return doc;
        }
        throw new Fail(405, "general_not_implemented", "Method not served.");
    }

    private JSONObject list(List<JSONObject> col, List<JSONObject> queries) throws JSONException {
        List<JSONObject> out = new ArrayList<>(col);
        Comparator<JSONObject> order = null;
        int limit = 25;
        for (JSONObject q : queries) {
            String m = q.getString("method"), attr = q.optString("attribute");
            JSONArray values = q.optJSONArray("values");
            switch (m) {
                case "equal":
                    out.removeIf(d -> !matches(d.opt(attr), values));
                    break;
                case "orderAsc":
                case "orderDesc":
                    Comparator<JSONObject> c = (a, b) -> compare(a.opt(attr), b.opt(attr));
                    if (m.equals("orderDesc")) c = c.reversed();
                    order = order == null ? c : order.thenComparing(c);
                    break;
                case "limit": limit = values.getInt(0); break;
                // Offset and cursor queries are ignored here, though Appwrite applies them, and so
                // is any other unknown method, which Appwrite answers with an error.
                default: break;
            }
        }
        if (order != null) out.sort(order);
        JSONArray docs = new JSONArray();
        for (int i = 0; i < out.size() && i < limit; i++) docs.put(out.get(i));
        return new JSONObject().put("total", out.size()).put("documents", docs);
    }

    private static boolean matches(Object value, JSONArray values) {
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) if (matches(a.opt(i), values)) return true;
            return false;
        }
        for (int i = 0; i < values.length(); i++) {
            Object v = values.opt(i);
            if (value instanceof Number && v instanceof Number
                    ? ((Number) value).doubleValue() == ((Number) v).doubleValue() : Objects.equals(value, v)) return true;
        }
        return false;
    }

    private static int compare(Object a, Object b) {
        boolean na = a == null || a == JSONObject.NULL, nb = b == null || b == JSONObject.NULL;
        if (na || nb) return na == nb ? 0 : na ? -1 : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static List<JSONObject> queries(String rawQuery) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.startsWith("queries")) out.add(new JSONObject(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)));
        }
        return out;
    }

    private Object account(HttpExchange ex, String method, String path, byte[] body) throws Exception {
        // No rate limit here; Appwrite limits how often phone tokens may be requested.
        if (path.equals("/v1/account/tokens/phone") && method.equals("POST")) {
            JSONObject in = new JSONObject(utf8(body));
            String phone = in.getString("phone");
            JSONObject user = null;
            for (JSONObject u : users) if (phone.equals(u.optString("phone"))) user = u;
            if (user == null) {
                String id = in.optString("userId", "unique()");
                user = userDefaults(new JSONObject().put("$id", id.equals("unique()") ? hex(20) : id).put("phone", phone));
                users.add(user);
            }
            String otp = String.format("%06d", random.nextInt(1000000));
            tokens.put(user.getString("$id"), otp);
            otps.put(phone, otp);
            // The code is printed and kept for lastOtp, where Appwrite sends it by SMS through its
            // configured provider.
            System.out.println("[appwrite stand-in SMS] OTP for " + phone + ": " + otp);
            return new JSONObject().put("$id", hex(20)).put("userId", user.getString("$id")).put("secret", "")
                    .put("$createdAt", now()).put("expire", ISO.format(OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(15)));
        }
        if ((path.equals("/v1/account/sessions/token") && method.equals("POST"))
                || (path.equals("/v1/account/sessions/phone") && method.equals("PUT"))) {
            JSONObject in = new JSONObject(utf8(body));
            String userId = in.getString("userId");
            // Codes never expire here; Appwrite rejects a token past its expire time.
            if (!in.getString("secret").equals(tokens.get(userId)))
                throw new Fail(401, "user_invalid_token", "Invalid token passed in the request.");
            tokens.remove(userId);
            String project = ex.getRequestHeaders().getFirst("X-Appwrite-Project");
            String cookie = sessionCookie(userId, project);
            ex.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/; HttpOnly");
            // The session carries only these fields; Appwrite's also has expire, client and device
            // details and more.
            return new JSONObject().put("$id", hex(20)).put("userId", userId).put("$createdAt", now())
                    .put("provider", "phone");
        }
        String secret = null;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookies == null ? new String[0] : cookies.split(";\\s*"))
            if (c.startsWith("a_session_")) secret = c.substring(c.indexOf('=') + 1);
        JSONObject user = secret == null || !sessions.containsKey(secret) ? null : find(users, sessions.get(secret));
        if (user == null)
            throw new Fail(401, "general_unauthorized_scope", "User (role: guests) missing scope (account)");
        if (path.equals("/v1/account/sessions") && method.equals("DELETE")) {
            sessions.values().removeIf(user.getString("$id")::equals);
            String project = ex.getRequestHeaders().getFirst("X-Appwrite-Project");
            ex.getResponseHeaders().add("Set-Cookie", "a_session_" + project + "=; Path=/; Max-Age=0");
            return null;
        }
        if (!user.optBoolean("status", true))
            throw new Fail(401, "user_blocked", "The current user has been blocked.");
        if (path.equals("/v1/account") && method.equals("GET")) return user;
        if (path.equals("/v1/account/name") && method.equals("PATCH")) {
            user.put("name", new JSONObject(utf8(body)).getString("name")).put("$updatedAt", now());
            return user;
        }
        if (path.equals("/v1/account/prefs") && method.equals("PATCH")) {
            user.put("prefs", new JSONObject(utf8(body)).getJSONObject("prefs")).put("$updatedAt", now());
            return user;
        }
        throw new Fail(404, "general_route_not_found", "Route not found.");
    }

    // /v1/storage/buckets/{bucket}/files[/{id}[/view|/download|/preview]]
    private Object storage(HttpExchange ex, String method, String[] p, byte[] body) throws Exception {
        // Takes one whole multipart request; Appwrite also assembles chunked uploads sent with
        // Content-Range headers and enforces the bucket's size and extension limits.
        if (p.length == 6 && method.equals("POST")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            String id = utf8((byte[]) parts.get("fileId")[2]);
            if (id.equals("unique()")) id = hex(20);
            Object[] file = parts.get("file");
            return putFile(p[4], id, (String) file[0], (String) file[1], (byte[]) file[2]);
        }
        Object[] file = p.length >= 7 ? files.get(p[4] + "/" + p[6]) : null;
        if (file == null) throw new Fail(404, "storage_file_not_found", "The requested file could not be found.");
        // Any path past the file id, whether view, download or preview, returns the stored bytes
        // unchanged; Appwrite's preview can resize and convert images from its query parameters.
        return p.length == 7 ? file[0] : file;
    }

    private JSONObject putFile(String bucket, String id, String name, String mime, byte[] bytes) throws JSONException {
        String now = now();
        JSONObject json = new JSONObject().put("$id", id).put("bucketId", bucket).put("name", name)
                .put("mimeType", mime).put("sizeOriginal", bytes.length).put("$createdAt", now).put("$updatedAt", now);
        files.put(bucket + "/" + id, new Object[]{json, bytes, mime});
        return json;
    }

    /** Parts by field name: {filename, content type, bytes}. */
    private static Map<String, Object[]> multipart(byte[] body, String boundary) {
        Map<String, Object[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // past delimiter and CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name"), filename = param(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            parts.put(name, new Object[]{filename, type, content});
            at = next;
        }
        return parts;
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private JSONObject questions(JSONObject in) throws JSONException {
        JSONArray qids = in.getJSONArray("qids"), out = new JSONArray();
        for (int i = 0; i < qids.length(); i++)
            for (int j = 0; j < questionsApi.length(); j++)
                if (qids.getString(i).equals(questionsApi.getJSONObject(j).optString("$id"))) out.put(questionsApi.get(j));
        return new JSONObject().put("questions", out);
    }

    // ---- helpers

    private List<JSONObject> collection(String db, String col) {
        // An unknown database or collection is created empty on first use, where Appwrite answers
        // 404 for one that does not exist.
        return collections.computeIfAbsent(db + "/" + col, k -> new ArrayList<>());
    }

    private static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) if (id.equals(o.optString("$id"))) return o;
        return null;
    }

    private static JSONObject meta(JSONObject doc, String db, String col, String id, String created) throws JSONException {
        return doc.put("$id", id).put("$collectionId", col).put("$databaseId", db).put("$createdAt", created)
                .put("$updatedAt", doc.optString("$updatedAt", created)).put("$permissions", new JSONArray());
    }

    private static String now() { return ISO.format(OffsetDateTime.now(ZoneOffset.UTC)); }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(Character.forDigit(random.nextInt(16), 16));
        return b.toString();
    }

    private static String utf8(byte[] b) { return new String(b, StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /**
     * The body has message, code and type but no version field, which Appwrite's error responses
     * include.
     */
    private static void error(HttpExchange ex, int code, String type, String message) throws IOException {
        String json;
        try {
            json = new JSONObject().put("message", message).put("code", code).put("type", type).toString();
        } catch (JSONException e) {
            json = "{}";
        }
        send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
