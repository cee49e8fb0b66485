/*
 * Renders InbodyDetailResponse.PercentdataBean items as body-composition rows: each shows a name,
 * a status, the value with its unit, and a progress bar. The bar is tinted red, green or yellow
 * for the statuses "超标", "正常" or "偏低". getView binds texts and colors immediately. A one-shot
 * global layout listener then waits for the value layout to be measured and passes its width, the
 * percent and the value to the six-argument myProgress. myProgress sets the bar, sizes it to the
 * screen width minus 60, and computes a left margin that keeps the value over the fill point
 * without crossing either end.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;

import java.util.List;

/**
 * 身体成分评估子项适配
 */
public class K3GuZhiAdapter extends BaseAdapter {
	/**
	 * Log tag for the per-position trace written when a row's layout listener fires.
	 */
	private static final String TAG = "<<<<<<<K3GuZhiAdapter>>>>>>>>";
	private List<InbodyDetailResponse.PercentdataBean> humanbodycontent;
	private Context context;
	private int screenWidth;
	private int progressWidh;
	Drawable draw;
	private LayoutInflater mInflater;
	
	public K3GuZhiAdapter(Context context ,List<InbodyDetailResponse.PercentdataBean> humanbodycontent){
		super();
		this.context = context;
		this.humanbodycontent = humanbodycontent;
		// Read once here; all bar sizes and label margins below are derived from this width.
		this.screenWidth = ScreenUtils.getScreenWidth(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return humanbodycontent.size();
	}

	@Override
	public Object getItem(int position) {
		
		return humanbodycontent.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Holder pattern: a new row inflates and caches its child views in the tag, and a recycled
		// row reuses them.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.databody_bottom_include_item, null);
			holder.databody_name_lx_tv = (TextView) convertView
					.findViewById(R.id.databody_name_lx_tv);
			holder.databody_item_progressbar = (ProgressBar) convertView
					.findViewById(R.id.databody_item_progressbar);
			holder.databody_lx_lx_tv = (TextView) convertView
					.findViewById(R.id.databody_lx_lx_tv);
			holder.databody_age_lx_tv = (TextView) convertView
					.findViewById(R.id.databody_age_lx_tv);
			holder.databody_ageunit_lx_tv = (TextView) convertView
					.findViewById(R.id.databody_ageunit_lx_tv);
			holder.databody_progress_layout_ll = (LinearLayout) convertView
					.findViewById(R.id.databody_progress_layout_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	

		holder.databody_ageunit_lx_tv.setText(humanbodycontent.get(position)
				.getNvalue_units());

		// Exact text match on the status. Any other status keeps a recycled row's earlier colors,
		// and a null status throws NullPointerException.
		if (humanbodycontent.get(position).getRsstatus().equals("超标")) {
			holder.databody_item_progressbar
					.setProgressDrawable(context.getResources().getDrawable(
							R.drawable.databody_progress_red_bg));
			holder.databody_lx_lx_tv
					.setBackgroundResource(R.drawable.databody_red_sp);
			holder.databody_age_lx_tv.setTextColor(Color.parseColor("#F24556"));
			holder.databody_ageunit_lx_tv.setTextColor(Color
					.parseColor("#F24556"));
		} else if (humanbodycontent.get(position).getRsstatus().equals("正常")) {
			holder.databody_lx_lx_tv
					.setBackgroundResource(R.drawable.databody_green_sp);
			holder.databody_item_progressbar
					.setProgressDrawable(context.getResources().getDrawable(
							R.drawable.databody_progress_green_bg));
			holder.databody_age_lx_tv.setTextColor(Color.parseColor("#98DD59"));
			holder.databody_ageunit_lx_tv.setTextColor(Color
					.parseColor("#98DD59"));
		} else if (humanbodycontent.get(position).getRsstatus().equals("偏低")) {
			holder.databody_lx_lx_tv
					.setBackgroundResource(R.drawable.databody_yellow_sp);
			holder.databody_item_progressbar
					.setProgressDrawable(context.getResources().getDrawable(
							R.drawable.databody_progress_yellow_bg));
			holder.databody_age_lx_tv.setTextColor(Color.parseColor("#F5A623"));
			holder.databody_ageunit_lx_tv.setTextColor(Color
					.parseColor("#F5A623"));
		}

		holder.databody_name_lx_tv
				.setText(humanbodycontent.get(position).getItems());
		holder.databody_lx_lx_tv
				.setText(humanbodycontent.get(position).getRsstatus());
		final ViewHolder finalViewHolder = holder;

		// Added on every bind and removed on its first callback, so each bind positions its bar
		// once, after layout has given the value layout a nonzero width.
		holder.databody_progress_layout_ll.getViewTreeObserver()
				.addOnGlobalLayoutListener(

						new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								Logger.i(TAG, position+"[][][]1111");
								finalViewHolder.databody_progress_layout_ll
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								// 获取控件的宽度
								int width = finalViewHolder.databody_progress_layout_ll
										.getWidth();
								Logger.e("kuanduhi :::::  ",
										finalViewHolder.databody_progress_layout_ll
												.getWidth() + "");
								// The value goes through String.valueOf before parsing, so
								// whatever type getNvalue returns is parsed from its text; "null"
								// or non-numeric text throws NumberFormatException. Percent is
								// scaled by 100 and truncated, for example 0.456 to 45.
								myProgress(
										finalViewHolder.databody_item_progressbar,
										width,
										finalViewHolder.databody_progress_layout_ll,
										finalViewHolder.databody_age_lx_tv,
										(int) (humanbodycontent
												.get(position)
												.getPercent() * 100),
										Double.parseDouble(String.valueOf(humanbodycontent
												.get(position)
												.getNvalue())));
							}
						});
		return convertView;
	}

