/*
 * Shows a ranking screen for corrected artworks: a two-column list of ranked works, plus a header
 * with the signed-in user's own rank, score, title badge and share button. The art type and time
 * period come from the fragment arguments and can be changed from two popups above the list. Every
 * change, pull-to-refresh or load-more goes through requestCrunchies, which builds the query from
 * shared date fields (year, month, day, week, dayStr) and passes the reply to uploadData.
 * uploadData fills the header and the shared contentList, which the adapter renders. Fields
 * written by the popup callbacks shape the next request and the next time picker.
 */
package com.app.meiyuan.ui.correct.crunchies;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CrunchiesListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.CorrectObject;
import com.app.meiyuan.bean.CrunchiesTypeObject;
import com.app.meiyuan.bean.MoreCrunchiesObject;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.TopCropImageView;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lvfq.pickerview.TimeType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;

public class CrunchiesListFragment extends BaseFragment implements View.OnClickListener,DatePickerPopWindow.OnTimeSelectListener,DatePickerPopWindow.OnOptionsSelectListener,CrunchiesTypePopWindow.OnItemTypeListener{

    private View view;
    private LinearLayout crunchies_header_layout;
    private TextView tv_my_score;
    private TextView tv_paiming;
    private TextView tv_jinbu;
    private TopCropImageView my_work;
    private ImageView crunchies_chenghao;
    private ImageView btn_share;
    private XRecyclerView crunchies_lise;
    private ImageView iv_scroll_top;
    private CrunchiesListAdapter mAdapter;
    private LinearLayout ly_choose_type,ly_choose_time;
    private TextView tv_choose_type,tv_choose_time;
    private ArrayList<CorrectObject> contentList = new ArrayList<>();
    private ImageView iv_arrow,iv_arrow2;
    private RelativeLayout empty;
    private LinearLayout rl_crunchies_change;
    /**
     * Set from the last requestCrunchies call and read by uploadData: true means the reply is a
     * next page to append, false means it replaces the list and scrolls to the top.
     */
    private boolean isOld = false;
    /**
     * Both are string codes. correcttype is "1", "4" or "5" for the three art types; ranktype is
     * "1" daily, "2" weekly or "3" monthly. Both are sent to the server as they are.
     */
    private String correcttype,ranktype;
    private int day;
    private int month;
    private int year;
    private int week;
    private Date date;
    private String format = "";
    private TimeType.Type type = null;
    /**
     * Month and day, each zero-padded to two digits and joined, e.g. March 5 gives "0305"; sent as
     * the time value for daily rankings.
     */
    private String dayStr;
    private ArrayList<CrunchiesTypeObject> tData = new ArrayList<>();
    /**
     * Week entries from the latest reply, stored in reverse of the server's order; handed to the
     * time picker for the weekly wheel.
     */
    public ArrayList<MoreCrunchiesObject.WeekCrunchiesObject> weekesData = new ArrayList<>();
    /**
     * Paging cursor: the correctid of the last loaded item, or empty after a fresh load. Empty
     * together with an empty reply means the ranking has no entries at all.
     */
    private String lasttid;
    /**
     * Only the value 1 is forwarded to the server; any other value sends an empty status.
     */
    private int status;
    /**
     * Wheel positions for the weekly picker, restored when it is opened again. They are reset from
     * each reply and overwritten by onOptionsSelect.
     */
    private int wheelindex ,wheelindex2;

    CommonProgressDialog progressDialog = null;
    /** The latest ranking request, unsubscribed when the view goes so its reply never runs detached. */
    private Subscription crunchiesSubscription;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "ranktype" and "correcttype"; without arguments getArguments()
        // returns null and this throws. initView reads both codes to set the filter labels, so
        // they are read first.
        view = inflater.inflate(R.layout.fragment_crunchies_list,null);
        ranktype = getArguments().getString("ranktype");
        correcttype = getArguments().getString("correcttype");
        initView(view);
        getNowDate();
        initTypeData();
        showProgressDialog();
        requestCrunchies(false,"");

