/*
 * Builds and posts the lecture-list request and routes the reply back to the view. The
 * three-argument loadData shows the dialog, records whether older items were asked for, and adds
 * token, province and profession parameters. The handler then dismisses the dialog, signals the
 * outcome, parses the body and passes a non-empty list to the view. A guest's province id comes
 * from the bundled city.json, matched against a province name stored in the application.
 */
package com.app.meiyuan.ui.lesson.article.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.ArticleObject;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.article.contract.ArticleContract;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

public class ArticlePresenter implements ArticleContract.Presenter {

    ArticleContract.View view;
    /**
     * Set by each loadData call and read in onSuccess, so overlapping requests share one flag and
     * the latest call's value wins.
     */
    boolean isOld = false;

    public ArticlePresenter(ArticleContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean isgetold, final String lastid) {

    }

    @Override
    public void loadData(boolean isgetold, final String lastid, int type) {
        view.showDialog();
        isOld = isgetold;

        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.meiyuanbang.com";
        requestParam.path = "/v3_0_2/lecture/list";
        // Only requests for older items carry the lastid cursor; a fresh load omits it.
        if (isgetold) {
            requestParam.addPostParameter("lastid", lastid);
        }
        requestParam.addPostParameter("lecture_level1", type + "");
        requestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        // Logged-in users send their profile province. Guests send the id looked up from
        // city.json, or an empty string when the lookup gives null or empty; the lookup runs twice
        // in that case.
        requestParam.addPostParameter("provinceid",
                AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUserData().provinceid
                        : !TextUtils.isEmpty(getProvinceData()) ?
                        getProvinceData() : "");
        // Guests send null for professionid.
        requestParam.addPostParameter("professionid", AccountManager.getInstance().isLogin() ?
                AccountManager.getInstance().getUserData().professionid : null);
        HttpUtil.post(requestParam, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                view.dismissDialog();
                view.loadFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                view.dismissDialog();
                // loadSuccess fires on any HTTP success before the body is checked, so an errno
                // failure still gets loadSuccess followed by a toast.
                view.loadSuccess();

                if (!TextUtils.isEmpty(responseString)) {

                    ArticleObject object = null;
                    // A parse error leaves object null, which leads to the error toast below with
                    // an empty errno.
                    try {
                        object = JSONObject.parseObject(responseString, ArticleObject.class);
                    } catch (JSONException e) {

                    }

                    if (object != null
                            && object.errno == 0
                            && object.getData() != null) {
                        // With errno 0 but an empty list, only a toast showing errno=0 appears and
                        // the view is not updated.
                        if (object.getData().getList().size() > 0) {
                            view.updataView(object, isOld);
                        } else {
                            LToast.showToast("获取数据失败 errno=" + object.errno);
                        }

                    } else {
                        LToast.showToast("获取数据失败 errno=" + (object != null ? object.errno : ""));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Parses city.json on every call and keeps the provinceid of the last entry whose provincename
     * equals the stored province. It returns null when a province is stored but none match, or
     * when the data list is empty. It returns an empty string when no province is stored.
     */
    private String getProvinceData() {
        String province = null;
        Gson gson = new Gson();
        City newsData = gson.fromJson(StringUtils.readAssetsJson(BaseApplication.getInstance(), "city.json"),
                City.class);
        for (int i = 0; i < newsData.data.size(); i++) {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getData("province"))) {
                if (newsData.data.get(i).provincename.equals(BaseApplication.getInstance().getData("province"))) {
                    province = newsData.data.get(i).provinceid;
                }
            } else {
                province = "";
            }
        }
        return province;
    }
}
