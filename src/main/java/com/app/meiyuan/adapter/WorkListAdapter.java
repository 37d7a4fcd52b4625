/*
 * Binds a list of work posts to RecyclerView rows, each with an author header, user tags, a pager
 * of images, praise and comment summaries, and follow, message, share and delete actions.
 * onBindViewHolder reads the Works entry at a position, fills a WorkViewHolder, and sets click
 * listeners that start activities or send HTTP requests through HttpUtil. The follow and delete
 * requests store the row position in the fields index and delete_position before sending. Their
 * shared response handlers later read that position to change worksList and call
 * notifyDataSetChanged. Row clicks reach the registered OnRecyclerViewItemClickListener through
 * the Works object stored as each item view's tag.
 */
package com.app.meiyuan.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.WorkViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.CommentObject.CommentContent;
import com.app.meiyuan.bean.DeleteObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.WorksListHotObject.Works;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.gongyong.ZanButtonController;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Adapter acts as the click listener for every row root view created in onCreateViewHolder.
 */
public class WorkListAdapter extends RecyclerView.Adapter<WorkViewHolder> implements
        View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<Works> worksList;
    /**
     * Replaced on each pager rebuild, so it holds only the page views made by the most recent bind
     * that built a pager.
     */
    private ArrayList<View> lists;
    /**
     * When 1, both the follow button and the letter button are hidden in every row.
     */
    private int fromwhere;
    private ArrayList<String> imgSList = new ArrayList<String>();
    private ArrayList<String> imgNList = new ArrayList<String>();
    /**
     * Stays null until setOnItemClickListener is called, and onClick checks it before use.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the RecyclerView's layout params without attaching
        // the view, because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_correct_work_list,
                parent, false);
        WorkViewHolder viewHolder = new WorkViewHolder(view);
        // All rows share this one listener; the bound Works comes back through the item view tag
        // set at the end of onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final WorkViewHolder viewholder,
                                 final int position) {
        // When imgs_list is null the whole block below is skipped, so such a row only gets its
        // item view tag set.
        final Works entity = worksList.get(position);
        final int screenWidth = Constants.getScreenWidth();
        if (entity.imgs_list != null) {
            // Delete is shown only for the current user's own posts whose type is neither 3 nor 4.
            // The click stores the position in delete_position, which deleteHttpHandler reads on
            // success. The request is sent only after a dialog item is chosen, so assigning it
            // after showAlertDialog still comes first.
            if (entity.uid.equals(AccountManager.getInstance().getUserId()) && entity.type != 3 && entity.type != 4) {
                viewholder.tv_delete.setVisibility(View.VISIBLE);
                viewholder.tv_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(entity.tid);
                        delete_position = position;
                    }
                });
            } else {
                viewholder.tv_delete.setVisibility(View.GONE);
            }
            // Holders are recycled, so clearing here stops tags from an earlier binding from
            // piling up.
            viewholder.ll_user_tag.removeAllViews();
            // A province equal to the literal string "false" counts as absent, just like an empty
            // one.
            if (!TextUtils.isEmpty(entity.province) && !"false".equals(entity.province)) {
                View view = initTag(entity.province);
                viewholder.ll_user_tag.addView(view);
            }
            if (!TextUtils.isEmpty(entity.profession)) {
                View view = initTag(entity.profession);
                viewholder.ll_user_tag.addView(view);
            }
            // The nickname goes through two steps: EmojiParser converts it, then ParseEmojiMsgUtil
            // turns it into a SpannableString with expression images.
            String comment = EmojiParser.getInstance(context).parseEmoji(entity.sname);
            SpannableString content = ParseEmojiMsgUtil.getExpressionString(
                    context, comment);
            viewholder.tv_name.setText(content);
            viewholder.tv_time.setText(TimeUtils.getStandardDate(entity.utime));
            if (!TextUtils.isEmpty(entity.avatar)
                    && !entity.avatar.equals(viewholder.iv_header_pic
                    .getTag(R.id.correct_student_icon_id)))// 防止闪屏
            {
                // The tag under correct_student_icon_id keeps the avatar URL already requested, so
                // a rebind with the same avatar skips Glide.
                viewholder.iv_header_pic.setTag(
                        R.id.correct_student_icon_id, entity.avatar);
                Glide.with(context).load(entity.avatar).centerCrop()
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.user_default)
                        .error(R.drawable.user_default)
                        .transform(new GlideCircleTransform(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(viewholder.iv_header_pic);
            }
            // Sets the three badge views from ukind, ukind_verify, featureflag and role_type of
            // the author.
            IdentityController.setIdentityImage(viewholder.ic_v, viewholder.ic_redpen,
                    viewholder.ic_press, entity.ukind, entity.ukind_verify, entity.featureflag, entity.role_type);

            // Opening a user profile needs a login; otherwise the login screen is opened.
            viewholder.iv_header_pic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().isLogin()) {
                        NavigateUtil.gotoUserInfo(context, entity.uid);
                    } else {
                        AccountManager.getInstance().gotoLogin(context);
                    }
                }
            });
            //当前用户或作者满足身份条件时显示关注或私信按钮
            if (AccountManager.getInstance().getUserData() != null && (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1 || (AccountManager.getInstance().getUserData().featureflag & 1) == 1
                    || entity.ukind == 1 || entity.ukind_verify == 1 || (entity.featureflag & 1) == 1)) {
                // Inside this branch, follow_type 0 means the author is not yet followed. That
                // shows the attention button, which calls sendAttentionRequest with this position.
                // Any other value shows the private-letter button instead.
                if (entity.follow_type == 0) {
                    viewholder.iv_letter.setVisibility(View.GONE);
                    viewholder.iv_attention.setVisibility(View.VISIBLE);
                    viewholder.iv_attention
                            .setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (AccountManager.getInstance().isLogin()) {
                                        sendAttentionRequest(entity.uid, position);
                                    } else {
                                        AccountManager.getInstance().gotoLogin(context);
                                    }

                                }
                            });
                } else {
                    viewholder.iv_letter.setVisibility(View.VISIBLE);
                    viewholder.iv_attention.setVisibility(View.GONE);
                    viewholder.iv_letter
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NavigateUtil.gotoLetterTalkActivity(context, entity.uid, entity.sname);
                                }
                            });
                }
            } else {
                viewholder.iv_letter.setVisibility(View.GONE);
                // FollowButtonController drives the attention button here and writes the new
                // follow_type back into the entity, so later rebinds show the current state.
                FollowButtonController.bind(context, viewholder.iv_attention, null, entity.uid, entity.follow_type, new FollowButtonController.OnFollowChangeListener() {
                    @Override
                    public void onFollowChange(int follow_type) {
                        entity.follow_type = follow_type;
                    }
                }, true);
            }

            // Runs after both branches above and overrides them. The user's own posts and lists
            // created with fromwhere 1 never show follow or letter buttons.
            if (entity.uid.equals(AccountManager.getInstance().getUserId())
                    || fromwhere == 1) {
                viewholder.iv_letter.setVisibility(View.GONE);
                viewholder.iv_attention.setVisibility(View.GONE);
            }

            int imgheight = 0;
            // 图片高度不小于宽度时按正方形显示，否则按比例计算高度
            if (entity.imgs_list.get(0).n.h >= entity.imgs_list.get(0).n.w) {
                imgheight = Constants.getScreenWidth();
            } else {
                // Integer math with multiplication first. Example: a 1080 wide, 720 high image on
                // a 720 screen gives 720*720/1080 = 480, and fractions truncate.
                imgheight = Constants.getScreenWidth() * entity.imgs_list.get(0).n.h
                        / entity.imgs_list.get(0).n.w;
            }
            // The pager's tag holds the tid it shows. Pages are rebuilt only when the recycled
            // holder switches to a different post, not on every notifyDataSetChanged.
            if (!entity.tid.equals(viewholder.show_imgs.getTag())) {
                viewholder.show_imgs.setTag(entity.tid);

                // LayoutParams here is RelativeLayout.LayoutParams per the import, sized to full
                // screen width and the computed height.
                LayoutParams lparams = new LayoutParams(
                        Constants.getScreenWidth(), imgheight);
                viewholder.show_imgs.setLayoutParams(lparams);

                LayoutParams LP = new LayoutParams(
                        Constants.getScreenWidth(), imgheight);
                lists = new ArrayList<View>();
                for (int i = 0; i < entity.imgs_list.size(); i++) {
                    inflater = LayoutInflater.from(context);
                    // Inflated with no parent; the pager adapter built from lists adds each page.
                    View view = inflater.inflate(R.layout.item_zuopin, null);
                    TopCropImageView img = (TopCropImageView) view
                            .findViewById(R.id.item_img);
                    img.setLayoutParams(LP);
                    if (!TextUtils.isEmpty(entity.imgs_list.get(i).s.url)
                            && !entity.imgs_list.get(i).s.url.equals(img
                            .getTag(R.id.work_img_id)))// 防止闪屏
                    {
                        img.setTag(R.id.work_img_id, entity.imgs_list.get(i).s.url);
                        // override decodes the small s image at the page's display size,
                        // screenWidth by imgheight.
                        Glide.with(context)
                                .load(entity.imgs_list.get(i).s.url)
                                .override(screenWidth, imgheight)
                                .skipMemoryCache(true)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img);
                    }

                    // x captures this loop index for the click listener; the listener's own loop
                    // variable i shadows the outer one.
                    final int x = i;
                    final TextView tv_pic_num = (TextView) view.findViewById(R.id.tv_pic_num);
                    // A single image hides the counter. Otherwise it reads like "2/3" for the
                    // second of three images.
                    if (entity.imgs_list.size() == 1) {
                        tv_pic_num.setVisibility(View.GONE);
                    }
                    tv_pic_num.setText((i + 1) + "/" + entity.imgs_list.size());
                    img.setScaleType(ScaleType.MATRIX);
                    lists.add(view);
                    img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Builds full n and s URL lists of all images in order, so the viewer
                            // opens at index x but can page through the whole set.
                            ArrayList<String> nImageList = new ArrayList<String>(entity.imgs_list.size());
                            ArrayList<String> sImageList = new ArrayList<String>(entity.imgs_list.size());
                            for (int i = 0; i < entity.imgs_list.size(); i++) {
                                nImageList.add(entity.imgs_list.get(i).n.url);
                                sImageList.add(entity.imgs_list.get(i).s.url);
                            }

                            Bundle data = new Bundle();
                            data.putSerializable("data_n_image", nImageList);
                            data.putSerializable("data_s_image", sImageList);

                            data.putInt("index_image", x);
                            Intent intent = new Intent(context, FindImagePagerActivity.class);
                            intent.putExtras(data);
                            context.startActivity(intent);
                        }
                    });
                }
                // Each rebuild gives the pager a new TopViewPagerAdapter over the freshly built
                // page views.
                viewholder.show_imgs.setAdapter(new TopViewPagerAdapter(lists));

            }
            viewholder.tv_work_info.setText(entity.content);
            // Reads tags.size() directly, so tags must be non-null whenever imgs_list is non-null.
            if (entity.tags.size() <= 0) {
                viewholder.ll_work_tag.setVisibility(View.GONE);
            } else {
                viewholder.ll_work_tag.setVisibility(View.VISIBLE);
            }
            viewholder.ll_work_tag.removeAllViews();
            for (String tagname : entity.tags) {
                // Each tag is a TextView built in code with equal padding on all sides. PIC_MARGIN
                // sets the right margin that spaces the tags apart.
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.yuanjiao_shape_tag);
                textView.setTextColor(context.getResources().getColor(R.color.color_text_939393));
                textView.setTextSize(12);
                textView.setText(tagname);
                textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                        context.getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                        context.getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2),
                        context.getResources().getDimensionPixelSize(R.dimen.indicator_right_padding2));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = PIC_MARGIN;
                textView.setLayoutParams(params);
                viewholder.ll_work_tag.addView(textView);
            }
            // lessonid 0 means the post has no linked lesson. Otherwise the button opens
            // DrawDetailActivity with the id passed as a string.
            if (entity.lessonid == 0) {
                viewholder.tv_follow_draw.setVisibility(View.GONE);
            } else {
                viewholder.tv_follow_draw.setVisibility(View.VISIBLE);
                viewholder.tv_follow_draw.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrawDetailActivity.startActivity(context, entity.lessonid + "");
                    }
                });
            }
            // 赞人数不为0时
            int zanLen = entity.praise.user_list.size();
            if (zanLen > 0) {
                // The count shows praise.num, which can exceed the user_list size used to choose
                // between number and label.
                viewholder.tv_zan_num.setText(entity.praise.num + "");
            } else {
                viewholder.tv_zan_num.setText("赞");
            }
            String pname = "";
            // Names are joined with a full-width comma, e.g. users A, B and C give "A，B，C". The
            // line below adds the total from praise.num.
            for (int i = 0; i < zanLen; i++) {
                if (i == 0) {
                    pname = entity.praise.user_list.get(i).sname;
                } else {
                    pname += "，" + entity.praise.user_list.get(i).sname;
                }
            }
            // 赞人数不为0时
            if (zanLen > 0) {
                viewholder.tv_zaned.setText(pname);
                viewholder.tv_zaned_num.setText("等" + entity.praise.num + "人点赞");
                viewholder.layout_zan_user.setVisibility(View.VISIBLE);
            } else {
                viewholder.layout_zan_user.setVisibility(View.GONE);
            }
            // On toggle the callback mirrors the change locally. true increments num and appends
            // the current user's data; false decrements and removes that object from user_list.
            // notifyDataSetChanged then rebinds every row to redraw counts and names.
            ZanButtonController.bind(context, viewholder.rl_zan, viewholder.iv_zan, null, entity.tid, 0, entity.praise.flag, new ZanButtonController.OnStatusChangeListener() {
                @Override
                public void onStatusChange(boolean flag, int count) {
                    entity.praise.flag = flag;
                    if (flag) {
                        entity.praise.num++;
                        entity.praise.user_list.add(AccountManager.getInstance().getUserData());
                    } else {
                        entity.praise.num--;
                        entity.praise.user_list.remove(AccountManager.getInstance().getUserData());
                    }
                    notifyDataSetChanged();
                }
            }, true, false, false);
            // The count label and the comment list visibility are only set when comment_list is
            // non-null.
            int commentNum = 0;
            if (entity.comment_list != null) {
                commentNum = entity.comment_list.size();
                if (commentNum > 0) {
                    viewholder.tv_comment_num.setText(entity.comment_num + "");
                    viewholder.layout_comment_list.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_comment_num.setText("评论");
                    viewholder.layout_comment_list.setVisibility(View.GONE);
                }
            }
            viewholder.ll_comment_list.removeAllViews();
            if (entity.comment_list != null && entity.comment_list.size() > 0) {
                // The loop runs commentNum + 1 times. The last pass adds a row with both text
                // views hidden, so three comments give four child rows.
                for (int j = 0; j < commentNum + 1; j++) {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.item_correct_comment_list, null);
                    TextView tv_comment = (TextView) view
                            .findViewById(R.id.tv_comment);
                    TextView audio_comment = (TextView) view.findViewById(R.id.audio_comment);
                    if (j == commentNum) {
                        audio_comment.setVisibility(View.GONE);
                        tv_comment.setVisibility(View.GONE);
                    } else {
                        if (entity.comment_list.get(j).ctype == 0) {
                            // ctype 0 is a text comment formatted by fromatCommentString.
                            // worksList.get(position) is the same object as entity.
                            comment = EmojiParser.getInstance(context).parseEmoji(fromatCommentString(worksList.get(position).comment_list.get(j)));
                            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, comment);
                            tv_comment.setText(spannableString);
                            audio_comment.setVisibility(View.GONE);
                        } else {//语音评论
                            // A voice comment shows the commenter's name plus its duration
                            // followed by a ″ mark, e.g. 12 gives "12″".
                            audio_comment.setVisibility(View.VISIBLE);
                            comment = EmojiParser.getInstance(context).parseEmoji(worksList.get(position).comment_list.get(j).sname);
                            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(context, comment);
                            tv_comment.setText(spannableString);
                            audio_comment.setText(worksList.get(position).comment_list.get(j).voice.duration + "″");
                        }
                    }
                    viewholder.ll_comment_list.addView(view);
                }
            }
            viewholder.rl_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the title, content, author name, share URL and the t thumbnail URL,
                    // with true and the post's tid as the last two arguments.
                    ShareUtils.getInstance().share(
                            context,
                            entity.title,
                            entity.content,
                            entity.sname,
                            entity.share.url,
                            entity.imgs.t.url,
                            true, entity.tid);
                }
            });
        }
        // Set for every row, including ones with null imgs_list, so onClick can always cast the
        // tag to Works.
        viewholder.itemView.setTag(entity);
    }

    /**
     * Set once in the constructor from small_margin_size and used as the right margin between work
     * tags.
     */
    private int PIC_MARGIN;

    public WorkListAdapter(Context context, List<Works> list, int fromwhere) {
        this.context = context;
        this.fromwhere = fromwhere;
        // Keeps the caller's list reference, so removals in deleteHttpHandler and follow_type
        // updates change that same list.
        worksList = list;
        inflater = LayoutInflater.from(context);
        PIC_MARGIN = context.getResources().getDimensionPixelSize(
                R.dimen.small_margin_size);
    }

    //格式化评论字符串
    private String fromatCommentString(CommentContent item) {
        // A null item gives an empty string. Example: sname "A", reply_sname "B", content "hi"
        // gives "A回复了B：hi"; with no reply_sname it gives "A：hi".
        String comment = "";
        if (item != null) {
            if (!TextUtils.isEmpty(item.reply_sname)) {
                comment = item.sname + "回复了" + item.reply_sname + "：" + item.content;
            } else {
                comment = item.sname + "：" + item.content;
            }
        }
        return comment;
    }

    /**
     * Row position of the most recent follow request; attentionHttpHandler reads it to update that
     * row's follow_type.
     */
    private int index;

    // 发送关注请求
    private void sendAttentionRequest(String uid, int position) {
        // Stored before sending so the response handler knows which row to update.
        index = position;
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.sketchclass.example";
        requestParam.path = "/relation/follow";
        // GET request carrying the followed user, the current user as follower, and the session
        // token.
        requestParam.addGetParameter("followee_uid", uid);
        requestParam.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        requestParam.addGetParameter("token",
                AccountManager.getInstance().getSession());
        HttpUtil.get(requestParam, attentionHttpHandler);
    }

    // 关注请求回调
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // An empty body is ignored with no toast. A parse error leaves result null, which
            // falls to the failure toast.
            if (!TextUtils.isEmpty(responseString)) {
                FollowResultObject result = null;
                try {
                    result = JSONObject.parseObject(responseString,
                            FollowResultObject.class);
                } catch (JSONException e) {

                }
                if (result != null && result.errno == 0) {
                    // Fires the coin-task request first, then copies the type from the first data
                    // entry into the row and refreshes.
                    FollowSuccess();

                    // 修改数据，刷新UI
                    if (result.data != null && result.data.size() > 0) {
                        worksList.get(index).follow_type = result.data
                                .get(0).type;
                        notifyDataSetChanged();
                    }
                } else {
                    LToast.showToast("关注失败");
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            LToast.showToast("关注失败");
        }
    };

    //关注成功之后请求积分任务
    private void FollowSuccess() {
        // POST with only the session token; completeHttpHandler decides whether to show the
        // success toast.
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.sketchclass.example";
        requestParam.path = "/v2_3_2/relation/cointask";
        requestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(requestParam, completeHttpHandler);
    }


    /**
     * 请求回调
     */
    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                PubTweetObject result = null;
                try {
                    result = JSONObject.parseObject(responseString, PubTweetObject.class);
                } catch (JSONException e) {

                }
                if (result != null && result.errno == 0) {
                    if (result.data != null) {
                        // "关注成功" appears only when there is no cointask or its count parses to
                        // zero or less. A positive count shows no toast here.
                        if (result.data.cointask == null
                                || Integer
                                .parseInt(result.data.cointask.cointcount) <= 0) {
                            LToast.showToast("关注成功");
                        }
                    }

                }
            }
        }

        // A failed coin-task request is not reported to the user.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {

        }
    };


    //头部标签
    private View initTag(String sname) {
        // Inflated with no parent; ll_user_tag supplies default layout params when the view is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(sname);
        return view;
    }

    /**
     * Holds the most recently shown delete dialog; item is its single "删除" (delete) choice.
     */
    AlertDialog dialog;
    String[] item = {"删除"};

    /**
     * Choosing the only item sends the delete request for tid; there is no separate confirm step.
     */
    private void showAlertDialog(final String tid) {
        dialog = new AlertDialog.Builder(context)
                .setItems(item, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeleteRequest(tid);
                    }
                }).create();
        dialog.show();

    }

    /**
     * Position recorded when the delete button was clicked; deleteHttpHandler removes this index
     * from worksList on success.
     */
    private int delete_position;

    //发送删除学生作品请求
    private void sendDeleteRequest(String tid) {

        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.sketchclass.example";
        requestParam.path = "/tweet/operate";
        // GET request to the operate path with type "delete", the post's tid and the session
        // token.
        requestParam.addGetParameter("type", "delete");
        requestParam.addGetParameter("tid", tid);
        requestParam.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(requestParam, deleteHttpHandler);
    }

    //请求回调
    private AsyncHttpResponseHandler deleteHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                DeleteObject result = null;
                try {
                    result = JSONObject.parseObject(s, DeleteObject.class);
                } catch (JSONException e) {

                }
                // On errno 0 the entry at delete_position is removed and the whole list redrawn.
                // An empty body produces no toast.
                if (result != null && result.errno == 0) {
                    LToast.showToast("删除成功");
                    worksList.remove(delete_position);
                    notifyDataSetChanged();
                } else {
                    LToast.showToast("删除失败");
                }
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("删除失败");
        }
    };


    @Override
    public void onClick(View v) {
        // With no listener set, row clicks do nothing; the Works comes from the tag set in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Works) v.getTag());
        }
    }

    /**
     * Callback for taps on a row's root view, given the view and the Works bound to it.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Works data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return worksList != null ? worksList.size() : 0;
    }
}
