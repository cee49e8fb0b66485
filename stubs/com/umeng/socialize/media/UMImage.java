// Stand-in for Umeng share's image (a share service, not rebuilt).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /**
     * Both constructors drop their arguments; Umeng's UMImage keeps the image for sharing.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String imageUrl) {
    }
}
