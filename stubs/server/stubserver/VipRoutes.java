/*
 * Part of the stand-in back end (see StubServer): VIP plans with each user's end date, rights, activities, the
 * birthday coupon, and the gift that a new member chooses (both go to the user's coupons). Paying is billing, which
 * is not rebuilt: a payment never goes through, unless a test sets paid.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class VipRoutes {

    /** Set by tests only: payments go through. */
    public static volatile boolean paid;

    /** user id -> vip type -> last day of the membership */
    static final Map<String, Map<String, LocalDate>> members = new ConcurrentHashMap<>();
    /** user id -> the chosen gift */
    static final Map<String, String> gifts = new ConcurrentHashMap<>();
    private static final AtomicInteger transactions = new AtomicInteger();

    static JsonObject plan(StubServer server, String key, String value) {
        for (JsonElement e : server.seed.getAsJsonArray("vipPlans")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, LocalDate> of(String userId) {
        return members.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /** "1" a member, "2" expired, "0" never */
    static String state(LocalDate end) {
        return end == null ? "0" : end.isBefore(LocalDate.now()) ? "2" : "1";
    }

    static boolean isVip(String userId) {
        return of(userId).values().stream().anyMatch(end -> state(end).equals("1"));
    }

    /** The answer of the app's own member endpoints: ret 1 is success. */
    static Map<String, Object> entity(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("ret", 1);
        m.put("errcode", 0);
        m.put("errmsg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> failed(String msg) {
        Map<String, Object> m = entity(null);
        m.put("ret", 0);
        m.put("errmsg", msg);
        return m;
    }

    static void register(StubServer server) {
        server.route("vip/info", request -> {
            JsonObject plan = plan(server, "vipType", request.get("vipType"));
            if (plan == null) {
                return failed("会员类型不存在");
            }
            LocalDate end = of(request.get("userId")).get(request.get("vipType"));
            JsonObject info = plan.deepCopy();
            info.addProperty("vipState", state(end));
            info.addProperty("vipEndDate", end == null ? "" : end.toString());
            info.addProperty("vipTimeLimit", end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end)));
            info.addProperty("userImage", "");
            info.addProperty("userNickname", "");
            return entity(info);
        });
        server.route("vip/rights", request -> entity(server.seed.get("vipRights")));
        server.route("vip/activities", request -> entity(server.seed.get("vipActivities")));
        server.route("vip/birthday-coupon/check", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("birthdayCoupon", isVip(request.get("userId")) && !ProductRoutes.of(ProductRoutes.coupons, request.get("userId")).contains("VB1"));
            return entity(data);
        });
        server.route("vip/birthday-coupon/acquire", request -> {
            if (!isVip(request.get("userId"))) {
                return failed("开通会员后可领取生日券");
            }
            return ProductRoutes.of(ProductRoutes.coupons, request.get("userId")).add("VB1") ? entity(null) : failed("已领取过生日券");
        });
        server.route("vip/pay/union", request -> {
            JsonObject plan = plan(server, "vipId", request.get("vipId"));
            if (request.get("userId").isEmpty()) {
                return failed("请先登录");
            }
            if (plan == null) {
                return failed("会员套餐不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("tn", "TN" + transactions.incrementAndGet());
            data.put("txnTime", ProductRoutes.time(System.currentTimeMillis()));
            data.put("respCode", paid ? "00" : "01");
            data.put("respMsg", paid ? "支付成功" : "支付未完成");
            if (paid) {
                String type = plan.get("vipType").getAsString();
                LocalDate end = of(request.get("userId")).get(type);
                LocalDate from = end == null || end.isBefore(LocalDate.now()) ? LocalDate.now() : end;
                of(request.get("userId")).put(type, from.plusMonths(plan.get("months").getAsLong()));
            }
            return entity(data);
        });
        server.route("vip/pay-success/activities", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (isVip(request.get("userId")) && !gifts.containsKey(request.get("userId"))) {
                for (JsonElement id : server.seed.getAsJsonArray("vipGifts")) {
                    Map<String, Object> gift = new HashMap<>();
                    gift.put("activityId", id.getAsString());
                    gift.put("name", CouponRoutes.activity(server, id.getAsString()).get("coupon_name").getAsString());
                    gift.put("selected", false);
                    list.add(gift);
                }
            }
            return StubServer.ok(list);
        });
        server.route("vip/pay-success/acquire", request -> {
            String userId = request.get("userId");
            if (!isVip(userId) || !server.seed.getAsJsonArray("vipGifts").toString().contains("\"" + request.get("activityId") + "\"")) {
                return StubServer.fail("会员礼包不可领取");
            }
            if (gifts.putIfAbsent(userId, request.get("activityId")) != null) {
                return StubServer.fail("已领取过会员礼包");
            }
            ProductRoutes.of(ProductRoutes.coupons, userId).add(request.get("activityId"));
            return StubServer.ok(null);
        });
        server.route("vip/pay-success/summary", request -> {
            String gift = gifts.get(request.get("userId"));
            Map<String, Object> data = new HashMap<>();
            data.put("summary", gift == null ? "" : "已领取会员礼包：" + CouponRoutes.activity(server, gift).get("coupon_name").getAsString());
            return StubServer.ok(data);
        });
    }
}
