/*
 * Builds the app's popups from layout resources and wires their views to listener objects that
 * hold the dialog and the caller's callback. All methods but the bottom sheet go through the
 * five-argument createDialog. It creates an AlertDialog, sets its cancel rules, shows it unless
 * the activity is finishing, installs the back-key handler and hides the navigation bar. The
 * caller then replaces the window content with its own layout and finds views in it. The bottom
 * sheet builds a plain Dialog, sizes it to the screen and shows it last. The class holds no
 * fields, so nothing carries over between calls.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.listener.Notifier;
import com.quaderex.colorpixel.number.listener.RefreshListener;
import com.quaderex.colorpixel.number.listener.Resettable;
import com.quaderex.colorpixel.number.listener.TextListener;
import com.quaderex.colorpixel.number.listener.ToggleListener;
import com.quaderex.colorpixel.number.listener.ValueListener;

public class DialogUtils {
    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(final Context context) {

        // The default overload gives theme id -1, outside-touch and back-key cancel, and a
        // back-key handler with no callback.
        final AlertDialog mAlertDialog = createDialog(context);
        // Sets the same value createDialog already applied, since the default overload passes
        // true.
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        // The layout goes on the window only after createDialog has shown the dialog, so
        // AlertDialog's own layout, installed on first show, does not replace it.
        window.setContentView(R.layout.dialog_exit);
        // AlertDialog sets this flag when its content has no text-input view, which keeps the soft
        // keyboard away; clearing it lets input views in the custom layout raise the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.findViewById(R.id.dialog_exit_ok).setOnClickListener(new DialogDismissPlainClickListener(mAlertDialog));
        // Both button handlers get the dialog, and the share handler also gets the context.
        window.findViewById(R.id.dialog_exit_share).setOnClickListener(new ShareAppListener(context, mAlertDialog));
    }

    public static void showNoticeDialog(Context context) {

        AlertDialog mAlertDialog = createDialog(context);
        // createDialog has usually shown the dialog already. Like createDialog, this call skips a
        // finishing activity.
        if (!((Activity) context).isFinishing()) {
            mAlertDialog.show();
        }
        Window window = mAlertDialog.getWindow();
        // Replaces the content of the already shown window; the hint button's handler receives the
        // dialog.
        window.setContentView(R.layout.dialog_hint);

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.findViewById(R.id.hint_button).setOnClickListener(new DialogDismissSimpleClickListener(mAlertDialog));
    }

    public static void showRatingDialog(Context context) {

        // DialogStyle theme, both cancel modes on, and a back-key handler with a null callback.
        AlertDialog alertDialog = createDialog(context, R.style.DialogStyle, null);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_rate_us);
        window.findViewById(R.id.tv_button).setOnClickListener(new DialogDismissNullableClickListener(alertDialog));
    }

    /**
     * Passes theme id -1 unchanged to AlertDialog.Builder, with both cancel modes on and no
     * listener.
     */
    private static AlertDialog createDialog(Context context) {
        return createDialog(context, -1, true, true, null);
    }

    public static AlertDialog showWebDialog(Context context, String url) {

        AlertDialog mAlertDialog = createDialog(context);
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The context must be an Activity for this cast; sizes come from its default display in
        // pixels.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // For a 1080x1920 display the dialog is 972 by 1632 pixels: 90% of width and 85% of
        // height, each truncated by the int cast.
        attributes.width = (int) ((float) display.getWidth() * 0.9f);
        attributes.height = (int) ((float) display.getHeight() * 0.85f);
        // Applied after createDialog has shown the dialog, so the window is resized while already
        // on screen.
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_show_web);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WebView centerShowWeb = (WebView) window.findViewById(R.id.web_center_show_app);
        WebSettings webSettings = centerShowWeb.getSettings();
        //加载需要显示的网页
        webSettings.setJavaScriptEnabled(true);
        // JavaScript runs in the loaded page, and SINGLE_COLUMN moves content into one column the
        // width of the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        centerShowWeb.loadUrl(url);
        (window.findViewById(R.id.dialog_center_hide_app)).setOnClickListener(new DialogCloseListener(mAlertDialog));
        // The dialog is returned so the caller can keep or dismiss it; the close view's handler
        // holds the same dialog.
        return mAlertDialog;
    }

    public static void showShareDialog(Context context, Resettable listener) {
        // DialogStyle theme with a null back-key callback; the Resettable goes only to the ok
        // button's handler.
        AlertDialog mAlertDialog = createDialog(context, R.style.DialogStyle, null);
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.findViewById(R.id.dialog_button_ok).setOnClickListener(new DismissThenRunListener(mAlertDialog, listener));
        window.findViewById(R.id.dialog_button_cancel).setOnClickListener(new DialogHideListener(mAlertDialog));
        // The message view's handler is built from the context alone and does not get the dialog.
        window.findViewById(R.id.share_satisfy_message).setOnClickListener(new OpenUrlListener(context));

    }

    /**
     * Keeps both cancel modes on and passes the listener, null or not, through to the back-key
     * handler.
     */
    private static AlertDialog createDialog(Context context, @StyleRes int themeResId, Notifier listener) {
        return createDialog(context, themeResId, true, true, listener);
    }

    /**
     * The caller picks outside-touch cancel, while back-key cancel stays on and the callback is
     * null.
     */
    private static AlertDialog createDialog(Context context, @StyleRes int themeResId, boolean cancelOnTouchOutside) {
        return createDialog(context, themeResId, cancelOnTouchOutside, true, null);
    }

    /**
     * 主题createDialog
     */
    private static AlertDialog createDialog(Context context, @StyleRes int themeResId, boolean cancelOnTouchOutside, boolean cancelable, Notifier listener) {
        // cancelOnTouchOutside controls outside-touch cancel only. cancelable controls back-key
        // cancel and whether the key listener is installed.
        AlertDialog mAlertDialog = new AlertDialog.Builder(context, themeResId).create();
        mAlertDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // This must follow setCanceledOnTouchOutside, because
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on; in this order
        // cancelable=false still wins.
        mAlertDialog.setCancelable(cancelable);
        // Any context that is not an Activity makes the cast below throw ClassCastException. When
        // the activity is finishing, the dialog is built but not shown, and it is still returned
        // for callers to fill in.
        if (context == null) {
            //show dialog failed
        } else if (((Activity) context).isFinishing()) {
            //show dialog failed
        } else {
            mAlertDialog.show();
        }
        // With cancelable false no key handler is installed, so the back key neither cancels the
        // dialog nor reaches the listener.
        if (cancelable) {
            // The listener may be null; the default and boolean overloads always pass null here.
            mAlertDialog.setOnKeyListener(new BackKeyDismissListener(mAlertDialog, listener));
        }

        // hide the navigation bar while the dialog is shown
        mAlertDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION alone is cleared by the system on the next user touch,
        // and the handler registered here receives the dialog.
        mAlertDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveAlertDialogListener(mAlertDialog));
        // Returned already shown, unless the activity was finishing, with the key and visibility
        // handlers in place.
        return mAlertDialog;
    }

    public static void showBottomDialog(Context context, ToggleListener listener) {

        // A plain Dialog is built here instead of through createDialog, so there is no Activity
        // cast and no finishing check.
        final Dialog dialog = new Dialog(context);
        dialog.setOnKeyListener(new BackKeyCancelListener(listener));
        // The back-key and cancel handlers are both built from the same ToggleListener.
        dialog.setOnCancelListener(new CancelListener(listener));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A transparent, unpadded decor lets the layout's own background reach the window edges.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The minimum width is the full screen width, so the sheet is not narrower than the
        // screen.
        window.getDecorView().setMinimumWidth(ScreenUtils.getScreenWidth(context));
        window.setContentView(R.layout.dialog_bottom);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayout dialog_background = ((LinearLayout) window.findViewById(R.id.dialog_background));
        ViewGroup.LayoutParams lp = dialog_background.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context);
        // The height is 40% of the screen width, not the height: on a 1080-pixel-wide screen the
        // background is 1080 by 432.
        lp.height = (int) ((ScreenUtils.getScreenWidth(context)) * 0.4);
        dialog_background.setLayoutParams(lp);

        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveDialogListener(dialog));
        // The move option gets the confirm handler and the copy option the cancel handler; both
        // hold the dialog and the ToggleListener.
        window.findViewById(R.id.move_object_layout).setOnClickListener(new ConfirmButtonListener(dialog, listener));
        window.findViewById(R.id.make_copy_layout).setOnClickListener(new CancelButtonListener(dialog, listener));
        // Shown last, after content, size and handlers are in place, the reverse of createDialog's
        // order.
        dialog.show();
    }

    public static void showOptionDialog(Context context, int totalChoices, int choiceIndex, int imageIndex, boolean skipHelp, boolean shareImage, ImageCallback callback) {
        AlertDialog mAlertDialog = createDialog(context);
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_number_pad);
        window.findViewById(R.id.number_pad_cancel_view).setOnClickListener(new DialogDismissClickListener(mAlertDialog));
        TextView yesView = (TextView) window.findViewById(R.id.number_pad_yes);
        // The yes handler gets totalChoices, choiceIndex, imageIndex and skipHelp; shareImage only
        // chooses the text below.
        yesView.setOnClickListener(new ResultClickListener(callback, totalChoices, choiceIndex, imageIndex, skipHelp, mAlertDialog));
        TextView content_msg = (TextView) window.findViewById(R.id.number_pad_title);
        // With skipHelp, shareImage picks dia_text3 or else dia_text2, and the button reads
        // dia_button3. Without skipHelp, shareImage is ignored, and dia_text1 with dia_button1 is
        // shown.
        if (skipHelp) {
            if (shareImage) {
                content_msg.setText(context.getResources().getString(R.string.dia_text3));
            } else {
                content_msg.setText(context.getResources().getString(R.string.dia_text2));
            }
            yesView.setText(context.getResources().getString(R.string.dia_button3));
        } else {
            content_msg.setText(context.getResources().getString(R.string.dia_text1));
            yesView.setText(context.getResources().getString(R.string.dia_button1));
        }
    }

    //    use it when show image dialog
    public static AlertDialog showImageDialog(boolean hideBanner, String url, Context context, int bitmapResId, int titleRes, int messageRes, TextListener bannerCalls) {
        // titleRes and messageRes are string resource ids and bitmapResId is a drawable id. Values
        // that are not resources make setText or setImageResource throw.
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, bannerCalls);
        // bannerCalls also went to createDialog, so the back-key handler and the title, select and
        // banner handlers share one callback.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_banner);
        window.findViewById(R.id.title_banner).setOnClickListener(new ActionDismissClickListener(bannerCalls, alertDialog));
        ImageView imageView = (ImageView) window.findViewById(R.id.image_banner);
        TextView nameView = (TextView) window.findViewById(R.id.app_name);
        TextView appInfo = (TextView) window.findViewById(R.id.tv_message);
        TextView checker = (TextView) window.findViewById(R.id.dialog_checker);
        ConstraintLayout banner_group = (ConstraintLayout) window.findViewById(R.id.banner_group);
        // The select handler receives only the callback, not the dialog.
        window.findViewById(R.id.select_banner).setOnClickListener(new ItemActionClickListener(bannerCalls));
        // hideBanner hides the banner group entirely. Otherwise the group and checker are enabled
        // only when url is non-empty.
        if (hideBanner) {
            banner_group.setVisibility(View.GONE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either one disables the checker and
            // the group.
            if (!TextUtils.isEmpty(url)) {
                checker.setEnabled(true);
                banner_group.setEnabled(true);
            } else {
                checker.setEnabled(false);
                banner_group.setEnabled(false);
            }
        }
        nameView.setText(titleRes);
        imageView.setImageResource(bitmapResId);
        appInfo.setText(messageRes);

        // Set even when the group is hidden or disabled. setOnClickListener makes the view
        // clickable but not enabled, and a disabled view fires no clicks.
        banner_group.setOnClickListener(new TextActionClickListener(bannerCalls, url, alertDialog));
        return alertDialog;
    }

    /**
     * rewarded selects the reward layout. title fills the reward_ui_text02 format, and rewardCount
     * fills reward_ui_text01.
     */
    public static void showResultDialog(Context context, boolean rewarded, String title, int rewardCount, RefreshListener rewardCallListener) {
        // rewardCallListener also becomes the back-key callback through createDialog.
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, rewardCallListener);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_show_reward);
        ImageView reward_icon = (ImageView) window.findViewById(R.id.reward_image);
        TextView reward_desc = (TextView) window.findViewById(R.id.reward_description1);
        TextView reward_value = (TextView) window.findViewById(R.id.reward_description2);
        TextView reward_value2 = (TextView) window.findViewById(R.id.reward_description3);
        TextView reward_action = (TextView) window.findViewById(R.id.dialog_button_ok);
        RelativeLayout dialog_background = (RelativeLayout) window.findViewById(R.id.reward_background);
        if (rewarded) {
            reward_action.setVisibility(View.VISIBLE);
            reward_icon.setImageResource(R.drawable.ad_gift_icon);
            reward_desc.setText(String.format(context.getString(R.string.reward_ui_text02), title));
            // The format strings must accept a String and an int, or String.format throws; with
            // rewardCount 5, a %d in reward_ui_text01 becomes 5. The default locale is used.
            reward_value.setText(String.format(context.getString(R.string.reward_ui_text01), rewardCount));
            reward_value2.setText(context.getString(R.string.reward_ui_text03));
            dialog_background.setBackgroundColor(Color.parseColor("#FFFFF0"));
        } else {
            reward_action.setVisibility(View.GONE);
            reward_icon.setImageResource(R.drawable.no_reward_icon);
            // The no-reward case blanks all three texts, so no layout text shows there.
            reward_desc.setText("");
            reward_value.setText("");
            reward_value2.setText("");
            dialog_background.setBackgroundColor(Color.parseColor("#F2FFF0"));
        }
        // Attached in both branches, though the button is GONE when rewarded is false.
        reward_action.setOnClickListener(new DialogActionClickListener(rewardCallListener, alertDialog));
        window.findViewById(R.id.reward_button_ok).setOnClickListener(new DialogActionConfirmListener(rewardCallListener, alertDialog));
        // The ok and cancel handlers both hold the callback and the dialog.
        window.findViewById(R.id.reward_button_cancel).setOnClickListener(new ActionDismissListener(rewardCallListener, alertDialog));
    }

    public static void showPromptDialog(Context context, Notifier onDialogClickListener) {
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, onDialogClickListener);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_exit_share);
        TextView recommendTitle = (TextView) window.findViewById(R.id.recommend_title);
        TextView recommendDesc = (TextView) window.findViewById(R.id.tv_message);
        TextView recommendCtaText = (TextView) window.findViewById(R.id.tv_button);
        // The call-to-action handler gets the same callback as the back-key handler, plus the
        // dialog.
        recommendCtaText.setOnClickListener(new ActionCallbackListener(onDialogClickListener, alertDialog));
        recommendTitle.setText(context.getString(R.string.recommend_needs));
        recommendDesc.setText(context.getString(R.string.recommend_push_hint));
        recommendCtaText.setText(context.getString(R.string.recommend_push_positive_text));
    }

    public static void showTitledDialog(Context context, @StringRes int msgTitle, @StringRes int msgContent, Notifier onDialogClickListener) {
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, onDialogClickListener);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_done);
        // The button handler holds the dialog and the same callback passed to createDialog.
        window.findViewById(R.id.tv_button).setOnClickListener(new DismissThenCallbackListener(alertDialog, onDialogClickListener));
        TextView popupTitle = (TextView) window.findViewById(R.id.recommend_title);
        TextView popupContent = (TextView) window.findViewById(R.id.dialog_exit_message);
        // getString throws Resources.NotFoundException when msgTitle or msgContent is not a string
        // resource.
        popupTitle.setText(context.getResources().getString(msgTitle));
        popupContent.setText(context.getResources().getString(msgContent));
    }

    public static void showMessageDialog(Context context, int aliasIndex, ValueListener listener) {
        // This overload leaves back-key cancel on with a null callback, and true enables
        // outside-touch cancel.
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, true);


        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_logout);
        TextView recommend = (TextView) window.findViewById(R.id.dialog_cancel_force_update);
        // aliasIndex 2 hides the cancel option and gives it no handler; any other value shows it
        // with one.
        if (aliasIndex == 2) {
            recommend.setVisibility(View.GONE);
        } else {
            recommend.setVisibility(View.VISIBLE);
            recommend.setOnClickListener(new DismissThenCompleteListener(alertDialog, listener));
        }
        TextView target = (TextView) window.findViewById(R.id.dialog_ok_force_update);
        // Only aliasIndex 1 picks the nickname text; 2 and every other value pick the account
        // text.
        target.setText(context.getString((aliasIndex == 1) ? R.string.pref_change_nickname : R.string.pref_change_account));
        // The handler gets aliasIndex and context as well, so the choice travels with the click.
        target.setOnClickListener(new DismissChoiceListener(alertDialog, listener, aliasIndex, context));
    }

    public static void showRadioDialog(Context context, ValueListener listener) {
        // Both cancel modes are on, and the back-key callback is null.
        AlertDialog alertDialog = createDialog(context, R.style.ImageDialogStyle, null);

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_select_game);
        RadioGroup gameTitle = (RadioGroup) window.findViewById(R.id.game_info);
        TextView ok = (TextView) window.findViewById(R.id.dialog_button_ok);

        // The group's change handler receives the ok view, and the ok click handler below receives
        // the group.
        gameTitle.setOnCheckedChangeListener(new RadioEnableListener(ok));
        // The same view as ok above, looked up again by id.
        window.findViewById(R.id.dialog_button_ok).setOnClickListener(new RadioChoiceListener(alertDialog, listener, gameTitle));
        window.findViewById(R.id.dialog_button_cancel).setOnClickListener(new DialogDismissListener(alertDialog));
    }
}
