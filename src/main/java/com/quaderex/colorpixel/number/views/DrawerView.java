package com.quaderex.colorpixel.number.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaderex.colorpixel.number.utils.AppInfoUtils;
import com.quaderex.colorpixel.number.utils.DebugLog;

/**
 * 自定义的抽屉View
 */
public class DrawerView extends RelativeLayout {
    /**
     * Children are stacked from the top in the order header, content, toolbar and footer. The
     * footer slides up from the bottom edge to expand.
     */
    public interface OnToggleListener {
        void onToggle(boolean expanded);
    }
    private Context context;
    private View headerView;
    private View contentView;
    private View toolbarView;
    private View footerView;


    /**
     * The measured width of this view, as obtained in {@link #onLayout}.
     */
    private int width;

    /**
     * The measured height of this view, as obtained in {@link #onLayout}.
     */
    int height;

    int footerHeight;
    private int toolbarHeight;
    private int contentHeight;


    /**
     * The Y coordinate of the top of the palette view.
     */
    float paletteViewTop;

    /**
     * The scale of the content view height.
     */
    float scale;


    /**
     * The expanding animation.
     */
    private ValueAnimator openAnimator;

    /**
     * The collapsing animation.
     */
    private ValueAnimator closeAnimator;

    /**
     *  Whether the drawer is expanded.
     */
    boolean expanded;


    /**
     * Whether the contents have been laid out.
     */
    private boolean laidOut;

    /**
     * Whether an animation is in progress.
     */
    boolean animating;

    OnToggleListener toggleListener;

    private long duration = 300;

    protected DrawerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the listener to be notified when the palette visibility is toggled.
     */
    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }


    /**
     * Toggles the visibility of the palette.
     */
    public void toggle() {
        DebugLog.logWarning("CustomView","toggle:"+expanded +":"+animating);
        // A toggle that arrives while an animation is running is dropped, and expanded is left
        // unchanged.
        if (animating) {
            return;
        }
        animating = true;
        if (expanded) {
            expanded = false;
            if (closeAnimator == null) {
                // Each animator is built once, on its first use. Its range is set again on every
                // start, so it follows the current height and footerHeight.
                closeAnimator = ValueAnimator.ofFloat(height - footerHeight, height);
                closeAnimator.setDuration(duration).addUpdateListener(new DrawerTopListener(this));
                closeAnimator.addListener(new CloseAnimatorListener(this));
            }
            closeAnimator.setFloatValues(height - footerHeight, height);
            closeAnimator.start();
        } else {
            expanded = true;
            if (openAnimator == null) {
                openAnimator = ValueAnimator.ofFloat(height, height - footerHeight);
                openAnimator.setDuration(duration).addUpdateListener(new DrawerOffsetListener(this));
                openAnimator.addListener(new OpenAnimatorListener(this));
            }
            openAnimator.setFloatValues(height, height - footerHeight);
            openAnimator.start();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @param changed Whether this view's size or position has changed.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            laidOut = true;
            // Children are taken by index, so the layout needs at least four children in this
            // order.
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            toolbarView = getChildAt(2);
            footerView = getChildAt(3);
                this.width = getMeasuredWidth();
                this.height = getMeasuredHeight();
                // A measured height of 0 or the full screen height is replaced by the screen
                // height minus 51 dp.
                if (height == 0 || height == AppInfoUtils.getScreenHeight(context)) {
                    height = AppInfoUtils.getScreenHeight(context) - AppInfoUtils.dip2px(context, 51.0);
                }
            contentHeight = contentView.getMeasuredHeight();
            toolbarHeight = toolbarView.getMeasuredHeight();
            footerHeight = footerView.getMeasuredHeight();
                // The footer starts at the bottom edge when collapsed, or a footer's height above it
                // when expanded, so a new size keeps the drawer's state.
                paletteViewTop = expanded ? height - footerHeight : height;
                scale = expanded ? 0F : 1.0F;
            layoutChildren();
        }
        DebugLog.logInfo("CustomView","onLayout:"+changed+"--width:"+width+"--height:"+height+"--paletteViewTop:"+paletteViewTop);
    }


    public void layoutChildren() {
        if (!laidOut) {
            return;
        }
        // The footer's top is at paletteViewTop, the toolbar sits right above it, and the scaled
        // content sits above the toolbar. The header fills what is left. For example, with height
        // 1000, toolbar 100, content 300 and scale 1, the toolbar spans 900–1000, the content
        // 600–900 and the header 0–600.
        toolbarView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(toolbarHeight, MeasureSpec.EXACTLY));
        footerView.layout(0, (int) paletteViewTop,width, (int) paletteViewTop + footerHeight);
        toolbarView.layout(0,  (int) paletteViewTop - toolbarHeight,width, (int) paletteViewTop);
        contentView.layout(0, (int) paletteViewTop - toolbarHeight - (int) (contentHeight * scale) ,width, (int) paletteViewTop - toolbarHeight);
        headerView.layout(0, 0, width, (int) paletteViewTop - toolbarHeight - (int) (contentHeight * scale));
        DebugLog.logInfo("CustomView","layout--l:"+0+"--t:"+((int) paletteViewTop - toolbarHeight)+"--r:"+width+"--b:"+(int)paletteViewTop);
    }


}
