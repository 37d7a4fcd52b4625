/*
 * Greets a user who signed in through a third party, showing their avatar and nickname, and lets
 * them either register a new account or link an existing phone account. getIntentData reads the
 * OAuth data from the Intent extras, initView displays it, and onClick forwards it unchanged in a
 * fresh Bundle to RegisterActivity or RelevanceAccountActivity. This screen stays open beneath the
 * next one; RelevanceAccountActivity closes it through AppManager after a successful bind.
 */
package com.app.meiyuan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;

public class UniteLoginActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_avater;//头像
    private TextView tv_user_name;
    private TextView tv_platfrom;
    private TextView btn_register;
    private TextView btn_relevance;
    private String avater;
    private String sname;

    private TextView tv_title;
    private String oauth_key;
    private String oauth_type;
    private String unionid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unite_login);
        getIntentData();
        initView();

    }

    /**
     * Without extras all five fields stay null, and the screens opened from onClick receive those
     * nulls as well.
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            avater = bundle.getString("avater");
            sname = bundle.getString("sname");
            oauth_type = bundle.getString("oauth_type");
            oauth_key = bundle.getString("oauth_key");
            unionid = bundle.getString("unionid");
        }
    }

    public void initView() {
        iv_avater = (ImageView) findViewById(R.id.iv_avater);

        // The application context binds the load to the app instead of this Activity. user_default
        // is shown until the image arrives, and GlideCircleTransform renders the avatar as a
        // circle.
        Glide.with(getApplicationContext())
                .load(avater)
                .placeholder(R.drawable.user_default)
                .transform(new GlideCircleTransform(this))
                .into(iv_avater);

        tv_platfrom = (TextView) findViewById(R.id.tv_platfrom);
        // Other oauth_type values leave the greeting with the text from its layout.
        if ("weixin".equals(oauth_type)) {//微信
            tv_platfrom.setText("亲爱的微信用户：");
        } else if ("weibo".equals(oauth_type)) {//微博
            tv_platfrom.setText("亲爱的微博用户：");
        } else if ("qq".equals(oauth_type)) {//qq
            tv_platfrom.setText("亲爱的QQ用户：");
        }
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(sname);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("联合登录");

        btn_register = (TextView) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        btn_relevance = (TextView) findViewById(R.id.btn_relevance);
        btn_relevance.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // Both branches pass the same five keys and no phone key, so
                // RelevanceAccountActivity reads phone as null and leaves its user field empty.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, RegisterActivity.class);
                bundle.putString("sname", sname);
                bundle.putString("avater", avater);
                bundle.putString("oauth_type", oauth_type);
                bundle.putString("oauth_key", oauth_key);
                bundle.putString("unionid", unionid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_relevance:
                Bundle bundle1 = new Bundle();
                Intent intent1 = new Intent(this, RelevanceAccountActivity.class);
                bundle1.putString("sname", sname);
                bundle1.putString("avater", avater);
                bundle1.putString("oauth_type", oauth_type);
                bundle1.putString("oauth_key", oauth_key);
                bundle1.putString("unionid", unionid);
                intent1.putExtras(bundle1);
                startActivity(intent1);

                break;
            default:
                break;
        }
    }

}
