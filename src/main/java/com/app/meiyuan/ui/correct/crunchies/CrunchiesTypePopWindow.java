/*
 * Full-screen transparent popup that lists type entries, keeps one row checked as the user taps,
 * and on submit reports the checked entry's id and name to an optional listener before closing.
 * The constructor copies the passed entries into typeData, which the adapter and both click
 * handlers share. index_choosed carries the last tapped position from the list handler to the
 * submit handler. Tapping the outer ly_window view closes the window without reporting anything.
 */
package com.app.meiyuan.ui.correct.crunchies;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CrunchiesTypeAdapter;
import com.app.meiyuan.bean.CrunchiesTypeObject;

import java.util.ArrayList;

public class CrunchiesTypePopWindow extends PopupWindow {
	private View conentView;
	public TextView btnSubmit;
	public ListView listView;
	/**
	 * Position of the last tapped row; it stays 0 until a row is tapped, so submitting without a
	 * tap reports the first entry.
	 */
	public int index_choosed;
	public String name;
	private OnItemTypeListener mOnclickListener;
	public int slevel;
	public ArrayList<CrunchiesTypeObject> typeData ;
	public CrunchiesTypeAdapter tAdapter ;

	public CrunchiesTypePopWindow(final Activity context,ArrayList<CrunchiesTypeObject> tData) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.crunchies_type_popup_dialog, null);
		typeData = new ArrayList<CrunchiesTypeObject>();
		// 获取屏幕的高宽
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
        this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(h);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// Together with the background drawable set below, this lets touches outside the window
		// dismiss it.
		this.setOutsideTouchable(true);
		this.update();
        // Fully transparent colour, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        View view2 = conentView.findViewById(R.id.ly_window);
        view2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        // typeData is a new list holding the same entries, so later adds or removes on the
        // caller's list do not reach the adapter.
        typeData .addAll(tData);
        listView = (ListView) conentView.findViewById(R.id.type_list);
        btnSubmit = (TextView) conentView.findViewById(R.id.btnSubmit);
        tAdapter = new CrunchiesTypeAdapter(context,typeData);
        listView.setAdapter(tAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				index_choosed = position;
				// Checks the tapped row, then clears every other row, so at most one entry is
				// checked; for example, tapping position 2 of 4 leaves only entry 2 checked.
				typeData.get(index_choosed).setChecked(true);
				int length = typeData.size();
				for(int i=0;i<length;i++){
					if(i!=index_choosed){
						typeData.get(i).setChecked(false);
					}
				}
				// Redraws the rows so the check marks follow the updated flags.
				tAdapter.notifyDataSetChanged();
			}
		});
        
        btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a listener the submit button still closes the window.
				if(mOnclickListener!=null){
					mOnclickListener.onItem(typeData.get(index_choosed).getId(),typeData.get(index_choosed).getName());
				}
				dismiss();
			}
		});
	}
	 public void setOnItemTypeListener(OnItemTypeListener listener){
		 this.mOnclickListener = listener;
	 }
	 public interface OnItemTypeListener{
		  public void onItem(String id,String name);
	 }

}
