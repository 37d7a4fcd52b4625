/*
 * Caches the views of one comment row that can hold a voice clip. These are the avatar and the
 * iv_v, iv_red, iv_press and iv_til images, the name, time and comment texts, an AudioItemLayout
 * with its duration text, the ll_audio_item LinearLayout and the row's RelativeLayout. All twelve
 * lookups run once in the constructor, so rebinding the row does no view search.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.AudioItemLayout;

public class WithVoiceComViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_avatar;
    public ImageView iv_v;
    public ImageView iv_red;
    public ImageView iv_press;
    public LinearLayout ll_audio_item;
    public TextView tv_comment;
    public TextView tv_name;
    public TextView tv_time;
    public AudioItemLayout audio_item;
    public ImageView iv_til;
    public TextView tv_duration;
    public RelativeLayout rl_commetn_item;

    public WithVoiceComViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        iv_v = (ImageView) itemView.findViewById(R.id.iv_v);
        // iv_red is read from the iv_redpen id, not from an id that matches its own name.
        iv_red = (ImageView) itemView.findViewById(R.id.iv_redpen);
        iv_press = (ImageView) itemView.findViewById(R.id.iv_press);
        ll_audio_item = (LinearLayout) itemView.findViewById(R.id.ll_audio_item);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        // The cast needs the view under audio_item to be an AudioItemLayout, or a
        // ClassCastException is thrown when the holder is built.
        audio_item = (AudioItemLayout) itemView.findViewById(R.id.audio_item);
        iv_til = (ImageView) itemView.findViewById(R.id.iv_til);
        tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        rl_commetn_item = (RelativeLayout) itemView.findViewById(R.id.rl_commetn_item);
    }
}
