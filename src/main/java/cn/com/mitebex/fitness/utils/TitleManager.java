/*
 * Wraps a shared title bar: it finds the left and right text buttons, the right image button and
 * its container, the centre title with its icon, and the clickable title area, then routes all
 * their clicks to one listener given at construction. The views come either from an Activity's
 * content or from a given root view, so the same bar serves activities and fragments. The right
 * side switches between a text mode and an image mode through showTextView and showImageView.
 * LEFT_INDEX or RIGHT_INDEX picks the side, and any other index does nothing.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

/**
 * 标题栏管理：左右按钮的文字图片的改变，设置标题文字
 */

public class TitleManager {


	// 左索引
	public static final int LEFT_INDEX = 0;
	// 右索引
	public static final int RIGHT_INDEX = 1;

	// 左TextView
	public TextView title_left_image;

	// 右TextView
	public TextView title_right_image;
	// 点击标题显示view
	public View title_click_view;

	// 标题图标
	public ImageView click_image;

	// 中文本
	public TextView title_text;
    /*右按钮容器*/
	public FrameLayout title_right_frag;
    /*右按钮*/
	public ImageView right_image;

	// Activity实例
	Activity context;
	/**
	 * Root view for the view-based constructor; it stays null when the bar is built from an
	 * Activity.
	 */
	View view;

	public View parent_layouts;

	/***
	 * 构造标题栏管理器
	 * 
	 * @param m
	 *            Activity实例
	 */

	public TitleManager(Activity m,String title,View.OnClickListener listener) {
		// Ids are looked up in the Activity's current content, so setContentView must already have
		// run; every looked-up view except parent_layouts and click_image is used at once, so the
		// layout must contain them all.
		context = m;
		this.parent_layouts = (View) context.findViewById(R.id.parent_layouts);
		title_left_image = (TextView) context.findViewById(R.id.title_left_text);
		title_right_image = (TextView) context.findViewById(R.id.title_right_text);
		title_text = (TextView) context.findViewById(R.id.title_text);
		title_text.setText(title);
		// One listener serves all five click targets, so it has to tell them apart by the clicked
		// view.
		title_left_image.setOnClickListener(listener);
		title_right_image.setOnClickListener(listener);
		title_click_view =(View) context.findViewById(R.id.title_click_view);
		title_click_view.setOnClickListener(listener);
		click_image=(ImageView) context.findViewById(R.id.click_image);
		title_right_frag = (FrameLayout) context.findViewById(R.id.title_right_frag);
		right_image = (ImageView) context.findViewById(R.id.right_image);
		right_image.setOnClickListener(listener);
		title_right_frag.setOnClickListener(listener);
	}

	/**
	 * fragemnt用通过view来符值
	 */
	public TitleManager(View viewBg, String title, View.OnClickListener listener) {
		// Same lookups as the Activity constructor but scoped to the given view; context stays
		// null.
		this.view=viewBg;
		this.parent_layouts = (View) view.findViewById(R.id.parent_layouts);
		title_left_image = (TextView) view.findViewById(R.id.title_left_text);
		title_right_image = (TextView) view.findViewById(R.id.title_right_text);
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText(title);
		title_left_image.setOnClickListener(listener);
		title_right_image.setOnClickListener(listener);
		title_click_view =(View) view.findViewById(R.id.title_click_view);
		title_click_view.setOnClickListener(listener);
		click_image=(ImageView) view.findViewById(R.id.click_image);
		title_right_frag = (FrameLayout) view.findViewById(R.id.title_right_frag);
		right_image = (ImageView) view.findViewById(R.id.right_image);
		right_image.setOnClickListener(listener);
		title_right_frag.setOnClickListener(listener);
	}

