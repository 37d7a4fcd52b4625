/*
 * Callbacks for drawing readiness, coded errors, indexed forward and undo steps, and the saved
 * bitmap.
 */
package com.app.meiyuan.mvp.widgets.graffiti;

import android.graphics.Bitmap;

public interface DrawStateListener {

  void onReady();

  void onError(int code, String message);

  void forward(int index);

  void undo(int index);

  void onSaved(Bitmap bitmap);
}
