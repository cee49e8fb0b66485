/*
 * Image view that always clips to a circle: both constructors switch the parent's clip type to
 * TYPE_CIRCLE right after construction.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
        setType(TYPE_CIRCLE);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(TYPE_CIRCLE);
    }
}
