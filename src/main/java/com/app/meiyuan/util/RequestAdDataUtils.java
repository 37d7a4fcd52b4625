/*
 * Fetches the ads for a position type and up to three catalog levels with one HTTPS POST, and
 * reports them through ResultCallBack. Besides the given ids, the request also sends the province
 * stored in BaseApplication and the session token from AccountManager. fastjson parses the
 * response into HeadAdList.
 */
package com.app.meiyuan.util;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;

import java.util.List;

import org.apache.http.Header;

public class RequestAdDataUtils {

    /**
     * @param posType     广告位置类型
     * @param fCatalogId  一级分类
     * @param sCatalogId  二级分类
     * @param resultCallB 结果回调
     */
    public static void requestData(String posType, String fCatalogId, String sCatalogId, ResultCallBack resultCallB) {
        // An empty t_catalog_id is sent when no third-level catalog applies.
        requestData(posType, fCatalogId, sCatalogId, "", resultCallB);
    }

    /**
     * @param posType     广告位置类型
     * @param fCatalogId  一级分类
     * @param sCatalogId  二级分类
     * @param tCatalogId  三级分类
     * @param resultCallB 结果回调
     */
    public static void requestData(String posType, String fCatalogId, String sCatalogId, String tCatalogId, final ResultCallBack resultCallB) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/v3_0_2/adv/get";
        param.addPostParameter("pos_type", posType);
        param.addPostParameter("f_catalog_id", fCatalogId);
        param.addPostParameter("s_catalog_id", sCatalogId);
        param.addPostParameter("t_catalog_id", tCatalogId);
        param.addPostParameter("province", BaseApplication.getInstance().getData("province"));
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a transport or HTTP failure, the raw response text goes to resultFailure
                // unchanged.
                resultCallB.resultFailure(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    HeadAdList object = JSONObject.parseObject(responseString, HeadAdList.class);

                    // resultSuccess is called only when errno is 0 and data is present. A nonzero
                    // errno, missing data or JSON that fails to parse calls neither callback, so
                    // the caller gets no signal in those cases.
                    if (object != null && object.errno == 0 && object.data != null) {
                        Log.e("广告", responseString);
                        resultCallB.resultSuccess(object.data);
                    }
                } catch (JSONException e) {

                }
            }
        });

    }

    public interface ResultCallBack {
        void resultSuccess(List<HeadAdList.Content> content);

        void resultFailure(String failureString);
    }
}
