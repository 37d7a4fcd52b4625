/*
 * Shows a modal image dialog for the first entry of an ad list: showDialog inflates the layout,
 * loads that entry's topimage through Glide with a circle transform, sizes the image from the
 * screen width, wires the close button and shows the dialog. The constructor only stores the
 * context and list, so the list must hold at least one item by the time showDialog runs.
 */
package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.AdInfo;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdDialogUtils {
    private Context context;
    /**
     * Kept as a field so the close button's listener can dismiss the same dialog that showDialog
     * returns.
     */
    Dialog createdDialog;
    List<AdInfo> mList ;

    public AdDialogUtils(Context context, List<AdInfo> list) {
        this.context = context;
        this.mList=list;
    }

    public Dialog showDialog() {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        //绑定视图
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_layout, null);
        ImageView dialogContent = (ImageView) dialogView.findViewById(R.id.fl_content_container);
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(mList.get(0).topimage)
                .transform(new GlideCircleTransform(context))
                .into(dialogContent);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdDialog.dismiss();
            }
        });
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division runs before the double division: on a 1080-pixel-wide screen the width
        // is 1080*265/360 = 795 and the height is 795/0.75 = 1060, a 3:4 frame.
        layoutParams.height= (int) (Constants.getScreenWidth()*265/360/0.75);
        layoutParams.width= Constants.getScreenWidth()*265/360;
        dialogContent.setLayoutParams(layoutParams);
        //给新创建的dialog加载上面定义的视图
        createdDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = createdDialog.getWindow().getAttributes();
        createdDialog.getWindow().setAttributes(lp);
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
        return createdDialog;
    }
}
