package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine with the
 * same paths, envelope ({success, errcode, errmsg, result}) and session rules, keeping its state in
 * memory. Users are made by phone login with an SMS code that the server prints in its log; tokens
 * are checked from the Access-Token and Union-ID headers. Calls under admin/ stand for the backend's
 * staff (see README).
 */
public class StandInServer {

    /** errcode for a missing or stale token. */
    static final String TOKEN_INVALID = "0005";

    private static StandInServer shared;

    final Gson gson = new GsonBuilder().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> usersByWechat = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private long nextUserId = 10001;
    final TaskRoutes tasks;
    /** Files uploaded to the server, served back at files/<n>. */
    private final List<byte[]> files = new ArrayList<>();

    /** Server settings that the backend's staff change (admin/settings). */
    final JsonObject settings = JsonParser.parseString(
            "{\"version_num\":7,\"new_flag\":\"0\",\"force_flag\":\"0\",\"update_url\":\"\",\"content\":\"\",\"audit_flag\":1,\"video_cooldown_seconds\":60}")
            .getAsJsonObject();

    /** A user of the app and their session. */
    static class User {
        long union_id;
        String phone;
        String nick_name;
        String head_image_url = "";
        String invite_code;
        int level = 1;
        int sex = 1;
        String commission_ratio = "1.0";
        long register_time = System.currentTimeMillis();
        String token;
        String wechat = "";
        long inviter;
        /** Reward-video joins and whether each was credited; no new video before the cooldown ends. */
        final Map<String, Boolean> videoJoins = new LinkedHashMap<>();
        long videoCooldownUntil;
        /** Account entries: what was earned, when, cash (cents) and coins. */
        final List<Map<String, Object>> credits = new ArrayList<>();

        void credit(String name, int amount, int virtualAmount) {
            Map<String, Object> credit = new LinkedHashMap<>();
            credit.put("account_id", credits.size() + 1);
            credit.put("order_name", name);
            credit.put("create_time", System.currentTimeMillis());
            credit.put("amount", amount);
            credit.put("virtual_amount", virtualAmount);
            credits.add(0, credit);
        }
    }

    /** A call as the server sees it. */
    static class Call {
        final JsonObject body;
        final User user;
        final byte[] raw;
        final String type;

        Call(JsonObject body, User user, byte[] raw, String type) {
            this.body = body;
            this.user = user;
            this.raw = raw;
            this.type = type;
        }

        String string(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        long number(String name) {
            String value = string(name);
            try {
                return value.isEmpty() ? 0 : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiError("1001", "参数错误: " + name);
            }
        }
    }

