/*
 * Binds a follow/unfollow toggle for one other user to either a text plus image pair or a lone
 * image, keeping one controller per view in the view's tag so a recycled row reuses it. bind()
 * copies the row's state into the controller, redraws, and installs the shared click listener. A
 * click sends a follow or unfollow GET request depending on followType. The response handlers set
 * followType, redraw, call the listener and post a ConcernEvent. A successful follow also fires a
 * coin-task POST whose response may show a coin toast. The attentionUid and cancelAttentionUid
 * fields stop a late response from redrawing a row that has since been bound to another uid.
 */
package com.app.meiyuan.ui.gongyong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.event.ConcernEvent;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 可以复用的关注控制器
 */
public class FollowButtonController {

	private ImageView follow_img;
	private TextView follow_text;
	/**
	 * Used to open the login screen from a click and to show the coin toast.
	 */
	public Context context;
	private int followType = 0; // 0，未关注,1关注，2-互相关注，3粉丝
	private String otherUid; // 他人id
	private OnFollowChangeListener followChangeListener; // 关注改变监听器
	private boolean follow_style; // true 单独关注按钮 false 关注和未关注红字

	/**
	 * Called after a response handler has set followType and redrawn the row, with the new value.
	 */
	public static interface OnFollowChangeListener {
		public void onFollowChange(int followType);
	}

	/**
	 * 绑定关注
	 * @param otheruid
	 * @param followType
	 * @param listener
	 */
	public static void bind(Context context, ImageView follow_img, TextView follow_text, String otheruid, int followType, OnFollowChangeListener listener, boolean follow_style) {
		// 既有文字 又有ImageView
		if (follow_img != null && follow_text != null) {
			// In the two-view case the controller is found through follow_text's tag, and both
			// views carry the same instance, so a click on either view resolves to it.
			Object obj = follow_text.getTag();
			FollowButtonController controller = null;
			if (obj != null && obj instanceof FollowButtonController) {
				controller = (FollowButtonController) obj;
			} else {
				controller = new FollowButtonController();
				follow_img.setTag(controller);
				follow_text.setTag(controller);
			}
			// Every field is overwritten on each bind, so a reused controller takes on the new
			// row's uid; a response still in flight for the old uid then fails the uid check and
			// leaves the row alone.
			controller.context = context;
			controller.followType = followType;
			controller.otherUid = otheruid;
			controller.follow_text = follow_text;
			controller.follow_img = follow_img;
			controller.followChangeListener = listener;
			controller.follow_style = follow_style;
			controller.updateUI();
			// The listener is the controller's own field, but onClick finds the controller again
			// through the clicked view's tag.
			follow_img.setOnClickListener(controller.onClickListener);
			follow_text.setOnClickListener(controller.onClickListener);
		}
		// 只有ImageView
		if (follow_img != null && follow_text == null) {
			// Image-only case: the tag on follow_img is used. When follow_img is null, neither
			// branch runs and bind does nothing.
			Object obj = follow_img.getTag();
			FollowButtonController controller = null;
			if (obj != null && obj instanceof FollowButtonController) {
				controller = (FollowButtonController) obj;
			} else {
				controller = new FollowButtonController();
				follow_img.setTag(controller);
			}
			controller.context = context;
			controller.followType = followType;
			controller.otherUid = otheruid;
			controller.follow_img = follow_img;
			controller.followChangeListener = listener;
			controller.follow_style = follow_style;
			controller.updateUI();
			follow_img.setOnClickListener(controller.onClickListener);
		}

	}

