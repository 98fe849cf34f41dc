/*
 * Comparator over ColorsOrderCates that compares only their getNumber values and keeps the
 * PixelColorAnalyzer it is given in a field.
 */
package com.quaderex.colorpixel.number.utils;

import com.quaderex.colorpixel.number.bean.ColorsOrderCates;

import java.util.Comparator;

// Orders colors by their number, largest first
class ColorsOrderComparator
  implements Comparator<ColorsOrderCates>
{
  ColorsOrderComparator(PixelColorAnalyzer analyzer)
  {
    this.analyzer = analyzer;
  }

  @Override
  public int compare(ColorsOrderCates cates, ColorsOrderCates other)
  {
    // Returning -1 when the first number is larger puts it earlier: numbers 5 and 3 give -1, so 5
    // sorts ahead of 3.
    if(cates.getNumber() > other.getNumber())
      return -1;
    if(cates.getNumber() == other.getNumber())
      return 0;
    return 1;
  }

  final PixelColorAnalyzer analyzer;
}
