/*
 * Recycler adapter that shows topic beans as banner images, with a delete button in each cell when
 * the adapter is built with that option. Data arrives through updateTopics, which replaces or
 * extends the list, and every change redraws the whole list. A tap on a cell goes to the
 * ItemClickListener, a tap on the delete button sends the button's window position to the
 * ImageCallback, and lifting a finger notifies the item listener. releaseTopics drops the list,
 * after which the adapter reports no items.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.a.ItemClickListener;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private List<TopicDetailsBean> topics;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener itemListener;
    private boolean showDeleteButton;
    private ImageCallback previewListener;
    /**
     * Cell size in pixels, read from one of two dimension resources chosen by showDeleteButton.
     */
    private int itemSize;

    public TopicAdapter(Context context, boolean showDeleteButton) {
        super();
        this.context = context;
        topics = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.showDeleteButton = showDeleteButton;
        if (this.showDeleteButton) {
            itemSize = (int) context.getResources().getDimension(R.dimen.topic_delete_item_size);
        } else {
            itemSize = (int) context.getResources().getDimension(R.dimen.topic_item_size);
        }
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public void setPreviewListener(ImageCallback previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Empties the list and then sets it to null; getItemCount treats the null list as having no
     * items.
     */
    public void releaseTopics() {
        if (topics != null) {
            topics.clear();
            topics = null;
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic, parent, false);
        // Each holder keeps the item listener that is set when the holder is created, so a
        // listener set later reaches only holders created after that.
        return new TopicViewHolder(view, itemListener);
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        DebugLog.logDebug("TopicAdapter", "onBindViewHolder:" + position);
        TopicDetailsBean topicBean = topics.get(position);

        // Only the banner image is bound: the bean's banner value is loaded into the cover view.
        ImageLoader.getInstance().displayImage(context, topicBean.getBanner(), holder.coverImage);
    }

    /**
     * pos is an index into the current list, and the whole list is redrawn after the removal.
     */
    public void removeTopic(int pos) {
        topics.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * With isRefresh true the given items replace the contents; with false they are appended after
     * the current ones. In both cases the elements are copied into this adapter's own list.
     */
    public void updateTopics(boolean isRefresh, List<TopicDetailsBean> topics) {
        if (isRefresh) {
            this.topics.clear();
            this.topics.addAll(topics);
        } else {
            this.topics.addAll(topics);
        }
        notifyDataSetChanged();
    }

    public TopicDetailsBean getTopic(int position) {
        return topics.get(position);
    }

    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    class TopicViewHolder extends IViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        ImageView coverImage, deleteButton;
        private ItemClickListener listener;
        View itemView;

        TopicViewHolder(View view, ItemClickListener listener) {
            super(view);
            itemView = view;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            this.listener = listener;
            coverImage = view.findViewById(R.id.iv_topic_image);
            deleteButton = view.findViewById(R.id.delete_button);
            // The delete button gets a click listener only when it is shown, so a hidden button
            // never reaches onClick.
            if (showDeleteButton) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // A tap on the delete button goes to previewListener, with the button's top-left
            // corner in window coordinates, and not to the item listener. Any other view that
            // reaches here is the cell itself.
            if (id == R.id.delete_button) {
                if (previewListener == null)
                    return;

                ImageAttr attr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                attr.left = location[0];
                attr.top = location[1];

                previewListener.setImageAttr(getClickPosition(), attr);

            } else {
                if (listener != null) {
                    listener.onItemClick(v, getClickPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The long press is consumed without any action, so no click follows it.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onTouchRelease();
                }
            }
            // Returning false leaves the touch unconsumed so click and long-click still fire;
            // onTouchRelease runs only when the finger lifts.
            return false;
        }
    }
}
