package com.briviro.videosongs;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;

/**
 * The Application: one Volley queue for every screen, and the shared ad request and player key.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * The developer key handed to the YouTube player.
     */
    public static String getDeveloperKey() {
        return "YOUR_YOUTUBE_API_KEY";
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
