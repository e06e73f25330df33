/*
 * Part of the stand-in back end (see StubServer): the promotions of a shop: which activities it takes part in,
 * banners, flash-sale phases of the day (grouped from the flash-sale activities) and the current phase by the
 * server's time, promotion-sale products, bargain products with their helpers and the price they reached, the
 * red-packet rain (each user's tries; each draw gives the first of the activity's coupons that the user lacks).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class PromotionRoutes {

    /** user id -> red-packet rain tries used */
    static final Map<String, Integer> rainTries = new ConcurrentHashMap<>();

    static JsonObject byShop(StubServer server, String key, String shopId) {
        JsonElement e = server.seed.getAsJsonObject(key).get(shopId);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** The flash-sale activities of a shop, by phase (phase id: its begin minutes from now), earliest first. */
    static TreeMap<Integer, List<JsonObject>> phases(StubServer server, String shopId) {
        TreeMap<Integer, List<JsonObject>> phases = new TreeMap<>();
        for (JsonElement e : server.seed.getAsJsonArray("flashSales")) {
            JsonObject activity = e.getAsJsonObject();
            JsonObject product = ProductRoutes.product(server, activity.get("commodityId").getAsString());
            if (ProductRoutes.inShop(product, shopId)) {
                phases.computeIfAbsent(activity.get("beginMinutes").getAsInt(), k -> new ArrayList<>()).add(activity);
            }
        }
        return phases;
    }

    static Map<String, Object> phase(List<JsonObject> activities, long now) {
        Map<String, Object> phase = new HashMap<>();
        phase.put("phaseId", activities.get(0).get("beginMinutes").getAsString());
        phase.put("beginTime", ProductRoutes.time(now + activities.get(0).get("beginMinutes").getAsLong() * 60_000));
        phase.put("endTime", ProductRoutes.time(now + activities.get(0).get("endMinutes").getAsLong() * 60_000));
        return phase;
    }

    static List<JsonObject> items(StubServer server, List<JsonObject> activities) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject activity : activities) {
            JsonObject product = ProductRoutes.product(server, activity.get("commodityId").getAsString());
            JsonObject item = activity.deepCopy();
            item.add("commodityName", product.get("commodityName"));
            item.add("commodityPrice", product.get("price"));
            item.add("commodityThumb", product.get("carouselPhoto1"));
            item.add("activityImage", product.get("carouselPhoto1"));
            list.add(item);
        }
        return list;
    }

    static JsonObject cutActivity(StubServer server, String key, String value) {
        for (JsonElement e : server.seed.getAsJsonArray("cutActivities")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bargained product: the price falls by each helper's cut, down to the floor price. */
    static JsonObject commModel(StubServer server, JsonObject activity) {
        JsonObject product = ProductRoutes.product(server, activity.get("commId").getAsString());
        java.math.BigDecimal price = product.get("price").getAsBigDecimal();
        for (JsonElement helper : activity.getAsJsonArray("helpList")) {
            price = price.subtract(helper.getAsJsonObject().get("helpPrice").getAsBigDecimal());
        }
        JsonObject comm = new JsonObject();
        comm.add("commId", activity.get("commId"));
        comm.add("commName", product.get("commodityName"));
        comm.add("commPhoto", product.get("carouselPhoto1"));
        comm.add("originalPrice", product.get("price"));
        comm.add("floorPrice", activity.get("commFloorPrice"));
        comm.addProperty("nowPrice", price.max(activity.get("commFloorPrice").getAsBigDecimal()).toPlainString());
        comm.add("helpList", activity.get("helpList"));
        return comm;
    }

    static void register(StubServer server) {
        server.route("shop/activities", request -> StubServer.ok(byShop(server, "shopActivities", request.get("stationId"))));
        server.route("activity/online", request -> {
            JsonObject state = byShop(server, "onlineActivities", JsonParser.parseString(request.get("data")).getAsJsonObject().get("stationId").getAsString());
            return StubServer.ok(state);
        });
        server.route("banner/list", request -> {
            JsonObject bean = JsonParser.parseString(request.get("data")).getAsJsonObject();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject();
                // a banner with a city shows in that city only
                if (banner.get("type").equals(bean.get("type")) && (!banner.has("cityId") || banner.get("cityId").equals(bean.get("cityId")))) {
                    list.add(e);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("bannerList", list);
            return StubServer.ok(data);
        });
        server.route("flash-sale/hot", request -> {
            TreeMap<Integer, List<JsonObject>> phases = phases(server, request.get("shopId"));
            if (phases.isEmpty()) {
                return StubServer.fail("暂无抢购活动");
            }
            long now = System.currentTimeMillis();
            // the running phase, else the next one, else the last one
            List<JsonObject> current = phases.lastEntry().getValue();
            for (List<JsonObject> activities : phases.descendingMap().values()) {
                if (activities.get(0).get("endMinutes").getAsInt() > 0) {
                    current = activities;
                }
                if (activities.get(0).get("beginMinutes").getAsInt() <= 0 && activities.get(0).get("endMinutes").getAsInt() > 0) {
                    break;
                }
            }
            Map<String, Object> data = phase(current, now);
            data.put("nowTime", ProductRoutes.time(now));
            data.put("list", items(server, current));
            return StubServer.ok(data);
        });
        server.route("flash-sale/list", request -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> phaseList = new ArrayList<>();
            List<JsonObject> activity = new ArrayList<>();
            for (List<JsonObject> activities : phases(server, request.get("shopId")).values()) {
                phaseList.add(phase(activities, now));
                if (activities.get(0).get("beginMinutes").getAsString().equals(request.get("phaseId"))) {
                    activity = items(server, activities);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("nowTime", ProductRoutes.time(now));
            data.put("phase", phaseList);
            data.put("activity", activity);
            return StubServer.ok(data);
        });
        server.route("promote-sales/list", request -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("promoteSales")) {
                JsonObject product = ProductRoutes.product(server, e.getAsJsonObject().get("commodityId").getAsString());
                if (ProductRoutes.inShop(product, request.get("shopId"))) {
                    JsonObject comm = e.getAsJsonObject().deepCopy();
                    JsonObject join = new JsonObject();
                    join.add("commodityName", product.get("commodityName"));
                    join.add("retailPrice", product.get("price"));
                    join.add("commodityThumb", product.get("carouselPhoto1"));
                    comm.add("commodityJoin", join);
                    all.add(comm);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("commList", ProductRoutes.page(all, Integer.parseInt(request.get("page")), 10));
            data.put("totalPage", ProductRoutes.totalPage(all.size(), 10));
            return StubServer.ok(data);
        });
        server.route("cut-price/list", request -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("cutActivities")) {
                JsonObject activity = e.getAsJsonObject();
                JsonObject product = ProductRoutes.product(server, activity.get("commId").getAsString());
                if (ProductRoutes.inShop(product, request.get("shopId"))) {
                    JsonObject item = activity.deepCopy();
                    item.remove("helpList");
                    item.add("commName", product.get("commodityName"));
                    item.add("commOriginalPrice", product.get("price"));
                    item.add("commActivityPhoto", product.get("carouselPhoto1"));
                    all.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            // the app counts pages from 0
            data.put("list", ProductRoutes.page(all, Integer.parseInt(request.get("page")) + 1, 5));
            data.put("total_page", ProductRoutes.totalPage(all.size(), 5));
            return StubServer.ok(data);
        });
        server.route("cut-price/detail", request -> {
            JsonObject activity = cutActivity(server, "activityId", request.get("activityId"));
            if (activity == null) {
                return StubServer.fail("活动不存在");
            }
            JsonObject data = activity.deepCopy();
            data.remove("helpList");
            data.add("commModel", commModel(server, activity));
            data.add("floorPrice", activity.get("commFloorPrice"));
            return StubServer.ok(data);
        });
        server.route("cut-price/order-detail", request -> {
            JsonObject order = PromotionOrderRoutes.find(PromotionOrderRoutes.of(server, "cutPriceOrders", request.get("userId")), "orderId", request.get("orderId"));
            JsonObject activity = order == null ? null : cutActivity(server, "activityId", order.get("activityId").getAsString());
            if (activity == null) {
                return StubServer.fail("订单不存在");
            }
            JsonObject data = new JsonObject();
            data.add("commModel", commModel(server, activity));
            data.addProperty("isUserId", request.get("userId"));
            data.addProperty("helpTimes", String.valueOf(activity.getAsJsonArray("helpList").size()));
            data.add("helpOrderId", order.get("orderId"));
            return StubServer.ok(data);
        });
        server.route("red-packet-rain/info", request -> {
            JsonObject rain = server.seed.getAsJsonObject("redPacketRain");
            Map<String, Object> data = new HashMap<>();
            data.put("activityId", rain.get("activityId").getAsString());
            data.put("frequency", String.valueOf(rain.get("frequency").getAsInt() - rainTries.getOrDefault(request.get("userId"), 0)));
            return StubServer.ok(data);
        });
        server.route("red-packet-rain/result", request -> {
            JsonObject rain = server.seed.getAsJsonObject("redPacketRain");
            String userId = request.get("userId");
            if (userId.isEmpty()) {
                return StubServer.fail("请先登录");
            }
            if (!rain.get("activityId").getAsString().equals(request.get("activityId"))) {
                return StubServer.fail("活动不存在");
            }
            if (rainTries.merge(userId, 1, Integer::sum) > rain.get("frequency").getAsInt()) {
                rainTries.merge(userId, -1, Integer::sum);
                return StubServer.fail("剩余次数不足");
            }
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (JsonElement id : rain.getAsJsonArray("coupons")) {
                for (JsonElement e : server.seed.getAsJsonArray("commonCoupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (prizes.isEmpty() && coupon.get("activity_id").equals(id) && ProductRoutes.of(ProductRoutes.coupons, userId).add(id.getAsString())) {
                        Map<String, Object> prize = new HashMap<>();
                        prize.put("couponType", coupon.get("coupon_type").getAsString());
                        prize.put("name", coupon.get("coupon_name").getAsString());
                        prize.put("rule", coupon.get("use_rule").getAsString());
                        prizes.add(prize);
                    }
                }
            }
            return StubServer.ok(prizes);
        });
    }
}
