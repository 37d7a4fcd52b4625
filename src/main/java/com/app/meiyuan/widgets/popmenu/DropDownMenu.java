/*
 * Holds two children, a clickable full-size mask and the menu content on top of it. Showing and
 * closing only switch this frame's visibility, so the views are kept between openings.
 */
package com.app.meiyuan.widgets.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在列表上方的下拉菜单：半透明遮罩加上setDropDownMenu给的菜单内容，默认隐藏；
 * show()展开，closeMenu()或点击遮罩收起
 */
public class DropDownMenu extends FrameLayout {
    private View maskView;
    private View menuView;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from the start, so the menu appears only after show().
        setVisibility(GONE);
    }

    public void setDropDownMenu(View popupView) {
        // Clearing first lets a second call replace both the mask and the menu instead of stacking
        // them.
        removeAllViews();
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask is added first so the menu is drawn above it; taps outside the menu's height
        // land on the mask and close the menu.
        addView(maskView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuView = popupView;
        // Full width, own height, placed at the top of the frame.
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void closeMenu() {
        setVisibility(GONE);
    }
}
