package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's server: HTTP + JSON on 127.0.0.1 with users kept in memory, starting
 * empty or from users.json in this folder. Every call is a POST of JSON and answers {"code":0,...} or
 * {"code":N,"msg":"..."}; the caller is named by "selfid". Codes are printed on the console in
 * place of an SMS. GET /img/NAME serves the pictures in img/.
 */
public class AppServer {
    private static final Path HOME = Paths.get("stubs/server");

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    // The last code sent to each phone.
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, Set<String>> visitors = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 100001;

    // Starts on a free port, empty or with the users of users.json, and returns the host to store
    // under "host".
    public String start(boolean withUsers) throws IOException {
        if (withUsers) {
            for (JsonElement user : JsonParser.parseString(
                    new String(Files.readAllBytes(HOME.resolve("users.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
                add(user.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/", this::image);
        server.createContext("/api/", this::api);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = HOME.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, Files.readAllBytes(file));
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject out;
        synchronized (this) {
            out = answer(exchange.getRequestURI().getPath().substring("/api/".length()), in);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String call, JsonObject in) {
        JsonObject self = users.get(text(in, "selfid"));
        JsonObject user = byPhone(text(in, "phone"));
        switch (call) {
            case "sendcode":
                if (text(in, "type").equals("1") && user == null) {
                    return error(1, "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(text(in, "phone"), code);
                System.out.println("SMS to " + text(in, "phone") + ": code " + code);
                return ok();
            case "register":
                if (!checkCode(in)) {
                    return error(1, "验证码错误");
                }
                if (user != null) {
                    return error(1, "该手机号已注册");
                }
                user = new JsonObject();
                user.addProperty("phone", text(in, "phone"));
                user.addProperty("password", text(in, "password"));
                return data(add(user));
            case "login":
                if (user == null || !text(user, "password").equals(text(in, "password"))) {
                    return error(1, "手机号或密码错误");
                }
                return data(user);
            case "openid":
                String openid = text(in, "platform") + ":" + text(in, "openid");
                for (JsonObject known : users.values()) {
                    if (openid.equals(text(known, "openid"))) {
                        return data(known);
                    }
                }
                user = new JsonObject();
                user.addProperty("openid", openid);
                user.addProperty("nickname", text(in, "name"));
                user.addProperty("sex", "女".equals(text(in, "sex")) ? "1" : "2");
                return data(add(user));
            case "resetpsw":
                if (user == null) {
                    return error(1, "该手机号未注册");
                }
                if (!checkCode(in)) {
                    return error(1, "验证码错误");
                }
                user.addProperty("password", text(in, "password"));
                return ok();
            case "recommend":
                int offset = Integer.parseInt(text(in, "offset"));
                int limit = Integer.parseInt(text(in, "limit"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject known : users.values()) {
                    if (known != self && text(known, "sex").equals(text(in, "sex"))) {
                        found.add(known);
                    }
                }
                return list(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
            case "person":
            case "photos":
                JsonObject person = users.get(text(in, "userid"));
                if (person == null) {
                    return error(1, "用户不存在");
                }
                if (call.equals("photos")) {
                    JsonObject out = ok();
                    out.add("list", person.get("photos"));
                    return out;
                }
                if (self != null && self != person) {
                    visitors.computeIfAbsent(text(person, "userid"), k -> new LinkedHashSet<>()).add(text(self, "userid"));
                }
                return data(person);
        }
        if (self == null) {
            return error(2, "请先登录");
        }
        switch (call) {
            case "completeinfo":
                copy(in, self, "nickname", "sex", "age");
                self.addProperty("isfull", "1");
                return data(self);
            case "editinfo":
                copy(in, self, "nickname", "age");
                return data(self);
            case "realauth":
                if (text(in, "name").isEmpty() || text(in, "idcard").isEmpty()) {
                    return error(1, "请填写姓名和身份证号");
                }
                self.addProperty("isauth", "2");
                return data(self);
            case "visitors":
                List<JsonObject> seen = new ArrayList<>();
                for (String id : visitors.getOrDefault(text(self, "userid"), new LinkedHashSet<>())) {
                    seen.add(users.get(id));
                }
                return list(seen);
        }
        return error(404, "未知接口");
    }

    // A new user gets the next id and the starting values of an account; the file's users keep theirs.
    private JsonObject add(JsonObject user) {
        JsonObject start = new Gson().fromJson("{\"nickname\":\"\",\"icon\":\"\",\"sex\":\"\",\"age\":0,"
                + "\"isauth\":\"0\",\"isvip\":\"0\",\"level\":\"0\",\"point\":\"0\",\"income\":\"0\","
                + "\"money\":\"0\",\"isfull\":\"0\",\"shield\":\"0\",\"photos\":[]}", JsonObject.class);
        start.addProperty("userid", String.valueOf(nextId++));
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            start.add(entry.getKey(), entry.getValue());
        }
        users.put(text(start, "userid"), start);
        return start;
    }

    private boolean checkCode(JsonObject in) {
        String code = codes.get(text(in, "phone"));
        return code != null && code.equals(text(in, "code"));
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (!phone.isEmpty() && phone.equals(text(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.addProperty(key, text(from, key));
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        return out;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    // The password and the sign-in ids stay on the server.
    private static JsonObject data(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("openid");
        JsonObject out = ok();
        out.add("data", shown);
        return out;
    }

    private static JsonObject list(List<JsonObject> users) {
        JsonArray array = new JsonArray();
        for (JsonObject user : users) {
            array.add(data(user).get("data"));
        }
        JsonObject out = ok();
        out.add("list", array);
        return out;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
