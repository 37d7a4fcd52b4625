/*
 * Declares the MVP pieces of a question-and-answer screen. The Presenter is a BasePresenter tied
 * to this View and Model. It loads by qaId and reports results or errors through the View
 * callbacks. The Model supplies the data as an RxJava Observable of QaDataObject.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;

import rx.Observable;

public interface AnswersContract {

    interface View extends BaseView{
        void loadBaseDataSuccess(String teacherId,String classify,String title,String description,String teacherName);
        /**
         * loadTab and loadFlushTab take the same (num, tabLocation) pair, so callers must choose
         * the right one.
         */
        void loadTab(int num,int tabLocation);
        void loadFlushTab(int num,int tabLocation);
        void loadShareData(String shareName,String shareTitle,String shareDescription,String shareUrl,int teacherId);
        void loadIdentity(String[] userIdentity);
        void onFail(String errorMsg);
        void isOnLine(boolean isOnLine);
    }
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadData(String qaId);
        /**
         * Overload that also passes an online flag; the View separately receives isOnLine.
         */
        public abstract void loadData(String qaId,boolean isOnLine);
    }
    interface Model extends BaseModel{
        Observable<QaDataObject> getBaseQAData(String id);
    }
}
