/*
 * Backs an ExpandableListView of lesson sections (groups, from mGroupList) and their videos
 * (children, from mItemList at the same group index), so the two lists must stay parallel. Each
 * child row combines the video's list data with its download record from the local database to
 * show duration, size, price, purchase marker, download marker and a check box. mType picks one of
 * three layouts: 0 and BUY_TYPE show check boxes driven by each video's isShow and isSelect flags,
 * and any other value shows a play icon and highlights the video whose id was passed to setSelect.
 * Row taps either toggle isSelect or record the chosen video, then redraw the list and report to
 * onCallback.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList;
    /**
     * Videos per section, indexed by group position in getChildrenCount and getChild, so it needs
     * one entry for every group in mGroupList.
     */
    private ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList;
    private onCallback mCallback;
    /**
     * Layout mode: 0, BUY_TYPE or any other value; read by getChildView, getGroupView and the row
     * click handler.
     */
    private int mType;
    private int videoid;
    /**
     * Course video id of the highlighted row; it starts empty and must not become null, because
     * getChildView calls equals on it for every child.
     */
    private String videoId = "";
    /**
     * When it equals "2", both price labels are hidden in every row; null leaves prices shown.
     */
    private String buyType;

    public static final int BUY_TYPE = 1;


    public ExpandableListViewAdapter(Context context, ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList, ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList, onCallback mCallback, int mType, int videoid) {
        this.context = context;
        this.mGroupList = mGroupList;
        this.mItemList = mItemList;
        this.mCallback = mCallback;
        this.mType = mType;
        this.videoid = videoid;
    }

    /**
     * Only stores the id; rows repaint only after notifyDataSetChanged, which the row click
     * handler calls right after this.
     */
    public void setSelect(String videoId) {
        this.videoId = videoId;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Views are looked up once per inflated row and cached in its tag; a recycled row reuses
        // the holder, so every branch below has to reset any visibility or icon a previous row may
        // have left.
        if (convertView == null) {
            holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lesson_catalog_content, null);
            holder.tv_catalog_title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
            holder.tv_catalog_current_price = (TextView) convertView.findViewById(R.id.tv_catalog_current_price);
            holder.tv_catalog_size = (TextView) convertView.findViewById(R.id.tv_catalog_size);
            holder.tv_catalog_buy = (TextView) convertView.findViewById(R.id.tv_catalog_buy);
            holder.check_lesson = (ImageView) convertView.findViewById(R.id.check_lesson);
            holder.tv_catalog_download = (TextView) convertView.findViewById(R.id.tv_catalog_download);
            holder.tv_catalog_video = (TextView) convertView.findViewById(R.id.tv_catalog_video);
            holder.tv_catalog_time = (TextView) convertView.findViewById(R.id.tv_catalog_time);
            holder.tv_catalog_original_price = (TextView) convertView.findViewById(R.id.tv_catalog_original_price);
            holder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
            holder.check_rl = (RelativeLayout) convertView.findViewById(R.id.check_rl);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        // Loads the local download record keyed by the numeric course video id; a non-numeric id
        // throws NumberFormatException, and null means the video has no record.
        final VideoInfo videoInfo = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(mItemList.get(groupPosition).get(childPosition).getCoursevideoid()));
        String time = mItemList.get(groupPosition).get(childPosition).getVideo_info().getVideo_length();
        if (!TextUtils.isEmpty(time)) {
            // Length is in seconds, split into minutes and remainder: "125" gives 2 and 5, shown
            // as 2分5秒.
            int wu = Integer.parseInt(time) / 60;
            int qian = Integer.parseInt(time) % 60;
            holder.tv_catalog_time.setText(wu + "分" + qian + "秒");
            holder.tv_catalog_time.setVisibility(View.VISIBLE);
        } else {
            // Hidden when there is no length; the branch above shows it again for a recycled row.
            holder.tv_catalog_time.setVisibility(View.GONE);
        }


        // Sale price is parsed once and reused by the layout and price branches; a null or
        // non-numeric value throws here.
        final float mPrice = Float.parseFloat(mItemList.get(groupPosition).get(childPosition).getSale_price());

        //小视频是否是已购状态
        if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
            holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
        } else {
            holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_already_buy);
        }
        // Mode 0: check boxes, no play icon, and the download marker follows the local record.
        if (mType == 0) {
            holder.tv_catalog_video.setVisibility(View.GONE);
            if (mItemList.get(groupPosition).get(childPosition).isShow) {
                holder.check_layout.setVisibility(View.VISIBLE);
                holder.check_lesson.setVisibility(View.VISIBLE);
                // isSelect picks the check icon first; the purchase and download checks below may
                // replace it.
                if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                    holder.check_lesson.setImageResource(R.drawable.select_image);
                } else {
                    holder.check_lesson.setImageResource(R.drawable.no_select);
                }
                if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
                    holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
                    holder.tv_catalog_buy.setVisibility(View.VISIBLE);
                } else {
                    // Made INVISIBLE rather than GONE so the row layout keeps its width; the
                    // state-2 branch above sets it back to VISIBLE.
                    holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
                }
                // With a record, the downloaded marker appears only when the state is
                // STATE_DOWNLOADED and the file at its path still exists; both of the first two
                // state branches swap the check icon for no_select_image.
                if (videoInfo != null) {
                    //下载状态4且文件存在时为已下载
                    Log.d("videoInfo----", videoInfo.getDownloadState() + "");
                    if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADED && new File(videoInfo.getPath()).exists()) {
                        holder.check_lesson.setImageResource(R.drawable.no_select_image);
                        holder.tv_catalog_download.setVisibility(View.VISIBLE);
                    } else if (videoInfo.getDownloadState() != DownloadManager.STATE_DOWNLOADED) {
                        holder.check_lesson.setImageResource(R.drawable.no_select_image);
                        holder.tv_catalog_download.setVisibility(View.GONE);
                    } else {
                        // Reached when the state is STATE_DOWNLOADED but the file is gone: the
                        // marker is hidden and the isSelect icon chosen above is kept.
                        holder.tv_catalog_download.setVisibility(View.GONE);
                    }

                } else {
                    //video未下载
                    holder.tv_catalog_download.setVisibility(View.GONE);
                    if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                        holder.check_lesson.setImageResource(R.drawable.select_image);
                    } else {
                        holder.check_lesson.setImageResource(R.drawable.no_select);
                    }
                }
            } else {
                // Rows whose isShow is false hide the whole check area.
                holder.check_layout.setVisibility(View.GONE);
                holder.check_lesson.setVisibility(View.GONE);
            }
        } else if (mType == BUY_TYPE) {
            // BUY_TYPE mode works like mode 0 but ignores download records; a status-2 video gets
            // the no_select_image icon and keeps its buy label, other videos have the label made
            // invisible.
            holder.tv_catalog_buy.setVisibility(View.VISIBLE);
            holder.tv_catalog_video.setVisibility(View.GONE);
            if (mItemList.get(groupPosition).get(childPosition).isShow) {
                holder.check_layout.setVisibility(View.VISIBLE);
                holder.check_lesson.setVisibility(View.VISIBLE);
                if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                    holder.check_lesson.setImageResource(R.drawable.select_image);
                } else {
                    holder.check_lesson.setImageResource(R.drawable.no_select);
                }
                if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
                    holder.check_lesson.setImageResource(R.drawable.no_select_image);
                    holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
                } else {
                    holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.check_layout.setVisibility(View.GONE);
                holder.check_lesson.setVisibility(View.GONE);
            }


        } else {
            // Any other mode: no check box logic, the play icon is shown, and the buy label is
            // visible only for a positive sale price.
            holder.tv_catalog_video.setVisibility(View.VISIBLE);
            //小视频是否是已购状态
            if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
                holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
            } else {
                holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_already_buy);
            }

            if (videoInfo != null) {
                //下载状态4且文件存在时为已下载
                if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADED && new File(videoInfo.getPath()).exists()) {
                    holder.tv_catalog_download.setVisibility(View.VISIBLE);
                } else if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADING) {
                    holder.tv_catalog_download.setVisibility(View.GONE);
                } else {
                    holder.tv_catalog_download.setVisibility(View.GONE);
                }
            } else {
                //video未下载
                holder.tv_catalog_download.setVisibility(View.GONE);
            }


            if (mPrice > 0) {
                holder.tv_catalog_buy.setVisibility(View.VISIBLE);
            } else {
                holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
            }
        }

        // A positive sale price is shown with a ¥ prefix, and the struck-through original price
        // only when the price and sale price strings differ; they are compared as text, so "10"
        // and "10.00" count as different. Zero or less shows the free string instead.
        if (mPrice > 0) {
            if (buyType != null && buyType.equals("2")) {
                holder.tv_catalog_current_price.setVisibility(View.GONE);
                holder.tv_catalog_original_price.setVisibility(View.GONE);
            } else {
                holder.tv_catalog_current_price.setText("¥" + mPrice);
                if (mItemList.get(groupPosition).get(childPosition).getPrice().equals(mItemList.get(groupPosition).get(childPosition).getSale_price())) {
                    holder.tv_catalog_original_price.setVisibility(View.GONE);
                } else {
                    holder.tv_catalog_original_price.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (buyType != null && buyType.equals("2")) {
                holder.tv_catalog_current_price.setVisibility(View.GONE);
                holder.tv_catalog_original_price.setVisibility(View.GONE);
            } else {
                holder.tv_catalog_current_price.setText(context.getResources().getString(R.string.catalog_free));
                holder.tv_catalog_original_price.setVisibility(View.GONE);
            }
        }
        holder.tv_catalog_size.setText(mItemList.get(groupPosition).get(childPosition).getVideo_info().getVideo_size() + "M");
        // Section number, dash, video number within the section, then the video title, e.g. 3-2
        // followed by the title.
        holder.tv_catalog_title.setText(mGroupList.get(groupPosition).getSection_num() + "-" + mItemList.get(groupPosition).get(childPosition).getSection_video_num() + " " + mItemList.get(groupPosition).get(childPosition).getTitle());
        holder.tv_catalog_original_price.setText("¥" + mItemList.get(groupPosition).get(childPosition).getPrice());
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing is
        // switched back on right after.
        holder.tv_catalog_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_catalog_original_price.getPaint().setAntiAlias(true);


        // Listeners are set on every bind because the holder may have belonged to another row; the
        // final positions captured here point at the row being bound.
        holder.check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                    holder.check_lesson.setImageResource(R.drawable.no_select);
                    mItemList.get(groupPosition).get(childPosition).isSelect = false;
                } else {
                    holder.check_lesson.setImageResource(R.drawable.select_image);
                    mItemList.get(groupPosition).get(childPosition).isSelect = true;
                }
                // Redraws all rows from the flag just changed, then tells the host so it can read
                // the new selection.
                notifyDataSetChanged();
                mCallback.click(v);
            }
        });
        holder.check_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In check box modes a tap anywhere on the row toggles isSelect just like the
                // check area; otherwise it marks this video as highlighted and passes its
                // positions and entity to the host.
                if (mType == 0 || mType == BUY_TYPE) {
                    if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                        holder.check_lesson.setImageResource(R.drawable.no_select);
                        mItemList.get(groupPosition).get(childPosition).isSelect = false;
                    } else {
                        holder.check_lesson.setImageResource(R.drawable.select_image);
                        mItemList.get(groupPosition).get(childPosition).isSelect = true;
                    }
                    notifyDataSetChanged();
                    mCallback.click(v);
                } else {
                    setSelect(mItemList.get(groupPosition).get(childPosition).getCoursevideoid());
                    notifyDataSetChanged();
                    mCallback.click(groupPosition, childPosition, mItemList.get(groupPosition).get(childPosition));
                }
            }
        });

        holder.tv_catalog_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends signed-out users to login; for signed-in users the tap does nothing here.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);
                }

            }
        });

        // The video set through setSelect gets orange text and the play_select icon; every other
        // row is reset to the default colours, which recycled rows need.
        if (videoId.equals(mItemList.get(groupPosition).get(childPosition).getCoursevideoid())) {
            holder.tv_catalog_video.setBackgroundResource(R.drawable.play_select);
            holder.tv_catalog_time.setTextColor(context.getResources().getColor(R.color.text_f97b23));
            holder.tv_catalog_size.setTextColor(context.getResources().getColor(R.color.text_f97b23));
            holder.tv_catalog_title.setTextColor(context.getResources().getColor(R.color.text_f97b23));
            holder.tv_catalog_current_price.setTextColor(context.getResources().getColor(R.color.text_f97b23));
            holder.tv_catalog_original_price.setTextColor(context.getResources().getColor(R.color.text_f97b23));
        } else {
            holder.tv_catalog_video.setBackgroundResource(R.drawable.image_paly_video);
            holder.tv_catalog_time.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            holder.tv_catalog_size.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            holder.tv_catalog_title.setTextColor(context.getResources().getColor(R.color.black_333333));
            holder.tv_catalog_current_price.setTextColor(context.getResources().getColor(R.color.text_free));
            holder.tv_catalog_original_price.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mItemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lesson_catalog_title, null);
            groupHolder.tv_catalog_group_title = (TextView) convertView.findViewById(R.id.tv_catalog_group_title);
            groupHolder.group_line = (ImageView) convertView.findViewById(R.id.group_line);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Header is 第, the section number passed through StringUtils.convert, 节 and the section
        // title; a non-numeric section number throws NumberFormatException.
        groupHolder.tv_catalog_group_title.setText("第" + StringUtils.convert(Integer.parseInt(mGroupList.get(groupPosition).getSection_num())) + "节  " + mGroupList.get(groupPosition).getTitle());

        // Expansion follows the group's i field each time the header is drawn: 0 expands the
        // group, any other value collapses it. parent is cast to ExpandableListView, so this
        // adapter only works inside one.
        if (mGroupList.get(groupPosition).i == 0) {
            ((ExpandableListView) parent).expandGroup(groupPosition);

            groupHolder.group_line.setBackgroundResource(R.drawable.group_shouqi);
        } else {
            ((ExpandableListView) parent).collapseGroup(groupPosition);
            groupHolder.group_line.setBackgroundResource(R.drawable.group_zhankai);
        }

        // The expand indicator is shown only outside mode 0 and BUY_TYPE.
        if (mType == 0 || mType == BUY_TYPE) {
            groupHolder.group_line.setVisibility(View.GONE);
        } else {
            groupHolder.group_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildHolder {
        public TextView tv_catalog_title;
        public TextView tv_catalog_current_price;
        public TextView tv_catalog_original_price;
        public TextView tv_catalog_time;
        public TextView tv_catalog_size;
        public TextView tv_catalog_buy;
        public ImageView check_lesson;
        public TextView tv_catalog_download, tv_catalog_video;
        public LinearLayout check_layout;
        public RelativeLayout check_rl;

    }

    class GroupHolder {
        public TextView tv_catalog_group_title;
        public ImageView group_line;
    }

    /**
     * The View form follows check box toggles; the position form follows choosing a video in the
     * play mode.
     */
    public interface onCallback {
        void click(View v);

        void click(int groupPosition, int childPosition, LessonDetailObject.DataEntity.SectioinEntity.VideosEntity videos);
    }
}
