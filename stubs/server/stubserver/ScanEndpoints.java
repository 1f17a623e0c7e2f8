// Stand-in for the scan/OCR and blessing API (the server of ServiceGenerator). A recognition
// request must carry the app-id, udi, timestamp and sign that ModeDiscern makes. Text recognition
// hands the picture to Debian's tesseract-ocr (Chinese and English); the other types stand in for
// the classifiers by naming the picture's main colour, scored by the share of pixels that have it.
// Blessings come from blessings.json beside this file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class ScanEndpoints {

    private static final String OCR = "/question/ocr/baidu";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String APP_ID = "163";
    /** What each classifier names, by the last part of the uri that asks for it. */
    private static final Map<String, String> KINDS = Map.of("advanced_general", "物体", "plant", "植物",
            "car", "汽车", "dish", "菜品", "ingredient", "果蔬", "animal", "动物");
    /** Hue bounds in degrees and the colour below each. */
    private static final int[] HUES = {15, 45, 70, 160, 200, 260, 330, 361};
    private static final String[] COLOURS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "红色"};

    static void register(StubServer server) {
        JsonObject tabs = new Gson().fromJson(new InputStreamReader(
                ScanEndpoints.class.getResourceAsStream("blessings.json"), StandardCharsets.UTF_8), JsonObject.class);
        server.on(OCR, ScanEndpoints::recognise);
        server.on("/question/bless/getByName", request -> bless(tabs, request.param("name")));
        server.on("/question/bless/getTabData", request -> {
            JsonArray data = new JsonArray();
            tabs.entrySet().forEach(tab -> {
                JsonObject names = new JsonObject();
                names.add(tab.getKey(), new Gson().toJsonTree(tab.getValue().getAsJsonObject().keySet()));
                data.add(names);
            });
            return answer(0, data, null);
        });
    }

    private static Object recognise(StubServer.Request request) throws Exception {
        String timestamp = request.header("timestamp");
        if (!APP_ID.equals(request.header("app-id")) || request.header("udi") == null || request.header("udi").isEmpty()) {
            return answer(110, null, "unknown app or device");
        }
        String sign = timestamp == null ? null : md5(md5(SIGN_SECRET + OCR + timestamp) + timestamp);
        if (sign == null || !sign.equals(request.header("sign"))) return answer(111, null, "sign error");
        String uri = String.valueOf(request.param("uri"));
        String kind = KINDS.get(uri.substring(uri.lastIndexOf('/') + 1));
        if (kind == null && !uri.endsWith("/general_basic")) return answer(3, null, "unsupported uri " + uri);
        byte[] bytes;
        BufferedImage image;
        try {
            bytes = Base64.getDecoder().decode(String.valueOf(request.param("image")));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException e) {
            image = null;
            bytes = null;
        }
        if (image == null) return answer(216201, null, "image format error");
        if (Math.min(image.getWidth(), image.getHeight()) < 15) return answer(216202, null, "image size error");
        JsonObject data = new JsonObject();
        JsonArray result = new JsonArray();
        if (kind == null) {
            for (String line : tesseract(bytes).split("\n")) {
                if (line.isBlank()) continue;
                JsonObject words = new JsonObject();
                words.addProperty("words", line.trim());
                result.add(words);
            }
            data.add("words_result", result);
            data.addProperty("words_result_num", result.size());
        } else {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) counts.merge(colour(image.getRGB(x, y)), 1, Integer::sum);
            }
            Map.Entry<String, Integer> main = counts.entrySet().stream().max(Map.Entry.comparingByValue()).get();
            JsonObject item = new JsonObject();
            item.addProperty(uri.endsWith("/advanced_general") ? "keyword" : "name", main.getKey() + kind);
            item.addProperty("score", Math.round(100.0 * main.getValue() / (image.getWidth() * image.getHeight())) / 100.0);
            result.add(item);
            data.add("result", result);
            data.addProperty("result_num", 1);
        }
        return answer(0, data.toString(), null);
    }

    private static String colour(int rgb) {
        float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
        if (hsb[2] < 0.2f) return "黑色";
        if (hsb[1] < 0.2f) return hsb[2] > 0.8f ? "白色" : "灰色";
        int hue = Math.round(hsb[0] * 360);
        int i = 0;
        while (hue >= HUES[i]) i++;
        return COLOURS[i];
    }

    private static String tesseract(byte[] image) throws Exception {
        Path file = Files.createTempFile("scan", ".img");
        try {
            Files.write(file, image);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return text;
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static Object bless(JsonObject tabs, String name) {
        for (String tab : tabs.keySet()) {
            JsonObject blessings = tabs.getAsJsonObject(tab);
            if (blessings.has(name)) return answer(0, blessings.get(name).getAsString(), null);
        }
        return answer(1, null, "no blessing for " + name);
    }

    private static Map<String, Object> answer(int errorCode, Object data, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", errorCode);
        answer.put("data", data);
        answer.put("error_message", message);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
