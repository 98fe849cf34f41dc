/*
 * Recycler adapter for a list of uploaded pixel works that can also hold an inserted native ad
 * item. Each work's completion state is read from PixelDatabase. setModels replaces the list and
 * appendModels adds a page; both move completed works behind the rest while keeping their relative
 * order, and appendModels keeps the item at adPosition at its index. insertModel places the ad
 * item and records its index, and removeAd takes it out again. Work cells send image taps,
 * action-button taps, long presses with window position, and finger release to an
 * UploadItemListener.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.views.RatingStarView;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed list of works (type 0) and native ad items (type 1). Completed works are kept after the
 * rest. adPosition 0 means no ad, so an item at index 0 can never count as the ad.
 */
public class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display list owned by the adapter. setModels and appendModels copy entries into it, and
     * getItemViewType reads each entry's type.
     */
    private List<DbWorkPixelModel> models;
    /**
     * Scratch list used only while reordering; it is emptied before and after each reorder pass.
     */
    private ArrayList<DbWorkPixelModel> completedModels = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    private UploadItemListener listener;
    /**
     * Index in models of the item last placed by insertModel.
     */
    private int adPosition;
    /**
     * Only the most recently created or bound ad holder is kept; releasing also drops the reference.
     */
    private NativeAdViewHolder adHolder;
    private boolean showDeleteButton;

    public UploadAdapter(Context context, boolean showDeleteButton) {
        super();
        models = new ArrayList<>();
        this.context = context;
        this.showDeleteButton = showDeleteButton;
        inflater = LayoutInflater.from(this.context);
    }

    public boolean hasAd() {
        return adPosition != 0;
    }

    public void removeAd() {
        // Removes the inserted item, frees the current ad and clears its position.
        if (adPosition != 0) {
            models.remove(adPosition);
            notifyDataSetChanged();
            if (adHolder != null) {
                adHolder.releaseAd();
                adHolder = null;
            }
            adPosition = 0;
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is each model's own type. onCreateViewHolder treats 0 as a work cell and
        // any other value as an ad cell.
        return models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == 0) {
            UploadItemViewHolder holder = (UploadItemViewHolder) viewHolder;
            DbWorkPixelModel model = models.get(position);

            // A work with no pixelsId uses its uploadId instead, so the cache and database lookups
            // have a key. setModels and appendModels apply the same fill.
            if (model.getPixelsId() == 0) {
                model.setPixelsId(model.getUploadId());
            }

            // A cached file comes first and the preview URL second. The tag names the source being
            // loaded, and the last argument is true only for the cached file.
            if (ImageFileCache.getInstance().hasCacheFile(model.getPixelsId(), model.getWorkType())) {
                String path = ImageFileCache.getInstance().getCachePath(model.getPixelsId(), model.getWorkType());
                holder.imageView.setTag(path);
                ImageLoader.getInstance().loadImage(context, false, holder.imageView, path, model.getWidth(), true);
            } else {
                holder.imageView.setTag(model.getPreviewMiniUrl());
                ImageLoader.getInstance().loadImage(context, false, holder.imageView, model.getPreviewMiniUrl(), model.getWidth(), false);
            }

            // The done badge follows the database's completion state at bind time, not a flag kept
            // on the model.
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }

        } else if (viewHolder.getItemViewType() == 1) {
            Object adData = models.get(position).getAdData();

            // Ad data of any other class leaves the ad cell unbound. A holder that is bound here
            // becomes the stored holder that later releases act on.
            if (adData instanceof UnifiedNativeAd) {
                NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                adHolder = holder;
                holder.bindAd((UnifiedNativeAd) adData);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_upload, parent, false);
            viewHolder = new UploadItemViewHolder(view, listener, showDeleteButton);
        } else {
            View view = inflater.inflate(R.layout.item_native_ad, parent, false);
            adHolder = new NativeAdViewHolder(view);
            viewHolder = adHolder;
        }
        return viewHolder;
    }

    /**
     * Empties the display list and resets the ad index, so hasAd then reports false.
     */
    public void clearAll() {
        if (models != null) {
            models.clear();
        }
        if (completedModels != null) {
            completedModels.clear();
        }
        adPosition = 0;
        notifyDataSetChanged();
    }

    public void setModels(List<DbWorkPixelModel> models) {
        this.models.clear();
        // A null or empty argument leaves the list empty.
        if (models != null && models.size() != 0)
            this.models.addAll(models);
        completedModels.clear();
        // completed works are moved to the end of the list
        int i = 0;
        int size = this.models.size();
        // After a removal, i-- and size-- keep the index on the entry that slid into the freed
        // slot. For example, [A done, B, C done] removes A, checks B at index 0, then removes C,
        // leaving [B] and finally [B, A, C].
        while (i < size) {
            DbWorkPixelModel model = this.models.get(i);
            if (model.getPixelsId() == 0) {
                model.setPixelsId(model.getUploadId());
            }
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                completedModels.add(this.models.remove(i));
                i--;
                size--;
            }
            i++;
        }

        // Completed works rejoin at the end in their original order.
        this.models.addAll(completedModels);

        completedModels.clear();

        notifyDataSetChanged();
        // A new list drops the current ad and its position.
        if (adHolder != null) {
            adHolder.releaseAd();
            adHolder = null;
        }
        adPosition = 0;
    }

    public void setListener(UploadItemListener listener) {
        this.listener = listener;
    }

    public void appendModels(List<DbWorkPixelModel> models) {
        if (models == null)
            return;
        this.models.addAll(models);
        // The ad item is taken out while completed works move to the end and is put back at
        // the same index, so it keeps its place. With no ad the item at index 0 is pinned
        // instead; the list must not be empty after appending.
        DbWorkPixelModel adModel = this.models.remove(adPosition);
        completedModels.clear();

        // The bound is read from the list on every pass, so only i-- is needed after a removal.
        // Every entry, old or newly appended, is checked again.
        for (int i = 0; i < this.models.size(); i++) {
            DbWorkPixelModel model = this.models.get(i);
            if (model.getPixelsId() == 0) {
                model.setPixelsId(model.getUploadId());
            }
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                completedModels.add(this.models.remove(i));
                i--;
            }
        }

        this.models.addAll(completedModels);
        // Reinserting at adPosition puts the held-out item back as entry number adPosition. For
        // example, with adPosition 3 it follows the first three entries of the reordered list.
        this.models.add(adPosition, adModel);
        completedModels.clear();
        notifyDataSetChanged();
    }

    public void insertModel(DbWorkPixelModel model, int position) {
        // The ad is freed even when the insert is skipped; positions 0 through size are inserted
        // and recorded as the ad position, larger ones are not.
        if (adHolder != null) {
            adHolder.releaseAd();
            adHolder = null;
        }
        if (models.size() >= position) {
            this.adPosition = position;
            // Entries from position onward shift up by one, and the whole list is then redrawn.
            models.add(adPosition, model);
            notifyDataSetChanged();
        }
    }

    public DbWorkPixelModel getModel(int position) {
        // Returns null for out-of-range indexes, so callers can test a position without checking
        // the size.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    class UploadItemViewHolder extends IViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        ShowImageView imageView;
        ImageView actionView, badgeView;
        private UploadItemListener listener;


        public UploadItemViewHolder(View view, UploadItemListener listener, boolean showDeleteButton) {
            super(view);

            this.listener = listener;

            imageView = view.findViewById(R.id.upload_image);
            badgeView = view.findViewById(R.id.iv_done_picture);
            actionView = view.findViewById(R.id.action_button);

            // Listeners are attached to the image and the action button rather than the whole
            // cell, so taps elsewhere in the cell are not handled here.
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
            imageView.setOnTouchListener(this);
            actionView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Dispatch by view id: an image tap goes to onImageClick and an action-button tap
                // to onActionClick, both with getClickPosition.
                switch (v.getId()) {
                    case R.id.upload_image:
                        listener.onImageClick(getClickPosition());
                        break;
                    case R.id.action_button:
                        listener.onActionClick(getClickPosition());
                        break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                ImageAttr attr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                attr.left = location[0];
                attr.top = location[1];
                listener.onItemLongClick(v, getLongClickPosition(), attr);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onTouchRelease();
                }
            }
            // Not consuming the touch keeps click and long-press handling on the image working.
            return false;
        }
    }

    /**
     * Callbacks from work cells. Positions come from the holder's click and long-click positions,
     * and attr holds the pressed view's window coordinates.
     */
    public interface UploadItemListener {
        void onImageClick(int pos);

        void onActionClick(int pos);

        void onTouchRelease();

        void onItemLongClick(View v, int position, ImageAttr attr);
    }

    /**
     * Holds the views of one native ad cell and the ad last bound to it, so releaseAd can destroy
     * that ad.
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView headlineView;
        private TextView bodyView;
        private TextView ctaView;
        private RatingStarView ratingView;
        private MediaView mediaView;
        private UnifiedNativeAdView adView;
        private UnifiedNativeAd nativeAd;

        public NativeAdViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ad_icon);
            headlineView = view.findViewById(R.id.tv_title);
            bodyView = view.findViewById(R.id.ad_body);
            ctaView = view.findViewById(R.id.ad_cta);
            mediaView = view.findViewById(R.id.ad_media);
            adView = view.findViewById(R.id.ad_view);
            ratingView = view.findViewById(R.id.rating_view);
        }

        public void bindAd(UnifiedNativeAd nativeAd) {
            this.nativeAd = nativeAd;
            NativeAd.Image image = nativeAd.getIcon();
            // A missing icon, a missing URI or an empty URI string leaves the URL empty before it
            // is handed to the image loader.
            String imageUrl = "";
            if (image != null && image.getUri() != null && !TextUtils.isEmpty(image.getUri().toString())) {
                imageUrl = image.getUri().toString();
            }
            ImageLoader.getInstance().displayImage(context, imageUrl, iconView);
            headlineView.setText(nativeAd.getHeadline());
            bodyView.setText(nativeAd.getBody());
            ctaView.setText(nativeAd.getCallToAction());

            // Asset views are registered with the ad view before setNativeAd, so the ad view knows
            // them when the ad is attached.
            adView.setMediaView(mediaView);
            adView.setHeadlineView(headlineView);
            adView.setCallToActionView(ctaView);
            adView.setNativeAd(nativeAd);

            // The rating defaults to 5 stars. A missing star rating becomes the string null, fails
            // to parse and keeps the default; a rating of 4.5 is shown as 4.5.
            float rating = 5.0f;
            try {
                rating = Float.parseFloat(String.valueOf(nativeAd.getStarRating()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ratingView.setRating(rating);
        }

        /**
         * Clears the media view's drawing cache and destroys the ad this holder last bound.
         */
        public void releaseAd() {
            if (mediaView != null) {
                mediaView.destroyDrawingCache();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
    }
}
