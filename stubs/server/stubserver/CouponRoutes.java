/*
 * Part of the stand-in back end (see StubServer): the detail of a coupon activity and of a user's coupon, the
 * user's coupons by state (acquired in ProductRoutes; expired after their end date), paged, and each coupon's route.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class CouponRoutes {

    /** codes of the coupons used by orders */
    static final Set<String> used = ConcurrentHashMap.newKeySet();

    /** A coupon activity of any list, in the fields of the coupon center. */
    static JsonObject activity(StubServer server, String activityId) {
        for (String key : new String[]{"commonCoupons", "categoryCoupons", "productCoupons", "vipCoupons"}) {
            for (JsonElement e : server.seed.getAsJsonArray(key)) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("activityId") && c.get("activityId").getAsString().equals(activityId)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("activity_id", activityId);
                    a.add("coupon_name", c.get("activityName"));
                    a.addProperty("face_value", c.get("activityFaceValue").getAsDouble());
                    a.add("use_rule", c.get("activityUseRule"));
                    return a;
                }
                if (c.has("activity_id") && c.get("activity_id").getAsString().equals(activityId)) {
                    return c;
                }
            }
        }
        return null;
    }

    static String field(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static Map<String, Object> detail(JsonObject a) throws Exception {
        Map<String, Object> d = new HashMap<>();
        d.put("name", field(a, "coupon_name"));
        d.put("use_rule", field(a, "use_rule"));
        d.put("begin_date", field(a, "begin_date"));
        d.put("end_date", field(a, "end_date"));
        d.put("remark", field(a, "coupon_remark"));
        d.put("goods_remark", "");
        d.put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(StubServer.DIR.toPath().resolve("images/placeholder.png"))));
        return d;
    }

    /** 0 unused, 1 used, 2 expired */
    static String status(JsonObject a, String code) {
        String end = field(a, "end_date");
        return used.contains(code) ? "1" : !end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0 ? "2" : "0";
    }

    static void register(StubServer server) {
        server.route("coupon/activity-detail", request -> {
            JsonObject a = activity(server, request.get("activityId"));
            return a == null ? StubServer.fail("优惠券活动不存在") : StubServer.ok(detail(a));
        });
        server.route("coupon/detail", request -> {
            String[] code = request.get("couponCode").split(":");
            JsonObject a = activity(server, code[0]);
            if (a == null || code.length < 2 || !code[1].equals(request.get("userId"))
                    || !ProductRoutes.of(ProductRoutes.coupons, code[1]).contains(code[0])) {
                return StubServer.fail("优惠券不存在");
            }
            return StubServer.ok(detail(a));
        });
        server.route("coupon/mine", request -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (String id : new TreeSet<>(ProductRoutes.of(ProductRoutes.coupons, request.get("userId")))) {
                JsonObject a = activity(server, id);
                String code = id + ":" + request.get("userId");
                if (a == null || !status(a, code).equals(request.get("couponType"))) {
                    continue;
                }
                Map<String, Object> c = new HashMap<>();
                c.put("activity_id", id);
                c.put("code", code);
                c.put("name", field(a, "coupon_name"));
                c.put("face_value", a.get("face_value").getAsDouble());
                c.put("use_rule", field(a, "use_rule"));
                c.put("begin_date", field(a, "begin_date"));
                c.put("end_date", field(a, "end_date"));
                c.put("status", status(a, code));
                all.add(c);
            }
            int pageNo = Integer.parseInt(request.get("pageNo"));
            Map<String, Object> data = new HashMap<>();
            data.put("coupons", ProductRoutes.page(all, pageNo + 1, 10));
            data.put("total", all.size());
            data.put("total_page", ProductRoutes.totalPage(all.size(), 10));
            return StubServer.ok(data);
        });
        server.route("coupon/config", request -> {
            JsonObject a = activity(server, request.get("activityId"));
            if (a == null) {
                return StubServer.fail("优惠券活动不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("activityId", request.get("activityId"));
            data.put("android", field(a, "android"));
            return StubServer.ok(data);
        });
    }
}
