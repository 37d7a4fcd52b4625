/*
 * Shows a fixed, in-memory list of chapter headings and lesson rows in a PinnedSectionListView,
 * where the headings stay pinned while the list scrolls. initData fills mlist before initView
 * builds the adapter. The adapter is given that same list object, so flipping an Item's Visib in
 * the click handler and calling notifyDataSetChanged is enough to redraw its check icon. Each
 * Item's type serves as its list view type, which decides both pinning and row recycling.
 */
package com.app.meiyuan.ui.personal.download;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class DownLoadActivity extends BaseActivity {

    private PinnedSectionListView list;

    /**
     * Shared by the activity and SimpleAdapter; it is created as an ArrayList, so the cast when
     * building the adapter succeeds.
     */
    List<Item> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        // initData must run first, because the adapter is attached without a later refresh and
        // would otherwise show nothing until the first click.
        initData();
        initView();
    }


    private void initData() {

        // Each heading (SECTION) is followed by its lessons, and every row of a chapter carries
        // the chapter number as tag; for example, the first heading and rows 1-1 to 1-4 all have
        // tag 1. All rows start with Visib 0, which is drawn as unchecked.
        mlist.add(new Item(Item.SECTION, "第一章 课程介绍",0,false,1));
        mlist.add(new Item(Item.ITEM, "1-1 java",0,false,1));
        mlist.add(new Item(Item.ITEM, "1-2 c",0,false,1));
        mlist.add(new Item(Item.ITEM, "1-3 c++",0,false,1));
        mlist.add(new Item(Item.ITEM, "1-4 php",0,false,1));
        mlist.add(new Item(Item.SECTION, "第二章 案例准备",0,false,2));
        mlist.add(new Item(Item.ITEM, "2-1 android",0,false,2));
        mlist.add(new Item(Item.ITEM, "2-2 rxjava",0,false,2));
        mlist.add(new Item(Item.ITEM, "2-3 rxandroid",0,false,2));
        mlist.add(new Item(Item.SECTION, "第三章 案例学习",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-1 js",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-2 css",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-3 h5",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-4 webapp",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-5 css3",0,false,3));
        mlist.add(new Item(Item.ITEM, "3-6 html",0,false,3));
        mlist.add(new Item(Item.SECTION, "第四章 总结",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-1 前端",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-2 后端",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-3 移动端",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-4 云计算",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-5 大数据",0,false,4));
        mlist.add(new Item(Item.ITEM, "4-6 物联网",0,false,4));
        mlist.add(new Item(Item.SECTION, "第五章 总结个啥",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-1 前端",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-2 后端",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-3 移动端",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-4 云计算",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-5 大数据",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-6 物联网",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-7 webapp",0,false,5));
        mlist.add(new Item(Item.ITEM, "5-8 css3",0,false,5));


        mlist.add(new Item(Item.SECTION, "第六章 案例准备",0,false,6));
        mlist.add(new Item(Item.ITEM, "6-1 android",0,false,6));
        mlist.add(new Item(Item.ITEM, "6-2 rxjava",0,false,6));
        mlist.add(new Item(Item.ITEM, "6-3 rxandroid",0,false,6));
        mlist.add(new Item(Item.SECTION, "第七章 案例学习",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-1 js",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-2 css",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-3 h5",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-4 webapp",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-5 css3",0,false,7));
        mlist.add(new Item(Item.ITEM, "7-6 html",0,false,7));
    }

    private void initView() {
        list = (PinnedSectionListView) findViewById(R.id.list);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Passes mlist itself rather than a copy, so changes made through mlist are what the
        // adapter shows.
        final SimpleAdapter adapter = new SimpleAdapter(this, (ArrayList<Item>) mlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id equals the row position because getItemId returns position, so it indexes
                // mlist directly. Visib 0 becomes 1 and any non-zero value becomes 0. Heading rows
                // toggle too, though their icon is hidden.
                if (mlist.get((int) id).Visib == 0)
                    mlist.get((int) id).Visib = 1;
                else
                    mlist.get((int) id).Visib = 0;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One list row: type is ITEM or SECTION, text is what the row shows, and Visib is the check
     * state, with 1 meaning checked.
     */
    static class Item {

        /**
         * ITEM and SECTION double as adapter view types, so they must stay between 0 and
         * getViewTypeCount() minus one.
         */
        public static final int ITEM = 0;
        public static final int SECTION = 1;
        public final int type;
        public final String text;
        public int Visib;
        public int sectionPosition;
        public int listPosition;
        public boolean i;
        public int tag;

        public Item(int type, String text, int Visib, boolean selected, int tag) {
            this.type = type;
            this.text = text;
            this.Visib = Visib;
            this.i = selected;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return text;
        }
    }


    /**
     * Maps each Item onto a download_list_item row; PinnedSectionListView pins the rows whose type
     * isItemViewTypePinned accepts.
     */
    public class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private Context context;
        private ArrayList<Item> list;
        private int tags;

        public SimpleAdapter(Context c, ArrayList<Item> array) {
            list = array;
            context = c;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when one is given, and caches the ViewHolder in the view's
            // tag so findViewById runs only once per inflated row.
            View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false);
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tv_text = (TextView) v.findViewById(R.id.tv_text);
                holder.check_album = (ImageView) v.findViewById(R.id.check_album);
                v.setTag(holder);
            }
            holder.tv_text.setText(list.get(position).text);
            // Heading rows get a white background and no check icon. ListView recycles rows only
            // within the same view type, so a heading's view is not handed back for a lesson row.
            if (list.get(position).type == Item.SECTION) {
                v.setBackgroundColor(parent.getResources().getColor(R.color.white));
                holder.check_album.setVisibility(View.GONE);
            }
            Log.e("position-", position+"");
            // Both branches set an image, so a recycled row never keeps the previous row's check
            // state.
            if (list.get(position).Visib==1){
                holder.check_album.setImageResource(R.drawable.ic_xuanzhong);
            }else {
                holder.check_album.setImageResource(R.drawable.ic_weigouxuan);
            }

            return v;
        }


        class ViewHolder {
            TextView tv_text;
            ImageView check_album;
        }

        @Override
        public int getViewTypeCount() {
            // ITEM (0) and SECTION (1).
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).type;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == Item.SECTION;
        }

        protected void prepareSections(int sectionsNumber) {

        }

        protected void onSectionAdded(Item section, int sectionPosition) {
        }
    }

}
