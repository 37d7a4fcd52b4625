/*
 * Lets a signed-in user pick up to nine photos, crop them, write a description, choose a two-level
 * catalog and publish the work. Picked paths go from the multi-image selector to the crop screen,
 * then to a worker thread that compresses each file and records it in the static status object.
 * That object's photos list and photoResults map share PhotoObject keys, and the results path list
 * is kept at matching indexes. On publish, input is checked, each pending photo is uploaded from
 * the UI thread while a worker polls their states for up to 15 seconds, and the work itself is
 * posted only when every photo is UPLOADED. A catalog list is fetched at creation and handed to
 * the catalog chooser, whose choice is shown again on resume.
 */
package com.app.meiyuan.ui.publish;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshEvent;
import com.app.meiyuan.account.RemarkTurnEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CatalogObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.UploadPhotoObject;
import com.app.meiyuan.bean.WebPhotoObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LLog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.widgets.flowlayout.FlowLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布作品页
 */
public class PublishWorkActivity extends BaseActivity {
    // 照片上传状态
    public static final int PHOTO_STATUS_NONE = 0;
    /**
     * Upload lifecycle of one photo: NONE when created, UPLOADING once its request is sent, then
     * UPLOADED with the three image sizes filled in, or FAILED with them cleared. uploadPhotos
     * re-sends only NONE and FAILED entries.
     */
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;
    // 全局状态
    public static ActivityStatus status = new ActivityStatus();
    // 控件
    private ImageView ivTitlebarLeft;
    private TextView tvTitle;
    private TextView tvTitlebarRight;
    private EditText et_publish_content;
    private LayoutInflater inflater;
    private FlowLayout pictureFlw;
    /**
     * Screen width in pixels, read once in initFlw. Every picture tile is width / 4 wide and width
     * / 3 tall, so a 1080 px wide screen gives 270 x 360 px tiles.
     */
    private int width;
    private int height;
    private LinearLayout llPubCategory;
    private ImageView ivPubCategory;
    private TextView tvPubCategory;
    private LinearLayout llPubTag;
    private ImageView ivPubTag;
    private TextView tvPubTag;
    private ImageView btn_delete_pic;
    //图片的路径
    private ArrayList<String> selectPhotoPath = new ArrayList<>();
    // 外部传入参数
    private CatalogObject catalogObject;
    /**
     * Source paths of the chosen pictures, in the same order as status.photos. A delete removes
     * the same index from both. The list goes to the preview/crop screen, and back to the selector
     * as its preselection.
     */
    private ArrayList<String> results = new ArrayList<>();
    /**
     * Spinner shown while photos are read. processPhotosAsync replaces it each time, and onDestroy
     * dismisses it so no dialog outlives the window.
     */
    private ProgressDialog loadingDialog;

    // ---------------------- 内部状态 ----------------------------
    static class ActivityStatus {
        // 最多上传9张图片
        public ArrayList<PhotoObject> photos = new ArrayList<>();
        // 上传状态映射
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<>();
        // 分类与标签
        public String topCategory = "";
        /**
         * Chosen catalog names. Both empty means no catalog yet: publishing is blocked and
         * refreshCatalog shows the placeholder text.
         */
        public String secondCategory = "";
        /**
         * Each entry is expected as two names joined by ">>". refreshTag and sendPublishRequest
         * keep only the part after it and skip entries of any other shape.
         */
        public ArrayList<String> tags = new ArrayList<>();
    }

    /**
     * 需要上传的图片数据
     */
    class PhotoObject {
        /**
         * Name of the compressed file, compared with fName when the publish dialog looks for the
         * photo to remove. PhotoObject does not override equals or hashCode, so photoResults
         * matches keys by object identity, and two photos with the same path are still separate
         * entries.
         */
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * 图片上传结果
     */
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;
        public WebPhotoObject normal = null;
        public WebPhotoObject small = null;
        public WebPhotoObject thumb = null;

