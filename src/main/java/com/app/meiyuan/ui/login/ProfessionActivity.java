/*
 * Shows the shared ProfessionObject list and returns the tapped entry to whoever started this
 * screen. ProAdapter renders each entry's `professionname`. An item click puts that entry into the
 * launching intent under `PROFESSION_DATA` and finishes with result code 124. The back button
 * finishes without setting a result.
 */
package com.app.meiyuan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ProfessionObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfessionActivity extends BaseActivity {
    private ListView lv_professtion;
    /**
     * Extra key under which the chosen `ProfessionObject.Data` is returned.
     */
    public static String PROFESSION_DATA = "profession_data";

    private ArrayList<ProfessionObject.Data> prolist = ProfessionObject.getinstence();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession);
        lv_professtion=(ListView)findViewById(R.id.lv_professtion);
        lv_professtion.setAdapter(new ProAdapter());
        ((TextView)findViewById(R.id.tv_titlebar_title)).setText("身份选择");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lv_professtion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long l) {
                // Reuses the intent that started this screen as the result, so any extras the
                // caller put in come back with it.
                Intent intent=getIntent();
                Bundle bundle=new Bundle();
                // The cast requires `ProfessionObject.Data` to implement Serializable; if it does
                // not, a ClassCastException is thrown here on tap.
                bundle.putSerializable(PROFESSION_DATA, (Serializable) prolist.get(position));
                intent.putExtras(bundle);
                // A caller must check for result code 124 to pick up the choice.
                setResult(124,intent);
                finish();
            }
        });
    }

    class ProAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return prolist.size();
        }

        @Override
        public Object getItem(int position) {
            return prolist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder=null;
            // New rows are inflated and given a holder. Recycled rows reuse the TextView cached in
            // their tag, so only the text is reset.
            if (view==null){
                holder=new ViewHolder();
                view= LayoutInflater.from(ProfessionActivity.this).inflate(R.layout.item_profession,null);
                holder.tv_professtion= (TextView) view.findViewById(R.id.tv_professtion);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
             }
            holder.tv_professtion.setText(prolist.get(position).professionname);
            return view;
        }
    }

    class ViewHolder{
        TextView tv_professtion;
    }
}
