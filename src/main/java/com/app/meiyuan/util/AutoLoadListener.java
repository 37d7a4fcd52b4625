/*
 * Scroll listener that forwards every state change to a callback, and calls its execute when a
 * fling or idle state finds the list's last item visible at a new position and screen height. The
 * two int fields remember the last trigger so that repeated state changes at the same spot do not
 * load twice.
 */
package com.app.meiyuan.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class AutoLoadListener implements OnScrollListener {
	public interface AutoLoadCallBack{
		void execute();

		void onScrollStateChanged(AbsListView view, int scrollState);
	}

	private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

	private AutoLoadCallBack mCallback;

	public AutoLoadListener(AutoLoadCallBack callback) {
		mCallback = callback;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCallback.onScrollStateChanged(view, scrollState);
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_IDLE:
			// An empty list (getCount()-1 is -1) has no child views to measure, so it is
			// excluded here.
			if (view.getLastVisiblePosition() == (view.getCount() - 1) && view.getChildCount() > 0) {
				// 滑到列表底部且最后一项的位置有变化时触发加载
				View lastVisibleItemView = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];  
				lastVisibleItemView.getLocationOnScreen(location);
				int lastVisiblePositionY = location[1]; 
				// Example: with 20 items and stored values 0,0, an idle at position 19 and Y 1500
				// calls execute and stores 19,1500; the next fling or idle at 19,1500 skips
				// execute and falls through to reset both to 0.
				if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != AutoLoadListener.this.lastVisiblePositionY) {
					getLastVisiblePosition = view.getLastVisiblePosition();
					AutoLoadListener.this.lastVisiblePositionY = lastVisiblePositionY;
					mCallback.execute();
					return;
				} else if (view.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == AutoLoadListener.this.lastVisiblePositionY) {

				}
			}
			getLastVisiblePosition  = 0;
			lastVisiblePositionY = 0;
			
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		default:
			break;
		}

	}

	public void onScroll(AbsListView view, int pastVisibleItems, 
			int visibleItemCount, int totalItemCount) {
		
	}

}
