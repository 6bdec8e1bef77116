/*
 * Loads a device-specific implementation of this abstract class at run time and keeps it as a
 * process-wide singleton. Both init paths look up the installed package with the same name, accept
 * it only if it is flagged as a system app, and load the implementation class from its APK through
 * a DexClassLoader whose parent is this class's loader. On any exception they fall back to a fixed
 * APK path on the system partition. If both attempts fail, both exceptions go to ErrorLogger and a
 * RuntimeException is thrown.
 */
package com.quarovel.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

import app.util.ErrorLogger;

public abstract class SDK {
    private static final String TAG = "PosinSDK";
    private static final String POSIN_INST_PKG = "com.quarovel.device";
    private static final String SDK_IMPL_CLASS = "com.quarovel.device.SdkImpl";

    private static final String POSIN_EXT_PKG = "/system/etc/posin/posindevice.apk";

    /**
     * Set only by a successful init; reads and writes happen under mInstLock in init(Context) and
     * getInstance.
     */
    private static SDK mInstance = null;
    private static Object mInstLock = new Object();

    public abstract void powerOff() throws Throwable;
    public abstract Object newInstance(String className) throws Throwable;
    public abstract String getProperty(String key) throws Throwable;
    public abstract String getVersion();

    /**
     * Only reached from getInstance, which already holds mInstLock. It finds the current
     * Application by calling ActivityThread.currentApplication through reflection, so no
     * caller-supplied Context is needed.
     */
    private static void init() throws Throwable {
        if (mInstance != null)
            return;

        Log.d(TAG, "init()");
        final Class<?> actCls = Class.forName("android.app.ActivityThread");
        final Method app = actCls.getMethod("currentApplication");
        final Context ctx = ((Application) app.invoke(null)).getApplicationContext();

        // The app's own data directory is passed to DexClassLoader as the directory for optimized
        // dex output.
        final String appPath = ctx.getApplicationInfo().dataDir;

        try {
            // 查询 com.quarovel.device 的软件包信息
            ApplicationInfo pak = ctx.createPackageContext(POSIN_INST_PKG,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                    .getApplicationInfo();
            // 只加载系统预装的 com.quarovel.device，同名的用户安装应用不加载
            if ((pak.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                throw new SecurityException(POSIN_INST_PKG + " is not a system package");
            // 从 com.quarovel.device 加载类 com.quarovel.device.SdkImpl
            DexClassLoader dex = new DexClassLoader(pak.sourceDir, appPath, null,
                    SDK.class.getClassLoader());
            Class<?> sdkCls = dex.loadClass(SDK_IMPL_CLASS);
            mInstance = (SDK) sdkCls.newInstance();
        } catch (Exception e) {
            // Reached on any Exception from the package lookup (such as a missing package), the
            // system-flag check, or loading, instantiating or casting the class. Errors that are
            // not Exceptions pass through unchanged.
            try {
                DexClassLoader dex = new DexClassLoader(POSIN_EXT_PKG, appPath, null,
                        SDK.class.getClassLoader());
                Class<?> sdkCls = dex.loadClass(SDK_IMPL_CLASS);
                mInstance = (SDK) sdkCls.newInstance();
            } catch (Exception e2) {
                // Both exceptions are logged so the cause of the first attempt is not lost when
                // the fallback also fails.
                ErrorLogger.log(e);
                ErrorLogger.log(e2);
                // 抛异常
                throw new RuntimeException("failed to load com.quarovel.device");
            }
        }
    }

    /**
     * Repeats the private init steps with the caller's Context and takes mInstLock itself. A call
     * after a successful load returns at once.
     */
    public static void init(Context ctx) throws Throwable {
        synchronized (mInstLock) {
            if (mInstance != null)
                return;

            Log.d(TAG, "init()");
            final String appPath = ctx.getApplicationInfo().dataDir;

            try {
                // 查询 com.quarovel.device 的软件包信息
                ApplicationInfo pak = ctx.createPackageContext(POSIN_INST_PKG,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                        .getApplicationInfo();
                // 只加载系统预装的 com.quarovel.device，同名的用户安装应用不加载
                if ((pak.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    throw new SecurityException(POSIN_INST_PKG + " is not a system package");
                // 从 com.quarovel.device 加载类 com.quarovel.device.SdkImpl
                DexClassLoader dex = new DexClassLoader(pak.sourceDir, appPath, null,
                        SDK.class.getClassLoader());
                Class<?> sdkCls = dex.loadClass(SDK_IMPL_CLASS);
                mInstance = (SDK) sdkCls.newInstance();
            } catch (Exception e) {
                try {
                    DexClassLoader dex = new DexClassLoader(POSIN_EXT_PKG, appPath, null,
                            SDK.class.getClassLoader());
                    Class<?> sdkCls = dex.loadClass(SDK_IMPL_CLASS);
                    mInstance = (SDK) sdkCls.newInstance();
                } catch (Exception e2) {
                    ErrorLogger.log(e);
                    ErrorLogger.log(e2);
                    // 抛异常
                    throw new RuntimeException("failed to load com.quarovel.device");
                }
            }
        }
    }

    /**
     * The lock on mInstLock is what excludes init(Context), which does not lock SDK.class. A
     * failed load throws and leaves mInstance null, so the next call tries again.
     */
    public static synchronized SDK getInstance() throws Throwable {
        synchronized (mInstLock) {
            if (mInstance == null)
                init();
            return mInstance;
        }
    }
}
