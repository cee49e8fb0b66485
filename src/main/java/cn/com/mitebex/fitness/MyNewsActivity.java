/*
 * A bare message screen that only inflates its layout; its title setup, view setup and click
 * handling are empty.
 */
package cn.com.mitebex.fitness;

import android.os.Bundle;
import android.view.View;

public class MyNewsActivity extends SuperActivity {
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_news);
	}
	@Override
	public void initTitle() {
		
	}
	@Override
	public void initView() {
		
	}

}
