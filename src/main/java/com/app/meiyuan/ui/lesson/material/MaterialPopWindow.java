/*
 * Shows a full-screen drop-down with a transparent background that holds a ListView of material
 * categories, with a "全部" row added at index 0 ahead of the supplied categories. Tapping a row
 * marks only that row as checked and refreshes MaterialTypeAdapter. When an OnItemTypeListener is
 * registered, the tap is then forwarded with its list position and the window is toggled closed.
 * Tapping the ly_window view also dismisses the window. Positions sent to the listener count the
 * added row, so callers subtract one to index their own category list.
 */
package com.app.meiyuan.ui.lesson.material;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MaterialTypeAdapter;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.MaterialTypeObject;

import java.util.ArrayList;

public class MaterialPopWindow extends PopupWindow {

    private View conentView;
    public ListView listView;
    public ArrayList<MaterialTypeObject.TypeData> typeData;
    public MaterialTypeAdapter tAdapter;
    private OnItemTypeListener mOnclickListener;
    public String name;
    public int slevel;

    /**
     * The elements of tData are added to a new typeData list after the "全部" row, so later
     * structural changes to the caller's list don't reach this window. The window takes the full
     * display width and height.
     */
    public MaterialPopWindow(final Activity context, ArrayList<MaterialTypeObject.TypeData> tData) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.material_popup_dialog, null);
        typeData = new ArrayList<>();
        int hh = context.getWindowManager().getDefaultDisplay().getHeight();
        int ww = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(ww);
        this.setHeight(hh);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // This background is fully transparent, so only the inflated layout's own drawing shows
        // behind the list.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        View lyWindow = conentView.findViewById(R.id.ly_window);
        lyWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This row always sits at position 0, and every entry of tData moves one place down. For
        // example, tData[0] appears at position 1.
        MaterialTypeObject.TypeData mData = new MaterialTypeObject.TypeData();
        mData.name = "全部";
        typeData.add(mData);
        typeData.addAll(tData);
        listView = (ListView) conentView.findViewById(R.id.type_list);
        tAdapter = new MaterialTypeAdapter(context, typeData);
        listView.setAdapter(tAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Selection is exclusive. Clicking position 2 of 5 sets row 2 to checked and rows
                // 0, 1, 3 and 4 to unchecked before the adapter redraws.
                typeData.get(arg2).isChecked = true;
                int length = typeData.size();
                for (int i = 0; i < length; i++) {
                    if (i != arg2) {
                        typeData.get(i).isChecked = false;
                    }
                }
                tAdapter.notifyDataSetChanged();
                if (mOnclickListener != null) {
                    mOnclickListener.onItem(arg0, arg1, arg2, arg3);
                    // The list can only be clicked while the window is showing, so this toggle
                    // call dismisses it. Without a listener, the window stays open.
                    showPopupWindow(arg1);
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */

    public void showPopupWindow(View parent) {
        // Shows the window as a drop-down when hidden, offset horizontally by half of the parent's
        // layout-params width and 18 px down, and dismisses it when it is already showing.
        if (!this.isShowing()) {
            // 以下拉的方式显示，并且可以设置显示的位置
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2,
                    18);
            backgroundAlpha(1f);

        } else {
            this.dismiss();
        }
    }

    public interface OnItemTypeListener {
        public void onItem(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemTypeListener(OnItemTypeListener listener) {
        mOnclickListener = listener;
    }

    /**
     * Sets the alpha of the window of the activity that AppManager reports as top, and adds
     * FLAG_DIM_BEHIND. showPopupWindow passes 1f, which leaves that window fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = AppManager.getInstance().getTopActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        AppManager.getInstance().getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppManager.getInstance().getTopActivity().getWindow().setAttributes(lp);
    }

}
