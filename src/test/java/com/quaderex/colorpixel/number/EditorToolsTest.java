/*
 * Robolectric tests drive EditPixelActivity through its bomb, brush, bucket and eraser buttons.
 * They check each tool's icon, which board cells each tool fills, and the fill count the board
 * reports. The shared helpers from EditorTest open the editor from a template intent, tap a cell
 * by column and row, and read the board's cell models. StartTest.waitForNavigation follows each
 * click that starts background or server work, so the assertions see its result. The last test
 * stops TestServer and reopens the editor, so the tool status can only come from what earlier runs
 * left in the database.
 */
package com.quaderex.colorpixel.number;

import static com.quaderex.colorpixel.number.EditorTest.models;
import static com.quaderex.colorpixel.number.EditorTest.open;
import static com.quaderex.colorpixel.number.EditorTest.pixel;
import static com.quaderex.colorpixel.number.EditorTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.SubscribeActivity;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.views.EditPixelViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Issue 9, job 4: the editor's tools, their status from the server (or the database) and their unlock. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /**
     * EditorTest.FreshEditor runs around every test here, so each test opens its template from the
     * same starting point.
     */
    @Rule
    public final EditorTest.FreshEditor freshEditor = new EditorTest.FreshEditor();

    @Test
    public void lockedToolsUnlockByVideoOrAtOnceForVipAndTheDialogLeadsToSubscribe() throws Exception {
        ActivityController<EditPixelActivity> editor = open(EditorTest.templateIntent(1));
        EditPixelActivity activity = editor.get();
        EditPixelViews board = activity.findViewById(R.id.game_view);
        // On template 1 the bomb starts locked, so clicking it opens the lock dialog instead of
        // selecting the tool.
        assertEquals(R.mipmap.icon_bomb_lock, icon(activity, R.id.iv_bomb));
        activity.findViewById(R.id.rl_bomb).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The banner_group path unlocks without leaving the editor: after the wait the dialog is
        // gone and the icon has switched to the unlocked one.
        dialog.findViewById(R.id.banner_group).performClick();
        StartTest.waitForNavigation();
        assertFalse(dialog.isShowing());
        assertEquals(R.mipmap.icon_bomb_unlock, icon(activity, R.id.iv_bomb));
        tap(board, 8, 8);
        // The unlocked bomb is now the active tool, so one tap fills a block; 25 is a full 5×5
        // square around column 8, row 8.
        assertEquals(25, board.getRightNumber());

        activity.findViewById(R.id.rl_brush).performClick();
        // The locked brush's dialog offers select_banner, which only starts SubscribeActivity; the
        // brush is not unlocked by it.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_banner).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppSettings.setSoundEnabled(true);
        StartTest.waitForNavigation();
        activity.findViewById(R.id.rl_bucket).performClick();
        StartTest.waitForNavigation();
        tap(board, 0, 2);
        // The bucket needs no dialog here, and a single tap on template 1 makes every non-white
        // cell correct.
        assertEquals(paintable(board).size(), board.getRightNumber());
        // Both unlocks must have reached TestServer: the user's "tools" list there has to contain
        // these two entries.
        assertTrue(EditorTest.serverUser("tools").containsAll(java.util.Arrays.asList("1:1:2", "1:1:3")));
    }

    @Test
    public void eraserBrushBombAndBucketFollowTheirRulesAndTheirCellsAreRestored() throws Exception {
        Intent intent = EditorTest.templateIntent(3);
        AppSettings.setSoundEnabled(true);
        ActivityController<EditPixelActivity> editor = open(intent);
        EditPixelActivity activity = editor.get();
        EditPixelViews board = activity.findViewById(R.id.game_view);
        // The test treats the models as row-major, 20 cells per row, so column 2, row 7 is index
        // 7*20+2 = 142. The default color is kept so the erase can be checked against it.
        DbPixelColorModel ring = models(board).get(7 * 20 + 2);
        int grey = ring.getDefaultColor();
        // With no tool chosen, this first tap paints the cell, so the eraser that follows has
        // something to clear.
        tap(board, 2, 7);
        activity.findViewById(R.id.rl_eraser).performClick();
        tap(board, 2, 7);
        // Column 8, row 8 was never painted; the eraser must leave it untinted too.
        tap(board, 8, 8);
        // Queued main-thread work has to run before the bitmap and the tint flags reflect the
        // erase.
        ShadowLooper.idleMainLooper();
        assertEquals(grey, pixel(board, 2, 7));
        assertFalse(ring.getIsTintAge());
        assertFalse(models(board).get(8 * 20 + 8).getIsTintAge());

        activity.findViewById(R.id.rl_brush).performClick();
        StartTest.waitForNavigation();
        tap(board, 2, 7);
        assertEquals(ring.getColor(), pixel(board, 2, 7));
        // The brush paints only the tapped cell in its own color, so exactly one cell counts as
        // right.
        assertEquals(1, board.getRightNumber());

        activity.findViewById(R.id.rl_bomb).performClick();
        StartTest.waitForNavigation();
        tap(board, 1, 7);
        List<Integer> block = new ArrayList<>();
        for (DbPixelColorModel cell : paintable(board)) {
            // The bomb at column 1, row 7 covers columns −1..3 and rows 5..9. Clipped at the left
            // edge, that is every paintable cell with left ≤ 3 and top between 5 and 9.
            if (cell.getLeft() <= 3 && cell.getTop() >= 5 && cell.getTop() <= 9) block.add(cell.getIndexPosition());
        }
        // filled lists positions in model order, so this equality checks the order as well as the
        // set.
        assertEquals(block, filled(board));

        activity.findViewById(R.id.rl_bucket).performClick();
        StartTest.waitForNavigation();
        tap(board, 8, 8);
        for (DbPixelColorModel cell : paintable(board)) {
            // After the bucket tap at column 8, row 8, a cell is filled exactly when it is type 1
            // or was already filled by the bomb. No other cell may change.
            assertEquals(cell.getType() == 1 || block.contains(cell.getIndexPosition()), cell.isSameColor());
        }
        List<Integer> before = filled(board);
        assertEquals(before.size(), board.getRightNumber());
        StartTest.waitForNavigation();
        editor.pause().stop().destroy();

        board = open(intent).get().findViewById(R.id.game_view);
        // A fresh editor on the same intent must restore the same filled cells and the same count.
        assertEquals(before, filled(board));
        assertEquals(before.size(), board.getRightNumber());
    }

    @Test
    public void withTheServerDownTheToolStatusComesFromTheDatabase() throws Exception {
        Intent intent = EditorTest.templateIntent(3);
        AppSettings.setSoundEnabled(true);
        // Two full open-and-close runs with the server up leave the bomb's unlocked state and the
        // brush's locked state in the database.
        ActivityController<EditPixelActivity> editor = open(intent);
        editor.get().findViewById(R.id.rl_bomb).performClick();
        StartTest.waitForNavigation();
        AppSettings.setSoundEnabled(false);
        editor.pause().stop().destroy();
        open(intent).pause().stop().destroy();

        // With the server down, the icons below can only come from the database.
        TestServer.stop();
        EditPixelActivity activity = open(intent).get();
        assertEquals(R.mipmap.icon_bomb_unlock, icon(activity, R.id.iv_bomb));
        assertEquals(R.mipmap.icon_brush_lock, icon(activity, R.id.iv_brush));
        activity.findViewById(R.id.rl_bomb).performClick();
        // The unlocked bomb is selected at once, with no dialog, which shows up in the board's
        // tool field.
        assertEquals(EditPixelViews.ToolType.bomb, EditorTest.field(activity.findViewById(R.id.game_view), "tool"));
    }

    private static int icon(Activity activity, int id) {
        // Robolectric's shadow records which resource the drawable was built from; that is how the
        // test tells the lock and unlock icons apart.
        return shadowOf(activity.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    /**
     * Non-white cells are the ones a fill can count, which makes this the expected size for a
     * full-board fill.
     */
    private static List<DbPixelColorModel> paintable(EditPixelViews board) throws Exception {
        List<DbPixelColorModel> cells = new ArrayList<>();
        for (DbPixelColorModel cell : models(board)) {
            if (!cell.isWhite()) cells.add(cell);
        }
        return cells;
    }

    /**
     * A cell counts as filled when its same-color flag is set.
     */
    private static List<Integer> filled(EditPixelViews board) throws Exception {
        List<Integer> cells = new ArrayList<>();
        for (DbPixelColorModel cell : models(board)) {
            if (cell.isSameColor()) cells.add(cell.getIndexPosition());
        }
        return cells;
    }
}
