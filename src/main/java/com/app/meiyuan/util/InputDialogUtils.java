/*
 * Builds and shows a modal dialog with one text field for a school name. Cancel dismisses it.
 * Confirm rejects blank input with a toast; otherwise it disables itself and hands the dialog and
 * trimmed text to the listener, which must dismiss it.
 */
package com.app.meiyuan.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.config.Constants;

public class InputDialogUtils {
    /**
     * Each showDialog call creates a new dialog and overwrites these fields, so the click handlers
     * act on the latest one.
     */
    Dialog createdDialog;
    TextView resultHint;
    TextView createdAction;
    EditText inputName;
    private Context context;

    public InputDialogUtils(Context context) {
        this.context = context;
    }

    public Dialog showDialog(final OnDialogListener listener) {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        View view = LayoutInflater.from(context).inflate(R.layout.input_edit_dialog, null);
        createdAction = (TextView) view.findViewById(R.id.tv_created_action);
        inputName = (EditText) view.findViewById(R.id.et_input_content);
        view.findViewById(R.id.tv_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdDialog.dismiss();
            }
        });
        createdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(inputName.getText().toString().trim())) {
                    LToast.showToast("请输入学校名");
                } else {
                    // Disabled before the callback so a repeat tap is ignored; this class never
                    // enables it again.
                    createdAction.setEnabled(false);
                    listener.onResult(createdDialog,inputName.getText().toString().trim());
                }
            }
        });
        createdDialog.setContentView(view);
        WindowManager.LayoutParams lp1 = createdDialog.getWindow().getAttributes();
        // 80% of the screen width, so 1080 px gives 864; outside taps do not cancel the dialog.
        lp1.width = (int) (Constants.getScreenWidth() * 0.8);
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        createdDialog.getWindow().setAttributes(lp1);
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
        return createdDialog;
    }

    public interface OnDialogListener {
        void onResult(Dialog createdDialog,String result);
    }

}
