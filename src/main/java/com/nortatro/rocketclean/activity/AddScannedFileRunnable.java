/*
 * Adds one scan result to the deep-clean list and updates the running totals that
 * DeepCleanActivity shows. Each instance carries a file, a name and a byte size. run() builds a
 * CleanItem whose category and display name are both the given name, gives it a readable type
 * label, appends it to activity.items, adds its size to scannedBytes, and redraws the size text,
 * the progress text and the list. It sets view text and notifies the adapter, so Android requires
 * it to run on the thread that owns those views.
 */
package com.nortatro.rocketclean.activity;

import java.io.File;

final class AddScannedFileRunnable
  implements Runnable
{
  final DeepCleanActivity activity;
  final File file;
  final String name;
  final long size;
  
  AddScannedFileRunnable(DeepCleanActivity activity, File file, String name, long size)
  {
    this.activity = activity;
    this.file = file;
    this.name = name;
    this.size = size;
  }
  
  public final void run()
  {
    // With no file there is no path to classify, so the name also serves as the type label and the
    // canonical-path lookup below is skipped.
    if (file == null)
    {
      CleanItem item = new CleanItem(activity, file, name, size);
      item.name = name;
      item.fileType = name;
      activity.items.add(item);
      activity.scannedBytes.addAndGet(size);
      activity.sizeText.setText(DeepCleanActivity.sizeText(activity.scannedBytes.get()));
      activity.progressText.setText("Scanning: " + activity.currentCategory);
      activity.adapter.notifyDataSetChanged();
      return;
    }
    try
    {
      CleanItem item;
      // getCanonicalPath can throw IOException. The catch then drops this entry, so nothing is
      // added and the totals stay unchanged.
      switch (DeepCleanActivity.fileTypeOf(file.getCanonicalPath()))
      {
      case FILE_SUFFIX_APK: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "APK File";
        break;
      case FILE_SUFFIX_PIC: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Image File";
        break;
      case FILE_SUFFIX_LOG: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Text File";
        break;
      case FILE_SUFFIX_MP3: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Audio File";
        break;
      case FILE_SUFFIX_MP4: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Video File";
        break;
      case FILE_SUFFIX_DOC: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Word File";
        break;
      case FILE_SUFFIX_PDF: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "PDF File";
        break;
      case FILE_SUFFIX_ZIP: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Zip File";
        break;
      case FILE_SUFFIX_PPT: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "PPT File";
        break;
      // FILE_SUFFIX_OTHER and any type not matched above get this label.
      default: 
        item = new CleanItem(activity, file, name, size);
        item.name = name;
        item.fileType = "Unknow";
        break;
      }
      activity.items.add(item);
      // scannedBytes accumulates across every added item. For example, entries of 1,024 and 2,048
      // bytes leave it at 3,072, and sizeText formats that total for display.
      activity.scannedBytes.addAndGet(size);
      activity.sizeText.setText(DeepCleanActivity.sizeText(activity.scannedBytes.get()));
      activity.progressText.setText("Scanning: " + activity.currentCategory);
      activity.adapter.notifyDataSetChanged();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
