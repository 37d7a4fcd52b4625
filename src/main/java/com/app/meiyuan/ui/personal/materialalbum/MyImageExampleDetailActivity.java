/*
 * Shows a two-column grid of saved example pictures for one folder, loaded ten at a time, and lets
 * the user add or delete pictures. onCreate reads the folder from the intent, loads the first page
 * and fetches the catalog tree. Scrolling to the end asks for older items, using the last item's
 * utime as the cursor. Adding runs: picker, image-selector result, catalog chooser result, one
 * compression thread per image, the handler posting each file to the upload endpoint, then
 * PhotoUploadResponseHandler sending the collected rids to the add endpoint. Adding and deleting
 * both finish by reloading the first page.
 */
package com.app.meiyuan.ui.personal.materialalbum;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MyImageExmpleAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AddOrDelPhotoObject;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.CorrectCatalogObject;
import com.app.meiyuan.bean.TeacherFolderObject;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.tag.CorrectCatalog;
import com.app.meiyuan.ui.publish.ChooseCorrectCatalogActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 名称：我的范例详情
 * 作用：显示常用范例详情页面
 */
public class MyImageExampleDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int ACTION_CHOOSE_CATALOG = 103;

    private String tname;
    private String folderid;
    /**
     * Folder id picked after a catalog choice by matching the chosen top-level name against
     * folderlist; add and delete send this, while list requests send folderid.
     */
    private String folderid_new;
    private TextView title;
    private TextView ritleTitle;
    private RelativeLayout rl_exphoto_del;
    private XRecyclerView grid_view;
    private ImageView add_images;
    private ArrayList<CommenUsePhotoObject.Content> dataList;
    private MyImageExmpleAdapter mAdapter;
    private boolean hasLoadedAllData;       //返回的数据已加载完毕
    /**
     * Recorded by sendListRequest so the shared listHttpHandler and updataView can tell a page
     * append from a full replace.
     */
    private boolean isOld;//是否是加载旧的数据
    private boolean isRefresh = true;
    private boolean isLoading;

    private ProgressDialog progressDialog = null;
    /**
     * Management mode; while true, dataList index 0 holds a blank placeholder Content whose img is
     * null, and every item has isVisib set.
     */
    private boolean isCheck = false;
    private ArrayList<TeacherFolderObject.Data> folderlist = new ArrayList<>();
    /**
     * Collects the rid returned by each successful upload of the current batch; cleared when the
     * selector returns.
     */
    private ArrayList<String> ridsList = new ArrayList();
    private String fName;
    /**
     * Number of rids the batch still expects: set to the count of selected images and lowered by
     * one per failed upload.
     */
    private int rids_num;
    private String ridss;
    private CorrectCatalogObject correctCatalogObject;
    /**
     * Set to 1 after an add or delete so the next successful list load shows a toast naming
     * topCategory; paging and the first load set it to 0.
     */
    private int is_tishi;
    /**
     * Created in a field initializer of the activity, so messages are handled on the main thread;
     * each compression thread sends the compressed path under "rids", and a non-null path starts
     * its upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String dst = msg.getData().getString("rids");
            if (dst != null) {
                sendCorrectPicRequest(dst, null);
            }
        }
    };
    /**
     * Image paths from the selector result, kept so the catalog chooser result can upload them.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * These start empty, so the first chooser result with any category name counts as a change and
     * resolves the ids.
     */
    public String topCategory = "";
    public String secondCategory = "";
    public String topCategory_id = "";
    public String secondCategory_id = "";
    private List<String> filePath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageexample_detail);
        dataList = new ArrayList<>();
        // getIntentData must come first because initView puts tname in the title, and initView
        // must precede initEvent because initEvent uses mAdapter and the views.
        getIntentData();
        initView();
        initEvent();
        is_tishi = 0;
        sendListRequest(false, "");
        requestCatalogInfo();
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        add_images.setOnClickListener(this);
        ritleTitle.setOnClickListener(this);
        rl_exphoto_del.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new MyImageExmpleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CommenUsePhotoObject.Content entity, int pos) {
                // In management mode the placeholder at index 0 is the only item with a null img,
                // so tapping it opens the picker; any other tap flips is_select at that position.
                if (isCheck && entity.img == null) {
                    pickImage();
                } else {

                    if (dataList.get(0).isVisib) {
                        if (dataList.get(pos).is_select) {
                            dataList.get(pos).is_select = false;
                        } else {
                            dataList.get(pos).is_select = true;
                        }
                    } else {
                        if (dataList.get(pos).is_select) {
                            dataList.get(pos).is_select = false;
                        } else {
                            dataList.get(pos).is_select = true;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        add_images = findViewById(R.id.add_images);
        title = findViewById(R.id.tv_titlebar_title);
        rl_exphoto_del = findViewById(R.id.rl_exphoto_del);
        ritleTitle = findViewById(R.id.tv_titlebar_right);
        title.setText("常用" + tname);
        ritleTitle.setText("管理");
        ritleTitle.setVisibility(View.GONE);
        grid_view = findViewById(R.id.grid_view);
        //设置样式
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more drives paging.
        grid_view.setPullRefreshEnabled(false);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                is_tishi = 0;
                // Cursor paging: with ten items loaded, dataList.get(9).utime is sent as utime and
                // the server returns up to rn=10 older items.
                sendListRequest(true, dataList.get(dataList.size() - 1).utime);
            }

        });
        // The adapter is given the same dataList instance, so every list change followed by
        // notifyDataSetChanged shows in the grid.
        mAdapter = new MyImageExmpleAdapter(this, dataList);
        //设置adapter
        grid_view.setAdapter(mAdapter);


    }

    private void getIntentData() {
        // Expects string extras "folderid" and "tname" and a serializable "folderlist" of folders
        // used later to resolve folderid_new.
        folderid = (String) getIntent().getExtras().get("folderid");
        tname = (String) getIntent().getExtras().get("tname");
        folderlist = (ArrayList<TeacherFolderObject.Data>) getIntent().getSerializableExtra("folderlist");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back://返回
                finish();
                break;
            case R.id.add_images://添加图片
                pickImage();
                break;
            case R.id.tv_titlebar_right://管理
                // The toggle is ignored when the list is empty. Leaving the mode removes the
                // placeholder at index 0 and clears isVisib; entering inserts it and sets isVisib
                // on all items.
                if (dataList.size() > 0) {
                    if (isCheck) {
                        ritleTitle.setText("管理");
                        rl_exphoto_del.setVisibility(View.GONE);
                        dataList.remove(0);
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).isVisib = false;
                        }
                        mAdapter.notifyDataSetChanged();
                        isCheck = false;
                    } else {
                        ritleTitle.setText("完成");
                        rl_exphoto_del.setVisibility(View.VISIBLE);
                        dataList.add(0, new CommenUsePhotoObject.Content());
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).isVisib = true;
                        }
                        mAdapter.notifyDataSetChanged();
                        isCheck = true;
                    }
                }

                break;
            case R.id.rl_exphoto_del://删除
                // Joins the rid of every selected item with commas, the item at index 0 taking the
                // plain-assignment branch.
                String rids = "";
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).is_select) {
                        if (i >= 1) {
                            rids += "," + dataList.get(i).rid;
                        } else {
                            rids = dataList.get(i).rid;
                        }
                    }
                }
                // The spinner is shown before the request and dismissed in
                // addOrDelHttpHandler.onSuccess.
                processPhotosAsync();
                addOrDelRequest("/v2_3_3/correct/del_teacher_pic", rids);
                break;
        }
    }

    /**
     * 增加或删除常用范例图片
     */
    private void addOrDelRequest(String url, String rids) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = url;
        // The token goes in the query string; the folder, rids and both catalog ids from the last
        // chooser result go in the POST body.
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("folderid", folderid_new);
        param.addPostParameter("rids", rids);
        param.addPostParameter("f_catalog_id", topCategory_id);
        param.addPostParameter("s_catalog_id", secondCategory_id);
        HttpUtil.post(param, addOrDelHttpHandler);
    }


    private AsyncHttpResponseHandler addOrDelHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // Any non-empty response counts as done: the parsed object is only logged. The dialog
            // is closed, management mode ends, and the first page is reloaded with the upload
            // toast enabled.
            if (!TextUtils.isEmpty(s)) {
                AddOrDelPhotoObject object = JSONObject.parseObject(s, AddOrDelPhotoObject.class);
                Log.e("upLoad", s);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    isCheck = false;
                    rl_exphoto_del.setVisibility(View.GONE);
                    ritleTitle.setText("管理");
                }
                is_tishi = 1;
                // A non-empty reload clears dataList in updataView, which also drops the
                // placeholder that management mode put at index 0.
                sendListRequest(false, "");
            }
        }
    };

    /**
     * 获取范例图片列表
     */
    private void sendListRequest(boolean isgetold, String lastutime) {
        this.isOld = isgetold;
        isLoading = true;

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_3_3/correct/get_teacher_pic";
        // utime is sent only for older pages; without it the server returns the newest page.
        if (isOld) {
            param.addPostParameter("utime", lastutime);
        }
        param.addPostParameter("rn", "10");
        param.addPostParameter("folderid", folderid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, listHttpHandler);

    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            isLoading = false;
            Log.e("err", String.valueOf(s));
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            isLoading = false;
            Log.e("listHttpHandler", s);
            if (!TextUtils.isEmpty(s)) {
                CommenUsePhotoObject object = null;
                try {
                    object = JSONObject.parseObject(s, CommenUsePhotoObject.class);
                } catch (JSONException e) {
                }
                // object stays null when the body is not valid JSON; that case and a non-zero
                // errno both end in the failure toast.
                if (object == null || object.errno != 0) {
                    LToast.showToast("获取数据失败");
                } else {
                    updataView(object);
                    if (is_tishi == 1) {
                        LToast.showToast("范例图已成功上传至" + topCategory + "分类下");
                    }
                }

            }
        }
    };

    /**
     * 刷新表格
     *
     * @param object
     */
    private void updataView(CommenUsePhotoObject object) {
        // An empty page while paging means the end of the data; an empty first page hides the grid
        // and both title actions and shows the add_images button as the empty state.
        if (object.data.content.size() == 0) {
            hasLoadedAllData = true;
            if (isOld) {
                isRefresh = false;
                // Ends the footer spinner, as the non-empty paging branch also does.
                grid_view.loadMoreComplete();
                Toast.makeText(MyImageExampleDetailActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
            } else {

                grid_view.setVisibility(View.GONE);//加载的数据为0个,隐藏列表
                add_images.setVisibility(View.VISIBLE);
                ritleTitle.setVisibility(View.GONE);
                rl_exphoto_del.setVisibility(View.GONE);
            }

        } else {
            hasLoadedAllData = false;
            grid_view.setVisibility(View.VISIBLE);
            ritleTitle.setVisibility(View.VISIBLE);

            add_images.setVisibility(View.GONE);
            // Appended items get isVisib matching the current mode, so new rows look like the ones
            // already shown.
            if (isOld) {
                if (isCheck) {
                    for (int i = 0; i < object.data.content.size(); i++) {
                        object.data.content.get(i).isVisib = true;
                    }
                } else {
                    for (int i = 0; i < object.data.content.size(); i++) {
                        object.data.content.get(i).isVisib = false;
                    }
                }
                dataList.addAll(object.data.content);
                mAdapter.notifyDataSetChanged();
                grid_view.loadMoreComplete();

            } else {
                // A first-page response replaces the list and leaves every item hidden, so no
                // placeholder is present afterwards.
                dataList.clear();
                //默认都是不可见状态
                for (int i = 0; i < object.data.content.size(); i++) {
                    object.data.content.get(i).isVisib = false;
                }
                dataList.addAll(object.data.content);
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 照相或者选取照片
     */
    private void pickImage() {
        // Asks for storage, phone-state and camera permissions; once granted, opens the
        // multi-select picker with a camera entry and up to 20 images, whose result reaches
        // onActivityResult with REQUEST_IMAGE.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                int maxNum = 20;
                MultiImageSelector selector = MultiImageSelector.create(MyImageExampleDetailActivity.this);
                selector.showCamera(true);
                selector.count(maxNum);
                selector.multi();
                selector.start(MyImageExampleDetailActivity.this, MultiImageSelector.REQUEST_IMAGE);
            }

            @Override
            public void onDenied(List<String> permissions) {
                LToast.showToast("权限被拒绝");
            }
        });
    }

    /**
     * Loading图标
     */
    private void processPhotosAsync() {
        // A new dialog is made on each call; the field keeps the latest, which is the one
        // addOrDelHttpHandler dismisses.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在添加图片");
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filePath = new ArrayList<>();
        Log.e("onActivityResult", "onActivityResult");
        if (requestCode == MultiImageSelector.REQUEST_IMAGE) {//选择图片上传
            // Resets batch state so upload counting starts from zero: with 3 images rids_num
            // becomes 3 and the add request fires once three rids are collected.
            ridsList.clear();
            ridss = null;
            if (data != null) {
                urls = (ArrayList<String>) data.getSerializableExtra("select_result");
                rids_num = urls.size();
                if (resultCode == RESULT_OK) {
                    // The chooser gets the current categories and, when already loaded, the
                    // catalog tree; its result comes back here with REQUEST_FENLEI.
                    Intent intent2 = new Intent(MyImageExampleDetailActivity.this, ChooseCorrectCatalogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("top_catalog", topCategory);
                    bundle.putInt("tishiyu", 1);
                    bundle.putString("second_catalog", secondCategory);
                    bundle.putBoolean("choose_multi", false);
                    //设置分类数据
                    if (correctCatalogObject != null) {
                        bundle.putSerializable("correctCatalogObject", correctCatalogObject);
                    }
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, ChooseCorrectCatalogActivity.REQUEST_FENLEI);
                }
            }
        }
        if (requestCode == ChooseCorrectCatalogActivity.REQUEST_FENLEI) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    String tempTopCategory = data.getStringExtra("top_catalog");
                    String tempSecondCategory = data.getStringExtra("second_catalog");
                    // Ids are recomputed only when a name changed; otherwise the previous
                    // folderid_new and catalog ids are reused. In each loop the last matching name
                    // wins, and without a loaded catalog the catalog ids keep their old values.
                    if (!topCategory.equals(tempTopCategory) || !secondCategory.equals(tempSecondCategory)) {
                        topCategory = tempTopCategory;
                        secondCategory = tempSecondCategory;

                        //得到top分类id
                        for (int i1 = 0; i1 < folderlist.size(); i1++) {
                            if (folderlist.get(i1).foldername.equals(tempTopCategory)) {
                                folderid_new = folderlist.get(i1).folderid;
                            }
                        }
                        //得到分类ID
                        for (int i1 = 0; correctCatalogObject != null && i1 < correctCatalogObject.data.length; i1++) {
                            if (tempTopCategory.equals(correctCatalogObject.data[i1].name)) {
                                topCategory_id = correctCatalogObject.data[i1].subid;
                                for (int i2 = 0; i2 < correctCatalogObject.data[i1].catalog.length; i2++) {
                                    if (tempSecondCategory.equals(correctCatalogObject.data[i1].catalog[i2].name)) {
                                        secondCategory_id = correctCatalogObject.data[i1].catalog[i2].subid;
                                    }
                                }
                            }
                        }
                    }
                    //上传照片
                    //获取使用者选择的图片的列表
                    if (urls.size() > 0) {//上传
                        // This dialog stays up until the add request succeeds.
                        processPhotosAsync();
                        ritleTitle.setVisibility(View.VISIBLE);
                        List<String> mSelectPath = new ArrayList<>();
                        filePath.clear();
                        for (final String url : urls) {
                            mSelectPath.add(url);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String dst = compressPhoto(url);
                                    Message msg = Message.obtain();
                                    Bundle b = new Bundle();
                                    b.putString("rids", dst);
                                    msg.setData(b);
                                    handler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }
                }

            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart");
    }


    /**
     * 压缩图片
     * src 原文件地址
     * 返回压缩后的文件地址
     */
    private String compressPhoto(String src) {
        // The compressed copy is written under the same file name into the app's external "photo"
        // directory, created if missing.
        File srcFile = new File(src);
        String name = srcFile.getName();
        File dstPath = this.getExternalFilesDir("photo");
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);
        //读取拍照旋转角度
        int rotate = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String fileName) {
                fName = fileName;
            }
        });
        // The returned path is computed before compression, independent of the callback; fName
        // receives the callback's file name.
        return dstFile.getAbsolutePath();
    }

    /**
     * Every upload gets its own instance, but all share ridsList, rids_num and ridss on the
     * activity. The batch completes when collected rids equal the expected count: with 3 images
     * and one failure, rids_num drops to 2 and the second success sends "a,b" to the add endpoint.
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A failed upload, with or without a body, is counted by lowering the expected
            // total.
            if (TextUtils.isEmpty(s)) {
                LToast.showToast(s);
            }
            // The guard keeps the expected count from going below zero.
            if (rids_num > 0) {
                rids_num -= 1;
            }
            // The completion check also runs here, so a batch whose last response is a failure
            // still sends the rids that did arrive.
            if (ridsList.size() == rids_num) {
                for (int index = 0; index < ridsList.size(); index++) {
                    if (ridss != null) {
                        ridss += "," + ridsList.get(index);
                    } else {
                        ridss = ridsList.get(index);
                    }
                }
                addOrDelRequest("/v2_3_3/correct/add_teacher_pic", ridss);
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    // Each successful response contributes data.rid; a body that fails to parse is
                    // ignored and adds nothing to the count.
                    UploadPicObject object = JSONObject.parseObject(s, UploadPicObject.class);
                    if (ridsList != null) {
                        ridsList.add(object.data.rid);
                    }
                    if (ridsList.size() == rids_num) {
                        for (int index = 0; index < ridsList.size(); index++) {
                            // ridss was reset to null when the selector returned, so the first rid
                            // starts the string and later ones are appended after a comma.
                            if (ridss != null) {
                                ridss += "," + ridsList.get(index);
                            } else {
                                ridss = ridsList.get(index);
                            }
                        }
                        addOrDelRequest("/v2_3_3/correct/add_teacher_pic", ridss);
                    }

                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * The handler always passes a null description, so those uploads send only the file and the
     * token, both as POST parameters.
     */
    public void sendCorrectPicRequest(String fileurl, String description) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v1_2/correct/upload_pic";
        File file = new File(fileurl);
        param.addPostParameter("img_file", file);
        if (!TextUtils.isEmpty(description))
            param.addPostParameter("description", description);
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, new PhotoUploadResponseHandler());
    }

    /**
     * 获取分类列表
     */
    public void requestCatalogInfo() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v2_0_1/correct/catalogget";
        // Fetches the catalog tree with a GET request; the result feeds the chooser and the
        // category-id lookup in onActivityResult.
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpzanListHandler);
    }

    /**
     * 作用:获取分类列表
     */
    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                CorrectCatalogObject object = null;
                try {
                    object = JSONObject.parseObject(s, CorrectCatalogObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("获取分类数据失败");
                } else {
                    // With errno 0 and data present, the tree is stored in the CorrectCatalog
                    // singleton, flushed and reloaded from its cache, and kept locally; a non-zero
                    // errno goes to ErrorResponseHandler.
                    if (object.errno == 0 ) {
                        if (object.data != null) {
                            CorrectCatalog catalog = CorrectCatalog.getInstance();
                            catalog.setObject(object);
                            catalog.flush();
                            catalog.loadFromCache();
                            correctCatalogObject = object;
                        }

                    } else {
                        ErrorResponseHandler.handleError(object.errno);
                    }
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // On failure correctCatalogObject stays null, so the chooser gets no catalog tree and
            // the category ids are not resolved.
            Toast.makeText(MyImageExampleDetailActivity.this, "获取分类数据失败", Toast.LENGTH_SHORT).show();
        }


    };

}
