/*
 * A bottom-bar tab that stacks an icon above a small title and places both by hand. onMeasure runs
 * first: it derives icon and title sizes from the measured height, centers both horizontally, and
 * computes the icon's resting top and how far it can lift. onLayout then positions the icon raised
 * by progress times that lift and fades the title in by progress. Selection swaps the icon between
 * the normal and selected drawables, and setTabPosition selects only the tab at position 0.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderex.colorpixel.number.utils.DebugLog;

public class BottomBarTab extends FrameLayout {

    private ImageView icon;
    private TextView title;

    private int normalIconRes;
    private int selectedIconRes;//图片

    private int viewWidth;
    private int viewHeight;
    private int iconWidth;//图标的尺寸
    private int iconHeight;
    private int titleWidth;//标题的尺寸
    private int titleHeight;
    private int titleLeft;//标题上下左右的位置
    private int titleTop;
    private int titleRight;
    private int titleBottom;
    private int iconLeft;//图标上下左右的位置
    private int iconTop;
    private int iconRight;
    private int iconBottom;
    private int iconTopBase;//图标基础上边距的位置,选中状态
    private int iconTopOffset;//图标上部偏移量,根据progress确定
    /**
     * Stays -1 until setTabPosition is called; the click listener reads it as the tab's index.
     */
    private int tabPosition = -1;
    private Context context;
    private int spacing;
    /**
     * Used as 0 to 1: it scales the icon lift and is the title alpha, so at its starting 0 the
     * icon sits centered and the title is invisible.
     */
    private float progress = 0F;//fraction
    private boolean selected;//是否选中
    private boolean useAnimation = true;

    public BottomBarTab(Context context, int normalIconRes, int selectedIconRes, int titleResId) {
        this(context, null, normalIconRes, selectedIconRes, titleResId);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int normalIconRes, int selectedIconRes, int titleResId) {
        this(context, attrs, 0, normalIconRes, selectedIconRes, titleResId);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int normalIconRes, int selectedIconRes, int titleResId) {
        super(context, attrs, defStyleAttr);
        // Raw pixels, not dp; it is subtracted twice from the height before the title height is
        // taken.
        spacing = 4;
        initView(context, normalIconRes, selectedIconRes, titleResId);

    }

    private void initView(Context context, int normalIconRes, int selectedIconRes, int titleResId) {
        DebugLog.logInfo("BottomBarTab", "init......");
        this.context = context;
        //设置图片
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        icon = new ImageView(context);
        LayoutParams icon_params = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())
        );
        icon_params.gravity = Gravity.CENTER;

        //设置文字
        title = new TextView(context);
        // A plain float size is read as scaled pixels (sp).
        title.setTextSize(10.0F);
        title.setText(titleResId);
        title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams text_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_params.gravity = Gravity.CENTER;
        title.setLayoutParams(text_params);

        addView(icon);
        addView(title);
    }

    /**
     * Retrieves this BottomBarTab position index.
     *
     * @return BottomBarTab position index
     */
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The passed bounds are ignored; every position comes from fields computed in onMeasure.
        layoutContents();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so this view's size and the title's measured width are set before they
        // are read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Example with viewHeight 130 and spacing 4: icon 110, title (130-8)*2/5 = 48, titleTop
        // 110 + (130-110-48)/2 = 96, iconTopBase 10, iconTopOffset 10 - (-14) = 24.
        iconWidth = viewHeight* 11 / 13;
        iconHeight = iconWidth;
        titleWidth = title.getMeasuredWidth();
        titleHeight = (viewHeight - 2 * spacing) * 2 / 5;

        titleLeft = (viewWidth - titleWidth) / 2;
        // The gap can be negative when icon and title together exceed the height, pulling the
        // title up over the icon.
        titleTop = iconHeight
                + (viewHeight - iconHeight - titleHeight) / 2;
        titleRight = titleLeft + titleWidth;
        titleBottom = titleTop + titleHeight;

        iconLeft = (viewWidth - iconWidth) / 2;
        iconRight = iconLeft + iconWidth;
        iconTopBase = (viewHeight - iconHeight) / 2;//初始位置为整个的一半
        iconTopOffset = iconTopBase - (viewHeight - iconHeight - titleHeight) / 2;//偏移距离

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        DebugLog.logInfo("BottomBarTab", "setSelected--selected:" + selected);
        if (selected) {
            // The flag is stored after the image swap; layout does not read it.
            icon.setImageResource(selectedIconRes);
        } else {
            icon.setImageResource(normalIconRes);
        }
        this.selected = selected;
    }

    /**
     * Sets the position index of this BottomBarTab.
     */
    public void setTabPosition(int position) {
        this.tabPosition = position;
        // Only index 0 starts selected, matching an initial current position of 0 in the bar.
        if (position == 0) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    private void layoutContents() {

        // The float result is truncated toward zero; at progress 1 the icon top is iconTopBase
        // minus the full offset.
        iconTop = (int) (iconTopBase - progress * iconTopOffset);
        iconBottom = iconTop + iconHeight;
        icon.layout(iconLeft, iconTop, iconRight, iconBottom);
        title.layout(titleLeft, titleTop, titleRight, titleBottom);

        title.setAlpha(progress);
    }

}
