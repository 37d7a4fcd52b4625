/*
 * Lists refusal reasons as rows of a text label and a checkbox whose checked state mirrors each
 * reason's ischecked flag; all rows read straight from the RefusereasonObject's data list, which
 * must be non-null.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.RefusereasonObject;

public class DialogAdapter extends BaseAdapter {

    private Context context;
    private RefusereasonObject refusereasonObject;
    class ViewHolder{
        public TextView tv_return;
        public CheckBox checkBox;
    }
    public  DialogAdapter(Context context, RefusereasonObject refusereasonObject){
        this.refusereasonObject=refusereasonObject;
        this.context=context;
    }

    @Override
    public int getCount() {
        // Row count follows data directly, so changes to that list show after
        // notifyDataSetChanged.
        return refusereasonObject.data.size();
    }

    @Override
    public Object getItem(int position) {
        return refusereasonObject.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefusereasonObject.Data data=refusereasonObject.data.get(position);
        // A new row is inflated on every call and convertView is not reused, so this holder only
        // groups the lookups within this call.
        ViewHolder holder=new ViewHolder();
        View view= LayoutInflater.from(context).inflate(R.layout.item_dialog_return,null);
        holder.checkBox=(CheckBox) view.findViewById(R.id.checkBox);
        holder.tv_return=(TextView) view.findViewById(R.id.tv_return);

        // Both branches set the checkbox, so each row reflects its own reason's flag.
        if (data.ischecked){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        holder.tv_return.setText(data.reasondesc);
        return view;
    }
}
