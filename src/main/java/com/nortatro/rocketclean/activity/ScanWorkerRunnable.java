/*
 * Background body of a scan. It gathers the installed non-system apps that the database does not
 * ignore, passes them to cloudScanner, stores each result in RecordDatabase and counts the "black"
 * ones into virusCount. It then posts the privacy, junk and junk-size UI steps with two-second
 * pauses, measures Android/data on external storage as junk, speeds up the progress ticks and
 * calls finishScanWork. Each loop checks scanStopped, so a stop ends the work early, but the UI
 * steps are still posted.
 */
package com.nortatro.rocketclean.activity;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.RecordDatabase;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

final class ScanWorkerRunnable
        implements Runnable
{
    final ScanActivity activity;
    
    ScanWorkerRunnable(ScanActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Recursive size of a file or directory tree: each directory adds its children's sizes plus
     * its own length. Once scanStopped is set, calls return 0, so the total is partial. A
     * directory whose listFiles returns null counts only its own length.
     */
    private long computeDirectorySize(File dir)
    {
        long size = 0L;
        
        if (!activity.scanStopped)
        {
            if (dir.isDirectory())
            {
                File[] files = dir.listFiles();
                
                if (files != null)
                {
                    for (File child : files)
                        size += computeDirectorySize(child);
                }
            }
            
            size += dir.length();
        }
        
        return size;
    }
    
    @Override
    public final void run()
    {
        List<AppInfo> appList = new LinkedList<AppInfo>();
        long now = System.currentTimeMillis();
        long scanned = 0L;
        boolean stopped = false;
        
        // A stop during collection sets stopped, which skips the analysis and the database writes
        // below.
        for (ApplicationInfo appInfo : activity.installedApps)
            if (activity.scanStopped)
            {
                stopped = true;
                break;
            }
            else if (!RecordDatabase.getInstance().isIgnored(appInfo.packageName))
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                {
                    scanned++;
                    String appName = activity.packageManager.getApplicationLabel(appInfo).toString();
                    AppInfo item = new AppInfo();
                    item.packageName = appInfo.packageName;
                    item.filePath = appInfo.sourceDir;
                    item.title = appName;
                    item.icon = activity.packageManager.getApplicationIcon(appInfo);
                    appList.add(item);
                }
        
        // A stopped scan skips analysing and storing the collected apps
        if (!stopped)
        {
            // appCount is the number of collected apps, which ScanProgressRunnable passes to the
            // result screen.
            activity.appCount = appList.size();
            DebugLog.logDebug("ScanTime",
                    String.format("get cert(%d):%d , average:%f",
                            scanned, System.currentTimeMillis() - now,
                            ((float) (System.currentTimeMillis() - now)) / scanned));
            
            now = System.currentTimeMillis();
            // The loop below calls equals on each AppInfo's safeType, so it must be set once this
            // call returns.
            activity.cloudScanner.scan(appList);
            DebugLog.logDebug("ScanTime",
                    String.format("get scan:%d", System.currentTimeMillis() - now));
            
            int blackCount = 0;
            now = System.currentTimeMillis();
            scanned = 0L;
            RecordDatabase db = RecordDatabase.getInstance();
            boolean insertStopped = false;
            
            for (AppInfo info : appList)
                if (activity.scanStopped)
                {
                    insertStopped = true;
                    break;
                }
                else
                {
                    // Counts apps whose safeType equals "black"; the total becomes virusCount
                    // for the UI colour change.
                    if (info.safeType.equals("black"))
                        blackCount++;
                    
                    scanned++;
                    // The icon is converted to PNG bytes before storing. Packages already in the
                    // database are updated, and new ones are added.
                    info.iconBytes = AppUtils.drawableToPng(info.icon);
                    
                    if (db.hasRecord(info.packageName))
                        db.updateRecord(info);
                    else
                        db.addRecord(info);
                }
            
            // virusCount is updated only when every app was stored, so a stop during the inserts
            // leaves its earlier value.
            if (!insertStopped)
            {
                activity.virusCount = blackCount;
                DebugLog.logDebug("ScanTime", String.format("insert result(%d):%d , average:%f",
                        scanned, System.currentTimeMillis() - now,
                        ((float) (System.currentTimeMillis() - now)) / scanned));
            }
        }
        
        // UI steps go through the handler so they run on the UI thread. The sleeps give each phase
        // time on screen while ScanProgressRunnable keeps ticking.
        activity.handler.post(new ScanPrivacyUiRunnable(this));
        
        try
        {
            Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        
        activity.handler.post(new ScanJunkUiRunnable(this));
        
        File storageDir = Environment.getExternalStorageDirectory();
        File dataDir;
        long junkSize;
        
        // Junk is the total size under Android/data minus that directory's own length. If external
        // storage or that directory is missing, junk is 0.
        if (storageDir != null && (dataDir = new File(storageDir.getPath() + "/Android/data/")).exists())
            junkSize = computeDirectorySize(dataDir) - dataDir.length();
        else
            junkSize = 0L;
        
        activity.junkBytes.set(junkSize);
        
        // The tick interval is set so the remaining percent takes about 2000 ms. For example, at
        // progress 60 the interval is 2000 / 40 = 50 ms. At 99 the interval is left unchanged.
        if (activity.progress.get() != 99)
            activity.refreshTime = (2000 / (100 - activity.progress.get()));
        
        try
        {
            Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        
        // junkBytes is set before this post, so the junk-size step reads the measured value.
        activity.handler.post(new ScanJunkSizeUiRunnable(this));
        
        ScanActivity.finishScanWork(activity);
    }
}
