package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.activity.AboutActivity;
import com.nortatro.rocketclean.activity.BoostActivity;
import com.nortatro.rocketclean.activity.CleanScanActivity;
import com.nortatro.rocketclean.activity.DeepCleanActivity;
import com.nortatro.rocketclean.activity.MainActivity;
import com.nortatro.rocketclean.activity.SetsActivity;
import com.nortatro.rocketclean.cview.CircleProgress;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest
{
    /**
     * 1,048,576 bytes; memory() turns megabytes into bytes with it.
     */
    private static final long MB = 1024 * 1024;

    /**
     * A device's memory (4096M, 1024M free) and the boost helper where an install puts it.
     */
    @Before
    public void deviceMemoryAndBoostHelper() throws Exception
    {
        memory(1024);
        File helper = new File(MyApplication.boostPath);
        // Files.copy throws if the helper already exists. The "stubs" path is relative to the
        // directory the tests run in.
        Files.copy(Paths.get("stubs", "boost"), helper.toPath());
        // Setup fails if the file system refuses the executable bit.
        assertTrue(helper.setExecutable(true));
    }

    /**
     * The menu button opens the drawer; each row opens its screen, Rate the store page, and the
     * drawer closes after the tap.
     */
    @Test
    public void menuRowsOpenTheirScreensAndCloseDrawer()
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        ListView menu = (ListView) home.findViewById(R.id.left_drawer);
        // Rows 1 to 5 map to screens[row - 1]. Row 0 is not tapped, and row 6 is Rate.
        Class<?>[] screens = { BoostActivity.class, CleanScanActivity.class, DeepCleanActivity.class,
                SetsActivity.class, AboutActivity.class };
        for (int row = 1; row <= 6; row++)
        {
            // The drawer is reopened each round, as the previous tap closed it.
            home.findViewById(R.id.layout_menu).performClick();
            // 500 ms of drawn frames lets the drawer animation finish.
            frames(home, 500);
            assertTrue(drawer.isDrawerOpen(menu));
            menu.performItemClick(menu.getChildAt(row), row, row);
            frames(home, 500);
            assertFalse(drawer.isDrawerVisible(menu));
            Intent started = shadowOf(home).getNextStartedActivity();
            if (row < 6)
            {
                assertEquals(screens[row - 1].getName(), started.getComponent().getClassName());
            }
            else
            {
                assertEquals("market://details?id=com.nortatro.rocketclean", started.getDataString());
                // Rate marks the app rated as well as opening the store.
                assertTrue(AppUtils.getPrefBoolean(home, AppConfig.firstRateKey, false));
            }
        }
    }

    /**
     * The boost tile opens the memory gauge, refreshed each second; Boost (button or gauge) runs
     * the helper, takes the gauge down and back and shows what it freed; the third boost asks for
     * a rating, whose Rate opens the store page; the close button leaves.
     */
    @Test
    public void boostTileShowsMemoryBoostsAndAsksToRateOnThirdBoost()
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_boost).performClick();
        BoostActivity boost = next(home, BoostActivity.class);
        CircleProgress gauge = (CircleProgress) boost.findViewById(R.id.progress_view);
        // The two spaces after the colon are part of the text.
        assertEquals("Total:  4096M", text(boost, R.id.text_total_mem));
        assertEquals("Available:  1024M", text(boost, R.id.text_avali_mem));
        // (4096 − 1024) / 4096 = 75% in use.
        assertEquals(75, gauge.getProgress());

        memory(2048);
        // One second of looper time brings the next refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Available:  2048M", text(boost, R.id.text_avali_mem));
        // (4096 − 2048) / 4096 = 50% in use.
        assertEquals(50, gauge.getProgress());

        int[] taps = { R.id.button_boost, R.id.progress_view, R.id.button_boost };
        for (int i = 0; i < taps.length; i++)
        {
            boost.findViewById(taps[i]).performClick();
            assertTrue(gauge.isAnimating());
            boosted(boost);
            // i / 2 gives 0, 0, 1: no dialog on the first two boosts, the rating dialog on the
            // third.
            assertEquals(i / 2, ShadowDialog.getShownDialogs().size());
            // The shadow memory does not change when the helper runs, so 0.00 B are freed and the
            // gauge returns to 50.
            assertEquals("Free:  0.00 B", text(boost, R.id.text_free_mem));
            assertEquals(50, gauge.getProgress());
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.positive_button).performClick();
        assertEquals("market://details?id=com.nortatro.rocketclean",
                shadowOf(boost).getNextStartedActivity().getDataString());
        // Rate dismisses the dialog after opening the store page.
        assertFalse(rate.isShowing());

        boost.findViewById(R.id.button_back).performClick();
        assertTrue(boost.isFinishing());
    }

    /**
     * The rating question comes on the third boost of every thirty, and only until rated.
     */
    @Test
    public void rateDialogOnThirdOfEveryThirtyUntilRated()
    {
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // With 32 stored, this boost is the 33rd, the third of the second thirty.
        AppUtils.putPrefInt(boost, AppConfig.rateCountKey, 32);
        boost.findViewById(R.id.button_boost).performClick();
        boosted(boost);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Later leaves the rated flag false.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        assertFalse(RateDialog.isRated());
        // Count 2 makes this the third boost again, but the rated flag keeps the dialog away. The
        // total stays at 1, the dialog shown above.
        AppUtils.putPrefInt(boost, AppConfig.rateCountKey, 2);
        AppUtils.putPrefBoolean(boost, AppConfig.firstRateKey, true);
        boost.findViewById(R.id.button_boost).performClick();
        boosted(boost);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static void memory(long availableMb)
    {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4096 * MB;
        info.availMem = availableMb * MB;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /**
     * Waits up to 10 s for the boost thread to show what it freed, then lets the gauge settle.
     */
    private static void boosted(BoostActivity boost)
    {
        TextView free = (TextView) boost.findViewById(R.id.text_free_mem);
        // Cleared so the wait sees only the text this boost writes.
        free.setText("");
        // The boost runs on another thread, so the test sleeps between idles instead of only
        // idling.
        for (int i = 0; i < 100 && free.getText().length() == 0; i++)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(free.getText().length() > 0);
        // One more second lets the gauge animation end at its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs the main looper for the given time in 20 ms frames, each drawing the screen as a device
     * does (the drawer moves only when drawn).
     */
    private static void frames(Activity activity, int millis)
    {
        // A 1×1 bitmap is enough; only the drawing pass matters, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 500 ms makes 25 frames of 20 ms.
        for (int t = 0; t < millis; t += 20)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
