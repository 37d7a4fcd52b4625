/*
 * Turns a list of ItemCollectionInfoData items into image-and-title cards in a RecyclerView, with
 * one card kind for each of ten item types. getItemViewType maps each item's type field to a view
 * type code. onCreateViewHolder inflates one shared layout and wraps it in the holder subclass for
 * that code. onBindViewHolder sets the card width to half the screen less margins, picks a branch
 * by the holder's class, and reads only the matching info sub-object of the item. It then sizes
 * the card's height from the image's own dimensions or a fixed ratio, and loads the image with
 * Glide or a placeholder drawable. The adapter holds the caller's list and keeps no other per-item
 * state.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.BaseCollectionDetailViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionArticleViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionConciseSubViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionConciseViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionCorrectViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionFollowDrawViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionLessonViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionLiveViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionMaterialViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionQAViewHolder;
import com.app.meiyuan.mvp.framework.adapter.holder.collection.CollectionStorageViewHolder;
import com.app.meiyuan.mvp.pojo.ItemCollectionInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CollectionDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for screen-size lookups, Glide requests and loading the score font from assets.
     */
    private Context context;
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;

    /**
     * View type codes. Each equals the item type value that getItemViewType maps to it, and
     * onCreateViewHolder builds exactly one holder class per code.
     */
    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_SUBJECT=1;
    public static final int TYPE_CONCISE=2;
    public static final int TYPE_ARTICLE=3;
    public static final int TYPE_QA=4;
    public static final int TYPE_MATERIA=5;
    public static final int TYPE_LIVE=6;
    public static final int TYPE_LESSON=7;
    public static final int TYPE_ARTICLE_SUBJECT=8;
    public static final int TYPE_FOLLOWDRAW=9;

    /**
     * The constructor replaces this initial empty list with the caller's reference, which may be
     * null.
     */
    private ArrayList<ItemCollectionInfoData> worksData = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy. Later changes to that list appear once
     * the caller sends the usual adapter notify calls.
     */
    public CollectionDetailListAdapter(Context context, ArrayList<ItemCollectionInfoData> worksData) {
        this.context = context;
        this.worksData = worksData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Every view type inflates the same item_collection_detail_layout. The types differ only in
     * which holder subclass wraps it and so which fields the bind step fills.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_collection_detail_layout, parent, false);
        // Any viewType outside 0..9, such as the -1 that getItemViewType returns for an unknown
        // item type, gets the base holder: a card with only its width.
        return viewType == TYPE_TOPIC ? new CollectionCorrectViewHolder(v)
                : viewType == TYPE_SUBJECT ? new CollectionStorageViewHolder(v)
                : viewType == TYPE_CONCISE ? new CollectionConciseViewHolder(v)
                : viewType == TYPE_ARTICLE ? new CollectionArticleViewHolder(v)
                : viewType == TYPE_QA ? new CollectionQAViewHolder(v)
                : viewType == TYPE_MATERIA ? new CollectionMaterialViewHolder(v)
                : viewType == TYPE_LIVE ? new CollectionLiveViewHolder(v)
                : viewType == TYPE_LESSON ? new CollectionLessonViewHolder(v)
                : viewType == TYPE_ARTICLE_SUBJECT ? new CollectionConciseSubViewHolder(v)
                : viewType == TYPE_FOLLOWDRAW ? new CollectionFollowDrawViewHolder(v):new BaseCollectionDetailViewHolder(v);
    }

    /**
     * The card width is set for every holder, the height and image only in the branch for its
     * class. A holder whose class matches no branch, such as the base holder, keeps its width and
     * nothing else.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guards against an empty list. With a null list getItemCount returns 0, so RecyclerView
        // never reaches this method.
        if(worksData.size()>0) {
            ItemCollectionInfoData data=worksData.get(position);
            // This cast relies on every holder made by onCreateViewHolder being a
            // BaseCollectionDetailViewHolder, which gives shared access to contentView.
            BaseCollectionDetailViewHolder itemHolder=(BaseCollectionDetailViewHolder)holder;
            // Fits two cards per row with five 8dp gaps. If the screen is 1080 wide and dp2px(8)
            // is 24, then (1080 - 120) / 2 = 480.
            itemHolder.contentView.getLayoutParams().width=(AppUtils.ScreenUtil.getScreenWidth(context)-AppUtils.ScreenUtil.dp2px(8)*5)/2;

            // Each holder class reads one info field of the item: tweet_info here, material_info,
            // lecture_info and so on below. The other info fields are left untouched.
            if(holder instanceof CollectionCorrectViewHolder) {
                if(data!=null) {
                    CollectionCorrectViewHolder topicViewHolder=(CollectionCorrectViewHolder)holder;
                    topicViewHolder.tv_title.setText(data.tweet_info.content);
                    // Hidden on every bind so that a recycled holder does not carry over an
                    // earlier card's score. It is shown again only in the type 4 branch.
                    topicViewHolder.scoreView.setVisibility(View.GONE);

                    // A type 3 tweet shows source_pic when it has one, and otherwise falls back to
                    // the placeholder.
                    if (data.tweet_info.type == 3) {
                        if (data.tweet_info.correct.source_pic != null) {
                            // Keeps the image's aspect ratio, multiplying before dividing so
                            // integer division loses less. A width of 480 with a 600 x 800 image
                            // gives 480 * 800 / 600 = 640.
                            itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.tweet_info.correct.source_pic.img.l.h/data.tweet_info.correct.source_pic.img.l.w;

                            Glide.with(context).load(data.tweet_info.correct.source_pic.img.l.url).into(topicViewHolder.contentImv);
                        } else {
                            // Layout params are in pixels, so this fixed placeholder height does
                            // not scale with screen density.
                            itemHolder.contentView.getLayoutParams().height= 320;
                            // The placeholder drawable is set both as the background and as the
                            // Glide image.
                            topicViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                            Glide.with(context).load(R.drawable.collect_morentupian).into(topicViewHolder.contentImv);
                        }

                    } else if(data.tweet_info.type==4){
                        if (data.tweet_info.correct.correct_pic != null) {
                            if(!TextUtils.isEmpty(data.tweet_info.correct.score)) {
                                // The font is loaded from assets again on each bind that shows a
                                // score.
                                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                                topicViewHolder.scoreView.setTypeface(tf);
                                topicViewHolder.scoreView.setVisibility(View.VISIBLE);
                                topicViewHolder.scoreView.setText(data.tweet_info.correct.score);
                            }
                            itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.tweet_info.correct.correct_pic.img.l.h/data.tweet_info.correct.correct_pic.img.l.w;
                            Glide.with(context).load(data.tweet_info.correct.correct_pic.img.l.url).into(topicViewHolder.contentImv);
                        } else {
                            itemHolder.contentView.getLayoutParams().height= 320;
                            topicViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                            Glide.with(context).load(R.drawable.collect_morentupian).into(topicViewHolder.contentImv);
                        }
                    } else {
                        // Any tweet type other than 3 or 4 uses the tweet's own imgs.l size and
                        // URL.
                        if (data.tweet_info.imgs != null) {
                            itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.tweet_info.imgs.l.h/data.tweet_info.imgs.l.w;
                            Glide.with(context).load(data.tweet_info.imgs.l.url).into(topicViewHolder.contentImv);
                        } else {
                            itemHolder.contentView.getLayoutParams().height= 320;
                            topicViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                            Glide.with(context).load(R.drawable.collect_morentupian).into(topicViewHolder.contentImv);
                        }
                    }
                    // Attaches the bound item to the item view, so it can be read back from the
                    // view with getTag(). Every branch below does the same.
                    topicViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionStorageViewHolder) {
                if(data!=null) {
                    CollectionStorageViewHolder materialViewHolder=(CollectionStorageViewHolder)holder;
                    // Material cards fall back to 380 pixels rather than the 320 used for tweets.
                    materialViewHolder.tv_title.setText(data.material_info.title);
                    if (data.material_info.picurl != null) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.material_info.picurl.l.h/data.material_info.picurl.l.w;
                        Glide.with(context).load(data.material_info.picurl.l.url).into(materialViewHolder.contentImv);
                    } else {
                        itemHolder.contentView.getLayoutParams().height= 380;
                        materialViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(materialViewHolder.contentImv);
                    }
                    materialViewHolder.itemView.setTag(data);
                }


            } else if(holder instanceof CollectionConciseViewHolder) {
                if(data!=null) {
                    CollectionConciseViewHolder conciseViewHolder=(CollectionConciseViewHolder)holder;
                    conciseViewHolder.tv_title.setText(data.lecture_info.title);

                    // thumbtype "1" gives a 2:1 card and "2" gives 140:85. Anything else,
                    // including null, gives a square. With width 480, "2" yields 480 * 85 / 140 =
                    // 291.
                    if(TextUtils.equals(data.lecture_info.thumbtype,"1")) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width/2;
                    } else if(TextUtils.equals(data.lecture_info.thumbtype,"2")) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*85/140;
                    } else {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width;
                    }

                    // Only the first image of the lecture is shown. The height above is already
                    // set, so the placeholder keeps the thumbtype ratio.
                    if(data.lecture_info.img!=null&&data.lecture_info.img.size()>0) {
                        Glide.with(context).load(data.lecture_info.img.get(0).img).into(conciseViewHolder.contentImv);
                    } else {
                        conciseViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(conciseViewHolder.contentImv);
                    }

                    conciseViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionArticleViewHolder) {
                if(data!=null) {
                    CollectionArticleViewHolder articleViewHolder=(CollectionArticleViewHolder)holder;
                    articleViewHolder.tv_title.setText(data.activity_article_info.title);
                    // Article cards always use a 2:1 ratio, whatever their image's size.
                    itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width/2;

                    if(data.activity_article_info.imgs!=null&&data.activity_article_info.imgs.size()>0) {
                        Glide.with(context).load(data.activity_article_info.imgs.get(0).img).into(articleViewHolder.contentImv);
                    } else {
                        articleViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(articleViewHolder.contentImv);
                    }
                    articleViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionQAViewHolder) {
                if(data!=null) {
                    // Q&A cards are fixed at 2:1, like articles.
                    itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width/2;
                    CollectionQAViewHolder qaViewHolder=(CollectionQAViewHolder)holder;
                    qaViewHolder.tv_title.setText(data.activity_qa_info.getTitle());

                    if(data.activity_qa_info.getImgs()!=null&&data.activity_qa_info.getImgs().size()>0) {
                        // Each element of getImgs() is cast to QaDataObject.DataBean.ImgsBean
                        // before its URL is read.
                        Glide.with(context).load(((QaDataObject.DataBean.ImgsBean) data.activity_qa_info.getImgs().get(0)).getImg()).into(qaViewHolder.contentImv);
                    } else {
                        qaViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(qaViewHolder.contentImv);
                    }
                    qaViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionMaterialViewHolder) {
                if(data!=null) {
                    CollectionMaterialViewHolder overViewHolder=(CollectionMaterialViewHolder)holder;
                    overViewHolder.tv_title.setText(data.capacity_material_info.content);

                    // Uses the t image's dimensions and URL, where the other image branches use l.
                    if(data.capacity_material_info.imgs.t != null) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.capacity_material_info.imgs.t.h/data.capacity_material_info.imgs.t.w;
                        Glide.with(context).load(data.capacity_material_info.imgs.t.url).into(overViewHolder.contentImv);
                    } else {
                        itemHolder.contentView.getLayoutParams().height= 380;
                        overViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(overViewHolder.contentImv);
                    }
                    overViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionLiveViewHolder) {
                if(data!=null) {
                    // Fixed 175:99 ratio for live cards. Width 480 gives 480 * 99 / 175 = 271.
                    itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*99/175;
                    CollectionLiveViewHolder liveViewHolder=(CollectionLiveViewHolder)holder;
                    liveViewHolder.tv_title.setText(data.live_info.live_title);
                    // Made visible on every bind. The badge image is then chosen by live_status.
                    liveViewHolder.liveStatusImv.setVisibility(View.VISIBLE);
                    if (data.live_info.live_status == 1) {//直播状态，1待直播,2:直播中,3:回放
                        Glide.with(context).load(R.drawable.biaoqian_yugao).into(liveViewHolder.liveStatusImv);
                    }
                    if (data.live_info.live_status == 2) {
                        Glide.with(context).load(R.drawable.biaoqian_zhibo).into(liveViewHolder.liveStatusImv);
                    }
                    if (data.live_info.live_status == 3) {
                        Glide.with(context).load(R.drawable.biaoqian_huifang).into(liveViewHolder.liveStatusImv);
                    }

                    if (data.live_info.live_thumb_url != null) {
                        Glide.with(context).load(data.live_info.live_thumb_url).into(liveViewHolder.contentImv);
                    } else {
                        liveViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(liveViewHolder.contentImv);
                    }
                    liveViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionLessonViewHolder) {
                if(data!=null) {
                    // Courses share the live cards' 175:99 ratio.
                    itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width * 99 / 175;
                    CollectionLessonViewHolder lessonViewHolder=(CollectionLessonViewHolder)holder;
                    lessonViewHolder.tv_title.setText(data.course_info.title);
                    lessonViewHolder.bottomView.setVisibility(View.VISIBLE);
                    // Shows hits, the course's view count, in the bottom bar made visible above.
                    lessonViewHolder.lookNumTv.setText(data.course_info.hits);

                    if (data.course_info.video_legth != null && !TextUtils.isEmpty(data.course_info.video_legth)) {
                        // video_legth is read as a count of seconds. For example, "125" gives 2
                        // minutes and 5 seconds, shown as 2分5秒.
                        int min = (int) (Long.valueOf(data.course_info.video_legth) / 60);
                        int second = (int) (Long.valueOf(data.course_info.video_legth) % 60);
                        lessonViewHolder.timeTv.setText(min + "分" + second + "秒");
                    }
                    if (data.course_info.thumb_url != null) {
                        Glide.with(context).load(data.course_info.thumb_url).into(lessonViewHolder.contentImv);
                    } else {
                        lessonViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(lessonViewHolder.contentImv);
                    }
                    lessonViewHolder.itemView.setTag(data);
                }
            } else if(holder instanceof CollectionConciseSubViewHolder){
                if(data!=null) {
                    CollectionConciseSubViewHolder articleSubjectViewHolder=(CollectionConciseSubViewHolder)holder;
                    articleSubjectViewHolder.tv_title.setText(data.lecture_subject_info.getTitle());
                    // Same thumbtype ratios as the lecture branch, read through getThumbtype().
                    if(TextUtils.equals(data.lecture_subject_info.getThumbtype(),"1")) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width/2;
                    } else if(TextUtils.equals(data.lecture_subject_info.getThumbtype(),"2")) {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*85/140;
                    } else {
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width;
                    }

                    if(data.lecture_subject_info.getImg()!=null&&data.lecture_subject_info.getImg().size()>0) {
                        // Each element of getImg() is cast to
                        // ArticleSubjectObject.DataBean.SubjectInfoBean.ImgBean to reach its URL.
                        Glide.with(context).load(((ArticleSubjectObject.DataBean.SubjectInfoBean.ImgBean) data.lecture_subject_info.getImg().get(0)).getImg()).into(articleSubjectViewHolder.contentImv);
                    } else {
                        articleSubjectViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(articleSubjectViewHolder.contentImv);
                    }

                    articleSubjectViewHolder.itemView.setTag(data);
                }

            } else if(holder instanceof CollectionFollowDrawViewHolder){
                if(data!=null) {
                    CollectionFollowDrawViewHolder followDrawHolder=(CollectionFollowDrawViewHolder)holder;
                    followDrawHolder.tv_title.setText(data.lesson_info.getTitle());
                    // Follow-draw cards show the extra followView overlay on every bind.
                    followDrawHolder.followView.setVisibility(View.VISIBLE);
                    if(data.lesson_info.getImgs()!=null) {
                        // Height follows the l image's aspect ratio, as for tweets. With no image
                        // the placeholder branch leaves the height as it is.
                        itemHolder.contentView.getLayoutParams().height= itemHolder.contentView.getLayoutParams().width*data.lesson_info.getImgs().l.h/data.lesson_info.getImgs().l.w;
                        Glide.with(context).load(data.lesson_info.getImgs().l.url).into(followDrawHolder.contentImv);
                    } else {
                        followDrawHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        Glide.with(context).load(R.drawable.collect_morentupian).into(followDrawHolder.contentImv);
                    }
                    followDrawHolder.itemView.setTag(data);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder and getItemViewType from ever
        // being called on it.
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 when the item's type is outside 0..9.
        int viewType = -1;

        // The item's type field maps one to one onto the view type constants 0..9. Any other value
        // returns -1, for which onCreateViewHolder builds the base holder.
        int current_category = worksData.get(position).type;
        if (current_category == 0) {
            viewType = TYPE_TOPIC;
        }else if (current_category == 1) {
            viewType = TYPE_SUBJECT;
        }else if (current_category == 2) {
            viewType = TYPE_CONCISE;
        } else if (current_category == 3) {
            viewType = TYPE_ARTICLE;
        } else if (current_category == 4) {
            viewType = TYPE_QA;
        } else if (current_category == 5) {
            viewType = TYPE_MATERIA;
        } else if (current_category == 6) {
            viewType = TYPE_LIVE;
        } else if (current_category == 7) {
            viewType = TYPE_LESSON;
        } else if (current_category == 8) {
            viewType = TYPE_ARTICLE_SUBJECT;
        }else if (current_category == 9) {
            viewType = TYPE_FOLLOWDRAW;
        }
        return viewType;
    }
}
