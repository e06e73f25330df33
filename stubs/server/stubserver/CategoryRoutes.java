/*
 * Part of the stand-in back end (see StubServer): categories, filter labels, the product list of a shop with
 * its filters, sorts and pages, search words with each user's history, and the shop's delivery rules.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CategoryRoutes {

    /** user id -> searched words, newest first */
    static final Map<String, LinkedList<String>> history = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.route("category/first", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("firstClassifyList", server.seed.getAsJsonArray("firstClassifies"));
            return StubServer.ok(data);
        });
        server.route("category/second", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("firstClassifies")) {
                if (e.getAsJsonObject().get("firstClassifyId").getAsString().equals(request.get("firstClassifyId"))) {
                    for (JsonElement second : e.getAsJsonObject().getAsJsonArray("seconds")) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("isNewRecord", false);
                        item.put("secondClassifyId", second.getAsJsonArray().get(0).getAsString());
                        item.put("secondClassifyName", second.getAsJsonArray().get(1).getAsString());
                        item.put("image", "");
                        list.add(item);
                    }
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("secondClassifyList", list);
            return StubServer.ok(data);
        });
        server.route("product/labels", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("commodityLabelList", server.seed.getAsJsonArray("labels"));
            return StubServer.ok(data);
        });
        server.route("product/list", request -> {
            String content = request.get("content");
            if (!content.isEmpty()) {
                LinkedList<String> words = history.computeIfAbsent(request.get("userId"), k -> new LinkedList<>());
                synchronized (words) {
                    words.remove(content);
                    words.addFirst(content);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (matches(p, request)) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt((JsonObject p) -> -p.get("sales").getAsInt()));
            String priceRank = request.get("priceRank");
            String discountRank = request.get("discountRank");
            if (!priceRank.isEmpty()) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
                list.sort(priceRank.equals("2") ? byPrice.reversed() : byPrice);
            } else if (!discountRank.isEmpty()) {
                Comparator<JsonObject> byDiscount = Comparator.comparingDouble(p -> p.get("originalPrice1").getAsDouble() - p.get("price").getAsDouble());
                list.sort(discountRank.equals("2") ? byDiscount.reversed() : byDiscount);
            }
            int pageSize = Integer.parseInt(request.get("pageSize"));
            List<JsonObject> commodities = new ArrayList<>();
            for (JsonObject p : ProductRoutes.page(list, Integer.parseInt(request.get("pageNo")), pageSize)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"commodityId", "commodityName", "carouselPhoto1", "price", "originalPrice1", "stock", "activityDescribes"}) {
                    if (p.has(key)) {
                        item.add(key, p.get(key));
                    }
                }
                commodities.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("count", ProductRoutes.totalPage(list.size(), pageSize));
            data.put("commodityList", commodities);
            return StubServer.ok(data);
        });
        server.route("product/search-words", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("hotList", words(server.seed.getAsJsonArray("hotSearch")));
            JsonArray own = new JsonArray();
            for (String word : history.getOrDefault(request.get("userId"), new LinkedList<>())) {
                own.add(word);
            }
            data.put("historyList", words(own));
            return StubServer.ok(data);
        });
        server.route("pay/send-info", request -> {
            for (JsonElement e : server.seed.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.get("shopId").getAsString().equals(request.get("shopId"))) {
                    Map<String, Object> rules = new HashMap<>();
                    rules.put("merchantId", request.get("shopId"));
                    rules.put("startDistance", "0");
                    rules.put("endDistance", "5");
                    rules.put("deliveryTime", shop.get("deliveryTime").getAsString());
                    rules.put("deliveryMoney", shop.get("deliveryMoney").getAsString());
                    Map<String, Object> data = new HashMap<>();
                    data.put("merchantRules", rules);
                    data.put("merchantRulesList", new Object[]{rules});
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("门店不存在");
        });
    }

    private static boolean matches(JsonObject p, StubServer.Request request) {
        String shop = request.get("storeId");
        String label = request.get("labelingId");
        return (shop.isEmpty() || ProductRoutes.inShop(p, shop))
                && (request.get("firstClassifyId").isEmpty() || p.get("firstClassifyId").getAsString().equals(request.get("firstClassifyId")))
                && (request.get("secondClassifyId").isEmpty() || p.get("secondClassifyId").getAsString().equals(request.get("secondClassifyId")))
                && (label.isEmpty() || p.getAsJsonArray("labels").contains(new JsonPrimitive(label)))
                && (!request.get("isHaveGoods").equals("1") || p.get("stock").getAsInt() > 0)
                && p.get("commodityName").getAsString().contains(request.get("content"));
    }

    private static List<Map<String, Object>> words(JsonArray array) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : array) {
            Map<String, Object> item = new HashMap<>();
            item.put("isNewRecord", false);
            item.put("seekContent", e.getAsString());
            list.add(item);
        }
        return list;
    }
}
