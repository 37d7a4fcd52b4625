/*
 * Binds lesson list entries into item_video2 cards for a RecyclerView and reports card taps to one
 * registered listener. The adapter keeps the list it is given and reads it on each bind, so the
 * caller's later changes show after a notify call. onBindViewHolder fills the thumbnail, round
 * avatar, teacher name, title, view count, duration and price tag, then stores the entry as the
 * card's tag. onClick reads that tag back and passes the entry to the listener set through
 * setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LessonViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.HelpUncleLessonListObject;
import com.app.meiyuan.bean.TricksDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class HelpUncleLessonListAdapter extends RecyclerView.Adapter<LessonViewHolder>  implements View.OnClickListener{

    private Context mContext;
    private List<HelpUncleLessonListObject.DataBean.ListBean> list;
    private LayoutInflater inflater;
    private int inputType;
    /**
     * Card width is half the screen after an 8dp total gap; e.g. a 1080px screen at density 3
     * gives (1080 - 24) / 2 = 528px.
     */
    private   int commonwidth = (int) ((Constants.getScreenWidth() - (8* Constants.getScreenDensity())) / 2);

    public HelpUncleLessonListAdapter(Context context, List<HelpUncleLessonListObject.DataBean.ListBean> listObject) {
        mContext = context;
        this.list = listObject;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video2, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        // The adapter handles every card tap and sets this listener only once per created holder;
        // the tapped entry is found later from the view tag, so recycled views need no new
        // listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LessonViewHolder holder, int position) {

        final HelpUncleLessonListObject.DataBean.ListBean item = list.get(position);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth*0.56));
        holder.video_img.setLayoutParams(params);
        holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);

        // Glide is bound to the application context, so these loads follow the application's
        // lifecycle rather than a screen's.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getThumb_url())
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(holder.video_img);

        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(item.getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(mContext))
                .into(holder.teacher_icon);


        holder.teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entry captured at this bind; a new listener is set on each bind, so a
                // recycled avatar opens the teacher of the entry it now shows.
                NavigateUtil.gotoUserInfo(mContext,item.getUserinfo().getUid());
            }
        });

        holder.teacher_name.setText(item.getUserinfo().getSname());
        holder.video_title.setText(item.getTitle());
        holder.video_looknum.setText(item.getHits()+"人看过");
        holder.video_time.setText(AppUtils.TimeUtil.videoTimeFormat(
                item.getVideo_legth(), false));

        holder.status_llt.setVisibility(View.VISIBLE);

        String price;
        // Buy type "1" shows the video price; any other value, null included, shows the course
        // sale price, and course_price is always passed as the old price.
        if (TextUtils.equals(item.getBuy_type(),"1")){
            price = item.getVideo_price();
        }else {
            price = item.getCourse_sale_price();
        }
        String oldPrice = item.getCourse_price();

        FufeiTagController.setVideoPriceTag(holder.tuanggou_tag_ly,holder.tv_shengyu_time,holder.priceTv
                ,holder.priceDeleteTv,null,price
                ,oldPrice,item.getIs_free(),item.getBuy_status()+"");

        // onClick reads this tag; without it the listener would receive null.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list!=null?list.size():0;
    }



    /**
     * item点击事件回调
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A tag of the TricksDetailBean course type is reported with a null entry; any other
            // tag is cast to this adapter's list bean.
            if (v.getTag() instanceof TricksDetailBean.DataBean.CourseListBean){
                mOnItemClickListener.onItemClick(v,null);
            }else {
                mOnItemClickListener.onItemClick(v, (HelpUncleLessonListObject.DataBean.ListBean) v.getTag());
            }
        }
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, HelpUncleLessonListObject.DataBean.ListBean item);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
