/*
 * Fills an ExpandableListView with a course catalog: each section in mGroupList is a group, and
 * the list at the same index in mItemList holds that section's videos as children. Each child row
 * is laid out by mType. Mode 0 shows a checkbox plus a mark for videos found as downloaded in the
 * local VideoInfo table. BUY_TYPE shows a checkbox plus the buy button. Any other value shows a
 * play icon and highlights the row whose id was passed to setSelect. Clicks change isSelect or the
 * selected id on the data itself, call notifyDataSetChanged, and then report to the onCallback.
 * Whether a group is open is decided by each section's field i on every getGroupView call.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class CatalogListViewaAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Index-aligned with mItemList: mItemList.get(g) holds the children of mGroupList.get(g), so
     * both lists must have the same length.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList;
    private ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> mItemList;
    private onCallback mCallback;
    /**
     * Compared with each child's course video id in getChildView to choose the highlighted row's
     * icon and colors.
     */
    private String videoId = "";
    /**
     * 0 selects the checkbox/download layout, BUY_TYPE the checkbox/buy layout, and any other
     * value the play layout.
     */
    private int mType = 0;
    public static final int BUY_TYPE = 1;
    private int videoid;

    public CatalogListViewaAdapter(Context context, ArrayList<LessonDetailObject.DataEntity.SectioinEntity> mGroupList, ArrayList<List<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>> MitemList, onCallback callback, int type, int videoid) {
        this.context = context;
        this.mGroupList = mGroupList;
        this.mItemList = MitemList;
        this.mCallback = callback;
        mType = type;
        this.videoid = videoid;
    }

    /**
     * Only stores the id; the highlight appears at the next rebind. The check_rl click handler
     * calls notifyDataSetChanged right after this for that reason.
     */
    public void setSelect(String id) {
        this.videoId = id;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildHolder holder;
        // Recycles the row: the first inflation caches every view lookup in a ChildHolder stored
        // as the tag.
        if (convertView == null) {
            holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lesson_catalog_content, null);
            holder.tv_catalog_title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
            holder.tv_catalog_current_price = (TextView) convertView.findViewById(R.id.tv_catalog_current_price);
            holder.tv_catalog_size = (TextView) convertView.findViewById(R.id.tv_catalog_size);
            holder.tv_catalog_buy = (TextView) convertView.findViewById(R.id.tv_catalog_buy);
            holder.check_lesson = (ImageView) convertView.findViewById(R.id.check_lesson);
            holder.tv_catalog_download = (TextView) convertView.findViewById(R.id.tv_catalog_download);
            holder.tv_catalog_video = (TextView) convertView.findViewById(R.id.tv_catalog_video);
            holder.tv_catalog_time = (TextView) convertView.findViewById(R.id.tv_catalog_time);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.tv_catalog_original_price = (TextView) convertView.findViewById(R.id.tv_catalog_original_price);
            holder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
            holder.check_rl = (RelativeLayout) convertView.findViewById(R.id.check_rl);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        // The course video id is parsed as a long key for the local VideoInfo table, so a
        // non-numeric id throws NumberFormatException. A null result means no local record.
        VideoInfo videoInfo = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(mItemList.get(groupPosition).get(childPosition).getCoursevideoid()));
        // video_length is a string of seconds, e.g. "125" gives m = 2, s = 5 and the text "2分5秒".
        // A non-numeric value throws.
        String time = mItemList.get(groupPosition).get(childPosition).getVideo_info().getVideo_length();
        int m = Integer.parseInt(time) / 60;
        int s = Integer.parseInt(time) % 60;
        holder.tv_catalog_time.setText(m + "分" + s + "秒");
        // The sale price as a float. A value above 0 means a paid row; 0 or less means the free
        // label.
        float mPrice = Float.parseFloat(mItemList.get(groupPosition).get(childPosition).getSale_price());

        // Default buy-button background: status 2 gets image_buy and every other status gets
        // image_already_buy. The mode branches below may override it or hide the button.
        if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
            holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
        } else {
            holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_already_buy);
        }
        if (mType == 0) {
            holder.tv_catalog_video.setVisibility(View.GONE);
            // isShow decides whether the checkbox area exists for this item at all; the selected
            // image comes from the item's isSelect flag.
            if (mItemList.get(groupPosition).get(childPosition).isShow) {
                holder.check_layout.setVisibility(View.VISIBLE);
                holder.check_lesson.setVisibility(View.VISIBLE);
                if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                    holder.check_lesson.setImageResource(R.drawable.select_image);
                } else {
                    holder.check_lesson.setImageResource(R.drawable.no_select);
                }
                if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
                    holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
                } else {
                    // INVISIBLE, not GONE, so the row keeps the button's space and its layout does
                    // not shift between bought and unbought items.
                    holder.tv_catalog_buy.setVisibility(View.INVISIBLE);
                }
                if (videoInfo != null) {
                    Log.d("videoInfo----", "" + videoInfo.getDownloadState());
                    // Downloaded with its file present on disk: the download mark shows and the
                    // checkbox image becomes no_select_image, replacing the isSelect image set
                    // above.
                    if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADED && new File(videoInfo.getPath()).exists()) {
                        holder.check_lesson.setImageResource(R.drawable.no_select_image);
                        holder.tv_catalog_download.setVisibility(View.VISIBLE);
                    } else if (videoInfo.getDownloadState() != DownloadManager.STATE_DOWNLOADED) {
                        holder.check_lesson.setImageResource(R.drawable.no_select_image);
                        holder.tv_catalog_download.setVisibility(View.GONE);
                    } else {
                        holder.tv_catalog_download.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_catalog_download.setVisibility(View.GONE);
                    // No local record: the selection image from isSelect is applied again and the
                    // download mark stays hidden.
                    if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                        holder.check_lesson.setImageResource(R.drawable.select_image);
                    } else {
                        holder.check_lesson.setImageResource(R.drawable.no_select);
                    }
                }
            } else {
                holder.check_layout.setVisibility(View.GONE);
                holder.check_lesson.setVisibility(View.GONE);
            }
        } else if (mType == BUY_TYPE) {
            // Made visible first because a recycled row may still carry INVISIBLE from an earlier
            // binding.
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
                    // Status 2 overrides the isSelect image with no_select_image, whatever the
                    // item's selection.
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
            holder.tv_catalog_video.setVisibility(View.VISIBLE);

            if (mItemList.get(groupPosition).get(childPosition).getBuy_status() == 2) {
                holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_buy);
            } else {
                holder.tv_catalog_buy.setBackgroundResource(R.drawable.image_already_buy);
            }
            // The mark shows only for the downloaded state with the file on disk. The downloading
            // state and every other state hide it.
            if (videoInfo != null) {
                if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADED && new File(videoInfo.getPath()).exists()) {
                    holder.tv_catalog_download.setVisibility(View.VISIBLE);
                } else if (videoInfo.getDownloadState() == DownloadManager.STATE_DOWNLOADING) {
                    holder.tv_catalog_download.setVisibility(View.GONE);
                } else {
                    holder.tv_catalog_download.setVisibility(View.GONE);
                }
            } else {

                holder.tv_catalog_download.setVisibility(View.GONE);

            }

            // In this mode the buy button appears only for paid rows.
            if (mPrice > 0) {
                holder.tv_catalog_buy.setVisibility(View.VISIBLE);

            } else {
                holder.tv_catalog_buy.setVisibility(View.INVISIBLE);

            }

        }

        // Price text comes from the parsed float, so a sale price of "10" displays as "¥10.0". The
        // struck-through original price shows only when the raw price and sale price strings
        // differ. The comparison is on text, so "10" against "10.0" counts as different.
        if (mPrice > 0) {
            holder.tv_catalog_current_price.setText("¥" + mPrice);
            if (mItemList.get(groupPosition).get(childPosition).getPrice().equals(mItemList.get(groupPosition).get(childPosition).getSale_price())) {
                holder.tv_catalog_original_price.setVisibility(View.GONE);
            } else {
                holder.tv_catalog_original_price.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_catalog_current_price.setText(context.getResources().getString(R.string.catalog_free));
            holder.tv_catalog_original_price.setVisibility(View.GONE);
        }
        holder.tv_catalog_size.setText(mItemList.get(groupPosition).get(childPosition).getVideo_info().getVideo_size() + "M");
        // Title is section number, dash, video number within the section, then the title, e.g.
        // section 2 video 3 gives "2-3 Title".
        holder.tv_catalog_title.setText(mGroupList.get(groupPosition).getSection_num() + "-" + mItemList.get(groupPosition).get(childPosition).getSection_video_num() + " " + mItemList.get(groupPosition).get(childPosition).getTitle());

        holder.tv_catalog_original_price.setText("¥" + mItemList.get(groupPosition).get(childPosition).getPrice());
        // setFlags replaces every paint flag rather than adding one, so anti-aliasing has to be
        // turned back on in the next line.
        holder.tv_catalog_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_catalog_original_price.getPaint().setAntiAlias(true);

        final ChildHolder holderCopy = holder;
        // New listeners are set on every bind, so a recycled view always acts on its current
        // positions. The toggle is written to the item's isSelect so it survives recycling.
        // notifyDataSetChanged rebinds before the host is told through click(View).
        holder.check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                    holderCopy.check_lesson.setImageResource(R.drawable.no_select);
                    mItemList.get(groupPosition).get(childPosition).isSelect = false;
                } else {
                    holderCopy.check_lesson.setImageResource(R.drawable.select_image);
                    mItemList.get(groupPosition).get(childPosition).isSelect = true;
                }
                notifyDataSetChanged();
                mCallback.click(v);
            }
        });


        holder.check_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checkbox modes toggle selection exactly like check_layout. Any other mode
                // makes this video the highlighted one and passes its positions and item to the
                // second callback.
                if (mType == 0||mType==BUY_TYPE) {
                    if (mItemList.get(groupPosition).get(childPosition).isSelect) {
                        holderCopy.check_lesson.setImageResource(R.drawable.no_select);
                        mItemList.get(groupPosition).get(childPosition).isSelect = false;
                    } else {
                        holderCopy.check_lesson.setImageResource(R.drawable.select_image);
                        mItemList.get(groupPosition).get(childPosition).isSelect = true;
                    }
                    notifyDataSetChanged();
                    mCallback.click(view);
                } else {
                    setSelect(mItemList.get(groupPosition).get(childPosition).getCoursevideoid());
                    notifyDataSetChanged();

                    mCallback.click(groupPosition, childPosition, mItemList.get(groupPosition).get(childPosition));
                }
            }
        });


        holder.tv_catalog_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap without a logged-in account opens the login flow instead of acting on the
                // purchase.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);

                } else {
                    if (mItemList.get(groupPosition).get(childPosition).getBuy_status() != 2) {
                        String id = mItemList.get(groupPosition).get(childPosition).getLessonid();

                    }
                }
            }

        });

        // The highlighted row gets the play_select icon and the text_f97b23 color on every text.
        // Other rows get their default colors set explicitly, since a recycled view keeps the
        // highlight colors otherwise.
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

        // The last child of a section hides its divider; all other children show it.
        if (mItemList.get(groupPosition).size() - 1 == childPosition) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    // 获取某组中所有数据项的数量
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lesson_catalog_title, null);
            holder.tv_catalog_group_title = (TextView) convertView.findViewById(R.id.tv_catalog_group_title);
            holder.tv_bottom_line = (TextView) convertView.findViewById(R.id.tv_bottom_line);
            holder.group_line = (ImageView) convertView.findViewById(R.id.group_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.tv_catalog_group_title.setText("第" + StringUtils.convert(Integer.parseInt(mGroupList.get(groupPosition).getSection_num())) + "节  " + mGroupList.get(groupPosition).getTitle());
        if (mGroupList.get(groupPosition).i == 0) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            holder.group_line.setBackgroundResource(R.drawable.group_shouqi);
            holder.tv_bottom_line.setVisibility(View.VISIBLE);
        } else {
            ((ExpandableListView) parent).collapseGroup(groupPosition);
            holder.group_line.setBackgroundResource(R.drawable.group_zhankai);
            holder.tv_bottom_line.setVisibility(View.GONE);
        }


        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * 是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Cached child-row views, stored as the row's tag so findViewById runs once per inflated view.
     */
    class ChildHolder {
        public TextView tv_catalog_title, tv_catalog_current_price, tv_catalog_original_price,
                tv_catalog_buy, tv_catalog_size, tv_catalog_download, tv_catalog_video, tv_catalog_time;

        public ImageView check_lesson;
        public View bottom_line;
        public LinearLayout check_layout;
        public RelativeLayout check_rl;
    }

    class GroupHolder {
        public TextView tv_catalog_group_title, tv_bottom_line;
        public ImageView group_line;
    }

    /**
     * Host hooks: click(View) follows a checkbox toggle in modes 0 and BUY_TYPE, and the
     * three-argument click follows choosing a video in any other mode.
     */
    public interface onCallback {
        void click(View view);
        void click(int groupPosition, int childPosition, LessonDetailObject.DataEntity.SectioinEntity.VideosEntity item);
    }
}
