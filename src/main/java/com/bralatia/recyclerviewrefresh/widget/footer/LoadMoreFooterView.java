/*
 * A FrameLayout footer that inflates one layout holding a loading view, an error view and an end
 * view, and shows at most one of them according to a Status value. setStatus stores the value and
 * recomputes the three visibilities at once. The three-argument constructor, which the other two
 * delegate to, looks up the children before it calls setStatus(GONE), so the footer starts fully
 * hidden. isInactive treats GONE and THE_END as idle. The retry listener is only stored here.
 */
package com.bralatia.recyclerviewrefresh.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralatia.recyclerviewrefresh.R$id;
import com.bralatia.recyclerviewrefresh.R$layout;

public class LoadMoreFooterView extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View theEndView;
    /**
     * Read by updateViewVisibility; it holds GONE from construction on, and only setStatus changes
     * it.
     */
    private Status status;
    private OnRetryListener retryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateViewVisibility() {
        // Each case sets all three children, so no child stays visible from an earlier status; for
        // example, going from ERROR to LOADING hides the error view as it shows the loading view.
        switch (status) {
            case GONE:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                theEndView.setVisibility(View.GONE);
                break;
            case THE_END:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * True for GONE and THE_END and false for LOADING and ERROR.
     */
    public boolean isInactive() {
        return status == Status.GONE || status == Status.THE_END;
    }

    public Status getStatus() {
        return status;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public enum Status {
        /**
         * All footer views are hidden.
         */
        GONE,
        /**
         * The view is displaying the content of the «load more».
         */
        LOADING,
        /**
         * The view is displaying the content of the «error».
         */
        ERROR,
        /**
         * The view is displaying the content of the «The End».
         */
        THE_END,
    }

    public void setStatus(Status status) {
        // The field is assigned before updateViewVisibility runs because that method switches on
        // the field, not on the argument.
        this.status = status;
        updateViewVisibility();
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R$layout.layout_irecyclerview_load_more_footer_view, this, true);
        loadingView = findViewById(R$id.loadingView);
        errorView = findViewById(R$id.errorView);
        theEndView = findViewById(R$id.theEndView);

        // This runs after the three findViewById calls, because updateViewVisibility dereferences
        // those fields.
        setStatus(Status.GONE);

    }

    /**
     * Declares no methods; setOnRetryListener only keeps the reference.
     */
    public interface OnRetryListener {
    }
}
