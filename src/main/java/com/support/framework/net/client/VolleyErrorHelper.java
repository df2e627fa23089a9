/*
 * Picks a user-facing message for a Volley failure, reading it from string resources. getMessage
 * tests the error type in a fixed order. Timeouts report the server as down, server and auth
 * failures go to handleServerError, and network and no-connection failures report no internet.
 * Anything else, including null, gets the generic message.
 */
package com.support.framework.net.client;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.support.R;

import java.util.Map;

public class VolleyErrorHelper {

    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.base_generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.base_no_internet);
        }
        return context.getResources().getString(R.string.base_generic_error);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object err, Context context) {
        // The cast holds because only ServerError and AuthFailureError, both VolleyError
        // subclasses, reach this method.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // Statuses 404, 422 and 401 may carry a message body. Any other status reports the
            // server as down, and a missing response gives the generic message.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body Gson cannot read as a map of strings, such as plain text, ends
                        // here with the generic message.
                        return context.getResources().getString(R.string.base_generic_error);
                    }
                    // invalid request
                    return error.getMessage();

                default:
                    return context.getResources().getString(R.string.base_generic_server_down);
            }
        }
        return context.getResources().getString(R.string.base_generic_error);
    }

}
