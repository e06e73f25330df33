/*
 * Part of the stand-in back end (see StubServer): the home tab of a city and shop (theme with its function grid,
 * cut-price and commodity lists), a found activity's products and the discounts card. Banners, the
 * online-activity switches and the hot flash sale are in PromotionRoutes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    static void register(StubServer server) {
        server.route("home/theme", request -> {
            JsonObject theme = server.seed.getAsJsonObject("homeThemes").getAsJsonObject(request.get("cityId"));
            return theme == null ? entity(0, "该城市暂无首页配置", null) : entity(1, "", theme);
        });
        server.route("home/cut-price", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("cutActivities")) {
                JsonObject cut = e.getAsJsonObject();
                JsonArray id = new JsonArray();
                id.add(cut.get("commId"));
                for (JsonObject item : commodities(server, id, request.get("shopId"), 1)) {
                    item.add("activityId", cut.get("activityId"));
                    item.add("cutPrice", cut.get("commFloorPrice"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("cutList", list);
            return entity(1, "", data);
        });
        server.route("home/jp", request -> {
            JsonObject bean = JsonParser.parseString(request.get("data")).getAsJsonObject();
            JsonArray ids = server.seed.getAsJsonObject("homeJp").getAsJsonArray(bean.get("type").getAsString());
            Map<String, Object> data = new HashMap<>();
            data.put("commodityList", ids == null ? new ArrayList<>() : commodities(server, ids, bean.get("shopId").getAsString(), bean.get("pageSize").getAsInt()));
            return StubServer.ok(data);
        });
        server.route("home/commodities", request -> {
            JsonObject bean = JsonParser.parseString(request.get("data")).getAsJsonObject();
            JsonArray ids = server.seed.getAsJsonObject("findActivities").getAsJsonArray(bean.get("activityId").getAsString());
            if (ids == null) {
                return StubServer.fail("活动不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("commodityList", commodities(server, ids, bean.get("shopId").getAsString(), Integer.MAX_VALUE));
            return StubServer.ok(data);
        });
        server.route("home/discounts-card", request -> {
            JsonElement online = PromotionRoutes.byShop(server, "onlineActivities", request.get("stationId")).get("buyCouponInfoState");
            return online != null && online.getAsBoolean() ? StubServer.ok(server.seed.get("discountsCard")) : StubServer.fail("暂无上线活动");
        });
    }
}
