/*
 * Carries a cropped image's Uri and the caller-supplied type from ImageActivity to EventBus
 * subscribers.
 */
package com.velritia.cashiercounter.feature.pic;

import android.net.Uri;

public class ImageEvent {
    private Uri uri;   //返回的文件路径
    private int type;  //文件类型

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
