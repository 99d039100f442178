// Stand-in for the app's backend server (test code only), not the real backend.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend the app talks to, kept in memory and reached through the JVM's HTTP proxy setting:
 * {@link #start(String)} binds 127.0.0.1 on a free port and points http.proxyHost/http.proxyPort at
 * it, so the app's absolute URLs (http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/...) arrive here.
 * Answers are JSON {status, msg, result}: status 1 success, 0 with the reason in msg.
 *
 * Seed file (JSON, a class-path resource such as "/seed.json" or a file path). Paths of files
 * (images, apk) are relative to the app root "uu-1.0.0-SNAPSHOT/"; the server makes a small PNG for
 * every image path named in the seed and a small zip for the version url.
 * <pre>
 * { "index":     {"img": "upload/ad/index.png", "tel": "4008001234"},      // home ad + service phone
 *   "defaultHeadImg": "upload/head/default.png",                           // head image of new users
 *   "version":   {"versionNum": "1.0", "url": "download/app.apk", "content": "...", "mandatoryUpdate": 0},
 *   "priceRule": {"startPrice": 30, "baseKm": 5, "kmPrice": 5,            // yuan; km beyond baseKm
 *                 "freeMinutes": 30, "minutePrice": 1,                    // minutes beyond freeMinutes
 *                 "freeWait": 10, "waitPrice": 1,                         // waiting beyond freeWait
 *                 "moreForthPrice": 10, "reduction": 0},                  // 代叫 (isMoreForth 1), discount
 *   "articles":  {"1": {"title": "...", "html": "..."}, "2": {...}},
 *   "drivers":   [{"driverId": 1, "phone": "139...", "star": 5, "headImg": "upload/driver/1.png",
 *                  "lng": 117.17, "lat": 39.095}],
 *   "users":     [{"userId": 1, "phone": "138...", "nickName": "...", "headImg": "...", "balance": 50}],
 *   "orders":    [{"orderId": 1, "userId": 1, "state": "open|finished|paid|cancelled",
 *                  "startAddress": "...", "endAddress": "...", "startAddressLng": "117.16", "startAddressLat": "39.09",
 *                  "endAddressLng": "...", "endAddressLat": "...", "driverCode": "139...",
 *                  "km": 12.5, "minutes": 40, "wait": 5, "isMoreForth": 0,
 *                  "createTime": "2024-05-01 10:00:00.0", "endTime": "..."}],
 *   "bills":     [{"userId": 1, "money": 10000, "type": 1, "createTime": "...", "billNum": "..."}],
 *   "messages":  [{"userId": 1, "content": "...", "time": "...", "read": false}] }
 * </pre>
 * Omitted ids are numbered in order; an order without km/minutes takes them from its coordinates and
 * its times. Balances are whole yuan; bill money is fen. Charges are created unpaid, and online
 * payments and recharges take only a paid, unused charge: nothing here marks one paid (the Ping++
 * stand-in takes no money), only a test that hands a paid result back to the app.
 */
public class BackendServer implements HttpHandler {

    static final String APP = "uu-1.0.0-SNAPSHOT/";
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    public static class Index { public String img; public String tel; }
    public static class Version { public String versionNum; public String url; public String content; public int mandatoryUpdate; }
    public static class PriceRule {
        public int startPrice, kmPrice, minutePrice, waitPrice, moreForthPrice, reduction;
        public double baseKm;
        public int freeMinutes, freeWait;
    }
    public static class Article { public String title; public String html; }
    public static class Driver { public int driverId; public String phone; public int star; public String headImg; public double lng, lat; }
    public static class User { public int userId; public String phone; public String nickName; public String headImg; public int balance; }
    public static class Order {
        public int orderId, userId;
        public String orderSn, state = "open";
        public String startAddress, endAddress, startAddressLng, startAddressLat, endAddressLng, endAddressLat;
        public String driverCode, cusRemark, createTime, endTime;
        public int ridersCount = 1, isMoreForth;
        public double km = -1;
        public int minutes = -1, wait;
        public int payType = -1, paid;
    }
    public static class Bill { public int billId, userId, money, type; public String createTime, billNum; }
    public static class Message { public int messageId, userId; public String content, time; public boolean read; }
    public static class Feedback { public String content, time; }
    public static class Charge { public String id; public int channel, amount, type; public String createTime; public boolean used, paid; }
    public static class Seed {
        public Index index; public String defaultHeadImg; public Version version; public PriceRule priceRule;
        public Map<String, Article> articles;
        public List<Driver> drivers; public List<User> users; public List<Order> orders;
        public List<Bill> bills; public List<Message> messages;
    }

    public Index index;
    public String defaultHeadImg;
    public Version version;
    public PriceRule priceRule;
    public final Map<String, Article> articles = new LinkedHashMap<String, Article>();
    public final Map<Integer, Driver> drivers = new LinkedHashMap<Integer, Driver>();
    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    public final List<Bill> bills = new ArrayList<Bill>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Feedback> feedback = new ArrayList<Feedback>();
    public final List<Charge> charges = new ArrayList<Charge>();
    /** Files served on GET, by path after the app root, e.g. "/upload/head/1-1.png". */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<String> requests = new ArrayList<String>();
    private final Random random = new Random();
    /** One listener for the JVM; each start() hands it a fresh state. */
    private static HttpServer server;
    private static volatile BackendServer active;
    private int uploads;

    public static BackendServer start(String seedResourceOrPath) throws IOException {
        BackendServer b = new BackendServer();
        b.load(readSeed(seedResourceOrPath));
        active = b;
        if (server == null) {
            // Kept open while the JVM runs: OkHttp 2 and HttpURLConnection try the host directly when
            // the proxy refuses, and a late call must still reach the stand-in.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    active.handle(ex);
                }
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Paths (after the app root) and decoded queries of the requests received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- seed

    private static String readSeed(String name) throws IOException {
        String res = name == null ? "/seed.json" : name;
        InputStream in = BackendServer.class.getResourceAsStream(res.startsWith("/") ? res : "/" + res);
        if (in == null) in = new FileInputStream(name);
        try {
            return new String(readAll(in), UTF8);
        } finally {
            in.close();
        }
    }

    private void load(String text) {
        Seed s = JSON.parseObject(text, Seed.class);
        index = s.index;
        defaultHeadImg = s.defaultHeadImg;
        version = s.version;
        priceRule = s.priceRule;
        if (s.articles != null) articles.putAll(s.articles);
        if (s.drivers != null) for (Driver d : s.drivers) {
            if (d.driverId == 0) d.driverId = drivers.size() + 1;
            drivers.put(d.driverId, d);
            holdImage(d.headImg);
        }
        if (s.users != null) for (User u : s.users) {
            if (u.userId == 0) u.userId = users.size() + 1;
            if (u.headImg == null) u.headImg = defaultHeadImg;
            users.put(u.userId, u);
            holdImage(u.headImg);
        }
        if (s.orders != null) for (Order o : s.orders) {
            if (o.orderId == 0) o.orderId = orders.size() + 1;
            if (o.createTime == null) o.createTime = now();
            if (o.orderSn == null) o.orderSn = orderSn(o.orderId);
            orders.put(o.orderId, o);
        }
        if (s.bills != null) for (Bill b : s.bills) {
            if (b.billId == 0) b.billId = bills.size() + 1;
            if (b.createTime == null) b.createTime = now();
            if (b.billNum == null) b.billNum = "B" + b.billId;
            bills.add(b);
        }
        if (s.messages != null) for (Message m : s.messages) {
            if (m.messageId == 0) m.messageId = messages.size() + 1;
            if (m.time == null) m.time = now();
            messages.add(m);
        }
        if (index != null) holdImage(index.img);
        holdImage(defaultHeadImg);
        if (version != null && version.url != null) files.put(key(version.url), zip("version.txt", version.versionNum));
    }

    private void holdImage(String path) {
        if (path != null && !files.containsKey(key(path))) files.put(key(path), png(path.hashCode() & 0xFFFFFF));
    }

    private static String key(String relPath) {
        return ("/" + relPath).replaceAll("/+", "/");
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = (uri.getPath() == null ? "/" : uri.getPath()).replaceAll("/+", "/");
            if (path.equals("/" + APP.substring(0, APP.length() - 1))) path = "/";
            else if (path.startsWith("/" + APP)) path = path.substring(APP.length());
            String base = (uri.getHost() != null ? uri.getScheme() + "://" + uri.getRawAuthority()
                    : "http://" + ex.getRequestHeaders().getFirst("Host")) + "/" + APP;
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<String, String>();
            parseForm(uri.getRawQuery(), p);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, UTF8), p);
            requests.add(path + (uri.getRawQuery() == null ? "" : "?" + decode(uri.getRawQuery())));

            if (path.equals("/article/findArticleById")) {
                Article a = articles.get(p.get("articleId"));
                String html = a == null ? "<html><body><p>文章不存在</p></body></html>"
                        : "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body>"
                        + a.html + "</body></html>";
                send(ex, a == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(UTF8));
                return;
            }
            JSONObject answer = api(path, p, body, type, base);
            if (answer != null) {
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(UTF8));
                return;
            }
            byte[] file = "GET".equals(ex.getRequestMethod()) ? files.get(path) : null;
            if (file == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(UTF8));
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** Newest first by time, then by id. */
    static <T> void newestFirst(List<T> list, final Function<T, String> time, final ToIntFunction<T> id) {
        Collections.sort(list, (a, b) -> {
            int c = time.apply(b).compareTo(time.apply(a));
            return c != 0 ? c : id.applyAsInt(b) - id.applyAsInt(a);
        });
    }

    /** The JSON answer of an API path, or null when the path is not one. */
    private JSONObject api(String path, Map<String, String> p, byte[] body, String type, String base) {
        if (path.equals("/main/checkVersion")) {
            JSONObject r = obj("versionNum", version.versionNum, "url", base + version.url,
                    "content", version.content, "mandatoryUpdate", version.mandatoryUpdate);
            return ok("", r);
        } else if (path.equals("/main/getIndexImg")) {
            return ok("", obj("index_img", base + index.img, "tel", index.tel));
        } else if (path.equals("/main/sendSMS")) {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("\\d{11}")) return fail("手机号码有误");
            int len = 4 + random.nextInt(3);
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < len; i++) code.append(random.nextInt(10));
            smsCodes.put(mobile, code.toString());
            return ok("发送成功", obj("msg", Collections.singletonList("发送成功"), "smstype", toInt(p.get("type"))));
        } else if (path.equals("/main/addFeedBack")) {
            String content = trim(p.get("content"));
            if (content.isEmpty()) return fail("反馈内容不能为空");
            Feedback f = new Feedback();
            f.content = content;
            f.time = now();
            feedback.add(f);
            return ok("提交成功", null);
        } else if (path.equals("/user/login")) {
            String phone = trim(p.get("code"));
            if (phone.isEmpty()) return fail("手机号不能为空");
            if (p.containsKey("smsCode") && !p.get("smsCode").equals(smsCodes.get(phone))) {
                return fail("验证失败，请重新输入手机号和验证码");
            }
            smsCodes.remove(phone);
            User u = userByPhone(phone);
            if (u == null) {
                u = new User();
                u.userId = nextUserId();
                u.phone = phone;
                u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
                u.headImg = defaultHeadImg;
                users.put(u.userId, u);
            }
            return ok("登录成功", obj("userId", u.userId, "nickName", u.nickName, "headImg", APP + u.headImg));
        } else if (path.equals("/user/updateUserNickName")) {
            User u = userByPhone(p.get("code"));
            String name = trim(p.get("nickName"));
            if (u == null) return fail("用户不存在");
            if (name.isEmpty()) return fail("昵称不能为空");
            u.nickName = name;
            return ok("修改成功", null);
        } else if (path.equals("/user/updateUserImg")) {
            Map<String, byte[]> parts = new HashMap<String, byte[]>();
            Map<String, String> names = new HashMap<String, String>();
            parseMultipart(type, body, parts, names);
            User u = parts.containsKey("code") ? userByPhone(new String(parts.get("code"), UTF8).trim()) : null;
            if (u == null) return fail("用户不存在");
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) return fail("请选择图片");
            String fname = names.get("file");
            String ext = fname != null && fname.lastIndexOf('.') >= 0 ? fname.substring(fname.lastIndexOf('.')) : ".jpg";
            u.headImg = "upload/head/" + u.userId + "-" + (++uploads) + ext;
            files.put(key(u.headImg), file);
            return ok("成功", APP + u.headImg);
        } else if (path.equals("/user/findNewMessageCount")) {
            User u = users.get(toInt(p.get("userId")));
            if (u == null) return fail("用户不存在");
            int n = 0;
            for (Message m : messages) if (m.userId == u.userId && !m.read) n++;
            return ok("", n);
        } else if (path.equals("/user/findUserMessage")) {
            User u = users.get(toInt(p.get("userId")));
            if (u == null) return fail("用户不存在");
            List<Message> mine = new ArrayList<Message>();
            for (Message m : messages) if (m.userId == u.userId) mine.add(m);
            newestFirst(mine, x -> x.time, x -> x.messageId);
            JSONArray r = new JSONArray();
            for (Message m : page(mine, p)) {
                m.read = true;
                r.add(obj("content", m.content, "time", m.time));
            }
            return ok("", r);
        } else if (path.equals("/driver/findNearbyDriver")) {
            Double lng = toDouble(p.get("lng")), lat = toDouble(p.get("lat"));
            if (lng == null || lat == null) return fail("位置有误");
            List<Driver> near = new ArrayList<Driver>();
            for (Driver d : drivers.values()) if (km(lat, lng, d.lat, d.lng) <= 5) near.add(d);
            final double la = lat, ln = lng;
            Collections.sort(near, new Comparator<Driver>() {
                public int compare(Driver a, Driver b) {
                    return Double.compare(km(la, ln, a.lat, a.lng), km(la, ln, b.lat, b.lng));
                }
            });
            JSONArray r = new JSONArray();
            for (Driver d : near) {
                r.add(obj("driverId", d.driverId, "star", d.star, "headImg", APP + d.headImg,
                        "lng", String.valueOf(d.lng), "lat", String.valueOf(d.lat)));
            }
            return ok("", r);
        } else if (path.equals("/order/culuateLa")) {
            Double aa = toDouble(p.get("aa"));
            if (aa == null || aa < 0) return fail("距离有误");
            JSONObject r = obj("status", 1, "msg", "");
            r.put("amount", String.valueOf(priceRule.startPrice + kmCharge(aa)));
            return r;
        } else if (path.equals("/order/createOrder")) {
            JSONObject rq = JSON.parseObject(new String(body, UTF8));
            if (rq == null) return fail("参数有误");
            User u = userByPhone(rq.getString("userCode"));
            if (u == null) return fail("用户不存在");
            if (trim(rq.getString("startAddress")).isEmpty() || trim(rq.getString("endAddress")).isEmpty()) {
                return fail("请填写完整的出发地和目的地");
            }
            Order o = new Order();
            o.orderId = nextOrderId();
            o.orderSn = orderSn(o.orderId);
            o.userId = u.userId;
            o.startAddress = rq.getString("startAddress").trim();
            o.endAddress = rq.getString("endAddress").trim();
            o.startAddressLng = rq.getString("startAddressLng");
            o.startAddressLat = rq.getString("startAddressLat");
            o.endAddressLng = rq.getString("endAddressLng");
            o.endAddressLat = rq.getString("endAddressLat");
            o.cusRemark = rq.getString("cusRemark");
            o.ridersCount = rq.getIntValue("ridersCount");
            o.isMoreForth = rq.getIntValue("isMoreForth");
            o.createTime = now();
            orders.put(o.orderId, o);
            message(u.userId, "您已下单（" + o.orderSn + "）：" + o.startAddress + " → " + o.endAddress + "，正在为您安排司机");
            return ok("下单成功", o.orderId);
        } else if (path.equals("/order/findOrderIn")) {
            Order o = latest(toInt(p.get("userId")), "open");
            if (o == null) return ok("暂无进行中的订单", null);
            double km = Math.round(coordKm(o) * 100) / 100.0;
            return ok("", obj("orderId", o.orderId, "orderSn", o.orderSn, "startAddress", o.startAddress,
                    "endAddress", o.endAddress, "startAddressLng", o.startAddressLng, "startAddressLat", o.startAddressLat,
                    "endAddressLng", o.endAddressLng, "endAddressLat", o.endAddressLat, "distance", km,
                    "createTime", o.createTime, "state", o.driverCode == null ? 1 : 0,
                    "money", priceRule.startPrice + kmCharge(coordKm(o)), "driverCode", o.driverCode));
        } else if (path.equals("/order/findOrderNotFinshpay")) {
            int userId = toInt(p.get("userId"));
            Order o = latest(userId, "finished");
            User u = users.get(userId);
            if (o == null || u == null) return fail("没有未支付的订单");
            JSONObject f = fare(o);
            Driver d = driverByPhone(o.driverCode);
            JSONObject r = ok("", obj("orderId", o.orderId, "orderSn", o.orderSn, "userId", o.userId,
                    "driverId", d == null ? 0 : d.driverId, "money", f.getIntValue("pay_amount"),
                    "pay_amount", f.getIntValue("pay_amount"), "distance", (int) Math.round(orderKm(o)),
                    "startAddress", o.startAddress, "endAddress", o.endAddress, "createTime", o.createTime,
                    "startTime", o.createTime, "endTime", o.endTime, "state", 6, "waitTime", o.wait));
            r.put("userMoney", u.balance);
            return r;
        } else if (path.equals("/order/destroyOrderByUser")) {
            Order o = orders.get(toInt(p.get("orderId")));
            if (o == null || o.userId != toInt(p.get("userId"))) return fail("订单不存在");
            if (!"open".equals(o.state)) return fail("订单无法取消");
            o.state = "cancelled";
            o.endTime = now();
            message(o.userId, "您的订单（" + o.orderSn + "）已取消");
            return ok("订单已取消", null);
        } else if (path.equals("/order/findOrderList")) {
            int userId = toInt(p.get("userId"));
            List<Order> mine = new ArrayList<Order>();
            for (Order o : orders.values()) if (o.userId == userId) mine.add(o);
            newestFirst(mine, x -> x.createTime, x -> x.orderId);
            JSONArray r = new JSONArray();
            for (Order o : page(mine, p)) {
                r.add(obj("startAddress", o.startAddress, "endAddress", o.endAddress, "createTime", o.createTime,
                        "driverCode", o.driverCode == null ? "" : o.driverCode, "state", "paid".equals(o.state) ? 1 : 0));
            }
            return ok("", r);
        } else if (path.equals("/wallet/confirmOrder")) {
            Order o = orders.get(toInt(p.get("orderId")));
            if (o == null || "cancelled".equals(o.state)) return fail("订单不存在");
            JSONObject f = fare(o);
            User u = users.get(o.userId);
            f.put("orderId", o.orderId);
            f.put("amount", u == null ? 0 : u.balance);
            f.put("nick_name", u == null ? "" : u.nickName);
            return ok("", f);
        } else if (path.equals("/wallet/payOrder")) {
            return payOrder(orders.get(toInt(p.get("orderId"))), toInt(p.get("type")));
        } else if (path.equals("/wallet/getPayCharge")) {
            JSONObject rq = JSON.parseObject(new String(body, UTF8));
            int channel = rq == null ? 0 : rq.getIntValue("channel");
            int amount = rq == null ? 0 : toInt(rq.getString("amount"));
            if (channel != 1 && channel != 2) return fail("支付方式有误");
            if (amount <= 0) return fail("金额有误");
            Charge c = new Charge();
            c.id = "ch_" + Long.toString(Math.abs(random.nextLong()), 36);
            c.channel = channel;
            c.amount = amount;
            c.type = rq.getIntValue("type");
            c.createTime = now();
            charges.add(c);
            long created = System.currentTimeMillis() / 1000;
            return ok("", obj("id", c.id, "object", "charge", "created", created, "livemode", false, "paid", false,
                    "channel", channel == 1 ? "wx" : "alipay", "orderNo", "CH" + charges.size(), "amount", amount,
                    "currency", "cny", "subject", "代驾", "body", "代驾费用", "timeExpire", created + 3600));
        } else if (path.equals("/wallet/recharge")) {
            JSONObject rq = JSON.parseObject(new String(body, UTF8));
            if (rq == null) return fail("参数有误");
            User u = users.get(rq.getIntValue("uid"));
            if (u == null) u = userByPhone(rq.getString("mobile"));
            long amount = rq.getLongValue("amount");
            if (u == null) return fail("用户不存在");
            if (amount <= 0) return fail("金额有误");
            Charge paid = null;
            for (Charge c : charges) if (c.id.equals(rq.getString("chargeId")) && c.paid && !c.used && c.amount == amount) paid = c;
            if (paid == null) return fail("未找到支付记录");
            paid.used = true;
            u.balance += (int) (amount / 100);
            bill(u.userId, (int) amount, 1);
            return ok("充值成功", null);
        } else if (path.equals("/wallet/findWalletByUserId")) {
            User u = users.get(toInt(p.get("userId")));
            if (u == null) return fail("用户不存在");
            return ok("", obj("amont", u.balance));
        } else if (path.equals("/wallet/findBillById")) {
            int userId = toInt(p.get("taskId")), billType = toInt(p.get("type"));
            List<Bill> mine = new ArrayList<Bill>();
            for (Bill b : bills) if (b.userId == userId && (billType == 0 || b.type == billType)) mine.add(b);
            newestFirst(mine, x -> x.createTime, x -> x.billId);
            JSONArray r = new JSONArray();
            for (Bill b : page(mine, p)) {
                r.add(obj("money", b.money, "createTime", b.createTime, "type", b.type, "billNum", b.billNum));
            }
            return ok("", r);
        }
        return null;
    }

    private JSONObject payOrder(Order o, int type) {
        if (o == null) return fail("订单不存在");
        if (!"open".equals(o.state) && !"finished".equals(o.state)) return fail("订单无需支付");
        User u = users.get(o.userId);
        int due = fare(o).getIntValue("pay_amount");
        String how;
        if (type == 0) {
            how = "现金支付";
        } else if (type == 1) {
            if (u == null || u.balance <= 0) return fail("余额不足");
            int take = Math.min(u.balance, due);
            u.balance -= take;
            bill(u.userId, take * 100, 2);
            how = take < due ? "余额支付" + take + "元，其余现金支付" : "余额支付";
        } else if (type == 2 || type == 3) {
            Charge paid = null;
            for (Charge c : charges) {
                if (c.paid && !c.used && c.type == 0 && c.channel == (type == 2 ? 2 : 1) && c.amount == due * 100) paid = c;
            }
            if (paid == null) return fail("未找到支付记录");
            paid.used = true;
            how = type == 2 ? "支付宝支付" : "微信支付";
        } else {
            return fail("支付方式有误");
        }
        o.state = "paid";
        o.payType = type;
        o.paid = due;
        if (o.endTime == null) o.endTime = now();
        message(o.userId, "您的订单（" + o.orderSn + "）已支付" + due + "元，" + how);
        return ok("支付成功", null);
    }

    // ---------------------------------------------------------------- fares and state

    /** Price breakdown of an order (whole yuan), the ComfirmOrderRe fields. */
    private JSONObject fare(Order o) {
        double km = orderKm(o);
        int minutes = o.minutes >= 0 ? o.minutes : minutesBetween(o.createTime, o.endTime == null ? now() : o.endTime);
        PriceRule r = priceRule;
        int kiloPrice = kmCharge(km);
        int minuPrice = Math.max(0, minutes - r.freeMinutes) * r.minutePrice;
        int waitPrice = Math.max(0, o.wait - r.freeWait) * r.waitPrice;
        int forth = o.isMoreForth == 1 ? r.moreForthPrice : 0;
        int sum = r.startPrice + kiloPrice + minuPrice + waitPrice + forth;
        int reduction = Math.min(r.reduction, sum);
        return obj("kilo", String.format(Locale.ROOT, "%.2f", km), "minu", minutes, "wait", o.wait,
                "starting_price", r.startPrice, "kilo_price", kiloPrice, "minu_price", minuPrice,
                "wait_price", waitPrice, "morthenForth_price", forth, "sum_price", sum,
                "reduction", reduction, "user_premium", 0, "pay_amount", sum - reduction);
    }

    private static double orderKm(Order o) {
        return o.km >= 0 ? o.km : coordKm(o);
    }

    /** Price of the kilometres beyond the base distance, per started kilometre. */
    private int kmCharge(double km) {
        return (int) Math.ceil(Math.max(0, km - priceRule.baseKm) - 1e-9) * priceRule.kmPrice;
    }

    private static double coordKm(Order o) {
        Double a = toDouble(o.startAddressLat), b = toDouble(o.startAddressLng);
        Double c = toDouble(o.endAddressLat), d = toDouble(o.endAddressLng);
        if (a == null || b == null || c == null || d == null || c == 0 || d == 0) return 0;
        return km(a, b, c, d);
    }

    /** Great-circle distance in km (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private Order latest(int userId, String state) {
        Order found = null;
        for (Order o : orders.values()) {
            if (o.userId == userId && state.equals(o.state)
                    && (found == null || o.createTime.compareTo(found.createTime) >= 0)) found = o;
        }
        return found;
    }

    private Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) if (d.phone != null && d.phone.equals(phone)) return d;
        return null;
    }

    private int nextUserId() {
        int id = 0;
        for (int k : users.keySet()) id = Math.max(id, k);
        return id + 1;
    }

    private int nextOrderId() {
        int id = 0;
        for (int k : orders.keySet()) id = Math.max(id, k);
        return id + 1;
    }

    private void message(int userId, String content) {
        Message m = new Message();
        m.messageId = messages.size() + 1;
        m.userId = userId;
        m.content = content;
        m.time = now();
        messages.add(m);
    }

    private void bill(int userId, int money, int type) {
        Bill b = new Bill();
        b.billId = bills.size() + 1;
        b.userId = userId;
        b.money = money;
        b.type = type;
        b.createTime = now();
        b.billNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format(Locale.ROOT, "%04d", b.billId);
        bills.add(b);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, p.containsKey("currentPage") ? toInt(p.get("currentPage")) : 1);
        int size = p.containsKey("pageSize") ? toInt(p.get("pageSize")) : 10;
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String orderSn(int orderId) {
        return "DJ" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format(Locale.ROOT, "%04d", orderId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
    }

    private static int minutesBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long ms = f.parse(to.substring(0, 19)).getTime() - f.parse(from.substring(0, 19)).getTime();
            return (int) Math.max(0, ms / 60000);
        } catch (ParseException e) {
            return 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- JSON, forms, bytes

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(String msg, Object result) {
        return obj("status", 1, "msg", msg, "result", result);
    }

    private static JSONObject fail(String msg) {
        return obj("status", 0, "msg", msg);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Double toDouble(String s) {
        try {
            return Double.valueOf(trim(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** multipart/form-data: each part's bytes by name, and the file names given. */
    private static void parseMultipart(String type, byte[] body, Map<String, byte[]> parts, Map<String, String> names) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, LATIN1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!n.find()) continue;
            parts.put(n.group(1), content.getBytes(LATIN1));
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (f.find()) names.put(n.group(1), new String(f.group(1).getBytes(LATIN1), UTF8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat);
            z.write(raw.toByteArray());
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(data);
        java.io.DataOutputStream d = new java.io.DataOutputStream(out);
        d.writeInt(data.length);
        d.write(type.getBytes(LATIN1));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A zip holding one text entry (the file behind the version url). */
    static byte[] zip(String name, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(out);
            z.putNextEntry(new ZipEntry(name));
            z.write(String.valueOf(text).getBytes(UTF8));
            z.closeEntry();
            z.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
