// Stand-in for the app's API server: concat/, message/, chat/ and the chat page.
package com.bribeto.logistics.server;

import com.bribeto.logistics.server.State.Chat;
import com.bribeto.logistics.server.State.Contact;
import com.bribeto.logistics.server.State.Fail;
import com.bribeto.logistics.server.State.Group;
import com.bribeto.logistics.server.State.Notice;
import com.bribeto.logistics.server.State.Task;
import com.bribeto.logistics.server.State.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.bribeto.logistics.server.State.map;
import static com.bribeto.logistics.server.State.text;

/**
 * The contact book and its groups (concat/), the message index and system messages (message/),
 * and the chat rooms of tasks and groups (chat/ and the chat page the app's web view loads).
 */
final class ContactApi {
    private final State s;

    ContactApi(State s) {
        this.s = s;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("concat/list", this::list);
        routes.put("concat/info", q -> State.ok("", detail(own(q.me(), q.num("id")))));
        routes.put("concat/edit", this::edit);
        routes.put("concat/import", this::importContacts);
        routes.put("concat/group_users", this::groupUsers);
        routes.put("concat/group_edit", this::groupEdit);
        routes.put("concat/group_join", this::groupJoin);
        routes.put("concat/group_user_add", this::groupUserAdd);
        routes.put("concat/group_user_remove", this::groupUserRemove);
        routes.put("message/index", this::index);
        routes.put("message/system_list", this::systemList);
        routes.put("message/system_read", this::systemRead);
        routes.put("chat/users", this::chatUsers);
        routes.put("chat/send", this::chatSend);
    }

    private Contact own(User me, int id) {
        Contact contact = s.contacts.get(id);
        if (contact == null || contact.owner != me.uid) throw new Fail("联系人不存在");
        return contact;
    }

    /** The user whose phone is one of the contact's numbers, or null. */
    private User registered(Contact contact) {
        for (String number : numbers(contact.tels)) {
            User user = s.byPhone(number);
            if (user != null) return user;
        }
        return null;
    }

    private Map<String, Object> contactRow(Contact c, User viewer) {
        User user = registered(c);
        int uid = user == null ? 0 : user.uid;
        return map("id", c.id, "user_id", uid, "name", c.name, "avatar", c.img.isEmpty() ? s.avatar(uid) : c.img,
                "company", c.company, "department", c.department, "position", c.position,
                "tel", c.tels.size() == 0 ? "" : text(c.tels.get(0).getAsJsonObject(), "value"), "tel_arr", c.tels,
                "license", c.licenses, "address", c.addresses, "status", uid > 0 ? 1 : 0, "is_online", s.online(uid),
                "is_myself", uid == viewer.uid ? 1 : 0);
    }

    /** A registered user as the viewer sees them: through their own contact for that user if any. */
    private Map<String, Object> userRow(int uid, User viewer) {
        User user = s.users.get(uid);
        for (Contact c : s.contacts.values()) if (c.owner == viewer.uid && registered(c) == user) return contactRow(c, viewer);
        JsonArray tels = new JsonArray();
        JsonObject tel = new JsonObject();
        tel.addProperty("type", "mobile");
        tel.addProperty("value", user.phone);
        tels.add(tel);
        return map("id", 0, "user_id", uid, "name", user.name, "avatar", user.avatar, "company", "", "department", "",
                "position", "", "tel", user.phone, "tel_arr", tels, "license", List.of(), "address", List.of(), "status", 1,
                "is_online", s.online(uid), "is_myself", uid == viewer.uid ? 1 : 0);
    }

    private Map<String, Object> detail(Contact c) {
        return map("name", c.name, "avatar", c.img, "company", c.company, "department", c.department, "position", c.position,
                "description", c.description, "tel_json", c.tels, "license", c.licenses, "address_json", c.addresses);
    }

    /** The user's own card, their groups and a page of their contacts, searched by keyword. */
    private Object list(Req q) {
        User me = q.me();
        String key = q.str("keyword");
        List<Object> rows = new ArrayList<>(), groups = new ArrayList<>();
        for (Contact c : s.contacts.values()) {
            String all = c.name + c.company + c.department + c.position + c.tels;
            if (c.owner == me.uid && all.contains(key)) rows.add(contactRow(c, me));
        }
        for (Group g : s.groupsOf(me.uid)) {
            String names = g.members.stream().limit(3).map(s::name).collect(Collectors.joining("、"));
            groups.add(map("group_id", g.id, "name", g.name, "logo", "", "usernames", names, "count", g.members.size()));
        }
        return State.ok("", map("my", userRow(me.uid, me), "group", groups, "users", State.page(rows, q.page("page"))));
    }

