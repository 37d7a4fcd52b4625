/*
 * Builds a row showing the avatars of users who collected an item, with a count and a collect
 * toggle, and keeps it in step with collect events. loadView stores the list, count, type, id and
 * status, inflates the layout, wires it through initView and registers the instance on the default
 * EventBus, so each loaded instance must later be released with unregister. loadIconView redraws
 * the overlapping avatars from list, and changeStatusNotify adds or removes the current user's
 * entry in that same list and adjusts num before redrawing. Clicking the row opens the collector
 * list screen for the same type and tid.
 */
package com.app.meiyuan.mvp.utils.collection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.event.CollectionStatusEvent;
import com.app.meiyuan.mvp.framework.ui.personal.CollectionPersonListMvpActivity;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionItemUtils {
    private Context context;
    private LayoutInflater inflater;
    private List<UserInfoData> list;
    private String collectionNum;
    private String type;
    private String tID;
    private int status;
    private LinearLayout iconContentLayout;
    private TextView numTv;
    private CollectionControllerUtils collectionControllerUtils;
    /**
     * Avatar side in pixels, 24dp converted once in the constructor; half of it is also the
     * overlap offset in addImgView.
     */
    int width ;
    /**
     * Collector count parsed from collectionNum, changed by one per matching status event and
     * never shown below zero.
     */
    int  num;

    private CollectionItemUtils(){}

    public CollectionItemUtils(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        width=  AppUtils.ScreenUtil.dp2px(context,24);

    }

    public View loadView(List<UserInfoData> list, String collectionNum, String type, String tID, int status){
        this.list = list;
        this.collectionNum = collectionNum;
        this.type = type;
        this.tID = tID;
        this.status = status;
        // An empty or null count reads as zero; any other string must be an integer or parseInt
        // throws NumberFormatException.
        if (TextUtils.isEmpty(collectionNum)){
            this.num = 0;
        } else {
            this.num = Integer.parseInt(collectionNum);
        }
        View view  =inflater.inflate(R.layout.collection_person_item_layout,null);
        initView(view);
        // Registered only after the view is wired, so events can reach numTv and
        // iconContentLayout; call loadView once per instance, since EventBus rejects registering
        // the same subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        iconContentLayout = (LinearLayout) view.findViewById(R.id.collection_icon_content_view);
        numTv = (TextView) view.findViewById(R.id.collection_num_tv);
        ImageView actionView = (ImageView) view.findViewById(R.id.collection_action_imv);
        collectionControllerUtils = new CollectionControllerUtils(context,actionView);
        collectionControllerUtils.addStatusIcon(R.mipmap.collection_person_item_yes_icon,R.mipmap.collection_person_item_no_icon)
                .bind(tID,type,status);

        // With no avatars the count label is blanked even if num is positive.
        if (this.list == null || this.list.size() == 0){

            numTv.setText("");
        } else {
            numTv.setText(num+"");
        }
        // A null list is replaced so loadIconView and the event handlers can call size, add and
        // remove on it.
        if (list == null){
            list = new ArrayList<>();
        }
        loadIconView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CollectionPersonListMvpActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("tid",tID);
                context.startActivity(intent);
            }
        });
    }

    private void loadIconView() {
        iconContentLayout.removeAllViews();
        int max = 0;
        // At most five avatars are drawn: with more than four entries the loop covers indices 4
        // down to 0, three entries give max 2, and an empty list gives -1 so nothing is drawn.
        if (list.size() > 4){
            max = 4;
        } else {
            max = list.size()-1;
        }
        // Walking from max down to 0 adds list.get(max) first, so entry 0 ends rightmost; with max
        // 2, entries 2, 1, 0 land at positions 0, 1, 2.
        for (int i = max;i >= 0;i--){
            addImgView(max - i,list.get(i).getAvatar());
        }
    }

    /**
     * Activity.isDestroyed needs API 17.
     */
    @TargetApi(17)
    private void addImgView(int index,String url){
        RoundedImageView imageView =new RoundedImageView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        // Overlap each avatar by half its width with the previous one
        if (index != 0) {
            param.setMargins(-(width/2), 0, 0, 0);
        }
        imageView.setLayoutParams(param);
        imageView.setBorderColor(Color.WHITE);
        imageView.setBorderWidth(R.dimen.space_1);
        imageView.setOval(true);
        // A destroyed Activity skips both the Glide load and the addView, so that avatar is simply
        // left out of the row.
        if (context instanceof Activity){
            if (((Activity)context).isDestroyed()){
                return;
            }
        }
        Glide.with(context).load(url).error(R.drawable.user_default).into(imageView);
        iconContentLayout.addView(imageView);
    }

    @Subscribe
    public void changeStatusNotify(CollectionStatusEvent event){
        // Only events of type 0 for this exact type and tID apply; status 1 means the current user
        // collected, any other value means the collect was removed.
        if(event.getEventType() == 0 && TextUtils.equals(event.getType(),type) && TextUtils.equals(event.gettID(),tID)){
            this.status = event.getStatus();
            if (this.status == 1){
               addMeIcon();
            } else {
              removeMeIcon();
            }
        }
    }

    private void removeMeIcon(){
        // Every entry with the current user's uid is removed in place; num still drops by one
        // whether or not a match was found.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(AccountManager.getInstance()
                .getUserId(), list.get(i).getUid())) {
                list.remove(i);
            }
        }
        loadIconView();
        num--;
        // Clamped at zero, where the label is blanked rather than showing 0.
        if (num <= 0) {
            num = 0;
            numTv.setText("");
        } else {
            numTv.setText(num+"");
        }
    }

    private void addMeIcon(){
        UserInfoData infoData = new UserInfoData();
        infoData.setUid(AccountManager.getInstance().getUserData().uid);
        infoData.setAvatar(AccountManager.getInstance().getUserData().avatar);
        // The new entry carries only uid and avatar from the account data and goes to index 0, so
        // the current user shows as the rightmost avatar after the redraw.
        list.add(0,infoData);
        loadIconView();
        num++;
        if (num <= 0) {
            num = 0;
            numTv.setText("");
        } else {
            numTv.setText(num+"");
        }
    }


    public  void unregister(){
        EventBus.getDefault().unregister(this);
    }
}
