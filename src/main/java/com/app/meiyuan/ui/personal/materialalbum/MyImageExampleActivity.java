/*
 * Shows the folders returned by get_teacher_folder in a pull-to-refresh list without paging, and
 * opens MyImageExampleDetailActivity on tap. sendListRequest sends the token-only request to
 * listHttpHandler. On each non-empty response the handler replaces dataList wholesale and notifies
 * the adapter. The list is loaded on creation, on every pull-to-refresh and whenever the activity
 * restarts, so coming back from the detail screen fetches it again. The tapped folder's id and
 * name travel to the detail screen together with the full folder list.
 */
package com.app.meiyuan.ui.personal.materialalbum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ImageExampleListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.TeacherFolderObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyImageExampleActivity extends BaseActivity {
    private XRecyclerView lvfs_folder;

    private TextView tvTitle;
    private RelativeLayout empty;
    /**
     * Rows shown by the adapter; the same list is also handed in full to the detail screen on tap.
     */
    private ArrayList<TeacherFolderObject.Data> dataList = new ArrayList<TeacherFolderObject.Data>();
    private ImageExampleListAdapter mAdapter;


    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // Failure closes the progress dialog and stops the refresh spinner; the old list
            // remains.
            dismissProgressDialog();
            lvfs_folder.refreshComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                TeacherFolderObject teacherFolder = null;
                try {
                    teacherFolder = JSONObject.parseObject(responseString, TeacherFolderObject.class);
                } catch (JSONException e) {

                }

                // Cleared before the result is checked, so a parse failure or empty data leaves an
                // empty list rather than the previous rows.
                dataList.clear();
                if (teacherFolder != null && teacherFolder.data != null && teacherFolder.data.size() > 0) {
                    dataList.addAll(teacherFolder.data);
                } else {
                    // With no folders, the empty layout field looked up in onCreate is attached
                    // and load-more is marked as finished.
                    lvfs_folder.setEmptyView(empty);
                    lvfs_folder.setNoMore(true);
                }
                mAdapter.notifyDataSetChanged();
                lvfs_folder.refreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageexample);
        initView();
        // The title and empty view are looked up after initView has already sent the first
        // request. The handler reads empty only in its success path.
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        empty = (RelativeLayout) findViewById(R.id.empty);
        tvTitle.setText("常用范例图");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        sendListRequest();

        lvfs_folder = (XRecyclerView) findViewById(R.id.lvfs_folder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvfs_folder.setLayoutManager(layoutManager);
        lvfs_folder.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new ImageExampleListAdapter(this, dataList);
        lvfs_folder.setPullRefreshEnabled(true);
        // Load-more is switched off, so onLoadMore below is left empty and only pull-to-refresh
        // triggers a reload.
        lvfs_folder.setLoadingMoreEnabled(false);
        lvfs_folder.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ImageExampleListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, TeacherFolderObject.Data entity) {
                Bundle mBundle = new Bundle();
                mBundle.putString("folderid", entity.folderid);
                mBundle.putString("tname", entity.foldername);
                // ArrayList is Serializable, so the whole folder list can travel in the Bundle
                // next to the chosen folder's id and name.
                mBundle.putSerializable("folderlist", dataList);
                Intent mIntent = new Intent(MyImageExampleActivity.this, MyImageExampleDetailActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
        lvfs_folder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the complete folder list, since this endpoint takes no paging
                // cursor.
                sendListRequest();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Opens the progress dialog on every call, pull-to-refresh included; a failure or a non-empty
     * success closes it.
     */
    private void sendListRequest() {
        showProgressDialog();
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "backend.example";
        builder.path = "/v2_3_3/correct/get_teacher_folder";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, listHttpHandler);
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back after being stopped, for example on return
        // from the detail screen, so the folder list is fetched again with its progress dialog.
        super.onRestart();
        sendListRequest();
    }
}
