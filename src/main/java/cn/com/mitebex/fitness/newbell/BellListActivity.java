/*
 * Shows the user's messages in a pull-to-refresh list, fetched ten at a time through DataService
 * and appended to one shared list that BellAdapter draws. Scrolling to the last row while idle
 * asks for the next page, and pull-to-refresh clears the list and starts again at page one; every
 * page reply goes through callBack. Opening a message, or confirming the title bar's mark-all
 * dialog, sets isread to 1 locally and redraws before the ids are sent through changestaus. Its
 * reply in callBackk is only logged. A click opens a detail screen chosen by the row's targetType.
 */
package cn.com.mitebex.fitness.newbell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.ChangeStatusEntry;
import cn.com.mitebex.fitness.response.NewsDatas;
import cn.com.mitebex.fitness.response.NewsListEntry;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyActivity;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyActivityK3;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.xlistview.XListView;

import java.util.ArrayList;

/**
 * 我的消息
 * 
 * 
 */
public class BellListActivity extends SuperActivity implements XListView.IXListViewListener {
	private XListView lv_bell;
	private TextView tv_no_news;
	BellAdapter bellAdapter;
	ArrayList<NewsDatas> list;
	Boolean flag;
	private DataService dataService;
	String newid;
    /**
     * page is the 1-based page number sent with each request and num is the page size. Only
     * scroll-to-bottom raises page, and onRefresh resets it.
     */
    int page=1;
    int num=10;
    int lastItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bell_list);
		setinitview();

	}

	public void initdata() {
		// Fetches one page. dataService must already exist, which setinitview ensures by creating
		// it before its first call here.
		dataService.qureynewslist(BellListActivity.this, callBack, page, num);
	}
	/**
	 * Reports read state for a single id or for a comma-joined string of ids.
	 */
	private void changestuasdata(String id){
		dataService.changestaus(BellListActivity.this, callBackk, id);
	}
	

	
	org.xutils.common.Callback.CommonCallback<NewsListEntry> callBack = new org.xutils.common.Callback.CommonCallback<NewsListEntry>() {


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
		public void onSuccess(NewsListEntry entry) {
			Log.d("newslist", entry.toString());
			int status=entry.getStatus();
			ArrayList<NewsDatas> datalist=entry.getDatas();
		
			// Rows are appended only when the status is 0 and the page has rows. For example, a
			// status-0 reply with no rows past the last page lands in the final branch and leaves
			// the list unchanged.
			if(status==0 && datalist.size()>0){
			    tv_no_news.setVisibility(View.GONE);
				list.addAll(datalist);
				// The adapter is built once, on the first page that has rows; later pages reuse it
				// and only notify.
				if(bellAdapter==null){
					bellAdapter=new BellAdapter(BellListActivity.this, list);
					lv_bell.setAdapter(bellAdapter);
				}else{
					bellAdapter.setList(list);
					bellAdapter.notifyDataSetChanged();
				}
				
				
			}else if(datalist.size()==0 && status!=0){
				// The empty-state text appears only for a non-zero status with no rows. Only a
				// later non-empty page hides it again.
				tv_no_news.setVisibility(View.VISIBLE);
			}
			else{
				Log.d("readnews", entry.getMsg());
				
			}
			
		}
		
	};
	org.xutils.common.Callback.CommonCallback<ChangeStatusEntry> callBackk = new org.xutils.common.Callback.CommonCallback<ChangeStatusEntry>() {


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
		public void onSuccess(ChangeStatusEntry entry) {
			Log.d("ChangeStatusEntry", entry.toString());
			int status=entry.getStatus();
			 
		
			// Both outcomes are only logged, so the local isread flags set before the request stay
			// as they are either way.
			if(status==0){
				Log.d("setRead", entry.getMsg());
				
			}else{
				Log.d("setRead", entry.getMsg());
				
			}
			
		}
		
	};


	public void initTitle() {
		new TitleManager(BellListActivity.this, "我的消息", this).showTextView(
				1, "全部已读");
	}

	/**
	 * Order matters here: the list and dataService are created before the first initdata call, and
	 * the listeners are attached afterwards.
	 */
	public void setinitview() {
		lv_bell = (XListView) this.findViewById(R.id.lv_bell);
		tv_no_news= (TextView) this.findViewById(R.id.tv_no_news);
		lv_bell.setPullLoadEnable(true);
		lv_bell.setPullRefreshEnable(true);
		lv_bell.setXListViewListener(this);
		list = new ArrayList<NewsDatas>();
		 dataService=new DataService();
		// The list was just created, so this always sends the first page request.
		if (list.size() == 0) {
			initdata();
		}
		lv_bell.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				   
				
				// Asks for the next page when scrolling stops with the last row visible. The stop
				// calls end the pull animations at once, before the reply arrives.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition() == view.getCount()-1){
					page++;
					initdata();
					lv_bell.stopLoadMore();
					lv_bell.stopRefresh();
				 
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				   
				// lastItem is the index of the last visible row; for example, first 3 with 5 rows
				// visible gives 7.
				lastItem= firstVisibleItem + visibleItemCount-1;
				lv_bell.stopLoadMore();
				lv_bell.stopRefresh();
				
			
			}
		});
		lv_bell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				   
				// position includes the list header, hence the -1
				int targetType=list.get(position-1).getTargetType();
				Log.d("targetType", targetType+"");
				 
				
				// targetType 0 opens the text detail screen with the message fields. Types 1 and 2
				// open the body-data screens, passing masterId under different extra keys. Each
				// branch marks the row read and redraws before reporting the id and starting the
				// activity.
				if(targetType==0){
					int titleType=list.get(position-1).getTitleType(); 
					
					String storePhone=list.get(position-1).getStorePhone();
					
					String content=list.get(position-1).getContent();
					String title=list.get(position-1).getTitle();
					Intent intent=new Intent(BellListActivity.this, InformDatilsActivity.class);
					intent.putExtra("titleType", titleType);
					
					intent.putExtra("storePhone", storePhone);
					intent.putExtra("content", content);
					intent.putExtra("title", title);
					// InformDatilsActivity fills its text from this extra only when the value
					// equals "0". With "11", its titleType branches set the text instead.
					intent.putExtra("targetTypee", "11");
					list.get(position-1).setIsread(1);
					flag=true;
					bellAdapter.setList(list);
					bellAdapter.notifyDataSetChanged();
					String id=list.get(position-1).getId();
					changestuasdata(id);
					
					startActivity(intent);
				}else if(targetType==1){
					 
						String qhid=list.get(position-1).getMasterId();
			
						Intent intent=new Intent(BellListActivity.this, DataOnHumanBodyActivity.class);
						intent.putExtra("qhid", qhid);
					 
						
						list.get(position-1).setIsread(1);
						bellAdapter.setList(list);
						bellAdapter.notifyDataSetChanged();
						flag=true;
						String id=list.get(position-1).getId();
						changestuasdata(id);
						
						startActivity(intent);
				}else if(targetType==2){
					String inid=list.get(position-1).getMasterId();
					
					Intent intent=new Intent(BellListActivity.this, DataOnHumanBodyActivityK3.class);
					intent.putExtra("inid", inid);
				 
					
					list.get(position-1).setIsread(1);
					bellAdapter.setList(list);
					bellAdapter.notifyDataSetChanged();
 
					
						flag=true;
						String id=list.get(position-1).getId();
						changestuasdata(id);
						
						startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initView() {
		
	}

	
	public void onClick(View v) {
		   
		switch (v.getId()) {
		case R.id.title_right_text:
			
			MyDialogStyle stylee=new MyDialogStyle( BellListActivity.this ,"全部标为已读","","确定"  ,"取消");
			stylee.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
				
				@Override
				public void Confirm() {
					 
					Log.d("全部标为已读eeeee",list.toString()+"");
					// Marks every unread row read and joins their ids with the newest found first.
					// For example, unread ids a, b and c in list order give "c,b,a", which goes
					// out in one changestaus call.
					if(list.size()>0){
						for(int i=0;i<list.size();i++){
							 
							int isread=list.get(i).getIsread();
							if(isread==0){
								list.get(i).setIsread(1);
								String oldid=list.get(i).getId();
								// newid is a field and is not cleared here, so ids from an earlier
								// confirm stay at the end of the string.
								if(newid==null){
									newid=oldid;
									Log.d("oldid", oldid);
								}else{
									newid=oldid+","+newid;
									Log.d("newid", newid);
								}
								
							}
						}
						bellAdapter.setList(list);
						Log.d("全部标为已读wwww", list.toString()+"");
						Log.d("newid=内容", newid+"");
						bellAdapter.notifyDataSetChanged();
						changestuasdata(newid);
						
					}
				}
				
				@Override
				public void Cancel() {
					 
					
				}
			});
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}
	@Override
	public void onRefresh() {
		   
		// Rows exist only after a page reply that also created bellAdapter, so the adapter is
		// present whenever this branch runs.
		if(list.size()>0){
			list.clear();
			bellAdapter.notifyDataSetChanged();
		}
		// Restarts paging from the first page; the reply refills the cleared list through
		// callBack.
		page=1;
		initdata();
		lv_bell.stopLoadMore();
		lv_bell.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {
		
		
	}
}
