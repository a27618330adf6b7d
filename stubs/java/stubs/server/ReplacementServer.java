/*
 * Replacement for the app's backend, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver + Gson) on 127.0.0.1 that serves the routes the app calls under
 * /api/<path>, case-exact as in AudiService, with the wire keys of the app's beans. Its state lives
 * in memory (State), loaded fresh from stubs/seed.json (or the file named by the system property
 * "stubserver.seed") at every start. Every answer carries "Result": {"Success", "Message"}; a
 * refusal is HTTP 200 with Success false and a Turkish message; an unknown route is 404.
 * Images of the seed are served under /img/<name>.
 *
 * Rules that are this server's own:
 * - Free times: the consultant's slots on a weekday after today, less the times booked (not
 *   cancelled) for that consultant on that date. Today, past dates, Saturdays and Sundays have none.
 * - A car can book an appointment unless it already has a booked, not cancelled appointment dated
 *   today or later (getAppointmentAvaliability then answers with that appointment's consultant).
 * - A bill's open amount is its base amount plus the approved additional-job items of its work
 *   order, less what was paid; GetBillingInfo reports a bill only while that amount is above zero.
 *
 * Run on its own: java -cp <classes>:<gson.jar> stubs.server.ReplacementServer [port]
 * (default 8080, working directory: the project root).
 */
