/*
 * Tests the deep-clean screen, reached from the fourth entry of the home drawer. The scan lists
 * only some of the written files: the Thumbnail group, APK, text and audio files, but not the jpg
 * in Download or the files without an extension. A tap toggles a row's selection and updates the
 * Clean button's total. A long press opens a details dialog, and Clean deletes only the selected
 * files before opening CleanResultActivity with the bytes freed. The tests read the activity's own
 * fields for its views and list, so they rely on those fields being reachable from this package.
 */
package com.nortatro.rocketclean.activity;

import static com.nortatro.rocketclean.activity.CleanScanTest.waitUntil;
import static com.nortatro.rocketclean.activity.CleanScanTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppTest;
import com.nortatro.rocketclean.R;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DeepCleanTest extends AppTest
{
    @Before
    public void mountStorage()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static DeepCleanActivity deepCleanFromDrawer() throws Exception
    {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 3, 0);
        DeepCleanActivity deep = next(home, DeepCleanActivity.class);
        // The Clean button turning visible marks the end of the scan.
        waitUntil(() -> deep.cleanButton.getVisibility() == View.VISIBLE);
        return deep;
    }

    /**
     * Taps the row with the given name, as the list passes a tap on.
     */
    private static int tap(DeepCleanActivity deep, String name)
    {
        // Rows are found by the item's name rather than by position, because the order of the
        // listed files is not fixed here.
        for (int i = 0; i < deep.junkList.getCount(); i++)
        {
            if (name.equals(((CleanItem) deep.junkList.getItemAtPosition(i)).name))
            {
                deep.junkList.performItemClick(null, i, 0);
                return i;
            }
        }
        // A missing name fails the test, with that name as the message.
        throw new AssertionError(name);
    }

    private static String row(ListView list, int index)
    {
        // The adapter builds the row directly, so rows scrolled off screen or not yet laid out can
        // still be read.
        View row = list.getAdapter().getView(index, null, list);
        return ((TextView) row.findViewById(R.id.item_dclean_title)).getText() + ", "
                + ((TextView) row.findViewById(R.id.item_dclean_desc)).getText() + ", "
                + ((TextView) row.findViewById(R.id.item_dclean_size)).getText();
    }

    private static String text(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerDeepCleanListsSelectsShowsDetailsAndCleansTheSelection() throws Exception
    {
        File notes = write("Download/notes.txt", 3000);
        File song = write("Music/song.MP3", 5000);
        File photo = write("Download/photo.jpg", 4000);
        // Six files are written apart from the thumbnails, but only old.apk, notes.txt and
        // song.MP3 become rows. The jpg in Download and the two files without an extension stay
        // unlisted.
        write("Download/old.apk", 6000);
        write("Download/recipes_catalog", 4000);
        write("Download/changelog", 4000);
        File thumb = write("DCIM/.thumbnails/t1.jpg", 1000);
        write("DCIM/.thumbnails/t2.jpg", 2000);
        String time = "05/03/2021 14:07:09";
        // The modified time is parsed with the same pattern the details dialog uses, so the
        // dialog's Time line can be compared as text.
        notes.setLastModified(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(time).getTime());

        DeepCleanActivity deep = deepCleanFromDrawer();
        ListView list = deep.junkList;
        assertEquals("Scan Finished", deep.progressText.getText());
        // The listed rows add up to 3000 for the two thumbnails, 6000 for the APK, 3000 for notes
        // and 5000 for the song, which is 17000.
        assertEquals(DeepCleanActivity.sizeText(17000), deep.sizeText.getText());
        assertEquals(4, list.getCount());
        assertEquals("Thumbnail, Thumbnail, " + DeepCleanActivity.sizeText(3000), row(list, 0));

        Button clean = deep.cleanButton;
        clean.performClick();
        // With nothing selected, Clean only shows a toast and starts no activity.
        assertEquals("No Files Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(deep).peekNextStartedActivity());

        // The first tap on a row also shows the long-press hint toast.
        assertEquals("old.apk, APK File, " + DeepCleanActivity.sizeText(6000), row(list, tap(deep, "old.apk")));
        assertEquals("Long press show details", ShadowToast.getTextOfLatestToast());
        // A second tap on old.apk deselects it, so it is not counted in the Clean total.
        tap(deep, "old.apk");
        int notesRow = tap(deep, "notes.txt");
        assertEquals("notes.txt, Text File, " + DeepCleanActivity.sizeText(3000), row(list, notesRow));
        assertEquals("song.MP3, Audio File, " + DeepCleanActivity.sizeText(5000), row(list, tap(deep, "song.MP3")));
        // The selection is notes.txt and song.MP3, giving 3000 + 5000 = 8000. Deselecting the song
        // leaves 3000.
        assertEquals("Clean " + DeepCleanActivity.sizeText(8000), clean.getText());
        tap(deep, "song.MP3");
        assertEquals("Clean " + DeepCleanActivity.sizeText(3000), clean.getText());
        // Two toasts in all: "No Files Selected" and a single long-press hint. The hint is not
        // repeated on later taps.
        assertEquals(2, ShadowToast.shownToastCount());

        // Calling the listener directly returns true when a details dialog was opened for that
        // row.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, notesRow, 0));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", text(info, R.id.dclean_dialog_name));
        assertEquals("Path:  " + notes.getAbsolutePath(), text(info, R.id.dclean_dialog_path));
        assertEquals("Size:  " + DeepCleanActivity.sizeText(3000), text(info, R.id.dclean_dialog_size));
        assertEquals("Time:  " + time, text(info, R.id.dclean_dialog_time));
        info.findViewById(R.id.dclean_dialog_button).performClick();
        assertFalse(info.isShowing());

        // Only notes.txt is selected at this point, so only notes.txt may be deleted. The song,
        // the photo and the thumbnails must survive.
        clean.performClick();
        waitUntil(() -> shadowOf(deep).peekNextStartedActivity() != null);
        idle();
        assertFalse(notes.exists());
        assertTrue(song.exists() && photo.exists() && thumb.exists());
        // After cleaning, the count text is reset to zero.
        assertEquals("0.0KB", deep.numText.getText());
        CleanResultActivity result = next(deep, CleanResultActivity.class);
        assertEquals(3000, result.getIntent().getLongExtra("INTENT_STORAGE_FREED", 0));
        assertEquals(View.GONE, result.findViewById(R.id.linear_dclean_go).getVisibility());
    }

    @Test
    public void emptyStorageEndsAtOnceAndThumbnailRowDeletesThumbnailsWhenSelected() throws Exception
    {
        // With nothing on storage, the scan goes straight to the result screen, which reads All
        // Cleaned. The deep-clean entry is hidden there because the result came from deep clean.
        DeepCleanActivity empty = deepCleanFromDrawer();
        CleanResultActivity nothing = next(empty, CleanResultActivity.class);
        assertEquals("All Cleaned", ((TextView) nothing.findViewById(R.id.freed_storage)).getText());
        assertEquals(View.GONE, nothing.findViewById(R.id.linear_dclean_go).getVisibility());

        File thumb = write("DCIM/.thumbnails/t1.jpg", 1000);
        DeepCleanActivity deep = deepCleanFromDrawer();
        ListView list = deep.junkList;
        int row = tap(deep, "Thumbnail");
        // The Thumbnail row is a group, not a single file, so a long press returns false and opens
        // no dialog.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0));
        assertNull(ShadowDialog.getLatestDialog());
        deep.cleanButton.performClick();
        waitUntil(() -> shadowOf(deep).peekNextStartedActivity() != null);
        assertFalse(thumb.exists());
        // Selecting the Thumbnail row deletes the thumbnail file and frees exactly its 1000 bytes.
        assertEquals(1000, shadowOf(deep).getNextStartedActivity().getLongExtra("INTENT_STORAGE_FREED", 0));
    }
}
