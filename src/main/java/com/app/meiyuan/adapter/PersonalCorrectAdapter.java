/*
 * Shows a menu from two parallel arrays, where each row holds an icon loaded by Glide, a label and
 * a badge TextView. The badge for the "批改任务" label shows the correction count, but only when that
 * count is positive and type equals 1. The "优惠券" label gets an empty badge when the coupon count
 * is positive, and every other label hides the badge. Both counts come from re-parsing the stored
 * "pushRedNumObject" JSON on each getView. The row count follows names, so icons must be at least
 * as long.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

public class PersonalCorrectAdapter extends BaseAdapter {
	private Context context;
	private String[] names;
	private LayoutInflater inflater;

	private int[] icons;
	private int type = -1;
	
	
	public PersonalCorrectAdapter(Context context, String[] names, int[] icons) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		this.names=names;
		this.icons=icons;
	}

	@Override
	public int getCount() {
		// A null names array yields an empty list.
		return names!=null?names.length:0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the icon resource id at that position, boxed, not the label.
		return icons!=null?icons[i] : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// On first inflate the child views are cached in a holder kept in the view's tag, and
		// recycled views reuse that holder.
		ViewHolder holder ;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_personal_classify,null);
			holder.iv_classify = (ImageView) view.findViewById(R.id.iv_classify);
			holder.tv_classify = (TextView) view.findViewById(R.id.tv_classify);
			holder.iv_mine_msg_red = (TextView) view.findViewById(R.id.iv_mine_msg_red);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		// skipMemoryCache(true) keeps the icon out of Glide's memory cache, so each bind loads it
		// again, with the placeholder shown meanwhile.
		Glide.with(context).load(icons[i]).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(holder.iv_classify);
		
		holder.tv_classify.setText(names[i]);

		// Badges are matched by label text, so changing a label changes which row can show one;
		// getCorrectCount parses the stored JSON on each call.
		if(TextUtils.equals(names[i],"批改任务")) {
			if (getCorrectCount()>0 && type==1){
				holder.iv_mine_msg_red.setText("" + getCorrectCount());
				holder.iv_mine_msg_red.setVisibility(View.VISIBLE);
			}else{
				holder.iv_mine_msg_red.setVisibility(View.GONE);
			}
		}else if(TextUtils.equals(names[i],"优惠券")) {
			if (getCouponMsgCount()>0){
				// The text is set empty so the badge appears as a plain dot with no number.
				holder.iv_mine_msg_red.setText ("");
				holder.iv_mine_msg_red.setVisibility (View.VISIBLE);
			}else{
				holder.iv_mine_msg_red.setVisibility (View.GONE);
			}
		}else{
			// Hidden explicitly so a recycled view does not keep a badge from another row.
			holder.iv_mine_msg_red.setVisibility (View.GONE);
		}

		return view;
	}

	/**
	 * Returns coupon_msg.num when it is positive, otherwise 0, including when nothing is stored.
	 * coupon_msg must be non-null whenever data is.
	 */
	private int getCouponMsgCount() {
		int num=0;
		RedNumObject redObject = JSONObject
				.parseObject(
						BaseApplication.getInstance().getData("pushRedNumObject"),
						RedNumObject.class);

		if (redObject != null&&redObject.data != null ) {
			//优惠卷数量
				if(redObject.data.coupon_msg.num > 0){
					num+=redObject.data.coupon_msg.num;
				}
		}
		return num;
	}

	/**
	 * 批改任务红点
	 */
	private int getCorrectCount(){
		// Returns correct_msg.num when it is positive and 0 otherwise; for example, 3 gives 3 and
		// -2 gives 0.
		int correctMsg=0;
		RedNumObject redNumObject = JSONObject
				.parseObject(
						BaseApplication.getInstance().getData("pushRedNumObject"),
						RedNumObject.class);
		if (redNumObject != null && redNumObject.data != null) {
			if (redNumObject.data.correct_msg.num > 0) {
				correctMsg=redNumObject.data.correct_msg.num;
				correctMsg=correctMsg>0?correctMsg:0;
			}
		}
		return correctMsg;
	}

	/**
	 * Cached child views of one row, stored in the row view's tag.
	 */
	public class ViewHolder{
		ImageView iv_classify;
		TextView tv_classify;
		TextView iv_mine_msg_red;
	}

	private int visible;
	private int msg_num;
	private int pos;

	public void updataMsg(int visible, int msg_num, int pos) {
		this.visible = visible;
		this.msg_num = msg_num;
		this.pos = pos;
	}

}
