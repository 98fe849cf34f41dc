/*
 * Shows image files as thumbnails, with an optional header and footer view around them. The item
 * count and view types account for whichever of the two is set. onCreateViewHolder returns holders
 * wrapping the given header or footer view for types 0 and 1, and every holder forwards clicks
 * along with its position.
 */
package com.quaderex.colorpixel.number.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private List<File> photos = new ArrayList<>();
    private OnItemClickListener listener;
    private View headerView;
    private View footerView;

    @Override
    public int getItemCount() {
        // Adds one slot for each of the header and footer that is set, so 10 files with both give
        // 12.
        if (headerView == null && footerView == null) {
            return photos.size();
        } else {
            if (headerView == null && footerView != null) {
                return photos.size() + 1;
            } else if (headerView != null && footerView == null) {
                return photos.size() + 1;
            } else {
                return photos.size() + 2;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at the first position, 1 is the footer at the last, and 2 is every
        // other position.
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && position == getItemCount() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        if (getItemViewType(position) == 2) {
            //这里就走的是数据item
            File file = photos.get(position);
            // Each data item is decoded on every bind, with 180 by 180 as the requested size.
            holder.photoView.setImageBitmap(
                    ImageUtils.decodeSampledBitmap(file, 180, 180));
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (headerView != null && type == 0) {
            return new PhotoViewHolder(headerView, listener);
        }
        if (footerView != null && type == 1) {
            return new PhotoViewHolder(footerView, listener);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_photo_item, parent, false);
        return new PhotoViewHolder(view, listener);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView photoView;
        private OnItemClickListener listener;

        public PhotoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Header and footer views keep their own content and have no photo image to look up.
            if (itemView == headerView) {
                return;
            }
            if (itemView == footerView) {
                return;
            }
            photoView = itemView.findViewById(R.id.iv_photo);
        }

        @Override
        public void onClick(View v) {
            // Expects a listener to be set before any click. Header and footer clicks arrive here
            // too, with their own positions.
            listener.onItemClick(v, this.getPosition());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
