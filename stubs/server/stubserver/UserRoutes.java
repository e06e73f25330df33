/*
 * Part of the stand-in back end (see StubServer): SMS codes (written to the server's log, as an SMS gateway would
 * send them), login by phone and code (a new user on first login; a seeded user keeps its id), real-name auth, push
 * settings, the wallet and its records, feedback, followed goods, account deletion and the app's version info.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserRoutes {

    /** The SMS gateway's log: one line per code sent. */
    public static final List<String> smsLog = new CopyOnWriteArrayList<>();

    /** user id -> user; mobile + "#" + auth type -> code */
    static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    /** Seeded, so that each run from the start sends the same codes in the same order. */
    private static final Random random = new Random(8);

    static Map<String, Object> ok(String msg) {
        Map<String, Object> result = StubServer.ok(null);
        result.put("msg", msg);
        return result;
    }

    static Map<String, Object> data(Object... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return StubServer.ok(data);
    }

    static JsonObject login(StubServer server, String mobile) {
        for (JsonObject user : users.values()) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        String id = String.valueOf(ids.incrementAndGet());
        JsonObject user = new JsonObject();
        user.addProperty("userId", "U" + id);
        user.addProperty("userCode", "C" + id);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "");
        user.addProperty("avatarUrl", "avatar.png");
        user.addProperty("authState", "0");
        user.addProperty("push", 1);
        user.add("wallet", new JsonArray());
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                user.add("userId", e.getAsJsonObject().get("userId"));
                user.add("nickname", e.getAsJsonObject().get("nickname"));
                user.add("wallet", e.getAsJsonObject().get("wallet").deepCopy());
            }
        }
        users.put(user.get("userId").getAsString(), user);
        return user;
    }

    static void register(StubServer server) {
        server.route("login/sms-code", request -> {
            String mobile = request.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return StubServer.fail("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "#" + request.get("authType"), code);
            String line = "短信 " + mobile + "：您的验证码为" + code + "，5分钟内有效。";
            smsLog.add(line);
            System.out.println(line);
            return ok("验证码已发送");
        });
        server.route("login/login", request -> {
            String mobile = request.get("mobile");
            if (request.get("code").isEmpty() || !request.get("code").equals(codes.get(mobile + "#1"))) {
                return StubServer.fail("验证码错误");
            }
            codes.remove(mobile + "#1");
            JsonObject user = login(server, mobile).deepCopy();
            user.remove("wallet");
            return StubServer.ok(user);
        });
        server.route("user/destroy", request -> {
            JsonObject user = users.get(request.get("userId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            String key = user.get("mobile").getAsString() + "#2";
            if (request.get("code").isEmpty() || !request.get("code").equals(codes.get(key))) {
                return StubServer.fail("验证码错误");
            }
            codes.remove(key);
            users.remove(request.get("userId"));
            ProductRoutes.collects.remove(request.get("userId"));
            ProductRoutes.coupons.remove(request.get("userId"));
            return ok("注销成功");
        });
        server.route("user/real-auth-state", request -> {
            JsonObject user = users.get(request.get("userId"));
            return user == null ? StubServer.fail("请先登录") : data("realNameAuthentic", user.get("authState").getAsString().equals("1"));
        });
        server.route("user/real-name-auth", request -> {
            JsonObject user = users.get(request.get("userId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (request.get("name").isEmpty() || !request.get("idCard").matches("\\d{17}[\\dXx]")) {
                return StubServer.fail("身份证号码格式不正确");
            }
            user.addProperty("authState", "1");
            return ok("认证成功");
        });
        server.route("push/bind", request -> users.containsKey(request.get("userId")) ? ok("") : StubServer.fail("请先登录"));
        server.route("push/unbind", request -> ok(""));
        server.route("push/query", request -> {
            JsonObject user = users.get(request.get("userId"));
            return user == null ? StubServer.fail("请先登录") : data("state", user.get("push").getAsInt());
        });
        for (String path : new String[]{"push/open", "push/close"}) {
            server.route(path, request -> {
                JsonObject user = users.get(request.get("userId"));
                if (user == null) {
                    return StubServer.fail("请先登录");
                }
                user.addProperty("push", path.equals("push/open") ? 1 : 0);
                return ok(path.equals("push/open") ? "已开启推送" : "已关闭推送");
            });
        }
        server.route("wallet/info", request -> {
            JsonObject user = users.get(request.get("userId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            double balance = 0;
            for (JsonElement e : user.getAsJsonArray("wallet")) {
                double amount = e.getAsJsonObject().get("amount").getAsDouble();
                balance += e.getAsJsonObject().get("type").getAsString().equals("recharge") ? amount : -amount;
            }
            return data("userId", request.get("userId"), "balance", balance, "frozenBalance", 0, "passwordState", 0, "state", 1);
        });
        server.route("wallet/records", request -> {
            JsonObject user = users.get(request.get("userId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonElement> records = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("wallet")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(request.get("type"))) {
                    records.add(e);
                }
            }
            records.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString().compareTo(a.getAsJsonObject().get("createTime").getAsString()));
            // the app counts pages from 0
            return data("total_page", ProductRoutes.totalPage(records.size(), 10), "hsts", ProductRoutes.page(records, Integer.parseInt(request.get("page")) + 1, 10));
        });
        server.route("feedback", request -> {
            JsonObject user = users.get(request.get("userId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (request.get("content").trim().isEmpty()) {
                return StubServer.fail("请输入反馈内容");
            }
            return ok("感谢您的反馈");
        });
        server.route("collect/list", request -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : ProductRoutes.of(ProductRoutes.collects, request.get("userId"))) {
                JsonObject product = ProductRoutes.product(server, id);
                Map<String, Object> item = new HashMap<>();
                for (String key : new String[]{"commodityId", "commodityName", "commoditySize", "carouselPhoto1", "price"}) {
                    item.put(key, product.get(key).getAsString());
                }
                items.add(item);
            }
            return data("items", items);
        });
        server.route("app/version", request -> {
            if (!request.get("appKey").equals("ralrotec")) {
                return StubServer.fail("未知的应用");
            }
            JsonObject version = server.seed.getAsJsonObject("appVersion").deepCopy();
            version.addProperty("url", System.getProperty("app.server") + version.get("url").getAsString());
            return StubServer.ok(version);
        });
    }
}
