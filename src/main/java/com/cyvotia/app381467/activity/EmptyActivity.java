/*
 * Activity that only shows the fortestsonly layout in the base activity's untitled window.
 */
package com.cyvotia.app381467.activity;

import android.os.Bundle;

import com.cyvotia.app381467.R;

public class EmptyActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.fortestsonly);
   }
}
