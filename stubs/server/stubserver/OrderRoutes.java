/*
 * Part of the stand-in back end (see StubServer): each user's orders by state, paged, their detail, delete, cancel,
 * return, pickup code and delivery track; the products of completed orders waiting for a review, the user's reviews
 * (kept with the product evaluations, so a product's evaluations include them), adding a review and its detail.
 * An order (seed.json "orders"): orderId, userId, shopId, deliveryType ("7" store pickup), orderState (see STATES),
 * orderDate, address (delivery), comms [{commodityId, num}], track [{time, content}]. Checkout adds to ORDERS.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class OrderRoutes {

    static final List<String> STATES = Arrays.asList("unpaid", "waitshipments", "unconfirmed", "completed", "returnOrder", "canceled");
    static final List<String> STATE_NAMES = Arrays.asList("待付款", "待发货", "待收货", "已完成", "售后/退款", "已取消");
    static final List<JsonObject> ORDERS = new CopyOnWriteArrayList<>();
    private static final int PAGE_SIZE = 10;

    static String str(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject find(String orderId) {
        for (JsonObject order : ORDERS) {
            if (str(order, "orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** How many of a product the user has bought in orders not cancelled (the product's purchase limit counts them). */
    static int bought(String userId, String commodityId) {
        int count = 0;
        for (JsonObject order : ORDERS) {
            if (str(order, "userId").equals(userId) && !in(order, "canceled")) {
                for (JsonElement comm : order.getAsJsonArray("comms")) {
                    if (str(comm.getAsJsonObject(), "commodityId").equals(commodityId)) {
                        count += comm.getAsJsonObject().get("num").getAsInt();
                    }
                }
            }
        }
        return count;
    }

    static boolean in(JsonObject order, String... states) {
        return Arrays.asList(states).contains(str(order, "orderState"));
    }

    /** Moves an order to a state and adds the step to its track. */
    static void setState(JsonObject order, String state, String content) {
        order.addProperty("orderState", state);
        JsonObject step = new JsonObject();
        step.addProperty("time", ProductRoutes.time(System.currentTimeMillis()));
        step.addProperty("content", content);
        order.getAsJsonArray("track").add(step);
    }

    static JsonObject shop(StubServer server, String shopId) {
        for (JsonElement e : server.seed.getAsJsonArray("shops")) {
            if (str(e.getAsJsonObject(), "shopId").equals(shopId)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A product line as the app reads it: name, photo, spec and price from the product. */
    static JsonObject comm(StubServer server, String commodityId) {
        JsonObject product = ProductRoutes.product(server, commodityId);
        JsonObject comm = new JsonObject();
        comm.addProperty("commodityId", commodityId);
        comm.addProperty("commodityName", str(product, "commodityName"));
        comm.addProperty("commodityPhoto", str(product, "carouselPhoto1"));
        comm.addProperty("spec", str(product, "commoditySize"));
        comm.addProperty("price", str(product, "price"));
        return comm;
    }

    /** The order as the list and the detail read it, with its state name, shop, products and amounts. */
    static JsonObject view(StubServer server, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("track");
        JsonObject shop = shop(server, str(order, "shopId"));
        view.addProperty("stateName", STATE_NAMES.get(STATES.indexOf(str(order, "orderState"))));
        view.addProperty("shopName", str(shop, "shopName"));
        view.addProperty("shopAddress", str(shop, "shopAddress"));
        BigDecimal goods = BigDecimal.ZERO;
        JsonArray comms = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("comms")) {
            JsonObject comm = comm(server, str(e.getAsJsonObject(), "commodityId"));
            comm.add("num", e.getAsJsonObject().get("num"));
            goods = goods.add(new BigDecimal(str(comm, "price")).multiply(new BigDecimal(str(comm, "num"))));
            comms.add(comm);
        }
        BigDecimal freight = str(order, "deliveryType").equals("7") ? BigDecimal.ZERO : new BigDecimal(order.has("freight") ? str(order, "freight") : str(shop, "deliveryMoney"));
        view.add("comms", comms);
        view.addProperty("goodsTotal", goods.toPlainString());
        view.addProperty("freight", freight.toPlainString());
        view.addProperty("realTotal", order.has("realTotal") ? str(order, "realTotal") : goods.add(freight).toPlainString());
        return view;
    }

    static Map<String, Object> done(String msg) {
        Map<String, Object> result = StubServer.ok(null);
        result.put("msg", msg);
        return result;
    }

    static List<JsonElement> reviews(StubServer server, String userId) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("evaluations")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                list.add(0, e);
            }
        }
        return list;
    }

    static boolean reviewed(StubServer server, String userId, String orderId, String commodityId) {
        for (JsonElement e : reviews(server, userId)) {
            if (str(e.getAsJsonObject(), "orderId").equals(orderId) && str(e.getAsJsonObject(), "commodityId").equals(commodityId)) {
                return true;
            }
        }
        return false;
    }

    /** The user's orders of a state ("all" for every state), newest first. */
    static List<JsonObject> orders(String userId, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : ORDERS) {
            if (str(order, "userId").equals(userId) && (state.equals("all") || in(order, state))) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparing((JsonObject order) -> str(order, "orderDate")).reversed());
        return list;
    }

    /** The order's pickup code and the shop to pick it up at. */
    static Map<String, Object> pickUpCode(StubServer server, JsonObject order) {
        JsonObject shop = shop(server, str(order, "shopId"));
        Map<String, Object> data = new HashMap<>();
        data.put("pickUpCode", String.format("%06d", (str(order, "orderId").hashCode() & 0x7fffffff) % 1000000));
        data.put("shopName", str(shop, "shopName"));
        data.put("shopAddress", str(shop, "shopAddress"));
        data.put("tel", str(shop, "tel"));
        return StubServer.ok(data);
    }

    static void register(StubServer server) {
        for (JsonElement e : server.seed.getAsJsonArray("orders")) {
            ORDERS.add(e.getAsJsonObject().deepCopy());
        }
        server.route("order/list", request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : orders(request.get("userId"), request.get("state"))) {
                list.add(view(server, order));
            }
            Map<String, Object> data = new HashMap<>();
            data.put("orders", ProductRoutes.page(list, Integer.parseInt(request.get("pageNo")), PAGE_SIZE));
            data.put("totalPage", ProductRoutes.totalPage(list.size(), PAGE_SIZE));
            return StubServer.ok(data);
        });
        server.route("order/detail", request -> {
            JsonObject order = find(request.get("orderId"));
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(view(server, order));
        });
        server.route("order/delete", request -> {
            JsonObject order = find(request.get("orderId"));
            if (order == null || !in(order, "completed", "canceled")) {
                return StubServer.fail("当前订单不能删除");
            }
            ORDERS.remove(order);
            return done("订单已删除");
        });
        server.route("order/cancel", request -> {
            JsonObject order = find(request.get("orderId"));
            if (order == null || !in(order, "unpaid")) {
                return StubServer.fail("当前订单不能取消");
            }
            setState(order, "canceled", "订单已取消");
            return done("订单已取消");
        });
        server.route("order/return", request -> {
            JsonObject order = find(request.get("orderId"));
            if (order == null || !in(order, "unconfirmed", "completed")) {
                return StubServer.fail("当前订单不能申请售后");
            }
            setState(order, "returnOrder", "已申请售后，等待商家处理");
            return done("售后申请已提交");
        });
        server.route("order/pickup-code", request -> {
            JsonObject order = find(request.get("orderId"));
            if (order == null || !in(order, "waitshipments", "unconfirmed")) {
                return StubServer.fail("当前订单没有取货码");
            }
            return pickUpCode(server, order);
        });
        server.route("order/track", request -> {
            JsonObject order = find(request.get("orderId"));
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order.get("track"));
        });
        server.route("comment/wait", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : orders(request.get("userId"), "completed")) {
                for (JsonElement e : order.getAsJsonArray("comms")) {
                    String commodityId = str(e.getAsJsonObject(), "commodityId");
                    if (!reviewed(server, request.get("userId"), str(order, "orderId"), commodityId)) {
                        JsonObject comm = comm(server, commodityId);
                        comm.add("orderId", order.get("orderId"));
                        list.add(comm);
                    }
                }
            }
            int pageSize = Integer.parseInt(request.get("pageSize"));
            Map<String, Object> data = new HashMap<>();
            data.put("commList", ProductRoutes.page(list, Integer.parseInt(request.get("pageNo")), pageSize));
            data.put("totalPage", ProductRoutes.totalPage(list.size(), pageSize));
            return StubServer.ok(data);
        });
        // count is the number of pages, as the app reads it
        server.route("comment/list", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : reviews(server, request.get("userId"))) {
                list.add(review(server, e.getAsJsonObject()));
            }
            int pageSize = Integer.parseInt(request.get("pageSize"));
            Map<String, Object> data = new HashMap<>();
            data.put("evaluateList", ProductRoutes.page(list, Integer.parseInt(request.get("pageNo")), pageSize));
            data.put("count", ProductRoutes.totalPage(list.size(), pageSize));
            return StubServer.ok(data);
        });
        server.route("comment/add", request -> {
            String userId = request.get("userId");
            JsonObject order = find(request.get("orderId"));
            boolean bought = false;
            if (order != null && str(order, "userId").equals(userId) && in(order, "completed")) {
                for (JsonElement e : order.getAsJsonArray("comms")) {
                    bought |= str(e.getAsJsonObject(), "commodityId").equals(request.get("commodityId"));
                }
            }
            if (!bought || reviewed(server, userId, request.get("orderId"), request.get("commodityId"))) {
                return StubServer.fail("该商品不能评价");
            }
            if (Integer.parseInt(request.get("score")) < 1 || request.get("content").trim().isEmpty()) {
                return StubServer.fail("请选择评分并填写评价内容");
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", "E" + server.seed.getAsJsonArray("evaluations").size());
            review.addProperty("userId", userId);
            review.addProperty("orderId", request.get("orderId"));
            review.addProperty("commodityId", request.get("commodityId"));
            review.addProperty("userName", "用户" + userId);
            review.addProperty("score", request.get("score"));
            review.addProperty("content", request.get("content").trim());
            review.addProperty("createDate", ProductRoutes.time(System.currentTimeMillis()).substring(0, 10));
            server.seed.getAsJsonArray("evaluations").add(review);
            return done("评价成功");
        });
        server.route("comment/detail", request -> {
            for (JsonElement e : server.seed.getAsJsonArray("evaluations")) {
                if (str(e.getAsJsonObject(), "id").equals(request.get("evaluateId"))) {
                    return StubServer.ok(review(server, e.getAsJsonObject()));
                }
            }
            return StubServer.fail("评价不存在");
        });
    }

    /** A review with its product's name, photo and spec. */
    static JsonObject review(StubServer server, JsonObject evaluation) {
        JsonObject review = comm(server, str(evaluation, "commodityId"));
        for (String key : Arrays.asList("id", "score", "content", "createDate")) {
            review.add(key, evaluation.get(key));
        }
        return review;
    }
}
