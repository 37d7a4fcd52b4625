/*
 * Shows a team's members in a pull-to-refresh, load-more list by POSTing the team id and session
 * token to the get_members endpoint. onCreate and the loading listener call sendContactsRequest,
 * and the shared httpHandler parses the reply. updateUI then replaces or appends to datalist
 * according to isOld and keeps the last row's uid as the paging cursor. A viewer with isadmin 2
 * who taps a row opens the member-data screen for a result, and RESULT_OK removes that row through
 * del_index; any other viewer goes to the user's profile.
 */
package com.app.meiyuan.ui.personal.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.GroupContactsAdapter;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;

public class GroupContactsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Written only in the leader branch of the item click, and read in onActivityResult to pick
	 * the datalist row to remove.
	 */
	private int del_index;					//要删除的position
	private boolean hasAdmin;				//小组中是否有管理员
	/**
	 * Paging cursor sent as last_id on load-more; after each non-empty page it holds the uid of
	 * the list's final row.
	 */
	private String last_uid;				//列表中最后一位的uid
	private String uid;
	private String team_id;
	private int isadmin = 0;				//群成员：0，管理员：1，小组长：2
	private RelativeLayout rl_search;
	private XRecyclerView mListView;
	private GroupContactsAdapter mAdapter;
	private ArrayList<ContactsObject.Data> datalist = new ArrayList<ContactsObject.Data>();
	//群成员的信息
	private boolean isOld;				//是否是加载更多
	public static final int CONTACT_REQUEST = 231;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_contacts);
		
		getIntentData();
		initView();
		// The first load sends no cursor, so last_id is left out of the request.
		sendContactsRequest(false , "");
	}

	private void getIntentData() {
		uid = getIntent().getStringExtra("uid");
		team_id = getIntent().getStringExtra("team_id");
		isadmin = getIntent().getIntExtra("isadmin", 0);//群成员：0，管理员：1，小组长：2
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_titlebar_title)).setText("小组成员");
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//搜索栏
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(this);

		mListView = (XRecyclerView) findViewById(R.id.prlv_group_contacts);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,OrientationHelper.VERTICAL,false);
		mListView.setLayoutManager(layoutManager);
		mListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
		mListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
		mListView.setPullRefreshEnabled(true);
		mListView.setLoadingMoreEnabled(true);
		mAdapter = new GroupContactsAdapter(this, datalist);
		mListView.setAdapter(mAdapter);
		mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				sendContactsRequest(false ,"");
			}

			@Override
			public void onLoadMore() {
				// If last_uid is still null or empty, no last_id is sent, yet isOld is true, so
				// the reply is appended rather than replacing the list.
				sendContactsRequest(true,last_uid);
			}
		});

		mListView.addOnItemTouchListener(new RecyclerItemClickListener(this, mListView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 减去列表头部占用的位置
				int positiont = position-1;

				hasAdmin = false;
				if (isadmin == 2) {//小组长
					// Only rows already loaded are checked, so an admin on a page not yet fetched
					// leaves hasAdmin false.
					for (ContactsObject.Data info: datalist) {
						if (info.isadmin == 1) {
							hasAdmin = true;
							break;
						}
					}
					del_index = positiont;
					Intent mInet=new Intent(GroupContactsActivity.this,GroupMemberDataActivity.class);
					mInet.putExtra("teamid", team_id);
					mInet.putExtra("hasAdmin", hasAdmin);
					// The cast requires ContactsObject.Data to be Serializable, or putExtra fails
					// with ClassCastException.
					mInet.putExtra("userinfo", (Serializable) datalist.get(positiont));
					startActivityForResult(mInet, CONTACT_REQUEST);
				}else {

					NavigateUtil.gotoUserInfo(GroupContactsActivity.this,datalist.get(positiont).uid);
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));
	}

	//发送请求成员请求
	private void sendContactsRequest(boolean getOld , String lastUid) {
		isOld = getOld;
		HttpRequestParam param = new HttpRequestParam();
		param.scheme = "https";
		param.host = "api.sketchgroup.example";
		param.path = "/v1_2/team/get_members";
		param.addPostParameter("teamid", team_id);
		// TextUtils.isEmpty treats null and "" alike, so both mean "first page".
		if(!TextUtils.isEmpty(lastUid)){
			param.addPostParameter("last_id", lastUid);
		}
		param.addPostParameter("token", AccountManager.getInstance().getSession());
		// The call is asynchronous; the list is only updated later, inside httpHandler.
		HttpUtil.post(param, httpHandler);
	}

	/**
	 * One handler serves refresh and load-more alike, so each completed branch stops both the
	 * refresh and the load-more indicators.
	 */
	private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			mListView.refreshComplete();
			mListView.loadMoreComplete();
			Toast.makeText(GroupContactsActivity.this, "获取数据失败。", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (TextUtils.isEmpty(responseString)) {
				return;
			}
			ContactsObject object = null;
			try {
				// A parse failure is swallowed here and handled by the null branch below.
				object = JSONObject.parseObject(responseString, ContactsObject.class);
			} catch (JSONException e) {
			}
			// Unparseable JSON leaves object null and lands here.
			if (object == null) {
				LToast.showToast("获取数据失败");
				mListView.refreshComplete();
				mListView.loadMoreComplete();
			}  else if (object.errno != 0) {
				ErrorResponseHandler.handleError(object.errno);
				mListView.refreshComplete();
				mListView.loadMoreComplete();
			}  else if (object.data == null || object.data.size()<=0) {
				if(last_uid != null && !"".equals(last_uid)){
					LToast.showToast("没有更多");
				}

				mAdapter.notifyDataSetChanged();
				mListView.refreshComplete();
				mListView.loadMoreComplete();
			}else {
				updateUI(object);
				mAdapter.notifyDataSetChanged();
				mListView.refreshComplete();
				mListView.loadMoreComplete();
			}
		}
		private void updateUI(ContactsObject object) {
			if(!isOld){
				datalist.clear();
			}
			datalist.addAll(object.data);
			// datalist cannot be empty here because object.data had at least one item; after
			// appending 20 rows to 20, the cursor becomes the uid at index 39.
			last_uid =datalist.get(datalist.size()-1).uid;
		}
	};

	//删除指定项
	private void delete(int position) {
		// Removing shifts every later row down by one index.
		datalist.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_search:
				Intent intent = new Intent(GroupContactsActivity.this, GroupSearchActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("team_id", team_id);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the member-data request removes the row; cancelling keeps it.
		if (requestCode == CONTACT_REQUEST && resultCode == RESULT_OK) {
			delete(del_index);
		}
	}
}
