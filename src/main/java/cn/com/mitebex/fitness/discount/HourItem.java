/*
 * Holds one hour of weather data together with the box around its wind text and the point where
 * its temperature is drawn.
 */
package cn.com.mitebex.fitness.discount;

import android.graphics.Point;
import android.graphics.Rect;

public class HourItem { // 每小时天气数据
	public String time;
	public String windy;
	public int res = -1; // 天气图片
	public float temperature; // 摄氏度
	
	public Rect windyBoxRect; // 风'文字'的边框
	public Point tempPoint; // 度数的位置
}
