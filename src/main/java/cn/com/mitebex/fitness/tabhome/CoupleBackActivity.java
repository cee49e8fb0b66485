/*
 * A feedback form: the user types text and taps submit, which sends it through
 * DataService.AccountFeedback_GG with this activity as the callback. onSuccess shows the server's
 * message and closes the screen only on status 0; on any other status the screen stays open so the
 * user can retry. Errors and cancellations are ignored, so a failed request shows nothing.
 */
package cn.com.mitebex.fitness.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

public class CoupleBackActivity extends SuperActivity implements org.xutils.common.Callback.CommonCallback<BaseResponse> {
	private EditText editText;
	private Button submitBtn;
	private DataService dataService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupleback);
		setupViews();
	}

	private void setupViews() {
		dataService = new DataService();

		editText = (EditText) findViewById(R.id.editText);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			// Blank text is rejected with a toast before any request is sent.
			if(ToolBox.isEmpty(editText.getText().toString())){
				ToolBox.showToast(this, "评论内容不能为空");
			}else{
				dataService.AccountFeedback_GG(this, null, 0, this, editText
						.getText().toString());
			}
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	@Override
	public void initTitle() {
		TitleManager titleManger = new TitleManager(this, "反馈", this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void onCancelled(org.xutils.common.Callback.CancelledException e) {

	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A null response is ignored; otherwise the server message is shown whether or not the
		// request succeeded.
		if (response != null) {
			if (response.getStatus() == 0) {
				ToolBox.showToast(this, response.getMsg());
				finish();
			} else {
				ToolBox.showToast(this, response.getMsg());
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance()
			.FragmentActivity_onResume(this,
					this.getClass().getName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance()
			.FragmentActivity_onPause(this,
					this.getClass().getName());
	}
}
