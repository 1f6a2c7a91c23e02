// Stand-in for the magazine app's REST server, which can't be had here: a small working server on
// this machine for the MagService calls the app makes. Its data lives in memory, seeded from
// stubs/server/data.json. Verification codes are written to its log (the stand-in for SMS and
// mail). Payment is not available: orders stay unpaid and grant no membership.
package magserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MagServer {

    /** The app reads the server address from this system property. */
    public static final String DOMAIN_PROPERTY = "magazine.domain";

    private static final File DIR = new File(System.getProperty("magserver.dir", "stubs/server"));
    private static final File LOG = new File(System.getProperty("magserver.log", "target/mag-server.log"));
    private static final List<String> ARTICLE_TYPES = java.util.Arrays.asList("推荐", "热门", "最新");

    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    private final Map<Integer, JSONObject> magazines = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> issues = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> dirs = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** address (e-mail, phone number or authType:openId) to user id */
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> subscriptions = new ArrayList<>();
    private final List<JSONObject> collections = new ArrayList<>();
    private final List<JSONObject> likes = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private int nextId = 1;

    public MagServer() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        for (Object o : data.getJSONArray("magazines")) {
            magazines.put(((JSONObject) o).getInteger("magId"), (JSONObject) o);
        }
        for (Object o : data.getJSONArray("issues")) {
            issues.put(((JSONObject) o).getInteger("issueId"), (JSONObject) o);
        }
        for (Object o : data.getJSONArray("dirs")) {
            JSONObject dir = (JSONObject) o;
            dir.put("scanTimes", dir.getIntValue("scan"));
            dir.put("recommTimes", dir.getIntValue("recomm"));
            dirs.put(dir.getInteger("dirId"), dir);
        }
    }

    /**
     * Starts a server on the port (0: a free one) of this machine and returns its address.
     */
    public static String start(int port) throws IOException {
        MagServer magServer = new MagServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", magServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts one server for this JVM and points the app at it with the system property.
     */
    public static synchronized String startOnce() throws IOException {
        if (System.getProperty(DOMAIN_PROPERTY) == null) {
            System.setProperty(DOMAIN_PROPERTY, start(0));
        }
        return System.getProperty(DOMAIN_PROPERTY);
    }

    static void log(String line) {
        System.out.println("[mag-server] " + line);
        LOG.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(LOG, true))) {
            out.println(line);
        } catch (IOException ignored) {
            // the console has it
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(int status, String page) {
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Reply reply;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject body = readBody(exchange.getRequestBody());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            synchronized (this) {
                reply = route(exchange.getRequestMethod() + " " + path, query, body, base);
            }
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            reply = html(500, "error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return query;
    }

    private static JSONObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    private Reply route(String call, Map<String, String> q, JSONObject body, String base) throws IOException {
        switch (call) {
            // account
            case "GET magworld/vercode/email": return json(sendCode(q.get("email"), q.get("email") != null && q.get("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")));
            case "GET magworld/vercode/phone": return json(sendCode(q.get("phoneNumber"), q.get("phoneNumber") != null && q.get("phoneNumber").matches("1[3-9]\\d{9}")));
            case "POST magworld/vercode/verifyEmail": return json(checkCode(body.getString("email"), body.getString("verCode")) ? result(200, "ok", null) : wrongCode());
            case "POST magworld/vercode/verifyPhone": return json(checkCode(body.getString("phoneNumber"), body.getString("verCode")) ? result(200, "ok", null) : wrongCode());
            case "POST magworld/user/login/email": return json(loginWithCode("userEmail", body.getString("email"), body.getString("verCode")));
            case "POST magworld/user/login/phone": return json(loginWithCode("userPhone", body.getString("phoneNumber"), body.getString("verCode")));
            case "POST magworld/user/login/thirdAccount": return json(loginByThird(body));
            case "GET magworld/user": return json(users.containsKey(q.get("userId")) ? result(200, "ok", userInfo(q.get("userId"))) : result(404, "用户不存在", null));
            case "PUT magworld/user": return json(updateUser(body));
            case "PUT magworld/user/active": return json(activeUser(body.getString("userId"), body.getString("inviteCode")));
            // subscriptions, collections, likes
            case "GET magworld/subscribe": return json(page(subscriptionsOf(q.get("userId"), base), q));
            case "GET magworld/subscribe/isSubscribe": return json(find(subscriptions, q.get("userId"), "magId", intOf(q.get("magId"))) != null ? 1 : 0);
            case "POST magworld/subscribe/add": return json(add(subscriptions, body, "magId", magazines.containsKey(body.getInteger("magId"))));
            case "POST magworld/subscribe/delete": return json(subscriptions.remove(find(subscriptions, body.getString("userId"), "magId", body.getInteger("magId"))) ? 1 : 0);
            case "GET magworld/collect/user": return json(page(collectionsOf(q.get("userId")), q));
            case "GET magworld/collect/isCollect": return json(find(collections, q.get("userId"), "dirId", intOf(q.get("dirId"))) != null ? 1 : 0);
            case "POST magworld/collect/add": return json(add(collections, body, "dirId", isArticle(body.getInteger("dirId"))));
            case "POST magworld/collect/delete": return json(collections.remove(find(collections, body.getString("userId"), "dirId", body.getInteger("dirId"))) ? 1 : 0);
            case "GET magworld/recomm/isRecomm": return json(find(likes, q.get("userId"), "dirId", intOf(q.get("dirId"))) != null ? 1 : 0);
            case "POST magworld/recomm/add": return json(like(body, 1));
            case "POST magworld/recomm/delete": return json(like(body, -1));
            case "GET magworld/dir/increaseScanTimes": return json(increaseScanTimes(intOf(q.get("dirId"))));
            // magazines and articles
            case "GET magworld/mag": return json(page(filter(magazines.values(), m -> m.getString("className").equals(q.get("className")), base), q));
            case "GET magworld/mag/name": return json(filter(magazines.values(), m -> !isEmpty(q.get("magName")) && m.getString("magName").contains(q.get("magName")), base));
            case "GET magworld/mag/hot": return json(hotMagazines(base));
            case "GET magworld/issue": return json(page(issuesOf(intOf(q.get("magId")), base), q));
            case "GET magworld/dir": return json(directory(intOf(q.get("issueId"))));
            case "GET magworld/article/simple": return isArticle(intOf(q.get("dirId"))) ? json(article(dirs.get(intOf(q.get("dirId"))), true, base)) : html(404, "no such article");
            case "GET magworld/dir/type": return json(page(articlesByType(q.get("type"), base), q));
            case "GET magworld/dir/search": return json(page(search(q.get("keyword")), q));
            case "GET magworld/article": return articlePage(intOf(q.get("dirId")), q, base);
            // messages, feedback
            case "GET magworld/msg/page": return json(page(messagesOf(q.get("userId")), q));
            case "GET magworld/msg/countUnRead": return json((int) messagesOf(q.get("userId")).stream().filter(m -> m.getIntValue("isRead") == 0).count());
            case "PUT magworld/msg": return json(readMessage(intOf(q.get("objectId"))));
            case "PUT magworld/msg/clean": return json(cleanMessages(q.get("userId")));
            case "POST magworld/feedback": return json(feedback(body));
            // members, orders, apk
            case "GET magworld/member/status": return json(memberStatus(q.get("userId")));
            case "GET magworld/member/price": return json(data.getJSONArray("prices"));
            case "POST magworld/order": return json(createOrder(body, base));
            case "GET magworld/pay": return html(200, "<html><head><meta charset=\"utf-8\"></head><body><p>订单 "
                    + escape(q.get("orderId")) + "：在线支付在此不可用，订单未支付。</p></body></html>");
            case "GET magworld/apk/latest": return json(latestApk(base));
            case "GET magworld/apk/file": return new Reply(200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(DIR, data.getJSONObject("apk").getString("file")).toPath()));
            default:
                if (call.startsWith("GET magworld/img/")) {
                    return new Reply(200, "image/png", Files.readAllBytes(new File(DIR, "image.png").toPath()));
                }
                return html(404, "not found: " + call);
        }
    }

    // ---------------------------------------------------------------- accounts

    private static JSONObject result(int code, String message, Object payload) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("data", payload);
        return result;
    }

    private static JSONObject wrongCode() {
        return result(400, "验证码错误或已失效", null);
    }

    private JSONObject sendCode(String address, boolean valid) {
        if (!valid) {
            return result(400, "号码或邮箱格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, code);
        log("verification code for " + address + ": " + code);
        return result(200, "ok", null);
    }

    /** A code is good for one check. */
    private boolean checkCode(String address, String code) {
        return address != null && code != null && code.equals(codes.get(address)) && codes.remove(address) != null;
    }

    private JSONObject loginWithCode(String field, String address, String code) {
        if (!checkCode(address, code)) {
            return wrongCode();
        }
        return login(field, address, address, null, null);
    }

    private JSONObject loginByThird(JSONObject param) {
        if (isEmpty(param.getString("authType")) || isEmpty(param.getString("openId"))) {
            return result(400, "授权信息不完整", null);
        }
        return login(null, param.getString("authType") + ":" + param.getString("openId"),
                null, param.getString("userName"), param.getString("userHead"));
    }

    /** Finds the user of the account, or creates one at the first login. */
    private JSONObject login(String field, String account, String address, String userName, String userHead) {
        String userId = accounts.get(account);
        if (userId == null) {
            userId = "u" + nextId++;
            JSONObject user = new JSONObject(true);
            user.put("userId", userId);
            user.put("userName", userName != null ? userName : "读者" + userId.substring(1));
            user.put("userHead", userHead != null ? userHead : "");
            user.put("userEmail", "");
            user.put("userPhone", "");
            if (field != null) {
                user.put(field, address);
            }
            user.put("inviteCode", newInviteCode());
            users.put(userId, user);
            accounts.put(account, userId);
            addMessage(userId, "欢迎加入", "感谢注册！在这里可以免费阅读每期杂志的前十篇文章。");
            log("new user " + userId + " for " + account);
        }
        JSONObject payload = new JSONObject();
        payload.put("token", UUID.randomUUID().toString());
        payload.put("userInfo", userInfo(userId));
        return result(200, "登录成功", payload);
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (users.values().stream().noneMatch(u -> code.toString().equals(u.getString("inviteCode")))) {
                return code.toString();
            }
        }
    }

    private JSONObject userInfo(String userId) {
        JSONObject user = (JSONObject) users.get(userId).clone();
        user.remove("invitedBy");
        return user;
    }

    private JSONObject updateUser(JSONObject param) {
        JSONObject user = users.get(param.getString("userId"));
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        String email = param.getString("userEmail");
        if (email != null) {
            String owner = accounts.get(email);
            if (owner != null && !owner.equals(user.getString("userId"))) {
                return result(400, "该邮箱已被其他账号使用", null);
            }
            accounts.remove(user.getString("userEmail"));
            accounts.put(email, user.getString("userId"));
        }
        for (String field : new String[]{"userName", "userHead", "userEmail"}) {
            if (param.getString(field) != null) {
                user.put(field, param.getString(field));
            }
        }
        return result(200, "修改成功", userInfo(user.getString("userId")));
    }

    /** An invite code of another user can be activated once; it grants no membership. */
    private JSONObject activeUser(String userId, String inviteCode) {
        JSONObject user = users.get(userId);
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        JSONObject inviter = users.values().stream()
                .filter(u -> u.getString("inviteCode").equalsIgnoreCase(inviteCode == null ? "" : inviteCode.trim()))
                .findFirst().orElse(null);
        if (inviter == null) {
            return result(400, "邀请码不存在", null);
        }
        if (inviter == user) {
            return result(400, "不能使用自己的邀请码", null);
        }
        if (user.containsKey("invitedBy")) {
            return result(400, "您已激活过邀请码", null);
        }
        user.put("invitedBy", inviter.getString("userId"));
        addMessage(inviter.getString("userId"), "好友已接受邀请", user.getString("userName") + " 激活了您的邀请码。");
        return result(200, "激活成功", null);
    }

    // ---------------------------------------------------------------- per-user lists

    private JSONObject find(List<JSONObject> list, String userId, String key, Integer id) {
        return list.stream().filter(r -> r.getString("userId").equals(userId) && r.getInteger(key).equals(id))
                .findFirst().orElse(null);
    }

    /** 1 when the row is new, 0 when it was there already or names nothing. */
    private int add(List<JSONObject> list, JSONObject param, String key, boolean exists) {
        String userId = param.getString("userId");
        Integer id = param.getInteger(key);
        if (!users.containsKey(userId) || !exists || find(list, userId, key, id) != null) {
            return 0;
        }
        JSONObject row = new JSONObject();
        row.put("objectId", nextId++);
        row.put("userId", userId);
        row.put(key, id);
        row.put("createdTime", now());
        list.add(0, row);
        return 1;
    }

    private List<JSONObject> subscriptionsOf(String userId, String base) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject row : subscriptions) {
            if (row.getString("userId").equals(userId)) {
                JSONObject magazine = magazines.get(row.getInteger("magId"));
                JSONObject sub = new JSONObject();
                sub.put("objectId", row.get("objectId"));
                sub.put("userId", userId);
                sub.put("magId", magazine.get("magId"));
                sub.put("magName", magazine.get("magName"));
                sub.put("magType", magazine.get("className"));
                sub.put("magCover", image(base, "mag" + magazine.get("magId")));
                result.add(sub);
            }
        }
        return result;
    }

    private List<JSONObject> collectionsOf(String userId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject row : collections) {
            if (row.getString("userId").equals(userId)) {
                JSONObject dir = dirs.get(row.getInteger("dirId"));
                JSONObject issue = issues.get(dir.getInteger("issueId"));
                JSONObject collect = new JSONObject();
                collect.put("collectId", row.get("objectId"));
                collect.put("userId", userId);
                collect.put("dirId", dir.get("dirId"));
                collect.put("dirTitle", dir.get("title"));
                collect.put("issueId", issue.get("issueId"));
                collect.put("magIssue", issue.get("issue"));
                collect.put("magId", issue.get("magId"));
                collect.put("magName", magazines.get(issue.getInteger("magId")).get("magName"));
                collect.put("createdTime", row.get("createdTime"));
                result.add(collect);
            }
        }
        return result;
    }

    private int like(JSONObject param, int change) {
        Integer dirId = param.getInteger("dirId");
        boolean done = change > 0 ? add(likes, param, "dirId", isArticle(dirId)) == 1
                : likes.remove(find(likes, param.getString("userId"), "dirId", dirId));
        if (done) {
            dirs.get(dirId).put("recommTimes", dirs.get(dirId).getIntValue("recommTimes") + change);
        }
        return done ? 1 : 0;
    }

    private int increaseScanTimes(Integer dirId) {
        if (!isArticle(dirId)) {
            return 0;
        }
        JSONObject dir = dirs.get(dirId);
        dir.put("scanTimes", dir.getIntValue("scanTimes") + 1);
        return dir.getIntValue("scanTimes");
    }

    private void addMessage(String userId, String title, String content) {
        JSONObject msg = new JSONObject();
        msg.put("objectId", nextId++);
        msg.put("userId", userId);
        msg.put("msgType", 1);
        msg.put("msgTitle", title);
        msg.put("msgContent", content);
        msg.put("isRead", 0);
        msg.put("createdTime", now());
        messages.add(0, msg);
    }

    private List<JSONObject> messagesOf(String userId) {
        return messages.stream().filter(m -> m.getString("userId").equals(userId)).collect(Collectors.toList());
    }

    private int readMessage(Integer objectId) {
        for (JSONObject msg : messages) {
            if (msg.getInteger("objectId").equals(objectId)) {
                msg.put("isRead", 1);
                return 1;
            }
        }
        return 0;
    }

    /** Deletes the user's messages and answers how many there were. */
    private int cleanMessages(String userId) {
        List<JSONObject> gone = messagesOf(userId);
        messages.removeAll(gone);
        return gone.size();
    }

    private int feedback(JSONObject param) {
        if (isEmpty(param.getString("content"))) {
            return 0;
        }
        log("feedback from " + param.getString("userId") + ": " + param.getString("content"));
        return 1;
    }

    // ---------------------------------------------------------------- magazines and articles

    private boolean isArticle(Integer dirId) {
        return dirId != null && dirs.containsKey(dirId) && dirs.get(dirId).getIntValue("dirType") == 1;
    }

    private static String image(String base, Object name) {
        return base + "magworld/img/" + name + ".png";
    }

    private JSONObject magazine(JSONObject source, String base) {
        JSONObject magazine = (JSONObject) source.clone();
        magazine.put("magCover", image(base, "mag" + source.get("magId")));
        return magazine;
    }

    private List<JSONObject> filter(java.util.Collection<JSONObject> all, Predicate<JSONObject> test, String base) {
        return all.stream().filter(test).map(m -> magazine(m, base)).collect(Collectors.toList());
    }

    private int magazineScans(Integer magId) {
        return dirs.values().stream().filter(d -> issues.get(d.getInteger("issueId")).getInteger("magId").equals(magId))
                .mapToInt(d -> d.getIntValue("scanTimes")).sum();
    }

    /** The most read magazines first. */
    private List<JSONObject> hotMagazines(String base) {
        return magazines.values().stream()
                .sorted(Comparator.comparingInt((JSONObject m) -> -magazineScans(m.getInteger("magId"))))
                .map(m -> magazine(m, base)).collect(Collectors.toList());
    }

    private List<JSONObject> issuesOf(Integer magId, String base) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject source : issues.values()) {
            if (source.getInteger("magId").equals(magId)) {
                JSONObject issue = (JSONObject) source.clone();
                issue.put("magName", magazines.get(magId).get("magName"));
                issue.put("issueCover", image(base, "issue" + source.get("issueId")));
                result.add(issue);
            }
        }
        return result;
    }

    /** A directory row, with the text and images when whole is set. */
    private JSONObject article(JSONObject dir, boolean whole, String base) {
        JSONObject issue = issues.get(dir.getInteger("issueId"));
        JSONObject row = new JSONObject();
        for (String key : new String[]{"dirId", "issueId", "dirType", "title", "scanTimes", "recommTimes"}) {
            row.put(key, dir.get(key));
        }
        row.put("magId", issue.get("magId"));
        row.put("magName", magazines.get(issue.getInteger("magId")).get("magName"));
        row.put("issueYear", issue.get("issueYear"));
        row.put("issue", issue.get("issue"));
        if (whole) {
            String content = dir.getString("content");
            row.put("content", content);
            row.put("brief", content.length() > 40 ? content.substring(0, 40) + "…" : content);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < dir.getIntValue("images"); i++) {
                images.add(image(base, "article" + dir.get("dirId") + "-" + i));
            }
            row.put("imagList", images);
        }
        return row;
    }

    private List<JSONObject> directory(Integer issueId) {
        return dirs.values().stream().filter(d -> d.getInteger("issueId").equals(issueId))
                .map(d -> article(d, false, null)).collect(Collectors.toList());
    }

    /** 推荐: most liked first; 热门: most read first; 最新: newest first. */
    private List<JSONObject> articlesByType(String type, String base) {
        if (!ARTICLE_TYPES.contains(type)) {
            return new ArrayList<>();
        }
        String key = "推荐".equals(type) ? "recommTimes" : "热门".equals(type) ? "scanTimes" : "dirId";
        return dirs.values().stream().filter(d -> d.getIntValue("dirType") == 1)
                .sorted(Comparator.comparingInt((JSONObject d) -> -d.getIntValue(key)).thenComparing(d -> -d.getIntValue("dirId")))
                .map(d -> article(d, true, base)).collect(Collectors.toList());
    }

    /** Articles whose title or text holds the keyword, which is marked with <em>. */
    private List<JSONObject> search(String keyword) {
        List<JSONObject> result = new ArrayList<>();
        if (isEmpty(keyword)) {
            return result;
        }
        String mark = "<em>" + escape(keyword) + "</em>";
        for (JSONObject dir : dirs.values()) {
            String title = dir.getString("title");
            String content = dir.getString("content");
            boolean inText = content != null && content.contains(keyword);
            if (dir.getIntValue("dirType") == 1 && (title.contains(keyword) || inText)) {
                JSONObject row = article(dir, false, null);
                row.put("title", escape(title).replace(escape(keyword), mark));
                String snippet = inText ? content.substring(Math.max(0, content.indexOf(keyword) - 20)) : "";
                row.put("content", escape(snippet.length() > 60 ? snippet.substring(0, 60) : snippet).replace(escape(keyword), mark));
                result.add(row);
            }
        }
        return result;
    }

    /** The page the app's WebView loads; tapping an image calls the app's imagelistner. */
    private Reply articlePage(Integer dirId, Map<String, String> q, String base) {
        if (!isArticle(dirId)) {
            return html(404, "<html><body>文章不存在</body></html>");
        }
        JSONObject article = article(dirs.get(dirId), true, base);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(article.getString("title")))
                .append("</title><style>body{font-size:16px;color:#333;background:#fff}.small{font-size:14px}.large{font-size:19px}")
                .append(".superLarge{font-size:22px}.dark{color:#ddd;background:#202020}img{width:100%}</style>")
                .append("<script>function callJs(){document.body.setAttribute('data-ready','1');}</script></head><body class=\"")
                .append(escape(q.get("fontSize"))).append(' ').append(escape(q.get("brightness"))).append("\"><h2>")
                .append(escape(article.getString("title"))).append("</h2><p>").append(escape(article.getString("magName")))
                .append(' ').append(escape(article.getString("issue"))).append("</p>");
        for (String paragraph : article.getString("content").split("\n")) {
            page.append("<p>").append(escape(paragraph)).append("</p>");
        }
        JSONArray images = article.getJSONArray("imagList");
        for (int i = 0; i < images.size(); i++) {
            page.append("<img src=\"").append(images.getString(i)).append("\" onclick=\"imagelistner.openImage('")
                    .append(i).append("')\">");
        }
        page.append("</body></html>");
        return html(200, page.toString());
    }

    // ---------------------------------------------------------------- members, orders, apk

    /**
     * Membership (memberState 2) comes only from a paid order. Payment is not available here, so no
     * order is ever paid and every user is a non-member, state 0.
     */
    private JSONObject memberStatus(String userId) {
        JSONObject status = new JSONObject();
        status.put("memberState", 0);
        return status;
    }

    private Map<String, String> createOrder(JSONObject param, String base) {
        Map<String, String> reply = new HashMap<>();
        if (!users.containsKey(param.getString("userId")) || param.getIntValue("rechargeAmount") <= 0
                || param.getIntValue("rechargeDays") <= 0) {
            reply.put("message", "订单信息不完整");
            return reply;
        }
        String orderId = String.valueOf(nextId++);
        log("order " + orderId + " created, unpaid: " + param);
        reply.put("orderId", orderId);
        reply.put("payUrl", base + "magworld/pay?orderId=" + orderId);
        return reply;
    }

    private JSONObject latestApk(String base) {
        JSONObject apk = data.getJSONObject("apk");
        JSONObject reply = new JSONObject();
        reply.put("versionCode", apk.get("versionCode"));
        reply.put("updateIntro", apk.get("updateIntro"));
        reply.put("apkUrl", base + "magworld/apk/file");
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject page(List<JSONObject> all, Map<String, String> q) {
        int pageNum = Math.max(1, intOf(q.get("pageNum")));
        int pageSize = Math.max(1, intOf(q.get("pageSize")));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject();
        page.put("content", all.subList(from, Math.min(all.size(), from + pageSize)));
        page.put("totalPages", (all.size() + pageSize - 1) / pageSize);
        page.put("totalElements", all.size());
        return page;
    }

    private static Integer intOf(String value) {
        return value == null ? 0 : Integer.valueOf(value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
