/*
 * Part of the stand-in back end (see StubServer): the notifications sent to the app's customers (none to a visitor who
 * has not logged in), newest first, paged from page 0.
 */
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NewsRoutes {

    static void register(StubServer server) {
        server.route("notification/list", request -> {
            List<JsonElement> all = new ArrayList<>();
            if (!request.get("userId").isEmpty()) {
                server.seed.getAsJsonArray("notifications").forEach(all::add);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", ProductRoutes.page(all, Integer.parseInt(request.get("pageNo")) + 1, 10));
            return StubServer.ok(data);
        });
    }
}
