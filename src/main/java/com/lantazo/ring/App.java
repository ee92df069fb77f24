package com.lantazo.ring;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself so that code without a context of its own can reach one.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
