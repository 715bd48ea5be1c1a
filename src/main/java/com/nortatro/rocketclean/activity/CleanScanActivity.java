/*
 * Scans for app cache junk, lists it with sizes, and animates the rows away while the system is
 * asked to free cache. onCreate builds one CleanAppItem per installed package in
 * junkItemsByPackage. Below API 23 it also requests each package's size through the reflective
 * getPackageSizeInfo, with pendingCount tracking the results still outstanding. It then starts
 * ExternalCacheScanner on a new thread and ScanUiUpdater on the main Handler. These share the
 * concurrent map and list, the atomic counters and the volatile flags; onScanFinished shows the
 * clean button, and the static helpers drive the clean animation and the cache request.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.R;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CleanScanActivity extends Activity {
	PackageManager packageManager = null;
	TextView progressText = null;

	TextView junkSizeText = null;

	Button cleanButton = null;

	ScrollView scrollView = null;

	ListView junkListView = null;

	long storageBeforeClean = 0;

	private final long TIMEOUT_MS = 12 * 1024;

	Handler handler = new Handler();

	/**
	 * Per-row slide duration in ms. animateItems lowers it by 20 on each step, down to 100, and
	 * nothing in onCreate resets it.
	 */
	long animDuration = 300;

	/**
	 * These are concurrent collections because they are filled and read from more than one thread.
	 * Iterating the CopyOnWriteArrayList works on a snapshot and never throws
	 * ConcurrentModificationException.
	 */
	ConcurrentMap<String, CleanAppItem> junkItemsByPackage = new ConcurrentHashMap<String, CleanAppItem>();

	CopyOnWriteArrayList<CleanAppItem> junkItems = new CopyOnWriteArrayList<CleanAppItem>();

	volatile boolean isCancelled = false;
	volatile boolean isCacheFreed = false;
	volatile boolean isStopped = false;

	volatile boolean isSizeScanDone = false;

	volatile boolean isAnimating = false; // is animation running

	volatile String currentPackage = "";
	AtomicInteger pendingCount = new AtomicInteger();
	AtomicLong junkBytesFound = new AtomicLong();
	/**
	 * Set to 0 in onCreate. On API 23 and above, onScanFinished subtracts every listed item's size
	 * from it, and any non-zero rest becomes the Sdcard Junks row.
	 */
	AtomicLong junkBytesRemaining = new AtomicLong();

	LayoutInflater inflater = null;
	
	 BaseAdapter listAdapter = new JunkListAdapter(this);

     InterstitialAd interstitialAd ;
     private AdView adView ;
	 void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private IPackageStatsObserver packageStatsObserver = new PackageSizeObserver(this);

	static String formatSize(long cacheSize) {
		Pair<String, String> data = AppUtils.splitSize(cacheSize);
		return data.first + " " + data.second;
	}

	/**
	 * Fills label and icon from the package manager. If the package is no longer installed, the
	 * error is logged and both fields keep their previous values.
	 */
	static void loadAppInfo(CleanScanActivity activity , CleanAppItem item) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.packageManager.getApplicationInfo(item.packageName,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.logError("antivirus", "", e);
		}

		if (appInfo != null) {
			item.label = activity.packageManager.getApplicationLabel(appInfo).toString();
			item.icon = activity.packageManager.getApplicationIcon(appInfo);
		}
	}

	private Runnable scanRunnable = new ExternalCacheScanner(this);

	Runnable freeCacheRunnable = new FreeCacheRunnable(this);

	// click event of clean button
	View.OnClickListener cleanClickListener = new CleanButtonClickListener(this);

	static void animateItems(CleanScanActivity activity) {

		// Ends the chain when no visible rows are left or the user has backed out.
		if (activity.junkListView.getChildCount() <= 0 || activity.isCancelled) {
			return;
		}

		int step = 1;

		// 最后一个动画，所有元素侧移，然后同时消失
		if (activity.animDuration <= 100 && activity.isCacheFreed) {
			step = activity.junkListView.getChildCount(); // 一次全部动画
			activity.junkItems.clear();
		}

		for (int i = 0; i < step; ++i) {
			View itemView = activity.junkListView.getChildAt(i);
			Animation animation = AnimationUtils.loadAnimation( activity, android.R.anim.slide_out_right);
			animation.setDuration(activity.animDuration);
			animation.setInterpolator(new AccelerateInterpolator());
			itemView.startAnimation(animation);

		}
		// Trace: successive calls use 300, 280, … 120 ms, and after the 120 ms call the value
		// clamps to 100. The next call, if isCacheFreed is set, animates every row; until then
		// each call slides only child 0, at 100 ms per step.
		activity.animDuration -= 20;
		activity.animDuration = activity.animDuration >= 100 ? activity.animDuration : 100;
		// schedule next animation
		activity.handler.postDelayed(new CleanNextStepTask( activity), activity.animDuration - 20);

	}

	// the Clean tap: from here on a size result that lands last starts the rows (Add*ItemTask)
	static void prepareClean(CleanScanActivity activity) {
		activity.isAnimating = true;
	}

	// starts the rows at once when no size result is pending
	static void startCleanAnimation(CleanScanActivity activity) {
		// Otherwise the rows wait for the last outstanding size result, as described on
		// prepareClean.
		if (activity.pendingCount.get() == 0) {
			animateItems(activity);
		}
	}

	// Below API 23 the size results asked for in onCreate may still be pending; the last one
	// starts the rows, so nothing more is needed here.
	static void startSizeScan(CleanScanActivity activity) {
	}

	// the walk's end: ScanUiUpdater waits for this flag
	static void finishSizeScan(CleanScanActivity activity) {
		activity.isSizeScanDone = true;
	}

	// ask the system to free as much cache as possible (hidden API, called via reflection)
	static void freeAllCache(CleanScanActivity activity) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			// Long.MAX_VALUE asks for the largest possible amount of space. Any reflection
			// failure, such as a missing method or an exception thrown by it, is logged and
			// ignored.
			PackageManager.class.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class)
					.invoke(packageManager, Long.MAX_VALUE, new CacheClearObserver(activity));
		} catch (Exception e) {
			DebugLog.logError("lmartin", "", e);
		}
	}

	static void onScanFinished(CleanScanActivity activity) {
		// When nothing was found, this opens the result screen with 0 freed and finishes the
		// activity. finish() only schedules the close, so the lines below still run on this pass.
		if (activity.junkBytesFound.get() == 0) {
			Intent intent = new Intent(activity, CleanResultActivity.class);
			intent.putExtra("INTENT_STORAGE_FREED", 0);
			intent.putExtra(AppConfig.resultCleanKey, 0);
			activity.startActivity(intent);
			activity.finish();
		}
		activity.progressText.setText("Scan Finished");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Iterator<CleanAppItem> iterator = activity.junkItems.iterator();
			while (iterator.hasNext()) {
				activity.junkBytesRemaining.addAndGet(-iterator.next().size);
			}
		}
		// On API 23 and above, with 50 MB remaining and 30 MB of listed items, this adds a 20 MB
		// Sdcard Junks row at the top of the list.
		if (activity.junkBytesRemaining.get() != 0) {
			CleanAppItem item = new CleanAppItem(activity);
			item.label = "Sdcard Junks";
			item.icon = activity.getResources().getDrawable(R.drawable.ic_system);
			item.size = activity.junkBytesRemaining.get();
			activity.junkItems.add(0, item);
		}
		activity.cleanButton.setVisibility(View.VISIBLE);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scan_clean);

		adView =  findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.native_ad_full));
		interstitialAd.setAdListener(new CleanScanAdListener(this) );
		loadInterstitialAd();
		TextView titleView =  findViewById(R.id.text_title );
		titleView.setText("JUNK FILES");
		LinearLayout closeView =  findViewById(R.id.button_back);
		closeView.setOnClickListener(new CleanCloseListener(this)  );

		inflater = getLayoutInflater();
		junkListView =  (ListView) findViewById(R.id.listview_junk);
		progressText =  (TextView) findViewById(R.id.text_scan_progress);
		junkSizeText =  (TextView) findViewById(R.id.text_junk_size);
		cleanButton =  (Button) findViewById(R.id.button_clean);
		scrollView =  (ScrollView) findViewById(R.id.scrollView_list);

		cleanButton.setOnClickListener(cleanClickListener);
		cleanButton.setVisibility( View.GONE );
		junkListView.setAdapter(listAdapter);

		junkBytesFound.set(0);
		junkBytesRemaining.set(0);
		currentPackage = "";
		isAnimating = false;
		isSizeScanDone = false;
		junkItems.clear();
		junkItemsByPackage.clear();
		packageManager = getPackageManager();
		List<ApplicationInfo> packageInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

		Method getPackageSizeInfoMethod = null;

		try {
			getPackageSizeInfoMethod = PackageManager.class.getMethod(
					"getPackageSizeInfo", String.class,
					IPackageStatsObserver.class);
		} catch (Exception e) {
			DebugLog.logError("lmartin", "", e);
		}
		// The counter is set to the full package count before any request is sent, and each
		// request that throws is counted off. It therefore ends equal to the number of results
		// still expected.
		pendingCount.set(packageInfoList.size());
		for (ApplicationInfo app : packageInfoList) {
			try {
				CleanAppItem item = new CleanAppItem(this);
				item.packageName = app.packageName;
				junkItemsByPackage.put(item.packageName, item);
				// Below API 23, a null getPackageSizeInfoMethod makes invoke throw a
				// NullPointerException, which the catch counts off like any other failed request.
				// The item stays in the map either way.
				if( Build.VERSION.SDK_INT <  Build.VERSION_CODES.M ){
					getPackageSizeInfoMethod.invoke(packageManager,
							app.packageName, packageStatsObserver);
				}

			} catch (Exception e) {
				pendingCount.decrementAndGet();
				DebugLog.logError("lmartin", "", e);
			}
		}
		if( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M ){
			// On API 23 and above no size request is sent, so nothing is pending.
			pendingCount.set( 0 );
		}

		new Thread(scanRunnable).start();


		handler.postDelayed(new ScanUiUpdater(this) , 30);
	}




	@Override
	public void onBackPressed( ) {
		// isCancelled ends animateItems' chain at its next step. The interstitial then shows over
		// the closing activity if it has loaded.
		isStopped = true;
		isCancelled = true;
		if( interstitialAd.isLoaded() ){
			interstitialAd.show();
		}

		super.onBackPressed( );
	}




}
