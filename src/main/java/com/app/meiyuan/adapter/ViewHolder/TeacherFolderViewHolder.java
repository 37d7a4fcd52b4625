/*
 * Caches a folder's icon, name text and enclosing RelativeLayout for one row, each found once by
 * id when the holder is created so rebinding does no search.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class TeacherFolderViewHolder extends RecyclerView.ViewHolder {

    public ImageView    iv_folder_icon;
    public RelativeLayout rl_teacher_folder;
    public TextView     tv_folder_name;

    public TeacherFolderViewHolder(View itemView) {
        super(itemView);
        iv_folder_icon = (ImageView) itemView.findViewById(R.id.iv_folder_icon);
        // The cast requires rl_teacher_folder to be a RelativeLayout in the inflated layout.
        rl_teacher_folder = (RelativeLayout)itemView.findViewById(R.id.rl_teacher_folder);
        tv_folder_name = (TextView) itemView.findViewById(R.id.tv_folder_name);
    }
}
