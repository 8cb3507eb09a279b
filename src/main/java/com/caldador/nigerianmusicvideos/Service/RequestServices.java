/*
 * Holds a base url and ordered name/value pairs for one Volley GET. sendGetRequest URL-encodes the
 * pairs into the query, adds a StringRequest to App's shared queue, and passes either the body or
 * an error text to the callback.
 */
package com.caldador.nigerianmusicvideos.Service;

import android.net.Uri;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caldador.nigerianmusicvideos.App;

import java.util.ArrayList;

public class RequestServices {
    private ArrayList<Pair<String, String>> params;
    private String url;

    public RequestServices(ArrayList<Pair<String, String>> params, String url) {
        this.params = params;
        this.url = url;
    }

    // GETs the url with the params added to its query; answers on the main thread
    public void sendGetRequest(final RequestCallBack callBack) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // params must not be null. A repeated name is appended again, e.g. [(q,a),(q,b)] gives
        // ?q=a&q=b.
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.first, param.second);
        }
        StringRequest request = new StringRequest(Request.Method.GET, builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack.successCallback(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Falls back to toString when the error has no message, so the callback always
                // gets non-null text.
                callBack.failedCallback(volleyError.getMessage() != null ? volleyError.getMessage() : volleyError.toString());
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }
}
