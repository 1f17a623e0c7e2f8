// Stand-in for the idiom game's server (the game API of net.ellazo.GameApi) and the operate-dialog
// list: each user, told apart by the token header, has a coin total, four coin bubbles and a task
// list, kept in memory; coins add up across calls.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class GameEndpoints {

    /** A coin bubble of the game home. */
    static final class Bubble {
        int coin;
        int is_random;
        int is_get;
        transient boolean doubled;
    }

    static final class Task {
        int task_id;
        int coin;
        int receive_coin_status;

        Task(int taskId, int coin, int status) {
            task_id = taskId;
            this.coin = coin;
            receive_coin_status = status;
        }
    }

    /** One user's game: the coin total, the bubbles and the tasks. */
    public static final class User {
        public int coin;
        final List<Bubble> bubbles = new ArrayList<>();
        final Map<Integer, Task> tasks = new LinkedHashMap<>();

        User() {
            Random random = new Random();
            for (int i = 0; i < 4; i++) {
                Bubble bubble = new Bubble();
                bubble.coin = 10 * (1 + random.nextInt(5));
                // The second bubble hides its amount.
                bubble.is_random = i == 1 ? 1 : 0;
                bubbles.add(bubble);
            }
            tasks.put(1, new Task(1, 20, 1));
            tasks.put(16, new Task(16, 50, 0));
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();

    private GameEndpoints() {
    }

    /** The user of [token], made on first use. */
    public static User user(String token) {
        return USERS.computeIfAbsent(token == null ? "" : token, t -> new User());
    }

    private static User user(StubServer.Request request) {
        return user(request.header("token"));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", 0);
        answer.put("error_message", "");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> answer = ok(null);
        answer.put("error_code", 1);
        answer.put("error_message", message);
        return answer;
    }

    private static int intParam(StubServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? 0 : (int) Double.parseDouble(value);
    }

    public static void register(StubServer server) {
        server.on("/walk/getRandomCi/getCiList", request -> ok(user(request).bubbles));
        server.on("/walk/getRandomCi/addCi", GameEndpoints::addCoin);
        server.on("/ciCommon/task/bddTask/getTasks", request -> ok(user(request).tasks.values()));
        server.on("/ciCommon/task/bddTask/receiveCoin", request -> {
            User user = user(request);
            synchronized (user) {
                Task task = user.tasks.get(intParam(request, "task_id"));
                if (task == null || task.receive_coin_status != 0) return error("任务奖励不可领取");
                task.receive_coin_status = 1;
                user.coin += task.coin;
                return ok(null);
            }
        });
        server.on("/user/coinInfo", request -> ok(Map.of("coin", user(request).coin)));
        server.on("/operate/popups", request -> {
            String images = "http://" + request.header("host") + "/operate/image/";
            return List.of(Map.of("pop_id", 1, "image", images + "1.png", "link", ""),
                    Map.of("pop_id", 2, "image", images + "2.png", "link", "/module_game/index"));
        });
    }

    /**
     * Adds a bubble's coins and marks it taken; add_double 1 adds them doubled, once, to a bubble
     * already taken. The amount is the bubble's own.
     */
    private static Object addCoin(StubServer.Request request) {
        User user = user(request);
        int position = intParam(request, "position");
        boolean twice = intParam(request, "add_double") == 1;
        synchronized (user) {
            if (position < 0 || position >= user.bubbles.size()) return error("没有这个金币");
            Bubble bubble = user.bubbles.get(position);
            if (twice ? bubble.is_get == 0 || bubble.doubled : bubble.is_get == 1) return error("金币已领取");
            bubble.is_get = 1;
            bubble.doubled = twice;
            user.coin += twice ? bubble.coin * 2 : bubble.coin;
            return ok(null);
        }
    }
}
