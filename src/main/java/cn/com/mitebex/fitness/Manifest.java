/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.com.mitebex.fitness;

/**
 * 自定义接口权限类
 */
public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "cn.com.mitebex.fitness.permission.JPUSH_MESSAGE";
	}
}
