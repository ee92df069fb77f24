/*
 * The Application subclass stores itself in a static field on creation, so getInstance, getContext
 * and getAppContext all return that same object, and null before onCreate has run. It counts
 * started activities through lifecycle callbacks to tell whether any screen is visible. It can
 * also check whether a given service class is running.
 */
package com.lantazo.ring;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself so that code without a context of its own can reach one.
 */
public class App extends Application {
    private static App instance;
    /**
     * Raised on each activity start and lowered on each stop, so it holds the number of started,
     * not yet stopped screens. Only the callbacks registered in onCreate change it.
     */
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so the static getters work from the first
        // activity on.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle bundle) {
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
            }
        });
    }

    /** Whether one of the app's screens is on screen now (started and not yet stopped). */
    public static boolean isAnyActivityOfAppInScreen() {
        return startedActivities > 0;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Whether a service of this class is running in the app. */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. Services are matched by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
