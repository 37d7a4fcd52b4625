/*
 * Renders each identity entry as a tag cell showing the profession name, with an icon above the
 * text chosen by exact name match and a background that follows the entry's isSelected flag.
 * convert binds one position and asks getProfessionIcon for the icon; the cell height comes from
 * commonwidth, computed once per adapter from the screen width.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.IdentityInfo;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.util.UIUtils;

import java.util.List;

public class IdentityAdapter extends BaseCommomAdapter<IdentityInfo.Identity> {
    /**
     * Cell height in pixels is one third of the screen width left after subtracting dip2px(90);
     * for example, a width of 1080 and dip2px(90) of 270 give (1080-270)/3 = 270.
     */
    private int commonwidth =(int)( (Constants.getScreenWidth() - UIUtils.dip2px(90)) / 3);
    public IdentityAdapter(Context context, List<IdentityInfo.Identity> datas, int layoutId) {
        super(context, datas, R.layout.item_identity);
    }
    @Override
    public void convert(ViewHolder helper, IdentityInfo.Identity item, final int position) {
        final TextView mIdentityName = helper.findViewById(R.id.tv_identity_name);
         helper.setText(R.id.tv_identity_name, item.professionname);
        mIdentityName.setCompoundDrawables(null,getProfessionIcon(item.professionname),null,null);
        mIdentityName.setTextColor(UIUtils.getResources().getColor(R.color.black_333333));
        // Selection is read from the list entry at this position, so changing isSelected on the
        // data and rebinding switches the background.
        if (getList().get(position).isSelected){
            mIdentityName.setBackgroundResource(R.drawable.work_tag_selected_bg_shape);


        }else {
            mIdentityName.setBackgroundResource(R.drawable.identity_shape_tag);


        }
        // The layout params are replaced on every bind, with the width filling the parent and the
        // height fixed at commonwidth.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,commonwidth);
        mIdentityName.setLayoutParams(params);
        Log.e("convert",""+ mIdentityName.getLayoutParams().width);
        Log.e("convert",""+ mIdentityName.getLayoutParams().height);
        // Padding scales with the cell: with commonwidth 270, the top is 270/6 = 45 and the bottom
        // is 270/8 = 33 after integer division.
        mIdentityName.setPadding(0,commonwidth/6,0,commonwidth/8);

    }

    /**
     * Any name outside the listed cases returns null, which leaves the top drawable empty;
     * professionname must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public Drawable getProfessionIcon(String professionname){
       Drawable mdrawable = null;
        switch (professionname){
            case "老师":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.teacher_icon);
                break;
            case "大学":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.university_icon);
                break;
            case "高三":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.senior_high_school_3);
                break;
            case "高二":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.senior_high_school_2);
                break;
            case "高一":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.senior_high_school_1);
                break;
            case "初中":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.middle_school_icon);
                break;
            case "小学":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.primary_school_icon);
                break;
            case "其他":
                mdrawable = UIUtils.getDrawableLeft(R.drawable.user_other_image);
                break;
                default:
                    break;
        }
        return mdrawable;
    }
}