        /**
         * Builds the per-image object sent in imgs, with keys n, s and t for normal, small and
         * thumb, each holding url, w and h. All three sizes are set only on UPLOADED results, so
         * this is called only after checkIsAllPhotoUploaded has returned true.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            JSONObject normalJson = new JSONObject();
            normalJson.put("url", normal.url);
            normalJson.put("w", normal.w);
            normalJson.put("h", normal.h);
            obj.put("n", normalJson);

            JSONObject smallJson = new JSONObject();
            smallJson.put("url", small.url);
            smallJson.put("w", small.w);
            smallJson.put("h", small.h);
            obj.put("s", smallJson);

            JSONObject thumbJson = new JSONObject();
            thumbJson.put("url", thumb.url);
            thumbJson.put("w", thumb.w);
            thumbJson.put("h", thumb.h);
            obj.put("t", thumbJson);

            return obj;
        }
    }

    /**
     * status is static, so it outlives any single instance of the screen. It is emptied first so
     * that photos, results and the catalog from an earlier visit do not carry into this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(PublishWorkActivity.this, "into_publishWork");
        // 初始化变量
        status.photoResults.clear();
        status.photos.clear();
        status.secondCategory = "";
        status.tags.clear();
        status.topCategory = "";

        setContentView(R.layout.activity_publish_work);
        // initFlw must run before initView: it sets inflater and width, which the close-dialog
        // listener and all later tile building use.
        initFlw();
        initView();
        // Fetched at creation so catalogObject is usually ready before the user opens the catalog
        // chooser. If it is not, the chooser is started without it.
        requestCatalogInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a catalog picked in the chooser is displayed
        // here.
        refreshView();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 发布作品页面Flw布局
     * 动态添加一个Flw布局，用来往里面添加图片
     */
    private void initFlw() {
        // Builds the starting grid, which holds only the add-photo tile. addPictureFile later
        // clears and rebuilds the grid from status.
        inflater = LayoutInflater.from(this);
        /*WindowManager 接口代表着系统的窗口管理器。它直接继承自 ViewManager。
        它的功能有四个：1.窗口层次管理。2.布局参数管理。3 窗口转场动画。4 WindowManager 管理的是整个手机屏幕
         系统的窗口管理服务提供了管理器的实现类 WindowManagerImpl
          */
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        //设备屏幕的宽度
        width = wm.getDefaultDisplay().getWidth();
        //设备屏幕的高度
        height = wm.getDefaultDisplay().getHeight();

        //获取流式布局
        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);
        //实例化图片布局的item布局
        View view = inflater.inflate(R.layout.item_picture_layout, null);
        //实例化控件的宽高
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                width / 4, width / 3);
        //依照创建的宽高来添加图片添加按钮
        view.setLayoutParams(param);