        return view;
    }

    @Override
    public void onDestroyView() {
        if (crunchiesSubscription != null) {
            crunchiesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }


    /**
     * Seeds the query date from the current clock: month is shifted from Calendar's zero-based
     * value to 1..12. With Monday as the first day and seven minimal days, week 1 is the first
     * full Monday-to-Sunday week. Days before that Monday count in the previous year's last week.
     */
    private void getNowDate(){
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(7);
        date = new Date();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);// 获取年份
        month = cal.get(Calendar.MONTH);// 获取月份
        month++;
        day = cal.get(Calendar.DATE);// 获取日
        week = cal.get(Calendar.WEEK_OF_YEAR);
        dayStr = String.format("%02d", month)+String.format("%02d", day);
    }




    /**
     * Builds the three entries for the type popup in the order ids 4, 1, 5. Only the entry whose
     * id equals the current correcttype is marked checked, so the popup opens with the active type
     * selected.
     */
    private void initTypeData(){
        tData.clear();
        CrunchiesTypeObject crunchiesTypeObject = new CrunchiesTypeObject();
        crunchiesTypeObject.setId("1");
        crunchiesTypeObject.setName("色彩");
        if ("1".equals(correcttype)){
            crunchiesTypeObject.setChecked(true);
        }
        CrunchiesTypeObject crunchiesTypeObject2 = new CrunchiesTypeObject();
        crunchiesTypeObject2.setId("4");
        crunchiesTypeObject2.setName("素描");
        if ("4".equals(correcttype)){
            crunchiesTypeObject2.setChecked(true);
        }
        CrunchiesTypeObject crunchiesTypeObject3 = new CrunchiesTypeObject();
        crunchiesTypeObject3.setId("5");
        crunchiesTypeObject3.setName("速写");
        if ("5".equals(correcttype)){
            crunchiesTypeObject3.setChecked(true);
        }
        tData.add(crunchiesTypeObject2);
        tData.add(crunchiesTypeObject);
        tData.add(crunchiesTypeObject3);
    }


    /**
     * Wires the filter bar, the header and the list. The header is inflated on its own and added
     * through addHeaderView, so its views are looked up from headerView and not from the fragment
     * layout.
     */
    public void initView(View view) {
        tv_choose_type = (TextView) view.findViewById(R.id.tv_choose_type);
        tv_choose_time = (TextView) view.findViewById(R.id.tv_choose_time);
        // Each code maps to one fixed label; an unknown code leaves the layout's default text.
        if ("1".equals(correcttype)){
            tv_choose_type.setText("色彩");
        }
        if ("4".equals(correcttype)){
            tv_choose_type.setText("素描");
        }
        if ("5".equals(correcttype)){
            tv_choose_type.setText("速写");
        }
        if ("1".equals(ranktype)){
            tv_choose_time.setText("今日");
        }
        if ("2".equals(ranktype)){
            tv_choose_time.setText("本周");
        }
        if ("3".equals(ranktype)){
            tv_choose_time.setText("本月");
        }
        rl_crunchies_change = (LinearLayout) view.findViewById(R.id.rl_crunchies_change);
        ly_choose_type = (LinearLayout) view.findViewById(R.id.ly_choose_type);
        ly_choose_time = (LinearLayout) view.findViewById(R.id.ly_choose_time);
        ly_choose_type.setOnClickListener(this);
        ly_choose_time.setOnClickListener(this);

        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        iv_arrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);

        iv_scroll_top = (ImageView)view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.crunchies_header, null);
        crunchies_header_layout = (LinearLayout) headerView.findViewById(R.id.crunchies_header_layout);
        tv_my_score = (TextView) headerView.findViewById(R.id.tv_first_score);
        tv_paiming = (TextView) headerView.findViewById(R.id.tv_paiming);
        tv_jinbu = (TextView) headerView.findViewById(R.id.tv_jinbu);
        my_work = (TopCropImageView) headerView.findViewById(R.id.my_work);
        crunchies_chenghao = (ImageView) headerView.findViewById(R.id.crunchies_chenghao);
        btn_share = (ImageView) headerView.findViewById(R.id.btn_share);
        empty = (RelativeLayout) view.findViewById(R.id.empty);
        crunchies_lise = (XRecyclerView) view.findViewById(R.id.crunchies_lise);
        // Two columns, scrolling vertically; items of different heights stack in a staggered grid.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        crunchies_lise.setLayoutManager(layoutManager);
        crunchies_lise.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        crunchies_lise.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new CrunchiesListAdapter(getActivity(), contentList, new CrunchiesListAdapter.PreparedListener() {
            @Override
            public void onPrepares() {

            }

            @Override
            public void onCompletions() {

            }
        });
        crunchies_lise.setPullRefreshEnabled(true);
        crunchies_lise.setLoadingMoreEnabled(true);
        crunchies_lise.addHeaderView(headerView);
        crunchies_lise.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CrunchiesListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CorrectObject entity) {
                NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(),entity.correctid);
            }
        });

        // Refresh always restarts from the first page. Load-more sends the correctid of the last
        // shown item as the cursor. When the list is empty there is no cursor, so load-more is
        // ended at once with a "no more" toast and no request is made.
        crunchies_lise.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestCrunchies(false,"");
            }

            @Override
            public void onLoadMore() {
                if (contentList.size() > 0) {
                    requestCrunchies(true,  contentList.get(contentList.size() - 1).correctid);
                } else {
                    crunchies_lise.loadMoreComplete();
                    LToast.showToast("没有更多");
                }
            }
        });

        RecycleViewUtil.GotoTop(iv_scroll_top,crunchies_lise);

    }


    /**
     * Every parameter that does not apply is sent as an empty string. The time value depends on
     * ranktype: daily sends dayStr, weekly sends the week number, monthly sends the month number.
     * For example, weekly with week 14 sends "14" together with the year. The page size is fixed
     * at "20". isOld is stored before the call so uploadData knows whether to append or replace.
     */
    private void requestCrunchies(boolean isgetold,String lastid){
        isOld = isgetold;
        String LastId = "";
        String Status = "";
        String Timetype = "";
        String Year = year+"";
        if (!TextUtils.isEmpty(lastid)){
            LastId = lastid;
        }
        if (status == 1){
            Status = status+"";
        }
        if ("1".equals(ranktype)){
            Timetype = dayStr;
        }
        if ("2".equals(ranktype)){
            Timetype = week+"";
        }
        if ("3".equals(ranktype)){
            Timetype = month+"";
        }
        // The subscription is kept so onDestroyView can cancel it. Every end path, whether
        // completed, errored or rejected by errno, stops both list indicators and closes the
        // progress dialog, so none is left spinning.
        crunchiesSubscription = HttpManager.getInstance().apiService.setCrunchiesData(AccountManager.getInstance().getSession(), "20",ranktype, correcttype,LastId,Status,Year,Timetype)
                .compose(RxSchedulers.<MoreCrunchiesObject>switchThread())
                .subscribe(new Subscriber<MoreCrunchiesObject>() {

                    @Override
                    public void onCompleted() {
                        crunchies_lise.refreshComplete();
                        crunchies_lise.loadMoreComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LToast.showToast("获取数据失败");
                        crunchies_lise.refreshComplete();
                        crunchies_lise.loadMoreComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(final MoreCrunchiesObject object) {
                        // A non-zero errno is treated as failure even when the call itself
                        // succeeded; the list is left as it was.
                        if (object != null && object.errno == 0) {
                            uploadData(object);
                        } else {
                            LToast.showToast("获取数据失败");
                            crunchies_lise.refreshComplete();
                            crunchies_lise.loadMoreComplete();
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Applies one reply. The header is shown only when user_rank is present and hidden otherwise.
     * The list is replaced or extended depending on isOld. Both list indicators are stopped at the
     * end, even when data is null.
     */
    private void uploadData(final MoreCrunchiesObject object){
        if (object.data != null){
            if (object.data.user_rank != null){
                crunchies_header_layout.setVisibility(View.VISIBLE);
                if (!isOld) {
                    RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),crunchies_lise,0);
                }
                Glide.with(getActivity()).load(object.data.user_rank.correct_img).into(my_work);
                // The number font is loaded from the app assets again on every reply; the file
                // must exist there or createFromAsset throws.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                tv_my_score.setTypeface(tf);
                // A max_score of 0 hides the score text instead of showing "0".
                if (object.data.user_rank.max_score == 0) {
                    tv_my_score.setVisibility(View.GONE);
                } else {
                    tv_my_score.setVisibility(View.VISIBLE);
                    tv_my_score.setText(object.data.user_rank.max_score + "");
                }
                crunchies_chenghao.setVisibility(View.VISIBLE);
                // The badge is chosen by finding the user_appellation entry whose key equals
                // user_rank.appellation. Keys 1 to 10 each map to one drawable. If no key matches,
                // or the key is outside 1..10, the badge stays visible with whatever background it
                // had before.
                for (int i = 0; i < object.data.user_appellation.size(); i++) {
                    if (object.data.user_rank.appellation == object.data.user_appellation.get(i).key) {
                        if (object.data.user_appellation.get(i).key == 1) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.qingtonghuazha);
                        }
                        if (object.data.user_appellation.get(i).key == 2) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.baiyinhuatu);
                        }
                        if (object.data.user_appellation.get(i).key == 3) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.huangjinhuashi);
                        }
                        if (object.data.user_appellation.get(i).key == 4) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.bojinhuaba);
                        }
                        if (object.data.user_appellation.get(i).key == 5) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.zuanshihuasheng);
                        }
                        if (object.data.user_appellation.get(i).key == 6) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.chaofanhuashen);
                        }
                        if (object.data.user_appellation.get(i).key == 7) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.meiyuanwangzhe);
                        }
                        if (object.data.user_appellation.get(i).key == 8) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.dafangyicai);
                        }
                        if (object.data.user_appellation.get(i).key == 9) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.jiyaqunxiong);
                        }
                        if (object.data.user_appellation.get(i).key == 10) {
                            crunchies_chenghao.setBackgroundResource(R.drawable.duguqiubai);
                        }
                    }
                }

                // The listener is replaced on each reply, so sharing always uses the title, text,
                // link and image from the latest response.
                btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.getInstance().share(getActivity(),object.data.user_rank.share_title,object.data.user_rank.share_desc,"",object.data.user_rank.share_url,object.data.user_rank.correct_img,false,"");
                    }
                });

                if ("1".equals(ranktype)){
                    tv_paiming.setText("你今日排名" + object.data.user_rank.score_rank_new + "名，碾压了" + object.data.user_rank.out_rand + "%小伙伴");
                }
                if ("2".equals(ranktype)){
                    tv_paiming.setText("你本周排名" + object.data.user_rank.score_rank_new + "名，碾压了" + object.data.user_rank.out_rand + "%小伙伴");
                }
                if ("3".equals(ranktype)){
                    tv_paiming.setText("你本月排名" + object.data.user_rank.score_rank_new + "名，碾压了" + object.data.user_rank.out_rand + "%小伙伴");
                }
                // The progress line is shown only for a positive rank change; zero or negative
                // hides it.
                if (object.data.user_rank.rand_forward > 0) {
                    tv_jinbu.setVisibility(View.VISIBLE);
                    tv_jinbu.setText("比上次进步了" + object.data.user_rank.rand_forward + "名");
                } else {
                    tv_jinbu.setVisibility(View.GONE);
                }
            }else{
                crunchies_header_layout.setVisibility(View.GONE);
            }
            // After reversing, the last index is the server's first entry, and the picker starts
            // there. wheelindex2 is set to week-1, a zero-based position for the current week.
            // Both overwrite positions saved by onOptionsSelect.
            if (object.data.weekes != null){
                weekesData.clear();
                weekesData.addAll(object.data.weekes);
                Collections.reverse(weekesData);
                wheelindex = weekesData.size()-1;
                wheelindex2 = week-1;
            }
            // On a fresh load the cursor is cleared, so an empty reply below counts as "no
            // entries" and not "no more".
            if (!isOld){
                contentList.clear();
                lasttid = "";
            }
            if (object.data.content != null && object.data.content.size()>0){
                contentList.addAll(object.data.content);
                lasttid = contentList.get(contentList.size()-1).correctid;
                mAdapter.notifyDataSetChanged();
            }else{
                // An empty reply with no cursor shows the empty view. An empty reply after earlier
                // pages only shows the "no more" toast and keeps the list.
                if (lasttid == null || "".equals(lasttid)){
                    mAdapter.notifyDataSetChanged();
                    crunchies_lise.setEmptyView(empty);
                }else{
                    LToast.showToast("没有更多");
                }

            }

        }

        crunchies_lise.refreshComplete();
        crunchies_lise.loadMoreComplete();

    }

    
    
    /**
     * Called by the type popup. It stores the new code and reloads from the first page, so the
     * earlier pages are not merged with the new type.
     */
    @Override
    public void onItem(String typeid, String name) {
        tv_choose_type.setText(name);
        correcttype = typeid;
        showProgressDialog();
        requestCrunchies(false,"");
        RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),crunchies_lise,0);
    }


    @Override
    public void onTimeSelect(String ranktype, int status, Date date) {
        this.ranktype = ranktype;
        this.status = status;
        this.date = date;
        String[] timestr = TimeUtils.ConverToString(date).split(" ");
        String[] times = timestr[0].split("-");
        year = Integer.parseInt(times[0]);
        month = Integer.parseInt(times[1]);
        day = Integer.parseInt(times[2]);
        if ("1".equals(ranktype)){
            // dayStr is rebuilt only for daily rankings; monthly requests send only month and
            // year.
            dayStr = String.format("%02d", month)+String.format("%02d", day);
            tv_choose_time.setText(month+"月"+day+"日");
        }
        if ("3".equals(ranktype)){
            tv_choose_time.setText(month+"月");
        }
        showProgressDialog();
        requestCrunchies(false,"");
        RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),crunchies_lise,0);

    }

    @Override
    public void onOptionsSelect(String time_year, String time_week, String time_week_str, int wheelindex,int wheelindex2, int status) {
        this.status = status;
        this.wheelindex = wheelindex;
        this.wheelindex2 = wheelindex2;
        year = Integer.parseInt(time_year);
        week = Integer.parseInt(time_week);
        tv_choose_time.setText(time_week_str);
        requestCrunchies(false,"");
        RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),crunchies_lise,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_choose_type:
                // The bar is shaded while the popup is open, and the dismiss listener below
                // restores it and the arrow. On API 24 and above the popup is placed at x 0, right
                // below the bar's bottom edge in screen coordinates, instead of being shown as a
                // drop-down.
                ly_choose_type.setBackgroundColor(Color.parseColor("#eeeeee"));
                CrunchiesTypePopWindow mpop = new CrunchiesTypePopWindow(getActivity(),tData);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mpop.showAsDropDown(rl_crunchies_change);
                } else {
                    //7.0以上API适配
                    int[] location = new int[2];
                    rl_crunchies_change.getLocationOnScreen(location);
                    mpop.showAtLocation(rl_crunchies_change, Gravity.NO_GRAVITY,
                            0, location[1] + rl_crunchies_change.getHeight());
                }
                mpop.setOnItemTypeListener(this);
                iv_arrow.setBackgroundResource(R.drawable.arrow2_up_tab_hdpi);
                mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ly_choose_type.setBackgroundColor(Color.parseColor("#ffffff"));
                        iv_arrow.setBackgroundResource(R.drawable.arrow2_tab_hdpi);
                    }
                });
                break;

            case R.id.ly_choose_time:
                ly_choose_time.setBackgroundColor(Color.parseColor("#eeeeee"));

                // Daily and monthly use the date wheel with a matching pattern. Weekly passes a
                // null type and an empty pattern, and the picker gets the week list, current week
                // and saved wheel positions instead.
                if ("1".equals(ranktype)) {
                    type = TimeType.Type.YEAR_MONTH_DAY;
                    format = "yyyy-MM-dd";
                }
                if ("2".equals(ranktype)) {
                    type = null;
                    format = "";
                }
                if ("3".equals(ranktype)) {
                    type = TimeType.Type.YEAR_MONTH;
                    format = "yyyy-MM";
                }
                DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow(getActivity(),ranktype, type, format,weekesData,week,wheelindex,wheelindex2,date);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    datePickerPopWindow.showAsDropDown(rl_crunchies_change);
                } else {
                    //7.0以上API适配
                    int[] location = new int[2];
                    rl_crunchies_change.getLocationOnScreen(location);
                    datePickerPopWindow.showAtLocation(rl_crunchies_change, Gravity.NO_GRAVITY,
                            0, location[1] + rl_crunchies_change.getHeight());
                }
                datePickerPopWindow.setOnTimeSelectListener(this);
                datePickerPopWindow.setOnoptionsSelectListener(this);
                iv_arrow2.setBackgroundResource(R.drawable.arrow2_up_tab_hdpi);
                datePickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ly_choose_time.setBackgroundColor(Color.parseColor("#ffffff"));
                        iv_arrow2.setBackgroundResource(R.drawable.arrow2_tab_hdpi);
                    }
                });

                break;

            case R.id.iv_scroll_top://回到顶端
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()),crunchies_lise,0);
                break;

        }
    }


    /**
     * Any earlier dialog is cancelled before a new one is created, so the field always holds the
     * one on screen and repeated requests do not stack dialogs.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Safe to call more than once or before any dialog exists; it only dismisses a dialog that is
     * showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
