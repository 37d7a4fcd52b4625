/*
 * Lists a user's collected items of several kinds in one RecyclerView. getItemViewType maps each
 * item's collection type to a TYPE constant, and onCreateViewHolder inflates the same row layout
 * for every type but wraps it in a holder class for that kind. onBindViewHolder attaches click and
 * long-click forwarding to an optional ItemListener, then checks the holder class. It fills the
 * title, a fixed label, the formatted time, and either a Glide image or a fallback background, and
 * stores the item as the row's tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.ArticleSubjectCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.ConciseCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.CorrectCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.FollowdrawCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.LessonCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.LiveCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.SubjectCollectionViewHolder;
import com.app.meiyuan.adapter.ViewHolder.WorkCollectionViewHolder;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.bean.MyCollectionObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.TimeUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchCollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. These are partly the same numbers as the collection type codes, but
     * getItemViewType maps collection type 0 to either TYPE_WORK or TYPE_CORRECT.
     */
    public static final int TYPE_MATERIAL_SUBJECT = 1;//素材专题
    public static final int TYPE_WORK = 0;//作品
    public static final int TYPE_CONCISE = 2;//文章
    public static final int TYPE_CORRECT = 3;//批改
    public static final int TYPE_LIVE = 6;//直播
    public static final int TYPE_LESSON = 7;//课程
    public static final int TYPE_ARTICLE_SUBJECT = 8;//文章专题
    public static final int TYPE_FOLLOWDRAW = 9;//跟着画
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this initial empty list with the caller's list reference.
     */
    private ArrayList<MyCollectionObject.CollectionItemObject> worksData = new ArrayList<>();//全部数据

    public SearchCollectionListAdapter(Context context, ArrayList<MyCollectionObject.CollectionItemObject> data) {
        this.context = context;
        this.worksData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all eight types, and the holder class decides which views inside it
        // are bound.
        View view = inflater.inflate(R.layout.item_collect_topic, parent, false);
        // getItemViewType only returns the eight constants, so the trailing null is not reached
        // through it.
        return viewType == TYPE_CORRECT ? new CorrectCollectionViewHolder(view) : viewType == TYPE_WORK ? new WorkCollectionViewHolder(view) : viewType == TYPE_CONCISE ? new ConciseCollectionViewHolder(view) : viewType == TYPE_MATERIAL_SUBJECT ? new SubjectCollectionViewHolder(view) : viewType == TYPE_LIVE ? new LiveCollectionViewHolder(view) : viewType == TYPE_LESSON ? new LessonCollectionViewHolder(view) :viewType==TYPE_ARTICLE_SUBJECT ?new ArticleSubjectCollectionViewHolder(view):viewType==TYPE_FOLLOWDRAW ?new FollowdrawCollectionViewHolder(view):null;
    }

    /**
     * The listener may be left unset, because every callback checks it for null.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private ItemListener itemListener;

    public interface ItemListener {
        void onClicks(View view, int position);

        void onLongClicks(View view, int position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With an empty list nothing is bound.
        if (worksData.size() > 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onClicks(v, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLongClicks(v, position);
                    }
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
                    return true;
                }
            });
            MyCollectionObject.CollectionItemObject item = worksData.get(position);
            // This check stands apart from the else-if chain below. The chain runs after it, and
            // its branches test the other holder classes.
            if (holder instanceof CorrectCollectionViewHolder) {
                if (item != null) {
                    CorrectCollectionViewHolder correctCollectionViewHolder = (CorrectCollectionViewHolder) holder;
                    // Correct rows read tweet_info, so items mapped to TYPE_CORRECT must carry it.
                    correctCollectionViewHolder.tv_topic_title.setText(item.tweet_info.content);
                    correctCollectionViewHolder.tv_topic_tag.setText("批改");
                    correctCollectionViewHolder.tv_topic_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // Without an image, a default background is set instead of a Glide load, and
                    // the old Glide image on a recycled view is cleared.
                    if (item.tweet_info.imgs != null) {
                        Glide.with(context).load(item.tweet_info.imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(correctCollectionViewHolder.iv_topic_img);
                    } else {
                        Glide.clear(correctCollectionViewHolder.iv_topic_img);
                        correctCollectionViewHolder.iv_topic_img.setImageDrawable(null);
                        correctCollectionViewHolder.iv_topic_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    correctCollectionViewHolder.itemView.setTag(item);
                }
            }
            if (holder instanceof WorkCollectionViewHolder) {
                if (item != null) {
                    WorkCollectionViewHolder workCollectionViewHolder = (WorkCollectionViewHolder) holder;
                    // Work rows use the same tweet_info fields as correct rows, with a different
                    // label.
                    workCollectionViewHolder.tv_topic_title.setText(item.tweet_info.content);
                    workCollectionViewHolder.tv_topic_tag.setText("作品");
                    workCollectionViewHolder.tv_topic_time.setText(TimeUtils.getStandardDate(item.ctime));
                    if (item.tweet_info.imgs != null) {
                        Glide.with(context).load(item.tweet_info.imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(workCollectionViewHolder.iv_topic_img);
                    } else {
                        Glide.clear(workCollectionViewHolder.iv_topic_img);
                        workCollectionViewHolder.iv_topic_img.setImageDrawable(null);
                        workCollectionViewHolder.iv_topic_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    workCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof ConciseCollectionViewHolder) {
                if (item != null) {
                    ConciseCollectionViewHolder conciseCollectionViewHolder = (ConciseCollectionViewHolder) holder;
                    conciseCollectionViewHolder.tv_concise_title.setText(item.lecture_info.title);
                    conciseCollectionViewHolder.tv_concise_time.setText(TimeUtils.getStandardDate(item.ctime));
                    conciseCollectionViewHolder.tv_concise_tag.setText("文章");
                    // Only the first image of the lecture is shown. A null or empty list falls
                    // back to the default background.
                    if (item.lecture_info.img != null && item.lecture_info.img.size() > 0) {
                        Glide.with(context).load(item.lecture_info.img.get(0).img).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(conciseCollectionViewHolder.iv_concise_img);
                    } else {
                        Glide.clear(conciseCollectionViewHolder.iv_concise_img);
                        conciseCollectionViewHolder.iv_concise_img.setImageDrawable(null);
                        conciseCollectionViewHolder.iv_concise_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    conciseCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof SubjectCollectionViewHolder) {
                if (item != null) {
                    SubjectCollectionViewHolder subjectCollectionViewHolder = (SubjectCollectionViewHolder) holder;
                    subjectCollectionViewHolder.tv_subject_title.setText(item.material_info.title);
                    subjectCollectionViewHolder.tv_subject_tag.setText("专题");
                    subjectCollectionViewHolder.tv_subject_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // A null picurl falls back to the default background. Otherwise the l.url of
                    // the material picture is loaded.
                    if (item.material_info.picurl != null) {
                        Glide.with(context).load(item.material_info.picurl.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(subjectCollectionViewHolder.iv_subject_img);
                    } else {
                        Glide.clear(subjectCollectionViewHolder.iv_subject_img);
                        subjectCollectionViewHolder.iv_subject_img.setImageDrawable(null);
                        subjectCollectionViewHolder.iv_subject_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    subjectCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof LiveCollectionViewHolder) {
                if (item != null) {
                    LiveCollectionViewHolder liveCollectionViewHolder = (LiveCollectionViewHolder) holder;
                    liveCollectionViewHolder.tv_live_title.setText(item.live_info.live_title);
                    liveCollectionViewHolder.tv_live_tag.setText("直播课");
                    liveCollectionViewHolder.tv_live_time.setText(TimeUtils.getStandardDate(item.ctime));
                    if (item.live_info.live_thumb_url != null) {
                        Glide.with(context).load(item.live_info.live_thumb_url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(liveCollectionViewHolder.iv_live_img);
                    } else {
                        Glide.clear(liveCollectionViewHolder.iv_live_img);
                        liveCollectionViewHolder.iv_live_img.setImageDrawable(null);
                        liveCollectionViewHolder.iv_live_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    // Status 1, 2 and 3 each pick a badge and set the paid tags from the price and
                    // buy status. Any other status leaves the badge and tags as they were.
                    if (item.live_info.live_status == 1) {
                        liveCollectionViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                        FufeiTagController.setLiveFufeiTag(
                                liveCollectionViewHolder.fufei_tag,
                                liveCollectionViewHolder.yifu_tag,
                                item.live_info.live_price,
                                item.live_info.buy_status);
                    }
                    if (item.live_info.live_status == 2) {
                        liveCollectionViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                        FufeiTagController.setLiveFufeiTag(
                                liveCollectionViewHolder.fufei_tag,
                                liveCollectionViewHolder.yifu_tag,
                                item.live_info.live_price,
                                item.live_info.buy_status);
                    }
                    if (item.live_info.live_status == 3) {
                        liveCollectionViewHolder.zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                        // For status 3 the recording price is passed instead of the live price.
                        FufeiTagController.setLiveFufeiTag(
                                liveCollectionViewHolder.fufei_tag,
                                liveCollectionViewHolder.yifu_tag,
                                item.live_info.recording_price,
                                item.live_info.buy_status);
                        // Runs after setLiveFufeiTag, so for status 3 the paid tag is always
                        // visible whatever the controller chose.
                        liveCollectionViewHolder.fufei_tag.setVisibility(View.VISIBLE);
                    }
                    liveCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof LessonCollectionViewHolder) {
                if (item != null) {
                    LessonCollectionViewHolder lessonCollectionViewHolder = (LessonCollectionViewHolder) holder;
                    lessonCollectionViewHolder.tv_lesson_title.setText(item.course_info.title);
                    lessonCollectionViewHolder.tv_lesson_tag.setText("课程");
                    lessonCollectionViewHolder.tv_lesson_time.setText(TimeUtils.getStandardDate(item.ctime));
                    if (item.course_info.thumb_url != null) {
                        Glide.with(context).load(item.course_info.thumb_url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(lessonCollectionViewHolder.iv_lesson_img);
                    } else {
                        Glide.clear(lessonCollectionViewHolder.iv_lesson_img);
                        lessonCollectionViewHolder.iv_lesson_img.setImageDrawable(null);
                        lessonCollectionViewHolder.iv_lesson_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    // The paid tag is shown only when is_free is "1".
                    if ("1".equals(item.course_info.is_free)) {
                        lessonCollectionViewHolder.fufei_tag.setVisibility(View.VISIBLE);
                    } else {
                        lessonCollectionViewHolder.fufei_tag.setVisibility(View.GONE);
                    }
                    lessonCollectionViewHolder.itemView.setTag(item);
                }
            } else if (holder instanceof ArticleSubjectCollectionViewHolder) {
                if (item != null) {
                    ArticleSubjectCollectionViewHolder articleSubjectCollectionViewHolder = (ArticleSubjectCollectionViewHolder) holder;
                    articleSubjectCollectionViewHolder.tv_article_subject_title.setText(item.lecture_subject_info.getTitle());
                    articleSubjectCollectionViewHolder.tv_article_subject_tag.setText("精讲专题");
                    articleSubjectCollectionViewHolder.tv_article_subject_time.setText(TimeUtils.getStandardDate(item.ctime));
                    if (item.lecture_subject_info.getImg() != null && item.lecture_subject_info.getImg().size() > 0) {
                        // The image list elements are cast to ArticleSubjectObject's ImgBean, so
                        // each element must be of that type.
                        Glide.with(context).load(((ArticleSubjectObject.DataBean.SubjectInfoBean.ImgBean) item.lecture_subject_info.getImg().get(0)).getImg()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(articleSubjectCollectionViewHolder.iv_article_subject_img);
                    } else {
                        Glide.clear(articleSubjectCollectionViewHolder.iv_article_subject_img);
                        articleSubjectCollectionViewHolder.iv_article_subject_img.setImageDrawable(null);
                        articleSubjectCollectionViewHolder.iv_article_subject_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    articleSubjectCollectionViewHolder.itemView.setTag(item);
                }
            }else if (holder instanceof FollowdrawCollectionViewHolder) {
                if (item != null) {
                    FollowdrawCollectionViewHolder followdrawCollectionViewHolder = (FollowdrawCollectionViewHolder) holder;
                    followdrawCollectionViewHolder.tv_follow_title.setText(item.lesson_info.getTitle());
                    followdrawCollectionViewHolder.tv_follow_tag.setText("跟着画");
                    followdrawCollectionViewHolder.tv_follow_time.setText(TimeUtils.getStandardDate(item.ctime));
                    // An empty cover URL is handled like a null one and gets the default
                    // background.
                    if (item.lesson_info.getCoverurl()!=null&&!"".equals(item.lesson_info.getCoverurl())) {
                        Glide.with(context).load(item.lesson_info.getCoverurl()).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(followdrawCollectionViewHolder.iv_follow_img);
                    } else {
                        Glide.clear(followdrawCollectionViewHolder.iv_follow_img);
                        followdrawCollectionViewHolder.iv_follow_img.setImageDrawable(null);
                        followdrawCollectionViewHolder.iv_follow_img.setBackgroundResource(R.drawable.collect_morentupian);
                    }
                    followdrawCollectionViewHolder.itemView.setTag(item);
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return worksData != null ? worksData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, collection type 0 with tweet type 4 gives TYPE_CORRECT, and type 0 with
        // tweet type 1 gives TYPE_WORK. Types 9, 5 and any other unlisted code all fall through to
        // TYPE_FOLLOWDRAW.
        MyCollectionObject.CollectionItemObject collectio = worksData.get(position);
        if (collectio.type == 3) {
            return TYPE_CORRECT;
        } else if (collectio.type == 0) {
            // Type 0 reads tweet_info, so it must be non-null for those items.
            if (collectio.tweet_info.type == 3 || collectio.tweet_info.type == 4) {
                return TYPE_CORRECT;
            }
            return TYPE_WORK;
        } else if (collectio.type == 2) {
            return TYPE_CONCISE;
        } else if (collectio.type == 1) {
            return TYPE_MATERIAL_SUBJECT;
        }else if (collectio.type == 6) {
            return TYPE_LIVE;
        }else if (collectio.type == 7) {
            return TYPE_LESSON;
        }else if (collectio.type == 8) {
            return TYPE_ARTICLE_SUBJECT;
        }
        return TYPE_FOLLOWDRAW;
    }
}
