// Stand-in for the app's API server: its in-memory state.
package com.bribeto.logistics.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * What an operator enters (task models, groups, news, regions, system messages, fees) comes in
 * through StandInServer's seed methods; users, tasks, contacts, groups, messages and uploads come
 * from the requests.
 */
final class State {
    static final int PAGE = 10;
    static final int OPEN = 0, FINISHED = 1, CANCELLED = 2;
    /** Flow.source of the creator's own flow and of people added by a transfer (addTaskNode). */
    static final String CREATOR = "@creator", NODE = "@node";

    final String base;
    private int lastId;
    private final Random random = new Random();

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** The outbox: the last code sent to each phone. */
    final Map<String, String> sent = new HashMap<>();
    /** Codes not used yet: the phone for login, "logout:" + phone for account cancellation. */
    final Map<String, String> valid = new HashMap<>();
    final Map<Integer, JsonObject> models = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<Integer, Flow> flows = new LinkedHashMap<>();
    final List<Log> logs = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    /** Chat rooms read: room + ":" + uid -> seq of the last message seen. */
    final Map<String, Integer> chatRead = new HashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<Integer, String> newsCategories = new LinkedHashMap<>();
    final Map<Integer, News> news = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Map<String, Object>> regions = new ArrayList<>();
    /** Fee type -> {title, amount}; order sn -> {title, amount, uid}. */
    final Map<String, String[]> fees = new HashMap<>(), orders = new HashMap<>();

    State(String base) {
        this.base = base;
    }

    static final class User {
        int uid;
        String phone, name, avatar = "";
        long seen;
    }

    /** A group (部门) of users; the first member manages it. */
    static final class Group {
        int id;
        String name, code;
        final List<Integer> members = new ArrayList<>();
    }

    static final class Contact {
        int id, owner;
        String name, company, department, position, description, img;
        JsonArray tels, addresses;
        List<String> licenses;
    }

    static final class Task {
        int id, model, creator, parent, status;
        String due = "", time;
        JsonArray fields;
    }

    /**
     * One person's part in a task: the creator's, one for each person picked in a person field
     * of the form (source = the field's name; uid 0 while the field is empty), or one added by a
     * transfer. accept: 0 waiting, 1 accepted, 2 refused. handles: {dopost, day} of each handle.
     */
    static final class Flow {
        int id, task, uid, accept, org;
        String source, tx = "";
        JsonArray followers = new JsonArray(), partners = new JsonArray();
        final List<String[]> handles = new ArrayList<>();

        boolean worked() {
            return handles.stream().anyMatch(h -> h[0].equals("worked_save"));
        }

        boolean finished() {
            return handles.stream().anyMatch(h -> h[0].equals("finish_save"));
        }
    }

    static final class Log {
        int task;
        String tip, time, voice;
        List<String> images;
    }

    static final class Chat {
        int seq, room, uid;
        String text, html, time;
    }

    static final class Notice {
        int id, uid, type;
        String title, content, time;
        Map<String, Object> attached;
        boolean read;
    }

    static final class News {
        int id, category, cType, visits;
        String title, author, content, time;
        boolean top;
        List<String> images;
        final List<Integer> likes = new ArrayList<>();
    }

    static final class Upload {
        String id, ext, name, mime;
        byte[] bytes;
    }

