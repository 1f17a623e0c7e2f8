// Stand-in for the account server's user calls and for the sign-in service: each account in memory,
// found by the request's token, or for a device that hasn't signed in (no token) by its udi, which
// gets a tourist account. Signing in makes an account from the device's one, with a token and a uid;
// signing out forgets the token.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountEndpoints {

    /** The customer service's QQ number, as the server's settings give it. */
    static final String SERVICE_QQ = "800012345";

    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger tourists = new AtomicInteger();
    private final AtomicInteger uids = new AtomicInteger(10000);

    static void register(StubServer server) {
        AccountEndpoints endpoints = new AccountEndpoints();
        server.on("/user/info", endpoints::account);
        server.on("/user/qq", request -> SERVICE_QQ);
        server.on("/user/login", endpoints::login);
        server.on("/user/logout", endpoints::logout);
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

    private Map<String, String> login(StubServer.Request request) {
        Map<String, Object> user = new LinkedHashMap<>(account(request));
        String uid = String.valueOf(uids.incrementAndGet());
        String token = UUID.randomUUID().toString();
        user.put("user_name", "用户" + uid);
        user.put("need_bind_phone", false);
        accounts.put(token, user);
        return Map.of("token", token, "uid", uid);
    }

    private Map<String, Object> logout(StubServer.Request request) {
        String token = request.header("token");
        Map<String, Object> user = token == null ? null : accounts.remove(token);
        if (user == null) throw new StubServer.Refusal(401, "not signed in");
        Map<String, Object> answer = new LinkedHashMap<>(user);
        answer.put("member", 0);
        answer.put("need_bind_phone", false);
        return answer;
    }
}
