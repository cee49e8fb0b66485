/*
 * Shows one message's title and content, passed in the launching intent. For titleType 0 it also
 * appends a tappable phrase that opens the dialer with the store phone. titleType defaults to 4
 * when the extra is absent; no branch matches 4, so only the targetTypee "0" check can fill the
 * text then. setview must run before initdata, because initdata writes to the views that setview
 * looks up.
 */
package cn.com.mitebex.fitness.newbell;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;

/**
 * 通知详情
 *
 */
public class InformDatilsActivity  extends SuperActivity {
	private TextView tv_news,tv_order;
	private LinearLayout ll_tell;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform_datils);
		setview();
		initdata();
		
	}
	//titleType	int【*】	推送类型(0 通知消息 1 到期提醒 2 私教消息 3 点评消息)
	public void initdata(){
		Intent intent=getIntent();
		
		
		int titleType=intent.getIntExtra("titleType", 4);
		String targetTypee=intent.getStringExtra("targetTypee");
		 
		String storePhone=intent.getStringExtra("storePhone");
		String content=intent.getStringExtra("content");
		
		Log.d("titleType:",  titleType+"");
		Log.d("storePhone", storePhone+"ssssssssss");
		String title=intent.getStringExtra("title");
		// The intent must carry targetTypee, because equals is called on it directly.
		if(targetTypee.equals("0")){
			tv_news.setText(title);
			tv_order.setText(content);
		}
		if(titleType==0){
			Log.d("content:", content);
			ll_tell.setVisibility(View.VISIBLE);
			tv_news.setText(title);
			tv_order.setText(content);
			// The clickable range runs from length-9 to length-3 of this 17-character string, i.e.
			// offsets 8 to 14. That covers the six characters 拨打门店电话, and the rest stays plain
			// text.
			SpannableString spans=new SpannableString(",如有疑问 请 拨打门店电话 咨询");
			spans.setSpan(new ClickableSpan() {
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.GREEN);// 设置超链接文字颜色
					ds.setUnderlineText(true);// 设置下划线
				}

				@Override
				public void onClick(View widget) {
					
					if(!StringUtil.isEmpty(storePhone)){
	    				// ACTION_DIAL only fills in the dialer and does not place the call. An
	    				// empty or missing storePhone shows a toast instead.
	    				Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ storePhone));
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
	    			}else{
	    				Toast.makeText(InformDatilsActivity.this, "抱歉！门店未预留电话", Toast.LENGTH_LONG).show();
	    			}
					
				}
			}, spans.length()-9, spans.length()-3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_order.append(spans);
			// LinkMovementMethod is what makes the ClickableSpan respond to taps.
			tv_order.setMovementMethod(LinkMovementMethod.getInstance());
	     
		}
		else if(titleType==1){
			// Types 1 to 3 show the same title and content with no phone link, and ll_tell keeps
			// its layout visibility.
			tv_news.setText(title);
			tv_order.setText(content);
		}else if(titleType==2){
			tv_news.setText(title);
			tv_order.setText(content);
		}else if(titleType==3){
			tv_news.setText(title);
			tv_order.setText(content);
		}
		
	}
	public void setview(){
		tv_news=(TextView) this.findViewById(R.id.tv_news);
		tv_order=(TextView) this.findViewById(R.id.tv_order);
		ll_tell=(LinearLayout) this.findViewById(R.id.ll_tell);
		
	}
	@Override
	public void onClick(View v) {
	 
		switch (v.getId()) {
		case R.id.title_left_text:
			
			finish();
		break;

		default:
			break;
		}
		
	}
	@Override
	public void initTitle() {
		 
		new TitleManager(InformDatilsActivity.this, "通知详情", this);
	}
	@Override
	public void initView() {
	 	
	}
}
