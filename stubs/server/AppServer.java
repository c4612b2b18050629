// Stand-in for the app's server, which can't be had here. Run as: java stubs/server/AppServer.java PORT DATA_DIR
// (PORT 0 takes a free one). It listens on 127.0.0.1, serves DATA_DIR/app_concert_list.json as the concert
// list, and answers the ticket checks (?ci=<concert id>&ti=<ticket id>) from DATA_DIR/tickets.txt, whose lines
// are "<concert id> <ticket id> <seat record id>". Once it listens it prints "listening on 127.0.0.1:<port>".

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
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/appinfo/concertlist/kr/app_concert_list.json",
                exchange -> reply(exchange, Files.readString(data.resolve("app_concert_list.json"))));
        HttpHandler ticketCheck = exchange -> reply(exchange, "{\"seatdata\":[{\"id\":\""
                + seatRecordId(data, query(exchange.getRequestURI().getRawQuery())) + "\",\"error_code\":0}]}");
        server.createContext("/appinfo/concertlist/concert_data_return.php", ticketCheck);
        server.createContext("/appinfo/concertlist/concert_data_return_manual.php", ticketCheck);
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    /** The seat record of that concert's ticket, or "null" where the concert has no such ticket. */
    static String seatRecordId(Path data, Map<String, String> query) throws IOException {
        for (String line : Files.readAllLines(data.resolve("tickets.txt"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && fields[0].equals(query.get("ci")) && fields[1].equals(query.get("ti"))) {
                return fields[2];
            }
        }
        return "null";
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
