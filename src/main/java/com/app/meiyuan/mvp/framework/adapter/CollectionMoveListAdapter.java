/*
 * Feeds a RecyclerView of collected items, shown as cards with a selection mark, where each item's
 * server `type` code picks both the view type and the nested info object that supplies its title
 * and image. getItemViewType turns the code into a view type, onCreateViewHolder builds the
 * matching holder on one shared card layout, and onBindViewHolder fills it in. Binding sets the
 * card width from the screen width. It then sets the card height from the image's own aspect
 * ratio, from a fixed ratio per content kind, or from a fixed pixel fallback. The item list is
 * held by reference from the constructor, so the caller's later changes to it are what the adapter
 * reads.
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

import java.util.ArrayList;

public class CollectionMoveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants are both the view-type values RecyclerView uses to keep separate recycling
     * pools and the targets that getItemViewType maps server codes onto, so changing one value
     * changes which holder class a server code gets.
     */
    public static final int TYPE_TOPIC = 0;                 //正确  服务器返回数据为零
    public static final int TYPE_SUBJECT = 1;             //素材
    public static final int TYPE_CONCISE = 2;               //学苑
    public static final int TYPE_ARTICLE = 3;               //文章
    public static final int TYPE_QA = 4;                    //问答
    public static final int TYPE_MATERIA = 5;               //素材
    public static final int TYPE_LIVE = 6;
    public static final int TYPE_LESSON = 7;
    public static final int TYPE_ARTICLE_SUBJECT = 8;
    public static final int TYPE_FOLLOWDRAW = 9;

    /**
     * The constructor replaces this empty list with the caller's list itself, so items added or
     * removed by the caller show up only after the caller notifies the adapter; a null list gives
     * a count of zero in getItemCount.
     */
    private ArrayList<ItemCollectionInfoData> worksData = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    /**
     * The LayoutInflater is taken once from the given context and reused for every holder; the
     * same context is also used for screen metrics, assets and Glide requests during binding.
     */
    public CollectionMoveListAdapter(Context context, ArrayList<ItemCollectionInfoData> topicsDataBanner) {
        this.context = context;
        worksData = topicsDataBanner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout, and only the holder class differs.
        // Passing the parent with attachToRoot false gives the view the parent's layout params,
        // which binding later resizes, while RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_collection_detail_layout, parent, false);
        // A view type with no branch, such as the -1 that getItemViewType returns for unknown
        // server types, gets the base holder: a card with only its width and selection icon.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_TOPIC) {
            viewHolder = new CollectionCorrectViewHolder(view);  //正确
        } else if (viewType == TYPE_SUBJECT) {
            viewHolder = new CollectionStorageViewHolder(view);  //素材
        } else if (viewType == TYPE_CONCISE) {
            viewHolder = new CollectionConciseViewHolder(view);  //学苑
        } else if (viewType == TYPE_ARTICLE) {
            viewHolder = new CollectionArticleViewHolder(view);  //文章
        } else if (viewType == TYPE_QA) {
            viewHolder = new CollectionQAViewHolder(view);  //问答
        } else if (viewType == TYPE_MATERIA) {
            viewHolder = new CollectionMaterialViewHolder(view);  //素材
        } else if (viewType == TYPE_LIVE) {
            viewHolder = new CollectionLiveViewHolder(view);  //直播
        } else if (viewType == TYPE_LESSON) {
            viewHolder = new CollectionLessonViewHolder(view);  //课程（录播）
        } else if (viewType == TYPE_ARTICLE_SUBJECT) {
            viewHolder = new CollectionConciseSubViewHolder(view);  //学苑文章专题
        }else if (viewType == TYPE_FOLLOWDRAW) {
            viewHolder = new CollectionFollowDrawViewHolder(view);  //跟着我画
        } else {
            viewHolder = new BaseCollectionDetailViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound.
        if (worksData.size() > 0) {
            ItemCollectionInfoData item = worksData.get(position);
            // The cast relies on every holder from onCreateViewHolder being a
            // BaseCollectionDetailViewHolder, which gives the shared contentView and selectedImv
            // used before the per-type branches.
            BaseCollectionDetailViewHolder viewHolder = (BaseCollectionDetailViewHolder) holder;
            // The width is half of the screen width after five 8dp gaps are taken off; for example
            // a 1080px screen where dp2px(8) gives 24 yields (1080 - 120) / 2 = 480px. Every
            // branch below derives its height from this width, so it must be set first.
            viewHolder.contentView.getLayoutParams().width = (AppUtils.ScreenUtil.getScreenWidth(context) - (AppUtils.ScreenUtil.dp2px(8) * 5)) / 2;

            // The selection mark is always visible here, and the icon is chosen on every bind so a
            // recycled card does not keep the previous item's selected state.
            viewHolder.selectedImv.setVisibility(View.VISIBLE);
            if (item.isSelected){
                viewHolder.selectedImv.setImageResource(R.mipmap.collection_selected_yes_icon);
            }else {
                viewHolder.selectedImv.setImageResource(R.mipmap.collection_selected_no_icon);
            }

            // The holder's class, fixed by the view type in onCreateViewHolder, decides the
            // branch, and each branch reads a different info object of the item: tweet_info,
            // material_info, lecture_info and so on.
            if (holder instanceof CollectionCorrectViewHolder) {   // 正确
                if (item != null) {
                    CollectionCorrectViewHolder collectionCorrectViewHolder = (CollectionCorrectViewHolder) holder;
                    collectionCorrectViewHolder.tv_title.setText(item.tweet_info.content);

                    // The score view is hidden on every bind and shown again only for a type 4
                    // tweet with a non-empty score, so a recycled card never shows a stale score.
                    collectionCorrectViewHolder.scoreView.setVisibility(View.GONE);

                    // Tweet type 3 takes its picture from correct.source_pic, and type 4 from
                    // correct.correct_pic plus the score. Any other type uses tweet_info.imgs.
                    if (item.tweet_info.type == 3) {
                        if (item.tweet_info.correct.source_pic != null) {
                            // Height keeps the large image's aspect ratio, multiplying before
                            // dividing so integer division loses less; e.g. width 480 with an
                            // 800x600 (h x w) image gives 480 * 800 / 600 = 640px.
                            viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.tweet_info.correct.source_pic.img.l.h / item.tweet_info.correct.source_pic.img.l.w;
                            com.bumptech.glide.Glide.with(context).load(item.tweet_info.correct.source_pic.img.l.url).into(collectionCorrectViewHolder.contentImv);
                        } else {
                            // With no picture the card gets a fixed 320px height, which is raw
                            // pixels and is not scaled by screen density. The image is cleared so
                            // a recycled Glide image is not left showing, and the placeholder
                            // background is drawn instead.
                            viewHolder.contentView.getLayoutParams().height = 320;
                            collectionCorrectViewHolder.contentImv.setImageDrawable(null);
                            collectionCorrectViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        }
                    } else if (item.tweet_info.type == 4) {
                        if (item.tweet_info.correct.correct_pic != null) {

                            if (!TextUtils.isEmpty(item.tweet_info.correct.score)) {
                                // The hand-drawn number font is loaded from assets on each bind
                                // that shows a score.
                                Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/MYB-Number-Hand-Normal.otf");
                                collectionCorrectViewHolder.scoreView.setTypeface(tf);
                                collectionCorrectViewHolder.scoreView.setVisibility(View.VISIBLE);
                                collectionCorrectViewHolder.scoreView.setText(item.tweet_info.correct.score);
                            }

                            viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.tweet_info.correct.correct_pic.img.l.h / item.tweet_info.correct.correct_pic.img.l.w;
                            com.bumptech.glide.Glide.with(context).load(item.tweet_info.correct.correct_pic.img.l.url).into(collectionCorrectViewHolder.contentImv);
                        } else {
                            viewHolder.contentView.getLayoutParams().height = 320;
                            collectionCorrectViewHolder.contentImv.setImageDrawable(null);
                            collectionCorrectViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        }
                    } else {
                        if (item.tweet_info.imgs != null) {
                            viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.tweet_info.imgs.l.h / item.tweet_info.imgs.l.w;
                            com.bumptech.glide.Glide.with(context).load(item.tweet_info.imgs.l.url).into(collectionCorrectViewHolder.contentImv);
                        } else {
                            viewHolder.contentView.getLayoutParams().height = 320;
                            collectionCorrectViewHolder.contentImv.setImageDrawable(null);
                            collectionCorrectViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                        }
                    }
                    // The bound item is stored on the row view, so it can be read back through
                    // getTag from the view alone.
                    collectionCorrectViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionStorageViewHolder) {
                // 素材
                if (item != null) {
                    CollectionStorageViewHolder subjectCollectionViewHolder = (CollectionStorageViewHolder) holder;
                    subjectCollectionViewHolder.tv_title.setText(item.material_info.title);

                    if (item.material_info.picurl != null) {
                        // Material cards use the aspect ratio of the picurl large image, and fall
                        // back to 380px when picurl is null.
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.material_info.picurl.l.h / item.material_info.picurl.l.w;
                        com.bumptech.glide.Glide.with(context).load(item.material_info.picurl.l.url).into(subjectCollectionViewHolder.contentImv);
                    } else {
                        viewHolder.contentView.getLayoutParams().height = 380;
                        subjectCollectionViewHolder.contentImv.setImageDrawable(null);
                        subjectCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    subjectCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionConciseViewHolder) {
                // 学苑
                if (item != null) {
                    CollectionConciseViewHolder conciseCollectionViewHolder = (CollectionConciseViewHolder) holder;
                    conciseCollectionViewHolder.tv_title.setText(item.lecture_info.title);
                    // thumbtype "1" gives a 2:1 card, "2" a 140:85 card, and any other value,
                    // including null, a square; with width 480 these are 240, 291 (40800 / 140
                    // truncated) and 480px.
                    if (TextUtils.equals(item.lecture_info.thumbtype, "1")) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width / 2;
                    } else if (TextUtils.equals(item.lecture_info.thumbtype, "2")) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * 85 / 140;
                    } else {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width;
                    }
                    // Only the first image of the list is shown; a null or empty list gives the
                    // placeholder.
                    if (item.lecture_info.img != null && item.lecture_info.img.size() > 0) {
                        com.bumptech.glide.Glide.with(context).load(item.lecture_info.img.get(0).img).into(conciseCollectionViewHolder.contentImv);
                    } else {
                        conciseCollectionViewHolder.contentImv.setImageDrawable(null);
                        conciseCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    conciseCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionArticleViewHolder) {
                // 文章

                if (item != null) {
                    CollectionArticleViewHolder articleCollectionViewHolder = (CollectionArticleViewHolder) holder;
                    articleCollectionViewHolder.tv_title.setText(item.activity_article_info.title);

                    // Article cards always use half the width as height, whatever image is loaded.
                    viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width / 2;

                    if (item.activity_article_info.imgs != null && item.activity_article_info.imgs.size() > 0) {
                        com.bumptech.glide.Glide.with(context).load(item.activity_article_info.imgs.get(0).img).into(articleCollectionViewHolder.contentImv);
                    } else {
                        articleCollectionViewHolder.contentImv.setImageDrawable(null);
                        articleCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }

                    articleCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionQAViewHolder) {
                // 问答
                if (item != null) {
                    // Question-and-answer cards also use a fixed 2:1 shape and the first image of
                    // the list.
                    viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width / 2;

                    CollectionQAViewHolder qaCollectionViewHolder = (CollectionQAViewHolder) holder;
                    qaCollectionViewHolder.tv_title.setText(item.activity_qa_info.getTitle());

                    if (item.activity_qa_info.getImgs() != null && item.activity_qa_info.getImgs().size() > 0) {
                        com.bumptech.glide.Glide.with(context).load(item.activity_qa_info.getImgs().get(0).getImg()).into(qaCollectionViewHolder.contentImv);
                    } else {
                        qaCollectionViewHolder.contentImv.setImageDrawable(null);
                        qaCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    qaCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionMaterialViewHolder) {
                // 素材
                if (item != null) {
                    CollectionMaterialViewHolder materialCollectionViewHolder = (CollectionMaterialViewHolder) holder;
                    materialCollectionViewHolder.tv_title.setText(item.capacity_material_info.content);
                    // Unlike the other image-ratio branches, this one sizes and loads from the t
                    // entry of imgs rather than the l entry.
                    if (item.capacity_material_info.imgs.t != null) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.capacity_material_info.imgs.t.h / item.capacity_material_info.imgs.t.w;
                        com.bumptech.glide.Glide.with(context).load(item.capacity_material_info.imgs.t.url).into(materialCollectionViewHolder.contentImv);
                    } else {
                        viewHolder.contentView.getLayoutParams().height = 380;
                        materialCollectionViewHolder.contentImv.setImageDrawable(null);
                        materialCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    materialCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionLiveViewHolder) {
                // 直播
                if (item != null) {
                    // Live cards use a fixed 175:99 shape, e.g. width 480 gives 480 * 99 / 175 =
                    // 271px after truncation.
                    viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * 99 / 175;
                    CollectionLiveViewHolder liveCollectionViewHolder = (CollectionLiveViewHolder) holder;
                    liveCollectionViewHolder.tv_title.setText(item.live_info.live_title);

                    // The status label is made visible before the status is checked. live_status
                    // 1, 2 and 3 each load their own label drawable, and any other value loads
                    // nothing new into the label.
                    liveCollectionViewHolder.liveStatusImv.setVisibility(View.VISIBLE);
                    if (item.live_info.live_status == 1) {
                        com.bumptech.glide.Glide.with(context).load(R.drawable.biaoqian_yugao).into(liveCollectionViewHolder.liveStatusImv);
                    }
                    if (item.live_info.live_status == 2) {
                        com.bumptech.glide.Glide.with(context).load(R.drawable.biaoqian_zhibo).into(liveCollectionViewHolder.liveStatusImv);
                    }
                    if (item.live_info.live_status == 3) {
                        com.bumptech.glide.Glide.with(context).load(R.drawable.biaoqian_huifang).into(liveCollectionViewHolder.liveStatusImv);
                    }
                    if (item.live_info.live_thumb_url != null) {
                        com.bumptech.glide.Glide.with(context).load(item.live_info.live_thumb_url).into(liveCollectionViewHolder.contentImv);
                    } else {
                        liveCollectionViewHolder.contentImv.setImageDrawable(null);
                        liveCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    liveCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof CollectionLessonViewHolder) {
                // 课程（录播）
                if (item != null) {
                    // Recorded-lesson cards share the live cards' 175:99 shape and show a bottom
                    // bar with the hit count and duration.
                    viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * 99 / 175;
                    CollectionLessonViewHolder lessonCollectionViewHolder = (CollectionLessonViewHolder) holder;

                    lessonCollectionViewHolder.tv_title.setText(item.course_info.title);
                    lessonCollectionViewHolder.bottomView.setVisibility(View.VISIBLE);
                    lessonCollectionViewHolder.lookNumTv.setText(item.course_info.hits);

                    // video_legth holds a whole number of seconds as text, split into minutes and
                    // seconds; "125" shows as 2分5秒. A non-numeric value makes Long.valueOf throw
                    // NumberFormatException. When the length is null or empty, timeTv is not set
                    // here.
                    if (item.course_info.video_legth != null && !TextUtils.isEmpty(item.course_info.video_legth)) {
                        int minute = (int) (Long.valueOf(item.course_info.video_legth) / 60L);
                        int second = (int) (Long.valueOf(item.course_info.video_legth) % 60L);
                        lessonCollectionViewHolder.timeTv.setText(minute + "分" + second + "秒");
                    }

                    if (item.course_info.thumb_url != null) {
                        com.bumptech.glide.Glide.with(context).load(item.course_info.thumb_url).into(lessonCollectionViewHolder.contentImv);
                    } else {
                        lessonCollectionViewHolder.contentImv.setImageDrawable(null);
                        lessonCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    lessonCollectionViewHolder.itemView.setTag(item);
                }
            }else if (holder instanceof CollectionConciseSubViewHolder) {
                // 学苑专题
                if (item != null) {
                    CollectionConciseSubViewHolder articleSubjectCollectionViewHolder = (CollectionConciseSubViewHolder) holder;
                    articleSubjectCollectionViewHolder.tv_title.setText(item.lecture_subject_info.getTitle());

                    // Lecture subjects follow the same thumbtype shapes as plain lecture cards:
                    // "1" is 2:1, "2" is 140:85, anything else square.
                    if (TextUtils.equals(item.lecture_subject_info.getThumbtype(), "1")) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width / 2;
                    } else if (TextUtils.equals(item.lecture_subject_info.getThumbtype(), "2")) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * 85 / 140;
                    } else {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width;
                    }

                    if (item.lecture_subject_info.getImg() != null && item.lecture_subject_info.getImg().size() > 0) {
                        com.bumptech.glide.Glide.with(context).load(item.lecture_subject_info.getImg().get(0).getImg()).into(articleSubjectCollectionViewHolder.contentImv);
                    } else {
                        articleSubjectCollectionViewHolder.contentImv.setImageDrawable(null);
                        articleSubjectCollectionViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    articleSubjectCollectionViewHolder.itemView.setTag(item);
                }
            }else if (holder instanceof CollectionFollowDrawViewHolder) {
                // 跟着我画
                if (item != null) {
                    CollectionFollowDrawViewHolder followDrawViewHolder = (CollectionFollowDrawViewHolder) holder;
                    followDrawViewHolder.tv_title.setText(item.lesson_info.getTitle());

                    // The follow marker is shown for every follow-draw card.
                    followDrawViewHolder.followView.setVisibility(View.VISIBLE);

                    // Height is set from the large image's aspect ratio only when imgs is present;
                    // with no imgs this branch clears the image and shows the placeholder without
                    // assigning a height.
                    if (item.lesson_info.getImgs() != null) {
                        viewHolder.contentView.getLayoutParams().height = viewHolder.contentView.getLayoutParams().width * item.lesson_info.getImgs().l.h / item.lesson_info.getImgs().l.w;
                        com.bumptech.glide.Glide.with(context).load(item.lesson_info.getImgs().l.url).into(followDrawViewHolder.contentImv);
                    } else {
                        followDrawViewHolder.contentImv.setImageDrawable(null);
                        followDrawViewHolder.contentImv.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    followDrawViewHolder.itemView.setTag(item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return worksData != null ? worksData.size() : 0;
    }


    /**
     * Server type 0..9 maps one-to-one onto TYPE_TOPIC..TYPE_FOLLOWDRAW. Any other value gives -1,
     * for which onCreateViewHolder makes the base holder.
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so an unmatched code falls through to the base holder.
        int contentTitle = -1;
        if (worksData.get(position).type == 0) {
            contentTitle = TYPE_TOPIC;
        } else if (worksData.get(position).type == 1) {
            contentTitle = TYPE_SUBJECT;
        } else if (worksData.get(position).type == 2) {
            contentTitle = TYPE_CONCISE;
        } else if (worksData.get(position).type == 3) {
            contentTitle = TYPE_ARTICLE;
        } else if (worksData.get(position).type == 4) {
            contentTitle = TYPE_QA;
        } else if (worksData.get(position).type == 5) {
            contentTitle = TYPE_MATERIA;
        } else if (worksData.get(position).type == 6) {
            contentTitle = TYPE_LIVE;
        } else if (worksData.get(position).type == 7) {
            contentTitle = TYPE_LESSON;
        } else if (worksData.get(position).type == 8) {
            contentTitle = TYPE_ARTICLE_SUBJECT;
        } else if (worksData.get(position).type == 9) {
            contentTitle = TYPE_FOLLOWDRAW;
        }else {
            contentTitle = -1;
        }


        return contentTitle;
    }
}
