package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's results server, on this machine. It reads a draws file, one draw a line:
 * "date lunchtime|teatime n1 n2 n3 n4 n5 n6 booster" (numbers in the order drawn), and computes
 * every answer from it. Start: java server.DataServer draws.txt [port], then point the app at it
 * with -Duk49s.server=http://127.0.0.1:port (see tasks.DataLoadTask.resolve).
 */
public final class DataServer {
    /** One draw of the file. */
    public static final class Draw {
        public String date, time;
        public int[] balls = new int[6];
        public int booster;
    }

    public final List<Draw> draws = new ArrayList<>();
    /** The form bodies posted to admin/regAndroid.php (token registrations), in order. */
    public final List<String> registrations = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final HttpServer http;

    public DataServer(String drawsFile, int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(drawsFile))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 9) continue;
            Draw d = new Draw();
            d.date = f[0];
            d.time = f[1];
            for (int i = 0; i < 6; i++) d.balls[i] = Integer.parseInt(f[2 + i]);
            d.booster = Integer.parseInt(f[8]);
            draws.add(d);
        }
        // Oldest first; lunchtime before teatime on the same day.
        draws.sort(Comparator.comparing((Draw d) -> d.date).thenComparing(d -> d.time.equals("teatime")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last n draws (all of them when there are fewer). */
    public List<Draw> lastDraws(int n) {
        return draws.subList(Math.max(0, draws.size() - n), draws.size());
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = path.endsWith("/admin/regAndroid.php") ? register(exchange) : answer(name);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        exchange.close();
    }

    /** Records a token registration; a POST is answered OK, anything else not found. */
    public byte[] register(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) return null;
        registrations.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return "OK".getBytes(StandardCharsets.UTF_8);
    }

    /** The answer for a file name, or null when there is none. */
    public byte[] answer(String name) {
        String xml = null;
        if (name.equals("current.xml")) {
            List<Draw> latest = new ArrayList<>();
            String date = draws.isEmpty() ? null : draws.get(draws.size() - 1).date;
            for (Draw d : draws) if (d.date.equals(date)) latest.add(d);
            xml = drawsXml(latest, false);
        } else if (name.matches("history(100|200)(_draworder)?\\.xml")) {
            int count = Integer.parseInt(name.substring(7, 10));
            xml = drawsXml(lastDraws(count), !name.contains("_draworder"));
        } else if (name.matches("chart(10|20|40|100)_[a-z]+\\.png")) {
            return chart(Integer.parseInt(name.substring(5, name.indexOf('_'))), name.substring(name.indexOf('_') + 1, name.length() - 4));
        } else if (name.equals("hotcool_100.xml") || name.equals("oddeven_100.xml") || name.equals("comb2.xml")) {
            List<Draw> last = lastDraws(100);
            xml = last.isEmpty() ? "<none/>\n" : name.startsWith("hotcool") ? hotCoolXml(last)
                    : name.startsWith("oddeven") ? oddEvenXml(last) : pairsXml(last);
        }
        return xml == null ? null : xml.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Each number 1..49 with the times it is among the six numbers of the list's draws and the
     * draws since it last was (the list's size when never), most drawn first.
     */
    public static String hotCoolXml(List<Draw> list) {
        int[] count = new int[50], since = new int[50];
        Arrays.fill(since, list.size());
        for (int i = 0; i < list.size(); i++)
            for (int n : list.get(i).balls) { count[n]++; since[n] = list.size() - 1 - i; }
        List<Integer> numbers = new ArrayList<>();
        for (int n = 1; n <= 49; n++) numbers.add(n);
        numbers.sort(Comparator.comparingInt((Integer n) -> -count[n]).thenComparingInt(n -> since[n]));
        StringBuilder sb = new StringBuilder("<hotcool>\n");
        for (int n : numbers)
            sb.append("<ball no=\"").append(n).append("\" count=\"").append(count[n]).append("\" since=\"").append(since[n]).append("\"/>\n");
        return sb.append("</hotcool>\n").toString();
    }

    /**
     * Each split of the six numbers into odd and even (25 odd and 24 even of 1..49): the times
     * expected in the list's draws, the times it came and its last draw ("-1" for none).
     */
    public static String oddEvenXml(List<Draw> list) {
        StringBuilder sb = new StringBuilder("<oddeven>\n");
        for (int odd = 6; odd >= 0; odd--) {
            double p = choose(25, odd) * choose(24, 6 - odd) / choose(49, 6);
            int actual = 0;
            String last = "-1";
            for (Draw d : list) {
                int k = 0;
                for (int n : d.balls) k += n % 2;
                if (k == odd) { actual++; last = d.date + " " + d.time; }
            }
            sb.append("<split odd=\"").append(odd).append("\" even=\"").append(6 - odd).append("\" expected=\"")
                    .append(String.format(java.util.Locale.ROOT, "%.1f", p * list.size())).append("\" actual=\"").append(actual)
                    .append("\" last=\"").append(last).append("\"/>\n");
        }
        return sb.append("</oddeven>\n").toString();
    }

    public static double choose(int n, int k) {
        double c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return c;
    }

    /**
     * The 15 pairs of numbers drawn together most often (more than once) in the list, one row per
     * count: label the count, values "a|b" joined by "#", flags "1" for a pair of the last draw.
     */
    public static String pairsXml(List<Draw> list) {
        int[][] count = new int[50][50];
        for (Draw d : list) for (int a : d.balls) for (int b : d.balls) if (a < b) count[a][b]++;
        List<int[]> pairs = new ArrayList<>();
        for (int a = 1; a <= 49; a++) for (int b = a + 1; b <= 49; b++) if (count[a][b] > 1) pairs.add(new int[]{a, b, count[a][b]});
        pairs.sort(Comparator.comparingInt((int[] p) -> -p[2]));
        pairs = pairs.subList(0, Math.min(15, pairs.size()));
        List<Integer> last = new ArrayList<>();
        for (int n : list.get(list.size() - 1).balls) last.add(n);
        StringBuilder sb = new StringBuilder("<combinations>\n");
        String values = "", flags = "";
        for (int i = 0; i < pairs.size(); i++) {
            int[] p = pairs.get(i);
            values += (values.isEmpty() ? "" : "#") + p[0] + "|" + p[1];
            flags += (flags.isEmpty() ? "" : "#") + (last.contains(p[0]) && last.contains(p[1]) ? "1" : "0");
            if (i + 1 == pairs.size() || pairs.get(i + 1)[2] != p[2]) {
                sb.append("<row label=\"").append(p[2]).append("\" values=\"").append(values).append("\" flags=\"").append(flags).append("\"/>\n");
                values = flags = "";
            }
        }
        return sb.append("</combinations>\n").toString();
    }

    /** Draws in the app's feed format, the six numbers sorted when numberOrder is set. */
    public static String drawsXml(List<Draw> list, boolean numberOrder) {
        StringBuilder sb = new StringBuilder("<draws>\n");
        for (Draw d : list) {
            int[] balls = d.balls.clone();
            if (numberOrder) Arrays.sort(balls);
            StringBuilder b = new StringBuilder();
            for (int n : balls) b.append(b.length() == 0 ? "" : ",").append(n);
            sb.append("<draw date=\"").append(d.date).append("\" time=\"").append(d.time).append("\" balls=\"")
                    .append(b).append("\" booster=\"").append(d.booster).append("\"/>\n");
        }
        return sb.append("</draws>\n").toString();
    }

    /** Chart titles by language; others get the English one. */
    public static final Map<String, String> CHART_TITLES = Map.of(
            "en", "How often each number was drawn in the last %d draws",
            "de", "Wie oft jede Zahl in den letzten %d Ziehungen gezogen wurde",
            "es", "Frecuencia de cada número en los últimos %d sorteos",
            "fr", "Fréquence de chaque numéro sur les %d derniers tirages",
            "it", "Frequenza di ogni numero nelle ultime %d estrazioni",
            "pt", "Frequência de cada número nos últimos %d sorteios");

    /** A PNG bar chart: how often each number 1-49 was drawn (booster included) in the last n draws. */
    public byte[] chart(int n, String lang) {
        int[] count = new int[50];
        int max = 1;
        for (Draw d : lastDraws(n)) {
            for (int b : d.balls) max = Math.max(max, ++count[b]);
            max = Math.max(max, ++count[d.booster]);
        }
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 400);
        g.setColor(Color.BLACK);
        g.drawString(String.format(CHART_TITLES.getOrDefault(lang, CHART_TITLES.get("en")), n), 10, 20);
        for (int i = 1; i <= 49; i++) {
            int height = count[i] * 320 / max;
            g.setColor(new Color(0x3366CC));
            g.fillRect(12 * i - 6, 370 - height, 9, height);
            g.setColor(Color.BLACK);
            if (i == 1 || i % 5 == 0) g.drawString(String.valueOf(i), 12 * i - 7, 390);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        DataServer server = new DataServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8049);
        System.out.println("Serving " + server.draws.size() + " draws on http://127.0.0.1:" + server.port());
    }
}
