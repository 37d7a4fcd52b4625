/*
 * A bordered tag chip that inflates item_view_choose_tag into itself and shows one text. It
 * switches between a chosen look (border_choosed_tag, white text) and an unchosen look
 * (border_choose_tag, dark text). getText returns the string last passed to setText, kept apart
 * from the TextView.
 */
package com.app.meiyuan.tag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class ChooseTagItemView extends FrameLayout {
	String text = "";
	private final TextView tv;
	private final float density;
	boolean isChoose = false;

	public ChooseTagItemView(Context context) {
		this(context, null);
	}

	public ChooseTagItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChooseTagItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.item_view_choose_tag, this);
		tv = (TextView) contentView.findViewById(R.id.tv);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity activity = (Activity) context;
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		density = dm.density;
		
		// Starts in the unchosen look, which matches the initial isChoose of false.
		setBackgroundResource(R.drawable.border_choose_tag);
	}

	public void setText(String text) {
		this.text  = text;
		tv.setText(text);
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns early when the state is unchanged, so repeated calls with the same value skip the
	 * resource swaps.
	 */
	public void setIsChoose(boolean value) {
		if (isChoose == value)
			return;
		MarginLayoutParams layoutParams = (MarginLayoutParams)tv.getLayoutParams();
		isChoose = value;
		if (isChoose) {
			setBackgroundResource(R.drawable.border_choosed_tag);
			tv.setTextColor(getResources().getColor(R.color.white));
		} else {
			setBackgroundResource(R.drawable.border_choose_tag);
			tv.setTextColor(getResources().getColor(R.color.color_black_333333));
		}
	}

	public boolean getIsChoose() {
		return isChoose;
	}
}
