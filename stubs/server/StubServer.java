/*
 * Stand-in for the app's own servers (tide-service.example, tide-api.example) and the chart server
 * (www.imocwx.com), none of which can be reached here. The app reaches it through the JVM proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so requests arrive with absolute URIs
 * and are routed on the path alone, whatever the host. Replies are computed from the small station
 * table below, the request and today's date (pseudo-values hashed from location + date, so the same
 * request gives the same answer); an unknown location, grid or page gets 404.
 * Start: java -cp <classes> server.StubServer [port]   (default 8089)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {

    // 관측소 코드와 기상청 격자 nx, ny (the stations of tools/make_tide_db.py, grid by its kma_grid)
    private static final String STATION_TABLE = "DT_0001 53 124, DT_0008 54 119, DT_0002 57 114, DT_0017 49 114,"
            + " DT_0025 52 101, DT_0018 53 92, DT_0003 50 80, DT_0007 50 66, DT_0028 49 57, DT_0027 57 56,"
            + " DT_0016 75 66, DT_0014 87 68, DT_0005 97 74, DT_0020 103 83, DT_0091 103 95, DT_0006 97 127,"
            + " DT_0012 87 141, DT_0004 53 39, DT_0010 53 32, DT_0022 60 37, DT_0023 48 32";
    private static final Map<String, int[]> STATIONS = new HashMap<>();
    static {
        for (String row : STATION_TABLE.split(", ")) {
            String[] f = row.split(" ");
            STATIONS.put(f[0], new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])});
        }
    }

    // 월별 기온 / 수온 평년값 (1월..12월)
    private static final int[] AIR = {-1, 1, 6, 12, 17, 21, 25, 26, 21, 15, 8, 1};
    private static final int[] SEA = {10, 9, 10, 12, 15, 19, 23, 25, 23, 20, 16, 12};

    private static final String[] NOTICES = {
            "조석 달력 이용 안내", "날씨 예보는 하루 여러 번 갱신됩니다.",
            "위젯 사용 안내", "위젯 버튼으로 달을 넘기고 설정을 열 수 있습니다."};

    private static final Pattern CHART = Pattern.compile("/cwm/cwmsjp_(\\d\\d)\\.png");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final HttpServer http;
    private final Map<String, Long> adPasses = new ConcurrentHashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The device gets an ad pass from now on (ad_view "N", up_datetime = now). */
    public void grantAdPass(String deviceId) {
        adPasses.put(deviceId, System.currentTimeMillis() / 1000);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StubServer on port " + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = null;
        Matcher chart = CHART.matcher(path);
        if (path.equals("/fishingtoc/ad_pass.php")) {
            body = adPass(q.get("dv_info"));
        } else if (path.equals("/fishingtoc/weather/getWeekData.php")) {
            body = weekData(q.get("locationCode"), q.get("nx"), q.get("ny"));
        } else if (path.equals("/weather/getWeather3days.php")) {
            body = weather3days(q.get("locationCode"), q.get("nx"), q.get("ny"));
        } else if (path.equals("/weather/getTempInfo.php")) {
            body = recent(q.get("lCode"), "water_temp");
        } else if (path.equals("/weather/getWindInfo.php")) {
            body = recent(q.get("lCode"), "wind_speed");
        } else if (path.equals("/weather/getRecentTempInfoForChartApp.php")) {
            body = tempChart(q.get("locationCode"));
        } else if (path.equals("/fishingtoc/notice/notice2.php")) {
            String html = notice(q.getOrDefault("page", ""));
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null
                    ? "<html><body>없는 공지입니다.</body></html>".getBytes(StandardCharsets.UTF_8)
                    : html.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (chart.matches() && Integer.parseInt(chart.group(1)) % 2 == 0
                && Integer.parseInt(chart.group(1)) <= 24) {
            send(ex, 200, "image/png", chartImage(Integer.parseInt(chart.group(1))));
            return;
        }
        if (body == null) {
            send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String adPass(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) return null;
        Long granted = adPasses.get(deviceId);
        long time = granted != null ? granted : System.currentTimeMillis() / 1000;
        return "{\"ad_view\":\"" + (granted != null ? "N" : "Y") + "\",\"up_datetime\":" + time + "}";
    }

    /** Station's grid if code is known and nx/ny (when given) match it, else null. */
    private static int[] station(String code, String nx, String ny) {
        int[] grid = code == null ? null : STATIONS.get(code);
        if (grid == null) return null;
        if (nx != null && !nx.equals(String.valueOf(grid[0]))) return null;
        if (ny != null && !ny.equals(String.valueOf(grid[1]))) return null;
        return grid;
    }

    /** Air temperature of a station at a time: monthly normal, colder to the north, hashed noise. */
    private static int airTemp(String code, int ny, LocalDateTime t) {
        return AIR[t.getMonthValue() - 1] - (ny - 110) / 25 + hash(code, t.toLocalDate(), "air") % 7 - 3;
    }

    // 주간예보: 오늘부터 7일, code 1 맑음 2 구름조금 3 구름많음 4 흐림 5 비 6 눈
    private static String weekData(String code, String nx, String ny) {
        int[] grid = station(code, nx, ny);
        if (grid == null) return null;
        StringBuilder sb = new StringBuilder("[");
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            int mid = airTemp(code, grid[1], day.atStartOfDay());
            int tmn = mid - 3 - hash(code, day, "tmn") % 3;
            int tmx = mid + 3 + hash(code, day, "tmx") % 3;
            int sky = 1 + hash(code, day, "sky") % 5;
            if (sky == 5 && tmx <= 1) sky = 6;
            comma(sb).append("{\"code\":\"").append(sky).append("\",\"tmn\":\"").append(tmn)
                    .append("\",\"tmx\":\"").append(tmx).append("\",\"tmEf\":\"").append(day).append(" 00:00\"}");
        }
        return sb.append(']').toString();
    }

    // 3일 예보: 다음 3시간 구간부터 모레 21시까지, 구간마다 POP SKY T3H WAV WSD VEC PTY
    private static String weather3days(String code, String nx, String ny) {
        int[] grid = station(code, nx, ny);
        if (grid == null) return null;
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime t = now.toLocalDate().atTime(now.getHour() / 3 * 3, 0).plusHours(3);
        LocalDateTime end = now.toLocalDate().plusDays(2).atTime(21, 0);
        StringBuilder sb = new StringBuilder("{\"response\":{\"body\":{\"items\":{\"item\":[");
        for (; !t.isAfter(end); t = t.plusHours(3)) {
            String slot = t.toLocalDate() + "T" + t.getHour();
            int h = hash(code, t.toLocalDate(), slot);
            int temp = airTemp(code, grid[1], t) + (t.getHour() >= 9 && t.getHour() <= 18 ? 3 : -2);
            int sky = new int[]{1, 3, 4}[h % 3];
            int pty = sky == 4 && h % 4 == 0 ? (temp <= 0 ? 3 : 1) : 0;
            String[][] rows = {
                    {"POP", String.valueOf(pty > 0 ? 60 + h % 5 * 10 : h % 4 * 10)},
                    {"SKY", String.valueOf(sky)},
                    {"T3H", String.valueOf(temp)},
                    {"WAV", one(h % 31 / 10.0)},
                    {"WSD", one(0.5 + h % 96 / 10.0)},
                    {"VEC", String.valueOf(h % 360)},
                    {"PTY", String.valueOf(pty)}};
            for (String[] row : rows) {
                comma(sb).append("{\"category\":\"").append(row[0]).append("\",\"fcstDate\":\"").append(t.format(YMD))
                        .append("\",\"fcstTime\":\"").append(String.format("%02d00", t.getHour()))
                        .append("\",\"fcstValue\":\"").append(row[1]).append("\"}");
            }
        }
        return sb.append("]}}}}").toString();
    }

    /** Water temperature of a station on a day at an hour: monthly normal plus hashed noise. */
    private static double seaTemp(String code, LocalDate day, int hour) {
        return SEA[day.getMonthValue() - 1] + (hash(code, day, "sea") % 30 - 15) / 10.0
                + (hash(code, day, "sea" + hour) % 5 - 2) / 10.0;
    }

    // 최근 6시간 관측값, 마지막이 최신
    private static String recent(String code, String key) {
        if (station(code, null, null) == null) return null;
        LocalDateTime now = LocalDateTime.now();
        StringBuilder sb = new StringBuilder("{\"result\":{\"data\":[");
        for (int i = 5; i >= 0; i--) {
            LocalDateTime t = now.minusHours(i);
            double v = key.equals("water_temp") ? seaTemp(code, t.toLocalDate(), t.getHour())
                    : 0.5 + hash(code, t.toLocalDate(), "wind" + t.getHour()) % 120 / 10.0;
            comma(sb).append("{\"").append(key).append("\":\"")
                    .append(one(v)).append("\"}");
        }
        return sb.append("]}}").toString();
    }

    // 최근 7일 수온, 오늘이 마지막
    private static String tempChart(String code) {
        if (station(code, null, null) == null) return null;
        StringBuilder sb = new StringBuilder("[");
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            comma(sb).append("{\"temp_value\":\"").append(one(seaTemp(code, day, 12)))
                    .append("\",\"dt_info\":\"").append(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()))
                    .append("\"}");
        }
        return sb.append(']').toString();
    }

    // page 없음: 목록, page 1..n: 그 공지, 그 밖: null
    private static String notice(String page) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (page.isEmpty()) {
            sb.append("<h3>공지사항</h3><ul>");
            for (int i = 0; i < NOTICES.length / 2; i++) {
                sb.append("<li><a href=\"?page=").append(i + 1).append("\">").append(NOTICES[i * 2]).append("</a></li>");
            }
            sb.append("</ul>");
        } else {
            int n = page.matches("\\d{1,3}") ? Integer.parseInt(page) : 0;
            if (n < 1 || n > NOTICES.length / 2) return null;
            sb.append("<h3>").append(NOTICES[n * 2 - 2]).append("</h3><p>").append(NOTICES[n * 2 - 1]).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    /** A plain 320x240 chart image: its colour and the bar's length tell page nn apart. */
    private static byte[] chartImage(int nn) throws IOException {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(nn / 26f, 0.5f, 0.9f));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(10, 210, 10 + nn * 12, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String one(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static StringBuilder comma(StringBuilder sb) {
        return sb.charAt(sb.length() - 1) == '[' ? sb : sb.append(',');
    }

    private static int hash(String code, LocalDate day, String what) {
        int h = (code + "|" + day + "|" + what).hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return h & 0x7fffffff;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
