/*
 * Callback contract with two no-argument hooks, onStep and passValue, for step events.
 */
package cn.com.mitebex.fitness.utils.stepcount;

/**
 * 
 * @Description:步数监听器接口
 */
public interface StepListener {
	public void onStep();

	public void passValue();
}
