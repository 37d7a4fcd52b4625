package com.mylhyl.acp;

import java.util.List;

/** Replacement for the Acp permission library (not served): the answer to a permission request. */
public interface AcpListener {
    /** All the permissions asked for are granted. */
    void onGranted();

    /** Some were refused: these ones. */
    void onDenied(List<String> permissions);
}
