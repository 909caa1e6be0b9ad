/*
 * Gets a message from an error response body: first error.description, then error_description, and
 * otherwise the literal "error". It also returns "error" when the body cannot be read or is not a
 * JSON object. Reading the body consumes it.
 */
package com.syrato.user.myclassroomproject.util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ErrorUtil {

    public static String getErrorMessage(ResponseBody errorBody) {
        try {
            JSONObject object = new JSONObject(errorBody.string());
            try {
                return object.getJSONObject("error").getString("description");
            } catch (Exception e) {
                try {
                    return object.getString("error_description");
                } catch (Exception e1) {
                    return "error";
                }
            }
        } catch (Exception e) {
            return "error";
        }
    }
}
