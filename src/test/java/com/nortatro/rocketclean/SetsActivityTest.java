/*
 * Drives SetsActivity's settings list by row position: switch rows are checked by their drawable
 * before and after a tap and by the preference they store, row 2 must open IgnorelistActivity, and
 * rows 4 and 5 must toast and pin shortcuts, which are then read back from ShortcutManager. Rows
 * below the screen are scrolled into view first, and the main looper is idled after each tap so
 * posted work runs.
 */
package com.nortatro.rocketclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.ListView;

import com.nortatro.rocketclean.activity.BoostActivity;
import com.nortatro.rocketclean.activity.CleanScanActivity;
import com.nortatro.rocketclean.activity.IgnorelistActivity;
import com.nortatro.rocketclean.activity.SetsActivity;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SetsActivityTest extends AppTest
{
    /**
     * Each switch row flips its setting and shows it; Ignore List opens the ignore list; the two
     * shortcut rows pin their shortcut and say so. The lower rows are reached by scrolling.
     */
    @Test
    public void rowsFlipSettingsOpenIgnoreListAndPinShortcuts()
    {
        SetsActivity sets = Robolectric.buildActivity(SetsActivity.class).setup().get();
        ListView list = (ListView) sets.findViewById(R.id.lv_sets_content);
        // Row 1 starts off; rows 7 to 9 start on.
        assertSwitch(list, 1, "SETTING_REAL_TIME_PROTECTION", false);

        click(list, 2);
        assertEquals(IgnorelistActivity.class.getName(),
                shadowOf(sets).getNextStartedActivity().getComponent().getClassName());
        click(list, 4);
        assertEquals("Create Boost Shortcut", ShadowToast.getTextOfLatestToast());
        click(list, 5);
        assertEquals("Create Junk Clean Shortcut", ShadowToast.getTextOfLatestToast());
        // A sorted set compares the pinned shortcuts whatever their order, each as its label and
        // target activity class.
        Set<String> pinned = new TreeSet<>();
        for (ShortcutInfo shortcut : sets.getSystemService(ShortcutManager.class).getPinnedShortcuts())
        {
            pinned.add(shortcut.getShortLabel() + " " + shortcut.getIntent().getComponent().getClassName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("AI Boost " + BoostActivity.class.getName(),
                "AI Cleaner " + CleanScanActivity.class.getName())), pinned);
        assertSwitch(list, 7, "SETTING_BROWER_HISTORY", true);
        assertSwitch(list, 8, "SETTING_SEARCH_HISTORY", true);
        assertSwitch(list, 9, "SETTING_CLIPBOARD", true);
    }

    private static void assertSwitch(ListView list, int position, String key, boolean on)
    {
        // The switch state is read from the resource its background drawable was created from,
        // through Robolectric's drawable shadow.
        assertEquals(on ? R.drawable.settings_btn_on : R.drawable.settings_btn_off, switchImage(list, position));
        click(list, position);
        // With the old state as the default, an unwritten key would read unchanged, so this also
        // proves the tap stored the new value.
        assertEquals(!on, AppUtils.getPrefBoolean(list.getContext(), key, on));
        assertEquals(on ? R.drawable.settings_btn_off : R.drawable.settings_btn_on, switchImage(list, position));
    }

    private static int switchImage(ListView list, int position)
    {
        View row = row(list, position);
        return shadowOf(row.findViewById(R.id.lv_sets_img).getBackground()).getCreatedFromResId();
    }

    private static void click(ListView list, int position)
    {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /**
     * Scrolls down, as a finger does, until the row is on screen.
     */
    private static View row(ListView list, int position)
    {
        while (position > list.getLastVisiblePosition())
        {
            list.scrollListBy(40);
            idle();
        }
        // getChildAt counts only visible children, so the adapter position is offset by the first
        // visible one; e.g. with rows 3 to 9 on screen, row 7 is child 4.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
