/*
 * Caches the views of one work item in a RecyclerView list, so the adapter can bind each row
 * through public fields instead of searching the layout each time. The constructor resolves every
 * view by id from the inflated item once per created holder, and recycled holders keep these
 * references. Each cast must match the view class the layout declares for that id, or construction
 * throws ClassCastException. An id missing from the layout leaves its field null.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class WorkViewHolder extends RecyclerView.ViewHolder {

    //  头布局
    public ImageView iv_header_pic;
    public RelativeLayout header_list;
    public TextView tv_name, tv_time, tv_delete;
    /**
     * ll_work_tag is declared here beside ll_user_tag but is assigned with the interaction views
     * further down.
     */
    public LinearLayout ll_user_tag, ll_work_tag;
    public ImageView iv_letter, iv_attention;
    public ImageView ic_v, ic_redpen, ic_press;

    //  内容部分
    public ViewPager show_imgs;
    public TextView tv_pic_num, tv_work_info, tv_follow_draw;

    //  点赞评论部分
    public ImageView iv_zan, img_zan, img_comment;
    public TextView tv_zaned, tv_zaned_num;
    public LinearLayout ll_delete, ly_work_content, ll_comment_list, layout_comment_list;
    public RelativeLayout layout_zan_user;
    /**
     * rl_comment, rl_zan and rl_share are LinearLayout fields, so the layout must declare these
     * ids as LinearLayout or a subclass.
     */
    public LinearLayout rl_comment, rl_zan, rl_share;
    public TextView tv_comment_num, tv_zan_num;

    /**
     * show_imgs is resolved from R.id.show_imgs_vp, while every other field uses the id that
     * matches its own name. Renaming layout ids therefore needs matching edits here.
     */
    public WorkViewHolder(View itemView) {
        super(itemView);

        //  头布局
        iv_header_pic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
        header_list = (RelativeLayout) itemView.findViewById(R.id.header_list);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
        iv_letter = (ImageView) itemView.findViewById(R.id.iv_letter);
        iv_attention = (ImageView) itemView.findViewById(R.id.iv_attention);
        ic_v = (ImageView) itemView.findViewById(R.id.ic_v);
        ic_redpen = (ImageView) itemView.findViewById(R.id.ic_redpen);
        ic_press = (ImageView) itemView.findViewById(R.id.ic_press);

        //  内容部分
        show_imgs = (ViewPager) itemView.findViewById(R.id.show_imgs_vp);
        tv_pic_num = (TextView) itemView.findViewById(R.id.tv_pic_num);
        tv_work_info = (TextView) itemView.findViewById(R.id.tv_work_info);
        tv_follow_draw = (TextView) itemView.findViewById(R.id.tv_follow_draw);

        //  点赞评论部分
        iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
        img_zan = (ImageView) itemView.findViewById(R.id.img_zan);
        img_comment = (ImageView) itemView.findViewById(R.id.img_comment);
        tv_zaned = (TextView) itemView.findViewById(R.id.tv_zaned);
        tv_zaned_num = (TextView) itemView.findViewById(R.id.tv_zaned_num);
        ly_work_content = (LinearLayout) itemView.findViewById(R.id.ly_work_content);
        ll_work_tag = (LinearLayout) itemView.findViewById(R.id.ll_work_tag);
        ll_comment_list = (LinearLayout) itemView.findViewById(R.id.ll_comment_list);
        layout_comment_list = (LinearLayout) itemView.findViewById(R.id.layout_comment_list);
        layout_zan_user = (RelativeLayout) itemView.findViewById(R.id.layout_zan_user);
        rl_comment = (LinearLayout) itemView.findViewById(R.id.rl_comment);
        rl_zan = (LinearLayout) itemView.findViewById(R.id.rl_zan);
        rl_share = (LinearLayout) itemView.findViewById(R.id.rl_share);

        //  评论点赞数量
        tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
        tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
    }
}
