// Stands in for the ScratchCardLayout library: a cover drawn over the layout's children that a
// finger wipes away along its path. The scratched share is counted in the cells of a coarse grid
// that the finger's path has crossed; once enough of them are, the whole cover goes.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

import java.util.Arrays;

public class ScratchCardLayout extends FrameLayout {

    private static final int GRID = 10;
    /**
     * The share that reveals the whole card is fixed here, whereas the library lets it be set.
     */
    private static final int COMPLETE_PERCENT = 70;

    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private ScratchListener listener;
    private Drawable cover;
    private boolean enabled = true;
    private boolean started;
    private boolean complete;
    private int percent;
    private float lastX, lastY;

    /**
     * The XML attributes reach only FrameLayout, unlike the library, which reads its scratch
     * settings from them.
     */
    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchDrawable(Drawable drawable) {
        cover = drawable;
        invalidate();
    }

    public void setScratchEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void resetScratch() {
        path.reset();
        Arrays.fill(scratched, false);
        started = false;
        complete = false;
        percent = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (cover == null || complete) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        cover.setBounds(0, 0, getWidth(), getHeight());
        cover.draw(canvas);
        eraser.setStrokeWidth(brush());
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || cover == null || complete) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
            if (!started) {
                started = true;
                listener.onScratchStarted();
            }
            scratch(x, y, x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            path.lineTo(x, y);
            scratch(lastX, lastY, x, y);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private float brush() {
        // The brush is fixed at a fifth of the shorter side, whereas the library lets its width be
        // set.
        return Math.min(getWidth(), getHeight()) / 5f;
    }

    // Marks the cells whose centres lie under the brush along the stroke from (x0, y0) to (x, y).
    private void scratch(float x0, float y0, float x, float y) {
        float radius = brush() / 2;
        int steps = 1 + (int) (Math.hypot(x - x0, y - y0) / Math.max(1, radius / 2));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x - x0) * s / steps;
            float py = y0 + (y - y0) * s / steps;
            for (int i = 0; i < GRID * GRID; i++) {
                float cx = (i % GRID + 0.5f) * getWidth() / GRID;
                float cy = (i / GRID + 0.5f) * getHeight() / GRID;
                if (Math.abs(cx - px) <= radius && Math.abs(cy - py) <= radius) {
                    scratched[i] = true;
                }
            }
        }
        int count = 0;
        for (boolean cell : scratched) {
            if (cell) {
                count++;
            }
        }
        if (count * 100 / scratched.length > percent) {
            percent = count * 100 / scratched.length;
            listener.onScratchProgress(this, percent);
        }
        if (percent >= COMPLETE_PERCENT) {
            complete = true;
            listener.onScratchComplete();
        }
    }
}
