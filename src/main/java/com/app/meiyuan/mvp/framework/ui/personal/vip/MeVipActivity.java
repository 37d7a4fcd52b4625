/*
 * Shows the signed-in user's name, avatar and membership state, and opens BuyVipActivity to buy or
 * renew. startAction binds the views, registers on the EventBus, draws the cached VIP info through
 * updateView, then asks VipInfoManager to refresh it. Every VipInfoEvent redraws through
 * updateView. onClick handles back and buy, and onDestroy unregisters before calling super.
 */
package com.app.meiyuan.mvp.framework.ui.personal.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.framework.event.VipInfoEvent;
import com.app.meiyuan.mvp.pojo.BuyVipEntity;
import com.app.meiyuan.mvp.pojo.VipMessageData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的会员：会员状态（剩余天数、到期日），开通或续费进入购买页面
 */
public class MeVipActivity extends BaseActivity implements View.OnClickListener {
    private ImageView photoImv;
    private TextView nameTv;
    private TextView statusTv;
    private TextView dateTv;
    private TextView buyTv;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_me_vip;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("我的会员");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        photoImv = (ImageView) findViewById(R.id.iv_mine_photo);
        nameTv = (TextView) findViewById(R.id.me_vip_name_tv);
        statusTv = (TextView) findViewById(R.id.me_vip_status_tv);
        dateTv = (TextView) findViewById(R.id.me_vip_date_tv);
        buyTv = (TextView) findViewById(R.id.me_vip_buy_tv);
        buyTv.setOnClickListener(this);

        EventBus.getDefault().register(this);
        updateView();
        // The cached info is shown first; the fresh copy arrives as a VipInfoEvent.
        VipInfoManager.getInstance().updateVipInfo();
    }

    private void updateView() {
        // Name and avatar are read from AccountManager on every call, so a redraw from an event
        // also picks up profile changes.
        String avatar = AccountManager.getInstance().getUserData().avatar;
        nameTv.setText(AccountManager.getInstance().getUserData().sname);
        // When the avatar is empty Glide is not called, and the image view keeps whatever it was
        // showing.
        if (!TextUtils.isEmpty(avatar)) {
            // Loading with the application context ties the request to the application's lifetime
            // rather than to this activity.
            Glide.with(getApplicationContext())
                    .load(avatar)
                    .placeholder(R.drawable.user_default)
                    .error(R.drawable.user_default)
                    .transform(new GlideCircleTransform(this))
                    .into(photoImv);
        }

        BuyVipEntity vipEntity = VipInfoManager.getInstance().getVipInfo();
        // vipInfo is null when nothing is cached or the cached entity has no user_vipinfo.
        VipMessageData vipInfo = vipEntity == null ? null : vipEntity.getUser_vipinfo();
        // In this branch the remaining days and expiry come from vipInfo. For example, remain_days
        // 30 shows "剩余30天", and the expiry timestamp is formatted as yyyy-MM-dd followed by "到期".
        if (VipInfoManager.getInstance().isVip()) {
            statusTv.setText("剩余" + vipInfo.getRemain_days() + "天");
            dateTv.setText(AppUtils.TimeUtil.timeStampFormat(vipInfo.getExpired_date(), "yyyy-MM-dd") + "到期");
            dateTv.setVisibility(View.VISIBLE);
            buyTv.setText("立即续费");
        } else {
            // A null vipInfo is shown as never having been a member, and a non-null one as
            // expired. In both cases the date line is hidden and the button reads "开通会员".
            statusTv.setText(vipInfo == null ? "您还不是会员" : "您的会员已过期");
            dateTv.setVisibility(View.GONE);
            buyTv.setText("开通会员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.me_vip_buy_tv:
                // This screen stays open while the user buys, and it redraws when a VipInfoEvent
                // is posted.
                startActivity(new Intent(this, BuyVipActivity.class));
                break;
        }
    }

    @Subscribe
    public void onVipInfoChange(VipInfoEvent event) {
        updateView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no event can reach this activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
