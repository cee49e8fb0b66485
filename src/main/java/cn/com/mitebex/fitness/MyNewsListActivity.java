/*
 * Shows two summary rows: one for system messages and one for the "zhineng" message list. On
 * creation it binds the views, registers two broadcast receivers and requests the first page of
 * each list. Each list callback puts the newest item's content and time in its row and shows or
 * hides the unread badge based on the reply's unread count. A broadcast whose data extra is "2"
 * shows the badge. Tapping a row opens its list screen and sets flagmes, so both lists are fetched
 * again on return. The title's right text asks for confirmation and then marks both kinds as read
 * on the server.
 */
package cn.com.mitebex.fitness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.entity.ZhiNengList;
import cn.com.mitebex.fitness.entity.ZhiNengListData;
import cn.com.mitebex.fitness.entity.ZhiNengSetread;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.newbell.BellListActivity;
import cn.com.mitebex.fitness.response.ChangeStatusEntry;
import cn.com.mitebex.fitness.response.NewsDatas;
import cn.com.mitebex.fitness.response.NewsListEntry;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.TitleManager;

import java.util.ArrayList;

/**
 * 我的消息,系统消息和智能消息
 * 
 */

public class MyNewsListActivity extends SuperActivity {
	/**
	 * The broadcast actions the two receivers listen for; a sender must use exactly these strings.
	 */
	private static final String ACTION_MES = "cn.etzmico.broadcastreceiverregister.MSE";
	private static final String ACTION_ZHINENG = "cn.etzmico.broadcastreceiverregister.ZHINENG";
	MyNewsReceiver myReceiver;
	private IntentFilter intentFilter;
	private IntentFilter intentFilterr;
	private DataService dataService;
	private ArrayList<NewsDatas> list;
	private LinearLayout ll_mes, ll_wulian;
	private TextView tv_details, tv_details_wulian, tv_msg_chcil,
			tv_msg_chcil_wulian, tv_yue, tv_yue_wulian, tv_xianshi;
	/**
	 * The page and size are sent unchanged with every list request, so each fetch asks for the
	 * first 10 items.
	 */
	int page = 1;
	int num = 10;
	View view_msg, view_wulian;
	/**
	 * Holds the comma-joined ids of system messages marked read in the confirm handler; it starts
	 * as null.
	 */
	String newid;
	/**
	 * Becomes true once a row has opened a list screen, and from then on every onResume fetches
	 * both lists again.
	 */
	boolean flagmes = false;

