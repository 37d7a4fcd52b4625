/*
 * Runs a keyword search over the user's favorites through a ViewPager of eight
 * SearchCollectionFragment pages, one per favorite type, with a sliding tab strip kept in step
 * with the pager. Pressing search on the keyboard, or moving to another page, calls search().
 * search() posts a sticky SearchCollectEvent with the current type and the trimmed keyword on the
 * default EventBus. Each page reloads only when the event's type matches its own. The
 * position-to-type mapping is kept twice, in typelist and in onPageSelected, and must match
 * mTitles.
 */
package com.app.meiyuan.ui.personal.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.SearchCollectEvent;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCollectionActivity extends BaseActivity {
    private TextView tvCancel;

    private ViewPager vp_search;
    private MyPagerAdapter mAdapter;
    private SlidingSubTabLayout tabs_search;
    /**
     * Tab titles in page order; index i pairs with typelist.get(i) and with position i in
     * onPageSelected, so all three need eight entries in the same order.
     */
    private String[] mTitles = {"改画", "作品","精讲","专题","直播","课程","精讲专题","跟着画"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private EditText editInput;
    private int type = 3;
    private String keyword;
    private List<String> titleName = new ArrayList<String>(mTitles.length);
    /**
     * Type code for each page position, filled in initView; for example position 1 (作品) maps to 0
     * and position 4 (直播) to 6.
     */
    private ArrayList<Integer> typelist = new ArrayList<>();

    private SearchCollectionFragment searchCollectionFragment;

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public List<String> mTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<String> mTitles) {
            super(fm);
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Builds a new fragment for a page and passes its type code in the "type" argument, which
         * the fragment reads in onCreateView; typelist must already be filled when the pager first
         * asks for pages.
         */
        @Override
        public Fragment getItem(int position) {
            searchCollectionFragment =  new SearchCollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", typelist.get(position));
            searchCollectionFragment.setArguments(bundle);
            return searchCollectionFragment;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_collection);
        // initView has to run before the adapter is set, because it fills typelist, which getItem
        // reads.
        initView();
        setupTabs();
        Collections.addAll(titleName, mTitles);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
        vp_search.setAdapter(mAdapter);
        tabs_search.setViewPager(vp_search, mTitles);
    }

    public void initView() {
        tabs_search = findViewById(R.id.tab_layout);
        vp_search = findViewById(R.id.vp_search);
        // Keeps up to four pages on each side of the current one alive, so those fragments stay
        // registered on EventBus and can answer a new search without being rebuilt.
        vp_search.setOffscreenPageLimit(4);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editInput = findViewById(R.id.edit_search);
        editInput.setFocusableInTouchMode(true);
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's search action or a hardware Enter key; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard(editInput);
                    search();
                    return true;
                }
                return false;
            }
        });
        typelist.add(3);
        typelist.add(0);
        typelist.add(2);
        typelist.add(1);
        typelist.add(6);
        typelist.add(7);
        typelist.add(8);
        typelist.add(9);

    }



    private void setupTabs() {

        tabs_search.setViewPager(vp_search, mTitles,this,mFragments);
        tabs_search.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabs_search.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tabs_search.setCurrentTab(position);
            }
        });
        vp_search.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabs_search.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Same mapping as typelist; until a page is selected, type keeps the first tab's
                // type (3), so a search before any swipe targets the first tab ("改画").
                if (position == 0){
                    type = 3;
                }
                if (position == 1){
                    type = 0;
                }
                if (position == 2){
                    type = 2;
                }
                if (position == 3){
                    type = 1;
                }
                if (position == 4){
                    type = 6;
                }
                if (position == 5){
                    type = 7;
                }
                if (position == 6){
                    type = 8;
                }
                if (position == 7){
                    type = 9;
                }
                tabs_search.setCurrentTab(position);
                tabs_search.onPageSelected(position);
                // Reruns the current keyword for the newly selected type, so switching tabs
                // refreshes that page with the same search.
                search();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                tabs_search.onPageScrollStateChanged(state);
            }
        });
    }

    public void search() {
        // The keyword is trimmed and stored before the length check; text longer than 80 by
        // StringCheckUtil.getLength only shows a toast and posts nothing.
        if (StringCheckUtil.getLength(keyword = editInput.getText().toString().trim()) > 80) {
            LToast.showToast("搜索内容最多80个字");
        } else {
            // Posted sticky, so EventBus keeps the latest event and delivers it to pages that
            // register later; an empty keyword is posted as well, and a matching page then
            // requests all favorites of its type.
            EventBus.getDefault().postSticky(new SearchCollectEvent(type,keyword));
        }
    }

}
