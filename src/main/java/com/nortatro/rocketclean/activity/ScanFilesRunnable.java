/*
 * Runs a full scan in order on whatever thread starts it: it prepares the scanner, scans folders,
 * then scans files matching the listed suffixes.
 */
package com.nortatro.rocketclean.activity;

final class ScanFilesRunnable
  implements Runnable
{
  final DeepCleanActivity activity;
  
  ScanFilesRunnable(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    activity.scanner.prepareScan();
    activity.scanner.scanFolders();
    // Suffixes are given without dots, and zip and image types are not in this list.
    activity.scanner.scanFilesBySuffix(new String[] { "apk", "txt", "log", "mp3", "mp4", "doc", "ppt", "pdf" });
  }
}
