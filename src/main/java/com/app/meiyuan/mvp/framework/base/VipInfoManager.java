/*
 * Lazily created singleton that fetches the user's VIP data from the API, caches it as JSON in the
 * "the_pref" shared preferences and reads it back. updateVipInfo runs the request on the IO
 * scheduler and handles the result on the main thread. When errno is zero, it stores the data and
 * posts a VipInfoEvent so that listeners can read it again through getVipInfo or isVip. Until some
 * data has been stored, getVipInfo returns null and isVip returns false.
 */
package com.app.meiyuan.mvp.framework.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.mvp.framework.event.VipInfoEvent;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.BuyVipEntity;
import com.app.meiyuan.mvp.pojo.BuyVipPojo;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipInfoManager {
    /**
     * The JVM loads the holder class only on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class Holder {
        public static final VipInfoManager inst = new VipInfoManager();
    }

    public static VipInfoManager getInstance() {
        return Holder.inst;
    }

    private VipInfoManager() {
    }

    private static final String VIP_DATA = "vip_data";

    public void updateVipInfo() {
        HttpManager.getInstance().create(ApiService.class).buyVipMessage()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyVipPojo>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so any data cached earlier stays in place.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BuyVipPojo buyVipData) {
                        if (buyVipData != null && buyVipData.getErrno() == 0) {
                            String vipInfo = JSON.toJSONString(buyVipData.getData());
                            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("the_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(VIP_DATA, vipInfo);
                            // commit writes synchronously, so the data is already stored when the
                            // event is posted and subscribers that read it get the new value.
                            editor.commit();

                            EventBus.getDefault().post(new VipInfoEvent());
                        }
                    }
                });
    }

    public BuyVipEntity getVipInfo() {
        String data = BaseApplication.getInstance().getSharedPreferences("the_pref", Context.MODE_PRIVATE)
                .getString(VIP_DATA, null);
        if (data != null) {
            return JSON.parseObject(data, BuyVipEntity.class);
        }
        return null;
    }

    public boolean isVip() {
        BuyVipEntity buyVipEntity = getVipInfo();
        // A user counts as VIP only when remain_days is a non-empty string other than "0": for
        // example, "30" gives true, while null, "" or "0" give false.
        if (buyVipEntity != null && buyVipEntity.getUser_vipinfo() != null
                && !TextUtils.isEmpty(buyVipEntity.getUser_vipinfo().getRemain_days())
                && !TextUtils.equals(buyVipEntity.getUser_vipinfo().getRemain_days(), "0")) {
            return true;
        }
        return false;
    }
}
