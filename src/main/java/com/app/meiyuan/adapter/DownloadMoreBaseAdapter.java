/*
 * Lists a lesson's videos in a RecyclerView so the user can pick which to download. Each row shows
 * the duration split into minutes and seconds, the title, the size, and either the sale price with
 * a struck-through original price or a free label. When isShow is "1", a check area appears;
 * tapping it flips isSelect, redraws the list and notifies the onSelectCallback. Row taps go
 * through the adapter, which reads the VideoInfo back from the view tag and hands it to the item
 * click listener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.VideoInfo;

import java.util.List;

/**
 * The adapter itself is the click listener attached to every row view it creates.
 */
public class DownloadMoreBaseAdapter extends RecyclerView.Adapter<DownloadMoreBaseAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;//加载布局
    private List<VideoInfo> mList;
    /**
     * Called after each check toggle with the tapped view, once the list has been told to redraw.
     */
    private onSelectCallback mSelectCallback;
    //条目点击回调
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public DownloadMoreBaseAdapter(Context context, List<VideoInfo> mData, onSelectCallback mSelectCallback) {
        this.context = context;
        this.mList = mData;
        this.mSelectCallback = mSelectCallback;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (VideoInfo) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_catalog_title;
        public TextView tv_catalog_current_price;
        public TextView tv_catalog_size;
        public TextView tv_catalog_buy;
        public ImageView check_lesson;
        public TextView tv_catalog_download;
        public TextView tv_catalog_time;
        public LinearLayout check_layout;
        public TextView tv_catalog_original_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_catalog_title = (TextView) itemView.findViewById(R.id.tv_catalog_title);
            tv_catalog_current_price = (TextView) itemView.findViewById(R.id.tv_catalog_current_price);
            tv_catalog_size = (TextView) itemView.findViewById(R.id.tv_catalog_size);
            tv_catalog_buy = (TextView) itemView.findViewById(R.id.tv_catalog_buy);
            check_lesson = (ImageView) itemView.findViewById(R.id.check_lesson);
            tv_catalog_download = (TextView) itemView.findViewById(R.id.tv_catalog_download);
            tv_catalog_time = (TextView) itemView.findViewById(R.id.tv_catalog_time);
            check_layout=(LinearLayout) itemView.findViewById(R.id.check_layout);
            tv_catalog_original_price=(TextView) itemView.findViewById(R.id.tv_catalog_original_price);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //参数一：item布局
        //参数二：父容器，仅用于生成布局参数，不直接添加
        View view = inflater.inflate(R.layout.item_lesson_comp, parent, false);
        ViewHolder holder = new ViewHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.e("size","++++"+position);
        final VideoInfo item = mList.get(position);
        String time = item.getDate();
        // The date field is parsed as a whole number of seconds, e.g. "125" gives 2分5秒. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int m = Integer.parseInt(time) / 60;
        int s = Integer.parseInt(time) % 60;
        holder.tv_catalog_time.setText(m + "分" + s + "秒");
        holder.tv_catalog_title.setText(item.getEdittitle());
        holder.tv_catalog_size.setText(item.getMsize() + "M");
        // A sale price above zero is shown with a ¥ prefix, e.g. "9.9" gives ¥9.9. Zero or less
        // shows the free string and hides the original price. A non-numeric price makes parseFloat
        // throw.
        float mPrice = Float.parseFloat(item.getSale_price());
        if (mPrice > 0) {
            holder.tv_catalog_current_price.setText("¥" + mPrice);
            holder.tv_catalog_buy.setVisibility(View.VISIBLE);
        } else {
            holder.tv_catalog_current_price.setText(context.getResources().getString(R.string.catalog_free));
            holder.tv_catalog_original_price.setVisibility(View.GONE);
            holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
        }
        holder.tv_catalog_original_price.setText("¥" + item.getPrice());
        // setFlags replaces every paint flag with strike-through, so anti-aliasing has to be
        // switched back on in the next line.
        holder.tv_catalog_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_catalog_original_price.getPaint().setAntiAlias(true);


        // The check area and its image are shown or hidden together, by whether isShow is "1".
        if (item.getIsShow().equals("1")){
            holder.check_layout.setVisibility(View.VISIBLE);
            holder.check_lesson.setVisibility(View.VISIBLE);
        }else {
            holder.check_layout.setVisibility(View.GONE);
            holder.check_lesson.setVisibility(View.GONE);
        }

        if (item.getIsSelect().equals("1")){
            holder.check_lesson.setImageResource(R.drawable.select_image);
        }else {
            holder.check_lesson.setImageResource(R.drawable.no_select);
        }


        // Flips isSelect between "1" and "0", redraws all rows so the check images match, then
        // tells the select callback.
        holder.check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (item.getIsSelect().equals("1")){
                item.setIsSelect("0");
            }else {
                item.setIsSelect("1");
            }
                notifyDataSetChanged();
                mSelectCallback.click(v);
            }
        });

        // Runs last on every bind, so the buy label ends up invisible whatever the price branch
        // set.
        holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
        // The tag is read back in onClick to hand the tapped item to the listener.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //对外暴露条目点击方法-设置设置条目点击方法
    public void setOnItemClickListener(DownloadMoreBaseAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //定义条目点击回调接口
    public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view, VideoInfo data);
        }

    /**
     * Lets the owner learn that a row's selection was toggled. It receives the tapped check area
     * view.
     */
    public interface onSelectCallback{
        public void click(View v);
    }
}
