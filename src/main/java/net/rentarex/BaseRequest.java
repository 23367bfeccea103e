/*
 * Ties body building, the blocking HttpClient call and reply parsing into one send, with host,
 * path and method fixed at construction. The address is host and resourcePath concatenated with no
 * separator, so a path such as /pets/1 must carry its own leading slash.
 */
package net.rentarex;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import client.HttpClient;
import common.RequestInfo;
import network.HttpMethod;
import network.RequestCallback;

/**
 * One request to host + resourcePath: its body comes from the caller's {@link BodyBuilder}, its
 * JSON reply goes through the caller's {@link ResponseParser}, and the result, or the failure,
 * reaches the {@link RequestCallback}.
 */
public class BaseRequest {

    private final HttpClient httpClient;
    private final String host;
    private final String resourcePath;
    private final RequestCallback callback;
    private final HttpMethod method;

    public BaseRequest(HttpClient httpClient, String host, String resourcePath, RequestCallback callback, HttpMethod method) {
        this.httpClient = httpClient;
        this.host = host;
        this.resourcePath = resourcePath;
        this.callback = callback;
        this.method = method;
    }

    /**
     * Sends the request on the calling thread and returns once the callback has been told.
     */
    public void send(RequestData requestData, BodyBuilder bodyBuilder, ResponseParser responseParser) {
        ParsedResponse response;
        try {
            JSONObject body = bodyBuilder.build(requestData);
            RequestInfo request = new RequestInfo(method, host + resourcePath, body);
            response = responseParser.parse(request, httpClient.send(method, request.getUrl(), body));
        } catch (IOException | JSONException e) {
            callback.onFailure(e);
            return;
        }
        // This call sits outside the try, so an exception thrown by onSuccess is never reported
        // again as a failure.
        callback.onSuccess(response);
    }
}
