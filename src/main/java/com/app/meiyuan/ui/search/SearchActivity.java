/*
 * Runs a search screen with four tabbed result pages that share one text box. Intent extras pick
 * the starting page and may prefill the box and search at once. A search reads that page's history
 * file, moves the keyword to the front, writes the file back and posts a sticky EventBus event of
 * the page's own type. Switching pages reposts the current text to the new page's event without
 * touching history. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.app.meiyuan.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GetSearchKWEvent;
import com.app.meiyuan.account.SearchCCEvent;
import com.app.meiyuan.account.SearchFDEvent;
import com.app.meiyuan.account.SearchHidEvent;
import com.app.meiyuan.account.SearchPKEvent;
import com.app.meiyuan.account.SearchUserEvent;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.SearchCacheObject;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab strip bound to vp_search in setupTabs; pager and strip forward selection to each other
     * so both stay on the same index.
     */
    private SlidingSubTabLayout tabs_search;
    private ViewPager vp_search;
    /**
     * Index of the active page (0 to 3); chooses which history file and which event type search()
     * uses, and is overwritten on every page change.
     */
    private int page_index = 0;
    private TextView tvCancel;
    /**
     * Static, so every instance of the activity shares the view most recently assigned in
     * initView; onEvent and the listeners all read it.
     */
    private static EditText editInput;
    /**
     * Titles are paired by index with mFragments, so their order must match the order fragments
     * are added in onCreate.
     */
    private String[] mTitles = {"文章", "用户", "素材", "跟着画"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String keyword;//关键词
    /**
     * Starting page index from the intent, 0 when the extra is absent.
     */
    private int searchid;
    private String search_mlevelname;
    private String search_slevelname;
    private String search_tag;
    private int from_where;
    /**
     * History of whichever page was loaded last; search() replaces it by reading that page's file
     * before each change.
     */
    private SearchCacheObject mSearchCacheObject = new SearchCacheObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Registered before any view setup, so a GetSearchKWEvent can reach onEvent from the
        // start; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Added before setupTabs runs, because setViewPager takes this list; index 0 to 3 here
        // must match the page_index cases in search().
        mFragments.add(new SearchConciseFragment());
        mFragments.add(new SearchUserFragment());
        mFragments.add(new SearchPhotoStoreFragment());
        mFragments.add(new SearchFollowDrawFragment());
        // Extras must be read before initView, which uses searchid and the prefill strings.
        getIntentData();
        initView();
        setupTabs();
    }

    private void getIntentData() {
        searchid = getIntent().getIntExtra("searchid", 0);
        search_mlevelname = getIntent().getStringExtra("search_mlevelname");
        search_slevelname = getIntent().getStringExtra("search_slevelname");
        search_tag = getIntent().getStringExtra("search_tag");
        // Defaults to 1, so the resize input mode is applied both when the extra is 1 and when it
        // is missing.
        from_where = getIntent().getIntExtra("from_where", 1);
        if (from_where == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void initView() {
        // Copied before the possible search() call below, because search() picks its history file
        // and event from page_index.
        page_index = searchid;
        tabs_search = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_search = (ViewPager) findViewById(R.id.vp_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        editInput = (EditText) findViewById(R.id.edit_search);
        // Prefill and auto-search only when the main level name is non-null and non-empty;
        // otherwise the box starts blank.
        if ("".equals(search_mlevelname) || search_mlevelname == null) {
        } else {
            // Joins the three extras with single spaces, e.g. "A", "B", "C" gives "A B C".
            editInput.setText(search_mlevelname + " " + search_slevelname + " " + search_tag);
            // Runs before setupTabs, so the event is posted before the pager is attached; being
            // sticky, it is still delivered to subscribers that register later.
            search();
        }
        editInput.setFocusableInTouchMode(true);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit, including programmatic setText from onEvent, posts a sticky
                // SearchHidEvent(0).
                EventBus.getDefault().postSticky(new SearchHidEvent(0));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards send IME_ACTION_SEARCH with a null event, while hardware Enter
                // arrives with a KeyEvent, hence the null check before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    hideSoftKeyboard(editInput);
                    search();
                    // Returning true consumes the action so no further default handling runs; any
                    // other action falls through with false.
                    return true;
                }
                return false;
            }
        });
        // With four pages a limit of 4 covers the other three, so no page's fragment is destroyed
        // while swiping.
        vp_search.setOffscreenPageLimit(4);
    }

    private void setupTabs() {
        tabs_search.setViewPager(vp_search, mTitles, this, mFragments);
        tabs_search.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; the pager listener below then updates page_index and
                // posts the event.
                vp_search.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_search.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards pager scroll progress so the tab indicator follows the swipe.
                tabs_search.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabs_search.setCurrentTab(position);
                tabs_search.onPageSelected(position);
                page_index = position;
                // Only non-empty text is reposted; this path skips the 80-character check and
                // history update done in search().
                if (!TextUtils.isEmpty(editInput.getText())) {
                    switch (page_index) {
                        case 0:
                            EventBus.getDefault().postSticky(new SearchCCEvent(editInput.getText().toString().trim()));
                            break;
                        case 1:
                            EventBus.getDefault().postSticky(new SearchUserEvent(editInput.getText().toString().trim()));
                            break;
                        case 2:
                            EventBus.getDefault().postSticky(new SearchPKEvent(editInput.getText().toString().trim()));
                            break;
                        case 3:
                            EventBus.getDefault().postSticky(new SearchFDEvent(editInput.getText().toString().trim()));
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabs_search.onPageScrollStateChanged(state);
            }
        });
        // Set after the listener is attached, so selecting a starting page other than the current
        // one goes through onPageSelected and its event post.
        vp_search.setCurrentItem(page_index);
    }

    /**
     * 收到关键词时填入输入框并收起键盘
     */
    @Subscribe
    public void onEvent(GetSearchKWEvent event) {
        // Only fills the box, which also triggers the TextWatcher; no search is run here.
        editInput.setText(event.keyword);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
    }

    /**
     * 执行搜索操作
     */
    public void search() {
        // Trimmed, so input made only of spaces counts as empty and is rejected below.
        keyword = editInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            LToast.showToast("搜索内容不能为空");
            return;
        }
        // Length is measured by StringCheckUtil.getLength, not String.length; anything above 80 is
        // rejected with a toast.
        if (StringCheckUtil.getLength(keyword) > 80) {
            LToast.showToast("搜索内容最多80个字");
            return;
        }

        // The four branches differ only in history file and event type; if page_index is outside 0
        // to 3 nothing is saved or posted.
        if (page_index == 0) {
            getSearchCKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                // Moves a repeated keyword to the front instead of duplicating it: history [a, b,
                // c] with a search for b becomes [a, c] and then [b, a, c].
                if (mSearchCacheObject.keywords.contains(keyword)) {
                    mSearchCacheObject.keywords.remove(keyword);
                }
                mSearchCacheObject.keywords.add(0, keyword);
                // Saves to the file chosen by page_index, which is the same page whose history was
                // just loaded.
                saveSearchKeyWord(mSearchCacheObject.keywords);
                EventBus.getDefault().postSticky(new SearchCCEvent(keyword));
            } else {
                LToast.showToast("请输入您要搜索的内容");
            }
        }
        if (page_index == 1) {
            getSearchUKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                if (mSearchCacheObject.keywords.contains(keyword)) {
                    mSearchCacheObject.keywords.remove(keyword);
                }
                mSearchCacheObject.keywords.add(0, keyword);
                saveSearchKeyWord(mSearchCacheObject.keywords);
                EventBus.getDefault().postSticky(new SearchUserEvent(keyword));
            } else {
                LToast.showToast("请输入您要搜索的内容");
            }
        }
        if (page_index == 2) {
            getSearchPKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                if (mSearchCacheObject.keywords.contains(keyword)) {
                    mSearchCacheObject.keywords.remove(keyword);
                }
                mSearchCacheObject.keywords.add(0, keyword);
                saveSearchKeyWord(mSearchCacheObject.keywords);
                // The photo page alone also posts SearchHidEvent(0) before its search event.
                EventBus.getDefault().postSticky(new SearchHidEvent(0));
                EventBus.getDefault().postSticky(new SearchPKEvent(keyword));
            } else {
                LToast.showToast("请输入您要搜索的内容");
            }

        }
        if (page_index == 3) {
            getSearchFDKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                if (mSearchCacheObject.keywords.contains(keyword)) {
                    mSearchCacheObject.keywords.remove(keyword);
                }
                mSearchCacheObject.keywords.add(0, keyword);
                saveSearchKeyWord(mSearchCacheObject.keywords);
                EventBus.getDefault().postSticky(new SearchFDEvent(keyword));
            } else {
                LToast.showToast("请输入您要搜索的内容");
            }
        }
    }


    /**
     * The history object is replaced by the file's contents, or by an empty history when the file
     * is empty or missing.
     */
    private void getSearchCKeyWord() {
        // Called only from search(), right before the history is changed and saved, so changes
        // always build on the file's current contents.
        String historystr = FileUtils.readTxtFile(Configer.SEARCH_CONCISE_CACHE_PATH);
        if (!TextUtils.isEmpty(historystr)) {
            mSearchCacheObject = JSONObject.parseObject(historystr, SearchCacheObject.class);
        } else {
            mSearchCacheObject = new SearchCacheObject();
        }
    }

    private void getSearchUKeyWord() {
        // Same as the concise loader but reads the user-page history file.
        String historystr = FileUtils.readTxtFile(Configer.SEARCH_USER_CACHE_PATH);
        if (!TextUtils.isEmpty(historystr)) {
            mSearchCacheObject = JSONObject.parseObject(historystr, SearchCacheObject.class);
        } else {
            mSearchCacheObject = new SearchCacheObject();
        }
    }

    private void getSearchPKeyWord() {
        // Same as the concise loader but reads the photo-page history file.
        String historystr = FileUtils.readTxtFile(Configer.SEARCH_PHOTO_STORE_CACHE_PATH);
        if (!TextUtils.isEmpty(historystr)) {
            mSearchCacheObject = JSONObject.parseObject(historystr, SearchCacheObject.class);
        } else {
            mSearchCacheObject = new SearchCacheObject();
        }
    }

    private void getSearchFDKeyWord() {
        // Same as the concise loader but reads the follow-draw history file.
        String historystr = FileUtils.readTxtFile(Configer.SEARCH_FOLLOW_DRAW_CACHE_PATH);
        if (!TextUtils.isEmpty(historystr)) {
            mSearchCacheObject = JSONObject.parseObject(historystr, SearchCacheObject.class);
        } else {
            mSearchCacheObject = new SearchCacheObject();
        }
    }

    /**
     * 保存当前页的搜索历史记录
     */
    private void saveSearchKeyWord(ArrayList<String> araryList) {
        // The target file comes from page_index, not from the list, so callers must pass the
        // history loaded for the current page.
        File mFile = null;
        switch (page_index) {
            case 0:
                mFile = FileUtils.createFileIfNotExists(Configer.SEARCH_CONCISE_CACHE_PATH);
                // Nothing is written if the file could not be created; an empty or null list also
                // leaves the file unchanged.
                if (mFile != null && mFile.exists()) {
                    if (araryList != null) {
                        if (araryList.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < araryList.size(); i++) {
                                jsonArray.put(araryList.get(i));
                            }
                            // Written as {"keywords":[...]} so the key matches the keywords field
                            // the loaders read back through fastjson into SearchCacheObject.
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            // org.json's put declares the checked JSONException, so the call needs
                            // a catch.
                            try {
                                jsonObject.put("keywords", jsonArray);
                            } catch (Exception e) {
                            }
                            FileUtils.writeToFile(mFile, false, jsonObject.toString());
                        }
                    }
                }
                break;
            case 1:
                mFile = FileUtils.createFileIfNotExists(Configer.SEARCH_USER_CACHE_PATH);
                if (mFile != null && mFile.exists()) {
                    if (araryList != null) {
                        if (araryList.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < araryList.size(); i++) {
                                jsonArray.put(araryList.get(i));
                            }
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                jsonObject.put("keywords", jsonArray);
                            } catch (Exception e) {
                            }
                            FileUtils.writeToFile(mFile, false, jsonObject.toString());
                        }
                    }
                }
                break;
            case 2:
                mFile = FileUtils.createFileIfNotExists(Configer.SEARCH_PHOTO_STORE_CACHE_PATH);
                if (mFile != null && mFile.exists()) {
                    if (araryList != null) {
                        if (araryList.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < araryList.size(); i++) {
                                jsonArray.put(araryList.get(i));
                            }
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                jsonObject.put("keywords", jsonArray);
                            } catch (Exception e) {
                            }
                            FileUtils.writeToFile(mFile, false, jsonObject.toString());
                        }
                    }
                }
                break;
            case 3:
                mFile = FileUtils.createFileIfNotExists(Configer.SEARCH_FOLLOW_DRAW_CACHE_PATH);
                if (mFile != null && mFile.exists()) {
                    if (araryList != null) {
                        if (araryList.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < araryList.size(); i++) {
                                jsonArray.put(araryList.get(i));
                            }
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                jsonObject.put("keywords", jsonArray);
                            } catch (Exception e) {
                            }
                            FileUtils.writeToFile(mFile, false, jsonObject.toString());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus drops its reference to this activity and
        // stops delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
