/*
 * Drives a looping, auto-scrolling banner pager. setBanners pads the banner list with copies of
 * its last two items in front and its first two behind, builds one view per entry, and moves to
 * index 2. When the pager comes to rest on a padding page, onPageScrollStateChanged jumps to the
 * matching real page, so the strip seems endless, and then queues the next auto-scroll on the
 * handler. Dragging cancels the queued step, and the handler moves the pager forward one page. The
 * constructor registers the adapter with the pager.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner适配器
 * length是实际个数+4
 * 0、1截取最后两个补齐左边
 * 2、3截取最边两个补齐右边
 */
public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final LayoutInflater inflater;
    protected Context context;
    BannerClickListener bannerClickListener;
    protected ArrayList<View> bannerViews;
    protected ViewPager viewPager;
    /**
     * Last page reported by onPageSelected; it is read when scrolling goes idle to tell whether a
     * padding page is showing.
     */
    private int currentPosition = 0;
    /**
     * Milliseconds between automatic page advances.
     */
    private int autoScrollDelay = 5000;
    /**
     * Holds the adapter only through a weak reference, so queued messages do not keep it alive.
     */
    private final AutoScrollHandler scrollHandler = new AutoScrollHandler(this);
    public interface BannerClickListener {

        void onBannerClick(TopicDetailsBean banner);
    }

    /**
     * Installs itself as both the pager's adapter and its page listener, so callers need do
     * neither.
     */
    public BannerAdapter(Context context, ViewPager viewPager) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        bannerViews = new ArrayList<>();
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    private View getView(final TopicDetailsBean data) {
        View bannerItemView;
        // Type 0 entries get the image and a click listener; any other type shows a placeholder
        // and takes no clicks.
        if (data.getDataType() == 0) {
            bannerItemView = inflater.inflate(R.layout.adapter_banner_item, null);
            ImageView imageView = bannerItemView
                    .findViewById(R.id.iv_banner_item_image);
            ImageLoader.getInstance().displayImage(context, data.getBanner(), imageView);
            bannerItemView.setOnClickListener(new BannerItemClickListener(this, data));
        } else {
            bannerItemView = inflater.inflate(R.layout.adapter_banner_item, null);
            ImageView imageView = bannerItemView
                    .findViewById(R.id.iv_banner_item_image);
            imageView.setImageResource(R.mipmap.placeholder);
        }
        return bannerItemView;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE: {
                // Padding pages map back to real ones. With real banners A B C D the list is C D A
                // B C D A B (size 8), so index 0 jumps to 4, 1 to 5, 6 to 2 and 7 to 3, with no
                // animation.
                if (currentPosition == 0) {
                    /*如果现在是前两个，就切换到倒数第四个*/
                    viewPager.setCurrentItem(bannerViews.size() - 4, false);
                } else if (currentPosition == 1) {
                    viewPager.setCurrentItem(bannerViews.size() - 3, false);
                } else if (currentPosition == bannerViews.size() - 2) {
                    viewPager.setCurrentItem(2, false);
                } else if (currentPosition == bannerViews.size() - 1) {
                    viewPager.setCurrentItem(3, false);
                }
                // Each settle to idle queues one advance. A drag removes it below, so auto-scroll
                // pauses while the user holds the strip.
                scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
                break;
            }
            case ViewPager.SCROLL_STATE_DRAGGING: {
                scrollHandler.removeMessages(0);
                break;
            }
            case ViewPager.SCROLL_STATE_SETTLING: {
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bannerViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View bannerItemView = bannerViews.get(position);
        // Views are built once and reused. One still attached to an old container must be detached
        // first, since adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) bannerItemView.getParent();
        if (parent != null) {
            parent.removeView(bannerItemView);
        }
        container.addView(bannerItemView);
        return bannerItemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages after
        // notifyDataSetChanged, so a replaced banner list is shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setBanners(List<TopicDetailsBean> banners) {
        // Cancels any pending advance so it cannot act on the old list.
        scrollHandler.removeMessages(0);
        // Inserts directly into the caller's list, which must hold at least one banner because an
        // empty list makes get(-1) fail. Tracing A B C D: the first insert gives D A B C D and the
        // second C D A B C D. The appends then copy indices 2 and 3, giving C D A B C D A B.
        banners.add(0, banners.get(banners.size() - 1));
        banners.add(0, banners.get(banners.size() - 2));
        banners.add(banners.get(2));
        banners.add(banners.get(3));
        bannerViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            TopicDetailsBean data = banners.get(i);
            View bannerItemView = getView(data);
            bannerViews.add(bannerItemView);
        }
        notifyDataSetChanged();
        // Index 2 is the first real banner. A pager already there does not scroll, so no settle to
        // idle queues the next auto-scroll; it is queued here.
        if (viewPager.getCurrentItem() == 2) {
            scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
        }
        viewPager.setCurrentItem(2, true);
    }

    public void addBanner(TopicDetailsBean data) {
        View bannerView = getView(data);
        bannerViews.add(bannerView);
        notifyDataSetChanged();
    }

    static class AutoScrollHandler extends Handler {

        private WeakReference<BannerAdapter> adapterRef;

        public AutoScrollHandler(BannerAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // Moves one page forward with animation; the idle callback then wraps any padding
                // page back and queues the next step.
                int currentItem = adapter.viewPager.getCurrentItem() + 1;
                adapter.viewPager.setCurrentItem(currentItem, true);
            }

        }
    }

}
