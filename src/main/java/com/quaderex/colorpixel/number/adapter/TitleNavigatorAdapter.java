/*
 * Supplies a MagicIndicator CommonNavigator with clipping text titles built from a list of
 * strings, and with no indicator. getCount reports zero until setTitles is called; setTitles then
 * calls notifyDataSetChanged so the navigator asks for a view for each index. Each title view gets
 * a TabItemClickListener built from this adapter and its index. The ViewPager passed to the
 * constructor is kept in a package-visible field.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.quaderex.colorpixel.number.views.ClipPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TitleNavigatorAdapter extends  CommonNavigatorAdapter{
  private List<String> titles;
  private int padding;
  ViewPager viewPager;
  public TitleNavigatorAdapter(Context context, ViewPager viewPager) {
    this.viewPager = viewPager;
    // Converted from 12 dp to pixels once here, then used as the left and right padding of every
    // title view.
    padding = UIUtil.dip2px(context, 12.0);
  }

  @Override
  public int getCount() {
    return titles == null ? 0 : titles.size();
  }

  @Override
  public IPagerTitleView getTitleView(Context context, final int index) {
    ClipPagerTitleView titleView = new ClipPagerTitleView(context);
    // The index comes from the navigator and must be within 0 to getCount() - 1, which holds only
    // while titles is non-null.
    titleView.setText(titles.get(index));
    titleView.setTextSize(UIUtil.dip2px(context, 24.0));
    titleView.setPadding(padding, 0, padding, 0);
    titleView.setTextColor(Color.parseColor("#9CA4B2"));
    titleView.setClipColor(Color.parseColor("#171A20"));
    titleView.setOnClickListener(new TabItemClickListener(this,index));
    return titleView;
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    // Returns null, so this adapter supplies no indicator.
    return null;
  }

  public void setTitles(List<String> titles) {
    this.titles = titles;
    notifyDataSetChanged();
  }
}
