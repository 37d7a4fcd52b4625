/*
 * Binds each collection-folder row: the owner's round avatar, name, identity badges, two counters
 * or tag chips, a follow toggle, and a cover grid of up to seven images. The two-argument
 * constructor works out one cover height from the screen width, and convert applies it to
 * whichever of four cover layouts coverType picks from the row position. Because rows are
 * recycled, convert resets each piece it fills before filling it from the current
 * CollectionFolderInfoData: the tag container, the three unused cover layouts and all seven cover
 * images. Follow changes made in the row are written back into that data object so a later rebind
 * shows them.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.pojo.CollectionFolderInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.ConcernControllerUtils;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CollectionPersonListAdapter extends BaseRecyclerAdapter<CollectionFolderInfoData> {

    /**
     * Seven image view ids inside cover layout 1, where slot i shows the folder's image i;
     * typeImage2 to typeImage4 play the same role for the other three layouts.
     */
    private int[] typeImage1 = {R.id.collection_cover_type1_1, R.id.collection_cover_type1_2, R.id.collection_cover_type1_3, R.id.collection_cover_type1_4,
            R.id.collection_cover_type1_5, R.id.collection_cover_type1_6, R.id.collection_cover_type1_7};
    private int[] typeImage2 = {R.id.collection_cover_type2_1, R.id.collection_cover_type2_2, R.id.collection_cover_type2_3, R.id.collection_cover_type2_4,
            R.id.collection_cover_type2_5, R.id.collection_cover_type2_6, R.id.collection_cover_type2_7};
    private int[] typeImage3 = {R.id.collection_cover_type3_1, R.id.collection_cover_type3_2, R.id.collection_cover_type3_3, R.id.collection_cover_type3_4,
            R.id.collection_cover_type3_5, R.id.collection_cover_type3_6, R.id.collection_cover_type3_7};
    private int[] typeImage4 = {R.id.collection_cover_type4_1, R.id.collection_cover_type4_2, R.id.collection_cover_type4_3, R.id.collection_cover_type4_4,
            R.id.collection_cover_type4_5, R.id.collection_cover_type4_6, R.id.collection_cover_type4_7};

    /**
     * Set only by the two-argument constructor and kept after coverHeight is derived from it.
     */
    int screenWidth;
    /**
     * Height in pixels given to the visible cover layout on every bind; it stays 0 when the
     * three-argument constructor is used on its own.
     */
    int coverHeight;

    /**
     * Accepts a custom row layout and leaves screenWidth and coverHeight unset.
     */
    public CollectionPersonListAdapter(Context context, @Nullable List<CollectionFolderInfoData> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    /**
     * Uses the default row layout and derives the cover height: the screen width minus three 4dp
     * gaps and two 10dp margins, then two fifths of that. If dp2px(4) gives 12 and dp2px(10) gives
     * 30 on a 1080px screen, width is 1080 - 36 - 60 = 984 and coverHeight is 1968 / 5 = 393 after
     * integer division.
     */
    public CollectionPersonListAdapter(Context context, List mData) {
        this(context, mData, R.layout.item_collection_person_list_layout);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(context);
        int width = (screenWidth - AppUtils.ScreenUtil.dp2px(4) * 3 - AppUtils.ScreenUtil.dp2px(10) * 2);
        coverHeight = width * 2 / 5;
    }

    /**
     * Fills one recycled row from dataBean; position is used only to choose the cover layout.
     */
    @Override
    protected void convert(BaseViewHolder holder, final CollectionFolderInfoData dataBean, final int position, List<Object> payloads) {

        ImageView userIcon = (ImageView) holder.getView(R.id.collection_user_imv);
        ImageView concernImv = (ImageView) holder.getView(R.id.collection_concern_imv);
        TextView nameTv = (TextView) holder.getView(R.id.collection_name_tv);
        TextView leftTv = (TextView) holder.getView(R.id.collection_left_tv);
        TextView rightTv = (TextView) holder.getView(R.id.collection_right_tv);

        // The memory cache is skipped but the disk cache keeps both source and result, and the
        // error image matches the placeholder, so an empty or failing avatar URL shows the default
        // user image inside the circle crop.
        Glide.with(getContext())
                .load(dataBean.userinfo.getAvatar())
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.user_default)
                .error(R.drawable.user_default)
                .transform(new GlideCircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userIcon);
        // Opens the profile for the folder's uid, not the userinfo uid that the follow button
        // below is bound to.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(getContext(),dataBean.uid);
            }
        });
        nameTv.setText(dataBean.userinfo.getSname());

        ImageView ivMineCam = (ImageView) holder.getView(R.id.iv_mine_cam);
        ImageView ivRedPen = (ImageView) holder.getView(R.id.iv_red_pen);
        ImageView ivPress = (ImageView) holder.getView(R.id.iv_press);

        // Empty identity strings become -1; any non-empty value must parse as an int, or
        // Integer.parseInt throws and the bind fails.
        int uKind = TextUtils.isEmpty(dataBean.userinfo.getUkind()) ? -1 : Integer.parseInt(dataBean.userinfo.getUkind());
        int uKindVerify = TextUtils.isEmpty(dataBean.userinfo.getUkind_verify()) ? -1 : Integer.parseInt(dataBean.userinfo.getUkind_verify());
        int featureFlag = TextUtils.isEmpty(dataBean.userinfo.getFeatureflag()) ? -1 : Integer.parseInt(dataBean.userinfo.getFeatureflag());
        int roleType = TextUtils.isEmpty(dataBean.userinfo.getRole_type()) ? -1 : Integer.parseInt(dataBean.userinfo.getRole_type());
        // Shows or hides the three badge icons from the four parsed values.
        IdentityController.setIdentityImage(ivMineCam,ivRedPen,ivPress,uKind,uKindVerify,featureFlag,roleType);
        LinearLayout identityView = (LinearLayout) holder.getView(R.id.ll_user_tag);
        // Clears tags left by the previously bound row; without this, city and profession chips
        // would pile up each time the holder is reused.
        identityView.removeAllViews();
        // Matching accounts show works and followers; the rest show city and profession tags with
        // corrections and favourites. An empty ukind parses to -1, which is not 0, so such a row
        // lands in the first branch even when the other two values do not match.
        if (featureFlag ==1 || uKind != 0 || roleType ==2){
            // A missing count is shown as 0 rather than leaving the label with only its prefix.
            if (TextUtils.isEmpty(dataBean.userinfo.getTweet_num())) {
                leftTv.setText("作品0");
            } else {
                leftTv.setText("作品" + dataBean.userinfo.getTweet_num());
            }
            if (TextUtils.isEmpty(dataBean.userinfo.getFollower_num())) {
                rightTv.setText("粉丝0");
            } else {
                rightTv.setText("粉丝" + dataBean.userinfo.getFollower_num());
            }
        }else {
            if (!TextUtils.isEmpty(dataBean.userinfo.getCity())){
                identityView.addView(initTag(dataBean.userinfo.getCity()));
            }
            if (!TextUtils.isEmpty(dataBean.userinfo.getProfession())){
                identityView.addView(initTag(dataBean.userinfo.getProfession()));
            }
            if (TextUtils.isEmpty(dataBean.userinfo.getCorrect_num())) {
                leftTv.setText("改画0");
            } else {
                leftTv.setText("改画" + dataBean.userinfo.getCorrect_num());
            }
            if (TextUtils.isEmpty(dataBean.getFav_count())) {
                rightTv.setText("收藏0");
            } else {
                rightTv.setText("收藏" + dataBean.getFav_count());
            }
        }
        // A new controller is made on every bind and attached to concernImv with the followed and
        // not-followed icons; the callback stores the new status in dataBean so scrolling back
        // rebinds the current state instead of the value first loaded.
        ConcernControllerUtils controllerUtils = new ConcernControllerUtils(getContext(), concernImv);
        controllerUtils.addStatusIcon(R.mipmap.collection_concern_yes_icon, R.mipmap.collection_concern_no_icon)
                .bind(dataBean.userinfo.getUid(), dataBean.userinfo.getFollow_type(), new ConcernControllerUtils.OnConcernStatusChangeListener() {
                    @Override
                    public void onConcernStatus(int concernStatus) {
                        dataBean.userinfo.setFollow_type(concernStatus);
                    }
                });

        // The four layouts rotate by position: position 6 gives 6 % 4 = 2, so the third layout is
        // used.
        switch (coverType(position)) {
            case 0:
                View typeView1 = holder.getView(R.id.collection_cover_type1);
                typeView1.setVisibility(View.VISIBLE);
                // The height is set before the view is laid out, and the other three layouts are
                // set to GONE so only one grid takes space.
                typeView1.getLayoutParams().height = coverHeight;
                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);
                // Glide.clear cancels any load still running into a reused slot and the default
                // shape is set, so slots beyond this folder's image count never keep another row's
                // pictures.
                for (int i = 0; i < typeImage1.length; i++) {
                    ImageView imageView = (ImageView) typeView1.findViewById(typeImage1[i]);
                    Glide.clear(imageView);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                // Loads min(images.size(), 7) pictures in order; a folder with 3 images fills
                // slots 1 to 3 and leaves 4 to 7 at the default shape. getImages() must not return
                // null here.
                for (int i = 0; i < dataBean.getImages().size() && i < typeImage1.length; i++) {
                    ImageView imageView = (ImageView) typeView1.findViewById(typeImage1[i]);
                    Glide.with(getContext()).load(dataBean.getImages().get(i))
                            .into(imageView);
                }
                break;
            // Same steps as case 0 applied to the second layout; cases 2 and 3 repeat them for the
            // third and fourth.
            case 1:
                View typeView2 = holder.getView(R.id.collection_cover_type2);
                typeView2.getLayoutParams().height = coverHeight;
                typeView2.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);
                for (int i = 0; i < typeImage2.length; i++) {
                    ImageView imageView = (ImageView) typeView2.findViewById(typeImage2[i]);
                    Glide.clear(imageView);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size() && i < typeImage2.length; i++) {
                    ImageView imageView = (ImageView) typeView2.findViewById(typeImage2[i]);
                    Glide.with(getContext()).load(dataBean.getImages().get(i))
                            .into(imageView);
                }
                break;
            case 2:
                View typeView3 = holder.getView(R.id.collection_cover_type3);
                typeView3.getLayoutParams().height = coverHeight;
                typeView3.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type4).setVisibility(View.GONE);
                for (int i = 0; i < typeImage3.length; i++) {
                    ImageView imageView = (ImageView) typeView3.findViewById(typeImage3[i]);
                    Glide.clear(imageView);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size() && i < typeImage3.length; i++) {
                    ImageView imageView = (ImageView) typeView3.findViewById(typeImage3[i]);
                    Glide.with(getContext()).load(dataBean.getImages().get(i))
                            .into(imageView);
                }
                break;
            case 3:
                View typeView4 = holder.getView(R.id.collection_cover_type4);
                typeView4.getLayoutParams().height = coverHeight;
                typeView4.setVisibility(View.VISIBLE);
                holder.getView(R.id.collection_cover_type2).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type3).setVisibility(View.GONE);
                holder.getView(R.id.collection_cover_type1).setVisibility(View.GONE);
                for (int i = 0; i < typeImage4.length; i++) {
                    ImageView imageView = (ImageView) typeView4.findViewById(typeImage4[i]);
                    Glide.clear(imageView);
                    imageView.setImageResource(R.drawable.collect_cover_default_shape);
                }
                for (int i = 0; i < dataBean.getImages().size() && i < typeImage4.length; i++) {
                    ImageView imageView = (ImageView) typeView4.findViewById(typeImage4[i]);
                    Glide.with(getContext()).load(dataBean.getImages().get(i))
                            .into(imageView);
                }
                break;
        }
    }

    /**
     * Inflates one tag chip without a parent; the caller adds it to the identity container.
     */
    private View initTag(String str){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(str);
        return view;
    }

    /**
     * Gives 0 to 3 for any non-negative position, matching the four switch cases.
     */
    public int coverType(int position) {
        return position % 4;
    }
}
