/*
 * Full-screen popup that lets the user tick tags grouped by category and returns the ticked ones
 * as "group>>tag" strings through OnItemTypeListener2. The constructor registers with EventBus,
 * sizes the panel and stores the tag data and previously chosen tags; upLoadDate then marks those
 * tags and initView builds one ChooseTagView per visible group. Each TagChooseChangedEvent toggles
 * the group's check state and refreshes the matching view found by group name. Confirm collects
 * the ticked tags and dismisses, and dismiss unregisters from EventBus.
 */
package com.app.meiyuan.ui.lesson.material;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.MaterialTagObject;
import com.app.meiyuan.tag.ChooseTagView;
import com.app.meiyuan.tag.TagChooseChangedEvent;
import com.app.meiyuan.tag.TagGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaterialSxPopWindow extends PopupWindow {

    private View conentView;
    private Context context;

    /**
     * Groups currently shown; confirm reads check state only from these, so hidden groups count
     * only after look-more adds them.
     */
    private List<TagGroup> tagGroups = new ArrayList<>();

    private LinearLayout llRoot;

    private List<ChooseTagView> chooseTagViews;
    /**
     * Keyed by group name so event handling can find the view to refresh; a rebuild overwrites
     * entries with the new views.
     */
    private Map<String, ChooseTagView> mapChooseTagViews;

    private TextView btn_lookmore;

    public MaterialSxPopWindow(Activity context, MaterialTagObject materialTagObject, ArrayList<String> mTags, boolean isChooseMulti) {
        EventBus.getDefault().register(this);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.material_popup_shaixuan_dialog, null);

        View linearLayout = conentView.findViewById(R.id.shaixuan_pop);
        // The inner panel is 70% of the display height and 80% of its width, e.g. a 1920x1080
        // display gives 1344x864.
        int h = (int) (context.getWindowManager().getDefaultDisplay().getHeight() * 0.7);// 屏幕高度
        int w = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);// 屏幕宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        linearLayout.setLayoutParams(layoutParams);

        View view = conentView.findViewById(R.id.ly_window);

        // Tapping ly_window closes the popup the same way cancel does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int h2 = context.getWindowManager().getDefaultDisplay().getHeight();
        int w2 = context.getWindowManager().getDefaultDisplay().getWidth();

        // The window itself covers the whole display with a transparent background, leaving the
        // sized panel as the visible content.
        setContentView(conentView);
        setWidth(w2);
        setHeight(h2);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.Popup_Animation_Alpha);
        chooseTagViews = new ArrayList<>();
        mapChooseTagViews = new HashMap<>();

        // These fields must be set before upLoadDate, which reads tags and isChooseMulti.
        this.materialTagObject = materialTagObject;
        this.tags = mTags;
        this.isChooseMulti = isChooseMulti;

        upLoadDate(this.materialTagObject);
    }

    public void upLoadDate(final MaterialTagObject materialTagObject) {
        if (materialTagObject != null && materialTagObject.getData() != null) {
            if (materialTagObject.getData().getTag_show() != null && materialTagObject.getData().getTag_show().size() > 0) {
                tagGroups.addAll(materialTagObject.getData().getTag_show());
                for (TagGroup tg : tagGroups) {
                    for (String t : tags) {
                        // Previously chosen entries are matched to a group by name prefix, e.g.
                        // "Sketch>>Apple" for group "Sketch" marks "Apple"; an entry without ">>"
                        // is used whole.
                        if (t.startsWith(tg.getName())) {
                            // 格式为 "分组名>>标签名"
                            String[] split = t.split(">>");
                            String tagName = split.length > 1 ? split[1] : split[0];
                            tg.setCheckStatus(tagName, isChooseMulti);
                        }
                    }
                }
            }

            // The look-more button appears only when hidden groups exist; its click rebuilds the
            // list with visible groups followed by hidden ones and then hides itself.
            if (materialTagObject.getData().getTag_hide() != null && materialTagObject.getData().getTag_hide().size() > 0) {
                btn_lookmore = (TextView) conentView.findViewById(R.id.btn_lookmore);
                //按钮显示 设置点击事件 添加数据 显示
                btn_lookmore.setVisibility(View.VISIBLE);
                btn_lookmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // llRoot is assigned by initView at the end of upLoadDate, which runs
                        // before any click can arrive.
                        tagGroups.clear();
                        llRoot.removeAllViews();
                        tagGroups.addAll(materialTagObject.getData().getTag_show());
                        tagGroups.addAll(materialTagObject.getData().getTag_hide());
                        btn_lookmore.setVisibility(View.INVISIBLE);
                        for (TagGroup tg : tagGroups) {
                            ChooseTagView chooseTagView = new ChooseTagView(context);
                            chooseTagView.setTagGroup(tg);
                            llRoot.addView(chooseTagView);

                            chooseTagViews.add(chooseTagView);
                            mapChooseTagViews.put(tg.getName(), chooseTagView);
                        }
                    }
                });
            }
        }
        // Runs even with null or empty data, so the confirm and cancel buttons are wired in every
        // case.
        initView();
    }

    public void initView() {
        llRoot = (LinearLayout) conentView.findViewById(R.id.ll_root);

        for (TagGroup tg : tagGroups) {
            ChooseTagView chooseTagView = new ChooseTagView(context);
            chooseTagView.setTagGroup(tg);
            llRoot.addView(chooseTagView);

            chooseTagViews.add(chooseTagView);
            mapChooseTagViews.put(tg.getName(), chooseTagView);
        }

        tv_right = (TextView) conentView.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        tv_cancle = (TextView) conentView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onConfirmClick() {
        chooseCatalogAndFinish();
    }

    /**
     * Output uses the same "group>>tag" form parsed in upLoadDate, listed in group order, so the
     * result can be passed back in as mTags. setOnItemTypeListener2 must have been called before
     * confirm is tapped.
     */
    private void chooseCatalogAndFinish() {
        ArrayList<String> tagChecked = new ArrayList<>();
        for (TagGroup tg : tagGroups) {
            for (String t : tg.getTags()) {
                if (tg.getCheckStatus(t)) {
                    tagChecked.add(tg.getName() + ">>" + t);
                }
            }
        }
        mOnclickListener.getTag(tagChecked);
        dismiss();
    }

    /**
     * The handling mode is chosen by the isChooseMulti flag given to the constructor.
     */
    @Subscribe
    public void onEvent(TagChooseChangedEvent tagChooseChangedEvent) {
        if (isChooseMulti) {
            processEventWithMultiChoose(tagChooseChangedEvent);
        } else {
            processEvent(tagChooseChangedEvent);
        }

    }

    /**
     * Single choice: the group is cleared before the tapped tag is toggled, so at most one tag per
     * group is checked and tapping the checked tag leaves the group empty.
     */
    private void processEvent(TagChooseChangedEvent tagChooseChangedEvent) {
        TagGroup tagGroup = tagChooseChangedEvent.tagGroup;
        String tag = tagChooseChangedEvent.tag;
        boolean checkStatus = tagGroup.getCheckStatus(tag);
        tagGroup.cleanStatus();
        tagGroup.setCheckStatus(tag, !checkStatus);
        mapChooseTagViews.get(tagGroup.getName()).notifyDataSetChanged();
    }

    /**
     * Multi choice: only the tapped tag flips, and the other tags in the group keep their state.
     */
    private void processEventWithMultiChoose(TagChooseChangedEvent tagChooseChangedEvent) {
        TagGroup tagGroup = tagChooseChangedEvent.tagGroup;
        String tag = tagChooseChangedEvent.tag;
        boolean checkStatus = tagGroup.getCheckStatus(tag);
        tagGroup.setCheckStatus(tag, !checkStatus);
        mapChooseTagViews.get(tagGroup.getName()).notifyDataSetChanged();
    }

    private OnItemTypeListener2 mOnclickListener;

    // 回调接口
    public interface OnItemTypeListener2 {
        void getTag(ArrayList<String> str);
    }

    /**
     * Unregistering here pairs with the register in the constructor so a closed popup no longer
     * handles tag events.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public void setOnItemTypeListener2(OnItemTypeListener2 mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }

    private TextView tv_cancle;

    private TextView tv_right;

    private MaterialTagObject materialTagObject = null;

    private ArrayList<String> tags;
    private boolean isChooseMulti;
}
