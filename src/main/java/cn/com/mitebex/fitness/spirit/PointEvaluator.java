/*
 * Gives an animator the point between two points by linear interpolation on each axis.
 */
package cn.com.mitebex.fitness.spirit;

import android.animation.TypeEvaluator;

/**
 * 两点间线性插值
 */
public class PointEvaluator implements TypeEvaluator<Point> {

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        // At fraction 0.25, going from (0,0) to (100,40) gives (25,10). A fresh Point is built on
        // every frame.
        float x = startValue.getX() + fraction * (endValue.getX() - startValue.getX());
        float y = startValue.getY() + fraction * (endValue.getY() - startValue.getY());
        return new Point(x, y);
    }
}
