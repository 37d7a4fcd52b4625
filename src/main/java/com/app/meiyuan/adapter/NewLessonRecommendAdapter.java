/*
 * Shows recommended lesson groups. Each row has a heading made from its two catalog names, a
 * nested two-column grid of the group's course_list, and two controls that open MoreLessonActivity
 * for that group. A tap on a lesson in the nested grid opens LessonDetailsActivity with that
 * lesson's course id under "LESSON_ID". Every bind builds a new layout manager and a new inner
 * NewGridRcycleLessonAdapter, and holders are marked non-recyclable so a row view is not reused
 * for another group.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.LessonRecommendViewHolder;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.mvp.framework.adapter.NewGridRcycleLessonAdapter;
import com.app.meiyuan.mvp.framework.adapter.manage.FullyGridLayoutManager;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.lesson.video.MoreLessonActivity;

import java.util.List;

/**
 * 推荐课程列表
 **/
public class NewLessonRecommendAdapter extends RecyclerView.Adapter<LessonRecommendViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<LessonRemObject.CourseRecommendBean> list;
    private LessonAdapter lessonAdapter;

    public NewLessonRecommendAdapter(Context mContext, List<LessonRemObject.CourseRecommendBean> data) {
        this.mContext = mContext;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LessonRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_remmend_video, parent, false);
        LessonRecommendViewHolder holder = new LessonRecommendViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(LessonRecommendViewHolder holder, int position) {
        LessonRemObject.CourseRecommendBean item = list.get(position);
        // A non-recyclable holder is not put back in the pool when it scrolls off, so a row's
        // nested grid is never rebound to another group. The cost is a new holder for each row
        // that appears.
        holder.setIsRecyclable(false);
        //标题
        holder.rem_video_name.setText(item.f_catalog + "/" + item.s_catalog);
        //绑定数据list子列表
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 2);
        holder.video_gridview.setLayoutManager(manager);
        NewGridRcycleLessonAdapter adapter = new NewGridRcycleLessonAdapter(mContext, item.course_list);
        holder.video_gridview.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewGridRcycleLessonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {

                Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                // The clicked lesson's id is passed under the "LESSON_ID" key.
                intent.putExtra("LESSON_ID", entity.getCourseid());
                mContext.startActivity(intent);
            }
        });
        //更多课程
        holder.look_more_lesson_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreLessonActivity.class);
                intent.putExtra("f_catalog_id", item.f_catalog_id);
                intent.putExtra("f_catalog", item.f_catalog);
                intent.putExtra("s_catalog", item.s_catalog);
                intent.putExtra("s_catalog_id", item.s_catalog_id);
                mContext.startActivity(intent);
            }
        });
        //更多课程
        holder.look_more_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(mContext, MoreLessonActivity.class);
                intent.putExtra("f_catalog_id", item.f_catalog_id);
                intent.putExtra("f_catalog", item.f_catalog);
                intent.putExtra("s_catalog", item.s_catalog);
                intent.putExtra("s_catalog_id", item.s_catalog_id);
                mContext.startActivity(intent);
            }
        });

        // The bound group is stored on the row view as its tag.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return list != null ? list.size() : 0;
    }


}
