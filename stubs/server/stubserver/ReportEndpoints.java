// Stand-in for the report plug-in's server (app info, pass-through data, uploads), the licence
// server (it always refuses), the app's default search words and the images that shares show.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class ReportEndpoints {

    /** The app info that the server knows, under "sdk type/cid". */
    public static final Map<String, JsonObject> APP_INFO = new ConcurrentHashMap<>();
    /** The data passed through for a receiver type: {"tag": .., "data": ..}. */
    public static final Map<String, JsonObject> PASS_THROUGH = new ConcurrentHashMap<>();
    /** The default search words; null: the server has none. */
    public static volatile List<String> searchWords = List.of("猫", "银杏", "汽车");

    private ReportEndpoints() {
    }

    static void register(StubServer server) {
        server.on("/report/fetch", request -> {
            JsonObject answer = new JsonObject();
            JsonObject appInfo = APP_INFO.get(request.param("sdk_type") + "/" + request.param("cid"));
            JsonObject passThrough = PASS_THROUGH.get(String.valueOf(request.param("receiver_type")));
            if (appInfo != null) answer.add("app_info", appInfo);
            else if (passThrough != null) answer.add("pass_through", passThrough);
            return answer;
        });
        server.on("/report/upload", request -> {
            if (!request.json().has("content") || !request.json().get("content").isJsonObject()) {
                throw new StubServer.Refusal(400, "{\"code\":1,\"msg\":\"no content\"}");
            }
            return "{\"code\":0}";
        });
        server.on("/cgi-bin/queryLicense.py", request -> {
            throw new StubServer.Refusal(403, "{\"status\":\"refused\",\"msg\":\"no licence for this application\"}");
        });
        server.on("/search/default_words", request -> {
            JsonObject answer = new JsonObject();
            List<String> words = searchWords;
            if (words != null) answer.add("searchDefaultList", new Gson().toJsonTree(words));
            return answer;
        });
        // An image of w x h pixels (300 x 300 by default), random colours seeded by the path.
        server.on("/images/thumb.png", request -> {
            int width = Integer.parseInt(request.query.getOrDefault("w", "300"));
            int height = Integer.parseInt(request.query.getOrDefault("h", "300"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Random random = new Random(request.path.hashCode());
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) image.setRGB(x, y, random.nextInt(0x1000000));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }
}
