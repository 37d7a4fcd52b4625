/*
 * Shows one TagGroup as an optional title above a grid of its tags, fed by a TagGridAdapter.
 * setTagGroup builds that adapter. notifyDataSetChanged reads it back from the grid, so
 * setTagGroup must run first.
 */
package com.app.meiyuan.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.TagGridAdapter;
import com.app.meiyuan.widgets.GridViewForScrollView;

public class ChooseTagView extends LinearLayout {

	TextView tvTitle;
	GridViewForScrollView gv;
	TagGroup tagGroup = null;

	public ChooseTagView(Context context) {
		this(context, null);
	}

	public ChooseTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChooseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.view_choose_tag, this);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		gv = (GridViewForScrollView) contentView.findViewById(R.id.gv);
	}

	public TagGroup getTagGroup() {
		return tagGroup;
	}

	/**
	 * tagGroup must be non-null. An empty name hides the title; a name such as "颜色" shows "选择颜色".
	 * Each call installs a fresh adapter.
	 */
	public void setTagGroup(TagGroup tagGroup) {
		this.tagGroup = tagGroup;

		if (TextUtils.isEmpty(tagGroup.getName())) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("选择" + tagGroup.getName());
		}

		TagGridAdapter adapter = new TagGridAdapter(getContext());
		adapter.setTagGroup(tagGroup);
		this.gv.setAdapter(adapter);
	}

	/**
	 * Redraws the grid after check states in the group change; it throws NullPointerException if
	 * setTagGroup has not yet set an adapter.
	 */
	public void notifyDataSetChanged() {
		((TagGridAdapter) this.gv.getAdapter()).notifyDataSetChanged();
	}

}
