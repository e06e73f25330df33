/*
 * Part of the stand-in back end (see StubServer): each user's delivery addresses, kept in memory. The first
 * address a user adds is the default; pages count from 0 and pageCount is the number of addresses.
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

    /** user id -> addresses, in the order they were added */
    static final Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    static List<Map<String, Object>> of(String userId) {
        return addresses.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    static Map<String, Object> find(StubServer.Request request) {
        for (Map<String, Object> address : of(request.get("userId"))) {
            if (address.get("addressId").equals(request.get("addressId"))) {
                return address;
            }
        }
        return null;
    }

    static void register(StubServer server) {
        server.route("address/list", request -> {
            List<Map<String, Object>> all = of(request.get("userId"));
            int size = Integer.parseInt(request.get("pageSize"));
            int from = Math.min(all.size(), Integer.parseInt(request.get("pageNumber")) * size);
            Map<String, Object> data = new HashMap<>();
            data.put("addressList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            data.put("pageCount", all.size());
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
            if (request.get("name").isEmpty() || request.get("phone").isEmpty() || request.get("address").isEmpty()) {
                return StubServer.fail("请填写完整的收货信息");
            }
            Map<String, Object> address = request.get("addressId").isEmpty() ? new HashMap<>() : find(request);
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            if (address.isEmpty()) {
                address.put("addressId", "A" + ids.incrementAndGet());
                address.put("default", of(request.get("userId")).isEmpty() ? 1 : 2);
                of(request.get("userId")).add(address);
            }
            for (String key : new String[]{"name", "phone", "address", "latitude", "longitude"}) {
                address.put(key, request.get(key));
            }
            Map<String, Object> result = StubServer.ok(null);
            result.put("msg", "保存成功");
            return result;
        });
        server.route("address/default-or-delete", request -> {
            Map<String, Object> address = find(request);
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            boolean delete = request.get("addressOpType").equals("2");
            if (delete) {
                of(request.get("userId")).remove(address);
            } else {
                for (Map<String, Object> other : of(request.get("userId"))) {
                    other.put("default", other == address ? 1 : 2);
                }
            }
            Map<String, Object> result = StubServer.ok(null);
            result.put("msg", delete ? "删除成功" : "设置成功");
            return result;
        });
    }
}
