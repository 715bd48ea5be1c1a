/*
 * Shows the results of a scan: apps the record database lists as "black" and not ignored, plus
 * suspicious records from the launching intent, under a header whose count and color follow both
 * lists. reloadDangers rebuilds the danger list on create, on a new intent and on resume, and
 * refreshUi then recounts, stores the suspicious count and switches to SafeActivity once nothing
 * remains. Uninstalls open the system delete dialog with request code 1 for one app or 2 for the
 * pendingDangers queue, and onActivityResult drops an app whose file is gone. With network,
 * onCreate also reports scan counts and found threats through UpdateNotifyTask.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;
import com.nortatro.rocketclean.RequestData;
import com.nortatro.rocketclean.SuspiciousRecord;
import com.nortatro.rocketclean.UpdateNotifyTask;
import com.nortatro.rocketclean.adapter.SuspectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangerActivity extends Activity {
	private ListView dangerList = null;
	private ListView suspiciousList = null;
	LayoutInflater inflater = null;
	SuspectAdapter suspiciousAdapter = null;
	ArrayList<SuspiciousRecord> suspiciousRecords = new ArrayList<SuspiciousRecord>();
	ArrayList<AppInfo> dangers = new ArrayList<AppInfo>();
	/**
	 * Apps queued for uninstall one after another: processPending starts the dialog for the head,
	 * and each result with request code 2 calls it again, so the queue drains one dialog at a
	 * time.
	 */
	ArrayList<AppInfo> pendingDangers = new ArrayList<AppInfo>();
	/**
	 * The app whose delete dialog is open. onActivityResult reads its filePath, so uninstall must
	 * have set it before any result with code 1 or 2 arrives.
	 */
	private AppInfo currentDanger = null;
	
	
	private TextView issueCountText = null;
	private TextView stateText = null;
	private View realtimeView = null;
	
	AppInfo currentItem = null;
	private LinearLayout headerLayout = null;
	
	PopupWindow menuPopup = null;
	PopupWindow ignorePopup = null;
	View.OnClickListener uninstallClick = new DangerUninstallClickListener(this);
	private View.OnClickListener fixAllClick = new EnableProtectionClickListener(this);
	
	final void refreshUi(){
		boolean realtimeProtection = AppUtils.getPrefBoolean(this, "SETTING_REAL_TIME_PROTECTION", false);
		
		// A disabled real-time protection setting counts as one extra suspicious issue, and
		// realtimeView is shown for that same case. For example, two records with protection off
		// give 3.
		int suspiciousCount = suspiciousRecords.size() + (realtimeProtection ? 0 : 1);
		int dangerCount = dangers.size();
		
		if(realtimeProtection==true){
			realtimeView.setVisibility(View.GONE);
		}else{
			realtimeView.setVisibility(View.VISIBLE);
		}
		
		
		// The stored value includes that protection issue, and MainActivity reads it back under
		// the same key for its summary.
		AppUtils.putPrefInt(this, "SUSPICIOUS_COUT", suspiciousCount);
		
		// With no issues left, SafeActivity is started and this activity finishes, but the rest of
		// the method still runs and updates the views.
		if(dangerCount==0 && suspiciousCount==0){
								
			Intent intent = new Intent(this, SafeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		
		int totalIssues = suspiciousCount + dangerCount;
		// A total of 1 gives "1 issue found" and 3 gives "3 issues found".
		issueCountText.setText(String.format("%d issue%s found", totalIssues, totalIssues ==1 ? "" : "s"));
		// Any danger app makes the state "In Danger" on red. Suspicious issues alone give
		// "Suspicious" on orange.
		if(dangerCount!=0){
			stateText.setText("In Danger");
			headerLayout.setBackgroundColor(AppConfig.redColor);
		}else{
			stateText.setText("Suspicious");
			headerLayout.setBackgroundColor(AppConfig.orangeColor);
		}
		// Only the danger list adapter is notified here; the suspicious adapter is built once in
		// onCreate over suspiciousRecords.
		listAdapter.notifyDataSetChanged();
	}
	
	BaseAdapter listAdapter = new DangerListAdapter(this);
	
	
	Runnable junkCleaner = new JunkCleanTask(this);
	
	/**
	 * index must be a valid position in dangers. The request code tells onActivityResult how to
	 * continue: 1 for a single app, 2 to move on through the pendingDangers queue.
	 */
	final void uninstall(int index, int requestCode){
		currentDanger = dangers.get(index);
        Uri packageUri = Uri.parse("package:"+currentDanger.packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(uninstallIntent, requestCode);
	}
	
	static void uninstallAt(DangerActivity activity, int index){
		activity.uninstall(index, 1);
	}
	
	/**
	 * Only the titles "Clipboard Privacy" and "Junk Files" lead to an action. The first replaces
	 * the clipboard with an empty plain-text clip, and the second runs junkCleaner on a new
	 * background thread. Any other title does nothing.
	 */
	static void fixSuspicious(DangerActivity activity, SuspiciousRecord record){
		if(record.title.equals("Clipboard Privacy")){
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			if(clipboard!=null){
				clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
			}
		}
		if(record.title.equals("Junk Files")){
			new Thread(activity.junkCleaner).start();
		}
	}
	
	final void processPending(){
		if(pendingDangers.size() > 0){
			// The queued app is found in dangers by equality to get the position uninstall needs,
			// and the head is removed only after its dialog has been started.
			uninstall(dangers.indexOf(pendingDangers.get(0)), 2);
			pendingDangers.remove(0);
		}
	}
	
	private void reloadDangers(){
		dangers.clear();
		
		// Stale records are removed before the "black" query, and ignored packages are skipped.
		// MainActivity.refreshState uses the same filter, so both screens count the same apps.
		RecordDatabase.getInstance().removeDeletedRecords();
		List<AppInfo> apps = RecordDatabase.getInstance().getRecordsBySafeType("black");
		for(AppInfo appInfo : apps){
			if(RecordDatabase.getInstance().isIgnored(appInfo.packageName)==false){
				dangers.add(appInfo);
			}
		}
		// refreshUi may finish the activity here when both lists are empty.
		refreshUi();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1 || requestCode==2){
			// The app counts as gone when the file named by its filePath no longer exists. A
			// cancelled dialog leaves the entry in the list.
			File apkFile = new File(currentDanger.filePath);
			
			if(apkFile.exists()==false){
					
					dangers.remove(currentDanger);	
					refreshUi();
			}
			// Only the batch code continues the queue, so a code 1 result never touches
			// pendingDangers.
			if(requestCode==2){	
				processPending();
			}
		}
	}

	AdapterView.OnItemClickListener itemClick = new SuspiciousItemClickListener(this);
	private View.OnClickListener ignoreClick = new DangerIgnoreClickListener(this);
	
	private View.OnClickListener ignoreListClick = new OpenIgnoreListClickListener(this);
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danger);
		inflater = LayoutInflater.from(this);
		
		LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
		backButton.setOnClickListener(new DangerCloseListener(this));
		adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
				
		Intent intent = getIntent();
		if(intent!=null){
			// A missing extra yields null, which is replaced with an empty list before the adapter
			// and refreshUi use it.
			suspiciousRecords = intent.getParcelableArrayListExtra(ScanActivity.EXTRA_SUSPICIOUS_LIST);
			if(suspiciousRecords==null){
				suspiciousRecords = new ArrayList<SuspiciousRecord>();
			}
		}
		
		dangerList = (ListView) findViewById(R.id.listview_dangers);
		suspiciousList  = (ListView) findViewById(R.id.listview_suspicious);
		
		issueCountText = (TextView)findViewById(R.id.text_issue_cout);
		stateText = (TextView)findViewById(R.id.text_state);
		realtimeView = findViewById(R.id.view_realtime_protection);
		Button fixAllBtn = (Button)findViewById(R.id.button_fix_all);
		
		Button realTimeButton = (Button)findViewById(R.id.button_realtime);
		
		
		ImageView ignoreImage = (ImageView)findViewById(R.id.image_ignorelist);
		
		headerLayout = (LinearLayout)findViewById(R.id.layout_container);
		
		
		
		realTimeButton.setOnClickListener(new EnableProtectionListener(this));
		
		ignoreImage.setOnClickListener(new PopupShowListener(this));
		
		fixAllBtn.setOnClickListener(fixAllClick);
		
		dangerList.setAdapter(listAdapter);
		
		suspiciousAdapter = new SuspectAdapter(suspiciousRecords, inflater);
		suspiciousList.setAdapter(suspiciousAdapter);
		
		suspiciousList.setOnItemClickListener(itemClick);

		// Must come after the views and adapters above are bound, because refreshUi writes to all
		// of them.
		reloadDangers();
		
		View menuPopupView = getLayoutInflater().inflate(R.layout.popup, null);
		
		// Both popups are focusable and close on outside touches. Each inflates the same popup
		// layout and uses only its first row, labelled "Ignore" here.
		menuPopup = new PopupWindow(
				menuPopupView, 
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT,  
				true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		
		LinearLayout menuPopupContainer = (LinearLayout) menuPopupView.findViewById(R.id.linear_layout_container);
		TextView ignoreRow = (TextView) menuPopupView.findViewById(R.id.text_row1);
		ignoreRow.setOnClickListener(ignoreClick);
		
		ignoreRow.setText("Ignore");
		
		menuPopupContainer.setOnTouchListener(new MenuPopupTouchListener(this));
		
		
		
		// A second copy of the popup layout, whose single row opens the ignore list.
		View ignorePopupView = getLayoutInflater().inflate(R.layout.popup, null);
		ignorePopup = new PopupWindow(
				ignorePopupView, 
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT,  
				true);
		ignorePopup.setTouchable(true);
		ignorePopup.setOutsideTouchable(true);
		
		LinearLayout ignorePopupContainer = (LinearLayout) ignorePopupView.findViewById(R.id.linear_layout_container);
		TextView ignoreListRow = (TextView) ignorePopupView.findViewById(R.id.text_row1);
		ignoreListRow.setOnClickListener(ignoreListClick);
		
		ignoreListRow.setText("Ignore List");
		
		ignorePopupContainer.setOnTouchListener(new IgnorePopupTouchListener(this));
		
		
		// Reports are sent only when the network is available. totalScanCount stays 0 when the
		// intent lacks the extra.
		if(AppUtils.isNetworkAvailable(this)){
			
			int totalScanCount = 0;
			if(intent!=null){
				totalScanCount = intent.getIntExtra(ScanActivity.EXTRA_MEMORY_SCAN_COUNT, 0); 
			}
			RequestData requestData = new RequestData("");
			requestData.params.put("type", "scan");
			requestData.params.put("before", String.valueOf(totalScanCount));
			// "after" is the number of danger apps left once ignored packages are filtered out.
			requestData.params.put("after", String.valueOf(dangers.size()));
			(new UpdateNotifyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);
			
			
			// One JSON object per danger app, holding its virus name, package and md5. A
			// JSONException only logs, and that app is left out.
			JSONArray threats = new JSONArray();
			for(AppInfo danger : dangers){
				JSONObject threat;
				try {
					threat = new JSONObject();
					threat.put("virusname", danger.virusName);
					threat.put("package", danger.packageName);
					threat.put("md5", danger.md5);
					
					threats.put(threat);
				} catch (JSONException e) {
					DebugLog.logError("antivirus", "", e);

				}

			}
			
			RequestData virusCaught = new RequestData("");
			virusCaught.params.put("type", "virus");
			// The threat array travels as its JSON string under "data".
			virusCaught.params.put("data", threats.toString());
			
			
			(new UpdateNotifyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, virusCaught);
			
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		reloadDangers();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading here makes the list follow the database each time the activity comes back to
		// the front.
		reloadDangers();
	}
}
