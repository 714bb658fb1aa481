// Replacement for the app's PHP backend (a server: small working replacement): an in-memory store of
// users on the JDK's HttpServer, answering every host by path. The app's URLs reach it through the
// JVM's http.proxyHost/http.proxyPort, which start() points at it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** A registered user, as register.php stores it. */
    public static class User {
        public final String password;
        public final String account;
        public volatile String balance;

        public User(String password, String balance, String account) {
            this.password = password;
            this.balance = balance;
            this.account = account;
        }
    }

    /** The users by email. */
    public static final Map<String, User> users = new ConcurrentHashMap<>();

    private static HttpServer server;

    /** Starts the server once on 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String reply;
        if (path.endsWith("/register.php")) {
            reply = register(form);
        } else if (path.endsWith("/select.php")) {
            reply = select(form.get("id"));
        } else if (path.endsWith("/upsa.php")) {
            User user = users.get(String.valueOf(form.get("email")));
            if (user != null) {
                user.balance = form.get("ServerData");
            }
            reply = user != null ? "success" : "failure";
        } else if (path.endsWith("/jokes.php")) {
            try (InputStream list = BackendServer.class.getResourceAsStream("jokes.json")) {
                reply = new String(list.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String register(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || email.isEmpty()) {
            return "Please fill all values";
        }
        if (users.putIfAbsent(email, new User(form.get("password"), form.get("ServerData"),
                form.get("AccountNumber"))) != null) {
            return "Email already registered";
        }
        return "Successfully registered";
    }

    private static String select(String email) {
        User user = email == null ? null : users.get(email);
        if (user == null) {
            return "{\"result\":[]}";
        }
        return "{\"result\":[{\"name\":" + quote(email) + ",\"address\":" + quote(user.account)
                + ",\"vc\":" + quote(user.balance) + "}]}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
