/*
 * Runs AppUtils.httpPost and httpGet against a JDK HttpServer on a loopback port, records each
 * request as it arrives, then checks how params and headers were encoded and that both calls
 * return null once the server is stopped.
 */
package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AppUtilsHttpTest extends AppTest
{
    /**
     * httpPost sends a multipart form with the headers, httpGet the params in the query; each
     * returns the body, and null once nothing answers.
     */
    @Test
    public void postSendsFormAndGetSendsQueryToLocalServer() throws Exception
    {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
        {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Each record is the method, the path with its query, the X-Token and Content-Type
            // headers (written as "null" when absent), a newline, then the raw body.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Token") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(body, StandardCharsets.UTF_8));
            // The answer numbers the request, e.g. "answer 2" for the second, so each return value
            // shows which request it belongs to.
            byte[] answer = ("answer " + seen.size()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(answer);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        Map<String, String> headers = Collections.singletonMap("X-Token", "t1");
        // LinkedHashMap keeps name before size, which the exact GET query below depends on; the
        // space and ampersand test escaping.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "a b");
        params.put("size", "1&2");
        try
        {
            assertEquals("answer 1", AppUtils.httpPost(url, headers, params));
            assertEquals("answer 2", AppUtils.httpGet(url, null, params));
        }
        finally
        {
            server.stop(0);
        }

        String post = seen.get(0);
        assertTrue(post, post.startsWith("POST /report t1 multipart/form-data; boundary="));
        assertTrue(post, post.contains("Content-Disposition: form-data; name=\"name\"\r\n\r\na b\r\n"));
        assertTrue(post, post.contains("Content-Disposition: form-data; name=\"size\"\r\n\r\n1&2\r\n"));
        // In the query the space becomes + and & becomes %26; the GET sent no headers and no body.
        assertEquals("GET /report?name=a+b&size=1%262 null null\n", seen.get(1));

        assertNull(AppUtils.httpPost(url, headers, params));
        assertNull(AppUtils.httpGet(url, headers, params));
    }
}
