/*
 * Sends PutRequests through a real HttpClient to a local JDK HttpServer. Everything that reaches
 * the callback, successes and failures alike, goes into one list in arrival order. The server
 * echoes the received body under "saved", so the parser reads back the name the body builder wrote
 * and the test can trace it end to end.
 */
package net.rentarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import client.HttpClient;
import network.RequestCallback;

public class PutRequestTest {

    private final List<Object> received = new ArrayList<>();
    private final RequestCallback callback = new RequestCallback() {
        public void onSuccess(ParsedResponse response) { received.add(response); }
        public void onFailure(Exception error) { received.add(error); }
    };
    private final RequestData name = new RequestData() { };
    /**
     * An identity check: only the name instance becomes "rex".
     */
    private final BodyBuilder bodyBuilder = data -> {
        try {
            return new JSONObject().put("name", data == name ? "rex" : "?");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    };
    /** The name that the reply says was saved, with the method and address of the request it answers. */
    private final ResponseParser parser = (request, response) -> {
        // getJSONObject and getString throw JSONException if "saved" or "name" is missing, and
        // BaseRequest passes that exception to onFailure.
        String text = request.getMethod() + " " + request.getUrl() + " " + response.getJSONObject("saved").getString("name");
        return new ParsedResponse() {
            @Override
            public String toString() {
                return text;
            }
        };
    };
    private HttpServer server;
    private String host;

    /** Answers a PUT with {"saved": <the JSON it received>} (but /pets/bad with no JSON), anything else with 400. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = exchange.getRequestURI().getPath().equals("/pets/bad")
                    ? "not json".getBytes(StandardCharsets.UTF_8)
                    : ("{\"saved\":" + body + "}").getBytes(StandardCharsets.UTF_8);
            boolean put = exchange.getRequestMethod().equals("PUT");
            // The reply has a fixed length. A 200 status with the "not json" body makes the
            // client's parse fail rather than its status check.
            exchange.sendResponseHeaders(put ? 200 : 400, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aPutSendsTheBuiltBodyAndTheParsedReplyReachesTheCallback() {
        new PutRequest(new HttpClient(), host, "/pets/1", callback).send(name, bodyBuilder, parser);
        assertEquals(1, received.size());
        // The expected text is the method, the joined address and the echoed name: "PUT " + host +
        // "/pets/1 rex".
        assertEquals("PUT " + host + "/pets/1 rex", received.get(0).toString());
    }

    @Test
    public void failuresReachTheCallback() {
        new PutRequest(new HttpClient(), host, "/pets/bad", callback).send(name, bodyBuilder, parser);
        // Stopping the server makes the next connection fail. The second request therefore ends in
        // IOException, after the first ended in JSONException.
        server.stop(0);
        new PutRequest(new HttpClient(), host, "/pets/1", callback).send(name, bodyBuilder, parser);
        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof JSONException);
        assertTrue(received.get(1) instanceof IOException);
    }
}
