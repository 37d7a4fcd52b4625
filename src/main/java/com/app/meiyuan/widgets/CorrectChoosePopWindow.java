/*
 * A drop-down filter with two choices, all and followed, sized to a third of the screen width.
 * Tapping a choice posts a CorrectlistChooseEvent carrying a type code and a label. The window
 * subscribes to that same event and dismisses on it, so other subscribers and the window react to
 * one post. EventBus registration follows visibility: it is added when shown and removed in
 * dismiss.
 */
package com.app.meiyuan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectlistChooseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CorrectChoosePopWindow extends PopupWindow
{

	private View conentView;
	public String type;
	public String style;


	public CorrectChoosePopWindow(final Activity context)
	{
		// Registered here as well, so the window already hears its own posts before the first
		// showPopupWindow.
		EventBus.getDefault().register(this);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.correct_list_pop_chose_dialog, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w / 3);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);//点击外部屏幕使得消失
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		TextView all = (TextView) conentView.findViewById(R.id.tv_all);
		TextView attention = (TextView) conentView.findViewById(R.id.tv_attention);

		all.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Type "0" with label 全部 selects all; the 关注 handler sends "1".
				type = "0";
				style = "全部";
				EventBus.getDefault().post(new CorrectlistChooseEvent(type, style) );
			}
		});
		attention.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				type = "1";
				style = "关注";
				EventBus.getDefault().post(new CorrectlistChooseEvent(type, style));

			}
		});
	}

	@Subscribe
	public void onEvent(CorrectlistChooseEvent e) {
	  // Runs on this window's own posts, so either choice closes it.
	  dismiss();
	}


	public void showPopupWindow(View parent)
	{
		if (!this.isShowing())
		{
			if (!EventBus.getDefault().isRegistered(this))
			{
				EventBus.getDefault().register(this);
			}
			// Anchored below parent, shifted right by half its layout width and down by 18 px.
			this.showAsDropDown(parent, (parent.getLayoutParams().width / 2), 18);
		} else
		{
			// Dismissing unregisters from EventBus; showing the window again registers it anew.
			this.dismiss();
		}
	}
	 @Override
	 public void dismiss(){
	        super.dismiss();
	        EventBus.getDefault().unregister(this);
	    }
}
