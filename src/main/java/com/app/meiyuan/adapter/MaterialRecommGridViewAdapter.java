/*
 * Shows related subjects of a material collection in a two-column grid, each cell holding a cover
 * image and a title. Cell size is worked out once from the screen width and applied to every image
 * on bind, and views are recycled through a ViewHold stored in the view tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.MaterialCollectionDetailBean;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.List;

public class MaterialRecommGridViewAdapter extends BaseAdapter {
    private Context context;
    private  List<MaterialCollectionDetailBean.DataBean.ContentBean.OtherSubjectListBean> list;
    /**
     * Column width for two columns with a 12dp total gap, e.g. a 1080px screen at density 3 gives
     * (1080 - 36) / 2 = 522px.
     */
    int commonwidth = (int) ((Constants.getScreenWidth()- 12*Constants.getScreenDensity())/2);

    public MaterialRecommGridViewAdapter(Context context, List<MaterialCollectionDetailBean.DataBean.ContentBean.OtherSubjectListBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list!=null?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if(convertView==null){
            // Inflated without a parent, which is why the image size is set by hand below instead
            // of coming from the layout.
            convertView=LayoutInflater.from(context).inflate(R.layout.material_grid_item,null);
            viewHold=new ViewHold();
            viewHold.imageView=(ImageView) convertView.findViewById(R.id.item_material_grid_view_imv);
            viewHold.titleTv=(TextView) convertView.findViewById(R.id.item_material_grid_view_tv);
            convertView.setTag(viewHold);
        }else {
            viewHold=(ViewHold) convertView.getTag();
        }
        // Height is half the width, so with 522px the image is 522 by 261; the params are rebuilt
        // on each bind, recycled views included.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(commonwidth,(int)(commonwidth*0.5));
        viewHold.imageView.setLayoutParams(layoutParams);
        viewHold.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Placeholder shows while loading; skipMemoryCache means each bind loads again from disk
        // or the network.
        Glide.with(context).load(list.get(position).getPicurl()).centerCrop().placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(viewHold.imageView);

        // The title is set on every bind, replacing whatever a recycled cell showed.
        viewHold.titleTv.setText(list.get(position).getTitle());
        return convertView;
    }
  static class ViewHold{
        ImageView imageView;
        TextView titleTv;
  }
}
