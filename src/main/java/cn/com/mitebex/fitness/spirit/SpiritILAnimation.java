/*
 * Draws the same arched track as a thin black dashed line, revealed one spline segment per
 * animator update. builderPath cancels any run, samples the arc into 100 knots and sets the dash
 * effect. startAnimation then starts a ValueAnimator used only as a frame source, whose updates
 * request ratio - 1 redraws. onDraw rebuilds pathView from knot 0, appending one knot per call
 * while the animator runs. builderPath must run before startAnimation, since onDraw reads pathView
 * and sPoint.
 */
package cn.com.mitebex.fitness.spirit;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import cn.com.mitebex.fitness.utils.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SpiritILAnimation extends View implements ValueAnimator.AnimatorUpdateListener {

	private List<CPoint> sPoint = new ArrayList<CPoint>();
	/**
	 * Animator duration in milliseconds; delay below is its start delay.
	 */
	private int time = 4000;
	private int delay = 100;

	private float intensity = 0.2f;
	private Paint mPaint;

	private Path pathView;
	private int node = 100;

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int arcdis = 100;
	/**
	 * Index of the knot onDraw appends next; it is held at ratio - 1.
	 */
	int drawNum = 0;
	private ValueAnimator vAnimator1;
	private int ratio = 0;
	/**
	 * Animator updates seen; the run is cancelled once this passes ratio - 1.
	 */
	private int drawcount = 0;

	public SpiritILAnimation(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Style.STROKE);
	}

	/**
	 * Cancels any run in progress before replacing pathView and the knots, so a rebuild always
	 * leaves the view idle.
	 */
	public void builderPath() {
		cleanAnimation();
		pathView = new Path();
		drawFllowerPath(pathView);
	}

	/**
	 * The same spline construction as the marker view. Knots are sampled from the arc, control
	 * points are offset by 0.2 of the neighbours' span, and the last segment is pinned to
	 * (screenWidth, screenHeight).
	 */
	private void drawFllowerPath(Path pathView2) {
		pathView2.moveTo(0, screenHeight);
		pathView2.cubicTo(0, screenHeight, screenWidth / 2, screenHeight
				- arcdis, screenWidth, screenHeight);
		sPoint.clear();
		Point[] mPoints = getPoints(pathView2);
		for (Point mPoint : mPoints) {
			CPoint p0 = new CPoint(0, 0);
			p0.x = mPoint.getX();
			p0.y = mPoint.getY();
			sPoint.add(p0);
		}

		pathView2.reset();

		int count = sPoint.size();
		if (sPoint.size() > 1) {
			for (int i = 0; i < count; i++) {
				CPoint cPoint = sPoint.get(i);
				if (i == 0) {
					CPoint cPointNext = sPoint.get(i + 1);
					cPoint.dx = ((cPointNext.x - cPoint.x) * intensity);
					cPoint.dy = ((cPointNext.y - cPoint.y) * intensity);
				} else if (i == sPoint.size() - 1) {
					CPoint cPointPrev = sPoint.get(i - 1);
					cPoint.dx = ((cPoint.x - cPointPrev.x) * intensity);
					cPoint.dy = ((cPoint.y - cPointPrev.y) * intensity);
				} else {
					CPoint cPointNext = sPoint.get(i + 1);
					CPoint cPointPrev = sPoint.get(i - 1);
					cPoint.dx = ((cPointNext.x - cPointPrev.x) * intensity);
					cPoint.dy = ((cPointNext.y - cPointPrev.y) * intensity);
				}
				if (i == 0) {
					pathView2.moveTo(cPoint.x, cPoint.y);
				} else {
					CPoint cPointPrev = sPoint.get(i - 1);
					if (i == count - 1) {
						pathView2.cubicTo(cPointPrev.x + cPointPrev.dx,
								cPointPrev.y + cPointPrev.dy, cPoint.x
										- cPoint.dx, cPoint.y - cPoint.dy,
								screenWidth, screenHeight);
					} else {
						pathView2.cubicTo(cPointPrev.x + cPointPrev.dx,
								cPointPrev.y + cPointPrev.dy, cPoint.x
										- cPoint.dx, cPoint.y - cPoint.dy,
								cPoint.x, cPoint.y);
					}
					Logger.d("path", "cubicTo当前位置：point.x--->" + cPoint.x
							+ ", point.y--->" + cPoint.y);
				}
			}
		}

		// Dash pattern of 5 px on and 5 px off, with a phase of 1 px.
		DashPathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5,
				5 }, 1);
		mPaint.setPathEffect(pathEffect);
	}

	/**
	 * Draws only while vAnimator1 is running, so nothing is stroked before the first start or
	 * after cancellation. At drawNum 0 the full path from builderPath is cleared, and the trace
	 * regrows one segment per call.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (vAnimator1 != null && vAnimator1.isRunning() && drawNum <= ratio - 1) {
			if (drawNum == 0) {
				pathView.reset();
			}
			int count = sPoint.size();
			CPoint cPoint = sPoint.get(drawNum);
			if (drawNum == 0) {
				CPoint cPointNext = sPoint.get(drawNum + 1);
				cPoint.dx = ((cPointNext.x - cPoint.x) * intensity);
				cPoint.dy = ((cPointNext.y - cPoint.y) * intensity);
			} else if (drawNum == sPoint.size() - 1) {
				CPoint cPointPrev = sPoint.get(drawNum - 1);
				cPoint.dx = ((cPoint.x - cPointPrev.x) * intensity);
				cPoint.dy = ((cPoint.y - cPointPrev.y) * intensity);
			} else {
				CPoint cPointNext = sPoint.get(drawNum + 1);
				CPoint cPointPrev = sPoint.get(drawNum - 1);
				cPoint.dx = ((cPointNext.x - cPointPrev.x) * intensity);
				cPoint.dy = ((cPointNext.y - cPointPrev.y) * intensity);
			}
			if (drawNum == 0) {
				pathView.moveTo(cPoint.x, cPoint.y);
			} else {
				CPoint cPointPrev = sPoint.get(drawNum - 1);
				// Only a run through all 100 knots reaches the corner; shorter runs stop at their
				// own knot.
				if (drawNum == count - 1) {
					pathView.cubicTo(cPointPrev.x + cPointPrev.dx,
							cPointPrev.y + cPointPrev.dy, cPoint.x - cPoint.dx,
							cPoint.y - cPoint.dy, screenWidth, screenHeight);
				} else {
					pathView.cubicTo(cPointPrev.x + cPointPrev.dx,
							cPointPrev.y + cPointPrev.dy, cPoint.x - cPoint.dx,
							cPoint.y - cPoint.dy, cPoint.x, cPoint.y);
				}
				Logger.e("weixinlogin", "cubicTo当前位置：point.x--->" + cPoint.x
						+ ", point.y--->" + cPoint.y);
			}
			canvas.drawPath(pathView, mPaint);

			if (drawNum < ratio - 1) {
				drawNum++;
			}

		}
	}

	/**
	 * ratio is not clamped here. It must be 2..100, or sPoint.get in onDraw goes out of range.
	 * drawcount and drawNum are reset, so each start draws a new trace.
	 */
	public void startAnimation(int ratio) {
		this.ratio = ratio;
		drawcount = 0;
		drawNum = 0;
		vAnimator1 = ValueAnimator.ofObject(new PointEvaluator(), new Point(0,
				screenHeight), new Point(screenWidth, screenHeight));
		vAnimator1.setDuration(time);
		vAnimator1.setStartDelay(delay);
		vAnimator1.addUpdateListener(this);
		vAnimator1.start();
	}

	/**
	 * Example with ratio 50: updates 1 to 49 each request a redraw, and the 50th clears and
	 * cancels the animator. The animator's Point values are never read here; only the timing of
	 * its updates matters.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		drawcount++;
		if (drawcount <= ratio - 1) {
			Logger.d("draw", "次数--->" + drawcount);
			invalidate();
		} else {
			clearAnimation();
			vAnimator1.cancel();
		}
	}

	public void cleanAnimation() {

		// The null check lets this run before any startAnimation.
		clearAnimation();
		if (vAnimator1 != null) {
			vAnimator1.cancel();
		}
	}

	/**
	 * Samples node points at steps of length / node starting at distance 0, then logs every entry.
	 */
	private Point[] getPoints(Path path) {
		Point[] points = new Point[node];

		PathMeasure measure = new PathMeasure(path, false);
		float length = measure.getLength();


		float distance = 0f;
		float speed = length / node;
		int counter = 0;
		float[] aCoordinates = new float[2];

		while ((distance < length) && (counter < node)) {
			measure.getPosTan(distance, aCoordinates, null);

			points[counter] = new Point(aCoordinates[0], aCoordinates[1]);
			counter++;
			distance = distance + speed;
		}
		for (int i = 0; i < points.length; i++) {
			Logger.d("main", "当前位置>>" + i + "<<的坐标X是--->" + points[i].getX()
					+ "<<Y坐标是--->" + points[i].getY());
		}
		return points;
	}
}
