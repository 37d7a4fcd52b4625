/*
 * Shows group member records as RecyclerView rows with a role label, a circular avatar and a name.
 * onBindViewHolder fills a reused row from the record at its position and stores that record as
 * the row's tag. onClick reads the tag back and forwards the record to the listener registered
 * through setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.GroupContansViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 *  群组成员适配
 */
public class GroupContactsAdapter extends RecyclerView.Adapter<GroupContansViewHolder>  implements View.OnClickListener{


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    private List<ContactsObject.Data> list;
    private LayoutInflater inflater;
    private int index;

    public GroupContactsAdapter(Context context, List<ContactsObject.Data> data) {
        this.context = context;
        this.list = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public GroupContansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_contacts, parent, false);
        GroupContansViewHolder viewHolder = new GroupContansViewHolder(view);
        // The adapter itself handles every row click and identifies the member from the tag rather
        // than from a position.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupContansViewHolder holder, int position) {
        ContactsObject.Data data = list.get(position);
        // isadmin 0 hides the label. 1 shows an admin label on green and 2 shows a group-owner
        // label on yellow. Any other value leaves the label exactly as the reused holder had it.
        switch (data.isadmin) {
            case 0:
                holder.tv_isadmin.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_isadmin.setVisibility(View.VISIBLE);
                holder.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_green);
                holder.tv_isadmin.setText("管理员");
                break;
            case 2:
                holder.tv_isadmin.setVisibility(View.VISIBLE);
                holder.tv_isadmin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                holder.tv_isadmin.setText("群主");
                break;
            default:
                break;

        }
        // No placeholder is set, so a reused row can show the previous member's avatar until the
        // new image replaces it.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(data.avatar).transform(new GlideCircleTransform(context)).into(holder.iv_avatar);
        holder.tv_contacts_name.setText(data.sname);
        if ("1".equals(data.ukind)){
        }

        // The stored record is what onClick casts and hands to the listener.
        holder.itemView.setTag(list.get(position));
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null) {
            //noinspection ConstantConditions
            mOnItemClickListener.onItemClick(v, (ContactsObject.Data)v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ContactsObject.Data data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }
}
