package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes what the image view shows to path as a JPEG and returns the file. A file that could
     * not be written whole is deleted, so its upload fails instead of sending part of a picture.
     */
    public static File saveImage(ImageView imageView, String path) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                file.delete();
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            file.delete();
        }
        return file;
    }
}
