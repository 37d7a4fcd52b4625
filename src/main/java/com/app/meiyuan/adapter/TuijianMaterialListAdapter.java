/*
 * Feeds a two-column list of recommended materials from one of two item lists, chosen by the
 * constructor. The two-argument constructor fills list and leaves inputType at 0. The
 * three-argument one fills list2, and only type 1 makes binding and counting use it.
 * onBindViewHolder sizes each image to its source aspect ratio, loads the image and the avatar,
 * wires the avatar's login-gated profile navigation and stores the item in the row tag. The shared
 * onClick hands that tag to whichever of the two listener types is registered.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.TuijianMaterialViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.AbilityMaterialTuijianObject;
import com.app.meiyuan.bean.MaterialTuijianObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.personal.student_my_correct_list.AbilityMaterialDetailActivity;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class TuijianMaterialListAdapter extends RecyclerView.Adapter<TuijianMaterialViewHolder> implements
        View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Selects the data source. 1 means list2, and any other value means list. A three-argument
     * construction with a type other than 1 leaves list null, so the count is 0.
     */
    private int inputType;

    private List<MaterialTuijianObject.DataBean.ContentBean> list;
    private List<AbilityMaterialTuijianObject.DataBean.ContentBean> list2;

    public TuijianMaterialListAdapter(Context context, List<MaterialTuijianObject.DataBean.ContentBean> data) {
        this.context = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    public TuijianMaterialListAdapter(Context context, List<AbilityMaterialTuijianObject.DataBean.ContentBean> data,int type) {
        this.context = context;
        list2 = data;
        inflater = LayoutInflater.from(context);
        inputType = type;
    }

    @Override
    public TuijianMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_material_tuijian, parent, false);
        TuijianMaterialViewHolder holder = new TuijianMaterialViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * The column width is half of the screen width less 8 density units. For example, a 1080 px
     * screen at density 3 gives (1080 − 24) / 2 = 528 px. It is computed once, when the adapter is
     * created.
     */
    private int commonwidth = (int) ((Constants.getScreenWidth() - (Constants.getScreenDensity() * 4 * 2)) / 2);

    @Override
    public void onBindViewHolder(TuijianMaterialViewHolder holder, int position) {

        if (inputType == 1){
            final AbilityMaterialTuijianObject.DataBean.ContentBean item = list2.get(position);

            // The height-to-width ratio of the large image, with a float cast so the division
            // keeps its fraction. For example, w 600 and h 800 give 1.333, so the height is (int)
            // (528 × 1.333) ≈ 704 px.
            float dv = (float) item.getImgs().getL().getH() / item.getImgs().getL().getW();

            holder.iv_dynamic.setHeight((int) (commonwidth * dv));
            if (!TextUtils.isEmpty(item.getImgs().getL().getUrl())) {
                // The view tag under re_material_id remembers the last URL loaded into this view.
                // Rebinding the same URL skips a new Glide request, while an unset tag never
                // equals a URL and so forces a load.
                if (!item.getImgs().getL().getUrl().equals(holder.iv_dynamic.getTag(R.id.re_material_id))) {
                    holder.iv_dynamic.setTag(R.id.re_material_id, item.getImgs().getL().getUrl());
                    // In this mode, loads go through the application context rather than the
                    // adapter's context.
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(item.getImgs().getL().getUrl())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))
                            .into(holder.iv_dynamic);
                }
            }

            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(item.getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.user_default)
                    .into(holder.iv_avatar);

            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().getUserData() == null) {
                        AccountManager.getInstance().gotoLogin(context);
                    } else {
                        NavigateUtil.gotoUserInfo(context,item.getUid());
                    }
                }
            });

            holder.name.setText(item.getSname());
            // Ability items carry no title, so the title view is hidden.
            holder.work_title.setVisibility(View.GONE);

            // Tapping the image area opens the material detail directly, keyed by "materialid",
            // alongside the row-level click.
            holder.dynamic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AbilityMaterialDetailActivity.class);
                    intent.putExtra("materialid",item.getMaterialid());
                    context.startActivity(intent);
                }
            });
            holder.itemView.setTag(item);
        }else {
            final MaterialTuijianObject.DataBean.ContentBean item = list.get(position);

            // Only the first image of the item sets the size and the picture, so each item needs
            // at least one image.
            float dv = (float) item.getImgs().get(0).getL().getH() / item.getImgs().get(0).getL().getW();
            holder.iv_dynamic.setHeight((int) (commonwidth * dv));

            if (!TextUtils.isEmpty(item.getImgs().get(0).getL().getUrl())) {
                if (!item.getImgs().get(0).getL().getUrl().equals(holder.iv_dynamic.getTag(R.id.re_material_id))) {
                    holder.iv_dynamic.setTag(R.id.re_material_id, item.getImgs().get(0).getL().getUrl());
                    Glide.with(context)
                            .load(item.getImgs().get(0).getL().getUrl())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                            .skipMemoryCache(true)
                            .transform(new GlideRoundTransform(context, 4))
                            .into(holder.iv_dynamic);
                }
            }

            Glide.with(context)
                    .load(item.getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.user_default)
                    .into(holder.iv_avatar);

            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().getUserData() == null) {
                        AccountManager.getInstance().gotoLogin(context);
                    } else {
                        NavigateUtil.gotoUserInfo(context,item.getUid());
                    }
                }
            });

            holder.name.setText(item.getSname());
            // The title view is shown with the item's content text in this mode.
            holder.work_title.setText(item.getContent());
            holder.itemView.setTag(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Each registered listener gets the same tag cast to its own item type. The cast succeeds
        // only for the listener whose type matches the list the adapter was built with.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (MaterialTuijianObject.DataBean.ContentBean) v.getTag());
        }
        if (mOnItemClickListener2 != null) {
            mOnItemClickListener2.onItemClick2(v, (AbilityMaterialTuijianObject.DataBean.ContentBean) v.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemClickListener2 mOnItemClickListener2 = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemClickListener2(OnRecyclerViewItemClickListener2 listener) {
        this.mOnItemClickListener2 = listener;
    }

    @Override
    public int getItemCount() {
        int temp = 0;
        // The count follows the same mode switch as binding, so both always read the same list.
        if (inputType == 1){
            temp = list2 != null ? list2.size() : 0;
        }else {
            temp = list != null ? list.size() : 0;
        }

        return temp;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MaterialTuijianObject.DataBean.ContentBean item);
    }

    public interface OnRecyclerViewItemClickListener2 {
        void onItemClick2(View view, AbilityMaterialTuijianObject.DataBean.ContentBean item);
    }
}
