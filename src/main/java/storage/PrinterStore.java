/*
 * Static helpers keep one entry per printer host in a private preferences file, with the port as
 * an int value. Saving a host that is already stored overwrites its port. load builds a new
 * HashMap on each call.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The network printers the user added: host to port, kept in the preferences file "PrinterStore".
 */
public class PrinterStore {
    private static final String FILE = "PrinterStore";

    public static Map<String, Integer> load(Context context) {
        Map<String, Integer> printers = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Entries whose value is not an Integer are skipped, so other value types in the file
            // never reach the map.
            if (entry.getValue() instanceof Integer) {
                printers.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return printers;
    }

    public static void save(Context context, String host, int port) {
        // commit() writes synchronously before returning, so a load() right after sees the change.
        prefs(context).edit().putInt(host, port).commit();
    }

    public static void remove(Context context, String host) {
        prefs(context).edit().remove(host).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
