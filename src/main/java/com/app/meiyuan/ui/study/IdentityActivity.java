/*
 * Shows the profession grid built from ProfessionObject.getinstence. It pre-selects the logged-in
 * user's professionid, or otherwise the stored "home_id". A tap marks one entry, then
 * onIdentityChosen stores its name and id in BaseApplication under "home_tag" and "home_id". After
 * that it either opens LocationActivity when from_pager is non-empty, or returns the chosen
 * identity as RESULT_OK and finishes.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.IdentityAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.IdentityInfo;
import com.app.meiyuan.bean.ProfessionObject;
import com.app.meiyuan.bean.UserInfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身份: the profession grid. The choice is kept in BaseApplication ("home_tag"/"home_id").
 * With "from_pager" (profile completion after start-up or login) the region choice follows;
 * otherwise the choice is returned to the caller.
 */
public class IdentityActivity extends BaseActivity {
    private List<IdentityInfo.Identity> mList = new ArrayList<>();
    private IdentityAdapter mAdapter;
    private String mFromPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        mFromPager = getIntent().getStringExtra("from_pager");
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("选择身份");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored choice is the fallback; a logged-in user's non-empty professionid overrides
        // it.
        String selectedId = BaseApplication.getInstance().getData("home_id");
        if (AccountManager.getInstance().isLogin()) {
            UserInfoObject.UserInfoContent user = AccountManager.getInstance().getUserData();
            if (user != null && !TextUtils.isEmpty(user.professionid)) {
                selectedId = user.professionid;
            }
        }
        for (ProfessionObject.Data data : ProfessionObject.getinstence()) {
            IdentityInfo.Identity identity = new IdentityInfo.Identity();
            identity.professionid = data.professionid;
            identity.professionname = data.professionname;
            // data.professionid is dereferenced, so every entry must carry one; a null selectedId
            // leaves every entry unselected.
            identity.isSelected = data.professionid.equals(selectedId);
            mList.add(identity);
        }

        GridView gridView = (GridView) findViewById(R.id.gv_identity);
        mAdapter = new IdentityAdapter(this, mList, 0);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every entry is rewritten, so exactly one stays selected before the choice is
                // acted on.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).isSelected = i == position;
                }
                mAdapter.notifyDataSetChanged();
                onIdentityChosen(mList.get(position));
            }
        });
    }

    private void onIdentityChosen(IdentityInfo.Identity identity) {
        // The choice is stored before branching, so both paths record it.
        BaseApplication.getInstance().setData("home_tag", identity.professionname);
        BaseApplication.getInstance().setData("home_id", identity.professionid);
        if (!TextUtils.isEmpty(mFromPager)) {
            // 完善资料: 身份之后选择地区
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("from_pager", mFromPager);
            intent.putExtra("professionid", identity.professionid);
            // This screen is not finished on this path, so it stays on the back stack under the
            // region choice.
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            // The caller can read the whole identity under "identity" or its id and name as
            // separate strings.
            intent.putExtra("identity", identity);
            intent.putExtra("professionid", identity.professionid);
            intent.putExtra("professionname", identity.professionname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
