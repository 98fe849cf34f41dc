/*
 * Shows a small floating card with two buttons beside a tapped image and reports which button was
 * pressed, together with the image, row and column from the last showAt call. The view tree is
 * inflated once in the constructor and attached in onCreate. showAt sizes and places the window
 * but does not display it, so the caller shows the dialog afterwards. setCallback must run before
 * any click.
 */
package com.quaderex.colorpixel.number.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.listener.PixelCallback;

public class ImageActionDialog extends Dialog implements View.OnClickListener {

    private PixelCallback callback;

    private LinearLayout optionsLayout;

    private CardView cardView;

    private int imageIndex;
    private int rowIndex;
    private int colIndex;

    private boolean hasOptions;

    private View rootView;

    public ImageActionDialog(Context context, int themeResId, boolean options) {
        super(context, themeResId);
        hasOptions = options;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.new_layout_options, null);

        cardView = (CardView) rootView.findViewById(R.id.options_card);

        optionsLayout = (LinearLayout) rootView.findViewById(R.id.options);

        rootView.findViewById(R.id.scan).setOnClickListener(this);
        rootView.findViewById(R.id.single).setOnClickListener(this);

        // Only the options row's visibility depends on the flag; the card height is set later in
        // showAt.
        if(hasOptions) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the stored indices, true for scan and false for single, and then close
        // the dialog.
        switch (v.getId()) {
            case R.id.scan:
                callback.onImageAction(imageIndex,rowIndex, colIndex, true);
                dismiss();
                break;
            case R.id.single:
                callback.onImageAction(imageIndex,rowIndex, colIndex, false);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    public void showAt(ImageAttr location, int imageIndex, int rowIndex, int colIndex) {
        this.imageIndex = imageIndex;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        int width = ScreenUtils.getScreenWidth(getContext());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        // The card is a quarter of the screen width wide. It is square when options show and half
        // as tall otherwise, so a 1080 px screen gives 270×270 or 270×135.
        param.width = width/4;
        if(hasOptions) {
            param.height = width / 4;
        } else {
            param.height = width / 8;
        }
        cardView.setLayoutParams(param);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With left-top gravity, x and y are offsets from the top-left corner; the dim flag is
        // cleared so the screen behind stays undimmed.
        win.setGravity(Gravity.LEFT | Gravity.TOP);
        // Shifts the window left by half the card width plus 20 px, so on a 1080 px screen x is
        // the image's left minus 155.
        params.x = location.getLeft() - width/8 - 20;
        params.y = location.getTop() + 20;
        win.setAttributes(params);
    }

    public void setCallback(PixelCallback callback) {
        this.callback = callback;
    }
}
