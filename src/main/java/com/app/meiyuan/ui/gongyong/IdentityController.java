/*
 * Static helpers that show or hide identity badges (VIP, verified, pan, book, official) on given
 * ImageViews. The multi-badge methods return how many badges they made visible, so callers can
 * size or lay out around them. The VIP badge reads the cached info from VipInfoManager instead of
 * taking arguments.
 */
package com.app.meiyuan.ui.gongyong;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.pojo.BuyVipEntity;

/**
 * 可以复用 的 身份认证符号控制器
 */
public class IdentityController {

	/**
	 * No user VIP info hides the badge. Otherwise remaining days that are non-empty and not "0"
	 * light it up, for example "30"; "0" or "" shows the gray icon.
	 */
	public static void setIdentityVipImage(ImageView vipImv) {
		BuyVipEntity vipEntity = VipInfoManager.getInstance().getVipInfo();
		if (null != vipEntity.getUser_vipinfo()) {
			vipImv.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(vipEntity.getUser_vipinfo().getRemain_days()) && !TextUtils.equals(vipEntity.getUser_vipinfo().getRemain_days(), "0")) {//大于0点亮
				vipImv.setImageResource(R.mipmap.vip_icon_light_icon);
			} else {
				vipImv.setImageResource(R.mipmap.vip_icon_gray_icon);
			}

		} else {
			vipImv.setVisibility(View.GONE);
		}


	}

	/**
	 * Same as the full overload, with no official badge and is_official_icon set to 0.
	 */
	public static int setIdentityImage(ImageView img_v, ImageView img_pan, ImageView img_book, int ukind, int ukind_verify, int featureflag, int role_type) {
		return setIdentityImage(img_v, img_pan, img_book, null, ukind, ukind_verify, featureflag, role_type, 0);
	}

	public static int setIdentityImage(ImageView img_v, ImageView img_pan, ImageView img_book, ImageView img_guanfang, int ukind, int ukind_verify, int featureflag, int role_type, int is_official_icon) {
		// Counts only badges that are present and shown; null views are skipped and not counted.
		int identityNum = 0;
		// v
		if (null != img_v) {
			if ((1 == ukind) || (1 == ukind_verify)) {
				img_v.setVisibility(View.VISIBLE);
				identityNum += 1;
			} else {
				img_v.setVisibility(View.GONE);
			}
		}

		// 是否是圈子创始人 排名 前三
		if (null != img_pan) {
			int noble_pan = 1;
			// Tests bit 0 of featureflag: 3 & 1 is 1, so the badge is shown; 2 & 1 is 0, so it is
			// hidden.
			if ((featureflag & noble_pan) == 1) {
				img_pan.setVisibility(View.VISIBLE);
				identityNum += 1;
			} else {
				img_pan.setVisibility(View.GONE);
			}
		}
		//是否是派老师
		//书 role_type (2书 1 圈子)
		if (null != img_book) {
			if (role_type == 2) {
				identityNum += 1;
				img_book.setVisibility(View.VISIBLE);
			} else {
				img_book.setVisibility(View.GONE);
			}
		}
		//是否官方
		if (null != img_guanfang) {
			// Any value other than 1 hides the official badge.
			if (is_official_icon == 1) {
				identityNum += 1;
				img_guanfang.setVisibility(View.VISIBLE);
			} else if (is_official_icon == 0) {
				img_guanfang.setVisibility(View.GONE);
			} else {
				img_guanfang.setVisibility(View.GONE);
			}
		}

		return identityNum;
	}

	/**
	 * Runs the official-badge check on its own and returns 0 or 1.
	 */
	public static int setGuanfangImage(ImageView img_guanfang, int is_official_icon) {
		int identityNum = 0;
		//是否官方
		if (null != img_guanfang) {
			if (is_official_icon == 1) {
				identityNum += 1;
				img_guanfang.setVisibility(View.VISIBLE);
			} else if (is_official_icon == 0) {
				img_guanfang.setVisibility(View.GONE);
			} else {
				img_guanfang.setVisibility(View.GONE);
			}
		}
		return identityNum;
	}
}