	class ViewHolder {
		private TextView databody_name_lx_tv;
		private ProgressBar databody_item_progressbar;
		private TextView databody_lx_lx_tv;
		private TextView databody_age_lx_tv;
		LinearLayout databody_progress_layout_ll;
		private TextView databody_ageunit_lx_tv;
	}

	/**
	 * 百分比 progress计算 方法
	 * 
	 * @param b
	 *            进度条
	 * @param v
	 *            virdata 值长度
	 * @param l
	 *            值的布局
	 * @param num
	 *            值
	 */
	public void myProgress(ProgressBar b, int v, LinearLayout l, TextView num,
                           int progress, double value) {
		progressWidh = 0;
		Logger.e("......................", (screenWidth * b.getProgress() / 100)
				+ "...." + b.getProgress() + ":::" + l.getWidth());

		// Raising 0 or below to 1 keeps a visible sliver of fill; values above the bar's max are
		// clamped by setProgress.
		int pro = progress >= 1 ? progress : 1;
		b.setProgress(pro);
		num.setText(" "
				+ CommonUtil.persistTwo(value + ""));
		// Fixed 5 px tall bar, 60 px narrower than the screen, replacing the layout file's size.
		progressWidh = (screenWidth - 60);
		LayoutParams lp1 = new LayoutParams(progressWidh, 5);
		lp1.leftMargin = 0;
		lp1.topMargin = 10;
		lp1.rightMargin = 0;
		
		lp1.gravity = Gravity.CENTER;
		
		b.setLayoutParams(lp1);
		int le = 0;
		// 根据进度位置计算数值布局的左边距，避免超出两端
		if (((screenWidth * b.getProgress()) / 100) < v) {
			le = (screenWidth * b.getProgress()) / 100;
		} else if (screenWidth - ((screenWidth * b.getProgress()) / 100) < v) {
			le = progressWidh - v + 15;
		} else {
			le = (screenWidth * b.getProgress()) / 100 - v / 2;
		}
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		lp.leftMargin = le;
		// This overload leaves no gap below the label; the five-argument one uses 5 px.
		lp.bottomMargin = 0;
	    lp.gravity = Gravity.LEFT;
		l.setLayoutParams(lp);
	}

	/**
	 * Estimates the label width from text size times character count instead of a measured width.
	 * A value of exactly 0 greys the text; other values keep the current color.
	 */
	public void myProgress(ProgressBar b, LinearLayout l, TextView num,
			int progress, double value) {
		Logger.e("......................",
				(screenWidth * b.getProgress() / 100) + "...."
						+ b.getProgress() + ":::" + l.getWidth());
		int pro = progress >= 1 ? progress : 1;
		b.setProgress(pro);
		if (value == 0) {
			num.setTextColor(Color.parseColor("#8B8B8B"));
		}
		num.setText(" " + value);
		int textWidth = (int) (num.getTextSize() * num.getText().toString()
				.length());

		progressWidh = (screenWidth - 60);
		LayoutParams lp1 = new LayoutParams(progressWidh, 5);
		lp1.leftMargin = 0;
		lp1.topMargin = 10;
		lp1.rightMargin = 0;
		lp1.gravity = Gravity.CENTER;
		b.setLayoutParams(lp1);
		int le = 0;
		// 根据进度位置计算数值布局的左边距，避免超出两端
		if (((screenWidth * b.getProgress()) / 100) < textWidth) {
			le = (screenWidth * b.getProgress()) / 100;
		} else if (screenWidth - ((screenWidth * b.getProgress()) / 100) < textWidth) {
			le = progressWidh - textWidth + 15;
		} else {
			le = (screenWidth * b.getProgress()) / 100 - textWidth / 2;
		}

		if (progress <= 100) {
			if ((b.getProgress() / 100) * progress > screenWidth) {
				le = screenWidth - textWidth - 60;
			} else if (((b.getProgress() / 100) * progress) > screenWidth
					&& ((b.getProgress() / 100) * progress) > textWidth) {
				le = screenWidth - 60 - (progress) * (b.getProgress() / 100)
						+ textWidth;
			}
		} else {
			// Progress above 100 pins the label's left edge at screenWidth - textWidth - 60,
			// overriding the placement computed above.
			le = screenWidth - textWidth - 60;
		}

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = le;
		lp.bottomMargin = 5;
		lp.gravity = Gravity.LEFT;
		l.setLayoutParams(lp);
	}

}
