/*
 * Keeps one ImageView in step with whether an item, named by an id and a type, is collected, and
 * toggles that state when the view is clicked. The caller builds it with a view, may set icons,
 * then calls bind, which stores the item, registers on EventBus and draws the icon. A click by a
 * logged-in user runs a cancel or add request through CollectionDialogUtils. On success the status
 * flips and a CollectionStatusEvent is posted. Every bound instance receives that event, and one
 * with a matching item then updates its icon and listener. unRegister ends this cycle.
 */
package com.app.meiyuan.mvp.utils.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.event.CollectionStatusEvent;
import com.app.meiyuan.mvp.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionControllerUtils {

    private String tID;
    private String type;
    /**
     * 1 means collected; every other value is drawn as not collected and flips to 1.
     */
    private int status;
    private ImageView collectionImv;
    private Context context;
    private OnStatusChangeListener statusChangeListener;
    /**
     * -1 means no custom icon was given, so updateUI falls back to the default drawables.
     */
    private int completeIcon = -1;
    private int undoIcon = -1;

    private CollectionControllerUtils() {

    }

    /**
     * The click listener is live at once, so bind should run before the user can tap, or tID and
     * type are still null.
     */
    public CollectionControllerUtils(Context context, ImageView imageView) {
        this.collectionImv = imageView;
        this.context = context;
        collectionImv.setOnClickListener(clickListener);
    }

    public CollectionControllerUtils addStatusIcon(int completeIcon, int undoIcon) {
        this.completeIcon = completeIcon;
        this.undoIcon = undoIcon;
        return this;
    }

    /**
     * Each call registers this instance with EventBus; unRegister is the matching release.
     */
    public CollectionControllerUtils bind(String tID, String type, int status, OnStatusChangeListener listener) {
        this.tID = tID;
        this.type = type;
        this.status = status;
        this.statusChangeListener = listener;
        EventBus.getDefault().register(this);
        updateUI();
        return this;
    }

    public CollectionControllerUtils bind(String tID, String type, int status) {
        return bind(tID, type, status, null);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to login and no request is made.
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(context);
                return;
            }

            sendActionRequest();
        }
    };

    private void sendActionRequest() {
        // The current status picks the request: 1 cancels the collection, anything else opens the
        // add dialog.
        if (status == 1) {
            new CollectionDialogUtils(context,"").cancelAction(tID, type, new CollectionDialogUtils.CollectionActionStateListener() {
                @Override
                public void startAction() {
                    collectionImv.setEnabled(false);
                }

                @Override
                public void successAction() {
                    // The flip comes before the post so the event carries the new value; a status
                    // of 1 posts 0.
                    changeFavStatus();
                    EventBus.getDefault().post(new CollectionStatusEvent(type, tID, status));
                }

                @Override
                public void failAction() {
                    AppUtils.ToastUtil.showToast(context, "取消失败");
                }

                @Override
                public void endAction() {
                    // The view may already be cleared by unRegister when the request finishes,
                    // hence the null check.
                    if (collectionImv != null) {
                        collectionImv.setEnabled(true);
                    }
                }
            });
        }else {
            new CollectionDialogUtils(context,"").showAddDialog(tID, type, new CollectionDialogUtils.CollectionActionStateListener() {
                @Override
                public void startAction() {
                    collectionImv.setEnabled(false);
                }

                @Override
                public void successAction() {
                    changeFavStatus();
                    EventBus.getDefault().post(new CollectionStatusEvent(type, tID, status));
                }

                @Override
                public void failAction() {

                }

                @Override
                public void endAction() {
                    if (collectionImv != null) {
                        collectionImv.setEnabled(true);
                    }
                }
            });
        }
    }

    private void updateUI() {
        if (collectionImv != null) {
            if (status == 1) {
                if (completeIcon != -1) {
                    collectionImv.setImageResource(completeIcon);
                } else {
                    collectionImv.setImageResource(R.drawable.ic_zp_shoucang_h);
                }
            } else {
                if (undoIcon != -1) {
                    collectionImv.setImageResource(undoIcon);
                } else {
                    collectionImv.setImageResource(R.drawable.ic_zp_shoucang_n);
                }
            }
        }
    }

    /**
     * Only the field changes here; the icon and listener are refreshed when the posted event comes
     * back through changeStatusNotify.
     */
    private void changeFavStatus() {
        status = status == 1 ? 0 : 1;
    }

    private void notifyListener() {
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChange(status);
        }
    }

    public interface OnStatusChangeListener {
        void onStatusChange(int newStatus);
    }

    @Subscribe
    public void changeStatusNotify(CollectionStatusEvent event) {
        // Only events for this exact item are taken, so other bound views of other items ignore
        // them.
        if (event.getEventType() == 0                           //如果是事件的收藏状态改变
                && TextUtils.equals(event.getType(), type)      //所收藏事件的type
                && TextUtils.equals(event.gettID(), tID)) {     //所收藏事件的id
            this.status = event.getStatus();
            updateUI();
            notifyListener();
            // These plain string events are posted for any other subscribers listening for those
            // names.
            EventBus.getDefault().post("CollectionDetail");
            EventBus.getDefault().post("MeCollection");
        }
    }

    public void unRegister() {
        // Clearing the view makes a request that is still running skip re-enabling it in
        // endAction.
        this.collectionImv = null;
        EventBus.getDefault().unregister(this);
    }
}
