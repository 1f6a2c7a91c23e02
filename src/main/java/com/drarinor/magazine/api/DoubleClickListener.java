package com.drarinor.magazine.api;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

  private static final long DOUBLE_TIME = 1000;
  /**
   * Each listener keeps its own, so a click on another view does not count towards a double click.
   */
  private long lastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime < DOUBLE_TIME) {
      onDoubleClick(v);
      // The pair is used up: clicks at 0, 600 and 1100 ms fire onDoubleClick once, at 600.
      lastClickTime = 0;
    } else {
      lastClickTime = currentTime;
    }
  }

  public abstract void onDoubleClick(View v);
}
