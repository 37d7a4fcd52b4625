/*
 * Builds a sheet of text rows that sits at the bottom of the screen, with a fixed cancel row under
 * the rows. builder creates the views and the Dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show, because all three use the dialog field. addSheetItem only
 * records items in sheetItemList. show turns that list into rows just before the dialog appears.
 * Tapping a row runs its listener, if there is one, with a 1-based position and then dismisses the
 * dialog; the cancel row only dismisses.
 */
package com.app.meiyuan.widgets.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表（仿iOS ActionSheet），最后一项为“取消”
 * 用法：new ActionSheetDialog(ctx).builder().addSheetItem(...).show()
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Holds the item rows; it is added to the root before the cancel row, so the items sit above
     * cancel.
     */
    private LinearLayout lLayout_content;
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This gray background shows through the 1px gaps between rows and the 6dp gap above
        // cancel, and those gaps act as the divider lines.
        root.setBackgroundColor(Color.parseColor("#eeeeee"));
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        root.addView(lLayout_content);
        TextView txt_cancel = createItemView("取消", Color.BLACK);
        // Rows are 48dp tall; at density 3 this is 144px.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        cancelParams.topMargin = (int) (6 * density);
        root.addView(txt_cancel, cancelParams);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity, x and y at 0 and a MATCH_PARENT width keep the sheet flush with the
        // bottom edge across the full screen width.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem 条目名称
     * @param color   条目字体颜色
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Turns each recorded item into a 48dp row in lLayout_content, in the order the items were
     * added; only show calls it.
     */
    private void setSheetItems() {
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            // which从1开始计数
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            // A null color falls back to BLACK, whose stored value is a hex string that
            // Color.parseColor reads.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.BLACK : sheetItem.color;
            TextView textView = createItemView(sheetItem.name, Color.parseColor(color.getName()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // Every row except the first gets a 1px top margin, which leaves a thin line of the
            // root background between rows.
            if (i > 0) {
                params.topMargin = 1;
            }
            lLayout_content.addView(textView, params);
            // The listener runs before the dismiss; for the third item added, which is 3.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private TextView createItemView(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    /**
     * Receives the 1-based position of the tapped item; the cancel row never calls it.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant carries a color string for Color.parseColor, and getName returns that string,
     * not the constant's name.
     */
    public enum SheetItemColor {
        BLACK("#333333");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
