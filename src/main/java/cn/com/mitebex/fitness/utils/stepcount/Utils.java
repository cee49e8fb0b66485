/*
 * Lazily created, process-wide single instance holding the voice announcement flag. getInstance is
 * synchronized so that concurrent first calls all receive the same instance.
 */
package cn.com.mitebex.fitness.utils.stepcount;

/**
 * 计步功能的全局开关（语音播报）
 */
public class Utils {
	private static Utils instance;
	private boolean mSpeak = false;

	private Utils() {
	}

	public static synchronized Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void setSpeak(boolean speak) {
		mSpeak = speak;
	}
}
