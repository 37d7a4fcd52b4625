/*
 * Defines the view and presenter pair for the article list: the presenter runs the list request,
 * and the view gets dialog calls, a success or failure signal and the parsed list.
 */
package com.app.meiyuan.ui.lesson.article.contract;

import com.app.meiyuan.base.BasePresenter;
import com.app.meiyuan.base.BaseView;
import com.app.meiyuan.bean.ArticleObject;

/**
 * 文章列表
 */

public interface ArticleContract {

    interface View extends BaseView<ArticleContract.Presenter> {

        void showDialog();

        void dismissDialog();

        void loadSuccess();

        void loadFailure();

        void onComplete();

        /**
         * 更新列表
         */
        void updataView(ArticleObject articleObject, boolean isOld);

    }

    interface Presenter extends BasePresenter {
        /**
         * 请求文章接口
         *
         * @param isgetold 是否是加载旧数据
         */
        void loadData(boolean isgetold, String lastid, int type);

        void loadData(boolean isgetold, String lastid);


    }

}
