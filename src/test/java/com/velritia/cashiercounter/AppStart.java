package com.velritia.cashiercounter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velritia.cashiercounter.feature.splash.SplashActivity;

import app.data.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: launches SplashActivity under Robolectric, advances the clock, follows each screen the app
 * starts, prints its name and renders it to target/screens/<n>-<Name>.png.
 * Start: see README (mvn test -Dtest=AppStart).
 */
@RunWith(BackendRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Follows the screens from the launcher; returns the activities reached, in order. */
    public static List<Activity> run(int maxScreens, File pngDir) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh start: no session left in memory by tests run before in this JVM (the saved one is empty here).
        AppSession.getInstance().clear();
        List<Activity> reached = new ArrayList<>();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (next != null && reached.size() < maxScreens) {
            Activity activity = Screens.open(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
            reached.add(activity);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (pngDir != null) {
                render(activity, new File(pngDir, reached.size() + "-" + activity.getClass().getSimpleName() + ".png"));
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        return reached;
    }

    static void render(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  rendered " + file);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void start() throws Exception {
        run(Integer.getInteger("screens", 5), new File("target/screens"));
    }
}
