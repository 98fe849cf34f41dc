/*
 * Checks the rules beneath the share page's jobs, from a state built directly rather than through
 * the editor. sharePage writes a small work, its clicks and its painted picture, then opens
 * SharePixelActivity. The tests cover where the watermark lands on the saved picture, reuse of a
 * finished video only for the same board setting, and what each share button sends or toasts. They
 * also cover how the replay view plays and stops. The dialog driver, recorder finish and field
 * helpers come from ShareJobsTest.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.quaderex.colorpixel.number.activity.SharePixelActivity;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.state.LaunchState;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.views.EditPixelAnimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Issue 10: the rules the share page's jobs rest on, on the state the editor leaves for the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
    /**
     * The one colour of both the painted picture and the two clicks.
     */
    private static final int BLUE = 0xFF1A237E;

    @Test
    public void watermarkSitsThirtyPixelsInFromTheBottomRightAtTwiceItsSize() throws Exception {
        SharePixelActivity page = sharePage();
        ShareJobsTest.shareAs(page, R.id.iv_share_save, true);
        // The saved file's path is read from the page's outputPath field.
        BufferedImage png = ImageIO.read(new File((String) ShareJobsTest.field(page, "outputPath").get(page)));
        // ic_watermark is 160x32 (under 200 px wide): drawn 320x64 at (1000-30-320, 1000-30-64)
        int[][] inside = {{653, 938}, {966, 938}, {810, 908}, {810, 968}};
        int[][] outside = {{646, 938}, {974, 938}, {810, 902}, {810, 974}};
        // Each inside point is 2 to 4 pixels within one edge of the box from (650, 906) to (970,
        // 970), and the matching outside point is 4 pixels beyond that same edge, taking left,
        // right, top and bottom in turn.
        for (int i = 0; i < 4; i++) {
            // Inside must match exactly; outside only has to differ, whatever the picture shows
            // there.
            assertEquals(0xC8FFFFFF, png.getRGB(inside[i][0], inside[i][1]));
            assertNotEquals(0xC8FFFFFF, png.getRGB(outside[i][0], outside[i][1]));
        }
    }

    @Test
    public void videoIsRecordedOnceForEachBoardSetting() throws Exception {
        // Stored before the page opens, so the page starts with the board shown, matching the
        // recording made next.
        AppPrefs.setBoardShown(RuntimeEnvironment.getApplication(), true);
        SharePixelActivity page = sharePage();
        ShareJobsTest.recorded(page, "with_board.mp4"); // the recording with the board, finished
        // Counting from here leaves the finished recording's own toast out of the tally checked at
        // the end.
        int toasts = ShadowToast.shownToastCount();
        ShareJobsTest.shareAs(page, R.id.iv_share_save, false);
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        assertNull(ShareJobsTest.field(page, "videoEncoder").get(page)); // reused, not recorded again
        // Turns the board off, a setting no finished recording covers, so a new recorder is
        // started.
        page.findViewById(R.id.cb_show_bg).performClick();
        ShareJobsTest.shareAs(page, R.id.iv_share_save, false);
        Object recorder = ShareJobsTest.field(page, "videoEncoder").get(page);
        assertFalse((Boolean) ShareJobsTest.field(recorder, "hasBackdrop").get(recorder)); // recorded on white
        ((Thread) recorder).join();
        ShadowLooper.idleMainLooper();
        assertEquals("Recording the video failed", ShadowToast.getTextOfLatestToast()); // on this host
        // Back to the board setting the first recording was made with.
        page.findViewById(R.id.cb_show_bg).performClick();
        ShareJobsTest.shareAs(page, R.id.iv_share_save, false);
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        // Exactly three toasts, one per share: saved, failed, saved.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
    }

    @Test
    public void eachButtonSharesThePictureToItsTargetOrSaysTheAppIsMissing() throws Exception {
        SharePixelActivity page = sharePage();
        ShareJobsTest.shareAs(page, R.id.iv_share_ins, true);
        // Nothing is installed yet, so each target button only toasts.
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        ShareJobsTest.shareAs(page, R.id.iv_share_fb, true);
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        ShareJobsTest.installApp("com.instagram.android");
        ShareJobsTest.installApp("com.facebook.katana");
        // null for the last button, whose share names no package.
        String[] targets = {"com.instagram.android", "com.facebook.katana", null};
        int[] buttons = {R.id.iv_share_ins, R.id.iv_share_fb, R.id.iv_share_most};
        for (int i = 0; i < 3; i++) {
            ShareJobsTest.shareAs(page, buttons[i], true);
            Intent sent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(targets[i], sent.getPackage());
        }
        ShareJobsTest.shareAs(page, R.id.iv_share_save, true);
        // Saving starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayStopsWhenItsWindowIsHiddenUnlessItLoops() {
        final List<String> events = new ArrayList<>();
        EditPixelAnimView replay = new EditPixelAnimView(RuntimeEnvironment.getApplication());
        replay.setOnPlayChangeListener(new EditPixelAnimView.OnPlayChangeListener() {
            public void onPlay() {
                events.add("play");
            }

            public void onStop() {
                events.add("stop");
            }
        });
        List<DbPixelColorModel> cells = clicks();
        // With false as the fourth argument, the replay stops with its window.
        replay.setPixelAnimation(cells, 50, false, false); // a list item's replay
        replay.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Showing the window starts play once.
        assertEquals(Arrays.asList("play"), events);
        replay.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(Arrays.asList("play", "stop"), events);
        // With true, hiding the window adds no stop; only a play is added.
        replay.setPixelAnimation(cells, 50, false, true); // the share page's replay
        replay.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(Arrays.asList("play", "stop", "play"), events);
        replay.release();
    }

    @Test
    public void aReplayStartedAgainWhilePlayingLeavesNoOldTimerTicking() throws Exception {
        EditPixelAnimView replay = new EditPixelAnimView(RuntimeEnvironment.getApplication());
        replay.setPixelAnimation(clicks(), 50, false, false);
        replay.setPixelAnimation(clicks(), 50, false, false); // a second tap on play
        // After two starts, a stop must cancel the ticks that both starts scheduled.
        replay.stopPlay();
        Thread.sleep(200); // past the first tick (100 ms) of any timer left running
        // hasMessages(0) looks for any queued message with what 0 on the replay's handler; none
        // may remain after the stop and the sleep.
        assertFalse(((Handler) ShareJobsTest.field(replay, "handler").get(replay)).hasMessages(0));
    }

    /**
     * The share page as the editor leaves it: a 50-cell work in AppSettings.currentWork, two right clicks in its
     * click table and its painted picture (all blue) in the picture cache.
     */
    static SharePixelActivity sharePage() throws Exception {
        TestServer.start();
        ShareJobsTest.keepStorageAtAppFolders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LaunchState.getInstance().setState(1); // as Splash leaves it
        // The app folder must exist before the page writes pictures into it.
        new File(AppSettings.rootDir).mkdirs();
        DbWorkPixelModel work = new DbWorkPixelModel();
        work.setPixelsId(7);
        work.setWorkType(1);
        work.setWidth(50);
        work.setBitmapWidth(50);
        work.setColorModels(clicks());
        PixelDatabase db = PixelDatabase.getmDatabase();
        // Creates the work's click table and returns its name, and each click row is inserted
        // there.
        String table = db.insertColorClickFatherCate(7, 1);
        for (DbPixelColorModel cell : work.getColorModels()) {
            db.insertColorClick(table, cell);
        }
        Bitmap painted = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        painted.eraseColor(BLUE);
        // Stored in the picture cache under id 7 and type 1, the same keys as the work.
        ImageFileCache.getInstance().overwriteBitmap(painted, 7, 1);
        AppSettings.currentWork = work;
        // extra_right_number 2 agrees with the two cells that clicks() returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePixelActivity.class)
                .putExtra("complete_anim", false).putExtra("extra_right_number", 2);
        return Robolectric.buildActivity(SharePixelActivity.class, intent).setup().get();
    }

    /** Cells (0,0) and (1,0) coloured right, blue. */
    static List<DbPixelColorModel> clicks() {
        List<DbPixelColorModel> cells = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DbPixelColorModel cell = new DbPixelColorModel();
            cell.setPixelsId(7);
            cell.setWorkType(1);
            // Index and left both run over 0 and 1; right is left plus one and bottom is 1, so
            // each cell spans one pixel across and down to row 1.
            cell.setIndexPosition(i);
            cell.setLeft(i);
            cell.setRight(i + 1);
            cell.setBottom(1);
            cell.setColor(BLUE);
            cell.setClickColor(BLUE);
            // Marked as the same colour, so firstRightClick in ShareJobsTest would return the
            // first of them.
            cell.setSameColor(true);
            cells.add(cell);
        }
        return cells;
    }
}
