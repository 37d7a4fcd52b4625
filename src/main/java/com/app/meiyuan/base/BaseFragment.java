/*
 * Base fragment that keeps its inflated content view in a shared field.
 */
package com.app.meiyuan.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments; view holds the fragment's inflated content.
 */
public class BaseFragment extends Fragment {
    protected View view;
}
