/*
 * Lists subject tags in a ListView. Each row shows a "position/total title" heading above a nested
 * ListViewForScrollView that a SubjectListAdapter fills with the tag's lectures. Tapping a lecture
 * starts ArticleDetailActivity and passes that lecture's newsid.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.widgets.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 精醇专辑列表适配器
 */

public class ArticltSubjectListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and shared with the caller; getCount and getItem use it without a null check.
     */
    public ArrayList<ArticleSubjectObject.DataBean.TagListBean> tagListBeen;
    /**
     * Replaced on every getView call, so it only refers to the inner adapter of the row bound most
     * recently.
     */
    public SubjectListAdapter articleListAdapter;
    public ArticltSubjectListAdapter(Context context, ArrayList<ArticleSubjectObject.DataBean.TagListBean> tagListBean) {
        this.context = context;
        this.tagListBeen = tagListBean;
    }
    @Override
    public int getCount() {
        return tagListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return tagListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int itemid, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView brings its ViewHolder in the tag, so the findViewById lookups
        // happen only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            // Because it is inflated with a null parent, the layout_ attributes on the root of
            // item_article_subject_list are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_subject_list, null);
            holder.subject_classname = (TextView) convertView.findViewById(R.id.subject_classname);
            holder.item_subject_list = (ListViewForScrollView) convertView.findViewById(R.id.item_subject_list);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Java evaluates itemid+1 as an int before it joins the strings, so row 0 of 5 tags titled
        // "A" reads "1/5 A".
        holder.subject_classname.setText(itemid+1+"/"+tagListBeen.size()+" "+tagListBeen.get(itemid).getTag_title());
        // Every bind builds a new inner adapter from this tag's lecture list.
        articleListAdapter = new SubjectListAdapter(context,tagListBeen.get(itemid).getLecture_list());
        holder.item_subject_list.setAdapter(articleListAdapter);
        // The listener is recreated on each bind and captures the final itemid, so a click
        // resolves to a lecture of this row's tag even after the row is recycled.
        holder.item_subject_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // Sends the clicked lecture's newsid under the key "newsid".
                intent.putExtra("newsid",tagListBeen.get(itemid).getLecture_list().get(position).getNewsid());
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    class ViewHolder {
        TextView subject_classname;
        ListViewForScrollView item_subject_list;
    }
}
