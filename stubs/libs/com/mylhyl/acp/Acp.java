package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Acp permission library (not served). request() checks the permissions with
 * the framework; when all are granted it calls onGranted at once, otherwise {@link AcpActivity}
 * asks the user for the missing ones and the answer goes to onGranted, or to onDenied with the
 * refused ones (after the options' denied message is shown).
 */
public class Acp {
    private static Acp mInstance;
    private final Context mContext;
    private AcpOptions mOptions;
    private AcpListener mListener;

    private Acp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Acp(context);
        }
        return mInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        mOptions = options;
        mListener = listener;
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** The user's answer, from AcpActivity. */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        AcpListener listener = mListener;
        AcpOptions options = mOptions;
        mListener = null;
        mOptions = null;
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            if (!TextUtils.isEmpty(options.getDeniedMessage())) {
                Toast.makeText(mContext, options.getDeniedMessage(), Toast.LENGTH_LONG).show();
            }
            listener.onDenied(denied);
        }
    }
}
