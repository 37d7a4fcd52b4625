/*
 * Loads the cities of the province given in "provinceid". A tap opens RegionActivity for that city
 * with request code 130, passing on from_pager, provinceid and professionid along with the city's
 * id and name. getData fetches through the Rx API service, switching threads with RxSchedulers,
 * and appends the cities to the list that CityAdapter shows. When RegionActivity returns RESULT_OK
 * with data, that same intent becomes this activity's result and the screen closes, so the caller
 * receives the area choice directly.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CityAdapter;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.CityObject;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择城市: second step of the region choice, between LocationActivity (province) and
 * RegionActivity (area). A picked area comes back from RegionActivity and is handed on to the
 * caller unchanged.
 */
public class CityActivity extends BaseAppCompatActivity {
    /**
     * The adapter shows this list. It is only ever appended to, and getData runs once, in
     * onCreate.
     */
    private List<CityObject.DataBean> mList = new ArrayList<>();
    private CityAdapter mCityAdapter;
    private String mProvinceId;
    private String mFromPager;
    private String mProfessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mFromPager = getIntent().getStringExtra("from_pager");
        mProvinceId = getIntent().getStringExtra("provinceid");
        mProfessionId = getIntent().getStringExtra("professionid");

        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("选择城市");
        findViewById(R.id.tv_titlebar_right).setVisibility(View.GONE);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listview);
        mCityAdapter = new CityAdapter(this, mList, 0);
        listView.setAdapter(mCityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入三级界面 选择区县
                Intent intent = new Intent(CityActivity.this, RegionActivity.class);
                intent.putExtra("from_pager", mFromPager);
                intent.putExtra("provinceid", mProvinceId);
                // The list has no header rows, so position indexes mList directly.
                intent.putExtra("city_id", mList.get(position).city_id);
                intent.putExtra("city_name", mList.get(position).city_name);
                intent.putExtra("professionid", mProfessionId);
                // The request code 130 is what onActivityResult checks for to recognise the region
                // screen's reply.
                startActivityForResult(intent, 130);
            }
        });
        getData();
    }

    private void getData() {
        HttpManager.getInstance().apiService.getUserCityData(mProvinceId, "")
                .compose(RxSchedulers.<CityObject>switchThread())
                .subscribe(new Subscriber<CityObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CityObject cityObject) {
                        // A null reply or missing data leaves the list unchanged.
                        if (cityObject != null && cityObject.data != null) {
                            mList.addAll(cityObject.data);
                            mCityAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the region screen, or a reply without data, keeps the user on the city
        // list to choose again.
        if (requestCode == 130 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
