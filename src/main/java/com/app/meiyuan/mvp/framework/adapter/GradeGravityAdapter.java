/*
 * Binds grading options into rows that each show a center label and a bottom label, styled by the
 * option's grade type and its selected and action flags. onBindViewHolder picks the styling and
 * stores the row's position, or -1, as the item view's tag. Each ViewHolder's click handler reads
 * that tag back and passes it to the ItemClick listener. The adapter keeps the list it was given
 * without copying it, so callers that change it must notify the adapter.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.bean.grade.GradeContentObj;

import java.util.List;

/**
 * <p>描述：选择评分标准adapter</p>
 */

public class GradeGravityAdapter extends RecyclerView.Adapter<GradeGravityAdapter.ViewHolder> {
    private List<GradeContentObj> dataList;
    /**
     * Rows at or beyond this index are tagged -1 and ignore taps; with 7 items and actualCount 5,
     * rows 5 and 6 do nothing when tapped.
     */
    private int actualCount;
    /**
     * Held for its Context, which loads the score font from assets.
     */
    private RecyclerView recyclerView;
    // 背景颜色
    private int[] backgroundColor = {R.drawable.correct_grade_background_0_shape, R.drawable.correct_grade_background_1_shape,
            R.drawable.correct_grade_background_2_shape, R.drawable.correct_grade_background_3_shape, R.drawable.correct_grade_background_4_shape};

    /**
     * May be null, in which case taps do nothing.
     */
    private ItemClick itemClickListener;

    /**
     * 构造器
     */
    public GradeGravityAdapter(RecyclerView recyclerView, List<GradeContentObj> dataList, int actualCount, ItemClick itemClickListener) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
        this.actualCount = actualCount;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public GradeGravityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the item view itself.
        return new GradeGravityAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_grade_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GradeGravityAdapter.ViewHolder holder, int position) {
        GradeContentObj data = dataList.get(position);
        // Both labels are made visible again first because a recycled holder may have had one
        // hidden by an earlier bind.
        holder.centerName.setVisibility(View.VISIBLE);
        holder.bottomName.setVisibility(View.VISIBLE);
        // The tag records the position at bind time, and onClick reads it instead of asking the
        // holder.
        if (position >= actualCount) {
            holder.itemView.setTag(-1);
        } else {
            holder.itemView.setTag(position);
        }
        // INVISIBLE rather than GONE, so an empty option still takes up its space.
        if (data.getGradeType() == 2) {
            // 无数据，布局隐藏
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Selected rows use dark 12 sp text and hide the bottom label; type 1 with a score
            // other than -1 shows the number, and anything else shows the name.
            if (data.isSelected()) {
                // 选中
                holder.centerName.setTextColor(Color.parseColor("#333333"));
                holder.centerName.setTextSize(12);
                holder.bottomName.setVisibility(View.INVISIBLE);
                if (data.getGradeType() == 1 && data.getScore() != -1) {
                    // 分数
                    holder.centerName.setBackgroundResource(R.drawable.correct_grade_background_default_shape);
                    holder.centerName.setTextColor(Color.parseColor("#ca0000"));
                    // The font is loaded from the assets folder on every such bind.
                    Typeface tf = Typeface.createFromAsset(recyclerView.getContext().getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                    holder.centerName.setTypeface(tf);
                    holder.centerName.setText(data.getScore() + "");
                } else {
                    holder.centerName.setBackgroundResource(R.drawable.correct_grade_background_default_pressed_shape);
                    // MONOSPACE is set back explicitly because a recycled label may still carry
                    // the score font.
                    holder.centerName.setTypeface(Typeface.MONOSPACE);
                    String centerStr;
                    // Names of four or more characters are split after the second character; a
                    // five-character name becomes two characters, a line break, then the other
                    // three.
                    if (data.getGradeName().length() >= 4) {
                        centerStr = data.getGradeName().substring(0, 2)
                                + "\n"
                                + data.getGradeName().substring(2, data.getGradeName().length());
                    } else {
                        centerStr = data.getGradeName();
                    }
                    holder.centerName.setText(centerStr);
                }
            } else if (data.isAction()) {
                // 已评分
                holder.centerName.setBackgroundResource(backgroundColor[data.getGrade()]);
                // The background above is indexed by getGrade(), which must lie in 0 to 4, the
                // five entries of backgroundColor.
                holder.centerName.setTextColor(Color.parseColor("#ffffff"));
                holder.centerName.setTextSize(16);
                holder.centerName.setTypeface(Typeface.MONOSPACE);
                holder.centerName.setText(data.getScoreGrade());
                holder.bottomName.setText(data.getGradeName());
            } else {
                // 默认
                if (data.getGradeType() == 0 || data.getGradeType() == 1) {
                    // Unselected types 0 and 1 follow the selected styling but with the plain
                    // background; any other type hides both labels while the cell stays visible.
                    holder.centerName.setTextColor(Color.parseColor("#333333"));
                    holder.centerName.setTextSize(12);
                    holder.centerName.setBackgroundResource(R.drawable.correct_grade_background_default_shape);
                    holder.bottomName.setVisibility(View.INVISIBLE);
                    if (data.getGradeType() == 1 && data.getScore() != -1) {
                        // 分数
                        Typeface tf = Typeface.createFromAsset(recyclerView.getContext().getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                        holder.centerName.setTextColor(Color.parseColor("#ca0000"));
                        holder.centerName.setTypeface(tf);
                        holder.centerName.setText(data.getScore() + "");
                    } else {
                        holder.centerName.setTypeface(Typeface.MONOSPACE);
                        String centerStr;
                        if (data.getGradeName().length() >= 4) {
                            centerStr = data.getGradeName().substring(0, 2)
                                    + "\n"
                                    + data.getGradeName().substring(2, data.getGradeName().length());
                        } else {
                            centerStr = data.getGradeName();
                        }
                        holder.centerName.setText(centerStr);
                    }
                } else {
                    holder.centerName.setVisibility(View.INVISIBLE);
                    holder.bottomName.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Returns the default type, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView centerName;
        public TextView bottomName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Registered once per created holder, not on every bind.
            itemView.setOnClickListener(this);
            centerName = (TextView) itemView.findViewById(R.id.item_grade_center_name_tv);
            bottomName = (TextView) itemView.findViewById(R.id.item_grade_bottom_name_tv);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag, so the position is the one from the row's most recent bind.
            int position = (int) v.getTag();
            if (position != -1 && itemClickListener != null) {
                itemClickListener.itemOnClick(position);
            }
        }
    }

    /**
     * Notified only for rows below actualCount.
     */
    public interface ItemClick {
        /**
         * Item点击事件
         */
        void itemOnClick(int position);
    }

}
