/*
 * Drives the topic screens end to end against the local server, and checks TopicDetailsAdapter's
 * locking and ranking rules on its own. The journey test goes Home banner, topic details, topic
 * list, a ranked topic, a sequential topic, the editor and share, with each step opened from the
 * intent the step before started. The adapter tests build lists with works(), set a display mode
 * and bind rows one at a time outside any RecyclerView. The helpers share one position rule: list
 * rows carry two leading and two trailing rows, so click and topicPosition take raw positions
 * while cell adds 2 for itself.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.TopicActivity;
import com.quaderex.colorpixel.number.activity.TopicDetailsActivity;
import com.quaderex.colorpixel.number.adapter.TopicDetailsAdapter;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test builds a new one.
        TestServer.stop();
        // FileProvider keeps its roots in a static cache. Clearing it lets the next test's storage
        // folder be read again.
        fileProviderRoots().clear();
    }

    /**
     * Job: after the start (guest login), a tap on the Templates tab's topic banner opens that topic, its detail
     * button the topic list; a ranked and a sequential topic; open, finish, unlock; share.
     */
    @Test
    public void topicsListDetailsRankingSequenceAndShare() throws Exception {
        // Home is started through TemplatesTabTest's startHome, and the visible banner page is
        // found through its shown helper.
        HomeActivity home = TemplatesTabTest.startHome();
        ViewPager banner = home.findFragment(TemplateFragment.class).getView().findViewById(R.id.vp_banner);
        TemplatesTabTest.shown(banner).performClick();
        TopicDetailsActivity shown = open(TopicDetailsActivity.class, home, null);
        // The count minus the four extra rows gives the works, e.g. 6 rows - 4 = 2.
        assertEquals(2, layout(shown.findViewById(R.id.iRecyclerView)).getAdapter().getItemCount() - 4); // its two works
        shown.findViewById(R.id.iv_detail).performClick();

        // A null intent means the activity that the detail button's click started.
        TopicActivity topics = open(TopicActivity.class, shown, null);
        RecyclerView list = topics.findViewById(R.id.rv_refresh);
        assertEquals(3, layout(list).getAdapter().getItemCount() - 4);

        // the ranked topic: header, colour, medals and scores
        TopicDetailsActivity ranked = open(TopicDetailsActivity.class, topics, click(list, topicPosition(topics, 1)));
        RecyclerView works = ranked.findViewById(R.id.iRecyclerView);
        // A measure and layout pass is needed before cell can find view holders.
        layout(works);
        assertEquals("Colour the spring shapes and vote for the best.", ((TextView) ranked.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(0xFF8BC34A, ((ColorDrawable) ranked.findViewById(R.id.cl_root).getBackground()).getColor());
        assertEquals(View.VISIBLE, cell(works, 0).findViewById(R.id.iv_medal).getVisibility());
        assertEquals(View.VISIBLE, cell(works, 1).findViewById(R.id.tv_score).getVisibility());

        // the sequential topic: the second work is locked until the first is finished
        TopicDetailsActivity sequence = open(TopicDetailsActivity.class, topics, click(list, topicPosition(topics, 2)));
        works = layout(sequence.findViewById(R.id.iRecyclerView));
        assertEquals(View.VISIBLE, cell(works, 1).findViewById(R.id.locked_item).getVisibility());
        // click counts the two leading rows, so position 3 is the second work (cell 1), which is
        // locked: nothing starts and the intent is null.
        assertNull(click(works, 3));
        // Position 2 is the first work. Its intent carries the work that fillAll then colours.
        Intent edit = click(works, 2);
        DbWorkPixelModel work = (DbWorkPixelModel) edit.getSerializableExtra("pixel_message");
        assertEquals(3, work.getWorkType());
        assertEquals(2, work.getTopicBean().getId());
        // Every cell is written to the database before the editor opens. After the editor, the
        // second work's lock is expected to be gone.
        fillAll(work.getPixelsId(), "heart.png");
        open(EditPixelActivity.class, sequence, edit);
        // The list is laid out again so the rows rebind with the new done state.
        layout(works);
        assertEquals(View.GONE, cell(works, 1).findViewById(R.id.locked_item).getVisibility());
        assertEquals(EditPixelActivity.class.getName(), click(works, 3).getComponent().getClassName());

        // share: the topic's share image is downloaded and shared (AppSettings keeps, for the whole run, the storage
        // folder of the test that first loaded it: share from there, as on a device where the two are the same)
        ShadowEnvironment.setExternalStorageDirectory(new File(AppSettings.rootDir).getParentFile().toPath());
        // Cleared after the storage change, so FileProvider builds its roots from the new folder
        // and not from an earlier test's.
        fileProviderRoots().clear();
        sequence.findViewById(R.id.iv_share).performClick();
        // Waits before reading the started activity, so the share intent has been started.
        StartTest.waitForNavigation();
        Intent share = shadowOf(sequence).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    /** A sequential topic opens a work only when it is the first or the one before is done; marking one done unlocks the next. */
    @Test
    public void sequentialTopicUnlocksEachWorkAfterThePreviousIsDone() {
        // Mode 1 with done flags 1, 0, 0. Item 0 is open as the first. Item 1 is open because item
        // 0 is done. Item 2 is locked because item 1 is not done.
        TopicDetailsAdapter adapter = adapter(1, works(1, 0, 0));
        assertTrue(adapter.isItemUnlocked(0));
        assertTrue(adapter.isItemUnlocked(1));
        assertFalse(adapter.isItemUnlocked(2));
        // bind takes adapter positions directly, since an adapter bound by hand has no leading
        // rows.
        assertEquals(View.GONE, bind(adapter, 1).findViewById(R.id.locked_item).getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 2).findViewById(R.id.locked_item).getVisibility());
        // After markDone(2), the row at position 2 is expected to show no lock.
        adapter.markDone(2);
        assertEquals(View.GONE, bind(adapter, 2).findViewById(R.id.locked_item).getVisibility());
    }

    /** A ranked topic shows gold, silver and bronze medals, then "No.n", and scores shortened with 万 and 亿. */
    @Test
    public void rankedTopicShowsMedalsThenRanksAndShortenedScores() {
        // In mode 2 the scores shorten as follows: 250,000,000 / 10^8 = 2.5亿, 123,456 / 10^4 =
        // 12.3456, shown as 12.3万, 10,000 gives 1.0万, and 9,999 stays below 万 and is shown whole.
        TopicDetailsAdapter adapter = adapter(2, works(250_000_000, 123_456, 10_000, 9_999));
        String[] scores = {"2.5亿", "12.3万", "1.0万", "9999"};
        for (int i = 0; i < 4; i++) {
            View cell = bind(adapter, i);
            assertEquals(scores[i], ((TextView) cell.findViewById(R.id.tv_score)).getText().toString());
            // Positions 0 to 2 show a medal and hide the rank text. From position 3 on, the text
            // shows instead.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.iv_medal).getVisibility());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, cell.findViewById(R.id.tv_rank).getVisibility());
        }
        assertEquals("No.4", ((TextView) bind(adapter, 3).findViewById(R.id.tv_rank)).getText().toString());
    }

    /** Works with ids 1, 2, ..., each given value as both its done flag and its score. */
    static List<DbWorkPixelModel> works(long... values) {
        List<DbWorkPixelModel> works = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            DbWorkPixelModel work = new DbWorkPixelModel();
            work.setPixelsId(i + 1);
            // Work type 3, the same type the sequential topic's works carry.
            work.setWorkType(3);
            // The min runs on the long before the cast, so 250,000,000 becomes done = 1 instead of
            // an overflowed int. Zero stays not done.
            work.setDone((int) Math.min(values[i], 1));
            work.setScore(values[i]);
            works.add(work);
        }
        return works;
    }

    static TopicDetailsAdapter adapter(int type, List<DbWorkPixelModel> works) {
        // The adapter is built alone, with no RecyclerView, so only onCreateViewHolder and
        // onBindViewHolder run.
        TopicDetailsAdapter adapter = new TopicDetailsAdapter(RuntimeEnvironment.getApplication());
        adapter.setDisplayMode(type);
        adapter.setModels(works);
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bind(RecyclerView.Adapter adapter, int position) {
        // A bare FrameLayout serves as the parent. Every holder is made with view type 0, whatever
        // the position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** FileProvider's roots, which it keeps for the whole run from the first storage folder it saw. */
    static Map<?, ?> fileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map, read by reflection. The returned map is the
        // live cache, so clear() empties it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return (Map<?, ?>) cache.get(null);
    }

    static <T extends Activity> T open(Class<T> type, Activity from, Intent intent) throws Exception {
        // A given intent (e.g. one from click) is used as it is. Otherwise the next activity
        // started from the given activity is taken, which also removes it from the shadow's queue.
        Intent next = intent != null ? intent : shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume before the wait.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        StartTest.waitForNavigation();
        return activity;
    }

    static RecyclerView layout(RecyclerView list) {
        // The exact 1080x4000 size lets the list lay out enough rows to have view holders.
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View cell(RecyclerView list, int position) {
        // The position is the work's index. The 2 skips the leading rows.
        return list.findViewHolderForAdapterPosition(position + 2).itemView;
    }

    /** Clicks the row at the list position (counting the two leading rows) and returns the started activity. */
    static Intent click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The list's context must be the Activity that owns it. The result is null when the click
        // started nothing.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static int topicPosition(TopicActivity topics, int id) throws Exception {
        RecyclerView list = layout(topics.findViewById(R.id.rv_refresh));
        // The loop skips two rows at each end. Each click starts an intent that is read and
        // dropped, so no intent is left queued. If no topic matches, -1 is returned.
        for (int i = 2; i < list.getAdapter().getItemCount() - 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(topics).getNextStartedActivity();
            if (((TopicDetailsBean) next.getSerializableExtra("extra_topic")).getId() == id) return i;
        }
        return -1;
    }

    /** Writes every cell of a one-colour picture as coloured right (palette number 1), through the calls the editor saves cells with. */
    static void fillAll(int pixelsId, String png) throws Exception {
        // Only white pixels are treated as uncoloured. Every other pixel becomes a coloured cell.
        BufferedImage image = ImageIO.read(new File("stubs/pixelserver/catalogue/" + png));
        PixelDatabase db = PixelDatabase.getmDatabase();
        // The work's earlier cells (type 3) are reset first, so each run starts from none.
        db.onResetAndDeleteClickColorPixel(pixelsId, 3, true);
        String table = db.getSonTableName(pixelsId, 3);
        // The work's child table is reused when one exists. Otherwise insertColorClickFatherCate
        // creates it.
        table = table != null ? table : db.insertColorClickFatherCate(pixelsId, 3);
        // Cells are walked row by row. With width 10, i = 23 is pixel (3, 2) and stored as index
        // 23.
        for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
            // The mask drops alpha, so the white test compares only RGB.
            int rgb = image.getRGB(i % image.getWidth(), i / image.getWidth()) & 0xFFFFFF;
            if (rgb == 0xFFFFFF) continue;
            DbPixelColorModel cell = new DbPixelColorModel();
            cell.setPixelsId(pixelsId);
            cell.setWorkType(3);
            cell.setIndexPosition(i);
            cell.setType(1);
            // Alpha is forced to opaque, so both colours are stored as full ARGB.
            cell.setColor(0xFF000000 | rgb);
            cell.setClickColor(0xFF000000 | rgb);
            cell.setSameColor(true);
            db.insertColorClick(table, cell);
        }
    }
}
