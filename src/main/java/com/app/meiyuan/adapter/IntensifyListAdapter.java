/*
 * Backs a ListView in which each row shows an ability item name followed by up to six material
 * thumbnails. getView inflates item_intensify only when there is no view to recycle and caches the
 * child views in a ListLeftHolder kept in the view tag. On every call it then sets text, images,
 * visibility and click listeners again for the current item. Images load through Glide with a
 * placeholder and a GlideRoundTransform, and tapping a thumbnail records a MobclickAgent event and
 * opens AbilityMaterialDetailActivity for that material's id.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.personal.student_my_correct_list.AbilityMaterialDetailActivity;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IntensifyListAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list without copying it, so getCount, getItem and
     * getView see later changes to it; the list must not be null, because getCount calls size() on
     * it.
     */
    private ArrayList<AbilityModelObject.AbilityMaterial> list;
    private Context context;
    public IntensifyListAdapter(ArrayList<AbilityModelObject.AbilityMaterial> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id shifts when items are inserted or
        // removed before it.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ListLeftHolder listleftHolder = null;
        final AbilityModelObject.AbilityMaterial  item = list.get(position);
        // A null convertView means there is no row to recycle, so the row is inflated and its
        // seven child views are looked up once and kept in the holder, which lets later binds skip
        // findViewById.
        if (convertView == null) {
            listleftHolder = new ListLeftHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intensify, null);
            listleftHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            listleftHolder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
            listleftHolder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
            listleftHolder.iv_3 = (ImageView) convertView.findViewById(R.id.iv_3);
            listleftHolder.iv_4 = (ImageView) convertView.findViewById(R.id.iv_4);
            listleftHolder.iv_5 = (ImageView) convertView.findViewById(R.id.iv_5);
            listleftHolder.iv_6 = (ImageView) convertView.findViewById(R.id.iv_6);
            convertView.setTag(listleftHolder);
        } else {
            // A recycled row still shows the previous item's content, which is why everything
            // below is set again on each call.
            listleftHolder = (ListLeftHolder) convertView.getTag();
        }
        // item.material must not be null at this point, because the switch that follows calls
        // size() on it.
        listleftHolder.tv_tag.setText(item.itemname);
           // The number of materials decides how many thumbnails load and show. Slot N is filled
           // from material N-1, left to right. Unused slots become INVISIBLE rather than GONE, so
           // the row keeps its six-slot width and visible images stay aligned. Each case sets all
           // six visibilities because a recycled row may have shown more images. Sizes above 6
           // show the first six; an empty list hides every slot.
           switch (Math.min(item.material.size(), 6)){
               // Each Glide call reads material.get(i).imgs.l.url, so every material that is shown
               // needs non-null imgs and l; the placeholder stays visible until the load
               // completes.
               case 1 :
                   // into() replaces any pending request on the same ImageView, so a recycled row
                   // stops loading the previous item's image and shows this item's image instead.
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_3.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_4.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_5.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
               case 2:
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   Glide.with(context).load(item.material.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_2);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.VISIBLE);
                   listleftHolder.iv_3.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_4.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_5.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
               case 3:
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   Glide.with(context).load(item.material.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_2);
                   Glide.with(context).load(item.material.get(2).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_3);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.VISIBLE);
                   listleftHolder.iv_3.setVisibility(View.VISIBLE);
                   listleftHolder.iv_4.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_5.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
               case 4:
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   Glide.with(context).load(item.material.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_2);
                   Glide.with(context).load(item.material.get(2).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_3);
                   Glide.with(context).load(item.material.get(3).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_4);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.VISIBLE);
                   listleftHolder.iv_3.setVisibility(View.VISIBLE);
                   listleftHolder.iv_4.setVisibility(View.VISIBLE);
                   listleftHolder.iv_5.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
               // Cases 2 to 6 repeat the same pattern with one more slot each, so adding a seventh
               // slot would mean changing the holder, the Math.min cap, every case and the
               // listeners below.
               case 5:
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   Glide.with(context).load(item.material.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_2);
                   Glide.with(context).load(item.material.get(2).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_3);
                   Glide.with(context).load(item.material.get(3).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_4);
                   Glide.with(context).load(item.material.get(4).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_5);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.VISIBLE);
                   listleftHolder.iv_3.setVisibility(View.VISIBLE);
                   listleftHolder.iv_4.setVisibility(View.VISIBLE);
                   listleftHolder.iv_5.setVisibility(View.VISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
               case 6:
                   Glide.with(context).load(item.material.get(0).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_1);
                   Glide.with(context).load(item.material.get(1).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_2);
                   Glide.with(context).load(item.material.get(2).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_3);
                   Glide.with(context).load(item.material.get(3).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_4);
                   Glide.with(context).load(item.material.get(4).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_5);
                   Glide.with(context).load(item.material.get(5).imgs.l.url).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).transform(new GlideRoundTransform(context,6)).into(listleftHolder.iv_6);
                   listleftHolder.iv_1.setVisibility(View.VISIBLE);
                   listleftHolder.iv_2.setVisibility(View.VISIBLE);
                   listleftHolder.iv_3.setVisibility(View.VISIBLE);
                   listleftHolder.iv_4.setVisibility(View.VISIBLE);
                   listleftHolder.iv_5.setVisibility(View.VISIBLE);
                   listleftHolder.iv_6.setVisibility(View.VISIBLE);
                   break;
               // This branch runs only for an empty list, because Math.min caps the size at 6 and
               // a size cannot be negative; no loads start here, so a hidden slot may still hold
               // an old bitmap, but the user cannot see it.
               default:
                   listleftHolder.iv_1.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_2.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_3.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_4.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_5.setVisibility(View.INVISIBLE);
                   listleftHolder.iv_6.setVisibility(View.INVISIBLE);
                   break;
           }
        // The listeners are attached again on every bind so that each closure captures this call's
        // item rather than the item the recycled row was first built for.
        listleftHolder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six slots log the same event id, so the event does not record which
                // thumbnail was tapped.
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Slot 1 opens material 0, the same index its image came from; INVISIBLE views get
                // no touch events, so this handler runs only while the slot is shown.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(0).materialid);
            }
        });
        listleftHolder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Slot 2 maps to index 1 and can be tapped only when at least two materials exist,
                // since otherwise the slot is INVISIBLE.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(1).materialid);
            }
        });
        listleftHolder.iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Slot 3 maps to index 2 and is shown, and so tappable, only when there are at
                // least three materials.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(2).materialid);
            }
        });
        listleftHolder.iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Slot 4 maps to index 3 and is reachable only when there are at least four
                // materials.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(3).materialid);
            }
        });
        listleftHolder.iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Slot 5 maps to index 4 and is reachable only when there are at least five
                // materials.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(4).materialid);
            }
        });
        listleftHolder.iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"click_itemAbilityMaterialList");
                // Index 5 is the last one reachable, so materials after the sixth get neither a
                // thumbnail nor a listener.
                AbilityMaterialDetailActivity.startActivity(context,item.material.get(5).materialid);
            }
        });
        // The returned view is either newly inflated or recycled, and in both cases it is now
        // fully bound to this position.
        return convertView;
    }
    /**
     * One holder is created per inflated row and reused through the view tag; because it is a
     * non-static inner class, each instance also keeps a reference to the adapter.
     */
    class ListLeftHolder {
        TextView tv_tag;
        ImageView iv_1,iv_2,iv_3,iv_4,iv_5,iv_6;
    }
}
