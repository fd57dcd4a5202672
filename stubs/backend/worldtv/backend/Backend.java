/*
 * Stand-in for the app's backend (its server can't be had): a small HTTP server on the address of
 * the app's li_0 setting, answering from one data file, data.json beside this class. It computes
 * its answers from that data and the request: the home menu, categories and channels at the URLs
 * the data gives, each channel's schedule with start times and oran (the percent already aired)
 * from the clock, "all" meaning what is on now, every field encrypted as MagicCrypt(key, 256)
 * decrypts it, the all-streams list, one stable user id per token, kept bug reports (readable back
 * at /bugs), pages that carry a fresh token only for requests with that channel's headers, stream
 * playlists that accept only tokens it issued, and a plain solid-colour PNG for each image address.
 * In the data, "{base}" stands for the server's own address and "{base_json}" for the same with its
 * slashes escaped as JSON text escapes them.
 */
package worldtv.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int DAY = 24 * 60;

    private final HttpServer server;
    private final String base;
    private final String apiPath;
    private final JsonObject data;
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> bugs = new CopyOnWriteArrayList<>();

    /** Starts the backend at the address of li0 (the app's li_0 string) with the data file. */
    public static Backend start(String li0, String key) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            return start(li0, key, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static Backend start(String li0, String key, String dataJson) throws IOException {
        return new Backend(URI.create(li0), key, dataJson);
    }

    private Backend(URI address, String keyText, String dataJson) throws IOException {
        base = address.getScheme() + "://" + address.getHost() + ":" + address.getPort();
        apiPath = address.getPath();
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals(apiPath)) {
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            api(exchange, params);
        } else if (path.startsWith("/kategori/") && member("Kategoriler", name) != null) {
            json(exchange, answer("Kategory", member("Kategoriler", name)));
        } else if (path.startsWith("/kanallar/") && member("Kanallar", name) != null) {
            json(exchange, answer("Kanallar", member("Kanallar", name)));
        } else if (path.startsWith("/sayfa/") && member("Kaynaklar", name) != null) {
            page(exchange, name);
        } else if (path.startsWith("/yayin/") && issuedTokens.contains(params.getOrDefault("token", ""))) {
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist(name));
        } else if (path.startsWith("/canli/") && data.getAsJsonArray("Canli").contains(GSON.toJsonTree(name.replace(".m3u8", "")))) {
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist(name));
        } else if (path.startsWith("/web/") && member("Sayfalar", name) != null) {
            send(exchange, 200, "text/html; charset=utf-8", expand(member("Sayfalar", name).getAsString()));
        } else if (path.startsWith("/img/")) {
            image(exchange, name);
        } else if (path.equals("/bugs")) {
            json(exchange, answer("bugs", GSON.toJsonTree(bugs)));
        } else {
            send(exchange, path.startsWith("/yayin/") ? 403 : 404, "text/plain", "Yok: " + path);
        }
    }

    private void api(HttpExchange exchange, Map<String, String> params) throws IOException {
        String islem = String.valueOf(params.get("islem"));
        switch (islem) {
            case "ana_listele":
                json(exchange, answer("Anasayfa", data.get("Anasayfa")));
                break;
            case "akis_listele":
                json(exchange, answer("R", schedule(String.valueOf(params.get("listele")))));
                break;
            case "tum_akis_listele":
                json(exchange, answer("R", channels()));
                break;
            case "getId":
            case "receive_token":
                String token = params.get("token");
                json(exchange, answer("user_id", GSON.toJsonTree(userIds.computeIfAbsent(String.valueOf(token),
                        t -> String.valueOf(1000 + userIds.size())))));
                break;
            case "add_bug":
                Map<String, String> bug = new HashMap<>();
                for (String field : new String[]{"lang", "ver", "deviceInfo", "time", "error"}) {
                    bug.put(field, params.get(field));
                }
                bugs.add(bug);
                json(exchange, answer("durum", GSON.toJsonTree("ok")));
                break;
            default:
                send(exchange, 400, "text/plain", "Bilinmeyen islem: " + islem);
        }
    }

    /**
     * The programmes of one channel, or for "all" the programme on now of every channel. A
     * programme runs until the next one starts; the last one runs until the first one next day.
     */
    private JsonArray schedule(String channelId) {
        int now = LocalTime.now().toSecondOfDay() / 60;
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("Akis").entrySet()) {
            if (!channelId.equals("all") && !channelId.equals(channel.getKey())) {
                continue;
            }
            JsonObject ch = channel.getValue().getAsJsonObject();
            JsonArray programmes = ch.getAsJsonArray("programlar");
            for (int i = 0; i < programmes.size(); i++) {
                JsonObject programme = programmes.get(i).getAsJsonObject();
                int start = minutes(programme.get("saat").getAsString());
                int next = minutes(programmes.get((i + 1) % programmes.size()).getAsJsonObject().get("saat").getAsString());
                int length = Math.floorMod(next - start - 1, DAY) + 1;
                int aired = Math.floorMod(now - start, DAY);
                boolean onNow = aired < length;
                if (channelId.equals("all") && !onNow) {
                    continue;
                }
                int oran = onNow ? aired * 100 / length : (start <= now ? 100 : 0);
                rows.add(encrypted(channel.getKey(), ch.get("ad").getAsString(), programme.get("baslik").getAsString(),
                        programme.get("aciklama").getAsString(), ch.get("resim").getAsString(),
                        programme.get("kategori").getAsString(), programme.get("saat").getAsString(), String.valueOf(oran)));
            }
        }
        return rows;
    }

    /** The channel list of all streams: id, name and thumbnail. */
    private JsonArray channels() {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("Akis").entrySet()) {
            JsonObject ch = channel.getValue().getAsJsonObject();
            rows.add(encrypted(channel.getKey(), ch.get("ad").getAsString(), ch.get("resim").getAsString()));
        }
        return rows;
    }

    private JsonObject encrypted(String... fields) {
        JsonObject row = new JsonObject();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            for (int i = 0; i < fields.length; i++) {
                byte[] plain = expand(fields[i]).getBytes(StandardCharsets.UTF_8);
                row.addProperty("r" + (i + 1), Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /**
     * A page of a pattern channel: answered only when the request brings the headers that the
     * channel names for this server, with a fresh token in it.
     */
    private void page(HttpExchange exchange, String name) throws IOException {
        String address = base + exchange.getRequestURI().getPath();
        for (String header : headersOf(address).split("\\|")) {
            int colon = header.indexOf(':');
            if (colon > 0 && !header.substring(colon + 1).trim().equals(exchange.getRequestHeaders().getFirst(header.substring(0, colon).trim()))) {
                send(exchange, 403, "text/plain", "Eksik baslik: " + header);
                return;
            }
        }
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        issuedTokens.add(token.toString());
        send(exchange, 200, "text/html; charset=utf-8", expand(member("Kaynaklar", name).getAsString()).replace("{token}", token));
    }

    /** The headers a channel names for the server at address, read as the app reads them. */
    private String headersOf(String address) {
        for (Map.Entry<String, JsonElement> list : data.getAsJsonObject("Kanallar").entrySet()) {
            for (JsonElement channel : list.getValue().getAsJsonArray()) {
                String[] servers = channel.getAsJsonObject().get("ServerUrl").getAsString().split(",");
                String[] headers = channel.getAsJsonObject().get("Headers").getAsString().split(",");
                for (int i = 0; i < servers.length; i++) {
                    if (expand(servers[i]).trim().equals(address)) {
                        return i < headers.length ? expand(headers[i]).replace("\\", "").trim() : "";
                    }
                }
            }
        }
        return "";
    }

    private static String playlist(String name) {
        return "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + name.replace(".m3u8", "") + ".ts\n";
    }

    private static void image(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
    }

    private JsonElement member(String group, String name) {
        return data.getAsJsonObject(group).get(name);
    }

    private static JsonObject answer(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(name, value);
        return answer;
    }

    private void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", expand(GSON.toJson(answer)));
    }

    private String expand(String text) {
        return text.replace("{base_json}", base.replace("/", "\\/")).replace("{base}", base);
    }

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
