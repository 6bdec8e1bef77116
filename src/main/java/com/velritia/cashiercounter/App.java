package com.velritia.cashiercounter;

import android.app.Application;
import android.content.Context;

import app.data.AppSession;
import app.util.ErrorLogger;

/**
 * The application: keeps the application context and loads the saved session at start.
 */
public class App extends Application {
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            AppSession.getInstance().init(this);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
