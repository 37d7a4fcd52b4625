/*
 * Full-screen two-column catalog picker: the left list holds the top catalogs, the right list
 * holds the second catalogs of the checked top one, and a tap outside the lists dismisses it. The
 * constructor marks the entries that match the given ids as checked through fullSelect, writing
 * the check flags onto the passed-in catalog objects themselves. Tapping a top catalog checks only
 * that one and swaps in its children with none checked. Tapping a child checks it, reports the
 * checked top catalog and that child to OnItemTypeListener, and closes the window through show.
 */
package com.app.meiyuan.ui.choosepic;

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
import com.app.meiyuan.bean.ChoosePicTypeObject;

import java.util.ArrayList;

public class ChoosePicPopWindow extends PopupWindow {
    private Context context;
    View conentView;
    private ListView lvParent;
    private ListView lvChild;
    private ArrayList<ChoosePicTypeObject.TopCatalogObject> maintypelist = new ArrayList<>();
    private ArrayList<ChoosePicTypeObject.SecondCatalogObject> secordtypelist = new ArrayList<>();
    private ParentAdapter maintypeAdapter;
    private secordtypeAdapter secordtypeAdapter;
    private String f_catalog_id;
    private String s_catalog_id;
    private OnItemTypeListener mOnclickListener;

    /**
     * Sized to the full display width and height; it is focusable and outside-touchable with a
     * transparent background, so a touch outside can dismiss it.
     */
    public ChoosePicPopWindow(final Activity context, ArrayList<ChoosePicTypeObject.TopCatalogObject> maintypelist,String f_catalog_id,String s_catalog_id) {
        this.context = context;
        this.maintypelist = maintypelist;
        this.f_catalog_id=f_catalog_id;
        this.s_catalog_id=s_catalog_id;
        conentView = View.inflate(context, R.layout.pop_select, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // The root layout area around the lists dismisses the window.
        View view2 = conentView.findViewById(R.id.ly_window);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        init();
        // Must run after init, since it fills secordtypelist, which the child adapter reads.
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
     * Clears every top catalog's flag, checks the one whose subid equals f_catalog_id, and copies
     * its children into secordtypelist, checking the child whose subid equals s_catalog_id.
     * f_catalog_id must be non-null when the list is non-empty, and s_catalog_id must be non-null
     * when a top catalog matches.
     */
    private void fullSelect() {
            for(int i=0;i<maintypelist.size();i++){
                maintypelist.get(i).setCheck(false);
                  if (f_catalog_id.equals(maintypelist.get(i).subid)) {
                      maintypelist.get(i).setCheck(true);
                    secordtypelist.addAll(maintypelist.get(i).catalog);
                      for(int j=0;j<secordtypelist.size();j++){
                        secordtypelist.get(j).setCheck(false);
                        if (s_catalog_id.equals(secordtypelist.get(j).subid)) {
                            secordtypelist.get(j).setCheck(true);
                        }
                    }
            }
        }
    }

    /**
     * Left list; a fresh row is inflated on every call, so only checked rows get the highlight and
     * no recycled background carries over.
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
            final ChoosePicTypeObject.TopCatalogObject maintype = maintypelist.get(position);
            boolean isCheck=maintype.isCheck();
            convertView = View.inflate(context,R.layout.item_parent,null);
            TextView tv_parent= (TextView) convertView.findViewById(R.id.tv_parent);
            View vParent= convertView.findViewById(R.id.v_group);
            vParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ChoosePicTypeObject.TopCatalogObject maintype : maintypelist) {
                        maintype.setCheck(false);
                    }
                    maintypelist.get(position).setCheck(true);
                    // Points secordtypelist at this catalog's own list instead of copying it, so
                    // child check flags are written straight onto those objects.
                    secordtypelist = maintypelist.get(position).catalog;
                    for (ChoosePicTypeObject.SecondCatalogObject sectype : secordtypelist) {
                        sectype.setCheck(false);
                    }

                    maintypeAdapter.notifyDataSetChanged();
                    secordtypeAdapter.notifyDataSetChanged();
                }
            });
            tv_parent.setText(maintype.name);
            if (isCheck) {
                convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            return convertView;
        }
    }

    /**
     * Right list over secordtypelist, built the same way as ParentAdapter.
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
            String child = secordtypelist.get(position).name;
            boolean isCheck = secordtypelist.get(position).isCheck();
            convertView = View.inflate(context,R.layout.item_child,null);
            TextView tv_child= (TextView) convertView.findViewById(R.id.tv_child);
            View vParent= convertView.findViewById(R.id.v_group);
            vParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(ChoosePicTypeObject.SecondCatalogObject sectype:secordtypelist){
                        sectype.setCheck(false);
                    }
                    secordtypelist.get(position).setCheck(true);
                    maintypeAdapter.notifyDataSetChanged();
                    secordtypeAdapter.notifyDataSetChanged();
                    if(mOnclickListener!=null){
                        // Reports each checked top catalog together with this child; a click on
                        // the left list leaves only one checked.
                        for (ChoosePicTypeObject.TopCatalogObject mintype : maintypelist) {
                            if (mintype.isCheck()) {
                                mOnclickListener.onItem(mintype.subid, mintype.name, secordtypelist.get(position).subid, secordtypelist.get(position).name);
                                // parent is the child ListView and the window is showing, so show
                                // dismisses it here.
                                show(parent);
                            }
                        }
                    }
                }
            });
            tv_child.setText(child);
            if (isCheck) {
                convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            return convertView;
        }
    }

    /**
     * 监听的接口
     */
    public void setOnItemTypeListener(OnItemTypeListener listener) {
        // Replaces any earlier listener; child clicks report nothing while it is null.
        mOnclickListener = listener;
    }

    /**
     * 让外部调用
     */
    public void show(View parent) {
        // Toggles the window: when hidden, it drops down from parent, offset by half of parent's
        // layout-params width and 18 down, and resets the background alpha to fully opaque; when
        // shown, it dismisses.
        if (!isShowing()){
            showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);//显示弹出窗口的位置
            backgroundAlpha(1f);
        }else{
            dismiss();
        }
    }

    //使window窗口背景变暗
    public void backgroundAlpha(float bgAlpha) {
        // Acts on the activity at the top of AppManager's stack, not necessarily the one that
        // created the window, and adds FLAG_DIM_BEHIND along with the alpha.
        WindowManager.LayoutParams lp = AppManager.getInstance().getTopActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        AppManager.getInstance().getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppManager.getInstance().getTopActivity().getWindow().setAttributes(lp);
    }


    /**
     * ChoosePicListFragment implements this to reload its grid for the picked catalogs.
     */
    public interface OnItemTypeListener {
        void onItem(String miantypeid, String miantypename, String secytpeid,String secytpename);
    }
}
