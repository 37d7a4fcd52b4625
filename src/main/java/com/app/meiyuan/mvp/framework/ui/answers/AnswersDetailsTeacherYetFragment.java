/*
 * Shows the answered questions of one thread in teacher mode, with pinned questions first.
 * onCreateView registers on the EventBus, sets up a list that never refreshes by gesture and is
 * bound to replyList, reads news_id from the arguments, then calls loadListData. loadListData
 * fetches on an IO thread and, back on the main thread, rebuilds replyList through addItems:
 * pinned rows first, then ordinary replies. It then toggles the empty view. A posted
 * "Answer_flush" string reloads the same way, and the EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 老师已回答的问题：置顶的在前，每个问题后跟它的回答；老师可以置顶或取消置顶
 */
public class AnswersDetailsTeacherYetFragment extends AnswerBaseFragment {

    private XRecyclerView recyclerView;
    private AnswersDetailStudentAdapter adapter;
    private View emptyView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and only needs
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<AnswersItemData> replyList = new ArrayList<>();
    private String newsID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so a view created again after being
        // destroyed can register without clashing.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_answers_details_teacher_not_layout, null);
        recyclerView = (XRecyclerView) view.findViewById(R.id.answers_recycler_view);
        emptyView = view.findViewById(R.id.content_empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With pull-to-refresh and load-more both off, the Answer_flush event is the only way to
        // reload.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new AnswersDetailStudentAdapter(getActivity(), replyList);
        adapter.setShare(true);
        adapter.setTeacher(true);
        adapter.setNotAnswer(false);
        recyclerView.setAdapter(adapter);
        // Without arguments newsID stays null, and that null is passed to the request and copied
        // into every item.
        if (getArguments() != null) {
            newsID = getArguments().getString("news_id");
        }
        loadListData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadListData() {
        HttpManager.getInstance()
                .create(ApiService.class)
                .getAnswerTeacherData(newsID, "", "2")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswersDetailObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AnswersDetailObject object) {
                        // Clearing first makes a reload replace the list rather than append to it.
                        // Pinned rows are added before replies so they come first.
                        replyList.clear();
                        if (object.getData() != null) {
                            addItems(object.getData().zd_question, true);
                            addItems(object.getData().getReply(), false);
                        }
                        // For example, a response with no data, or with only answer rows, leaves
                        // the list at size 0 and shows the empty view.
                        emptyView.setVisibility(replyList.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 与学生列表相同的分组：没有reply_cid、reply_uid、reply_sname的是问题，其后的是它的回答
     */
    private void addItems(List<ReplyBeanObject> rawData, boolean isTop) {
        // Holds the question currently being filled. Answer rows that come before any question,
        // while this is still null, are skipped.
        AnswersItemData itemData = null;
        for (int i = 0; rawData != null && i < rawData.size(); i++) {
            ReplyBeanObject rawObj = rawData.get(i);
            // A row is a question only when reply_cid and reply_uid are both 0 and reply_sname is
            // null or empty. Any other row is an answer to the latest question. For example, rows
            // [Q1, A, A, Q2, A] give two items, with two answers and one answer.
            if (rawObj.reply_cid == 0 && rawObj.reply_uid == 0 && TextUtils.isEmpty(rawObj.reply_sname)) {
                itemData = new AnswersItemData();
                // Every item takes this fragment's newsID, whereas MeAnswerActivity takes it from
                // each row's subjectid.
                itemData.newsID = newsID;
                itemData.question = rawObj;
                itemData.isTop = isTop;
                replyList.add(itemData);
            } else if (itemData != null) {
                itemData.answers.add(rawObj);
            }
        }
    }

    @Subscribe
    public void onFlush(String type) {
        // Any other string posted on the bus is ignored.
        if (TextUtils.equals("Answer_flush", type)) {
            loadListData();
        }
    }
}
