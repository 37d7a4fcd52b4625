/*
 * Binds message beans to RecyclerView rows showing the sender's name and round avatar, the time,
 * the action text, an optional digest, and for action type 18 a gift image with its name and
 * price. During binding each row's bean is stored as the itemView tag. Both the row click handler
 * (the adapter itself) and the holder's long-click handler read that tag, so callbacks receive the
 * bean last bound to that row. Callbacks are registered through the two setters; without them a
 * tap does nothing and a long press is still consumed.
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

import java.math.BigDecimal;
import java.util.List;

public class SysMsgAdapter extends RecyclerView.Adapter<SysMsgAdapter.ViewHolder> implements View.OnClickListener{
    private LayoutInflater inflater;

    /**
     * Kept by reference, not copied; getItemCount reads its size on every call.
     */
    private List<NewMsgObject.DataBean.MsgListBean> data;
    private Context context;
    public SysMsgAdapter(Context context, List<NewMsgObject.DataBean.MsgListBean> data) {
        this.data = data;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so the RecyclerView's
        // layout params apply and RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_sys_msg, parent, false);
        SysMsgAdapter.ViewHolder holder = new ViewHolder(view);
//        仅添加item的点击事件，长按点击事件在item的View内设置
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewMsgObject.DataBean.MsgListBean object = data.get(position);
        // A null entry skips every view update, so the row keeps whatever it showed before, and
        // the tag becomes null, so callbacks get null.
        if (object != null) {
            // With no sender, the name and avatar are reset, so a recycled row does not show
            // another message's sender.
            if (object.getFrom_user()!=null){

                holder.nick.setText(object.getFrom_user().sname);
                if (!TextUtils.isEmpty( object.getFrom_user().avatar)){

                    // The default image shows while the avatar loads, and the loaded image is
                    // cropped to a circle.
                    Glide.with(context)
                            .load(object.getFrom_user().avatar)
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.drawable.user_default)
                            .into(holder.photo);
                }else{
                    holder.photo.setImageResource(R.drawable.user_default);

                }
            }else{
                holder.nick.setText("");
                holder.photo.setImageResource(R.drawable.user_default);
            }

            holder.crateTime.setText(object.getCtime());
            holder.text.setText(object.getAction_content());
            //不为空时显示digest栏位
            if (!TextUtils.isEmpty(object.getDigest())){
                holder.digest.setVisibility(View.VISIBLE);
                holder.digest.setText(object.getDigest());
            }else {
                holder.digest.setVisibility(View.GONE);
            }
            //action为18时为礼物信息显示礼物图片和名称价格
            if (object.getAction_type()==18){
                holder.liwu_img.setVisibility(View.VISIBLE);
                holder.liwu_name.setVisibility(View.VISIBLE);
                Glide.with(context).load(object.gift_img_min).into(holder.liwu_img);
                // intValue drops the fraction, so a price of 9.99 is shown as the gift name
                // followed by ￥9.
                BigDecimal liwuMoney = new BigDecimal(object.gift_pic);
                holder.liwu_name.setText(object.gift_name+"￥"+liwuMoney.intValue());
            }else{
                holder.liwu_img.setVisibility(View.GONE);
                holder.liwu_name.setVisibility(View.GONE);
            }
        }
        // The tag is set outside the null check so that it always matches the current position,
        // even when that means clearing it to null.
        holder.itemView.setTag(object);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The tag read here was written by the latest onBindViewHolder for this view.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (NewMsgObject.DataBean.MsgListBean) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo,liwu_img;
        TextView nick, crateTime, text,digest,liwu_name;

        public ViewHolder(View convertView) {
            super(convertView);
            photo = (ImageView) convertView.findViewById(R.id.iv_sys_msg_item_header);
            liwu_img = (ImageView) convertView.findViewById(R.id.liwu_img);
            nick = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_name);
            crateTime = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_create_at);
            text = (TextView) convertView.findViewById(R.id.tv_sys_msg_item_text);
            digest = (TextView) convertView.findViewById(R.id.iv_sys_msg_digest);
            liwu_name = (TextView) convertView.findViewById(R.id.liwu_name);
//            仅在itemView内指定了个长按事件监听器
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener!=null){
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                        // adapter has changes that have not been laid out yet.
                        mOnLongClickListener.onLongClick(v, ((NewMsgObject.DataBean.MsgListBean) v.getTag()), getAdapterPosition());
                    }
                    return true;
                }
            });

        }
    }


    /**
     * The field is public, so it can be assigned directly as well as through
     * setOnItemClickListener.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewLongClickListener mOnLongClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, NewMsgObject.DataBean.MsgListBean data);
    }
    public interface OnRecyclerViewLongClickListener {
        void onLongClick(View view, NewMsgObject.DataBean.MsgListBean data, int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public void setOnLongClickListener(OnRecyclerViewLongClickListener listener){
        mOnLongClickListener = listener;
    }

}
