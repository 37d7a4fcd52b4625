/*
 * Binds works into a waterfall grid through BaseAdapter. Each cell's picture height is set from
 * the large image's height-to-width ratio times a fixed column width, and Glide decodes it at
 * exactly that size. The avatar is circle-cropped, a mark shows when ukind is 1, tags are joined
 * into one line, and a picture count shows when there is more than one picture. The like button is
 * delegated to ZanButtonController, whose callback writes the new state back into the Works item
 * so the next bind shows it. update replaces the list contents in place and redraws.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.ZanButtonController;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.ArrayList;

public class WaterFallListAdapter  extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WorksListHotObject.Works> data;
    /**
     * Passed unchanged to ZanButtonController on every bind.
     */
    private String waterFalltitle;
    /**
     * Computed once when the adapter is built: half the screen less 8 density-scaled pixels. For
     * example, width 1080 at density 3 gives (1080 - 24) / 2 = 528 px.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() -8*Constants.getScreenDensity()) / 2);

    public WaterFallListAdapter(String waterFalltitle,Context context, ArrayList<WorksListHotObject.Works> data) {
        this.waterFalltitle = waterFalltitle;
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a holder kept in the tag; a
        // recycled row reuses that holder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_water_fall, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_tags = (TextView) convertView.findViewById(R.id.tv_tags);
            holder.ll_zan = convertView.findViewById(R.id.ll_zan);
            holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.iv_v = (ImageView) convertView.findViewById(R.id.iv_v);
            holder.iv_water_lv = (ImageView) convertView.findViewById(R.id.iv_water_lv);
            holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
            holder.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
            holder.iv_dynamic = (DynamicHeightImageView) convertView.findViewById(R.id.iv_dynamic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorksListHotObject.Works item = (WorksListHotObject.Works) getItem(position);

        // For example, h 900 and w 600 give 1.5, so at 528 px the cell is 792 px tall. override
        // makes Glide load at that same size.
        float dv = (float) item.imgs.l.h / item.imgs.l.w;
        holder.iv_dynamic.setHeight((int) (commonwidth*dv));
        // No load is started for an empty URL.
        if (!TextUtils.isEmpty(item.imgs.l.url)) {
            Glide.with(context).load(item.imgs.l.url)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .override(commonwidth,(int) (dv*commonwidth))
                    .into(holder.iv_dynamic);
        }

        Glide.with(context).load(item.avatar)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.user_default)
                .into(holder.iv_avatar);

        // The explicit GONE branch is needed because a recycled view may carry the mark from an
        // earlier item.
        if (item.ukind==1)
            holder.iv_v.setVisibility(View.VISIBLE);
        else
            holder.iv_v.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.gradeid)){
            Integer.parseInt(item.gradeid);
        }
        holder.tv_name.setText(item.sname);
        // The like count is set only when praise is present.
        if (item.praise!=null) {
            holder.tv_zan_num.setText(item.praise.num+"");
        }

        StringBuilder sbTags = new StringBuilder();
        // Each tag is followed by two spaces, so ["a","b"] becomes "a  b  "; tags must be
        // non-null.
        for (int j = 0; j < item.tags.size(); j++) {
            sbTags.append(item.tags.get(j)).append("  ");
        }
        holder.tv_tags.setText(sbTags.toString());

        // For example, picnum 3 shows "3图", while 0 or 1 hides the count.
        if (item.picnum>1){
            holder.tv_pic_num.setVisibility(View.VISIBLE);
            holder.tv_pic_num.setText(item.picnum+"图");
        }else{
            holder.tv_pic_num.setVisibility(View.GONE);
        }

        // The like button is bound only when praise is present.
        if (item.praise!=null) {
            ZanButtonController.bind(context, waterFalltitle, holder.ll_zan, holder.iv_zan,
                    holder.tv_zan_num, item.tid, item.praise.num, item.praise.flag,
                    new ZanButtonController.OnStatusChangeListener() {
                @Override
                public void onStatusChange(boolean zan, int num) {
                    // Writing the state back into the item means the next bind of this position
                    // passes the updated num and flag to the controller.
                    item.praise.flag = zan;
                    item.praise.num = num;
                }
            });
        }

        return convertView;
    }

    /**
     * Copies the new items into the list held since construction, so that same list object, shared
     * with whoever passed it in, is changed rather than replaced.
     */
    public void update(ArrayList<WorksListHotObject.Works> data) {
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }


    public class ViewHolder {
        DynamicHeightImageView iv_dynamic;
        ImageView iv_avatar;

        TextView tv_name;
        ImageView iv_v;
        ImageView iv_water_lv;

        TextView tv_tags;

        View ll_zan;
        ImageView iv_zan;
        TextView tv_zan_num;

        TextView tv_pic_num;
    }
}
