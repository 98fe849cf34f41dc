/*
 * Lets the user crop a picture, turn it into a pixelated preview with a chosen grid size and
 * colour count, and upload it. initData decodes the image named by the load_path extra into the
 * crop view. The first save press crops it, scales the crop to a 100x100 base and shows a 70x70
 * preview. A later press writes that base as a JPEG into the image directory and calls uploadPhoto
 * with request code 20000, whose result comes back through onCompleted or onErr. The seek bars set
 * the pixelSize and colorCount values that the upload sends.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.bralatia.stappsdk.executor.ScreenUtils;
import com.bralatia.stappsdk.executor.ShareHelper;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.WealthBean;
import com.quaderex.colorpixel.number.listener.Resettable;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.utils.PixelBitmapCallback;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.views.ColorSeekBarView;
import com.quaderex.colorpixel.number.views.MyCropImageView;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UploadActivity extends SimpleBaseActivity implements PixelBitmapCallback, RtResultCallbackListener, Resettable, ColorSeekBarView.OnSeekChangeListener, AdapterView.OnItemSelectedListener {
    @Bind(R.id.cropImageView)
    MyCropImageView mCropImageView;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_save)
    ImageView mIvSave;
    @Bind(R.id.tv_preview_title)
    TextView mTvPreviewTitle;
    @Bind(R.id.content_layout)
    ScrollView mContnetLayout;
    @Bind(R.id.iv_preview)
    ShowImageView mIvPreview;
    @Bind(R.id.pixel_seekbar)
    ColorSeekBarView mPixelSeekBar;
    @Bind(R.id.tv_upload_pixel_number)
    TextView mTvUploadPixelNumber;
    @Bind(R.id.tv_explain_show)
    TextView mTvExPlainShow;
    @Bind(R.id.switch_upload)
    SwitchCompat mPublicSwitch;
    @Bind(R.id.color_seekbar)
    ColorSeekBarView mColorSeekBar;
    @Bind(R.id.tv_color_number)
    TextView mTvColorNumber;

    @Bind(R.id.line_tag)
    LinearLayout mLineUploadTags;
    @Bind(R.id.sp_category)
    Spinner spCategory;

    /**
     * Path of the source image, taken from the load_path intent extra.
     */
    private String loadPath;
    private Bitmap croppedBitmap;
    /**
     * 100x100 copy of the crop; every preview size is scaled from it, and it is the bitmap written
     * out for upload.
     */
    private Bitmap previewBitmap;
    /**
     * True until the first save press; after that, save presses start uploads.
     */
    private boolean previewMode = true;
    private Handler mHandler;
    /**
     * Grid size sent as both width and height; set to 70 when the preview opens and updated when
     * the pixel bar is released.
     */
    private int pixelSize;
    /**
     * Colour count sent with the upload, within the colour bar's range of 8 to 48.
     */
    private int colorCount;

    /**
     * Fixed temp file name inside cacheDir, rewritten by each upload attempt and deleted after a
     * successful one.
     */
    private String fileName = "ColorPixel.jpg";
    private File cacheDir;
    int uploadType = 1;
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * Blocks a second upload from the save button while one is pending.
     */
    private boolean uploading;
    /**
     * From the extra_is_charge extra, default false; passed straight through to uploadPhoto.
     */
    private boolean isCharge;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected void initData() {
        loadPath = getIntent().getStringExtra("load_path");
        isCharge = getIntent().getBooleanExtra("extra_is_charge", false);
        Bitmap startBitmap = ImageUtils.decodeUprightBitmap(loadPath);
        // A missing or undecodable image shows a toast and closes the screen, and the return skips
        // setting up cacheDir.
        if (startBitmap == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.first_choice));
            finish();
            return;
        }
        mCropImageView.setImageBitmap(startBitmap);
        // Creates the image directory when it is absent, so the JPEG write in saveAndUpload has a
        // folder.
        cacheDir = new File(AppSettings.imageDir);
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    @Override
    protected void initView() {
        // The handler is created here and is needed by the explain button's click.
        mHandler = new UploadHandler(this);
        mCropImageView.setVisibility(View.VISIBLE);
        mContnetLayout.setVisibility(View.GONE);
        // Makes the preview a horizontally centred square whose sides equal the screen width.
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) mIvPreview.getLayoutParams();
        rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_params.width = ScreenUtils.getScreenWidth(this);
        rl_params.height = ScreenUtils.getScreenWidth(this);
        mIvPreview.setLayoutParams(rl_params);
        RelativeLayout.LayoutParams rl_params2 = (RelativeLayout.LayoutParams) mTvExPlainShow.getLayoutParams();
        rl_params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin is the screen width minus 30 px, which is the preview's side length minus
        // 30.
        rl_params2.topMargin = ScreenUtils.getScreenWidth(this) - 30;
        mTvExPlainShow.setLayoutParams(rl_params2);
        mTvPreviewTitle.setVisibility(View.GONE);
        mTvExPlainShow.setVisibility(View.INVISIBLE);
        mPublicSwitch.setChecked(true);
        mPublicSwitch.setOnCheckedChangeListener(new UploadCheckedListener(this));
        // The pixel bar runs from 20 to 100 and starts at 70, matching the 70X70 label and the
        // size of the first preview.
        mPixelSeekBar.setMin(20);
        mPixelSeekBar.setMax(100);
        mPixelSeekBar.setProgress(70);
        mTvUploadPixelNumber.setText("70X70");
        // The callbacks below branch on an isPixel flag; this bar is registered with true and the
        // colour bar with false.
        mPixelSeekBar.setSeekListener(this, true);
        mColorSeekBar.setMin(8);
        mColorSeekBar.setMax(48);
        mColorSeekBar.setProgress(24);
        mTvColorNumber.setText("24");
        // colorCount starts at 24 to match the colour bar's starting position and its label.
        colorCount = 24;
        mColorSeekBar.setSeekListener(this, false);
        spCategory.setVisibility(View.GONE);

    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.iv_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // The first press leaves crop mode, shows the settings panel and builds the
                // preview; later presses upload unless one is already running.
                if (previewMode) {
                    previewMode = false;
                    mIvSave.setImageResource(R.drawable.icon_uploading);
                    croppedBitmap = mCropImageView.getCroppedBitmap();
                    mCropImageView.setVisibility(View.GONE);
                    mContnetLayout.setVisibility(View.VISIBLE);
                    mTvPreviewTitle.setVisibility(View.VISIBLE);
                    //根据预览调整像素大小
                    if (croppedBitmap != null) {
                        // The fixed 100x100 base is the top of the pixel bar's range, so every
                        // grid size from 20 to 100 is a downscale of it.
                        previewBitmap = Bitmap.createScaledBitmap(croppedBitmap, 100, 100, true);
                        pixelSize = 70;
                        showPreview(pixelSize);
                        // createScaledBitmap can hand back its source, so the crop view's
                        // recycleBitmap runs only when a separate bitmap was produced.
                        if (previewBitmap != croppedBitmap) {
                            mCropImageView.recycleBitmap();
                        }
                    }
                } else if (!uploading) {
                    // The flag is set before the call, so a quick second press cannot start
                    // another upload.
                    uploading = true;
                    saveAndUpload();
                }

                break;
            case R.id.iv_explain:
                mTvExPlainShow.setVisibility(View.VISIBLE);
                // Clears any pending hide message and posts a new one, so the text stays visible
                // for 3 s after the latest press.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1000, 3000);
                break;
        }
    }

    //上传网络
    private void saveAndUpload() {
        showProgress();
        // The account bundle supplies the uid and token sent with the upload.
        Bundle bundle = AppPrefs.getAccountBundle(this);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(cacheDir, fileName));
            // Writes the 100x100 base, not the grid-sized preview, as a JPEG at quality 100; the
            // grid size travels separately as pixelSize.
            previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally, even when opening it failed, as long as
            // it was created.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        File file = new File(cacheDir, fileName);
        // Uploads only when the file exists; otherwise the flag, the progress dialog and a failure
        // toast are handled here.
        if (file.exists()) {
            int versionCode = ShareHelper.getVersionCode(this);
            // Request code 20000 is what onCompleted checks, and pixelSize is sent as both width
            // and height, for example 70 and 70 for a 70X70 grid.
            ReqParamsJSONUtils.getmReqParamsInstance().uploadPhoto(isCharge,bundle.getInt("uid"), bundle.getString("token"), file, uploadType, pixelSize, pixelSize, versionCode, colorCount, "", 0, 20000, this);
        } else {
            uploading = false;
            dismissProgress();
            ToastUtils.showToast(this, R.string.upload_faild);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //预览更新
    private void showPreview(int num) {
        // Example: with num 40, the 100x100 base is scaled to 40x40, and toPixelBitmap turns that
        // into the displayed image.
        Bitmap uploadBitmap = Bitmap.createScaledBitmap(previewBitmap, num, num, true);
        // Releases the previous preview bitmap before the new one is set.
        mIvPreview.recycleBitmap();
        mIvPreview.setImageViewBitmap(ColorBimtapUtils.toPixelBitmap(uploadBitmap, true));
        // Recycles the intermediate bitmap after conversion, unless scaling returned the base
        // itself, as it may when num is 100.
        if (uploadBitmap != null && !uploadBitmap.isRecycled() && previewBitmap != uploadBitmap) {
            uploadBitmap.recycle();
        }

    }

    /**
     * Removes the temp JPEG; it is called only after a successful upload.
     */
    private void deleteTempFile() {
        File tempFile = new File(cacheDir, fileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    // Hides the explanation text once the delayed message arrives.
    static class UploadHandler extends Handler {
        /**
         * Held weakly, so delayed messages do not keep the activity alive.
         */
        WeakReference<UploadActivity> activityRef;

        public UploadHandler(UploadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            UploadActivity activity = activityRef.get();
            switch (msg.what) {
                // 1000 is the message code posted by the explain button, 3 s after the press.
                case 1000:
                    activity.mTvExPlainShow.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    }


    @Override
    public void onCompleted(Object object, int requestCode) {
        // The progress dialog is dismissed for every result, before the request code is checked.
        dismissProgress();
        if (requestCode == 20000) {
            WealthBean wealthBean = (WealthBean) object;
            // Status 10000 returns result code -1 with a newly constructed DbWorkPixelModel under
            // uploadWork, deletes the temp file and closes the screen.
            if (wealthBean.getStat() == 10000) {
                Intent intent = new Intent();
                DbWorkPixelModel savePixelModel = new DbWorkPixelModel();
                intent.putExtra("uploadWork", savePixelModel);
                setResult(-1, intent);
                deleteTempFile();
                finish();
            } else if (wealthBean.getStat() == 10006) {
                showPrompt();
            } else {
                // Any other status only clears the flag, with no message shown.
                uploading = false;
            }
        }
    }

    @Override
    public void onTouchEnd(ColorSeekBarView seekBar, boolean isPixel) {
        // The grid size and preview change only when the pixel bar is released; while it is
        // dragged, only the label changes.
        if (isPixel) {
            pixelSize = seekBar.getSeekBarProgress();
            showPreview(seekBar.getSeekBarProgress());
        }

    }

    @Override
    public void onProgressChanged(ColorSeekBarView seekBar, int paramInt, boolean isPixel) {
        // The colour count is taken on every change, while pixel bar changes only relabel, so 45
        // shows as 45X45.
        if (!isPixel) {
            mTvColorNumber.setText(paramInt + "");
            colorCount = paramInt;
        } else {
            mTvUploadPixelNumber.setText(paramInt + "X" + paramInt);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onBitmapReady(DbWorkPixelModel dbWorkPixelModel, Bitmap previewBitmap) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCropImageView != null) {
            mCropImageView = null;
        }
        // Recycles both working bitmaps when they still exist, and nulls them so they are not used
        // again.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        // Releases the bitmap shown in the preview view.
        if (mIvPreview != null) {
            mIvPreview.recycleBitmap();
            mIvPreview = null;
        }
        // Removes the pending hide message, so it cannot arrive after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onErr(int requestCode) {
        // Clears the flag so a later save press can retry the upload.
        uploading = false;
        ToastUtils.showToast(this, R.string.upload_faild);
        dismissProgress();
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void reset() {
        // Calls saveAndUpload directly, without the uploading check that onClick makes.
        saveAndUpload();
    }

    @Override
    protected void onResume() {
        // Immersive mode is set up before super.onResume runs.
        setupImmersiveMode();
        super.onResume();
    }

}
