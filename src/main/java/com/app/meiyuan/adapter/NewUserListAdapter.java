/*
 * Binds a list of user records into a RecyclerView. Each row shows a circular avatar, the name,
 * identity badges, and either a follow button or a followed label. Tapping the follow button while
 * logged in sends a follow request; when logged out it opens the login flow instead. A successful
 * reply triggers a coin-task request, copies the returned follow type into the tapped item and
 * redraws every row. Row taps reach an optional listener through the item stored in the row view's
 * tag, and the index field carries the tapped position from the click to the reply handler.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.UserViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class NewUserListAdapter extends RecyclerView.Adapter<UserViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getItemCount treats null as empty.
     */
    private List<UserInfoObject.UserInfoContent> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewUserListAdapter(Context mContext, List<UserInfoObject.UserInfoContent> list) {
        this.context = mContext;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_zan_me, viewGroup, false);
        UserViewHolder holder = new UserViewHolder(view);
        // The adapter itself is the click listener for every row, and onClick recovers the row's
        // item from the view tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final UserInfoObject.UserInfoContent item = list.get(position);
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.avatar)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(holder.iv_head);
        holder.tv_name.setText(item.sname);

        // A follow_type of 0 shows the follow button, and any other value shows the "已关注" label;
        // for example, a row whose follow_type was set to 1 by a follow reply shows the label.
        if (item.follow_type == 0) {
            holder.tv_attention.setVisibility(View.GONE);
            holder.iv_attention.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, capturing this bind's position and item, so
            // a recycled view always acts on the row it currently shows.
            holder.iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the position before the request is sent so the reply handler knows
                    // which list entry to update.
                    index = position;
                    if (AccountManager.getInstance().isLogin()) {
                        sendAttentionRequest(item.uid);
                    } else {
                        AccountManager.getInstance().gotoLogin(context);
                    }
                }
            });
        } else {
            holder.tv_attention.setVisibility(View.VISIBLE);
            holder.tv_attention.setText("已关注");
            holder.iv_attention.setVisibility(View.GONE);
        }
        // This check runs after the follow-state branch, so the current user's own row hides both
        // controls whatever its follow_type is. The item's uid must be non-null here.
        if (item.uid.equals(AccountManager.getInstance().getUserId())) {
            holder.tv_attention.setVisibility(View.GONE);
            holder.iv_attention.setVisibility(View.GONE);
        }
        IdentityController.setIdentityImage(holder.iv_v, holder.iv_red, holder.iv_press, item.ukind, item.ukind_verify,
                item.featureflag, item.role_type);
        // Read back by onClick when the whole row is tapped.
        holder.itemView.setTag(item);
    }

    /**
     * Holds the position of the most recent follow tap and is read by attentionHttpHandler when a
     * reply arrives; only one position is held at a time.
     */
    private int index;

    /**
     * Sends a GET carrying the followee, the current user as follower, and the session token, and
     * routes the reply to the shared attentionHttpHandler.
     */
    private void sendAttentionRequest(String followee_uid) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artapp.example";
        httpRequestParam.path = "/relation/follow";
        httpRequestParam.addGetParameter("followee_uid", followee_uid);
        httpRequestParam.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        httpRequestParam.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(httpRequestParam, attentionHttpHandler);
    }

    /**
     * A single handler instance serves every follow request from this adapter.
     */
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("关注失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is ignored with no toast at all.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            FollowResultObject object = null;
            // A parse error is swallowed and leaves object null, which then takes the
            // failure-toast branch below.
            try {
                object = JSONObject.parseObject(responseString, FollowResultObject.class);
            } catch (JSONException e) {
            }
            // An errno of 0 counts as success, and the coin-task request goes out even when data
            // is empty.
            if (object != null && object.errno == 0) {
                FollowSuccess();
                if (object.data != null && object.data.size() > 0) {
                    // The first returned type replaces follow_type at the recorded index, and
                    // notifyDataSetChanged then rebinds all rows. For example, a tap at position 3
                    // with data[0].type = 1 sets list[3].follow_type to 1, so row 3 switches to
                    // the label.
                    list.get(index).follow_type = object.data.get(0).type;
                    notifyDataSetChanged();
                }
            } else {
                LToast.showToast("关注失败");
            }
        }
    };

    /**
     * POSTs only the session token; completeHttpHandler decides whether the success toast appears.
     */
    private void FollowSuccess() {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artapp.example";
        httpRequestParam.path = "/v2_3_2/relation/cointask";
        httpRequestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(httpRequestParam, completeHttpHandler);
    }

    /**
     * Failures of the coin-task request are ignored silently, so no toast appears.
     */
    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            PubTweetObject pubTweetObject = null;
            try {
                pubTweetObject = JSONObject.parseObject(responseString, PubTweetObject.class);
            } catch (JSONException e) {
            }
            // The success toast appears only when errno is 0, data is present, and cointask is
            // absent or its cointcount parses to 0 or less. cointcount "0" shows the toast, while
            // "5" shows nothing here. cointcount must be numeric, because Integer.parseInt throws
            // on other text.
            if (pubTweetObject != null
                    && pubTweetObject.errno == 0) {
                if (pubTweetObject.data != null) {
                    if (pubTweetObject.data.cointask == null
                            || Integer.parseInt(pubTweetObject.data.cointask.cointcount) <= 0) {
                        LToast.showToast("关注成功");
                    }
                }

            }
        }

    };


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the item set during the last bind of this row view.
            mOnItemClickListener.onItemClick(v, (UserInfoObject.UserInfoContent) v.getTag());
        }
    }

    /**
     * Passing null turns off row-click callbacks.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, UserInfoObject.UserInfoContent item);
    }

}
