/*
 * Lets the user view or edit a short personal introduction passed in through the intro extra. When
 * the from_whare_activity extra is 1, the text box is locked. Otherwise the confirm button is
 * shown, and if the trimmed text passes the 48-character length check, it goes back to the caller
 * as INTRO_INFO with result code 167.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;

/**
 * <p>
 *     设置个人页面的 介绍
 * </p>
 */
public class IntroActivity extends BaseActivity {

    public static String INTRO_INFO = "intro_info";
    private EditText et_intro;
    private TextView tv_titlebar_right;

    private int activity_from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        et_intro = (EditText) findViewById(R.id.et_intro);
        if(getIntent().getStringExtra("intro")!=null) {
            et_intro.setText(getIntent().getStringExtra("intro"));
        }

        // A missing extra reads as 0, which leaves the text editable.
        activity_from = getIntent().getIntExtra("from_whare_activity",0);
        TextView titleText = (TextView)findViewById(R.id.tv_titlebar_title);
        titleText.setText("个人介绍");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_right);
        // The confirm button is made visible only here; in read-only mode it keeps its layout
        // visibility, while its text, colour and click handler below are still set.
        if(activity_from!= 1){
            tv_titlebar_right.setVisibility(View.VISIBLE);
        }else{
            et_intro.setEnabled(false);
            et_intro.setFocusable(false);
            et_intro.setFocusableInTouchMode(false);
        }
        tv_titlebar_right.setText("确定");
        tv_titlebar_right.setTextColor(getResources().getColor(R.color.color_black_333333));
        tv_titlebar_right.setTextSize(15);
        tv_titlebar_right.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
        tv_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringCheckUtil.validateStrByLength(et_intro.getText().toString().trim(),48)){

                    // Reuses the incoming intent, so the returned data also carries the extras the
                    // activity was started with, such as intro.
                    Intent data = getIntent();
                    Bundle extras = new Bundle();
                    extras.putString(INTRO_INFO,et_intro.getText().toString().trim());
                    data.putExtras(extras);
                    // Callers must test for 167 rather than RESULT_OK to pick up the text.
                    setResult(167,data);
                    finish();

                }else{
                    LToast.showToast("个人介绍不要超过48个字符");
                }
            }
        });
    }
}
