/*
 * Immutable record of a sent request, built by BaseRequest.send and handed to the ResponseParser
 * along with the reply. It keeps the body reference it is given.
 */
package common;

import org.json.JSONObject;

import network.HttpMethod;

/**
 * The request that a reply answers: its method, address and body.
 */
public class RequestInfo {

    private final HttpMethod method;
    private final String url;
    private final JSONObject body;

    public RequestInfo(HttpMethod method, String url, JSONObject body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        return body;
    }
}
