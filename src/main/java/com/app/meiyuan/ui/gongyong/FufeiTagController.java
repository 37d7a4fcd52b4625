/*
 * Static helpers that fill price text and paid or bought badges on course, video and live covers.
 * They work from a group-buy object, an isfree flag, a live price and a buy_status string. A
 * non-null group-buy object takes precedence and shows the group-buy layout with its remaining
 * time. Price strings are parsed with Double.parseDouble for comparisons.
 */
package com.app.meiyuan.ui.gongyong;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.bean.GroupBugObject;

public class FufeiTagController {

	public static void setVideoPriceTag(LinearLayout groupView, TextView groupTime, TextView priceTv, TextView priceDeleteTv, GroupBugObject groupInfo
			, String price
			, String priceDelete
			, String isfree
			, String buy_status
	) {
		// Hidden first so a recycled view does not keep a strikethrough price from an earlier row.
		priceDeleteTv.setVisibility(View.GONE);
		if (null != groupInfo) {//团购
			groupView.setVisibility(View.VISIBLE);
			//时间
			long time = groupInfo.getEnd_time() - groupInfo.getCurrent_time();
			// Each unit is a total, not a remainder, so a branch is reached only when the larger
			// units are 0. For example, 90000 gives day 1 and "仅剩1天"; 7200 gives day 0, hour 2 and
			// "仅剩2小时"; anything under 60, including a negative value, gives the fixed text.
			int day = (int) (time / 3600 / 24);
			int hour = (int) (time / 3600);
			int minute = (int) (time / 60);
			if (day > 0) {
				groupTime.setText("仅剩" + day + "天");
			} else if (hour > 0) {
				groupTime.setText("仅剩" + hour + "小时");
			} else if (minute > 0) {
				groupTime.setText("仅剩" + minute + "分钟");
			} else {
				groupTime.setText("仅剩1分种");
			}

			priceTv.setText("¥" + groupInfo.getCourse_group_fee());


			if (!TextUtils.isEmpty(priceDelete)) {
				// The original price is struck through only when it is higher than the group fee,
				// for example "99" against "49.9".
				if (Double.parseDouble(priceDelete)>Double.parseDouble(groupInfo.getCourse_group_fee())){
					priceDeleteTv.setVisibility(View.VISIBLE);
					priceDeleteTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					priceDeleteTv.setText("¥" + priceDelete);
				}
			}

		} else {//  课程
			groupView.setVisibility(View.GONE);
			priceDeleteTv.setVisibility(View.GONE);
			// Only "1" counts as paid; any other isfree value, including null, shows the free
			// text.
			if ("1".equals(isfree)) { //付费
				// buy_status "1" shows the price; any other value shows the paid text.
				if ("1".equals(buy_status)) {
					priceTv.setText("¥" + price);
					if (!TextUtils.isEmpty(priceDelete)){
						if (Double.parseDouble(priceDelete)>Double.parseDouble(price)){
							priceDeleteTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							priceDeleteTv.setVisibility(View.VISIBLE);
							priceDeleteTv.setText("¥" + priceDelete);
						}
					}

				} else {
					priceTv.setText("已付");
				}

			} else {
				priceTv.setText("免费");
			}
		}

	}

	/**
	 * 视频和单课封面右上角图标
	 *
	 * @param tuangou_ly
	 * @param tv_tuanggou_time
	 * @param fufei_tag
	 * @param yifu_tag
	 * @param isfree      0 免费 1付费
	 * @param buy_status  1未购买 2 已购买
	 * @param groupbuy    存在团购的时候其他标记全部隐藏
	 */
	public static void setFufeiTag(LinearLayout tuangou_ly, TextView tv_tuanggou_time, ImageView fufei_tag, ImageView yifu_tag, GroupBugObject groupbuy, String isfree, String buy_status) {

		// With a group buy, both badges are hidden and only the group-buy layout and its time are
		// shown.
		if (null != groupbuy) {
			tuangou_ly.setVisibility(View.VISIBLE);
			fufei_tag.setVisibility(View.GONE);
			yifu_tag.setVisibility(View.GONE);
			//时间
			long time = groupbuy.getEnd_time() - groupbuy.getCurrent_time();
			int day = (int) (time / 3600 / 24);
			int hour = (int) (time / 3600);
			int minute = (int) (time / 60);
			if (day > 0) {
				tv_tuanggou_time.setText("仅剩" + day + "天");
			} else if (hour > 0) {
				tv_tuanggou_time.setText("仅剩" + hour + "小时");
			} else if (minute > 0) {
				tv_tuanggou_time.setText("仅剩" + minute + "分钟");
			} else {
				tv_tuanggou_time.setText("仅剩1分种");
			}
		} else {
			tuangou_ly.setVisibility(View.GONE);
			// A null fufei_tag skips the badge logic entirely; when fufei_tag is present, yifu_tag
			// is used without a null check.
			if (null != fufei_tag) {
				if ("1".equals(isfree)) { //付费
					if ("1".equals(buy_status)) {
						fufei_tag.setVisibility(View.VISIBLE);
						yifu_tag.setVisibility(View.GONE);
					} else {
						fufei_tag.setVisibility(View.GONE);
						yifu_tag.setVisibility(View.VISIBLE);
					}

				} else {
					fufei_tag.setVisibility(View.GONE);
					yifu_tag.setVisibility(View.GONE);
				}
			}

		}

	}


	public static void setLivePriceTag(TextView priceTv, String live_price, String buy_status) {
		if (null != priceTv) {
			// A live price is paid when it parses to more than 0, so "0" or "0.00" shows the free
			// text.
			if (Double.parseDouble(live_price) > 0.00) {
				if ("1".equals(buy_status)) {
					priceTv.setText("¥" + live_price);
				} else {
					priceTv.setText("已付");
				}

			} else {
				priceTv.setText("免费");
			}
		}
	}

	/**
	 * 直播封面右上角图标
	 *
	 * @param fufei_tag
	 * @param yifu_tag
	 * @param live_price 大于0 付费
	 * @param buy_status 1未购买 2 已购买
	 */
	public static void setLiveFufeiTag(ImageView fufei_tag, ImageView yifu_tag, String live_price, String buy_status) {

		// Same rule as setLivePriceTag: a price above 0 with buy_status "1" shows the paid badge,
		// and other buy_status values show the bought badge.
		if (null != fufei_tag) {
			if (Double.parseDouble(live_price) > 0.00) {
				if ("1".equals(buy_status)) {
					fufei_tag.setVisibility(View.VISIBLE);
					yifu_tag.setVisibility(View.GONE);
				} else {
					fufei_tag.setVisibility(View.GONE);
					yifu_tag.setVisibility(View.VISIBLE);
				}
			} else {
				fufei_tag.setVisibility(View.GONE);
				yifu_tag.setVisibility(View.GONE);
			}
		}
	}
}
