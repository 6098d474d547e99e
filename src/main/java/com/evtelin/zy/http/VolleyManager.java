/*
 * Wraps one shared Volley RequestQueue for string GET and form POST requests, each tagged so that
 * a group can be cancelled together.
 */
package com.evtelin.zy.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyManager {
    public static RequestQueue mQueue;

    /**
     * Must run before get, post or cancelByTag, which all use mQueue; until then mQueue is null.
     */
    public static void init(Context context) {
        mQueue = Volley.newRequestQueue(context);
        mQueue.start();
    }

    public static void cancel(Request<?> request) {
        request.cancel();
    }

    /**
     * Volley matches tags by identity, so pass the same object that was given to get or post.
     */
    public static void cancelByTag(Object qTag) {
        mQueue.cancelAll(qTag);
    }


    public static void get(Object qTag, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
        request.setTag(qTag);
        mQueue.add(request);
    }

    /**
     * Volley calls getParams when it builds the body and form-encodes the map, so the map's
     * contents at send time are what goes out.
     */
    public static void post(Object qTag, final Map<String, String> map , String url, Response.Listener listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

        };

        request.setTag(qTag);
        mQueue.add(request);
    }
}
