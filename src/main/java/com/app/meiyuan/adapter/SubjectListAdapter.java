/*
 * Lays out lecture articles with three row layouts chosen by each item's thumbtype: a wide single
 * picture, a small single picture, and a row of three pictures. getView first picks the type. For
 * a new row it inflates the matching layout and stores a holder of that class in the view's tag;
 * for a recycled view it reads that holder back. It then binds the title, the hit count and the
 * pinned and subject tags, plus a content-type icon for the first two layouts.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SubjectListAdapter extends BaseAdapter{
	/**
	 * These are the values getItemViewType returns, and they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	private Context context;
	ArrayList<ArticleSubjectObject.DataBean.TagListBean.LectureListBean> data;
	private LayoutInflater inflater;

	public SubjectListAdapter(Context context, ArrayList<ArticleSubjectObject.DataBean.TagListBean.LectureListBean> contentList) {
		data = contentList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		// thumbtype is parsed as an integer: 1 selects TYPE_1, 2 selects TYPE_2, and any other
		// number selects TYPE_3. A non-numeric string throws NumberFormatException.
		int p = Integer.valueOf(data.get(position).getThumbtype());
		if (p == 1) {
			return TYPE_1;
		} else if (p == 2) {
			return TYPE_2;
		} else {
			return TYPE_3;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns, so ListView only hands
		// each row a recycled view of its own layout.
		return 3;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return data != null ? data.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// The type is computed before the recycling check so the same switch can choose which
		// holder class to create or cast.
		int type = getItemViewType(i);
		// Only the holder of the current type is assigned; the other two stay null.
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		if (convertView == null) {
			switch (type) {
				case TYPE_1:
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.item_article_type1, null);
					holder.iv_pic = (ImageView) convertView.findViewById(R.id.con_list_img);
					holder.content_type = (ImageView) convertView.findViewById(R.id.content_type);
					holder.tv_title = (TextView) convertView.findViewById(R.id.con_list_title);
					holder.tv_hits = (TextView) convertView.findViewById(R.id.con_list_hits);
					holder.tag_zhiding = (TextView) convertView.findViewById(R.id.tag_zhiding);
					holder.tag_subject = (TextView) convertView.findViewById(R.id.tag_subject);
					convertView.setTag(holder);
					break;
				case TYPE_2:
					holder2 = new ViewHolder2();
					convertView = inflater.inflate(R.layout.item_article_type2, null);
					holder2.iv_pic = (ImageView) convertView.findViewById(R.id.con_list_img);
					holder2.content_type = (ImageView) convertView.findViewById(R.id.content_type);
					holder2.tv_title = (TextView) convertView.findViewById(R.id.con_list_title);
					holder2.tv_hits = (TextView) convertView.findViewById(R.id.con_list_hits);
					holder2.tag_zhiding = (TextView) convertView.findViewById(R.id.tag_zhiding);
					holder2.tag_subject = (TextView) convertView.findViewById(R.id.tag_subject);
					convertView.setTag(holder2);
					break;
				case TYPE_3:
					holder3 = new ViewHolder3();
					convertView = inflater.inflate(R.layout.item_article_type3, null);
					holder3.iv_pic = (ImageView) convertView.findViewById(R.id.con_list_img);
					holder3.iv_pic2 = (ImageView) convertView.findViewById(R.id.con_list_img2);
					holder3.iv_pic3 = (ImageView) convertView.findViewById(R.id.con_list_img3);
					holder3.tv_title = (TextView) convertView.findViewById(R.id.con_list_title);
					holder3.tv_hits = (TextView) convertView.findViewById(R.id.con_list_hits);
					holder3.tag_zhiding = (TextView) convertView.findViewById(R.id.tag_zhiding);
					holder3.tag_subject = (TextView) convertView.findViewById(R.id.tag_subject);
					convertView.setTag(holder3);
					break;
			}
		} else {
			// The cast matches the holder stored at inflation, which holds because recycled views
			// come only from rows of the same view type.
			switch (type) {
				case TYPE_1:
					holder = (ViewHolder) convertView.getTag();
					break;
				case TYPE_2:
					holder2 = (ViewHolder2) convertView.getTag();
					break;
				case TYPE_3:
					holder3 = (ViewHolder3) convertView.getTag();
					break;
			}
		}
		ArticleSubjectObject.DataBean.TagListBean.LectureListBean item = (ArticleSubjectObject.DataBean.TagListBean.LectureListBean) getItem(i);
		switch (type) {
			case TYPE_1:
				if (item != null) {
					// Available width is the screen width less the layout margin on both sides,
					// and the picture is half that high; 1080 - 2 × 30 = 1020 gives 510.
					int commonwidth = Constants.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin) * 2;

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (commonwidth * 0.5));
					holder.iv_pic.setLayoutParams(params);
					// Only the first image is checked.
					// Without a URL the recycled row keeps its old picture.
					if(item.getImg() != null && !item.getImg().isEmpty() && !TextUtils.isEmpty(item.getImg().get(0).getImg())){
						Glide.with(context).load(item.getImg().get(0).getImg())
							.placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
							.skipMemoryCache(true)
							.into(holder.iv_pic);
					}
					holder.tv_hits.setText(item.getHits());
					holder.tv_title.setText(item.getTitle());
					// stick_date is parsed as an integer, and any positive value shows the pinned
					// tag.
					if (Integer.valueOf(item.getStick_date()) > 0) {
						// Each tag is shown or hidden for the current item, so a recycled row does
						// not carry them from a previous item.
						holder.tag_zhiding.setVisibility(View.VISIBLE);
					} else {
						holder.tag_zhiding.setVisibility(View.GONE);
					}
					// Only newstype 2 shows the subject tag.
					if (Integer.valueOf(item.getNewstype()) == 2) {
						holder.tag_subject.setVisibility(View.VISIBLE);
					} else {
						holder.tag_subject.setVisibility(View.GONE);
					}
					// Content type "2" shows the large video icon and "3" the large audio icon;
					// anything else, including null, hides the icon.
					if ("2".equals(item.getContent_type())) {
						holder.content_type.setVisibility(View.VISIBLE);
						holder.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_da);
					} else if ("3".equals(item.getContent_type())) {
						holder.content_type.setVisibility(View.VISIBLE);
						holder.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_da);
					} else {
						holder.content_type.setVisibility(View.GONE);
					}
				}
				break;
			case TYPE_2:
				// This layout keeps the picture size set by its XML; only the image is loaded.
				if (item != null) {
					if(item.getImg() != null && !item.getImg().isEmpty() && !TextUtils.isEmpty(item.getImg().get(0).getImg())){
						Glide.with(context).load(item.getImg().get(0).getImg())
								.placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
								.skipMemoryCache(true)
								.into(holder2.iv_pic);
					}

					holder2.tv_hits.setText(item.getHits());
					holder2.tv_title.setText(item.getTitle());
					if (Integer.valueOf(item.getStick_date()) > 0) {
						holder2.tag_zhiding.setVisibility(View.VISIBLE);
					} else {
						holder2.tag_zhiding.setVisibility(View.GONE);
					}
					if (Integer.valueOf(item.getNewstype()) == 2) {
						holder2.tag_subject.setVisibility(View.VISIBLE);
					} else {
						holder2.tag_subject.setVisibility(View.GONE);
					}
					// Same rule as the wide layout, using the small icons.
					if ("2".equals(item.getContent_type())) {
						holder2.content_type.setVisibility(View.VISIBLE);
						holder2.content_type.setBackgroundResource(R.drawable.jingjiang_shipin_xiao);
					} else if ("3".equals(item.getContent_type())) {
						holder2.content_type.setVisibility(View.VISIBLE);
						holder2.content_type.setBackgroundResource(R.drawable.jingjiang_yinpin_xiao);
					} else {
						holder2.content_type.setVisibility(View.GONE);
					}
				}
				break;
			case TYPE_3:
				if (item != null) {
					int commonwidth = Constants.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.concise_three_layout_margin) * 2;
					// Each of the three pictures takes a third of the width left after the image
					// margin, with a height of 0.9 of that. For example, (1020 - 20) / 3 = 333
					// wide and (int)(1000 × 0.9 / 3) = 300 high.
					LinearLayout.LayoutParams params =
							new LinearLayout.LayoutParams((commonwidth - context.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin)) / 3,
									(int)((commonwidth - context.getResources().getDimensionPixelSize(R.dimen.concise_three_img_margin)) * 0.9 / 3));
					// One LayoutParams object is shared by all three image views.
					holder3.iv_pic.setLayoutParams(params);
					holder3.iv_pic2.setLayoutParams(params);
					holder3.iv_pic3.setLayoutParams(params);
					Log.e("w" , "" + params.width);
					Log.e("h" , "" + params.height);
					// The first image is loaded only when the image list is present and non-empty.
					if (item.getImg() != null && !item.getImg().isEmpty())
					Glide.with(context)
							.load(item.getImg().get(0).getImg())
							.skipMemoryCache(true)
							.placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
							.override(params.width, params.height)
							.into(holder3.iv_pic);
					// The second and third pictures load only when the list has that many entries;
					// override makes Glide decode them at the cell size.
					if (item.getImg() != null && item.getImg().size() > 1) {
						Glide.with(context)
								.load(item.getImg().get(1).getImg())
								.skipMemoryCache(true)
								.placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
								.override(params.width, params.height)
								.into(holder3.iv_pic2);
					}
					if (item.getImg() != null && item.getImg().size() > 2) {
						Glide.with(context)
								.load(item.getImg().get(2).getImg())
								.placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
								.skipMemoryCache(true)
								.override(params.width, params.height)
								.into(holder3.iv_pic3);
					}
					// Rows of this layout have no content-type icon.
					holder3.tv_hits.setText(item.getHits());
					holder3.tv_title.setText(item.getTitle());
					if (Integer.valueOf(item.getStick_date()) > 0) {
						holder3.tag_zhiding.setVisibility(View.VISIBLE);
					} else {
						holder3.tag_zhiding.setVisibility(View.GONE);
					}
					if (Integer.valueOf(item.getNewstype()) == 2) {
						holder3.tag_subject.setVisibility(View.VISIBLE);
					} else {
						holder3.tag_subject.setVisibility(View.GONE);
					}
				}
				break;
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic, content_type;
		TextView tv_title, tv_hits, tag_zhiding, tag_subject;
	}

	class ViewHolder2 {
		ImageView iv_pic, content_type;
		TextView tv_title, tv_hits, tag_zhiding, tag_subject;
	}

	class ViewHolder3 {
		ImageView iv_pic, iv_pic2, iv_pic3;
		TextView tv_title, tv_hits, tag_zhiding, tag_subject;
	}
}
