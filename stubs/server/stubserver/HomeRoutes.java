/*
 * Part of the stand-in back end (see StubServer): the home tab of a city and shop (theme with its function grid,
 * banners by type, online-activity switches, the activities a shop takes part in, cut-price and commodity
 * lists, the hot flash sale), a found activity's products and the discounts card.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {

    /** The answer of the entity form (ret 1 is success). */
    static Map<String, Object> entity(int ret, String errmsg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("ret", ret);
        m.put("errcode", ret == 1 ? 0 : 1);
        m.put("errmsg", errmsg);
        m.put("data", data);
        return m;
    }

    /** The products of these ids that the shop sells, at most limit, as list rows. */
    static List<JsonObject> commodities(StubServer server, JsonArray ids, String shopId, int limit) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject p = ProductRoutes.product(server, id.getAsString());
            if (p != null && ProductRoutes.inShop(p, shopId) && list.size() < limit) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"commodityId", "commodityName", "carouselPhoto1", "price", "originalPrice1", "stock", "activityDescribes"}) {
                    item.add(key, p.get(key));
                }
                list.add(item);
            }
        }
        return list;
    }

    static JsonObject online(StubServer server, String shopId) {
        JsonObject state = server.seed.getAsJsonObject("onlineActivities").getAsJsonObject(shopId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("buyCouponInfoState", false);
            state.addProperty("saleInfoState", false);
        }
        return state;
    }

    static void register(StubServer server) {
        server.route("home/theme", request -> {
            JsonObject theme = server.seed.getAsJsonObject("homeThemes").getAsJsonObject(request.get("cityId"));
            return theme == null ? entity(0, "该城市暂无首页配置", null) : entity(1, "", theme);
        });
        server.route("home/banners", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject();
                String city = banner.get("cityId").getAsString();
                if (banner.get("type").getAsString().equals(request.get("type")) && (city.isEmpty() || city.equals(request.get("cityId")))) {
                    list.add(banner);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("bannerList", list);
            return StubServer.ok(data);
        });
        server.route("home/online-activity", request -> StubServer.ok(online(server, request.get("stationId"))));
        server.route("home/shop-activities", request -> {
            JsonObject taken = server.seed.getAsJsonObject("shopActivities").getAsJsonObject(request.get("stationId"));
            Map<String, Object> data = new HashMap<>();
            for (String type : new String[]{"1", "2", "3"}) {
                data.put(type, taken != null && taken.get(type).getAsBoolean());
            }
            return StubServer.ok(data);
        });
        server.route("home/cut-price", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("cutPrices")) {
                JsonObject cut = e.getAsJsonObject();
                JsonArray id = new JsonArray();
                id.add(cut.get("commodityId"));
                for (JsonObject item : commodities(server, id, request.get("shopId"), 1)) {
                    item.add("activityId", cut.get("activityId"));
                    item.add("cutPrice", cut.get("cutPrice"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("cutList", list);
            return entity(1, "", data);
        });
        server.route("home/jp", request -> {
            JsonArray ids = server.seed.getAsJsonObject("homeJp").getAsJsonArray(request.get("type"));
            Map<String, Object> data = new HashMap<>();
            data.put("commodityList", ids == null ? new ArrayList<>() : commodities(server, ids, request.get("shopId"), Integer.parseInt(request.get("pageSize"))));
            return StubServer.ok(data);
        });
        server.route("home/life", request -> {
            JsonArray ids = server.seed.getAsJsonObject("findActivities").getAsJsonArray(request.get("activityId"));
            if (ids == null) {
                return StubServer.fail("活动不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("commodityList", commodities(server, ids, request.get("shopId"), Integer.MAX_VALUE));
            return StubServer.ok(data);
        });
        server.route("flash-sale/hot", request -> {
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            Map<String, Object> data = new HashMap<>();
            for (JsonElement e : server.seed.getAsJsonArray("flashSales")) {
                JsonObject sale = e.getAsJsonObject();
                JsonObject product = ProductRoutes.product(server, sale.get("commodityId").getAsString());
                long begin = now + sale.get("beginMinutes").getAsLong() * 60_000;
                long end = now + sale.get("endMinutes").getAsLong() * 60_000;
                if (begin <= now && now < end && ProductRoutes.inShop(product, request.get("shopId"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"activityId", "commodityId", "activityPrice", "activityInfo", "saleVolume", "totalVolume", "userLimit"}) {
                        item.add(key, sale.get(key));
                    }
                    item.add("commodityName", product.get("commodityName"));
                    item.add("commodityPrice", product.get("price"));
                    item.add("commodityThumb", product.get("carouselPhoto1"));
                    item.add("activityImage", product.get("carouselPhoto1"));
                    list.add(item);
                    data.put("beginTime", ProductRoutes.time(begin));
                    data.put("endTime", ProductRoutes.time(end));
                }
            }
            data.put("phaseId", "");
            data.put("nowTime", ProductRoutes.time(now));
            data.put("list", list);
            return StubServer.ok(data);
        });
        server.route("home/discounts-card", request -> online(server, request.get("stationId")).get("buyCouponInfoState").getAsBoolean()
                ? StubServer.ok(server.seed.get("discountsCard")) : StubServer.fail("暂无上线活动"));
    }
}