    private static JsonArray objects(String json) {
        JsonArray array = State.array(json);
        for (JsonElement element : array) if (!element.isJsonObject()) throw new Fail("数据格式错误");
        return array;
    }

    private static List<String> split(String list) {
        return Arrays.stream(list.split(",")).map(String::trim).filter(v -> !v.isEmpty()).collect(Collectors.toList());
    }

    /** Adds (id 0) or changes a contact of the user's book; dopost del deletes it. */
    private Object edit(Req q) {
        User me = q.me();
        if (q.str("dopost").equals("del")) {
            s.contacts.remove(own(me, q.num("id")).id);
            return State.done("删除成功");
        }
        Contact c = q.num("id") > 0 ? own(me, q.num("id")) : new Contact();
        if (q.str("name").isEmpty()) throw new Fail("请填写姓名");
        JsonArray tels = objects(q.str("tel_json")), addresses = objects(q.str("address_json"));
        String img = s.uploads.containsKey(q.str("img")) ? s.uploadUrl(q.str("img")) : q.str("img");
        boolean added = c.id == 0;
        if (added) {
            c.id = s.nextId();
            c.owner = me.uid;
            s.contacts.put(c.id, c);
        }
        c.name = q.str("name");
        c.company = q.str("company");
        c.department = q.str("department");
        c.position = q.str("position");
        c.description = q.str("description");
        c.img = img;
        c.tels = tels;
        c.addresses = addresses;
        c.licenses = split(q.str("license"));
        return State.done(added ? "添加成功" : "保存成功");
    }

    private static List<String> numbers(JsonArray tels) {
        List<String> numbers = new ArrayList<>();
        for (JsonElement tel : tels) numbers.add(text(tel.getAsJsonObject(), "value"));
        return numbers;
    }

    /** Rows picked from the phone book (name, tel_json); one with a number the book has already is skipped. */
    private Object importContacts(Req q) {
        User me = q.me();
        JsonArray picked = objects(q.str("json"));
        if (picked.size() == 0) throw new Fail("请选择联系人");
        int added = 0;
        for (JsonElement element : picked) {
            JsonObject row = element.getAsJsonObject();
            JsonArray tels = row.has("tel_json") ? objects(row.get("tel_json").toString()) : new JsonArray();
            List<String> numbers = numbers(tels);
            boolean known = s.contacts.values().stream()
                    .anyMatch(c -> c.owner == me.uid && numbers(c.tels).stream().anyMatch(numbers::contains));
            if (text(row, "name").isEmpty() || numbers.isEmpty() || known) continue;
            Contact c = new Contact();
            c.id = s.nextId();
            c.owner = me.uid;
            c.name = text(row, "name");
            c.company = c.department = c.position = c.description = c.img = "";
            c.tels = tels;
            c.addresses = new JsonArray();
            c.licenses = List.of();
            s.contacts.put(c.id, c);
            added++;
        }
        return State.done("成功导入" + added + "个联系人");
    }

    private Group member(User me, int groupId) {
        Group group = s.groups.get(groupId);
        if (group == null) throw new Fail("群组不存在");
        if (!group.members.contains(me.uid)) throw new Fail("您不在该群组中");
        return group;
    }

    /** The members, the manager first; share_txt carries the join code. */
    private Object groupUsers(Req q) {
        User me = q.me();
        Group g = member(me, q.num("group_id"));
        List<Object> rows = new ArrayList<>();
        for (int uid : g.members) rows.add(userRow(uid, me));
        return State.ok("", map("list", rows, "is_manager", g.members.get(0) == me.uid ? 1 : 0,
                "share_txt", me.name + "邀请您加入群组「" + g.name + "」，打开App加入群组，群组码：" + g.code));
    }

