/*
 * Stores the WorkListContract.View passed in; loadData and onDestroy have empty bodies, so calling
 * them sends no request and changes no state.
 */
package com.app.meiyuan.ui.correct.presenter;

import com.app.meiyuan.ui.correct.contract.WorkListContract;

public class WorkListPresenter implements WorkListContract.Presenter{

    WorkListContract.View view;
    boolean isOld = false;


    public WorkListPresenter(WorkListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean isgetold, String lastid) {

    }

    @Override
    public void onDestroy() {

    }
}
