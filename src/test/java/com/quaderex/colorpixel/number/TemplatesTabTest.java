/*
 * Exercises the Templates tab of Home: the topic carousel, the paged template grid with its lock,
 * new and completed marks, pull-to-refresh, the offline fallback to bundled templates, the
 * adapter's ad slot and late image loads. Tests that need a chosen catalogue start their own
 * PixelServer from files written by ownServer and point the app at it. launch then runs the splash
 * and Home against whatever address is set. grid, cell, pull, shown and frames drive the views,
 * and cell shifts positions past the grid's two leading rows.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.activity.TopicDetailsActivity;
import com.quaderex.colorpixel.number.adapter.TemplateAdapter;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.views.ShowImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pixelserver.PixelServer;

/** Issue 9 job 1: the Templates tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTabTest {
    /**
     * A server the test started for itself, stopped in tearDown along with the shared one.
     */
    private PixelServer own;

    @After
    public void tearDown() throws Exception {
        if (own != null) own.stop();
        TestServer.stop();
    }

    @Test
    public void serverTemplatesUnderATopicCarousel() throws Exception {
        own = ownServer(3);
        HomeActivity home = launch();
        ViewPager banner = home.findFragment(TemplateFragment.class).getView().findViewById(R.id.vp_banner);
        // Three topics give seven pages, four more than the topics. The real topic pages sit at
        // indices 2 to 4, and the carousel opens on index 2.
        assertEquals(3 + 4, banner.getAdapter().getCount());
        assertEquals(2, banner.getCurrentItem());
        frames(banner, 7000);
        assertEquals(3, banner.getCurrentItem());
        frames(banner, 13000);
        assertEquals(2, banner.getCurrentItem()); // from the copy after the last back to the first

        shown(banner).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // The page in view carries, in its extra, the topic whose id is 3.
        assertEquals(3, ((TopicDetailsBean) topic.getSerializableExtra("extra_topic")).getId());

        RecyclerView grid = grid(home);
        // The first page holds 20 of the 24 templates. The two locked cells lead the list, and
        // cell 2 is free, marked new with the star, and not completed.
        assertEquals(20, items(grid));
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.lockIcon).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.lockIcon).getVisibility());
        assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.lockIcon).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.star_icon).getVisibility());
        assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.complete_badge).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAPullStartsOver() throws Exception {
        own = ownServer(3);
        HomeActivity home = launch();
        RecyclerView grid = grid(home);
        // Scrolling far past the end reaches the last row, which asks for the next page: 20 plus
        // the remaining 4 gives 24.
        grid.scrollBy(0, 10000);
        StartTest.waitForNavigation();
        assertEquals(24, items(grid));

        // Template 22 finished in the editor, 21 opened there: a pull lists the first page again, 22 last, 21 no longer new.
        DbWorkPixelModel done = new DbWorkPixelModel();
        // Type 1 with save set records template 22 as a finished work in the database.
        done.setPixelsId(22);
        done.setWorkType(1);
        done.setSave(true);
        PixelDatabase.getmDatabase().insertMyWorkCate(done);
        AppPrefs.markItemNotNew(home, 21);
        // The pull reloads only the first page. The finished template drops to cell 19 with its
        // completed badge, and cell 2 loses its star because 21 was marked not new.
        pull(grid);
        assertEquals(20, items(grid));
        View last = cell(grid, 19);
        assertEquals(View.VISIBLE, last.findViewById(R.id.complete_badge).getVisibility());
        assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.star_icon).getVisibility());
    }

    @Test
    public void offlineListsTheBundledTemplatesUntilAPullReachesTheServer() throws Exception {
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        HomeActivity home = launch();
        ViewPager banner = home.findFragment(TemplateFragment.class).getView().findViewById(R.id.vp_banner);
        // Unreachable from the start, so there is one placeholder page with no click handler and
        // the three templates bundled with the app.
        assertEquals(1, banner.getAdapter().getCount());
        assertFalse(banner.getChildAt(0).hasOnClickListeners());
        RecyclerView grid = grid(home);
        assertEquals(3, items(grid));

        // A server that only becomes reachable now. The pull loads its first page of 20.
        own = ownServer(2);
        pull(grid);
        assertEquals(20, items(grid(home)));
        assertEquals(1, banner.getAdapter().getCount()); // fewer than 3 topics: still the one placeholder
    }

    @Test
    public void aFailedReloadAfterALoadedListKeepsTheListAndItsBanners() throws Exception {
        own = ownServer(3);
        HomeActivity home = launch();
        ViewPager banner = home.findFragment(TemplateFragment.class).getView().findViewById(R.id.vp_banner);
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        EventBus.getDefault().post(new IntHolder(5)); // the reload a pull on the bundled list asks for
        StartTest.waitForNavigation();
        // The failed reload leaves the seven pages and the 20 templates as they were.
        assertEquals(3 + 4, banner.getAdapter().getCount());
        assertEquals(20, items(grid(home)));
    }

    @Test
    public void topicsReachedByAPullReplaceThePlaceholderBanner() throws Exception {
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        HomeActivity home = launch();
        ViewPager banner = home.findFragment(TemplateFragment.class).getView().findViewById(R.id.vp_banner);
        own = ownServer(3);
        pull(grid(home));
        // Three topics reached by the pull replace the single placeholder with seven pages.
        assertEquals(3 + 4, banner.getAdapter().getCount());
        assertEquals(3 + 4, banner.getChildCount()); // the placeholder's page left the pager
    }

    /** The grid's ad slot counts only an ad in the list: one that came with too few templates listed, or whose list was cleared, leaves nothing to remove. */
    @Test
    public void theAdSlotHoldsOnlyAnAdInTheList() {
        TemplateAdapter adapter = new TemplateAdapter(RuntimeEnvironment.getApplication());
        // Three templates are too few for an ad at position 6, so the ad is not inserted and
        // removeAd has nothing to take out.
        adapter.setModels(templates(3));
        adapter.insertAd(new DbWorkPixelModel(1, null), 6);
        assertFalse(adapter.hasAd());
        adapter.removeAd();
        assertEquals(3, adapter.getItemCount());

        adapter.setModels(templates(8));
        // With eight templates there is room, and the ad is in the list.
        adapter.insertAd(new DbWorkPixelModel(1, null), 6);
        assertTrue(adapter.hasAd());
        adapter.clear(); // as when the grid's view goes
        assertFalse(adapter.hasAd());
        // After clear, the ad is no longer in the list, so removeAd must not take away either of
        // the two templates added next.
        adapter.removeAd();
        adapter.addModels(templates(2));
        assertEquals(2, adapter.getItemCount());
    }

    private static List<DbWorkPixelModel> templates(int count) {
        // Plain type-1 templates with ids counting up from 101.
        List<DbWorkPixelModel> templates = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            DbWorkPixelModel template = new DbWorkPixelModel();
            template.setPixelsId(100 + id);
            template.setWorkType(1);
            templates.add(template);
        }
        return templates;
    }

    @Test
    public void aPictureThatArrivesAfterTheCellWasBoundAgainLeavesTheNewOne() throws Exception {
        HomeActivity home = startHome();
        ShowImageView image = cell(grid(home), 0).findViewById(R.id.item_img);
        // The tag holds the address the cell was bound to.
        String url = (String) image.getTag();
        // bound to its preview on the server, then at once (as a recycled cell) to a saved picture
        ImageLoader.getInstance().loadImage(home, false, image, url, 20, false);
        File saved = File.createTempFile("saved", ".png");
        Files.copy(new File("stubs/pixelserver/catalogue/circle.png").toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        image.setTag(saved.getPath());
        ImageLoader.getInstance().loadImage(home, false, image, saved.getPath(), 20, true);
        // The bitmap the local load set. After the wait, the late server result must neither
        // replace it nor recycle it.
        Bitmap shown = (Bitmap) EditorTest.field(image, "bitmap");
        StartTest.waitForNavigation();
        assertSame(shown, EditorTest.field(image, "bitmap"));
        assertFalse(shown.isRecycled());
    }

    /** Splash (guest login on the server stand-in), then Home. */
    static HomeActivity startHome() throws Exception {
        TestServer.start();
        return launch();
    }

    /** Splash, then Home, against whatever server the app points at. */
    static HomeActivity launch() throws Exception {
        // Granted so the splash does not stop for the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each wait gives the guest login, and then Home's first loads, time to finish.
        StartTest.waitForNavigation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        return home;
    }

    /** A server stand-in of its own, the app pointed at it: 24 templates (24 by ad, 23 VIP, the rest free) and the topics. */
    static PixelServer ownServer(int topics) throws Exception {
        // A fresh temporary catalogue for each call. The six images are copied from the stubs
        // folder under the working directory.
        File dir = Files.createTempDirectory("catalogue").toFile();
        String[] pngs = {"heart.png", "square.png", "circle.png", "flower.png", "banner.png", "share.png"};
        for (String png : pngs) Files.copy(new File("stubs/pixelserver/catalogue", png).toPath(), new File(dir, png).toPath());
        try (FileWriter w = new FileWriter(new File(dir, "catalogue.properties"))) {
            // For example, id 5 gets pngs[1] (square.png), type 0 and name P5. Only ids 24 and 23
            // get another type.
            for (int id = 1; id <= 24; id++) w.write("pic." + id + "=" + pngs[id % 4] + "|" + (id == 24 ? 1 : id == 23 ? 2 : 0) + "|P" + id + "\n");
            // Every topic line uses the same images and colour, and carries its own id in its name
            // and in a later field.
            for (int id = 1; id <= topics; id++) w.write("topic." + id + "=1|T" + id + "|banner.png|share.png|#8BC34A|" + id + "|d\n");
        }
        PixelServer server = new PixelServer(dir, 0).start();
        // From here on, every app request goes to this server until the address changes. The
        // caller must stop the server, which the tests do through own.
        TestServer.pointAppAt(server.baseUrl());
        return server;
    }

    static RecyclerView grid(HomeActivity home) {
        // The item fragment sits inside Home's nested fragments, so it is searched for at any
        // depth.
        return StartTest.findFragment(home.getSupportFragmentManager(), TemplateItemFragment.class).getView().findViewById(R.id.rv_refresh);
    }

    /** Templates listed (the list's two leading and two trailing rows left out). */
    private static int items(RecyclerView grid) {
        return grid.getAdapter().getItemCount() - 4;
    }

    static View cell(RecyclerView grid, int position) {
        // Adapter positions are shifted by the two leading rows. Scrolling and idling lays the
        // cell out first, because the holder lookup finds only laid-out positions.
        grid.scrollToPosition(position + 2);
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position + 2).itemView;
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pull(RecyclerView grid) throws Exception {
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then ten moves of 40 px reach y 450 by 100 ms, and the up at 120 ms ends a
        // 400 px drag. The final wait lets the reload finish.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 40, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 450, 0));
        StartTest.waitForNavigation();
    }

    static View shown(ViewPager pager) {
        for (int i = 0; ; i++) {
            // The page whose left edge equals the scroll offset is the one in view. If none lines
            // up, getChildAt returns null past the last child and the call throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
    }

    /** Lets the clock run ms in 16 ms frames, each drawing the pager's scroll on. */
    private static void frames(ViewPager pager, int ms) {
        // 7000 ms gives 437 frames, which is 6992 ms. computeScroll is called on each frame to
        // move the pager's scroll on, as drawing would.
        for (int i = 0; i < ms / 16; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }
}
