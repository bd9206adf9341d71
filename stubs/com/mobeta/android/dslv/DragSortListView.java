// Stand-in for drag-sort-listview's DragSortListView (an AAR, so not on the Maven class path): a
// ListView whose rows are reordered by dragging their drag handle. Its DragSortController follows
// the touches; the row being dragged floats under the finger, and on release the DropListener hears
// drop(from, to).
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private DragSortController controller;
    boolean dragEnabled;

    private Bitmap floatBitmap;
    private int floatTop;
    private int grabOffset;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    /** The controller that draws the floating row and follows the drag. */
    public void setFloatViewManager(DragSortController controller) {
        this.controller = controller;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** A press on a drag handle goes to the touch listener (the controller), not to the row. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && controller != null
                && controller.onHandle(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Position of the row at y (clamped to the first and last shown rows). */
    int positionAt(int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (y < getChildAt(i).getBottom()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return getLastVisiblePosition();
    }

    void startFloat(int position, int y, int backgroundColor) {
        View row = getChildAt(position - getFirstVisiblePosition());
        grabOffset = y - row.getTop();
        floatTop = row.getTop();
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(floatBitmap);
            canvas.drawColor(backgroundColor);
            row.draw(canvas);
        }
        invalidate();
    }

    void moveFloat(int y) {
        floatTop = y - grabOffset;
        invalidate();
    }

    void stopFloat(int from, int y, boolean drop) {
        floatBitmap = null;
        invalidate();
        if (drop && dropListener != null) {
            dropListener.drop(from, positionAt(y));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, null);
        }
    }
}
