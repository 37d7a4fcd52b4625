/*
 * Lists the unanswered questions of one activity for a teacher, fetched through
 * ApiService.getAnswerTeacherData with RxJava. The request runs on the io scheduler and results
 * arrive on the main thread, so onNext can update the views directly. Entries are grouped into
 * question items the same way as in the student view, using the noreply list. The adapter is put
 * into share, teacher and not-answered mode, and tapping reply opens AnswerReplyActionActivity
 * with the item. A posted "Answer_flush" string reloads the list.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.AnswersDetailObject;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.mvp.framework.adapter.answers.AnswersDetailStudentAdapter;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.AnswersItemData;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswersDetailsTeacherNotFragment extends AnswerBaseFragment {

    private XRecyclerView recyclerView;
    private AnswersDetailStudentAdapter adapter;
    private View emptyView;
    private ArrayList<AnswersItemData> replyList;

    /*请求的根据活动ID*/
    private String newsID;

    /**
     * Stays empty in the shown code and is sent with every request.
     */
    private String cId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_answers_details_teacher_not_layout, null);
        initView(view);
        initData();
        // getIntentData must run before loadListData, because the request needs newsID.
        getIntentData();
        loadListData();
        return view;
    }

    private void initData() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        recyclerView.setPullRefreshEnabled(false);
        // With refresh and load-more both off, the empty listener never fires; reloads come only
        // from onFlush.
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
        adapter.setOnReplyListener(new AnswersDetailStudentAdapter.OnReplyListener() {
            @Override
            public void onReply(AnswersItemData data) {
                Intent replyIntent = new Intent(getContext(), AnswerReplyActionActivity.class);
                // putExtra accepts this only because AnswersItemData is Serializable or
                // Parcelable; the reply screen reads it back under "item_data".
                replyIntent.putExtra("item_data", data);
                startActivity(replyIntent);
            }
        });
        // The three mode flags are set before the adapter is attached, so the first layout already
        // uses them.
        adapter.setShare(true);
        adapter.setTeacher(true);
        adapter.setNotAnswer(true);
        recyclerView.setAdapter(adapter);

    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsID = bundle.getString("news_id");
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
        HttpManager.getInstance()
                .create(ApiService.class)
                .getAnswerTeacherData(newsID, cId, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswersDetailObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        //请求完成不用处理
                    }

                    // Failures are ignored: the list and the empty view keep their previous state.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AnswersDetailObject object) {
                        //直接解析不用区分多种错误状态
                        replyList.clear();
                        // replyList is cleared before this check, so an empty response leaves the
                        // shared list empty while only the empty view is shown.
                        if ((object.getData().getNoreply() != null && object.getData().getNoreply().size() > 0)) {
                            emptyView.setVisibility(View.GONE);
                            List<ReplyBeanObject> rawData = object.getData().getNoreply();
                            AnswersItemData itemData = null;
                            for (int i = 0; rawData != null && i < rawData.size(); i++) {
                                ReplyBeanObject rawObj = rawData.get(i);
                                // A question entry has reply_cid and reply_uid equal to 0 and an
                                // empty reply_sname; it starts a new item, and each following
                                // entry is added to that item's answers until the next question.
                                // All items get isTop false.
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
                    }
                });
    }

    @Subscribe
    public void onFlush(String type) {
        if (TextUtils.equals("Answer_flush", type)) {
            loadListData();
        }
    }
}
