package com.nortatro.rocketclean.activity;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Walks external storage under Android/data on a background thread, adding every file and
 * directory length to the running byte counters.
 */
final class ExternalCacheScanner implements Runnable {
	final CleanScanActivity activity;
	/**
	 * Starts empty and is set in run() before any scan, so the prefix test in scanFile has a real
	 * path to match.
	 */
	private String dataDirPath;

	ExternalCacheScanner(CleanScanActivity activity) {
		this.activity = activity;
		dataDirPath = "";
	}

	/**
	 * Returns the size of this file plus everything below it, or 0 once the scan has stopped. The
	 * counters are bumped on entry for every node, directories included.
	 */
	private long scanFile(File file) {
		if (!this.activity.isStopped) {
			this.activity.junkBytesRemaining.addAndGet(file.length());
			this.activity.junkBytesFound.addAndGet(file.length());
			long totalSize = 0L;
			if (file.isDirectory()) {
				// listFiles() can return null for unreadable directories, and those are skipped.
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						totalSize += scanFile(child);
					}
				}
			} else {
				this.activity.currentPackage = file.getName();
			}
			// On API 23 and later, per-app cache sizes come from this walk rather than from the
			// size observer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String filePath = file.getPath();
				// Matches only paths of the form <dataDirPath><pkg>/cache with a non-empty <pkg>. The
				// 6 stripped characters are "/cache", so ".../Android/data/com.x/cache" yields "com.x".
				if (filePath.startsWith(dataDirPath) && filePath.endsWith("/cache")
						&& filePath.length() > dataDirPath.length() + 6) {
					// strip the trailing "/cache" to get the package directory name
					String packageName = filePath.substring(dataDirPath.length(), filePath.length() - 6);
					CleanAppItem junkInfo = this.activity.junkItemsByPackage.get(packageName);
					// Packages that are unknown, and caches whose contents total 0, are skipped.
					// Only the contents count here, not the directory's own length.
					if ((junkInfo != null) && (totalSize != 0L)) {
						junkInfo.size = totalSize;
						
						
						// Incremented before the post so the count can't reach zero while this
						// item is still queued.
						this.activity.pendingCount.incrementAndGet();
						this.activity.handler.post(new AddScannedItemTask(this, junkInfo));
					}
				}
			}
			// Includes the node's own length as well as its children.
			return (file.length() + totalSize);
		}
		return 0L;
	}

	@Override
	public final void run() {
		File sdcardRoot = Environment.getExternalStorageDirectory();
		if (sdcardRoot != null) {
			dataDirPath = sdcardRoot.getPath() + "/Android/data/";
			File dataDir = new File(dataDirPath);
			if (dataDir.exists() && dataDir.isDirectory()) {
				File[] children = dataDir.listFiles();
				if (children != null) {
					for (File child : children) {
						scanFile(child);
					}
				}
			}
		}
		// When the walk ends, pendingCount is checked once. If nothing is queued, the rows are
		// started on the UI thread, as the Clean tap allows (isAnimating); otherwise the last
		// AddScannedItemTask starts them. The post goes ahead of finishSizeScan, so it runs before
		// the Clean button can show and never starts a second chain.
		if (this.activity.pendingCount.get() == 0) {
			this.activity.handler.post(() -> {
				if (this.activity.isAnimating) {
					CleanScanActivity.animateItems(this.activity);
				}
			});
		}
		CleanScanActivity.finishSizeScan(this.activity);
	}

}