    /** A request the server refuses: answered with code 0 and this message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    int nextId() {
        return ++lastId;
    }

    String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A date as the app sends it ("yyyy年MM月dd日", maybe with a time) before today. */
    static boolean past(String date) {
        for (String format : new String[]{"yyyy年MM月dd日", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(date).before(new SimpleDateFormat("yyyy-MM-dd").parse(today()));
            } catch (ParseException ignored) {
            }
        }
        return false;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** An HttpModel answer. */
    static Map<String, Object> ok(String msg, Object results) {
        return map("code", 1, "msg", msg, "results", results);
    }

    /** An answer read as a top-level entity (NewsEntity, CommRegionDataEntity, ...). */
    static Map<String, Object> data(String msg, Object data) {
        return map("code", 1, "msg", msg, "data", data);
    }

    /** A NomalEntity answer, read alone or as the results of an HttpModel. */
    static Map<String, Object> done(String msg) {
        return map("code", 1, "msg", msg, "results", map("msg", msg));
    }

    /** One page (from 1) of rows, with the counters the list screens read. */
    static Map<String, Object> page(List<?> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        return map("current_page", page, "last_page", Math.max(1, (rows.size() + PAGE - 1) / PAGE), "per_page", PAGE,
                "total", rows.size(), "data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))));
    }

    static JsonArray array(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonArray();
        try {
            JsonElement parsed = JsonParser.parseString(json);
            if (parsed.isJsonArray()) return parsed.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        throw new Fail("数据格式错误");
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int number(JsonObject object, String key) {
        try {
            return (int) Double.parseDouble(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    User addUser(String phone, String name) {
        User user = new User();
        user.uid = nextId();
        user.phone = phone;
        user.name = name;
        users.put(user.uid, user);
        return user;
    }

    User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    String name(int uid) {
        User user = users.get(uid);
        return user == null ? "已注销用户" : user.name;
    }

    String avatar(int uid) {
        User user = users.get(uid);
        return user == null ? "" : user.avatar;
    }

    /** Seen within the last 90 s (every request counts, the heartbeat comes each 30 s). */
    int online(int uid) {
        User user = users.get(uid);
        return user != null && System.currentTimeMillis() - user.seen < 90_000 ? 1 : 0;
    }

    List<Group> groupsOf(int uid) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) if (group.members.contains(uid)) list.add(group);
        return list;
    }

    /** The groups a task of this user can belong to: 0 (the user's own) and the user's groups. */
    List<Map<String, Object>> groupChoices(int uid, int checked) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("id", 0, "name", "我的", "check", checked == 0));
        for (Group group : groupsOf(uid)) list.add(map("id", group.id, "name", group.name, "check", checked == group.id));
        return list;
    }

    void checkOrg(int uid, int org) {
        if (org != 0 && groupsOf(uid).stream().noneMatch(g -> g.id == org)) throw new Fail("请选择任务归属");
    }

    /** Takes a user out of a group: the next member manages it, the last one leaves it dissolved. */
    void leave(Group group, int uid) {
        group.members.remove((Integer) uid);
        if (group.members.isEmpty()) groups.remove(group.id);
        for (Flow flow : flows.values()) if (flow.uid == uid && flow.org == group.id) flow.org = 0;
    }

    void notify(int uid, int type, String title, String content, Map<String, Object> attached) {
        Notice notice = new Notice();
        notice.id = nextId();
        notice.uid = uid;
        notice.type = type;
        notice.title = title;
        notice.content = content;
        notice.time = now();
        notice.attached = attached;
        notices.put(notice.id, notice);
    }

    Upload upload(byte[] bytes, String ext, String name) {
        Upload upload = new Upload();
        upload.id = String.valueOf(nextId());
        upload.ext = ext.isEmpty() ? "bin" : ext.toLowerCase();
        upload.name = name.isEmpty() ? upload.id + "." + upload.ext : name;
        String mime = URLConnection.guessContentTypeFromName("x." + upload.ext);
        upload.mime = mime == null ? "application/octet-stream" : mime;
        upload.bytes = bytes;
        uploads.put(upload.id, upload);
        return upload;
    }

    String url(Upload upload) {
        return base + "upload/f/" + upload.id + "." + upload.ext;
    }

    /** The url of an upload given by id; "" for none, refused for an unknown id. */
    String uploadUrl(String id) {
        if (id.isEmpty()) return "";
        Upload upload = uploads.get(id);
        if (upload == null) throw new Fail("文件不存在");
        return url(upload);
    }

    Map<String, Object> uploadBean(Upload upload) {
        return map("id", upload.id, "url", url(upload), "alt", upload.name, "ext", upload.ext, "mime_type", upload.mime);
    }

    String chatUrl(int room, int uid) {
        return base + "chat/" + room + "?uid=" + uid;
    }

    List<Flow> flowsOf(Task task) {
        List<Flow> list = new ArrayList<>();
        for (Flow flow : flows.values()) if (flow.task == task.id) list.add(flow);
        return list;
    }

    /** The user's flow on the task that still counts (not refused), else any of theirs, else null. */
    Flow flowOf(Task task, int uid) {
        Flow found = null;
        for (Flow flow : flowsOf(task)) {
            if (flow.uid == uid && (found == null || found.accept == 2)) found = flow;
        }
        return found;
    }

    /** Those who take part in the task (the chat room's members). */
    List<Integer> members(Task task) {
        List<Integer> list = new ArrayList<>();
        for (Flow flow : flowsOf(task)) if (flow.uid > 0 && flow.accept != 2 && !list.contains(flow.uid)) list.add(flow.uid);
        return list;
    }

    Flow addFlow(Task task, int uid, String source) {
        Flow flow = new Flow();
        flow.id = nextId();
        flow.task = task.id;
        flow.uid = uid;
        flow.source = source;
        flows.put(flow.id, flow);
        return flow;
    }

    /** Gives the task to a user: a flow waiting for their answer, and a system message. */
    void assign(Task task, int uid, String source) {
        Flow flow = addFlow(task, uid, source);
        notify(uid, 1, "新任务", name(task.creator) + "给您指派了任务：" + showStr(task),
                map("data_id", task.id, "flow_id", flow.id, "group_id", 0, "group_name", ""));
    }

    /** The line a list shows for a task: its model's title and the first text filled in. */
    String showStr(Task task) {
        JsonObject model = models.get(task.model);
        String title = model == null ? "任务" : text(model, "title");
        for (JsonElement field : task.fields) {
            String type = text(field.getAsJsonObject(), "type");
            String value = text(field.getAsJsonObject(), "field_value");
            if (!value.isEmpty() && type.matches("input|textarea|inputnumber|code|datepicker|datepicker_section")) {
                return title + "：" + value;
            }
        }
        return title;
    }

    void log(Task task, int uid, String action, String content, String voice, String images, String address) {
        Log log = new Log();
        log.task = task.id;
        String place = "";
        try {
            if (!address.isEmpty()) place = text(JsonParser.parseString(address).getAsJsonObject(), "address");
        } catch (RuntimeException e) {
            throw new Fail("数据格式错误");
        }
        log.tip = name(uid) + " " + action + (content.isEmpty() ? "" : "：" + content) + (place.isEmpty() ? "" : "（" + place + "）");
        log.time = now();
        log.voice = uploadUrl(voice);
        log.images = new ArrayList<>();
        for (String id : images.split(",")) if (!id.trim().isEmpty()) log.images.add(uploadUrl(id.trim()));
        logs.add(log);
    }

    /** An open task is done once everyone on it (creator included) has finished their part. */
    void settle(Task task) {
        boolean all = true;
        for (Flow flow : flowsOf(task)) if (flow.uid > 0 && flow.accept != 2) all &= flow.accept == 1 && flow.finished();
        if (task.status == OPEN && all) task.status = FINISHED;
    }
}
