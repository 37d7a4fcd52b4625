package com.app.meiyuan.widgets.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 这是当前ViewPager页码指定的借口类，你需要继承这个接口，并实现其中的方法，实现你自己的Indictor效果；
 * 此接口继承了ViewPager--OnPageChangeListener接口，
 * 以保证在滑动ViewPager时与视图上的OnPageChangeListener 同步;
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 绑定ViewPager
	 * 
	 * @param view
	 */
	public void setViewPager(ViewPager view);

	/**
	 * 绑定ViewPager
	 * 
	 * @param view
	 * @param initialPosition
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 将ViewPager的页跳转到指定项
	 * 
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * 同步ViewPager的改变情况
	 * 
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知数据已改变;
	 */
	public void notifyDataSetChanged();

}