    /** Adds the registered users among the ids, each told by a system message; returns how many joined. */
    private int addMembers(Group g, User by, String ids) {
        int added = 0;
        for (String id : split(ids)) {
            int uid = id.matches("\\d+") ? Integer.parseInt(id) : 0;
            if (s.users.containsKey(uid) && !g.members.contains(uid)) {
                g.members.add(uid);
                added++;
                s.notify(uid, 35, "群组通知", by.name + "邀请您加入群组「" + g.name + "」",
                        map("data_id", 0, "flow_id", 0, "group_id", g.id, "group_name", g.name));
            }
        }
        return added;
    }

    /** Creates a group with the user as manager (no group_id), or renames one the user manages. */
    private Object groupEdit(Req q) {
        User me = q.me();
        if (q.str("name").isEmpty()) throw new Fail("请填写群组名称");
        Group g;
        if (q.num("group_id") > 0) {
            g = member(me, q.num("group_id"));
            if (g.members.get(0) != me.uid) throw new Fail("只有群主可以编辑群组");
        } else {
            g = new Group();
            g.id = s.nextId();
            g.members.add(me.uid);
            g.code = newCode();
            s.groups.put(g.id, g);
        }
        g.name = q.str("name");
        addMembers(g, me, q.str("user_ids"));
        return State.done(q.num("group_id") > 0 ? "保存成功" : "创建成功");
    }

    private String newCode() {
        String code = s.code();
        for (Group group : s.groups.values()) if (group.code.equals(code)) return newCode();
        return code;
    }

    private Object groupJoin(Req q) {
        User me = q.me();
        Group g = s.groups.values().stream().filter(group -> group.code.equals(q.str("groupcode"))).findFirst()
                .orElseThrow(() -> new Fail("群组码不存在"));
        if (g.members.contains(me.uid)) throw new Fail("您已在该群组中");
        g.members.add(me.uid);
        return State.done("加入成功");
    }

    private Object groupUserAdd(Req q) {
        User me = q.me();
        if (addMembers(member(me, q.num("group_id")), me, q.str("user_ids")) == 0) throw new Fail("所选成员已在群组中或未注册");
        return State.done("添加成功");
    }

    /** The manager removes a member; anyone removes themselves, i.e. leaves (see State.leave). */
    private Object groupUserRemove(Req q) {
        User me = q.me();
        Group g = member(me, q.num("group_id"));
        int uid = q.num("user_id");
        if (uid != me.uid && g.members.get(0) != me.uid) throw new Fail("只有群主可以移除成员");
        if (!g.members.contains(uid)) throw new Fail("该成员不在群组中");
        s.leave(g, uid);
        return State.done(uid != me.uid ? "移除成功" : s.groups.containsKey(g.id) ? "已退出群组" : "已解散群组");
    }

