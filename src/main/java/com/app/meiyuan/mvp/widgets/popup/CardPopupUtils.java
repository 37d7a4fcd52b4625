/*
 * A wrap-content popup that measures its own content up front and turns a named position relative
 * to an anchor into the x/y offsets that showAsDropDown needs.
 */
package com.app.meiyuan.mvp.widgets.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 卡片式弹窗，按相对锚点的位置显示
 */
public class CardPopupUtils extends PopupWindow {

    public CardPopupUtils(View contentView) {
        // The last argument makes the popup focusable; together with the background and outside
        // touches being enabled, a tap outside dismisses it.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * vertPos: 0 centred on the anchor, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned.
     * horizPos: 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned, 4 right
     * edges aligned.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        // The popup is not shown yet, so its size is unknown; measuring with UNSPECIFIED gives its
        // natural width and height.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // Offsets are from the anchor's bottom-left corner, as showAsDropDown takes them.
        int y;
        switch (vertPos) {
            case 1:
                y = -anchorHeight - height;
                break;
            case 2:
                y = 0;
                break;
            case 3:
                y = -anchorHeight;
                break;
            case 4:
                y = -height;
                break;
            default:
                // e.g. an anchor 40 px high and a popup 100 px high give y = -20 - 50 = -70, which
                // puts both centres 20 px above the anchor's bottom.
                y = -anchorHeight / 2 - height / 2;
                break;
        }
        int x;
        switch (horizPos) {
            case 1:
                x = -width;
                break;
            case 2:
                x = anchorWidth;
                break;
            case 3:
                x = 0;
                break;
            case 4:
                x = anchorWidth - width;
                break;
            default:
                x = anchorWidth / 2 - width / 2;
                break;
        }
        // Without clipping, the window may extend past the screen instead of being pushed back
        // inside, so the computed offsets are used as they are.
        setClippingEnabled(false);
        showAsDropDown(anchor, x, y);
    }
}
