/*
 * Lists answer messages in item_qa_msg rows, showing the sender's round avatar and nickname, the
 * creation time and the content text. Taps and long presses both report the bound item through the
 * row's tag. Taps go through the adapter's own onClick, registered in onCreateViewHolder, and long
 * presses go through a listener set in the ViewHolder that also passes the adapter position. Both
 * listener fields are read when the event happens, so they can be set or replaced at any time.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.NewMsgObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class QaMsgAdapter extends RecyclerView.Adapter<QaMsgAdapter.ViewHolder> implements View.OnClickListener {

    private List<NewMsgObject.DataBean.AnswerListBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * This field is public, so it can be assigned directly as well as through
     * setOnItemClickListener.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewLongClickListener mOnLongClickListener = null;

    public QaMsgAdapter(Context context, List<NewMsgObject.DataBean.AnswerListBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_qa_msg, parent, false);
        QaMsgAdapter.ViewHolder holder = new QaMsgAdapter.ViewHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips all binding, but its null is still stored as the tag, so the click
        // listeners then receive null.
        NewMsgObject.DataBean.AnswerListBean object = data.get(position);
        if (object != null) {
            // When from_user is null, the nickname and photo are left as an earlier bind set them.
            if (object.getFrom_user() != null) {//发送着
                holder.nick.setText(object.getFrom_user().getSname());
                // An empty avatar URL sets the default image directly without starting a load;
                // otherwise that same image serves as the placeholder while Glide loads.
                if (!TextUtils.isEmpty(object.getFrom_user().getAvatar()))
                    Glide.with(context).load(object.getFrom_user().getAvatar())
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.drawable.user_default).into(holder.photo);
                else holder.photo.setImageResource(R.drawable.user_default);

            }
            holder.crateTime.setText(object.getCtime());
            holder.text.setText(object.getAction_content());
        }

        // This tag is what both the tap and long-press handlers cast back to an AnswerListBean.
        holder.itemView.setTag(object);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (NewMsgObject.DataBean.AnswerListBean) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The class is an inner, not static, class, so its long-click listener can read the adapter's
     * mOnLongClickListener at the moment of the press.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView nick;
        TextView crateTime;
        TextView text;

        public ViewHolder(View convertView) {
            super(convertView);
            photo = (ImageView) convertView.findViewById(R.id.iv_sys_msg_item_header);
            nick = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_name);
            crateTime = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_create_at);
            text = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_text);
            // Returning true consumes the long press, so the row's click listener does not also
            // fire for the same gesture.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was
                        // removed or the layout is pending, so receivers should check it before
                        // using it.
                        mOnLongClickListener.onLongClick(v,
                                (NewMsgObject.DataBean.AnswerListBean) v.getTag(), getAdapterPosition());
                    }
                    return true;
                }
            });
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, NewMsgObject.DataBean.AnswerListBean data);
    }

    public interface OnRecyclerViewLongClickListener {
        void onLongClick(View view, NewMsgObject.DataBean.AnswerListBean data, int position);
    }

    public void setOnLongClickListener(OnRecyclerViewLongClickListener listener) {
        mOnLongClickListener = listener;
    }
}
