/*
 * Shows a full-screen popup for picking a course category in two levels: main categories in one
 * list and the sub-categories of the checked main category in the other. Both adapters read the
 * shared fields maintypelist and secordtypelist, and they take selection state from check flags
 * stored on the beans. The constructor marks the entries matching the given ids through
 * fullSelect. Tapping a main row checks it and swaps the second list to that row's sub-categories,
 * with none checked. Tapping a sub row checks it, reports both ids and names to the listener, and
 * then calls show, which dismisses the window when it is already showing.
 */
package com.app.meiyuan.ui.choosecourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.LessonTypeObject;

import java.util.ArrayList;

/**
 * 课程分类选择PopWindow
 *
 */
public class ChooseCoursePopWindow extends PopupWindow {


    /**
     * Activity context passed to the constructor, used to inflate every row view.
     */
    private Context context;

    /**
     * Receives the final choice. Until setOnItemTypeListener is called it stays null, and a
     * sub-category tap then changes only the check flags.
     */
    private OnItemTypeListener mOnclickListener;

    // 主题分类数据
    private ArrayList<LessonTypeObject.DataBean> maintypelist = new ArrayList<>();
    /**
     * Rows of the second list. It starts as its own list that fullSelect fills, and a main-row tap
     * later replaces it with that bean's own sub-catalog list, so later check changes land on the
     * bean itself.
     */
    private ArrayList<LessonTypeObject.DataBean.SCatalogBean> secordtypelist = new ArrayList<>();
    private ListView lvParent, lvChild;

    private ParentAdapter maintypeAdapter;
    private secordtypeAdapter secordtypeAdapter;
    private View conentView;
    /**
     * These preselect ids must not be null, because fullSelect calls equals on them.
     */
    private String f_catalog_id;
    private String s_catalog_id;

    /**
     * Sizes the window to the whole display and makes it focusable and outside-touchable before
     * building the lists. init must run before the two notifyDataSetChanged calls at the end,
     * because it creates the adapters.
     */
    public ChooseCoursePopWindow(Activity context, ArrayList<LessonTypeObject.DataBean> data, String f_catalog_id, String s_catalog_id) {
        this.context = context;
        this.maintypelist = data;
        this.f_catalog_id = f_catalog_id;
        this.s_catalog_id = s_catalog_id;
        conentView = View.inflate(context, R.layout.pop_select, null);

        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);

        setWidth(screenWidth);
        setHeight(screenHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Sets a fully transparent background drawable; PopupWindow needs a background for outside
        // touches to dismiss it on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        View llyt = conentView.findViewById(R.id.ly_window);

        // Taps that reach the root layout instead of a row close the window.
        llyt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        init();
        fullSelect();
        maintypeAdapter.notifyDataSetChanged();
        secordtypeAdapter.notifyDataSetChanged();
    }

    public void init() {
        lvParent = (ListView) conentView.findViewById(R.id.lv_parent);
        lvChild = (ListView) conentView.findViewById(R.id.lv_child);

        maintypeAdapter = new ParentAdapter();
        secordtypeAdapter = new secordtypeAdapter();

        lvParent.setAdapter(maintypeAdapter);
        lvChild.setAdapter(secordtypeAdapter);

    }


    /**
     * Clears the check on every main entry and checks the one whose id equals f_catalog_id. It
     * then appends that entry's sub-catalogs and checks the one matching s_catalog_id. Example:
     * with f_catalog_id "3" matching the second entry, only that entry is highlighted and its
     * children fill the second list. If no id matches, the second list stays empty.
     */
    private void fullSelect() {
        for (int i = 0; i < maintypelist.size(); i++) {
            maintypelist.get(i).setCheck(false);
            if (f_catalog_id.equals(maintypelist.get(i).getId())) {
                maintypelist.get(i).setCheck(true);
                secordtypelist.addAll(maintypelist.get(i).getS_catalog());
                for (int j = 0; j < secordtypelist.size(); j++) {
                    secordtypelist.get(j).setChecked(false);
                    if (s_catalog_id.equals(secordtypelist.get(j).getId())) {
                        secordtypelist.get(j).setChecked(true);
                    }
                }

            }
        }
    }

