/*
 * Implements the IPackageDataObserver callback interface for the clean-scan screen and keeps a
 * reference to the CleanScanActivity that created it.
 */
package com.nortatro.rocketclean.activity;

import android.content.pm.IPackageDataObserver;
import android.os.IBinder;

final class CacheClearObserver implements IPackageDataObserver {
  final CleanScanActivity activity;

  CacheClearObserver(CleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRemoveCompleted(String s, boolean present) {
  }

  @Override
  public final IBinder asBinder() {
    return null;
  }
}
