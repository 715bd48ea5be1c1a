package com.nortatro.rocketclean;

import java.io.File;

/**
 * What FileScanner reports, on the thread that runs it.
 */
public interface ScanCallback
{
    void onLargeFileFound(File file);

    void onThumbnailFound(File file);

    /**
     * Called once at the end of the thumbnail walk, after all of its onThumbnailFound calls.
     */
    void onThumbnailScanDone();

    void onLargeFileScanDone();
}
