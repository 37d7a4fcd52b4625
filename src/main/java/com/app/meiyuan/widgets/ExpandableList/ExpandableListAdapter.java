/*
 * Renders a flat list of Section headers and video entries, choosing each row's layout from the
 * element's runtime type. A video row shows duration, size, title, price, a buy button and a
 * downloaded marker read from the local video database. The row is drawn in orange when its id
 * matches the selected id. Header taps go to ItemClickListener.itemClicked. A row tap first marks
 * that video selected and redraws every row, then calls itemCallback. The list belongs to the
 * caller and is read live, so changes to its contents need a notifyDataSetChanged before the next
 * layout.
 */
package com.app.meiyuan.widgets.ExpandableList;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.ui.lesson.video.LessonDownloadActivity;
import com.app.meiyuan.util.DBHelper;

import java.io.File;
import java.util.ArrayList;

public class ExpandableListAdapter extends RecyclerView.Adapter<ExpandableListAdapter.ViewHolder> {

    /**
     * Layout resource IDs serve as the view-type constants, so the value from getItemViewType can
     * be inflated directly in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = R.layout.lesson_catalog_content;
    private static final int VIEW_TYPE_SECTION = R.layout.lesson_catalog_title;

    private final Context mContext;
    private final ItemClickListener mItemClickListener;
    /**
     * Same list instance the helper rebuilds. Any element that is not a Section is treated as a
     * video entry and cast to one.
     */
    private ArrayList<Object> mDataArrayList;
    /**
     * Starts as a non-null string, so the equals call during binding works before setSelect is
     * ever called.
     */
    private String videoId = "";

    /**
     * When this equals "2", the buy button and both price labels are hidden for priced and free
     * items alike.
     */
    private String buy_type;

    public ExpandableListAdapter(Context context, ArrayList<Object> dataArrayList, ItemClickListener itemClickListener) {

        mContext = context;
        mItemClickListener = itemClickListener;
        mDataArrayList = dataArrayList;
    }

    private boolean isSection(int position) {
        return mDataArrayList.get(position) instanceof Section;
    }

    /**
     * Only stores the id; the highlight moves after the next notifyDataSetChanged.
     */
    public void setSelect(String videoId) {
        this.videoId = videoId;
    }

    public void setBuyType(String buy_type) {
        this.buy_type = buy_type;
    }

