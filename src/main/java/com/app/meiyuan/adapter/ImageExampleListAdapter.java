/*
 * Shows teacher example-image folders in a RecyclerView, styles each card by keywords in the
 * folder name and labels it with the picture count. onCreateViewHolder registers the adapter
 * itself as the click listener on every item view. onBindViewHolder stores the bound Data in that
 * view's tag, and onClick reads it back and passes it to the listener given through
 * setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.ImageExampleViewHolder;
import com.app.meiyuan.bean.TeacherFolderObject;

import java.util.List;

public class ImageExampleListAdapter extends RecyclerView.Adapter<ImageExampleViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<TeacherFolderObject.Data> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public ImageExampleListAdapter(Context context, List<TeacherFolderObject.Data> lists) {
        this.context = context;
        this.list = lists;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public ImageExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_teacher_folder, parent, false);
        ImageExampleViewHolder holder = new ImageExampleViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onBindViewHolder(ImageExampleViewHolder holder, int position) {
        TeacherFolderObject.Data item = list.get(position);
        if (item.foldername != null){
            // The keyword checks are separate ifs run in order, so a name matching several
            // keywords ends up with the last match's style, for example 设计 over 色彩.
            if (item.foldername.contains("素描")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.sumiaofanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_sumiaofanlitu);
            }
            if (item.foldername.contains("写")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.suxiefanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_suxiefanlitu);
            }
            if (item.foldername.contains("色彩")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.secaifanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_secaifanlitu);
            }
            if (item.foldername.contains("设计")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.desin_secaifanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_desinfanlitu);
            }

            // For example, foldername 素描 with pic_count 12 gives the label 素描范例图（12个）.
            holder.tv_folder_name.setText(item.foldername + "范例图（" +item.pic_count+"个）");
        }
        // The tag is set even when foldername is null, so a click still delivers this item.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v, (TeacherFolderObject.Data) v.getTag());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TeacherFolderObject.Data data);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return list != null ? list.size() : 0;
    }
}
