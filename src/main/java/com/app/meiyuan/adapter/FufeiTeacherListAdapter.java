/*
 * Shows a list of paid-correction teacher records as RecyclerView rows, each with a circular
 * avatar, name, status badge, category icons, correction count, intro and fee. onBindViewHolder
 * fills a recycled row from the record at its position and stores that record as the row's tag.
 * onClick later reads the tag back and passes the record to whatever listener
 * setOnItemClickListener registered. Tapping the avatar instead checks login at tap time and opens
 * the user's profile or the login flow.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.FufeiCorrectTeacherViewHolder;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.FufeiTeacherListObject;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.util.NavigateUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.List;

public class FufeiTeacherListAdapter extends RecyclerView.Adapter<FufeiCorrectTeacherViewHolder>
        implements View.OnClickListener {

    private  Context context;
    private  LayoutInflater inflater;
    private  List<FufeiTeacherListObject.TeacherObject> list;
    private  int index;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public  FufeiTeacherListAdapter(Context context, List<FufeiTeacherListObject.TeacherObject> data){
        this.context=context;
        list=data;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as zero rows, so the adapter can be built before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public FufeiCorrectTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_correct_fufi_teacher,parent,false);
        FufeiCorrectTeacherViewHolder viewHolder=new FufeiCorrectTeacherViewHolder(view);
        // One listener, this adapter, serves every row; the row's record is found through the tag
        // set during binding.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FufeiCorrectTeacherViewHolder holder, int position) {

        FufeiTeacherListObject.TeacherObject info =list.get(position);
        // Images load through the application context with a circular crop, and the default user
        // image shows until the avatar arrives.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(info.avatar).transform(new GlideCircleTransform(context)).placeholder(R.drawable.user_default)
                .into(holder.photo);

        holder.photo.setVisibility(View.VISIBLE);
        // The login check runs at tap time, not at bind time, so a user who logs in later reaches
        // the profile without a rebind.
        holder.photo.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       if (AccountManager.getInstance().isLogin()){
                           NavigateUtil.gotoUserInfo(context,info.uid);
                       }else {
                           AccountManager.getInstance().gotoLogin(context);
                       }
                   }
               }
        );
        if(info.sname!= null){
            holder.nick.setText(info.sname);
        }

        int status= info.pay_teacher_status;
        // Each branch sets both badges because holders are reused; status 2 shows only
        // teacher_status_xx, 1 shows only teacher_status_fm, and 0 or any other value hides both.
        if(status == 0) {
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        }else if (status == 2) {
            holder.teacher_status_xx.setVisibility(View.VISIBLE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        }else if (status == 1){
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.VISIBLE);
        }else{
            holder.teacher_status_xx.setVisibility(View.GONE);
            holder.teacher_status_fm.setVisibility(View.GONE);
        }

        // Hands the identity badge views to IdentityController with the record's kind,
        // verification and feature flag values plus a fixed mode of 1.
        IdentityController.setIdentityImage(holder.iv_v,holder.img_red, null,info.ukind,info.ukind_verify,info.featureflag,1);
        // Each category icon shows only when its flag is exactly "1". Both branches run so that a
        // reused row never keeps an icon from an earlier record.
        if (info.iscolor.equals("1")){
            holder.img_color.setVisibility(View.VISIBLE);
        }else {
            holder.img_color.setVisibility(View.GONE);
        }
        if (info.issketch.equals("1")){
            holder.img_suxie.setVisibility(View.VISIBLE);
        }else {
            holder.img_suxie.setVisibility(View.GONE);
        }
        if (info.isdrawing.equals("1")){
            holder.img_sketch.setVisibility(View.VISIBLE);
        }else {
            holder.img_sketch.setVisibility(View.GONE);
        }
        if (info.isdesign.equals("1")){
            holder.img_sheji.setVisibility(View.VISIBLE);
        }else {
            holder.img_sheji.setVisibility(View.GONE);
        }
        holder.checknum.setText("批改"+info.correctnum+"幅");
        holder.tv_desc.setText(info.intro);
        // Going through BigDecimal and intValue drops any fractional part, so a fee of 29.9 is
        // shown as 29.
        BigDecimal correctMoney = new BigDecimal(info.correct_fee);
        holder.correct_price.setText(correctMoney.intValue() + "");
        // This tag is what onClick casts back to a TeacherObject, so a row is clickable with data
        // only after it has been bound.
        holder.itemView.setTag(info);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener!=null){
            // The cast relies on the tag set in onBindViewHolder. Clicks are dropped silently
            // while no listener is registered.
            mOnItemClickListener.onItemClick(v, (FufeiTeacherListObject.TeacherObject) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, FufeiTeacherListObject.TeacherObject data);
    }
}
