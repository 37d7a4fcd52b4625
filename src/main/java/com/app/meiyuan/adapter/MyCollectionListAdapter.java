/*
 * Shows a user's collected items in a RecyclerView, one row per entry of a list, with a different
 * holder class for each kind of collected content. getItemViewType turns each item's numeric type
 * into a view type, and onCreateViewHolder builds the matching holder over one common row layout.
 * onBindViewHolder then picks its branch by the holder's class and fills the title, kind label,
 * formatted time and thumbnail from that kind's info object. Each bound row carries its item as
 * the view tag. The list given to the constructor is held by reference, so edits to it show up
 * once the adapter is notified.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.ArticleCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.ArticleSubjectCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.ConciseCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.FollowdrawCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.LessonCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.LiveCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.MaterialCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.QaCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.SubjectCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.TopicCollectionViewHolder;
import com.app.meiyuan.bean.MyCollectionObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds MyCollectionObject.CollectionItemObject entries; each holder class exposes its own title,
 * tag, time and image views under kind-specific names.
 */
public class MyCollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor always overwrites this initial list with the caller's own list object, not a
     * copy, and that argument may be null, which getItemCount treats as zero rows.
     */
    private ArrayList<MyCollectionObject.CollectionItemObject> worksData = new ArrayList<MyCollectionObject.CollectionItemObject>();

    /**
     * View type ids: 0 to 8 equal the item type numbers that getItemViewType maps one to one, and
     * TYPE_FOLLOWDRAW (9) also takes every type number it doesn't recognise.
     */
    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_CONCISE = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_QA = 4;
    public static final int TYPE_MATERIA = 5;
    public static final int TYPE_LIVE = 6;
    public static final int TYPE_LESSON = 7;
    public static final int TYPE_ARTICLE_SUBJECT = 8;
    public static final int TYPE_FOLLOWDRAW = 9;

    /**
     * The context is used both for inflating rows and as the Glide request owner in every image
     * load.
     */
    public MyCollectionListAdapter(Context context, ArrayList<MyCollectionObject.CollectionItemObject> data) {
        this.context = context;
        this.worksData = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch inflates the same item_collect_topic layout with attachToRoot false, as
        // RecyclerView requires; the kinds differ only in which holder class wraps the view, and
        // so in which view fields the binder later uses.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOPIC) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new TopicCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_SUBJECT) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new SubjectCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_CONCISE) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new ConciseCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_ARTICLE) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new ArticleCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_QA) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new QaCollectionViewHolder(myCollectionView);

        }

        if (viewType == TYPE_MATERIA) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new MaterialCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_LIVE) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new LiveCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_LESSON) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new LessonCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_ARTICLE_SUBJECT) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new ArticleSubjectCollectionViewHolder(myCollectionView);

        }
        if (viewType == TYPE_FOLLOWDRAW) {
            View myCollectionView = inflater.inflate(R.layout.item_collect_topic, parent, false);
            holder = new FollowdrawCollectionViewHolder(myCollectionView);

        }
        // getItemViewType returns only values 0 to 9, each matched above, so holder is set
        // whenever the view type comes from this adapter.
        return holder;
    }

    /**
     * For a non-null item every branch resets the image, either by starting a Glide load or by
     * clearing it, so a recycled row does not keep the previous item's picture.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the list is empty; otherwise position indexes worksData directly
        // and must be below its size.
        if (worksData.size() > 0) {
            MyCollectionObject.CollectionItemObject item = worksData.get(position);
            // Dispatch goes by holder class rather than by item type, so it relies on
            // onCreateViewHolder having built this holder from the same item's view type; a null
            // item leaves the recycled row showing whatever it held before.
            if (holder instanceof TopicCollectionViewHolder) {
                if (item != null) {
                    TopicCollectionViewHolder topicHolder = (TopicCollectionViewHolder) holder;
                    topicHolder.tv_topic_title.setText(item.tweet_info.content);
                    // Tweet types 3 and 4 get the 批改 label and every other type gets 作品; for
                    // example type 3 shows 批改 and type 1 shows 作品.
                    if (item.tweet_info.type == 3 || item.tweet_info.type == 4) {
                        topicHolder.tv_topic_tag.setText("批改");
                    } else {
                        topicHolder.tv_topic_tag.setText("作品");
                    }
                    // ctime is formatted by TimeUtils.getStandardDate; every branch uses this same
                    // field and formatter for the time text.
                    topicHolder.tv_topic_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // When imgs is present, the url under imgs.l is loaded with the common
                    // placeholder shown meanwhile and center-cropped to fill the view.
                    if (item.tweet_info.imgs != null) {
                        Glide.with(context)
                                .load(item.tweet_info.imgs.l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(topicHolder.iv_topic_img);
                    } else {
                        // The fallback clears any image Glide put on the recycled view earlier and
                        // sets a background.
                        Glide.clear(topicHolder.iv_topic_img);
                        topicHolder.iv_topic_img.setImageDrawable(null);
                        topicHolder.iv_topic_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    // Storing the item as the row's tag lets code that holds only the row view get
                    // the bound item back with getTag; every branch does the same at its end.
                    topicHolder.itemView.setTag(item);
                }

            } else if (holder instanceof SubjectCollectionViewHolder) {
                if (item != null) {
                    SubjectCollectionViewHolder subjectHolder = (SubjectCollectionViewHolder) holder;
                    // Subject rows read material_info and always get the 专题 label, the same label
                    // the article-subject branch uses.
                    subjectHolder.tv_subject_title.setText(item.material_info.title);
                    subjectHolder.tv_subject_tag.setText("专题");
                    subjectHolder.tv_subject_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Only picurl itself is null-checked here; its l entry then supplies the url.
                    if (item.material_info.picurl != null) {
                        Glide.with(context)
                                .load(item.material_info.picurl.l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(subjectHolder.iv_subject_img);
                    } else {
                        Glide.clear(subjectHolder.iv_subject_img);
                        subjectHolder.iv_subject_img.setImageDrawable(null);
                        subjectHolder.iv_subject_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    subjectHolder.itemView.setTag(item);
                }
            } else if (holder instanceof ConciseCollectionViewHolder) {
                if (item != null) {
                    ConciseCollectionViewHolder conciseHolder = (ConciseCollectionViewHolder) holder;
                    conciseHolder.tv_concise_title.setText(item.lecture_info.title);
                    conciseHolder.tv_concise_time.setText(TimeUtils.getStandardDate(item.ctime));
                    conciseHolder.tv_concise_tag.setText("文章");
                    // Lecture images come as a list: a null or empty list takes the fallback,
                    // otherwise only the first entry's img value is loaded.
                    if (item.lecture_info.img != null && item.lecture_info.img.size() > 0) {
                        Glide.with(context)
                                .load(item.lecture_info.img.get(0).img)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(conciseHolder.iv_concise_img);
                    } else {
                        Glide.clear(conciseHolder.iv_concise_img);
                        conciseHolder.iv_concise_img.setImageDrawable(null);
                        conciseHolder.iv_concise_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    conciseHolder.itemView.setTag(item);

                }
            } else if (holder instanceof ArticleCollectionViewHolder) {
                if (item != null) {
                    ArticleCollectionViewHolder articleHolder = (ArticleCollectionViewHolder) holder;
                    articleHolder.tv_article_title.setText(item.activity_article_info.title);
                    articleHolder.tv_article_tag.setText("活动");
                    articleHolder.tv_article_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Same first-image rule as the concise branch, applied to the activity
                    // article's imgs list.
                    if (item.activity_article_info.imgs != null && item.activity_article_info.imgs.size() > 0) {
                        Glide.with(context)
                                .load(item.activity_article_info.imgs.get(0).img)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(articleHolder.iv_article_img);
                    } else {
                        Glide.clear(articleHolder.iv_article_img);
                        articleHolder.iv_article_img.setImageDrawable(null);
                        articleHolder.iv_article_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    articleHolder.itemView.setTag(item);
                }
            } else if (holder instanceof QaCollectionViewHolder) {
                if (item != null) {
                    QaCollectionViewHolder qaHolder = (QaCollectionViewHolder) holder;
                    qaHolder.tv_qa_title.setText(item.activity_qa_info.getTitle());
                    qaHolder.tv_qa_time.setText(TimeUtils.getStandardDate(item.ctime));
                    qaHolder.tv_qa_tag.setText("问答");
                    // The Q&A info is read through getters; its image list follows the same
                    // null-or-empty check and first-entry rule.
                    if (item.activity_qa_info.getImgs() != null && item.activity_qa_info.getImgs().size() > 0) {
                        Glide.with(context)
                                .load(item.activity_qa_info.getImgs().get(0).getImg())
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(qaHolder.iv_qa_img);
                    } else {
                        Glide.clear(qaHolder.iv_qa_img);
                        qaHolder.iv_qa_img.setImageDrawable(null);
                        qaHolder.iv_qa_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    qaHolder.itemView.setTag(item);
                }

            } else if (holder instanceof MaterialCollectionViewHolder) {
                if (item != null) {
                    MaterialCollectionViewHolder materialHolder = (MaterialCollectionViewHolder) holder;
                    // Material rows take their title from capacity_material_info.content, not from
                    // a title field.
                    materialHolder.tv_material_title.setText(item.capacity_material_info.content);
                    materialHolder.tv_material_tag.setText("弱点强化");
                    materialHolder.tv_material_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Unlike the other branches this checks the t size inside imgs, after imgs
                    // itself.
                    if (item.capacity_material_info.imgs != null && item.capacity_material_info.imgs.t != null) {
                        // The image url here comes from imgs.t, where the topic branch uses
                        // imgs.l.
                        Glide.with(context)
                                .load(item.capacity_material_info.imgs.t.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(materialHolder.iv_material_img);

                    } else {
                        Glide.clear(materialHolder.iv_material_img);
                        materialHolder.iv_material_img.setImageDrawable(null);
                        materialHolder.iv_material_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    materialHolder.itemView.setTag(item);
                }
            } else if (holder instanceof LiveCollectionViewHolder) {
                if (item != null) {
                    LiveCollectionViewHolder liveHolder = (LiveCollectionViewHolder) holder;
                    liveHolder.tv_live_title.setText(item.live_info.live_title);
                    liveHolder.tv_live_tag.setText("直播课");
                    liveHolder.tv_live_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Live and lesson thumbnails are a plain url string, so a null url alone
                    // decides between loading it and the fallback.
                    if (item.live_info.live_thumb_url != null) {
                        Glide.with(context)
                                .load(item.live_info.live_thumb_url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(liveHolder.iv_live_img);
                    } else {
                        Glide.clear(liveHolder.iv_live_img);
                        liveHolder.iv_live_img.setImageDrawable(null);
                        liveHolder.iv_live_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    // live_status picks the state badge: 1, 2 and 3 each set their own badge
                    // drawable and the paid-tag state, while any other value leaves both the badge
                    // and the paid tags as the recycled row last had them.
                    if (item.live_info.live_status == 1) {
                        liveHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                        FufeiTagController.setLiveFufeiTag(liveHolder.fufei_tag, liveHolder.yifu_tag, item.live_info.live_price, item.live_info.buy_status);
                    }
                    if (item.live_info.live_status == 2) {
                        liveHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                        FufeiTagController.setLiveFufeiTag(liveHolder.fufei_tag, liveHolder.yifu_tag, item.live_info.live_price, item.live_info.buy_status);
                    }
                    if (item.live_info.live_status == 3) {
                        liveHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                        // Status 3 passes recording_price where statuses 1 and 2 pass live_price,
                        // so in this state the paid tag is based on the recording's price.
                        FufeiTagController.setLiveFufeiTag(liveHolder.fufei_tag, liveHolder.yifu_tag, item.live_info.recording_price, item.live_info.buy_status);

                    }
                    liveHolder.itemView.setTag(item);
                }
            } else if (holder instanceof LessonCollectionViewHolder) {
                if (item != null) {
                    LessonCollectionViewHolder lessonHolder = (LessonCollectionViewHolder) holder;
                    lessonHolder.tv_lesson_title.setText(item.course_info.title);
                    lessonHolder.tv_lesson_tag.setText("课程");
                    lessonHolder.tv_lesson_time.setText(TimeUtils.getStandardDate(item.ctime));
                    if (item.course_info.thumb_url != null) {
                        Glide.with(context)
                                .load(item.course_info.thumb_url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(lessonHolder.iv_lesson_img);
                    } else {
                        Glide.clear(lessonHolder.iv_lesson_img);
                        lessonHolder.iv_lesson_img.setImageDrawable(null);
                        lessonHolder.iv_lesson_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    // Unlike the live branch, the paid and group-buy tags are set for every lesson
                    // row, from groupbuy, is_free and buy_status.
                    FufeiTagController.setFufeiTag(lessonHolder.tuanggou_tag_ly, lessonHolder.tv_shengyu_time, lessonHolder.fufei_tag, lessonHolder.yifu_tag, item.groupbuy, item.course_info.is_free, item.course_info.buy_status);
                    lessonHolder.itemView.setTag(item);
                }
            } else if (holder instanceof ArticleSubjectCollectionViewHolder) {
                if (item != null) {
                    ArticleSubjectCollectionViewHolder articleSubjectHolder = (ArticleSubjectCollectionViewHolder) holder;
                    articleSubjectHolder.tv_article_subject_title.setText(item.lecture_subject_info.getTitle());
                    articleSubjectHolder.tv_article_subject_tag.setText("专题");
                    articleSubjectHolder.tv_article_subject_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // The article-subject image list is read through getters and follows the same
                    // null-or-empty check and first-entry rule.
                    if (item.lecture_subject_info.getImg() != null && item.lecture_subject_info.getImg().size() > 0) {
                        Glide.with(context)
                                .load(item.lecture_subject_info.getImg().get(0).getImg())
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(articleSubjectHolder.iv_article_subject_img);
                    } else {
                        Glide.clear(articleSubjectHolder.iv_article_subject_img);
                        articleSubjectHolder.iv_article_subject_img.setImageDrawable(null);
                        articleSubjectHolder.iv_article_subject_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    articleSubjectHolder.itemView.setTag(item);
                }
            } else if (holder instanceof FollowdrawCollectionViewHolder) {
                if (item != null) {
                    FollowdrawCollectionViewHolder followdrawHolder = (FollowdrawCollectionViewHolder) holder;
                    // This branch also receives every item whose type number is outside 0 to 8,
                    // since getItemViewType sends them all to TYPE_FOLLOWDRAW, so such items are
                    // bound from their lesson_info.
                    followdrawHolder.tv_follow_title.setText(item.lesson_info.getTitle());
                    followdrawHolder.tv_follow_tag.setText("跟着画");
                    followdrawHolder.tv_follow_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // A non-null getImgs() result is enough to load its l url.
                    if (item.lesson_info.getImgs() != null) {
                        Glide.with(context)
                                .load(item.lesson_info.getImgs().l.url)
                                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                                .centerCrop()
                                .into(followdrawHolder.iv_follow_img);
                    } else {
                        Glide.clear(followdrawHolder.iv_follow_img);
                        followdrawHolder.iv_follow_img.setImageDrawable(null);
                        followdrawHolder.iv_follow_img.setBackgroundResource(R.drawable.collect_morentupian);

                    }
                    followdrawHolder.itemView.setTag(item);
                }

            }
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks neither for a view type nor for a
        // bind at any position.
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's numeric type onto a view type: for example type 6 returns TYPE_LIVE,
        // while type 12 or -1 passes every check and reaches the final return.
        int viewType = worksData.get(position).type;
        if (viewType == 0) {
            return TYPE_TOPIC;
        }
        if (viewType == 1) {
            return TYPE_SUBJECT;
        }
        if (viewType == 2) {
            return TYPE_CONCISE;
        }
        if (viewType == 3) {
            return TYPE_ARTICLE;
        }
        if (viewType == 4) {
            return TYPE_QA;
        }
        if (viewType == 5) {
            return TYPE_MATERIA;
        }
        if (viewType == 6) {
            return TYPE_LIVE;
        }
        if (viewType == 7) {
            return TYPE_LESSON;
        }
        if (viewType == 8) {
            return TYPE_ARTICLE_SUBJECT;
        }

        // any other type falls back to the follow-draw layout
        return TYPE_FOLLOWDRAW;
    }


}
