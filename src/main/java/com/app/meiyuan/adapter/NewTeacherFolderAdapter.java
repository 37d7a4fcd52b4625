/*
 * Shows a teacher's example-picture folders as rows built from item_teacher_folder. The background
 * and icon are chosen by keywords in the folder name, and the label combines the name with its
 * picture count. onBindViewHolder stores each folder in the row's tag, and onClick passes that tag
 * to the listener given to setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.TeacherFolderViewHolder;
import com.app.meiyuan.bean.TeacherFolderObject;

import java.util.List;

public class NewTeacherFolderAdapter extends RecyclerView.Adapter<TeacherFolderViewHolder> implements View.OnClickListener {
    private Context context;
    private List<TeacherFolderObject.Data> list;
    private LayoutInflater inflater;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewTeacherFolderAdapter(Context context, List<TeacherFolderObject.Data> data) {
        this.context = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TeacherFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_teacher_folder, parent, false);
        TeacherFolderViewHolder holder = new TeacherFolderViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeacherFolderViewHolder holder, int position) {
        TeacherFolderObject.Data item = list.get(position);

        // With a null folder name, the style and label are left as they were. This means a
        // recycled row keeps its earlier look and text.
        if (item.foldername!=null){
            // The keyword checks are separate ifs, not else-ifs, so the last one that matches
            // decides the look. For example, a name containing both 素描 and 设计 ends up with the 设计
            // background and icon. If no keyword matches, the style is not set at all.
            if (item.foldername.contains("素描")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.sumiaofanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_sumiaofanlitu);
            }

            if(item.foldername.contains("速写")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.suxiefanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_suxiefanlitu);
            }

            if(item.foldername.contains("色彩")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.secaifanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_secaifanlitu);
            }

            if(item.foldername.contains("设计")){
                holder.rl_teacher_folder.setBackgroundResource(R.drawable.desin_secaifanlitu);
                holder.iv_folder_icon.setImageResource(R.drawable.ic_desinfanlitu);
            }
            // The label is the name, then 范例图, then the count in full-width brackets. For example,
            // "色彩" with pic_count 12 gives "色彩范例图（12个）".
            holder.tv_folder_name.setText(item.foldername+"范例图（"+item.pic_count+"个）");
        }


        // onClick reads this tag to find out which folder was tapped.
        holder.itemView.setTag(item);
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is cast to the folder type before it is passed on.
            mOnItemClickListener.onItemClick(v, (TeacherFolderObject.Data) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, TeacherFolderObject.Data item);
    }
}
