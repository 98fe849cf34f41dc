// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator), which is not served
// here: keeps the indicator's selected title in step with the pager's page.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Scroll offsets and scroll state are dropped here; the library's bind forwards those too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
