// Stand-in for the app's API server: user/, comm/, upload/, pay/ and news/.
package com.bribeto.logistics.server;

import com.bribeto.logistics.server.State.Fail;
import com.bribeto.logistics.server.State.Flow;
import com.bribeto.logistics.server.State.News;
import com.bribeto.logistics.server.State.Task;
import com.bribeto.logistics.server.State.Upload;
import com.bribeto.logistics.server.State.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.bribeto.logistics.server.State.map;

/**
 * Sign-in and the account (user/), region data and version (comm/), uploads (upload/), payment
 * parameters (pay/) and the guide's news (news/).
 */
final class AccountApi {
    private final State s;

    AccountApi(State s) {
        this.s = s;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("user/login_sms", this::loginSms);
        routes.put("user/login", this::login);
        routes.put("user/info", q -> State.ok("", user(q.me())));
        routes.put("user/invite", this::invite);
        routes.put("user/heartbeat", q -> {
            q.me();
            return State.done("");
        });
        routes.put("user/avatar", this::avatar);
        routes.put("user/logout_sms", this::logoutSms);
        routes.put("user/logout", this::logout);
        routes.put("comm/region", q -> State.data("", s.regions));
        routes.put("comm/version", q -> State.done("已是最新版本"));
        routes.put("upload/base64", this::uploadBase64);
        routes.put("upload/img", this::uploadBase64);
        routes.put("upload/file", this::uploadFile);
        routes.put("pay/comm_pay", this::pay);
        routes.put("news/list", this::newsList);
        routes.put("news/detail", this::newsDetail);
        routes.put("news/opt", this::newsOpt);
    }

    private Map<String, Object> user(User user) {
        return map("uid", String.valueOf(user.uid), "username", user.name, "mobile", user.phone, "nickname", user.name,
                "avatar", user.avatar);
    }

    /** Sends a code to the phone (it lands in the outbox); is_new 1 when the phone has no account. */
    private Object loginSms(Req q) {
        String phone = q.str("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号不正确");
        String code = s.code();
        s.sent.put(phone, code);
        s.valid.put(phone, code);
        return State.ok("发送成功", map("is_new", s.byPhone(phone) == null ? 1 : 0));
    }

    /** The code sent to the phone must match; a new phone becomes a user under the given name. */
    private Object login(Req q) {
        String phone = q.str("mobile");
        if (!q.str("code").equals(s.valid.get(phone))) throw new Fail("验证码错误");
        User user = s.byPhone(phone);
        if (user == null && q.str("nickname").isEmpty()) throw new Fail("请填写姓名");
        s.valid.remove(phone);
        if (user == null) user = s.addUser(phone, q.str("nickname"));
        return State.ok("登录成功", user(user));
    }

    private Object invite(Req q) {
        User me = q.me();
        return State.ok("", map("title", me.name + "邀请您一起处理物流任务", "sub_title", "注册后即可接收" + me.name + "指派的任务",
                "url", s.base + "invite?uid=" + me.uid));
    }

    private Object avatar(Req q) {
        User me = q.me();
        if (q.str("img").isEmpty()) throw new Fail("请上传头像");
        me.avatar = s.uploadUrl(q.str("img"));
        return State.done("修改成功");
    }

    private Object logoutSms(Req q) {
        User me = q.me();
        String code = s.code();
        s.sent.put(me.phone, code);
        s.valid.put("logout:" + me.phone, code);
        return State.done("发送成功");
    }

    /** Cancels the account when the code matches, unless tasks are still open: then status 0 and why. */
    private Object logout(Req q) {
        User me = q.me();
        if (q.str("code").isEmpty() || !q.str("code").equals(s.valid.get("logout:" + me.phone))) throw new Fail("验证码错误");
        s.valid.remove("logout:" + me.phone);
        int waiting = 0, open = 0;
        for (Flow flow : s.flows.values()) {
            Task task = s.tasks.get(flow.task);
            if (flow.uid != me.uid || task.status != State.OPEN) continue;
            if (flow.accept == 0) waiting++;
            if (flow.accept == 1 && !flow.finished()) open++;
        }
        List<Object> reasons = new ArrayList<>();
        if (waiting > 0) reasons.add(map("msg", "您还有" + waiting + "个待接收的任务", "flag", "task"));
        if (open > 0) reasons.add(map("msg", "您还有" + open + "个未完成的任务", "flag", "task"));
        if (!reasons.isEmpty()) return State.ok("无法注销", map("status", 0, "error_list", reasons));
        s.users.remove(me.uid);
        for (State.Group group : s.groupsOf(me.uid)) s.leave(group, me.uid);
        s.contacts.values().removeIf(c -> c.owner == me.uid);
        return State.ok("注销成功", map("status", 1, "error_list", reasons));
    }

