/*
 * Shows example pictures as square thumbnails and opens a full-screen pager when one is tapped.
 * Each cell loads the item's img.t image with Glide; a tap logs an analytics event, collects the
 * img.n URLs of every item in list order and starts FindImagePagerActivity at the tapped index.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.MyCorrectionObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FanLiTuAdapter extends BaseAdapter {
    public ArrayList<MyCorrectionObject.PicObject> example_pic;
    /**
     * Cell side in pixels is a third of the screen width after 30 dp of spacing: 1080 px wide at
     * density 3 gives (1080 - 90) / 3 = 330.
     */
    private int itemWidth = (int) ((Constants.getScreenWidth() - Constants.getScreenDensity() * 30) / 3f);
    public Context context;

    public FanLiTuAdapter(Context context, ArrayList<MyCorrectionObject.PicObject> example_pic) {
        this.example_pic = example_pic;
        this.context = context;
    }

    @Override
    public int getCount() {
        return example_pic.size();
    }

    @Override
    public Object getItem(int position) {
        return example_pic.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holde;
        if (convertView == null) {
            holde = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fanlitu, null);
            holde.im_fanlitu = (ImageView) convertView.findViewById(R.id.im_fanlitu);
            convertView.setTag(holde);
        } else {
            holde = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so each cell, new or recycled, is square at itemWidth.
        holde.im_fanlitu.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        Glide.with(context).load(example_pic.get(position).img.t.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(holde.im_fanlitu);

        holde.im_fanlitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_remark_detail_fanlitu");
                // The list is rebuilt on each tap from all items so the pager can swipe through
                // every picture, and the tapped position lines up because the order is unchanged.
                ArrayList<String> nImageList = new ArrayList<>(example_pic.size());
                for (int i = 0; i < example_pic.size(); i++) {
                    nImageList.add(example_pic.get(i).img.n.url);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_s_image", nImageList);
                bundle.putInt("index_image", position);

                Intent intent = new Intent(context, FindImagePagerActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView im_fanlitu;
    }
}
