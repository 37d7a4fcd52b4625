package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LetterListViewHolder;
import com.app.meiyuan.bean.MsgObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * desc: 消息界面适配器
 */

public class LetterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<MsgObject.MsgContent> worksData = new ArrayList<>();

    public LetterListAdapter(Context mContext, ArrayList<MsgObject.MsgContent> data) {
        this.mContext = mContext;
        this.worksData = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_msg, parent, false);

        LetterListViewHolder holder = new LetterListViewHolder(view);

        // One listener (this adapter) serves every row; the row's item travels in the view tag set
        // during binding.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entity can be null; then the row keeps whatever a recycled holder showed, including
        // an old tag.
        MsgObject.MsgContent entity = worksData.get(position);
        LetterListViewHolder letterListViewHolder = (LetterListViewHolder) holder;

        if (entity != null) {

            if (entity != null) {

                // An empty avatar loads the bundled default image so a recycled row never keeps
                // another user's picture.
                if (!TextUtils.isEmpty(entity.avatar)) {
                    Glide.with(mContext).load(entity.avatar)
                            .transform(new GlideCircleTransform(mContext))
                            .into(letterListViewHolder.photo);
                } else {
                    Glide.with(mContext).load(R.drawable.user_default)
                            .transform(new GlideCircleTransform(mContext))
                            .into(letterListViewHolder.photo);
                }

                letterListViewHolder.photo.setVisibility(View.VISIBLE);
                // A null name leaves the previous nickname in a recycled row.
                if (entity.sname != null) {
                    String sname = EmojiParser.getInstance(mContext).parseEmoji(entity.sname);
                    SpannableString spanstring = ParseEmojiMsgUtil.getExpressionString(mContext,
                            sname);
                    letterListViewHolder.nick.setText(spanstring);
                }

                letterListViewHolder.crateTime.setText(entity.ctime);

                // Emoji markup is turned into text first, then expression codes into image spans,
                // the same order as for the nickname.
                String str = EmojiParser.getInstance(mContext).parseEmoji(entity.content);
                SpannableString spanstring = ParseEmojiMsgUtil.getExpressionString(mContext,
                        str);
                letterListViewHolder.text.setText(spanstring);

                // Zero or negative counts hide the badge; any positive count is shown as its
                // number.
                if (entity.has_new_msg <= 0) {
                    letterListViewHolder.red.setVisibility(View.GONE);
                } else {
                    letterListViewHolder.red.setVisibility(View.VISIBLE);
                    letterListViewHolder.red.setText(entity.has_new_msg + "");
                }
            }

            // The tag is read back in onClick, so it must be set on each bind; a null tag reaches
            // the listener as null data.
            letterListViewHolder.itemView.setTag(entity);

        }
    }


    @Override
    public int getItemCount() {
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (MsgObject.MsgContent) v.getTag());
        }
    }

    /**
     * 提供给Activity或Fragment的接口，用于生成接口对象。
     * 定义一个interface，定义需要实现的方法，并为该interface定义一个set方法
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MsgObject.MsgContent data);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