	// callBack获取新消息列表
	org.xutils.common.Callback.CommonCallback<NewsListEntry> callBack = new org.xutils.common.Callback.CommonCallback<NewsListEntry>() {

		@Override
		public void onSuccess(NewsListEntry result) {
			Log.d("newslist", result.toString());
			result.getTotal();
			ArrayList<NewsDatas> list_dates = result.getDatas();
			// Appends this page to list, which the mark-all-read handler scans for unread items.
			list.addAll(list_dates);
			int unreadCount = result.getUnreadCount();
			// With unread items and a non-empty page, the newest item fills the row and the badge
			// is shown; with no unread items, only the row is filled. For example, unreadCount 3
			// with 2 items shows the badge.
			if (unreadCount > 0) {
				if (list_dates.size() > 0) {
					tv_details.setText(list_dates.get(0).getContent());
					tv_yue.setText("" + list_dates.get(0).getTime());
					ll_mes.setVisibility(View.VISIBLE);
					tv_msg_chcil.setVisibility(View.VISIBLE);
				}
			} else {
				if (list_dates.size() > 0) {
					tv_details.setText(list_dates.get(0).getContent());
					tv_yue.setText("" + list_dates.get(0).getTime());
					ll_mes.setVisibility(View.VISIBLE);
				}
			}

			// The badge is hidden only when the count is zero; a positive count with an empty page
			// leaves the badge as it was.
			if (unreadCount > 0) {
			} else {
				tv_msg_chcil.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};
	// callback获取全部智能消息列表
	org.xutils.common.Callback.CommonCallback<ZhiNengList> callBackk = new org.xutils.common.Callback.CommonCallback<ZhiNengList>() {

		@Override
		public void onSuccess(ZhiNengList result) {

			Log.d("智能列表", result.toString());
			result.getTotal();
			int unreadCount = result.getUnreadCount();
			if (unreadCount > 0) {
				// Same logic as the system list, except that items are cast to ZhiNengListData to
				// read their content and time.
				if (result.getDatas().size() > 0) {
					tv_details_wulian.setText(((ZhiNengListData) result.getDatas().get(0))
							.getContent());
					tv_yue_wulian.setText(""
							+ ((ZhiNengListData) result.getDatas().get(0)).getTime());
					ll_wulian.setVisibility(View.VISIBLE);
					tv_msg_chcil_wulian.setVisibility(View.VISIBLE);
				}
			} else {
				if (result.getDatas().size() > 0) {
					tv_details_wulian.setText(((ZhiNengListData) result.getDatas().get(0))
							.getContent());
					tv_yue_wulian.setText(""
							+ ((ZhiNengListData) result.getDatas().get(0)).getTime());
					ll_wulian.setVisibility(View.VISIBLE);
				}
			}
			if (unreadCount > 0) {
			} else {
				tv_msg_chcil_wulian.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};

	// callback设置全部智能消息已读
	org.xutils.common.Callback.CommonCallback<ZhiNengSetread> callBackkk = new org.xutils.common.Callback.CommonCallback<ZhiNengSetread>() {

		@Override
		public void onSuccess(ZhiNengSetread result) {

			Log.d("智能列表全部已读", result.toString());
			// Status 0 hides the badge for this list; any other status shows the server's msg in a
			// toast.
			if (result.getStatus() == 0) {
				tv_msg_chcil_wulian.setVisibility(View.GONE);
			} else {
				Toast.makeText(MyNewsListActivity.this, "" + result.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};
	 
	// callBackkkk设置系统消息全部已读
		org.xutils.common.Callback.CommonCallback<ChangeStatusEntry> callBackkkk = new org.xutils.common.Callback.CommonCallback<ChangeStatusEntry>() {

			@Override
			public void onSuccess(ChangeStatusEntry result) {
				Log.d("ChangeStatusEntry+系统消息全选",result.toString());
				// On failure the badge stays and the message is only logged.
				if (result.getStatus() == 0) {
					Log.d("setRead",result.getMsg());
					tv_msg_chcil.setVisibility(View.GONE);
				} else {
					Log.d("setRead",result.getMsg());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_my_news);

			// setView must run first because it creates dataService and list, which the fetches
			// and callbacks use.
			setView();
			getmesdata();
			getzhinengdata();
		}
		@Override
		protected void onResume() {
			super.onResume();
			// The first resume after creation does not fetch again because flagmes is still false.
			if (flagmes == true) {
				Log.d("重走这个方法", "重走这个方法");
				getmesdata();
				getzhinengdata();
			}
		}

		
		// 获取新消息列表
		private void getmesdata() {
			dataService.qureynewslist(MyNewsListActivity.this, callBack, page, num);
		}

		// 获取智能消息列表
		public void getzhinengdata() {
			dataService.zhinegmembermessageList(this, callBackk, page, num);
		}


		public void setView() {
			view_wulian = findViewById(R.id.view_wulian);
			view_msg = findViewById(R.id.view_msg);
			tv_details = (TextView) findViewById(R.id.tv_details);
			tv_details_wulian = (TextView) findViewById(R.id.tv_details_wulian);
			tv_yue = (TextView) findViewById(R.id.tv_yue);
			tv_yue_wulian = (TextView) findViewById(R.id.tv_yue_wulian);
			tv_msg_chcil = (TextView) findViewById(R.id.tv_msg_chcil);
			tv_msg_chcil_wulian = (TextView) findViewById(R.id.tv_msg_chcil_wulian);
			ll_mes = (LinearLayout) findViewById(R.id.ll_mes);
			ll_wulian = (LinearLayout) findViewById(R.id.ll_wulian);
			tv_xianshi = (TextView) findViewById(R.id.tv_xianshi);
			// The list is created before any request is sent, so a callback always has a list to
			// append to.
			list = new ArrayList<>();
			dataService = new DataService();

			// 注册广播
			intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_MES);
			myReceiver = new MyNewsReceiver();
			// Receivers are registered while the views are bound, so a badge broadcast can arrive
			// at any point while this activity is alive.
			registerReceiver(myReceiver, intentFilter);

			intentFilterr = new IntentFilter();
			intentFilterr.addAction(ACTION_ZHINENG);
			MyZhiNnegReceiver myReceiverr = new MyZhiNnegReceiver();
			registerReceiver(myReceiverr, intentFilterr);
			// 系统消息点击跳转
			ll_mes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyNewsListActivity.this,
							BellListActivity.class);
					// The flag is set before the list screen opens, so the return to this screen
					// triggers a refetch.
					flagmes = true;
					startActivity(intent);

				}
			});
			ll_wulian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyNewsListActivity.this,
							WuLianListActivity.class);
					flagmes = true;
					startActivity(intent);

				}
			});
		}

		// 普通广播
		class MyNewsReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				String data = intent.getStringExtra("data");
				Log.d("recevier新消息", "" + data);
				// Only the data value "2" shows the badge; any other value, including null, is
				// only logged.
				if ("2".equals(data)) {
					tv_msg_chcil.setVisibility(View.VISIBLE);
					Log.d("接收到的内容新政消息2", "接收到的新政内容消息");
				}
			}
		}

		class MyZhiNnegReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				String data = intent.getStringExtra("data");
				Log.d("recevier内容智能", "" + data);
				if ("2".equals(data)) {
					tv_msg_chcil_wulian.setVisibility(View.VISIBLE);
					Log.d("接收到的内容智能2", "接收到的内容智能");
				}
			}
		}

		@Override
		public void initTitle() {
			// The right title text carries the "mark all read" label. Title clicks come back to
			// onClick, which finishes on the left text and opens the confirm dialog on the right
			// text.
			TitleManager manager = new TitleManager(this, "我的消息", this);
			manager.showTextView(1, "全部已读");
		}

		@Override
		public void initView() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_text:
				finish();
				break;
			case R.id.title_right_text:
				final MyDialogStyle dialog3 = new MyDialogStyle(
						MyNewsListActivity.this, "全部标为已读", "", "确定", "取消");
				dialog3.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {

					@Override
					public void Confirm() {

						// All "zhineng" messages are marked read in one request with an empty id
						// string.
						dataService.zhinegmembersetread(
										MyNewsListActivity.this, callBackkk,
										"");
						// Each item with isread 0 is set to 1 and its id is put in front of newid.
						// For example, unread ids a, b and c in list order give "c,b,a".
						if (list.size() > 0) {
							for (int i = 0; i <list.size(); i++) {
								if (list.get(i).getIsread()== 0) {
									list.get(i).setIsread(1);
									String id = list.get(i).getId();
									if (newid == null) {
										newid =	id;
										Log.d("oldid", id);
									}else {
										newid = id + "," + newid;
										Log.d("newid", "" + newid);
									}
								}
							}
						}
						// If no id has ever been collected, newid is still null when this request
						// is sent.
						dataService.changestaus(MyNewsListActivity.this, callBackkkk, newid);
					}

					@Override
					public void Cancel() {

					}

				});

				break;

			default:
				break;
			}
		}
	}