	/**
	 * 隐藏对应的按钮
	 * <p/>
	 * index 具体对应的位置
	 */
	public void hideImageView(int index) {
		// The left side hides only its text view, while the right side hides the container, the
		// text and the image together.
		if (index == LEFT_INDEX) {
			if (null != title_left_image) {
				// INVISIBLE rather than GONE keeps the button's space in the layout.
				title_left_image.setVisibility(View.INVISIBLE);
			}
		} else if (index == RIGHT_INDEX) {
			if (null != title_right_image) {
				title_right_frag.setVisibility(View.INVISIBLE);
			}
			title_right_image.setVisibility(View.INVISIBLE);
			right_image.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 只有标题，隐藏左右两边的按钮
	 */
	public void onlyTitle() {
		// This hides the right container rather than its children, so the right side comes back
		// only through showTextView or showImageView, which both make the container visible.
		title_left_image.setVisibility(View.INVISIBLE);
		title_right_frag.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示对应的按钮
	 * <p/>
	 * index 具体对应的位置
	 */
	public void showTextView(int index, String text) {
		if (index == LEFT_INDEX) {
			if (null != title_left_image) {
				title_left_image.setVisibility(View.VISIBLE);
			}
		} else if (index == RIGHT_INDEX) {
			if (null != title_right_image) {
				title_right_image.setVisibility(View.VISIBLE);
			}
			// Text mode shows the container and the text while right_image goes GONE, the reverse
			// of showImageView.
			title_right_frag.setVisibility(View.VISIBLE);
			right_image.setVisibility(View.GONE);
			title_right_image.setText(text);
		}

	}

	/**
	 * 显示对应的按钮
	 * <p/>
	 * index 具体对应的位置res 图片资源id
	 */
	public void showImageView(int index, int res) {
		if (index == LEFT_INDEX) {
			if (null != title_left_image) {
				title_left_image.setVisibility(View.VISIBLE);
			}
			// Resources come from the left view's own context, so both constructors work.
			Drawable drawable = title_left_image.getContext().getResources()
					.getDrawable(res);
			// setCompoundDrawables draws nothing without bounds; for example, a drawable with a
			// minimum size of 48 by 48 gets bounds 0, 0, 48, 48.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			title_left_image.setCompoundDrawables(drawable, null, null, null);
		} else if (index == RIGHT_INDEX) {
			// 设置右按钮图片
			if (null != title_right_image) {
				// Image mode hides the right text with GONE so the image takes its place.
				title_right_image.setVisibility(View.GONE);
			}
			title_right_frag.setVisibility(View.VISIBLE);
			right_image.setVisibility(View.VISIBLE);
			right_image.setImageResource(res);
		}

	}

	/**
	 * 设置中间标题名
	 * <p/>
	 * title 具体标题名
	 */
	public void setTitleText(String title) {
		if (null != title_text) {
			title_text.setText(title);
		}
	}

	/**
	 * 设置中间标题颜色
	 * <p/>
	 * colorId 颜色值
	 */
	public void setTitleTextColor(Context context, int colorId) {
		if (null != title_text) {
			// This uses the context passed in, not the field, which the view-based constructor
			// leaves null.
			title_text.setTextColor(context.getResources().getColor(colorId));
		}
	}

	/**
	 * 设置中间标题图片
	 * <p/>
	 * res 图片资源id
	 */
	public void setTitleIamge(int res) {
		if (null != click_image) {
			click_image.setVisibility(View.VISIBLE);
			click_image.setImageResource(res);
		}
	}

	/**
	 * 显示或隐藏标题图片
	 * <p/>
	 * title 是否显示
	 */
	public void hintTitleIcon(boolean title) {
		if (null != click_image) {
			if (title) {
				click_image.setVisibility(View.VISIBLE);
			} else {
				click_image.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 改变按钮文字
	 * <p/>
	 * index 具体对应的位置str 显示文字内容
	 */
	public void changeText(int index, String str) {
		if (index == LEFT_INDEX) {
			if (null != title_left_image) {
				title_left_image.setText(str);
			}
		} else if (index == RIGHT_INDEX) {
			if (null != title_right_image) {
				title_right_image.setText(str);
			}
		}
	}

	/**
	 * 替换图片
	 * <p/>
	 *  res  新图片资源id
	 */
	public void changeRightImageRes(int res) {

			if (null != right_image) {
				// Only the image is swapped and visibility is left as it is, so call showImageView
				// first if the right side is in text mode.
				right_image.setImageResource(res);
			}
	}

	/**
	 * 改变按钮文字（带下划线）
	 * <p/>
	 * index 具体对应的位置str 显示文字内容
	 */
	public void changeTextUnderLine(int index, String str) {
		if (index == LEFT_INDEX) {
			if (null != title_left_image) {
				title_left_image.setText(str);
			}
			// The left side gets no underline; the text is set and any left drawable from
			// showImageView is removed.
			title_left_image.setCompoundDrawables(null, null, null, null);
		} else if (index == RIGHT_INDEX) {
			if (null != title_right_image) {
				// str goes into the HTML unescaped, so characters such as < or & in it are read as
				// markup.
				title_right_image.setText(Html.fromHtml("<u>" + str + "</u>"));
			}
		}
	}

}
