// Stand-in for the idiom game's server (the game API of net.ellazo.GameApi) and the operate-dialog
// list: each user, told apart by the token header, has a coin total, four coin bubbles, a task
// list and a stage of the game (questions from questions.json beside it), kept in memory; coins
// add up across calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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
        /** The stage played, the tips left, the lucky coins of the last stage passed, unclaimed. */
        public int stage = 1;
        public int help_num = 3;
        public int lucky_coin;
        final List<JsonObject> questions = new ArrayList<>();
        final Set<Integer> answered = new HashSet<>();
        boolean bagTaken;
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
    private static final JsonArray BANK = JsonParser.parseReader(new InputStreamReader(
            GameEndpoints.class.getResourceAsStream("questions.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    static final int PASS_COIN = 20;
    static final int LUCKY_COIN = 88;
    static final int BAG_COIN = 30;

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
        server.on("/question/info", GameEndpoints::stage);
        server.on("/question/check", GameEndpoints::check);
        server.on("/question/get_help_num", request -> {
            User user = user(request);
            synchronized (user) {
                if (user.help_num <= 0) return error("提示已用完");
                return ok(Map.of("help_num", --user.help_num));
            }
        });
        server.on("/question/add_help_num", request -> {
            User user = user(request);
            synchronized (user) {
                return ok(Map.of("help_num", ++user.help_num));
            }
        });
        server.on("/question/receive_lucky_bag", request -> {
            User user = user(request);
            synchronized (user) {
                if (user.bagTaken || user.questions.isEmpty()) return error("福袋已领取");
                user.bagTaken = true;
                user.coin += BAG_COIN;
                return ok(Map.of("coin", BAG_COIN));
            }
        });
        server.on("/question/receive_pass_stage_lucky_reward", request -> {
            User user = user(request);
            synchronized (user) {
                int lucky = user.lucky_coin;
                if (lucky == 0) return error("没有幸运红包");
                user.lucky_coin = 0;
                user.coin += lucky;
                return ok(Map.of("coin", lucky));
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

    /**
     * The user's stage: question_num questions of the bank, in turn from where the stage before
     * ended; the lucky bag sits at question site (1-based), with BAG_COIN coins.
     */
    private static Object stage(StubServer.Request request) {
        User user = user(request);
        int count = Math.max(1, intParam(request, "question_num"));
        synchronized (user) {
            user.questions.clear();
            user.answered.clear();
            user.bagTaken = false;
            for (int i = 0; i < count; i++) {
                user.questions.add(BANK.get(((user.stage - 1) * count + i) % BANK.size()).getAsJsonObject());
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("stage", user.stage);
            info.put("site", (user.stage - 1) % count + 1);
            info.put("help_num", user.help_num);
            info.put("coin", BAG_COIN);
            info.put("question_list", user.questions);
            return ok(info);
        }
    }

    /**
     * Checks an answer of the stage: type 1 the characters filled in, type 2 the option's index.
     * The last right answer passes the stage with PASS_COIN coins, and every fifth stage with
     * LUCKY_COIN lucky coins to claim.
     */
    private static Object check(StubServer.Request request) {
        User user = user(request);
        int id = intParam(request, "id");
        String answer = String.valueOf(request.param("answer"));
        synchronized (user) {
            JsonObject question = user.questions.stream().filter(q -> q.get("id").getAsInt() == id).findFirst().orElse(null);
            if (question == null) return error("没有这道题");
            JsonArray options = question.getAsJsonArray("options");
            String given = answer;
            if (intParam(request, "type") == 2) {
                int index = answer.matches("\\d+") ? Integer.parseInt(answer) : -1;
                given = index < options.size() && index >= 0 ? options.get(index).getAsString() : "";
            }
            if (!given.equals(question.get("answer").getAsString())) return error("答错了，再想想");
            user.answered.add(id);
            Map<String, Object> result = new LinkedHashMap<>();
            boolean passed = user.answered.size() == user.questions.size();
            int lucky = passed && user.stage % 5 == 0 ? LUCKY_COIN : 0;
            result.put("passStage", passed ? 1 : 0);
            result.put("coin", passed ? PASS_COIN : 0);
            result.put("lucky_coin", lucky);
            if (passed) {
                user.coin += PASS_COIN;
                user.lucky_coin = lucky;
                user.stage++;
                user.questions.clear();
            }
            return ok(result);
        }
    }
}
