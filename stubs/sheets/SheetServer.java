// Stand-in for the web sheet script that serves the app's plan lists, which can't be had here.
// GET /macros/s/<script>/exec?id=<sheet id>&sheet=<name> answers {"<name>":[{"<column>":"<cell>", …}, …]}
// from <name>.csv in this folder (its first line names the columns; cells hold no commas), and 404
// for an unknown sheet; any other path serves that file from this folder.
// Run: java stubs/sheets/SheetServer.java [port], from the project root (port 8090 by default).
package sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class SheetServer {

    static final Path FOLDER = Path.of("stubs", "sheets").toAbsolutePath();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Sheet server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SheetServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean sheetCall = path.matches("/macros/s/[^/]+/exec");
        String sheet = queryValue(exchange.getRequestURI().getRawQuery(), "sheet");
        Path file = FOLDER.resolve(sheetCall ? sheet + ".csv" : path.substring(1)).normalize();
        if (!file.startsWith(FOLDER) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (sheetCall) {
            send(exchange, 200, "application/json; charset=utf-8",
                    toJson(sheet, Files.readAllLines(file)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
        }
    }

    static String queryValue(String query, String key) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(key)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** One object a row, its cells under the column names of the first line, in column order. */
    static String toJson(String sheet, List<String> lines) {
        String[] columns = lines.get(0).split(",", -1);
        StringBuilder json = new StringBuilder("{" + quote(sheet) + ":[");
        for (int row = 1; row < lines.size(); row++) {
            if (lines.get(row).isBlank()) {
                continue;
            }
            String[] cells = lines.get(row).split(",", -1);
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (int c = 0; c < columns.length; c++) {
                json.append(c == 0 ? "" : ",").append(quote(columns[c])).append(':')
                        .append(quote(c < cells.length ? cells[c] : ""));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