    @Override
    public ExpandableListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id. It is inflated without attaching to parent because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ExpandableListAdapter.ViewHolder holder, final int position) {
        // Switches on the holder's own type. That type matches the element at this position
        // because both come from getItemViewType.
        switch (holder.viewType) {
            case VIEW_TYPE_ITEM:
                final LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item = (LessonDetailObject.DataEntity.SectioinEntity.VideosEntity) mDataArrayList.get(position);
                // The course video id must parse as a long. A null result from the DAO is treated
                // below as not downloaded.
                VideoInfo videoInfo = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(item.getCoursevideoid()));

                String time_second = item.getVideo_info().getVideo_length();
                if (!TextUtils.isEmpty(time_second)) {
                    // Length is in seconds, so "125" gives 2 minutes and 5 seconds, shown as 2分5秒.
                    // A non-numeric value makes parseInt throw NumberFormatException.
                    int time = Integer.parseInt(time_second) / 60;
                    int m = Integer.parseInt(time_second) % 60;
                    holder.tv_catalog_time.setText(time + "分" + m + "秒");
                    holder.tv_catalog_time.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_catalog_time.setVisibility(View.GONE);
                }

                // The sale price must parse as a float. It decides both the buy button's
                // visibility and which price text is shown.
                float mPrice = Float.parseFloat(item.getSale_price());

                // Status 2 gets the buy image; every other status gets the already-bought image.
                if (item.getBuy_status() == 2)
                    holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
                else
                    holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_already_buy);

                holder.tv_catalog_video.setVisibility(View.VISIBLE);
                // The downloaded marker shows only when the record says downloaded and the file
                // still exists on disk. Every other case, including downloading, hides it. Each
                // branch sets visibility because holders are reused.
                if (videoInfo != null) {
                    if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADED && new File(videoInfo.getPath()).exists())
                        holder.tv_catalog_download.setVisibility(View.VISIBLE);
                    else if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADING)
                        holder.tv_catalog_download.setVisibility(View.GONE);
                    else
                        holder.tv_catalog_download.setVisibility(View.GONE);
                } else
                    holder.tv_catalog_download.setVisibility(View.GONE);

                // A priced item shows the buy button unless buy_type is "2"; a free item always
                // keeps it invisible.
                if (mPrice > 0) {
                    if (!TextUtils.isEmpty(buy_type) && buy_type.equals("2"))
                        holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
                    else
                        holder.tv_catalog_buy.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
                }

                if (mPrice > 0) {
                    if (!TextUtils.isEmpty(buy_type) && buy_type.equals("2")) {
                        holder.tv_catalog_current_price.setVisibility(View.GONE);
                        holder.tv_catalog_original_price.setVisibility(View.GONE);
                    } else {
                        // Shows the parsed float, so a sale price of "10" appears as ¥10.0.
                        holder.tv_catalog_current_price.setText("¥" + mPrice);
                        // The comparison is by exact string, so "10" and "10.0" count as different
                        // and the struck-through original price stays visible.
                        if (item.getPrice().equals(item.getSale_price()))
                            holder.tv_catalog_original_price.setVisibility(View.GONE);
                        else
                            holder.tv_catalog_original_price.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(buy_type) && buy_type.equals("2")) {
                        holder.tv_catalog_current_price.setVisibility(View.GONE);
                        holder.tv_catalog_original_price.setVisibility(View.GONE);
                    } else {
                        holder.tv_catalog_current_price.setText(mContext.getResources().getString(R.string.catalog_free));
                        holder.tv_catalog_original_price.setVisibility(View.GONE);
                    }
                }

                holder.tv_catalog_size.setText(item.getVideo_info().getVideo_size() + "M");
                holder.tv_catalog_title.setText(item.getEditTitle());
                holder.tv_catalog_original_price.setText("¥" + item.getPrice());
                // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
                // after it.
                holder.tv_catalog_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.tv_catalog_original_price.getPaint().setAntiAlias(true);   //消除锯齿

                // position is captured at bind time. It is passed to itemCallback only after the
                // selection is updated and all rows are redrawn.
                holder.check_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelect(item.getCoursevideoid());
                        notifyDataSetChanged();
                        mItemClickListener.itemCallback(item, position);
                    }
                });

                holder.tv_catalog_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Users who are not logged in go to login. For logged-in users, status 2
                        // does nothing here; any other status opens LessonDownloadActivity with 1,
                        // the lesson id and the video id.
                        if (!AccountManager.getInstance().isLogin())
                            AccountManager.getInstance().gotoLogin(mContext);
                        else {
                            if (item.getBuy_status() == 2) {
                            } else {
                                String lessonid = item.getLessonid();
                                String coursevideoid = item.getCoursevideoid();
                                LessonDownloadActivity.startActivity(mContext, 1, lessonid, coursevideoid);
                            }
                        }
                    }
                });

                // Both branches set every colour and background, because a recycled holder may
                // still carry the previous row's highlight.
                if (videoId.equals(item.getCoursevideoid())) {
                    holder.tv_catalog_video.setBackgroundResource(R.drawable.play_select);
                    holder.tv_catalog_time.setTextColor(this.mContext.getResources().getColor(R.color.text_f97b23));
                    holder.tv_catalog_size.setTextColor(this.mContext.getResources().getColor(R.color.text_f97b23));
                    holder.tv_catalog_title.setTextColor(this.mContext.getResources().getColor(R.color.text_f97b23));
                    holder.tv_catalog_current_price.setTextColor(this.mContext.getResources().getColor(R.color.text_f97b23));
                    holder.tv_catalog_original_price.setTextColor(this.mContext.getResources().getColor(R.color.text_f97b23));
                } else {
                    holder.tv_catalog_video.setBackgroundResource(R.drawable.image_paly_video);
                    holder.tv_catalog_time.setTextColor(mContext.getResources().getColor(R.color.color_grey_999999));
                    holder.tv_catalog_size.setTextColor(this.mContext.getResources().getColor(R.color.color_grey_999999));
                    holder.tv_catalog_title.setTextColor(this.mContext.getResources().getColor(R.color.black_333333));
                    holder.tv_catalog_current_price.setTextColor(this.mContext.getResources().getColor(R.color.text_free));
                    holder.tv_catalog_original_price.setTextColor(this.mContext.getResources().getColor(R.color.gray));
                }
                // A true flag hides its divider but keeps its space (INVISIBLE, not GONE).
                // tv_content_line below follows the same rule with showLine.
                if (item.isShowline)
                    holder.bottom_line.setVisibility(View.INVISIBLE);
                else
                    holder.bottom_line.setVisibility(View.VISIBLE);

                if (item.showLine)
                    holder.tv_content_line.setVisibility(View.INVISIBLE);
                else
                    holder.tv_content_line.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_SECTION:
                final Section section = (Section) mDataArrayList.get(position);
                holder.tv_catalog_group_title.setText(section.getName());
                // The adapter never changes isExpanded itself; a header's look changes only after
                // the list is rebuilt and redrawn.
                holder.rl_group_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.itemClicked(section);
                    }
                });
                // Expanded headers get the group_shouqi image and a visible bottom divider;
                // collapsed ones get group_zhankai and no divider.
                if (section.isExpanded){
                    holder.group_line.setBackgroundResource(R.drawable.group_shouqi);
                    holder.tv_bottom_line.setVisibility(View.VISIBLE);
                }else{
                    holder.group_line.setBackgroundResource(R.drawable.group_zhankai);
                    holder.tv_bottom_line.setVisibility(View.GONE);
                }
                holder.group_dot.setText(section.getSectionNum());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    /**
     * Looks up only the views in its own layout. Fields for the other type stay null, so binding
     * must follow viewType.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stored so onBindViewHolder can pick its branch without inspecting the data.
         */
        int viewType;
        View view;
        public TextView tv_catalog_title;
        public TextView tv_catalog_current_price;
        public TextView tv_catalog_size;
        public TextView tv_content_line;
        public TextView tv_catalog_buy;
        public ImageView check_lesson;
        public TextView tv_catalog_download;
        public TextView tv_catalog_video;
        public TextView tv_catalog_time;
        public View bottom_line;
        public TextView tv_catalog_original_price;

        public ImageView group_line;
        public TextView tv_catalog_group_title;
        public TextView tv_bottom_line;

        public LinearLayout check_layout;
        public RelativeLayout check_rl;
        public RelativeLayout rl_group_layout;

        public TextView group_dot;

        public ViewHolder(View convertView, int viewType) {
            super(convertView);
            this.viewType = viewType;
            this.view = convertView;
            if (viewType == VIEW_TYPE_ITEM) {
                tv_catalog_title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
                tv_catalog_current_price = (TextView) convertView.findViewById(R.id.tv_catalog_current_price);
                tv_catalog_size = (TextView) convertView.findViewById(R.id.tv_catalog_size);
                tv_content_line = (TextView) convertView.findViewById(R.id.tv_content_line);

                tv_catalog_buy = (TextView) convertView.findViewById(R.id.tv_catalog_buy);
                check_lesson = (ImageView) convertView.findViewById(R.id.check_lesson);
                tv_catalog_download = (TextView) convertView.findViewById(R.id.tv_catalog_download);
                tv_catalog_video = (TextView) convertView.findViewById(R.id.tv_catalog_video);

                tv_catalog_time = (TextView) convertView.findViewById(R.id.tv_catalog_time);
                bottom_line = (View) convertView.findViewById(R.id.bottom_line);
                tv_catalog_original_price = (TextView) convertView.findViewById(R.id.tv_catalog_original_price);
                check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
                check_rl = (RelativeLayout) convertView.findViewById(R.id.check_rl);

            } else {
                tv_catalog_group_title = (TextView) convertView.findViewById(R.id.tv_catalog_group_title);
                tv_bottom_line = (TextView) convertView.findViewById(R.id.tv_bottom_line);
                group_line = (ImageView) convertView.findViewById(R.id.group_line);
                rl_group_layout = (RelativeLayout) convertView.findViewById(R.id.rl_group_layout);
                group_dot = (TextView) convertView.findViewById(R.id.group_dot);
            }
        }
    }

    public interface onCallback {
        void click(LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item);
    }
}
