/*
 * Implements the home contract's data and ad methods, but both return null and make no network
 * call, and every argument is ignored.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.mvp.framework.contract.HomeContract;

import rx.Observable;

public class HomeModel implements HomeContract.Model {


    @Override
    public Observable<StudyObject> getHomeData(String professionid) {
        return null;
    }

    @Override
    public Observable<HeadAdList> getAdData(String pos_type, String f_catalog_id, String s_catalog_id,String t_catalog_id,String province) {
        return null;
    }

}
