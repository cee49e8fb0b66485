/*
 * Bound service that holds the accelerometer registration for its whole lifetime and acts as the
 * StepDetector's listener. For each detected step, onStep first updates the running totals, then
 * passValue pushes all five values to the single registered ICallback. Clients bind, get the
 * instance through StepBinder, and call registerCallback. The running flag and timestamp in
 * PedometerSettings are written on create and on destroy.
 */
package cn.com.mitebex.fitness.utils.stepcount;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * 手机计步服务：用加速度传感器数步，算出步数、步频、距离、速度和卡路里，报给 ICallback。
 */
public class StepService extends Service implements StepListener {
	/** 步频按最近这么多步计算 */
	private static final int PACE_WINDOW = 10;
	/** 与 StepCalculator 相同的走路系数 */
	private static final double WALKING_FACTOR = 0.708;

	public interface ICallback {
		void stepsChanged(int value);

		void paceChanged(int value);

		void distanceChanged(float value);

		void speedChanged(float value);

		void caloriesChanged(float value);
	}

	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	private final IBinder mBinder = new StepBinder();
	private SensorManager mSensorManager;
	private StepDetector mStepDetector;
	private PedometerSettings mPedometerSettings;
	private ICallback mCallback;

	private int mSteps = 0;
	private int mPace = 0;
	private float mDistance = 0;
	private float mSpeed = 0;
	private float mCalories = 0;
	/**
	 * Ring buffer of the last PACE_WINDOW step times, in elapsedRealtime milliseconds, indexed by
	 * the step count modulo the window size.
	 */
	private final long[] mStepTimes = new long[PACE_WINDOW];

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		mPedometerSettings = new PedometerSettings(settings);
		mPedometerSettings.saveServiceRunningWithTimestamp(true);
		mStepDetector = new StepDetector();
		mStepDetector.addStepListener(this);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// With no accelerometer the service still starts and records itself as running, but it
			// never reports any steps.
			mSensorManager.registerListener(mStepDetector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(mStepDetector);
		mPedometerSettings.saveServiceRunningWithTimestamp(false);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void registerCallback(ICallback callback) {
		mCallback = callback;
	}

	@Override
	public void onStep() {
		long now = SystemClock.elapsedRealtime();
		// The slot is chosen before the increment, so step n (counting from 1) is stored in slot
		// (n-1) % 10.
		mStepTimes[mSteps % PACE_WINDOW] = now;
		mSteps++;
		float stepLength = mPedometerSettings.getStepLength();
		// Step length is in centimetres, so dividing by 100000 gives kilometres. For example, 1000
		// steps at 70 cm is 0.7 km, and with a 60 kg body weight that gives about 29.7 calories.
		mDistance = mSteps * stepLength / 100000f;
		mCalories = (float) (mPedometerSettings.getBodyWeight() * WALKING_FACTOR * mDistance);
		int counted = Math.min(mSteps, PACE_WINDOW);
		// A single step has no interval yet, so mPace keeps its previous value, which is 0 at the
		// start.
		if (counted > 1) {
			// Takes the oldest stored time among the counted steps. After 11 steps this is slot 1,
			// the second step's time, which spans 9 intervals up to now. Nine intervals over 4500
			// ms gives 120 steps per minute, and at 70 cm that is a speed of 5.04 km/h.
			long first = mStepTimes[(mSteps - counted) % PACE_WINDOW];
			long span = now - first;
			mPace = span > 0 ? (int) (60000L * (counted - 1) / span) : 0;
		}
		// 速度：步/分 × 步长 → 公里/小时
		mSpeed = mPace * stepLength * 60 / 100000f;
	}

	@Override
	public void passValue() {
		// Without a registered callback the step is still counted; only the report is skipped.
		if (mCallback == null) {
			return;
		}
		mCallback.stepsChanged(mSteps);
		mCallback.paceChanged(mPace);
		mCallback.distanceChanged(mDistance);
		mCallback.speedChanged(mSpeed);
		mCallback.caloriesChanged(mCalories);
	}
}
