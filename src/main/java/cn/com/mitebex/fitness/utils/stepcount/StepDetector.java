/*
 * Turns raw accelerometer events into step callbacks, using hysteresis between two thresholds on
 * the acceleration magnitude. For every accepted step, each registered StepListener gets onStep
 * and then passValue, in the order the listeners were added.
 */
package cn.com.mitebex.fitness.utils.stepcount;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 从加速度传感器识别步伐：加速度合值升过上阈值算一步，降回下阈值以下后才能再算下一步，
 * 两步之间至少间隔 MIN_STEP_INTERVAL_NS。
 */
public class StepDetector implements SensorEventListener {
	private static final float HIGH = 11.5f; // m/s²，约重力加速度 + 1.7
	private static final float LOW = 9.0f;
	private static final long MIN_STEP_INTERVAL_NS = 250 * 1000 * 1000L;

	private final List<StepListener> mStepListeners = new ArrayList<StepListener>();
	private boolean mAbove = false;
	/**
	 * Sensor timestamp in nanoseconds of the last counted step. The value -1 means no step yet, so
	 * the first rising edge always counts.
	 */
	private long mLastStepTime = -1;

	public void addStepListener(StepListener listener) {
		mStepListeners.add(listener);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Example: a reading of (0, 0, 12) gives 12, which is above HIGH. At rest the magnitude
		// sits near gravity, between LOW and HIGH, so neither branch fires.
		double magnitude = Math.sqrt(x * x + y * y + z * z);
		if (!mAbove && magnitude > HIGH) {
			mAbove = true;
			// A rising edge less than 250 ms after the last step still sets mAbove. That crossing
			// is swallowed, and the magnitude must drop below LOW before another step can count.
			if (mLastStepTime < 0 || event.timestamp - mLastStepTime >= MIN_STEP_INTERVAL_NS) {
				mLastStepTime = event.timestamp;
				for (StepListener listener : mStepListeners) {
					listener.onStep();
					listener.passValue();
				}
			}
		} else if (mAbove && magnitude < LOW) {
			mAbove = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
