/*
 * Collects a name, a studio or school and a grade, prefilled from intent extras, and returns them
 * to the calling screen as a RESULT_OK result. onCreate reads the extras before initView so the
 * text fields and grade highlight can be prefilled, then Done attaches the confirm handler. That
 * handler validates the three values and returns them under the same keys getIntentData reads.
 */
package com.app.meiyuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.LToast;

public class UploadWorkInfoActivity extends BaseActivity{

    private TextView titleText;
    public static final int REQUEST_INFO = 6;
    private EditText ed_name,ed_school;
    private TextView tv_ok;
    private RadioGroup radiogroup;
    private RadioButton rtn_gaosan,rtn_gaoer,rtn_gaoyi;
    /**
     * Held as the grade's display label, not a button id; it stays null when neither the extra nor
     * a radio change supplies one.
     */
    private String grade;
    private String name;
    private String school;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uesr_info);
        getIntentData();
        initView();
        Done();
    }
    private void getIntentData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            school = bundle.getString("school");
            grade = bundle.getString("grade");
        }
    }
    private void initView(){
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("个人信息");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ed_name= (EditText) findViewById(R.id.ed_name);
        if (!TextUtils.isEmpty(name))
            ed_name.setText(name);
        ed_school= (EditText) findViewById(R.id.ed_school);
        if (!TextUtils.isEmpty(school))
            ed_school.setText(school);
        radiogroup= (RadioGroup) findViewById(R.id.radiogroup);
        rtn_gaosan= (RadioButton) findViewById(R.id.rtn_gaosan);
        rtn_gaoer= (RadioButton) findViewById(R.id.rtn_gaoer);
        rtn_gaoyi= (RadioButton) findViewById(R.id.rtn_gaoyi);
        // Prefill only restyles backgrounds: a yellow border on the matching button and gray on
        // the other two. No radio is checked, yet the extra's grade already passes validation; a
        // null or unmatched grade keeps the layout's default backgrounds.
        if (("高三").equals(grade)){
            rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
            rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
            rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
        }if (("高二").equals(grade)){
            rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
            rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
            rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
        }if (("高一").equals(grade)){
            rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
            rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
            rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
        }
        // On a user change, grade takes the label of the checked button and the styling matches
        // the prefill; an id matching none of the three leaves grade and styles unchanged.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == rtn_gaosan.getId()){
                    grade="高三";
                    rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
                    rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                    rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                }else if(checkedId == rtn_gaoer.getId()){
                    grade="高二";
                    rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
                    rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                    rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                }else if(checkedId == rtn_gaoyi.getId()){
                    grade="高一";
                    rtn_gaoyi.setBackgroundResource(R.drawable.yuanjiao_shape_yellow_bor);
                    rtn_gaosan.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                    rtn_gaoer.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
                }
            }

        });
        tv_ok= (TextView) findViewById(R.id.tv_ok);
    }
    /**
     * Must run after initView, which assigns tv_ok.
     */
    private void Done(){
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order name, school, grade, and only the first failure is toasted;
                // inputs are trimmed, so whitespace-only text counts as empty.
                if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
                    LToast.showToast("姓名不能为空");
                }else if(TextUtils.isEmpty(ed_school.getText().toString().trim())){
                    LToast.showToast("画室/学校不能为空");
                }else if(TextUtils.isEmpty(grade)){
                    LToast.showToast("年级不能为空");
                }else if(!TextUtils.isEmpty(ed_name.getText().toString().trim())&&!TextUtils.isEmpty(ed_school.getText().toString().trim())&&!TextUtils.isEmpty(grade)) {
                    Intent intent = new Intent(UploadWorkInfoActivity.this, UploadWorkActivity.class);
                    intent.putExtra("name",ed_name.getText().toString().trim());
                    intent.putExtra("school",ed_school.getText().toString().trim());
                    intent.putExtra("grade",grade);
                    // The intent only carries the extras for the caller's result handling; finish
                    // right after hands control back to that caller.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
}
