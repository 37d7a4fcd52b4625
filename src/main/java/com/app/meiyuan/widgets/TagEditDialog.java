/*
 * Activity that only shows the tag-editing dialog layout and adds no other behavior.
 */
package com.app.meiyuan.widgets;

import android.app.Activity;
import android.os.Bundle;

import com.app.meiyuan.R;

/**
 * 标签编辑
 * 
 */
public class TagEditDialog extends Activity {

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_tag_edit);
  }
}
