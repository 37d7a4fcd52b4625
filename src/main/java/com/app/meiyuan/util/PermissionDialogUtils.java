/*
 * Shows a modal confirm dialog built from the permission_dialog layout. Its title, body and
 * confirm-button text come from the constructor. Each showDialog call builds a new dialog, stores
 * it and its views in fields, and returns it. The cancel button only dismisses the dialog. The
 * confirm button hands the dialog to OnDialogListener and leaves dismissing it to the listener.
 */
package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Constants;

public class PermissionDialogUtils {

    private Context context;
    private String title;
    private String desc;
    private String confirm;

    public PermissionDialogUtils(Context context, String title, String desc, String confirm){
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.confirm = confirm;
    }

    Dialog createdDialog;
    TextView createdAction;
    TextView mTitle;
    TextView mContent;
    TextView resultHint;

    /**
     * 显示dialog
     */
    public Dialog showDialog(final OnDialogListener listener) {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        mTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        createdAction = (TextView) dialogView.findViewById(R.id.tv_created_action);
        mContent = (TextView) dialogView.findViewById(R.id.tv_content);
        dialogView.findViewById(R.id.tv_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdDialog.dismiss();
            }
        });
        mTitle.setText(title);
        mContent.setText(desc);
        createdAction.setText(confirm);
        createdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the listener runs, so a second quick tap cannot
                // call onResult twice for the same dialog.
                createdAction.setEnabled(false);
                listener.onResult(createdDialog);
            }
        });
        createdDialog.setContentView(dialogView);

        WindowManager.LayoutParams lp = createdDialog.getWindow().getAttributes();
        // The width is 80% of Constants.getScreenWidth(), so a 1080 px screen gives 864 px. The
        // height wraps the content.
        lp.width = (int) (Constants.getScreenWidth() * 0.8); // 宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        createdDialog.getWindow().setAttributes(lp);

        // Only touches outside the dialog are blocked from closing it; the back key is left as
        // Dialog's default.
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();

        return createdDialog;
    }

    public interface OnDialogListener {
        void onResult(Dialog dialog);
    }
}
