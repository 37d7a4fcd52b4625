/*
 * Shows the signed-in user's viewing records in a paged list, lets the user tick records and
 * remove them on the server, and opens the matching lesson or live page when a record is tapped.
 * initData posts the session token, a page size of ten and, when paging, the last record's id. Its
 * success callback either appends to or replaces the list field that CoursesListAdapter renders.
 * The delete button gathers ticked ids through getRecordid, joins them in setRecordid and posts
 * them via idelData, which on success reloads the first page with delete mode kept on. showDelete
 * and getSelect set the isShow and isSelect flags on every item and redraw the adapter.
 */
package com.app.meiyuan.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CoursesListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.SeeRecordsObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.util.UIUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class MyLessonFragment extends BaseFragment{
	
	int i;
	private XRecyclerView mListView;
	private TextView emty_image;
	private LinearLayout bottom_layout;
	private TextView tv_right_delet;
	private TextView tv_left_select;
	private hideClickListener mHideClickListener;
	/**
	 * Reused buffer for ticked record ids; getRecordid clears and refills it on each call, so
	 * callers get the same list object back each time.
	 */
	private List<String> recordidList = new ArrayList<>();
	/**
	 * Backing data shared with the adapter by reference; it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced, so the adapter keeps seeing the current items.
	 */
	private List<SeeRecordsObject.DataBean.ListBean> list = new ArrayList<SeeRecordsObject.DataBean.ListBean>();
	private CoursesListAdapter adapter;
	private MyLessonActivity activity;
	/**
	 * Holds the joined id string built by setRecordid; it persists between calls until idelData's
	 * success callback sets it back to null.
	 */
	String str = null;
	public MyLessonFragment() {
	}

	/**
	 * Stores the host activity passed in; the SuppressLint annotation silences lint's check
	 * against fragment constructors that take arguments.
	 */
	@SuppressLint("ValidFragment")
	public MyLessonFragment(MyLessonActivity myLessonActivity) {
		activity = myLessonActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_courses, null);
		// Views are bound before the first request because the response handlers write to
		// mListView, emty_image and bottom_layout; this first load neither appends nor turns on
		// delete mode.
		initView(view);
		showProgressDialog();
		initData(false,false);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View view) {
		// The list is emptied before binding so a recreated view starts without stale records; the
		// adapter below is built over this same list.
		list.clear();
		bottom_layout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
		tv_left_select = (TextView) view.findViewById(R.id.tv_left_select);
		emty_image = (TextView) view.findViewById(R.id.emty_image);

		tv_right_delet = (TextView) view.findViewById(R.id.tv_right_delet);
		mListView = (XRecyclerView) view.findViewById(R.id.courses_listview);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

		mListView.setLayoutManager(layoutManager);
		//设置分割线
		mListView.addItemDecoration(new RecycleDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		mListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
		mListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
		// Only paging is enabled: pulling down does nothing here, and onRefresh below is empty.
		mListView.setPullRefreshEnabled(false);
		mListView.setLoadingMoreEnabled(true);
		adapter = new CoursesListAdapter(getActivity(), list,new MyLessonFragment.hideClickListener() {
			@Override
			public void onHideClick() {
				hideSelectAllBtn();
			}
		});
		mListView.setAdapter(adapter);
		mListView.setVisibility(View.VISIBLE);
		mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Pages hold at most ten records because rn is 10, so with fewer than ten items in
				// total no next page is requested. For example, 7 items shows the toast and 10 or
				// 20 requests more. The footer indicator is closed by hand because no response
				// will close it.
				if (list.size() >=10) {
					initData(false,true);
				}else {
					LToast.showToast("\u6ca1\u6709\u66f4\u591a");
					mListView.loadMoreComplete();

				}


			}
		});
		//条目点击事件
		adapter.setOnItemClickListener(new CoursesListAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, SeeRecordsObject.DataBean.ListBean entity) {
				// Routing order: a record with a course id opens the lesson page. Otherwise, a
				// record with a live display URL opens the live detail page when live_status is 1
				// and the playback page for any other status. Records with neither are ignored.
				if(entity.getCourse_info() != null && entity.getCourse_info().getCourseid() != null){
					startActivity(new Intent(getActivity(), LessonDetailsActivity.class).putExtra("LESSON_ID", entity.getCourse_info().getCourseid()));
				}else if(entity.getLive_info() != null && entity.getLive_info().getLive_display_url() != null){
					// 判断直播状态
					if(entity.getLive_info().getLive_status() == 1){
						// 进入直播详情界面
						Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
						intent.putExtra("liveid",entity.getLive_info().getLiveid());
						intent.putExtra("url", entity.getLive_info().getLive_url());
						startActivity(intent);

					}else{
						// 进入直播回放界面
						Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
						// The id is passed under the key live_id here, not liveid as in the branch
						// above.
						intent.putExtra("live_id", entity.getLive_info().getLiveid());
						startActivity(intent);
					}

				}
			}
		});
		//删除事件
		tv_right_delet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing is sent when no item is ticked; otherwise the ticked ids go out together
				// as one comma-separated string.
				if(getRecordid().size()>0){
					idelData(setRecordid(getRecordid()));
					adapter.notifyDataSetChanged();
				}

			}
		});
		//全选事件
			tv_left_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label text drives the toggle. When it equals the first literal, every
					// item is ticked and the label and icon switch to the selected form; otherwise
					// all ticks are cleared and the label and icon return to the unselected form.
					if (tv_left_select.getText().equals("\u5168\u9009")) {
						tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);
						tv_left_select.setText("\u53d6\u6d88\u5168\u9009");
						getSelect(true);

					} else {
						tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
						tv_left_select.setText("\u5168\u9009");
						getSelect(false);

					}
					adapter.notifyDataSetChanged();
				}
			});
	}
	/**
	 * Resets the select-all label and icon to their unselected form without touching item flags;
	 * it is handed to the adapter as its hideClickListener callback.
	 */
	public void hideSelectAllBtn(){
		tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
		tv_left_select.setText("\u5168\u9009");
	}
	//将recordid拼接成逗号分隔的字符串
	private String setRecordid(List<String> recordid){
		// With ids ["a","b","c"], index 0 assigns "a" and later indexes append, giving "a,b,c".
		// For a null or empty list the loop is skipped and whatever str already held is returned.
		if(recordid != null && recordid.size() > 0){
			for(int i=0;i<recordid.size();i++){
				if(i==0){
					str =recordid.get(0);
				}else{
					str = str + "," + recordid.get(i);
				}

			}
		}
	    return str;
    }
	/**
	 * Collects the record ids of items whose isSelect flag is set into the recordidList field,
	 * which is emptied first so each call holds only the current selection.
	 */
	private List<String> getRecordid() {
		recordidList.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelect) {
				recordidList.add(list.get(i).getRecordid());
			}
		}
		return recordidList;
	}

	//查看观看记录接口
	private void initData(final boolean showDeleteAfter,boolean loadMore) {
		// Request body: the session token, a page size rn of 10 and, only when paging, lastid set
		// to the record id of the last loaded item.
		HttpRequestParam param = new HttpRequestParam();
		param.scheme = "https";
		param.host = "api.example";
		param.path = "/v3/user/scan_video_list";
		param.addPostParameter("token", AccountManager.getInstance().getSession());
		if(loadMore){
			// Reads the last element, so paging relies on a non-empty list; onLoadMore calls this
			// only when the list holds at least ten items.
			param.addPostParameter("lastid",list.get(list.size()-1).getRecordid());
		}
		param.addPostParameter("rn","10");
		HttpUtil.post(param, new BaseTextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure only the dialog and both indicators are closed; the list and its
				// visibility stay as they were.
				dismissProgressDialog();
				mListView.refreshComplete();
				mListView.loadMoreComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				dismissProgressDialog();
				SeeRecordsObject obj = JSONObject.parseObject(responseString, SeeRecordsObject.class);
				// A missing parse result or a nonzero errno is shown like an empty history: the
				// placeholder with its drawable replaces the list, and the delete bar is hidden.
				if (obj== null || obj.errno != 0) {
					emty_image.setCompoundDrawables(null, getDrawable(R.drawable.zanwulishijilu), null, null);
					emty_image.setVisibility(View.VISIBLE);
					emty_image.setText("\u6682\u65e0\u5386\u53f2\u8bb0\u5f55");
					bottom_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
				} else {
					if(loadMore){
						if(obj.getData().getList().size() > 0){
							// While delete mode is on, appended items get isShow set before they
							// join the list, so new rows match the rows already loaded.
							if(showDelete){
								for(int i = 0; i < obj.getData().getList().size(); i++){
									obj.getData().getList().get(i).isShow = showDelete;
								}
								list.addAll(obj.getData().getList());
							}else{
								list.addAll(obj.getData().getList());
							}
						}else{
							LToast.showToast("\u6ca1\u6709\u66f4\u591a");
						}
						mListView.refreshComplete();
						mListView.loadMoreComplete();
					}else {
						// A first-page load replaces the whole list; when it follows a deletion,
						// showDeleteAfter switches delete mode back on for the reloaded rows.
						if(obj.getData()!= null && obj.getData().getList().size() > 0){
							list.clear();
							list.addAll(obj.getData().getList());
							if(showDeleteAfter) showDelete(true);
						}else{
							emty_image.setCompoundDrawables(null, getDrawable(R.drawable.zanwulishijilu), null, null);
							emty_image.setVisibility(View.VISIBLE);
							emty_image.setText("\u6682\u65e0\u5386\u53f2\u8bb0\u5f55");
							bottom_layout.setVisibility(View.GONE);
							mListView.setVisibility(View.GONE);
							//当没有有数据是更新删除按钮的状态
							MyLessonActivity activity = (MyLessonActivity)getActivity();
							activity.updateDeleteIcon();
						}
						mListView.refreshComplete();
						mListView.loadMoreComplete();
					}
					// The redraw runs on both the paging and reload paths, after the list has been
					// changed.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	//删除列表数据

	private void idelData(String recordid) {
		HttpRequestParam param = new HttpRequestParam();
		param.scheme = "https";
		param.host = "api.example";
		param.path = "/v3/user/scan_video_del";
		param.addPostParameter("token", AccountManager.getInstance().getSession());
		// recordid carries the comma-joined ids, so several records are removed in one request.
		param.addPostParameter("recordid", recordid);
		HttpUtil.post(param, new BaseTextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.e("idelData",responseString);
				org.json.JSONObject perarent = null;
				str = null;
				try {
					perarent = new org.json.JSONObject(responseString);
					// errno is read as a string and compared with "0". On success the first page
					// is fetched again with delete mode kept on, and the select-all label and icon
					// are reset.
					if (perarent.getString("errno").equals("0")) {
						LToast.showToast("\u5220\u9664\u6210\u529f");
//						初始化数据将第一页数据拉回来
						initData(true ,false);

						tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
						tv_left_select.setText("\u5168\u9009");

					} else {
						LToast.showToast("\u5220\u9664\u5931\u8d25");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Sets the mode field that initData reads when appending pages, shows or hides the bottom
	 * delete bar and flags every loaded item so the adapter can draw its delete state.
	 */
	public void showDelete(boolean show) {
		showDelete = show;
		if (show ) {
			bottom_layout.setVisibility(View.VISIBLE);
		} else {
			bottom_layout.setVisibility(View.GONE);
		}

		for (int i = 0; i < list.size(); i++) {
			list.get(i).isShow = show;
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Ticks or unticks every loaded item; getRecordid later reads these same flags.
	 */
	public void getSelect(boolean select){
		for(int i=0;i<list.size();i++){
			list.get(i).isSelect = select;
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Current delete-mode flag, written only by showDelete.
	 */
	private boolean showDelete = false;

	//隐藏全选按钮的回调接口
	public interface hideClickListener{
		void onHideClick();
	}

	/**
	 * 获取drawable文件，并设置宽高.
	 */
	private Drawable getDrawable(int res)
	{
		// Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike its
		// WithIntrinsicBounds variant, needs bounds already set on each drawable.
		Drawable drawable = getActivity().getResources().getDrawable(res);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	CommonProgressDialog progressDialog = null;

	//设置圆形dialog
	public CommonProgressDialog showProgressDialog() {
		// An earlier dialog is cancelled first so repeated calls leave one on screen; the field
		// then points at the new dialog that dismissProgressDialog closes.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressDialog = CommonProgressDialog.createDialog(getActivity());
		progressDialog.show();
		return progressDialog;
	}
	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or it is already closed, so both response paths
		// can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
