/*
 * Serializable per-cell record for a pixel picture. It holds an id, the picture id, the cell's
 * left, top, right and bottom bounds, the default, current and clicked colors, and flags for
 * white, tint and same color. It also holds the index that places the cell in the color strip,
 * asset and animation paths with their decoded bitmaps, and a work type. Plain accessors only; no
 * method checks or links fields.
 */
package com.quaderex.colorpixel.number.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DbPixelColorModel implements Serializable {
  private int uid;// uid

  /**
   * Both start at 0; as an Android color int, a color of 0 is fully transparent.
   */
  private int pixelsId=0;// pixelsId图案Id
  private int defaultColor;// 默认颜色
  private int color = 0;// 颜色
  /**
   * Nothing here checks that left <= right or top <= bottom.
   */
  private int left;// 左侧
  private int top;// 顶侧
  private int right;// 右侧
  private int bottom;// 底侧
  private boolean isWhite;//是否是白色
  private int type;// 类型
  private boolean isTintAge;// 是否透明
  /**
   * Kept apart from color, so the color the user clicked with and the cell's current color can
   * differ.
   */
  private int clickColor;// 当前点击的颜色
  private int indexPosition;// 该类的索引位置 决定色带的位置
  private boolean isSameColor;//是否是相同的颜色
  private String christmasAnimPath;//圣诞动画地址
  /**
   * These bitmaps stay referenced, and in memory, as long as this record is.
   */
  private Bitmap christmasBitmap;
  private Bitmap assetsIconBitmap;
  private String assetsPath;//assets地址
  private int workType;//作品类型


  public Bitmap getAssetsIconBitmap() {
    return assetsIconBitmap;
  }

  public String getAssetsPath() {
    return assetsPath;
  }

  public int getBottom() {
    return bottom;
  }

  public String getChristmasAnimPath() {
    return christmasAnimPath;
  }

  public Bitmap getChristmasBitmap() {
    return christmasBitmap;
  }

  public int getClickColor() {
    return clickColor;
  }

  public int getColor() {
    return color;
  }

  public int getDefaultColor() {
    return defaultColor;
  }

  public int getIndexPosition() {
    return indexPosition;
  }

  /**
   * The accessor pair is getIsTintAge and setIsTintAge, not isTintAge.
   */
  public boolean getIsTintAge() {
    return isTintAge;
  }

  public int getLeft() {
    return left;
  }

  public int getPixelsId() {
    return pixelsId;
  }

  public int getRight() {
    return right;
  }

  public int getTop() {
    return top;
  }

  public int getType() {
    return type;
  }

  public int getUid() {
    return uid;
  }

  public int getWorkType() {
    return workType;
  }

  public boolean isSameColor() {
    return isSameColor;
  }

  public boolean isWhite() {
    return isWhite;
  }

  public void setAssetsIconBitmap(Bitmap assetsIconBitmap) {
    this.assetsIconBitmap = assetsIconBitmap;
  }

  public void setAssetsPath(String assetsPath) {
    this.assetsPath = assetsPath;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public void setChristmasAnimPath(String christmasAnimPath) {
    this.christmasAnimPath = christmasAnimPath;
  }

  public void setChristmasBitmap(Bitmap christmasBitmap) {
    this.christmasBitmap = christmasBitmap;
  }

  public void setClickColor(int clickColor) {
    this.clickColor = clickColor;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setDefaultColor(int defaultColor) {
    this.defaultColor = defaultColor;
  }

  public void setIndexPosition(int indexPosition) {
    this.indexPosition = indexPosition;
  }

  public void setIsTintAge(boolean tintAge) {
    isTintAge = tintAge;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setPixelsId(int pixelsId) {
    this.pixelsId = pixelsId;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setSameColor(boolean sameColor) {
    isSameColor = sameColor;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setWhite(boolean white) {
    isWhite = white;
  }

  public void setWorkType(int workType) {
    this.workType = workType;
  }

  /**
   * Leaves out isWhite, isSameColor, both paths, both bitmaps and workType.
   */
  @Override
  public String toString() {
    return "DbPixelColorModel{" +
            "uid=" + uid +
            ", pixelsId=" + pixelsId +
            ", defaultColor=" + defaultColor +
            ", color=" + color +
            ", left=" + left +
            ", top=" + top +
            ", right=" + right +
            ", bottom=" + bottom +
            ", type=" + type +
            ", isTintAge=" + isTintAge +
            ", clickColor=" + clickColor +
            ", indexPosition=" + indexPosition +
            '}';
  }
}
