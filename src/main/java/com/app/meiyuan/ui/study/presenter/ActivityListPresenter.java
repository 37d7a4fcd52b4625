/*
 * Fetches the activity list over HTTPS and hands the parsed result to the view. loadData builds
 * the request, adding lastid only when older entries are wanted, and the asynchronous handler
 * reports load success or failure, then parses the body and either updates the view or shows a
 * toast with the error number. The isOld field carries the request's mode from the call to the
 * handler.
 */
package com.app.meiyuan.ui.study.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.ActivityListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.article.contract.ArticleContract;
import com.app.meiyuan.ui.study.contract.ActivityListContract;
import com.app.meiyuan.util.LToast;

import org.apache.http.Header;

public class ActivityListPresenter implements ArticleContract.Presenter {

    ActivityListContract.View view;
    boolean isOld = false;

    public ActivityListPresenter(ActivityListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean isgetold, String lastid) {
        // Kept in a field so the handler reads it when the response arrives; a later call made
        // before then changes how that response is tagged.
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        if (isgetold) {
            param.path = "/v2_3_5/activity/list";// 获取旧数据
            param.addGetParameter("lastid", "" + lastid);
        } else {
            param.path = "/v2_3_5/activity/list";// 获取新数据
        }
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.loadFailure();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Called before parsing, so a body that fails to parse or carries a nonzero errno
                // still counts as a successful load, and an empty body ends here with no update.
                view.loadSuccess();
                if (!TextUtils.isEmpty(s) ) {
                    ActivityListObject object = null;
                    try {
                        object = JSONObject.parseObject(s, ActivityListObject.class);
                    } catch (JSONException e) {
                    }
                    // A parse error leaves object null, which lands in the toast branch with an
                    // empty errno.
                    if (object != null && object.errno == 0) {
                      view.updataView(object,isOld);
                    } else {
                        LToast.showToast("获取数据失败 errno=" + (object != null ? object.errno : ""));
                    }
                }
            }
        });
    }

    @Override
    public void loadData(boolean isOld, String lastId, int count) {

    }

    @Override
    public void onDestroy() {

    }
}
