/*
 * Binds collection folders into list rows, each with a name, an item count and a cover drawn from
 * one of four cover layouts. coverType cycles through the layouts by position, and convert shows
 * the chosen one, hides the other three and sets its height to coverHeight. Each layout has seven
 * image slots; they are first reset to a placeholder, then filled through Glide from the folder's
 * image list. The cover height depends on the screen width, read in the two-argument constructor.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MeCollectionListAdapter extends BaseRecyclerAdapter<CollectionFolderInfoData> {

    /**
     * Read once at construction.
     */
    int screenWidth;
    /**
     * Height given to whichever cover layout is shown; it is set only by the two-argument
     * constructor.
     */
    int coverHeight;
    /**
     * View ids of the first layout's seven image slots in fill order; the next three arrays hold
     * the same for layouts two to four.
     */
    private int[] typeImage1 = {R.id.collection_cover_type1_1, R.id.collection_cover_type1_2,
            R.id.collection_cover_type1_3, R.id.collection_cover_type1_4, R.id.collection_cover_type1_5,
            R.id.collection_cover_type1_6, R.id.collection_cover_type1_7
    };
    private int[] typeImage2 = {R.id.collection_cover_type2_1, R.id.collection_cover_type2_2,
            R.id.collection_cover_type2_3, R.id.collection_cover_type2_4, R.id.collection_cover_type2_5,
            R.id.collection_cover_type2_6, R.id.collection_cover_type2_7
    };
    private int[] typeImage3 = {R.id.collection_cover_type3_1, R.id.collection_cover_type3_2,
            R.id.collection_cover_type3_3, R.id.collection_cover_type3_4, R.id.collection_cover_type3_5,
            R.id.collection_cover_type3_6, R.id.collection_cover_type3_7
    };
    private int[] typeImage4 = {R.id.collection_cover_type4_1, R.id.collection_cover_type4_2,
            R.id.collection_cover_type4_3, R.id.collection_cover_type4_4, R.id.collection_cover_type4_5,
            R.id.collection_cover_type4_6, R.id.collection_cover_type4_7
    };

    public MeCollectionListAdapter(Context context, @Nullable List<CollectionFolderInfoData> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    public MeCollectionListAdapter(Context context, List list) {
        // The delegated constructor runs first, so the sizes below are computed after the base
        // adapter is set up.
        this(context, list, R.layout.item_collection_list_layout);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(context);
        // Takes the screen width minus three times dp2px(4) and twice dp2px(10), then two fifths
        // of that with integer division. With a width of 1080 and dp2px giving 12 and 30, that is
        // (1080 - 36 - 60) * 2 / 5 = 1968 / 5 = 393, with the fraction dropped.
        coverHeight = (screenWidth - AppUtils.ScreenUtil.dp2px(4) * 3 - AppUtils.ScreenUtil.dp2px(10) * 2) * 2 / 5;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionFolderInfoData dataBean, int position, List<Object> payloads) {
        TextView title = holder.getView(R.id.collection_list_title);
        TextView num = holder.getView(R.id.collection_list_num);
        title.setText(dataBean.getName());
        // fav_count is a string; null or empty shows a count of 0.
        if(TextUtils.isEmpty(dataBean.getFav_count())){
            num.setText("0个内容");
        }else{
            num.setText(dataBean.getFav_count() + "个内容");
        }
        // Positions 0, 4, 8 use the first layout, positions 1, 5, 9 the second, and so on.
        switch (coverType(position)) {
            case 0:
                View coverView = holder.getView(R.id.collection_cover_type1);
                coverView.setVisibility(View.VISIBLE);
                // The height is written directly into the layout params. The other three layouts
                // are hidden so a recycled row never shows two covers.
                coverView.getLayoutParams().height = coverHeight;

                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);

                // Every slot gets the placeholder first, so a folder with fewer images than the
                // row's previous folder shows no leftover pictures.
                for (int i = 0; i < typeImage1.length; i++) {
                    ImageView imageView = coverView.findViewById(typeImage1[i]);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                // getImages() must not return null. Only the first seven images are loaded: with
                // ten images, indices 7 to 9 are skipped, and with three, slots four to seven keep
                // the placeholder.
                for (int i = 0; i < dataBean.getImages().size(); i++) {
                    if (i >= typeImage1.length) {
                        break;
                    } else {
                        ImageView imageView = coverView.findViewById(typeImage1[i]);
                        // Glide loads each image asynchronously into its slot through the
                        // adapter's Context.
                        Glide.with(getContext()).load(dataBean.getImages().get(i)).into(imageView);
                    }
                }
                break;
            // The remaining cases repeat the first with their own layout and id array.
            case 1:
                coverView = holder.getView(R.id.collection_cover_type2);
                coverView.getLayoutParams().height = coverHeight;
                coverView.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);

                for (int i = 0; i < typeImage2.length; i++) {
                    ImageView imageView = coverView.findViewById(typeImage2[i]);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size(); i++) {
                    if (i >= typeImage2.length) {
                        break;
                    } else {
                        ImageView imageView = coverView.findViewById(typeImage2[i]);
                        Glide.with(getContext()).load(dataBean.getImages().get(i)).into(imageView);
                    }
                }

                break;
            case 2:
                coverView = holder.getView(R.id.collection_cover_type3);
                coverView.getLayoutParams().height = coverHeight;
                coverView.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);

                for (int i = 0; i < typeImage3.length; i++) {
                    ImageView imageView = coverView.findViewById(typeImage3[i]);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size(); i++) {
                    if (i >= typeImage3.length) {
                        break;
                    } else {
                        ImageView imageView = coverView.findViewById(typeImage3[i]);
                        Glide.with(getContext()).load(dataBean.getImages().get(i)).into(imageView);
                    }
                }

                break;
            case 3:
                coverView = holder.getView(R.id.collection_cover_type4);
                coverView.getLayoutParams().height = coverHeight;
                coverView.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);

                for (int i = 0; i < typeImage4.length; i++) {
                    ImageView imageView = coverView.findViewById(typeImage4[i]);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size(); i++) {
                    if (i >= typeImage4.length) {
                        break;
                    } else {
                        ImageView imageView = coverView.findViewById(typeImage4[i]);
                        Glide.with(getContext()).load(dataBean.getImages().get(i)).into(imageView);
                    }
                }
                break;
        }
    }

    /**
     * 根据position求封面的类型
     */
    public int coverType(int position) {
        // Always 0 to 3 for a non-negative position; position 6 gives 2, the third layout.
        return position % 4;
    }
}
