/*
 * Shows users in a RecyclerView list, one UserViewHolder per row inflated from item_zan, with a
 * circular avatar, a name and identity badges. Clicks go through one shared listener. Binding tags
 * each row view with its user, and onClick reads that tag back and forwards the view and user to
 * the registered callback.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.UserViewHolder;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.bumptech.glide.Glide;

import java.util.List;

public class ZanListAdapter extends RecyclerView.Adapter<UserViewHolder> implements View.OnClickListener {

    private Context context;
    private List<UserInfoObject.UserInfoContent> list;
    private LayoutInflater inflater;
    private int index;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ZanListAdapter(Context context, List<UserInfoObject.UserInfoContent> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is registered once, at creation. Which user a click reports comes from the
        // tag set later during binding, not from this holder.
        View view = inflater.inflate(R.layout.item_zan, parent, false);
        final UserViewHolder holder = new UserViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserInfoObject.UserInfoContent item = list.get(position);
        Glide.with(context).load(item.avatar).transform(new GlideCircleTransform(context)).into(holder.iv_head);
        holder.tv_name.setText(item.sname);
        // IdentityController picks the badge images from the user's kind, verification, feature
        // flag and role.
        IdentityController.setIdentityImage(holder.iv_v, holder.iv_red, holder.iv_press,
                item.ukind, item.ukind_verify, item.featureflag,item.role_type);
        // The tag is replaced on every bind, so a recycled row reports its current user, not the
        // one it first showed.
        holder.itemView.setTag(item);
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, UserInfoObject.UserInfoContent data);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (UserInfoObject.UserInfoContent) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list != null ? list.size() : 0;
    }
}