    /**
     * Adapter for the main-category list; row order follows maintypelist.
     */
    class ParentAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return maintypelist.size();
        }

        @Override
        public Object getItem(int position) {
            return maintypelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LessonTypeObject.DataBean maintype = maintypelist.get(position);
            boolean isCheck = maintype.isCheck();

            // Every call inflates a new row and ignores convertView, so each row gets a listener
            // bound to its current position and starts with the default background.
            View view = View.inflate(context, R.layout.item_parent, null);
            TextView tv_parent = (TextView) view.findViewById(R.id.tv_parent);
            View vParent = view.findViewById(R.id.v_group);

            vParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks every entry first, so at most one main category is checked after
                    // the tap.
                    for (LessonTypeObject.DataBean maintype : maintypelist) {
                        maintype.setCheck(false);
                    }
                    maintypelist.get(position).setCheck(true);
                    // The sub adapter reads the secordtypelist field in getCount and getView, so
                    // reassigning it here is enough for that list to show the new children after
                    // the notify below.
                    secordtypelist = maintypelist.get(position).getS_catalog();
                    for (LessonTypeObject.DataBean.SCatalogBean sectype : secordtypelist) {
                        sectype.setChecked(false);
                    }

                    maintypeAdapter.notifyDataSetChanged();
                    secordtypeAdapter.notifyDataSetChanged();
                }
            });

            tv_parent.setText(maintype.getName());

            // Only checked rows are recolored; unchecked rows keep the layout's background because
            // the views are always freshly inflated.
            if (isCheck) {
                view.setBackgroundColor(Color.parseColor("#f3f3f3"));

            }

            return view;
        }
    }

    /**
     * Adapter for the sub-category list, backed by whatever list secordtypelist currently holds.
     */
    class secordtypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return secordtypelist.size();
        }

        @Override
        public Object getItem(int position) {
            return secordtypelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            String child = secordtypelist.get(position).getName();
            boolean isCheck = secordtypelist.get(position).isChecked();

            View view = View.inflate(context, R.layout.item_child, null);
            TextView tv_child = (TextView) view.findViewById(R.id.tv_child);
            View vParent = view.findViewById(R.id.v_group);

            vParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: clears all sub-category checks before checking the tapped
                    // one.
                    for (LessonTypeObject.DataBean.SCatalogBean sectype : secordtypelist) {
                        sectype.setChecked(false);
                    }
                    secordtypelist.get(position).setChecked(true);

                    maintypeAdapter.notifyDataSetChanged();
                    secordtypeAdapter.notifyDataSetChanged();

                    // The listener fires once for each checked main entry; a main-row tap leaves
                    // exactly one checked, so in that case it fires once with that entry and the
                    // tapped child.
                    if (mOnclickListener != null) {
                        for (LessonTypeObject.DataBean mintype : maintypelist) {
                            if (mintype.isCheck()) {
                                mOnclickListener.onItem(mintype.getId(), mintype.getName(), secordtypelist.get(position).getId(), secordtypelist.get(position).getName());
                                // parent is the list view hosting this row; because the window is
                                // showing, show dismisses it here.
                                show(parent);
                            }
                        }


                    }
                }
            });

            tv_child.setText(child);

            if (isCheck) {
                view.setBackgroundColor(Color.parseColor("#f3f3f3"));

            }

            return view;
        }
    }


    /**
     * Callback carrying the chosen main and sub category ids and names.
     */
    public interface OnItemTypeListener {
        void onItem(String mainTypeId, String mainTypeName, String secondTypeId, String secondTypeName);
    }


    public void setOnItemTypeListener(OnItemTypeListener listener) {
        this.mOnclickListener = listener;
    }


    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void show(View parent) {

        // Toggles the window. When it is hidden, it drops down below parent, shifted right by half
        // of parent's layout width (400 gives 200) and down by 18 pixels, and resets the dim alpha
        // to 1. When it is showing, it is dismissed.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
            this.backgroundAlpha(1f);
        } else {
            this.dismiss();
        }
    }

    /**
     * 背景变灰
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Acts on the window of whatever activity AppManager reports as top, not on the popup. An
        // alpha of 1f leaves that window fully opaque while FLAG_DIM_BEHIND is added.
        WindowManager.LayoutParams lp = AppManager.getInstance().getTopActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        AppManager.getInstance().getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppManager.getInstance().getTopActivity().getWindow().setAttributes(lp);
    }
}
