/*
 * Shows a dialog-sized page that fetches account data for the "clubid" passed in the intent and
 * draws the returned code string as a QR image. Data is fetched once in onCreate. A Handler
 * runnable then fetches again every refreshTime milliseconds until onDestroy removes it. The
 * layout's natural size, measured before drawing, is used with the screen size to close the page
 * on any down touch outside the centred layout. The cancel button also closes it, and so does a
 * reply whose status is not 0.
 */
package cn.com.mitebex.fitness.tabhome;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountMatrixResponse;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.Hashtable;

public class GoStoreDialogActivity extends SuperActivity implements
		CommonCallback<AccountMatrixResponse> {

	private static final String TAG = "GoStoreDialogActivity";
	private View layout;

	/** 自动刷新时间 **/
	private int refreshTime = 5000;

	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度

	private int mywidht;// 布局宽度
	private int myheight;// 布局高度

	private DataService dataService;

	private Handler mHandler;
	private ImageView imageview;

	private String clubid = null;

	/**
	 * 自动定时刷新数据
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// handler自带方法实现定时器
			getData();

			// Re-posting itself keeps the refresh going; the chain stops only when onDestroy
			// removes this runnable.
			mHandler.postDelayed(this, refreshTime);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHandler = new Handler();

		/** 状态栏高度 **/
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;// get height of status_bar

		// If the extra is missing, clubid stays null and is still sent with every request.
		clubid = getIntent().getStringExtra("clubid");

		setContentView(R.layout.go_store_dialog_layout);

		findViewById(R.id.text_cancle_button).setOnClickListener(this);

		layout = findViewById(R.id.layout);

		// 指定测量参照
		measure(layout);

		imageview = (ImageView) findViewById(R.id.imageview);

		screenWidth = CalazovaPreferenceManager.getScreenWidth(this);
		screenHeight = CalazovaPreferenceManager.getScreenHeight(this)
				- statusBarHeight;

		getData();// 获取数据
		// The first fetch happens at once; this post starts the repeating refresh 5000 ms later.
		mHandler.postDelayed(runnable, refreshTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancle_button:
			finish();
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}

	/**
	 * 判断点击外部窗口关闭DIALOG
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 获取Touch事件的X,Y坐标
		float myX = event.getRawX();
		float myY = event.getRawY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Logger.e("myX", myX + "");
			Logger.e("myY", myY + "");
			// Same centred-rectangle test as the calendar page: with screenWidth 1080 and a 600 px
			// wide layout, touches between x 240 and 840 stay open.
			if (myX > (screenWidth - mywidht) / 2
					&& myX < mywidht + (screenWidth - mywidht) / 2
					&& myY > (screenHeight - myheight) / 2
					&& myY < myheight + (screenHeight - myheight) / 2) {
			} else {
				finish();
				overridePendingTransition(0, 0);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 获取控件的宽高
	 * 
	 * @param view
	 */
	public void measure(View view) {
		// UNSPECIFIED specs let the view report its natural size, because no parent constraint
		// applies yet.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
		mywidht = view.getMeasuredWidth();
		myheight = view.getMeasuredHeight();
		Logger.e("mywidht", mywidht + "");
		Logger.e("myheight", myheight + "");
	}

	/**
	 * 获取数据请求
	 */
	public void getData() {
		dataService = new DataService();
		AccountMatrixResponse accountMatrixResponse = new AccountMatrixResponse();
		// This activity is passed as the CommonCallback, so onSuccess and the other callbacks
		// below handle each reply.
		dataService.MatrixAccount_GG(this, null, 0, this, clubid);
	}

	/**
	 * 请求成功回调
	 */
	@Override
	public void onSuccess(AccountMatrixResponse result) {
		// A status of 0 with a non-empty code redraws the QR image at 100 dp converted to pixels.
		// Any other status shows the message and closes the page. A null result changes nothing.
		if (result != null && result.getStatus() == 0) {
			if (!ToolBox.isEmpty(result.getTdcodeid())) {
				int i = ToolBox.dip2px(this, 100);
				createQRImage(result.getTdcodeid(), imageview, i);
			}
		} else if (result != null && result.getStatus() != 0) {
			ToolBox.showToast(this, result.getMsg());
			finish();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	/**
	 * 生成二维码图片
	 * 
	 * @param url
	 * @param mImageView
	 * @param width
	 */
	public void createQRImage(String url, ImageView mImageView, int width) {
		try {
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			// UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps a narrow quiet border
			// around the symbol.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hst.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, width, width, hst);
			// Pixels are stored row by row, so with width 300 the module at x 5, y 2 goes to index
			// 2*300+5 = 605.
			int[] pixels = new int[width * width];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// Opaque black for set modules and opaque white otherwise, so the image
						// does not depend on the ImageView background.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(width, width,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
			// 显示到一个ImageView上面
			mImageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// On an encoding failure the ImageView keeps whatever image it already had.
			e.printStackTrace();
		}
	}

	// 实现Activity的统计代码----------
	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().FragmentActivity_onResume(this,
				this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,
				this.getClass().getName());
	}

	// 实现Activity的统计代码----------

	/**
	 * 销毁页面
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Without this the runnable would keep fetching after the page is gone.
		mHandler.removeCallbacks(runnable);
	}
}