        //获取控件
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
        imageView.setImageResource(R.drawable.tianjiazhaopian);
        //imageView的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppendPhoto();
            }
        });
        //将view引入pictureflw中
        pictureFlw.addView(view);
    }

    private void initView() {
        ivTitlebarLeft = (ImageView) this.findViewById(R.id.iv_titlebar_back);
        ivTitlebarLeft.setImageResource(R.drawable.pigai_guanbi);
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unsaved input is either a non-blank description or at least one chosen path.
                // Then a confirm dialog asks before closing; otherwise the screen closes at once.
                // Choosing 取消 only closes the dialog.
                if (!TextUtils.isEmpty(et_publish_content.getText().toString().trim()) || results.size() > 0) {
                    View view = inflater.inflate(R.layout.ispublich_dialog_layout, null);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(PublishWorkActivity.this);
                    dialog.setView(view);
                    dialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            });
                    dialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    return;
                                }
                            });
                    dialog.show();
                } else finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("发布作品");

        tvTitlebarRight = (TextView) this
                .findViewById(R.id.tv_titlebar_right);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarRight.setTextColor(getResources().getColor(R.color.black));
        tvTitlebarRight.setText("发布");
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled so a second tap cannot start a parallel publish. It is made clickable
                // again on each validation failure, in the image dialog, on an upload timeout and
                // on a failed publish response.
                tvTitlebarRight.setClickable(false);
                onPublishClick();
            }
        });


        et_publish_content = (EditText) findViewById(R.id.et_publish_content);

        llPubCategory = (LinearLayout) findViewById(R.id.ll_pub_category);
        llPubCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPubCategoryClick();
            }
        });
        ivPubCategory = (ImageView) findViewById(R.id.iv_pub_category);
        tvPubCategory = (TextView) findViewById(R.id.tv_pub_category);

        llPubTag = (LinearLayout) findViewById(R.id.ll_pub_tag);
        // Hidden until refreshTag finds at least one tag in status.
        llPubTag.setVisibility(View.GONE);
        ivPubTag = (ImageView) findViewById(R.id.iv_pub_tag);
        tvPubTag = (TextView) findViewById(R.id.tv_pub_tag);
    }

    /**
     * 在这里动态添加图片列表的item
     *
     * @param sta
     */
    public void addPictureFile(final ActivityStatus sta) {
        //移除Flw中的所有的布局
        pictureFlw.removeAllViews();
        //图片的布局大小
        int imageSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
       /*WindowManager 接口代表着系统的窗口管理器。它直接继承自 ViewManager。
        它的功能有四个：1.窗口层次管理。2.布局参数管理。3 窗口转场动画。4 WindowManager 管理的是整个手机屏幕
         系统的窗口管理服务提供了管理器的实现类 WindowManagerImpl
          */
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Adds one tile per photo in status, labelled 图 1, 图 2 and so on by position. The add tile
        // follows while fewer than nine photos exist. For example, 3 photos give 4 tiles and 9
        // photos give 9.
        for (int i = 0; i < sta.photos.size(); i++) {
            View view = inflater.inflate(R.layout.item_picture_layout, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 4, width / 3);
            view.setLayoutParams(param);
            //删除图片
            btn_delete_pic = (ImageView) view.findViewById(R.id.btn_delete_pic);
            if (i < sta.photos.size()) {
                PhotoObject photoObject = sta.photos.get(i);
                btn_delete_pic.setVisibility(View.VISIBLE);
                /*如果在一个方法中匿名内部类引用了该方法的的参数，那么参数必须是final关键字修饰的，否则编译报错。*/
                final int x = i;
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the same index from photos, its map entry and results so the
                        // three stay aligned, then redraws the grid.
                        PhotoObject photoObject = sta.photos.remove(x);
                        sta.photoResults.remove(photoObject);
                        results.remove(x);
                        addPictureFile(sta);
                    }
                });
                //flw的点击事件
                final ImageView iv = (ImageView) view.findViewById(R.id.item_picture_imv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PublishWorkActivity.this, PictureCorpActivity.class);
                        // Opens the tapped picture in preview mode at its index. That screen
                        // answers with request code 5, which replaces and reprocesses the whole
                        // set.
                        intent.putExtra("from_where", 1);
                        intent.putExtra("caeraList", results);
                        intent.putExtra("picIndex", x);
                        intent.putExtra("isPreview", 1);
                        startActivityForResult(intent, 5);
                    }
                });

                // The thumbnail is loaded from the compressed file and center-cropped to a square
                // of pub_work_image_size pixels.
                String path = photoObject.filePath;
                if (path != null) {
                    //加载图片，当控件宽高大于或小于图片资源的宽高时，裁剪以填充控件
                    Glide.with(getApplicationContext()).load(path).asBitmap().centerCrop().override
                            (imageSize, imageSize).into(iv);
                    TextView tv = (TextView) view.findViewById(R.id.item_picture_num);
                    tv.setText("图 " + (i + 1));
                    pictureFlw.addView(view);
                }
            }

        }
        if (sta.photos.size() < 9) {
            // 补一个添加图片
            View view = inflater.inflate(R.layout.item_picture_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_picture_imv);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width / 4, width / 3);
            view.setLayoutParams(param);
            imageView.setImageResource(R.drawable.tianjiazhaopian);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppendPhoto();
                }
            });
            pictureFlw.addView(view);
        }
    }

    private void gotoAppendPhoto() {
        /*用于多张图片的拣选*/
        pickImage();

    }

    /**
     * 跳转到选择作品分类页面
     */
    private void onPubCategoryClick() {
        // Passes the current choice so the chooser can preselect it, asks for a single choice, and
        // adds the fetched catalog only when it is available.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, ChooseWorkCatalogActivity.class);
        bundle.putString("top_catalog", status.topCategory);
        bundle.putString("second_catalog", status.secondCategory);
        bundle.putBoolean("choose_multi", false);
        if (catalogObject != null) {
            bundle.putSerializable("catalogObject", catalogObject);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, ChooseWorkCatalogActivity.REQUEST_FENLEI);
    }

    /**
     * 接收选择分类、选择图片与裁剪图片的返回结果
     *
     * @param requestCode 请求码，112是选择作品分类
     *                    4是从相册中选择图片
     *                    5是裁剪界面返回的图片
     * @param resultCode  结果码，在接收的activity中setResult方法中进行设置
     * @param data        Intent对象，使用Intent来传递信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The new choice is stored here and shown by the following onResume.
            case ChooseWorkCatalogActivity.REQUEST_FENLEI:
                if (resultCode == RESULT_OK) {
                    String topCatalog = data.getStringExtra("top_catalog");
                    String secondCatalog = data.getStringExtra("second_catalog");
                    if (!status.topCategory.equals(topCatalog) || !status.secondCategory.equals(secondCatalog)) {
                        status.topCategory = topCatalog;
                        status.secondCategory = secondCatalog;
                    }
                }
                break;

            // Selected paths go to the crop screen first, under code 5. status is emptied here,
            // but photos are rebuilt only after cropping returns.
            case MultiImageSelector.REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    //返回的是已经选好的相片数据
                    selectPhotoPath = data.getStringArrayListExtra("select_result");
                    //清除存储对象
                    status.photoResults.clear();
                    status.photos.clear();
                    results.clear();
                    results.addAll(selectPhotoPath);
                    Bundle bundle = new Bundle();
                    // 传递参数给下一个Activity
                    bundle.putStringArrayList("caeraList", results);
                    Intent intent = new Intent(PublishWorkActivity.this, PictureCorpActivity.class);
                    intent.putExtras(bundle);
                   /*把选中的图片传给裁剪界面进行裁减*/
                    startActivityForResult(intent, 5);
                }
                break;

            // Crop or preview result: the returned paths replace the whole selection, and every
            // file is compressed again with replaceIndex -1.
            case 5:
                if (resultCode == RESULT_OK) {
                    // 获取选择的照图片文件路径
                    selectPhotoPath = data.getStringArrayListExtra("caeraList");
                    //清除存储对象
                    status.photoResults.clear();
                    status.photos.clear();
                    results.clear();
                    results.addAll(selectPhotoPath);
                    processPhotosAsync(results, -1);
                }
                break;
        }
    }

    /**
     * 异步处理图片
     * 相册图片的异步存储处理
     *
     * @param picPaths     图片集合
     * @param replaceIndex 选择的索引
     *                     replaceIndex=-1,将所有图片进行压缩，并生成相应的实体对象
     *                     否则只修改选择的索引图片
     */
    private void processPhotosAsync(final ArrayList<String> picPaths, final int replaceIndex) {
        // Closes the earlier dialog before a new one replaces the field.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //相片读取的进度对话框
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("正在读取图片");
        loadingDialog.show();
        // Compression runs off the UI thread. After processPhotos returns, success or not, the
        // spinner is closed on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                processPhotos(picPaths, replaceIndex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * 同步处理图片
     *
     * @param picPaths     图片集合
     * @param replaceIndex replaceIndex=-1,将所有图片进行压缩，并生成相应的实体对象
     *                     否则只修改选择的索引图片
     */
    private void processPhotos(ArrayList<String> picPaths, final int replaceIndex) {
        // Runs on the worker thread. status is changed here, and the grid is redrawn by posting
        // addPictureFile to the UI thread.
        try {
            //压缩所有选择的照片并生成响应的实体对象
            if (replaceIndex == -1) {
                fName = null;
                for (String filePath : picPaths) {
                    String compressedPath = compressPhoto(filePath);
                    // With -1, three paths give three new PhotoObjects in the same order, each
                    // with a NONE result. appendPhoto drops any path past the ninth photo.
                    appendPhoto(compressedPath);
                }
            }
            //只修改索引为replaceIndex的图片
            else {
                //对选择的图片进行压缩
                String filePath = picPaths.get(replaceIndex);
                String compressedPath = compressPhoto(filePath);

                //返回的 图片实体对象
                PhotoObject photo = status.photos.get(replaceIndex);
                //设置实体对象的信息
                photo.fileName = new File(compressedPath).getName();
                // The existing PhotoObject is reused, so its key in photoResults stays the same.
                // The put below replaces its result with a fresh NONE entry, and the new file is
                // uploaded on the next publish.
                photo.filePath = compressedPath;
                //记录选择照片的存储信息
                status.photoResults.put(photo, new PhotoUploadResult());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPictureFile(status);
                }
            });
        } catch (Exception ex) {
            // Any failure shows this toast. Photos appended before the failing one stay in status,
            // but the grid is not redrawn.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LToast.showToast("加载图片时遇到错误，请重试...");
                }
            });
        }

    }

    /**
     * 往活动中动态添加图片
     *
     * @param filePath 图片存储的地方
     */
    private void appendPhoto(String filePath) {
        // 最多放入9张
        if (status.photos.size() < 9) {
            //创建图片的实体对象
            PhotoObject photo = new PhotoObject();
            //获取图片文件名
            photo.fileName = new File(filePath).getName();
            //对图片文件的路径进行设置
            photo.filePath = filePath;
            //将该对象的信息记录到作品发布状态对象中
            status.photos.add(photo);
            //保存到map集合里面
            status.photoResults.put(photo, new PhotoUploadResult());
        }
    }

    //压缩回调返回的文件名
    private String fName;

    /**
     * 对选择的图片进行压缩
     *
     * @param filePath 原图片的路径
     * @return 压缩后图片的路径
     */
    private String compressPhoto(String filePath) {
        // 这里使用同步模式,在processPhotosAsync中使用另外线程
        File originFile = new File(filePath);
        // Runs on the caller's thread. The output keeps the source file name inside the app's
        // external photo directory, so IMG_1.jpg from any folder becomes photo/IMG_1.jpg.
        String localFileName = originFile.getName();
        // 新文件在photo目录中
        File localTmpDir = getExternalFilesDir("photo");
        localTmpDir.mkdirs();
        File localFile = new File(localTmpDir, localFileName);
        // 开始压缩
        int degree = ImageUtil.readRotateDegree(originFile);
        ImageUtil.compressImageFile(originFile, localFile, degree, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String fileName) {
                // This is written by the compression callback. It is cleared when all photos are
                // processed again or when the reported photo is removed through the image dialog.
                fName = fileName;
            }
        });
        // The path is returned whether or not the callback fired. A non-null fName is what
        // onPublishClick treats as a picture to reject.
        return localFile.getAbsolutePath();
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        refreshCatalog();
        refreshTag();
    }

    /**
     * 刷新分类标签
     */
    private void refreshCatalog() {
        // With top A and second B the text reads "A > B". With no top category the placeholder
        // string is shown.
        if (TextUtils.isEmpty(status.topCategory)) {
            tvPubCategory.setText(R.string.choose_catalog);
        } else {
            ivPubCategory.setImageResource(R.drawable.ic_fenlei);
            tvPubCategory.setText(status.topCategory + " > " + status.secondCategory);
        }
    }

    /**
     * 刷新标签
     */
    private void refreshTag() {
        if (status.tags.size() == 0) {
            llPubTag.setVisibility(View.GONE);
            tvPubTag.setText(R.string.choose_tag);
        } else {
            llPubTag.setVisibility(View.VISIBLE);
            ivPubTag.setImageResource(R.drawable.ic_biaoqian);
            // 转出名字
            ArrayList<String> firstNames = new ArrayList<String>();
            for (String tag : status.tags) {
                // For tags "X>>Y" and "P>>Q" the text becomes "Y Q". Entries such as "X" or
                // "X>>Y>>Z" split into a count other than two and are left out.
                String[] names = tag.split(">>");
                if (names.length != 2) {
                    continue; // 不考虑这种错误
                }
                firstNames.add(names[1]);
            }
            tvPubTag.setText(TextUtils.join(" ", firstNames));
        }
    }

    /**
     * 对发布按钮的点击操作方法
     */
    private void onPublishClick() {
        // 检查数据
        if (status.photos.size() == 0) {
            LToast.showToast("必须添加至少一张照片");
            tvTitlebarRight.setClickable(true);
            return;
        }

        // 作品简介
        String content = et_publish_content.getText().toString().trim();
        // Checks run in order: a photo is present, the description is not blank, a catalog is
        // chosen, then the length limit. The first failure shows its message and makes the button
        // clickable again.
        if (TextUtils.isEmpty(content)) {
            LToast.showToast("请填写作品简介");
            tvTitlebarRight.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(status.topCategory) && TextUtils.isEmpty(status.secondCategory)) {
            // Publishing is blocked only when both the top and the second category are empty.
            LToast.showToast("请选择分类");
            tvTitlebarRight.setClickable(true);
            return;
        } else if (!StringCheckUtil.validateStrByLength(content, 240)) {
            LToast.showToast("作品简介不能超过120个字");
            tvTitlebarRight.setClickable(true);
            return;
        }

        // 开始上传图片
        if (fName == null)
            sendPublishRequestAsync();
        else {
            // A non-null fName means a compression callback reported a file. Instead of uploading,
            // a dialog offers to remove that picture. The button is re-enabled so the user can
            // publish again afterwards.
            tvTitlebarRight.setClickable(true);//可以点击事件
            //对话框，让你取消图片
            View view = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
            final TextView tv = (TextView) view.findViewById(R.id.lv_dialog);
            AlertDialog.Builder dialog = new AlertDialog.Builder(PublishWorkActivity.this);
            dialog.setView(view);
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Takes away the reported photo (the first one if it is not found),
                            // removing it from photos, photoResults and results at the same index
                            // together, so the three lists stay aligned.
                            int idx = 0;
                            // For example, with fName b.jpg and photos a.jpg, b.jpg, c.jpg, the
                            // loop stops at k = 1 and index 1 is removed. With no match, idx stays
                            // 0.
                            for (int k = 0; k < status.photos.size(); k++) {
                                if (status.photos.get(k).fileName.equals(fName)) {
                                    idx = k;
                                    break;
                                }
                            }
                            fName = null;
                            if (status.photos.size() > 0) {
                                PhotoObject photoObject = status.photos.remove
                                        (idx);
                                status.photoResults.remove(photoObject);
                                results.remove(idx);
                                addPictureFile(status);
                            }
                        }
                    });
            // The message depends on whether any photo remains when the dialog is built. An empty
            // list asks the user to add a picture.
            if (status.photos.size() > 0)
                tv.setText("作品图片不符合要求，请重新选择");

            else {
                tv.setText("请添加作品图片");

            }
            dialog.show();
            return;
        }
    }

    /**
     * 异步请求
     * 这里使用progressDialog控件
     */
    private void sendPublishRequestAsync() {
        // A local dialog, separate from the loadingDialog field, that touching outside cannot
        // close. It is dismissed when publishRequest returns: that is when the wait loop ends, not
        // when the publish response arrives.
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("正在上传图片...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                publishRequest();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * 查看是否所有的照片都已上传成功
     * 在所有照片上传完成后才会上传作品信息
     *
     * @return 所有照片是否都已上传状态
     */
    private boolean checkIsAllPhotoUploaded() {
        // Returns true for an empty photo list. Any photo in NONE, UPLOADING or FAILED makes it
        // false.
        boolean isAllPhotoUploaded = true;
        for (PhotoObject photo : status.photos) {
            PhotoUploadResult uploadResult = status.photoResults.get(photo);
            if (uploadResult.result != PHOTO_STATUS_UPLOADED) {
                isAllPhotoUploaded = false;
            }
        }
        return isAllPhotoUploaded;
    }

    /**
     * 发布作品
     */
    private void publishRequest() {
        // Runs on the worker thread from sendPublishRequestAsync. The uploads start on the UI
        // thread while this thread keeps checking their states.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadPhotos();
            }
        });

        // Rechecks until every photo is UPLOADED or 15000 ms have passed since the start. A photo
        // that fails during the wait stays FAILED because uploadPhotos is not called again here,
        // so the wait then lasts until the timeout.
        final long LOOP_WAIT_TIMEOUT = 15000;
        long startTime = System.currentTimeMillis();
        boolean isAllPhotoUploaded;
        long endTime;
        do {
            isAllPhotoUploaded = checkIsAllPhotoUploaded();
            endTime = System.currentTimeMillis();
        } while (!isAllPhotoUploaded && (endTime - startTime) <= LOOP_WAIT_TIMEOUT);

        // Both outcomes return to the UI thread. Success posts the work; a timeout shows a retry
        // toast and re-enables the button, and a later tap re-sends only photos not yet UPLOADED.
        if (isAllPhotoUploaded) {
            // 开始接口调用
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendPublishRequest();
                }
            });
        } else {
            // 提示用户重新提交
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LToast.showToast("提交照片失败，请重试");
                    tvTitlebarRight.setClickable(true);
                }
            });
        }
    }

    /**
     * 上传作品图片
     * 只上传尚未上传或上传失败的图片
     */
    private void uploadPhotos() {

        // Photos that are UPLOADED or still UPLOADING are skipped, so a repeated publish re-sends
        // only those that failed or were never sent.
        for (PhotoObject photo : status.photos) {
            PhotoUploadResult uploadResult = status.photoResults.get(photo);
            if (uploadResult.result == PHOTO_STATUS_NONE || uploadResult.result == PHOTO_STATUS_FAILED) {
                sendUploadPhotoRequest(photo);
            }
        }
    }

    /**
     * 上传图片请求
     *
     * @param photo
     */
    private void sendUploadPhotoRequest(PhotoObject photo) {
        // 更新状态
        PhotoUploadResult result = status.photoResults.get(photo);
        // Marked UPLOADING before the request goes out, so checkIsAllPhotoUploaded and a repeated
        // uploadPhotos treat it as in flight.
        result.result = PHOTO_STATUS_UPLOADING;

        // 构建请求
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        builder.path = "/upload/tweet_pic";
        // The file is posted with the user's id and session token. The handler is bound to this
        // photo so its answer updates the matching map entry.
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("file", new File(photo.filePath));

        // 发送请求
        HttpUtil.post(builder, new PhotoUploadResponseHandler(photo));
    }

    /**
     * 发布作品请求接口
     */
    private void sendPublishRequest() {
        // 作品简介
        String content = et_publish_content.getText().toString().trim();
        // 构建请求
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        builder.path = "/v1_2/thread/tweet_new";
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("type", "new");
        builder.addPostParameter("content", content);
        // imgs holds one toJson object per photo, in status.photos order: two photos give
        // [{n,s,t},{n,s,t}].
        JSONArray array = new JSONArray();
        for (PhotoObject photo : status.photos) {
            PhotoUploadResult photoResult = status.photoResults.get(photo);
            JSONObject obj = photoResult.toJson();
            array.add(obj);
        }
        String arrayString = array.toJSONString();
        // imgs, the catalog names and tags go as query parameters, while uid, token, type and
        // content go in the request body.
        builder.addGetParameter("imgs", arrayString);
        builder.addGetParameter("f_catalog", status.topCategory);
        builder.addGetParameter("s_catalog", status.secondCategory);
        ArrayList<String> secondNames = new ArrayList<>();
        for (String tag : status.tags) {
            String[] names = tag.split(">>");
            if (names.length != 2) {
                continue; // 不考虑这种错误
            }
            secondNames.add(names[1]);
        }
        // Tags are reduced to their second names and joined by commas, so "X>>Y" and "P>>Q" give
        // "Y,Q". No tags give an empty string.
        builder.addGetParameter("tags", TextUtils.join(",", secondNames));

        // 发送请求
        HttpUtil.post(builder, publishHttpHandler);
    }

    private AsyncHttpResponseHandler publishHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable arg3) {
            // A transport or HTTP failure leaves the screen open and lets the user tap publish
            // again.
            tvTitlebarRight.setClickable(true);
            Toast.makeText(PublishWorkActivity.this, "作品发布失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                PubTweetObject obj = null;
                try {
                    obj = JSONObject.parseObject(responseString, PubTweetObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    // ignore
                }
                // A parse error, a non-zero errno or a missing data part is reported as failure
                // and re-enables the button.
                if (obj == null || obj.errno != 0 || obj.data == null) {
                    LToast.showToast("作品发布失败");
                    tvTitlebarRight.setClickable(true);
                } else {
                    // When a coin task is present, the success toast appears only if its count
                    // parses to zero or less: "0" shows it, "5" does not.
                    if (obj.data.cointask != null) {
                        int coin = Integer.parseInt(obj.data.cointask.cointcount);
                        if (coin <= 0) {
                            LToast.showToast("发布成功");
                        }
                    } else {
                        LToast.showToast("发布成功");
                    }
                    // On success the refresh event is posted and this screen closes.
                    // RemarkTurnEvent(1) is posted as sticky, so a subscriber that registers later
                    // still receives it.
                    EventBus.getDefault().post(new RefreshEvent());
                    finish();
                    HomeActivity.setChecked(1);
                    RemarkTurnEvent remarkTurnEvent = new RemarkTurnEvent(1);
                    EventBus.getDefault().postSticky(remarkTurnEvent);
                }
            }
        }
    };

    /**
     * 上传单个图片处理
     */
    private class PhotoUploadResponseHandler extends BaseTextHttpResponseHandler {
        /**
         * The photo this handler answers for, so onSuccess updates exactly that entry.
         */
        PhotoObject photoObject = null;

        public PhotoUploadResponseHandler(PhotoObject photo) {
            this.photoObject = photo;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
            // On this failure callback, every entry in photoResults is set to FAILED with its
            // sizes cleared, and the response body is logged.
            Set<PhotoObject> map = status.photoResults.keySet();
            Iterator<PhotoObject> itor = map.iterator();
            while (itor.hasNext()) {
                PhotoObject key = itor.next();
                status.photoResults.get(key).result = PHOTO_STATUS_FAILED;
                status.photoResults.get(key).normal = null;
                status.photoResults.get(key).small = null;
                status.photoResults.get(key).thumb = null;
            }

            LLog.d("commit pic failed: " + responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            boolean isSuccessed = false;
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    UploadPhotoObject obj = JSONObject.parseObject(responseString, UploadPhotoObject.class);
                    // Success needs the body to parse with data.img present. Its n, s and t images
                    // are then stored on this photo's result as normal, small and thumb.
                    if (obj != null && obj.data != null && obj.data.img != null) {
                        isSuccessed = true;
                        PhotoUploadResult r = status.photoResults.get(photoObject);
                        r.result = PHOTO_STATUS_UPLOADED;
                        r.normal = obj.data.img.n;
                        r.small = obj.data.img.s;
                        r.thumb = obj.data.img.t;

                        LLog.d("commit pic succeed: " + photoObject.fileName);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    // ignore
                }
            }
            // This covers an empty body, a parse exception and a response without image data.
            // Either way the photo becomes FAILED, so uploadPhotos will retry it.
            if (!isSuccessed) {
                PhotoUploadResult r = status.photoResults.get(photoObject);
                r.result = PHOTO_STATUS_FAILED;
                r.normal = null;
                r.small = null;
                r.thumb = null;
            }
        }

    }

    /**
     * Fetches the catalog tree with a GET. The handler below keeps it for the catalog chooser.
     */
    public void requestCatalogInfo() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.service.example";
        builder.path = "/v3_0_3/catalog/get";
        HttpUtil.get(builder, httpzanListHandler);
    }

    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
            Toast.makeText(PublishWorkActivity.this, "获取分类数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            if (!TextUtils.isEmpty(responseString)) {
                CatalogObject obj = null;
                try {
                    obj = JSONObject.parseObject(responseString, CatalogObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    // ignore
                }
                // A parse failure shows a toast, and a non-zero errno goes to
                // ErrorResponseHandler. The result is kept only when errno is 0 and data is
                // present; an empty body changes nothing.
                if (obj == null) {
                    LToast.showToast("获取分类数据失败");
                } else if (obj.errno != 0) {
                    ErrorResponseHandler.handleError(obj.errno);
                } else if (obj.data != null) {
                    catalogObject = obj;
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            // The hardware back key closes the screen at once, without the discard confirmation
            // the title-bar button shows, and returns false. Other keys get default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                flag = false;
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /*以下是从相册里选取照片的代码 */

    /**
     * 从相册中选择图片
     * 先请求存储、电话状态和拍照权限，授权后打开多图选择界面
     */
    private void pickImage() {
        // Asks for storage, phone-state and camera permissions together. The selector opens from
        // onGranted; a refusal only shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                                .permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA)
                .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                .build(), new AcpListener() {
            /*当权限被授予*/
            @Override
            public void onGranted() {
                // Multi-select of up to nine pictures with a camera entry, preselecting the
                // current results so the user edits the existing choice. The answer arrives in
                // onActivityResult under REQUEST_IMAGE.
                final boolean showCamera = true;
                final int maxNum = 9;
                // 多选，最多选取maxNum张，显示拍照入口
                MultiImageSelector.create(PublishWorkActivity.this)
                        .showCamera(showCamera)
                        .count(maxNum)
                        .multi()
                        .origin(results)
                        .start(PublishWorkActivity.this, MultiImageSelector.REQUEST_IMAGE);
            }

            /*当权限被拒绝*/
            @Override
            public void onDenied(List<String> permissions) {
                LToast.showToast("权限被拒绝");
            }
        });
    }
}
