/*
 * Drives a RecyclerView feed of mixed posts, picking one row layout per post kind and filling it
 * from the post's nested info object. getItemViewType turns each item's numeric subjecttype into a
 * view type through getType, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the holder, sizes its images from contentWidth and tags the row view with its item. Clicks
 * on normal rows reach onClick, which reads the tag back and passes it to the registered
 * OnRecyclerViewItemClickListener. The recommended-friends row works asynchronously: binding it
 * stores the holder in a field and fires a network request whose handler later fills that stored
 * holder, keeping a paging cursor in last_friends_id between requests.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.Dy_ArticleViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_CorrectViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_FollowDrawnViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_FriendsViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_LessonViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_LiveViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_MaterialSubjectViewHolder;
import com.app.meiyuan.adapter.ViewHolder.Dy_WorkViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.DynamicListObject;
import com.app.meiyuan.bean.TuijianfriendsListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils.ScreenUtil;
import com.app.meiyuan.mvp.utils.AppUtils.ToastUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Acts as its own View.OnClickListener for the whole row view of every type except the friends
 * row, so one onClick handles all post clicks by reading the item tagged onto the row during bind.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used for inflation, Glide loads, resources, system services and navigation; the friends
     * request callback also reaches it long after bind.
     */
    private Context context;

    /**
     * After construction this is the caller's list object itself, since the constructor assigns
     * the reference, so the caller's changes to it show up here once it calls the usual notify
     * methods.
     */
    private ArrayList<DynamicListObject.DyDynamicItemObject> dynamicData = new ArrayList<>();

    /**
     * Created once from context in the constructor and shared by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    /**
     * View-type ids returned by getItemViewType; these three and the four below are what getType
     * maps subjecttype 1 to 7 onto.
     */
    public static final int TYPE_CORRECT = 0;   //点评
    public static final int TYPE_WORK = 1;     //作品
    public static final int TYPE_MATERIAL_SUBJECT=2;//素材

    /**
     * Usable row width in pixels: screen width minus dp2px(95), worked out once in the
     * constructor; every image size in onBindViewHolder is derived from it.
     */
    private int contentWidth;

    /**
     * Only the grid adapter made by the latest multi-image work bind is kept here; each such row
     * gets a new adapter, so earlier rows keep their own.
     */
    private DynamicWorkImgAdapter dynamicWorkImgAdapter;

    /**
     * Holds the image list of the most recently bound multi-image work row; a new list is made on
     * each such bind, so every grid adapter keeps its own contents.
     */
    private ArrayList<String> workimglists = new ArrayList<>();

    /**
     * Set each time a friends row is bound and read by updateFriendsView when the network reply
     * arrives, so the reply always fills the most recently bound friends holder.
     */
    private Dy_FriendsViewHolder dy_friendsViewHolder;

    private FriendsAdapter friendsAdapter;

    /**
     * TYPE_FRIENDS is 10 rather than 7 and is also the fallback getType returns for any
     * subjecttype it does not know.
     */
    public static final int TYPE_ARTICLE = 3; //文章
    public static final int TYPE_FOLLOWDRAW = 4;//跟画
    public static final int TYPE_LIVE = 5;      //直播
    public static final int TYPE_LESSON = 6;    //课程
    public static final int TYPE_FRIENDS = 10;  //推荐好友


    /**
     * Paging cursor for the friends request: the uid of the last user from the latest non-empty
     * reply, sent as lastid when the refresh button is tapped; empty until a non-empty reply
     * arrives.
     */
    private String last_friends_id = "";

    /**
     * Reused between replies: cleared and refilled on each non-empty result, then handed to a new
     * FriendsAdapter.
     */
    private ArrayList<TuijianfriendsListObject.DataBean> friendsList = new ArrayList<>();

    /**
     * data may be null, and getItemCount then reports 0; the list is stored as given, not copied.
     */
    public DynamicListAdapter(Context context, ArrayList<DynamicListObject.DyDynamicItemObject> data) {
        this.context = context;
        this.dynamicData = data;
        inflater = LayoutInflater.from(context);
        // Example: if the screen is 1080 px wide and dp2px(95) returns 285, contentWidth is 795
        // px.
        contentWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(95);

    }


    /**
     * Each branch inflates with the parent but without attaching, as RecyclerView requires, and
     * all but the friends branch register this adapter as the row's click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types come only from getType, so one of these eight branches always matches and
        // holder is never left null for them.
        if (viewType == TYPE_CORRECT) {
            View itemView = inflater.inflate(R.layout.item_dynamic_correct, parent, false);
            holder = new Dy_CorrectViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_WORK) {
            View itemView = inflater.inflate(R.layout.item_dynamic_work, parent, false);
            holder = new Dy_WorkViewHolder(itemView);
            itemView.setOnClickListener(this);
        }else if (viewType == TYPE_MATERIAL_SUBJECT) {
            View itemView = inflater.inflate(R.layout.item_dynamic_material_subject, parent, false);
            holder = new Dy_MaterialSubjectViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_ARTICLE) {//文章位置
            View itemView = inflater.inflate(R.layout.item_dynamic_article, parent, false);
            holder = new Dy_ArticleViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_FOLLOWDRAW) {//跟画
            View itemView = inflater.inflate(R.layout.item_dynamic_followdraw, parent, false);
            holder = new Dy_FollowDrawnViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_LIVE) {//直播
            View itemView = inflater.inflate(R.layout.item_dynamic_live, parent, false);
            holder = new Dy_LiveViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_LESSON) {//课程
            View itemView = inflater.inflate(R.layout.item_dynamic_lesson, parent, false);
            holder = new Dy_LessonViewHolder(itemView);
            itemView.setOnClickListener(this);
        } else if (viewType == TYPE_FRIENDS) {
            View itemView = inflater.inflate(R.layout.layout_fridents_tuijian, parent, false);
            holder = new Dy_FriendsViewHolder(itemView);
        }

        return holder;
    }


    /**
     * Branches on the holder's class, not on the view type, and every post branch skips a null
     * item; each post branch ends by tagging the row with its item so onClick can pass it on.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // With an empty list nothing is bound.
        if (dynamicData.size() > 0) {

            final DynamicListObject.DyDynamicItemObject item = dynamicData.get(position);

            // Correct branch: shows the image to be judged while status is 0, otherwise the score
            // and, if present, the judged image.
            if (holder instanceof Dy_CorrectViewHolder) {
                if (item != null) {
                    Dy_CorrectViewHolder dy_correctViewHolder = (Dy_CorrectViewHolder) holder;
                    dy_correctViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_correctViewHolder.iv_header_pic);
                    dy_correctViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");

                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    // Holders are recycled, so tags left by an earlier item are removed before
                    // this item's tags are added.
                    dy_correctViewHolder.ll_user_tag.removeAllViews();
                    // A province that is empty or the literal string "false" adds no tag; the same
                    // rule applies to profession below and in every other post branch.
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_correctViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_correctViewHolder.ll_user_tag.addView(view);
                    }
                    dy_correctViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    dy_correctViewHolder.user_action.setText(item.title);
                    dy_correctViewHolder.look_num.setText("");
                    dy_correctViewHolder.dynamic_title.setText(item.correct_info.content);
                    String pic_url;
                    // Image box is two thirds of the row less dp2px(28); with contentWidth 795 and
                    // dp2px(28) returning 84, it is (795 - 84) * 2 / 3 = 474 px wide.
                    int commonwidth = (contentWidth - ScreenUtil.dp2px(28)) * 2 / 3;
                    float dv;
                    // The box height keeps the chosen picture's aspect ratio: for a 600 x 800
                    // large image, dv is 800 / 600 = 1.333 and the height is (int) (474 * 1.333) =
                    // 632 px.
                    if (item.correct_info.status == 0) {
                        pic_url = item.correct_info.source_pic.img.l.url;
                        dv = ((float) item.correct_info.source_pic.img.l.h) / ((float) item.correct_info.source_pic.img.l.w);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * dv));
                        dy_correctViewHolder.rl_layout.setLayoutParams(params);
                    } else {
                        // The typeface is read from assets on each bind of a judged row and put on
                        // the score view before the score text is set.
                        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                        dy_correctViewHolder.scoreView.setTypeface(tf);
                        if (item.correct_info.score != null) {
                            // An empty score or "0" hides the score view, as does a null score.
                            if (item.correct_info.score.equals("") || item.correct_info.score.equals("0")) {
                                dy_correctViewHolder.scoreView.setVisibility(View.GONE);
                            } else {
                                dy_correctViewHolder.scoreView.setVisibility(View.VISIBLE);
                                dy_correctViewHolder.scoreView.setText(item.correct_info.score);
                            }
                        } else {
                            dy_correctViewHolder.scoreView.setVisibility(View.GONE);
                        }

                        // A judged post whose correct_pic has no img falls back to the source
                        // picture and its ratio, so pic_url is set on every path before the load
                        // below.
                        if(item.correct_info.correct_pic.img!=null) {
                            pic_url = item.correct_info.correct_pic.img.l.url;
                            dv = ((float) item.correct_info.correct_pic.img.l.h) / ((float) item.correct_info.correct_pic.img.l.w);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * dv));
                            dy_correctViewHolder.rl_layout.setLayoutParams(params);
                        }else{
                            pic_url = item.correct_info.source_pic.img.l.url;
                            dv = ((float) item.correct_info.source_pic.img.l.h) / ((float) item.correct_info.source_pic.img.l.w);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * dv));
                            dy_correctViewHolder.rl_layout.setLayoutParams(params);
                        }
                    }
                    Glide.with(context)
                            .load(pic_url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                            .into(dy_correctViewHolder.dynamic_pic);
                    // Read back by onClick when this row is tapped.
                    dy_correctViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof Dy_WorkViewHolder) {
                if (item != null) {
                    Dy_WorkViewHolder dy_workViewHolder = (Dy_WorkViewHolder) holder;
                    dy_workViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_workViewHolder.iv_header_pic);
                    dy_workViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");

                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_workViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_workViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_workViewHolder.ll_user_tag.addView(view);
                    }
                    dy_workViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    dy_workViewHolder.user_action.setText(item.title);
                    dy_workViewHolder.look_num.setText(item.tweet_info.hits + "人看过");
                    dy_workViewHolder.dynamic_title.setText(item.tweet_info.content);

                    // Exactly one image gets a single sized view; more than one image uses the
                    // grid; an empty list enters neither branch and leaves both views' visibility
                    // as they were.
                    if (item.tweet_info.imgs_list.size() > 0 && item.tweet_info.imgs_list.size() == 1) {
                        dy_workViewHolder.dynamic_pic.setVisibility(View.VISIBLE);
                        dy_workViewHolder.work_gride.setVisibility(View.GONE);
                        int commonwidth = (contentWidth - ScreenUtil.dp2px(28)) * 2 / 3;
                        float dv = ((float) item.tweet_info.imgs_list.get(0).l.h) / ((float) item.tweet_info.imgs_list.get(0).l.w);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * dv));
                        dy_workViewHolder.dynamic_pic.setLayoutParams(params);
                        Glide.with(context)
                                .load(item.tweet_info.imgs_list.get(0).l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(dy_workViewHolder.dynamic_pic);
                    } else if (item.tweet_info.imgs_list.size() > 0 && item.tweet_info.imgs_list.size() > 1) {
                        dy_workViewHolder.dynamic_pic.setVisibility(View.GONE);
                        dy_workViewHolder.work_gride.setVisibility(View.VISIBLE);
                        // A new list is filled with the thumbnail (t) URLs, while the
                        // single-image case loads the large (l) URL.
                        workimglists = new ArrayList<>();
                        for (int i = 0; i < item.tweet_info.imgs_list.size(); i++) {
                            workimglists.add(item.tweet_info.imgs_list.get(i).t.url);
                        }
                        // A new adapter per bind gives each grid its own URL list, since
                        // workimglists itself is replaced just above.
                        dynamicWorkImgAdapter = new DynamicWorkImgAdapter(workimglists, context);
                        dy_workViewHolder.work_gride.setAdapter(dynamicWorkImgAdapter);
                    }

                    dy_workViewHolder.itemView.setTag(item);
                }
            }else if(holder instanceof Dy_MaterialSubjectViewHolder) {
                if (item != null) {
                    Dy_MaterialSubjectViewHolder dy_materialSubjectViewHolder = (Dy_MaterialSubjectViewHolder) holder;
                    dy_materialSubjectViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_materialSubjectViewHolder.iv_header_pic);
                    dy_materialSubjectViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");

                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_materialSubjectViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_materialSubjectViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_materialSubjectViewHolder.ll_user_tag.addView(view);
                    }
                    dy_materialSubjectViewHolder.user_action.setText(item.title);
                    dy_materialSubjectViewHolder.look_num.setText(item.material_info.hits + "人看过");
                    dy_materialSubjectViewHolder.dynamic_title.setText(item.material_info.title);
                    dy_materialSubjectViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Material images use the full row width less dp2px(28), not the two-thirds
                    // width used for single work and judged images.
                    int commonwidth = contentWidth-ScreenUtil.dp2px(28);
                    // The layout size is set and the image is loaded only when picurl is present.
                    if(item.material_info.picurl!=null) {
                        float dv = ((float) item.material_info.picurl.l.h) / ((float) item.material_info.picurl.l.w);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonwidth, (int) (commonwidth * dv));
                        dy_materialSubjectViewHolder.dynamic_pic.setLayoutParams(params);
                        Glide.with(context).load(item.material_info.picurl.l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(dy_materialSubjectViewHolder.dynamic_pic);
                    }
                    dy_materialSubjectViewHolder.itemView.setTag(item);
                }
            }
            else if (holder instanceof Dy_ArticleViewHolder) {//动态的文章位置
                if (item != null) {
                    Dy_ArticleViewHolder dy_articleViewHolder = (Dy_ArticleViewHolder) holder;
                    dy_articleViewHolder.tv_name.setText(item.userinfo.sname);
                    dy_articleViewHolder.user_action.setText(item.title);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_articleViewHolder.iv_header_pic);
                    dy_articleViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");
                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_articleViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_articleViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_articleViewHolder.ll_user_tag.addView(view);
                    }
                    // All three title views get the same text because only the layout chosen by
                    // thumbtype below is made visible.
                    dy_articleViewHolder.look_num.setText(item.lecture_info.hits + "人看过");
                    dy_articleViewHolder.dynamic_title1.setText(item.lecture_info.title);
                    dy_articleViewHolder.dynamic_title2.setText(item.lecture_info.title);
                    dy_articleViewHolder.dynamic_title3.setText(item.lecture_info.title);
                    dy_articleViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    int commonWidth = contentWidth - ScreenUtil.dp2px(28);
                    // thumbtype must be a numeric string; Integer.valueOf throws
                    // NumberFormatException otherwise. Value 1 picks the large image, 2 the small
                    // image and any other number the three-image layout.
                    int type = Integer.valueOf(item.lecture_info.thumbtype);
                    switch (type) {
                        case 1://大图

                            dy_articleViewHolder.article_type1.setVisibility(View.VISIBLE);
                            dy_articleViewHolder.article_type2.setVisibility(View.GONE);
                            dy_articleViewHolder.article_type3.setVisibility(View.GONE);
                            // Large-image height is half the width: with commonWidth 711 the box
                            // is 711 x 355 px.
                            double dv = 0.5;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonWidth,
                                    (int) (commonWidth * dv));
                            dy_articleViewHolder.type1_dynamic_img.setLayoutParams(params);
                            // An empty or missing first image leaves the view without a new load.
                            if (item.lecture_info.img != null && item.lecture_info.img.size() > 0 && !TextUtils.isEmpty(item.lecture_info.img.get(0).img)) {
                                Glide.with(BaseApplication.getInstance().getApplicationContext())
                                        .load(item.lecture_info.img.get(0).img)
                                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                        .skipMemoryCache(true)
                                        .into(dy_articleViewHolder.type1_dynamic_img);
                            }
                            // content_type "2" and "3" show different overlay badges on the image;
                            // any other value, null included, hides the badge. The small layout
                            // below does the same with its own badges.
                            if ("2".equals(item.lecture_info.content_type)) {
                                dy_articleViewHolder.content_type1.setVisibility(View.VISIBLE);
                                dy_articleViewHolder.content_type1.setBackgroundResource(R.drawable.jingjiang_shipin_da);

                            } else if ("3".equals(item.lecture_info.content_type)) {
                                dy_articleViewHolder.content_type1.setVisibility(View.VISIBLE);
                                dy_articleViewHolder.content_type1.setBackgroundResource(R.drawable.jingjiang_yinpin_da);

                            } else {
                                dy_articleViewHolder.content_type1.setVisibility(View.GONE);

                            }
                            break;
                        case 2://小图
                            dy_articleViewHolder.article_type1.setVisibility(View.GONE);
                            dy_articleViewHolder.article_type2.setVisibility(View.VISIBLE);
                            dy_articleViewHolder.article_type3.setVisibility(View.GONE);
                            if (item.lecture_info.img != null && item.lecture_info.img.size() > 0 && !TextUtils.isEmpty(item.lecture_info.img.get(0).img)) {
                                Glide.with(context)
                                        .load(item.lecture_info.img.get(0).img)
                                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                        .skipMemoryCache(true)
                                        .into(dy_articleViewHolder.type2_dynamic_img);
                            }
                            if ("2".equals(item.lecture_info.content_type)) {
                                dy_articleViewHolder.content_type2.setVisibility(View.VISIBLE);
                                dy_articleViewHolder.content_type2.setBackgroundResource(R.drawable.jingjiang_shipin_xiao);

                            } else if ("3".equals(item.lecture_info.content_type)) {
                                dy_articleViewHolder.content_type2.setVisibility(View.VISIBLE);
                                dy_articleViewHolder.content_type2.setBackgroundResource(R.drawable.jingjiang_yinpin_xiao);

                            } else {
                                dy_articleViewHolder.content_type2.setVisibility(View.GONE);

                            }
                            break;
                        default://三
                            dy_articleViewHolder.article_type1.setVisibility(View.GONE);
                            dy_articleViewHolder.article_type2.setVisibility(View.GONE);
                            dy_articleViewHolder.article_type3.setVisibility(View.VISIBLE);
                            double dv3 = 1.0;
                            // Each of the three square cells is the row width minus two margins,
                            // split in three: with commonWidth 711 and a 12 px margin, (711 - 24)
                            // / 3 = 229 px wide and 229 px high.
                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((commonWidth
                                    - context.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2) / 3,
                                    (int) ((commonWidth - context.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin) * 2)
                                            * dv3 / 3.0));
                            dy_articleViewHolder.type3_dynamic_img.setLayoutParams(params3);
                            dy_articleViewHolder.type3_dynamic_img2.setLayoutParams(params3);
                            dy_articleViewHolder.type3_dynamic_img3.setLayoutParams(params3);
                            // Images fill the cells in order; with fewer than three images the
                            // later cells keep whatever they showed before, and override asks
                            // Glide to decode at the cell size.
                            if (item.lecture_info.img != null && item.lecture_info.img.size() > 0) {
                                Glide.with(context).load(item.lecture_info.img.get(0).img)
                                        .skipMemoryCache(true)
                                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                        .override(params3.width, params3.height)
                                        .into(dy_articleViewHolder.type3_dynamic_img);
                                if (item.lecture_info.img.size() > 1) {
                                    Glide.with(context).load(item.lecture_info.img.get(1).img)
                                            .skipMemoryCache(true)
                                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                            .override(params3.width, params3.height)
                                            .into(dy_articleViewHolder.type3_dynamic_img2);
                                }
                                if (item.lecture_info.img.size() > 2) {
                                    Glide.with(context).load(item.lecture_info.img.get(2).img)
                                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                            .skipMemoryCache(true)
                                            .override(params3.width, params3.height)
                                            .into(dy_articleViewHolder.type3_dynamic_img3);
                                }
                            }
                            break;
                    }
                    dy_articleViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof Dy_FollowDrawnViewHolder) {
                if (item != null) {
                    Dy_FollowDrawnViewHolder dy_followdrawnViewHolder = (Dy_FollowDrawnViewHolder) holder;
                    dy_followdrawnViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_followdrawnViewHolder.iv_header_pic);
                    dy_followdrawnViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");
                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_followdrawnViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_followdrawnViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_followdrawnViewHolder.ll_user_tag.addView(view);
                    }
                    dy_followdrawnViewHolder.user_action.setText(item.title);
                    dy_followdrawnViewHolder.look_num.setText(item.lesson_info.getHits() + "人看过");
                    dy_followdrawnViewHolder.dynamic_title.setText(item.lesson_info.getTitle());
                    dy_followdrawnViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Follow-draw box is two thirds of the row less dp2px(28), and its height is
                    // that width times the fixed ratio dv: a 474 px width gives (int) (474 * dv) =
                    // 622 px.
                    int commonwidth = (contentWidth - ScreenUtil.dp2px(28)) * 2 / 3;
                    double dv = 1.3137254901960784;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, ((int) (commonwidth * dv)));
                    dy_followdrawnViewHolder.img_content_layout.setLayoutParams(params);
                    // With no image object the placeholder background is set instead of starting a
                    // load.
                    if (item.lesson_info.getImgs() != null) {
                        Glide.with(context)
                                .load(item.lesson_info.getImgs().l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(dy_followdrawnViewHolder.img_drawing);
                    } else {
                        dy_followdrawnViewHolder.img_drawing.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    dy_followdrawnViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof Dy_LiveViewHolder) {
                if (item != null) {
                    Dy_LiveViewHolder dy_liveViewHolder = (Dy_LiveViewHolder) holder;
                    dy_liveViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_liveViewHolder.iv_header_pic);
                    dy_liveViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");
                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_liveViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_liveViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_liveViewHolder.ll_user_tag.addView(view);
                    }
                    dy_liveViewHolder.user_action.setText(item.title);
                    dy_liveViewHolder.look_num.setText(item.live_info.hits + "人看过");
                    dy_liveViewHolder.dynamic_title.setText(item.live_info.live_title);
                    dy_liveViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // live_status 1, 2 and 3 each pick a badge drawable; other values change
                    // neither the badge nor the paid tags.
                    if (item.live_info.live_status == 1) {
                        dy_liveViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                        FufeiTagController.setLiveFufeiTag(dy_liveViewHolder.fufei_tag, dy_liveViewHolder.yifu_tag,
                                item.live_info.live_price, item.live_info.buy_status);
                    }
                    if (item.live_info.live_status == 2) {
                        dy_liveViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                        FufeiTagController.setLiveFufeiTag(dy_liveViewHolder.fufei_tag, dy_liveViewHolder.yifu_tag,
                                item.live_info.live_price, item.live_info.buy_status);
                    }
                    // Only status 3 passes recording_price to the paid-tag helper; statuses 1 and
                    // 2 pass live_price.
                    if (item.live_info.live_status == 3) {
                        dy_liveViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                        FufeiTagController.setLiveFufeiTag(dy_liveViewHolder.fufei_tag, dy_liveViewHolder.yifu_tag,
                                item.live_info.recording_price, item.live_info.buy_status);
                    }

                    int commonwidth = contentWidth - ScreenUtil.dp2px(28);
                    double dv = 0.56;
                    // Reuses the view's current params, so its parent must give it
                    // LinearLayout.LayoutParams; only the height changes, to 0.56 of the width:
                    // 711 px wide gives 398 px.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dy_liveViewHolder.img_content_layout.getLayoutParams();
                    params.height = (int) (commonwidth * dv);
                    dy_liveViewHolder.img_content_layout.setLayoutParams(params);
                    // The live thumbnail wins whenever it is non-null, even if empty; the
                    // recording thumbnail is used only when the live one is null and the recording
                    // one is non-empty.
                    if (item.live_info.live_thumb_url != null) {
                        Glide.with(context)
                                .load(item.live_info.live_thumb_url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(dy_liveViewHolder.zhibo_img);
                    } else {
                        if (!TextUtils.isEmpty(item.live_info.recording_thumb_url)) {
                            Glide.with(context)
                                    .load(item.live_info.recording_thumb_url)
                                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                    .into(dy_liveViewHolder.zhibo_img);
                        }
                    }
                    dy_liveViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof Dy_LessonViewHolder) {
                if (item != null) {
                    Dy_LessonViewHolder dy_lessonViewHolder = (Dy_LessonViewHolder) holder;
                    dy_lessonViewHolder.tv_name.setText(item.userinfo.sname);
                    Glide.with(context)
                            .load(item.userinfo.avatar)
                            .transform(new GlideCircleTransform(context))
                            .into(dy_lessonViewHolder.iv_header_pic);
                    dy_lessonViewHolder.iv_header_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UMEventActionUtils.uMEventAction(context, "click_dynamic_item_touxiang");
                            NavigateUtil.gotoUserInfo(context, item.userinfo.uid);
                        }
                    });
                    dy_lessonViewHolder.ll_user_tag.removeAllViews();
                    if (!TextUtils.isEmpty(item.userinfo.province) && !(TextUtils.equals("false", item.userinfo.province))) {
                        View view = initTag(item.userinfo.province);
                        dy_lessonViewHolder.ll_user_tag.addView(view);
                    }
                    if (!TextUtils.isEmpty(item.userinfo.profession) && !(TextUtils.equals("false", item.userinfo.profession))) {
                        View view = initTag(item.userinfo.profession);
                        dy_lessonViewHolder.ll_user_tag.addView(view);
                    }
                    dy_lessonViewHolder.user_action.setText(item.title);
                    dy_lessonViewHolder.look_num.setText(item.course_info.hits + "人看过");
                    dy_lessonViewHolder.dynamic_title.setText(item.course_info.title);
                    dy_lessonViewHolder.publich_time.setText(TimeUtils.getStandardDate(item.ctime));
                    FufeiTagController.setFufeiTag(dy_lessonViewHolder.tuanggou_tag_ly, dy_lessonViewHolder.tv_shengyu_time,
                            dy_lessonViewHolder.fufei_tag, dy_lessonViewHolder.yifu_tag,
                            item.course_info.groupbuy, item.course_info.is_free, item.course_info.buy_status);
                    // video_legth holds whole seconds as a numeric string: "125" gives 125 / 60 =
                    // 2 and 125 % 60 = 5, shown as "2分5秒".
                    if (item.course_info.video_legth != null && !TextUtils.isEmpty(item.course_info.video_legth)) {
                        int minute = (int) (Long.valueOf(item.course_info.video_legth) / 60);
                        int second = (int) (Long.valueOf(item.course_info.video_legth) % 60);
                        dy_lessonViewHolder.video_time.setText(minute + "分" + second + "秒");
                    }

                    int commonwidth = contentWidth - ScreenUtil.dp2px(28);
                    double dv = 0.56;
                    // The height is written into the view's existing params object, with the same
                    // 0.56 ratio as the live row.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dy_lessonViewHolder.img_content_layout.getLayoutParams();
                    params.height = (int) (commonwidth * dv);
                    if (item.course_info.thumb_url != null) {
                        Glide.with(context)
                                .load(item.course_info.thumb_url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .into(dy_lessonViewHolder.video_img);
                    } else {
                        dy_lessonViewHolder.video_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    dy_lessonViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof Dy_FriendsViewHolder) {

                // Stored before the request is sent so the async reply can find the holder;
                // updateFriendsView reads only this field.
                Dy_FriendsViewHolder dy_friendsViewHolder = (Dy_FriendsViewHolder) holder;
                this.dy_friendsViewHolder = dy_friendsViewHolder;
                // Every bind of this row fetches from the first page, passing an empty cursor.
                SendFriendsRequest("");
                // The refresh button asks for the page after last_friends_id, the last user of the
                // most recent non-empty reply.
                dy_friendsViewHolder.btn_huanyipi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SendFriendsRequest(last_friends_id);
                    }
                });
                // The friends row has no click listener, so this tag is not read by onClick;
                // unlike the post branches, item is not checked for null here.
                dy_friendsViewHolder.itemView.setTag(item);
            }
        }
    }


    /**
     * The tag was set during bind, so the listener gets the item for the tapped row; without a
     * registered listener taps are ignored.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (DynamicListObject.DyDynamicItemObject) view.getTag());
        }
    }

    /**
     * Implemented by the screen that owns the feed to react to a tapped post.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DynamicListObject.DyDynamicItemObject item);
    }

    /**
     * Stays null until setOnItemClickListener is called; only one listener is kept and a later
     * call replaces it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A null list reports 0 rows, so RecyclerView never calls the bind or view-type methods.
     */
    @Override
    public int getItemCount() {
        return dynamicData != null ? dynamicData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // subjecttype must parse as an int; a non-numeric value throws NumberFormatException from
        // Integer.valueOf.
        int subjecttype = Integer.valueOf(dynamicData.get(position).subjecttype);
        return getType(subjecttype);
    }

    /**
     * Public and static so other code can map a subjecttype to a view type without an adapter: 1
     * to TYPE_CORRECT (0) through 7 to TYPE_LESSON (6).
     */
    public static int getType(int subType) {
        // Default for values outside 1 to 7, so for example subjecttype 10 or 99 shows the
        // recommended-friends row.
        int type = TYPE_FRIENDS;
        switch (subType) {
            case 1:  //点评
                type = TYPE_CORRECT;
                break;
            case 2:  //作品
                type = TYPE_WORK;
                break;
            case 3://素材
                type = TYPE_MATERIAL_SUBJECT;
                break;
            case 4:
                type = TYPE_ARTICLE;
                break;
            case 5:  //跟画
                type = TYPE_FOLLOWDRAW;
                break;
            case 6:  //直播
                type = TYPE_LIVE;
                break;
            case 7:  //课程
                type = TYPE_LESSON;
                break;
        }
        return type;
    }

    /**
     * Builds one tag chip showing text; called once for province and once for profession when each
     * passes the checks in bind.
     */
    private View initTag(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(text);
        return view;
    }

    /**
     * Posts the cursor, the current session token and a page size of "10"; the reply is handled
     * asynchronously by listfriendHttpHandler.
     */
    private void SendFriendsRequest(String lastid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v3_2_4/feed/recommend_follow_user";
        param.addPostParameter("lastid", lastid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, listfriendHttpHandler);
    }

    /**
     * Shared handler for every friends request, so replies are not tied to the request or holder
     * that caused them; each success goes to updateFriendsView.
     */
    private AsyncHttpResponseHandler listfriendHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is dropped with no toast and no view change.
            if (!TextUtils.isEmpty(responseString)) {
                TuijianfriendsListObject object = null;
                try {
                    // A body that is not valid JSON is reported by toast and nothing else happens.
                    object = JSONObject.parseObject(responseString, TuijianfriendsListObject.class);
                } catch (JSONException e) {
                    LToast.showToast("数据解析失败");
                    return;
                }
                // Only errno 0 updates the view; any other code is shown in the failure toast.
                if (object.errno == 0 && object != null) {
                        updateFriendsView(object);
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
        }
    };

    /**
     * Rebuilds the horizontal friends list inside the stored holder; the friends row must have
     * been bound first so dy_friendsViewHolder is set.
     */
    private void updateFriendsView(TuijianfriendsListObject object) {
        // A null or empty data list leaves friendsList as it was.
        if (object.getData() != null && object.getData() != null && object.getData().size() > 0) {
            friendsList.clear();
            dy_friendsViewHolder.friends_remmend_layout.setVisibility(View.VISIBLE);
            friendsList.addAll(object.getData());
            // The cursor is taken before any extra entry is added, so it is always the uid of the
            // last fetched user.
            last_friends_id = friendsList.get(friendsList.size() - 1).getUid();
            // When getPersimmions reports true, one extra entry of type 1 is added after the users
            // for FriendsAdapter to show.
            if (getPersimmions()){
                TuijianfriendsListObject.DataBean tongbuObject = new TuijianfriendsListObject.DataBean();
                tongbuObject.setType(1);
                friendsList.add(tongbuObject);
            }
        } else {
            // Empty on the first page, where an empty cursor hides the whole block; with a cursor
            // set, the layout stays and a toast says there are no more users.
            if (TextUtils.isEmpty(last_friends_id)) {
                dy_friendsViewHolder.friends_remmend_layout.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(context, "没有更多推荐用户了");
            }
        }
        // Runs on every reply, even an empty one, giving the list a new horizontal layout manager
        // and a new adapter over friendsList.
        dy_friendsViewHolder.tuijian_friends.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        friendsAdapter = new FriendsAdapter(context, friendsList);
        dy_friendsViewHolder.tuijian_friends.setAdapter(friendsAdapter);
    }

    /**
     * Returns true when READ_CONTACTS is not granted, or on MIUI when the app-op check for reading
     * contacts is not MODE_ALLOWED; below API 23 it always returns false.
     */
    @TargetApi(23)
    private boolean getPersimmions() {
        boolean isPersimmions = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }

            // Only READ_CONTACTS is collected, so a non-empty list means that one permission is
            // missing.
            if (permissions.size() > 0) {
                isPersimmions = true;
            } else {
                // With the runtime permission granted, MIUI alone gets a second check through
                // AppOpsManager; other systems count a granted permission as final.
                if (StringUtils.isMIUI()) {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    // Checks the read-contacts app op for this process's uid and the package name
                    // given by ContextUtil; any mode other than MODE_ALLOWED makes the result
                    // true.
                    int checkOp = appOpsManager.checkOp("android:read_contacts", android.os.Process.myUid(), ContextUtil.getPackageName());
                    if (checkOp == AppOpsManager.MODE_ALLOWED) {
                        isPersimmions = false;
                    } else {
                        isPersimmions = true;
                    }
                }else {
                    isPersimmions = false;
                }
            }
        }
        // updateFriendsView uses this result only to decide whether to add the extra type-1 entry.
        return isPersimmions;
    }

}
