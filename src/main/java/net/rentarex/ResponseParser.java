package net.rentarex;

import org.json.JSONException;
import org.json.JSONObject;

import common.RequestInfo;

/**
 * Parses a JSON response into an object.
 *
 */
public interface ResponseParser {

    /**
     * Parses the given response and returns the parsed result.
     * 
     * @param request
     *            the request information passed along with the response.
     * @param response
     *            the JSON response to be parsed.
     * @return the parsed object.
     * @throws JSONException
     *             if the parsing failed due to malformed JSON.
     */
    public ParsedResponse parse(RequestInfo request, JSONObject response) throws JSONException;
}
