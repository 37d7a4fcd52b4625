/*
 * Builds a bottom action sheet with up to two contact rows, one for a personal chat number and one
 * for a group, plus a cancel row. Each row is added only when its number is non-empty. Backgrounds
 * are chosen so the rows read as one block: a lone row gets the alone selector, and two rows get
 * the top and bottom selectors with a thin divider between them. Tapping a row opens the chat
 * client through OtherUtils.startQQ when its package is installed, and shows a toast otherwise.
 */
package com.app.meiyuan.mvp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class BottomDialogUtils {
    public static void showContactDialog(final Context context, final String qq, String qqName, final String qqGroup,String qqGroupName) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the full display width, so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());
        // Rows are appended here in order: personal row, divider, group row. If both numbers are
        // empty, only the cancel row is shown.
        LinearLayout lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);


        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setBackgroundResource(R.drawable.contact_select_background_alone_selector);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(qq)) {
            View qqView = LayoutInflater.from(context).inflate(R.layout.contact_select_item_layout, null);
            // With no group row below it, this row stands alone; otherwise it is the top of a
            // pair.
            if (TextUtils.isEmpty(qqGroup)){
                qqView.findViewById(R.id.contact_layout_view).setBackgroundResource(R.drawable.contact_select_background_alone_selector);
            }else {
                qqView.findViewById(R.id.contact_layout_view).setBackgroundResource(R.drawable.contact_select_background_top_selector);
            }

            ((ImageView) qqView.findViewById(R.id.contact_icon_imv)).setImageResource(R.mipmap.contact_qq_icon);
            ((TextView) (qqView.findViewById(R.id.contact_name_tv))).setText(qqName);
            qqView.findViewById(R.id.contact_layout_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.AppInfoUtils.isClientAvailable(context, "com.tencent.mobileqq")){
                        // PERSONAL_TYPE opens a direct chat with qq, which is final so the
                        // listener can capture it.
                        OtherUtils.startQQ(context, OtherUtils.PERSONAL_TYPE, qq);
                    }else {
                        AppUtils.ToastUtil.showToast(context, "未安装QQ客户端");
                    }
                }
            });
            lLayout_content.addView(qqView);
        }
        // The divider is added only when both rows exist.
        if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(qqGroup)){
            View view1=new View(context);
            // Converts 0.5 dp to pixels with rounding: density 2.0 gives 1.5, truncated to 1 px,
            // and density 3.0 gives 2 px.
            int px=(int) (0.5*context.getResources().getDisplayMetrics().density+0.5);
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,px));
            view1.setBackgroundColor(Color.parseColor("#dedede"));
            lLayout_content.addView(view1);
        }
        if (!TextUtils.isEmpty(qqGroup)) {
            View qqGroupView = LayoutInflater.from(context).inflate(R.layout.contact_select_item_layout, null);
            // With no personal row above it, this row stands alone; otherwise it is the bottom of
            // a pair.
            if (TextUtils.isEmpty(qq)){
                qqGroupView.findViewById(R.id.contact_layout_view).setBackgroundResource(R.drawable.contact_select_background_alone_selector);
            }else {
                qqGroupView.findViewById(R.id.contact_layout_view).setBackgroundResource(R.drawable.contact_select_background_bottom_selector);
            }
            ((TextView) (qqGroupView.findViewById(R.id.contact_name_tv))).setText(qqGroupName);
            ((ImageView) qqGroupView.findViewById(R.id.contact_icon_imv)).setImageResource(R.mipmap.contact_qq_group_icon);
            qqGroupView.findViewById(R.id.contact_layout_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.AppInfoUtils.isClientAvailable(context, "com.tencent.mobileqq")){
                        // GROUP_INFO_TYPE opens the group's card instead of a chat.
                        OtherUtils.startQQ(context, OtherUtils.GROUP_INFO_TYPE, qqGroup);
                    }else {
                        AppUtils.ToastUtil.showToast(context, "未安装QQ客户端");
                    }
                }
            });
            lLayout_content.addView(qqGroupView);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left with zero offsets, so together with the full minimum width it sits
        // flush along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
