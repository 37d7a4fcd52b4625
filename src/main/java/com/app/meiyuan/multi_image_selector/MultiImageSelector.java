package com.app.meiyuan.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CommenUsePhotoObject;

import java.util.ArrayList;

/**
 * Builder for launching MultiImageSelectorActivity; every setter returns the shared singleton, so
 * settings persist between uses.
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Request code callers may pass to start or startEx and match in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 4;

    /**
     * Defaults: camera shown, up to 9 images, string list mode (3), multi select (1).
     */
    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private int mListMode = 3;
    private int mMode = 1;
    private ArrayList<String> mOriginData;
    private ArrayList<CommenUsePhotoObject.Content> mOriginList;

    private static MultiImageSelector sSelector;

    @Deprecated
    private MultiImageSelector(Context context) {
    }

    private MultiImageSelector() {
    }

    /**
     * Both create methods return the same static instance, so options set on an earlier call carry
     * over unless reset.
     */
    @Deprecated
    public static MultiImageSelector create(Context context) {
        if (sSelector == null) {
            sSelector = new MultiImageSelector(context);
        }
        return sSelector;
    }

    public static MultiImageSelector create() {
        if (sSelector == null) {
            sSelector = new MultiImageSelector();
        }
        return sSelector;
    }


    /**
     * Whether show camera
     *
     * @param show is show camera
     * @return MultiImageSelector instance
     */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return sSelector;
    }

    /**
     * Max select count
     *
     * @param count max count
     * @return MultiImageSelector instance
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return sSelector;
    }

    /**
     * Single select mode
     *
     * @return MultiImageSelector instance
     */
    public MultiImageSelector single() {
        // Mode 0 is single select and 1 is multi; sent to the activity as "select_count_mode".
        mMode = 0;
        return sSelector;
    }

    /**
     * Multi select mode
     *
     * @return MultiImageSelector instance
     */
    public MultiImageSelector multi() {
        mMode = 1;
        return sSelector;
    }

    /**
     * Use the string list mode
     *
     * @return MultiImageSelector instance
     */
    public MultiImageSelector modeString() {
        // List mode 3 means string paths and 4 means CommenUsePhotoObject.Content objects; only
        // createIntentEx sends it.
        mListMode = 3;
        return sSelector;
    }

    /**
     * Use the object list mode
     *
     * @return MultiImageSelector instance
     */
    public MultiImageSelector modeObject() {
        mListMode = 4;
        return sSelector;
    }

    /**
     * Original data set
     *
     * @param images Original data set
     * @return MultiImageSelector instance
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        // The list reference is kept as given and is read again when the intent is built.
        mOriginData = images;
        return sSelector;
    }

    /**
     * Original data set
     *
     * @param images Original data set
     * @return MultiImageSelector instance
     */
    public MultiImageSelector originEx(ArrayList<CommenUsePhotoObject.Content> images) {
        mOriginList = images;
        return sSelector;
    }


    /**
     * Trigger select image operation
     *
     * @param activity Activity
     * @param requestCode request code for result
     */
    public void start(Activity activity, int requestCode) {
        // Without read permission no activity is launched and only a toast is shown.
        if (hasPermission(activity)) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        } else {
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trigger select image operation
     *
     * @param activity Activity
     * @param requestCode request code for result
     */
    public void startEx(Activity activity, int requestCode) {
        // Uses createIntentEx, which sends the object list and the list mode instead of the string
        // list.
        if (hasPermission(activity)) {
            activity.startActivityForResult(createIntentEx(activity), requestCode);
        } else {
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trigger select image operation
     *
     * @param fragment Fragment
     * @param requestCode request code for result
     */
    public void start(Fragment fragment, int requestCode) {
        // Uses the fragment's context for the permission check, intent and toast.
        Context context = fragment.getContext();
        if (hasPermission(context)) {
            fragment.startActivityForResult(createIntent(context), requestCode);
        } else {
            Toast.makeText(context, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Check permission
     *
     * @param context context
     * @return has permission
     */
    private boolean hasPermission(Context context) {
        // Permission was added in API Level 16
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Create intent to launch MultiImageSelectorActivity
     *
     * @param context context
     * @return intent
     */
    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", mShowCamera);
        intent.putExtra("max_select_count", mMaxCount);
        // "default_list" is left out when no origin list was given.
        if (mOriginData != null) {
            intent.putStringArrayListExtra("default_list", mOriginData);
        }
        intent.putExtra("select_count_mode", mMode);
        return intent;
    }


    /**
     * Create intent to launch MultiImageSelectorActivity
     *
     * @param context context
     * @return intent
     */
    private Intent createIntentEx(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", mShowCamera);
        intent.putExtra("max_select_count", mMaxCount);
        // The object list goes in as a Serializable under the same "default_list" key that
        // createIntent uses for strings.
        if (mOriginList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("default_list", mOriginList);
            intent.putExtras(bundle);
        }
        intent.putExtra("select_count_mode", mMode);
        intent.putExtra("select_list_mode", mListMode);
        return intent;
    }
}
