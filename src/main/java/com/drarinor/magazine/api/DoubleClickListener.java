package com.drarinor.magazine.api;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

  private static final long DOUBLE_TIME = 1000;
  /**
   * Static, so every instance shares it. A click on one view followed within 1000 ms by a click on
   * another counts as a double click.
   */
  private static long lastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime < DOUBLE_TIME) {
      onDoubleClick(v);
    }
    // Updated on every click. Clicks at 0, 600 and 1100 ms fire onDoubleClick twice, at 600 and
    // 1100.
    lastClickTime = currentTime;
  }

  public abstract void onDoubleClick(View v);
}
