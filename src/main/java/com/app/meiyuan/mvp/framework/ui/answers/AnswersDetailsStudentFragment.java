/*
 * Shows the question-and-answer list for one activity ID and tracks whether the current user has
 * shared it. onCreateView registers on EventBus, builds the list and adapter, reads the ID and
 * share texts from the arguments, then loads. Loading posts the ID to qa_cmt and groups the flat
 * reply entries into question items, with pinned questions first. When the user is logged in, a
 * qa_share post with type "get" fetches the share state, and a post with an empty type records a
 * share; a single handler applies both responses to the adapter's share flag. A posted
 * "Answer_flush" string reloads the list.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.AnswersDetailObject;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.adapter.answers.AnswersDetailStudentAdapter;
import com.app.meiyuan.mvp.pojo.AnswersItemData;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswersDetailsStudentFragment extends AnswerBaseFragment {
    private XRecyclerView recyclerView;
    private AnswersDetailStudentAdapter adapter;
    private View emptyView;
    /**
     * The adapter holds this same list, so refreshes clear and refill it in place instead of
     * assigning a new one.
     */
    private ArrayList<AnswersItemData> replyList;

    /*请求的根据活动ID*/
    private String newsID;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_answers_details_student_layout, null);
        initView(view);
        // Order matters: initView must run before initData because initData uses recyclerView, and
        // getIntentData must run before loadListData, which posts newsID.
        initData();
        getIntentData();
        loadListData();
        return view;
    }

    private void initData() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh and load-more are both off, so the empty listener never fires; reloading
        // happens only through onFlush.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });

        replyList = new ArrayList<>();
        adapter = new AnswersDetailStudentAdapter(getActivity(), replyList);
        adapter.setOnAudioClickListener(new AnswersDetailStudentAdapter.onAudioClickListener() {
            @Override
            public void needShareAudioClick() {
                // The share texts are read when the click happens, so they hold whatever
                // getIntentData stored, or null if there were no arguments.
                ShareUtils.getInstance().shareDk(getActivity(), shareTitle, shareContent, "", shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                    @Override
                    public void onShareListener(String result) {
                        // The share flag is set locally first; the server is told only for a
                        // logged-in user, and its reply then goes through ShareHttpHandler.
                        adapter.setShare(true);
                        if (AccountManager.getInstance().isLogin()) {
                            shareRequest(newsID, "");
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Without an arguments bundle every field stays null, and loadListData then posts a null
     * newsid.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsID = bundle.getString("news_id");
            shareTitle = bundle.getString("share_title");
            shareContent = bundle.getString("share_content");
            shareUrl = bundle.getString("share_url");
            shareImage = bundle.getString("share_image");
        }
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.answers_recycler_view);
        emptyView = view.findViewById(R.id.content_empty_layout);
    }

    /**
     * 请求主数据
     */
    private void loadListData() {
        if (AccountManager.getInstance().isLogin()) {
            // This share-state query and the list request below run asynchronously, so their
            // responses can arrive in either order.
            shareRequest(newsID, "get");
        }
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/v2_3_5/activity/qa_cmt";
        param.addPostParameter("newsid", newsID);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LToast.showToast("数据请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // A JSONException is caught and ignored, which leaves the list as it was.
                    AnswersDetailObject object = JSONObject.parseObject(response, AnswersDetailObject.class);
                    // Content is shown if either the reply list or the pinned zd_question list has
                    // entries; otherwise only the empty view is shown and replyList is not
                    // cleared.
                    if ((object.getData().getReply() != null && object.getData().getReply().size() > 0)
                            || (object.getData().zd_question != null && object.getData().zd_question.size() > 0)) {
                        emptyView.setVisibility(View.GONE);
                        replyList.clear();
                        List<ReplyBeanObject> rawData = object.getData().getReply();
                        List<ReplyBeanObject> rawZDData = object.getData().zd_question;
                        // An entry whose reply_cid and reply_uid are 0 and whose reply_sname is
                        // empty starts a new item; any other entry is added to the current item's
                        // answers. For example, [Q1, R1, R2, Q2, R3] gives two items: Q1 with R1
                        // and R2, and Q2 with R3.
                        AnswersItemData itemData = null;
                        // Pinned questions go in first with isTop true, so they appear above the
                        // regular ones.
                        for (int i = 0; rawZDData != null && i < rawZDData.size(); i++) {
                            ReplyBeanObject rawObj = rawZDData.get(i);
                            if (rawObj.reply_cid == 0 && rawObj.reply_uid == 0 && TextUtils.isEmpty(rawObj.reply_sname)) {
                                /* 主题可能有该字段值；回复字段均为非空 */
                                itemData = new AnswersItemData();
                                itemData.newsID = newsID;
                                itemData.question = rawObj;
                                itemData.isTop = true;
                                replyList.add(itemData);
                            } else {
                                itemData.answers.add(rawObj);
                            }
                        }
                        // itemData is not reset between the loops, so reply entries at the start
                        // of the reply list are added to the last pinned item.
                        for (int i = 0; rawData != null && i < rawData.size(); i++) {
                            ReplyBeanObject rawObj = rawData.get(i);
                            if (rawObj.reply_cid == 0 && rawObj.reply_uid == 0 && TextUtils.isEmpty(rawObj.reply_sname)) {
                                /* 主题可能有该字段值；回复字段均为非空 */
                                itemData = new AnswersItemData();
                                itemData.newsID = newsID;
                                itemData.question = rawObj;
                                itemData.isTop = false;
                                replyList.add(itemData);
                            } else {
                                itemData.answers.add(rawObj);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * ss is sent as the type: "get" asks for the current share state and "" records a share. The
     * session token identifies the user.
     */
    private void shareRequest(String qaid, String ss) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/v2_3_5/activity/qa_share";
        param.addPostParameter("qaid", qaid);
        param.addPostParameter("type", ss);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, ShareHttpHandler);
    }

    /**
     * Created with the fragment and shared by every shareRequest call. It reads adapter only when
     * a response arrives, by which time onCreateView has created the adapter.
     */
    private AsyncHttpResponseHandler ShareHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("数据请求失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                boolean isShare = TextUtils.equals("1", data.getString("is_share"));
                // When is_share is "1" the flag becomes false; any other value, including a
                // missing one, makes it true.
                adapter.setShare(!isShare);
            }
        }
    };

    @Override
    public void shareAction() {
        super.shareAction();
        // The flag is set locally before the server is told, and only a logged-in user triggers
        // the request.
        adapter.setShare(true);
        if (AccountManager.getInstance().isLogin()) {
            shareRequest(newsID, "");
        }
    }

    @Subscribe
    public void onFlush(String type) {
        if (TextUtils.equals("Answer_flush", type)) {
            loadListData();
        }
    }
}
