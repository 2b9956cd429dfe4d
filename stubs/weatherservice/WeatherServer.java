/*
 * Stand-in for the weather web service that gtweathers.common.WeatherUtils calls: the YQL place
 * search (geo.places), the YQL forecast (weather.forecast) and the Flickr place lookup by latitude
 * and longitude (flickr.places.findByLatLon). Those hosts can't be reached from here, so this small
 * HTTP server on loopback answers the same three requests, in the same XML forms, from a data file of
 * a few cities (cities.txt next to this file). The app's plain-HTTP requests reach it through the
 * JVM's standard http.proxyHost/http.proxyPort settings; no URL in the app changes.
 *
 * Run: java -cp target/classes weatherservice.WeatherServer [port] [data file]
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeatherServer implements HttpHandler {
    private static final Pattern PLACES = Pattern.compile("select \\* from geo\\.places where text=@text");
    private static final Pattern FORECAST = Pattern.compile("select \\* from weather\\.forecast where woeid=(\\w+)");
    private static final String YQL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\"%d\" yahoo:lang=\"en-US\"><diagnostics><publiclyCallable>true</publiclyCallable></diagnostics><results>%s</results></query>";
    private static final String NS = " xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"";

    private final List<String[]> cities = new ArrayList<String[]>();
    private HttpServer server;

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the cities of the data file. */
    public static WeatherServer start(int port, String dataFile) throws IOException {
        WeatherServer weatherServer = new WeatherServer();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                weatherServer.cities.add(line.split("\\|"));
            }
        }
        weatherServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        weatherServer.server.createContext("/", weatherServer);
        weatherServer.server.start();
        return weatherServer;
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/weatherservice/cities.txt");
        System.out.println("Weather service stand-in on 127.0.0.1:" + weatherServer.getPort()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + weatherServer.getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String q = params.containsKey("q") ? params.get("q") : "";
        Matcher places = PLACES.matcher(q);
        Matcher forecast = FORECAST.matcher(q);
        String body = null;
        // Only these two exact query texts are answered, with the place text bound through the
        // text parameter. YQL itself takes other query forms, such as a literal text or a unit
        // clause, which get 400 here.
        if (path.equals("/v1/public/yql") && places.matches()) {
            body = places(params.get("text"));
        } else if (path.equals("/v1/public/yql") && forecast.matches()) {
            body = forecast(forecast.group(1));
        } else if (path.equals("/services/rest/") && "flickr.places.findByLatLon".equals(params.get("method"))) {
            // The api_key that Flickr requires on every call is not checked.
            body = findByLatLon(Double.parseDouble(params.get("lat")), Double.parseDouble(params.get("lon")));
        }
        // The answer is always XML, because the format parameter that makes YQL or Flickr answer
        // in JSON is ignored.
        byte[] bytes = (body == null ? "unknown request" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The cities whose name holds the text, ignoring case. */
    private String places(String text) {
        StringBuilder results = new StringBuilder();
        int count = 0;
        for (String[] c : this.cities) {
            // This matches only substrings of the data file's city names, while the YQL place
            // search also finds countries, states and other kinds of place.
            if (c[1].toLowerCase(Locale.US).contains(text.trim().toLowerCase(Locale.US))) {
                count++;
                results.append(String.format(Locale.US, "<place xmlns=\"http://where.yahooapis.com/v1/schema.rng\" xml:lang=\"en-US\"><woeid>%s</woeid><placeTypeName code=\"7\">Town</placeTypeName><name>%s</name><country type=\"Country\">%s</country><admin1 type=\"State\">%s</admin1><centroid><latitude>%s</latitude><longitude>%s</longitude></centroid></place>",
                        c[0], c[1], c[3], c[2], c[4], c[5]));
            }
        }
        return String.format(Locale.US, YQL, count, results);
    }

    /** The weather channel of the city with the woeid; no results for an unknown woeid. */
    private String forecast(String woeid) {
        for (String[] c : this.cities) {
            if (!c[0].equals(woeid)) {
                continue;
            }
            Calendar day = Calendar.getInstance();
            String now = new SimpleDateFormat("EEE, d MMM yyyy h:mm a z", Locale.US).format(day.getTime());
            String[] cond = c[6].split(",");
            // The channel holds only location, units, condition and forecast elements, while the
            // real forecast also carries wind, atmosphere and astronomy.
            StringBuilder channel = new StringBuilder(String.format(Locale.US,
                    "<channel><title>Yahoo! Weather - %s, %s</title><link>http://weather.yahoo.com/forecast/%s.html</link><description>Yahoo! Weather for %s, %s</description><language>en-us</language>"
                            + "<yweather:location%s city=\"%s\" country=\"%s\" region=\"%s\"/><yweather:units%s distance=\"mi\" pressure=\"in\" speed=\"mph\" temperature=\"F\"/>"
                            + "<item><title>Conditions for %s, %s at %s</title><pubDate>%s</pubDate><yweather:condition%s code=\"%s\" date=\"%s\" temp=\"%s\" text=\"%s\"/>",
                    c[1], c[2], woeid, c[1], c[2], NS, c[1], c[3], c[2], NS, c[1], c[2], now, now, NS, cond[0], now, cond[1], cond[2]));
            for (String f : c[7].split(";")) {
                String[] d = f.split(",");
                channel.append(String.format(Locale.US, "<yweather:forecast%s code=\"%s\" date=\"%s\" day=\"%s\" high=\"%s\" low=\"%s\" text=\"%s\"/>",
                        NS, d[0], new SimpleDateFormat("d MMM yyyy", Locale.US).format(day.getTime()),
                        new SimpleDateFormat("EEE", Locale.US).format(day.getTime()), d[2], d[1], d[3]));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return String.format(Locale.US, YQL, 1, channel.append("</item></channel>"));
        }
        return String.format(Locale.US, YQL, 0, "");
    }

    /** The nearest city within one degree of latitude and longitude, as Flickr's REST answer. */
    private String findByLatLon(double lat, double lon) {
        String place = "";
        double best = 1.0;
        for (String[] c : this.cities) {
            // Flickr returns the most precise place at the requested accuracy, which this stub
            // ignores. Here the answer is the nearest city by the larger of the two degree
            // differences.
            double distance = Math.max(Math.abs(Double.parseDouble(c[4]) - lat), Math.abs(Double.parseDouble(c[5]) - lon));
            if (distance < best) {
                best = distance;
                place = String.format(Locale.US, "<place place_id=\"%s\" woeid=\"%s\" latitude=\"%s\" longitude=\"%s\" place_type=\"locality\" place_type_id=\"7\" name=\"%s, %s, %s\" woe_name=\"%s\"/>",
                        c[0], c[0], c[4], c[5], c[1], c[2], c[3], c[1]);
            }
        }
        return String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\"><places latitude=\"%s\" longitude=\"%s\" accuracy=\"16\" total=\"%d\">%s</places></rsp>",
                lat, lon, place.length() > 0 ? 1 : 0, place);
    }
}
