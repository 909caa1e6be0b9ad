// Part of the stand-in for the app's backend server: the directions service, answering in the
// Google Directions shape (routes/legs/steps/polyline.points) a straight route between the two
// points it is given. Needs no sign-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class DirectionsRoutes {

    private DirectionsRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/maps/api/directions/json", DirectionsRoutes::directions);
    }

    /** Query origin and destination as "latitude,longitude". */
    private static void directions(Call call) throws IOException {
        double[] origin = point(call.query("origin"), "origin");
        double[] destination = point(call.query("destination"), "destination");
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(origin, destination));
        JsonObject step = new JsonObject();
        step.add("polyline", polyline);
        JsonObject leg = new JsonObject();
        leg.add("steps", array(step));
        JsonObject route = new JsonObject();
        route.add("legs", array(leg));
        JsonObject answer = new JsonObject();
        answer.add("routes", array(route));
        // Always OK here, with no distance or duration; Google's service also answers statuses
        // like ZERO_RESULTS or INVALID_REQUEST and gives each leg a distance and duration.
        answer.addProperty("status", "OK");
        call.send(200, answer.toString());
    }

    private static double[] point(String text, String name) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            if (parts.length == 2) {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new StubServer.Failure("The " + name + " must be given as latitude,longitude.");
    }

    private static JsonArray array(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** Google's encoded polyline: each point in 1e-5 degrees, as its difference from the one before. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    /** The sign goes to the lowest bit, then 5-bit chunks, low first, each but the last with 0x20 set. */
    private static void encode(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
