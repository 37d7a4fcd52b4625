package com.app.meiyuan.mvp.framework.ui.answers;

import com.app.meiyuan.base.BaseFragment;

/**
 * Fragment base whose shareAction does nothing unless a subclass overrides it.
 */
public class AnswerBaseFragment extends BaseFragment{

    public void shareAction(){

    }

}
