/*
 * Application subclass that stores itself as a static instance in onCreate, initialises
 * SugarContext, and creates one Volley request queue lazily for RequestServices to share.
 * getInstance returns null until onCreate has run.
 */
package com.caldador.nigerianmusicvideos;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orm.SugarContext;

public class App extends Application {
    private static App instance;
    private RequestQueue requestQueue;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SugarContext.init(this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}
