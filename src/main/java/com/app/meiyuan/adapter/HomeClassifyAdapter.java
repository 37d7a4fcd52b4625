/*
 * Feeds the eight home-screen shortcut tiles of a grid: each tile shows a label from tvNames with
 * an icon and opens a screen chosen by that label when tapped. Icons come from downloaded skin
 * images when all eight exist on external storage, otherwise from the built-in drawables at the
 * same index. The constructor registers the adapter on the default EventBus, and its two newRed
 * subscribers refresh the red badge stored in answerNewImv. That badge view is captured while
 * inflating the tile for position 6, and loadNewRed runs on every getView and on matching events.
 */
package com.app.meiyuan.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.ui.personal.vip.BuyVipActivity;
import com.app.meiyuan.mvp.framework.ui.tutoring.TutoringTeacherListActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.push.PushEventObject;
import com.app.meiyuan.ui.correct.crunchies.CrunchiesActivity;
import com.app.meiyuan.ui.lesson.live.LiveListActivity;
import com.app.meiyuan.ui.lesson.tricks.TricksActivity;
import com.app.meiyuan.ui.lesson.uncle.HelpUncleActivity;
import com.app.meiyuan.ui.study.ActivityListActivity;
import com.app.meiyuan.ui.study.CommonViewActivity;
import com.app.meiyuan.ui.study.MybMoreBooksActivity;
import com.app.meiyuan.ui.study.QAListActivity;
import com.app.meiyuan.util.ACache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeClassifyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Label order sets both the icon index and the tap target, so tvNames and tvIcons must stay
     * parallel; their length of eight is also what getIcons and the size check in getView rely on.
     */
    private String[] tvNames = {"偷师", "一招", "帮叔课堂","图库" ,"精讲", "跟着画", "直播课", "会员"};
    private int[] tvIcons = {R.drawable.toushi, R.drawable.yizhao, R.drawable.help_uncle_lesson_icon,R.drawable.tuku,
             R.drawable.jingjiang , R.drawable.genzhehua, R.drawable.zhiboke, R.drawable.home_top_vip_icon};
    private int commonwidth = (int) ((Constants.getScreenWidth() - (10* Constants.getScreenDensity())) / 2);

    /**
     * Paths of skin icons; they are used only when exactly eight are present.
     */
    List<String> icons;
    private  ImageView answerNewImv;

    public HomeClassifyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // StudyActivity unregisters it when the screen is destroyed.
        EventBus.getDefault().register(this);

        icons=new ArrayList<>();

        // Skin icons are looked up only when ACache holds a "skinJson" entry; otherwise icons
        // stays empty and every tile uses its built-in drawable.
        if (ACache.get(context).getAsObject("skinJson")!=null){
            getIcons();
        }
    }

    @Override
    public int getCount() {
        return tvNames != null ? tvNames.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return tvNames != null ? tvNames[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_classify, null);
            holder.iv_classify = convertView.findViewById(R.id.iv_classify);
            holder.tv_classify = convertView.findViewById(R.id.tv_classify);

            // The badge view is stored only when the view for position 6 (直播课) is newly inflated;
            // until then loadNewRed has nothing to update.
            if (i==6){
                answerNewImv = (ImageView) convertView.findViewById(R.id.answer_home_new_imv);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Refreshes the badge on each tile bind, so the stored count shows even when no event has
        // arrived.
        loadNewRed();

        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(icons.size()==8?icons.get(i):tvIcons[i])
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_classify);
        holder.tv_classify.setText(tvNames[i]);
        // A new listener is attached on each bind; i is this tile's position and its label is read
        // at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch goes by label text, so renaming a tvNames entry needs the matching case
                // renamed too, or that tile does nothing when tapped.
                switch (tvNames[i]) {
                    case "一招":
                        // Each tracked case logs its analytics event before starting the screen.
                        UMEventActionUtils.uMEventAction(context, "click_home_yizhao");
                        context.startActivity(new Intent(context, TricksActivity.class));//一招
                        break;
                    case "偷师":
                        UMEventActionUtils.uMEventAction(context, "click_home_tutoring_teacher");
                        context.startActivity(new Intent(context, TutoringTeacherListActivity.class));
                        break;
                    case "帮叔课堂":
                        context.startActivity(new Intent(context, HelpUncleActivity.class));//帮叔课堂
                        break;
                    case "会员":
                        context.startActivity(new Intent(context, BuyVipActivity.class));//会员
                        break;
                    case "跟着画":
                        UMEventActionUtils.uMEventAction(context, "click_home_follow");
                        // CommonViewActivity learns from the "tag" extra which fragment to host
                        // and from "title" what heading to show; 图库 and 精讲 use the same pattern.
                        Intent intent4 = new Intent(context, CommonViewActivity.class);
                        intent4.putExtra("tag", "FollowDrawingFragment");
                        intent4.putExtra("title", "跟着画");
                        context.startActivity(intent4);
                        break;
                    case "活动":
                        UMEventActionUtils.uMEventAction(context, "click_home_huodong");
                        ActivityListActivity.startActivity(context);//活动
                        break;
                    case "直播课" :
                        UMEventActionUtils.uMEventAction(context, "click_home_live");
                        Intent intent5 = new Intent(context, LiveListActivity.class);
                        // The live list is opened with fromwhere "0" and an empty uid.
                        intent5.putExtra("fromwhere", "0");
                        intent5.putExtra("uid", "");
                        context.startActivity(intent5);
                        break;
                    case "名师问答":
                        UMEventActionUtils.uMEventAction(context, "click_home_wenda");
                        QAListActivity.startActivity(context);
                        break;
                    case "图书":
                        UMEventActionUtils.uMEventAction(context, "click_home_books");
                        MobclickAgent.onEvent(context,"click_itemAbilityMaterial_MoreBooks");
                        context.startActivity(new Intent(context, MybMoreBooksActivity.class));
                        break;
                    case "排行榜":
                        CrunchiesActivity.startActivity(context,"4");
                        break;
                    case "图库":
                        UMEventActionUtils.uMEventAction(context, "click_home_tuku");

                        Intent intent2 = new Intent(context, CommonViewActivity.class);
                        intent2.putExtra("tag", "MaterialFragment");
                        intent2.putExtra("title", "图库");
                        context.startActivity(intent2);
                        break;
                    case "精讲":
                        UMEventActionUtils.uMEventAction(context, "click_home_jingjiang");
                        //精讲
                        Intent intent3 = new Intent(context, CommonViewActivity.class);
                        intent3.putExtra("tag", "ArticleFragment");
                        intent3.putExtra("title", "精讲");
                        context.startActivity(intent3);
                        break;

                }
            }
        });
        return convertView;
    }


    private void getIcons(){
        // Needs WRITE_EXTERNAL_STORAGE granted; without it the list is left untouched, which is
        // empty when called from the constructor.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            icons.clear();
            for (int i=0;i<8;i++){
                // Checks home0.png to home7.png in turn; index i matches tile i only when all
                // eight exist, which the size check in getView enforces.
                if (new File("/sdcard/meiyuan/home"+i+".png").exists()){
                    icons.add("/sdcard/meiyuan/home"+i+".png");
                }
            }
        }
    }

    public class ViewHolder {
        ImageView iv_classify;
        TextView tv_classify;
    }

    public void loadNewRed(){
        if (answerNewImv!=null){
            // A count of 0 hides the badge but keeps its space (INVISIBLE), and a positive count
            // shows it; a negative value leaves visibility as it was.
            if (BaseApplication.getInstance().getIntData("answer_red")==0){
                answerNewImv.setVisibility(View.INVISIBLE);
            }else if (BaseApplication.getInstance().getIntData("answer_red")>0){
                answerNewImv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void newRed(PushEventObject eventObject){
        // Only push events whose object type t is 8 trigger a badge refresh.
        if (eventObject.object.t == 8){
            loadNewRed();
        }
    }

    @Subscribe
    public void newRed(String key){
        // Of the String events, only "answer_red_update" refreshes the badge.
        if (TextUtils.equals("answer_red_update",key)){
            loadNewRed();
        }
    }
}