    /** A failed call: the envelope's errcode and errmsg. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    private static class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = new StandInServer(0);
            System.setProperty("beikemm.base.url", shared.baseUrl());
        }
        return shared;
    }

    public StandInServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        // Settings given at start as system properties standin.<name> (e.g. standin.audit_flag=0).
        for (String name : new ArrayList<>(settings.keySet())) {
            String value = System.getProperty("standin." + name);
            if (value != null) settings.add(name, JsonParser.parseString(value));
        }
        registerUserRoutes();
        tasks = new TaskRoutes(this);
        route("v1/image/upload", true, this::upload);
        http.start();
        log("listening on " + baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to this phone, as the server's log shows it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void route(String path, boolean needsUser, Handler handler) {
        routes.put(path, new Route(needsUser, handler));
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] request = readAll(exchange.getRequestBody());
        if (exchange.getRequestMethod().equals("GET")) {
            serveFile(exchange, path);
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, "{\"success\":false,\"errcode\":\"404\",\"errmsg\":\"no such call\"}");
            log(exchange.getRequestMethod() + " /" + path + " -> 404");
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String text = new String(request, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            User user = sessionUser(exchange);
            if (route.needsUser && user == null) {
                throw new ApiError(TOKEN_INVALID, "登录已失效,请重新登录");
            }
            Object result;
            synchronized (this) {
                result = route.handler.handle(new Call(body, user, request, exchange.getRequestHeaders().getFirst("Content-Type")));
            }
            envelope.put("success", true);
            envelope.put("errcode", "0000");
            envelope.put("errmsg", "");
            envelope.put("result", result);
            log("POST /" + path + " " + (text.startsWith("{") || text.isEmpty() ? text : "(" + request.length + " bytes)") + " -> ok");
        } catch (ApiError e) {
            envelope.put("success", false);
            envelope.put("errcode", e.code);
            envelope.put("errmsg", e.getMessage());
            log("POST /" + path + " -> " + e.code + " " + e.getMessage());
        } catch (RuntimeException e) {
            envelope.put("success", false);
            envelope.put("errcode", "1001");
            envelope.put("errmsg", "请求错误");
            log("POST /" + path + " -> " + e);
        }
        send(exchange, 200, gson.toJson(envelope));
    }

    /** img/RRGGBB.png: a plain image of that colour; files/N: an uploaded file. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = null;
        if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(Integer.parseInt(path.substring(4, 10), 16)));
            graphics.fillRect(0, 0, 120, 120);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        } else if (path.matches("files/\\d+")) {
            int index = Integer.parseInt(path.substring(6));
            synchronized (this) {
                if (index < files.size()) bytes = files.get(index);
            }
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", bytes);
        }
    }

    /** v1/image/upload: a multipart form with the image as "file"; answers its URL. */
    private Object upload(Call call) {
        String type = call.type == null ? "" : call.type;
        int at = type.indexOf("boundary=");
        if (at < 0) throw new ApiError("1001", "没有文件");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headerEnd + 4, part.length() - 2);
            files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("image_url", baseUrl() + "files/" + (files.size() - 1));
            return result;
        }
        throw new ApiError("1001", "没有文件");
    }

    /** The user whose token and id the headers carry (the last value of a repeated header). */
    private User sessionUser(HttpExchange exchange) {
        String token = lastHeader(exchange, "Access-Token");
        String unionId = lastHeader(exchange, "Union-ID");
        if (token == null || token.isEmpty() || unionId == null) return null;
        try {
            User user = users.get(Long.parseLong(unionId));
            return user != null && token.equals(user.token) ? user : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String lastHeader(HttpExchange exchange, String name) {
        List<String> values = exchange.getRequestHeaders().get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) digits.append(random.nextInt(10));
        return digits.toString();
    }

    // ---- users and sessions ----

    private void registerUserRoutes() {
        route("v1/user/phone/login/send_code", false, call -> sendCode(call.string("phone")));
        route("v1/user/phone/login", false, call -> {
            User user = checkCode(call.string("phone"), call.string("phone_code"));
            if (user == null) user = newUser(call.string("phone"));
            return login(user);
        });
        route("v1/user/wechat/login", false, call -> {
            String code = call.string("wechat_code");
            if (code.isEmpty()) throw new ApiError("1001", "微信授权失败");
            User user = usersByWechat.get("wxu_" + code);
            Map<String, Object> answer = user != null ? login(user) : new LinkedHashMap<>();
            answer.put("register_flag", user != null ? "1" : "0");
            if (user == null) {
                // WeChat's profile of this authorisation, for the registration that follows.
                answer.put("wechat_union_id", "wxu_" + code);
                answer.put("wechat_open_id", "wxo_" + code);
                answer.put("wechat_nick_name", "微信用户" + code);
                answer.put("wechat_head_image_url", baseUrl() + "img/4caf50.png");
                answer.put("wechat_sex", "1");
                answer.put("wechat_province", "广东");
                answer.put("wechat_city", "深圳");
                answer.put("wechat_area", "南山");
            }
            return answer;
        });
        route("v1/user/wechat/register/bind/send_code", false, call -> sendCode(call.string("phone")));
        route("v1/user/wechat/register", false, call -> {
            String wechatUnionId = call.string("wechat_union_id");
            if (wechatUnionId.isEmpty()) throw new ApiError("1001", "微信授权失败");
            User inviter = null;
            if (!call.string("invite_code").isEmpty()) {
                for (User candidate : users.values()) {
                    if (candidate.invite_code.equalsIgnoreCase(call.string("invite_code"))) inviter = candidate;
                }
                if (inviter == null) throw new ApiError("1005", "邀请码不存在");
            }
            User user = checkCode(call.string("phone"), call.string("phone_code"));
            if (user == null) {
                user = newUser(call.string("phone"));
                user.nick_name = call.string("wechat_nick_name");
                user.head_image_url = call.string("wechat_head_image_url");
            }
            user.wechat = call.string("wechat_open_id");
            if (inviter != null) user.inviter = inviter.union_id;
            usersByWechat.put(wechatUnionId, user);
            Map<String, Object> answer = login(user);
            answer.put("register_flag", "1");
            return answer;
        });
        route("v1/user/detail/query", true, call -> userInfo(call.user));
        route("v1/index/new_user/check", true, call -> {
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("nick_name", call.user.nick_name);
            flags.put("register_user_flag", isNewToday(call.user) ? "1" : "0");
            flags.put("new_user_flag", tasks.hasUnfinishedNewUserTask(call.user) ? "0" : "1");
            return flags;
        });
        route("v1/user/head_image_url/save", true, call -> {
            call.user.head_image_url = call.string("head_image_url");
            return null;
        });
        route("v1/user/nick_name/save", true, call -> {
            if (call.string("nick_name").isEmpty()) throw new ApiError("1001", "昵称不能为空");
            call.user.nick_name = call.string("nick_name");
            return null;
        });
        route("v1/user/sex/save", true, call -> {
            call.user.sex = (int) call.number("sex");
            return null;
        });
        route("v1/user/kefu_wechat/query", true, call -> tasks.seed.get("kefu"));
        route("v1/user/invite/total/stats/query", true, call -> {
            JsonObject wechat = tasks.seed.getAsJsonObject("kefu").deepCopy();
            User inviter = users.get(call.user.inviter);
            if (inviter != null && !inviter.wechat.isEmpty()) wechat.addProperty("parent_wechat", inviter.wechat);
            return wechat;
        });
        route("v1/account/detail/query", true, call -> account(call.user));
        route("v1/account/amount_income/list", true, call -> TaskRoutes.page(call, incomes(call.user, true)));
        route("v1/account/virtual_amount_income/list", true, call -> TaskRoutes.page(call, incomes(call.user, false)));
        route("v1/system/version/check", false, call -> settings);
        route("v1/system/audit/check", false, call -> {
            Map<String, Object> audit = new LinkedHashMap<>();
            audit.put("audit_flag", settings.get("audit_flag").getAsInt());
            return audit;
        });
        // The backend's staff: end a user's session, change the server's settings.
        route("admin/session/drop", false, call -> {
            User user = users.get(call.number("union_id"));
            if (user == null) throw new ApiError("1002", "没有这个用户");
            user.token = null;
            return null;
        });
        route("admin/settings", false, call -> {
            for (Map.Entry<String, JsonElement> entry : call.body.entrySet()) {
                settings.add(entry.getKey(), entry.getValue());
            }
            return settings;
        });
    }

    Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new ApiError("1003", "手机号格式不正确");
        String code = randomDigits(6);
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return null;
    }

    /** Checks and uses up the phone's SMS code; returns the phone's user, if any. */
    User checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new ApiError("1004", "验证码错误");
        smsCodes.remove(phone);
        return usersByPhone.get(phone);
    }

    User newUser(String phone) {
        User user = new User();
        user.union_id = nextUserId++;
        user.phone = phone;
        user.nick_name = "用户" + phone.substring(phone.length() - 4);
        user.invite_code = Long.toString(user.union_id * 7919 % 1000000, 36).toUpperCase();
        users.put(user.union_id, user);
        usersByPhone.put(phone, user);
        return user;
    }

    /** Starts a new session for the user (ending any earlier one). */
    Map<String, Object> login(User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("union_id", user.union_id);
        session.put("nick_name", user.nick_name);
        session.put("access_token", user.token);
        return session;
    }

    private static boolean isNewToday(User user) {
        return System.currentTimeMillis() - user.register_time < 24 * 3600 * 1000L;
    }

    /** The user's account: totals of their credits (cash in cents, coins), and estimates with pending tasks. */
    private Map<String, Object> account(User user) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long today = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long month = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -1);
        long lastMonth = calendar.getTimeInMillis();
        int cash = 0, cashToday = 0, cashMonth = 0, cashLastMonth = 0, coins = 0, coinsToday = 0;
        for (Map<String, Object> credit : user.credits) {
            long time = (Long) credit.get("create_time");
            int amount = (Integer) credit.get("amount");
            int virtual = (Integer) credit.get("virtual_amount");
            cash += amount;
            coins += virtual;
            if (time >= today) {
                cashToday += amount;
                coinsToday += virtual;
            }
            if (time >= month) cashMonth += amount;
            else if (time >= lastMonth) cashLastMonth += amount;
        }
        int pendingToday = tasks.pendingCommission(user, today);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("amount", cash);
        account.put("amount_extract_cash", cash);
        account.put("amount_income", cash);
        account.put("amount_income_today", cashToday);
        account.put("amount_income_estimate_today", cashToday + pendingToday);
        account.put("amount_income_estimate_month", cashMonth + tasks.pendingCommission(user, month));
        account.put("amount_income_estimate_last_month", cashLastMonth);
        account.put("virtual_amount", coins);
        account.put("exchange_virtual_amount", 0);
        account.put("virtual_amount_income", coins);
        account.put("virtual_amount_income_today", coinsToday);
        account.put("virtual_amount_exchange", coins);
        account.put("amount_exchange", 0);
        return account;
    }

    /** The user's cash (or coin) credits, newest first, as the income lists show them. */
    private static List<Object> incomes(User user, boolean cash) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> credit : user.credits) {
            Map<String, Object> row = new LinkedHashMap<>(credit);
            if (cash && (Integer) credit.get("amount") > 0) {
                row.put("virtualAmount", row.remove("virtual_amount"));
                rows.add(row);
            } else if (!cash && (Integer) credit.get("virtual_amount") > 0) {
                row.remove("amount");
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("union_id", user.union_id);
        info.put("phone", user.phone);
        info.put("nick_name", user.nick_name);
        info.put("head_image_url", user.head_image_url);
        info.put("wechat", user.wechat);
        info.put("invite_code", user.invite_code);
        info.put("level", user.level);
        info.put("level_name", user.level == 30 ? "合伙人" : "会员");
        info.put("sex", user.sex);
        info.put("commission_ratio", user.commission_ratio);
        info.put("register_user_flag", isNewToday(user) ? "1" : "0");
        return info;
    }
}
