/*
 * Exercises the virus scan and the screens around it against a local HTTP scan server. That server
 * answers from a verdict file of "md5 name" lines, empty by default. Helpers install packages
 * whose APK files hold their package name, so every APK has a distinct MD5. They also store black
 * threat records in RecordDatabase. Each test then drives ScanActivity, DangerActivity,
 * SafeActivity, IgnorelistActivity or VirusDialogActivity and checks the database, preferences,
 * started intents and the home header. A threat stays counted only while its APK file exists.
 */
package com.nortatro.rocketclean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cloudscan.CloudScanServer;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.AppTest;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.MyApplication;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;
import com.nortatro.rocketclean.SuspiciousRecord;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Issue 3: scans from the home screen against the cloud scan stand-in, and the screens that show
 * and fix what a scan found.
 */
public class VirusScanTest extends AppTest
{
    /**
     * This is shared by the helpers, so every APK, preference and system service belongs to the
     * same Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File verdicts;
    private HttpServer server;

    @Before
    public void startCloudScan() throws IOException
    {
        verdicts = new File(app.getCacheDir(), "verdicts.txt");
        Files.write(verdicts.toPath(), new byte[0]);
        // Port 0 lets the system pick a free port. The actual port is then read back to build the
        // scan address.
        server = CloudScanServer.start(0, verdicts.getPath());
        // AppConfig.scanUrl is static, so it must be set before any scan runs, and each test
        // points it at its own server.
        AppConfig.scanUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/scan";
    }

    @After
    public void stopCloudScan()
    {
        // Stopping with no delay frees the port between tests. A test may already have stopped the
        // server itself.
        server.stop(0);
    }

    @Test
    public void scanFromHomeStoresRecordsAndShowsPrivacyAndJunk() throws Exception
    {
        File notes = install("com.example.notes", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // A database from before the safeType column is rebuilt, so ignoring works again.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(MyApplication.filesDirPath + "/record.db", null);
        old.execSQL("create table record(packageName text primary key, md5 text)");
        old.execSQL("create table ignore(packageName text primary key, md5 text)");
        old.close();
        // The ignored threat is added after the old schema is written, so it goes through the
        // rebuilt database.
        RecordDatabase.getInstance().addToIgnoreList(threat("com.example.ignored"));
        // A non-empty clipboard counts as one privacy item, hence the expected privacy count of 1.
        clipboard().setPrimaryClip(ClipData.newPlainText("", "secret"));
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        data.mkdirs();
        // These 512 bytes are the only junk, shown as 512.00 B both in the scan and in the
        // suspicious row.
        Files.write(new File(data, "cache.bin").toPath(), new byte[512]);

        ScanActivity scan = scan();
        scan.getWindow().getDecorView().findViewWithTag("animation").layout(0, 0, 6, 6);
        assertEquals("0", scan.virusCountView.getText().toString());
        assertEquals("1", scan.privacyCountView.getText().toString());
        assertEquals("512.00 B", scan.junkSizeView.getText().toString());
        RecordDatabase db = RecordDatabase.getInstance();
        // The user app is recorded as white with the MD5 of its APK contents, in uppercase hex as
        // the md5 helper produces.
        AppInfo record = db.getRecordsBySafeType("white").stream()
                .filter(r -> r.packageName.equals("com.example.notes")).findFirst().get();
        assertEquals(md5(notes), record.md5);
        // System apps are not recorded, and an ignored package gets no record while it stays on
        // the ignore list.
        assertFalse(db.hasRecord("com.example.system"));
        assertFalse(db.hasRecord("com.example.ignored"));
        assertEquals("com.example.ignored", db.getIgnoredRecords().get(0).packageName);

        DangerActivity danger = next(scan, DangerActivity.class);
        assertEquals(0, danger.dangers.size());
        assertEquals("Suspicious", text(danger, R.id.text_state));
        // The issue count is the two suspicious rows plus one. The other tests show turning
        // real-time protection on lowering the count by one.
        assertEquals("3 issues found", text(danger, R.id.text_issue_cout));
        ListView suspicious = (ListView) danger.findViewById(R.id.listview_suspicious);
        assertEquals(2, suspicious.getCount());
        assertEquals("1 Clipboard Privacy", text(row(suspicious, 0), R.id.text_info));
        assertEquals("512.00 B Junk Files", text(row(suspicious, 1), R.id.text_info));
    }

    @Test
    public void scanListsTheListedAppAndEndsWithoutThreatWhenServerIsDown() throws Exception
    {
        File bad = install("com.example.bad", 0);
        install("com.example.good", 0);
        // A verdict line names the bad APK's MD5, so only that package comes back as a virus.
        Files.write(verdicts.toPath(), (md5(bad) + " Trojan.Fake\n").getBytes());

        ScanActivity scan = scan();
        assertEquals("1", scan.virusCountView.getText().toString());
        DangerActivity danger = next(scan, DangerActivity.class);
        ListView list = (ListView) danger.findViewById(R.id.listview_dangers);
        assertEquals(1, list.getCount());
        assertEquals("com.example.bad", text(row(list, 0), R.id.text_label));
        assertEquals("Containing Virus:Trojan.Fake", text(row(list, 0), R.id.text_virus_name));
        assertEquals("In Danger", text(danger, R.id.text_state));

        // With the server down and protection on, the next scan finds no threat and opens
        // SafeActivity instead of DangerActivity.
        server.stop(0);
        AppUtils.putPrefBoolean(app, "SETTING_REAL_TIME_PROTECTION", true);
        next(scan(), SafeActivity.class);
    }

    @Test
    public void homeHeaderAfterScanShowsDangerThenSuspiciousThenSafe() throws Exception
    {
        File bad = install("com.example.bad", 0);
        Files.write(verdicts.toPath(), (md5(bad) + " Trojan.Fake\n").getBytes());
        DangerActivity danger = next(scan(), DangerActivity.class);
        // One danger plus protection being off gives two problems.
        assertHeader("In Danger", "2 problems found", AppConfig.redColor);

        row((ListView) danger.findViewById(R.id.listview_dangers), 0).findViewById(R.id.image_menu).performClick();
        // The first popup row ignores the threat, leaving only the protection problem, which turns
        // the header Suspicious.
        danger.menuPopup.getContentView().findViewById(R.id.text_row1).performClick();
        assertHeader("Suspicious", "1 problem found", AppConfig.orangeColor);

        danger.findViewById(R.id.button_realtime).performClick();
        assertHeader("Safe", "In Protection", AppConfig.blueColor);
    }

    @Test
    public void dangerRowsUninstallIgnoreOpenIgnoreListAndTurnProtectionOn() throws Exception
    {
        File one = new File(threat("com.example.one").filePath);
        threat("com.example.two");
        threat("com.example.three");
        DangerActivity danger = Robolectric.buildActivity(DangerActivity.class).setup().get();
        ListView list = (ListView) danger.findViewById(R.id.listview_dangers);

        row(list, 0).findViewById(R.id.button_delete).performClick();
        // Uninstall is started for a result, so the row's fate depends on what comes back.
        IntentForResult delete = shadowOf(danger).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, delete.intent.getAction());
        assertEquals("package:com.example.one", delete.intent.getDataString());
        // A cancelled result leaves the list unchanged.
        shadowOf(danger).receiveResult(delete.intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, list.getCount());
        one.delete();
        // An OK result removes the row only because the APK file was deleted first.
        shadowOf(danger).receiveResult(delete.intent, Activity.RESULT_OK, null);
        assertEquals(2, list.getCount());

        row(list, 0).findViewById(R.id.image_menu).performClick();
        assertTrue(danger.menuPopup.isShowing());
        // Ignoring moves the record to the ignore list and removes it from the records. The next
        // threat then moves up to row 0.
        danger.menuPopup.getContentView().findViewById(R.id.text_row1).performClick();
        assertTrue(RecordDatabase.getInstance().isIgnored("com.example.two"));
        assertFalse(RecordDatabase.getInstance().hasRecord("com.example.two"));
        assertEquals("com.example.three", text(row(list, 0), R.id.text_label));
        assertEquals(1, list.getCount());

        danger.findViewById(R.id.image_ignorelist).performClick();
        // The first row of the ignore-list popup opens IgnorelistActivity.
        danger.ignorePopup.getContentView().findViewById(R.id.text_row1).performClick();
        next(danger, IgnorelistActivity.class);

        assertEquals(View.VISIBLE, danger.findViewById(R.id.view_realtime_protection).getVisibility());
        danger.findViewById(R.id.button_realtime).performClick();
        assertTrue(AppUtils.getPrefBoolean(danger, "SETTING_REAL_TIME_PROTECTION", false));
        assertEquals(View.GONE, danger.findViewById(R.id.view_realtime_protection).getVisibility());
        // One danger is left and protection is now on, so a single issue remains.
        assertEquals("1 issue found", text(danger, R.id.text_issue_cout));
    }

    @Test
    @Config(shadows = FreeingPackageManager.class)
    public void fixingSuspiciousRecordsThenFixAllUninstallsEachThreatAndEndsSafe() throws Exception
    {
        File one = new File(threat("com.example.one").filePath);
        File two = new File(threat("com.example.two").filePath);
        clipboard().setPrimaryClip(ClipData.newPlainText("", "secret"));
        // The suspicious list reaches DangerActivity only through this extra, as ScanActivity
        // passes it.
        ArrayList<SuspiciousRecord> found = new ArrayList<SuspiciousRecord>(List.of(
                new SuspiciousRecord("Clipboard Privacy", 1), new SuspiciousRecord("Junk Files", 512)));
        Intent intent = new Intent(app, DangerActivity.class).putParcelableArrayListExtra(ScanActivity.EXTRA_SUSPICIOUS_LIST, found);
        DangerActivity danger = Robolectric.buildActivity(DangerActivity.class, intent).setup().get();
        ListView suspicious = (ListView) danger.findViewById(R.id.listview_suspicious);

        // Tapping the clipboard row clears the clipboard to an empty text and removes that row.
        suspicious.performItemClick(row(suspicious, 0), 0, 0);
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, suspicious.getCount());

        // Fix all clears the remaining suspicious rows and turns protection on. It also asks the
        // package manager to free cache and then uninstalls each threat in turn.
        danger.findViewById(R.id.button_fix_all).performClick();
        assertEquals(0, suspicious.getCount());
        assertTrue(AppUtils.getPrefBoolean(danger, "SETTING_REAL_TIME_PROTECTION", false));
        // The freeing request may come from another thread, so this polls real time for up to 10
        // seconds.
        for (int i = 0; i < 100 && FreeingPackageManager.requested == 0; i++)
        {
            Thread.sleep(100);
        }
        // The request asks for Long.MAX_VALUE bytes.
        assertEquals(Long.MAX_VALUE, FreeingPackageManager.requested);
        for (File apk : new File[] {one, two})
        {
            // The uninstall requests come one at a time, for one first and then two. Each is
            // answered OK only after its APK is deleted, so the next request is started.
            IntentForResult delete = shadowOf(danger).getNextStartedActivityForResult();
            assertEquals("package:com.example." + (apk == one ? "one" : "two"), delete.intent.getDataString());
            apk.delete();
            shadowOf(danger).receiveResult(delete.intent, Activity.RESULT_OK, null);
        }
        next(danger, SafeActivity.class);
        assertTrue(danger.isFinishing());
        // Clears the first-scan flag, so the home header shows the scan state asserted below.
        AppUtils.putPrefBoolean(app, "SETTING_IS_FIRST_SCAN", false);
        assertHeader("Safe", "In Protection", AppConfig.blueColor);
    }

    @Test
    public void safeScreenCountsAppsAndRates() throws Exception
    {
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.notes", 0);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // The count is the two packages installed here plus the app's own package. Only the one
        // flagged FLAG_SYSTEM counts as a system app.
        assertEquals("3", text(safe, R.id.installed_app_count));
        assertEquals("1", text(safe, R.id.system_app_count));
        // No closes the screen, but the prompt appears again on the next build.
        safe.findViewById(R.id.text_no).performClick();
        assertTrue(safe.isFinishing());

        safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        assertEquals(View.VISIBLE, safe.findViewById(R.id.rate_scan_result).getVisibility());
        safe.findViewById(R.id.text_yes).performClick();
        assertEquals("market://details?id=com.nortatro.rocketclean", shadowOf(safe).getNextStartedActivity().getDataString());
        assertTrue(safe.isFinishing());
        // After Yes, the prompt stays GONE.
        safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        assertEquals(View.GONE, safe.findViewById(R.id.rate_scan_result).getVisibility());
    }

    @Test
    public void ignoreListDeleteRestoresTheRecordOnlyWhileItsApkExists() throws Exception
    {
        RecordDatabase db = RecordDatabase.getInstance();
        db.addToIgnoreList(threat("com.example.kept"));
        AppInfo gone = threat("com.example.gone");
        db.addToIgnoreList(gone);
        // The ignored threat's APK is removed, so deleting its ignore entry must not bring its
        // record back.
        new File(gone.filePath).delete();
        IgnorelistActivity ignore = Robolectric.buildActivity(IgnorelistActivity.class).setup().get();
        ListView list = (ListView) ignore.findViewById(R.id.listview_ignore);
        assertEquals(2, list.getCount());

        assertEquals("com.example.kept", text(row(list, 0), R.id.text_label));
        // Deleting an ignore entry whose APK still exists restores it to the records.
        row(list, 0).findViewById(R.id.image_delete).performClick();
        assertFalse(db.isIgnored("com.example.kept"));
        assertTrue(db.hasRecord("com.example.kept"));
        assertEquals("com.example.gone", text(row(list, 0), R.id.text_label));
        row(list, 0).findViewById(R.id.image_delete).performClick();
        assertFalse(db.isIgnored("com.example.gone"));
        assertFalse(db.hasRecord("com.example.gone"));
        assertEquals(0, list.getCount());
    }

    @Test
    public void homeAlarmOpensThreatDialogForNoneOneOrSeveralThreats() throws Exception
    {
        // With no threats, the dialog finishes as soon as it starts.
        assertTrue(dialogFromAlarm().isFinishing());

        File one = new File(threat("com.example.one").filePath);
        VirusDialogActivity dialog = dialogFromAlarm();
        assertEquals("com.example.one", text(dialog, R.id.text_label));
        assertEquals("Trojan", text(dialog, R.id.text_virus_name));
        dialog.findViewById(R.id.text_uninstall).performClick();
        Intent delete = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.one", delete.getDataString());
        assertTrue(dialog.isFinishing());

        // With more than one threat, the dialog shows the count, and uninstall opens
        // DangerActivity instead of a single uninstall.
        File two = new File(threat("com.example.two").filePath);
        dialog = dialogFromAlarm();
        assertEquals("2 threats found", text(dialog, R.id.text_label));
        dialog.findViewById(R.id.text_uninstall).performClick();
        next(dialog, DangerActivity.class);
        one.delete();
        two.delete();
        // Once both APK files are gone, the same intent gives a dialog that finishes at once,
        // because deleted APKs no longer count as threats.
        assertTrue(Robolectric.buildActivity(VirusDialogActivity.class, dialog.getIntent()).setup().get().isFinishing());
    }

    @Test
    public void reportsOfTheScreensRunWithoutException()
    {
        AtomicInteger reports = new AtomicInteger();
        // Every AsyncTask the screens execute is counted and run inline, so a failure in one of
        // them surfaces in this test.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            reports.incrementAndGet();
            task.run();
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(DangerActivity.class).setup();
        Robolectric.buildActivity(SafeActivity.class).setup();
        // The three screens start four tasks between them.
        assertEquals(4, reports.get());
    }

    /**
     * Notes the cache-freeing request the app makes, which Robolectric otherwise drops.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeingPackageManager extends ShadowApplicationPackageManager
    {
        /**
         * volatile, because the app writes this from its own thread while the test thread polls
         * it.
         */
        static volatile long requested = 0;

