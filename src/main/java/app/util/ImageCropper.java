/*
 * Drives the Crop library's pick-then-crop flow for an Activity or a support Fragment. A pick
 * method starts the image picker, and the host forwards its activity result to
 * handleActivityResult or handleFragmentResult. On a successful pick these start the crop; on the
 * crop result they hand the output Uri to the callback or show the error as a toast. The aspect
 * ratio chosen by a pick call is kept in fields and read when the crop starts.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * 裁剪
 */

public class ImageCropper {

    public interface CropCallback {
        void onCropped(Uri result);
    }

    /**
     * The non-fragment methods cast this to Activity, so it must be an Activity there.
     */
    private Context context;
    private Fragment fragment;
    /**
     * Zero in either aspect field means a square crop. The values persist, so a later plain pick
     * call reuses a ratio set earlier.
     */
    private int aspectX;
    private int aspectY;

    public ImageCropper(Context context) {
        this.context = context;
    }

    public ImageCropper(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void pickImage() {
        Crop.pickImage((Activity) context);
    }

    public void pickImageWithAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        Crop.pickImage((Activity) context);
    }

    public void pickImageFromFragment() {
        if (fragment != null) {
            Crop.pickImage(context, fragment);
        }
    }

    public void pickImageFromFragmentWithAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        if (fragment != null) {
            Crop.pickImage(context, fragment);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent result, String path, String fileName, CropCallback callback) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Uri source = result.getData();
            // The picked image is cropped into path/fileName, capped at 480 by 480.
            performCrop(source, path, fileName);
        } else if (requestCode == Crop.REQUEST_CROP) {
            deliverResult(resultCode, result, callback);
        }
    }

    public void cropFile(String path, String fileName) {
        // Source and destination are the same file, so the crop result replaces the original.
        Uri source = Uri.fromFile(new File(path, fileName));
        performCrop(source, path, fileName);
    }

    public void handleFragmentResult(int requestCode, int resultCode, Intent result, String path, String fileName, CropCallback callback) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            // Without a fragment, a successful pick is ignored and no crop starts.
            if (fragment != null) {
                Uri source = result.getData();
                performCropFromFragment(source, path, fileName);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            deliverResult(resultCode, result, callback);
        }
    }

    private void performCrop(Uri source, String path, String fileName) {
        Uri destination = Uri.fromFile(new File(path, fileName));
        Crop crop = Crop.of(source, destination);
        crop.withMaxSize(480, 480);
        if (aspectX != 0 && aspectY != 0) {
            crop.withAspect(aspectX, aspectY);
        } else {
            crop.asSquare();
        }
        crop.start((Activity) context);
    }

    private void performCropFromFragment(Uri source, String path, String fileName) {

        Uri destination = Uri.fromFile(new File(path, fileName));
        Crop crop = Crop.of(source, destination);
        crop.withMaxSize(480, 480);
        if (aspectX != 0 && aspectY != 0) {
            crop.withAspect(aspectX, aspectY);
        } else {
            crop.asSquare();
        }
        crop.start(context, fragment);
    }

    private void deliverResult(int resultCode, Intent result, CropCallback callback) {
        // A cancelled crop matches neither branch, so the callback is not called. A successful
        // crop needs a non-null callback.
        if (resultCode == Activity.RESULT_OK) {
            callback.onCropped(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Throwable error = Crop.getError(result);
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
