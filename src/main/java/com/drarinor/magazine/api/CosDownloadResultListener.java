/*
 * A pair of callbacks that report whether a download finished or failed; neither carries any data.
 */
package com.drarinor.magazine.api;

public interface CosDownloadResultListener {
  // 下载完成回调
  void downloadSuccess();

  void downloadFail();
}
