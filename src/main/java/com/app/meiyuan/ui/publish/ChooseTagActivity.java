/*
 * Lets the user check tags from the groups that the cached catalog defines for a given top and
 * second category, and returns them as "group>>tag" strings. onCreate reads the category names,
 * the preselected tag strings and the choice mode. It then loads the catalog from cache, asks it
 * for the matching TagGroups, and pre-checks the listed tags before initView adds one
 * ChooseTagView per group. Taps arrive through EventBus while the activity is resumed and change
 * check state in the shared TagGroup objects, which the confirm button then reads back.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CatalogObject;
import com.app.meiyuan.tag.Catalog;
import com.app.meiyuan.tag.ChooseTagView;
import com.app.meiyuan.tag.TagChooseChangedEvent;
import com.app.meiyuan.tag.TagGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseTagActivity extends BaseActivity{
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvTitlebarRight;
    private LinearLayout llRoot;
    private List<ChooseTagView> chooseTagViews;
    /**
     * Maps a group name to its row so the event handlers can find the view to refresh; a later
     * group with the same name replaces the earlier entry.
     */
    private Map<String,ChooseTagView> mapChooseTagViews;

    private String topCatalog;
    private String secondCatalog;
    private boolean isChooseMulti;
    private ArrayList<String> tags;
    private CatalogObject catalogObject;
    /**
     * The rows hold these same TagGroup instances, so the state changed by the handlers is what
     * chooseCatalogAndFinish reads.
     */
    private List<TagGroup> tagGroups;

    public static final int REQUEST_FENLEI = 113;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tag);

        ivBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTagActivity.this.finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("选择标签");
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setText("确定");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        chooseTagViews = new ArrayList<>();
        mapChooseTagViews = new HashMap<>();
        topCatalog = getIntent().getStringExtra("top_catalog");
        secondCatalog = getIntent().getStringExtra("second_catalog");
        tags = getIntent().getStringArrayListExtra("tags");
        isChooseMulti = getIntent().getBooleanExtra("choose_multi",false);
        // The cache is loaded before getObject so that findTagGroups works on the loaded catalog.
        Catalog.getInstance().loadFromCache();
        catalogObject = Catalog.getInstance().getObject();
        tagGroups = catalogObject.findTagGroups(topCatalog,secondCatalog);
        // preselected tags come in as "group>>tag"
        for(TagGroup tg : tagGroups){
            for(String t : tags){
                // E.g. "Color>>red" tested against group "Color" splits into [Color, red], and
                // "red" is checked; an entry with no separator uses the whole string as the tag
                // name.
                if(t.startsWith(tg.getName())){
                    String[] split = t.split(">>");
                    String tagName = split[split.length - 1];
                    tg.setCheckStatus(tagName, true);
                }
            }
        }
        initView();
    }


    public void initView() {
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        for(TagGroup tg : tagGroups){
            ChooseTagView chooseTagView = new ChooseTagView(this);
            chooseTagView.setTagGroup(tg);
            llRoot.addView(chooseTagView);
            chooseTagViews.add(chooseTagView);
            mapChooseTagViews.put(tg.getName(), chooseTagView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are handled only from onResume to onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void onConfirmClick() {
        chooseCatalogAndFinish();
    }


    private void chooseCatalogAndFinish() {
        ArrayList<String> tagChecked = new ArrayList<>();
        for(TagGroup tg : tagGroups){
            for(String tag:tg.getTags()){
                if(tg.getCheckStatus(tag)){
                    // Joins with the same separator that the preselection parsing splits on, so a
                    // returned list can be passed back in as "tags".
                    tagChecked.add(tg.getName()+">>"+tag);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("tags",tagChecked);
        setResult(RESULT_OK, intent);
        finish();
    }

    //处理选择事件
    @Subscribe
    public void onEvent(TagChooseChangedEvent event) {
        if (isChooseMulti) {
            processEventWithMultiChoose(event);
        } else {
            processEvent(event);
        }
    }

    private void processEvent(TagChooseChangedEvent event) {
        TagGroup tagGroup = event.tagGroup;
        String tag = event.tag;
        boolean checkStatus = tagGroup.getCheckStatus(tag);
        // Clears the group, then sets the inverse of the old state: tapping an unchecked tag
        // leaves it as the only check, while tapping the checked one leaves the group empty.
        tagGroup.cleanStatus();
        tagGroup.setCheckStatus(tag, !checkStatus);
        mapChooseTagViews.get(tagGroup.getName()).notifyDataSetChanged();
    }

    private void processEventWithMultiChoose(TagChooseChangedEvent event) {
        TagGroup tagGroup = event.tagGroup;
        String tag = event.tag;
        boolean checkStatus = tagGroup.getCheckStatus(tag);
        // Flips only the tapped tag, and other checks in the group stay.
        tagGroup.setCheckStatus(tag,!checkStatus);
        mapChooseTagViews.get(tagGroup.getName()).notifyDataSetChanged();
    }

}
