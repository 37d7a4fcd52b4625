/*
 * Binds each correction record to a grid card: convert picks the image URL, the time label and
 * either a pending fee/teacher-score block or the final score, then sizes the image from the
 * source picture's aspect ratio before loading it with Glide. The fields correctMoney and imgurl
 * are overwritten at the start of each bind and read later in that same call, so they carry
 * nothing from one row to the next. The status string drives the layout: "0" takes the pending
 * branch, any other value takes the corrected branch, and only "1" shows the numeric score.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.MyCorrectionListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.math.BigDecimal;
import java.util.List;

public class CorrectionAdapter extends BaseRecyclerAdapter<MyCorrectionListObject.CorrectObject> {

    /**
     * Fee of the row currently being bound; set from item.correct_fee on every convert call before
     * it is read.
     */
    BigDecimal correctMoney;
    Context context;
    /**
     * Image URL chosen for the row currently being bound, by status, and loaded at the end of
     * convert.
     */
    String imgurl;

    /**
     * Always inflates item_correction2; the layoutResId argument is not passed on to the base
     * adapter.
     */
    public CorrectionAdapter(Context context, @Nullable List<MyCorrectionListObject.CorrectObject> data, int layoutResId) {
        super(context, data, R.layout.item_correction2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCorrectionListObject.CorrectObject item, int position, List payloads) {
        DynamicHeightImageView img_correct = helper.getView(R.id.img_correct);
        TextView name_correct = helper.getView(R.id.name_correct);
        TextView time_correct = helper.getView(R.id.time_correct);
        TextView tv_correct_time = helper.getView(R.id.tv_correct_time);
        ImageView iv_is_fufeipigai = helper.getView(R.id.iv_is_fufeipigai);
        LinearLayout correct_score_layout = helper.getView(R.id.correct_score_layout);
        TextView teacher_correct_score = helper.getView(R.id.teacher_correct_score);
        TextView teacher_correct_score_string = helper.getView(R.id.teacher_correct_score_string);
        TextView scoreView = helper.getView(R.id.scoreView);
        if (item != null) {
            // A null or empty fee counts as zero; a non-numeric fee string makes the BigDecimal
            // constructor throw.
            if (item.correct_fee != null && !TextUtils.isEmpty(item.correct_fee)) {
                correctMoney = new BigDecimal(item.correct_fee);
            } else {
                correctMoney = BigDecimal.ZERO;
            }
            if ("0".equals(item.status)) {   //未批改
                imgurl = item.source_pic.img.l.url;
                tv_correct_time.setVisibility(View.GONE);
                correct_score_layout.setVisibility(View.VISIBLE);
                time_correct.setVisibility(View.VISIBLE);
                time_correct.setText(TimeUtils.getStandardDate(item.ctime));
                // intValue truncates, so a fee of "0.50" gives 0 and the row is shown as free,
                // while "12.00" gives 12 and shows the orange paid label instead of a score.
                if (correctMoney.intValue() > 0) { //付费批改显示文字提示
                    teacher_correct_score.setTextColor(Color.parseColor("#ff6600"));
                    teacher_correct_score.setTextSize(20);
                    teacher_correct_score.setText("付费 ");
                    teacher_correct_score_string.setVisibility(View.GONE);
                } else if (item.teacher_correct_score != null) {  //免费批改显示老师批改分数
                    teacher_correct_score.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(item.teacher_correct_score) > 0) {
                        teacher_correct_score.setTextColor(Color.parseColor("#ff6600"));
                        teacher_correct_score_string.setTextColor(Color.parseColor("#ff6600"));
                    } else {
                        teacher_correct_score.setTextColor(Color.parseColor("#0096ff"));
                        teacher_correct_score_string.setTextColor(Color.parseColor("#0096ff"));
                    }
                    teacher_correct_score.setText(item.teacher_correct_score);
                }
            } else {  //已批改
                // Prefers the large corrected image and falls back to the large source image when
                // correct_pic has no img or its URL is empty; correct_pic itself must be non-null
                // here.
                if (item.correct_pic.img != null) {
                    if (!TextUtils.isEmpty(item.correct_pic.img.l.url)) {
                        imgurl = item.correct_pic.img.l.url;
                    } else {
                        imgurl = item.source_pic.img.l.url;
                    }
                } else {
                    imgurl = item.source_pic.img.l.url;
                }
                time_correct.setVisibility(View.GONE);
                tv_correct_time.setVisibility(View.VISIBLE);
                tv_correct_time.setText(TimeUtils.getStandardDate(item.ctime));
                correct_score_layout.setVisibility(View.GONE);
            }
            //处理评分数字显示
            if ("1".equals(item.status)) {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(item.score);
                // The number font is created from assets on every bind of a status "1" row.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                scoreView.setTypeface(tf);
                // A null score leaves the view visible with the text set from null; an empty
                // string or "0" hides it.
                if (item.score != null) {
                    if (item.score.equals("") || item.score.equals("0")) {
                        scoreView.setVisibility(View.GONE);
                    } else {
                        scoreView.setVisibility(View.VISIBLE);
                        scoreView.setText(item.score);
                    }
                }
            } else {
                scoreView.setVisibility(View.GONE);
            }
            if (correctMoney.intValue() > 0) {     //判断是否需要付费批改
                iv_is_fufeipigai.setVisibility(View.VISIBLE);
            } else {
                iv_is_fufeipigai.setVisibility(View.GONE);
            }
            float dv = 0;
            // Card width is half the screen after an 8dp gutter, e.g. a 1080px screen at density 3
            // gives (1080 - 24) / 2 = 528px.
            int commonwidth = (int) (((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2));
            Glide.with(getContext()).load(imgurl).skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(img_correct);
            // The ratio always comes from the source picture, even when the corrected picture is
            // shown; e.g. 800 high by 600 wide gives 1.333, so a 528px card is 704px tall.
            dv = (float) item.source_pic.img.l.h / (float) item.source_pic.img.l.w;
            img_correct.setHeight((int) (commonwidth * dv));
            // Loading into the same view again replaces the request from the line above; this one
            // adds GlideRoundTransform and fixes the decoded size to the card dimensions computed
            // above.
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(imgurl).skipMemoryCache(true).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(getContext(), 4)).override(commonwidth, (int) (commonwidth * dv)).into(img_correct);
            name_correct.setText(item.content);
        }
    }


    /**
     * Maps a 1–5 rating to a satisfaction label, from very dissatisfied at 1 to very satisfied at
     * 5; any other value gives the unknown-level label.
     */
    private String getRatingText(int score) {
        String text = "";
        switch (score) {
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
            default:
                text = "未知等级";
                break;
        }
        return text;
    }


}
