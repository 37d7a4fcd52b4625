/*
 * Presenter for a correction list that sends HTTP requests and hands the parsed results to
 * CorrectListContract.View. loadCorrectList fetches newer or older pages, and loadCorrectHeader
 * fetches header ad content. The favourite, like and teacher-info calls report results back by
 * list position. Responses are parsed with fastjson; a parse error leaves a null object instead of
 * throwing, and errno 0 means success. isOld and isLoading are shared between a load call and its
 * callback, so starting a second load before the first returns overwrites them.
 */
package com.app.meiyuan.ui.correct.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.correct.contract.CorrectListContract;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RequestAdDataUtils;

import java.util.List;

import org.apache.http.Header;

public class CorrectListPresenter implements CorrectListContract.Presenter {

    CorrectListContract.View view;
    /**
     * Mode of the latest list request, read in the success callback and passed to updataView as
     * its second argument.
     */
    boolean isOld = false;
    /**
     * True while a list request is pending; the success callback reads it to decide whether to
     * hide the load-more indicator.
     */
    boolean isLoading = false;

    public CorrectListPresenter(CorrectListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCorrectList(final boolean isgetold, String lastid, String corrected, String utime) {

        isLoading = true;
        isOld = isgetold;
        // Only a fetch of newer items shows the blocking dialog; a fetch of older items does not.
        if (!isgetold) {
            view.showDialog();
        }
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.addPostParameter("corrected", corrected);
        // Older pages send last_id (the id of the last item, per the comment) and utime as their
        // anchor; newer pages send neither.
        if (isgetold) {
            param.path = "/v2_0_1/thread/correctgetold";
            param.addPostParameter("last_id", lastid);// 最后一个作业的id
            param.addPostParameter("utime", utime);
        } else {
            param.path = "/v2_0_1/thread/correctgetnew";
        }
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // rn is sent as 10 on both paths.
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                isLoading = false;
                LToast.showToast("获取数据失败");
                view.onComplete();
                view.dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // isLoading is still true from the request start unless another response has
                // already cleared it.
                if (isLoading) {
                    view.hideMoreLoading();
                }
                view.dismissDialog();
                isLoading = false;
                view.onComplete();
                // An empty body stops here with the dialog closed and nothing else updated.
                if (!TextUtils.isEmpty(responseString)) {
                    view.showListView();
                    WorksListHotObject object = null;
                    // Parse exceptions are swallowed, leaving object null, so the check below
                    // shows the parse-failure toast.
                    try {
                        object = JSONObject.parseObject(responseString, WorksListHotObject.class);
                    } catch (JSONException e) {
                    }
                    if (object == null) {
                        LToast.showToast("数据解析失败");
                    } else {
                        // A non-zero errno is shown in the toast, for example "获取数据失败 errno=5".
                        if (object.errno == 0 && object != null) {
                            view.updataView(object, isOld, false);
                        } else {
                            LToast.showToast("获取数据失败 errno=" + object.errno);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadCorrectHeader() {
        // A null or empty content list hides the header; a failure leaves the header as it was.
        RequestAdDataUtils.requestData("1", "2", "105", "", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> contentList) {
                if (contentList == null || contentList.size() == 0) {
                    view.hideHeader();
                } else {
                    view.showHeader();
                    view.updateHeader(contentList);
                }
            }

            @Override
            public void resultFailure(String failureMsg) {
            }
        });
    }

    @Override
    public void sendFavRequest(String tid, int type, final int position, final boolean isFav) {
        final HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        // The add or cancel path is chosen by isFav; both send uid, tid, type and the session
        // token as query parameters.
        if (isFav) {
            builder.path = "/v2_3_2/favorite/add";
        } else {
            builder.path = "/v2_3_2/favorite/cancel";
        }
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("tid", tid);
        builder.addGetParameter("type", type + "");
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures report position 0 and an empty message instead of the row
                // position.
                view.updateFav(false, 0, "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BaseObject object = null;
                    try {
                        object = JSONObject.parseObject(responseString, BaseObject.class);
                    } catch (JSONException e) {
                    }
                    // Success goes to updateFav for an add and to updateUnFav for a cancel. A
                    // rejected or unparsable response reports a failed favourite, and an empty
                    // body triggers no view call.
                    if (object != null && object.errno == 0) {
                        if (isFav) {
                            view.updateFav(true, position, "收藏成功");
                        } else {
                            view.updateUnFav(true, position, "取消收藏");
                        }
                    } else {
                        view.updateFav(false, 0, "");
                    }
                }
            }
        });
    }

    @Override
    public void sendLikeRequest(String tid, final int position, final boolean isLike) {
        final HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        if (isLike) {
            builder.path = "/zan/add";
        } else {
            builder.path = "/zan/cancel";
        }
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("tid", tid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure only shows a toast; the view is not updated.
                LToast.showToast("点赞失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BaseObject object = null;
                    try {
                        object = JSONObject.parseObject(responseString, BaseObject.class);
                    } catch (JSONException e) {
                    }
                    if (object != null && object.errno == 0) {
                        if (isLike) {
                            view.updateLike(true, position, "点赞成功");
                        } else {
                            view.updateUnLike(true, position, "取消点赞");
                        }
                    } else {
                        // A rejected or unparsable response calls updateLike with the failure text
                        // at the row's position.
                        view.updateLike(true, position, "点赞失败");
                    }
                }
            }
        });
    }

    @Override
    public void sendTeacherInfoRequest(String uid, final int position) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        builder.path = "/v1_2/correct/get_correct_teacher_info";
        builder.addPostParameter("uid", uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    GetTeacherInfoObject teainfoObject = null;
                    try {
                        teainfoObject = JSONObject.parseObject(responseString, GetTeacherInfoObject.class);
                    } catch (JSONException e) {
                    }
                    // teainfoObject is null when parsing fails, and it is passed on without
                    // checking errno.
                    view.updateTeacherInfo(teainfoObject, position);
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
