/*
 * Part of the stand-in back end (see StubServer): each user's cart per shop, kept in memory: add, list with
 * full-gift groups and discounts, select, change counts, delete, total count, and the purchase-limit check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CartRoutes {

    static final class Entry {
        int number;
        int frozen;
        boolean select = true;
    }

    /** user id + shop id -> commodity id (the cart id) -> entry, in the order added */
    static final Map<String, Map<String, Entry>> carts = new ConcurrentHashMap<>();
    private static final Pattern FULL_MINUS = Pattern.compile("满(\\d+)减(\\d+)");

    static Map<String, Entry> cart(StubServer.Request request) {
        return carts.computeIfAbsent(request.get("userId") + "@" + request.get("shopId"), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static double num(JsonObject p, String key) {
        return p.has(key) && !p.get(key).getAsString().isEmpty() ? p.get(key).getAsDouble() : 0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    static void register(StubServer server) {
        server.route("cart/count", request -> {
            int number = 0;
            for (Entry entry : cart(request).values()) {
                number += entry.number;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("number", String.valueOf(number));
            return StubServer.ok(data);
        });
        server.route("cart/add", request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            JsonObject product = ProductRoutes.product(server, request.get("commodityId"));
            if (product == null || !ProductRoutes.inShop(product, request.get("shopId"))) {
                return StubServer.fail("该门店暂无此商品");
            }
            Entry entry = cart(request).getOrDefault(request.get("commodityId"), new Entry());
            int number = entry.number + Integer.parseInt(request.get("amount"));
            if (number > product.get("stock").getAsInt()) {
                return StubServer.fail("库存不足");
            }
            entry.number = number;
            entry.frozen = Math.min(entry.frozen + Integer.parseInt(request.get("frozenCount")), number);
            cart(request).put(request.get("commodityId"), entry);
            return StubServer.ok(null);
        });
        server.route("cart/select", request -> {
            for (String id : request.get("shoppingCartIds").split(",")) {
                Entry entry = cart(request).get(id);
                if (entry != null) {
                    entry.select = request.get("isSelect").equals("1");
                }
            }
            return StubServer.ok(null);
        });
        // shopCarQty "0" deletes, "" steps by one (type "1" up, "2" down), any other sets the count
        server.route("cart/edit", request -> {
            Entry entry = cart(request).get(request.get("shoppingCarId"));
            if (entry == null) {
                return StubServer.fail("购物车中没有该商品");
            }
            String qty = request.get("shopCarQty");
            int number = qty.isEmpty() ? entry.number + (request.get("type").equals("2") ? -1 : 1) : Integer.parseInt(qty);
            if (number <= 0) {
                cart(request).remove(request.get("shoppingCarId"));
                return StubServer.ok(null);
            }
            if (number > ProductRoutes.product(server, request.get("shoppingCarId")).get("stock").getAsInt()) {
                return StubServer.fail("库存不足");
            }
            entry.number = number;
            entry.frozen = Math.min(entry.frozen, number);
            return StubServer.ok(null);
        });
        server.route("cart/list", request -> list(server, request));
        server.route("cart/limit-check", request -> {
            JsonObject limits = server.seed.getAsJsonObject("commodityLimits");
            for (JsonElement e : request.body.getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = ProductRoutes.product(server, item.get("commodityId").getAsString());
                int number = item.get("commodityNumber").getAsInt();
                if (number > product.get("stock").getAsInt()) {
                    return StubServer.fail(item.get("commodityName").getAsString() + "库存不足");
                }
                if (limits.has(item.get("commodityId").getAsString()) && number > limits.get(item.get("commodityId").getAsString()).getAsInt()) {
                    return StubServer.fail(item.get("commodityName").getAsString() + "每单限购" + limits.get(item.get("commodityId").getAsString()).getAsInt() + "件");
                }
            }
            return StubServer.ok(null);
        });
    }

    static Object list(StubServer server, StubServer.Request request) {
        boolean vip = VipRoutes.isVip(request.get("userId"));
        // the new-user price is for a user with no order, or only cancelled ones
        boolean newcomer = OrderRoutes.orders(request.get("userId"), "all").stream().allMatch(order -> OrderRoutes.in(order, "canceled"));
        List<JsonObject> commodities = new ArrayList<>();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, Double> groupTotals = new LinkedHashMap<>();
        Map<String, Double> promotionTotals = new LinkedHashMap<>();
        Map<String, String> promotionDetail = new LinkedHashMap<>();
        double total = 0, newUser = 0, vipSave = 0, vipLose = 0, promotion = 0;
        JsonObject limits = server.seed.getAsJsonObject("commodityLimits");
        for (Map.Entry<String, Entry> e : new ArrayList<>(cart(request).entrySet())) {
            JsonObject p = ProductRoutes.product(server, e.getKey());
            Entry entry = e.getValue();
            double price = num(p, "price"), proPrice = num(p, "proPrice");
            JsonObject item = new JsonObject();
            for (String key : new String[]{"commodityId", "commodityName", "commoditySize", "originalPrice1", "price", "proPrice",
                    "commodityLabel", "commodityLabels", "activityDescribes", "isPurchase", "purchaseNum", "astrictPriceApp"}) {
                if (p.has(key)) {
                    item.add(key, p.get(key));
                }
            }
            item.addProperty("shoppingCartId", e.getKey());
            item.addProperty("commodityThumb", p.get("carouselPhoto1").getAsString());
            item.addProperty("commodityNumber", String.valueOf(entry.number));
            item.addProperty("frozenCount", String.valueOf(entry.frozen));
            item.addProperty("qty", p.get("stock").getAsString());
            item.addProperty("isSelect", entry.select ? "1" : "2");
            item.addProperty("commodityTotal", money(price * entry.number));
            item.addProperty("commLimit", limits.has(e.getKey()) ? limits.get(e.getKey()).getAsString() : "");
            item.addProperty("returnMoneyUserId", "");
            item.addProperty("skuCount", OrderRoutes.bought(request.get("userId"), e.getKey()));
            item.addProperty("isLimitHinted", false);
            if (entry.select) {
                total += price * entry.number;
                if (newcomer && p.has("astrictPriceApp")) {
                    // the new-user price holds for one piece
                    newUser += price - num(p, "astrictPriceApp");
                }
                if (proPrice > 0) {
                    if (vip) {
                        vipSave += (price - proPrice) * entry.number;
                    } else {
                        vipLose += (price - proPrice) * entry.number;
                    }
                }
                if (p.has("activityDescribes")) {
                    for (JsonElement d : p.getAsJsonArray("activityDescribes")) {
                        if (FULL_MINUS.matcher(d.getAsString()).matches()) {
                            promotionTotals.merge(d.getAsString(), price * entry.number, Double::sum);
                        }
                    }
                }
            }
            if (p.has("rulesGiftComms") && p.getAsJsonArray("rulesGiftComms").size() > 0) {
                JsonObject rule = p.getAsJsonArray("rulesGiftComms").get(0).getAsJsonObject();
                String id = rule.get("activityId").getAsString();
                JsonObject group = groups.computeIfAbsent(id, k -> {
                    JsonObject g = new JsonObject();
                    JsonObject gift = rule.getAsJsonArray("saleActivityRulesGiftList").get(0).getAsJsonObject();
                    g.addProperty("giftId", id);
                    g.addProperty("giftName", gift.get("goodName").getAsString());
                    g.addProperty("activityTitle", rule.get("rulesBeforeWord").getAsString() + rule.get("firstVariate").getAsString()
                            + rule.get("rulesMiddleWord").getAsString() + gift.get("goodName").getAsString());
                    g.add("fulllist", new JsonArray());
                    g.add("giftList", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("fulllist").add(item);
                groupTotals.merge(id, entry.select ? price * entry.number : 0, Double::sum);
                if (groupTotals.get(id) >= num(rule, "firstVariate") && group.getAsJsonArray("giftList").size() == 0) {
                    for (JsonElement g : rule.getAsJsonArray("saleActivityRulesGiftList")) {
                        JsonObject gift = new JsonObject();
                        gift.add("goodId", g.getAsJsonObject().get("goodId"));
                        gift.add("goodNames", g.getAsJsonObject().get("goodName"));
                        gift.addProperty("goodNum", g.getAsJsonObject().get("num").getAsInt() * rule.get("lastVariate").getAsInt());
                        group.getAsJsonArray("giftList").add(gift);
                    }
                }
            } else {
                commodities.add(item);
            }
        }
        for (Map.Entry<String, Double> e : promotionTotals.entrySet()) {
            Matcher m = FULL_MINUS.matcher(e.getKey());
            if (m.matches() && e.getValue() >= Double.parseDouble(m.group(1))) {
                promotion += Double.parseDouble(m.group(2));
                promotionDetail.put(e.getKey(), money(Double.parseDouble(m.group(2))));
            }
        }
        Map<String, Object> commodity = new LinkedHashMap<>();
        commodity.put("commodityList", commodities);
        commodity.put("fullPresentList", new ArrayList<>(groups.values()));
        Map<String, Object> promotionInfo = new LinkedHashMap<>();
        promotionInfo.put("promotionTotalPrice", money(promotion));
        promotionInfo.put("promotionDetailMap", promotionDetail);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commodity", commodity);
        data.put("commodityTotal", money(Math.max(0, total - promotion - newUser - vipSave)));
        data.put("NULPrice", money(newUser));
        data.put("PULPrice", money(vipSave));
        data.put("ifProLosePrice", money(vipLose));
        data.put("promotionInfo", promotionInfo);
        return StubServer.ok(data);
    }
}