    /** The file base64-encoded in "data" (upload/img: an image). */
    private Object uploadBase64(Req q) {
        q.me();
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(q.str("data"));
        } catch (IllegalArgumentException e) {
            throw new Fail("文件格式错误");
        }
        if (bytes.length == 0) throw new Fail("请选择文件");
        Upload upload = s.upload(bytes, q.params.containsKey("ext") ? q.str("ext") : "jpg", "");
        return map("code", 1, "msg", "上传成功", "results", s.uploadBean(upload), "data", s.uploadBean(upload));
    }

    /** The multipart form: ext and fileName fields, the file in part "file". */
    private Object uploadFile(Req q) {
        q.me();
        if (q.file == null || q.file.length == 0) throw new Fail("请选择文件");
        String name = q.str("fileName").isEmpty() ? q.fileName : q.str("fileName");
        String ext = q.str("ext").isEmpty() && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : q.str("ext");
        return State.ok("上传成功", s.uploadBean(s.upload(q.file, ext, name)));
    }

    /**
     * The pay parameters of an order: the given order_sn, or a new order for fee_type. pay_type 2
     * gives Alipay's order string, 3 WeChat's fields. Nothing here ever marks an order paid.
     */
    private Object pay(Req q) {
        User me = q.me();
        String sn = q.str("order_sn");
        String[] order = s.orders.get(sn);
        if (sn.isEmpty()) {
            String[] fee = s.fees.get(q.str("fee_type"));
            if (fee == null) throw new Fail("支付项目不存在");
            sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
            order = new String[]{fee[0], fee[1], String.valueOf(me.uid)};
            s.orders.put(sn, order);
        } else if (order == null || !order[2].equals(String.valueOf(me.uid))) {
            throw new Fail("订单不存在");
        }
        String nonce = s.code() + s.code();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        switch (q.num("pay_type")) {
            case 2:
                // The string carries only these four fields and no app_id, method or sign, so
                // Alipay's SDK, which takes an order string signed by the merchant's server, would
                // not accept it.
                return State.data("", "out_trade_no=" + sn + "&subject=" + order[0] + "&total_amount=" + order[1] + "&nonce_str=" + nonce);
            case 3:
                // A WeChat Pay MD5 signature appends the merchant key as "&key=" to the sorted
                // fields before hashing; here the fields alone are hashed.
                String fields = "appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=YOUR_PARTNER_ID&prepayid=wx"
                        + sn + "&timestamp=" + time;
                return State.data("", map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_PARTNER_ID", "prepayid", "wx" + sn,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", StandInServer.md5(fields).toUpperCase()));
            default:
                throw new Fail("不支持的支付方式");
        }
    }

    private Map<String, Object> newsRow(News n) {
        String style = n.images.isEmpty() ? "" : n.cType == 2 ? "line1" : n.images.size() >= 3 ? "line3" : "right";
        return map("id", String.valueOf(n.id), "title", n.title, "flag", n.top ? "1" : "0", "flag_text", n.top ? "置顶" : "",
                "img_style", style, "img_style_text", "", "create_time", n.time, "visit_num", String.valueOf(n.visits),
                "c_type", n.cType, "images_url", n.images, "images", String.join(",", n.images));
    }

    /** The categories, and the news of category cid (all for ""), newest first, with the top ones' banner. */
    private Object newsList(Req q) {
        List<Object> categories = new ArrayList<>(), rows = new ArrayList<>(), banners = new ArrayList<>();
        s.newsCategories.forEach((id, name) -> categories.add(map("id", String.valueOf(id), "name", name)));
        List<News> all = new ArrayList<>(s.news.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            News n = all.get(i);
            if (!q.str("cid").isEmpty() && !q.str("cid").equals(String.valueOf(n.category))) continue;
            rows.add(newsRow(n));
            if (n.top && !n.images.isEmpty()) {
                banners.add(map("id", String.valueOf(n.id), "title", n.title, "images", n.images.get(0), "images_url", n.images.get(0)));
            }
        }
        Map<String, Object> data = State.page(rows, q.page("p"));
        data.put("cat_list", categories);
        data.put("banner_list", banners);
        return State.data("", data);
    }

    private News news(Req q) {
        News n = s.news.get(q.num("id"));
        if (n == null) throw new Fail("资讯不存在");
        return n;
    }

    /** One article; each read counts a visit. */
    private Object newsDetail(Req q) {
        News n = news(q);
        n.visits++;
        String category = s.newsCategories.getOrDefault(n.category, "");
        Map<String, Object> data = newsRow(n);
        data.putAll(map("cid", String.valueOf(n.category), "cid_text", category, "author", n.author, "source", category,
                "status", 1, "update_time", n.time, "content", n.content, "is_login", q.user == null ? 0 : 1,
                "is_zan", q.user != null && n.likes.contains(q.user.uid) ? 1 : 0, "zan_num", String.valueOf(n.likes.size())));
        return State.data("", data);
    }

    /** Likes the article, or takes the like back. */
    private Object newsOpt(Req q) {
        User me = q.me();
        News n = news(q);
        if (n.likes.remove((Integer) me.uid)) return State.done("已取消");
        n.likes.add(me.uid);
        return State.done("点赞成功");
    }
}
