/*
 * Bridges a Timer to a Handler: each run sends a pooled Message with the fixed what code, so the
 * work is handled on the handler's thread and not the timer's.
 */
package com.quaderex.colorpixel.number.views;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MessageTimerTask extends TimerTask
{
    private int what;
    Handler handler;

    public MessageTimerTask(Handler handler, int what)
    {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run()
    {
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessage(msg);
    }
}
