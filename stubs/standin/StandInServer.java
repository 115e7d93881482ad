/*
 * Stand-in for the app's servers (its REST services, the sign-in service, the content service and the update
 * server): one small in-memory HTTP server on this machine. It keeps what is sent to it and hands it back:
 *   PUT    /path        stores the body as the document at /path (PUT /path?k=v&... with the header X-Match-Query:
 *                        a document that answers only the reads of /path whose query holds each of those pairs,
 *                        before the one at /path)
 *   POST   .../upload (multipart) stores a chunk at its "pos" (a chunk sent again replaces it) and answers
 *                        {"chunk","pos","size": bytes held so far}; the last chunk stores the joined file under a new
 *                        dentry id and answers that dentry; .../dentries/actions/quick answers the dentry of an
 *                        uploaded file with the body's md5 (else 404)
 *   POST   /path        appends the body to the collection at /path (a JSON object gets an "id" when it has none);
 *                        where a document is stored at /path (a read sent as POST), answers that document, or
 *                        the one stored for the query its body's plain fields make (as X-Match-Query above)
 *   GET    /path        the document at /path, else the collection at /path as a JSON array, else 404
 *   GET    /path/ID     the item of the collection /path whose "id" is ID
 *   PATCH  /path[/ID]   merges the fields of the body into the stored document or item and answers it
 *   DELETE /path[/ID]   removes the document, the collection or one item
 *   GET    .../exercise/time/getUserAnswerList?courseId=&raceId= the answers the caller (its Authorization) handed in
 *                        (POST .../exercise/time/requestSubmitAnswers) for that course and race, in the app's form
 *   GET    .../{course}/paper/list the paper list stored there, each paper the caller handed in (POST
 *                        .../exercise/paper/calculateScores with "submitted" true) in its UserStatus as done (2)
 * A POST with the header X-HTTP-Method-Override is taken as that method.
 * Otherwise the query string is not part of the key. Nothing is answered that was not stored first.
 * The IM server's protocol and the group paths that need server-made ids are answered by ImServer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final Pattern ID = Pattern.compile("^\\s*\\{.*?\"id\"\\s*:\\s*\"?([^\",}]+)\"?", Pattern.DOTALL);

    private final HttpServer server;
    private final Map<String, byte[]> documents = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> collections = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1);
    private final Map<String, byte[]> dentries = new LinkedHashMap<>();
    private final Map<String, TreeMap<Long, byte[]>> uploading = new LinkedHashMap<>();
    private final Map<String, byte[]> uploaded = new LinkedHashMap<>();
    private final Map<byte[], String> posters = new IdentityHashMap<>();
    private final ImServer im = new ImServer(this);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StandInServer.this.handle(ex);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void put(String path, String json) {
        documents.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized String get(String path) {
        byte[] body = find(path);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        byte[] in = read(ex.getRequestBody());
        if (im.handle(ex, method, path, in)) {
            return;
        }
        byte[] out;
        int status = 200;
        synchronized (this) {
            requests.add(method + " " + ex.getRequestURI());
            switch (method) {
                case "PUT":
                    String query = ex.getRequestURI().getRawQuery();
                    boolean match = query != null && ex.getRequestHeaders().containsKey("X-Match-Query");
                    documents.put(match ? path + "?" + query : path, in);
                    out = in;
                    break;
                case "POST":
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null && type.startsWith("multipart/form-data") && path.endsWith("/upload")) {
                        out = upload(type, in);
                        break;
                    }
                    if (path.endsWith("/dentries/actions/quick")) { // a file already uploaded, found by its md5
                        Matcher md5 = Pattern.compile("\"md5\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(in, StandardCharsets.UTF_8));
                        out = md5.find() ? uploaded.get(md5.group(1)) : null;
                        break;
                    }
                    out = withId(in);
                    List<byte[]> items = collections.get(path);
                    if (items == null) {
                        items = new ArrayList<>();
                        collections.put(path, items);
                    }
                    items.add(out);
                    posters.put(out, ex.getRequestHeaders().getFirst("Authorization"));
                    byte[] read = matching(path, fieldsOf(in));
                    if (read != null) {
                        out = read;
                    } else if (documents.containsKey(path)) {
                        out = documents.get(path);
                    }
                    break;
                case "PATCH":
                    out = patch(path, in);
                    break;
                case "DELETE":
                    out = remove(path) ? new byte[0] : null;
                    break;
                default:
                    if (path.endsWith("/exercise/time/getUserAnswerList")) {
                        out = handedIn(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Authorization"));
                        break;
                    }
                    if (path.endsWith("/paper/list")) {
                        out = withPapersHandedIn(path, byQuery(path, ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst("Authorization"));
                        break;
                    }
                    String dentry = param(ex.getRequestURI().getRawQuery(), "dentryId");
                    dentry = dentry != null ? dentry : param(ex.getRequestURI().getRawQuery(), "path");
                    out = dentry != null && dentries.containsKey(dentry) ? dentries.get(dentry) : byQuery(path, ex.getRequestURI().getRawQuery());
            }
        }
        if (out == null) {
            status = 404;
            out = "{\"code\":\"NOT_FOUND\",\"message\":\"nothing stored here\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", looksJson(out) ? "application/json; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    /** One chunk of a content upload, kept at its position; the last chunk stores the joined file under a new dentry id. */
    private byte[] upload(String type, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        String fileName = text(parts.get("name"));
        String key = text(parts.get("md5")) + "/" + fileName;
        TreeMap<Long, byte[]> held = uploading.get(key);
        if (held == null) {
            held = new TreeMap<>();
            uploading.put(key, held);
        }
        byte[] data = parts.get("file");
        if (data != null) {
            String pos = text(parts.get("pos")); // none: the whole file in one request
            held.put(pos.isEmpty() ? 0L : Long.parseLong(pos), data);
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] piece : held.values()) {
            file.write(piece, 0, piece.length);
        }
        String chunk = text(parts.get("chunk"));
        String chunks = text(parts.get("chunks"));
        if (!chunks.isEmpty() && !chunk.isEmpty() && Integer.parseInt(chunk) + 1 < Integer.parseInt(chunks)) {
            return ("{\"chunk\":" + chunk + ",\"pos\":" + text(parts.get("pos")) + ",\"size\":" + file.size() + "}").getBytes(StandardCharsets.UTF_8);
        }
        uploading.remove(key);
        String id = UUID.randomUUID().toString();
        dentries.put(id, file.toByteArray());
        if (!text(parts.get("path")).isEmpty()) {
            dentries.put(text(parts.get("path")), file.toByteArray());
        }
        byte[] answer = ("{\"dentry_id\":\"" + id + "\",\"name\":\"" + fileName + "\",\"path\":\"" + text(parts.get("path"))
                + "\",\"inode\":{\"md5\":\"" + text(parts.get("md5")) + "\",\"size\":" + file.size() + "}}")
                .getBytes(StandardCharsets.UTF_8);
        uploaded.put(text(parts.get("md5")), answer);
        return answer;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) {
                    try {
                        return URLDecoder.decode(kv.substring(name.length() + 1), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    /** The answers (UserAnswer: questionId, costSeconds, subUserAnswers) the caller handed in for the course and race asked for. */
    private byte[] handedIn(String path, String query, String caller) {
        JsonArray answers = new JsonArray();
        List<byte[]> handIns = collections.get(path.replace("getUserAnswerList", "requestSubmitAnswers"));
        if (handIns != null) {
            for (byte[] item : handIns) {
                JsonObject handIn = JsonParser.parseString(new String(item, StandardCharsets.UTF_8)).getAsJsonObject();
                if (Objects.equals(caller, posters.get(item))
                        && handIn.get("courseId").getAsString().equals(param(query, "courseId"))
                        && handIn.get("raceId").getAsString().equals(param(query, "raceId"))) {
                    for (JsonElement sent : handIn.getAsJsonArray("answers")) {
                        JsonObject answer = new JsonObject();
                        answer.add("questionId", sent.getAsJsonObject().get("questionId"));
                        answer.add("costSeconds", sent.getAsJsonObject().get("costSeconds"));
                        JsonArray subs = new JsonArray();
                        for (JsonElement text : sent.getAsJsonObject().getAsJsonArray("answers")) {
                            JsonObject sub = new JsonObject();
                            sub.add("answer", text);
                            subs.add(sub);
                        }
                        answer.add("subUserAnswers", subs);
                        answers.add(answer);
                    }
                }
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("Code", 0);
        entry.add("Data", answers);
        return entry.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The stored paper list, where each paper the caller handed in is done (UserStatus 2, as a server keeps it). */
    private byte[] withPapersHandedIn(String path, byte[] stored, String caller) {
        List<byte[]> handIns = collections.get(path.replaceFirst("/[^/]+/paper/list$", "/exercise/paper/calculateScores"));
        if (stored == null || handIns == null) {
            return stored;
        }
        JsonObject list = JsonParser.parseString(new String(stored, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject page = list.getAsJsonObject("Data");
        if (!page.has("UserStatus")) {
            page.add("UserStatus", new JsonArray());
        }
        for (byte[] item : handIns) {
            JsonObject handIn = JsonParser.parseString(new String(item, StandardCharsets.UTF_8)).getAsJsonObject();
            if (Objects.equals(caller, posters.get(item)) && handIn.get("submitted").getAsBoolean()) {
                JsonObject status = new JsonObject();
                status.add("PaperId", handIn.get("paperId"));
                status.addProperty("Status", 2);
                page.getAsJsonArray("UserStatus").add(status);
            }
        }
        return list.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The first document stored at path?k=v&... whose pairs are all in the query, else what is stored at path. */
    private byte[] byQuery(String path, String query) {
        byte[] matched = matching(path, query);
        return matched != null ? matched : find(path);
    }

    /** The document stored for reads of /path whose query holds each of its pairs, else null. */
    private byte[] matching(String path, String query) {
        List<String> asked = Arrays.asList(query == null ? new String[0] : query.split("&"));
        for (Map.Entry<String, byte[]> doc : documents.entrySet()) {
            if (doc.getKey().startsWith(path + "?")
                    && asked.containsAll(Arrays.asList(doc.getKey().substring(path.length() + 1).split("&")))) {
                return doc.getValue();
            }
        }
        return null;
    }

    /** A JSON object body's plain fields as a query (k=v&...), so that a read sent as POST is matched as a GET's query. */
    private static String fieldsOf(byte[] body) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    query.append(query.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue().getAsString());
                }
            }
        } catch (RuntimeException notAnObject) {
            return null;
        }
        return query.toString();
    }

    private byte[] find(String path) {
        if (documents.containsKey(path)) {
            return documents.get(path);
        }
        List<byte[]> items = collections.get(path);
        if (items != null) {
            return array(items);
        }
        int cut = path.lastIndexOf('/');
        if (cut > 0) {
            List<byte[]> parent = collections.get(path.substring(0, cut));
            String id = path.substring(cut + 1);
            if (parent != null) {
                for (byte[] item : parent) {
                    if (id.equals(idOf(item))) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /** Merges the body's fields into the stored object at path (a document or a collection's item), in place. */
    private byte[] patch(String path, byte[] body) {
        byte[] old = find(path);
        if (old == null || !looksJson(old) || old[0] != '{') {
            return null;
        }
        JsonObject merged = JsonParser.parseString(new String(old, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                .getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        byte[] out = merged.toString().getBytes(StandardCharsets.UTF_8);
        if (documents.containsKey(path)) {
            documents.put(path, out);
        } else {
            List<byte[]> items = collections.get(path.substring(0, path.lastIndexOf('/')));
            items.set(items.indexOf(old), out);
        }
        return out;
    }

    private boolean remove(String path) {
        if (documents.remove(path) != null || collections.remove(path) != null) {
            return true;
        }
        int cut = path.lastIndexOf('/');
        List<byte[]> parent = cut > 0 ? collections.get(path.substring(0, cut)) : null;
        if (parent != null) {
            for (Iterator<byte[]> it = parent.iterator(); it.hasNext(); ) {
                if (path.substring(cut + 1).equals(idOf(it.next()))) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    private byte[] withId(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{") && idOf(body) == null) {
            String id = "\"id\":" + ids.getAndIncrement();
            s = s.equals("{}") ? "{" + id + "}" : "{" + id + "," + s.substring(1);
            return s.getBytes(StandardCharsets.UTF_8);
        }
        return body;
    }

    private static String idOf(byte[] item) {
        Matcher m = ID.matcher(new String(item, StandardCharsets.UTF_8));
        return m.find() ? m.group(1).trim() : null;
    }

    private static byte[] array(List<byte[]> items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('[');
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                out.write(',');
            }
            out.write(items.get(i), 0, items.get(i).length);
        }
        out.write(']');
        return out.toByteArray();
    }

    private static boolean looksJson(byte[] b) {
        return b.length > 0 && (b[0] == '{' || b[0] == '[');
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + s.url());
    }
}
