/*
 * Tests the quick-clean scan, which opens from the home screen's clean tile, and its result
 * screen. The helpers write sized files under external storage and install packages whose cache
 * folders hold such files. The tests then wait on the paused main looper while the scan's threads
 * run. The first test checks the listed rows and the cleaning. The second, with no junk at all,
 * checks the storage totals, the rate prompt and the deep-clean entry on CleanResultActivity.
 */
package com.nortatro.rocketclean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppTest;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class CleanScanTest extends AppTest
{
    @Before
    public void mountStorage()
    {
        // The scan looks at external storage only when it reports as mounted, and Robolectric does
        // not report it as mounted by default.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Idles the main looper 100 ms at a time, giving the app's threads time, until the condition
     * holds (at most 20 s).
     */
    static void waitUntil(BooleanSupplier condition) throws Exception
    {
        // idleFor advances Robolectric's paused clock so posted callbacks and delays run.
        // Thread.sleep gives real time to the app's background threads. The final assertTrue fails
        // the test if the loop ran out before the condition held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static File write(String path, int size) throws Exception
    {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates any missing folders along the path, so callers can pass nested paths like
        // Android/data/pkg/cache/c.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
        {
            // setLength gives the file its exact size in bytes without writing any content.
            out.setLength(size);
        }
        return file;
    }

    private static void install(String packageName, String label, int cacheSize) throws Exception
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The cache file sits in the package's own Android/data folder, so the scan can show it as
        // that app's row.
        write("Android/data/" + packageName + "/cache/c", cacheSize);
    }

    /**
     * Every file and folder length below the given one, as the walk counts them.
     */
    private static long lengthBelow(File dir)
    {
        long sum = 0;
        for (File child : dir.listFiles())
        {
            // Folders add their own length as well as their contents, because the scan counts them
            // that way. That length depends on the file system, which is why the test computes the
            // expected total instead of hard-coding it.
            sum += child.length() + (child.isDirectory() ? lengthBelow(child) : 0);
        }
        return sum;
    }

    private static String row(ListView list, int index)
    {
        View row = list.getChildAt(index);
        // getChildAt only returns rows the list has laid out, and each row must already carry its
        // icon.
        assertNotNull(row.findViewById(R.id.image_icon).getBackground());
        return ((TextView) row.findViewById(R.id.text_label)).getText() + " "
                + ((TextView) row.findViewById(R.id.text_junk_size)).getText();
    }

    private static CleanScanActivity scanFromHome() throws Exception
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_clean).performClick();
        return next(home, CleanScanActivity.class);
    }

    @Test
    public void cleanTileListsAppCachesAndCleanFreesTheJunk() throws Exception
    {
        install("com.small", "Small", 20000);
        install("com.big", "Big", 50000);
        // Three files are not in any installed package's cache folder: one for a package that is
        // not installed, one in a folder named cache, and one in com.small.cache. They must end up
        // in the Sdcard Junks row rather than in an app row.
        write("Android/data/com.gone/files/f", 7000);
        write("Android/data/cache/f", 3000);
        write("Android/data/com.small.cache/f", 4000);
        // The expected total covers every byte under Android/data, including folder lengths, and
        // must match both the header size and the amount later freed.
        long total = lengthBelow(new File(Environment.getExternalStorageDirectory(), "Android/data"));

        CleanScanActivity scan = scanFromHome();
        View clean = scan.findViewById(R.id.button_clean);
        waitUntil(() -> clean.getVisibility() == View.VISIBLE);
        // The extra five seconds let the row entry animations finish, so each row's getAnimation
        // is null by the time it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = scan.findViewById(R.id.listview_junk);
        assertEquals("Scan Finished", text(scan, R.id.text_scan_progress));
        assertEquals(CleanScanActivity.formatSize(total), text(scan, R.id.text_junk_size));
        assertEquals(3, list.getChildCount());
        // The app rows hold 50000 + 20000 = 70000 bytes. Everything else under Android/data,
        // folder lengths included, is shown as Sdcard Junks, listed first, followed by Big and
        // then Small.
        assertEquals("Sdcard Junks " + CleanScanActivity.formatSize(total - 70000), row(list, 0));
        assertEquals("Big " + CleanScanActivity.formatSize(50000), row(list, 1));
        assertEquals("Small " + CleanScanActivity.formatSize(20000), row(list, 2));
        for (int i = 0; i < 3; i++)
        {
            assertNull(list.getChildAt(i).getAnimation());
        }
        assertNull(shadowOf(scan).peekNextStartedActivity());

        // Cleaning hides the button at once and starts the row animation. The result screen opens
        // only after that, so the test waits for it.
        clean.performClick();
        assertEquals(View.GONE, clean.getVisibility());
        assertNotNull(list.getChildAt(0).getAnimation());
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertTrue(scan.isFinishing());
        CleanResultActivity result = next(scan, CleanResultActivity.class);
        // The freed amount travels to CleanResultActivity in the INTENT_STORAGE_FREED extra and
        // equals the full scanned total.
        assertEquals(total, result.getIntent().getLongExtra("INTENT_STORAGE_FREED", 0));
        assertEquals(AppUtils.formatSize(total), text(result, R.id.freed_storage) + text(result, R.id.freed_storage_unit));
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_recovered_title).getVisibility());
    }

    @Test
    public void nothingFoundShowsAllCleanedTotalsRatePromptAndDeepCleanEntry() throws Exception
    {
        // registerStats takes a block count, free blocks and available blocks, and ShadowStatFs
        // uses 4096-byte blocks. External storage is therefore 4096000 bytes with 2048000
        // available, and data is 4096000 with 1024000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        CleanScanActivity scan = scanFromHome();
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        CleanResultActivity result = next(scan, CleanResultActivity.class);
        assertEquals("All Cleaned", text(result, R.id.freed_storage));
        assertEquals("", text(result, R.id.freed_storage_unit));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.text_recovered_title).getVisibility());
        // Both volumes are added together. Available is 2048000 + 1024000 = 3072000 bytes, which
        // is 3072000 / 1048576, about 2.93 MB. Total is 8192000 bytes, which is 7.8125 MB, shown
        // as 7.81 MB.
        assertEquals("2.93 MB", text(result, R.id.available_storage) + text(result, R.id.available_storage_unit));
        assertEquals("7.81 MB", text(result, R.id.total_storage) + text(result, R.id.total_storage_unit));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rate_clean_result).getVisibility());
        // Tapping No closes the prompt but does not turn it off. Back then finishes without
        // starting anything, and the next build still shows the prompt.
        result.findViewById(R.id.text_no).performClick();
        result.findViewById(R.id.button_back).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(result.isFinishing());

        // A new instance built with the same intent shows that the prompt state lives outside the
        // activity.
        result = Robolectric.buildActivity(CleanResultActivity.class, result.getIntent()).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.rate_clean_result).getVisibility());
        result.findViewById(R.id.text_yes).performClick();
        Intent rate = shadowOf(result).getNextStartedActivity();
        assertEquals("market://details?id=" + result.getPackageName(), rate.getDataString());
        assertTrue(result.isFinishing());

        // After Yes has been tapped once, the prompt stays GONE for later result screens, while
        // the deep-clean entry still opens DeepCleanActivity.
        CleanResultActivity again = Robolectric.buildActivity(CleanResultActivity.class, result.getIntent())
                .setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rate_clean_result).getVisibility());
        again.findViewById(R.id.linear_dclean_go).performClick();
        assertEquals(DeepCleanActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
