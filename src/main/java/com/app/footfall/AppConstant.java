package com.app.footfall;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Values shared by the web service calls: the API key header and the reply parser.
 */
public class AppConstant {

    /** Header that carries the app's key on every request; Url masks it in the logs. */
    public static final String HEADER_KEY = "X-Api-Key";
    public static final String HEADER_KEY_VALUE = "footfall-android";

    /**
     * Reads the body of a reply as a JSON object; null when there is no body or it isn't JSON.
     */
    public static JSONObject getResponseObject(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            return body == null ? null : new JSONObject(body.string());
        } catch (Exception e) {
            return null;
        }
    }
}
