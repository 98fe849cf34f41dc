/*
 * Drives the home screen's uploads tab end to end under Robolectric. Uploads are seeded through
 * UploadTest.upload, the app is walked from UploadTest.splash to HomeActivity, and the
 * UploadItemFragment is found among its fragments. The tests then page and refresh the list, open
 * a row in EditPixelActivity, and send a report that TestServer records or that fails to connect.
 * Every asynchronous load is followed by StartTest.waitForNavigation before the list, dialogs or
 * toasts are read. The helpers turn an upload index into an adapter position past the list's two
 * leading rows.
 */
package com.quaderex.colorpixel.number;

import static com.quaderex.colorpixel.number.UploadTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.fragment.UploadItemFragment;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadsTabTest {

    @Rule
    public final UploadTest.FreshProcess freshProcess = new UploadTest.FreshProcess();

    @Test
    public void uploadsAreListedPagedRefreshedOpenedInTheEditorAndReported() throws Exception {
        Intent next = UploadTest.splash();
        for (int i = 0; i < 25; i++) assertEquals(10000, UploadTest.upload(true));
        HomeActivity home = UploadTest.home(next);
        UploadItemFragment tab = StartTest.findFragment(home.getSupportFragmentManager(), UploadItemFragment.class);
        // With 25 uploads the first page holds 20. onLoadMore appends the other 5, and onRefresh
        // reloads only the first page, so the count drops back to 20.
        assertEquals(20, shown(tab));
        tab.onLoadMore();
        StartTest.waitForNavigation();
        assertEquals(25, shown(tab));
        tab.onRefresh();
        StartTest.waitForNavigation();
        assertEquals(20, shown(tab));

        // Tapping the row's image, not its action button, starts the editor; Robolectric records
        // the start instead of running it, so it is read back as the next started activity.
        click(item(tab, 0).findViewById(R.id.upload_image));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), editor.getComponent().getClassName());
        DbWorkPixelModel work = (DbWorkPixelModel) editor.getSerializableExtra("pixel_message");
        assertEquals(25, work.getPixelsId()); // newest first
        assertEquals(2, work.getWorkType());

        report(tab, 1, R.id.radio_3);
        StartTest.waitForNavigation();
        int uid = AppPrefs.getAccountBundle(home).getInt("uid");
        // The one recorded report ends in 24, the id of the row at index 1, since the newest
        // upload, 25, sits at index 0.
        assertEquals(List.of(uid + ":3:2:24"), UploadTest.field(TestServer.start(), "reports"));
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.recommend_title);
        assertEquals(home.getString(R.string.tip_report), done.getText().toString());
    }

    @Test
    public void aReportNeedsAReasonAndAFailedOneGivesTheConnectionToast() throws Exception {
        Intent next = UploadTest.splash();
        assertEquals(10000, UploadTest.upload(true));
        HomeActivity home = UploadTest.home(next);
        UploadItemFragment tab = StartTest.findFragment(home.getSupportFragmentManager(), UploadItemFragment.class);
        // Only one upload exists here, at index 0. Its action button opens a first dialog, whose
        // dialog_ok_force_update button leads on to the reasons dialog.
        click(item(tab, 0).findViewById(R.id.action_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_force_update));
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertFalse(reasons.findViewById(R.id.dialog_button_ok).isEnabled());
        click(reasons.findViewById(R.id.radio_4));
        assertTrue(reasons.findViewById(R.id.dialog_button_ok).isEnabled());

        // Nothing is expected to answer on loopback port 9, so the send fails to connect and the
        // app shows its connection toast instead of the done dialog.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        click(reasons.findViewById(R.id.dialog_button_ok));
        StartTest.waitForNavigation();
        assertEquals(home.getString(R.string.control_toast_failed_connect_server), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress is gone and no done dialog came
    }

    /** Opens the report dialogs from the action button of the index-th upload and sends the reason checked. */
    private static void report(UploadItemFragment tab, int index, int reason) {
        click(item(tab, index).findViewById(R.id.action_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_force_update));
        Dialog reasons = ShadowDialog.getLatestDialog();
        click(reasons.findViewById(reason));
        click(reasons.findViewById(R.id.dialog_button_ok));
    }

    /** Uploads in the list (its adapter adds two leading and two trailing rows). */
    private static int shown(UploadItemFragment tab) {
        // For example, 24 adapter rows are 20 uploads.
        return tab.mIRecyclerView.getAdapter().getItemCount() - 4;
    }

    private static View item(UploadItemFragment tab, int index) {
        RecyclerView list = tab.mIRecyclerView;
        // The +2 skips the two leading rows. findViewHolderForAdapterPosition gives null for a row
        // that is not laid out, and .itemView then throws, so index must be a row on screen.
        return list.findViewHolderForAdapterPosition(index + 2).itemView;
    }
}
