/*
 * Lists a user's pixel works and chooses, for each item, where its thumbnail comes from: a cached
 * coloured image, a stored file, a bundled asset or a URL. Callers fill the list with replaceItems
 * or appendItems and change single entries through updateDownloadUrl and removeItem; each change
 * notifies the RecyclerView. Each holder forwards taps, long presses and finger release to the
 * ItemClickListener. Taps on the preview button go to the ImageCallback along with the button's
 * window position.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.bralatia.stappsdk.executor.BitmapRecycler;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.a.ItemClickListener;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DbWorkPixelModel> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Selects how items are shown. Value 4 makes works in state 1 load from their upload URL.
     */
    private int pageType;
    private ItemClickListener itemClickListener;
    private ImageCallback previewListener;


    public MineAdapter(int pageType, Context context) {
        this.pageType = pageType;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list clears the items only when isLoadComplete is true and otherwise leaves them as
     * they are. A non-null list, even an empty one, replaces them all.
     */
    public void replaceItems(List<DbWorkPixelModel> list, boolean isLoadComplete) {
        if (list == null) {
            if (isLoadComplete) {
                items.clear();
                notifyDataSetChanged();
            }
            return;
        }
        items.clear();
        if (list != null && list.size() != 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type, but only type 0 is filled in below; other types
        // get a holder that is left unbound.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            MineViewHolder itemHolder = (MineViewHolder) holder;
            // Holders are reused, so the refresh overlay and badge are reset before this item's
            // state sets them again.
            itemHolder.container.setVisibility(View.GONE);
            final DbWorkPixelModel bean = items.get(position);
            // An id of 0 falls back to the upload id. This is written into the model, so later
            // lookups use it too.
            if (bean.getPixelsId() == 0) {
                bean.setPixelsId(bean.getUploadId());
            }
            itemHolder.badge.setVisibility(View.GONE);
            if (pageType == 4 && bean.getState() == 1) {
                itemHolder.image.setTag(bean.getUploadPicUrl());
                // Loads the uploaded picture at size 300.
                ImageLoader.getInstance().loadImage(context, false, itemHolder.image,
                        bean.getUploadPicUrl(), 300, false);
            } else {
                // Sources are tried in this order: a cached coloured image (with the complete
                // badge when the database marks it done), then a stored file, then a bundled asset
                // for negative ids, and otherwise the preview URL.
                if (ImageFileCache.getInstance().hasCacheFile(bean.getPixelsId(), bean.getWorkType())) {
                    if (PixelDatabase.getmDatabase().isColorComplete(bean.getPixelsId(), bean.getWorkType())) {
                        itemHolder.badge.setVisibility(View.VISIBLE);
                    }
                    String path = ImageFileCache.getInstance().getCachePath(bean.getPixelsId(), bean.getWorkType());
                    // The tag records which source this view is showing.
                    itemHolder.image.setTag(path);
                    ImageLoader.getInstance().loadImage(context, false, itemHolder.image, path, bean.getWidth(), true);
                } else if (ImageFileCache.getInstance().hasFile(bean.getPixelsId(), bean.getWorkType())) {
                    String path = ImageFileCache.getInstance().getFilePath(bean.getPixelsId(), bean.getWorkType());
                    itemHolder.image.setTag(path);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The decoded bitmap is converted into a new one and then recycled, so only
                    // the converted copy stays in the view.
                    itemHolder.image.setImageViewBitmap(ColorBimtapUtils.convertBitmap(bitmap,false));
                    BitmapRecycler.recycle(bitmap);
                } else if (bean.getPixelsId() < 0) {
                    itemHolder.image.setTag(bean.getPicMiniUrl());
                    Bitmap bitmap = ImageUtils.loadAssetBitmap(context, bean.getPicMiniUrl());
                    itemHolder.image.setImageViewBitmap(ColorBimtapUtils.convertBitmap(bitmap,false));
                    // Stores the asset's real width on the model.
                    bean.setWidth(bitmap.getWidth());
                    BitmapRecycler.recycle(bitmap);
                } else {
                    itemHolder.image.setTag(bean.getPreviewMiniUrl());
                    ImageLoader.getInstance().loadImage(context, false, itemHolder.image,
                            bean.getPreviewMiniUrl(), bean.getWidth(), false);
                }
            }
            // State 1 shows the refresh overlay in place of the preview button.
            if (bean.getState() == 1) {
                itemHolder.container.setVisibility(View.VISIBLE);
                itemHolder.previewButton.setVisibility(View.GONE);
            } else {
                itemHolder.container.setVisibility(View.GONE);
                itemHolder.previewButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every view type gets the same layout and holder.
        View itemView = inflater.inflate(R.layout.adapter_mine_item, parent, false);
        return new MineViewHolder(itemView, itemClickListener);
    }

    public void clearItems() {
        if (items != null) items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Taps report getRealPosition, while long presses report getDataPosition; both come from the
     * IViewHolder base.
     */
    class MineViewHolder extends IViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        ShowImageView image;
        RelativeLayout container;
        ImageView previewButton,badge;
        private ItemClickListener listener;

        public MineViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            this.listener = listener;
            image = itemView.findViewById(R.id.iv_item_image);
            container = itemView.findViewById(R.id.container_refresh);
            previewButton = itemView.findViewById(R.id.iv_preview);
            badge = itemView.findViewById(R.id.iv_badge_complete);
            previewButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_preview) {
                //点击预览按钮
                if (previewListener == null) return;
                ImageAttr attr = new ImageAttr();
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                attr.left = loc[0];
                attr.top = loc[1];
                previewListener.setImageAttr(getRealPosition(), attr);
            } else {
                //点击图片
                if (listener != null) {
                    listener.onItemClick(v, getRealPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                ImageAttr attr = new ImageAttr();
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                attr.left = loc[0];
                attr.top = loc[1];
                listener.onItemAttrClick(v, getDataPosition(), attr);
            }
            // Returning true consumes the long press, so no tap is reported after it.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (listener != null) listener.onTouchRelease();
                    break;
            }
            // Returning false lets the click and long-click handling still run after onTouchRelease.
            return false;
        }
    }

    public void appendItems(List<DbWorkPixelModel> list, boolean isLoadComplete) {
        if (list == null) return;
        items.addAll(list);
        // Notifies only the new tail. With 10 items and 5 added, the range starts at 10 and covers
        // 5 entries.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void updateDownloadUrl(int position, String url) {
        if (position >= 0 && position < items.size()) {
            items.get(position).setDownloadUrl(url);
            items.get(position).setBitmapWidth(10);
            // This adapter does not override the payload form of onBindViewHolder, so the
            // "Refresh" payload still leads to a full rebind.
            notifyItemChanged(position, "Refresh");
        }
    }

    public void setPreviewListener(ImageCallback previewListener) {
        this.previewListener = previewListener;
    }

    public void removeItem(int position) {
        // Unlike getItem, there is no range check here, so an out-of-range position throws.
        items.remove(position);
        notifyDataSetChanged();
    }

    public DbWorkPixelModel getItem(int position) {
        // Returns null for a position outside the list.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
}
