/*
 * Caches the folder icon, the folder name and the enclosing rl_teacher_folder layout of one folder
 * item, each looked up once by id in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class ImageExampleViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_folder_icon;
    public RelativeLayout rl_teacher_folder;
    public TextView tv_folder_name;

    public ImageExampleViewHolder(View itemView) {
        super(itemView);
        iv_folder_icon = (ImageView) itemView.findViewById(R.id.iv_folder_icon);
        // The RelativeLayout reference lets binding code work on the whole item area, not only on
        // the icon or the name.
        rl_teacher_folder = (RelativeLayout) itemView.findViewById(R.id.rl_teacher_folder);
        tv_folder_name = (TextView) itemView.findViewById(R.id.tv_folder_name);
    }
}