    /** The system messages' row (id 0) on page 1, then the user's chat rooms, latest message first. */
    @SuppressWarnings("unchecked")
    private Object index(Req q) {
        User me = q.me();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Task t : s.tasks.values()) {
            Chat last = null;
            for (Chat chat : s.chats) if (chat.room == t.id) last = chat;
            if (last == null || !s.members(t).contains(me.uid)) continue;
            rooms.add(map("id", t.id, "flow_id", s.flowOf(t, me.uid).id, "data_id", t.id, "h5_url", s.chatUrl(t.id, me.uid),
                    "name", s.showStr(t), "avatar", s.avatar(last.uid), "last_msg", s.name(last.uid) + "：" + last.text,
                    "last_time", last.time, "noread_num", unread(t.id, me.uid), "seq", last.seq));
        }
        rooms.sort((a, b) -> (int) b.get("seq") - (int) a.get("seq"));
        Map<String, Object> page = State.page(rooms, q.page("p"));
        if (q.page("p") == 1) {
            Notice latest = null;
            int unread = 0;
            for (Notice n : s.notices.values()) {
                if (n.uid != me.uid) continue;
                latest = n;
                if (!n.read) unread++;
            }
            ((List<Object>) page.get("data")).add(0, map("id", 0, "flow_id", 0, "data_id", 0, "name", "系统消息", "avatar", "",
                    "last_msg", latest == null ? "暂无系统通知" : latest.title, "last_time", latest == null ? "" : latest.time,
                    "noread_num", unread));
        }
        return State.ok("", page);
    }

    private int unread(int room, int uid) {
        int seen = s.chatRead.getOrDefault(room + ":" + uid, 0), count = 0;
        for (Chat chat : s.chats) if (chat.room == room && chat.uid != uid && chat.seq > seen) count++;
        return count;
    }

    private Object systemList(Req q) {
        User me = q.me();
        List<Object> rows = new ArrayList<>();
        for (Notice n : s.notices.values()) {
            if (n.uid == me.uid) {
                rows.add(0, map("id", n.id, "type_id", n.type, "title", n.title, "content", n.content, "create_time", n.time,
                        "read_stat", n.read ? 1 : 0, "read_time", "", "url", "", "attached", n.attached));
            }
        }
        return State.ok("", map("list", State.page(rows, q.page("p"))));
    }

    private Object systemRead(Req q) {
        User me = q.me();
        Notice n = s.notices.get(q.num("id"));
        if (n == null || n.uid != me.uid) throw new Fail("消息不存在");
        n.read = true;
        return State.done("已读");
    }

    /** The members of the chat room: a task's, or a group's (the group chat room); the user must be one of them. */
    private List<Integer> room(int id, User me) {
        List<Integer> members = members(id);
        if (members == null) throw new Fail("聊天室不存在");
        if (!members.contains(me.uid)) throw new Fail("您不在该聊天室中");
        return members;
    }

    /** Ids of tasks and groups come from one sequence, so a room id names one of them. Null for neither. */
    private List<Integer> members(int room) {
        Task task = s.tasks.get(room);
        Group group = s.groups.get(room);
        return task != null ? s.members(task) : group != null ? group.members : null;
    }

    private void markRead(int room, int uid) {
        for (Chat chat : s.chats) if (chat.room == room) s.chatRead.put(room + ":" + uid, chat.seq);
    }

    /** The room's members with their online state; asking for them counts as reading the room. */
    private Object chatUsers(Req q) {
        User me = q.me();
        List<Integer> members = room(q.num("id"), me);
        markRead(q.num("id"), me.uid);
        List<Object> rows = new ArrayList<>();
        for (int uid : members) rows.add(map("avatar", s.avatar(uid), "is_online", s.online(uid)));
        return State.ok("", rows);
    }

    /** dopost msg (content), place (latitude, longitude, name, address), img / video / audio (source_id: an upload). */
    private Object chatSend(Req q) {
        User me = q.me();
        room(q.num("id"), me);
        Chat chat = new Chat();
        String dopost = q.str("dopost");
        if (dopost.equals("msg")) {
            if (q.str("content").isEmpty()) throw new Fail("请输入内容");
            chat.text = q.str("content");
            chat.html = escape(chat.text);
        } else if (dopost.equals("place")) {
            chat.text = "[位置]" + q.str("name");
            chat.html = "[位置] " + escape(q.str("name") + " " + q.str("address")) + " (" + q.str("latitude") + ", " + q.str("longitude") + ")";
        } else if (dopost.matches("img|video|audio")) {
            if (q.str("source_id").isEmpty()) throw new Fail("请选择文件");
            String url = s.uploadUrl(q.str("source_id"));
            chat.text = dopost.equals("img") ? "[图片]" : dopost.equals("video") ? "[视频]" : "[语音]";
            chat.html = dopost.equals("img") ? "<img src=\"" + url + "\" width=\"160\">" : "<" + dopost + " src=\"" + url + "\" controls></" + dopost + ">";
        } else {
            throw new Fail("不支持的消息类型");
        }
        chat.seq = s.nextId();
        chat.room = q.num("id");
        chat.uid = me.uid;
        chat.time = State.now();
        s.chats.add(chat);
        markRead(chat.room, me.uid);
        return State.done("发送成功");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The page chat_url points at: the room's messages; a member who opens it has read them. Null for no such room. */
    String chatPage(String room, int uid) {
        int id = room.matches("\\d+") ? Integer.parseInt(room) : 0;
        List<Integer> members = members(id);
        if (members == null) return null;
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>沟通</title></head><body>");
        if (!members.contains(uid)) {
            page.append("<p>您不在该聊天室中</p>");
        } else {
            markRead(id, uid);
            for (Chat chat : s.chats) {
                if (chat.room == id) {
                    page.append("<p><b>").append(escape(s.name(chat.uid))).append("</b> ").append(chat.time).append("<br>")
                            .append(chat.html).append("</p>");
                }
            }
        }
        return page.append("</body></html>").toString();
    }
}
