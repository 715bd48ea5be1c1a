/*
 * On a long press of a deep-clean row, fills a FileInfoDialog with the file's name, path,
 * formatted size, modification time and icon, and shows it.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nortatro.rocketclean.FileInfoDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CleanItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final DeepCleanActivity activity;
  
  CleanItemLongClickListener(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    CleanItem item = (CleanItem)parent.getItemAtPosition(position);
    // Rows without a file return false, so the press is not handled and no dialog opens.
    if (item.file == null) {
      return false;
    }
    String path = item.file.getAbsolutePath();
    if (path == null) {
      path = "/";
    }
    // Day, month and four-digit year, then 24-hour time, so 3:05:09 pm shows as 15:05:09.
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    String time = format.format(item.file.lastModified());
    if (time == null) {
      time = format.format(new Date());
    }
    FileInfoDialog dialog = new FileInfoDialog(activity);
    dialog.setName(item.name);
    dialog.setPath("Path:  " + path);
    dialog.setSize("Size:  " + DeepCleanActivity.sizeText(item.size));
    dialog.setTime("Time:  " + time);
    dialog.clearButtonListener();
    dialog.setIcon(DeepCleanActivity.loadIcon(activity, item.file, item.category));
    dialog.show();
    // Returning true marks the long press as handled.
    return true;
  }
}
