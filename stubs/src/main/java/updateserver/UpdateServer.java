package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's update server (not rebuilt), on loopback only. It answers from one
 * folder that holds the newer APK (its one *.apk file) and that APK's version (a file named
 * "version", one line). /check is the version check (the game puts its serial key, network and
 * SIM facts and roaming in the query); its answer is
 * "[VERSION_AVAILABLE]=VERSION[DOWNLOAD_URL]http://127.0.0.1:PORT/apk/NAME" when the folder holds
 * both, "0" (no update) when it holds no version, and "Error: ..." when it holds the version but
 * no APK. /apk/NAME serves the APK with its size (HEAD: the size alone). Every request is printed
 * and kept in log.
 *
 * Run: java -cp stubs/target/classes updateserver.UpdateServer FOLDER [PORT]
 */
public class UpdateServer {
    private static final String TEXT = "text/plain; charset=utf-8";
    private final File folder;
    private final HttpServer server;
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public UpdateServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/check", this::check);
        server.createContext("/apk/", this::apk);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println("Update server serving " + args[0] + "; URL-UPDATE: " + server.checkUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The version check's URL with the placeholders that AutoUpdate fills (the URL-UPDATE property). */
    public String checkUrl() {
        return base() + "check?serial=SERIALKEY&network_country=NETWORK_COUNTRY_ISO"
            + "&network_operator=NETWORK_OPERATOR&network_operator_name=NETWORK_OPERATOR_NAME"
            + "&sim_country=SIM_COUNTRY_ISO&sim_operator=SIM_OPERATOR&sim_operator_name=SIM_OPERATOR_NAME"
            + "&roaming=IS_NETWORK_ROAMING";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private File apkFile() {
        File[] apks = folder.listFiles((dir, name) -> name.endsWith(".apk"));
        return apks == null || apks.length == 0 ? null : apks[0];
    }

    private void check(HttpExchange exchange) throws IOException {
        note(exchange);
        File version = new File(folder, "version");
        File apk = apkFile();
        String answer;
        if (!version.isFile()) {
            answer = "0";
        } else if (apk == null) {
            answer = "Error: no APK in " + folder;
        } else {
            String available = new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8).trim();
            answer = "[VERSION_AVAILABLE]=" + available + "[DOWNLOAD_URL]" + base() + "apk/" + apk.getName();
        }
        send(exchange, 200, TEXT, answer.getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        note(exchange);
        File apk = new File(folder, exchange.getRequestURI().getPath().substring("/apk/".length()));
        if (!apk.getName().endsWith(".apk") || !apk.equals(apkFile())) {
            send(exchange, 404, TEXT, "no such APK".getBytes(StandardCharsets.UTF_8));
        } else if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(apk.length()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else {
            send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        }
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void note(HttpExchange exchange) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        log.add(line);
        System.out.println("update server: " + line);
    }
}
