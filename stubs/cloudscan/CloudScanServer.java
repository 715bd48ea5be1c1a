package cloudscan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud scan service behind CloudScanner; not part of the app. It listens on
 * 127.0.0.1 at /scan and takes CloudScanner's multipart form field "apps", one line
 * "packageName md5 certMd5" per app. It answers one line per app: "packageName black virusName"
 * when the md5 is listed in the verdict file, "packageName white" otherwise. The verdict file holds
 * "md5 virus-name" lines (md5 in any case) and is read again for each request.
 *
 * Run: java cloudscan.CloudScanServer <port> <verdict file>
 * In a test: HttpServer server = CloudScanServer.start(0, path); then
 * AppConfig.scanUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/scan";
 * and server.stop(0) at the end.
 */
public final class CloudScanServer
{
    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("cloud scan stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port, which getAddress().getPort() of
     * the returned server tells.
     */
    public static HttpServer start(int port, final String verdictFile) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scan", exchange -> answer(exchange, verdictFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String verdictFile) throws IOException
    {
        Map<String, String> verdicts = readVerdicts(verdictFile);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String apps = formField(body, exchange.getRequestHeaders().getFirst("Content-Type"), "apps");
        StringBuilder answer = new StringBuilder();
        for (String line : apps.split("\n"))
        {
            String[] fields = line.trim().split(" ");
            if (fields[0].isEmpty())
            {
                continue;
            }
            String md5 = fields.length > 1 ? fields[1].toUpperCase(Locale.ROOT) : "";
            String virusName = verdicts.get(md5);
            answer.append(fields[0]).append(virusName == null ? " white" : " black " + virusName).append('\n');
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /**
     * Maps each upper-case md5 of the file to its virus name.
     */
    private static Map<String, String> readVerdicts(String verdictFile) throws IOException
    {
        Map<String, String> verdicts = new HashMap<String, String>();
        for (String line : Files.readAllLines(Paths.get(verdictFile), StandardCharsets.UTF_8))
        {
            String[] fields = line.trim().split("\\s+", 2);
            if (!fields[0].isEmpty())
            {
                verdicts.put(fields[0].toUpperCase(Locale.ROOT), fields.length > 1 ? fields[1].trim() : "");
            }
        }
        return verdicts;
    }

    /**
     * The value of one field of a multipart/form-data body, or "" when it is missing.
     */
    private static String formField(String body, String contentType, String name)
    {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0)
        {
            return "";
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        for (String part : body.split("--" + Pattern.quote(boundary)))
        {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\""))
            {
                String value = part.substring(headerEnd + 4);
                return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            }
        }
        return "";
    }
}
