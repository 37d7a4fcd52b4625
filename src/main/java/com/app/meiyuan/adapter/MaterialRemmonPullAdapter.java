/*
 * Feeds a staggered "waterfall" grid of recommended material images, where each cell's height
 * follows its image's own aspect ratio at a fixed half-screen width. Width, height and url come
 * from the L variant of each image bean. A view tag is compared before loading so that a rebind
 * with the same url does not restart the Glide request.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.MaterialCollectionDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.List;

/**
 * 素材详情 推荐 瀑布图
 * */

public class MaterialRemmonPullAdapter extends BaseAdapter {
    private List<MaterialCollectionDetailBean.DataBean.ContentBean.ImgsListBean> data;
    private Context context ;
    /**
     * Created on the first inflation in getView and reused after that.
     */
    private LayoutInflater inflater;

    public MaterialRemmonPullAdapter(Context context, List<MaterialCollectionDetailBean.DataBean.ContentBean.ImgsListBean> data){
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int i) {
        return data!=null?data.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_list_remmon_material, null);
            holder.iv_dynamic = (DynamicHeightImageView) convertView.findViewById(R.id.iv_dynamic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The L variant supplies the width, height and url used for sizing and loading this cell.
        MaterialCollectionDetailBean.DataBean.ContentBean.ImgsListBean.ImgBean.Bean imageItem = data.get(i).getImg().getL();
        // Two columns with an 8dp total gap, e.g. 1080px at density 3 gives (1080 - 24) / 2 =
        // 528px.
        int commonwidth = (int) ((Constants.getScreenWidth() - 8 * Constants.getScreenDensity()) / 2);
        // Height over width; a 600 by 900 image gives 1.5, so the cell becomes 528 by 792.
        float dv = (float) imageItem.getH() / (float) imageItem.getW();
        holder.iv_dynamic.setHeight((int) (commonwidth * dv));
        // A load starts only for a non-empty url that differs from the one tagged on this view.
        if(!TextUtils.isEmpty(imageItem.getUrl()) && !TextUtils.equals(imageItem.getUrl(),(String)holder.iv_dynamic.getTag(R.id.material_id))){
            // The tag stores the N variant's url, and the next bind compares it with the L url in
            // the check above.
            holder.iv_dynamic.setTag(R.id.material_id,data.get(i).getImg().getN().getUrl());
            // override decodes straight to the cell's pixel size, so the bitmap fits the computed
            // height.
            Glide.with(context).load(imageItem.getUrl())
                    .skipMemoryCache(true)
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .override(commonwidth, (int) (commonwidth * dv))
                    .into(holder.iv_dynamic);
        }
        return convertView;
    }

    public class ViewHolder {
        DynamicHeightImageView iv_dynamic;
    }

}
