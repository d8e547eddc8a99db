// Stand-in for the app's API server: task/.
package com.bribeto.logistics.server;

import com.bribeto.logistics.server.State.Fail;
import com.bribeto.logistics.server.State.Flow;
import com.bribeto.logistics.server.State.Task;
import com.bribeto.logistics.server.State.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.bribeto.logistics.server.State.CANCELLED;
import static com.bribeto.logistics.server.State.CREATOR;
import static com.bribeto.logistics.server.State.FINISHED;
import static com.bribeto.logistics.server.State.OPEN;
import static com.bribeto.logistics.server.State.map;
import static com.bribeto.logistics.server.State.number;
import static com.bribeto.logistics.server.State.text;

/**
 * Tasks (task/). A task is made from a model's form; its creator and everyone picked in a person
 * field of the form (or added later by a transfer) each have a flow on it: they accept it into one
 * of their groups or refuse it, then handle it (确认处理) and finish it; the task is finished when
 * all of them have.
 */
final class TaskApi {
    /** What the app fills in a form field; the rest of a field is the model's definition. */
    private static final String[] VALUES = {"field_value", "field_ext", "field_options"};
    private final State s;

    TaskApi(State s) {
        this.s = s;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("task/models", this::models);
        routes.put("task/belong_list", q -> State.ok("", s.groupChoices(q.me().uid, -1)));
        routes.put("task/index_list", this::indexList);
        routes.put("task/worked_list", this::workedList);
        routes.put("task/form", this::form);
        routes.put("task/form_save", this::save);
        routes.put("task/info", q -> {
            Task task = viewable(q.num("id"), q.me());
            return State.ok("", info(model(task.model), task, task.fields, q.me()));
        });
        routes.put("task/info_auth", this::auth);
        routes.put("task/my_flow", this::myFlow);
        routes.put("task/my_flow_opt", this::myFlowOpt);
        routes.put("task/process", this::process);
        routes.put("task/dynamic_list", this::dynamicList);
        routes.put("task/dynamic_add", this::dynamicAdd);
        routes.put("task/handle_check", this::handleCheck);
        routes.put("task/handle", this::handle);
        routes.put("task/revoke", this::revoke);
        routes.put("task/accept", this::accept);
        routes.put("task/cancel", this::cancel);
        routes.put("task/notice_time", this::noticeTime);
        routes.put("task/node", this::node);
        routes.put("task/flow_user_add", this::flowUserAdd);
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray list(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** A form field is known by its name (its title when it has none). */
    private static String key(JsonObject field) {
        return text(field, "name").isEmpty() ? text(field, "title") : text(field, "name");
    }

    private static boolean person(JsonObject field) {
        return text(field, "type").matches("person|new_person");
    }

    /** The user ids of picked people (ChooseConcatSingleDetailBean rows). */
    private static List<Integer> people(JsonArray picked) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement p : picked) if (p.isJsonObject() && number(p.getAsJsonObject(), "user_id") > 0) ids.add(number(p.getAsJsonObject(), "user_id"));
        return ids;
    }

