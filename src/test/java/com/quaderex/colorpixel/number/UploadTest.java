/*
 * Tests the upload path: picking a gallery picture from Home, cropping and pixelating it in
 * UploadActivity, sending it to the local PixelServer, and listing it on the Mine tab. Gallery
 * answers the pick's content Uri with a real file path, and pickPicture wires it in. splash and
 * home replay the app's start, so every test begins from a Home on its Uploads tab. Other tests
 * drive MyCropImageView and ShowImageView directly with hand-made bitmaps and touch events, and
 * check the pixels they give back. The server's recorded uploads and files are read by reflection
 * through field, after the app's own requests have run.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.activity.UploadActivity;
import com.quaderex.colorpixel.number.bean.WealthBean;
import com.quaderex.colorpixel.number.fragment.MineFragment;
import com.quaderex.colorpixel.number.fragment.MineItemFragment;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.views.BottomBar;
import com.quaderex.colorpixel.number.views.MyCropImageView;
import com.quaderex.colorpixel.number.views.ShowImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /** The gallery: a picked content Uri gives its file in the _data column, as the media store does. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because the content provider is created by Robolectric, not by the test.
         * pickPicture sets the path before the Uri is resolved.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * The Uri, projection and selection are all ignored: every query gets one row holding
         * path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * FreshProcess wraps every test in this class, one instance per test.
     */
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    /** Each upload test starts with a fresh server stand-in, tips on and VIP off, and stops the server after. */
    static final class FreshProcess extends ExternalResource {
        @Override
        protected void before() throws Exception {
            // Stopping first means the next start builds a new server, so uploads recorded by an
            // earlier test are gone.
            TestServer.stop();
            AppSettings.showTips = true;
            AppSettings.setSoundEnabledFlag(false);
        }

        @Override
        protected void after() {
            // The flag is reset after the test too, since the charged-upload test turns it on with
            // setSoundEnabled(true).
            AppSettings.setSoundEnabledFlag(false);
            try {
                TestServer.stop();
            } catch (Exception e) {
                // ExternalResource.after() cannot throw checked exceptions, so the failure is
                // wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void pickedPictureIsCroppedPixelatedUploadedAndListedInMine() throws Exception {
        HomeActivity home = home(splash());
        // The first pick shows the privacy dialog. OK on it leads to the ACTION_PICK intent.
        click(home, R.id.iv_pick_button);
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy.findViewById(R.id.dialog_button_ok));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A second pick shows no new dialog (the latest is still the same one) and goes straight
        // to the gallery.
        click(home, R.id.iv_pick_button);
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(home).getNextStartedActivityForResult());

        Intent started = pickPicture(home, pick);
        // The default is true, so false proves the extra is sent and is false: a free upload.
        assertFalse(started.getBooleanExtra("extra_is_charge", true));
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, started).setup().get();
        // The first save ends the crop: the crop view hides and the pixelated preview shows.
        click(upload, R.id.iv_save);
        assertEquals(View.GONE, upload.findViewById(R.id.cropImageView).getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.content_layout).getVisibility());
        // These are the preview's starting values: a 70X70 grid with 24 colours.
        assertEquals("70X70", text(upload, R.id.tv_upload_pixel_number));
        assertEquals("24", text(upload, R.id.tv_color_number));
        // The second save uploads. The activity is expected to finish with RESULT_OK.
        click(upload, R.id.iv_save);
        StartTest.waitForNavigation();
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // Home gets UploadActivity's result as if the system returned it.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        StartTest.waitForNavigation();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.hint_button));
        assertEquals(home.getString(R.string.text_title_mine), text(home, R.id.tv_toolbar_title));
        MineItemFragment uploads = null;
        // Finds the Mine child page whose page_type argument is 4, taken as the uploads list.
        for (android.support.v4.app.Fragment f : home.findFragment(MineFragment.class).getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("page_type") == 4) uploads = (MineItemFragment) f;
        // the list's adapter carries two leading and two trailing rows (refresh header, headers, footers, load-more)
        assertEquals(1, uploads.getView().<RecyclerView>findViewById(R.id.rv_refresh).getAdapter().getItemCount() - 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropTakesTheSquareUnderTheFrameAndStopsAtThePictureEdges() {
        // Built outside any window, so onGlobalLayout is called by hand after layout.
        MyCropImageView view = new MyCropImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(quarters());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        view.onGlobalLayout();
        // the frame is 200 px (view width - 200); the picture covers the 400x600 view at scale 3
        Bitmap centre = view.getCroppedBitmap();
        assertEquals(66, centre.getWidth());
        assertEquals(66, centre.getHeight());
        assertEquals(Color.RED, centre.getPixel(0, 0));
        assertEquals(Color.YELLOW, centre.getPixel(65, 65));

        // A drag far past the edge is expected to clamp, so the frame rests in the red corner. The
        // -3000 drag then clamps at the yellow corner.
        drag(view, 1000, 1000);
        Bitmap topLeft = view.getCroppedBitmap();
        assertEquals(Color.RED, topLeft.getPixel(0, 0));
        assertEquals(Color.RED, topLeft.getPixel(65, 65));
        drag(view, -3000, -3000);
        Bitmap bottomRight = view.getCroppedBitmap();
        assertEquals(Color.YELLOW, bottomRight.getPixel(0, 0));
        assertEquals(Color.YELLOW, bottomRight.getPixel(65, 65));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidePictureFitsInsideThePreviewAndASmallPhotoDecodesWhole() throws Exception {
        // At half size the picture is 100x50, drawn at y 25 to 75, so y = 10 and y = 90 fall
        // outside it.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        ShowImageView preview = new ShowImageView(RuntimeEnvironment.getApplication());
        preview.setImageViewBitmap(wide);
        preview.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 100, 100);
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        // at half size the picture is 100x50, centred: white above and below it
        assertEquals(Color.RED, shown.getPixel(50, 50));
        assertEquals(Color.WHITE, shown.getPixel(50, 10));
        assertEquals(Color.WHITE, shown.getPixel(50, 90));

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 100x100 photo asked for at 180x180 is decoded at full width, not sampled down.
        assertEquals(100, ImageUtils.decodeSampledBitmap(photo, 180, 180).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureSetAfterTheFirstLayoutPansUnderASlowDrag() {
        MyCropImageView view = new MyCropImageView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        // The picture is set only after this call, so the second onGlobalLayout must still fit it.
        view.onGlobalLayout(); // the first layout, before the picture has loaded
        view.setImageBitmap(quarters());
        view.onGlobalLayout();
        // The down event is at (100, 300), then 59 moves of 5 px each up to x = 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int x = 105; x <= 400; x += 5) // 5 px a move, each under the 10 px slop
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 300, 0));
        // the picture's left edge moved 300 px right: the frame shows its left quarters, not the middle
        Bitmap crop = view.getCroppedBitmap();
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(65, 65));
    }

    @Test
    public void previewSettingsGoWithTheUploadAndAFailedUploadToastsAndCanBeRetried() throws Exception {
        HomeActivity home = home(splash());
        AppPrefs.setPrivacyAgreed(home);
        click(home, R.id.iv_pick_button);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
                pickPicture(home, shadowOf(home).getNextStartedActivityForResult().intent)).setup().get();
        click(upload, R.id.iv_save);
        // The first save ends the crop. The idle lets the preview appear.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        click(upload, R.id.iv_explain);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_explain_show).getVisibility());
        // The explanation is expected to stay for 3 seconds: still visible at 2900 ms, gone at
        // 3000.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_explain_show).getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, upload.findViewById(R.id.tv_explain_show).getVisibility());

        // released at the track's start: the smallest grid; at its end: the most colours
        View pixels = upload.findViewById(R.id.pixel_seekbar);
        // x is half the bar's height, a point close to the bar's left end.
        touch(pixels, pixels.getHeight() / 2);
        assertEquals("20X20", text(upload, R.id.tv_upload_pixel_number));
        View colours = upload.findViewById(R.id.color_seekbar);
        touch(colours, colours.getWidth());
        assertEquals("48", text(upload, R.id.tv_color_number));
        // Toggling the switch is what makes the sent open value 2.
        click(upload, R.id.switch_upload);

        String server = TestServer.start().baseUrl();
        // Points the app at an address where the upload fails, so the failure toast shows and the
        // activity stays open for a retry.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        click(upload, R.id.iv_save);
        StartTest.waitForNavigation();
        assertEquals(upload.getString(R.string.upload_faild), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        TestServer.pointAppAt(server);
        click(upload, R.id.iv_save);
        StartTest.waitForNavigation();
        assertTrue(upload.isFinishing());
        // The server's recorded uploads, read by reflection. Entry 1 is this test's only upload.
        Object sent = ((Map<?, ?>) field(TestServer.start(), "uploads")).get(1);
        assertEquals(20, field(sent, "width"));
        assertEquals(48, field(sent, "colorNum"));
        assertEquals(2, field(sent, "open"));
        // The uploaded file is stored as u1.jpg and decodes to 100 px wide.
        byte[] jpeg = (byte[]) ((Map<?, ?>) field(TestServer.start(), "files")).get("u1.jpg");
        assertEquals(100, ImageIO.read(new java.io.ByteArrayInputStream(jpeg)).getWidth());
    }

    @Test
    public void onceTheFreeUploadIsUsedOnlyVipPicksAndUploadsThroughTheChargedEndpoint() throws Exception {
        splash();
        // 10000 is the stat the server gives for the day's free upload, sent without any UI.
        assertEquals(10000, upload(false)); // today's free upload, through the app's own request
        AppSettings.showTips = true; // the app starts again the same day
        HomeActivity home = home(splash());
        click(home, R.id.iv_pick_button);
        Dialog subscribe = ShadowDialog.getLatestDialog();
        // With the free upload used, a pick shows the subscribe dialog, and no gallery intent is
        // started.
        assertNotNull(subscribe.findViewById(R.id.select_banner));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // setSoundEnabled(true) followed by an idle closes the subscribe dialog, and picks go
        // through again.
        AppSettings.setSoundEnabled(true);
        ShadowLooper.idleMainLooper();
        assertFalse(subscribe.isShowing());

        click(home, R.id.iv_pick_button);
        Intent started = pickPicture(home, shadowOf(home).getNextStartedActivityForResult().intent);
        assertTrue(started.getBooleanExtra("extra_is_charge", false));
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, started).setup().get();
        // One save ends the crop, the next uploads.
        click(upload, R.id.iv_save);
        click(upload, R.id.iv_save);
        StartTest.waitForNavigation();
        // the free endpoint refuses a second upload today; the charged one takes it
        assertTrue(upload.isFinishing());
        // Two recorded uploads: the free one from upload(false) and this charged one.
        assertEquals(2, ((Map<?, ?>) field(TestServer.start(), "uploads")).size());
    }

    /** A 300x200 picture in quarters: red, green / blue, yellow. */
    private static Bitmap quarters() {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        int[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 300; x++) picture.setPixel(x, y, quarters[(y / 100) * 2 + x / 150]);
        return picture;
    }

    /** The app's start against the server stand-in (a guest login on first use); returns the splash's intent for Home. */
    static Intent splash() throws Exception {
        // Started first so the splash's requests reach the server.
        TestServer.start();
        // The storage permission is granted before the splash runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        // Returns the intent the splash started, which is used to build Home.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Home started with the splash's intent, on its Uploads tab. */
    static HomeActivity home(Intent next) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        StartTest.waitForNavigation();
        // Selects tab index 1 on the bottom bar.
        home.<BottomBar>findViewById(R.id.bottomBar).setCurrentItem(1);
        StartTest.waitForNavigation();
        while (shadowOf(home).getNextStartedActivityForResult() != null) ; // the splash's start of Home
        return home;
    }

    /** Sends a picture through the app's own upload request for the stored account; returns the reply's stat. */
    static int upload(boolean isCharge) throws Exception {
        android.os.Bundle account = AppPrefs.getAccountBundle(RuntimeEnvironment.getApplication());
        // An array so the callback can write to it. It stays 0 until onCompleted runs, and onErr
        // leaves it at 0.
        final int[] stat = {0};
        // The uid and token come from the account the splash's login stored.
        ReqParamsJSONUtils.getmReqParamsInstance().uploadPhoto(isCharge, account.getInt("uid"), account.getString("token"),
                picture(RuntimeEnvironment.getApplication()), 1, 20, 20, 0, 8, "", 0, 1, new RtResultCallbackListener() {
                    @Override public void onCompleted(Object o, int code) { stat[0] = ((WealthBean) o).getStat(); }
                    @Override public void onErr(int code) { }
                });
        // Polls up to 200 times at 10 ms, about 2 seconds, idling the main looper so the callback
        // can be delivered. If no reply comes, it returns 0.
        for (int i = 0; i < 200 && stat[0] == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return stat[0];
    }

    /** A 400x300 picture written into the app's storage. */
    static File picture(android.content.Context context) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The same file name is used every time, so each call overwrites the last picture.
        File file = new File(context.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers Home's gallery pick with a media Uri of the picture; returns the intent Home then starts. */
    static Intent pickPicture(HomeActivity home, Intent pick) throws Exception {
        // The path is set before the provider is registered and the result is delivered, since
        // Gallery's query reads it.
        Gallery.path = picture(home).getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Home answers the picked Uri by starting UploadActivity for a result, which this check
        // expects.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(UploadActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(); // lets the bound click listener take the next click
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // The down and up events land at the same x, at the view's vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at (200, 300), the centre of the 400x600 crop view, and makes a single
        // move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200 + dx, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