        @Implementation
        protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer)
        {
            // Only the requested size is recorded. The observer is never called.
            requested = freeStorageSize;
        }
    }

    /**
     * Installs a user or system app whose APK file holds its package name.
     */
    private File install(String packageName, int flags) throws IOException
    {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        // Writing the package name as the content gives each APK a different MD5, which the
        // verdict lines and record checks depend on.
        Files.write(apk.toPath(), packageName.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        // Both source paths point at the written file, so the scan can read and hash it whichever
        // path it uses.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    /**
     * Stores a threat record as a scan does, for an APK file that exists.
     */
    private AppInfo threat(String packageName) throws IOException
    {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.title = packageName;
        info.filePath = install(packageName, 0).getPath();
        // "black" marks the record as a threat, and "Trojan" is the name the dialog and danger
        // rows show.
        info.safeType = "black";
        info.virusName = "Trojan";
        RecordDatabase.getInstance().addRecord(info);
        return info;
    }

    private static String md5(File file) throws Exception
    {
        // Uppercase hex matches the form of the stored md5 and of the verdict lines.
        return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
    }

    private ClipboardManager clipboard()
    {
        return app.getSystemService(ClipboardManager.class);
    }

    /**
     * Taps the home screen's scan image and waits for the scan to open its result screen.
     */
    private static ScanActivity scan() throws InterruptedException
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.image_scan).performClick();
        ScanActivity scan = next(home, ScanActivity.class);
        // Up to 200 rounds of 100 ms of real sleep give the scan thread about 20 seconds. Each
        // round also advances the main looper by 500 ms so posted work runs.
        for (int i = 0; i < 200 && !scan.isFinishing(); i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(scan.isFinishing());
        return scan;
    }

    /**
     * Resumes the home screen, checks the one alarm it leaves, and starts what the alarm opens.
     */
    private VirusDialogActivity dialogFromAlarm()
    {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Exactly one alarm must be scheduled after the home screen starts.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // LAST_SCAN_TIME is read from the preferences file named PREFEREMCE_NAME, defaulting to 0
        // when no scan has run.
        long lastScan = app.getSharedPreferences("PREFEREMCE_NAME", 0).getLong("LAST_SCAN_TIME", 0);
        // The alarm fires one day after the last scan and repeats daily.
        assertEquals(lastScan + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The activity is built from the intent saved in the alarm's PendingIntent, as the alarm
        // would open it.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        return Robolectric.buildActivity(VirusDialogActivity.class, intent).setup().get();
    }

    private static void assertHeader(String state, String description, int colour)
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(state, text(home, R.id.text_state));
        assertEquals(description, text(home, R.id.text_state_description));
        assertEquals(colour, ((ColorDrawable) home.findViewById(R.id.layout_container).getBackground()).getColor());
    }

    /**
     * The row a list shows at the position, once laid out.
     */
    private static View row(ListView list, int position)
    {
        // Idling lets the list lay out its rows, so getChildAt finds the row at that position.
        idle();
        return list.getChildAt(position);
    }

    private static String text(Object root, int id)
    {
        // Either an Activity or a View can be searched, so this one helper reads screens, dialogs
        // and rows.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
