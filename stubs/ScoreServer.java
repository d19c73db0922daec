/*
 * Stand-in for the game's score server, which can't be had here. It listens on 127.0.0.1 only and
 * takes the upload the game sends, GET /gamescore/addscore.asp?GameName=..&PlayerName=..&Score=..:
 * it prints the three on one line and answers OK. A request without them is answered MISSING.
 *
 * Start: java stubs/ScoreServer.java [port]   (default 8080; 0 takes a free port)
 * The emulator reaches it as its HTTP proxy: -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gamescore/addscore.asp", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String answer = "MISSING";
            if (query.containsKey("GameName") && query.containsKey("PlayerName") && query.containsKey("Score")) {
                System.out.println("GameName=" + query.get("GameName") + " PlayerName=" + query.get("PlayerName")
                        + " Score=" + query.get("Score"));
                answer = "OK";
            }
            byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("ScoreServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }
}
