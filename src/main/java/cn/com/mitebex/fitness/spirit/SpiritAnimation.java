/*
 * Draws a gently arched track along the bottom of the view, and moves a green trace and an
 * ImageView marker along it. init samples a cubic arc into 100 knots and rebuilds it as a smooth
 * spline in pathView. onDraw strokes that spline, then drawLine extends AnimationPath by one
 * segment per draw. startAnimation clamps the step count and starts an animator whose updates move
 * the marker to knot drawcount, request a redraw and post progress messages to both handlers. init
 * must run before the view draws or animates, since the paths, paints and knots are created there.
 */
package cn.com.mitebex.fitness.spirit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import cn.com.mitebex.fitness.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SpiritAnimation extends View implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Spline knots sampled from the arc; each holds its position and the dx/dy offset that places
	 * the cubic control points on either side of it.
	 */
	private List<CPoint> sPoint = new ArrayList<CPoint>();
	/**
	 * Duration of the marker animator in milliseconds.
	 */
	private int time = 10000;
	private int delay = 100;

	/**
	 * Tangent scale: a knot's control points sit 0.2 of its neighbours' span away from it.
	 */
	private float intensity = 0.2f;
	private Paint mPaint;

	private Path AnimationPath;
	private Paint AnimationPaint;
	private Path pathView;
	/**
	 * Number of samples taken from the arc, so every step index must stay below it.
	 */
	private int node = 100;

	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * How far the arc's middle control point rises above the bottom edge, in pixels.
	 */
	private int arcdis = 100;
	/**
	 * Index of the knot drawLine appends next; it stops advancing at ratio - 1.
	 */
	int AdrawNum = 0;
	private Handler handler;
	private Handler handlers;
	private ImageView gifview;
	private int viewWdith = 0;
	private int viewHeight = 0;
	private ValueAnimator vAnimator1;
	private ObjectAnimator mAnimator1;
	/**
	 * Number of knots the trace and marker pass through, clamped to 2..100 by startAnimation.
	 */
	private int ratio = 0;
	int o = 0;
	/**
	 * Count of animator updates handled; it picks the marker's knot and ends the run once it
	 * equals ratio.
	 */
	private int drawcount = 0;
	private int Adrawcount = 0;

	private ValueAnimator.AnimatorUpdateListener drawUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			drawcount++;
			if (drawcount <= ratio - 1) {
				invalidate();
			}

		}
	};

	public SpiritAnimation(Context context) {
		super(context);
	}

	public SpiritAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpiritAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * handler gets message 1 on the last step; handlers gets 0 on every step and 1 on the last.
	 * The gradient spans the bottom edge from x 0 to screenWidth, with both ends using the same
	 * colour resource.
	 */
	public void init(Context context, Handler handler, Handler handlers,
			int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.handler = handler;
		this.handlers = handlers;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(6.0f);
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Style.STROKE);
		LinearGradient mLiner = new LinearGradient(0, screenHeight,
				screenWidth, screenHeight, getResources().getColor(
						R.color.run_color_start), getResources().getColor(
						R.color.run_color_start), Shader.TileMode.MIRROR);
		mPaint.setShader(mLiner);
		AnimationPaint = new Paint();
		AnimationPath = new Path();
		AnimationPaint.setAntiAlias(true);
		AnimationPaint.setStrokeWidth(10.0f);
		AnimationPaint.setColor(getResources().getColor(R.color.trackgreen));
		AnimationPaint.setStyle(Style.STROKE);

		builderPath();

	}

	/**
	 * Replaces pathView and refills sPoint as a side effect, so the step counters index the new
	 * knots.
	 */
	private void builderPath() {
		pathView = new Path();
		drawFllowerPath(pathView);
	}

	/**
	 * Builds a raw arc from (0, H) to (W, H) whose second control point is (W/2, H - arcdis),
	 * samples it into sPoint, then reuses the same Path for a spline through those knots. Example
	 * with intensity 0.2: a middle knot whose neighbours lie at x 10 and x 30 gets dx 4. The
	 * segment into it then uses control x - 4, and the next segment leaves it at x + 4. End knots
	 * use a one-sided difference instead.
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

		// The raw arc is cleared here; from now on the Path holds only the spline.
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
					// Samples stop short of the arc's end, so the last segment is pinned to the
					// bottom-right corner.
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

				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Full track first, then the partial trace drawn over it.
		drawPeople(canvas);
		drawLine(canvas);

	}

	private void drawPeople(Canvas canvas) {
		canvas.drawPath(pathView, mPaint);
	}

	/**
	 * Appends one spline segment ending at knot AdrawNum and strokes the trace so far, using the
	 * same dx/dy as drawFllowerPath. It runs on each redraw requested by onAnimationUpdate, so the
	 * trace grows about one knot per update. sPoint must hold at least ratio knots.
	 */
	private void drawLine(Canvas canvas) {
		if (AdrawNum <= ratio - 1) {
			// Starting again from knot 0 discards the trace of a previous run.
			if (AdrawNum == 0) {
				AnimationPath.reset();
			}
			CPoint cPoint = sPoint.get(AdrawNum);
			if (AdrawNum == 0) {
				CPoint cPointNext = sPoint.get(AdrawNum + 1);
				cPoint.dx = ((cPointNext.x - cPoint.x) * intensity);
				cPoint.dy = ((cPointNext.y - cPoint.y) * intensity);
			} else if (AdrawNum == sPoint.size() - 1) {
				CPoint cPointPrev = sPoint.get(AdrawNum - 1);
				cPoint.dx = ((cPoint.x - cPointPrev.x) * intensity);
				cPoint.dy = ((cPoint.y - cPointPrev.y) * intensity);
			} else {
				CPoint cPointNext = sPoint.get(AdrawNum + 1);
				CPoint cPointPrev = sPoint.get(AdrawNum - 1);
				cPoint.dx = ((cPointNext.x - cPointPrev.x) * intensity);
				cPoint.dy = ((cPointNext.y - cPointPrev.y) * intensity);
			}
			if (AdrawNum == 0) {
				AnimationPath.moveTo(cPoint.x, cPoint.y);
			} else {
				CPoint cPointPrev = sPoint.get(AdrawNum - 1);
				// A partial run stops at its own knot; a full run of 100 ends at the corner, like
				// the static track.
				if (AdrawNum == ratio - 1 && ratio < 100) {
					AnimationPath.cubicTo(cPointPrev.x + cPointPrev.dx,
							cPointPrev.y + cPointPrev.dy,
							cPoint.x - cPoint.dx, cPoint.y - cPoint.dy,
							sPoint.get(AdrawNum).x, sPoint.get(AdrawNum).y);
				} else if (AdrawNum == ratio - 1 && ratio == 100) {
					AnimationPath.cubicTo(cPointPrev.x + cPointPrev.dx,
							cPointPrev.y + cPointPrev.dy,
							cPoint.x - cPoint.dx, cPoint.y - cPoint.dy,
							screenWidth, screenHeight);
				} else {
					AnimationPath.cubicTo(cPointPrev.x + cPointPrev.dx,
							cPointPrev.y + cPointPrev.dy,
							cPoint.x - cPoint.dx, cPoint.y - cPoint.dy,
							cPoint.x, cPoint.y);
				}

			}
			canvas.drawPath(AnimationPath, AnimationPaint);
			// The index holds at ratio - 1 and never passes the last knot of the run.
			if (AdrawNum < ratio - 1) {

				AdrawNum++;
			}
		}
	}

	/**
	 * Clamps ratio to 2..100, because drawLine reads a neighbour of knot 0 and indexes at most 100
	 * knots. Example: 0 becomes 2 and 150 becomes 100. The counters are zeroed so each call
	 * replays from the first knot.
	 */
	public void startAnimation(ImageView gifview, int ratio, int viewWdith,
			int viewHeight) {

		this.viewWdith = viewWdith;
		this.viewHeight = viewHeight;
		this.gifview = gifview;

		if (ratio < 2) {
			this.ratio = 2;
		} else if (ratio > 100) {
			this.ratio = 100;
		} else {
			this.ratio = ratio;
		}
		gifview.setVisibility(VISIBLE);
		mAnimator1 = ObjectAnimator.ofObject(gifview, "phase1",
				new PointEvaluator(), new Point(0, screenWidth), new Point(
						screenWidth, screenWidth));
		mAnimator1.setDuration(time);
		mAnimator1.addUpdateListener(this);
		mAnimator1.start();
		mAnimator1.setInterpolator(new AccelerateInterpolator(1.0f));
		AdrawNum = 0;
		drawcount = 0;
		Adrawcount = 0;
	}

	/**
	 * Runs once per animator frame. For ratio up to 90 the marker is centred on knot drawcount,
	 * held at x 0 on the last step if that would be negative. Above 90 its right edge sits on the
	 * knot, and it always rests just above it. Example: ratio 50 and view width 40 put it at
	 * knot.x - 20. The last knot sends message 1, and the next update sees drawcount == ratio and
	 * cancels.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (ratio > 0 & viewWdith > 0 & viewHeight > 0) {
			if (drawcount == ratio) {
				gifview.clearAnimation();
				mAnimator1.cancel();
			} else if (drawcount <= ratio - 1) {
				if (sPoint != null && sPoint.size() > 0) {
					CPoint cPoint = sPoint.get(drawcount);

					if (ratio <= 90) {
						if (drawcount == ratio - 1
								&& cPoint.x - viewWdith / 2 < 0) {
							gifview.setX(0);
						} else {
							gifview.setX(cPoint.x - viewWdith / 2);
						}
					} else if (ratio > 90) {
						gifview.setX(cPoint.x - viewWdith);
					}

					gifview.setY(cPoint.y - viewHeight);

				}
				invalidate();
				handlers.sendEmptyMessage(0);
				if (drawcount == ratio - 1) {
					handler.sendEmptyMessage(1);
					handlers.sendEmptyMessage(1);

				}

			}

			// Incremented after use, so update n (counting from 0) handles knot n.
			drawcount++;
		}

	}

	/**
	 * Samples the path at equal arc-length steps of length / node from distance 0. Example: a 1000
	 * px path gives samples at 0, 10, ..., 990, so the endpoint itself is never among them.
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

		}
		return points;
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
}
