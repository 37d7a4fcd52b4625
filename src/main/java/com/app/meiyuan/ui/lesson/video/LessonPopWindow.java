/*
 * A full-width drop-down that lists subcategories with a fixed first entry ahead of the ones
 * passed in, and reports the tapped row to an OnItemTypeListener. The constructor copies the given
 * list behind that first entry, so each row position is one more than the index in the caller's
 * list. Tapping a row marks it checked and every other row unchecked, refreshes the adapter and,
 * if a listener is set, forwards the tap and closes the window.
 */
package com.app.meiyuan.ui.lesson.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.LessonTypeAdapter;
import com.app.meiyuan.bean.LessonTypeObject;

import java.util.ArrayList;

public class LessonPopWindow extends PopupWindow {
	private View conentView;
	public ArrayList<LessonTypeObject.DataBean.SCatalogBean> typeData;
	public int slevel;
	public String name;
	public ListView listView ;
	public LessonTypeAdapter tAdapter;
	private OnItemTypeListener mOnclickListener ;
	@SuppressWarnings("deprecation")
	public LessonPopWindow(Activity context, ArrayList<LessonTypeObject
			.DataBean.SCatalogBean> tData ) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.material_popup_dialog, null);
		typeData = new ArrayList<>();
		// The window width is the full display width read from the activity's default display; the
		// height wraps its content.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside touches dismiss the window, and PopupWindow also needs the background drawable
		// set below for that on older Android versions.
		this.setOutsideTouchable(true);
		this.update();
		// 0000 is an octal literal equal to 0, so the background color is fully transparent.
		ColorDrawable dw = new ColorDrawable(0000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		View windowView = conentView.findViewById(R.id.ly_window);
		// A tap on the ly_window area, outside the list rows, closes the window.
		windowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonPopWindow.this.dismiss();
			}
		});

		// The added first entry has only a name and no id; callers handle position 0 on their own,
		// as LessonListFragment.onItem does.
		LessonTypeObject. DataBean.SCatalogBean mData = new LessonTypeObject
				.DataBean.SCatalogBean() ;
		mData.setName("最新课程");
		typeData.add(mData);
		typeData.addAll(tData);

		listView = (ListView) conentView.findViewById(R.id.type_list);
		tAdapter = new LessonTypeAdapter(context, typeData );
		listView.setAdapter(tAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Checked state lives on the shared entries, so tData items passed in are changed
				// as well and keep their marks in the next popup built from them.
				typeData.get(position).setChecked(true);
				int length = typeData.size();

				for (int i = 0; i < length; i++) {
					if (i != position) {
						typeData.get(i).setChecked(false);
					}
				}
				tAdapter.notifyDataSetChanged();
				// Without a listener the row is still checked, but the window stays open.
				if (mOnclickListener != null) {
					mOnclickListener.onItem(parent, view, position, id);
					dismiss();
				}
			}
		});

	}
	public void setOnItemTypeListener(OnItemTypeListener listener){
		mOnclickListener = listener;

	}

	public interface OnItemTypeListener {

		void onItem(AdapterView<?> parent, View view, int position, long id);
	}
}
