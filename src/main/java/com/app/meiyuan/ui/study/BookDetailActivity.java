/*
 * Shows one book's details, fetched by bookid, and offers buying and sharing once the data has
 * loaded. onCreate wires the views and the two click handlers, then shows a dialog and sends the
 * request. The success callback stores the book and fills the views. Both handlers read the book
 * field, so they do nothing until a successful reply arrives. The buy button and share icon are
 * also shown only when the reply carries a buy_url or share data.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.bean.BookDetailObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.PublicWebViewActivity;
import com.app.meiyuan.util.LToast;
import com.bumptech.glide.Glide;

import org.apache.http.Header;

/**
 * 描述：推荐图书详情（bookid）
 */
public class BookDetailActivity extends BaseActivity {
    private String bookid;
    /**
     * This field is null until a successful reply; the buy and share handlers test it before use.
     */
    private AbilityModelObject.BookAd book;
    private ImageView book_img;
    private TextView book_name, press_name, price, book_desc, btn_buy;
    private ImageView iv_share_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bookid = getIntent().getStringExtra("bookid");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("图书详情");
        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);
        book_img = (ImageView) findViewById(R.id.book_img);
        book_name = (TextView) findViewById(R.id.book_name);
        press_name = (TextView) findViewById(R.id.press_name);
        price = (TextView) findViewById(R.id.price);
        book_desc = (TextView) findViewById(R.id.book_desc);
        btn_buy = (TextView) findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the data arrives, or on a book without a buy link, is ignored.
                if (book != null && !TextUtils.isEmpty(book.buy_url)) {
                    Intent intent = new Intent(BookDetailActivity.this, PublicWebViewActivity.class);
                    // The buy page opens in PublicWebViewActivity, which receives the address
                    // under the "url" extra.
                    intent.putExtra("url", book.buy_url);
                    startActivity(intent);
                }
            }
        });
        iv_share_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book != null && book.share != null) {
                    // The share result listener is empty, so the outcome of sharing is not acted
                    // on here.
                    ShareUtils.getInstance().share(BookDetailActivity.this, book.share.title, book.share.desc, "",
                            book.share.url, book.share.img, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String result) {
                                }
                            });
                }
            }
        });
        showProgressDialog();
        sendRequest();
    }

    private void sendRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.path = "/v2_3_7/publishing/book_info";
        // Only bookid is sent, with no session token; it is null if the caller did not pass the
        // extra.
        param.addGetParameter("bookid", bookid);
        HttpUtil.get(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                LToast.showToast("获取数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgressDialog();
                BookDetailObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, BookDetailObject.class);
                } catch (JSONException e) {
                }
                // An unparsable body, a non-zero errno and a missing data block all get the same
                // toast. The book field then stays null, so buy and share keep doing nothing.
                if (object == null || object.errno != 0 || object.data == null) {
                    LToast.showToast("获取数据失败");
                    return;
                }
                book = object.data;
                book_name.setText(book.title);
                press_name.setText(book.publishing_name);
                // The escape is the full-width yuan sign, placed before the raw price text: a
                // price of 39.8 shows as ￥39.8.
                price.setText("\uffe5" + book.price);
                book_desc.setText(book.desc);
                btn_buy.setVisibility(TextUtils.isEmpty(book.buy_url) ? View.GONE : View.VISIBLE);
                iv_share_right.setVisibility(book.share != null ? View.VISIBLE : View.GONE);
                // The cover loads only when a large image entry exists. Glide is given the
                // application context, so the load is not tied to this activity's lifecycle.
                if (book.img != null && book.img.l != null) {
                    Glide.with(getApplicationContext()).load(book.img.l.url)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).into(book_img);
                }
            }
        });
    }
}
