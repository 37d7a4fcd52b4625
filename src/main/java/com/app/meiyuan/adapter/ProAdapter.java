/*
 * Lists professions as selectable text rows. Each row's selected state and text colour follow the
 * item's isChecked flag, giving white text when checked and dark grey otherwise. A change to
 * isChecked appears the next time the row is bound.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.ProfessionObject;

import java.util.ArrayList;

public class ProAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list, so a null argument makes getCount throw.
     */
    public ArrayList<ProfessionObject.Data> prolist = new ArrayList<ProfessionObject.Data>();
    public Context context;

    public ProAdapter(Context context, ArrayList<ProfessionObject.Data> prolist) {

        this.prolist = prolist;
        this.context = context;

    }

    @Override
    public int getCount() {

        return prolist.size();
    }

    @Override
    public Object getItem(int position) {

        return prolist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first inflate the text view is cached in a holder kept in the tag, and recycled views
        // reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profession, null);
            holder.tv_professtion = (TextView) convertView.findViewById(R.id.tv_professtion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_professtion.setText(prolist.get(position).professionname);

        // Both branches set the selected state and the colour, so a recycled row never keeps the
        // look of its previous item.
        if (prolist.get(position).isChecked) {
            holder.tv_professtion.setSelected(true);
            holder.tv_professtion.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_professtion.setSelected(false);
            holder.tv_professtion.setTextColor(context.getResources().getColor(R.color.black_333333));
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_professtion;
    }
}
