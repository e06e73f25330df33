/*
 * Part of the stand-in back end (see StubServer): product detail for a shop, evaluations, product and common
 * coupons with each user's acquired ones, follows, flash-sale activities and the promotion no-price detail.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ProductRoutes {

    /** user id -> followed commodity ids / acquired coupon activity ids */
    static final Map<String, Set<String>> collects = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> coupons = new ConcurrentHashMap<>();

    static Set<String> of(Map<String, Set<String>> map, String userId) {
        return map.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    static JsonObject product(StubServer server, String commodityId) {
        for (JsonElement e : server.seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("commodityId").getAsString().equals(commodityId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean inShop(JsonObject product, String shopId) {
        for (JsonElement shop : product.getAsJsonArray("shops")) {
            if (shop.getAsString().equals(shopId)) {
                return true;
            }
        }
        return false;
    }

    /** The product as the app reads it, with the user's follow state. */
    static JsonObject info(JsonObject product, String userId) {
        JsonObject info = product.deepCopy();
        info.addProperty("isCollect", of(collects, userId).contains(product.get("commodityId").getAsString()) ? "1" : "2");
        info.addProperty("skuCount", OrderRoutes.bought(userId, product.get("commodityId").getAsString()));
        return info;
    }

    static void register(StubServer server) {
        server.route("product/detail", request -> {
            JsonObject product = product(server, request.get("commodityId"));
            if (product == null || !inShop(product, request.get("shopId"))) {
                return StubServer.fail("该门店暂无此商品");
            }
            JsonArray sizes = new JsonArray();
            for (JsonElement e : server.seed.getAsJsonArray("products")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("sizeGroup").equals(product.get("sizeGroup")) && inShop(other, request.get("shopId"))) {
                    JsonObject size = new JsonObject();
                    size.add("commodityId", other.get("commodityId"));
                    size.add("commoditySize", other.get("commoditySize"));
                    sizes.add(size);
                }
            }
            JsonObject data = new JsonObject();
            data.add("commodityInfo1", info(product, request.get("userId")));
            data.add("sizeList", sizes);
            data.add("isAddShop", product.get("isAddShop"));
            data.add("rebateSwitch", product.get("rebateSwitch"));
            return StubServer.ok(data);
        });
        server.route("promote-sales/noprice-detail", request -> {
            JsonObject product = product(server, request.get("commodityId"));
            if (product == null) {
                return StubServer.fail("商品不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("commodityInfo", info(product, ""));
            return StubServer.ok(data);
        });
        server.route("product/evaluations", request -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("evaluations")) {
                if (e.getAsJsonObject().get("commodityId").getAsString().equals(request.get("commodityId"))) {
                    all.add(e);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("evaluateList", page(all, Integer.parseInt(request.get("pageNo")), Integer.parseInt(request.get("pageSize"))));
            data.put("totalPage", totalPage(all.size(), Integer.parseInt(request.get("pageSize"))));
            return StubServer.ok(data);
        });
        server.route("product/coupons", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("productCoupons")) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                if (coupon.get("commodityId").getAsString().equals(request.get("commodityId"))) {
                    coupon.addProperty("enable_fetch", !of(coupons, request.get("userId")).contains(coupon.get("activityId").getAsString()));
                    list.add(coupon);
                }
            }
            return StubServer.ok(list);
        });
        server.route("coupon/list", request -> {
            List<JsonObject> list = new ArrayList<>();
            // type 0 (为您推荐) is the common coupons, the other tabs are the coupons of that kind of drink
            String type = request.get("type");
            for (JsonElement e : server.seed.getAsJsonArray(type.isEmpty() || type.equals("0") ? "commonCoupons" : "categoryCoupons")) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                if (coupon.has("tab") && !coupon.get("tab").getAsString().equals(type)) {
                    continue;
                }
                boolean acquired = of(coupons, request.get("userId")).contains(coupon.get("activity_id").getAsString());
                coupon.addProperty("user_enable_fetch", coupon.get("enable_fetch").getAsBoolean() && !acquired);
                list.add(coupon);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("activities", list);
            return StubServer.ok(data);
        });
        StubServer.Route acquire = request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            return of(coupons, request.get("userId")).add(request.get("activityId")) ? StubServer.ok(null) : StubServer.fail("已领取过该优惠券");
        };
        server.route("product/coupons/acquire", acquire);
        server.route("coupon/acquire", acquire);
        server.route("product/collect", request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            boolean follow = request.get("collectType").equals("1");
            Set<String> set = of(collects, request.get("userId"));
            if (follow) {
                set.add(request.get("commodityId"));
            } else {
                set.remove(request.get("commodityId"));
            }
            Map<String, Object> result = StubServer.ok(null);
            result.put("msg", follow ? "关注成功" : "已取消关注");
            return result;
        });
        server.route("flash-sale/detail", request -> {
            for (JsonElement e : server.seed.getAsJsonArray("flashSales")) {
                JsonObject activity = e.getAsJsonObject().deepCopy();
                if (activity.get("activityId").getAsString().equals(request.get("activityId"))) {
                    long now = System.currentTimeMillis();
                    activity.addProperty("beginTime", time(now + activity.get("beginMinutes").getAsLong() * 60_000));
                    activity.addProperty("endTime", time(now + activity.get("endMinutes").getAsLong() * 60_000));
                    activity.addProperty("nowTime", time(now));
                    return StubServer.ok(activity);
                }
            }
            return StubServer.fail("活动不存在");
        });
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    static int totalPage(int count, int pageSize) {
        return (count + pageSize - 1) / pageSize;
    }
}
