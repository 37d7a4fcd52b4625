/*
 * Shows the income summary. startAction sets up the title bar and the underlined rules link, then
 * asks the presenter for data with "0". The presenter reports back through loadData with the
 * yesterday and overall figures. Clicks open the income record list or a web view for the rules,
 * or close the screen. Of the view callbacks, only loadData and showHintToast act; the paging
 * callbacks and onFail do nothing here.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.IncomeContract;
import com.app.meiyuan.mvp.framework.model.IncomeModel;
import com.app.meiyuan.mvp.framework.presenter.IncomePresenter;
import com.app.meiyuan.mvp.framework.ui.common.SimpleWebViewActivity;
import com.app.meiyuan.mvp.pojo.IncomeContentData;

import java.util.List;

public class IncomeMvpActivity extends BaseMVPActivity<IncomePresenter, IncomeModel>
        implements IncomeContract.View {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.tv_actionbar_right)
    TextView titleBarRight;
    @BindView(R.id.income_rules_tv)
    TextView rulesTv;
    @BindView(R.id.income_yesterday_tv)
    TextView yesterdayTv;
    @BindView(R.id.income_overall_tv)
    TextView overallTv;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_income_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The views are set up before the request so the callback has them ready to write into.
        initViewData();
        mPresenter.loadData("0");
    }

    private void initViewData() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("收入");
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setText("收支记录");

        // Html.fromHtml turns the u tag into underline styling, so the text reads as a link.
        rulesTv.setText(Html.fromHtml("<u>课程推荐规则说明</u>"));
    }

    @OnClick({R.id.iv_titlebar_back, R.id.tv_actionbar_right, R.id.income_rules_tv})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.tv_actionbar_right:
                // Opens the tabbed screen that holds the two income feeds.
                startActivity(new Intent(this, IncomeListMvpActivity.class));
                break;
            case R.id.income_rules_tv:
                // This intent carries no extras.
                startActivity(new Intent(this, SimpleWebViewActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showHintToast(String msg) {
        Toast.makeText(IncomeMvpActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(String yesterday, String overall) {
        // Both strings go to the views as given, with no formatting.
        yesterdayTv.setText(yesterday);
        overallTv.setText(overall);
    }

    @Override
    public void loadMoreSuccess(List<IncomeContentData> list) {

    }

    @Override
    public void loadMoreFail(String msg) {

    }

    @Override
    public void noMoreLoad(String msg) {

    }

    @Override
    public void onFail(String err) {

    }
}