package stubs.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ReplacementServer {

    private static final String HOST = "127.0.0.1";
    private static final String DEFAULT_SEED = "stubs/seed.json";
    private static final Locale TR = new Locale("tr", "TR");

    /** Output: skips fields marked @Internal. */
    private static final Gson OUT = new GsonBuilder()
            .disableHtmlEscaping()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(State.Internal.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private final HttpServer server;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();

    private interface Handler {
        JsonObject handle(Request request);
    }

    private static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    /** A refusal: answered as HTTP 200 with Success false and this message. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final class Request {
        final Map<String, String> query;
        final JsonObject body;
        final String token;

        Request(Map<String, String> query, JsonObject body, String token) {
            this.query = query;
            this.body = body;
            this.token = token;
        }
    }

    private ReplacementServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        registerRoutes();
        server.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with a fresh state from the seed file. */
    public static ReplacementServer start(int port) {
        Path seed = Paths.get(System.getProperty("stubserver.seed", DEFAULT_SEED));
        String seedText;
        try {
            seedText = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Seed file not readable: " + seed.toAbsolutePath(), e);
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on " + HOST + ":" + port, e);
        }
        State state = new Gson().fromJson(seedText, State.class);
        state.prepare("http://" + HOST + ":" + http.getAddress().getPort());
        ReplacementServer replacement = new ReplacementServer(http, state);
        http.start();
        return replacement;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + getPort() + "/api/";
    }

    /** What the server holds now. Lock on it while reading from another thread. */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer replacement = start(port);
        System.out.println(replacement.baseUrl());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String data;
                synchronized (state) {
                    data = state.images.get(path.substring("/img/".length()));
                }
                if (data == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Bulunamadı".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", Base64.getDecoder().decode(data));
                }
                return;
            }
            Route route = path.startsWith("/api/") ? routes.get(path.substring("/api/".length())) : null;
            if (route == null) {
                sendJson(ex, 404, result(false, "Bulunamadı: " + path));
                return;
            }
            if (!route.method.equals(ex.getRequestMethod())) {
                sendJson(ex, 405, result(false, "Bu adres yalnızca " + route.method + " kabul eder."));
                return;
            }
            JsonObject response;
            try {
                Request request = new Request(parseQuery(ex.getRequestURI().getRawQuery()),
                        "POST".equals(route.method) ? parseBody(ex.getRequestBody()) : null,
                        ex.getRequestHeaders().getFirst("Token"));
                synchronized (state) {
                    response = route.handler.handle(request);
                }
            } catch (Refusal refusal) {
                response = result(false, refusal.getMessage());
            }
            sendJson(ex, 200, response);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, result(false, "Sunucu hatası."));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", OUT.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(key, value);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Refusal("Geçersiz sorgu parametresi.");
        }
        return query;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            throw new Refusal("İstek gövdesi boş.");
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                throw new Refusal("İstek gövdesi bir JSON nesnesi olmalıdır.");
            }
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Refusal) {
                throw e;
            }
            throw new Refusal("İstek gövdesi okunamadı.");
        }
    }

    // ---- Envelope and field helpers ----

    private static JsonObject result(boolean success, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Success", success);
        envelope.addProperty("Message", message);
        JsonObject response = new JsonObject();
        response.add("Result", envelope);
        return response;
    }

    private static JsonObject ok(String message) {
        return result(true, message);
    }

    private static JsonElement tree(Object value) {
        return OUT.toJsonTree(value);
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new Refusal("Geçersiz değer: " + key);
        }
        return e.getAsString().trim();
    }

    private static long lng(JsonObject body, String key) {
        String s = str(body, key);
        return s == null ? 0 : parseLong(s, key);
    }

    private static int integer(JsonObject body, String key) {
        long value = lng(body, key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new Refusal("Geçersiz değer: " + key);
        }
        return (int) value;
    }

    private static double dbl(JsonObject body, String key) {
        String s = str(body, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refusal("Geçersiz değer: " + key);
        }
    }

    private static boolean bool(JsonObject body, String key) {
        return "true".equalsIgnoreCase(str(body, key));
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item != null && !item.isJsonNull()) {
                    list.add(item.getAsString().trim());
                }
            }
        }
        return list;
    }

    private static long parseLong(String s, String key) {
        try {
            // Integral values may come as 12.0 from some clients.
            return s.contains(".") ? (long) Double.parseDouble(s) : Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Refusal("Geçersiz değer: " + key);
        }
    }

    private static String query(Request r, String key) {
        String value = r.query.get(key);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    private static String requiredQuery(Request r, String key) {
        String value = query(r, key);
        if (value == null) {
            throw new Refusal("Eksik parametre: " + key);
        }
        return value;
    }

    private static long queryLong(Request r, String key) {
        return parseLong(requiredQuery(r, key), key);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String money(double amount) {
        return String.format(TR, "%,.2f TL", amount);
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    // ---- Routes ----

    private void get(String path, Handler handler) {
        routes.put(path, new Route("GET", handler));
    }

    private void post(String path, Handler handler) {
        routes.put(path, new Route("POST", handler));
    }

    private void registerRoutes() {
        post("member/LoginWithPassword", this::loginWithPassword);
        post("member/LoginWithFacebook", this::loginWithFacebook);
        post("member/CreateUserWithContactPermit", r -> createUser(r.body, true));
        post("member/CreateFacebookUserWithContactPermit", r -> createUser(r.body, false));
        post("member/ResetPassword", this::resetPassword);
        post("member/ChangePassword", this::changePassword);
        post("member/ChangeProfileWithIdentity", this::changeProfile);
        post("member/ChangeInfoRequest", this::changeInfoRequest);
        get("member/GetCustomerByToken", this::customerByToken);
        post("device/insertNewDevice", this::insertNewDevice);
        get("content/GetBanners", r -> list("Banners", state.banners));
        get("content/GetCatalogList", r -> list("Catalogs", state.catalogs));
        post("content/SubmitCatalogRequest", this::submitCatalogRequest);
        get("testdrive/GetDealerCities", r -> list("Cities", state.cities));
        get("testdrive/GetDealersByCity", this::dealersByCity);
        get("testdrive/GetTestCarsByDealer", this::testCarsByDealer);
        post("testdrive/SubmitTestRequest", this::submitTestRequest);
        get("service/GetServices", r -> list("Services", state.services));
        get("service/GetDealers", r -> list("Dealers", state.dealers));
        get("service/GetInsurances", r -> list("Insurances", state.insurances));
        get("service/GetAppointmentAvaliableCities", this::appointmentCities);
        get("service/GetServicesByCity", this::servicesByCity);
        get("service/GetConsultantsByService", this::consultantsByService);
        get("service/GetAvaliableTimes", this::availableTimes);
        post("service/getAppointmentAvaliability", this::appointmentAvailability);
        post("service/CreateAppointment", this::createAppointment);
        post("Service/CancelAppointment", this::cancelAppointment);
        get("service/TraceAppointment", this::traceAppointment);
        get("Service/GetOpenWorkOrders", r -> workOrders(r, true));
        get("service/GetWorkOrdersByVehicleHistory", r -> workOrders(r, false));
        post("Service/GetWorkOrderSummary", this::workOrderSummary);
        post("Service/ApprovalAdditionalJob", this::approveAdditionalJob);
        get("service/GetBillingInfo", this::billingInfo);
        get("service/CheckServiceIsPayable", this::serviceIsPayable);
        post("service/ProcessPayment", this::processPayment);
        get("Service/ServiceDeliveryForm", this::deliveryForm);
    }

    private static JsonObject list(String key, List<?> items) {
        JsonObject response = ok("");
        response.add(key, tree(items));
        return response;
    }

    // ---- Members ----

    private JsonObject user(State.Member member, String token, String message) {
        JsonObject user = tree(member).getAsJsonObject();
        user.addProperty("FullName", member.fullName());
        user.addProperty("Token", token);
        user.add("Result", result(true, message).get("Result"));
        return user;
    }

    private String newToken(State.Member member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, member.id);
        return token;
    }

    private JsonObject loginWithPassword(Request r) {
        String email = str(r.body, "email");
        String password = str(r.body, "password");
        if (blank(email) || blank(password)) {
            throw new Refusal("Lütfen e-posta adresinizi ve şifrenizi giriniz.");
        }
        State.Member member = state.memberByEmail(email);
        if (member == null || member.password == null || !member.password.equals(password)) {
            throw new Refusal("E-posta adresi veya şifre hatalı.");
        }
        return user(member, newToken(member), "Giriş başarılı.");
    }

    private JsonObject loginWithFacebook(Request r) {
        String email = str(r.body, "facebookEmail");
        if (blank(email)) {
            throw new Refusal("E-posta adresi eksik.");
        }
        State.Member member = state.memberByEmail(email);
        if (member == null) {
            throw new Refusal("Bu e-posta adresiyle kayıtlı üye bulunamadı.");
        }
        return user(member, newToken(member), "Giriş başarılı.");
    }

    private JsonObject createUser(JsonObject body, boolean withPassword) {
        String firstName = str(body, "firstName");
        String lastName = str(body, "lastName");
        String email = str(body, "email");
        String tckn = str(body, "tckn");
        String password = withPassword ? str(body, "password") : null;
        if (blank(firstName) || blank(lastName) || blank(email) || blank(tckn)
                || (withPassword && blank(password))) {
            throw new Refusal("Lütfen tüm bilgileri giriniz.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("Geçerli bir e-posta adresi giriniz.");
        }
        if (!tckn.matches("\\d{11}")) {
            throw new Refusal("T.C. kimlik numarası 11 haneli olmalıdır.");
        }
        if (withPassword && password.length() < 6) {
            throw new Refusal("Şifre en az 6 karakter olmalıdır.");
        }
        LocalDate birthDate;
        try {
            birthDate = LocalDate.of(integer(body, "year"), integer(body, "month"), integer(body, "day"));
        } catch (DateTimeException e) {
            throw new Refusal("Doğum tarihi geçersiz.");
        }
        if (!birthDate.isBefore(today())) {
            throw new Refusal("Doğum tarihi geçersiz.");
        }
        if (state.memberByEmail(email) != null) {
            throw new Refusal("Bu e-posta adresiyle zaten bir kullanıcı kaydı bulunmaktadır.");
        }
        State.Member member = new State.Member();
        member.id = state.nextMemberId();
        member.turkuazCustomerId = state.nextTurkuazCustomerId();
        member.guid = UUID.randomUUID().toString();
        member.firstName = firstName;
        member.lastName = lastName;
        member.email = email;
        member.tckn = tckn;
        member.password = password;
        member.birthDate = birthDate.toString();
        member.contactPermit = bool(body, "contactPermit");
        state.members.add(member);
        return ok("Kullanıcı kaydınız oluşturuldu. Giriş yapabilirsiniz.");
    }

    private JsonObject resetPassword(Request r) {
        String email = str(r.body, "email");
        if (blank(email)) {
            throw new Refusal("Lütfen e-posta adresinizi giriniz.");
        }
        State.Member member = state.memberByEmail(email);
        if (member == null) {
            throw new Refusal("Bu e-posta adresiyle kayıtlı üye bulunamadı.");
        }
        state.passwordResets.add(member.email);
        return ok("Şifre sıfırlama bağlantısı e-posta adresinize gönderildi.");
    }

    private State.Member memberOf(JsonObject body) {
        State.Member member = state.memberById(lng(body, "customerId"));
        if (member == null) {
            throw new Refusal("Üye bulunamadı.");
        }
        return member;
    }

    private JsonObject changePassword(Request r) {
        State.Member member = memberOf(r.body);
        String password = str(r.body, "password");
        String newPassword = str(r.body, "newPassword");
        if (member.password == null || !member.password.equals(password)) {
            throw new Refusal("Mevcut şifreniz hatalı.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new Refusal("Yeni şifre en az 6 karakter olmalıdır.");
        }
        member.password = newPassword;
        // The member's sessions end; the app logs out after a change.
        Iterator<Map.Entry<String, Long>> sessions = state.tokens.entrySet().iterator();
        while (sessions.hasNext()) {
            if (sessions.next().getValue() == member.id) {
                sessions.remove();
            }
        }
        return ok("Şifreniz değiştirildi. Lütfen yeni şifrenizle giriş yapınız.");
    }

    private JsonObject changeProfile(Request r) {
        State.Member member = memberOf(r.body);
        String firstName = str(r.body, "firstName");
        String lastName = str(r.body, "lastName");
        String identityNo = str(r.body, "identityNo");
        if (blank(firstName) || blank(lastName)) {
            throw new Refusal("Ad ve soyad boş olamaz.");
        }
        if (identityNo == null || !identityNo.matches("\\d{11}")) {
            throw new Refusal("T.C. kimlik numarası 11 haneli olmalıdır.");
        }
        member.firstName = firstName;
        member.lastName = lastName;
        member.tckn = identityNo;
        return ok("Profil bilgileriniz güncellendi.");
    }

    private JsonObject changeInfoRequest(Request r) {
        memberOf(r.body);
        int category = integer(r.body, "categoryId");
        if (category < 1 || category > 5) {
            throw new Refusal("Lütfen bir talep konusu seçiniz.");
        }
        if (blank(str(r.body, "message"))) {
            throw new Refusal("Lütfen talebinizi yazınız.");
        }
        state.changeInfoRequests.add(r.body);
        return ok("Talebiniz alınmıştır.");
    }

    private JsonObject customerByToken(Request r) {
        if (blank(r.token)) {
            throw new Refusal("Oturum bilgisi bulunamadı. Lütfen giriş yapınız.");
        }
        Long memberId = state.tokens.get(r.token.trim());
        State.Member member = memberId == null ? null : state.memberById(memberId);
        if (member == null) {
            throw new Refusal("Oturumunuz geçersiz. Lütfen tekrar giriş yapınız.");
        }
        return user(member, r.token.trim(), "");
    }

    private JsonObject insertNewDevice(Request r) {
        long userId = lng(r.body, "userId");
        String token = str(r.body, "token");
        String deviceId = str(r.body, "deviceId");
        if (blank(token) || blank(deviceId)) {
            throw new Refusal("Cihaz bilgileri eksik.");
        }
        if (userId != 0 && state.memberById(userId) == null) {
            throw new Refusal("Üye bulunamadı.");
        }
        State.Device device = null;
        for (State.Device d : state.devices) {
            if (d.deviceId.equals(deviceId)) {
                device = d;
            }
        }
        if (device == null) {
            device = new State.Device();
            device.deviceId = deviceId;
            state.devices.add(device);
        }
        device.userId = userId;
        device.token = token;
        device.platform = str(r.body, "platform");
        return ok("Cihaz kaydedildi.");
    }

    // ---- Catalogs and test drives ----

    private JsonObject submitCatalogRequest(Request r) {
        long catalogId = lng(r.body, "catalogId");
        boolean known = false;
        for (State.Catalog catalog : state.catalogs) {
            known |= catalog.id == catalogId;
        }
        if (!known) {
            throw new Refusal("Katalog bulunamadı.");
        }
        if (blank(str(r.body, "firstName")) || blank(str(r.body, "lastName")) || blank(str(r.body, "email"))
                || blank(str(r.body, "address"))) {
            throw new Refusal("Lütfen ad, soyad, e-posta ve adres bilgilerini giriniz.");
        }
        state.catalogRequests.add(r.body);
        return ok("Katalog talebiniz alınmıştır.");
    }

    private JsonObject dealersByCity(Request r) {
        long cityId = queryLong(r, "cityId");
        if (state.cityById(cityId) == null) {
            throw new Refusal("Şehir bulunamadı.");
        }
        JsonArray dealers = new JsonArray();
        for (State.Place dealer : state.dealers) {
            if (dealer.cityId == cityId) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", dealer.id);
                item.addProperty("Value", dealer.name);
                dealers.add(item);
            }
        }
        JsonObject response = ok("");
        response.add("Dealers", dealers);
        return response;
    }

    private List<State.TestCar> carsOf(long dealerId) {
        List<State.TestCar> cars = new ArrayList<>();
        for (State.TestCar car : state.testCars) {
            if (car.dealerId == dealerId) {
                cars.add(car);
            }
        }
        return cars;
    }

    private JsonObject testCarsByDealer(Request r) {
        long dealerId = queryLong(r, "DealerId");
        if (state.dealerById(dealerId) == null) {
            throw new Refusal("Bayi bulunamadı.");
        }
        return list("Cars", carsOf(dealerId));
    }

    private JsonObject submitTestRequest(Request r) {
        long cityId = lng(r.body, "cityId");
        State.Place dealer = state.dealerById(lng(r.body, "dealerId"));
        if (state.cityById(cityId) == null) {
            throw new Refusal("Şehir bulunamadı.");
        }
        if (dealer == null || dealer.cityId != cityId) {
            throw new Refusal("Seçilen şehirde bu bayi bulunmuyor.");
        }
        long modelId = lng(r.body, "modelId");
        boolean known = false;
        for (State.TestCar car : carsOf(dealer.id)) {
            known |= car.id == modelId;
        }
        if (!known) {
            throw new Refusal("Seçilen araç bu bayide bulunmuyor.");
        }
        if (blank(str(r.body, "phone")) || blank(str(r.body, "message"))) {
            throw new Refusal("Lütfen telefon ve mesaj bilgilerini giriniz.");
        }
        if (blank(str(r.body, "firstName")) || blank(str(r.body, "lastName")) || blank(str(r.body, "email"))) {
            throw new Refusal("Ad, soyad ve e-posta bilgileri eksik.");
        }
        state.testDriveRequests.add(r.body);
        return ok("Test sürüşü talebiniz alınmıştır. Bayimiz sizinle iletişime geçecektir.");
    }

    // ---- Appointments ----

    private boolean hasConsultants(State.Place service) {
        for (State.Consultant c : state.consultants) {
            if (c.serviceId == service.firmId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject appointmentCities(Request r) {
        List<String> cities = new ArrayList<>();
        for (State.Place service : state.services) {
            if (hasConsultants(service) && !cities.contains(service.city)) {
                cities.add(service.city);
            }
        }
        return list("Cities", cities);
    }

    private JsonObject servicesByCity(Request r) {
        String city = requiredQuery(r, "city");
        JsonArray services = new JsonArray();
        for (State.Place service : state.services) {
            if (service.city.equalsIgnoreCase(city) && hasConsultants(service)) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", service.firmId);
                item.addProperty("Name", service.name);
                item.addProperty("Address", service.address);
                item.addProperty("Phone", service.phone);
                services.add(item);
            }
        }
        JsonObject response = ok("");
        response.add("Services", services);
        return response;
    }

    private State.Place service(long firmId) {
        State.Place service = state.serviceByFirmId(firmId);
        if (service == null) {
            throw new Refusal("Servis bulunamadı.");
        }
        return service;
    }

    private JsonObject consultantsByService(Request r) {
        State.Place service = service(queryLong(r, "serviceId"));
        List<State.Consultant> consultants = new ArrayList<>();
        for (State.Consultant c : state.consultants) {
            if (c.serviceId == service.firmId) {
                consultants.add(c);
            }
        }
        return list("Consultants", consultants);
    }

    private State.Consultant consultant(long consultantId, long serviceId) {
        service(serviceId);
        State.Consultant consultant = state.consultantById(consultantId);
        if (consultant == null || consultant.serviceId != serviceId) {
            throw new Refusal("Danışman bu serviste bulunamadı.");
        }
        return consultant;
    }

    /** The consultant's free times on that date; none today, before today or at weekends. */
    private List<String> freeTimes(State.Consultant consultant, LocalDate date) {
        List<String> times = new ArrayList<>();
        DayOfWeek day = date.getDayOfWeek();
        if (!date.isAfter(today()) || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
            return times;
        }
        for (String slot : consultant.slots) {
            if (state.bookedAt(consultant.id, date.toString(), slot) == null) {
                times.add(slot);
            }
        }
        return times;
    }

    private static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ISO_LOCAL_DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("Tarih yyyy-AA-gg biçiminde olmalıdır.");
        }
    }

    private JsonObject availableTimes(Request r) {
        State.Consultant consultant = consultant(queryLong(r, "consultantId"), queryLong(r, "serviceId"));
        List<String> times = freeTimes(consultant, parseDate(requiredQuery(r, "date")));
        JsonObject response = ok(times.isEmpty() ? "Seçilen tarihte boş saat bulunmamaktadır." : "");
        response.add("Times", tree(times));
        return response;
    }

    /** The car's booked, not cancelled appointment dated today or later, if any. */
    private State.Appointment openAppointment(String chassis) {
        String today = today().toString();
        for (State.Appointment a : state.appointments) {
            if (!a.cancelled && a.chassis.equalsIgnoreCase(chassis) && a.date.compareTo(today) >= 0) {
                return a;
            }
        }
        return null;
    }

    private static String displayDate(State.Appointment a) {
        return LocalDate.parse(a.date).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " " + a.time;
    }

    private JsonObject appointmentAvailability(Request r) {
        String chassis = str(r.body, "chassis");
        if (blank(chassis)) {
            throw new Refusal("Şasi numarası eksik.");
        }
        State.Appointment open = openAppointment(chassis);
        if (open == null) {
            JsonObject response = ok("");
            response.addProperty("AppointmetAvaliable", true);
            return response;
        }
        State.Consultant consultant = state.consultantById(open.consultantId);
        State.Place service = state.serviceByFirmId(open.serviceId);
        JsonObject response = ok("Aracınız için " + displayDate(open) + " tarihinde " + open.code
                + " numaralı randevunuz bulunmaktadır.");
        response.addProperty("AppointmetAvaliable", false);
        response.addProperty("Consultant", consultant == null ? "" : consultant.name);
        response.addProperty("ConsultantPhone", consultant == null ? "" : consultant.phone);
        response.addProperty("FirmName", service == null ? "" : service.name);
        return response;
    }

    private JsonObject createAppointment(Request r) {
        JsonObject b = r.body;
        State.Member member = state.memberByTurkuazId(lng(b, "turkuazCustomerId"));
        if (member == null) {
            throw new Refusal("Müşteri bulunamadı.");
        }
        long serviceId = lng(b, "serviceId");
        State.Consultant consultant = consultant(lng(b, "consultantId"), serviceId);
        String chassis = str(b, "chassis");
        String plate = str(b, "licensePlate");
        if (blank(chassis) || blank(plate)) {
            throw new Refusal("Araç bilgileri eksik.");
        }
        String dateTime = str(b, "date");
        String[] parts = dateTime == null ? new String[0] : dateTime.split(" ");
        if (parts.length != 2 || !parts[1].matches("\\d{2}:\\d{2}")) {
            throw new Refusal("Randevu tarihi yyyy-AA-gg SS:dd biçiminde olmalıdır.");
        }
        LocalDate date = parseDate(parts[0]);
        String time = parts[1];
        if (state.bookedAt(consultant.id, date.toString(), time) != null) {
            throw new Refusal("Seçilen saat dolu. Lütfen başka bir saat seçiniz.");
        }
        if (!freeTimes(consultant, date).contains(time)) {
            throw new Refusal("Seçilen saat randevuya açık değil.");
        }
        State.Appointment open = openAppointment(chassis);
        if (open != null) {
            throw new Refusal("Bu araç için " + displayDate(open) + " tarihinde " + open.code
                    + " numaralı randevu zaten bulunmaktadır.");
        }
        State.Appointment appointment = new State.Appointment();
        appointment.code = state.nextAppointmentCode();
        appointment.serviceId = serviceId;
        appointment.consultantId = consultant.id;
        appointment.date = date.toString();
        appointment.time = time;
        appointment.chassis = chassis;
        appointment.licensePlate = plate;
        appointment.turkuazCustomerId = member.turkuazCustomerId;
        appointment.customerFullname = str(b, "customerFullname");
        appointment.customerEmail = str(b, "customerEmail");
        appointment.customerPhone = str(b, "customerPhone");
        appointment.address = str(b, "address");
        appointment.milage = integer(b, "milage");
        appointment.requests = strings(b, "requests");
        appointment.vehicleServiceType = integer(b, "vehicleServiceType");
        appointment.dontSendSms = bool(b, "dontSendSms");
        state.appointments.add(appointment);
        JsonObject response = ok("Randevunuz oluşturuldu. Randevu numaranız: " + appointment.code);
        response.addProperty("Code", appointment.code);
        return response;
    }

    private static String plateKey(String plate) {
        return plate == null ? "" : plate.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    private JsonObject cancelAppointment(Request r) {
        String number = str(r.body, "appointmentNumber");
        String plate = str(r.body, "vehiclePlate");
        if (blank(number) || blank(plate)) {
            throw new Refusal("Randevu numarası ve plaka giriniz.");
        }
        State.Appointment appointment = state.appointmentByCode(number);
        JsonObject response;
        if (appointment == null || appointment.cancelled
                || !plateKey(appointment.licensePlate).equals(plateKey(plate))) {
            response = ok("Randevu numarası ve plaka ile eşleşen bir randevu bulunamadı.");
            response.addProperty("IsCancelled", false);
        } else if (appointment.date.compareTo(today().toString()) < 0) {
            response = ok("Geçmiş tarihli randevu iptal edilemez.");
            response.addProperty("IsCancelled", false);
        } else {
            appointment.cancelled = true;
            response = ok("Randevunuz iptal edildi.");
            response.addProperty("IsCancelled", true);
        }
        return response;
    }

    // ---- The customer's records ----

    private State.Member memberByGuid(Request r) {
        State.Member member = state.memberByGuid(requiredQuery(r, "customerGuid"));
        if (member == null) {
            throw new Refusal("Müşteri bulunamadı.");
        }
        return member;
    }

    private JsonObject traceAppointment(Request r) {
        State.Member member = memberByGuid(r);
        String chassis = requiredQuery(r, "chassis");
        JsonObject response = ok("");
        State.Trace trace = null;
        for (State.Trace t : state.traces) {
            if (t.customerId == member.id && t.chassis.equalsIgnoreCase(chassis)) {
                trace = t;
            }
        }
        boolean billed = false;
        for (State.Bill bill : state.bills) {
            State.WorkOrder w = state.workOrder(bill.workOrderId);
            billed |= w != null && w.customerId == member.id && w.chassis.equalsIgnoreCase(chassis);
        }
        response.addProperty("Billed", billed);
        response.addProperty("HasOrder", trace != null);
        if (trace != null) {
            response.add("Order", trace.order);
            response.add("Owner", trace.owner);
            response.add("Service", trace.service);
        } else {
            response.getAsJsonObject("Result").addProperty("Message", "Serviste aracınız bulunmamaktadır.");
        }
        return response;
    }

    private JsonObject workOrders(Request r, boolean open) {
        State.Member member = memberByGuid(r);
        List<State.WorkOrder> list = state.workOrdersOf(member, query(r, "chassis"), open);
        JsonObject response = ok("");
        response.addProperty("HasWorkOrder", !list.isEmpty());
        response.add("WorkOrderInfoList", tree(list));
        return response;
    }

    private JsonObject workOrderSummary(Request r) {
        long id = lng(r.body, "workOrderId");
        String number = str(r.body, "workOrderNo");
        State.WorkOrder workOrder = state.workOrder(id);
        if (workOrder == null && !blank(number)) {
            for (State.WorkOrder w : state.workOrders) {
                if (w.workOrderNo.equalsIgnoreCase(number)) {
                    workOrder = w;
                }
            }
        }
        if (workOrder == null) {
            throw new Refusal("İş emri bulunamadı.");
        }
        if (!blank(number) && !workOrder.workOrderNo.equalsIgnoreCase(number)) {
            throw new Refusal("İş emri numarası eşleşmiyor.");
        }
        JsonObject data = new JsonObject();
        data.add("AdditionalJobResponseModel", tree(workOrder.additionalJobs));
        JsonObject response = ok(workOrder.additionalJobs.isEmpty() ? "Ek iş kaydı bulunmamaktadır." : "");
        response.addProperty("HasData", !workOrder.additionalJobs.isEmpty());
        response.add("Data", data);
        return response;
    }

    private JsonObject approveAdditionalJob(Request r) {
        State.AdditionalJob job = state.additionalJob(integer(r.body, "AdditionalJobId"));
        if (job == null) {
            throw new Refusal("Ek iş kaydı bulunamadı.");
        }
        if (job.statusCode != State.ITEM_AWAITING) {
            throw new Refusal("Bu ek iş kaydı daha önce yanıtlanmış.");
        }
        List<Integer> chosen = new ArrayList<>();
        for (String id : strings(r.body, "AdditionalJobDescriptionIds")) {
            chosen.add((int) parseLong(id, "AdditionalJobDescriptionIds"));
        }
        for (Integer id : chosen) {
            boolean known = false;
            for (State.JobItem item : job.items) {
                known |= item.id == id;
            }
            if (!known) {
                throw new Refusal("Ek iş kaydında " + id + " numaralı madde bulunmuyor.");
            }
        }
        int approved = 0;
        for (State.JobItem item : job.items) {
            if (chosen.contains(item.id)) {
                item.statusCode = State.ITEM_APPROVED;
                item.statusMessage = "Onaylandı";
                approved++;
            } else {
                item.statusCode = State.ITEM_REJECTED;
                item.statusMessage = "Reddedildi";
            }
        }
        job.statusCode = approved > 0 ? State.ITEM_APPROVED : State.ITEM_REJECTED;
        job.statusMessage = approved > 0 ? "Onaylandı" : "Reddedildi";
        String message = job.items.size() + " maddeden " + approved + " madde onaylandı.";
        State.WorkOrder workOrder = state.workOrderOfJob(job);
        State.Bill bill = workOrder == null ? null : state.billByWorkOrder(workOrder.workOrderId);
        if (bill != null) {
            message += " Güncel ödenecek tutar: " + money(state.openAmount(bill)) + ".";
        }
        return ok(message);
    }

    // ---- Bills and payment ----

    private JsonObject billingInfo(Request r) {
        State.Member member = memberByGuid(r);
        String chassis = requiredQuery(r, "chassis");
        for (State.Bill bill : state.bills) {
            State.WorkOrder w = state.workOrder(bill.workOrderId);
            double open = state.openAmount(bill);
            if (w != null && w.customerId == member.id && w.chassis.equalsIgnoreCase(chassis) && open > 0) {
                JsonObject response = ok("");
                response.addProperty("HasBill", true);
                response.addProperty("FirmID", bill.firmId);
                response.addProperty("ServiceID", bill.serviceId);
                response.addProperty("TotalAmount", open);
                response.addProperty("WorkOrderCode", bill.workOrderCode);
                response.addProperty("WorkOrderId", bill.workOrderId);
                return response;
            }
        }
        JsonObject response = ok("Ödenecek faturanız bulunmamaktadır.");
        response.addProperty("HasBill", false);
        return response;
    }

    private JsonObject serviceIsPayable(Request r) {
        State.Place service = service(queryLong(r, "firmId"));
        JsonObject response = ok(service.payable ? "" : "Bu servis için çevrimiçi ödeme yapılamamaktadır.");
        response.addProperty("Payable", service.payable);
        return response;
    }

    private JsonObject processPayment(Request r) {
        JsonObject b = r.body;
        String guid = str(b, "customerGuid");
        State.Member member = guid == null ? null : state.memberByGuid(guid);
        if (member == null) {
            throw new Refusal("Müşteri bulunamadı.");
        }
        State.WorkOrder workOrder = state.workOrder(lng(b, "workOrderId"));
        if (workOrder == null || workOrder.customerId != member.id) {
            throw new Refusal("İş emri bulunamadı.");
        }
        String chassis = str(b, "chassis");
        if (!blank(chassis) && !chassis.equalsIgnoreCase(workOrder.chassis)) {
            throw new Refusal("Araç bilgisi iş emriyle eşleşmiyor.");
        }
        State.Bill bill = state.billByWorkOrder(workOrder.workOrderId);
        String code = str(b, "workOrderCode");
        if (bill == null || state.openAmount(bill) <= 0) {
            throw new Refusal("Bu iş emri için ödenecek tutar bulunmamaktadır.");
        }
        if (!blank(code) && !code.equalsIgnoreCase(bill.workOrderCode)) {
            throw new Refusal("İş emri kodu eşleşmiyor.");
        }
        State.Place firm = state.serviceByFirmId(bill.firmId);
        if (firm == null || !firm.payable) {
            throw new Refusal("Bu servis için çevrimiçi ödeme yapılamamaktadır.");
        }
        String card = str(b, "card");
        if (card == null || !card.matches("\\d{16}")) {
            throw new Refusal("Kart numarası 16 haneli olmalıdır.");
        }
        int month = integer(b, "month");
        int year = integer(b, "year");
        if (month < 1 || month > 12) {
            throw new Refusal("Son kullanma ayı geçersiz.");
        }
        LocalDate now = today();
        if (year < now.getYear() || (year == now.getYear() && month < now.getMonthValue())) {
            throw new Refusal("Kartınızın son kullanma tarihi geçmiş.");
        }
        int cvc2 = integer(b, "cvc2");
        if (cvc2 <= 0 || cvc2 > 999) {
            throw new Refusal("Güvenlik kodu (CVC2) geçersiz.");
        }
        double open = state.openAmount(bill);
        double amount = dbl(b, "amount");
        if (Math.abs(amount - open) > 0.005) {
            throw new Refusal("Ödeme tutarı ödenecek tutara (" + money(open) + ") eşit olmalıdır.");
        }
        bill.paidAmount = State.round2(bill.paidAmount + amount);
        State.Payment payment = new State.Payment();
        payment.workOrderId = bill.workOrderId;
        payment.workOrderCode = bill.workOrderCode;
        payment.amount = amount;
        payment.cardLastDigits = card.substring(12);
        payment.customerGuid = member.guid;
        state.payments.add(payment);
        return ok("Ödemeniz alınmıştır. " + bill.workOrderCode + " numaralı iş emri için " + money(amount)
                + " tahsil edildi.");
    }

    private JsonObject deliveryForm(Request r) {
        long workOrderId = queryLong(r, "workOrderId");
        State.Member member = state.memberByTurkuazId(queryLong(r, "turkuazCustomerId"));
        if (member == null) {
            throw new Refusal("Müşteri bulunamadı.");
        }
        State.WorkOrder workOrder = state.workOrder(workOrderId);
        if (workOrder == null || workOrder.customerId != member.id) {
            throw new Refusal("İş emri bulunamadı.");
        }
        JsonObject response;
        if (workOrder.hasDeliveryForm) {
            response = ok("");
            response.addProperty("HasForm", true);
            response.addProperty("ServiceForm", Base64.getEncoder().encodeToString(
                    deliveryFormPdf(member, workOrder).getBytes(StandardCharsets.ISO_8859_1)));
        } else {
            response = ok("İş emrinizle ilgili doküman bulunmamaktadır.");
            response.addProperty("HasForm", false);
        }
        return response;
    }

    /**
     * The work order's own delivery form: a one-page PDF naming it, its car and its state, one byte
     * per char. Helvetica's WinAnsi encoding lacks six Turkish letters; codes 128-133 carry them.
     */
    private String deliveryFormPdf(State.Member member, State.WorkOrder workOrder) {
        State.Car car = state.carByChassis(member, workOrder.chassis);
        String plate = car == null ? "" : car.licensePlate;
        String[] lines = {"İş Emri No: " + workOrder.workOrderNo, "Tarih: " + workOrder.createDate,
                "Şasi No: " + workOrder.chassis, "Plaka: " + plate, "Durum: " + workOrder.workOrderState};
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 40 220 Td (Servis Teslim Formu) Tj /F1 11 Tf");
        for (String line : lines) {
            text.append(" 0 -26 Td (");
            for (char c : line.toCharArray()) {
                int turkish = "İıŞşĞğ".indexOf(c);
                if (c == '(' || c == ')' || c == '\\') {
                    text.append('\\');
                }
                text.append(turkish < 0 ? c : (char) (128 + turkish));
            }
            text.append(") Tj");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 320 260] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding << /BaseEncoding /WinAnsiEncoding"
                        + " /Differences [128 /Idotaccent /dotlessi /Scedilla /scedilla /Gbreve /gbreve] >> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start)
                .append("\n%%EOF\n").toString();
    }
}
