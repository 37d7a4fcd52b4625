/*
 * Shows one banner image per data bean in a RecyclerView. Each image is sized to the screen width
 * minus side margins, with a fixed aspect ratio. During binding the row position is stored as the
 * itemView tag. The adapter is every row's click listener and passes that position to the optional
 * OnItemClicks callback given at construction.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.TricksListViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.TricksListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class TricksListAdapter extends RecyclerView.Adapter<TricksListViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<TricksListObject.DataBean> list;
    private OnItemClicks onItemClicks;


    public TricksListAdapter(Context mContext, List<TricksListObject.DataBean> list) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.list = list;
    }


    /**
     * The two-argument constructor leaves the callback null, so taps are ignored.
     */
    public TricksListAdapter(Context context, List<TricksListObject.DataBean> list, OnItemClicks onItemClicks) {
        this(context, list);
        this.onItemClicks = onItemClicks;
    }

    @Override
    public TricksListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tricks_list_layout, parent, false);
        TricksListViewHolder tricksListViewHolder = new TricksListViewHolder(view);
        view.setOnClickListener(this);
        return tricksListViewHolder;
    }


    @Override
    public void onBindViewHolder(TricksListViewHolder holder, int position) {
        TricksListObject.DataBean dataBean = list.get(position);
        //24是SwipeRefreshLayout，和RecycleView的边距
       int  commonwidth= (int) (Constants.getScreenWidth() - 24 * Constants.getScreenDensity());
       LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                commonwidth,
               (int) (commonwidth*0.39)
                );
        holder.imageView.setLayoutParams(params);
        // Loading with the application context keeps the request independent of any one screen's
        // lifecycle, and skipMemoryCache keeps these banners out of Glide's memory cache.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(dataBean.getSubject_pic())
        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
        .skipMemoryCache(true)
        .into(holder.imageView);
        // The position is autoboxed to an Integer here and unboxed by the int cast in onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (onItemClicks != null) {
            onItemClicks.onClicks(v, position);
        }
    }

    public interface OnItemClicks {
        void onClicks(View view, int pos);
    }
}
