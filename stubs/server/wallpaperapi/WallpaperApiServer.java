// Replacement for the app's wallpaper API server (the real one can't be had here): a small HTTP
// server on this machine that serves every endpoint of interfaces/ICallMyApiForApp from the data
// file beside it. Favorites and devices written by PUT and DELETE are kept in memory and read
// back by later requests; image links point back at this server, which draws a plain PNG for
// each. Start: see README.md.
package wallpaperapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class WallpaperApiServer {

    /** How many images the new, top-views and top-downloaded lists hold. */
    public static final int LIST_SIZE = 12;

    private static final Pattern IMAGE_PNG = Pattern.compile("/(?:img|api/v2|api/v2/download)/([\\w-]+)\\.png");

    private final JsonObject mData;
    private final Map<String, JsonObject> mFavorites = new LinkedHashMap<>();
    private final Map<String, JsonObject> mDevices = new LinkedHashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;

    public WallpaperApiServer(String dataFile) throws IOException {
        mData = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Arguments: port (0 picks a free one), then the data file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/wallpaper-api.json";
        WallpaperApiServer server = new WallpaperApiServer(dataFile);
        System.out.println("Wallpaper API on " + server.start(port));
    }

    /** Listens on 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:8080". */
    public synchronized String start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            boolean premium = "1".equals(query.get("premium"));
            Matcher png = IMAGE_PNG.matcher(path);
            String[] parts = path.split("/");
            if (png.matches()) {
                send(exchange, 200, "image/png", placeholderPng(png.group(1)));
            } else if (path.equals("/api/v2/album/xvideos")) {
                JsonObject albums = new JsonObject();
                for (JsonObject album : visible(mData.getAsJsonArray("albums"), premium)) {
                    albums.add(album.get("id").getAsString(), albumOut(album, base));
                }
                sendJson(exchange, albums);
            } else if (path.startsWith("/api/v2/album/xvideos/") && parts.length == 6) {
                JsonObject images = new JsonObject();
                for (JsonObject image : visible(mData.getAsJsonArray("images"), premium)) {
                    if (image.get("id_album").getAsString().equals(parts[5])) {
                        images.add(image.get("id").getAsString(), imageOut(image, base));
                    }
                }
                sendJson(exchange, images);
            } else if (path.equals("/api/v2/newinday")) {
                JsonObject images = new JsonObject();
                for (JsonObject image : top(premium, "datetime")) {
                    images.add(image.get("id").getAsString(), imageOut(image, base));
                }
                sendJson(exchange, images);
            } else if (path.equals("/api/v2/topviews") || path.equals("/api/v2/topdownloaded")) {
                JsonArray images = new JsonArray();
                for (JsonObject image : top(premium, path.endsWith("views") ? "views" : "downloaded")) {
                    images.add(imageOut(image, base));
                }
                sendJson(exchange, images);
            } else if (path.startsWith("/api/v2/image/") && parts.length == 5) {
                JsonObject image = find(mData.getAsJsonArray("images"), parts[4]);
                if (image == null) sendError(exchange, 404);
                else sendJson(exchange, imageOut(image, base));
            } else if (path.equals("/api/v2/keywordsuggest")) {
                sendJson(exchange, mData.get("tags"));
            } else if (path.startsWith("/api/v2/search/") && parts.length == 5) {
                sendJson(exchange, search(URLDecoder.decode(parts[4], "UTF-8"), premium, base));
            } else if (path.equals("/api/v2/favorites")) {
                sendJson(exchange, byField(mFavorites, "id_user", query.get("idUser")));
            } else if (path.startsWith("/api/v2/favorite/") && parts.length == 5) {
                store(exchange, method, mFavorites, parts[4]);
            } else if (path.equals("/api/v2/device")) {
                sendJson(exchange, byField(mDevices, "android_id", query.get("android_id")));
            } else if (path.startsWith("/api/v2/device/") && parts.length == 5) {
                store(exchange, method, mDevices, parts[4]);
            } else if (path.equals("/api/v2/version")) {
                sendJson(exchange, mData.get("version"));
            } else if (path.equals("/api/v2/billing/skulist")) {
                JsonObject skuList = new JsonObject();
                skuList.add("data", mData.get("skulist"));
                sendJson(exchange, skuList);
            } else {
                sendError(exchange, 404);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400);
        }
    }

    /** Items marked premium are left out unless the request asks for premium content. */
    private static List<JsonObject> visible(JsonArray items, boolean premium) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (premium || !object.has("premium") || !object.get("premium").getAsBoolean()) result.add(object);
        }
        return result;
    }

    /** The LIST_SIZE visible images with the highest value of the given field. */
    private List<JsonObject> top(boolean premium, String field) {
        List<JsonObject> images = visible(mData.getAsJsonArray("images"), premium);
        Comparator<JsonObject> order = field.equals("datetime")
                ? Comparator.comparing(o -> o.get(field).getAsString())
                : Comparator.comparingInt(o -> o.get(field).getAsInt());
        images.sort(order.reversed());
        return images.subList(0, Math.min(LIST_SIZE, images.size()));
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** Images whose title, description or album title hold the keyword, and the matching albums. */
    private JsonObject search(String keyword, boolean premium, String base) {
        String key = keyword.toLowerCase(Locale.ROOT).trim();
        JsonArray albums = new JsonArray();
        List<String> albumIds = new ArrayList<>();
        for (JsonObject album : visible(mData.getAsJsonArray("albums"), premium)) {
            if (album.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)
                    || album.get("description").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                albums.add(albumOut(album, base));
                albumIds.add(album.get("id").getAsString());
            }
        }
        JsonArray images = new JsonArray();
        for (JsonObject image : visible(mData.getAsJsonArray("images"), premium)) {
            String text = (image.get("title").getAsString() + " " + image.get("description").getAsString())
                    .toLowerCase(Locale.ROOT);
            if (text.contains(key) || albumIds.contains(image.get("id_album").getAsString())) {
                images.add(imageOut(image, base));
            }
        }
        JsonObject result = new JsonObject();
        result.add("suggest", images);
        result.add("albums", albums);
        result.addProperty("tag", keyword);
        result.addProperty("popular", images.size() + albums.size());
        return result;
    }

    private JsonObject albumOut(JsonObject album, String base) {
        JsonObject out = album.deepCopy();
        out.addProperty("link_thumb", base + album.get("link_thumb").getAsString());
        int total = 0;
        for (JsonElement image : mData.getAsJsonArray("images")) {
            if (image.getAsJsonObject().get("id_album").getAsString().equals(album.get("id").getAsString())) total++;
        }
        out.addProperty("total_image", total);
        return out;
    }

    private static JsonObject imageOut(JsonObject image, String base) {
        JsonObject out = image.deepCopy();
        out.addProperty("link_img", base + image.get("link_img").getAsString());
        out.addProperty("thumbnail", base + image.get("thumbnail").getAsString());
        return out;
    }

    private static synchronized JsonObject byField(Map<String, JsonObject> records, String field, String value) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonObject> entry : records.entrySet()) {
            JsonElement own = entry.getValue().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value == null ? "" : value)) {
                result.add(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** PUT stores the body under the id from the path (its "id" set to it); DELETE removes it. */
    private void store(HttpExchange exchange, String method, Map<String, JsonObject> records, String id)
            throws IOException {
        JsonObject record;
        synchronized (WallpaperApiServer.class) {
            if ("PUT".equals(method)) {
                record = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                record.addProperty("id", id);
                records.put(id, record);
            } else if ("DELETE".equals(method)) {
                record = records.remove(id);
            } else {
                record = records.get(id);
            }
        }
        if (record == null) sendError(exchange, 404);
        else sendJson(exchange, record);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return result;
    }

    private void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange exchange, int code) throws IOException {
        send(exchange, code, "application/json; charset=utf-8",
                ("{\"error\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 32 x 32 PNG of one colour, taken from the name, so each image looks different. */
    static byte[] placeholderPng(String name) throws IOException {
        int size = 32;
        int rgb = name.hashCode() & 0xffffff;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
