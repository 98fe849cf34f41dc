/*
 * Runs the share page's jobs end to end under Robolectric. Each test reaches SharePixelActivity
 * the way a user would: it starts at Splash on a fresh server, opens a work, colours a row in the
 * editor and presses save, then takes the intent the editor started. The tests drive the share
 * buttons through the picture-or-video dialog and check the results: saved PNG files and media
 * scanner broadcasts, ACTION_SEND intents to installed packages, toasts, and the share or vote
 * records the server keeps. Private state of the app's views and of the server is read through the
 * reflective field helper. AppSettings.currentWork is the handoff between editor and share page,
 * and ShareRulesTest reuses these static helpers.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SharePixelActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.activity.TopicDetailsActivity;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.TemplateBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.views.EditPixelViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Issue 10: the share page's jobs, from the app's start (a work coloured in the editor, then its save button).
 * Robolectric's legacy graphics draw only some calls into pixels (see ShareRulesTest for the poster).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void replayPlaysOverTheBoardAndTheBoardCheckboxIsRemembered() throws Exception {
        // Must run before the page is built: besides returning the intent, it leaves the coloured
        // work in AppSettings.currentWork, which is read next.
        Intent intent = shareIntentFromEditor(false);
        DbWorkPixelModel work = AppSettings.currentWork;
        SharePixelActivity page = Robolectric.buildActivity(SharePixelActivity.class, intent).setup().get();
        // A cell the user coloured correctly, looked up in the click table; the replay must show
        // it in its click colour.
        DbPixelColorModel cell = firstRightClick(work);
        assertTrue(replayShows(page.findViewById(R.id.draw_view), cell));
        CheckBox checkBox = page.findViewById(R.id.cb_show_bg);
        View board = page.findViewById(R.id.iv_edit_pixel);
        // With no board setting stored yet, the board view starts hidden.
        assertEquals(View.INVISIBLE, board.getVisibility());
        checkBox.performClick();
        assertTrue(AppPrefs.isBoardShown(page));
        assertEquals(View.VISIBLE, board.getVisibility());
        int boardCell = ((Bitmap) field(board, "bitmap").get(board)).getPixel(cell.getLeft(), cell.getTop());
        // A grey pixel has equal red and blue parts, and staying under 240 keeps white from
        // passing for it.
        assertTrue(Color.red(boardCell) == Color.blue(boardCell) && Color.red(boardCell) < 240); // the grey board

        // Set again before the second page, so that page opens the same work whatever the first
        // page left in AppSettings.currentWork.
        AppSettings.currentWork = work;
        SharePixelActivity again = Robolectric.buildActivity(SharePixelActivity.class, intent).setup().get();
        // The second page reads the stored setting, so the box is checked and the board visible
        // without any click.
        assertTrue(again.<CheckBox>findViewById(R.id.cb_show_bg).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_edit_pixel).getVisibility());
    }

    @Test
    public void imageSavedWatermarkedToTheGalleryAndEveryShareReported() throws Exception {
        SharePixelActivity page = Robolectric.buildActivity(SharePixelActivity.class, shareIntentFromEditor(false)).setup().get();
        // A snapshot of the PNGs in the app folder before saving; the difference afterwards
        // isolates the file this save wrote, even when earlier tests left files there.
        Set<File> saved = pngs();
        shareAs(page, R.id.iv_share_save, true);
        assertTrue(ShadowToast.showedToast("Picture saved"));
        saved = difference(pngs(), saved);
        assertEquals(1, saved.size());
        File png = saved.iterator().next();
        BufferedImage image = ImageIO.read(png);
        // The saved picture has a fixed 1000 by 1000 size, which the watermark positions in
        // ShareRulesTest count from.
        assertEquals(1000, image.getWidth());
        assertEquals(1000, image.getHeight());
        assertTrue(scanned(Uri.fromFile(png)));
        StartTest.waitForNavigation();
        // Saving alone is not a share: once the background work settles, the server has no share
        // recorded.
        assertTrue(sharedOnServer().isEmpty());

        // Without the package installed the button only toasts, as ShareRulesTest checks, so the
        // target is registered first.
        installApp("com.facebook.katana");
        shareAs(page, R.id.iv_share_fb, true);
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The shared stream names the same file that the save above wrote.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(png.getName()));
        StartTest.waitForNavigation();
        // One pair, with photoType 1, for this work; the save before it added none.
        assertEquals(Collections.singleton("1:" + AppSettings.currentWork.getPixelsId()), sharedOnServer());
    }

    @Test
    public void videoCannotBeEncodedOnThisHostAndAFinishedRecordingIsSavedAndShared() throws Exception {
        SharePixelActivity page = Robolectric.buildActivity(SharePixelActivity.class, shareIntentFromEditor(false)).setup().get();
        installApp("com.instagram.android");
        shareAs(page, R.id.iv_share_ins, false);
        // Lets the recorder fail and report back before the toasts are read.
        StartTest.waitForNavigation();
        // MediaCodec under Robolectric gives no input surface: the recorder fails, and says only that.
        assertTrue(ShadowToast.showedToast("Recording the video failed"));
        assertFalse(ShadowToast.showedToast("Video saved"));
        // A failed recording starts no share.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Sends the recorder's finishing message, which must both save the video and carry on with
        // the share chosen above.
        File mp4 = recorded(page, "colorpixel_timelapse1.mp4");
        assertTrue(ShadowToast.showedToast("Video saved"));
        assertTrue(scanned(Uri.fromFile(mp4)));
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("video/mp4", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme()); // a file:// Uri would throw on API 24+
        assertTrue(stream.toString().endsWith(mp4.getName()));
        // The receiving app needs this flag to read the content Uri.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        StartTest.waitForNavigation();
        assertEquals(Collections.singleton("1:" + AppSettings.currentWork.getPixelsId()), sharedOnServer());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy graphics decode any file
    public void aWorkImageThatCannotBeReadEndsThePictureShareAndFreesTheButtons() throws Exception {
        SharePixelActivity page = Robolectric.buildActivity(SharePixelActivity.class, shareIntentFromEditor(false)).setup().get();
        DbWorkPixelModel work = AppSettings.currentWork;
        // The cached image of the work; its bytes are kept so the finally block can restore them
        // for later tests in the same JVM.
        File image = new File(ImageFileCache.getInstance().getCachePath(work.getPixelsId(), work.getWorkType()));
        byte[] kept = Files.readAllBytes(image.toPath());
        // Three bytes are not an image, so decoding fails under native graphics.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        try {
            shareAs(page, R.id.iv_share_save, true);
            // The progress dialog must be closed after the failure, not left showing.
            assertFalse(((Dialog) field(page, "progressDialog").get(page)).isShowing());
            page.findViewById(R.id.iv_share_save).performClick();
            // A second click gets no waiting toast, showing the page no longer counts a job as
            // running.
            assertFalse(ShadowToast.showedToast(page.getString(R.string.toast_waiting)));
        } finally {
            Files.write(image.toPath(), kept);
        }
    }

    @Test
    public void rankedTopicWorkIsVotedAndItsPosterShared() throws Exception {
        Intent intent = shareIntentFromEditor(true);
        DbWorkPixelModel work = AppSettings.currentWork;
        SharePixelActivity page = Robolectric.buildActivity(SharePixelActivity.class, intent).setup().get();
        // Waits for the vote request the page sends for a ranked topic work.
        StartTest.waitForNavigation();
        // Reads the votes map of the object TestServer.start() returns; its keys use the same
        // photoType:pixelId form as the share records.
        Object server = TestServer.start();
        assertEquals(Collections.singleton("1:" + work.getPixelsId()), ((Map<?, ?>) field(server, "votes").get(server)).keySet());
        // Confirming the reward dialog shares the poster.
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_button_ok).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // No package is set, so the poster share is left to whatever app the user picks.
        assertNull(sent.getPackage());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/.Share/share.png"));
        BufferedImage poster = ImageIO.read(new File(AppSettings.shareDir, "share.png"));
        assertEquals(1080, poster.getWidth());
        // The poster's background colour at its corner.
        assertEquals(0xFF283593, poster.getRGB(20, 20)); // share_topic_bg
    }

    /**
     * From the app's start on a fresh server stand-in: Splash, Home, then the first free template (or the first
     * work of the ranked topic, opened as its banner does), one row coloured in the editor, and its save button.
     * Returns the Intent the editor starts; AppSettings.currentWork holds the work.
     */
    static Intent shareIntentFromEditor(boolean rankedTopic) throws Exception {
        // Stopping and then starting gives every call a fresh server, even when one is already
        // running from an earlier test.
        TestServer.stop();
        TestServer.start();
        keepStorageAtAppFolders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        // The screen whose started intents are read below: Home for a free template, or the topic
        // details page for a ranked topic.
        android.app.Activity list = home;
        RecyclerView items;
        if (rankedTopic) {
            TemplateFragment templates = StartTest.findFragment(home.getSupportFragmentManager(), TemplateFragment.class);
            Object adapter = field(templates, "templateAdapter").get(templates);
            for (TopicDetailsBean topic : ((TemplateBean) field(adapter, "listBean").get(adapter)).getTopList()) {
                // Topics of type 2 are the ones this method treats as ranked; each of them in the
                // top list gets its banner click.
                if (topic.getType() == 2) {
                    templates.onBannerClick(topic);
                }
            }
            // The topic details page is built from the intent that the banner click started on
            // Home.
            list = Robolectric.buildActivity(TopicDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            StartTest.waitForNavigation();
            items = (RecyclerView) field(list, "mIRecyclerView").get(list);
        } else {
            items = StartTest.findFragment(home.getSupportFragmentManager(), TemplateItemFragment.class)
                    .getView().findViewById(R.id.rv_refresh);
        }
        // RecyclerView creates child views only when it is laid out, and nothing lays it out here,
        // so a measure and layout at 1080 by 1920 gives it rows to click.
        items.measure(1080, 1920);
        items.layout(0, 0, 1080, 1920);
        Intent edit = null;
        // Clicks rows from the top until one starts the editor; a row that starts another screen,
        // or nothing, moves the loop on to the next child, and its intent is dropped.
        for (int i = 0; edit == null || !edit.getComponent().getClassName().equals(EditPixelActivity.class.getName()); i++) {
            items.getChildAt(i).performClick();
            edit = shadowOf(list).getNextStartedActivity();
        }
        EditPixelActivity editor = Robolectric.buildActivity(EditPixelActivity.class, edit).setup().get();
        StartTest.waitForNavigation();
        EditPixelViews board = editor.findViewById(R.id.game_view);
        // The work's width is its number of columns; the board's view width is split into that
        // many equal cells.
        int columns = ((DbWorkPixelModel) edit.getSerializableExtra("pixel_message")).getWidth();
        // For example, a 1080-pixel-wide board with a 50-column work gives cells of 21.6 pixels.
        float cell = board.getWidth() / (float) columns;
        for (int c = 0; c < columns; c++) {
            // Taps the centre of each cell in the middle row. For 50 columns of 21.6 pixels that
            // is row 25, so the first tap is at (10.8, 550.8) in picture pixels before the board
            // turns it into screen coordinates.
            float[] at = board.bitmapToScreen((c + 0.5f) * cell, (columns / 2 + 0.5f) * cell);
            long now = SystemClock.uptimeMillis();
            // The y also gets half of the board's height minus its width, in integer pixels: a
            // 1080 by 1920 board moves every tap down 420 pixels.
            board.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0],
                    at[1] + board.getHeight() / 2 - board.getWidth() / 2, 0));
        }
        // Runs the work the taps queued before save is pressed.
        StartTest.waitForNavigation();
        editor.findViewById(R.id.iv_edit_save).performClick();
        StartTest.waitForNavigation();
        // The editor's save starts the share page, and the tests build SharePixelActivity from
        // this intent.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** AppSettings fixes its folders once per JVM: keeps each test's external storage where they are. */
    static void keepStorageAtAppFolders() {
        // The parent of AppSettings.rootDir becomes the external storage root, so the folders
        // AppSettings fixed stay inside storage for this test.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppSettings.rootDir).getParentFile().toPath());
    }

    /** Clicks a share button, then picture or video in the type dialog it opens. */
    static void shareAs(SharePixelActivity page, int button, boolean picture) {
        page.findViewById(button).performClick();
        // Idles so the dialog posted by the click is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the sheet's window has no colour of its own around its white panel
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) sheet.getWindow().getDecorView().getBackground()).getColor());
        // Picture is the move_object_layout row of the sheet, and video is the make_copy_layout
        // row.
        sheet.findViewById(picture ? R.id.move_object_layout : R.id.make_copy_layout).performClick();
        // Runs the chosen job's main-thread steps before the caller checks the results.
        ShadowLooper.idleMainLooper();
    }

    /** What the recorder sends once a real encoder has finished its MP4: the file at outputPath, then 1000. */
    static File recorded(SharePixelActivity page, String name) throws Exception {
        // The file goes in the app's own folder under the given name.
        File mp4 = new File(AppSettings.rootDir, name);
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Set before the message is sent, because the page takes the finished video's path from
        // outputPath when it handles message 1000.
        field(page, "outputPath").set(page, mp4.getPath());
        ((Handler) field(page, "mHandler").get(page)).sendEmptyMessage(1000);
        // Handles the message now, so its toast, scan broadcast and share intent exist when this
        // returns.
        ShadowLooper.idleMainLooper();
        return mp4;
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the package with the shadow package manager lets the app find it installed
        // when a share button checks for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static boolean scanned(Uri file) {
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Matches by action and exact Uri; any number of other broadcasts may be recorded
            // alongside it.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction()) && file.equals(broadcast.getData())) {
                return true;
            }
        }
        return false;
    }

    static Set<File> pngs() {
        // Returns a new set on every call, which difference then changes in place; rootDir must
        // already exist as a directory, since listFiles is passed straight into the list.
        return new HashSet<>(Arrays.asList(new File(AppSettings.rootDir).listFiles((dir, name) -> name.endsWith(".png"))));
    }

    static Set<File> difference(Set<File> after, Set<File> before) {
        // after itself is changed and returned, so pass a set that is not needed elsewhere.
        after.removeAll(before);
        return after;
    }

    /** The photoType:pixelId pairs the server stand-in got shareSuccess.do for. */
    @SuppressWarnings("unchecked")
    static Set<String> sharedOnServer() throws Exception {
        Set<String> shared = new HashSet<>();
        // Each value of the users map keeps its own shared set, and they are merged so the result
        // does not depend on which account shared.
        Object server = TestServer.start();
        for (Object user : ((Map<?, ?>) field(server, "users").get(server)).values()) {
            shared.addAll((Set<String>) field(user, "shared").get(user));
        }
        return shared;
    }

    static DbPixelColorModel firstRightClick(DbWorkPixelModel work) {
        PixelDatabase db = PixelDatabase.getmDatabase();
        // The click rows live in a per-work table whose name the database derives from the work's
        // id and type.
        List<DbPixelColorModel> clicks = db.getClickcolorPixel(db.getSonTableName(work.getPixelsId(), work.getWorkType()),
                work.getPixelsId(), work.getWorkType());
        for (DbPixelColorModel click : clicks) {
            // The first row marked as the same colour is returned.
            if (click.isSameColor()) {
                return click;
            }
        }
        // An empty table, or one with no such row, fails the test here and reports the row count.
        throw new AssertionError("no right click among " + clicks.size());
    }

    /** The replay loops: watches its picture for a while for the cell in its colour. */
    static boolean replayShows(View replay, DbPixelColorModel cell) throws Exception {
        // Up to 300 checks 5 ms apart, at least 1.5 seconds in all, because the replay shows a
        // given cell only at some point in its loop.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(5);
            // Runs the replay's pending main-thread work before each frame is read.
            ShadowLooper.idleMainLooper();
            Bitmap frame = (Bitmap) field(replay, "bitmap").get(replay);
            // Reads the replay's private frame bitmap at the cell's left and top, compared loosely
            // through close.
            if (close(frame.getPixel(cell.getLeft(), cell.getTop()), cell.getClickColor())) {
                return true;
            }
        }
        return false;
    }

    /** Same colour within the 4-bit steps of the app's ARGB_4444 bitmaps. */
    static boolean close(int a, int b) {
        // One 4-bit step is 255 / 15 = 17 in 8 bits, so a difference of up to 17 per channel
        // passes; alpha is not compared.
        return Math.abs(Color.red(a) - Color.red(b)) < 18 && Math.abs(Color.green(a) - Color.green(b)) < 18
                && Math.abs(Color.blue(a) - Color.blue(b)) < 18;
    }

    static Field field(Object target, String name) throws NoSuchFieldException {
        // Walks up from the runtime class, so fields declared in a superclass are found too.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Opens private fields for both reading and writing.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
