/*
 * Shows a finished pixel artwork, replays its colouring in the animation view, and lets the user
 * save or share it as a watermarked image, a time-lapse video or a topic poster. initView applies
 * the saved board preference and picks the shareFiles key for the video. initData loads the work
 * from AppSettings.currentWork and its clicked cells from PixelDatabase, then sends a topic vote.
 * A button tap records shareTarget and opens a bottom dialog; its onToggle choice goes to the
 * image or the video path, each of which first builds and caches its file, then re-enters itself
 * to save or share. shareInProgress blocks a second share until a path ends or is cancelled.
 */
package com.quaderex.colorpixel.number.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralatia.stappsdk.util.BitmapUtils;
import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.listener.RefreshListener;
import com.quaderex.colorpixel.number.listener.ToggleListener;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.utils.ResourceBitmapLoader;
import com.quaderex.colorpixel.number.utils.ShareUtils;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.video.PixelVideoRecorder;
import com.quaderex.colorpixel.number.views.EditPixelAnimView;
import com.quaderex.colorpixel.number.views.RatingStarView;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePixelActivity extends SimpleBaseActivity implements ToggleListener,
		RtResultCallbackListener, RefreshListener {
	private static final String TAG = "SharePixelActivity";
	@Bind(R.id.iv_edit_pixel)
	ShowImageView mEditPixelView;
	@Bind(R.id.cb_show_bg)
	CheckBox cbShowBg;

	@Bind(R.id.draw_view)
	EditPixelAnimView mAnimView;
	@Bind(R.id.fl_native_ad)
	FrameLayout flNativeContainer;
	@Bind(R.id.native_ad_view)
	UnifiedNativeAdView mAdView;
	@Bind(R.id.iv_icon)
	ImageView mIvIcon;
	@Bind(R.id.tv_name)
	TextView mTvName;
	@Bind(R.id.tv_desc)
	TextView mTvDesc;
	@Bind(R.id.tv_button)
	TextView mTvButton;
	@Bind(R.id.media_view)
	MediaView mMvMedia;
	@Bind(R.id.star_view)
	RatingStarView mSvStar;
	/**
	 * Kept so that onDestroy can destroy the ad; it stays null if no ad is delivered.
	 */
	private UnifiedNativeAd nativeAd;
	/**
	 * Clicked cells loaded in initData, each with an x (left), a y (top) and a colour.
	 * getPixelBitmap, the animation view and the video recorder all read it, and onDestroy sets it
	 * to null.
	 */
	private List<DbPixelColorModel> clickColors = new ArrayList<DbPixelColorModel>();
	private Bitmap pixelBitmap;
	private boolean completeAnim;
	private DbWorkPixelModel workModel;
	/**
	 * Path of the most recent video or photo save; ShareHandler reads it when a recording
	 * finishes.
	 */
	private String outputPath;
	private boolean isFreeMode;
	private int bitmapWidth;
	private TopicDetailsBean topic;
	private int rightNumber;
	/**
	 * shareFiles key for the video: initView sets 1 when the board is shown and 2 when it is
	 * hidden, so each setting keeps its own recording. Key 3 is the photo.
	 */
	int currentFileKeyDefault = 1;
	/**
	 * Paths of files already generated, by key, so a repeated share reuses the file instead of
	 * building it again.
	 */
	private Map<Integer, String> shareFiles = new HashMap<Integer, String>();
	private boolean shareInProgress;
	private PixelVideoRecorder videoEncoder;
	private ShareHandler mHandler = new ShareHandler(this);
	private String instagramPackage = "com.instagram.android";
	/**
	 * 0 save only, 1 Instagram, 2 Facebook, 3 system chooser; startShare sets it from the tapped
	 * button.
	 */
	private int shareTarget;
	private String facebookPackage = "com.facebook.katana";
	/**
	 * Named once on the first forced save and reused afterwards, so later forced saves write over
	 * the same file.
	 */
	private String savedPhotoPath;
	boolean photoSaved;
	/**
	 * Within this class it is only ever set to true, which limits showInterstitialOnce to one run
	 * per activity instance.
	 */
	private boolean isSharePending;
	/**
	 * Built lazily by getPixelBitmap and recycled in onDestroy.
	 */
	private Bitmap pixelCanvasBitmap;
	/**
	 * Text paint for composePoster, created in initView.
	 */
	private Paint paint;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_pixel;
	}

	@Override
	public void onNotify() {

	}

	/**
	 * Builds the bitmap on the first call only: a square of workModel width in which each clicked
	 * cell sets exactly one pixel at (left, top) to its clicked colour. Later calls return the
	 * cached bitmap. Both sides use getWidth, and setPixel requires every left and top to lie
	 * inside that width.
	 */
	private Bitmap getPixelBitmap() {
		if (pixelCanvasBitmap == null) {
			pixelCanvasBitmap = Bitmap.createBitmap(workModel.getWidth(),
					workModel.getWidth(), Bitmap.Config.ARGB_4444);
			for (DbPixelColorModel colorModel : clickColors) {
				pixelCanvasBitmap.setPixel(colorModel.getLeft(),
						colorModel.getTop(),
						colorModel.getClickColor());
			}
		}
		return pixelCanvasBitmap;
	}

	/**
	 * Votes only for works of type 3 that carry a topic bean. topic is assigned only here. Request
	 * code 10000 is how onCompleted recognizes the reply.
	 */
	private void submitTopicVote() {
		if (workModel.getWorkType() == 3 && workModel.getTopicBean() != null) {
			topic = workModel.getTopicBean();
			showProgress();
			ReqParamsJSONUtils.getmReqParamsInstance().vote(
					getApplicationContext(), topic.getId(),
					workModel.getPixelsId(), rightNumber,
					10000, this);
		}
	}

	/**
	 * 加载原生广告
	 */
	private void loadNativeAd() {
		// Ad video starts with sound, the ad image is requested in landscape, and the AdChoices
		// mark is placed top-right.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(false)
				.build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
				.setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).build();

		// Both listeners are constructed with this activity; loadAd starts an asynchronous
		// request.
		AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
				.forUnifiedNativeAd(new SharePixelNativeAdListener(this))
				.withAdListener(new SharePixelAdListener(this))
				.withNativeAdOptions(adOptions).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the ad container and fills it with the icon, headline, body and call-to-action. The
	 * icon source stays an empty string when the ad has no icon or URI. The media, headline and
	 * CTA views are then registered with the ad view.
	 */
	public void bindNativeAd(UnifiedNativeAd nativeAd) {
		// SHOW NATIVE AD

		flNativeContainer.setVisibility(View.VISIBLE);
		this.nativeAd = nativeAd;
		String icon_src = "";
		final NativeAd.Image icon = nativeAd.getIcon();
		if (icon != null) {
			final Uri uri = icon.getUri();
			if (uri != null && !TextUtils.isEmpty(uri.toString())) {
				icon_src = uri.toString();
			}
		}
		ImageLoader.getInstance().displayImage(this, icon_src, mIvIcon);
		mTvName.setText(nativeAd.getHeadline());
		mTvDesc.setText(nativeAd.getBody());
		mTvButton.setText(nativeAd.getCallToAction());
		mAdView.setMediaView(mMvMedia);
		mAdView.setNativeAd(nativeAd);
		float star;
		// getStarRating returns a Double that can be null, and String.valueOf turns null into
		// "null". Parsing "null" fails, so an unrated ad falls back to 5.0 stars; a rating of 4.5
		// parses as 4.5.
		try {
			star = Float.parseFloat(String.valueOf(nativeAd.getStarRating()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			star = 5.0f;
		}
		mSvStar.setRating(star);
		// Headline
		mAdView.setHeadlineView(mTvName);
		// CTA
		mAdView.setCallToActionView(mTvButton);

	}

	/**
	 * Starts a time-lapse recording to a new timestamped mp4 under rootDir. The board is included
	 * only while the board view is visible. Progress stays on screen until ShareHandler handles
	 * case 1000 (done) or 10001 (failed).
	 */
	private void saveVideo() {
		DebugLog.logInfo(TAG, "=onSaveVideo=Video");
		showProgress();
		outputPath = AppSettings.rootDir + "/colorpixel_timelapse"
				+ System.currentTimeMillis() + ".mp4";
		boolean isBoardShow = (mEditPixelView.getVisibility() == View.VISIBLE);
		videoEncoder = new PixelVideoRecorder(this, workModel, clickColors,
				isBoardShow, mHandler, outputPath, isFreeMode, completeAnim);
		videoEncoder.start();
	}

	/**
	 * Renders the poster from the pixel bitmap, overwrites share.png in shareDir (creating the
	 * folder if needed) and opens the general share sheet. All of this runs on the calling thread
	 * between showProgress and dismissProgress.
	 */
	private void saveShareImage() {
		showProgress();
		File filePath = new File(AppSettings.shareDir);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		File saveFile = new File(filePath + "/" + "share.png");
		Bitmap shareBitmap = composePoster(getPixelBitmap());
		ImageUtils.saveBitmap(this, saveFile, shareBitmap);
		ShareUtils.shareImage(this, saveFile, null, 0);
		dismissProgress();
	}

	private void showInterstitialOnce() {
		if (!isSharePending) {
			isSharePending = true;
			runOnUiThread(new SharePixelIronSourceTask(this));
		}
	}

	/**
	 * composePoster reads topic, which only submitTopicVote assigns, so this path expects a topic
	 * work.
	 */
	@Override
	public void onAction() {
		saveShareImage();
	}

	/**
	 * Draws the watermark in place, 30 px from the right and bottom edges. The scale is target
	 * width / 1000, doubled when the resource is under 200 px wide. Example: a 1000 px target and
	 * a 150 px mark give scale 2.0, a 300 px mark, drawn at x = 1000 - 300 - 30 = 670.
	 */
	private void drawWatermark(Bitmap saveBitmap) {
		Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_watermark);
		if (saveBitmap == null) {
			return;
		}
		Canvas canvas = new Canvas(saveBitmap);
		float scaleRatio = saveBitmap.getWidth() / 1000.0f;
		if (watermarkBitmap.getWidth() < 200) {
			scaleRatio *= 2;
		}
		final Bitmap shaderBitmap = Bitmap.createScaledBitmap(watermarkBitmap,
				(int) (watermarkBitmap.getWidth() * scaleRatio),
				(int) (watermarkBitmap.getHeight() * scaleRatio), true);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(shaderBitmap, saveBitmap.getWidth()
				- shaderBitmap.getWidth() - 30, saveBitmap.getHeight()
				- shaderBitmap.getHeight() - 30, paint);
		if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
			watermarkBitmap.recycle();
		}
		if (!shaderBitmap.isRecycled()) {
			shaderBitmap.recycle();
		}
	}

	/**
	 * Shares the video stored under currentFileKeyDefault. msgId is 0 for an empty package, the
	 * Instagram string for Instagram, and the Facebook string for any other package. If the file
	 * no longer exists, it shows the ready_in_instagram toast and returns before submitShare.
	 */
	public void shareToPackage(String pkg) {
		int msgId = 0;
		if (TextUtils.isEmpty(pkg)) {
			msgId = 0;
		} else if (pkg.equals(instagramPackage)) {
			msgId = R.string.save_to_instagram;
		} else {
			msgId = R.string.save_to_facebook;
		}
		File shareVideoOrimage = new File(shareFiles.get(currentFileKeyDefault));
		if (!shareVideoOrimage.exists()) {
			ToastUtils.show(this, R.string.ready_in_instagram);
			return;
		}
		ShareUtils.shareVideo(this,
				new File(shareFiles.get(currentFileKeyDefault)), pkg, msgId);
		submitShare();
	}

	/**
	 * Works in two passes. With no photo yet, it only calls savePhoto(false), which stores the
	 * file under key 3, sets photoSaved and calls back here. The second pass acts on shareTarget:
	 * 0 only toasts, while 1 to 3 share and report to the server. Then the share lock is released.
	 */
	public void shareSavedPhoto() {
		// 图片未生成
		if (!photoSaved) {
			savePhoto(false);
		} else {
			// 保存或分享
			switch (shareTarget) {
				case 0:
					Toast.makeText(SharePixelActivity.this,
							getResources().getString(R.string.pic_saved),
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					ShareUtils.shareImage(SharePixelActivity.this,
							new File(shareFiles.get(3)), instagramPackage,
							R.string.save_to_instagram);
					submitShare();
					break;
				case 2:
					ShareUtils.shareImage(this,
							new File(shareFiles.get(3)), facebookPackage,
							R.string.save_to_facebook);
					submitShare();
					break;
				case 3:
					ShareUtils.shareImage(SharePixelActivity.this,
							new File(shareFiles.get(3)), null, 0);
					submitShare();
					break;
			}
			shareInProgress = false;
		}
	}

	/**
	 * Uses the same two-pass scheme for video. With no path under the current key, it records, and
	 * ShareHandler stores the path and calls back here. With a path, 0 toasts and 1, 2 or 3 go to
	 * shareToPackage with Instagram, Facebook or no package.
	 */
	public void shareOrSaveVideo() {
		if (TextUtils.isEmpty(shareFiles.get(currentFileKeyDefault))) {
			saveVideo();
		} else {
			switch (shareTarget) {
				case 0:
					Toast.makeText(SharePixelActivity.this,
							getResources().getString(R.string.video_saved),
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					shareToPackage(instagramPackage);
					break;
				case 2:
					shareToPackage(facebookPackage);
					break;
				case 3:
					shareToPackage(null);
					break;
			}
			shareInProgress = false;
		}
	}

	/**
	 * ToggleListener callback; startShare passes this activity to the bottom dialog. true selects
	 * the image path, false the video path.
	 */
	@Override
	public void onToggle(boolean isImage) {
		if (isImage) {
			shareSavedPhoto();
		} else {
			shareOrSaveVideo();
		}
	}

	/**
	 * Releases the share lock without sharing, so a later tap can start again.
	 */
	@Override
	public void onCancel() {
		shareInProgress = false;
	}

	/**
	 * Maps each share button to a shareTarget: 3 chooser, 1 Instagram, 2 Facebook, 0 save. The
	 * back id only closes the screen.
	 */
	@OnClick({ R.id.iv_back, R.id.iv_share_most, R.id.iv_share_ins,
			R.id.iv_share_fb, R.id.iv_share_save})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share_back:
				finish();
				break;
			case R.id.iv_share_most:
				startShare(3);
				break;
			case R.id.iv_share_ins:
				startShare(1);
				break;
			case R.id.iv_share_fb:
				startShare(2);
				break;
			case R.id.iv_share_save:
				startShare(0);
				break;
		}
	}

	/**
	 * While a share runs, a tap only shows a toast. Otherwise the lock is taken before the dialog
	 * opens and released by onCancel or at the end of either share path.
	 */
	private void startShare(int type) {
		if (shareInProgress) {
			Toast.makeText(SharePixelActivity.this,
					getResources().getString(R.string.toast_waiting),
					Toast.LENGTH_SHORT).show();
		} else {
			shareInProgress = true;
			this.shareTarget = type;
			DialogUtils.showBottomDialog(this, this);
		}
	}

	/**
	 * Acts only on the vote reply (code 10000). Stat 10000 on a topic of type 2 opens the result
	 * dialog with rightNumber, and stat 10006 shows the prompt. The submitShare reply carries code
	 * 10000000, so here it only hides progress.
	 */
	@Override
	public void onCompleted(Object arg, int reqType) {
		dismissProgress();
		if (reqType == 10000) {
			BaseResponseBean checkCollectResult = (BaseResponseBean) arg;
			if (checkCollectResult.getStat() == 10000
					&& topic.getType() == 2) {
				DialogUtils.showResultDialog(this, false, workModel.getTitle(),
						rightNumber, this);
			} else if (checkCollectResult.getStat() == 10006) {
				showPrompt();
			}
		}

	}

	/**
	 * A failed request only hides progress; it does not touch shareInProgress.
	 */
	@Override
	public void onErr(int requestCode) {
		dismissProgress();
	}

	/**
	 * forceSave true writes an unwatermarked copy to savedPhotoPath, named once and then reused.
	 * forceSave false writes a watermarked file, caches it under key 3 and continues sharing. If
	 * the cached image cannot be decoded it hides progress and ends the share.
	 */
	private void savePhoto(boolean forceSave) {
		DebugLog.logInfo(TAG, "=onSavePhoto=Pic");
		showProgress();
		outputPath = AppSettings.rootDir + "/colorpixel_timelapse"
				+ System.currentTimeMillis() + ".png";
		Bitmap saveBitmap = null;
		String filePath = ImageFileCache.getInstance().getCachePath(
				workModel.getPixelsId(), workModel.getWorkType());
		saveBitmap = BitmapFactory.decodeFile(filePath);
		if (saveBitmap == null) {
			dismissProgress();
			shareInProgress = false;
			return;
		}
		// Scales by 1000 / source width on both axes onto a white 1000x1000 canvas, so the aspect
		// ratio is kept. Example: a 250x200 cached image scales by 4 to 1000x800, leaving the
		// bottom 200 rows white.
		int width = 1000;
		Matrix matrix = new Matrix();
		matrix.setScale((float) width / saveBitmap.getWidth(), (float) width
				/ saveBitmap.getWidth());
		Bitmap bitmapResult = Bitmap.createBitmap(width, width,
				Bitmap.Config.ARGB_4444);
		final Canvas canvas = new Canvas(bitmapResult);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		canvas.drawBitmap(saveBitmap, matrix, paint);
		if (!forceSave) {
			drawWatermark(bitmapResult);
		}
		if (saveBitmap != null && !saveBitmap.isRecycled()) {
			saveBitmap.recycle();
		}
		if (forceSave) {
			if (TextUtils.isEmpty(savedPhotoPath)) {
				savedPhotoPath = AppSettings.rootDir + "/colorpixel_timelapse"
						+ System.currentTimeMillis() + ".png";
			}
			ImageUtils.saveBitmap(this, savedPhotoPath, bitmapResult);
			dismissProgress();
		} else {
			ImageUtils.saveBitmap(this, outputPath, bitmapResult);
			shareFiles.put(3, outputPath);
			photoSaved = true;
			shareSavedPhoto();
			dismissProgress();
		}
	}

	/**
	 * Handles the results of the video recording.
	 *
	 */
	private static class ShareHandler extends Handler {
		/**
		 * Weak reference, so a queued message does not keep a finished activity alive; messages
		 * that arrive after it is collected are dropped.
		 */
		WeakReference<SharePixelActivity> activityRef;

		public ShareHandler(SharePixelActivity activity) {
			activityRef = new WeakReference<SharePixelActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			SharePixelActivity activityContext = activityRef.get();
			if (activityContext == null) {
				return;
			}
			switch (what) {
				// Recording finished. The path is stored under the current board key before
				// shareOrSaveVideo runs, so that call takes its share branch instead of recording
				// again.
				case 1000:
					activityContext.dismissProgress();
					activityContext.shareFiles.put(
							activityContext.currentFileKeyDefault,
							activityContext.outputPath);
					Toast.makeText(activityContext,
							activityContext.getResources().getString(
									R.string.video_saved), Toast.LENGTH_SHORT)
							.show();
					insertVideo(activityContext.outputPath, activityContext);
					activityContext.shareOrSaveVideo();
					break;

				// Recording failed. Unless the activity is finishing, it hides progress, releases
				// the share lock and shows a toast.
				case 10001:
					if (activityContext != null
							&& !activityContext.isFinishing()) {
						activityContext.dismissProgress();
						activityContext.shareInProgress = false;
						Toast.makeText(
								activityContext,
								activityContext.getResources().getString(
										R.string.toast_failed),
								Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}

		/**
		 * Builds MediaStore video columns for the file. The one dateTaken value fills the taken,
		 * modified and added dates.
		 */
		public static ContentValues buildVideoValues(Context context, File file,
		                                             long dateTaken) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
			values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME,
					file.getName());
			values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTaken);
			values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateTaken);
			values.put(MediaStore.Video.VideoColumns.DATE_ADDED, dateTaken);
			values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Video.Media.SIZE, file.length());
			return values;
		}

		public void insertVideo(String filePath, Activity act) {
			File fpos = new File(filePath);
			ContentResolver resolver = act.getContentResolver();
			long current = System.currentTimeMillis();
			ContentValues values = buildVideoValues(act, fpos, current);
			// The media provider refuses a _data path (Android 10+); a scan lists the file as pictures are.
			BitmapUtils.notifyGallery(act, fpos);
		}
	}

	/**
	 * Reports a share of this work with the current Unix time in seconds. Request code 10000000
	 * keeps the reply out of onCompleted's vote branch.
	 */
	private void submitShare() {
		ReqParamsJSONUtils.getmReqParamsInstance().submitShare(
				getApplicationContext(), workModel.getWorkType(),
				workModel.getPixelsId(),
				(int) (System.currentTimeMillis() / 1000),
				10000000, this);
	}

	/**
	 * Clears queued handler messages first so ShareHandler cannot act on a destroyed screen, then
	 * frees views, bitmaps and the ad. currentWork is cleared, and initData finishes at once
	 * without it, so the work must be set again before this screen is reopened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mAnimView != null) {
			mAnimView.release();
		}

		if (mEditPixelView != null) {
			mEditPixelView.recycleBitmap();
		}
		if (clickColors != null) {
			clickColors.clear();
			clickColors = null;
		}
		if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
			pixelBitmap.recycle();
			pixelBitmap = null;
		}
		if (pixelCanvasBitmap != null && !pixelCanvasBitmap.isRecycled()) {
			pixelCanvasBitmap.recycle();
			pixelCanvasBitmap = null;
		}
		if (mMvMedia != null) {
			mMvMedia.destroyDrawingCache();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		AppSettings.currentWork = null;
	}

	/**
	 * Immersive mode is applied before super.onResume. The interstitial runs only while sound is
	 * disabled.
	 */
	@Override
	protected void onResume() {
		setupImmersiveMode();
		super.onResume();
		if (!AppSettings.isSoundEnabled()) {
			showInterstitialOnce();
		}
	}

	/**
	 * Needs AppSettings.currentWork and intent extras holding complete_anim and
	 * extra_right_number; getExtras is dereferenced directly.
	 */
	@Override
	protected void initData() {
		AppPrefs.incrementShareCount(this);
		workModel = AppSettings.currentWork;
		if (workModel == null) {
			finish();
			return;
		}
		completeAnim = getIntent().getExtras().getBoolean("complete_anim");
		rightNumber = getIntent().getExtras().getInt("extra_right_number");
		final String dbName = PixelDatabase.getmDatabase().getSonTableName(
				workModel.getPixelsId(), workModel.getWorkType());
		clickColors = PixelDatabase.getmDatabase().getClickcolorPixel(dbName,
				workModel.getPixelsId(), workModel.getWorkType());

		bitmapWidth = workModel.getBitmapWidth();
		// A negative pixelsId marks a free-mode work, which the video recorder receives as
		// isFreeMode.
		if (workModel.getPixelsId() < 0) {
			isFreeMode = true;
		} else {
			isFreeMode = false;
		}
		// load bitmapColorDetail
		String filePath = ImageFileCache.getInstance().getFilePath(
				workModel.getPixelsId(), workModel.getWorkType());
		Bitmap originBitmap = BitmapFactory.decodeFile(filePath);
		pixelBitmap = ColorBimtapUtils.createPixelBitmap(originBitmap, false);
		if (originBitmap != null && !originBitmap.isRecycled()) {
			originBitmap.recycle();
		}
		mEditPixelView.setImageViewBitmap(pixelBitmap);
		// pixels
		mAnimView.setPixelAnimation(clickColors, bitmapWidth, completeAnim, true);
		submitTopicVote();
	}

	@Override
	protected void initView() {
		// The checkbox state is restored before its listener is attached, so restoring does not
		// trigger a change event.
		if (AppPrefs.isBoardShown(this)) {
			cbShowBg.setChecked(true);
			mEditPixelView.setVisibility(View.VISIBLE);
			currentFileKeyDefault = 1;
		} else {
			cbShowBg.setChecked(false);
			mEditPixelView.setVisibility(View.INVISIBLE);
			currentFileKeyDefault = 2;
		}

		cbShowBg.setOnCheckedChangeListener(new SharePixelCheckedChangeListener(this));
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SharePixelUiVisibilityListener(this));
		paint = new Paint();
		paint.setAntiAlias(true);
		// The native ad is loaded only while sound is disabled, matching the interstitial
		// condition in onResume.
		if (!AppSettings.isSoundEnabled()) {
			loadNativeAd();
		}
	}

	/**
	 * 创建分享海报
	 *
	 * @param bitmap :创建海报的原图bitmap
	 */
	private Bitmap composePoster(Bitmap bitmap) {
		Bitmap tplBitmap = ResourceBitmapLoader.getInstance().loadBitmap(getApplicationContext(), R.drawable.share_topic_bg);
		// A mutable ARGB_8888 copy is needed to draw on, and the loaded template is recycled after
		// copying.
		Bitmap tempBitmap = tplBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (tplBitmap != null && !tplBitmap.isRecycled()) {
			tplBitmap.recycle();
		}
		// The artwork is drawn stretched into a fixed 970x970 box at (55, 554) in template pixels.
		int imgHeight = 970;
		int imgWidth = 970;
		int imgLeft = 55;
		int imgTop = 554;
		//模板宽高比
		float scaleTplWidth = tempBitmap.getWidth() - 120;
		float scaleTplHeight = tempBitmap.getHeight() * 0.79f - 120;
		float scaleTpl = scaleTplWidth / scaleTplHeight;
		//图像宽高比
		float shareTempWidth = bitmap.getWidth();
		float shareTempHeight = bitmap.getHeight();
		float sharePicScale = shareTempWidth / shareTempHeight;
		if (sharePicScale > scaleTpl) {

		} else if (sharePicScale < scaleTpl) {

		} else {

		}
		Canvas canvas = new Canvas(tempBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bitmap,
				new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(imgLeft, imgTop, imgLeft + imgWidth, imgTop + imgHeight),
				paint);
		String shareTopicTitle = topic.getTitle();
		String shareTopicSlogan = topic.getTitle();
		String shareTopicSlogan2 = topic.getTitle();
		//填充标题文字
		this.paint.setTextSize(getResources().getDimension(R.dimen.share_topic_title));
		this.paint.setColor(Color.parseColor("#F1FF94"));
		float shareTopicTitleWidth = this.paint.measureText(shareTopicTitle);
		// Each text line is centred as half the canvas width minus half the measured text width.
		// Example: a 1080 px canvas and a 400 px title give left = 340. The baselines are 218, 398
		// and 488.
		int left = (int) (canvas.getWidth() / 2 - shareTopicTitleWidth / 2.0f);
		canvas.drawText(shareTopicTitle, left, 218, this.paint);
		//填充slogan
		this.paint.setTextSize(getResources().getDimension(R.dimen.share_topic_slogan));
		this.paint.setColor(Color.WHITE);
		float shareTopicSloganWidth2 = this.paint.measureText(shareTopicSlogan);
		float shareTopicSloganWidth = this.paint.measureText(shareTopicSlogan2);
		int left2 = (int) (canvas.getWidth() / 2 - shareTopicSloganWidth2 / 2.0f);
		int left3 = (int) (canvas.getWidth() / 2 - shareTopicSloganWidth / 2.0f);
		int slogenTop1 = 398;
		int slogenTop2 = 488;
		canvas.drawText(shareTopicSlogan, left2, slogenTop1, this.paint);
		canvas.drawText(shareTopicSlogan2, left3, slogenTop2, this.paint);
		return tempBitmap;
	}
}
