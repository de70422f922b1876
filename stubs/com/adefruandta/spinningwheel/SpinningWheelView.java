// Stand-in for the SpinningWheel library (not served here): a wheel that shows one item at a time.
// A turn steps through the items on the main looper for a random number of steps, then reports
// the item it stops on.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SpinningWheelView extends View {

    public interface OnRotationListener {
        void onStopRotation(String item);
    }

    private static final long STEP_MILLIS = 50;

    private final Paint text = new Paint();
    private final Random random = new Random();
    private String[] items = new String[0];
    private int current;
    private boolean rotating;
    private OnRotationListener rotationListener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(48);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(String[] items) {
        this.items = items;
        current = 0;
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener listener) {
        rotationListener = listener;
    }

    public void rotate() {
        if (rotating || items.length == 0) {
            return;
        }
        rotating = true;
        step(items.length * 2 + random.nextInt(items.length));
    }

    private void step(final int stepsLeft) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                current = (current + 1) % items.length;
                invalidate();
                if (stepsLeft > 1) {
                    step(stepsLeft - 1);
                } else {
                    rotating = false;
                    rotationListener.onStopRotation(items[current]);
                }
            }
        }, STEP_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.length > 0) {
            canvas.drawText(items[current], getWidth() / 2f, getHeight() / 2f, text);
        }
    }
}
