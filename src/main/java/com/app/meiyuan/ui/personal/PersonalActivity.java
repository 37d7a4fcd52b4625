/*
 * Builds the personal screen: a profile header, a background image and several icon grids whose
 * cells open other screens. initView binds views and attaches all click listeners once. updateUI
 * runs on AccountObtainEvent and later chooses which grids are visible. It also fills the label
 * arrays those listeners switch on, so a click always dispatches on the arrays from the latest
 * updateUI. Several entries clear one counter in the shared "pushRedNumObject" JSON kept by
 * BaseApplication, write it back and post PushRedDotObject; returning from child screens,
 * restarting and some push events then redraw the adapters.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.RefreshRedPointEvent;
import com.app.meiyuan.adapter.PersonalCategoryAdapter;
import com.app.meiyuan.adapter.PersonalCorrectAdapter;
import com.app.meiyuan.adapter.PersonalCorrectitemAdapter;
import com.app.meiyuan.adapter.UserClassifyAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.bean.SplashAdObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.event.VipInfoEvent;
import com.app.meiyuan.mvp.framework.ui.personal.IncomeMvpActivity;
import com.app.meiyuan.mvp.framework.ui.personal.MeCoinActivity;
import com.app.meiyuan.mvp.framework.ui.personal.MeCollectionMvpActivity;
import com.app.meiyuan.mvp.framework.ui.personal.vip.MeVipActivity;
import com.app.meiyuan.mvp.framework.ui.tutoring.MeCurriculumActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.push.PushEventObject;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.push.PushRedDotObject;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.ui.personal.group.MyGroupActivity;
import com.app.meiyuan.ui.personal.materialalbum.MyImageExampleActivity;
import com.app.meiyuan.ui.personal.msg.LetterListActivity;
import com.app.meiyuan.ui.personal.student_my_correct_list.StudentCorrectListActivity;
import com.app.meiyuan.ui.personal.teacher_my_correct_list.TeacherCorrectListActivity;
import com.app.meiyuan.util.ACache;
import com.app.meiyuan.util.MsgNumUtil;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.widgets.GrapeGridView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the header, the title-bar button, the follow counts and the bottom rows; grid
 * cells use their own anonymous listeners set up in initView.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameText;
	private ImageView photo;
	private LinearLayout top_item;
	private TextView ll_mine_gold;
	private TextView ll_mine_friends;
	private TextView fans_num, attention_num, string1, string2, string3;
	private TextView line;
	/**
	 * Replaced by every updateUI call and set on gridview; it is null until the first call, which
	 * is why the redraw paths check it.
	 */
	private UserClassifyAdapter adapter;
	private PersonalCorrectAdapter mCorrectAdapter;
	/**
	 * mAdapter is created only in the updateUI branch where bit 0 of featureflag is set, so it can
	 * stay null. incomeAdapter has fixed labels and is built once in initView.
	 */
	private PersonalCorrectitemAdapter mAdapter, incomeAdapter;
	/**
	 * Labels for gridview. Its listener reads tvNames[position], so this array must be the same
	 * one, in the same order, that the current adapter draws. It is null until updateUI runs.
	 */
	private String[] tvNames = null;
	/**
	 * Labels for gv_correct_grid, read by that grid's listener; set together with icons and
	 * mCorrectAdapter in updateUI.
	 */
	private String[] names = null;
	/**
	 * Labels for gv_correct, read by its listener; assigned only in the featureflag bit-0 branch
	 * of updateUI.
	 */
	private String[] correct_names = null;
	private int[] correct_icons = null;
	private int[] tvIcons = null;
	private int[] icons = null;
	private View tv_correct_line, tv_correct_income_line;
	private GrapeGridView gridview, grid_view, gv_correct, gv_correct_income, gv_correct_grid;
	private TextView tv_null, tv_mine_setting, tv_mine_record, tv_mine_verson, tv_mine_null, tv_correct;
	private LinearLayout ll_correct_grid;

	private ImageView iv_mine_vip, iv_mine_cam, iv_redpen, iv_press;
	private ImageView userinfo_bg;
	private PersonalCategoryAdapter personalCategoryAdapter;
	/**
	 * The same list instance is handed to personalCategoryAdapter in initView; updateUI clears and
	 * refills it in place instead of replacing it, so the adapter keeps seeing the current data.
	 */
	private List<UserInfoObject.CorrectCount> mCategoryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the bus drops its reference to this activity
		// once it is gone.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_personal);
		initView();
	}

	/**
	 * Binds views and attaches listeners only; which grids are shown and what labels they carry is
	 * decided later in updateUI.
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_titlebar_title)).setText("我的");
		findViewById(R.id.rl_mine_head).setOnClickListener(this);
		ll_correct_grid = (LinearLayout) findViewById(R.id.ll_correct_grid);
		gv_correct_grid = (GrapeGridView)findViewById(R.id.gv_correct_grid);
		grid_view = (GrapeGridView) findViewById(R.id.grid_view);
		gv_correct = (GrapeGridView) findViewById(R.id.gv_correct);
		gv_correct_income = (GrapeGridView) findViewById(R.id.gv_correct_income);
		mCategoryList = new ArrayList<>();
		personalCategoryAdapter = new PersonalCategoryAdapter(this, mCategoryList, 0);
		grid_view.setAdapter(personalCategoryAdapter);
		// The gv_correct_income listener dispatches by position 0, 1, 2 in exactly this label
		// order, so reordering this array means reordering that switch too.
		incomeAdapter = new PersonalCorrectitemAdapter(this, new String[]{"收入", "金币", "会员"}, new int[]{R.drawable.iv_income, R.drawable.ic_jinbi, R.drawable.ic_me_vip});
		gv_correct_income.setAdapter(incomeAdapter);
		// Switches on the label names[pos] rather than on pos, because each updateUI branch puts
		// the same entries at different positions; a label without a case does nothing.
		gv_correct_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				RedNumObject object;
				switch (names[pos]) {
					case "会员":
						Intent intent = new Intent(PersonalActivity.this, MeVipActivity.class);
						startActivity(intent);
						break;
					case "改画卡":
						startActivity(new Intent(PersonalActivity.this, MyCorrectCardActivity.class));
						break;
					case "课程表":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_personal_course_button");
						startActivity(new Intent(PersonalActivity.this, MeCurriculumActivity.class));
						break;
					case "优惠券":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_ticket_button");
						// Red-dot bookkeeping: parse the shared JSON, zero only coupon_msg.num and
						// store the result back so later readers see the cleared count.
						// MsgNumUtil.getMsgCount is then applied to the updated object: while it
						// reports more than 0, PushRedDotObject(false) is posted, and true once it
						// reports 0 or less.
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								if (object.data.coupon_msg.num > 0) {
									object.data.coupon_msg.num = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						// Started for a result with request code 1, so returning here runs
						// onActivityResult, which re-requests red counts and redraws the grids.
						startActivityForResult(new Intent().setClass(PersonalActivity.this, MyCoupionActivity.class), 1);
						break;
					case "订单":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_order_button");
						// Same bookkeeping as the coupon entry, but it clears groupbuy_msg.num.
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								if (object.data.groupbuy_msg.num > 0) {
									object.data.groupbuy_msg.num = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						startActivityForResult(new Intent().setClass(PersonalActivity.this, MyOrderActivity.class), 1);
						break;
				}
			}
		});
		// Positions are hard-coded, whatever mCategoryList holds. Position 0 maps to maintypeid
		// "4" and counter num_4, 1 to "5" and num_5, 2 to "1" and num_1, and 3 to "2" and num_2.
		// Any further position does nothing.
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				RedNumObject object;
				switch (pos) {
					case 0:
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_correct_drawing_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								if (object.data.correct_msg.num_4 > 0) {
									object.data.correct_msg.num_4 = 0;
								}
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						// 刷新相应的数据
						BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));

						Intent intent3 = new Intent(PersonalActivity.this, StudentCorrectListActivity.class);
						intent3.putExtra("maintypeid", "4");
						intent3.putExtra("name", "素描");
						startActivity(intent3);
						// Redraws the category grid after its stored counter was changed.
						personalCategoryAdapter.notifyDataSetChanged();
						break;
					case 1:
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_correct_sketch_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								// Clears num_5 for the sketch category, then stores the object
								// back and recomputes the dot as for the other entries.
								if (object.data.correct_msg.num_5 > 0) {
									object.data.correct_msg.num_5 = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						personalCategoryAdapter.notifyDataSetChanged();
						Intent intent5 = new Intent(PersonalActivity.this, StudentCorrectListActivity.class);
						intent5.putExtra("maintypeid", "5");
						intent5.putExtra("name", "速写");
						startActivity(intent5);

						break;
					case 2:
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_correct_colour_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								// Clears num_1, matching the maintypeid "1" extra passed below.
								if (object.data.correct_msg.num_1 > 0) {
									object.data.correct_msg.num_1 = 0;

								}
								// 刷新相应的数据
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						personalCategoryAdapter.notifyDataSetChanged();
						Intent tv_secai = new Intent(PersonalActivity.this, StudentCorrectListActivity.class);
						tv_secai.putExtra("maintypeid", "1");
						tv_secai.putExtra("name", "色彩");
						startActivity(tv_secai);
						break;
					case 3:
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_correct_design_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								// Clears num_2, matching the maintypeid "2" extra passed below.
								if (object.data.correct_msg.num_2 > 0) {
									object.data.correct_msg.num_2 = 0;
								}
								// 刷新相应的数据
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						personalCategoryAdapter.notifyDataSetChanged();
						Intent intent4 = new Intent(PersonalActivity.this, StudentCorrectListActivity.class);
						intent4.putExtra("maintypeid", "2");
						intent4.putExtra("name", "设计");
						startActivity(intent4);
						break;
				}
			}
		});
		// Only visible in the featureflag bit-0 branch. It dispatches on correct_names, which
		// includes the course-table entry only when coachflag is "1".
		gv_correct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				RedNumObject object;
				switch (correct_names[position]) {
					case "范例图":
						MobclickAgent.onEvent(PersonalActivity.this, "click_myImageExample");
						Intent intent2 = new Intent();
						intent2.setClass(PersonalActivity.this, MyImageExampleActivity.class);
						startActivity(intent2);
						break;
					case "批改任务":
						MobclickAgent.onEvent(PersonalActivity.this, "click_myCorrection");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								// Clears correct_msg.num, with the same write-back and dot logic
								// as the student entries.
								if (object.data.correct_msg.num > 0) {
									object.data.correct_msg.num = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						Intent intent = new Intent();
						intent.setClass(PersonalActivity.this, TeacherCorrectListActivity.class);
						startActivity(intent);
						break;
					case "课程表":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_personal_course_button");
						startActivity(new Intent(PersonalActivity.this, MeCurriculumActivity.class));
						break;
				}
			}

		});
		// Positions match the fixed incomeAdapter labels from initView: 0 opens income, 1 opens
		// coins, 2 opens VIP.
		gv_correct_income.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				switch (pos) {
					case 0:
						startActivity(new Intent(PersonalActivity.this, IncomeMvpActivity.class));
						break;
					case 1:
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_gold_button");
						MobclickAgent.onEvent(PersonalActivity.this, "click_myGold");
						Intent intent2 = new Intent(PersonalActivity.this, MeCoinActivity.class);
						startActivity(intent2);
						break;
					case 2:
						Intent intent = new Intent(PersonalActivity.this, MeVipActivity.class);
						startActivity(intent);
						break;
				}
			}
		});

		gridview = (GrapeGridView) findViewById(R.id.classify_gridview);
		// Dispatches on tvNames[position]. The order and coupon entries clear their counters
		// exactly as in gv_correct_grid; the others only log an event and open a screen.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				Intent intent = null;
				RedNumObject object;
				switch (tvNames[position]) {
					case "最近学习": // 学习历史
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_study_button");
						intent = new Intent().setClass(PersonalActivity.this,
								MyLessonActivity.class);
						startActivity(intent);
						break;
					case "会员":
						Intent intent_vip = new Intent(PersonalActivity.this, MeVipActivity.class);
						startActivity(intent_vip);
						break;
					case "优惠券":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_ticket_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								if (object.data.coupon_msg.num > 0) {
									object.data.coupon_msg.num = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						startActivityForResult(new Intent().setClass(PersonalActivity.this, MyCoupionActivity.class), 1);
						break;
					case "订单":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_order_button");
						object = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
						if (object != null) {
							if (object.data != null) {
								if (object.data.groupbuy_msg.num > 0) {
									object.data.groupbuy_msg.num = 0;
								}
								BaseApplication.getInstance().setData("pushRedNumObject", JSON.toJSONString(object));
								if (MsgNumUtil.getMsgCount(object) > 0) {
									//显示红点
									EventBus.getDefault().post(new PushRedDotObject(false));
								} else {
									//隐藏红点
									EventBus.getDefault().post(new PushRedDotObject(true));
								}
							}
						}
						startActivityForResult(new Intent().setClass(PersonalActivity.this, MyOrderActivity.class), 1);
						break;
					case "下载":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_download_button");
						Intent download = new Intent().setClass(PersonalActivity.this,
								MyDownloadActivity.class);
						startActivity(download);
						break;

					case "收藏":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_collect_button");
						MobclickAgent.onEvent(PersonalActivity.this, "click_myCollection");
						Intent intent2 = new Intent(PersonalActivity.this, MeCollectionMvpActivity.class);
						// The collection screen gets getUserId(), while the work entry below
						// passes getUserData().uid; both values come from AccountManager.
						intent2.putExtra("user_id", AccountManager.getInstance().getUserId());
						startActivity(intent2);
						break;
					case "作品":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_work_button");
						MobclickAgent.onEvent(PersonalActivity.this, "click_myWork");
						intent = new Intent();
						intent.setClass(PersonalActivity.this, MyWorkActivity.class);
						intent.putExtra("uid", AccountManager.getInstance().getUserData().uid);
						PersonalActivity.this.startActivity(intent);
						break;
					case "小组":
						UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_group_button");
						MobclickAgent.onEvent(PersonalActivity.this, "click_myGroup");
						intent = new Intent().setClass(PersonalActivity.this,
								MyGroupActivity.class);
						startActivity(intent);
						break;
					case "消息":
						MobclickAgent.onEvent(PersonalActivity.this, "click_myMSG");
						// Request code 1 makes onActivityResult run when the message list closes,
						// so the red counts are refreshed.
						startActivityForResult(new Intent().setClass(PersonalActivity.this,
								LetterListActivity.class), 1);
						break;
				}
			}
		});
		top_item = (LinearLayout) findViewById(R.id.top_item);
		tv_null = (TextView) findViewById(R.id.tv_null);
		tv_mine_verson = (TextView) findViewById(R.id.tv_mine_verson);
		ll_mine_gold = (TextView) findViewById(R.id.tv_mine_gold);
		ll_mine_friends = (TextView) findViewById(R.id.tv_mine_friends);

		tv_mine_setting = (TextView) findViewById(R.id.tv_mine_setting);

		tv_mine_record = (TextView) findViewById(R.id.tv_mine_record);

		tv_mine_null = (TextView) findViewById(R.id.tv_mine_null);

		tv_correct = (TextView) findViewById(R.id.tv_correct);

		tv_correct_line = findViewById(R.id.tv_correct_line);

		tv_correct_income_line = findViewById(R.id.tv_correct_income_line);



		ll_mine_gold.setOnClickListener(this);
		ll_mine_friends.setOnClickListener(this);
		findViewById(R.id.tv_mine_setting).setOnClickListener(this);
		findViewById(R.id.tv_mine_record).setOnClickListener(this);


		TextView right = (TextView) findViewById(R.id.tv_titlebar_right);
		// setPadding takes raw pixels, so this 10 does not scale with screen density.
		right.setPadding(10, 10, 10, 10);
		right.setVisibility(View.VISIBLE);
		right.setText("修改信息");
		right.setOnClickListener(this);


		findViewById(R.id.ly_fans).setOnClickListener(this);
		findViewById(R.id.ly_attention).setOnClickListener(this);

		iv_mine_vip = (ImageView) findViewById(R.id.iv_mine_vip);
		iv_mine_cam = (ImageView) findViewById(R.id.iv_mine_cam);
		iv_redpen = (ImageView) findViewById(R.id.iv_redpen);
		iv_press = (ImageView) findViewById(R.id.iv_press);
		userinfo_bg = (ImageView) findViewById(R.id.userinfo_bg);
		// A cached "skinJson" object decides whether to try the skin image file. The memory and
		// disk caches are skipped, so a replaced file is read fresh each time. On failure
		// onException puts the bundled default in place; returning false from both callbacks lets
		// Glide go on with its normal handling.
		if (getCache() != null) {
			Glide.with(this).load("file:///sdcard/meiyuan/img5.png").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					userinfo_bg.setImageResource(R.drawable.wodebeijing);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					return false;
				}
			}).into(userinfo_bg);
		} else {
			userinfo_bg.setImageResource(R.drawable.wodebeijing);
		}
		nameText = (TextView) findViewById(R.id.tv_mine_name);
		photo = (ImageView) findViewById(R.id.iv_mine_photo);
		photo.setOnClickListener(this);
		attention_num = (TextView) findViewById(R.id.attention_num);
		fans_num = (TextView) findViewById(R.id.fans_num);
		line = (TextView) findViewById(R.id.line);
		string1 = (TextView) findViewById(R.id.string1);
		string2 = (TextView) findViewById(R.id.string2);
		string3 = (TextView) findViewById(R.id.string3);
		// The version label is a fixed prefix plus getVersionName() from BaseActivity.
		tv_mine_verson.setText("美院帮Android版 " + getVersionName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PushManager.getInstance().sendRedRequest();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				if (personalCategoryAdapter != null) {
					personalCategoryAdapter.notifyDataSetChanged();
				}
			}
		}, 200);
	}

	@SuppressWarnings("deprecation")
	private void updateUI(UserInfoObject.UserInfoContent data) {
		if (data != null) {
			// The raw sname goes through EmojiParser and then ParseEmojiMsgUtil, and the resulting
			// SpannableString is what gets displayed.
			String unicode = EmojiParser.getInstance(this).parseEmoji(data.sname);
			SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(this, unicode);
			nameText.setText(spannableString);
			// With an empty avatar no request is made, so photo keeps whatever it showed before.
			if (!TextUtils.isEmpty(data.avatar)) {
				// The application context ties this load to the app rather than to this activity's
				// lifecycle.
				Glide.with(getApplicationContext())
						.load(data.avatar)
						.placeholder(R.drawable.user_default)
						.error(R.drawable.user_default)
						.transform(new GlideCircleTransform(this))
						.into(photo);
			}
			attention_num.setText(AccountManager.getInstance().getUserData().followee_num);
			fans_num.setText(AccountManager.getInstance().getUserData().follower_num);
		}
		IdentityController.setIdentityImage(iv_mine_cam, iv_redpen, iv_press, AccountManager.getInstance().getUserData().ukind, AccountManager.getInstance().getUserData().ukind_verify, AccountManager.getInstance().getUserData().featureflag, AccountManager.getInstance().getUserData().role_type);
		// First branch: bit 0 of featureflag clear, ukind 0 and role_type not 2. For example,
		// featureflag 2 (binary 10), ukind 0 and role_type 1 land here. Featureflag 3 with
		// role_type 1 fails here and takes the next branch.
		if ((AccountManager.getInstance().getUserData().featureflag & 1) == 0 && AccountManager.getInstance().getUserData().ukind == 0 && AccountManager.getInstance().getUserData().role_type != 2) {
			grid_view.setVisibility(View.VISIBLE);
			ll_correct_grid.setVisibility(View.VISIBLE);
			tv_correct.setVisibility(View.VISIBLE);
			tv_correct_line.setVisibility(View.VISIBLE);
			// Copies the correct_count list from the "correct_count" JSON in BaseApplication into
			// mCategoryList, which feeds grid_view.
			UserInfoObject obj = JSONObject.parseObject(BaseApplication.getInstance().getData("correct_count"), UserInfoObject.class);
			mCategoryList.clear();
			mCategoryList.addAll(obj.data.correct_count);
			personalCategoryAdapter.notifyDataSetChanged();
			gv_correct.setVisibility(View.GONE);
			tv_correct_income_line.setVisibility(View.GONE);
			gv_correct_income.setVisibility(View.GONE);
			top_item.setVisibility(View.VISIBLE);
			ll_mine_gold.setVisibility(View.VISIBLE);
			tv_null.setVisibility(View.GONE);
			// tvNames and names are replaced together with fresh adapters, so the labels the
			// listeners read match what the grids draw.
			tvNames = new String[]{"订单", "下载", "最近学习", "收藏", "作品", "小组", "消息"};
			tvIcons = new int[]{R.drawable.ic_dingdan, R.drawable.ic_lixianhuancun,R.drawable.wodekecheng, R.drawable.shoucang, R.drawable.ic_work, R.drawable.ic_xiaozu, R.drawable.ic_sixin};
			adapter = new UserClassifyAdapter(this, tvNames, tvIcons);
			names = new String[]{"课程表","会员","改画卡" ,"优惠券"};
			icons = new int[]{R.drawable.lesson_icon, R.drawable.ic_me_vip,R.drawable.correct_card_img ,R.drawable.ic_coupion};
			mCorrectAdapter = new PersonalCorrectAdapter(this, names, icons);
			gv_correct_grid.setAdapter(mCorrectAdapter);
			mCorrectAdapter.notifyDataSetChanged();
		} else if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
			grid_view.setVisibility(View.GONE);
			ll_correct_grid.setVisibility(View.GONE);
			tv_correct.setVisibility(View.GONE);
			tv_correct_line.setVisibility(View.GONE);
			gv_correct.setVisibility(View.VISIBLE);
			tv_correct_income_line.setVisibility(View.VISIBLE);
			gv_correct_income.setVisibility(View.VISIBLE);
			top_item.setVisibility(View.VISIBLE);
			ll_mine_gold.setVisibility(View.GONE);
			tv_null.setVisibility(View.INVISIBLE);
			tvNames = new String[]{"下载", "最近学习", "订单", "优惠券", "收藏", "作品", "小组", "消息"};
			tvIcons = new int[]{R.drawable.ic_lixianhuancun,R.drawable.wodekecheng, R.drawable.ic_dingdan, R.drawable.ic_coupion, R.drawable.shoucang, R.drawable.ic_work, R.drawable.ic_xiaozu, R.drawable.ic_sixin};
			adapter = new UserClassifyAdapter(this, tvNames, tvIcons);
			// Only the exact string "1" adds the course-table entry, in second place;
			// correct_icons must keep the same order as correct_names.
			if (!AccountManager.getInstance().getUserData().coachflag.equals("1")) {
				correct_names = new String[]{"批改任务", "范例图"};
				correct_icons = new int[]{R.drawable.ic_correcttask, R.drawable.ic_drawexample};
				mAdapter = new PersonalCorrectitemAdapter(this, correct_names, correct_icons);
			} else {
				correct_names = new String[]{"批改任务","课程表", "范例图"};
				correct_icons = new int[]{R.drawable.ic_correcttask, R.drawable.lesson_icon,R.drawable.ic_drawexample};
				mAdapter = new PersonalCorrectitemAdapter(this, correct_names, correct_icons);
			}
			gv_correct.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else if (AccountManager.getInstance().getUserData().role_type == 2) {
			grid_view.setVisibility(View.GONE);
			tv_correct.setVisibility(View.GONE);
			tv_correct_line.setVisibility(View.GONE);
			// grid_view is hidden but the correction grid container is shown, and mCategoryList is
			// still refreshed.
			ll_correct_grid.setVisibility(View.VISIBLE);
			UserInfoObject obj = JSONObject.parseObject(BaseApplication.getInstance().getData("correct_count"), UserInfoObject.class);
			mCategoryList.clear();
			mCategoryList.addAll(obj.data.correct_count);
			personalCategoryAdapter.notifyDataSetChanged();
			gv_correct.setVisibility(View.GONE);
			tv_correct_income_line.setVisibility(View.GONE);
			gv_correct_income.setVisibility(View.GONE);
			top_item.setVisibility(View.VISIBLE);
			ll_mine_gold.setVisibility(View.VISIBLE);
			tv_null.setVisibility(View.GONE);
			tvNames = new String[]{"下载", "最近学习",  "收藏", "作品", "小组", "消息"};
			tvIcons = new int[]{R.drawable.ic_lixianhuancun,R.drawable.wodekecheng,R.drawable.shoucang, R.drawable.ic_work, R.drawable.ic_xiaozu, R.drawable.ic_sixin};
			adapter = new UserClassifyAdapter(this, tvNames, tvIcons);
			names = new String[]{"订单", "优惠券",  "会员"};
			icons = new int[]{R.drawable.ic_dingdan, R.drawable.ic_coupion, R.drawable.ic_me_vip};
			mCorrectAdapter = new PersonalCorrectAdapter(this, names, icons);
			gv_correct_grid.setAdapter(mCorrectAdapter);
			mCorrectAdapter.notifyDataSetChanged();
		} else if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
			grid_view.setVisibility(View.GONE);
			tv_correct.setVisibility(View.GONE);
			tv_correct_line.setVisibility(View.GONE);
			ll_correct_grid.setVisibility(View.VISIBLE);
			UserInfoObject obj = JSONObject.parseObject(BaseApplication.getInstance().getData("correct_count"), UserInfoObject.class);
			mCategoryList.clear();
			mCategoryList.addAll(obj.data.correct_count);
			personalCategoryAdapter.notifyDataSetChanged();
			gv_correct.setVisibility(View.GONE);
			tv_correct_income_line.setVisibility(View.GONE);
			gv_correct_income.setVisibility(View.GONE);
			top_item.setVisibility(View.VISIBLE);
			ll_mine_gold.setVisibility(View.VISIBLE);
			tv_null.setVisibility(View.GONE);
			tvNames = new String[]{"下载", "最近学习", "收藏", "作品", "小组", "消息"};
			tvIcons = new int[]{R.drawable.ic_lixianhuancun,R.drawable.wodekecheng, R.drawable.shoucang, R.drawable.ic_work, R.drawable.ic_xiaozu, R.drawable.ic_sixin};
			adapter = new UserClassifyAdapter(this, tvNames, tvIcons);
			names = new String[]{"订单", "优惠券", "会员"};
			icons = new int[]{R.drawable.ic_dingdan, R.drawable.ic_coupion, R.drawable.ic_me_vip};
			mCorrectAdapter = new PersonalCorrectAdapter(this, names, icons);
			gv_correct_grid.setAdapter(mCorrectAdapter);
			mCorrectAdapter.notifyDataSetChanged();
		}else {
			tv_correct.setVisibility(View.GONE);
			tv_correct_line.setVisibility(View.GONE);
			grid_view.setVisibility(View.GONE);
			ll_correct_grid.setVisibility(View.GONE);
			gv_correct.setVisibility(View.GONE);
			gv_correct_income.setVisibility(View.GONE);
			top_item.setVisibility(View.GONE);
			ll_mine_gold.setVisibility(View.VISIBLE);
			tv_null.setVisibility(View.GONE);
			tv_correct_income_line.setVisibility(View.INVISIBLE);
			tvNames = new String[]{"下载", "最近学习",  "收藏",  "作品", "小组", "消息"};
			tvIcons = new int[]{R.drawable.ic_lixianhuancun,R.drawable.wodekecheng, R.drawable.shoucang, R.drawable.ic_work, R.drawable.ic_xiaozu, R.drawable.ic_sixin};
			adapter = new UserClassifyAdapter(this, tvNames, tvIcons);
			names = new String[]{"订单", "优惠券","会员"};
			icons = new int[]{R.drawable.ic_dingdan, R.drawable.ic_coupion,R.drawable.ic_me_vip};
			mCorrectAdapter = new PersonalCorrectAdapter(this, names, icons);
			gv_correct_grid.setAdapter(mCorrectAdapter);
			mCorrectAdapter.notifyDataSetChanged();
		}
		// Every branch assigns adapter, so gridview always receives the one matching the current
		// tvNames.
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}


	/**
	 * Redraws the existing adapters without rebuilding the label arrays, so their shown counts can
	 * change. mAdapter stays null until the bit-0 branch has run.
	 */
	public void updateRedPoint() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if (personalCategoryAdapter != null) {
			personalCategoryAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(AccountObtainEvent event) {
		updateUI(event.data);
	}

	@Subscribe
	public void onEvent(PushEventObject event) {
		// Only push events whose object has t equal to 2, 3, 4, 5 or 6 trigger a redraw; a null
		// object or any other t is ignored.
		if (event.object != null && (event.object.t == 3 || event.object.t == 2 || event.object.t == 5 || event.object.t == 6 || event.object.t == 4)) {
			updateRedPoint();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base class tears down, matching the register call in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_mine_head:
				// 点击我的个人信息
				MobclickAgent.onEvent(this, "click_myUserHome");
				UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_website_button");
				NavigateUtil.gotoUserInfo(this, AccountManager.getInstance().getUserData().uid);
				break;
			case R.id.ll_mine_example:
				MobclickAgent.onEvent(this, "click_myImageExample");
				Intent intent2 = new Intent();
				intent2.setClass(this, MyImageExampleActivity.class);
				startActivity(intent2);
				break;
			case R.id.tv_mine_friends:
				//邀请码
				UMEventActionUtils.uMEventAction(this, "click_me_invite_button");
				intent = new Intent();
				// The invitation page address goes to InvitationActivity as the "url" extra.
				intent.putExtra("url", "https://m.invite-host.example/mactivity/invite/index");
				intent.setClass(this, InvitationActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_mine_gold:
				UMEventActionUtils.uMEventAction(PersonalActivity.this, "click_me_gold_button");
				MobclickAgent.onEvent(this, "click_myGold");
				intent2 = new Intent(this, MeCoinActivity.class);
				startActivity(intent2);
				break;

			case R.id.tv_titlebar_right:
				MobclickAgent.onEvent(this, "click_myInfo");
				openActivity(ModifyUserInfoActivity.class);
				break;


			case R.id.ly_attention:
				UMEventActionUtils.uMEventAction(this, "click_me_about_button");
				MobclickAgent.onEvent(this, "click_myAttention");
				intent = new Intent();
				intent.setClass(this, MyFollowActivity.class);
				// Both follow lists receive the current user's id under "uid" from getUserId().
				intent.putExtra("uid", AccountManager.getInstance().getUserId());
				startActivity(intent);
				break;
			case R.id.ly_fans:
				UMEventActionUtils.uMEventAction(this, "click_me_follow_button");
				MobclickAgent.onEvent(this, "click_myFollow");
				intent = new Intent();
				intent.setClass(this, MyFansActivity.class);
				intent.putExtra("uid", AccountManager.getInstance().getUserId());
				startActivity(intent);
				break;
			case R.id.tv_mine_record:
				UMEventActionUtils.uMEventAction(this, "click_me_feedback_button");
				MobclickAgent.onEvent(this, "click_myFeedBack");
				intent = new Intent(this, FeedBackActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("his_uid", "3");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_mine_setting:
				UMEventActionUtils.uMEventAction(this, "click_me_setting_button");
				MobclickAgent.onEvent(this, "click_mySetting");
				intent = new Intent();
				intent.setClass(this, SettingActivity.class);
				startActivity(intent);
				break;

		}
	}

	/**
	 * Reads the object stored under "skinJson" in ACache; initView treats a null result as no skin
	 * and shows the default background.
	 */
	private SplashAdObject getCache() {
		SplashAdObject obj = (SplashAdObject) ACache.get(this).getAsObject(
				"skinJson");
		return obj;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks AccountManager to refresh user info every time the screen comes to the front. The
		// VIP icon is set directly here and again whenever VipInfoEvent arrives.
		AccountManager.getInstance().updateUserInfo(AccountManager.getInstance().getSession(), AccountManager.getInstance().getUserId());
		IdentityController.setIdentityVipImage(iv_mine_vip);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the stopped state only redraws the adapters, so their counts can
		// refresh.
		updateRedPoint();
	}

	@Subscribe
	public void onEvent(RefreshRedPointEvent event) {
	}

	@Subscribe
	public void onVipInfoChange(VipInfoEvent event) {
		IdentityController.setIdentityVipImage(iv_mine_vip);
	}

}
