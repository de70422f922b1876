// Stand-in for the ScratchView library (not served here): a grey cover, kept as a grid of cells,
// that a finger moving over it scratches away. It reports the share scratched as it grows and
// calls onRevealed once half of it is gone; mask() covers it again.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int CELLS = 10;
    private static final float REVEAL_SHARE = 0.5f;

    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint cover = new Paint();
    private int scratchedCount;
    private boolean erasing = true;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(0xFF9E9E9E);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    public void mask() {
        for (boolean[] row : scratched) {
            Arrays.fill(row, false);
        }
        scratchedCount = 0;
        erasing = true;
        invalidate();
    }

    public void setEraserMode() {
        erasing = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!erasing || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        // Unlike the library, which erases along the finger's path on an overlay bitmap, this stub
        // clears one whole cell of a 10 by 10 grid per touch event.
        int column = (int) (event.getX() * CELLS / getWidth());
        int row = (int) (event.getY() * CELLS / getHeight());
        if (column < 0 || row < 0 || column >= CELLS || row >= CELLS || scratched[row][column]) {
            return true;
        }
        scratched[row][column] = true;
        scratchedCount++;
        invalidate();
        float percent = (float) scratchedCount / (CELLS * CELLS);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
            if (percent >= REVEAL_SHARE) {
                erasing = false;
                revealListener.onRevealed(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / CELLS;
        float cellHeight = (float) getHeight() / CELLS;
        for (int row = 0; row < CELLS; row++) {
            for (int column = 0; column < CELLS; column++) {
                if (!scratched[row][column]) {
                    canvas.drawRect(column * cellWidth, row * cellHeight,
                            (column + 1) * cellWidth, (row + 1) * cellHeight, cover);
                }
            }
        }
    }
}
