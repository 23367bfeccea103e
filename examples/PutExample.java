// An example caller of the REST client (net.rentarex): PUTs {"name": <name>} to <host><path> and
// prints what the request's callback receives.
//   java -cp target/classes:$(cat target/classpath.txt) examples/PutExample.java <host> <path> <name>
import java.util.Collections;

import org.json.JSONObject;

import client.HttpClient;
import common.RequestInfo;
import net.rentarex.BodyBuilder;
import net.rentarex.ParsedResponse;
import net.rentarex.PutRequest;
import net.rentarex.RequestData;
import net.rentarex.ResponseParser;
import network.RequestCallback;

public class PutExample {

    /**
     * Carries the third command-line argument to the body builder, which casts the RequestData it
     * receives back to this type.
     */
    static class Name implements RequestData {
        final String value;

        Name(String value) {
            this.value = value;
        }
    }

    public static void main(String[] args) {
        BodyBuilder bodyBuilder = new BodyBuilder() {
            public JSONObject build(RequestData requestData) {
                // The cast assumes the request hands back the same Name passed to send; for the
                // name Bob the body is a one-key object with name set to Bob.
                return new JSONObject(Collections.singletonMap("name", ((Name) requestData).value));
            }
        };
        ResponseParser parser = new ResponseParser() {
            public ParsedResponse parse(RequestInfo request, final JSONObject response) {
                // Copied into a final local so the anonymous ParsedResponse can return it from
                // toString, which println calls in onSuccess.
                final String text = request.getMethod() + " " + request.getUrl() + " answered " + response;
                return new ParsedResponse() {
                    public String toString() {
                        return text;
                    }
                };
            }
        };
        RequestCallback callback = new RequestCallback() {
            public void onSuccess(ParsedResponse response) {
                System.out.println(response);
            }

            public void onFailure(Exception error) {
                System.out.println("Failed: " + error);
            }
        };
        // Needs at least three arguments; with fewer, reading args throws
        // ArrayIndexOutOfBoundsException before any request is built.
        new PutRequest(new HttpClient(), args[0], args[1], callback).send(new Name(args[2]), bodyBuilder, parser);
    }
}
