// Stand-in for the account server's user calls: each account in memory, found by the request's
// token, or for a device that hasn't signed in (no token) by its udi, which gets a tourist account.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountEndpoints {

    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger tourists = new AtomicInteger();

    static void register(StubServer server) {
        AccountEndpoints endpoints = new AccountEndpoints();
        server.on("/user/info", endpoints::account);
    }

    private Map<String, Object> account(StubServer.Request request) {
        String token = request.header("token");
        String key = token == null || token.isEmpty() ? "udi:" + request.param("udi") : token;
        return accounts.computeIfAbsent(key, k -> {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_name", "游客" + tourists.incrementAndGet());
            user.put("head_img", "");
            user.put("member", 0);
            user.put("need_bind_phone", true);
            user.put("isDelete", false);
            return user;
        });
    }
}
