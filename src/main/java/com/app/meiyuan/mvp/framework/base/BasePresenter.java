/*
 * Links a view to a model and collects the subscriptions it starts, so all of them can be ended in
 * one call.
 */
package com.app.meiyuan.mvp.framework.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * -------------------
 * Description:
 * Base Presenter: holds the view and the model, and the subscriptions it started, which are
 * dropped together when the screen goes away.
 * -------------------
 */
public abstract class BasePresenter<V, M> {
    protected V mView;
    protected M mModel;
    private CompositeSubscription mSubscriptions;

    public void initVM(V view, M model) {
        mView = view;
        mModel = model;
    }

    public void addSubscribe(Subscription subscription) {
        // Created lazily on the first subscription.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    public void unSubscribe() {
        if (mSubscriptions != null) {
            // CompositeSubscription.clear unsubscribes everything but stays usable, so
            // addSubscribe still works after this call.
            mSubscriptions.clear();
        }
    }
}
