// Stand-in for the H5 task pages' server: URL reports, the coins that the pages' dialogs offer,
// claimed rewards, the newcomer's coins and each user's balance (in memory, by token).
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TaskEndpoints {

    static final int NEWCOMER_COIN = 188;

    /** Each user's coins, by token. */
    private static final Map<String, Integer> balances = new ConcurrentHashMap<>();

    private TaskEndpoints() {
    }

    static void register(StubServer server) {
        server.on("/task/reportUrl", request -> "{}");
        server.on("/task/coin", request -> coins(offer(request), balance(request)));
        server.on("/task/reward", request -> {
            int coin = offer(request);
            return coins(coin, balances.merge(user(request), coin, Integer::sum));
        });
        server.on("/task/newcomer", request -> coins(NEWCOMER_COIN, balance(request)));
        server.on("/task/balance", request -> coins(0, balance(request)));
    }

    /** A task's coins: ten for each step of its type, ten at least. */
    static int offer(StubServer.Request request) {
        String type = request.param("type");
        return 10 * Math.max(1, type == null ? 0 : Integer.parseInt(type));
    }

    private static String user(StubServer.Request request) {
        String token = request.header("token");
        return token == null ? "" : token;
    }

    private static int balance(StubServer.Request request) {
        return balances.getOrDefault(user(request), 0);
    }

    private static Map<String, Integer> coins(int coin, int balance) {
        return Map.of("coin", coin, "balance", balance);
    }
}
