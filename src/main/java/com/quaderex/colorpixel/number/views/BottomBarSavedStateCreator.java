/*
 * Rebuilds BottomBar.SavedState objects from a Parcel by passing the parcel to their constructor,
 * and allocates typed arrays for Android's unmarshalling.
 */
package com.quaderex.colorpixel.number.views;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomBarSavedStateCreator implements Parcelable.Creator<BottomBar.SavedState> {
    @Override
    public BottomBar.SavedState createFromParcel(Parcel source) {
        return new BottomBar.SavedState(source);
    }

    @Override
    public BottomBar.SavedState[] newArray(int size) {
        return new BottomBar.SavedState[size];
    }
}
