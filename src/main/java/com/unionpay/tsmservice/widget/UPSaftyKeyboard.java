/*
 * Shows a numeric keypad in a PopupWindow: a title row above a 3-column grid of twelve keys, which
 * are ten shuffled digits, a done key and a delete key. The constructor sizes everything from the
 * screen height, builds the view tree, and asks UPTsmAddon for a public key that arrives later
 * through KeyBoardCallback. Digit and delete presses are passed to IUPJniInterface rather than
 * kept here, while mPwdSize counts how many digits are held (0 to 6). Number-key setters only
 * store fields that getView reads when the grid rebuilds, so they take effect on the next show().
 */
package com.unionpay.tsmservice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.tsmservice.result.GetPubKeyResult;
import com.unionpay.tsmservice.utils.IUPJniInterface;
import com.unionpay.tsmservice.utils.UPLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UPSaftyKeyboard {

	private static final String TAG = "UPSaftyKeyboard";
	/**
	 * Digits 0 to 9, shuffled in place by the adapter; because the list is static, every keyboard
	 * in the process shares one order.
	 */
	private static List<Integer> NUMBER_DIGIT_LIST = new ArrayList<Integer>(10);
	static {
		for (int i = 0; i < 10; i++) {
			NUMBER_DIGIT_LIST.add(i);
		}
	}

	private Context mContext = null;

	private GrapeGridview mKeyBoardControl = null;
	private AudioManager mAudioManger;
	private Vibrator mVibrator;
	private UPTsmAddon mUPTsmAddon;

	private PopupWindow mPopup;
	private LinearLayout mkeyboardLayout;
	private LinearLayout mTitleLayout;
	private TextView mTitleView;
	private String mPublicKey;
	private Drawable mSecureDrawable;

	private KeyBoardDataAdapter mAdapter;

	private int mTitleHeight;
	private int mWidth;
	private int mHeight;
	private int mKeyWidth;
	private int mKeyHeight;
	private int mMarginRow;
	private int mMarginCol;
	private int mPaddingLeft;
	private int mPaddingRight;
	private int mPaddingBottom;
	private int mPaddingTop;
	private int mStartX;
	private int mStartY;
	private int mAnimationStyle;

	/**
	 * Set to false once setKeyboardStartPosition gets non-negative coordinates; show() then places
	 * the popup's top-left corner at mStartX, mStartY instead of at the bottom.
	 */
	private boolean mIsDefaultPosition = true;
	private int mNumColor = Color.BLACK;
	private int mNumSize = 40;
	/**
	 * Count of digits entered since the last show(). The click listener caps it at 6 and reports
	 * it to OnEditorListener.
	 */
	private int mPwdSize = 0;
	private boolean mIsAudio = false;
	private boolean mIsVibrate = false;
	private boolean mSoundEffect = false;

	private Drawable mDelForeSelector;
	private Drawable mDoneBgSelector;
	private Drawable mDelBgSelector;
	private Drawable[] mNumForeSelectorArray;
	private Drawable[] mNumBgSelectorArray;
	private Drawable mDoneForeSelector;
	private Drawable mKeyBoardBgDrawable;
	private Drawable mNumBgDrawSeletor;

	private OnShowListener mOnShowListener;
	private OnHideListener mOnHideListener;
	private OnEditorListener mOnEditorListener;

	public interface OnShowListener {
		void onShow();
	}

	public interface OnHideListener {
		void onHide();
	}

	public interface OnEditorListener {
		void onEditorChanged(int length);
	}

	/**
	 * Order matters: initView reads the sizes, margins and paddings that initParams sets, and it
	 * attaches the mAdapter that initParams creates.
	 */
	public UPSaftyKeyboard(Context context) {
		mContext = context;
		initParams();
		initView(context);
		initPubkey();
	}

	public UPSaftyKeyboard(Context context,
			Drawable background) {
		mContext = context;
		mKeyBoardBgDrawable = background;
		initParams();
		initView(context);
		initPubkey();
	}

	private void initParams() {
		mStartX = 0;
		mStartY = 0;
		mKeyWidth = -1;
		// Example: on a screen 1920 px tall, the key height is 1920 / 14 = 137 and the title
		// height is 1920 / 16 = 120.
		mKeyHeight = getSaftyKeyHeight() / 14;
		mTitleHeight = getSaftyKeyHeight() / 16;
		mMarginCol = 10;
		mMarginRow = 10;
		mPaddingLeft = 10;
		mPaddingTop = 10;
		mPaddingRight = 10;
		mPaddingBottom = 10;
		// -1 is MATCH_PARENT, so the popup spans its parent's width, and getView keeps mKeyWidth
		// at -1 so each key fills its column.
		mWidth = -1;
		// mMarginRow must already be set above, because getSaftyKeyboardHeight reads it.
		mHeight = getSaftyKeyboardHeight();
		try {
			// If the lookup fails, mVibrator stays null, and onClick checks for null before
			// vibrating.
			mVibrator = (Vibrator) mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
		} catch (Exception e) {
			e.getStackTrace();
		}
		mAudioManger = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mSoundEffect = Settings.System.SOUND_EFFECTS_ENABLED
				.equals(Settings.System.SOUND_EFFECTS_ENABLED);

		mAdapter = new KeyBoardDataAdapter();
	}

	private int getSaftyKeyboardHeight() {
		int key_height = getSaftyKeyHeight() / 14;
		int title_height = getSaftyKeyHeight() / 16;
		// The height is the title, plus four key rows, plus three row gaps, plus 20 px for the top
		// and bottom padding. At 1920 px: 120 + 4*137 + 3*10 + 20 = 718.
		int saftykeyboard_height = title_height + key_height * 4 + mMarginRow
				* 3 + 20;

		return saftykeyboard_height;
	}

	@SuppressWarnings("deprecation")
	private int getSaftyKeyHeight() {
		// Without a context this returns 0, which makes every height derived from it 0.
		if (mContext != null) {
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			return dm.heightPixels;
		}

		return 0;
	}

	private void initView(Context context) {
		mkeyboardLayout = new LinearLayout(context);
		mkeyboardLayout.setOrientation(LinearLayout.VERTICAL);
	
		if (mKeyBoardBgDrawable != null) {
			mkeyboardLayout.setBackgroundDrawable(mKeyBoardBgDrawable);
		} else {
			mkeyboardLayout.setBackgroundColor(Color.GRAY);
		}
		
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setGravity(Gravity.CENTER);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	
		mTitleView = new TextView(context);
		mTitleView.setText("Secure Mode");
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setHeight(getSaftyKeyHeight() / 16);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleLayout.addView(mTitleView);
		
		mKeyBoardControl = new GrapeGridview(context);
		mKeyBoardControl.setHorizontalScrollBarEnabled(false);
		mKeyBoardControl.setVerticalScrollBarEnabled(false);
		// Key presses are handled by the click listener that getView sets on each key view, not by
		// grid item selection.
		mKeyBoardControl.setEnabled(false);
		mKeyBoardControl.setNumColumns(3);
		mKeyBoardControl.setVerticalSpacing(mMarginRow);
		mKeyBoardControl.setHorizontalSpacing(mMarginCol);
		mKeyBoardControl.setAdapter(mAdapter);
		
		mkeyboardLayout.addView(mTitleLayout);
		mkeyboardLayout.addView(mKeyBoardControl);
		mkeyboardLayout.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight,
				mPaddingBottom);
	
		// The popup's width and height are set again in show(), so later calls to setKeyBoardSize
		// still take effect.
		mPopup = new PopupWindow(mkeyboardLayout, mWidth, mHeight);
		// A background is set so that setOutsideTouchable can dismiss the popup when the user taps
		// outside it.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		// A dismissal from any cause, including an outside tap, reaches OnHideListener through
		// dismissListener.
		mPopup.setOnDismissListener(dismissListener);
	}

	/**
	 * Binds to the service if it is not connected, then requests the key. mPublicKey stays null
	 * until KeyBoardCallback.onResult runs, so getEncryptPin passes null before that.
	 */
	private void initPubkey() {
		mUPTsmAddon = UPTsmAddon.getInstance(mContext);
		if (!mUPTsmAddon.isConnected()) {
			mUPTsmAddon.bind();
		}
		try {
			mUPTsmAddon.getPubKey(new KeyBoardCallback());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setKeyboardBackground(Drawable background) {
		if (background != null) {
			mKeyBoardBgDrawable = background;
			mkeyboardLayout.setBackgroundDrawable(mKeyBoardBgDrawable);
		}
	}

	public void setTitleDrawable(Drawable drawable) {
		mSecureDrawable = drawable;
		mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		mTitleView.setCompoundDrawablePadding(10);
	}

	public void setTitleDrawableSize(int width, int height) {
		if (mSecureDrawable != null) {
			mSecureDrawable.setBounds(0, 0, width, height);
			mTitleView.setCompoundDrawables(mSecureDrawable, null, null, null);
		}
	}

	/**
	 * A height of zero or less removes the title row and re-sets the content view. A later
	 * positive call only sets the TextView height.
	 */
	public void setTitleHeight(int height) {
		if (height <= 0) {
			mTitleHeight = 0;
			mkeyboardLayout.removeView(mTitleLayout);
			mPopup.setContentView(mkeyboardLayout);
		} else {
			mTitleHeight = height;
			mTitleView.setHeight(mTitleHeight);
		}
	}

	public void setTitleText(String str) {
		mTitleView.setText(str);
	}

	public void setTitleDrawablePadding(int padding) {
		mTitleView.setCompoundDrawablePadding(padding);
	}

	public void setTitleFont(Typeface font) {
		if (font != null) {
			mTitleView.setTypeface(font);
		}
	}

	public void setTitleColor(int color) {
		mTitleView.setTextColor(color);
	}

	public void setTitleSize(int size) {
		if (size >= 0) {
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setNumberKeyColor(int color) {
		mNumColor = color;
	}

	public void setNumberKeySize(int size) {
		if (size >= 0) {
			mNumSize = size;
		}
	}

	/**
	 * If either coordinate is negative, the call is ignored and the keyboard keeps its default
	 * bottom placement.
	 */
	public void setKeyboardStartPosition(int px, int py) {
		if (px >= 0 && py >= 0) {
			mStartX = px;
			mStartY = py;
			mIsDefaultPosition = false;
		}
	}

	/**
	 * Making mWidth something other than -1 makes getView compute a fixed key width instead of
	 * matching the column.
	 */
	public void setKeyBoardSize(int width, int height) {
		if (width >= 0 && height >= 0) {
			mWidth = width;
			mHeight = height;
			mkeyboardLayout.setLayoutParams(new LinearLayout.LayoutParams(
					mWidth, mHeight));
		}
	}

	public void setKeyboardMargin(int marginRow, int marginCol) {
		if (marginRow >= 0) {
			mMarginRow = marginRow;
			mKeyBoardControl.setVerticalSpacing(mMarginRow);
		}

		if (marginCol >= 0) {
			mMarginCol = marginCol;
			mKeyBoardControl.setHorizontalSpacing(mMarginCol);
		}
	}

	public void setKeyboardPadding(int left, int top, int right, int bottom) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
		mkeyboardLayout.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight,
				mPaddingBottom);
	}

	/**
	 * Both arrays are indexed by digit value, so setNumberKey reads entry [digit] and each array
	 * needs at least 10 entries. The background array may be null, in which case mNumBgDrawSeletor
	 * is used.
	 */
	public void setNumberKeyDrawableSelector(Drawable[] numKeyDrawsStatesFore,
			Drawable[] numKeyDrawsStatesBg) {
		mNumForeSelectorArray = numKeyDrawsStatesFore;
		mNumBgSelectorArray = numKeyDrawsStatesBg;
	}

	public void setNumKeyBackgroud(Drawable drawable) {
		mNumBgDrawSeletor = drawable;
	}

	public void setDoneKeyDrawableSelector(Drawable doneKeyDrawsStatesFore,
			Drawable doneKeyDrawsStatesBg) {
		mDoneForeSelector = doneKeyDrawsStatesFore;
		mDoneBgSelector = doneKeyDrawsStatesBg;
	}

	public void setDelKeyDrawableSelector(Drawable delKeyDrawsStatesFore,
			Drawable delKeyDrawsStatesBg) {

		mDelForeSelector = delKeyDrawsStatesFore;
		mDelBgSelector = delKeyDrawsStatesBg;
	}

	public void setAnimationStyle(int animationStyle) {
		mAnimationStyle = animationStyle;
	}

	/**
	 * Sound is turned on only when audio is requested, mSoundEffect holds and the ringer is not
	 * silent. ringerMode stays -1 when there is no AudioManager, and -1 never matches silent.
	 */
	public void setKeyboardAudio(boolean audio) {
		int ringerMode = -1;
		if (mAudioManger != null) {
			ringerMode = mAudioManger.getRingerMode();
		}
		if (audio == true) {
			if (mSoundEffect) {
				mIsAudio = true;
			} else {
				mIsAudio = false;
			}

			if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
				mIsAudio = false;
			}
		}
	}

	public void setKeyboardVibrate(boolean vibrate) {
		mIsVibrate = vibrate;
	}

	/**
	 * Fills 12 cells row by row in 3 columns. Positions 0 to 8 are digits, 9 is done
	 * (bottom-left), 10 is the last digit (bottom-middle) and 11 is delete (bottom-right).
	 */
	private class KeyBoardDataAdapter extends BaseAdapter {
		public KeyBoardDataAdapter() {
			setRandomKeyNum();
		}

		@Override
		public int getCount() {
			return 12;
		}

		public Object getItem(int position) {
			if (position == 9) {
				return "done";
			} else if (position == 11) {
				return "Del";
			} else if (position == 10) {
				// Position 10 reads list index 9 because position 9 is taken by the done key. For
				// example, a list ending in 2 puts 2 at the bottom middle.
				return String.valueOf(NUMBER_DIGIT_LIST.get(position - 1));
			}
			return String.valueOf(NUMBER_DIGIT_LIST.get(position));
		}

		// Ids 10 and 20 mark the done and delete keys; digit keys use their digit value
		public long getItemId(int position) {
			if (position == 9) {
				return 10;
			} else if (position == 11) {
				return 20;
			} else if (position == 10) {
				return NUMBER_DIGIT_LIST.get(position - 1);
			}
			return NUMBER_DIGIT_LIST.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Example: with width 1080, column margin 10 and padding 10 on each side, (1080 - 20 -
			// 10 - 10) / 3 = 346 px per key.
			if (-1 != mWidth) {
				mKeyWidth = (mWidth - mMarginCol * 2 - mPaddingLeft - mPaddingRight) / 3;
			}
			// Example: with height 718, title 120, vertical padding 10 + 10 and row margin 10,
			// (718 - 120 - 20 - 30) / 4 = 137.
			mKeyHeight = (mHeight - mTitleHeight - mPaddingTop - mPaddingBottom - 3 * mMarginRow) / 4;
			
			ImageButton imgBtn = new ImageButton(mContext);
			imgBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgBtn.setLayoutParams(new AbsListView.LayoutParams(
					mKeyWidth, mKeyHeight));

			TextView textNum = new TextView(mContext);
			textNum.setTextColor(mNumColor);
			textNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumSize);
			textNum.setGravity(Gravity.CENTER);
			textNum.setLayoutParams(new AbsListView.LayoutParams(
					mKeyWidth, mKeyHeight));

			if (!mIsAudio) {
				imgBtn.setSoundEffectsEnabled(false);
				textNum.setSoundEffectsEnabled(false);
			}

			// The id decides the key type and is also set as the view id, which onClick reads.
			// Digits 0 to 9 never collide with the done and delete ids 10 and 20.
			long resId = getItemId(position);
			String str = (String) getItem(position);

			// If any custom drawable is supplied, the key is an ImageButton. Otherwise it is a
			// TextView with the default white and gray state background.
			if (10 == resId) {
				if (mDoneForeSelector != null || mDoneBgSelector != null) {
					setDoneKey(imgBtn);
				} else {
					setDefaultDoneDelKey(textNum);
					textNum.setText(str);
					textNum.setId((int)getItemId(position));
					textNum.setOnClickListener(onPasswordButtonClickListener);
					return textNum;
				}
			} else if (20 == resId) {
				if (mDelForeSelector != null || mDelBgSelector != null) {
					setDelKey(imgBtn);
				} else {
					textNum.setText(str);
					setDefaultDoneDelKey(textNum);
					textNum.setId((int)getItemId(position));
					textNum.setOnClickListener(onPasswordButtonClickListener);
					return textNum;
				}
			} else {
				// Only the foreground array decides this branch; setting just a background array
				// still gives TextView digit keys.
				if (mNumForeSelectorArray != null) {
					setNumberKey(imgBtn, (int)resId);
				} else {
					setDefaultNumKey(textNum, (int)resId);
					textNum.setId((int)getItemId(position));
					textNum.setOnClickListener(onPasswordButtonClickListener);
					return textNum;
				}
			}
			imgBtn.setId((int)getItemId(position));
			imgBtn.setOnClickListener(onPasswordButtonClickListener);
			return imgBtn;
		}

		public void setRandomKeyNum() {
			// show() calls this, so every appearance uses a new digit layout.
			Collections.shuffle(NUMBER_DIGIT_LIST);
		}

		private void setDoneKey(ImageButton imgBtn) {
			if (mDoneForeSelector != null) {
				imgBtn.setImageDrawable(mDoneForeSelector);
			}
			if (mDoneBgSelector != null) {
				imgBtn.setBackgroundDrawable(mDoneBgSelector);
			}
		}

		private void setDelKey(ImageButton imgBtn) {
			if (mDelForeSelector != null) {
				imgBtn.setImageDrawable(mDelForeSelector);
			}
			if (mDelBgSelector != null) {
				imgBtn.setBackgroundDrawable(mDelBgSelector);
			}
		}

		private void setNumberKey(ImageButton imgBtn, int resId) {
			if (mNumForeSelectorArray[resId] != null) {
				// newDrawable() gives each key its own drawable instance, because one Drawable
				// cannot serve as the drawable of several views at once.
				imgBtn.setImageDrawable(mNumForeSelectorArray[resId].
						getConstantState().newDrawable());
			} 
			if (mNumBgSelectorArray != null && mNumBgSelectorArray[resId] != null) {
				imgBtn.setBackgroundDrawable(mNumBgSelectorArray[resId].
						getConstantState().newDrawable());
			} else if (mNumBgDrawSeletor != null) {
					imgBtn.setBackgroundDrawable(mNumBgDrawSeletor.getConstantState().newDrawable());
			}
		}

		private void setDefaultDoneDelKey(TextView textNum) {
			Drawable defaultDrawable = new ColorDrawable(Color.WHITE);
			Drawable drawable = new ColorDrawable(Color.GRAY);
			StateListDrawable bgSeletor = (StateListDrawable) getDrawableSeletor(
					defaultDrawable, drawable);
			textNum.setBackgroundDrawable(bgSeletor);
		}

		private void setDefaultNumKey(TextView textNum, int resId) {
			textNum.setText(String.valueOf(resId));
			if (mNumBgDrawSeletor != null) {
				textNum.setBackgroundDrawable(
						mNumBgDrawSeletor.getConstantState().newDrawable());
			} else {
				Drawable defaultDrawable = new ColorDrawable(Color.WHITE);
				Drawable drawable = new ColorDrawable(Color.GRAY);
				StateListDrawable bgSeletor = (StateListDrawable) getDrawableSeletor(
						defaultDrawable, drawable);
				textNum.setBackgroundDrawable(bgSeletor);
			}
		}

	}

	public void show(View parent) {
		// IUPJniInterface.acP() runs at the start of every show, together with resetting the digit
		// count to 0.
		IUPJniInterface.acP();
		mPwdSize = 0;
		if (mAdapter != null) {
			mAdapter.setRandomKeyNum();
			mAdapter.notifyDataSetChanged();
		}
		mKeyBoardControl.requestLayout();
		mkeyboardLayout.invalidate();

		if (mPopup != null) {
			mPopup.setWidth(mWidth);
			mPopup.setHeight(mHeight);
		}
		
		if (mPopup != null) {
			mPopup.setAnimationStyle(mAnimationStyle);
			// The show listener runs before the popup is actually placed on screen.
			if (mOnShowListener != null) {
				mOnShowListener.onShow();
			}

			if (!mIsDefaultPosition) {
				mPopup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT,
						mStartX, mStartY);
			} else {
				mPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
			mPopup.update();
		}
	}

	/**
	 * dismiss() fires dismissListener, which also calls onHide, so a hide listener should tolerate
	 * being called more than once.
	 */
	public void hide() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
		if (mOnHideListener != null) {
			mOnHideListener.onHide();
		}
	}
  
	public String getEncryptPin() {
		// The result depends on mPublicKey, so this is only meaningful after KeyBoardCallback has
		// delivered the key.
		return IUPJniInterface.arEPWK(mPublicKey);
	}

	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			if (mOnHideListener != null) {
				mOnHideListener.onHide();
			}
		}
	};

	/**
	 * Binder callback for getPubKey. onResult reads a GetPubKeyResult stored under "result" in the
	 * bundle.
	 */
	class KeyBoardCallback extends ITsmCallback.Stub {
		@Override
		public void onResult(Bundle bundle) throws RemoteException {
			// Setting the class loader lets the bundle unparcel GetPubKeyResult, a class the
			// default loader may not resolve.
			bundle.setClassLoader(GetPubKeyResult.class.getClassLoader());
			GetPubKeyResult result = (GetPubKeyResult) bundle.get("result");
			if (result != null) {
				mPublicKey = result.getKey();
			}
		}

		@Override
		public void onError(String errorCode, String errorDesc)
				throws RemoteException {
			// Errors are only logged, and mPublicKey keeps its previous value.
			UPLog.e(TAG, "errorCode=" + errorCode + " errorDesc="
					+ errorDesc);
		}
	}

	public void setOnShowListener(OnShowListener listener) {
		mOnShowListener = listener;
	}

	public void setOnHideListener(OnHideListener listener) {
		mOnHideListener = listener;
	}

	public void setOnEditorListener(OnEditorListener listener) {
		mOnEditorListener = listener;
	}

	/**
	 * The pressed state is added before the enabled state, because StateListDrawable uses the
	 * first entry that matches.
	 */
	private StateListDrawable getDrawableSeletor(Drawable defaultDrawable,
			Drawable pressedDrawable) {
		StateListDrawable states = new StateListDrawable();
		if (defaultDrawable != null) {
			states.addState(new int[] { android.R.attr.state_pressed },
					pressedDrawable);
		}
		if (pressedDrawable != null) {
			states.addState(new int[] { android.R.attr.state_enabled },
					defaultDrawable);
		}
		return states;
	}

	final View.OnClickListener onPasswordButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIsVibrate && mVibrator != null) {
				// Pattern {0, 100}: start with no delay, vibrate for 100 ms; -1 means it does not
				// repeat.
				mVibrator.vibrate(new long[] { 0L, 100L }, -1);
			}

			int resId = v.getId();
			if (10 == resId) {
				// The done key returns early, so OnEditorListener is not notified.
				hide();
				return;
			} else if (20 == resId) {
				// Delete at zero does nothing further, but the listener is still told the
				// unchanged count.
				if (mPwdSize > 0) {
					IUPJniInterface.adOP();
					mPwdSize--;
				}
			} else {
				// A seventh digit is dropped silently, with no native call and no listener
				// callback.
				if (mPwdSize == 6) {
					return;
				}
				IUPJniInterface.aaP(Integer.toString(resId));
				mPwdSize++;
			}
			if (mOnEditorListener != null)
				mOnEditorListener.onEditorChanged(mPwdSize);
		}
	};

	/**
	 * Grid that hosts the key views, with scrolling blocked by dispatchTouchEvent.
	 */
	public class GrapeGridview extends GridView {

		public GrapeGridview(Context context) {
			super(context);
		}

		public GrapeGridview(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public GrapeGridview(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		// Swallow move events so the grid cannot be scrolled
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

}
