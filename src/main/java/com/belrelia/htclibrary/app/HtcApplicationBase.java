package com.belrelia.htclibrary.app;

import android.app.Application;

/**
 * Base of the app class: keeps the running instance for code that has no Context at hand, and
 * gives the token the http layer sends with each request.
 */
public abstract class HtcApplicationBase extends Application {

    private static HtcApplicationBase instance;

    /**
     * Null until Application.onCreate has run; the app's Application class must extend this one.
     */
    public static HtcApplicationBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because onCreate runs before any activity, service or receiver of the app.
        instance = this;
    }

    /**
     * The logged-in user's token, sent in the "token" header; empty when nobody is logged in.
     */
    public abstract String getToken();
}
