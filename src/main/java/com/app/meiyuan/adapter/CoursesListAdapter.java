/*
 * Shows a viewed-records list where each row is either a live session (subjecttype "1") or a
 * course, with author avatar, thumbnail, title, paid tags and a selection overlay. Row clicks go
 * through the adapter's own onClick, which reads the bean stored as the row's tag in
 * onBindViewHolder. Tapping the overlay flips the bean's isSelect, notifies the fragment's hide
 * listener and rebinds every row. Selection and overlay visibility live on the beans (isSelect,
 * isShow), so callers change them on the list and refresh the adapter.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.SeeRecordsObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.personal.MyLessonFragment;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CoursesListAdapter extends RecyclerView.Adapter<CoursesListAdapter.ViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * The caller's list is kept by reference, so edits to it appear after a notify call.
     */
    private List<SeeRecordsObject.DataBean.ListBean> mList;
    private LayoutInflater inflater;
    /*点击监听*/
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Called after every overlay tap, so it must be non-null whenever the overlay can be shown.
     */
    private MyLessonFragment.hideClickListener hidelistener;

    // 暴露接口
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 点击样式接口内部类
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, SeeRecordsObject.DataBean.ListBean listBean);
    }


    public CoursesListAdapter(Context context, List<SeeRecordsObject.DataBean.ListBean> mList, MyLessonFragment.hideClickListener hide) {
        this.context = context;
        this.mList = mList;
        this.hidelistener = hide;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Caches each row's child views once, at inflation, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        ImageView user_icon;
        ImageView image_type;
        ImageView imag_select;
        TextView tv_title;
        TextView tv_name;
        TextView tv_left_select;
        TextView tv_right_delet;
        RelativeLayout rl_layout;
        LinearLayout tuanggou_tag_ly;
        TextView tv_shengyu_time;
        ImageView fufei_tag;
        ImageView yifu_tag;

        public ViewHolder(View itemView) {
            super(itemView);

            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            user_icon = (ImageView) itemView.findViewById(R.id.user_icon);
            image_type = (ImageView) itemView.findViewById(R.id.image_type);
            imag_select = (ImageView) itemView.findViewById(R.id.imag_select);

            fufei_tag = itemView.findViewById(R.id.fufei_tag);
            yifu_tag = itemView.findViewById(R.id.yifu_tag);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_left_select = (TextView) itemView.findViewById(R.id.tv_left_select);
            tv_right_delet = (TextView) itemView.findViewById(R.id.tv_right_delet);
            tv_shengyu_time = itemView.findViewById(R.id.tv_shengyu_time);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
            tuanggou_tag_ly = itemView.findViewById(R.id.tuanggou_tag_ly);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_seerecords, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row shares this adapter as its click listener; onClick tells rows apart by the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SeeRecordsObject.DataBean.ListBean item = mList.get(position);


        // Live rows read getLive_info and course rows read getCourse_info, so the one matching
        // subjecttype must be non-null.
        if (item.getSubjecttype().equals("1")) {
            holder.image_type.setVisibility(View.VISIBLE);
            if (item.getLive_info().getUserinfo() != null) {
                // Name and thumbnail are set only when an avatar exists; otherwise the recycled
                // row keeps what its previous binding set.
                if (item.getLive_info().getUserinfo().getAvatar() != null) {
                    Glide.with(context).load(item.getLive_info().getUserinfo().getAvatar())
                            .transform(new GlideCircleTransform(BaseApplication.getInstance()))
                            .into(holder.user_icon);
                    holder.tv_name.setText(item.getLive_info().getUserinfo().getSname());
                    Glide.with(context).load(item.getLive_info().getLive_thumb_url())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .into(holder.img_icon);
                }

                // Statuses 1 and 2 price the paid tag by live_price and status 3 by
                // recording_price; any other status leaves the badge and tags as they were.
                if (item.getLive_info().getLive_status() == 1) {
                    holder.image_type.setBackgroundResource(R.drawable.biaoqian_yugao);
                    FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getLive_info().getLive_price(), item.getLive_info().getBuy_status());
                } else if (item.getLive_info().getLive_status() == 2) {
                    holder.image_type.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getLive_info().getLive_price(), item.getLive_info().getBuy_status());
                } else if (item.getLive_info().getLive_status() == 3) {
                    holder.image_type.setBackgroundResource(R.drawable.biaoqian_huifang);
                    FufeiTagController.setLiveFufeiTag(holder.fufei_tag, holder.yifu_tag, item.getLive_info().getRecording_price(), item.getLive_info().getBuy_status());
                }
                holder.tv_title.setText(item.getLive_info().getLive_title());
            }
        } else {
            holder.image_type.setVisibility(View.GONE);
            if (item.getCourse_info().getUserinfo() != null) {
                // Course rows pass group-buy, free and purchase state so FufeiTagController can
                // set the group-buy block, remaining time and paid tags together.
                FufeiTagController.setFufeiTag(holder.tuanggou_tag_ly, holder.tv_shengyu_time, holder.fufei_tag, holder.yifu_tag, item.getCourse_info().groupbuy, item.getCourse_info().is_free, item.getCourse_info().buy_status);

                if (item.getCourse_info().getUserinfo().getAvatar() != null) {
                    Glide.with(context).load(item.getCourse_info().getUserinfo().getAvatar())
                            .transform(new GlideCircleTransform(BaseApplication.getInstance()))
                            .into(holder.user_icon);
                    holder.tv_name.setText(item.getCourse_info().getUserinfo().getSname());
                    Glide.with(context).load(item.getCourse_info().getThumb_url())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .into(holder.img_icon);
                }

                holder.tv_title.setText(item.getCourse_info().getTitle());
            }
        }


        // isShow switches the whole selection overlay, e.g. for an edit mode driven by the caller.
        if (item.isShow) {
            holder.rl_layout.setVisibility(View.VISIBLE);
        } else {
            holder.rl_layout.setVisibility(View.GONE);
        }


        if (item.isSelect) {
            holder.imag_select.setImageResource(R.drawable.select_image);
        } else {
            holder.imag_select.setImageResource(R.drawable.no_select);
        }

        // The listener captures this row's bean, flips isSelect, informs the fragment, then
        // rebinds all rows so every select icon is redrawn from its bean.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isSelect) {
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                }

                hidelistener.onHideClick();

                notifyDataSetChanged();
            }
        });

        // Opens the author's profile; a null userinfo is ignored when the icon is clicked.
        holder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getSubjecttype().equals("1")) {
                    if (item.getLive_info().getUserinfo() != null) {
                        NavigateUtil.gotoUserInfo(context, item.getLive_info().getUserinfo().getUid());
                    }
                } else {
                    if (item.getCourse_info().getUserinfo() != null) {
                        NavigateUtil.gotoUserInfo(context, item.getCourse_info().getUserinfo().getUid());
                    }
                }
            }
        });


        // Stored so the shared onClick can recover the bean of the clicked row.
        holder.itemView.setTag(item);


    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList != null ? mList.size() : 0;
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is always the bean set in onBindViewHolder, so the cast holds.
            mOnItemClickListener.onItemClick(v, (SeeRecordsObject.DataBean.ListBean) v.getTag());
        }
    }
}
