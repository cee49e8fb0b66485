/*
 * Returns true when a ScrollView's first child is at least as tall as the default display's full
 * height, not the ScrollView's own height.
 */
package cn.com.mitebex.fitness.markview;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ScrollView;

public class ScollowView {
	

	public static boolean canScroll(ScrollView llScrollow, Context context){
		if (llScrollow.getChildAt(0).getHeight() < ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()) {
    		return false;
		}else {
			return true;
		}
	}
	
}
