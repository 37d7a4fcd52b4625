/*
 * Renders teacher reviews from CorrectTeacherPingjiaObject content items on top of
 * BaseRecyclerAdapter, which supplies the holder and calls convert for each row. Each row shows a
 * star rating with its label, both taken from grade_status, plus the comment time and text.
 * Non-anonymous reviews add the reviewer's avatar and name, linking to their profile, and an
 * optional score in a hand-drawn number font. They also add a thumbnail of the corrected or source
 * picture that opens the correction detail. Anonymous reviews show a fixed avatar and the name 匿名,
 * and hide the picture.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.CorrectTeacherPingjiaObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.List;

public class CorrectTeacherPinglunListAdapter extends BaseRecyclerAdapter<CorrectTeacherPingjiaObject.DataBean.ContentBean> {

    Context context;

    public CorrectTeacherPinglunListAdapter(Context context, @Nullable List<CorrectTeacherPingjiaObject.DataBean.ContentBean> list) {
        // Defaults the row layout to item_correct_teacher_pingjia.
        this(context, list, R.layout.item_correct_teacher_pingjia );
    }

    public CorrectTeacherPinglunListAdapter(Context context, @Nullable List<CorrectTeacherPingjiaObject.DataBean.ContentBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CorrectTeacherPingjiaObject.DataBean.ContentBean listBean, int position, List<Object> payloads) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        RatingStarView pingjia_star = (RatingStarView) holder.getView(R.id.pingjia_star);
        TextView tv_pingjia = (TextView) holder.getView(R.id.tv_pingjia);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_pingjia_content = (TextView) holder.getView(R.id.tv_pingjia_content);
        RelativeLayout img_layout = (RelativeLayout) holder.getView(R.id.img_layout);
        TextView scoreView = (TextView) holder.getView(R.id.scoreView);
        DynamicHeightImageView img_correct = (DynamicHeightImageView) holder.getView(R.id.img_correct);

        // grade_status must be a numeric string, since Integer.parseInt throws on null or
        // non-digits. The same value feeds both the stars and getRatingText.
        pingjia_star.setRating(Integer.parseInt(listBean.getGrade_status()));
        tv_pingjia.setText(getRatingText(Integer.parseInt(listBean.getGrade_status())));
        tv_time.setText(AppUtils.TimeUtil.timeStampFormat(listBean.getComment_info().getCtime(), "yyyy-MM-dd HH:mm"));
        tv_pingjia_content.setText(listBean.getComment_info().getContent());
        if ("0".equals(listBean.getIs_anonymity())) { // 不匿名
            Glide.with(context)
                    .load(listBean.getSubmit_info().getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .into(iv_icon);

            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoUserInfo(context, listBean.getSubmituid());
                }
            });

            // The font is loaded from assets on every bind of a non-anonymous row.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
            scoreView.setTypeface(tf);

            // A null score leaves scoreView's visibility unchanged; an empty or "0" score hides
            // it.
            if (listBean.getScore() != null) {
                if (!listBean.getScore().equals("") && !listBean.getScore().equals("0")) {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(listBean.getScore());
                } else {
                    scoreView.setVisibility(View.GONE);
                }
            }

            img_layout.setVisibility(View.VISIBLE);
            // Thumbnail width is a third of the screen after removing 47 dp on each side: a 1080
            // px screen at density 3 gives (1080 − 2×141) / 3 = 266 px.
            int commonWidth = (AppUtils.ScreenUtil.getScreenWidth(context) - AppUtils.ScreenUtil.dp2px(47) * 2) / 3;
            String pic_url;
            // The corrected picture is preferred; the source picture is used only when the
            // corrected one has no img. Height follows the small image's aspect ratio: w 300 and h
            // 400 give 266 × 1.333 = 354 px.
            if (listBean.getCorrect_pic().getImg() != null) {
                pic_url = listBean.getCorrect_pic().getImg().getS().getUrl();
                // The float cast keeps the ratio fractional; integer division would truncate
                // 400/300 to 1.
                float dv = listBean.getCorrect_pic().getImg().getS().getH() / (float) listBean.getCorrect_pic().getImg().getS().getW();
                img_layout.getLayoutParams().width = commonWidth;
                img_layout.getLayoutParams().height = (int) (commonWidth * dv);
            } else {
                pic_url = listBean.getSource_pic().getImg().getS().getUrl();
                float dv = listBean.getSource_pic().getImg().getS().getH() / (float) listBean.getSource_pic().getImg().getS().getW();
                img_layout.getLayoutParams().width = commonWidth;
                img_layout.getLayoutParams().height = (int) (commonWidth * dv);
            }

            img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigateUtil.gotoCorrectWorkDetailActivity(context, listBean.getCorrectid());
                }
            });
            Glide.with(context)
                    .load(pic_url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .into(img_correct);
            tv_name.setText(listBean.getSubmit_info().getSname());
        } else {  // 匿名
            Glide.with(context)
                    .load(R.drawable.nimingtouxiang)
                    .transform(new GlideCircleTransform(context))
                    .into(iv_icon);
            // Hiding the layout keeps a recycled row from showing an earlier reviewer's picture.
            img_layout.setVisibility(View.GONE);
            tv_name.setText("匿名");
        }
    }

    /**
     * Maps 1 to 5 to labels from 很不满意 up to 非常满意; any other number falls back to 未知等级.
     */
    private String getRatingText(int rating) {
        String text = "未知等级";
        switch (rating) {
            case 1:
                text = "很不满意";
                break;
            case 2:
                text = "不满意";
                break;
            case 3:
                text = "一般";
                break;
            case 4:
                text = "满意";
                break;
            case 5:
                text = "非常满意";
                break;
        }
        return text;
    }
}
