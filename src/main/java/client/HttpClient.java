/*
 * Performs one blocking HTTP exchange: the method's enum name becomes the request method and the
 * body is written as UTF-8 JSON. Any status outside 200 to 299 becomes an IOException; otherwise
 * the reply is read whole and parsed as a JSON object. The connection is disconnected in the
 * finally block on every path, including thrown exceptions.
 */
package client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import network.HttpMethod;

/**
 * Sends a JSON body and reads the JSON reply, over java.net's HttpURLConnection.
 */
public class HttpClient {

    /**
     * @throws IOException when the server can't be reached or answers with an error status.
     * @throws JSONException when the reply is not a JSON object.
     */
    public JSONObject send(HttpMethod method, String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            // This must be set before getOutputStream. The body is always written, so a null body
            // fails with NullPointerException at toString.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // For example, a 400 gives the message "PUT <url> answered HTTP 400", and the
                // reply body is never read.
                throw new IOException(method + " " + url + " answered HTTP " + status);
            }
            StringBuilder reply = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    reply.append(line).append('\n');
                }
            }
            return new JSONObject(reply.toString());
        } finally {
            connection.disconnect();
        }
    }
}
