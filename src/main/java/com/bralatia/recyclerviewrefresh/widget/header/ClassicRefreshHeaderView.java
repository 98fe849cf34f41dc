/*
 * A pull-to-refresh header that turns RefreshHeader callbacks into an arrow, a progress bar, a
 * success image and a status text. onPullDistance records the refresh distance, and
 * onPullStateChange compares later pull distances against it. While no refresh runs, the text
 * switches between swipe and release wording as the pull crosses that threshold. Each crossing
 * starts one arrow rotation, guarded by arrowUp. onRefresh shows the progress bar, onComplete
 * shows the success image and text, and onReset hides all three images and clears arrowUp.
 */
package com.bralatia.recyclerviewrefresh.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralatia.recyclerviewrefresh.R$anim;
import com.bralatia.recyclerviewrefresh.R$id;
import com.bralatia.recyclerviewrefresh.R$layout;
import com.bralatia.recyclerviewrefresh.R$string;
import com.bralatia.recyclerviewrefresh.RefreshHeader;

public class ClassicRefreshHeaderView extends RelativeLayout implements RefreshHeader {
    private TextView refreshText;
    private ImageView arrowImage, successImage;
    private ProgressBar progressBar;
    /**
     * Records which rotation ran last, so each direction animates once per threshold crossing
     * instead of on every pull event.
     */
    private boolean arrowUp = false;

    private Animation rotateUpAnim, rotateDownAnim;

    /**
     * Stays 0 until onPullDistance runs, so before that any positive pull counts as past the
     * threshold.
     */
    private int refreshThreshold;

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R$layout.layout_irecyclerview_classic_refresh_header_view, this);

        refreshText = findViewById(R$id.tvRefresh);
        arrowImage = findViewById(R$id.ivArrow);
        successImage = findViewById(R$id.ivSuccess);
        progressBar = findViewById(R$id.progressbar);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R$anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R$anim.rotate_down);
    }

    @Override
    public void onPullStateChange(boolean isRefreshing, boolean isPullToRefresh, int pullDistance) {
        // During a refresh, pull events leave the views untouched, so the progress bar shown by
        // onRefresh stays visible.
        if (!isRefreshing) {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            successImage.setVisibility(View.GONE);
            // A pull equal to the threshold still counts as below it. With a threshold of 200, a
            // pull of 200 keeps the swipe text, while 201 shows the release text and rotates the
            // arrow up once; a following 260 does not animate again because arrowUp is already
            // true.
            if (pullDistance <= refreshThreshold) {
                if (arrowUp) {
                    // clearAnimation stops the rotation in progress before the opposite one
                    // starts, so the two never overlap on the arrow.
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnim);
                    arrowUp = false;
                }
                refreshText.setText(getContext().getResources().getString(R$string.refresh_header_swipe));
            } else {
                refreshText.setText(getContext().getResources().getString(R$string.refresh_header_release));
                if (!arrowUp) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    arrowUp = true;
                }
            }
        }
    }

    @Override
    public void onPullDistance(boolean canRefresh, int refreshDistance, int pullDistance) {
        refreshThreshold = refreshDistance;
        // This runs on every distance update and keeps the progress bar in determinate mode.
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onReset() {
        // Resetting arrowUp makes the next pull past the threshold start the up rotation again.
        // The text is left as it was.
        arrowUp = false;
        successImage.setVisibility(GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        // Clearing arrowUp here means a new pull after completion starts from the arrow-down
        // state.
        arrowUp = false;
        successImage.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        refreshText.setText(getContext().getResources().getString(R$string.refresh_complete));

    }

    @Override
    public void onRefresh() {
        successImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        refreshText.setText(getContext().getResources().getString(R$string.refresh_refreshing));
    }
}
