// Stand-in for the sloop fonts helper (not served by any registry): one typeface from the app's assets.
package com.sloop.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsManager {

    private static Typeface typeface;

    /** Loads the typeface at assetPath (e.g. "fonts/num.ttf") from the app's assets; later changeFonts use it. */
    public static void initFormAssets(Context context, String assetPath) {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /** Gives the text view the typeface loaded last; nothing before any was loaded. */
    public static void changeFonts(TextView textView) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
