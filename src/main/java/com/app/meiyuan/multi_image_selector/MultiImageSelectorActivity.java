/*
 * Shows the device's JPEG and PNG photos in a grid of square cells, optionally led by a camera
 * cell, and returns what the user picked. onCreate reads the options and the preselection into
 * resultList (and keptList/originList in object mode), then loadImages fills allImages and folders
 * on a background thread and hands them to the UI thread. Grid taps go to selectImage or
 * showCameraAction, and the folder popup switches currentFolder, which the adapter reads for every
 * cell. Every exit that returns data goes through finishWithResult, which turns resultList into
 * the requested list shape.
 */
package com.app.meiyuan.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.ImageInfo;
import com.app.meiyuan.bean.ImageItem;
import com.app.meiyuan.multi_image_selector.bean.Folder;
import com.app.meiyuan.multi_image_selector.bean.Image;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册（MediaStore）选图，由MultiImageSelector启动。
 * 参数：show_camera 首格是否拍照，max_select_count 最多几张，select_count_mode 0单选/1多选，
 * default_list 已选的图，select_list_mode 3路径列表/4 CommenUsePhotoObject.Content列表。
 * 结果放在 MultiImageSelector.EXTRA_RESULT（"select_result"）里：模式3是图片路径ArrayList&lt;String&gt;，
 * 模式4是Content列表（本地图片的路径在img.t.url，rid为空；传入的已有rid的素材原样保留并计入张数）。
 * 单选时点一张图即返回；多选时点"完成"返回；拍照后直接返回（含已选的图）。
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    /**
     * Any select_count_mode value other than 0 behaves as multi-select.
     */
    private static final int MODE_SINGLE = 0;
    /**
     * Any other select_list_mode value takes the path-list branch.
     */
    private static final int LIST_MODE_OBJECT = 4;
    private static final int REQUEST_CAMERA = 100;

    private boolean mShowCamera;
    /**
     * Caps keptList plus resultList in multi mode only; single mode never checks it.
     */
    private int mMaxCount;
    private int mMode;
    private int mListMode;
    /**
     * 已选图片的路径
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * 模式4里传入的已有rid的素材（不在相册里），原样返回
     */
    private ArrayList<CommenUsePhotoObject.Content> keptList = new ArrayList<>();
    /**
     * Local Contents from default_list that had a URL, kept so contentOf can hand back the same
     * objects for paths that are still selected.
     */
    private ArrayList<CommenUsePhotoObject.Content> originList = new ArrayList<>();

    /**
     * Empty until loadImages finishes, so the grid first shows only the camera cell (if enabled).
     */
    private List<Image> allImages = new ArrayList<>();
    private List<Folder> folders = new ArrayList<>();
    /**
     * 当前显示的文件夹，null为所有图片
     */
    private Folder currentFolder;
    /**
     * Target of the running camera capture; non-null only between showCameraAction and
     * onActivityResult, and carried over recreation by onSaveInstanceState.
     */
    private File mTmpFile;

    private TextView commitBtn;
    private TextView categoryBtn;
    private GridView gridView;
    private ImageGridAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra("show_camera", true);
        // Defaults to 9 when the caller passes no limit.
        mMaxCount = intent.getIntExtra("max_select_count", 9);
        mMode = intent.getIntExtra("select_count_mode", 1);
        mListMode = intent.getIntExtra("select_list_mode", 3);
        // Each entry with a non-empty rid goes to keptList, and otherwise one with a URL goes to
        // both originList and resultList; entries with neither are dropped. For example, [rid
        // "a"], [url "/x.jpg"], [no url] gives kept 1 and result ["/x.jpg"].
        if (mListMode == LIST_MODE_OBJECT) {
            List<CommenUsePhotoObject.Content> origin = (List<CommenUsePhotoObject.Content>) intent.getSerializableExtra("default_list");
            if (origin != null) {
                for (CommenUsePhotoObject.Content content : origin) {
                    if (!TextUtils.isEmpty(content.rid)) {
                        keptList.add(content);
                    } else if (content.img != null && content.img.t != null && content.img.t.url != null) {
                        originList.add(content);
                        resultList.add(content.img.t.url);
                    }
                }
            }
        } else {
            ArrayList<String> origin = intent.getStringArrayListExtra("default_list");
            if (origin != null) {
                resultList.addAll(origin);
            }
        }
        // After recreation the saved list replaces the preselection so the user's toggles survive;
        // keptList and originList are rebuilt from the intent each time.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("mis_result_list");
            if (saved != null) {
                resultList = saved;
            }
            String tmpPath = savedInstanceState.getString("mis_tmp_file");
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }

        findViewById(R.id.mis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        commitBtn = (TextView) findViewById(R.id.mis_commit);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Single mode returns on the first tap, so it needs no commit button.
        commitBtn.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        categoryBtn = (TextView) findViewById(R.id.mis_category_btn);
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPopup(v);
            }
        });
        gridView = (GridView) findViewById(R.id.mis_grid);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = adapter.getItem(position);
                // getItem returns null only for the camera cell.
                if (image == null) {
                    showCameraAction();
                } else {
                    selectImage(image);
                }
            }
        });
        // Runs before loading so the button already counts the preselected and kept items.
        updateDoneText();
        loadImages();
    }

    /**
     * 在后台线程读MediaStore里的jpeg/png图片（新的在前），按所在目录分文件夹
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = new ArrayList<>();
                final List<Folder> folderList = new ArrayList<>();
                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED};
                Cursor cursor = null;
                // Runs on the background thread; the DATA column supplies the file path that later
                // selection and results use.
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    // A null cursor skips the loop, so empty lists are still posted.
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Skips rows without a path and rows whose file is gone from disk.
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            continue;
                        }
                        Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                        images.add(image);
                        File dir = new File(path).getParentFile();
                        // A probe holding only the path, used to find an existing folder through
                        // indexOf, which compares by Folder's equals.
                        Folder folder = new Folder();
                        folder.path = dir.getAbsolutePath();
                        int index = folderList.indexOf(folder);
                        if (index >= 0) {
                            folder = folderList.get(index);
                        } else {
                            folder.name = dir.getName();
                            // With the query sorted by DATE_ADDED descending, the first image
                            // seen, and so the cover, is the folder's newest.
                            folder.cover = image;
                            folder.images = new ArrayList<>();
                            folderList.add(folder);
                        }
                        folder.images.add(image);
                        folder.size = folder.images.size();
                    }
                } catch (Exception e) {
                    // Whatever was collected before the failure is still delivered below.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The lists are swapped in on the UI thread in one step, so the adapter never
                // reads lists that are only partly filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allImages = images;
                        folders = folderList;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void showFolderPopup(View anchor) {
        List<String> names = new ArrayList<>();
        // Row 0 is the all-images entry, so popup row k maps to folders.get(k - 1); row 2 shows
        // folders[1].
        names.add("所有图片(" + allImages.size() + ")");
        for (Folder folder : folders) {
            names.add(folder.name + "(" + folder.size + ")");
        }
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                currentFolder = position == 0 ? null : folders.get(position - 1);
                categoryBtn.setText(currentFolder == null ? "所有图片" : currentFolder.name);
                adapter.notifyDataSetChanged();
                // The new folder's grid starts from its top instead of the old scroll offset.
                gridView.smoothScrollToPosition(0);
            }
        });
        popup.show();
    }

    private void selectImage(Image image) {
        // Single mode replaces any preselection with this one path and returns at once, without
        // checking mMaxCount.
        if (mMode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(image.path);
            finishWithResult();
            return;
        }
        // Deselecting is always allowed, even when the list is already over the limit.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            // Kept items count toward the limit: with a limit of 9 and 2 kept items, 7 gallery
            // picks are possible.
            if (keptList.size() + resultList.size() >= mMaxCount) {
                Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(image.path);
        }
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // With 1 kept and 2 picked out of 9 the button reads "完成(3/9)"; at 0 it is disabled so an
        // empty result can't be committed.
        int count = keptList.size() + resultList.size();
        if (count == 0) {
            commitBtn.setText("完成");
            commitBtn.setEnabled(false);
        } else {
            commitBtn.setText("完成(" + count + "/" + mMaxCount + ")");
            commitBtn.setEnabled(true);
        }
    }

    private void showCameraAction() {
        // Single mode skips the limit because the photo replaces the selection.
        if (keptList.size() + resultList.size() >= mMaxCount && mMode != MODE_SINGLE) {
            Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without any activity that handles the capture intent, startActivityForResult would
        // throw, so the method stops with a toast.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal cache directory is used instead.
        File dir = getExternalFilesDir("photo");
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        mTmpFile = new File(dir, "multi_image_" + System.currentTimeMillis() + ".jpg");
        // FileProvider throws if this authority or the file's directory is not in the app's
        // provider configuration.
        Uri uri = FileProvider.getUriForFile(this, "com.app.meiyuan.fileProvider", mTmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the full image into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("mis_result_list", resultList);
        // Keeps the pending photo path in case the activity is destroyed while the camera is open.
        if (mTmpFile != null) {
            outState.putString("mis_tmp_file", mTmpFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and camera results that arrive with no pending file.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && mTmpFile.exists()) {
            // Asks the media scanner to index the new photo so it shows up in MediaStore and the
            // gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
            // Single mode lets the photo replace the selection; multi mode appends it to the
            // earlier picks, with the limit already checked before launch.
            if (mMode == MODE_SINGLE) {
                resultList.clear();
            }
            resultList.add(mTmpFile.getAbsolutePath());
            finishWithResult();
        } else {
            // A cancelled or empty capture leaves an unused file behind, which is removed.
            mTmpFile.delete();
        }
        // Cleared on both paths so a later result can't reuse this file.
        mTmpFile = null;
    }

    private void finishWithResult() {
        Intent data = new Intent();
        if (mListMode == LIST_MODE_OBJECT) {
            // Kept items come first, then the picks in the order they were made.
            ArrayList<CommenUsePhotoObject.Content> contents = new ArrayList<>(keptList);
            for (String path : resultList) {
                contents.add(contentOf(path));
            }
            data.putExtra(MultiImageSelector.EXTRA_RESULT, contents);
        } else {
            data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, resultList);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 传入时已有的本地图片原样返回，新选的图片建一个img.t.url为本地路径的Content
     */
    private CommenUsePhotoObject.Content contentOf(String path) {
        // A linear scan: a path that came in through default_list gets its original object back,
        // with all its other fields as they were.
        for (CommenUsePhotoObject.Content content : originList) {
            // Every originList entry passed the null checks in onCreate, so img.t is non-null
            // here.
            if (path.equals(content.img.t.url)) {
                return content;
            }
        }
        CommenUsePhotoObject.Content content = new CommenUsePhotoObject.Content();
        content.img = new ImageItem();
        content.img.t = new ImageInfo();
        content.img.t.url = path;
        return content;
    }

    /**
     * Reads currentFolder, allImages and resultList on each call, so a change to them only needs
     * notifyDataSetChanged to redraw.
     */
    private class ImageGridAdapter extends BaseAdapter {

        private boolean showCamera() {
            // The camera cell appears only in the all-images view, not inside a folder.
            return mShowCamera && currentFolder == null;
        }

        private List<Image> images() {
            return currentFolder == null ? allImages : currentFolder.images;
        }

        @Override
        public int getCount() {
            // With 20 images and the camera shown, the count is 21.
            return images().size() + (showCamera() ? 1 : 0);
        }

        /**
         * @return 该格的图片，拍照格为null
         */
        @Override
        public Image getItem(int position) {
            if (showCamera()) {
                // The camera cell takes position 0, so position 5 maps to image index 4.
                return position == 0 ? null : images().get(position - 1);
            }
            return images().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
                // Square cells a third of the screen width, for example 360 px on a 1080 px wide
                // screen.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.mis_image);
            TextView cameraTv = (TextView) convertView.findViewById(R.id.mis_camera);
            View checkmark = convertView.findViewById(R.id.mis_checkmark);
            Image image = getItem(position);
            if (image == null) {
                // Clears a picture left over from a recycled cell.
                imageView.setImageDrawable(null);
                cameraTv.setVisibility(View.VISIBLE);
                checkmark.setVisibility(View.GONE);
            } else {
                cameraTv.setVisibility(View.GONE);
                checkmark.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
                // The check state comes from the path being in resultList, so it matches after
                // every toggle.
                checkmark.setSelected(resultList.contains(image.path));
                Glide.with(MultiImageSelectorActivity.this).load(new File(image.path)).centerCrop().into(imageView);
            }
            return convertView;
        }
    }
}
