/*
 * Scores a list of items, each a map with "id", "name" and a two-character "score" string, through
 * a ten-key pad, and shows all items in a grid. Call setAdapterData before markStart, since
 * markStart and the keys read the list and the adapter it installs. Digit keys go through onClick
 * to markScore, which writes the typed digits into the current map and refreshes the grid. Its
 * shared state is index, the current item, and click_num_count, the digits typed for that item,
 * which changeTab resets when it loads an item. In FOR mode a full score moves to the next item,
 * and on the last item the results grid is shown and the listener gets the JSON from getMarkScore.
 * SINGLE mode, entered by tapping a grid cell, stops after the one item.
 */
package com.app.meiyuan.widgets.markview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AppManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 试卷阅卷
 */
public class MarkLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * @Fields markType : 阅卷状态  单卷or全卷
     */
    public static enum MarkType {FOR,SINGLE};
    /**
     * @Fields click_num_count : key 0-9 响应次数
     */
    private  int click_num_count =0 ;
    /**
     * Position in markList of the item being scored. changeTab reads markList.get(index), so it
     * must stay within 0 to size-1.
     */
    private  int index =0 ;
    /**
     * @Fields ll_mark_keybord : key 键盘
     */
    private LinearLayout ll_mark_keybord,ll_button_mark_pro,ll_button_mark_next;
    /**
     * @Fields ll_mark_result : 阅卷结果
     */
    private LinearLayout ll_mark_result;
    /**
     * @Fields et_mark_ten : 阅卷输入框10位
     */
    private TextView et_mark_ten;
    /**
     * @Fields et_mark_unit : 阅卷输入框个位
     */
    private TextView et_mark_unit;
    /**
     * @Fields tv_mark_name : 阅卷名称
     */
    private TextView tv_mark_name;
    /**
     * @Fields iv_right : 下一个 切换 结束（全卷阅卷）  退出（单卷阅卷）
     */
    private ImageView iv_right;
    /**
     * @Fields gv_mark : 阅卷项名称 分数
     */
    private GridView gv_mark;
    /**
     * Null until setAdapterData, and markScore calls notifyDataSetChanged on it.
     */
    private MarkGridAdapter markGridAdapter;
    private RelativeLayout rl_mark_ten,rl_mark_unit,rl_empty;
    private  MarkType markType =MarkType.FOR;
    private  Context context;
    /**
     * @Fields markList : 阅卷项列表
     */
    private  ArrayList<HashMap<String, Object>>  markList;
    /**
     * May be null, and both callers check before calling it.
     */
    private OnScoreEndListener mOnScoreEndListener;
    public MarkLayout(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public MarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public MarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }
    /**
     * 阅卷完成回调
     */
    public  interface  OnScoreEndListener{
        /**
         * @param scores   阅卷完成 返回json字符串
         */
        void onScoreEnd(String scores);
    }

    /**
     * 设置阅卷事件监听
     * @param onScoreEndListener
     */
    public void SetOnScoreEndListener(OnScoreEndListener onScoreEndListener){

        this.mOnScoreEndListener = onScoreEndListener;
    }

    /**
     * The layout is inflated with this view as its root, so the looked-up views are children of
     * this layout. All ten digit keys and both navigation buttons send their clicks to onClick.
     */
    private void initView() {
        markList = new ArrayList<>();
        View v = LayoutInflater.from(context).inflate(R.layout.mark_layout, this);
        ll_mark_keybord = v.findViewById(R.id.ll_mark_keybord);
        ll_button_mark_pro = v.findViewById(R.id.ll_button_mark_pro);
        ll_button_mark_next = v.findViewById(R.id.ll_button_mark_next);
        ll_mark_result = v.findViewById(R.id.ll_mark_result);
        tv_mark_name = v.findViewById(R.id.tv_mark_name);
        iv_right = v.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        et_mark_ten = v.findViewById(R.id.et_mark_ten);
        et_mark_unit = v.findViewById(R.id.et_mark_unit);
        gv_mark = v.findViewById(R.id.gv_mark);
        rl_empty=v.findViewById(R.id.rl_empty);
        rl_mark_ten= v.findViewById(R.id.rl_mark_ten);
        rl_mark_unit= v.findViewById(R.id.rl_mark_unit);
        ll_button_mark_next.setOnClickListener(this);
        ll_button_mark_pro.setOnClickListener(this);
        /* 初始化键盘布局*/
        v.findViewById(R.id.one).setOnClickListener(this);
        v.findViewById(R.id.two).setOnClickListener(this);
        v.findViewById(R.id.three).setOnClickListener(this);
        v.findViewById(R.id.four).setOnClickListener(this);
        v.findViewById(R.id.five).setOnClickListener(this);
        v.findViewById(R.id.six).setOnClickListener(this);
        v.findViewById(R.id.seven).setOnClickListener(this);
        v.findViewById(R.id.eight).setOnClickListener(this);
        v.findViewById(R.id.nine).setOnClickListener(this);
        v.findViewById(R.id.zero).setOnClickListener(this);


    }
    /**
     * Keeps the caller's list rather than a copy, so markScore writes scores straight into the
     * caller's maps.
     */
    public void setAdapterData(ArrayList<HashMap<String, Object>>  markLists) {
        this.markList=markLists;
        markGridAdapter=new MarkGridAdapter(context,markList);
        gv_mark.setAdapter(markGridAdapter);
        gv_mark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a grid item switches to single-item mode. markStart resets index and
                // returns markType to FOR.
                markType=MarkType.SINGLE;
                index=position;
                changeTab();
                iv_right.setImageResource(R.drawable.scp_ic_guanbi);
                // Going back is hidden in single mode, and only markStart makes that button
                // visible again.
                ll_button_mark_pro.setVisibility(View.INVISIBLE);
                ll_mark_keybord.setVisibility(View.VISIBLE);
                ll_mark_result.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In FOR mode at the last item this shows the results instead of moving on. For
            // example, with 3 items and index 2, no further item is loaded. The listener is not
            // called here, only in markScore.
            case R.id.ll_button_mark_next:
            case R.id.iv_right:
                click_num_count=0;
                if(markType==MarkType.FOR){
                    if(index == markList.size() - 1){
                        ll_mark_keybord.setVisibility(View.GONE);
                        ll_mark_result.setVisibility(View.VISIBLE);
                    }else{
                        index++;
                        changeTab();
                    }
                }
                if(markType==MarkType.SINGLE){
                    ll_mark_result.setVisibility(View.VISIBLE);
                    ll_mark_keybord.setVisibility(View.GONE);
                }
                break;
            // At index 0 the item stays the same but is still reloaded. The reload shows the
            // stored score, which already holds any digit typed, and resets the key count.
            case R.id.ll_button_mark_pro:
                if(index!=0){
                    index--;
                }
                changeTab();
                break;
            // Each digit key passes its digit as a string, together with the current index, to
            // markScore.
            case R.id.one:
                markScore(index,"1");
                break;
            case R.id.two:
                markScore(index,"2");
                break;
            case R.id.three:
                markScore(index,"3");
                break;
            case R.id.four:
                markScore(index,"4");
                break;
            case R.id.five:
                markScore(index,"5");
                break;
            case R.id.six:
                markScore(index,"6");
                break;
            case R.id.seven:
                markScore(index,"7");
                break;
            case R.id.eight:
                markScore(index,"8");
                break;
            case R.id.nine:
                markScore(index,"9");
                break;
            case R.id.zero:
                markScore(index,"0");
                break;
            default:
                break;
        }
    }

    /**
     * The score is always two digits. The first key press sets the tens digit and the second
     * sets the units digit; further presses are ignored until the item changes. For example,
     * pressing 7 then 5 stores "75", and pressing 7
     * alone stores "7" plus the units digit the item already had.
     */
    private void markScore(final int position, String input) {
        if(click_num_count>=2){
            return;
        }
        if(click_num_count<1){
            et_mark_ten.setText(input);
        }else{
            et_mark_unit.setText(input);
        }
            click_num_count++;
        // After the first digit the red highlight moves from the tens box to the units box,
        // marking where the next digit goes. changeTab moves it back.
        if(click_num_count==1){

            rl_mark_unit.setBackgroundResource(R.drawable.mark_score_red_shape);
            et_mark_ten.clearAnimation();
            rl_mark_ten.setBackgroundResource(R.drawable.mark_score_shape);
        }
        // The stored score is the two boxes joined. For example, an item showing "30" becomes "40"
        // after pressing 4, then "42" after pressing 2.
        String ten=et_mark_ten.getText().toString();
        String unit=et_mark_unit.getText().toString();
        markList.get(position).put("score",ten+unit);
        // Refreshes the grid so the cell shows the new score and its red or normal style.
        markGridAdapter.notifyDataSetChanged();
        if(markType==MarkType.FOR){
            if(click_num_count==2){
                if(index == markList.size() - 1){
                    ll_mark_keybord.setVisibility(View.GONE);
                    ll_mark_result.setVisibility(View.VISIBLE);
                    if(mOnScoreEndListener!=null)
                        mOnScoreEndListener.onScoreEnd(getMarkScore());
                }else{
                    // The index moves on at once, but the display only changes 500 ms later. Keys
                    // pressed in that window are ignored until changeTab resets the count.
                    index++;
                    // 稍作停顿后切换到下一项
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The worker thread only waits. changeTab touches views, so it is
                            // posted to the UI thread of the activity that AppManager returns as
                            // the top one.
                            AppManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeTab();
                                }
                            });
                        }
                    }).start();
                }
            }
        }else{
            // In single mode the second digit ends scoring. The listener gets the JSON for the
            // whole list, not just this item.
            if(click_num_count==2){
                if(mOnScoreEndListener!=null)
                    mOnScoreEndListener.onScoreEnd(getMarkScore());
                ll_mark_keybord.setVisibility(View.GONE);
                ll_mark_result.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * 检查是否阅卷完成
     * @return true 已完成, false 未完成
     */
    public  boolean checkIsMarked() {
        // An empty or null list counts as not done. The check is string equality with "00", so
        // "05" counts as marked and the item is scored.
        if(markList==null||markList.size() == 0){
            return false;
        }
        for (int i = 0; i < markList.size(); i++) {
            if("00".equals(markList.get(i).get("score"))){
                return false;
            }
        }
        return true;
    }
    /**
     * 获取阅卷数据格式 json
     * @return 无数据时返回 null
     */
    public String getMarkScore(){
        // Each map becomes {"itemid", "score"} with both strings parsed as ints. For example, id
        // "12" and score "07" give {"itemid":12,"score":7}.
        JSONArray jsonArray=new JSONArray();
        if(markList!=null){
            for (int k = 0; k <markList.size() ; k++) {
                JSONObject item = new JSONObject();
                item.put("itemid", Integer.valueOf((String)markList.get(k).get("id")));
                item.put("score", Integer.valueOf((String)markList.get(k).get("score")));
                jsonArray.add(item);
            }
        }
        String markJsonStr= jsonArray.toJSONString();
        // With no items the array serialises as "[]", and that result is returned as null.
        if(TextUtils.isEmpty(markJsonStr)||("[]").equals(markJsonStr)){
            markJsonStr=null;
        }else{
            markJsonStr= jsonArray.toJSONString();
        }
        return markJsonStr;
    }
    /**
     * Restarts scoring from the first item in FOR mode. With an empty list it shows the empty
     * state and hides the inner ll_keybord, but ll_mark_keybord stays visible as its container.
     * Otherwise changeTab loads item 0.
     */
    public  void markStart(){
        click_num_count=0;
        index=0;
        markType=MarkType.FOR;
        ll_button_mark_pro.setVisibility(View.VISIBLE);
        if(markList.size() == 0){
            findViewById(R.id.ll_keybord).setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            ll_mark_keybord.setVisibility(View.VISIBLE);
        }else{
            ll_mark_keybord.setVisibility(View.VISIBLE);
            ll_mark_result.setVisibility(View.GONE);
            rl_empty.setVisibility(View.GONE);
            changeTab();
        }
    }

    /**
     * @param isrefuse true 时显示空状态并隐藏键盘，否则重新开始阅卷
     */
    public void refuseMark(boolean isrefuse) {
        // Passing true shows the empty state and hides the inner keypad. Passing false shows the
        // keypad again, since refusal or an empty start may have hidden it, and then restarts
        // through markStart.
        if(isrefuse){
            ll_mark_result.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_keybord).setVisibility(View.GONE);
            ll_mark_keybord.setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ll_keybord).setVisibility(View.VISIBLE);
            markStart();
        }
    }

    /**
     * Loads the item at index into the boxes and resets the key count, so the next digit goes to
     * the tens box, which is highlighted red. The score is split into its first character and the
     * rest, so "75" gives "7" and "5". The score string must therefore have at least one
     * character.
     */
    private void changeTab(){
        et_mark_unit.clearAnimation();
        rl_mark_unit.setBackgroundResource(R.drawable.mark_score_shape);
        rl_mark_ten.setBackgroundResource(R.drawable.mark_score_red_shape);
        click_num_count=0;
        tv_mark_name.setText((String)markList.get(index).get("name"));
        et_mark_ten.setText(((String)markList.get(index).get("score")).substring(0,1));
        et_mark_unit.setText(((String)markList.get(index).get("score")).substring(1));
    }

}
