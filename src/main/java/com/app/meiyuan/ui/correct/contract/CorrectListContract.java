/*
 * MVP contract for the correct list screen. The presenter loads list pages, the header ads,
 * teacher info, and like and favourite requests, and the view receives each result through a
 * matching callback. The like, unlike, favourite and unfavourite callbacks carry a success flag
 * and a message. The teacher-info callback returns the object itself. Each request that takes a
 * position has a matching callback that also takes one, so the view can update a single list row.
 */
package com.app.meiyuan.ui.correct.contract;

import com.app.meiyuan.base.BasePresenter;
import com.app.meiyuan.base.BaseView;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.WorksListHotObject;

import java.util.List;

public interface CorrectListContract {
    interface View extends BaseView<Presenter> {
        /**
         * The load-more and refresh flags come with the data so the view can tell how to apply it.
         */
        void updataView(WorksListHotObject object, boolean isloadMore, boolean isRefresh);

        void onComplete();

        void hideMoreLoading();

        void showListView();

        void hideHeader();

        void showHeader();

        void updateHeader(List<HeadAdList.Content> adLists);

        void showDialog();

        void dismissDialog();

        void updateLike(boolean isSuccess, int position, String message);

        void updateUnLike(boolean isSuccess, int position, String message);

        void updateFav(boolean isSuccess, int position, String message);

        void updateUnFav(boolean isSuccess, int position, String message);

        void updateTeacherInfo(GetTeacherInfoObject object, int position);

    }

    interface Presenter extends BasePresenter {
        /**
         * The page is passed as a String, as are the work and sort types.
         */
        void loadCorrectList(boolean isloadMore, String workType, String sortType, String page);

        void sendTeacherInfoRequest(String correctId, int position);

        void sendFavRequest(String correctId, int position, int type, boolean favouritess);

        void sendLikeRequest(String correctId, int position, boolean praisess);

        void loadCorrectHeader();
    }
}
