/*
 * BaseRequest.send calls exactly one of these methods per send, on the sending thread.
 */
package network;

import net.rentarex.ParsedResponse;

/**
 * Receives the outcome of one request: the parsed reply, or why there is none.
 */
public interface RequestCallback {

    void onSuccess(ParsedResponse response);

    void onFailure(Exception error);
}
