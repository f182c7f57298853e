package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the data download SDK's server (not rebuilt), on loopback only. It answers
 * game.gpd (GET /game/gpd/game_id/N/...) with the files of one folder, in the layout that
 * ResultCallback reads: the list under "game_gpd_response", then "public_response" with the code,
 * then "sign". Each file gets its number, its URL and backup URL on this server, the MD5 of its
 * bytes and the data path the server was told. GET and HEAD of /files/NAME and /backup/NAME serve
 * the file, honouring Range. Every request is printed and kept in log.
 *
 * Run: java -cp stubs/target/classes sdkserver.SdkServer FOLDER DATA_PATH [PORT]
 */
public class SdkServer {
    private final File folder;
    private final String dataPath;
    private final HttpServer server;
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Headers of the last game.gpd request, names in lower case. */
    public volatile Map<String, String> listHeaders;

    public SdkServer(File folder, String dataPath, int port) throws IOException {
        this.folder = folder;
        this.dataPath = dataPath;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/game/gpd", this::list);
        server.createContext("/files/", this::file);
        server.createContext("/backup/", this::file);
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(new File(args[0]), args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0);
        server.start();
        System.out.println("SDK server on " + server.url() + " serving " + args[0]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the SDK is pointed at (UrlConfig.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void list(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        note(exchange, "");
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        listHeaders = headers;
        List<String> segments = Arrays.asList(path.split("/"));
        int at = segments.indexOf("game_id");
        // With no segment after game_id the id is "0"; a non-numeric id such as "abc" is also
        // written as 0 in each entry below.
        String gameId = at >= 0 && at + 1 < segments.size() ? segments.get(at + 1) : "0";
        File[] files = folder.listFiles(File::isFile);
        if (files == null) files = new File[0];
        Arrays.sort(files);
        StringBuilder data = new StringBuilder("[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (i > 0) data.append(',');
            data.append("{\"data_num\":").append(i + 1)
                    .append(",\"data_url\":").append(quote(url() + "files/" + name))
                    .append(",\"backup_url\":").append(quote(url() + "backup/" + name))
                    .append(",\"data_path\":").append(quote(dataPath))
                    .append(",\"data_version\":1,\"data_md5\":").append(quote(md5(files[i])))
                    .append(",\"game_id\":").append(gameId.matches("\\d+") ? gameId : "0").append('}');
        }
        data.append(']');
        // The answer code is always 20000 and sign always empty, whatever the request carried.
        String body = "{\"game_gpd_response\":" + data + ",\"public_response\":{\"code\":20000,\"msg\":\"ok\"},\"sign\":\"\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        String range = exchange.getRequestHeaders().getFirst("Range");
        note(exchange, range == null ? "" : " " + range);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Long.parseLong(bounds[0]);
            // On a 1000-byte file, bytes=100- gives 100-999, and bytes=100-5000 is cut to 100-999.
            if (!bounds[1].isEmpty()) end = Math.min(end, Long.parseLong(bounds[1]));
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        // HEAD answers 200 with the whole file's length even when a Range was sent.
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        // A start past the end makes count 0, so the 206 goes out with no body (-1).
        long count = Math.max(0, end - start + 1);
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) break;
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private void note(HttpExchange exchange, String extra) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + extra;
        log.add(line);
        System.out.println("SDK server: " + line);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
