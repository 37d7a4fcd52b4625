/*
 * Binds teacher reviews into rows through BaseRecyclerAdapter's convert callback: the reviewer's
 * avatar and name, a star rating with a matching text label, the formatted review time and
 * optional review text. Tapping the avatar opens the reviewer's profile. The two-argument
 * constructor uses the item_tutoring_teacher_pingjia layout, and the three-argument one accepts
 * any layout with the same view ids.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class TutoringTeacherPinglunListAdapter extends BaseRecyclerAdapter<TutoringTeacherPinglunEntity.DataBean.ContentBean> {

    /**
     * Used for Glide loads and for profile navigation in convert.
     */
    Context context;

    public TutoringTeacherPinglunListAdapter(Context context,@Nullable List<TutoringTeacherPinglunEntity.DataBean.ContentBean> data) {
        this(context,data,R.layout.item_tutoring_teacher_pingjia);
    }

    public TutoringTeacherPinglunListAdapter(Context context,@Nullable List<TutoringTeacherPinglunEntity.DataBean.ContentBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final TutoringTeacherPinglunEntity.DataBean.ContentBean listBean, int position, List<Object> payloads) {
        // Views are looked up through the holder on every bind, so the layout must contain all six
        // ids.
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        RatingStarView pingjia_star = (RatingStarView) helper.getView(R.id.pingjia_star);
        TextView tv_pingjia = (TextView) helper.getView(R.id.tv_pingjia);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_pingjia_content = (TextView) helper.getView(R.id.tv_pingjia_content);


        // grade_status must be an integer string, because a null or non-numeric value makes
        // parseInt throw; for example, "4" gives four stars and the label 满意.
        pingjia_star.setRating(Integer.parseInt(listBean.getGrade_status()));

        tv_pingjia.setText(getRatingText(Integer.parseInt(listBean.getGrade_status())));

        // The review time is formatted as year-month-day hour:minute.
        tv_time.setText(AppUtils.TimeUtil.timeStampFormat(listBean.getCtime(), "yyyy-MM-dd HH:mm"));

        //评价
        if(!TextUtils.isEmpty(listBean.getContent())){
            tv_pingjia_content.setVisibility(View.VISIBLE);
            tv_pingjia_content.setText(listBean.getContent());
        }else{
            tv_pingjia_content.setVisibility(View.GONE);
        }

        // getUser_info() must be non-null; the listener is set again on every bind, so a tap uses
        // this row's reviewer uid.
        Glide.with(context).load(listBean.getUser_info().getAvatar()).transform(new GlideCircleTransform(context)).into(iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(context,listBean.getUser_info().getUid());
            }
        });
        tv_name.setText(listBean.getUser_info().getSname());
    }

    /**
     * Maps ratings 1 to 5 to labels that run from very unsatisfied to very satisfied; any other
     * value, such as 0 or 6, returns 未知等级.
     */
    private String getRatingText(int rating) {

        String typestr = "未知等级";
        switch (rating){
            case 1:
                typestr = "很不满意";
                break;
            case 2:
                typestr = "不满意";

                break;
            case 3:
                typestr = "一般";

                break;
            case 4:
                typestr = "满意";
                break;
            case 5:
                typestr = "非常满意";
                break;
        }
        return typestr;
    }
}
