/*
 * Searches a group's members by name and lists the matches; tapping one opens that user's profile.
 * The query goes from the SearchView's submit callback, through empty and length checks, to a POST
 * to the members search endpoint with the team id from the team_id extra. A successful reply
 * replaces the contents of datalist, the same list the ContactsAdapter was built on. The adapter
 * is then notified to redraw.
 */
package com.app.meiyuan.ui.personal.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ContactsAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.StringCheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class GroupSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener{
    private SearchView sv_searcher;
    private ListView lv_search;
    private ContactsAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so it is only cleared and refilled in place, never
     * reassigned; the item click also indexes into it by position.
     */
    private ArrayList<ContactsObject.Data> datalist;
    /**
     * Read from the extras uid and team_id; the key here is team_id, not teamid as on the other
     * group screens.
     */
    private String uid,team_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid=getIntent().getStringExtra("uid");
        team_id=getIntent().getStringExtra("team_id");
        datalist=new ArrayList<ContactsObject.Data>();
        setContentView(R.layout.activity_contacts_search);
        mAdapter=new ContactsAdapter(datalist,this);
        sv_searcher = (SearchView) findViewById(R.id.sv_searcher);
        sv_searcher.setQueryHint("搜索");
        sv_searcher.setOnQueryTextListener(this);
        lv_search= (ListView) findViewById(R.id.lv_search);
        lv_search.setAdapter(mAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the profile for the uid of the entry at the tapped position in datalist.
                NavigateUtil.gotoUserInfo(GroupSearchActivity.this, datalist.get(position).uid);
            }
        });
    }
    private void sendSearchRequest(String sname) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v1_2/team/members_search";


        builder.addPostParameter("teamid", team_id);
        builder.addPostParameter("sname", sname);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpSearchHandler);
    }
    private AsyncHttpResponseHandler httpSearchHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(GroupSearchActivity.this, "获取数据失败。", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                ContactsObject contactsObject = null;
                try {
                    contactsObject = JSONObject.parseObject(response, ContactsObject.class);
                } catch (JSONException e) {

                }
                // Results are swapped in only when parsing succeeds with errno 0 and non-null
                // data; any other reply keeps the previous list on screen.
                if (contactsObject != null && contactsObject.errno == 0 && contactsObject.data != null) {
                    if (datalist != null) {
                        datalist.clear();
                    }
                    datalist.addAll(contactsObject.data);
                    mAdapter.notifyDataSetChanged();
                }
            }


        }
    };

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query, or one rejected by validateStrByLength against 16, only shows a toast;
        // any other query triggers one search.
        if(TextUtils.isEmpty(query)){
            LToast.showToast("搜索内容不能为空");
        }else if(!StringCheckUtil.validateStrByLength(query, 16)){
            LToast.showToast("搜索内容不能超过16个字符");
        }else{
            sendSearchRequest(query);
        }
        // Returning false lets the SearchView carry on with its default submit handling.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never searches; only submitting does.
        return false;
    }

}
