/*
 * Part of the stand-in back end (see StubServer): each user's cut-price orders, group-buy orders and gift cards,
 * started from the user's entries of the seed's lists on the user's first request and kept in memory; cancelling,
 * after-sale and the pickup code of those orders.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PromotionOrderRoutes {

    /** seed key + user id -> that user's orders */
    static final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();

    static List<JsonObject> of(StubServer server, String key, String userId) {
        if (userId.isEmpty()) {
            return new ArrayList<>();
        }
        return orders.computeIfAbsent(key + "@" + userId, k -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray(key)) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                if (!order.get("userId").getAsString().equals(userId)) {
                    continue;
                }
                JsonObject product = ProductRoutes.product(server, order.get("commodityId").getAsString());
                if (product != null) {
                    order.add("commodityName", product.get("commodityName"));
                    order.add("commName", product.get("commodityName"));
                    order.add("commoditySize", product.get("commoditySize"));
                    order.add("commodityPrice", product.get("price"));
                    order.add("thumbPhoto", product.get("carouselPhoto1"));
                    order.add("commPhoto", product.get("carouselPhoto1"));
                }
                list.add(order);
            }
            return list;
        });
    }

    static Map<String, Object> page(List<JsonObject> all, int pageNo, int pageSize, String listKey) {
        Map<String, Object> data = new HashMap<>();
        data.put(listKey, ProductRoutes.page(all, pageNo, pageSize));
        data.put("totalPage", ProductRoutes.totalPage(all.size(), pageSize));
        return data;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject order : list) {
            if (order.get(key).getAsString().equals(value)) {
                return order;
            }
        }
        return null;
    }

    /** Moves an order of the user from one of the states to the new one. */
    static Map<String, Object> change(StubServer server, StubServer.Request request, String[] cutFrom, String cutTo, String[] groupFrom, String groupTo, String done) {
        if (request.get("userId").isEmpty()) {
            return StubServer.fail("请先登录");
        }
        JsonObject cut = find(of(server, "cutPriceOrders", request.get("userId")), "orderId", request.get("orderId"));
        JsonObject group = find(of(server, "groupOrders", request.get("userId")), "orderId", request.get("orderId"));
        JsonObject order = cut != null ? cut : group;
        String key = cut != null ? "state" : "orderState";
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        for (String from : cut != null ? cutFrom : groupFrom) {
            if (order.get(key).getAsString().equals(from)) {
                order.addProperty(key, cut != null ? cutTo : groupTo);
                Map<String, Object> result = StubServer.ok(null);
                result.put("msg", done);
                return result;
            }
        }
        return StubServer.fail("当前订单状态不可操作");
    }

    static void register(StubServer server) {
        server.route("cut-price/orders", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : of(server, "cutPriceOrders", request.get("userId"))) {
                if (order.get("state").getAsString().equals(request.get("state"))) {
                    list.add(order);
                }
            }
            return StubServer.ok(page(list, Integer.parseInt(request.get("pageNo")), 10, "orders"));
        });
        server.route("group-buy/orders", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : of(server, "groupOrders", request.get("userId"))) {
                if (request.get("orderStatus").equals("0") || order.get("orderState").getAsString().equals(request.get("orderStatus"))) {
                    list.add(order);
                }
            }
            // the app counts pages from 0
            return StubServer.ok(page(list, Integer.parseInt(request.get("pageNo")) + 1, Integer.parseInt(request.get("pageSize")), "list"));
        });
        server.route("group-buy/order-detail", request -> {
            JsonObject order = find(of(server, "groupOrders", request.get("userId")), "orderId", request.get("orderId"));
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order);
        });
        server.route("gift-card/list", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : of(server, "giftCards", request.get("userId"))) {
                if (card.get("state").getAsString().equals(request.get("state"))) {
                    list.add(card);
                }
            }
            return StubServer.ok(page(list, Integer.parseInt(request.get("pageNo")), 10, "orders"));
        });
        server.route("gift-card/detail", request -> {
            JsonObject card = find(of(server, "giftCards", request.get("userId")), "id", request.get("id"));
            return card == null ? StubServer.fail("礼品卡不存在") : StubServer.ok(card);
        });
        // cut-price states: 2 unpaid -> 5 cancelled, 3 and 4 -> 6 after-sale; group-buy: 0 unpaid and 1 grouping -> 4, 2 and 3 -> 5
        // the same requests as the normal orders (OrderRoutes), which keep theirs
        StubServer.Route cancel = server.routes.get("order/cancel");
        StubServer.Route giveBack = server.routes.get("order/return");
        StubServer.Route pickUp = server.routes.get("order/pickup-code");
        server.route("order/cancel", request -> OrderRoutes.find(request.get("orderId")) != null ? cancel.handle(request)
                : change(server, request, new String[]{"2"}, "5", new String[]{"0", "1"}, "4", "订单已取消"));
        server.route("order/return", request -> OrderRoutes.find(request.get("orderId")) != null ? giveBack.handle(request)
                : change(server, request, new String[]{"3", "4"}, "6", new String[]{"2", "3"}, "5", "售后申请已提交"));
        // a cut-price order to use (3) and a group-buy order to pick up (2) have a code too
        server.route("order/pickup-code", request -> {
            JsonObject cut = find(of(server, "cutPriceOrders", request.get("userId")), "orderId", request.get("orderId"));
            JsonObject group = find(of(server, "groupOrders", request.get("userId")), "orderId", request.get("orderId"));
            if (cut != null && cut.get("state").getAsString().equals("3") || group != null && group.get("orderState").getAsString().equals("2")) {
                return OrderRoutes.pickUpCode(server, cut != null ? cut : group);
            }
            return pickUp.handle(request);
        });
    }
}
