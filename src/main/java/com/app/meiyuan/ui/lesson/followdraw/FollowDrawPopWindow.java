/*
 * Full-screen popup that lists sub-categories with a "全部" row prepended to the list passed in.
 * Picking a row marks it as the only checked one, reports the position to the OnItemTypeListener,
 * and then calls showPopupWindow, which dismisses the popup because it is already showing. Tapping
 * ly_window also dismisses it. Reported positions include the prepended row, so 0 means all and
 * position n maps to the caller's list at n - 1.
 */
package com.app.meiyuan.ui.lesson.followdraw;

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
import com.app.meiyuan.adapter.FollowDrawTypeAdapter;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.FollowDrawStypeObject;

import java.util.ArrayList;

public class FollowDrawPopWindow extends PopupWindow {

    private View conentView;
    private OnItemTypeListener mOnclickListener;
    public int slevel;
    public String name;
    public ArrayList<FollowDrawStypeObject.DataBean> typeData;
    public ListView listView;
    public FollowDrawTypeAdapter tAdapter;

    public FollowDrawPopWindow(final Activity context, ArrayList<FollowDrawStypeObject.DataBean> tData) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.material_popup_dialog, null);
        // A new list, so prepending does not change the caller's list. It holds the same DataBean
        // objects, though, so checked flags set here persist in the caller's tData.
        typeData = new ArrayList<>();
        // Width and height come from the default display, so the popup spans the whole screen.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(h);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Alpha 0 gives the window a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0x00);//设置透明色
        this.setBackgroundDrawable(dw);
        View view = conentView.findViewById(R.id.ly_window);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The "全部" row carries only a name; no sub-type id is set on it.
        FollowDrawStypeObject.DataBean mData = new FollowDrawStypeObject.DataBean();
        mData.setSubtypename("全部");
        typeData.add(mData);
        typeData.addAll(tData);
        listView = (ListView) conentView.findViewById(R.id.type_list);
        tAdapter = new FollowDrawTypeAdapter(context, typeData);
        listView.setAdapter(tAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the picked row is checked and every other row is unchecked.
                typeData.get(position).setChecked(true);
                int len = typeData.size();
                for (int i = 0; i < len; i++) {
                    if (i != position) {
                        typeData.get(i).setChecked(false);
                    }
                }
                tAdapter.notifyDataSetChanged();
                // Only when a listener is set does the pick get reported and the popup close;
                // without one, the popup stays open.
                if (mOnclickListener != null) {
                    mOnclickListener.onItem(parent, view, position, id);
                    showPopupWindow(view);
                }
            }
        });

    }

    /**
     * Toggles the popup. If hidden, it shows below parent, offset by half the parent's layout
     * width (-1 for MATCH_PARENT halves to 0) and 18 down, and resets the window alpha to 1. If
     * shown, it dismisses.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
            backgroundAlpha(1f);
        } else {
            this.dismiss();
        }
    }

    public void setOnItemTypeListener(OnItemTypeListener data) {
        this.mOnclickListener = data;
    }


    /**
     * Applies bgAlpha to the top activity's window and adds FLAG_DIM_BEHIND to it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = AppManager.getInstance().getTopActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        AppManager.getInstance().getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppManager.getInstance().getTopActivity().getWindow().setAttributes(lp);
    }

    /**
     * Receives the raw list position, which counts the prepended "全部" row.
     */
    public interface OnItemTypeListener {
        void onItem(AdapterView<?> parent, View view, int position, long id);
    }


}
