/*
 * Wraps the given SharedPreferences to read and write the step service's running flag and
 * last-seen time, along with the step length and body weight used for distance and calorie
 * figures. Each write is committed synchronously before the method returns.
 */
package cn.com.mitebex.fitness.utils.stepcount;

import android.content.SharedPreferences;

/**
 * 计步服务的设置：服务是否在运行、上次运行的时间、步长和体重。
 */
public class PedometerSettings {
	/** 服务停止超过这个时间后再启动，算作新的一次启动 */
	private static final long NEW_START_AFTER_MILLIS = 10 * 60 * 1000L;

	private final SharedPreferences mSettings;

	public PedometerSettings(SharedPreferences settings) {
		mSettings = settings;
	}

	public boolean isServiceRunning() {
		return mSettings.getBoolean("service_running", false);
	}

	/**
	 * 计步服务从未运行过，或已停止超过10分钟
	 */
	public boolean isNewStart() {
		long lastSeen = mSettings.getLong("last_seen", 0);
		// With no saved last_seen the value read is 0, so this returns true. A service stopped 5
		// minutes ago gives false; one stopped 11 minutes ago gives true.
		return System.currentTimeMillis() - lastSeen > NEW_START_AFTER_MILLIS;
	}

	public void clearServiceRunning() {
		mSettings.edit().putBoolean("service_running", false).commit();
	}

	/**
	 * 由计步服务在启动和停止时记录
	 */
	public void saveServiceRunningWithTimestamp(boolean running) {
		mSettings.edit().putBoolean("service_running", running)
				.putLong("last_seen", System.currentTimeMillis()).commit();
	}

	/** 步长，厘米 */
	public float getStepLength() {
		return mSettings.getFloat("step_length", 70f);
	}

	/** 体重，公斤 */
	public float getBodyWeight() {
		return mSettings.getFloat("body_weight", 60f);
	}
}
