/*
 * Robolectric tests of the Mine tab, covering its saved-works page (page_type 3) and its
 * own-uploads page (page_type 4), and of MyWorkPresenterImpl's queries behind them. saveWork
 * writes works straight into PixelDatabase and ImageFileCache, the way the editor does. Uploads go
 * through ReqParamsJSONUtils to TestServer; listener drops each reply into a one-slot array that
 * is read after StartTest.waitForNavigation. The holder and choose helpers lay out the
 * RecyclerView so view holders exist, then drive the preview, options and confirm dialogs. The
 * database outlives each test, so a @Before step clears saved works first.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralatia.stappsdk.executor.TaskExecutor;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.fragment.MineFragment;
import com.quaderex.colorpixel.number.fragment.MineItemFragment;
import com.quaderex.colorpixel.number.mywork.MyWorkPresenterImpl;
import com.quaderex.colorpixel.number.mywork.WorkListView;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.views.BottomBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** The app's database stays open across the tests of one run: start each test without saved works. */
    @Before
    public void forgetSavedWorks() {
        // Each saved work is cleared through the same reset-and-delete call the app uses, by its
        // id and work type.
        for (DbWorkPixelModel work : PixelDatabase.getmDatabase().getMyWorkNewPixelCate()) {
            PixelDatabase.getmDatabase().onResetAndDeleteClickColorPixel(work.getPixelsId(), work.getWorkType(), true);
        }
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    /** Job: my works and my uploads in Mine; a tap opens the editor; reset and delete a work and an own upload. */
    @Test
    public void mineListsWorksAndUploadsAndResetsAndDeletes() throws Exception {
        // The splash must run against the server so that AppPrefs holds the uid and token read
        // below.
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        int uid = AppPrefs.getAccountBundle(splash).getInt("uid");
        String token = AppPrefs.getAccountBundle(splash).getString("token");
        // A saved work with id 1, type 1 and uid 0, complete with a cell row and a cached render.
        saveWork(1, 1, 0);
        // one run's tests share one device, so one server account: count on what other tests uploaded, and upload
        // through the paid path (the free one allows one upload a day)
        int others = serverUploads(uid, token);
        Object[] reply = new Object[1];
        ReqParamsJSONUtils.getmReqParamsInstance().uploadPhoto(true, uid, token,
                new File("stubs/pixelserver/catalogue/heart.png"), 1, 16, 16, 0, 8, "", 0, 20000, listener(reply));
        StartTest.waitForNavigation();
        assertEquals(10000, ((BaseResponseBean) reply[0]).getStat());

        // HomeActivity gets the intent the splash started, so it runs with the splash's extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        ((BottomBar) home.findViewById(R.id.bottomBar)).setCurrentItem(2);
        StartTest.waitForNavigation();
        MineItemFragment works = page(home, 3), uploads = page(home, 4);
        assertEquals(1, count(works));
        // The new upload appears on top of the others already on the server.
        assertEquals(others + 1, count(uploads));
        // the one-time refresh took the work's mini picture from the server
        assertTrue(PixelDatabase.getmDatabase().getMyWorkNewPixelOrder20Cate(false, uid).get(0).getPicMiniUrl().endsWith("heart.png"));

        holder(works, 0).itemView.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), edit.getComponent().getClassName());
        // A tap on the first work starts the editor with that work serialized under
        // "pixel_message".
        assertEquals(1, ((DbWorkPixelModel) edit.getSerializableExtra("pixel_message")).getPixelsId());

        // reset: the row stays, unsaved; its cells and render go
        choose(works, R.id.single);
        assertEquals(1, count(works));
        assertFalse(PixelDatabase.getmDatabase().isColorComplete(1, 1));
        assertFalse(ImageFileCache.getInstance().hasCacheFile(1, 1));
        // The work's cell table is looked up by id and type and must now hold no rows.
        assertEquals(0, PixelDatabase.getmDatabase().getClickcolorPixel(PixelDatabase.getmDatabase().getSonTableName(1, 1), 1, 1).size());
        // delete: the row goes, and the list reloaded by the delete does not bring it back (even with the app's background threads busy)
        CountDownLatch busy = new CountDownLatch(1);
        // Three tasks block on the latch to keep TaskExecutor's threads busy, so the list's reload
        // cannot depend on them running.
        for (int i = 0; i < 3; i++) TaskExecutor.getInstance().execute(() -> await(busy));
        choose(works, R.id.scan);
        // These checks run right after choose with no wait, so the row has to be gone at once.
        assertEquals(0, PixelDatabase.getmDatabase().getMyWorkNewPixelOrder20Cate(false, uid).size());
        assertEquals(0, count(works));
        // Releases the blocked tasks so the executor is free for later tests.
        busy.countDown();

        // an own upload: reset keeps it on the server, delete removes it there too
        choose(uploads, R.id.single);
        assertEquals(others + 1, count(uploads));
        // A reset leaves the server's upload count unchanged.
        assertEquals(others + 1, serverUploads(uid, token));
        choose(uploads, R.id.scan);
        // The list drops the upload at once; the server count is read only after the wait.
        assertEquals(others, count(uploads));
        StartTest.waitForNavigation(); // the delete request is answered before the list is asked for
        assertEquals(others, serverUploads(uid, token));

        // an upload still in review shows its overlay, has no preview button and does not open
        DbWorkPixelModel inReview = new DbWorkPixelModel();
        inReview.setUploadId(99);
        inReview.setState(1);
        // The in-review work is handed straight to showWorks, so no server is involved; it has
        // uploadId 99 and state 1.
        uploads.showWorks(true, new ArrayList<>(Collections.singletonList(inReview)));
        View cell = holder(uploads, 0).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.container_refresh).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.iv_preview).getVisibility());
        cell.performClick();
        // The editor intent from the earlier tap was already consumed, so null here means this tap
        // started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Page 3 lists the saved works but own uploads, topic works and unsaved ones, newest first; page 4 falls back to the saved own uploads when the server fails. */
    @Test
    public void eachPageQueriesItsOwnWorks() throws Exception {
        // The app is pointed at an address the test expects to fail, which sends page 4 to its
        // database fallback.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.setUpdated(context);
        // Worked example for the assertions below: works 8 (type 2, uid 9), 1 (type 1, uid 0), 7
        // (type 2, uid 5) and 3 (type 3). Work 4 is stored without being saved. Page 3 with uid 5
        // expects [1, 8], work 1 being the newer. Page 4 expects only work 7, the one saved with
        // uid 5.
        saveWork(8, 2, 9);
        saveWork(1, 1, 0);
        saveWork(7, 2, 5);
        saveWork(3, 3, 0);
        DbWorkPixelModel unsaved = new DbWorkPixelModel();
        unsaved.setPixelsId(4);
        unsaved.setWorkType(1);
        PixelDatabase.getmDatabase().insertMyWorkCate(unsaved);
        List<List<DbWorkPixelModel>> shown = new ArrayList<>();
        WorkListView view = new WorkListView() {
            // Each list passed to showWorks is added in call order, so shown.get(0) is page 3's
            // and shown.get(1) is page 4's.
            public void showWorks(boolean isRefresh, List<DbWorkPixelModel> list) {
                shown.add(list);
            }

            public void hideLoading() {
            }

            public void showLoadError() {
            }
        };
        new MyWorkPresenterImpl(3, view, context).refreshWorks(false, 5);
        MyWorkPresenterImpl uploads = new MyWorkPresenterImpl(4, view, context);
        uploads.refreshWorks(true, 5);
        uploads.loadWorks(true, 10001);
        // The wait lets the background queries and the failing request finish before shown is
        // read.
        StartTest.waitForNavigation();
        assertEquals(Arrays.asList(1, 8), ids(shown.get(0)));
        assertEquals(Collections.singletonList(7), ids(shown.get(1)));
    }

    static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the thread's interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    static List<Integer> ids(List<DbWorkPixelModel> works) {
        List<Integer> ids = new ArrayList<>();
        for (DbWorkPixelModel work : works) ids.add(work.getPixelsId());
        return ids;
    }

    /**
     * Counts the first page of the account's uploads on the server; it needs the server running.
     */
    static int serverUploads(int uid, String token) throws Exception {
        Object[] reply = new Object[1];
        ReqParamsJSONUtils.getmReqParamsInstance().setuploadsListDataJson(uid, token, 0, 1, listener(reply));
        StartTest.waitForNavigation();
        // A failed request calls onErr, which stores nothing, so reply[0] stays null and this read
        // fails.
        return ((BasePixelDotData) reply[0]).getList().size();
    }

    /**
     * Stores a saved work with save number 3 as the editor would, giving it one same-color cell
     * and a blank 16×16 render in the file cache.
     */
    static void saveWork(int pixelsId, int workType, int uid) {
        DbWorkPixelModel work = new DbWorkPixelModel();
        work.setPixelsId(pixelsId);
        work.setWorkType(workType);
        work.setUid(uid);
        work.setWidth(16);
        work.setSaveNumber(3);
        work.setSave(true);
        PixelDatabase db = PixelDatabase.getmDatabase();
        db.insertMyWorkCate(work);
        DbPixelColorModel cell = new DbPixelColorModel();
        cell.setPixelsId(pixelsId);
        cell.setWorkType(workType);
        cell.setSameColor(true);
        // as the editor does: the work's cell table, registered on first use
        String table = db.getSonTableName(pixelsId, workType);
        // getSonTableName returns null before the work's first cell, so the table is registered
        // then and its name used.
        db.insertColorClick(table != null ? table : db.insertColorClickFatherCate(pixelsId, workType), cell);
        ImageFileCache.getInstance().overwriteBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), pixelsId, workType);
    }

    static RtResultCallbackListener listener(Object[] reply) {
        return new RtResultCallbackListener() {
            @Override
            public void onCompleted(Object object, int requestCode) {
                reply[0] = object;
            }

            @Override
            public void onErr(int requestCode) {
            }
        };
    }

    static MineItemFragment page(HomeActivity home, int pageType) {
        for (Fragment f : home.findFragment(MineFragment.class).getChildFragmentManager().getFragments()) {
            // Every child fragment must carry "page_type" arguments; the method returns null when
            // no page matches.
            if (f.getArguments().getInt("page_type") == pageType) return (MineItemFragment) f;
        }
        return null;
    }

    /** The items of a page (the list adds two rows above and two below). */
    static int count(MineItemFragment page) {
        // An adapter count of 5 therefore means one item.
        return page.mIRecyclerView.getAdapter().getItemCount() - 4;
    }

    static RecyclerView.ViewHolder holder(MineItemFragment page, int position) {
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition finds none.
        page.mIRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.mIRecyclerView.layout(0, 0, 1080, 1920);
        // The +2 skips the two rows above the items.
        return page.mIRecyclerView.findViewHolderForAdapterPosition(position + 2);
    }

    /** Preview button, then the option (R.id.scan deletes, R.id.single resets), then the confirm dialog's yes; no waiting after. */
    static void choose(MineItemFragment page, int option) throws Exception {
        // Always acts on the first item of the page.
        holder(page, 0).itemView.findViewById(R.id.iv_preview).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(option).performClick();
        // The latest dialog is read again after the option click, so the option must have opened
        // the confirm dialog for this one to be it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.number_pad_yes).performClick();
    }
}
