package app.imaging;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.velritia.cashiercounter.App;

import app.util.ErrorLogger;

import java.io.IOException;

/**
 * Loads an image (URL or file path) scaled to fit in width x height. Blocks, so it must not run on
 * the main thread. Null when the image cannot be loaded.
 */
public class BitmapLoader {

    public static Bitmap load(String path, int width, int height) {
        try {
            return Picasso.with(App.getAppContext()).load(path).resize(width, height).centerInside().get();
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
