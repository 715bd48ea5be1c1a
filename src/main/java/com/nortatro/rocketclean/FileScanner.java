package com.nortatro.rocketclean;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Walks external storage for the deep clean and reports what it finds to a ScanCallback.
 */
public final class FileScanner
{
    private final ScanCallback callback;
    private File root = null;

    /**
     * The context is not kept.
     */
    public FileScanner(Context context, ScanCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Must run before scanFolders and scanFilesBySuffix, which both read root.
     */
    public final void prepareScan()
    {
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Reports each file under DCIM/.thumbnails as a thumbnail.
     */
    public final void scanFolders()
    {
        walk(new File(root, "DCIM/.thumbnails"), null);
        callback.onThumbnailScanDone();
    }

    /**
     * Reports each file under the root whose extension is one of the suffixes, in any case.
     */
    public final void scanFilesBySuffix(String[] suffixes)
    {
        walk(root, suffixes);
        callback.onLargeFileScanDone();
    }

    public final void deleteFile(File file)
    {
        file.delete();
    }

    /**
     * With suffixes null every file is a thumbnail; otherwise only matching files are reported,
     * as large files.
     */
    private void walk(File dir, String[] suffixes)
    {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, so that branch is skipped
        // without a report.
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            if (file.isDirectory())
            {
                walk(file, suffixes);
            }
            else if (suffixes == null)
            {
                callback.onThumbnailFound(file);
            }
            else
            {
                String name = file.getName().toLowerCase();
                for (String suffix : suffixes)
                {
                    // The dot keeps "mp4" from matching a name like "xmp4". The break reports a
                    // file once even when two suffixes match.
                    if (name.endsWith("." + suffix.toLowerCase()))
                    {
                        callback.onLargeFileFound(file);
                        break;
                    }
                }
            }
        }
    }
}
