/*
 * Part of the stand-in back end (see StubServer): cities and shops. A city is open when the seed says so;
 * the shops of a city are sorted by their distance from the given point, optionally filtered by name.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopRoutes {

    static void register(StubServer server) {
        server.route("city/open", request -> {
            String cityId = "";
            for (JsonElement e : server.seed.getAsJsonArray("cities")) {
                JsonObject city = e.getAsJsonObject();
                if (city.get("cityName").getAsString().equals(request.get("cityName")) && city.get("open").getAsBoolean()) {
                    cityId = city.get("cityId").getAsString();
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("cityId", cityId);
            return StubServer.ok(data);
        });
        server.route("city/list", request -> {
            List<Map<String, String>> cities = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("cities")) {
                JsonObject city = e.getAsJsonObject();
                if (city.get("open").getAsBoolean()) {
                    Map<String, String> item = new HashMap<>();
                    item.put("cityId", city.get("cityId").getAsString());
                    item.put("cityName", city.get("cityName").getAsString());
                    cities.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("cityList", cities);
            return StubServer.ok(data);
        });
        server.route("shop/list", request -> {
            double latitude = Double.parseDouble(request.get("latitude"));
            double longitude = Double.parseDouble(request.get("longitude"));
            String name = request.get("merchantName");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject().deepCopy();
                if (shop.get("cityId").getAsString().equals(request.get("shopCityId")) && shop.get("shopName").getAsString().contains(name)) {
                    double km = distance(latitude, longitude, shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble());
                    shop.addProperty("kilometer", String.format(Locale.ROOT, "%.2f", km));
                    shops.add(shop);
                }
            }
            shops.sort(Comparator.comparingDouble(s -> s.get("kilometer").getAsDouble()));
            Map<String, Object> data = new HashMap<>();
            data.put("shopList", shops);
            return StubServer.ok(data);
        });
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
