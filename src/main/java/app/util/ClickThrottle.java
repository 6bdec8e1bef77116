/*
 * Reports whether a click comes within 800 ms of the last accepted one, using one timestamp shared
 * by all callers.
 */
package app.util;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isRapidClick() {

        long now = System.currentTimeMillis();
        long timeD = now - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
