/*
 * Binds a live-stream comment feed to a RecyclerView, one LiveCommentViewHolder per entry, where
 * each holder has a content line and a hint line. Entries of type 0 appear as a coloured chat line
 * prefixed with the sender, and other types put their raw content in the hint line. manageId is
 * read at bind time, so rows that are already on screen keep their old styling until they are
 * rebound.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LiveCommentViewHolder;
import com.app.meiyuan.bean.LiveCommentListBean;

import java.util.List;

public class LiveCommentListAdapter extends RecyclerView.Adapter<LiveCommentViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveCommentListBean.DataBean> list;
    /**
     * Uid of the sender whose type-0 comments get the admin label and colour; TextUtils.equals
     * treats two nulls as equal, and a null uid never matches this empty default.
     */
    private String manageId = "";

    public LiveCommentListAdapter(Context context, List<LiveCommentListBean.DataBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setManageId(String manageId) {
        this.manageId = manageId;
    }

    @Override
    public LiveCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.live_comment_list_item, parent, false);
        LiveCommentViewHolder holder = new LiveCommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveCommentViewHolder holder, int position) {
        // A non-empty cid is what marks a real comment; entries without one take the else branch
        // below.
        if (!TextUtils.isEmpty(list.get(position).getCid())) {
            // Type 0 is a chat message, so the content line is shown and the hint line hidden;
            // every other type does the reverse.
            if (list.get(position).getType() == 0) {
                holder.commentContentTv.setVisibility(View.VISIBLE);
                holder.commentHintTv.setVisibility(View.GONE);
                // When the sender is the manager, the sender name is replaced with the fixed admin
                // prefix and a distinct colour.
                if (TextUtils.equals(list.get(position).getUid(), manageId)) {
                    holder.commentContentTv.setTextColor(Color.parseColor("#FFCA00"));
                    holder.commentContentTv.setText("管理员：" + list.get(position).getContent());

                } else {
                    holder.commentContentTv.setTextColor(Color.parseColor("#848690"));
                    holder.commentContentTv.setText(list.get(position).getSname() + "：" + list.get(position).getContent());
                }

            } else {
                holder.commentContentTv.setVisibility(View.GONE);
                holder.commentHintTv.setVisibility(View.VISIBLE);
                // Types 1 and 2 render identically; any other non-zero type only switches
                // visibility.
                if (list.get(position).getType() == 1) {
                    holder.commentHintTv.setText(list.get(position).getContent());
                } else if (list.get(position).getType() == 2) {
                    holder.commentHintTv.setText(list.get(position).getContent());
                }
            }
        } else {
            // Only the text is blanked; visibility and colour stay as the recycled holder last had
            // them.
            holder.commentContentTv.setText("  ");
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

}
