/*
 * Static helpers that read and write single values in the private "Cashier" SharedPreferences
 * file, looked up through the application context on every call. Writes go through apply(), so the
 * next read sees the new value at once while the disk write happens in the background. putString
 * and saveString do the same thing.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velritia.cashiercounter.App;

public class CashierPrefs {


    private static SharedPreferences prefs() {
        Context context = App.getAppContext();
        return context.getSharedPreferences("Cashier", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, value);
        editor.apply();
    }


    public static String getString2(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs.getString(key, defaultValue);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * Reading a key that was stored with a different type throws ClassCastException from
     * SharedPreferences.
     */
    public static int getInt2(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(key, defaultValue);
    }


    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringOrEmpty(String key) {
        // A missing key yields an empty string rather than null.
        return prefs().getString(key, "");
    }
}
