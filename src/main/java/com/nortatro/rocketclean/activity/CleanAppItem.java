/*
 * Holds one app row for the clean scan: its icon, label, package name and byte size, with the size
 * volatile so a write from one thread is seen by others.
 */
package com.nortatro.rocketclean.activity;

import android.graphics.drawable.Drawable;

final class CleanAppItem {
  Drawable icon;
  String label;
  String packageName;
  volatile long size;

  final CleanScanActivity activity;

  CleanAppItem(CleanScanActivity activity) {
    this.activity = activity;
  }

  /**
   * Two items are equal when their package names match, so list lookups treat rows for the same
   * package as one; packageName must be set before comparing.
   */
  @Override
  public final boolean equals(Object object) {
    return (object instanceof CleanAppItem) && packageName.equals(((CleanAppItem) object).packageName);
  }
}
