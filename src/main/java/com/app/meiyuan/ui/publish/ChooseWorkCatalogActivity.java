/*
 * Offers a two-level category picker fed by a CatalogObject from the launching intent, and returns
 * the checked top-level name with one or several second-level names. onCreate reads the extras
 * before initView, because putCatalogData needs them to build the top row and the second row of
 * the preselected top entry. While the activity is resumed, EventBus delivers tag taps to onEvent,
 * which applies single- or multi-choice rules, and a new top pick replaces the second row through
 * chooseTopCatalog. Confirm reads the check state of both rows and finishes with RESULT_OK.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CatalogObject;
import com.app.meiyuan.tag.ChooseTagView;
import com.app.meiyuan.tag.TagChooseChangedEvent;
import com.app.meiyuan.tag.TagGroup;
import com.app.meiyuan.util.LToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseWorkCatalogActivity extends BaseActivity{
    ImageView ivBack;
    /**
     * Set by the single-mode confirm path and also forwarded by onPubTagClick; it stays null until
     * that confirm succeeds.
     */
    String topCatalogItem;
    String secondCatalogItem;
    TextView tvTitle;
    TextView tvTitlebarRight;
    private LinearLayout llRoot;
    private String topCatalog;
    private String secondCatalog;
    /**
     * Read from "choose_multi" and shared by onConfirmClick and onEvent, so selection rules and
     * result shape follow the same mode.
     */
    private boolean isChooseMulti;
    private CatalogObject catalogObject;

    /**
     * Its TagGroup is compared by identity in the handlers to decide whether a tap hit the top
     * row.
     */
    private ChooseTagView chooseTagView1;
    /**
     * Its TagGroup is replaced, not edited, when the top selection changes.
     */
    private ChooseTagView chooseTagView2;

    public static final int REQUEST_FENLEI = 112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_catalog);
        getIntentData();
        initView();
    }
    private void getIntentData() {
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Without extras, every field keeps its default and putCatalogData returns before adding
        // rows.
        if(bundle!=null){
            topCatalog=bundle.getString("top_catalog");
            secondCatalog=bundle.getString("second_catalog");
            isChooseMulti=bundle.getBoolean("choose_multi",false);
            catalogObject = (CatalogObject)bundle.getSerializable("catalogObject");

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration spans onResume to onPause only, so no taps are processed while the screen
        // is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseWorkCatalogActivity.this.finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("选择分类");
        tvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setText("确定");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        putCatalogData();
    }

    private void putCatalogData() {
        if(catalogObject==null ||topCatalog==null||secondCatalog==null){
            return;
        }
        List<String> datas = new ArrayList<>();

        for(CatalogObject.TopCatalogObject object : catalogObject.data){
            datas.add(object.name);
        }
        TagGroup tagGroup1 = new TagGroup("一级分类",datas);
        // Falls back to the first top entry when the incoming name is absent; e.g. topCatalog "C"
        // in [A, B, C] gives index 2.
        int index = datas.indexOf(topCatalog);
        if(index==-1){
            index=0;
        }
        tagGroup1.setCheckStatus(datas.get(index),true);
        chooseTagView1 = new ChooseTagView(this);
        chooseTagView1.setTagGroup(tagGroup1);
        llRoot.addView(chooseTagView1);

        List<String> datas2 = new ArrayList<>();
        // Takes the children of the entry at that index, so the two rows start out consistent.
        for(CatalogObject.SecondCatalogObject object : catalogObject.data[index].catalog){
            datas2.add(object.name);
        }

        TagGroup tagGroup2 = new TagGroup("二级分类",datas2);
        // Same fallback for the child name: no match checks the first child.
        int index2 = datas2.indexOf(secondCatalog);
        if(index2==-1){
            index2=0;
        }
        tagGroup2.setCheckStatus(datas2.get(index2),true);


        chooseTagView2 = new ChooseTagView(this);
        chooseTagView2.setTagGroup(tagGroup2);
        llRoot.addView(chooseTagView2);
    }

    private void onConfirmClick() {
        // Mirrors the putCatalogData guard, so the rows exist whenever they are read below.
        if(catalogObject==null ||topCatalog==null||secondCatalog==null){
            return;
        }
        if(isChooseMulti){
            chooseCatalogAndFinishForMuti();
        }
        else{
            chooseCatalogAndFinish();
        }
    }


    private void chooseCatalogAndFinish(){
        TagGroup tagGroup = chooseTagView1.getTagGroup();
        // A row with no checked item yields an empty string here and leads to the toast rather
        // than a result.
        topCatalogItem =tagGroup.getFirstSelectedItem();
        TagGroup tagGroup2 = chooseTagView2.getTagGroup();
        secondCatalogItem =tagGroup2.getFirstSelectedItem();
        if(TextUtils.isEmpty(topCatalogItem) || TextUtils.isEmpty(secondCatalogItem)){
            LToast.showToast("请选择分类");
        }else{
            Intent intent = new Intent();
            intent.putExtra("top_catalog", topCatalogItem);
            intent.putExtra("second_catalog", secondCatalogItem);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    private void chooseCatalogAndFinishForMuti(){
        TagGroup tagGroup = chooseTagView1.getTagGroup();
        String topCatalogItem =tagGroup.getFirstSelectedItem();
        // Collects every checked child in row order; an empty list is returned without any prompt.
        ArrayList<String> chooseSecondTags = new ArrayList<>();
        TagGroup tagGroup2 = chooseTagView2.getTagGroup();
        for(String tag : tagGroup2.getTags()){
            if(tagGroup2.getCheckStatus(tag)){
                chooseSecondTags.add(tag);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("top_catalog", topCatalogItem);
        // Unlike single mode, "second_catalog" holds a list here, so the caller reads it according
        // to the mode it asked for.
        intent.putStringArrayListExtra("second_catalog", chooseSecondTags);
        setResult(RESULT_OK,intent);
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
        // Tapping a checked tag does nothing, keeping exactly one check per row in this mode.
        if (checkStatus == false) {
            tagGroup.cleanStatus();
            tagGroup.setCheckStatus(tag, true);
            if (chooseTagView1.getTagGroup() == tagGroup) {
                chooseTagView1.notifyDataSetChanged();
                chooseTopCatalog(tag);
            } else {
                chooseTagView2.notifyDataSetChanged();
            }
        }
    }

    private void processEventWithMultiChoose(TagChooseChangedEvent event) {
        TagGroup tagGroup = event.tagGroup;
        String tag = event.tag;
        boolean checkStatus = tagGroup.getCheckStatus(tag);
        // Even in multi mode the top row behaves as single-choice, and only the second row
        // toggles.
        if (chooseTagView1.getTagGroup() == tagGroup) {
            if (checkStatus == false) {
                tagGroup.cleanStatus();
                tagGroup.setCheckStatus(tag, true);
                chooseTagView1.notifyDataSetChanged();
                chooseTopCatalog(tag);
            }
        } else {
            boolean status = tagGroup.getCheckStatus(tag);
            // Each tap flips only this tag's state.
            tagGroup.setCheckStatus(tag, !status);
            chooseTagView2.notifyDataSetChanged();
        }
    }

    private void chooseTopCatalog(String topCatalogTag){
        int i=0;
        // Searches by name; when nothing matches, i equals data.length and the check below skips
        // the rebuild.
        for(; i<catalogObject.data.length; i++){
            CatalogObject.TopCatalogObject object = catalogObject.data[i];
            if(topCatalogTag.equals(object.name)){
                break;
            }
        }
        if(i<catalogObject.data.length){
            CatalogObject.TopCatalogObject topCatalogObject = catalogObject.data[i];
            List<String> datas2 = new ArrayList<>();
            for(CatalogObject.SecondCatalogObject object : topCatalogObject.catalog){
                datas2.add(object.name);
            }
            // The replacement group has no checked item, so single-mode confirm asks for a choice
            // until a child is tapped.
            TagGroup tagGroup2 = new TagGroup("二级分类",datas2);
            chooseTagView2.setTagGroup(tagGroup2);
        }
    }

    /**
     * Opens ChooseTagActivity with the current single-mode picks, an empty preselection list and
     * single-choice mode; it uses startActivity, so no result returns here.
     */
    private void onPubTagClick(){
        Intent intent = new Intent(this,ChooseTagActivity.class);
        intent.putExtra("top_catalog", topCatalogItem);
        intent.putExtra("second_catalog", secondCatalogItem);
        intent.putExtra("tags", new ArrayList<String>());
        intent.putExtra("choose_multi",false);
        startActivity(intent);
    }

}
