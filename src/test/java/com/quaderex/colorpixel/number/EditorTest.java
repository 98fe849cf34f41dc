/*
 * Robolectric tests of the pixel editor, mostly on the test server's circle template. They cover
 * filling and tinting cells, pinch zoom and drag, saving and restoring progress, completing a
 * picture, the back and save buttons, topic votes, an offline bundled template, a press left
 * pending on a dropped board, and the drawer's slide. The FreshEditor rule gives each test a fresh
 * database and server. The launch Intent is found by walking Splash and Home and tapping the
 * template in the Templates tab. EditPixelViews is driven with synthetic MotionEvents placed
 * through its own bitmapToScreen mapping. Private board state (the colour bitmap, the cell models,
 * the zoom transform, the cell size) is read by reflection, so renaming those fields breaks these
 * tests.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SharePixelActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;
import com.quaderex.colorpixel.number.utils.ColorMathUtils;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.views.DrawerView;
import com.quaderex.colorpixel.number.views.EditPixelViews;
import com.quaderex.colorpixel.number.views.ZoomMatrixState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Issue 9, jobs 3 and 5: colouring a template opened from the Templates tab, and leaving the editor.
 * The template is the server stand-in's circle (id 3, 20x20): number 1 green inside, number 2 dark ring.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Number 1's colour. A filled cell must equal it exactly, and a tap on a cell of another
     * number shows it at alpha 155.
     */
    static final int GREEN = Color.rgb(60, 170, 80);

    @Rule
    public final FreshEditor freshEditor = new FreshEditor();

    /** Before each editor test a fresh install and server stand-in; after it, the main looper idled and VIP off. */
    static final class FreshEditor extends ExternalResource {
        @Override
        protected void before() throws Exception {
            freshInstall();
            // Stopped and then started, so every test gets a server with no state from the test
            // before it.
            TestServer.stop();
            TestServer.start();
        }

        @Override
        protected void after() {
            // ButterKnife's click debounce is re-enabled by a posted task: run it, or the next test's clicks are dropped.
            ShadowLooper.idleMainLooper();
            try {
                TestServer.stop();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            AppSettings.setSoundEnabledFlag(false);
        }
    }

    @Test
    public void colouringFillsTintsZoomsSavesRestoresAndCompletes() throws Exception {
        Intent intent = templateIntent(3);
        ActivityController<EditPixelActivity> editor = open(intent);
        EditPixelViews board = editor.get().findViewById(R.id.game_view);
        // The circle has two numbers, so the palette shows two swatches.
        assertEquals(2, editor.get().<LinearLayout>findViewById(R.id.ll_select_color).getChildCount());
        // Number 1 is selected on opening. Cell (8,8) fills, while (2,7) belongs to another number
        // and only takes the tint, so the right count stays 1.
        tap(board, 8, 8);
        tap(board, 2, 7);
        assertEquals(1, board.getRightNumber());
        assertEquals(GREEN, pixel(board, 8, 8));
        assertEquals(ColorMathUtils.withAlpha(GREEN, 155), pixel(board, 2, 7));
        // The two fingers start 20 px apart on each axis and end 220 px apart. The scale that the
        // test expects afterwards is 2.6.
        pinchOut(board);
        ZoomMatrixState zoom = (ZoomMatrixState) field(board, "transform");
        assertEquals(2.6f, zoom.getScaleX(), 0.01f);
        float x = zoom.getTranslateX();
        // A 60 px drag to the left must move the translation by about -60, within 10 px.
        drag(board, -60);
        assertEquals(x - 60, zoom.getTranslateX(), 10);
        // Runs pending posted work before the editor is torn down. The reopened editor must then
        // show the same progress.
        StartTest.waitForNavigation();
        editor.pause().stop().destroy();

        editor = open(intent);
        board = editor.get().findViewById(R.id.game_view);
        assertEquals(1, board.getRightNumber());
        assertEquals(GREEN, pixel(board, 8, 8));
        assertEquals(ColorMathUtils.withAlpha(GREEN, 155), pixel(board, 2, 7));
        LinearLayout palette = editor.get().findViewById(R.id.ll_select_color);
        // Selects each number in turn and taps every one of its cells except index 6 * 20 + 8,
        // which is column 8 of row 6, leaving that cell as the only one unfilled.
        for (int type = 1; type <= 2; type++) {
            palette.getChildAt(type - 1).performClick();
            for (DbPixelColorModel cell : models(board)) {
                if (cell.getType() == type && cell.getIndexPosition() != 6 * 20 + 8) tap(board, cell.getLeft(), cell.getTop());
            }
        }
        // After two clicks on the first swatch, the board must be at scale 2.6 with the top-left
        // corner of the unfilled cell at screen position (160, 160).
        palette.getChildAt(0).performClick();
        palette.getChildAt(0).performClick();
        StartTest.waitForNavigation();
        zoom = (ZoomMatrixState) field(board, "transform");
        float cell = (Float) field(board, "cellSize");
        float[] corner = board.bitmapToScreen(8 * cell, 6 * cell);
        assertEquals(2.6f, zoom.getScaleX(), 0.01f);
        assertEquals(160, corner[0], 1);
        assertEquals(160, corner[1], 1);
        // Filling the last cell completes the picture. The right count must be 256, the scale must
        // be back to 1, the save button must show the completed icon, and the account's done set
        // on the server must hold the expected entry.
        tap(board, 8, 6);
        StartTest.waitForNavigation();
        assertEquals(256, board.getRightNumber());
        assertEquals(1f, zoom.getScaleX(), 0.001f);
        assertEquals(R.mipmap.icon_save_complete, shadowOf(editor.get().<ImageView>findViewById(R.id.iv_edit_save).getDrawable()).getCreatedFromResId());
        assertTrue(serverUser("done").contains("1:3"));
    }

    @Test
    public void aNumbersOwnColourEqualToALaterNumbersKeepsItsCellsUnderItsNumber() throws Exception {
        Intent intent = templateIntent(3);
        ActivityController<EditPixelActivity> editor = open(intent);
        // Records the ring's colour and the number of number-1 cells before the stored colour is
        // changed.
        int ring = 0;
        int ones = 0;
        for (DbPixelColorModel cell : models(editor.get().findViewById(R.id.game_view))) {
            if (cell.getType() == 2) ring = cell.getColor();
            if (cell.getType() == 1) ones++;
        }
        editor.pause().stop().destroy();
        // the colour kept for number 1 is number 2's (the editor shows the template's colours again on opening)
        editor.get().getSharedPreferences("3-1", 0).edit().putInt("3-1-1", ring).commit();

        editor = open(intent);
        int stillOnes = 0;
        for (DbPixelColorModel cell : models(editor.get().findViewById(R.id.game_view))) {
            if (cell.getType() == 1) stillOnes++;
        }
        // Even with both numbers sharing a colour, every cell typed 1 before must still be typed 1
        // after reopening.
        assertEquals(ones, stillOnes);
    }

    @Test
    public void backSavesTheWorkAndPostsTheRefreshAndSaveOpensTheSharePage() throws Exception {
        Intent intent = templateIntent(3);
        // Deletes any cached picture for this work, so that the hasCacheFile check below shows the
        // back click wrote one.
        ImageFileCache.getInstance().deleteCachedFile(3, 1);
        ActivityController<EditPixelActivity> editor = open(intent);
        tap(editor.get().findViewById(R.id.game_view), 8, 8);
        // Registered only around the back click, so the list holds exactly what that click posted:
        // one IntHolder with value 6.
        Events events = new Events();
        EventBus.getDefault().register(events);
        editor.get().findViewById(R.id.iv_edit_back).performClick();
        EventBus.getDefault().unregister(events);
        assertTrue(editor.get().isFinishing());
        assertEquals(Arrays.asList(6), events.values);
        assertTrue(PixelDatabase.getmDatabase().isSaveMyWork(3, 1));
        assertTrue(ImageFileCache.getInstance().hasCacheFile(3, 1));

        editor = open(intent);
        // Save on a reopened editor must start the share page with the restored right count of 1
        // and point AppSettings.currentWork at this template.
        editor.get().findViewById(R.id.iv_edit_save).performClick();
        StartTest.waitForNavigation();
        Intent share = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(SharePixelActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("extra_right_number", 0));
        assertEquals(3, AppSettings.currentWork.getPixelsId());
    }

    @Test
    public void aTopicWorkVotesBeforeClosingAndClosesAlsoWhenTheVoteFails() throws Exception {
        Intent intent = templateIntent(3);
        DbWorkPixelModel work = (DbWorkPixelModel) intent.getSerializableExtra("pixel_message");
        // Makes the template a topic work, with a topic of id 1, and puts the changed model back
        // into the Intent so that the editor reads it.
        work.setWorkType(3);
        work.setTopicBean(new Gson().fromJson("{\"id\":1,\"type\":2}", TopicDetailsBean.class));
        intent.putExtra("pixel_message", work);
        ActivityController<EditPixelActivity> editor = open(intent);
        tap(editor.get().findViewById(R.id.game_view), 8, 8);
        // Back must not finish the editor right away. The editor has to finish only once the
        // queued work, including the vote, has run.
        editor.get().onBackPressed();
        assertFalse(editor.get().isFinishing());
        StartTest.waitForNavigation();
        assertTrue(editor.get().isFinishing());
        // The server's votes map must hold an entry under the expected key whose first value is 1.
        assertEquals(1, ((Map<?, ?>) ((Map<?, ?>) field(TestServer.start(), "votes")).get("1:3")).values().iterator().next());

        editor = open(intent);
        // With the server stopped the vote fails, and back must still finish the editor.
        TestServer.stop();
        editor.get().onBackPressed();
        StartTest.waitForNavigation();
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void offlineABundledTemplateLoadsFromTheAssetsWithoutThePaidTools() throws Exception {
        TestServer.stop();
        // Points the app at an address with no server, so that the app is offline for this test.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        // Template -10 has to load from the assets with a palette, and with the bomb tool hidden.
        ActivityController<EditPixelActivity> editor = open(templateIntent(-10));
        assertTrue(editor.get().<LinearLayout>findViewById(R.id.ll_select_color).getChildCount() > 0);
        assertEquals(View.GONE, editor.get().findViewById(R.id.rl_bomb).getVisibility());
        EditPixelViews board = editor.get().findViewById(R.id.game_view);
        // Taps the first number-1 cell found. Because number 1 is selected on opening, the tap
        // counts as right.
        for (DbPixelColorModel cell : models(board)) {
            if (cell.getType() == 1) {
                tap(board, cell.getLeft(), cell.getTop());
                break;
            }
        }
        assertEquals(1, board.getRightNumber());
    }

    @Test
    public void aBoardDroppedWithAFingerStillDownLeavesItsPendingPressQuietly() {
        WeakReference<EditPixelViews> board = pressedBoard();
        // Calls System.gc up to 50 times until the reference clears. The board must be collectable
        // even though a press started on it.
        for (int i = 0; i < 50 && board.get() != null; i++) {
            System.gc();
        }
        assertNull(board.get());
        // The test passes only if running whatever the press left queued throws nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the press and long-press timeouts
    }

    @Test
    public void theDrawerSlidesOpenAndATapOnTheBoardSlidesItShutAtItsCurrentSize() {
        Context context = RuntimeEnvironment.getApplication();
        DrawerView drawer = new DrawerView(context) {};
        // With a 1000 px drawer, the test expects the 200 px footer to sit at the bottom edge when
        // closed and 200 px higher when open.
        for (int height : new int[]{300, 300, 100, 200}) { // header, content, toolbar, footer
            drawer.addView(new View(context), new RelativeLayout.LayoutParams(400, height));
        }
        View footer = drawer.getChildAt(3);
        EditPixelViews board = new EditPixelViews(context);
        // Links the board to the drawer, so that a tap on the board can close it.
        board.setDrawerView(drawer);
        layout(drawer, 1000);
        assertEquals(1000, footer.getTop());
        final List<Integer> tops = new ArrayList<>();
        // Records every top the footer is laid out at, to tell a slide apart from a jump.
        footer.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> tops.add(t));
        drawer.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(800, footer.getTop());
        assertTrue(tops.toString(), tops.get(0) > 800 && tops.get(0) < 1000); // it slid up, not jumped
        // A tap anywhere on the board must collapse the open drawer and bring the footer back to
        // 1000.
        tapAnywhere(board);
        assertFalse(drawer.isExpanded());
        assertEquals(1000, footer.getTop());

        drawer.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Laid out again at 900 while open. The footer must follow to 700, and closing must then
        // put it at the new bottom, 900, not the old 1000.
        layout(drawer, 900); // a new size while open
        assertTrue(drawer.isExpanded());
        assertEquals(700, footer.getTop());
        tapAnywhere(board);
        assertEquals(900, footer.getTop());
    }

    /** A board (as the editor's) that a finger went down on, held by nothing but the returned reference. */
    private static WeakReference<EditPixelViews> pressedBoard() {
        // Never attached to a window. Only this local variable holds the board until the
        // WeakReference is returned.
        EditPixelViews board = new EditPixelViews(RuntimeEnvironment.getApplication());
        long t = SystemClock.uptimeMillis();
        // A down event with no up, so the press stays unfinished.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return new WeakReference<>(board);
    }

    private static void layout(View view, int height) {
        // Exactly 400 wide and the given height, laid out at the origin the way a parent would do
        // it.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, height);
    }

    private static void tapAnywhere(EditPixelViews board) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (10, 10), followed by a second of looper time so that
        // animations and posted work finish.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static class Events {
        final List<Integer> values = new ArrayList<>();

        @Subscribe
        public void onEvent(IntHolder holder) {
            values.add(holder.getValue());
        }
    }

    /** The app keeps its database handle in a static that outlives a test: each test gets its own tables, as a new install. */
    static void freshInstall() throws Exception {
        setStatic(PixelDatabase.class, "sInstance");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Splash (guest login) -> Home -> a tap on the template in the Templates tab: the intent the app starts the editor with. */
    static Intent templateIntent(int pixelsId) throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartTest.waitForNavigation();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        StartTest.waitForNavigation();
        RecyclerView list = StartTest.findFragment(home.get().getSupportFragmentManager(), TemplateItemFragment.class).getView().findViewById(R.id.rv_refresh);
        // Measured 4000 px tall so that enough rows are laid out to include the wanted template.
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is clicked and the Intent it started is checked. Rows that start nothing,
            // or open another template, are passed over, and a missing template fails the test.
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            if (intent != null && intent.hasExtra("pixel_message")
                    && ((DbWorkPixelModel) intent.getSerializableExtra("pixel_message")).getPixelsId() == pixelsId) {
                return intent;
            }
        }
        throw new AssertionError("template " + pixelsId + " not in the Templates tab");
    }

    static ActivityController<EditPixelActivity> open(Intent intent) throws Exception {
        ActivityController<EditPixelActivity> editor = Robolectric.buildActivity(EditPixelActivity.class, intent).setup();
        StartTest.waitForNavigation();
        return editor;
    }

    /** A finger tap on the centre of a cell, where the board shows it now. */
    static void tap(EditPixelViews board, int col, int row) throws Exception {
        // The cell's centre in bitmap space is (col + 0.5) * cellSize, which is then mapped
        // through the board's current zoom. With a cellSize of 16, cell (8,8) is at bitmap point
        // (136, 136).
        float cell = (Float) field(board, "cellSize");
        float[] p = board.bitmapToScreen((col + 0.5f) * cell, (row + 0.5f) * cell);
        // The board's vertical offset is added to the mapped point to reach the view coordinates
        // that the touch events use.
        p[1] += (Float) field(board, "verticalOffset");
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // Down and up only 50 ms apart, well under the long-press timeout, so the gesture stays a
        // tap.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    static void pinchOut(EditPixelViews board) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // PointerProperties start with id 0, so only the second pointer needs its id set.
        ids[1].id = 1;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        for (int i = 0; i <= 10; i++) {
            // The first step adds the second finger, with pointer index 1 encoded in the action.
            // The later steps are moves.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            // Each finger has the same x and y. The fingers start at 150 and 170 and end at 50 and
            // 270, spreading 20 px per step on each axis.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 2, ids, new MotionEvent.PointerCoords[]{at(150 - 10 * i), at(170 + 10 * i)}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The second finger lifts first, then ACTION_UP ends the gesture for the first.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, new MotionEvent.PointerCoords[]{at(50), at(270)}, 0, 0, 1, 1, 0, 0, 0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    static void drag(EditPixelViews board, int dx) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 150, 0));
        for (int i = 1; i <= 3; i++) {
            // Moves in three equal steps of dx / 3. For dx -60 the x positions are 140, 120 and
            // 100.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 160 + dx * i / 3f, 150, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 160 + dx, 150, 0));
    }

    private static MotionEvent.PointerCoords at(float xy) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = c.y = xy;
        c.pressure = c.size = 1;
        return c;
    }

    /** The colour the board shows for a cell (its bitmap holds one pixel a cell). */
    static int pixel(EditPixelViews board, int col, int row) throws Exception {
        // Column is x and row is y in the bitmap, which has one pixel per cell.
        return ((Bitmap) field(board, "colorBitmap")).getPixel(col, row);
    }

    @SuppressWarnings("unchecked")
    static List<DbPixelColorModel> models(EditPixelViews board) throws Exception {
        return (List<DbPixelColorModel>) field(board, "models");
    }

    /** A set the server stand-in (started afresh for each test) keeps for the one account of the test. */
    static Set<?> serverUser(String name) throws Exception {
        Object user = ((Map<?, ?>) field(TestServer.start(), "users")).values().iterator().next();
        return (Set<?>) field(user, name);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class and not its superclasses, so the
        // field must be declared exactly there.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // For a static field the owner argument is ignored, and the field is set to null.
        f.set(null, null);
    }
}
