/*
 * Shows the question attached to one tutoring session. It reads the coach id from the intent,
 * fetches the question through CurriculumModel, and fills a text view and a four-column image
 * grid. content and imgList are set only on a successful response. setViews then sizes the grid,
 * attaches ImageAdapter, and opens the full-screen pager at the tapped image.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.framework.model.CurriculumModel;
import com.app.meiyuan.mvp.pojo.CurriculumQuestionEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 课程表内的问题详情
 */
public class QuestionMvpActivity extends BaseActivity {
    @BindView(R.id.app_bar_menu_title)
    TextView titleView;
    @BindView(R.id.curriculum_question_content_tv)
    TextView contentTv;
    @BindView(R.id.curriculum_question_img_gv)
    GridView imgGv;

    /**
     * Session id from the "curriculum_question_coach_id" extra, used as the lookup key for the
     * question.
     */
    String coachId = "";

    private String content;
    private List<CurriculumQuestionEntity.DataBean.SourceImgPicsBean> imgList;
    /**
     * Pixel side length of each square thumbnail, computed in setViews and read by
     * ImageAdapter.getView.
     */
    int imgWidth = 0;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_curriculum_question;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleView.setText("问题描述");
        coachId = getIntent().getStringExtra("curriculum_question_coach_id");
        getData();
    }

    private void getData() {
        CurriculumModel model = new CurriculumModel();
        model.getCurriculumData(coachId)
                .subscribe(new Subscriber<CurriculumQuestionEntity>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(CurriculumQuestionEntity entity) {
                        // Only a non-null entity with errno 0 fills the screen; any other response
                        // leaves it blank with no message.
                        if(entity != null && entity.getErrno() == 0){
                            content = entity.getData().getContent();
                            imgList = entity.getData().getSource_img_pics();
                            setViews();
                        }
                    }
                });
    }

    private void setViews() {
        contentTv.setText(content);

        int width = AppUtils.ScreenUtil.getScreenWidth(this);

        // Four columns with five 16 dp gaps: at 1080 px wide and 3 px per dp, (1080 - 5 × 48) / 4
        // = 210 px per image.
        imgWidth = (width - AppUtils.ScreenUtil.dp2px(16) * 5 ) / 4;

        // The row count is size / 4 + 1, and each row adds 32 dp to the image width; for example,
        // 5 images give 2 rows and 0 images give 1 row.
        int gridViewHeight = ((imgList != null ? imgList.size() : 0) / 4 + 1) * (imgWidth + AppUtils.ScreenUtil.dp2px(32));

        imgGv.getLayoutParams().height = gridViewHeight;

        imgGv.setAdapter(new ImageAdapter());

        imgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds two parallel URL lists from each image's N and T entries in grid order,
                // so index_image points at the tapped picture.
                List<String> nImages = new ArrayList<>(imgList.size());
                List<String> sImages = new ArrayList<>(imgList.size());

                for (CurriculumQuestionEntity.DataBean.SourceImgPicsBean imageBean : imgList){
                    nImages.add(imageBean.getImg().getN().getUrl());
                    sImages.add(imageBean.getImg().getT().getUrl());
                }
                Intent intent = new Intent(QuestionMvpActivity.this, FindImagePagerActivity.class);
                // The casts hold because both lists were created as ArrayList just above.
                intent.putExtra("data_n_image", (ArrayList<String>) nImages);
                intent.putExtra("data_s_image", (ArrayList<String>) sImages);
                intent.putExtra("index_image", position);
                startActivity(intent);
            }
        });
    }

    @OnClick({
        R.id.app_bar_menu_back,
    })
    void onClicks(View view){
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            default:
                break;
        }
    }

    class ImageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return imgList != null ? imgList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; nothing here reads items through getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is an imgWidth square, centre-cropped, with the image's T URL loaded
            // through Glide.
            ImageView imageView = new ImageView(QuestionMvpActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imgWidth,imgWidth);
            imageView.setLayoutParams(params);

            Glide.with(QuestionMvpActivity.this).load(imgList.get(position).getImg().getT().getUrl()).into(imageView);
            return imageView;
        }
    }
}
