package app.util;

public class VersionUtils {

    /**
     * The server's version text as a version code, on the same scale as the APK's versionCode.
     */
    public static int toVersionCode(String ver) {
        return Integer.parseInt(ver.trim());
    }
}
