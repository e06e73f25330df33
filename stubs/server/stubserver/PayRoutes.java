/*
 * Part of the stand-in back end (see StubServer): checkout. The delivery dates and slots of a shop (today "deliver
 * now" and the hours left, then the shop's hours of the next two days), the distance from a shop to an address,
 * the user's unused coupons usable for an amount, the self-pickup discount, the order made of the cart's selected items
 * (they leave the cart, its coupon is used; the order waits for payment), and the payment of an order. Payment is
 * billing, which is not rebuilt: pay/order always answers that the order is not paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PayRoutes {

    /** The delivery range of pay/send-info, in km. */
    static final double RANGE = 5;

    static JsonObject shop(StubServer server, String shopId) {
        for (JsonElement e : server.seed.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("shopId").getAsString().equals(shopId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, Object> slot(StubServer server, String type, int from, int to) {
        Map<String, Object> slot = new HashMap<>();
        slot.put("type", type);
        slot.put("currentTime", String.format(Locale.ROOT, "%02d:%02d", from / 60 % 24, from % 60));
        slot.put("endTime", String.format(Locale.ROOT, "%02d:%02d", to / 60 % 24, to % 60));
        slot.put("cost", server.seed.getAsJsonObject("deliveryCosts").get(type).getAsString());
        return slot;
    }

    static int minutes(JsonElement time) {
        LocalTime t = LocalTime.parse(time.getAsString());
        return t.getHour() * 60 + t.getMinute();
    }

    static double km(JsonObject shop, Map<String, Object> address) {
        return ShopRoutes.distance(Double.parseDouble((String) address.get("latitude")), Double.parseDouble((String) address.get("longitude")),
                shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble());
    }

    /** The face value of the user's coupon couponId when the amount reaches its rule, else 0. */
    /** The user has the coupon and no order has used it. */
    static boolean unused(StubServer.Request request, String id) {
        return ProductRoutes.of(ProductRoutes.coupons, request.get("userId")).contains(id) && !CouponRoutes.used.contains(id + ":" + request.get("userId"));
    }

    static double couponValue(StubServer server, StubServer.Request request) {
        String id = request.get("couponId");
        JsonObject rules = server.seed.getAsJsonObject("couponRules");
        if (!unused(request, id) || !rules.has(id)
                || Double.parseDouble(request.get("amount")) < rules.get(id).getAsDouble()) {
            return 0;
        }
        for (JsonElement e : server.seed.getAsJsonArray("commonCoupons")) {
            if (e.getAsJsonObject().get("activity_id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("face_value").getAsDouble();
            }
        }
        return 0;
    }

    /** The shop's self-pickup discount, at most the amount. */
    static double derateValue(StubServer server, StubServer.Request request) {
        JsonElement derate = server.seed.getAsJsonObject("selfGetDerate").get(request.get("shopId"));
        return derate == null ? 0 : Math.min(derate.getAsDouble(), Double.parseDouble(request.get("amount")));
    }

    static void register(StubServer server) {
        server.route("pay/appointment-time", request -> {
            JsonObject shop = shop(server, request.get("shopId"));
            if (shop == null) {
                return StubServer.fail("门店不存在");
            }
            int open = minutes(shop.get("startTime"));
            int close = minutes(shop.get("endTime"));
            LocalTime time = LocalTime.now();
            int now = time.getHour() * 60 + time.getMinute();
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                LocalDate date = LocalDate.now().plusDays(i);
                List<Map<String, Object>> slots = new ArrayList<>();
                if (i == 0) {
                    slots.add(slot(server, "1", now, now + shop.get("deliveryTime").getAsInt()));
                }
                for (int from = i == 0 ? Math.max(open, (now / 60 + 1) * 60) : open; from < close; from += 60) {
                    slots.add(slot(server, "2", from, Math.min(from + 60, close)));
                }
                Map<String, Object> day = new HashMap<>();
                day.put("date", date.toString());
                day.put("week", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
                day.put("currentTimeList", slots);
                days.add(day);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("appointmentTime", days);
            return StubServer.ok(data);
        });
        server.route("pay/shop-distance", request -> {
            JsonObject shop = shop(server, request.get("shopId"));
            Map<String, Object> address = AddressRoutes.find(request);
            if (shop == null || address == null) {
                return StubServer.fail("地址不存在");
            }
            double km = km(shop, address);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("shops")) {
                JsonObject other = e.getAsJsonObject().deepCopy();
                double d = km(other, address);
                if (d <= RANGE) {
                    other.addProperty("kilometer", String.format(Locale.ROOT, "%.2f", d));
                    near.add(other);
                }
            }
            near.sort(Comparator.comparingDouble(o -> o.get("kilometer").getAsDouble()));
            Map<String, Object> data = new HashMap<>();
            data.put("isBeyond", km > RANGE ? "1" : "0");
            data.put("distance", String.format(Locale.ROOT, "%.2f", km));
            data.put("shopList", near);
            return StubServer.ok(data);
        });
        server.route("pay/coupons", request -> {
            double amount = Double.parseDouble(request.get("amount"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("commonCoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (unused(request, c.get("activity_id").getAsString())) {
                    Map<String, Object> coupon = new HashMap<>();
                    coupon.put("activity_id", c.get("activity_id").getAsString());
                    coupon.put("code", c.get("activity_id").getAsString());
                    coupon.put("name", c.get("coupon_name").getAsString());
                    coupon.put("face_value", c.get("face_value").getAsDouble());
                    coupon.put("begin_date", c.get("begin_date").getAsString());
                    coupon.put("end_date", c.get("end_date").getAsString());
                    coupon.put("coupon_count", 1);
                    coupon.put("useable", amount >= server.seed.getAsJsonObject("couponRules").get(c.get("activity_id").getAsString()).getAsDouble());
                    list.add(coupon);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("coupons", list);
            data.put("page", 1);
            data.put("page_size", list.size());
            data.put("total", list.size());
            data.put("total_page", 1);
            return StubServer.ok(data);
        });
        server.route("pay/coupon-amount", request -> {
            double value = couponValue(server, request);
            Map<String, Object> data = new HashMap<>();
            data.put("couponAmt", String.format(Locale.ROOT, "%.2f", value));
            data.put("coupon", value > 0);
            return StubServer.ok(data);
        });
        server.route("pay/self-get-discount", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("derateAmt", String.format(Locale.ROOT, "%.2f", derateValue(server, request)));
            return StubServer.ok(data);
        });
        server.route("order/commit", request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            boolean selfGet = request.get("deliveryType").equals("7");
            Map<String, Object> address = AddressRoutes.find(request);
            JsonObject shop = shop(server, request.get("shopId"));
            if (!selfGet && (address == null || km(shop, address) > RANGE)) {
                return StubServer.fail(address == null ? "请选择收货地址" : "收货地址超出配送范围");
            }
            Map<String, CartRoutes.Entry> cart = CartRoutes.cart(request);
            JsonArray comms = new JsonArray();
            for (Map.Entry<String, CartRoutes.Entry> e : cart.entrySet()) {
                if (e.getValue().select) {
                    JsonObject comm = new JsonObject();
                    comm.addProperty("commodityId", e.getKey());
                    comm.addProperty("num", e.getValue().number);
                    comms.add(comm);
                }
            }
            if (comms.size() == 0) {
                return StubServer.fail("您还没有选择产品");
            }
            @SuppressWarnings("unchecked")
            String goods = (String) ((Map<String, Object>) ((Map<String, Object>) CartRoutes.list(server, request)).get("data")).get("commodityTotal");
            request.body.addProperty("amount", goods);
            double freight = selfGet ? 0 : server.seed.getAsJsonObject("deliveryCosts").get(request.get("sendType")).getAsDouble();
            double coupon = couponValue(server, request);
            double total = Double.parseDouble(goods) + freight - coupon - (selfGet ? derateValue(server, request) : 0);
            String time = ProductRoutes.time(System.currentTimeMillis());
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "O" + System.nanoTime());
            order.addProperty("userId", request.get("userId"));
            order.addProperty("shopId", request.get("shopId"));
            order.addProperty("deliveryType", selfGet ? "7" : "1");
            order.addProperty("orderDate", time);
            if (!selfGet) {
                order.addProperty("address", address.get("address") + " " + address.get("name") + " " + address.get("mobile"));
                order.addProperty("sendTime", request.get("sendTime"));
            }
            order.add("comms", comms);
            order.addProperty("freight", String.format(Locale.ROOT, "%.2f", freight));
            order.addProperty("realTotal", String.format(Locale.ROOT, "%.2f", Math.max(0, total)));
            order.add("track", new JsonArray());
            OrderRoutes.setState(order, "unpaid", "订单已提交");
            OrderRoutes.ORDERS.add(order);
            if (coupon > 0) {
                CouponRoutes.used.add(request.get("couponId") + ":" + request.get("userId"));
            }
            for (JsonElement comm : comms) {
                cart.remove(comm.getAsJsonObject().get("commodityId").getAsString());
            }
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", order.get("orderId").getAsString());
            return StubServer.ok(data);
        });
        server.route("pay/order", request -> {
            JsonObject order = OrderRoutes.find(request.get("orderId"));
            if (order == null || !OrderRoutes.in(order, "unpaid")) {
                return StubServer.fail("订单不是待付款状态");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("tn", request.get("orderId") + "-" + System.currentTimeMillis());
            data.put("txnTime", String.valueOf(System.currentTimeMillis()));
            data.put("respCode", "01");
            data.put("respMsg", "支付未完成");
            return StubServer.ok(data);
        });
    }
}
