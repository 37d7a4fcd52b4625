/*
 * Presenter hooks for home data by profession and for ads by position, catalog levels and
 * province; both methods have empty bodies.
 */
package com.app.meiyuan.mvp.framework.presenter;

import com.app.meiyuan.mvp.framework.contract.HomeContract;

/**
 * 首页Presenter
 */

public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void getHomeData(String professionid) {

    }

    @Override
    public void getAdData(String pos_type, String f_catalog_id, String s_catalog_id, String t_catalog_id, String province) {

    }
}
