package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's two backends (ConstantsAttr.baseUrl and ConstantsAttr.commonbaseUrl, both served here
 * at the root): every endpoint of https/CommonApi.java that the app calls, the config and recommend list that the
 * ConfigFactory stand-in fetches, feedback, and the files and pages the app opens. Answers are computed from the
 * request and the in-memory state, kept per device (the udid sent, else userId / uId). The seed data is
 * stubs/server/data/seed.json (another folder can be given with -Dbackend.data=...).
 * <p>
 * The state holds JDK types only and one server runs per JVM (in the system class loader when it can see this
 * class), so tests in any Robolectric sandbox read the same state through {@link #state()}.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static String url;
    private static Map<String, Object> state;

    /**
     * Starts the server once per JVM on a free loopback port and returns its base URL "http://127.0.0.1:PORT/".
     */
    public static synchronized String start() {
        Class<?> home = home();
        if (home != null) {
            try {
                return (String) home.getMethod("start").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (url != null) return url;
        String known = System.getProperty("backend.url");
        if (known != null && answers(known)) return known;
        try {
            File dir = new File(System.getProperty("backend.data", "stubs/server/data"));
            state = load(new File(dir, "seed.json"));
            state.put("video", Files.readAllBytes(new File(dir, "video.mp4").toPath()));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread so that its dispatcher thread is a daemon too and lets the JVM end
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("backend.url", url);
            return url;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /**
     * The whole state: "seed" (the data file), "videos" (id to video, with its "visits"), "devices" (udid to
     * device: gold, ledger, collects, looks, sessionKey, phone, alipay, withdrawals), "sms" (phone to the last
     * code), "hot", "feedback", "uploads", "actions". Lock on it while changing it.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        Class<?> home = home();
        if (home == null) return state;
        try {
            return (Map<String, Object>) home.getMethod("state").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code issued for the phone, or null. */
    public static String smsCode(String phone) {
        synchronized (state()) {
            return (String) m(state().get("sms")).get(phone);
        }
    }

    /** Sets the version that app/appUpdate.do reports as current (the app's own versionCode by default). */
    public static void setCurrentVersion(int version) {
        synchronized (state()) {
            m(m(state().get("seed")).get("update")).put("currentVersion", version);
        }
    }

    /** The device's state, created on first use. */
    public static Map<String, Object> device(String udid) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> devices = m(s.get("devices"));
            Map<String, Object> d = m(devices.get(udid));
            if (d == null) {
                d = map("gold", 0, "looks", 0, "ledger", new ArrayList<>(), "collects", new ArrayList<>(),
                        "withdrawals", new ArrayList<>());
                devices.put(udid, d);
            }
            return d;
        }
    }

    // The class as loaded by the system class loader, when this copy is a different one (a test sandbox's).
    private static Class<?> home() {
        ClassLoader sys = ClassLoader.getSystemClassLoader();
        if (BackendServer.class.getClassLoader() == sys) return null;
        try {
            return Class.forName(BackendServer.class.getName(), true, sys);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean answers(String base) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            c.getResponseCode();
            c.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static Map<String, Object> load(File seedFile) throws IOException {
        Map<String, Object> seed;
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = m(jdk(new JsonParser().parse(r)));
        }
        Map<String, Object> s = map("seed", seed, "devices", new HashMap<>(), "sms", new HashMap<>(),
                "feedback", new ArrayList<>(), "uploads", new ArrayList<>(), "actions", new ArrayList<>());
        Map<String, Object> videos = new LinkedHashMap<>();
        List<Object> fields = l(seed.get("videoFields"));
        for (String list : new String[]{"videos", "funny"}) {
            for (Object row : l(seed.get(list))) {
                Map<String, Object> v = new HashMap<>();
                for (int i = 0; i < fields.size(); i++) v.put((String) fields.get(i), l(row).get(i));
                v.put("tags", new ArrayList<>(Arrays.asList(((String) v.get("tags")).split(","))));
                videos.put((String) v.get("id"), v);
            }
        }
        s.put("videos", videos);
        Map<String, Object> hot = new LinkedHashMap<>();
        List<Object> words = l(seed.get("hotWords"));
        for (int i = 0; i < words.size(); i++) hot.put((String) words.get(i), words.size() - i);
        s.put("hot", hot);
        return s;
    }

    private static Object jdk(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.put(x.getKey(), jdk(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            List<Object> o = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) o.add(jdk(x));
            return o;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive value = e.getAsJsonPrimitive();
        if (value.isBoolean()) return value.getAsBoolean();
        if (value.isNumber()) return value.getAsDouble() == Math.rint(value.getAsDouble()) ? (Object) value.getAsInt() : value.getAsDouble();
        return value.getAsString();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = HttpURLConnection.HTTP_OK;
        try {
            // the raw target: a doubled leading slash ("//makemoney/...") must not read as an authority
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? raw : raw.substring(0, q), "UTF-8").replaceAll("^/+", "");
            Map<String, String> p = new HashMap<>();
            form(q < 0 ? null : raw.substring(q + 1), p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Object r;
            synchronized (state) {
                r = route(path, p, body, ct, base);
            }
            if (r == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                out = GSON.toJson(fail("404", "not found: " + path)).getBytes(StandardCharsets.UTF_8);
            } else if (r instanceof byte[]) {
                out = (byte[]) r;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
            } else if (r instanceof String) {
                out = ((String) r).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else {
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            out = GSON.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- routes

    private static Object route(String path, Map<String, String> p, byte[] body, String ct, String base) throws Exception {
        Map<String, Object> seed = m(state.get("seed"));
        Map<String, Object> videos = m(state.get("videos"));
        Map<String, Object> v = m(videos.get(str(p.get("imgId"), p.get("objId"))));
        switch (path) {
            case "app/appUpdate.do": {
                Map<String, Object> update = m(seed.get("update"));
                if (num(p.get("version")) >= num(update.get("currentVersion"))) return fail("1", "已是最新版本");
                return ok(map("currentVersion", String.valueOf(update.get("currentVersion")), "message", update.get("message"),
                        "forcedUpdate", update.get("forcedUpdate"), "updateUrl", base + "app/update.apk"));
            }
            // The update package is a zip with a single text entry reading "versionCode=" and the
            // current version. A real Android APK holds a binary AndroidManifest.xml, compiled
            // code and a signature. So this download opens as a zip, but the Android package
            // installer will not install it.
            case "app/update.apk": {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(o)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(("versionCode=" + m(seed.get("update")).get("currentVersion")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return o.toByteArray();
            }
            case "app/adConfig.do": {
                List<Object> configs = new ArrayList<>();
                for (Map.Entry<String, Object> e : m(seed.get("adConfigs")).entrySet()) {
                    configs.add(map("adType", l(e.getValue()).get(1), "zone", e.getKey(),
                            "display", num(l(e.getValue()).get(0)) == 1, "remark", e.getKey()));
                }
                List<Object> infos = new ArrayList<>();
                for (Map.Entry<String, Object> e : m(seed.get("adInfoVos")).entrySet()) {
                    infos.add(map("adType", e.getKey(), "appKey", e.getValue(), "remark", e.getKey()));
                }
                Map<String, Object> d = dev(p);
                Map<String, Object> rule = new LinkedHashMap<>(m(seed.get("goldRule")));
                rule.put("receivedNewComerNews", count(d, ruleOf("newComerNews").get("id"), null) > 0);
                rule.put("receivedNewComerMakeMoney", count(d, ruleOf("newComerMakeMoney").get("id"), null) > 0);
                return ok(map("adConfigs", configs, "adInfoVos", infos, "goldRule", rule));
            }
            case "app/recommend.do": {
                List<Object> list = new ArrayList<>();
                for (Object o : l(seed.get("recommend"))) {
                    Map<String, Object> e = new LinkedHashMap<>(m(o));
                    for (String k : new String[]{"url", "logUrl"}) {
                        if (!str(e.get(k)).isEmpty()) e.put(k, base + e.get(k));
                    }
                    list.add(e);
                }
                return ok(map("list", list));
            }
            case "app/suggestion.do": {
                if (str(p.get("content")).trim().isEmpty()) return fail("1", "反馈内容不能为空");
                l(state.get("feedback")).add(map("content", p.get("content"), "deviceId", p.get("deviceId"), "time", now()));
                return ok(null);
            }
            case "liveWallpaper/type.do": {
                List<Object> list = new ArrayList<>();
                for (Object t : l(seed.get("types"))) {
                    list.add(map("id", l(t).get(0), "name", l(t).get(1), "image", base + "img/type/" + l(t).get(0) + ".png"));
                }
                return ok(map("list", list));
            }
            case "liveWallpaper/list.do": {
                // "1" is the home recommend feed: every video; other ids are the categories of type.do
                String typeId = str(p.get("typeId"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object o : videos.values()) {
                    String t = str(m(o).get("type"));
                    if (!t.equals("f") && ("1".equals(typeId) || t.equals(typeId))) list.add(m(o));
                }
                return items(list, p, base);
            }
            case "search/getTopLivePhoto.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object o : videos.values()) if (!"f".equals(m(o).get("type"))) list.add(m(o));
                list.sort((a, b) -> num(b.get("visits")) - num(a.get("visits")));
                return items(list, p, base);
            }
            case "funny/list.do":
                return items(select(videos, "type", "f"), p, base);
            case "liveWallpaper/getViplist.do":
                return items(select(videos, "pay", 1), p, base);
            case "liveWallpaper/syneretizeWithImgsMore.do":
                for (Object g : l(seed.get("groups"))) {
                    if (m(g).get("id").equals(p.get("syneretizeId"))) {
                        List<Map<String, Object>> list = new ArrayList<>();
                        for (Object id : l(m(g).get("videos"))) list.add(m(videos.get(id)));
                        return items(list, p, base);
                    }
                }
                return fail("1", "专题不存在");
            case "liveWallpaper/userList.do": {
                String author = str(p.get("authorId"));
                String name = authorName(author);
                if (name == null) return fail("1", "作者不存在");
                Map<String, Object> page = m(items(select(videos, "author", author), p, base));
                return ok(map("userVo", map("authorAvatar", base + "img/avatar/" + author + ".png", "authorName", name),
                        "images", page.get("data")));
            }
            case "search/getPageHotSearchs.do": {
                List<Map.Entry<String, Object>> words = new ArrayList<>(m(state.get("hot")).entrySet());
                words.sort((a, b) -> num(b.getValue()) - num(a.getValue()));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Object> w : words.subList(0, Math.min(words.size(), Math.max(0, num(p.get("pageSize")))))) {
                    list.add(map("name", w.getKey()));
                }
                return ok(map("list", list));
            }
            case "search/searchLivePhoto.do": {
                String key = str(p.get("key")).trim().toLowerCase();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object o : videos.values()) {
                    Map<String, Object> x = m(o);
                    String text = x.get("title") + " " + x.get("remark") + " " + x.get("tags") + " " + authorName(str(x.get("author")));
                    if (!key.isEmpty() && text.toLowerCase().contains(key)) list.add(x);
                }
                if (!list.isEmpty() && num(p.get("page")) <= 1) m(state.get("hot")).merge(key, 1, (a, b) -> num(a) + 1);
                return items(list, p, base);
            }
            case "liveWallpaper/collect.do": {
                if (v == null) return map("code", false, "msg", "视频不存在");
                List<Object> c = l(dev(p).get("collects"));
                c.remove(v.get("id"));
                if ("1".equals(p.get("type"))) c.add(0, v.get("id"));
                return map("code", true, "msg", "1".equals(p.get("type")) ? "收藏成功" : "已取消收藏");
            }
            case "liveWallpaper/getCollects.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object id : l(dev(p).get("collects"))) list.add(m(videos.get(id)));
                return items(list, p, base);
            }
            case "liveWallpaper/lookImg.do": {
                if (v == null) return fail("1", "视频不存在");
                v.put("visits", num(v.get("visits")) + 1);
                Map<String, Object> d = dev(p);
                d.put("looks", num(d.get("looks")) + 1);
                return ok(map("id", v.get("id"), "visitCount", String.valueOf(v.get("visits"))));
            }
            case "liveWallpaper/download.do":
                return v == null ? fail("1", "视频不存在") : ok(map("videoUrl", base + "video/" + v.get("id") + ".mp4"));
            case "liveWallpaper/user/share/info.do":
                if (v == null) return fail("1", "视频不存在");
                return ok(map("h5Url", base + "page/share.html?id=" + v.get("id"), "smallUrl", base + "img/cover/" + v.get("id") + ".png",
                        "tag", l(v.get("tags")).get(0), "remark", v.get("remark")));
            case "liveWallpaper/user/upload/image.do": {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(str(ct));
                if (!boundary.find()) return fail("1", "没有上传文件");
                String all = new String(body, StandardCharsets.ISO_8859_1);
                Matcher part = Pattern.compile("filename=\"([^\"]*)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n").matcher(all);
                if (!part.find()) return fail("1", "没有上传文件");
                int end = all.indexOf("\r\n--" + boundary.group(1), part.end());
                byte[] file = Arrays.copyOfRange(body, part.end(), end < 0 ? body.length : end);
                if (file.length == 0) return fail("1", "文件为空");
                l(state.get("uploads")).add(map("uId", p.get("uId"), "typeId", p.get("typeId"), "remark", p.get("remark"),
                        "name", new String(part.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), "bytes", file));
                return ok(null);
            }
            case "stat/user/action.do":
                l(state.get("actions")).add(map("imgId", p.get("imgId"), "action", p.get("action"), "udid", p.get("udid"), "time", now()));
                return ok(null);
            case "news/channels.do":
                return ok(page(l(seed.get("channels")), p));
            case "makemoney/center/money/load.do": {
                Map<String, Object> t = totals(dev(p));
                t.put("loopInfoList", seed.get("notices"));
                return ok(t);
            }
            case "makemoney/center/task/list.do": {
                Map<String, Object> d = dev(p);
                List<Object> tasks = new ArrayList<>();
                for (Object t : l(seed.get("tasks"))) {
                    tasks.add(map("taskId", m(t).get("taskId"), "name", m(t).get("name"), "status", taskStatus(d, m(t)),
                            "configType", m(t).get("configType"), "totalGold", m(t).get("totalGold")));
                }
                Map<String, Object> box = m(seed.get("box"));
                String last = (String) m(tasks.get(tasks.size() - 1)).get("status");
                String flag = count(d, box.get("configId"), null) > 0 ? "2" : "3".equals(last) ? "1" : "0";
                return ok(map("taskList", tasks, "treasureBox", map("texts", box.get("texts"), "openFlag", flag,
                        "configId", box.get("configId"), "configType", box.get("configType"))));
            }
            case "makemoney/user/task/receive.do": {
                Map<String, Object> d = dev(p);
                for (Object t : l(seed.get("tasks"))) {
                    if (m(t).get("taskId").equals(p.get("taskId"))) {
                        if (!"2".equals(taskStatus(d, m(t)))) return fail("1", "任务未完成或已领取");
                        credit(d, (String) m(t).get("taskId"), (String) m(t).get("name"), num(m(t).get("totalGold")));
                        return ok(totals(d));
                    }
                }
                return fail("1", "任务不存在");
            }
            case "makemoney/redpacket/countdown/start.do": {
                Map<String, Object> d = dev(p);
                Map<String, Object> rule = ruleOf("timeRedpacket");
                if (!rule.get("id").equals(p.get("configId"))) return fail("1", "红包配置不存在");
                boolean limit = count(d, rule.get("id"), today()) >= num(seed.get("countdownDailyLimit"));
                if (!limit) d.put("sessionKey", UUID.randomUUID().toString());
                Map<String, Object> r = totals(d);
                r.putAll(map("sessionKey", d.get("sessionKey"), "reachedLimit", limit, "goldNum", 0));
                return ok(r);
            }
            case "makemoney/redpacket/open.do":
                return open(dev(p), p);
            case "makemoney/gold/withdraw/detail.do": {
                Map<String, Object> d = dev(p);
                List<Object> options = new ArrayList<>();
                for (Object o : l(seed.get("withdrawOptions"))) options.add(map("label", l(o).get(0), "value", l(o).get(1)));
                return ok(map("accountId", key(p), "totalGold", num(d.get("gold")), "moneyText", money(num(d.get("gold"))),
                        "bindPhone", d.get("phone") != null, "phonNumber", d.get("phone"),
                        "withdrawTypes", Collections.singletonList(map("payType", "0", "text", "支付宝",
                                "bindThirdPayFlag", d.get("alipay") != null, "nickName", d.get("alipay"))),
                        "options", options));
            }
            case "comservice/sms/validatecode/get.do": {
                String phone = str(p.get("phoneNumber"));
                if (!phone.matches("1\\d{10}")) return fail("1", "手机号格式不正确");
                String code = String.format("%06d", new Random().nextInt(1000000));
                m(state.get("sms")).put(phone, code);
                // No text message is sent. The code exists only in the in-memory "sms" map and in
                // this line of standard output, which is where smsCode and a person running the
                // server can read it.
                System.out.println("[backend] SMS validate code for " + phone + ": " + code);
                return ok(null);
            }
            case "comservice/phonenumber/bind.do": {
                String phone = str(p.get("phoneNumber"));
                if (phone.isEmpty() || !str(p.get("validateCode")).equals(m(state.get("sms")).get(phone))) {
                    return fail("1", "验证码错误");
                }
                m(state.get("sms")).remove(phone);
                dev(p).put("phone", phone);
                return ok(null);
            }
            case "comservice/alipay/account/bind/apply.do": {
                if (state.get("alipayKey") == null) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    state.put("alipayKey", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
                }
                String target = UUID.randomUUID().toString().replace("-", "");
                dev(p).put("targetId", target);
                return ok(map("pid", "2088000000000001", "appId", "2021000000000001", "targetId", target,
                        "privateKey", state.get("alipayKey")));
            }
            case "comservice/alipay/account/bind.do": {
                // Alipay's user ids are "2088" and 12 digits; an auth code only comes with a granted authorisation.
                String user = str(p.get("aliPayUserId"));
                Map<String, Object> d = dev(p);
                if (d.get("targetId") == null || !user.matches("2088\\d{12}") || str(p.get("aliPayAuthCode")).isEmpty()) {
                    return fail("1", "支付宝授权失败，请重试");
                }
                d.put("alipay", "支付宝用户" + user.substring(12));
                return ok(map("nickName", d.get("alipay")));
            }
            case "makemoney/gold/withdraw/apply.do": {
                Map<String, Object> d = dev(p);
                if (d.get("phone") == null) return fail("1", "请先绑定手机号");
                if (d.get("alipay") == null) return fail("1", "请先绑定支付宝");
                String label = null;
                for (Object o : l(seed.get("withdrawOptions"))) if (l(o).get(1).equals(p.get("goldNum"))) label = (String) l(o).get(0);
                if (label == null) return fail("1", "提现金额不正确");
                int gold = (int) Math.round(Double.parseDouble(p.get("goldNum")) * 10000);
                if (num(d.get("gold")) < gold) return fail("1", "金币不足");
                credit(d, "withdraw", "提现" + label, -gold);
                l(d.get("withdrawals")).add(map("type", p.get("withdrawType"), "value", p.get("goldNum"), "time", now()));
                return ok(totals(d));
            }
            case "makemoney/view/golddetail.do": {
                Map<String, Object> d = dev(p);
                StringBuilder rows = new StringBuilder();
                List<Object> ledger = new ArrayList<>(l(d.get("ledger")));
                Collections.reverse(ledger);
                for (Object e : ledger) {
                    int g = num(m(e).get("gold"));
                    rows.append("<tr><td>").append(m(e).get("time")).append("</td><td>").append(esc(m(e).get("title")))
                            .append("</td><td>").append(g > 0 ? "+" : "").append(g).append("</td></tr>");
                }
                return html("金币明细", "<p>当前金币：" + d.get("gold") + "（约" + money(num(d.get("gold"))) + "元）</p>"
                        + (rows.length() == 0 ? "<p>暂无金币记录</p>" : "<table>" + rows + "</table>")
                        + "<p><button onclick=\"android.finish()\">返回</button></p>");
            }
            default:
                if (path.startsWith("img/") && path.endsWith(".png")) return png(path);
                if (path.startsWith("video/") && path.endsWith(".mp4")) return state.get("video");
                if (path.startsWith("page/") && path.endsWith(".html")) return page(path.substring(5, path.length() - 5), p, base);
                return null;
        }
    }

    private static Object open(Map<String, Object> d, Map<String, String> p) {
        Map<String, Object> rule = null;
        for (String kind : new String[]{"timeRedpacket", "browseNews", "settingCallShow", "newComerNews", "newComerMakeMoney", "newComerSmallVideo", "box"}) {
            Map<String, Object> r = ruleOf(kind);
            if (!str(r.get("id")).isEmpty() && String.valueOf(r.get("configType")).equals(p.get("configType"))) rule = r;
        }
        if (rule == null || (p.get("configId") != null && !rule.get("id").equals(p.get("configId")))) return fail("1", "红包配置不存在");
        String kind = (String) rule.get("kind");
        Object id = rule.get("id");
        boolean limit = false;
        if (kind.equals("timeRedpacket")) {
            if (str(p.get("sessionKey")).isEmpty()) return fail("1", "用户令牌sessionKey不能为空！");
            if (!p.get("sessionKey").equals(d.get("sessionKey"))) return fail("1", "用户令牌sessionKey已失效！");
            int daily = num(m(state.get("seed")).get("countdownDailyLimit"));
            if (count(d, id, today()) >= daily) return fail("1", "今日红包已领完");
            limit = count(d, id, today()) + 1 >= daily;
            d.put("sessionKey", limit ? null : UUID.randomUUID().toString());
        } else if (kind.equals("browseNews") && num(p.get("browseNumber")) < num(rule.get("number"))) {
            return fail("1", "浏览资讯数量不足");
        } else if (count(d, id, null) >= Math.max(1, num(rule.get("times")))) {
            return fail("1", kind.equals("newComerMakeMoney") ? "新人奖励进入赚钱已领取！" : "该红包已领取");
        }
        int gold = num(rule.get("gold"));
        credit(d, str(id), RULE_TITLES.get(kind), gold);
        Map<String, Object> r = totals(d);
        r.putAll(map("sessionKey", d.get("sessionKey"), "reachedLimit", limit, "goldNum", gold));
        return ok(r);
    }

    private static final Map<String, String> RULE_TITLES = new HashMap<>();

    static {
        String[] t = {"timeRedpacket", "倒计时红包", "browseNews", "浏览资讯红包", "settingCallShow", "首次设置来电秀",
                "newComerNews", "资讯新人红包", "newComerMakeMoney", "赚钱新人红包", "newComerSmallVideo", "小视频红包", "box", "神秘宝箱"};
        for (int i = 0; i < t.length; i += 2) RULE_TITLES.put(t[i], t[i + 1]);
    }

    // A gold rule of the seed by its name, with "kind" added; the treasure box counts as one.
    private static Map<String, Object> ruleOf(String kind) {
        Map<String, Object> seed = m(state().get("seed"));
        Map<String, Object> r;
        if (kind.equals("box")) {
            Map<String, Object> box = m(seed.get("box"));
            r = map("id", box.get("configId"), "configType", box.get("configType"), "gold", box.get("gold"));
        } else {
            r = null;
            for (Object group : m(seed.get("goldRule")).values()) {
                if (group instanceof Map && m(group).get(kind) != null) r = new HashMap<>(m(m(group).get(kind)));
            }
            if (r == null) return map("id", "", "configType", "");
            if (!kind.equals("settingCallShow")) r.remove("times");
        }
        r.put("kind", kind);
        return r;
    }

    private static String taskStatus(Map<String, Object> d, Map<String, Object> task) {
        if (count(d, task.get("taskId"), null) > 0) return "3";
        if (task.get("looks") == null) return (String) task.get("status");
        int looks = num(d.get("looks"));
        return looks >= num(task.get("looks")) ? "2" : looks > 0 ? "1" : (String) task.get("status");
    }

    private static void credit(Map<String, Object> d, String rule, String title, int gold) {
        d.put("gold", num(d.get("gold")) + gold);
        l(d.get("ledger")).add(map("rule", rule, "title", title, "gold", gold, "time", now(), "day", today()));
    }

    private static int count(Map<String, Object> d, Object rule, String day) {
        int n = 0;
        for (Object e : l(d.get("ledger"))) {
            if (m(e).get("rule").equals(rule) && (day == null || day.equals(m(e).get("day")))) n++;
        }
        return n;
    }

    private static Map<String, Object> totals(Map<String, Object> d) {
        int today = 0;
        for (Object e : l(d.get("ledger"))) {
            if (today().equals(m(e).get("day")) && num(m(e).get("gold")) > 0) today += num(m(e).get("gold"));
        }
        return map("totalGold", String.valueOf(d.get("gold")), "todayTotalGold", String.valueOf(today), "moneyText", money(num(d.get("gold"))));
    }

    private static String key(Map<String, String> p) {
        for (String k : new String[]{"udid", "userId", "uId", "deviceId"}) if (!str(p.get(k)).isEmpty()) return p.get(k);
        return "";
    }

    private static Map<String, Object> dev(Map<String, String> p) {
        return device(key(p));
    }

    private static String authorName(String id) {
        for (Object a : l(m(state().get("seed")).get("authors"))) if (l(a).get(0).equals(id)) return (String) l(a).get(1);
        return null;
    }

    private static List<Map<String, Object>> select(Map<String, Object> videos, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : videos.values()) if (value.equals(m(o).get(field))) list.add(m(o));
        return list;
    }

    // One page (1-based) of videos in the RecommendListBean shape, with the device's collectionFlag.
    private static Object items(List<Map<String, Object>> list, Map<String, String> p, String base) {
        List<Object> collects = p.get("udid") == null ? Collections.emptyList() : l(dev(p).get("collects"));
        List<Object> out = new ArrayList<>();
        for (Object o : page(list, p)) {
            Map<String, Object> v = m(o);
            String id = (String) v.get("id");
            String author = (String) v.get("author");
            out.add(map("id", id, "title", v.get("title"), "smallUrl", base + "img/cover/" + id + ".png",
                    "visitUrl", base + "img/cover/" + id + ".png", "movUrl", base + "video/" + id + ".mp4",
                    "collectionFlag", collects.contains(id), "authorAvatar", base + "img/avatar/" + author + ".png",
                    "remark", v.get("remark"), "tags", v.get("tags"), "authorId", author, "videoTime", v.get("time"),
                    "slideAdType", 0, "listAdType", false, "comType", 0, "pay", num(v.get("pay")) == 1, "showAdType", "0",
                    "grade", v.get("grade"), "authorName", authorName(author), "visitCount", String.valueOf(v.get("visits"))));
        }
        return ok(map("list", out));
    }

    private static List<?> page(List<?> list, Map<String, String> p) {
        int size = p.get("pageSize") == null ? 10 : Math.max(0, num(p.get("pageSize")));
        int from = (Math.max(1, num(p.get("page"))) - 1) * size;
        return from >= list.size() ? Collections.emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static String page(String name, Map<String, String> p, String base) {
        Map<String, Object> videos = m(state.get("videos"));
        if (name.equals("ring")) {
            StringBuilder b = new StringBuilder(p.get("mobile") == null ? "" : "<p>手机号：" + esc(p.get("mobile")) + "</p>");
            for (Object o : videos.values()) {
                b.append("<p><a href=\"").append(base).append("video/").append(m(o).get("id")).append(".mp4\">")
                        .append(esc(m(o).get("title"))).append("</a></p>");
            }
            return html("铃声", b.toString());
        }
        if (name.equals("share")) {
            Map<String, Object> v = m(videos.get(p.get("id")));
            if (v == null) return null;
            return html(str(v.get("title")), "<img src=\"" + base + "img/cover/" + v.get("id") + ".png\"><p>" + esc(v.get("remark"))
                    + "</p><p><a href=\"" + base + "video/" + v.get("id") + ".mp4\">观看视频</a></p>");
        }
        List<Object> text = l(m(m(state.get("seed")).get("pages")).get(name));
        return text == null ? null : html((String) text.get(0), "<p>" + esc(text.get(1)) + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    // A solid-colour placeholder; the colour follows the file name (the id).
    private static byte[] png(String path) throws IOException {
        boolean cover = path.startsWith("img/cover/");
        int w = cover ? 180 : 96, h = cover ? 320 : 96;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        Arrays.fill(px, 0x404040 + (path.hashCode() & 0x7f7f7f));
        im.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> ok(Object data) {
        return map("code", "0", "msg", "success", "data", data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> m(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> l(Object o) {
        return (List<Object>) o;
    }

    private static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object... o) {
        for (Object x : o) if (x != null) return String.valueOf(x);
        return "";
    }

    private static String money(int gold) {
        return String.format("%.2f", gold / 10000.0);
    }

    private static String esc(Object s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