    private static String ids(JsonArray picked) {
        return people(picked).stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    private JsonObject model(int id) {
        JsonObject model = s.models.get(id);
        if (model == null) throw new Fail("任务模型不存在");
        return model;
    }

    private JsonObject field(Task task, String key) {
        for (JsonElement field : task.fields) if (key(field.getAsJsonObject()).equals(key)) return field.getAsJsonObject();
        throw new Fail("表单项不存在");
    }

    /** Those on the task or on a task above it, and their followers and partners, may see it. */
    private Task viewable(int id, User me) {
        Task task = s.tasks.get(id);
        if (task == null) throw new Fail("任务不存在");
        for (Task t = task; t != null; t = s.tasks.get(t.parent)) {
            for (Flow f : s.flowsOf(t)) {
                if (f.uid == me.uid || people(f.followers).contains(me.uid) || people(f.partners).contains(me.uid)) return task;
            }
        }
        throw new Fail("无权查看该任务");
    }

    /** An open task of the user's own making. */
    private Task own(int id, User me) {
        Task task = viewable(id, me);
        if (task.creator != me.uid) throw new Fail("只有发起人可以操作");
        if (task.status != OPEN) throw new Fail("任务已结束");
        return task;
    }

    private Flow creatorFlow(Task task) {
        return s.flowsOf(task).stream().filter(f -> CREATOR.equals(f.source)).findFirst().orElseThrow();
    }

    /** The flow asked for if it is the user's on this task, else the user's flow on it (or null). */
    private Flow mine(Task task, User me, int flowId) {
        Flow flow = s.flows.get(flowId);
        return flow != null && flow.task == task.id && flow.uid == me.uid ? flow : s.flowOf(task, me.uid);
    }

    private Flow ownFlow(int flowId, User me) {
        Flow flow = s.flows.get(flowId);
        if (flow == null || flow.uid != me.uid) throw new Fail("流程不存在");
        return flow;
    }

    private static boolean canWork(Task task, Flow f) {
        return task.status == OPEN && f != null && f.accept == 1 && !f.worked() && !f.finished();
    }

    private static boolean canFinish(Task task, Flow f) {
        return task.status == OPEN && f != null && f.accept == 1 && f.worked() && !f.finished();
    }

    private static boolean canRevoke(Task task, Flow f) {
        return task.status != CANCELLED && f != null && !f.handles.isEmpty();
    }

    private void log(Task task, User me, String action, Req q) {
        s.log(task, me.uid, action, q.str("content"), q.str("voice"), q.str("images"), q.str("address_json"));
    }

    private Object models(Req q) {
        q.me();
        List<Object> list = new ArrayList<>();
        for (JsonObject m : s.models.values()) {
            list.add(map("model_id", number(m, "model_id"), "title", text(m, "title"), "icon_url", text(m, "icon_url")));
        }
        return State.ok("", list);
    }

    /** The user's flows, newest first. */
    private List<Flow> myFlows(User me) {
        List<Flow> list = new ArrayList<>();
        for (Flow f : s.flows.values()) if (f.uid == me.uid) list.add(0, f);
        return list;
    }

    /** Tab -1 holds the tasks waiting for the user's answer; a group's tab (0: the user's own) those accepted into it and not finished. */
    private boolean inTab(Flow f, int tab) {
        if (s.tasks.get(f.task).status != OPEN) return false;
        return tab == -1 ? f.accept == 0 : f.accept == 1 && !f.finished() && f.org == tab;
    }

    private Map<String, Object> row(Flow f) {
        Task t = s.tasks.get(f.task);
        boolean open = t.status == OPEN && f.accept == 1 && !f.finished();
        return map("data_id", t.id, "id", f.id, "model_id", t.model, "show_str", s.showStr(t), "due_time", t.due,
                "due_status", open && State.past(t.due) ? 1 : 0, "is_auth_worked", open ? 1 : 0, "is_finish", f.finished() ? 1 : 0,
                "is_finish_opt", f.worked() ? 1 : 0, "is_form_submit", number(model(t.model), "is_form_submit"),
                "chat_roomid", t.id, "chat_h5url", s.chatUrl(t.id, f.uid));
    }

    /** A page of a home tab, and the tabs: -1, 0 and one per group of the user, with their counts. */
    private Object indexList(Req q) {
        User me = q.me();
        int tab = q.num("tab");
        List<Object> rows = new ArrayList<>(), tabs = new ArrayList<>();
        for (Flow f : myFlows(me)) if (inTab(f, tab)) rows.add(row(f));
        List<Map<String, Object>> groups = s.groupChoices(me.uid, -1);
        groups.add(0, map("id", -1, "name", "待接收"));
        for (Map<String, Object> group : groups) {
            int id = (int) group.get("id");
            tabs.add(map("tab", id, "title", group.get("name"), "num", myFlows(me).stream().filter(f -> inTab(f, id)).count(),
                    "selected", id == tab ? 1 : 0));
        }
        Map<String, Object> page = State.page(rows, q.page("p"));
        page.put("tab_list", tabs);
        return State.ok("", page);
    }

    /** The user's tasks handled (确认处理 or 完成) on the day asked for, "yyyy-MM-dd". */
    private Object workedList(Req q) {
        User me = q.me();
        List<Object> rows = new ArrayList<>();
        for (Flow f : myFlows(me)) if (f.handles.stream().anyMatch(h -> h[1].equals(q.str("day")))) rows.add(row(f));
        return State.ok("", State.page(rows, q.page("p")));
    }

    /** A model's empty form (model_id), a task's form to edit (id) or a sub-task's form (flow_data_id: the parent). */
    private Object form(Req q) {
        User me = q.me();
        Task task = q.num("id") > 0 ? own(q.num("id"), me) : null;
        JsonObject model = model(task != null ? task.model : q.num("model_id"));
        JsonArray fields = task != null ? task.fields.deepCopy() : list(model, "table_fields").deepCopy();
        if (q.num("flow_data_id") > 0) offerParentPeople(fields, viewable(q.num("flow_data_id"), me));
        return State.ok("", info(model, task, fields, me));
    }

    /** TaskFormInfoBean: the form and, for a task, its group, times, people, process and chat room. */
    private Map<String, Object> info(JsonObject model, Task t, JsonArray fields, User me) {
        Flow creator = t == null ? null : creatorFlow(t), mine = t == null ? null : s.flowOf(t, me.uid);
        int org = mine != null ? mine.org : 0;
        return map("model_id", number(model, "model_id"), "table_fields", fields,
                "is_add_follower", number(model, "is_add_follower"), "is_add_partner", number(model, "is_add_partner"),
                "is_default_endtime", number(model, "is_default_endtime"), "is_show_tflow", t == null ? 0 : 1,
                "task_attr", s.groupChoices(me.uid, org), "org_id", org, "executer_desc", new JsonObject(),
                "status", t == null ? 0 : t.status, "due_time", t == null ? "" : t.due, "tx_time", creator == null ? "" : creator.tx,
                "follower_uids_attr", creator == null ? new JsonArray() : creator.followers,
                "partner_uids_attr", creator == null ? new JsonArray() : creator.partners, "roomid", t == null ? 0 : t.id,
                "chat_enable", mine != null && mine.accept != 2 && t.status != CANCELLED, "chat_url", t == null ? "" : s.chatUrl(t.id, me.uid));
    }

    /** A sub-task's person fields offer the people of the parent's person field of the same name (flow_ext). */
    private static void offerParentPeople(JsonArray fields, Task parent) {
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            JsonArray offer = new JsonArray();
            for (JsonElement p : parent.fields) {
                JsonObject parentField = p.getAsJsonObject();
                if (!person(field) || !person(parentField) || !key(parentField).equals(key(field))) continue;
                for (JsonElement picked : list(parentField, "field_ext")) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", offer.size() + 1);
                    option.addProperty("zd", picked.isJsonObject() ? text(picked.getAsJsonObject(), "name") : "");
                    option.add("field_ext", picked);
                    option.addProperty("check", 0);
                    offer.add(option);
                }
            }
            if (offer.size() > 0) field.add("flow_ext", offer);
        }
    }

    /** The model's field definitions with the values the app sent for each (same name and type). */
    private static JsonArray merge(JsonArray definitions, JsonArray sent) {
        for (JsonElement definition : definitions) {
            JsonObject field = definition.getAsJsonObject();
            for (JsonElement value : sent) {
                if (!value.isJsonObject()) throw new Fail("数据格式错误");
                JsonObject given = value.getAsJsonObject();
                if (!key(given).equals(key(field)) || !text(given, "type").equals(text(field, "type"))) continue;
                for (String k : VALUES) if (given.has(k)) field.add(k, given.get(k));
            }
        }
        return definitions;
    }

    /** Required as the app reads it: the first rule's flag, else the field's own; a group is checked by the app. */
    private static void checkRequired(JsonArray fields) {
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            JsonArray rules = list(object(field, "desc_options"), "rules");
            JsonObject rule = rules.size() > 0 && rules.get(0).isJsonObject() ? rules.get(0).getAsJsonObject() : null;
            boolean empty = text(field, "field_value").isEmpty() && list(field, "field_ext").size() == 0;
            if (Boolean.parseBoolean(text(rule != null ? rule : field, "required")) && empty && !text(field, "type").equals("group")) {
                throw new Fail(rule != null && !text(rule, "message").isEmpty() ? text(rule, "message") : text(field, "title") + "不能为空");
            }
        }
    }

    /**
     * Saves a new task, an edit (id, by its creator) or a sub-task (flow_num_str, id = the parent).
     * The creator's flow keeps the group (org_id), reminder, followers and partners.
     */
    private Object save(Req q) {
        User me = q.me();
        boolean sub = !q.str("flow_num_str").isEmpty();
        Task parent = sub ? viewable(q.num("id"), me) : null;
        if (sub && (parent.status != OPEN || s.flowOf(parent, me.uid) == null || s.flowOf(parent, me.uid).accept != 1)) {
            throw new Fail("当前无法添加子任务");
        }
        Task task = !sub && q.num("id") > 0 ? own(q.num("id"), me) : null;
        boolean editing = task != null;
        JsonArray fields = merge(list(model(editing ? task.model : q.num("model_id")), "table_fields").deepCopy(),
                State.array(q.str("table_fields")));
        checkRequired(fields);
        s.checkOrg(me.uid, q.num("org_id"));
        JsonArray followers = State.array(q.str("follower_datas")), partners = State.array(q.str("partner_datas"));
        if (!editing) {
            task = new Task();
            task.id = s.nextId();
            task.model = q.num("model_id");
            task.creator = me.uid;
            task.parent = sub ? parent.id : 0;
            task.time = State.now();
            s.tasks.put(task.id, task);
            s.addFlow(task, me.uid, CREATOR).accept = 1;
        }
        task.fields = fields;
        task.due = q.str("due_time");
        Flow creator = creatorFlow(task);
        creator.org = q.num("org_id");
        creator.tx = q.str("tx_time");
        creator.followers = followers;
        creator.partners = partners;
        s.log(task, me.uid, editing ? "编辑了任务" : "创建了任务", "", "", "", "");
        assignPeople(task);
        s.settle(task);
        return State.ok("提交成功", map("id", task.id, "data_id", task.id, "flow_id", creator.id));
    }

    /**
     * Everyone picked in a person field gets a flow waiting for their answer (and a system
     * message); a pick taken back drops that waiting flow; a person field with nobody registered
     * in it gets an open slot (uid 0) that the process can fill (flow_user_add).
     */
    private void assignPeople(Task t) {
        for (JsonElement element : t.fields) {
            JsonObject field = element.getAsJsonObject();
            if (!person(field)) continue;
            String source = key(field);
            List<Integer> picked = people(list(field, "field_ext"));
            picked.removeIf(uid -> !s.users.containsKey(uid) || uid == t.creator);
            s.flows.values().removeIf(f -> f.task == t.id && source.equals(f.source) && f.accept == 0 && !picked.contains(f.uid));
            for (int uid : picked) if (s.flowOf(t, uid) == null || s.flowOf(t, uid).accept == 2) s.assign(t, uid, source);
            if (s.flowsOf(t).stream().noneMatch(f -> source.equals(f.source))) s.addFlow(t, 0, source);
        }
    }

    private Object auth(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        Flow f = mine(t, me, q.num("id"));
        boolean open = t.status == OPEN, waiting = open && f != null && f.accept == 0, in = open && f != null && f.accept == 1;
        return State.ok("", map("accept_yes", waiting ? 1 : 0, "accept_no", waiting ? 1 : 0, "worked_save", canWork(t, f) ? 1 : 0,
                "finish", canFinish(t, f) ? 1 : 0, "add_log", in ? 1 : 0, "edit", open && t.creator == me.uid ? 1 : 0,
                "revoke", canRevoke(t, f) ? 1 : 0));
    }

    /** The user's own flow: reminder, people and group; auth_type 9 lets them change those. */
    private Object myFlow(Req q) {
        User me = q.me();
        Flow f = ownFlow(q.num("flow_id"), me);
        Task t = s.tasks.get(f.task);
        return State.ok("", map("tx_time", f.tx, "auth_type", t.status == OPEN && f.accept == 1 ? 9 : 0, "due_time", t.due,
                "follower_uids", ids(f.followers), "partner_uids", ids(f.partners), "group_arr", s.groupChoices(me.uid, f.org),
                "follower_uids_attr", f.followers, "partner_uids_attr", f.partners));
    }

    /** field_type org: the group the task is filed under; follower / partner: the people picked (replacing). */
    private Object myFlowOpt(Req q) {
        User me = q.me();
        Flow f = ownFlow(q.num("flow_id"), me);
        if (s.tasks.get(f.task).status != OPEN || f.accept != 1) throw new Fail("当前无法修改");
        switch (q.str("field_type")) {
            case "org":
                s.checkOrg(me.uid, q.num("org_id"));
                f.org = q.num("org_id");
                break;
            case "follower":
                f.followers = State.array(q.str("follower_datas"));
                break;
            case "partner":
                f.partners = State.array(q.str("partner_datas"));
                break;
            default:
                throw new Fail("不支持的操作");
        }
        return State.done("修改成功");
    }

    private static String status(Flow f) {
        return f.accept == 0 ? "待接收" : f.accept == 2 ? "已拒绝" : f.finished() ? "已完成" : f.worked() ? "已处理" : "处理中";
    }

    /**
     * The process: the people the task went to (utype 1; the creator may delete one still
     * waiting), the sub-tasks and the models they may use (utype -1), the creator and each open
     * slot of a person field (utype 0), and the transfer footer for those who accepted the task.
     */
    private Object process(Req q) {
        User me = q.me();
        Task t = viewable(q.num("id"), me);
        boolean creator = t.status == OPEN && t.creator == me.uid;
        Flow mine = s.flowOf(t, me.uid);
        boolean in = t.status == OPEN && mine != null && mine.accept == 1;
        List<Object> rows = new ArrayList<>(), executors = new ArrayList<>(), subTasks = new ArrayList<>(), subModels = new ArrayList<>();
        for (Flow f : s.flowsOf(t)) {
            if (f.uid == 0 || CREATOR.equals(f.source)) continue;
            executors.add(map("flow_id", f.id, "data_id", t.id, "accept_uid", f.uid, "avatar", s.avatar(f.uid), "show_txt", s.name(f.uid),
                    "is_me", f.uid == me.uid ? 1 : 0, "is_accept", f.accept == 1 ? 1 : 0, "is_del", creator && f.accept == 0 ? 1 : 0,
                    "node_status", f.accept == 1 && !f.finished() ? 2 : 0, "node_status_tip", status(f)));
        }
        if (!executors.isEmpty()) rows.add(map("utype", 1, "list", executors));
        for (Task sub : s.tasks.values()) {
            if (sub.parent != t.id) continue;
            Flow f = s.flowOf(sub, me.uid);
            subTasks.add(map("data_id", sub.id, "flow_id", f == null ? 0 : f.id, "show_txt", s.showStr(sub), "due_time", sub.due,
                    "status", sub.status == OPEN ? 1 : 0, "status_tip", sub.status == OPEN ? "进行中" : sub.status == FINISHED ? "已完成" : "已取消"));
        }
        for (JsonElement id : list(model(t.model), "zmb")) {
            JsonObject m = s.models.get(id.getAsInt());
            if (m != null) subModels.add(map("model_id", number(m, "model_id"), "title", text(m, "title"), "icon", text(m, "icon_url")));
        }
        if (!subTasks.isEmpty() || !subModels.isEmpty()) {
            rows.add(map("utype", -1, "flow_num", String.valueOf(t.id), "node", subTasks,
                    "zmb", map("is_show", in && !subModels.isEmpty() ? 1 : 0, "zmb", subModels)));
        }
        rows.add(map("utype", 0, "is_add_flow", 0, "list", List.of(map("flow_id", creatorFlow(t).id, "accept_uid", t.creator,
                "show_tip", "发起人", "show_txt", s.name(t.creator) + " " + t.time))));
        for (Flow f : s.flowsOf(t)) {
            if (f.uid != 0) continue;
            JsonObject field = field(t, f.source);
            rows.add(map("utype", 0, "is_add_flow", creator ? 1 : 0, "desc_options", object(field, "desc_options"),
                    "list", List.of(map("flow_id", f.id, "accept_uid", 0, "show_tip", text(field, "title"), "show_txt", "未指定"))));
        }
        return State.ok("", map("list", rows, "node", map("show_node", in ? 1 : 0, "node", map("title", "运单转运", "icon", ""))));
    }

    private Object dynamicList(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        List<Object> rows = new ArrayList<>();
        for (State.Log log : s.logs) {
            if (log.task == t.id) rows.add(0, map("show_tip", log.tip, "log_time", log.time, "voice", log.voice, "images", log.images));
        }
        return State.ok("", map("list", State.page(rows, q.page("p"))));
    }

    /** A progress log: text, a voice clip and images / videos (upload ids), a place. */
    private Object dynamicAdd(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        Flow f = mine(t, me, q.num("flow_id"));
        if (t.status != OPEN || f == null || f.accept != 1) throw new Fail("当前无法更新进度");
        if ((q.str("content") + q.str("voice") + q.str("images") + q.str("address_json")).isEmpty()) throw new Fail("请至少填写一项内容");
        log(t, me, "更新了进度", q);
        return State.done("提交成功");
    }

    /** What the user may do now: worked_show asks about 确认处理, finish_show about 完成. */
    private Object handleCheck(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        Flow f = mine(t, me, q.num("id"));
        boolean worked = q.str("dopost").equals("worked_show");
        return State.ok("", map("is_auth_worked", worked && canWork(t, f) ? 1 : 0, "is_auth_finish", !worked && canFinish(t, f) ? 1 : 0,
                "is_form_submit", number(model(t.model), "is_form_submit")));
    }

    /** worked_save (确认处理) once accepted, then finish_save (完成); each with what the progress form sent. */
    private Object handle(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        Flow f = mine(t, me, q.num("id"));
        String dopost = q.str("dopost");
        boolean finish = dopost.equals("finish_save");
        if (!(finish ? canFinish(t, f) : dopost.equals("worked_save") && canWork(t, f))) throw new Fail("当前无法处理该任务");
        log(t, me, finish ? "完成了任务" : "确认处理", q);
        f.handles.add(new String[]{dopost, State.today()});
        s.settle(t);
        return State.done(t.status == FINISHED ? "任务已完成" : "处理成功");
    }

    /** Takes back the user's last handle; a finished task opens again. */
    private Object revoke(Req q) {
        User me = q.me();
        Task t = viewable(q.num("data_id"), me);
        Flow f = mine(t, me, q.num("id"));
        if (!canRevoke(t, f)) throw new Fail("没有可撤销的处理");
        s.log(t, me.uid, "撤销了处理", "", "", "", "");
        f.handles.remove(f.handles.size() - 1);
        t.status = OPEN;
        return State.done("撤销成功");
    }

    /** accept_yes files the task under org_id (0: the user's own); accept_no refuses it, the creator is told why. */
    private Object accept(Req q) {
        User me = q.me();
        Flow f = ownFlow(q.num("id"), me);
        Task t = s.tasks.get(f.task);
        if (t.status != OPEN || f.accept != 0) throw new Fail("该任务已处理");
        if (q.str("dopost").equals("accept_yes")) {
            s.checkOrg(me.uid, q.num("org_id"));
            s.log(t, me.uid, "接收了任务", "", "", "", "");
            f.accept = 1;
            f.org = q.num("org_id");
            return State.done("接收成功");
        }
        if (!q.str("dopost").equals("accept_no")) throw new Fail("不支持的操作");
        if (q.str("remark").isEmpty()) throw new Fail("请填写拒绝原因");
        s.log(t, me.uid, "拒绝了任务", q.str("remark"), "", "", "");
        f.accept = 2;
        s.notify(t.creator, 1, "任务被拒绝", me.name + "拒绝了任务：" + s.showStr(t) + "，原因：" + q.str("remark"),
                map("data_id", t.id, "flow_id", creatorFlow(t).id, "group_id", 0, "group_name", ""));
        s.settle(t);
        return State.done("已拒绝");
    }

    private Object cancel(Req q) {
        User me = q.me();
        Task t = own(q.num("data_id"), me);
        s.log(t, me.uid, "取消了任务", "", "", "", "");
        t.status = CANCELLED;
        return State.done("任务已取消");
    }

    private Object noticeTime(Req q) {
        User me = q.me();
        Flow f = ownFlow(q.num("id"), me);
        if (f.task != q.num("data_id") || s.tasks.get(f.task).status != OPEN) throw new Fail("任务已结束");
        f.tx = q.str("tx_time");
        return State.done("修改成功");
    }

    /** add_node: one who accepted the task passes it on to the people picked (flow_json); del_node: the creator takes back one still waiting. */
    private Object node(Req q) {
        User me = q.me();
        Task t = viewable(q.num("id"), me);
        if (t.status != OPEN) throw new Fail("任务已结束");
        if (q.str("dopost").equals("del_node")) {
            Flow f = s.flows.get(q.num("flow_id"));
            if (t.creator != me.uid || f == null || f.task != t.id || f.uid == 0 || f.accept != 0) throw new Fail("无法删除该节点人员");
            s.log(t, me.uid, "删除了执行人" + s.name(f.uid), "", "", "", "");
            s.flows.remove(f.id);
            if (!State.NODE.equals(f.source)) {
                // off the form's person field too, so that the next assignment does not bring them back
                JsonObject field = field(t, f.source);
                JsonArray kept = new JsonArray();
                for (JsonElement p : list(field, "field_ext")) if (!p.isJsonObject() || number(p.getAsJsonObject(), "user_id") != f.uid) kept.add(p);
                field.add("field_ext", kept);
                field.addProperty("field_value", ids(kept));
                assignPeople(t);
            }
            s.settle(t);
            return State.done("删除成功");
        }
        Flow mine = s.flowOf(t, me.uid);
        if (mine == null || mine.accept != 1) throw new Fail("当前无法转运");
        List<String> names = new ArrayList<>();
        for (int uid : people(State.array(q.str("flow_json")))) {
            Flow existing = s.flowOf(t, uid);
            if (s.users.containsKey(uid) && (existing == null || existing.accept == 2)) {
                s.assign(t, uid, State.NODE);
                names.add(s.name(uid));
            }
        }
        if (names.isEmpty()) throw new Fail("请选择已注册且未参与该任务的联系人");
        s.log(t, me.uid, "转运给" + String.join("、", names), "", "", "", "");
        return State.done("添加成功");
    }

    /** Fills an open slot of a person field: the people picked become the field's value and get the task. */
    private Object flowUserAdd(Req q) {
        User me = q.me();
        Flow slot = s.flows.get(q.num("flow_id"));
        Task t = slot == null ? null : s.tasks.get(slot.task);
        if (t == null || slot.uid != 0 || t.creator != me.uid || t.status != OPEN) throw new Fail("无法添加该节点人员");
        JsonArray picked = State.array(q.str("field_ext"));
        if (people(picked).stream().noneMatch(uid -> s.users.containsKey(uid) && uid != t.creator)) throw new Fail("请选择已注册的联系人");
        JsonObject field = field(t, slot.source);
        field.add("field_ext", picked);
        field.addProperty("field_value", ids(picked));
        s.log(t, me.uid, "指定了" + text(field, "title"), "", "", "", "");
        assignPeople(t);
        return State.done("添加成功");
    }
}
