// Stand-in for the app's API server (RetrofitUtils' base URL), which can't be had here: start, stop, seed data, HTTP.
package com.bribeto.logistics.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's API server (RetrofitUtils' base URL), which can't be had here. It
 * serves every path of ApiService on a free port of this machine, checks the signed parameters
 * as ParamModel makes them, and answers JSON shaped as the entity beans read it, computed from
 * its in-memory state and the requests. Uploads are served back under upload/f/, a task's chat
 * page under chat/. What an operator would enter on the real server is added through the seed
 * methods below; smsCode reads the codes it "sent".
 */
public class StandInServer {
    /** The salt placeholder of ParamModel; it stays a placeholder on both sides. */
    static final String SALT = "YOUR_SIGN_SALT";
    private static final Set<String> UNSIGNED = Set.of("apiversion", "clientfrom", "_", "sign");
    private static final Gson GSON = new Gson();

    interface Handler {
        Object answer(Req req);
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String url;
    private final Map<String, Handler> routes = new HashMap<>();
    private State state;
    private ContactApi contactApi;
    private final List<String> received = new ArrayList<>();

    private StandInServer(HttpServer http) {
        this.http = http;
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on a free port of this machine. */
    public static StandInServer start() {
        try {
            return new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL for the app's API-address setting, "http://127.0.0.1:port/". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Forgets everything: users, tasks, contacts, uploads and the seed data. */
    public synchronized void reset() {
        state = new State(url);
        received.clear();
        routes.clear();
        new AccountApi(state).register(routes);
        new TaskApi(state).register(routes);
        contactApi = new ContactApi(state);
        contactApi.register(routes);
    }

    /** The paths of the requests answered since the last reset, in order: what reached the server. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The last SMS code sent to the phone (login or account cancellation), or null. */
    public synchronized String smsCode(String phone) {
        return state.sent.get(phone);
    }

    /** A registered user, as if the phone had logged in; returns the uid. */
    public synchronized int addUser(String phone, String name) {
        return state.addUser(phone, name).uid;
    }

    /**
     * A task model, given as the app reads it: title, icon_url, table_fields (the form's fields:
     * type, name, title, desc_options, field_options for a group, ...), the flags
     * is_add_follower, is_add_partner, is_default_endtime, is_form_submit (1 = on) and zmb, the
     * ids of the models its sub-tasks may use. Returns the model id.
     */
    public synchronized int addTaskModel(String modelJson) {
        JsonObject model = JsonParser.parseString(modelJson).getAsJsonObject();
        int id = state.nextId();
        model.addProperty("model_id", id);
        state.models.put(id, model);
        return id;
    }

    /** A group with its join code; the first phone manages it. Returns the group id. */
    public synchronized int addGroup(String name, String code, String... memberPhones) {
        State.Group group = new State.Group();
        group.id = state.nextId();
        group.name = name;
        group.code = code;
        for (String phone : memberPhones) group.members.add(registered(phone).uid);
        state.groups.put(group.id, group);
        return group.id;
    }

    public synchronized int addNewsCategory(String name) {
        int id = state.nextId();
        state.newsCategories.put(id, name);
        return id;
    }

    /** An article (cType 1, content HTML) or a video (cType 2, content its URL). top: 置顶, in the banner. */
    public synchronized int addNews(int categoryId, String title, String author, String content, int cType, boolean top,
                                    String... imageUrls) {
        State.News news = new State.News();
        news.id = state.nextId();
        news.category = categoryId;
        news.title = title;
        news.author = author;
        news.content = content;
        news.cType = cType;
        news.top = top;
        news.images = List.of(imageUrls);
        news.time = State.now();
        state.news.put(news.id, news);
        return news.id;
    }

    /** A province (parentId 0), city or district. */
    public synchronized void addRegion(int areaId, int parentId, String name) {
        state.regions.add(State.map("areaId", areaId, "parentId", parentId, "name", name));
    }

    public synchronized void addSystemMessage(String phone, String title, String content) {
        state.notify(registered(phone).uid, 0, title, content, State.map("data_id", 0, "flow_id", 0, "group_id", 0, "group_name", ""));
    }

    /** A fee the cashier can pay (pay_fee_type); amount in yuan, e.g. "99.00". */
    public synchronized void addFee(String feeType, String title, String amount) {
        state.fees.put(feeType, new String[]{title, amount});
    }

    private State.User registered(String phone) {
        State.User user = state.byPhone(phone);
        if (user == null) throw new IllegalArgumentException("no user with phone " + phone);
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Req req = Req.read(exchange);
            if (exchange.getRequestMethod().equals("GET")) {
                get(exchange, path, req);
                return;
            }
            String json;
            synchronized (this) {
                Handler handler = routes.get(path);
                if (handler == null) {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(UTF_8));
                    return;
                }
                received.add(path);
                json = GSON.toJson(answer(handler, req));
            }
            send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object answer(Handler handler, Req req) {
        try {
            if (!sign(req.params).equalsIgnoreCase(req.str("sign"))) throw new State.Fail("签名错误");
            req.user = state.users.get(req.num("uid"));
            if (req.user != null) req.user.seen = System.currentTimeMillis();
            return handler.answer(req);
        } catch (State.Fail fail) {
            return State.map("code", 0, "msg", fail.getMessage());
        }
    }

    /**
     * The signature ParamModel gives: MD5 of the salt, "k=v&" over the sorted fields (all but
     * apiversion, clientfrom, _ and sign) and "_=" + the timestamp; the upload forms
     * (getSignedParams, marked by Verification) sign only "uid=..&_=..".
     */
    static String sign(Map<String, String> params) {
        String time = params.getOrDefault("_", "");
        if (params.containsKey("Verification")) return md5(SALT + "uid=" + params.getOrDefault("uid", "") + "&_=" + time);
        StringBuilder text = new StringBuilder(SALT);
        for (Map.Entry<String, String> field : new TreeMap<>(params).entrySet()) {
            if (!UNSIGNED.contains(field.getKey())) text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        return md5(text.append("_=").append(time).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** upload/f/<id>.<ext>: an uploaded file; chat/<room id>?uid=: the chat page of a task's or a group's room. */
    private void get(HttpExchange exchange, String path, Req req) throws IOException {
        byte[] body = null;
        String type = "text/html; charset=UTF-8";
        synchronized (this) {
            if (path.startsWith("upload/f/")) {
                String name = path.substring("upload/f/".length());
                State.Upload upload = state.uploads.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
                if (upload != null) {
                    body = upload.bytes;
                    type = upload.mime;
                }
            } else if (path.startsWith("chat/")) {
                String page = contactApi.chatPage(path.substring("chat/".length()), req.num("uid"));
                if (page != null) body = page.getBytes(UTF_8);
            }
        }
        if (body == null) send(exchange, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
        else send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
