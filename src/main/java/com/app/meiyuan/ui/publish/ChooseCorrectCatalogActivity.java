/*
 * Shows a two-level category picker built from a CorrectCatalogObject passed in the launching
 * intent. It returns the picked top-level name plus one or several second-level names as an
 * activity result. onCreate reads the extras, then initView builds the title bar, and
 * putCatalogData adds one ChooseTagView row for top-level names and one for the children of the
 * checked top entry. Tag taps arrive as TagChooseChangedEvent through EventBus while the activity
 * is resumed, and onEvent routes them to a single- or multi-choice handler. Checking a new top
 * entry rebuilds the second row through chooseTopCatalog, and the confirm button reads both rows'
 * check state and finishes with RESULT_OK.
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
import com.app.meiyuan.bean.CorrectCatalogObject;
import com.app.meiyuan.tag.ChooseTagView;
import com.app.meiyuan.tag.TagChooseChangedEvent;
import com.app.meiyuan.tag.TagGroup;
import com.app.meiyuan.util.LToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseCorrectCatalogActivity extends BaseActivity{
    /**
     * Read from the "tishiyu" extra with a default of 0; initView makes the hint view visible for
     * every value except 1.
     */
    private int tishiyu_tag;
    ImageView ivBack;
    /**
     * Written only by chooseCatalogAndFinish, from the first checked item of each row; the
     * multi-choice path uses locals instead.
     */
    String topCatalogItem;
    String secondCatalogItem;
    TextView tvTitle;
    TextView tvTitlebarRight;
    private TextView tishiyu;
    private LinearLayout llRoot;
    /**
     * Incoming preselection names; if either is null, putCatalogData adds no rows and the confirm
     * button does nothing.
     */
    private String topCatalog;
    private String secondCatalog;
    /**
     * Read once from the "choose_multi" extra, then used by both the confirm path and the event
     * handlers, so the two always agree on the mode.
     */
    private boolean isChooseMulti;
    private CorrectCatalogObject correctCatalogObject;

    /**
     * Top-level row; the event handlers compare its TagGroup by identity to tell which row a tap
     * came from.
     */
    private ChooseTagView chooseTagView1;
    /**
     * Second-level row; chooseTopCatalog swaps a fresh TagGroup into it whenever the top selection
     * changes.
     */
    private ChooseTagView chooseTagView2;

    public static final int REQUEST_FENLEI = 111;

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
        // With no extras at all, every field keeps its default and no rows are built.
        if(bundle!=null){
            tishiyu_tag = bundle.getInt("tishiyu",0);
            topCatalog=bundle.getString("top_catalog");
            secondCatalog=bundle.getString("second_catalog");
            isChooseMulti=bundle.getBoolean("choose_multi",false);
            correctCatalogObject = (CorrectCatalogObject)bundle.getSerializable("correctCatalogObject");

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so taps are handled only while this screen
        // is in front.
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
                ChooseCorrectCatalogActivity.this.finish();
            }
        });

        tishiyu = (TextView)findViewById(R.id.tishiyu);
        if(tishiyu_tag!=1){
            tishiyu.setVisibility(View.VISIBLE);
        }
        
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
        if(correctCatalogObject==null ||topCatalog==null||secondCatalog==null){
            return;
        }
        List<String> datas = new ArrayList<>();

        for(CorrectCatalogObject.TopCatalogObject object : correctCatalogObject.data){
            datas.add(object.name);
        }
        TagGroup tagGroup1 = new TagGroup("一级分类",datas);
        // Preselects the top entry whose name matches the incoming one, falling back to the first;
        // e.g. names [A, B, C] with topCatalog "B" give index 1, while "Z" gives 0.
        int index = datas.indexOf(topCatalog);
        if(index==-1){
            index=0;
        }
        tagGroup1.setCheckStatus(datas.get(index),true);
        chooseTagView1 = new ChooseTagView(this);
        chooseTagView1.setTagGroup(tagGroup1);
        llRoot.addView(chooseTagView1);

        List<String> datas2 = new ArrayList<>();
        // Uses the same index chosen above, so the second row lists the children of whichever top
        // entry was checked.
        for(CorrectCatalogObject.SecondCatalogObject object : correctCatalogObject.data[index].catalog){
            datas2.add(object.name);
        }

        TagGroup tagGroup2 = new TagGroup("二级分类",datas2);
        // An unmatched secondCatalog falls back to checking the first child.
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
        // Same guard as putCatalogData, so the rows are only read when they were built.
        if(correctCatalogObject==null ||topCatalog==null||secondCatalog==null){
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
        // An empty result means nothing is checked in that row, for example right after a top
        // change replaced the second row.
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
        // Every checked second-level name is collected; an empty list is still returned without a
        // toast.
        ArrayList<String> chooseSecondTags = new ArrayList<>();
        TagGroup tagGroup2 = chooseTagView2.getTagGroup();
        for(String tag : tagGroup2.getTags()){
            if(tagGroup2.getCheckStatus(tag)){
                chooseSecondTags.add(tag);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("top_catalog", topCatalogItem);
        // In this mode "second_catalog" carries a string list, while single mode puts a single
        // string under the same key.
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
        // A tap on an already checked tag is ignored, so a row that has a checked item keeps one.
        if (checkStatus == false) {
            tagGroup.cleanStatus();
            tagGroup.setCheckStatus(tag, true);
            // Only a change in the top row rebuilds the second row.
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
        // The top row stays single-choice even in multi mode; only the second row toggles freely.
        if (chooseTagView1.getTagGroup() == tagGroup) {
            if (checkStatus == false) {
                tagGroup.cleanStatus();
                tagGroup.setCheckStatus(tag, true);
                chooseTagView1.notifyDataSetChanged();
                chooseTopCatalog(tag);
            }
        } else {
            boolean status = tagGroup.getCheckStatus(tag);
            // Flips just the tapped tag, so any number of second-level names can be checked.
            tagGroup.setCheckStatus(tag, !status);
            chooseTagView2.notifyDataSetChanged();
        }
    }

    private void chooseTopCatalog(String topCatalogTag){
        int i=0;
        // Linear search by name; i ends at data.length when nothing matches.
        for(; i<correctCatalogObject.data.length; i++){
            CorrectCatalogObject.TopCatalogObject object = correctCatalogObject.data[i];
            if(topCatalogTag.equals(object.name)){
                break;
            }
        }
        // With no match, the second row is left as it was.
        if(i<correctCatalogObject.data.length){
            CorrectCatalogObject.TopCatalogObject topCatalogObject = correctCatalogObject.data[i];
            List<String> datas2 = new ArrayList<>();
            for(CorrectCatalogObject.SecondCatalogObject object : topCatalogObject.catalog){
                datas2.add(object.name);
            }
            // The new group starts with nothing checked, so in single mode confirm shows the toast
            // until a second-level name is tapped.
            TagGroup tagGroup2 = new TagGroup("二级分类",datas2);
            chooseTagView2.setTagGroup(tagGroup2);
        }
    }

}