	/**
	 * Draws from otherUid, followType and follow_style. A followType outside 0 to 3 matches no
	 * branch and leaves the views as they were.
	 */
	private void updateUI() {

		// 刷新UI 样式一---既有关注的text，也有ImageView
		if (follow_img != null && follow_text != null) {

			// Only follow_text is hidden for the signed-in user's own uid; follow_img is not
			// touched in this branch.
			if (otherUid != null && otherUid.equals(AccountManager.getInstance().getUserId())) { // 若是自己
				follow_text.setVisibility(View.GONE);
			} else {
				follow_text.setVisibility(View.VISIBLE);

				// Type 3 (fan only) is drawn the same as 0. With follow_style false, follow_img is
				// shown or hidden as a marker; with it true, the image is swapped between followed
				// and unfollowed drawables.
				if (0 == followType || 3 == followType) { // 未关注
					follow_text.setText("关注");
					follow_text.setTextColor(follow_text.getResources().getColor(R.color.color_black_333333));
					if (!follow_style) {
						follow_img.setVisibility(View.VISIBLE);
					} else {
						follow_img.setImageResource(R.drawable.guanzhu);
					}

				} else if (1 == followType) {
					follow_text.setText("已关注");
					follow_text.setTextColor(follow_text.getResources().getColor(R.color.color_black_aaaaaa));
					if (!follow_style) {
						follow_img.setVisibility(View.GONE);
					} else {
						follow_img.setImageResource(R.drawable.yiguanzhu);
					}

				} else if (2 == followType) {
					follow_text.setText("已关注");
					follow_text.setTextColor(follow_text.getResources().getColor(R.color.color_black_aaaaaa));
					if (!follow_style) {
						follow_img.setVisibility(View.GONE);
					} else {
						follow_img.setImageResource(R.drawable.yiguanzhu);
					}

				}

			}
		}
		// 样式二 只有关注的ImageView
		if (follow_img != null && follow_text == null) {
			if (otherUid != null && otherUid.equals(AccountManager.getInstance().getUserId())) { // 若是自己
				follow_img.setVisibility(View.GONE);
			} else {
				follow_img.setVisibility(View.VISIBLE);

				if (0 == followType || 3 == followType) { // 未关注
					// follow_style picks the menu drawables or the icon drawables. Mutual
					// following (2) has its own icon only in the icon style.
					follow_img.setImageResource(follow_style ? R.drawable.menu_guanzhu : R.drawable.icon_follow);
				} else if (1 == followType) {
					follow_img.setImageResource(follow_style ? R.drawable.menu_yiguanzhu : R.drawable.icon_followed);
				} else if (2 == followType) {
					follow_img.setImageResource(follow_style ? R.drawable.menu_yiguanzhu : R.drawable.icon_follow_each);
				}

			}

		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When no user is signed in, no request is sent and the login screen opens instead.
			if (AccountManager.getInstance().isLogin()) {
				Object obj = v.getTag();
				if (obj != null && obj instanceof FollowButtonController) {
					FollowButtonController controller = (FollowButtonController) obj;
					controller.sendRequest();
				}
			} else {
				AccountManager.getInstance().gotoLogin(context);
			}
		}
	};

	/**
	 * Types 0 and 3 send a follow request, 1 and 2 send an unfollow request, and any other value
	 * sends nothing.
	 */
	private void sendRequest() {
		if (0 == followType || 3 == followType) { // 添加关注请求
			sendAttentionRequest(otherUid);
		} else if (1 == followType) { // 取消关注请求
			sendCancelAttentionRequest(otherUid);
		} else if (2 == followType) { // 取消关注请求
			sendCancelAttentionRequest(otherUid);
		}

	}

	// 关注请求
	private void sendAttentionRequest(String otherUid) {
		HttpRequestParam builder = new HttpRequestParam();
		builder.scheme = "https";
		builder.host = "api.service.example";
		builder.path = "/relation/follow";
		// Records which uid this request is for, so the handler can compare it with otherUid after
		// a rebind. A second click before the reply overwrites it.
		attentionUid = otherUid;
		builder.addGetParameter("followee_uid", otherUid);
		builder.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
		builder.addGetParameter("token", AccountManager.getInstance().getSession());
		HttpUtil.get(builder, attentionHttpHandler);
	}

	private String attentionUid; // 关注请求对应的id

