/*
 * Keeps its own copy of the template models for a RecyclerView, ordering entries that the database
 * reports as fully colored after the unfinished ones. It also tracks one native ad slot at
 * adPosition, where 0 means no ad. Each thumbnail comes, in order of preference, from a cache
 * file, a saved work file, a bundled asset for negative ids, or the network. setModels replaces
 * the list and re-sorts it, addModels appends and re-sorts while keeping the ad at its index, and
 * insertAd and removeAd manage the ad row. The last ad holder created or bound is kept so its
 * native ad can be destroyed when the ad goes away.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.bralatia.stappsdk.executor.BitmapRecycler;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.a.ItemClickListener;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.views.RatingStarView;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener itemListener;
    private Context context;
    private TemplateNativeAdHolder adHolder;
    /**
     * The adapter's own list: setModels and addModels copy into it rather than holding the
     * caller's list.
     */
    private List<DbWorkPixelModel> models = new ArrayList<>();
    /**
     * Scratch list used only while sorting; it is emptied again before each sort method returns.
     */
    private ArrayList<DbWorkPixelModel> completedModels = new ArrayList<>();
    /**
     * Position 0 stands for "no ad", so an ad is never tracked at index 0.
     */
    private int adPosition;
    private LayoutInflater inflater;

    public TemplateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * True only after insertAd succeeded and nothing has since reset adPosition.
     */
    public boolean hasAd(){
        return adPosition != 0;
    }

    /**
     * When there is no ad, the list is left as it is and only a full refresh is sent.
     */
    public void removeAd(){
        if(adPosition != 0) {
            // The ad model is taken out of the list by index, so adPosition must still point at it
            // when this runs.
            models.remove(adPosition);
            notifyDataSetChanged();
            if (adHolder != null) {
                adHolder.release();
                adHolder = null;
            }
            adPosition = 0;
        }else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == 0){
            TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
            DbWorkPixelModel model = models.get(position);
            // Models without a pixels id use their upload id, and that id is written back to the
            // model for the cache, database and preference lookups below.
            if (model.getPixelsId() == 0)
                model.setPixelsId(model.getUploadId());
            // A cached file for this id and work type is preferred. The tag records which source
            // the image view was given.
            if (ImageFileCache.getInstance().hasCacheFile(model.getPixelsId(), model.getWorkType())) {
                String saveFile = ImageFileCache.getInstance().getCachePath(model.getPixelsId(), model.getWorkType());
                viewHolder.image.setTag(saveFile);
                ImageLoader.getInstance().loadImage(context, false, viewHolder.image, saveFile, model.getWidth(), true);
            } else {
                if (ImageFileCache.getInstance().hasFile(model.getPixelsId(), model.getWorkType())) {
                    String saveFile = ImageFileCache.getInstance().getFilePath(model.getPixelsId(), model.getWorkType());
                    viewHolder.image.setTag(saveFile);
                    // A saved file is decoded, converted for display, and the decoded bitmap is
                    // then recycled, since only the converted copy is kept by the view.
                    Bitmap bitmap = BitmapFactory.decodeFile(saveFile);
                    viewHolder.image.setImageViewBitmap(ColorBimtapUtils.convertBitmap(bitmap, false));
                    BitmapRecycler.recycle(bitmap);
                } else {
                    // Negative ids are bundled templates. Their mini URL is an asset path loaded
                    // from the APK, and the model's width is taken from that bitmap.
                    if (model.getPixelsId() < 0) {
                        viewHolder.image.setTag(model.getPicMiniUrl());
                        Bitmap bitmap = ImageUtils.loadAssetBitmap(context, model.getPicMiniUrl());
                        viewHolder.image.setImageViewBitmap(ColorBimtapUtils.convertBitmap(bitmap, false));
                        model.setWidth(bitmap.getWidth());
                        BitmapRecycler.recycle(bitmap);
                    } else {
                        // Only non-negative ids with no local file reach the network preview URL,
                        // sized by the model's width.
                        viewHolder.image.setTag(model.getPreviewMiniUrl());
                        ImageLoader.getInstance().loadImage(context, false, viewHolder.image, model.getPreviewMiniUrl(), model.getWidth(), false);
                    }
                }
            }
            // The completion badge is read from the database on every bind, so it follows coloring
            // progress without the list being re-sorted.
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                viewHolder.completeBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.completeBadge.setVisibility(View.GONE);
            }

            if (model.isUnlocked() || AppSettings.isSoundEnabled()) {
                viewHolder.lockIcon.setVisibility(View.GONE);
            } else {
                // An unlock type of 1 shows the QR-code lock icon; any other type shows the ad
                // lock icon.
                if (model.getUnLockType() == 1) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.mipmap.icon_qrcode_white);
                } else {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.mipmap.icon_adlock_white);
                }
            }
            int viewNum = model.getView();
            String viewStr;
            if (viewNum >= 1000000) {
                viewStr = new BigDecimal(viewNum / 1000000d).setScale(1, BigDecimal.ROUND_HALF_UP) + "M";
            } else if (viewNum >= 1000) {
                viewStr = new BigDecimal(viewNum / 1000d).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            } else {
                viewStr = String.valueOf(viewNum);
            }
            // The star marks templates that AppPrefs reports as new today.
            if (AppPrefs.isItemNewToday(context, model.getPixelsId())) {
                viewHolder.starIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.starIcon.setVisibility(View.GONE);
            }
        }else if(holder.getItemViewType() == 1){
            DbWorkPixelModel model = models.get(position);
            Object obj = model.getAdData();
            if (obj instanceof UnifiedNativeAd) {
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) obj;
                // The holder that actually shows the ad is remembered so that release destroys the
                // ad it bound.
                adHolder = (TemplateNativeAdHolder) holder;
                if (unifiedNativeAd != null) adHolder.bindAd(unifiedNativeAd);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View v = inflater.inflate(R.layout.item_template, parent, false);
            return new TemplateViewHolder(v,itemListener);
        }else {
            View adView = inflater.inflate(R.layout.layout_home_native_ad, parent, false);
            // Only the latest created or bound ad holder is tracked. removeAd, insertAd, setModels
            // and clear release this one.
            adHolder = new TemplateNativeAdHolder(adView);
            DebugLog.logInfo("TemplateAdapter","onCreateViewHolder:"+models.size());
            return adHolder;
        }
    }

    /**
     * Empties both lists, destroys the tracked ad, resets the ad slot and redraws.
     */
    public void clear(){
        if(models != null){
            models.clear();
        }
        if(completedModels != null){
            completedModels.clear();
        }

        if(adHolder != null){
            adHolder.release();
            adHolder = null;
        }
        adPosition = 0;

        notifyDataSetChanged();
    }

    /**
     * Copies the incoming list, moves completed entries to the end while keeping their relative
     * order, and drops any ad: its holder is released and adPosition reset. For example [A,
     * B(done), C, D(done)] becomes [A, C, B, D].
     */
    public void setModels(List<DbWorkPixelModel> models) {
        this.models.clear();
        if (models != null && models.size() != 0)
            this.models.addAll(models);

        completedModels.clear();

        int size = this.models.size();
        // After each removal the loop steps i and size back, because remove shifts the later
        // entries down into the current index.
        for (int i = 0; i < size; i++) {
            DbWorkPixelModel model = this.models.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                completedModels.add(this.models.remove(i));
                size--;
                i--;
            }
        }

        // Completed entries are added back after all unfinished ones, in the order they were
        // found.
        this.models.addAll(completedModels);
        completedModels.clear();

        notifyDataSetChanged();
        // The ad holder is released after the refresh request; setModels never puts an ad model
        // into the list.
        if(adHolder != null) {
            adHolder.release();
            adHolder = null;
        }
        adPosition = 0;
    }

    public void setItemListener(ItemClickListener itemListener){
        this.itemListener = itemListener;
    }

    /**
     * Appends the page, then sorts the whole list again with completed entries last. The entry at
     * adPosition is lifted out first and put back at the same index afterwards, so the sort never
     * moves the ad row. Null input changes nothing.
     */
    public void addModels(List<DbWorkPixelModel> models) {
        if(models == null) return;
        this.models.addAll(models);

        //保持广告位一直存在
        DbWorkPixelModel pixelModel = this.models.remove(adPosition);
        completedModels.clear();

        // The same stable move-to-end as in setModels, checked against the whole list, including
        // the rows that were already present.
        for (int i = 0; i < this.models.size(); i++) {
            DbWorkPixelModel model = this.models.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                completedModels.add(this.models.remove(i));
                i--;
            }
        }
        this.models.addAll(completedModels);

        // Re-insertion at adPosition needs the list, after sorting, to be at least adPosition
        // long.
        this.models.add(adPosition, pixelModel);
        completedModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the first model with this id is marked unlocked, and only that row is refreshed.
     */
    public void markUnlocked(int pixelsId) {
        for (int i = 0; i < models.size(); i++) {
            DbWorkPixelModel model = models.get(i);
            if (model.getPixelsId() == pixelsId) {
                model.setIsUnlock(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public DbWorkPixelModel getModel(int clickIndex) {
        if (clickIndex >= 0 && clickIndex < models.size())
            return models.get(clickIndex);
        return null;
    }

    /**
     * The previous ad holder's ad is destroyed first. The new model is added only when position is
     * at most the list size; otherwise the list and adPosition stay unchanged.
     */
    public void insertAd(DbWorkPixelModel model, int position) {
        if(adHolder != null) {
            adHolder.release();
            adHolder = null;
        }
        if (models.size() >= position) {
            adPosition = position;
            models.add(adPosition,model);
            notifyDataSetChanged();
            DebugLog.logInfo("TemplateAdapter","onAdLoaded:"+models.size());
        }
    }

    /**
     * One template thumbnail. Touch release, click and long click are all passed to the
     * ItemClickListener.
     */
    class TemplateViewHolder extends IViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {

        private ItemClickListener listener;
        ShowImageView image;
        ImageView completeBadge;
        ImageView starIcon;
        ImageView lockIcon;

        public TemplateViewHolder(View itemView,ItemClickListener itemListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            this.listener = itemListener;
            image = itemView.findViewById(R.id.item_img);
            completeBadge = itemView.findViewById(R.id.complete_badge);
            starIcon = itemView.findViewById(R.id.star_icon);
            lockIcon = itemView.findViewById(R.id.lockIcon);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getDataPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                ImageAttr ia = new ImageAttr();
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                ia.left = loc[0];
                ia.top = loc[1];
                listener.onItemAttrClick(v, getViewPosition(), ia);
            }
            // Returning true consumes the long press, so the click callback does not also fire for
            // it.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets click and long click still receive the gesture after onTouchRelease
            // runs.
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onTouchRelease();
            }
            return false;
        }
    }

    /**
     * Binds a UnifiedNativeAd into the native ad layout for ad rows. It keeps the ad so release
     * can destroy it.
     */
    private class TemplateNativeAdHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView headlineView;
        private TextView bodyView;
        private TextView ctaView;
        private MediaView mediaView;
        private UnifiedNativeAdView adView;
        private RatingStarView ratingView;
        private UnifiedNativeAd nativeAd;

        public TemplateNativeAdHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ad_icon_view);
            headlineView = view.findViewById(R.id.ad_headline);
            bodyView = view.findViewById(R.id.ad_body);
            ctaView = view.findViewById(R.id.ad_call_to_action);
            mediaView = view.findViewById(R.id.spotlight_ad);
            adView = view.findViewById(R.id.ad_unit_view);
            ratingView = view.findViewById(R.id.ad_rating_view);
        }

        public void bindAd(UnifiedNativeAd ad) {
            nativeAd = ad;

            NativeAd.Image icon = ad.getIcon();
            String iconUrl = "";
            if (icon != null && icon.getUri() != null && !TextUtils.isEmpty(icon.getUri().toString())) {
                iconUrl = icon.getUri().toString();
            }
            ImageLoader.getInstance().displayImage(context,iconUrl,iconView);

            headlineView.setText(ad.getHeadline());
            bodyView.setText(ad.getBody());
            ctaView.setText(ad.getCallToAction());
            adView.setMediaView(mediaView);
            adView.setHeadlineView(headlineView);
            adView.setCallToActionView(ctaView);
            adView.setNativeAd(ad);

            float rating = 5.0f;
            try {
                rating = Float.parseFloat(String.valueOf(ad.getStarRating()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ratingView.setRating(rating);
        }

        /**
         * Called by the adapter when the tracked ad is dropped: the media view's drawing cache is
         * discarded and the bound native ad is destroyed.
         */
        public void release(){
            if (mediaView != null)
                mediaView.destroyDrawingCache();


            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
    }
}
