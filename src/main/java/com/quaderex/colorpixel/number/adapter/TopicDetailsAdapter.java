/*
 * Recycler adapter for a two-column grid of pixel works. Each cell shows a title and a preview
 * image, taken from the local file cache when a file exists and from the preview URL otherwise.
 * setDisplayMode picks one of two looks: mode 2 is a ranking with medals for the top three, a rank
 * label for the rest and a shortened score; any other mode hides those and covers an item with a
 * lock overlay until the item before it is done. markDone flags a work as done and redraws every
 * item so the next one unlocks. Clicks, long presses and finger release go to the
 * ItemClickListener.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.a.ItemClickListener;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.math.BigDecimal;
import java.util.List;

public class TopicDetailsAdapter extends RecyclerView.Adapter<TopicDetailsAdapter.TopicDetailViewHolder> {
    private List<DbWorkPixelModel> models;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Gap in pixels from topic_thumb_spacing. It is subtracted from each cell's side and used as
     * the cell's outer margin.
     */
    private int spacing;
    private int displayMode;
    private ItemClickListener listener;
    /**
     * Square layout params for the grid cells, sized in the constructor and given margins in
     * onBindViewHolder.
     */
    RelativeLayout.LayoutParams params;


    public TopicDetailsAdapter(Context context) {
        super();
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        spacing = (int) context.getResources().getDimension(R.dimen.topic_thumb_spacing);
        // Example: a 1080 px screen with 16 px spacing gives itemWidth 540 and cells of 524 x 524
        // px.
        int itemWidth = (screenWidth) / 2;
        params = new RelativeLayout.LayoutParams(itemWidth - spacing, itemWidth - spacing);
        inflater = LayoutInflater.from(this.context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    // an item is unlocked when it is the first one or the previous one is done
    public boolean isItemUnlocked(int position) {
        // A done value of 1 marks a finished work. position must lie inside the list, because the
        // entry at position - 1 is read.
        return position == 0 || models.get(position - 1).getDone() == 1;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void markDone(int pixelsId) {
        // Only the first model with a matching pixelsId is marked. An unknown id changes nothing,
        // but the list is still redrawn so the lock overlays follow the current state.
        for (DbWorkPixelModel model : models) {
            if (pixelsId == model.getPixelsId()) {
                model.setDone(1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TopicDetailViewHolder holder, int position) {
        DebugLog.logDebug("TopicDetailsAdapter", "onBindViewHolder:" + position);
        DbWorkPixelModel model = models.get(position);

        holder.titleView.setText(model.getTitle());

        // Even positions take the gap as a left margin and odd positions as a right margin.
        if (position % 2 == 0) {
            params.setMargins(spacing, 0, 0, 0);
        } else {
            params.setMargins(0, 0, spacing, 0);
        }

        holder.itemView.setLayoutParams(params);
        // Mode 2 shows the ranking details and always hides the lock overlay.
        if (displayMode == 2) {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
            // Positions 0, 1 and 2 get the gold, silver and bronze medals. From position 3 on, the
            // label reads No. plus position + 1, for example No.4 at position 3.
            switch (position) {
                case 0:
                    holder.medalView.setVisibility(View.VISIBLE);
                    holder.rankView.setVisibility(View.GONE);
                    holder.medalView.setImageResource(R.drawable.ic_medal_gold);
                    break;
                case 1:
                    holder.medalView.setVisibility(View.VISIBLE);
                    holder.rankView.setVisibility(View.GONE);
                    holder.medalView.setImageResource(R.drawable.ic_medal_silver);
                    break;
                case 2:
                    holder.medalView.setVisibility(View.VISIBLE);
                    holder.rankView.setVisibility(View.GONE);
                    holder.medalView.setImageResource(R.drawable.ic_medal_bronze);
                    break;
                default:
                    holder.medalView.setVisibility(View.GONE);
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.rankView.setText("No." + (position + 1));
                    break;
            }

            long score = model.getScore();
            String scoreStr;

            // Scores of 10,000 or more are divided by 10,000, and scores of 100,000,000 or more by
            // 100,000,000. The result is rounded half-up to one decimal and given the matching
            // unit character. For example, 123456 gives 12.3 with 万, 150000000 gives 1.5 with 亿,
            // and 9999 stays 9999.
            if (score >= 100_000_000) {
                scoreStr = new BigDecimal(1.0 * score / 100_000_000d).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else if (score >= 10_000) {
                scoreStr = new BigDecimal(1.0 * score / 10_000d).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                scoreStr = String.valueOf(score);
            }

            holder.scoreView.setText(scoreStr);

        } else {
            holder.medalView.setVisibility(View.GONE);
            holder.rankView.setVisibility(View.GONE);
            holder.scoreView.setVisibility(View.GONE);
            // Outside mode 2, the lock overlay shows on every item whose predecessor is not done.
            if (isItemUnlocked(position)) {
                holder.itemLayout.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
        }

        // A cached file for this work id and work type takes priority over the network preview.
        // The view's tag is set to whichever source is loaded, and the last argument is true only
        // for the cached file.
        if (ImageFileCache.getInstance().hasCacheFile(model.getPixelsId(), model.getWorkType())) {
            String path = ImageFileCache.getInstance().getCachePath(model.getPixelsId(), model.getWorkType());
            holder.imageView.setTag(path);
            ImageLoader.getInstance().loadImage(context, false, holder.imageView, path, model.getWidth(), true);
        } else {
            holder.imageView.setTag(model.getPreviewMiniUrl());
            ImageLoader.getInstance().loadImage(context, false, holder.imageView, model.getPreviewMiniUrl(), model.getWidth(), false);
        }
    }

    @Override
    public TopicDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's own layout attributes are not applied;
        // onBindViewHolder supplies the cell's layout params instead.
        View view = inflater.inflate(R.layout.item_topic_detail, null);
        return new TopicDetailViewHolder(view, listener);
    }

    public void setModels(List<DbWorkPixelModel> models) {
        // Keeps the caller's list itself, not a copy, so markDone also changes the models the
        // caller holds.
        this.models = models;
        notifyDataSetChanged();
    }

    public DbWorkPixelModel getModel(int position) {
        // Returns null for any index outside the list instead of throwing.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    class TopicDetailViewHolder extends IViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        ShowImageView imageView;
        RelativeLayout itemLayout;
        ImageView medalView;
        TextView rankView, titleView, scoreView;
        private ItemClickListener listener;
        View itemView;

        public TopicDetailViewHolder(View view, ItemClickListener listener) {
            super(view);
            itemView = view;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            this.listener = listener;
            imageView = view.findViewById(R.id.iv_topic_image);
            itemLayout = view.findViewById(R.id.locked_item);
            medalView = view.findViewById(R.id.iv_medal);
            rankView = view.findViewById(R.id.tv_rank);
            titleView = view.findViewById(R.id.tv_title);
            scoreView = view.findViewById(R.id.tv_score);
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the cell reports getClickPosition to the listener.
            if (listener != null) {
                listener.onItemClick(v, getClickPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press reports the cell's top-left corner in window coordinates, together with
            // getLongClickPosition. Returning true consumes the press even when there is no
            // listener.
            if (listener != null) {
                ImageAttr attr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                attr.left = location[0];
                attr.top = location[1];
                listener.onItemAttrClick(v, getLongClickPosition(), attr);
            }
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Finger release is reported on ACTION_UP. The event is never consumed, so the cell's
            // own click and long-press handling still runs.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onTouchRelease();
                }
            }
            return false;
        }
    }

}
