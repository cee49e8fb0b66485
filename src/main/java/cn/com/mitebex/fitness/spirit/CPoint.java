/*
 * Path point with a position and tangent components used to place cubic Bézier control points. The
 * constructor sets only x and y, so dx and dy start at zero until assigned.
 */
package cn.com.mitebex.fitness.spirit;

/**
 * 路径上的点和它的切线分量 (用于三次贝塞尔的控制点)
 */
public class CPoint {
    public float x;
    public float y;
    public float dx;
    public float dy;

    public CPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
