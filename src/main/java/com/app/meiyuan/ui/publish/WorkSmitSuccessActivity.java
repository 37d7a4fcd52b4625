/*
 * Shows a submission-success screen that fetches recommended teachers once, in onCreate, and lists
 * them vertically. request posts the session token. On a successful response it appends the parsed
 * entries to teacherdata, the same list instance the adapter was built with, and then notifies the
 * adapter. Tapping an entry opens a detail screen with that teacher's uid, and the "look more"
 * button opens the full teacher list.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.TuijianTutoringTeacherListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.TuijianTutoringTeacherObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.ui.tutoring.TutoringTeacherDetailActivity;
import com.app.meiyuan.mvp.framework.ui.tutoring.TutoringTeacherListActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;

import java.util.ArrayList;

import org.apache.http.Header;

public class WorkSmitSuccessActivity extends BaseActivity {

    private TextView tv_titlebar_title;

    private RecyclerView teacher_list; //推荐老师列表

    private TextView btn_look_more; //查看更多

    /**
     * Shared with the adapter by reference, so rows appear only when this list changes and
     * notifyDataSetChanged is called; assigning a new list to this field would not reach the
     * adapter.
     */
    private ArrayList<TuijianTutoringTeacherObject.DataBean> teacherdata = new ArrayList<>();

    private TuijianTutoringTeacherListAdapter tutoringTeacherListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_submit_success);

        initView();
        request();
    }

    private void initView(){
        tv_titlebar_title = (TextView)findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("提交成功");

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        teacher_list = (RecyclerView)findViewById(R.id.teacher_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        teacher_list.setLayoutManager(layoutManager);

        tutoringTeacherListAdapter = new TuijianTutoringTeacherListAdapter(this,teacherdata);
        tutoringTeacherListAdapter.setOnItemClickListener(new TuijianTutoringTeacherListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, TuijianTutoringTeacherObject.DataBean entity) {
                UMEventActionUtils.uMEventAction(WorkSmitSuccessActivity.this,"click_tutoring_teacher_icon_action");
                Intent intent = new Intent(WorkSmitSuccessActivity.this, TutoringTeacherDetailActivity.class);
                // The detail screen receives the teacher's uid under the "teacheruid" key.
                intent.putExtra("teacheruid",entity.getUid());
                startActivity(intent);
            }
        });
        teacher_list.setAdapter(tutoringTeacherListAdapter);

        btn_look_more = (TextView)findViewById(R.id.btn_look_more);
        btn_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkSmitSuccessActivity.this,TutoringTeacherListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取推荐老师
     */
    private void request() {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchhub.example";
        param.path = "/v3_2_5/coach/recommend_teacher_list";

        // The session token from AccountManager is sent as the "token" post parameter.
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, new BaseTextHttpResponseHandler(){

            // Failures are ignored, so the list stays empty and no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TuijianTutoringTeacherObject obj = JSONObject.parseObject(responseString,TuijianTutoringTeacherObject.class);

                // Entries are added only when errno is 0. A response with errno 0 and no data
                // leaves the list as it is.
                if(obj!=null && obj.errno==0){
                    if(obj.getData()!=null && obj.getData().size()>0){
                        teacherdata.addAll(obj.getData());
                    }
                }

                // Called on every successful HTTP response, even when nothing was added. request
                // runs only from onCreate, so addAll appends to an empty list and does not
                // duplicate entries.
                tutoringTeacherListAdapter.notifyDataSetChanged();
            }

        });




    }

}
