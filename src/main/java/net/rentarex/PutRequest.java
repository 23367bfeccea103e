/*
 * Request whose arguments go straight to BaseRequest, with the HTTP method fixed to PUT.
 */
package net.rentarex;

import client.HttpClient;
import network.HttpMethod;
import network.RequestCallback;

public class PutRequest extends BaseRequest {

	public PutRequest(HttpClient httpClient, String host, String resourcePath, RequestCallback callback) {
		super(httpClient, host, resourcePath, callback, HttpMethod.PUT);
	}
	
}
