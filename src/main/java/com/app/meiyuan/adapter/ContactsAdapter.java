/*
 * Lists group contacts in a ListView, with each row showing a circular avatar, a name and a role
 * badge chosen from the member's isadmin value. Rows reuse convertView and a ViewHolder kept in
 * its tag, so each bind has to set every view's state again.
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
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter {

    ArrayList<ContactsObject.Data> list;
    Context context;

    public ContactsAdapter(ArrayList<ContactsObject.Data> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsObject.Data item = list.get(position);
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_group_contacts, null);
            mHolder.iv_avatar = (ImageView) convertView.findViewById(R.id
                    .iv_avatar);
            mHolder.tv_contacts_name = (TextView) convertView.findViewById(R.id
                    .tv_contacts_name);
            mHolder.tv_contacts_rank = (TextView) convertView.findViewById(R.id
                    .tv_contacts_rank);
            mHolder.tv_isadmin = (TextView) convertView.findViewById(R.id
                    .tv_isadmin);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // A value of 0 hides the badge, 1 shows a green admin badge and 2 a yellow group-owner
        // badge; any other value leaves the badge as the recycled row last had it.
        switch (item.isadmin) {
            case 0:
                mHolder.tv_isadmin.setVisibility(View.GONE);
                break;
            case 1:
                mHolder.tv_isadmin.setVisibility(View.VISIBLE);
                mHolder.tv_isadmin.setBackgroundResource(R.drawable
                        .yuanjiao_shape_green);
                mHolder.tv_isadmin.setText("管理员");
                break;
            case 2:
                mHolder.tv_isadmin.setVisibility(View.VISIBLE);
                mHolder.tv_isadmin.setBackgroundResource(R.drawable
                        .yuanjiao_shape_yellow);
                mHolder.tv_isadmin.setText("群主");
                break;
        }
        // GlideCircleTransform crops the avatar to a circle, and the load is made with the
        // application context.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(item.avatar)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(mHolder.iv_avatar);
        mHolder.tv_contacts_name.setText(item.sname);
        if ("1".equals(item.ukind)) {

        }
        return convertView;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_contacts_name;
        TextView tv_contacts_rank;
        TextView tv_isadmin;
    }
}