	/**
	 * Handlers update the shared controller; a response that comes back after the row was
	 * rebound to another uid posts its event for the requested uid but leaves the row alone.
	 */
	private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// An empty body does nothing at all: no toast, no event and no state change.
			if (!TextUtils.isEmpty(responseString)) {
				FollowResultObject object = null;
				try {
					// A parse failure leaves object null, which takes the failure branch below.
					object = JSONObject.parseObject(responseString, FollowResultObject.class);
				} catch (JSONException e) {
				}
				// Defaults to 0, so a reply with a non-zero errno puts the row back to not
				// followed.
				int type = 0;
				if (object != null && object.errno == 0) {

					// 调用完成任务接口
					FollowSuccess();
					// The server's first entry gives the new type (for example 2 when the other
					// user already follows back). With no data, the type falls back to 1.
					if (object.data != null && object.data.size() > 0) {
						type = object.data.get(0).type;
					} else {
						type = 1;
					}

					// 添加关注成功发送消息
					EventBus.getDefault().post(new ConcernEvent(attentionUid, type));
				} else {
					LToast.showToast("关注失败");
				}
				// This check comes after the toast and the event, so those still happen for a row
				// that has since been rebound.
				if (!TextUtils.equals(attentionUid, otherUid)) {
					return;
				}
				followType = type;

				updateUI();
				notifyListener();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			LToast.showToast("关注失败");
			if (!TextUtils.equals(attentionUid, otherUid)) {
				return;
			}
			// A network failure resets the row to not followed.
			followType = 0;
			updateUI();
			notifyListener();
		}
	};

	// 取消关注请求
	private void sendCancelAttentionRequest(String otherUid) {
		HttpRequestParam builder = new HttpRequestParam();
		builder.scheme = "https";
		builder.host = "api.service.example";
		builder.path = "/relation/unfollow";
		cancelAttentionUid = otherUid;
		builder.addGetParameter("followee_uid", otherUid);
		builder.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
		builder.addGetParameter("token", AccountManager.getInstance().getSession());
		HttpUtil.get(builder, cancelAttentionHttpHandler);
	}

	private String cancelAttentionUid; // 取消关注请求对应的id

	/**
	 * On unfollow failure the state is put back to 1, even if the previous state was 2 (mutual).
	 * As for follow, a response for a uid the row no longer shows leaves the row alone.
	 */
	private AsyncHttpResponseHandler cancelAttentionHttpHandler = new BaseTextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (!TextUtils.isEmpty(responseString)) {
				BaseObject object = null;
				try {
					object = JSONObject.parseObject(responseString, BaseObject.class);
				} catch (JSONException e) {
				}
				// Defaults to 1, so an error reply puts the row back to followed.
				int type = 1;
				if (object != null && object.errno == 0) {
					LToast.showToast("取消关注成功");
					type = 0;
					// 取消关注成功发送消息
					EventBus.getDefault().post(new ConcernEvent(cancelAttentionUid, type));
				} else {
					LToast.showToast("取消关注失败");
				}
				if (!TextUtils.equals(cancelAttentionUid, otherUid)) {
					return;
				}
				followType = type;
				updateUI();
				notifyListener();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			LToast.showToast("取消关注失败");
			if (!TextUtils.equals(cancelAttentionUid, otherUid)) {
				return;
			}
			followType = 1;
			updateUI();
			notifyListener();
		}
	};

	/**
	 * Passes the followType just stored by a handler; nothing happens when no listener was given
	 * to bind().
	 */
	private void notifyListener() {
		if (followChangeListener != null) {
			followChangeListener.onFollowChange(followType);
		}
	}

	/**
	 * 关注成功后调用获得兔币接口
	 */
	private void FollowSuccess() {
		// Sends a POST with the session token only; its result is handled by completeHttpHandler.
		HttpRequestParam param = new HttpRequestParam();
		param.scheme = "https";
		param.host = "api.service.example";
		param.path = "/v2_3_2/relation/cointask";
		param.addPostParameter("token", AccountManager.getInstance().getSession());
		HttpUtil.post(param, completeHttpHandler);
	}

	private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (!TextUtils.isEmpty(responseString)) {

				PubTweetObject object = null;
				try {
					object = JSONObject.parseObject(responseString, PubTweetObject.class);
				} catch (JSONException e) {
				}

				// When errno is 0 but data is null, only the plain success toast is shown.
				if (object != null && object.errno == 0) {
					if (object != null && object.data != null) {

						// A blank or non-numeric cointcount shows no coin toast.
						int coinCount = 0;
						try {
							if (object.data.cointask != null) {
								// Parses cointcount as text. A null cointask leaves the count at
								// 0, so no toast is shown.
								coinCount = Integer.parseInt(object.data.cointask.cointcount);
							}
						} catch (NumberFormatException e) {
						}
						// A count of 0 or less also shows nothing, even though the follow itself
						// succeeded.
						if (coinCount > 0) {
							// Shows the raw string with a plus sign, for example "5" becomes "+5".
							AppUtils.ToastUtil.showCoinToast(context, "关注成功", "+" + object.data.cointask.cointcount);
						}

					} else // 没有状态
					{
						LToast.showToast("关注成功");
					}
				}
			}

		}

		// Failure of the coin task is ignored; the follow state was already set by the follow
		// handler.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}
	};

}
