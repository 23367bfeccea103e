package net.rentarex;

import org.json.JSONObject;

/**
 * Builds a JSON object from a {@link RequestData}.
 *
 */
public interface BodyBuilder {

    /**
     * Builds a JSON object from a {@link RequestData}.
     * 
     * @param requestData
     *            the request data to be converted.
     * @return a {@link JSONObject} built from this data.
     */
    public JSONObject build(RequestData requestData);

}
