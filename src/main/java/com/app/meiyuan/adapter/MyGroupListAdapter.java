/*
 * Lists a user's groups, each row showing an avatar, the team name, the member count with a 人
 * suffix, and a marker when the signed-in user's id equals the group's uid. The adapter itself is
 * the click listener set on every row view. onBindViewHolder stores the bound group as the row's
 * tag, and onClick reads it back and passes it to the listener registered with
 * setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.GroupListViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyGroupListAdapter extends RecyclerView.Adapter<GroupListViewHolder> implements View.OnClickListener {
    private Context context;
    private int index;
    private List<GroupInfoObject.Data> list ;
    private MyGroupListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GroupInfoObject.Data data);
    }


    public MyGroupListAdapter(Context context, List<GroupInfoObject.Data> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_group_list,parent, false);
        GroupListViewHolder holder = new GroupListViewHolder(v);
        // Set once per created view; the group shown by a view changes with each bind, so the
        // click handler reads the tag instead of capturing data here.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupListViewHolder holder, int position) {
        GroupInfoObject.Data object = list.get(position);
        Glide.with(context).load(object.avatar).transform(new GlideCircleTransform(context)).into(holder.avader);
        holder.tv_group_name.setText(object.teamname);
        // The marker is set one way or the other on each bind, so a recycled row reused for
        // another user's group hides it again.
        if(object.uid.equals(AccountManager.getInstance().getUserId())){
            holder.tv_group_mine.setVisibility(View.VISIBLE);
        }else{
            holder.tv_group_mine.setVisibility(View.GONE);
        }
        holder.tv_group_num.setText(object.membercount+"人");
        // onClick casts this tag back to GroupInfoObject.Data for the listener.
        holder.itemView.setTag(object);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (GroupInfoObject.Data) v.getTag());
        }
    }

    public void setOnItemClickListener(MyGroupListAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }
}
