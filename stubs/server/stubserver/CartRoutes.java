/*
 * Part of the stand-in back end (see StubServer): each user's cart per shop, kept in memory.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CartRoutes {

    /** user id + shop id -> commodity id -> amount */
    static final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();

    static Map<String, Integer> cart(StubServer.Request request) {
        return carts.computeIfAbsent(request.get("userId") + "@" + request.get("shopId"), k -> new ConcurrentHashMap<>());
    }

    static void register(StubServer server) {
        server.route("cart/count", request -> {
            int number = 0;
            for (int amount : cart(request).values()) {
                number += amount;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("number", String.valueOf(number));
            return StubServer.ok(data);
        });
    }
}
