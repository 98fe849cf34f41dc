/*
 * Callback contract that receives an ImageAttr for an id, and a confirmed option choice.
 */
package com.quaderex.colorpixel.number.listener;

import com.quaderex.colorpixel.number.bean.ImageAttr;

public interface ImageCallback {
    void setImageAttr(int id, ImageAttr imageAttr);
    void onOptionConfirmed(int totalChoices, int choiceIndex, int imageIndex, boolean skipHelp);
}
