/*
 * Loads an image URL into an ImageView with Picasso. The first overload shows the default resource
 * directly for an empty or null URL, and otherwise uses it as the placeholder while loading.
 */
package app.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public final class ImageLoader {

    public static void loadImage(String url, int defaultImgId, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImgId);
        } else {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .placeholder(defaultImgId)
                    .into(imageView);
        }

    }
    public static void loadImage(String url, ImageView imageView) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
    }
}
