/*
 * Renders a pixel artwork's coloring replay into a square H.264 MP4 on its own thread and reports
 * the result to a Handler. run builds a bitmap from the work's color models, scales it to the
 * frame size and optionally builds a backdrop. It then appends hold and closing frames to the
 * frame list and sets up a surface-input encoder and a MediaMuxer. The encode loop alternates
 * between drawNextFrame, which paints one frame onto the encoder's input surface, and one output
 * dequeue, which either starts the muxer on a format change or passes data to writeEncodedFrame.
 * run's finally block calls releaseResources and sends 1000 or 10001 to the handler depending on
 * failed.
 */
package com.quaderex.colorpixel.number.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PixelVideoRecorder extends Thread {
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Created and started in prepareEncoder. Frames reach it only through inputSurface, not
     * through input buffers.
     */
    private MediaCodec encoder;
    private Surface inputSurface;
    private Context context;
    private Handler handler;
    private Bitmap pixelBitmap;
    private boolean hasBackdrop;
    private Bitmap scaledBitmap;
    /**
     * Whole pixels per artwork cell, computed by integer division in run.
     */
    private int scale;
    private DbWorkPixelModel work;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Set once any sample reaches the muxer; releaseResources stops the muxer only when this is
     * true.
     */
    private boolean hasWrittenSamples;
    /**
     * Stays -1 until the encoder reports its output format and the muxer adds the track.
     */
    private int videoTrackIndex;
    private int pendingTrackIndex;
    private MediaMuxer muxer;
    private String outputPath;
    /**
     * Side of the square video in pixels. 480 is the target; run lowers it to a multiple of the
     * artwork width and then makes it even.
     */
    private int frameSize;
    private String tag;
    /**
     * -2 draws the whole scaled picture, -1 draws the backdrop or plain white, and 0 upward walks
     * the frames list.
     */
    private int frameIndex;
    /**
     * Sleep before each frame. Each branch of drawNextFrame sets it, so the value chosen while
     * drawing one frame delays the next one.
     */
    private int frameDelayMs;
    private List<DbPixelColorModel> frames;
    private int bitrate;
    private Paint paint;
    private boolean showGrid;
    private boolean loopPlayback;
    /**
     * Set by any setup, encode or release error; it decides whether the handler gets 1000 or
     * 10001.
     */
    private boolean failed;

    public PixelVideoRecorder(Context context, DbWorkPixelModel work, List<DbPixelColorModel> pixels, boolean hasBackdrop, Handler handler, String outputPath, boolean showGrid, boolean loopPlayback) {
        this.tag = "ScreenRecorder";
        this.bitrate = 6000000;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.videoTrackIndex = -1;
        this.pendingTrackIndex = -1;
        this.hasWrittenSamples = false;
        this.frames = new ArrayList();
        this.frameDelayMs = 2;
        this.frameSize = 480;
        this.context = context;
        this.handler = handler;
        this.hasBackdrop = hasBackdrop;
        this.frames.clear();
        // Copies the caller's entries into this recorder's own list, which run and the encode loop
        // then extend with more frames.
        this.frames.addAll(pixels);
        this.work = work;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.showGrid = showGrid;
        this.frameIndex = -2;
        File outFile = new File(outputPath);
        this.loopPlayback = loopPlayback;
        this.outputPath = outFile.getAbsolutePath();
    }

    /**
     * Returns the decoded asset, or null when opening the asset throws an IOException. The stream
     * is closed on every path, including errors that are rethrown.
     */
    private Bitmap loadAssetBitmap(String fileName) {
        InputStream assetStream = null;
        try {
            assetStream = context.getResources().getAssets().open(fileName);
            Bitmap bmp = BitmapFactory.decodeStream(assetStream);
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
            return bmp;
        } catch (IOException io) {
            io.printStackTrace();
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException io2) {
                    io2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException io3) {
                    io3.printStackTrace();
                }
            }
            throw th;
        }
    }
    /**
     * The surface color format means frames are drawn with lockCanvas on inputSurface. The input
     * surface has to be created after configure and before start. The encoder is set to frameSize
     * square, 6 Mbit/s, 32 fps and a key frame every second.
     */
    private void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", frameSize, frameSize);
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", bitrate);
        format.setInteger("frame-rate", 32);
        format.setInteger("i-frame-interval", 1);
        encoder = MediaCodec.createEncoderByType("video/avc");
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();
    }
    /**
     * Each pass draws one frame and then dequeues at most one output buffer, waiting up to 10 ms
     * (10000 µs). The loop ends when drawNextFrame runs out of frames. It also releases everything
     * and stops once the context is null or its activity is finishing.
     */
    private void runEncodeLoop() {
        if (pixelBitmap == null && pixelBitmap.isRecycled()) {
            return;
        }
        while (true) {
            if (!drawNextFrame()) {
                break;
            }
            if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    int outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
                    DebugLog.logInfo(tag, "dequeue output buffer index=" + outputIndex);
                    // Both a format change and an empty dequeue append another closing asset
                    // frame, so the list keeps growing and drawing continues while encoder output
                    // lags behind the input.
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        DbPixelColorModel dummy = new DbPixelColorModel();
                        dummy.setAssetsPath("image/p20.png");
                        frames.add(dummy);
                        onOutputFormatChanged();
                    } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        DbPixelColorModel dummy = new DbPixelColorModel();
                        dummy.setAssetsPath("image/p20.png");
                        frames.add(dummy);
                        DebugLog.logDebug(tag, "retrieving buffers time out!");
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException ignored) {
                        }
                    } else if (outputIndex >= 0) {
                        // The buffer has to go back to the codec after its data is handed to the
                        // muxer, or the encoder runs out of output buffers.
                        writeEncodedFrame(outputIndex);
                        encoder.releaseOutputBuffer(outputIndex, false);
                    }
                } else {
                    releaseResources();
                    break;
                }
            } else {
                releaseResources();
                break;
            }
        }
    }
    /**
     * Each resource is nulled after release, so the second call from run's finally block skips it.
     * The muxer is stopped only once at least one sample was written, and released in any case.
     * Any exception here marks the recording failed.
     */
    private void releaseResources() {
        if (frames != null) {
            frames.clear();
            frames = null;
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
            pixelBitmap.recycle();
            pixelBitmap = null;
        }
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
            if (muxer != null && hasWrittenSamples) {
                muxer.stop();
            }
        } catch (Exception e) {
            failed = true;
        } finally {
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
        }
    }
    /**
     * Adds the track using the encoder's actual output format, which carries the codec config, and
     * then starts the muxer. This must happen before the first data buffer, because
     * writeEncodedFrame writes to videoTrackIndex. With no muxer, the index stays -1.
     */
    private void onOutputFormatChanged() {
        MediaFormat newFormat = encoder.getOutputFormat();
        DebugLog.logInfo(tag, "output format changed.\n new format: " + newFormat.toString());
        if (muxer != null) {
            videoTrackIndex = muxer.addTrack(newFormat);
            muxer.start();
        }
        DebugLog.logInfo(tag, "started media muxer, videoIndex=" + videoTrackIndex);
    }
    @Override
    public void run() {
        super.run();
        // Integer scaling gives whole pixels per cell. Width 48 gives scale 10 and frameSize 480,
        // and width 70 gives 6 and 420. Width 9 gives 53 and 477, and the even step then makes
        // frameSize 478 before the encoder is configured with it.
        scale = frameSize / work.getWidth();
        frameSize = work.getWidth() * scale;
        if (frameSize % 2 > 0) {
            frameSize++;
        }
        scaledBitmap = null;
        // Square bitmap that uses the width for both sides, one pixel per cell; cells with no
        // color model stay transparent.
        pixelBitmap = Bitmap.createBitmap(work.getWidth(), work.getWidth(), Bitmap.Config.ARGB_4444);
        for (DbPixelColorModel model : work.getColorModels()) {
            pixelBitmap.setPixel(model.getLeft(), model.getTop(), model.getColor());
        }
        // The backdrop is built from the one-pixel-per-cell bitmap and then scaled, and the
        // unscaled temporary bitmap is recycled.
        if (hasBackdrop) {
            Bitmap temp = ColorBimtapUtils.createBackdropBitmap(pixelBitmap, false);
            scaledBitmap = scaleBitmap(temp);
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
            }
        }
        // pixelBitmap is replaced by its scaled copy, and the small original is recycled.
        Bitmap scaledPixels = scaleBitmap(pixelBitmap);
        if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
            pixelBitmap.recycle();
        }
        pixelBitmap = scaledPixels;
        // 150 more references to the last entry keep the final step on screen; an empty list gets
        // no hold frames.
        if (frames.size() != 0) {
            DbPixelColorModel loopTail = frames.get(frames.size() - 1);
            for (int i = 0; i < 150; i++) {
                frames.add(loopTail);
            }
        }
        // 30 closing frames: i from 0 to 19 loads image/p1.png through image/p20.png, and i from
        // 20 to 29 repeats image/p20.png.
        for (int i = 0; i < 30; i++) {
            DbPixelColorModel step = new DbPixelColorModel();
            if (i < 20) {
                step.setAssetsPath("image/p" + (i + 1) + ".png");
            } else {
                step.setAssetsPath("image/p20.png");
            }
            frames.add(step);
        }
        try {
            try {
                // The encoder is prepared first so its input surface exists before drawing starts;
                // the muxer creates the MP4 at outputPath.
                prepareEncoder();
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
                // No encoder or no muxer means no video: the finally block posts 10001.
                failed = true;
                return;
            }
            try {
                // A failure here makes the finally block, which still releases everything, post
                // 10001 instead of 1000.
                runEncodeLoop();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        } finally {
            try {
                releaseResources();
                // Sends 1000 when nothing set failed and 10001 otherwise; an exception while
                // releasing also sends 10001.
                handler.sendEmptyMessage(failed ? 10001 : 1000);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(10001);
            }
        }
    }
    /**
     * Draws the frame at frameIndex onto the encoder surface, advances the index and returns true.
     * Once the index reaches the list size, it signals end of input and returns false instead. The
     * list can grow while the loop runs, which moves that end point.
     */
    private boolean drawNextFrame() {
        if (frameIndex >= frames.size()) {
            encoder.signalEndOfInputStream();
            return false;
        } else {
            try {
                Thread.sleep(frameDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Canvas canvas = null;
            if (frameIndex != -1 && frameIndex != -2) {
                DbPixelColorModel frame = frames.get(frameIndex);
                // Animation frame: the bitmap is stretched by width to frameSize and recycled
                // after drawing. If the bitmap is missing, the canvas is posted as locked and the
                // index moves on.
                if (!TextUtils.isEmpty(frame.getChristmasAnimPath())) {
                    frameDelayMs = 10;
                    canvas = inputSurface.lockCanvas(null);
                    DbPixelColorModel animFrame = frames.get(frameIndex);
                    Bitmap animBitmap = animFrame.getChristmasBitmap();
                    if (animFrame.getChristmasAnimPath() == null || animBitmap == null) {
                        inputSurface.unlockCanvasAndPost(canvas);
                        frameIndex++;
                        return true;
                    }
                    // Example: a 120-pixel-wide bitmap drawn into a 480 frame gives a scale of
                    // 4.0.
                    float scaleX = (float) frameSize / animBitmap.getWidth();
                    Matrix drawMatrix = new Matrix();
                    drawMatrix.setScale(scaleX, scaleX);
                    canvas.drawBitmap(animBitmap, drawMatrix, paint);
                    if (!animBitmap.isRecycled()) {
                        animBitmap.recycle();
                    }
                } else if (!TextUtils.isEmpty(frame.getAssetsPath())) {
                    // Asset frame, 80 ms apart. When the activity is finishing, the locked canvas
                    // is posted without drawing. Any failure while loading or drawing is printed,
                    // and the frame is still posted.
                    frameDelayMs = 80;
                    canvas = inputSurface.lockCanvas(null);
                    if (context != null && !((Activity) context).isFinishing()) {
                        try {
                            Bitmap stepBitmap = loadAssetBitmap(frame.getAssetsPath());
                            Matrix drawMatrix = new Matrix();
                            float scaleX = (float) frameSize / stepBitmap.getWidth();
                            drawMatrix.setScale(scaleX, scaleX);
                            canvas.drawBitmap(stepBitmap, drawMatrix, paint);
                            if (stepBitmap != null && !stepBitmap.isRecycled()) {
                                stepBitmap.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Coloring step: only this cell's rect is locked and filled, so the canvas is
                    // clipped to that rect.
                    frameDelayMs = 3;
                    int factor = frameSize / work.getWidth();
                    Rect dirty = new Rect(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
                    // A rect exactly 10 wide is read as coordinates at ten times the cell grid.
                    // For example, left 30, top 50, right 40, bottom 60 becomes cell 3,5 to 4,6,
                    // and with factor 10 that is the pixel rect 30,50 to 40,60.
                    if (dirty.width() == 10) {
                        dirty.set(frame.getLeft() / 10, frame.getTop() / 10, frame.getRight() / 10, frame.getBottom() / 10);
                    }
                    dirty.set(dirty.left * factor, dirty.top * factor, dirty.right * factor, dirty.bottom * factor);
                    canvas = inputSurface.lockCanvas(dirty);
                    // A same-color step fills with the opaque click color. Otherwise, the click
                    // color's red, green and blue bytes are kept with alpha 200 of 255, so
                    // 0xFF336699 becomes argb(200, 0x33, 0x66, 0x99).
                    if (frame.isSameColor()) {
                        canvas.drawColor(frame.getClickColor());
                    } else {
                        int argb = frame.getClickColor();
                        int alpha = 200;
                        int color = Color.argb(alpha, (argb & 16711680) >> 16, (argb & 65280) >> 8, argb & 255);
                        canvas.drawColor(color);
                    }
                }
            } else if (frameIndex == -2) {
                // The scaled picture is already frameSize wide, so an identity matrix draws it.
                // With no bitmap, nothing is locked or posted, but the index still moves on.
                if (pixelBitmap != null) {
                    canvas = inputSurface.lockCanvas(null);
                    canvas.drawColor(Color.WHITE);
                    Matrix drawMatrix = new Matrix();
                    canvas.drawBitmap(pixelBitmap, drawMatrix, paint);
                }
                frameDelayMs = 30;
            } else if (hasBackdrop && scaledBitmap != null) {
                canvas = inputSurface.lockCanvas(null);
                Matrix drawMatrix = new Matrix();
                Paint bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(false);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(scaledBitmap, drawMatrix, bitmapPaint);
            } else {
                canvas = inputSurface.lockCanvas(null);
                canvas.drawColor(Color.WHITE);
            }
            // The index advances before posting; canvas is null only when no branch locked one.
            frameIndex++;
            if (canvas != null) {
                inputSurface.unlockCanvasAndPost(canvas);
            }
            return true;
        }
    }
    /**
     * On API 21 and up, the buffer is fetched by index; older versions index into the buffer
     * array. Codec-config buffers are dropped by zeroing their size, since the muxer already got
     * that data through the format added in onOutputFormatChanged.
     */
    private void writeEncodedFrame(int outputIndex) {
        ByteBuffer outputBuffer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outputBuffer = encoder.getOutputBuffer(outputIndex);
        } else {
            outputBuffer = encoder.getOutputBuffers()[outputIndex];
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            DebugLog.logInfo(tag, "ignoring BUFFER_FLAG_CODEC_CONFIG");
            bufferInfo.size = 0;
        }
        if (bufferInfo.size == 0) {
            DebugLog.logDebug(tag, "info.size == 0, drop it.");
            outputBuffer = null;
        } else {
            DebugLog.logInfo(tag, "got buffer, info: size=" + bufferInfo.size + ", presentationTimeUs=" + bufferInfo.presentationTimeUs + ", offset=" + bufferInfo.offset);
        }
        // For a non-empty buffer, position and limit narrow it to the encoded payload, from offset
        // to offset+size.
        if (outputBuffer != null) {
            ((Buffer) outputBuffer).position(bufferInfo.offset);
            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
            if (muxer != null) {
                muxer.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo);
                // From this point on, releaseResources will stop the muxer.
                hasWrittenSamples = true;
                DebugLog.logInfo(tag, "sent " + bufferInfo.size + " bytes to muxer..." + bufferInfo.offset + "==" + bufferInfo.size);
            }
        }
    }
    /**
     * Scales both axes by frameSize / width using integer division, so width 48 with frameSize 480
     * gives 10. Filtering is off, so cells keep hard edges. A null source returns null.
     */
    private Bitmap scaleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        Matrix drawMatrix = new Matrix();
        drawMatrix.setScale(frameSize / source.getWidth(), frameSize / source.getWidth());
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), drawMatrix, false);
    }
}
