/*
 * Shows finished downloads in a RecyclerView. Each row gets the lesson image, the teacher's avatar
 * cropped with GlideCircleTransform, the title and the teacher name. Rows carry their VideoInfo as
 * the view tag, so one adapter-wide click listener can pass the tapped item to the registered
 * OnRecyclerViewItemClickListener. When isShow is "1", a selection area appears that flips
 * isSelect. Tapping the avatar opens the user page when a uid is present.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The adapter itself is the click listener attached to every row view it creates.
 */
public class DownloadCompleteBaseAdapter extends RecyclerView.Adapter<DownloadCompleteBaseAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;//加载布局
    private ArrayList<VideoInfo> mList;
    //条目点击回调
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public DownloadCompleteBaseAdapter(Context context, ArrayList<VideoInfo> mData) {
        this.context = context;
        this.mList = mData;
        inflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView img_icon;//图片
        ImageView user_icon;//作者头像
        ImageView imag_select;
        TextView tv_title;//标题
        TextView tv_left_select;
        TextView tv_right_delet;
        TextView tv_name;
        RelativeLayout rl_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            img_icon=(ImageView) itemView.findViewById(R.id.img_icon);
            user_icon=(ImageView) itemView.findViewById(R.id.user_icon);
            imag_select=(ImageView) itemView.findViewById(R.id.imag_select);
            tv_title=(TextView) itemView.findViewById(R.id.tv_title);
            tv_left_select=(TextView) itemView.findViewById(R.id.tv_left_select);
            tv_right_delet=(TextView) itemView.findViewById(R.id.tv_right_delet);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            rl_layout=(RelativeLayout) itemView.findViewById(R.id.rl_layout);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //参数一：item布局
        //参数二：父容器，仅用于生成布局参数，不直接添加
        View view = inflater.inflate(R.layout.item_seerecords, parent, false);
        ViewHolder holder = new ViewHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(final DownloadCompleteBaseAdapter.ViewHolder holder, final int position) {

        final VideoInfo item = mList.get(position);
        // Both images load through Glide bound to the adapter's context.
        Glide.with(context).load(item.getIconLessonUrl()).into(holder.img_icon);
        Glide.with(context).load(item.getTeachericon()).transform(new GlideCircleTransform(BaseApplication.getInstance()))
                .into(holder.user_icon);
        holder.tv_title.setText(item.getLessontitle());
        holder.tv_name.setText(item.getTeacherName());

        // Null-safe checks: anything but "1" hides the selection area and shows the unselected
        // image.
        if (item.getIsShow()!=null&&item.getIsShow().equals("1")){
            holder.rl_layout.setVisibility(View.VISIBLE);
        }else {
            holder.rl_layout.setVisibility(View.GONE);
        }
        if (item.getIsSelect()!=null&&item.getIsSelect().equals("1")){
            holder.imag_select.setImageResource(R.drawable.select_image);
        }else {
            holder.imag_select.setImageResource(R.drawable.no_select);
        }

        // Recreated on each bind so it captures this position's item. Tapping flips isSelect
        // between "1" and "0", and notifyDataSetChanged redraws all check images.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSelect().equals("1")){
                    item.setIsSelect("0");
                }else {
                    item.setIsSelect("1");
                }
                notifyDataSetChanged();
            }
        });

        // Without a uid the tap on the avatar does nothing.
        holder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUid()!=null){
                    NavigateUtil.gotoUserInfo(context, item.getUid());
                }
            }
        });

        // Set on every bind, so a recycled view's tag always points at the item now shown, which
        // onClick reads back.
        holder.itemView.setTag(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList != null ? this.mList.size() : 0;
    }
    @Override
    public void onClick(View v) {
        // With no listener registered, row taps are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (VideoInfo) v.getTag());
        }
    }

    //对外暴露条目点击方法-设置设置条目点击方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //定义条目点击回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, VideoInfo data);
    }
}
