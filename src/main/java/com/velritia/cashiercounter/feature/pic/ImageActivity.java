/*
 * Obtains an image from the camera or gallery, crops it and posts the result as an ImageEvent. The
 * POSITION extra picks the source: 0 opens the camera, any other value or its absence opens the
 * gallery; TYPE is copied into the event. The camera path writes store_pic.jpg into
 * StorageDirectory and, on RESULT_OK, passes that file to ImageCropper; the gallery path asks
 * ImageCropper to pick with a 5:3 aspect, and its results go through handleActivityResult, whose
 * callback posts the event. A denied permission, cancel or failure finishes the activity.
 */
package com.velritia.cashiercounter.feature.pic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.BaseActivity;

import app.data.StorageDirectory;
import permission.PermissionRequester;
import app.util.ImageCropper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageActivity extends BaseActivity {
    private ImageCropper picker;
    /**
     * Separates the camera's result from the cropper's results in onActivityResult.
     */
    private final static int REQUEST_CAPTURE = 1;
    private int imageType;//图片类型判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initView();
    }

    public void initView() {
        setContentView(R.layout.activity_image);
        picker = new ImageCropper(ImageActivity.this);
        // Defaults to 1, so the gallery opens when no position is supplied.
        int position = getIntent().getIntExtra("POSITION", 1);
        imageType = getIntent().getIntExtra("TYPE",0);
        openByPosition(position);
    }

    private void openByPosition(int position) {
        if (position == 0) {
            openCamera();
        } else {
            openGallery();
        }
    }

    private void openGallery() {
        PermissionRequester permissions = new PermissionRequester(ImageActivity.this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                picker.pickImageWithAspect(5, 3);
            } else {
                showToast( "Cancelling, required permissions are not granted");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful capture starts cropping the same file the camera wrote.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                picker.cropFile(StorageDirectory.ensureDirectory(), "store_pic.jpg");
            } else {
                finish();
            }
        } else {
            // RESULT_CANCELED is 0, so any other result code is handed to the cropper, while a
            // cancel closes the screen.
            if (resultCode != 0) {

                picker.handleActivityResult(requestCode, resultCode, data, StorageDirectory.ensureDirectory(), "store_pic.jpg", new ImageCropper.CropCallback() {

                    @Override
                    public void onCropped(Uri resultUri) {
                        // The event carries the cropped Uri with the type from the starting
                        // intent; the activity finishes right after posting.
                        ImageEvent event=new ImageEvent();
                        event.setUri(resultUri);
                        event.setType(imageType);
                        EventBus.getDefault().post(event);
                        finish();
                    }


                });

            }else{
                finish();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 242 is handled; a granted first result reopens the camera, anything
        // else closes the screen.
        if(requestCode == 242){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    private void openCamera() {

        PermissionRequester permissions = new PermissionRequester(ImageActivity.this);
        permissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera is told to write its full image to the file that cropping later
                    // reads.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StorageDirectory.ensureDirectory(), "store_pic.jpg")));
                    startActivityForResult(cameraIntent, REQUEST_CAPTURE);
                } catch (Exception ex) {
                    showToast("摄像头不可用");
                    finish();
                }
            } else {
                showToast("摄像头不可用");
                finish();
            }
        });

    }
}
