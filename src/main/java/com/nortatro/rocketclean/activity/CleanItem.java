/*
 * Holds one row of the deep-clean list: its category, optional file, byte size, display name, type
 * label and selection flag.
 */
package com.nortatro.rocketclean.activity;

import java.io.File;

final class CleanItem
{
  String category;
  /**
   * volatile, so a size written on one thread is visible to readers on other threads.
   */
  volatile long size;
  File file;
  boolean selected;
  String name;
  String fileType;
  final DeepCleanActivity activity;
  
  CleanItem(DeepCleanActivity activity, File file, String category, long size)
  {
    this.activity = activity;
    this.file = file;
    this.category = category;
    this.size = size;
    selected = false;
  }
}
