/*
 * Turns a bitmap into a grid of square color blocks. Each block takes its color from its top-left
 * pixel; near-white blocks are marked white, and every other color is counted into a palette that
 * is sorted, numbered from 1, and given a correct-click count from the database and an optional
 * replacement color from preferences. Non-white blocks are tagged with their palette number,
 * results are stored on the work model, and the callback receives a converted bitmap before the
 * input bitmap is recycled.
 */
package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.bean.ColorsOrderCates;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 画布数据解析类
 */

public class PixelColorAnalyzer {
    private static PixelColorAnalyzer sAnalyzer ;
    SimpleDateFormat sdf = new SimpleDateFormat("ss:SS");

    private PixelColorAnalyzer(){}

    public static synchronized PixelColorAnalyzer getInstance(){
        if (sAnalyzer ==null){
            sAnalyzer = new PixelColorAnalyzer();
        }
        return sAnalyzer ;
    }



    /**
     * 对画布数据进行预处理
     * 获取每个像素点的色块数据
     * 获取颜色顺序表以及颜色总数
     */
    public void analyzePixels(DbWorkPixelModel dbModel, Bitmap bitmap, int pixelRadio, PixelBitmapCallback callback){
        // mMap counts blocks per non-white color, order becomes the palette, and mList holds one
        // model per block in row-major order.
        SparseArray<Integer> mMap = new SparseArray<>();
        List<ColorsOrderCates> order = new ArrayList<>();
        List<DbPixelColorModel> mList = new ArrayList<>();
        if(bitmap!=null){
            // An empty or recycled bitmap, like a null one, ends the method without calling the
            // callback or touching the model.
            if (bitmap.getWidth()==0 || bitmap.getHeight()==0 || (bitmap!=null && bitmap.isRecycled()))
                return;

            int blockIndex = 0;
            //每行block个数
            int bitmapWith = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Integer division drops partial blocks: a 105x60 bitmap with pixelRadio 10 gives 10
            // blocks per row and 6 rows, so 60 blocks, and the last 5 pixel columns are never
            // read; pixelRadio must be positive, because zero throws ArithmeticException here.
            int rowSize = bitmapWith/pixelRadio;
            int colSize = bitmapHeight/pixelRadio;
            //canvas要缩略展示的图片宽度
            dbModel.setBitmapWidth(bitmapWith);
            int[] pixels = new int[pixelRadio * pixelRadio];
            int i;
            int rIndex;
            int red;
            int green;
            int blue;
            int left = 0;
            int top = 0;
            int right;
            int bottom;
            //按照像素点的大小，对canvas进行遍历
            for(i = 0;i < colSize; i++){
                for(rIndex = 0;rIndex < rowSize; rIndex++){
                    //块的坐标
                    left = rIndex * pixelRadio;
                    right = left + pixelRadio;
                    top = i * pixelRadio;
                    bottom = top + pixelRadio;
                    DbPixelColorModel model;
                    //获取像素点上的颜色
                    int pixelCount = pixels.length;
                    //last行
                    if (i == colSize && rIndex != rowSize) {
                        int t = i * pixelRadio;
                        int height = bitmapWith - t;
                        pixelCount = height * pixelRadio;
                        if (pixelCount == 0) {
                            break;
                        }
                        bitmap.getPixels(pixels, 0, pixelRadio, t, rIndex * pixelRadio, height, pixelRadio);
                    }
                // last列
                    else if (i != colSize && rIndex == rowSize) {
                        int h2 = rIndex * pixelRadio;
                        int bheight = bitmapHeight - h2;
                        pixelCount = bheight * pixelRadio;
                        if (pixelCount == 0) {
                            break;
                        }
                        bitmap.getPixels(pixels, 0, pixelRadio, i * pixelRadio, h2, pixelRadio, bheight);
                    }
                    else if (i == colSize && rIndex == rowSize) {
                        int t4 = i * pixelRadio;
                        int nh4 = bitmapHeight - rIndex * pixelRadio;
                        int nw4 = bitmapWith - t4;
                        pixelCount = nw4 * nh4;
                        if (pixelCount == 0) {
                            break;
                        }
                        bitmap.getPixels(pixels, 0, pixelRadio, t4, rIndex * pixelRadio, nw4, nh4);
                    }else {
                        //普通位置
                        bitmap.getPixels(pixels, 0, pixelRadio, rIndex * pixelRadio, i * pixelRadio, pixelRadio, pixelRadio);
                    }
                    // Only pixels[0], the block's top-left pixel, sets the block color; the other
                    // pixels in the block are not averaged.
                    red = Color.red(pixels[0]);
                    green = Color.green(pixels[0]);
                    blue = Color.blue(pixels[0]);
                    // Color.rgb rebuilds the color as fully opaque, so pixels that differ only in
                    // alpha count as one color.
                    int originColor = Color.rgb(red, green, blue);

                    model = new DbPixelColorModel();
                    model.setPixelsId(dbModel.getPixelsId());
                    model.setColor(originColor);
                    model.setLeft(left);
                    model.setTop(top);
                    model.setRight(right);
                    model.setBottom(bottom);
                    model.setWorkType(dbModel.getWorkType());
                    // Near-white blocks get plain white as their default color and are left out of
                    // the color counts below, so no palette entry matches them and they never
                    // receive a type here.
                    if (isNearWhite(red, green, blue)){
                        model.setWhite(true);
                        model.setDefaultColor(Color.WHITE);
                    }else {
                        model.setWhite(false);
                        int alpha = 200;
                        float r = (float) red;
                        float g = (float) green;
                        float b = (float) blue;

                        // Luma-weighted gray: red 200, green 100, blue 50 give 60 + 59 + 5.5 =
                        // 124.5, truncated to 124.
                        int bwColor = (int) ((0.3 * r) + (0.59 * g) + (0.11 * b));
                        // Packs alpha 200 with the gray in all three channels; the example becomes
                        // 0xC87C7C7C, a translucent gray default color.
                        int finalColor = alpha << 24 | bwColor << 16 | bwColor << 8 | bwColor;
                        model.setDefaultColor(finalColor);
                    }


                    //记录色块位置
                    model.setIndexPosition(blockIndex);

                    //进行颜色去重，记录颜色分布
                    if(!model.isWhite()){
                        // SparseArray keyed by the opaque color; the first block of a color stores
                        // 1 and each further block adds 1.
                        if(mMap.get(originColor) != null){
                            mMap.put(originColor,mMap.get(originColor)+1);
                        }else {
                            mMap.put(originColor,1);
                        }
                    }
                    mList.add(model);
                    // blockIndex counts every stored block, white ones included, so in the
                    // 10-per-row example row 2 column 3 gets index 23.
                    blockIndex++;
                }
            }
        // Builds one palette entry per distinct non-white color with its block count; SparseArray
        // hands the keys over in ascending order before the sort.
        for(i = 0; i < mMap.size(); i++){
            int color = mMap.keyAt(i);
            int num = mMap.get(color);
            ColorsOrderCates colorsOrder = new ColorsOrderCates();
            colorsOrder.setPixelsId(dbModel.getPixelsId());
            colorsOrder.setColor(color);
            colorsOrder.setNumber(num);
            order.add(colorsOrder);
        }
        // ColorsOrderComparator decides the palette order and therefore which color becomes type
        // 1.
        Collections.sort(order,new ColorsOrderComparator(this));

        for(int j = 0;j<order.size();j++){
            // Types are 1-based list positions, leaving 0 for blocks with no palette entry; the
            // database then supplies how many correct clicks this work already has for each type.
            int type = j + 1;
            order.get(j).setType(type);
            //获取当前color已点击正确次数
            order.get(j).setRightNumber(PixelDatabase.getmDatabase().
                    getSameClickColorNumber(dbModel.getPixelsId(),dbModel.getWorkType(),type));
        }

                for (int i4 = 0; i4 < order.size(); i4++) {
                    ColorsOrderCates orderBean = order.get(i4);
                    int type = orderBean.getType();
                    // -1 means no replacement color; it stays -1 when there is no application
                    // instance to read preferences from.
                    int value = -1;

                    if (MyApplication.getInstance()!=null){
                        value = AppPrefs.getPixelValue(MyApplication.getInstance(), dbModel.getPixelsId(),
                                dbModel.getWorkType(), type);
                    }

                    //进行每个颜色相同Type点的颜色根据用户喜欢进行颜色变更
                    for (int colorIndex = 0; colorIndex < mList.size(); colorIndex++) {
                        DbPixelColorModel colorModel = mList.get(colorIndex);
                        // Blocks are matched to a palette entry by color, and the block takes that
                        // entry's number as its type. A block that already has a type keeps it, so a
                        // replacement color equal to a later entry's color is not matched again.
                        if (colorModel.getType() == 0 && orderBean.getColor() == colorModel.getColor()) {
                            colorModel.setType(type);
                            // A matched block takes the replacement color, while its type still
                            // points to the palette entry.
                            if (value != -1) {
                                colorModel.setColor(value);
                            }
                        }
                    }

                    // The entry's color is swapped only after the block scan, because that scan
                    // matches blocks against the entry's original color; the original is kept in
                    // originalColor.
                    if (value != -1) {
                        orderBean.setOriginalColor(orderBean.getColor());
                        orderBean.setColor(value);
                    }
                }
                dbModel.setColorsOrder(order);
                dbModel.setColorModels(mList);
                Bitmap bit = ColorBimtapUtils.convertBitmap(bitmap,false);
                callback.onBitmapReady(dbModel ,bit );
            // The input bitmap is recycled after the callback returns, so no caller may draw it
            // once this method finishes.
            if (bitmap!=null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    /**
         * 判断三个颜色通道是否都在 0xF1~0xFF 之间（接近白色）
         */
        public static boolean isNearWhite(int red, int green, int blue) {
            // Each channel becomes two lowercase hex digits, with a single digit padded by 0, and
            // counts as near white when the high digit is f and the low one is not 0, so 0xF5
            // qualifies while 0xF0 and 0xEF do not; all three channels must qualify.
            String redHex = Integer.toHexString(red);
            String greenHex = Integer.toHexString(green);
            String blueHex = Integer.toHexString(blue);
            redHex = redHex.length() == 1 ? "0" + redHex : redHex;
            greenHex = greenHex.length() == 1 ? "0" + greenHex : greenHex;
            blueHex = blueHex.length() == 1 ? "0" + blueHex : blueHex;
            boolean redNearWhite = false;
            boolean greenNearWhite = false;
            boolean blueNearWhite = false;
            String highDigit = redHex.substring(0, 1);
            String lowDigit = redHex.substring(1);
            if (parseHexDigit(highDigit) == 15 && parseHexDigit(lowDigit) > 0) {
                redNearWhite = true;
            }

            highDigit = greenHex.substring(0, 1);
            lowDigit = greenHex.substring(1);
            if (parseHexDigit(highDigit) == 15 && parseHexDigit(lowDigit) > 0) {
                greenNearWhite = true;
            }

            highDigit = blueHex.substring(0, 1);
            lowDigit = blueHex.substring(1);
            if (parseHexDigit(highDigit) == 15 && parseHexDigit(lowDigit) > 0) {
                blueNearWhite = true;
            }
            if (redNearWhite && greenNearWhite && blueNearWhite) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Converts one hex digit string to its value, matching a to f in either case and handing
         * any other string to Integer.valueOf.
         */
        private static int parseHexDigit(String digit) {
            int value = 0;
            if (!digit.equals("a") && !digit.equals("A")) {
                if (!digit.equals("b") && !digit.equals("B")) {
                    if (!digit.equals("c") && !digit.equals("C")) {
                        if (!digit.equals("d") && !digit.equals("D")) {
                            if (!digit.equals("e") && !digit.equals("E")) {
                                if (!digit.equals("f") && !digit.equals("F")) {
                                    // Digits 0 to 9 parse here; channels from 0 to 255, padded to
                                    // two hex characters, never supply a non-hex string.
                                    value = Integer.valueOf(digit);
                                } else {
                                    value = 15;
                                }
                            } else {
                                value = 14;
                            }
                        } else {
                            value = 13;
                        }
                    } else {
                        value = 12;
                    }
                } else {
                    value = 11;
                }
            } else {
                value = 10;
            }

            return value;
        }
}
