/*
 * Builds and shows a confirm-style dialog with the title, message and confirm label passed to the
 * constructor. showDialog inflates the layout, fills the three text views, and routes the confirm
 * click to onResult and the cancel click to onDismiss, each receiving the dialog. Neither button
 * dismisses the dialog itself, so the listener decides when it closes, and touching outside does
 * nothing.
 */
package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Constants;

public class CommonDialogUtils {
    private Context context;
    Dialog createdDialog;

    public CommonDialogUtils(Context context, String title, String desc, String confirm) {
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.confirm = confirm;

    }

    /**
     * The listener is final because both anonymous click handlers capture it.
     */
    public Dialog showDialog(final OnDialogListener dialogListener) {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        //绑定视图
        View dialogView = LayoutInflater.from(context).inflate(R.layout.address_book_dialog, null);
        //绑定事件或者初始化子控件动画
        mTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        createdAction = (TextView) dialogView.findViewById(R.id.tv_created_action);
        mContent = (TextView) dialogView.findViewById(R.id.tv_content);
        dialogView.findViewById(R.id.tv_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onDismiss(createdDialog);
            }
        });


        //初始化子控件的内容
        mTitle.setText(title);
        mContent.setText(desc);
        createdAction.setText(confirm);
        createdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onResult(createdDialog);
            }
        });
        //给新创建的dialog加载上面定义的视图
        createdDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = createdDialog.getWindow().getAttributes();
        // The window is 80% of the screen width, 864 pixels on a 1080-pixel screen, and its height
        // follows the content.
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        createdDialog.getWindow().setAttributes(lp);
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
        return createdDialog;
    }

    /**
     * Both methods get the shown dialog, which stays open until the implementation dismisses it.
     */
    public interface OnDialogListener {
        public void onResult(Dialog dialog);

        public void onDismiss(Dialog dialog);
    }

    TextView mTitle;
    TextView mContent;
    TextView resultHint;
    TextView createdAction;

    private String title, desc, confirm;
}
