/*
 * Only PUT exists; HttpClient sends its name() as the request method.
 */
package network;

public enum HttpMethod {
    PUT
}
