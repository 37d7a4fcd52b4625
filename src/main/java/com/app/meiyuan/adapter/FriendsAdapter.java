/*
 * Shows a recommended-friends list with two row types chosen by each item's type. Type 1 is a
 * contact-sync row with a button, and every other type is a friend row with avatar, name, details
 * and a follow button. The adapter listens on EventBus for ConcernEvent to update the follow
 * status of a matching uid. Its registration follows the RecyclerView attaching to or leaving the
 * window, and the adapter being attached to or detached from that view. Whole-row clicks on friend
 * rows reach the external listener through the item stored in the view's tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.FriendsViewHolder;
import com.app.meiyuan.adapter.ViewHolder.TongbuAnniuViewHolder;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.TuijianfriendsListObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.event.ConcernEvent;
import com.app.meiyuan.mvp.utils.collection.ConcernControllerUtils;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<TuijianfriendsListObject.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A scratch value overwritten on every friend-row bind. It only carries the current item's
     * status into bind().
     */
    private int follow_type;
    public static final int TYPE_FRIENDS = 0;
    public static final int TYPE_TONGBUANNIU = 1;

    public FriendsAdapter(Context context, List<TuijianfriendsListObject.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Registered in the constructor; unregistered when the list view leaves the window or
        // drops this adapter, and registered again when it comes back.
        EventBus.getDefault().register(this);
    }

    /**
     * Follows the RecyclerView's own window attachment, so the adapter stops receiving events
     * while the list is off screen and receives them again when it returns.
     */
    private final View.OnAttachStateChangeListener busAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            registerBus();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unregisterBus();
        }
    };

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice. The constructor may already have registered this adapter.
     */
    private void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering a subscriber that is not registered is avoided for the same reason.
     */
    private void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The window listener is added here, and registration is restored in case an earlier
        // detach removed it.
        recyclerView.addOnAttachStateChangeListener(busAttachListener);
        registerBus();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busAttachListener);
        unregisterBus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns these two values, so holder is always set. Only friend rows
        // get the adapter-wide click listener.
        if (viewType == TYPE_FRIENDS) {
            view = inflater.inflate(R.layout.item_tuijian_friends, parent, false);
            holder = new FriendsViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_TONGBUANNIU) {
            view = inflater.inflate(R.layout.item_tuijian_nofriends, parent, false);
            holder = new TongbuAnniuViewHolder(view);
        }
        return holder;
    }

    @Subscribe
    public void onEvent(ConcernEvent event) {
        // Every item whose uid matches the event's id gets the new status. The whole list is
        // redrawn once for each match.
        for (TuijianfriendsListObject.DataBean entity: list){
            if (TextUtils.equals(entity.getUid(),event.getConcernId())){
                entity.setFollowtype(event.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TuijianfriendsListObject.DataBean item = list.get(position);
        if (holder instanceof FriendsViewHolder) {
            FriendsViewHolder friendsViewHolder = (FriendsViewHolder) holder;
            Glide.with(context)
                    .load(item.getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .into(friendsViewHolder.friends_icon);
            friendsViewHolder.friends_name.setText(item.getSname());
            friendsViewHolder.friends_shenfen.setText(item.getProfession());
            // The title is shown in place of the city when it is non-empty. Otherwise the city is
            // used.
            if(!TextUtils.isEmpty(item.getTitle())){
                friendsViewHolder.friends_place.setText(item.getTitle());
            }else {
                friendsViewHolder.friends_place.setText(item.getCity());

            }
            follow_type=item.getFollowtype();
            // A new controller is built on each bind for the recycled button. Its callback writes
            // the new status back into the item, so later binds show it.
            new ConcernControllerUtils(context, friendsViewHolder.btn_guanzhu)
                    .addStatusIcon(R.drawable.yuanjiao_shape_gray_bg, R.drawable.yuanjiao_shape_yellow)
                    .bind(item.getUid(), follow_type, new ConcernControllerUtils.OnConcernStatusChangeListener() {
                        @Override
                        public void onConcernStatus(int status) {
                            item.setFollowtype(status);
                        }
                    });
            friendsViewHolder.layout_item_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(context, item.getUid());
                }
            });
            // onClick reads this tag to pass the row's data to the external listener.
            holder.itemView.setTag(item);
        } else if (holder instanceof TongbuAnniuViewHolder) {
            TongbuAnniuViewHolder tongbuAnniuViewHolder = (TongbuAnniuViewHolder) holder;
            tongbuAnniuViewHolder.btn_tongbutongxulun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the home activity from the app manager. The sync result is reported
                    // through the listener passed here.
                    HomeActivity homeActivity = AppManager.getInstance().getHomeActivity();
                    homeActivity.getAddressBookPermission(new HomeActivity.OnUploadTelephoneBookListener() {
                        @Override
                        public void onSuccess() {
                            LToast.showToast("同步成功");
                            // Removes the last list entry, which drops the sync row when that row
                            // sits at the end of the list.
                            list.remove(list.size() - 1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure() {
                            LToast.showToast("同步失败");
                        }
                    }, true);
                }
            });
            holder.itemView.setTag(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag set in onBindViewHolder is cast back to the item. Only views created for
            // friend rows have this adapter as their click listener.
            mOnItemClickListener.onItemClick(v, (TuijianfriendsListObject.DataBean) v.getTag());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TuijianfriendsListObject.DataBean data);
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list ==null?0:list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = list.get(position).getType();
        // Only type 1 maps to the sync row. Every other value, including 0, gives a friend row.
        return type == 1 ? TYPE_TONGBUANNIU : TYPE_FRIENDS;
    }
}
