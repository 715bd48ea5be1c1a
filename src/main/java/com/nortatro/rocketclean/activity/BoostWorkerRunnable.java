/*
 * Runs one memory boost off the UI thread. It runs the program at MyApplication.boostPath with a
 * megabyte figure as its argument, logs the program's output, then measures how much available
 * memory grew. Afterwards it clears isBoosting, restarts the memory refresh loop and stores the
 * formatted freed size for the activity to show.
 */
package com.nortatro.rocketclean.activity;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class BoostWorkerRunnable
        implements Runnable
{
    final BoostActivity activity;
    
    BoostWorkerRunnable(BoostActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // The argument is 80% of available memory, capped at 943718400 bytes and then converted to
        // MB. For example, 2147483648 bytes available gives 1717986918, which is capped, so 900 is
        // passed.
        long availMem = (long) ((double) activity.getAvailableMemory() * 0.8D);
        availMem = (availMem > 943718400L) ? 943718400L : availMem;
        availMem /= 1048576L;
        DebugLog.logDebug("devuser", "availMem:" + availMem);
        long beforeMem = activity.getAvailableMemory();
        
        try
        {
            Process process = Runtime.getRuntime().exec(MyApplication.boostPath + " " + availMem);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            String log = "";
            
            // The output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            while ((line = reader.readLine()) != null)
                log += line + "\n";
            
            DebugLog.logDebug("antivirus", log);
            reader.close();
            process.waitFor();
        }
        catch (Exception e)
        {
            DebugLog.logError("antivirus", "boost", e);
        }
        
        DebugLog.logDebug("devuser", "Boost finished");
        // isBoosting is cleared even when exec or reading failed, so the button works again.
        activity.isBoosting = false;
        activity.handler.post(activity.updateMemRunnable);
        long freedMem = activity.getAvailableMemory() - beforeMem;
        // A drop in available memory is reported as zero freed, never as a negative size.
        freedMem = (freedMem < 0L) ? 0L : freedMem;
        activity.freedMemSize = AppUtils.formatSize(freedMem);
        BoostActivity.runUiUpdate(activity);
    }
}
