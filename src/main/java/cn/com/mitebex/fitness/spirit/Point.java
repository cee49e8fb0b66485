/*
 * Immutable coordinate pair used as the animated value for PointEvaluator.
 */
package cn.com.mitebex.fitness.spirit;

/**
 * 动画中的坐标
 */
public class Point {
    private float x;
    private float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
