/*
 * Part of the stand-in back end (see StubServer): each user's delivery addresses (list, detail, add or edit,
 * set default, delete), kept in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class AddressRoutes {

    /** user id -> addresses (addressId, name, mobile, address, default: 1 default, 2 not) */
    static final Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(100);

    static List<Map<String, Object>> of(StubServer.Request request) {
        return addresses.computeIfAbsent(request.get("userId"), k -> new CopyOnWriteArrayList<>());
    }

    static Map<String, Object> find(StubServer.Request request) {
        for (Map<String, Object> address : of(request)) {
            if (address.get("addressId").equals(request.get("addressId"))) {
                return address;
            }
        }
        return null;
    }

    static Map<String, Object> message(String msg) {
        Map<String, Object> result = StubServer.ok(null);
        result.put("msg", msg);
        return result;
    }

    static void register(StubServer server) {
        server.route("address/list", request -> {
            List<Map<String, Object>> list = of(request);
            Map<String, Object> data = new HashMap<>();
            data.put("pageCount", list.size());
            // the app counts pages from 0
            data.put("addressList", new ArrayList<>(ProductRoutes.page(list, Integer.parseInt(request.get("pageNumber")) + 1, 10)));
            return StubServer.ok(data);
        });
        server.route("address/detail", request -> {
            Map<String, Object> address = find(request);
            return address == null ? StubServer.fail("地址不存在") : StubServer.ok(address);
        });
        server.route("address/save", request -> {
            if (request.get("userId").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            if (!request.get("mobile").matches("1\\d{10}")) {
                return StubServer.fail("请输入正确的手机号");
            }
            Map<String, Object> address = request.get("addressId").isEmpty() ? new HashMap<>() : find(request);
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            for (String key : new String[]{"name", "mobile", "address", "latitude", "longitude"}) {
                address.put(key, request.get(key));
            }
            if (!address.containsKey("addressId")) {
                address.put("addressId", "A" + ids.incrementAndGet());
                address.put("default", of(request).isEmpty() ? 1 : 2);
                of(request).add(address);
            }
            return message("保存成功");
        });
        server.route("address/default-or-delete", request -> {
            Map<String, Object> address = find(request);
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            if (request.get("addressOpType").equals("2")) {
                of(request).remove(address);
                return message("删除成功");
            }
            for (Map<String, Object> other : of(request)) {
                other.put("default", other == address ? 1 : 2);
            }
            return message("设置成功");
        });
    }
}
