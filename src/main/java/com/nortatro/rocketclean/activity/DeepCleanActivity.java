/*
 * Scans storage for large files and thumbnails and lets the user pick which ones to delete.
 * onCreate creates a FileScanner with this activity as its ScanCallback, resets state and starts
 * scanTask on a new thread. The callbacks turn each large file into one list item and sum the
 * thumbnails into a single "Thumbnail" item once their scan ends. Items reach the list through
 * addItem, which posts to the UI thread. updateSelection keeps the selected count, size and button
 * label in step, and animateCleaning counts that size down before opening CleanResultActivity.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.FileScanner;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.ScanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DeepCleanActivity extends Activity implements ScanCallback {
	
	private AdView adView;
	LayoutInflater inflater = null;
	TextView sizeText = null, progressText = null;
	ListView junkList = null;
	Button cleanButton = null;
	FrameLayout downPanel = null;
	LinearLayout upPanel = null;
	TextView numText = null;
	
	CopyOnWriteArrayList<CleanItem> items = new CopyOnWriteArrayList<CleanItem>();
	/**
	 * Thumbnail files are only gathered here. The list shows them as one combined entry, sized by
	 * thumbnailSize.
	 */
	ArrayList<File> pictureFiles = new ArrayList<File>();
	/**
	 * APK icons keyed by item name, filled on demand by loadIcon.
	 */
	Map<String, Drawable> iconCache = new HashMap<String, Drawable>();
	volatile String currentCategory = "";
	/**
	 * Running total of thumbnail bytes. onThumbnailScanDone adds the combined item only when this
	 * is above zero.
	 */
	private long thumbnailSize = 0;
	
	/**
	 * These totals are recomputed from scratch by updateSelection. animateCleaning and
	 * showCleaningPanel read selectedSize.
	 */
	int selectedCount = 0;
	long selectedSize = 0;
	AtomicLong scannedBytes = new AtomicLong(0);
	
	FileScanner scanner = null;

	/**
	 * The item is posted through runOnUiThread, so callers on any thread can add items. A null
	 * file marks a combined entry such as the thumbnails.
	 */
	private void addItem(File file, String description, long sizeBytes){
		runOnUiThread(new AddScannedFileRunnable(this, file, description, sizeBytes));
	}
	
	BaseAdapter adapter = new DeepCleanListAdapter(this);
	
	private Runnable scanTask = new ScanFilesRunnable(this);
	Runnable cleanTask = new CleanFilesRunnable(this);
	
	View.OnClickListener cleanClick = new StartCleanClickListener(this);

	// APK icons are cached by item name; other types use a fixed icon.
	static Drawable loadIcon(DeepCleanActivity activity, File file, String name){
		Drawable drawable;
		if(file != null){
			String absolutePath = file.getAbsolutePath();
			switch(getFileType(absolutePath)){
			case FILE_SUFFIX_APK:
				// The cache is used only with a non-null name that has a stored non-null icon.
				// Otherwise the icon is loaded from the APK and stored under that name.
				if(name != null && activity.iconCache.size() > 0 && activity.iconCache.containsKey(name) && activity.iconCache.get(name) != null){
					drawable = activity.iconCache.get(name);
					break;
				}
				drawable = AppUtils.loadApkIcon(activity, absolutePath);
				activity.iconCache.put(name, drawable);
				break;
			case FILE_SUFFIX_PIC:
				drawable = activity.getResources().getDrawable(R.drawable.icon_image);
				break;
			case FILE_SUFFIX_LOG:
				drawable = activity.getResources().getDrawable(R.drawable.icon_txt);
				break;
			case FILE_SUFFIX_MP3:
				drawable = activity.getResources().getDrawable(R.drawable.icon_music);
				break;
			case FILE_SUFFIX_MP4:
				drawable = activity.getResources().getDrawable(R.drawable.icon_video);
				break;
			case FILE_SUFFIX_DOC:
				drawable = activity.getResources().getDrawable(R.drawable.icon_doc);
				break;
			case FILE_SUFFIX_PDF:
				drawable = activity.getResources().getDrawable(R.drawable.icon_pdf);
				break;
			case FILE_SUFFIX_ZIP:
				drawable = activity.getResources().getDrawable(R.drawable.icon_zip);
				break;
			case FILE_SUFFIX_PPT:
				drawable = activity.getResources().getDrawable(R.drawable.icon_ppt);
				break;
			default:
				drawable = activity.getResources().getDrawable(R.drawable.icon_other_type);
				break;
			}
		} else if(name.equals("Thumbnail")){
			drawable = activity.getResources().getDrawable(R.drawable.icon_image);
		} else {
			drawable = activity.getResources().getDrawable(R.drawable.icon_other_type);
		}
		return drawable;
	}

	static FileSuffixType fileTypeOf(String filePath){
		return getFileType(filePath);
	}

	static String sizeText(long size){
		return formatSize(size);
	}

	/**
	 * Only the last four characters, lowercased, decide the type. So ".TXT" maps to LOG and ".rar"
	 * to ZIP, while a longer suffix such as ".docx" falls to OTHER, as does a null path.
	 */
	private static FileSuffixType getFileType(String filePath){  
	    FileSuffixType suffixType = FileSuffixType.FILE_SUFFIX_OTHER;  
	    if(filePath == null){  
	        return suffixType;  
	    }  
	    int index = filePath.length();  
	    String typeTmpStr = filePath.substring(index-4, index).toLowerCase();  
	    if(typeTmpStr.equals(".apk")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_APK;  
	    } else if(typeTmpStr.equals(".pic")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_PIC;  
	    } else if(typeTmpStr.equals(".log") || typeTmpStr.equals(".txt")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_LOG;  
	    } else if(typeTmpStr.equals(".mp3")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_MP3;  
	    } else if(typeTmpStr.equals(".mp4")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_MP4;  
	    } else if(typeTmpStr.equals(".doc")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_DOC;  
	    } else if(typeTmpStr.equals(".ppt")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_PPT;  
	    } else if(typeTmpStr.equals(".pdf")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_PDF;  
	    } else if(typeTmpStr.equals(".zip")|| typeTmpStr.equals(".rar")){  
	        suffixType = FileSuffixType.FILE_SUFFIX_ZIP;  
	    }  
	    return suffixType;  
	}
	
    private static String formatSize(long size)
    {
    	// Joins the number part and the unit part from AppUtils.splitSize with a space.
    	Pair<String,String> split = AppUtils.splitSize(size);
    	return split.first + " " + split.second;
    }

	static void updateSelection(DeepCleanActivity activity){
		// Rebuilt from every item rather than adjusted, so repeated calls stay consistent. With
		// nothing selected, the button reads just "Clean".
		activity.selectedCount = 0;
		activity.selectedSize = 0;
		for(int i = 0; i < activity.items.size(); i++){
			if(activity.items.get(i).selected){
				activity.selectedCount++;
				activity.selectedSize += activity.items.get(i).size;
			}
		}
		if(activity.selectedSize > 0){
			activity.cleanButton.setText("Clean " + formatSize(activity.selectedSize));
		}else{
			activity.cleanButton.setText("Clean");
		}
	}

	// Counts the freed size down to zero on screen, then opens the result page.
	static void animateCleaning(DeepCleanActivity activity){
		// Blocks the calling thread for one second plus 10 ms per step, so it belongs off the UI
		// thread. Screen text is posted through runOnUiThread.
		String unit = AppUtils.splitSize(activity.selectedSize).second;
		float amount = Float.parseFloat(AppUtils.splitSize(activity.selectedSize).first);
		// The step works out to Math.round(amount)/100. For example, 45.6 gives 0.46, so about 100
		// steps reach zero, and the last one is clamped to 0.
		float step = Math.round(amount / 100.0F * 100.0F) / 100.0F;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		while(amount != 0.0F){
			amount -= step;
			if(amount < 0.0F){
				amount = 0.0F;
			}
			// Each shown value is rounded to two decimals, with the unit appended directly. For
			// example, after the first step from 45.6 it shows 45.14.
			activity.runOnUiThread(new SetStatusTextRunnable(activity, Math.round(amount * 100.0F) / 100.0F + unit));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(activity, CleanResultActivity.class);
		// The freed size passes on in bytes, being the sum of the selected item sizes.
		intent.putExtra("INTENT_STORAGE_FREED", activity.selectedSize);
		intent.putExtra(AppConfig.resultCleanKey, 1);
		activity.startActivity(intent);
		activity.finish();
	}

	static void showCleaningPanel(DeepCleanActivity activity){
		// The panels animate away only when the list has child views. numText then shows the
		// selected size.
		if(activity.junkList.getChildCount() > 0){
			try {
				activity.upPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dclean_up));
				activity.upPanel.setVisibility(View.GONE);
				activity.downPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dclean_down));
				activity.downPanel.setVisibility(View.GONE);
				activity.numText.setVisibility(View.VISIBLE);
				activity.numText.setText(formatSize(activity.selectedSize));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deepclean);

        
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        ((TextView)findViewById(R.id.text_title)).setText("Deep Clean");
        
        LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new FinishActivityClickListener(this));
        
		inflater = getLayoutInflater();
		
		junkList = (ListView) findViewById(R.id.listview_dclean_junk);
		
		
		progressText = (TextView) findViewById(R.id.text_dclean_progress);
		sizeText = (TextView) findViewById(R.id.text_dclean_size);
		cleanButton = (Button) findViewById(R.id.button_dclean);
		cleanButton.setOnClickListener(cleanClick);
		// The clean button and numText start hidden while the scan runs.
		cleanButton.setVisibility(View.GONE);
		upPanel = (LinearLayout) findViewById(R.id.linear_dclean_up);
		downPanel = (FrameLayout) findViewById(R.id.frame_dclean_down);
		numText = (TextView) findViewById(R.id.text_dclean_num);
		numText.setVisibility(View.GONE);
		
		junkList.setAdapter(adapter);
		junkList.setOnItemClickListener(new CleanItemClickListener(this));
		junkList.setOnItemLongClickListener(new CleanItemLongClickListener(this));
		
		scanner = new FileScanner(this, this);
		
		// Counters and items are reset before the scan thread starts, so it fills an empty list.
		scannedBytes.set(0);
		
		items.clear();
		
		(new Thread(scanTask)).start();
	}
	

	@Override
	public final void onLargeFileFound(File file) {
		// currentCategory records the kind of the latest callback: "large files" here and "pic"
		// for thumbnails.
		currentCategory = "large files";
		addItem(file, file.getName(), file.length());
	}

	@Override
	public final void onThumbnailFound(File file) {
		currentCategory = "pic";

		pictureFiles.add(file);
		thumbnailSize += file.length();
	}
	
	@Override
	public final void onThumbnailScanDone() {
		if(thumbnailSize > 0){
			addItem(null, "Thumbnail", thumbnailSize);
		}
	}

	@Override
	public final void onLargeFileScanDone() {
		// Completion of the large-file scan is handed to the UI thread through
		// ScanFinishedRunnable.
		runOnUiThread(new ScanFinishedRunnable(this));
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
}
