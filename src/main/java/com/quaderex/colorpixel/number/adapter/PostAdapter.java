/*
 * Feeds a RecyclerView from a list that mixes user posts and native ads, using each model's type
 * to pick the row: 0 is a post and any other value is an ad. A post row shows the author, date,
 * follow state, like count, badge and lock state, and a static image. Pressing play replaces that
 * image with a pixel-by-pixel animation. The animation uses the model's color list if it is
 * already filled; otherwise the holder requests the points from the network and parses them into
 * the model through applyPoints. User actions are passed by data position to the
 * PostAdapterListener given at construction.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bralatia.recyclerviewrefresh.IViewHolder;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.PostPoints;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.views.EditPixelAnimView;
import com.quaderex.colorpixel.number.views.RatingStarView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private SimpleDateFormat dateFormat;
    /**
     * The caller's list is stored by reference, so changes the caller makes show up here once the
     * adapter is notified.
     */
    private List<DbWorkPixelModel> models;
    private Context context;
    private PostAdapterListener listener;
    private LayoutInflater inflater;
    private PostNativeAdHolder adHolder;
    /**
     * View modes 4 and 5 hide both follow controls; mode 4 also shows the VIP badge whenever
     * AppSettings.isSoundEnabled() is true.
     */
    private int viewMode;

    public PostAdapter(Context context, List<DbWorkPixelModel> models, int viewMode, PostAdapterListener listener) {
        this.context = context;
        this.models = models;
        this.viewMode = viewMode;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but getItemViewType and onBindViewHolder still index the
        // list, so they are only reached when it is non-null.
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type becomes the view type, so onCreateViewHolder and onBindViewHolder
        // agree on which holder class a row uses.
        return models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen from the holder's view type, not the model's, so the cast below
        // matches the class that onCreateViewHolder built.
        if(holder.getItemViewType() == 0){
            DbWorkPixelModel model = models.get(position);
            PostViewHolder postViewHolder = (PostViewHolder) holder;

            postViewHolder.userNameView.setText(model.getUserName());
            // Model time is in seconds; multiplying by 1000L gives a long millisecond value for
            // the formatter.
            postViewHolder.timeView.setText(dateFormat.format(model.getTime()*1000L));
            // Follow controls are hidden entirely in modes 4 and 5 and on the current user's own
            // posts; otherwise exactly one of followed and follow is visible.
            if(viewMode == 5
                    || viewMode == 4
                    || model.isUserSelf(context)){
                postViewHolder.followedView.setVisibility(View.GONE);
                postViewHolder.followView.setVisibility(View.GONE);
            }else {
                if (model.isFollowed()) {
                    postViewHolder.followedView.setVisibility(View.VISIBLE);
                    postViewHolder.followView.setVisibility(View.GONE);
                } else {
                    postViewHolder.followedView.setVisibility(View.GONE);
                    postViewHolder.followView.setVisibility(View.VISIBLE);
                }
            }

            // The user-name view's tag remembers which post id this holder last loaded. Both image
            // requests are skipped when the same post is bound again, such as after a like or
            // follow change, so the pictures do not reload.
            if (!String.valueOf(model.getId()).equals(postViewHolder.userNameView.getTag())) {
                postViewHolder.userNameView.setTag(String.valueOf(model.getId()));
                ImageLoader.getInstance().displayImage(context,model.getPostUrl(),postViewHolder.postImage,R.mipmap.place_holder);
                ImageLoader.getInstance().loadTransformedImage(context,postViewHolder.avatar, model.getUserPic());
            }
            // A recycled holder may still be animating the post it showed before, so playback is
            // stopped on every bind.
            postViewHolder.pixelAnimView.stopPlay();

            if (model.isLiked()) {
                postViewHolder.likeButton.setImageResource(R.mipmap.icon_post_liked);
            }else {
                postViewHolder.likeButton.setImageResource(R.mipmap.icon_post_like);
            }

            // Counts are shortened to one decimal, rounded half up: 1250 becomes 1.25, shown as
            // "1.3K", and 2500000 becomes "2.5M". Values under 1000 are shown as they are.
            int likeNum = model.getLikeNum();
            String likeNumStr;
            if(likeNum >= 1000000){
                likeNumStr = new BigDecimal(likeNum/1000000d).setScale(1, BigDecimal.ROUND_HALF_UP) + "M";
            }else if(likeNum >= 1000) {
                likeNumStr = new BigDecimal(likeNum / 1000d).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            }else {
                likeNumStr = String.valueOf(likeNum);
            }
            postViewHolder.likeCountView.setText(likeNumStr);

            // The badge shows for VIP posts and, in view mode 4, for every post while the sound
            // setting is on.
            if(model.isVip() || (viewMode == 4 && AppSettings.isSoundEnabled())){
                postViewHolder.vipBadge.setVisibility(View.VISIBLE);
            }else {
                postViewHolder.vipBadge.setVisibility(View.GONE);
            }

            // Work type 3 makes the content INVISIBLE rather than GONE, so the row keeps its space
            // but shows no content.
            if (model.getWorkType() == 3) {
                postViewHolder.itemLayout.setVisibility(View.INVISIBLE);
            } else {
                // The lock icon is dropped when the post is unlocked or the sound setting is on.
                // The content layout is visible in both branches.
                if(model.isUnlocked() || AppSettings.isSoundEnabled()){
                    postViewHolder.lockIcon.setVisibility(View.GONE);
                    postViewHolder.itemLayout.setVisibility(View.VISIBLE);
                }else {
                    postViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    postViewHolder.itemLayout.setVisibility(View.VISIBLE);
                }
            }

            DebugLog.logInfo("PostAdapter"," getSize ---W:"+postViewHolder.pixelAnimView.getWidth()+" ---H:"+postViewHolder.pixelAnimView.getHeight()
                    +"---W:"+postViewHolder.postImage.getWidth()+"---H:"+postViewHolder.postImage.getHeight());

        }else if(holder.getItemViewType() == 1){
            DbWorkPixelModel model = models.get(position);
            // The ad payload is bound only when it is a UnifiedNativeAd; any other payload leaves
            // the holder showing whatever it last held.
            Object obj = model.getAdData();
            if (obj instanceof UnifiedNativeAd) {
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) obj;
                if (unifiedNativeAd != null) ((PostNativeAdHolder)holder).bindAd(unifiedNativeAd);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 0 inflates the ad layout.
        if(viewType == 0) {
            View v = inflater.inflate(R.layout.item_post, parent, false);
            return new PostViewHolder(v, listener);
        }else {
            View adView = inflater.inflate(R.layout.layout_home_native_ad, parent, false);
            adHolder = new PostNativeAdHolder(adView);
            return adHolder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        DebugLog.logInfo("EditPixelAnimView","onViewRecycled");
    }

    /**
     * Holds one post row's views and wires every clickable child to onClick. It also listens for
     * animation start and stop from the pixel view, and receives the network result for the play
     * request.
     */
    class PostViewHolder extends IViewHolder implements View.OnClickListener,EditPixelAnimView.OnPlayChangeListener,RtResultCallbackListener {

        private PostAdapterListener listener;
        ImageView avatar;
        ImageView vipBadge;
        TextView userNameView;
        TextView timeView;
        TextView followedView;
        TextView followView;
        ImageView postImage;
        EditPixelAnimView pixelAnimView;
        ImageView playButton;
        ImageView likeButton;
        TextView likeCountView;
        ImageView lockIcon;
        ConstraintLayout itemLayout;
        ProgressBar loadingBar;

        public PostViewHolder(View itemView, PostAdapter.PostAdapterListener listener) {
            super(itemView);
            DebugLog.logInfo("EditPixelAnimView","MyViewHolder");

            itemView.setOnClickListener(this);
            this.listener = listener;
            avatar = itemView.findViewById(R.id.iv_icon);
            vipBadge = itemView.findViewById(R.id.vip_badge);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_time);
            followedView = itemView.findViewById(R.id.followed_view);
            followView = itemView.findViewById(R.id.follow_view);
            postImage = itemView.findViewById(R.id.post_image);
            pixelAnimView = itemView.findViewById(R.id.pixel_anim_view);
            playButton = itemView.findViewById(R.id.play_icon);
            likeButton = itemView.findViewById(R.id.iv_like);
            likeCountView = itemView.findViewById(R.id.tv_like);
            lockIcon = itemView.findViewById(R.id.lockIcon);
            itemLayout = itemView.findViewById(R.id.rl_item_view);
            loadingBar = itemView.findViewById(R.id.loading_bar);
            playButton.setOnClickListener(this);
            avatar.setOnClickListener(this);
            userNameView.setOnClickListener(this);
            timeView.setOnClickListener(this);
            followView.setOnClickListener(this);
            followedView.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
            itemView.findViewById(R.id.iv_close).setOnClickListener(this);
            pixelAnimView.setOnPlayChangeListener(this);
        }

        // Points are "index,colorIndex" pairs separated by '|'; index is 1-based, row-major over the model width.
        private void applyPoints(PostPoints postPoints,DbWorkPixelModel model) {
            // Colors arrive as a comma-separated list of hex values without the leading '#'. Each
            // point's colorIndex is a 0-based index into that list.
            String colors = postPoints.getColors();
            List<Integer> colorModels = new ArrayList<>();
            String[] colorArray = colors.split(",");
            for (int i = 0; i < colorArray.length; i++) {
                colorModels.add(Color.parseColor("#" + colorArray[i]));
            }

            List<DbPixelColorModel> dbPixelColorModels = new ArrayList<>();
            String[] pointsArray = postPoints.getPoints().split("\\|");
            for (int i = 0; i < pointsArray.length; i++) {
                String[] pointArray = pointsArray[i].split(",");
                DbPixelColorModel pixelColorModel = new DbPixelColorModel();
                pixelColorModel.setSameColor(true);
                // If a point's color index is beyond the color list, the lookup throws.
                pixelColorModel.setClickColor(colorModels.get(Integer.parseInt(pointArray[1])));
                // The 1-based index is turned into a one-cell rectangle. With width 10, point "23"
                // gives index 22, so top 2, bottom 3, left 2, right 3. The model width must be
                // non-zero.
                int index = Integer.parseInt(pointArray[0]) - 1;
                int top = index / model.getWidth();
                int left = index % model.getWidth();
                pixelColorModel.setTop(top);
                pixelColorModel.setBottom(top + 1);
                pixelColorModel.setLeft(left);
                pixelColorModel.setRight(left + 1);
                dbPixelColorModels.add(pixelColorModel);
            }

            // The raw strings are emptied once parsed; the model's color list becomes the only
            // copy used for playback.
            postPoints.setColors("");
            postPoints.setPoints("");

            model.setColorModels(dbPixelColorModels);
        }

        /**
         * The model is read by the holder's current data position, so this plays whatever post the
         * holder is bound to when play is pressed.
         */
        private void playAnim(){
            DbWorkPixelModel model = models.get(getDataPosition());
            List<DbPixelColorModel> colorModels = model.getColorModels();
            // A filled color list from an earlier fetch lets playback start at once without a
            // request. The list must not be null.
            if(!colorModels.isEmpty()){
                pixelAnimView.setPixelAnimation(colorModels,model.getWidth(),false,false);
            }else{
                playButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // The data position is sent with the request and comes back as the index in
                // onCompleted and onErr, so the result reaches the model that asked for it.
                ReqParamsJSONUtils.getmReqParamsInstance().getPostPoints(model.getId(),getDataPosition(),this);
            }
        }

        @Override
        public void onClick(View v) {
            // Avatar, user name and time all lead to onAvatarClick, and both follow states lead to
            // onFollowClick; the listener decides what each tap means.
            switch (v.getId()){
                case R.id.iv_icon:
                case R.id.tv_user_name:
                case R.id.tv_time:
                    if(listener!= null){
                        listener.onAvatarClick(getDataPosition());
                    }
                    break;
                case R.id.iv_like:
                    if(listener!= null){
                        listener.onLikeClick(getDataPosition());
                    }
                    break;
                case R.id.play_icon:
                    playAnim();
                    break;
                case R.id.iv_close:
                    if (listener != null) {
                        listener.onCloseClick(getDataPosition());
                    }
                    break;
                case R.id.follow_view:
                case R.id.followed_view:
                    if(listener!=null){
                        listener.onFollowClick(getDataPosition());
                    }
                    break;
                case R.id.rl_item_view:
                    if (listener != null) {
                        listener.onItemClick(getDataPosition());
                    }
                    break;
            }
        }

        @Override
        public void onCompleted(Object o,int index) {
            // The holder may have been rebound to another post while the request was in flight.
            // The points are still stored on the model at index, but the animation only starts if
            // that model is still the one shown here.
            boolean isCurrent = index == getDataPosition();
            PostPoints points = (PostPoints) o;
            // Any stat value other than 10000 takes the error path.
            if (points.getStat() == 10000) {
                DbWorkPixelModel model = models.get(index);
                this.applyPoints(points,model);
                if (isCurrent)
                    pixelAnimView.setPixelAnimation(model.getColorModels(), model.getWidth(),false,false);
                loadingBar.setVisibility(View.GONE);
            } else {
                onErr(index);
            }
        }

        @Override
        public void onErr(int index) {
            ToastUtils.show(context, R.string.network_error);
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onPlay() {
            playButton.setVisibility(View.GONE);
            postImage.setVisibility(View.GONE);
        }

        @Override
        public void onStop() {
            playButton.setVisibility(View.VISIBLE);
            postImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a UnifiedNativeAd into the shared native ad layout for ad rows.
     */
    private class PostNativeAdHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView headlineView;
        private TextView bodyView;
        private TextView ctaView;
        private MediaView mediaView;
        private UnifiedNativeAdView adView;
        private RatingStarView ratingView;
        private UnifiedNativeAd nativeAd;

        public PostNativeAdHolder(View view) {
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
            // If the ad has no icon URI, the icon loads with an empty URL.
            if (icon != null && icon.getUri() != null && !TextUtils.isEmpty(icon.getUri().toString())) {
                iconUrl = icon.getUri().toString();
            }
            ImageLoader.getInstance().displayImage(context,iconUrl,iconView);
            headlineView.setText(ad.getHeadline());
            bodyView.setText(ad.getBody());
            ctaView.setText(ad.getCallToAction());
            // The asset views are registered with the ad view before setNativeAd, so the ads SDK
            // can attach its click and impression handling to them.
            adView.setMediaView(mediaView);
            adView.setHeadlineView(headlineView);
            adView.setCallToActionView(ctaView);
            adView.setNativeAd(ad);

            // If the ad has no star rating, String.valueOf gives "null", parsing throws, and the
            // rating stays at 5.0.
            float rating = 5.0f;
            try {
                rating = Float.parseFloat(String.valueOf(ad.getStarRating()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ratingView.setRating(rating);
        }
    }
    /**
     * Every callback receives the row's data position in the adapter's list.
     */
    public interface PostAdapterListener{
        void onCloseClick(int index);
        void onFollowClick(int index);
        void onItemClick(int index);
        void onAvatarClick(int index);
        void onLikeClick(int index);
    }
}
