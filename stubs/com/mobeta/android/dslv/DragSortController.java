// Stand-in for drag-sort-listview's DragSortController (an AAR, so not on the Maven class path): the
// touch listener of a DragSortListView. A press on a row's drag handle starts a drag, moving floats
// the row, and releasing it over another row drops it there.
package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController implements View.OnTouchListener {

    private final DragSortListView listView;
    private int dragHandleId;
    private boolean sortEnabled = true;
    private int backgroundColor;
    private int from = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    /** Id of the view inside each row from which a drag starts. */
    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    /** Removing rows by fling: this stand-in has none, and the app turns it off. */
    public void setRemoveEnabled(boolean enabled) {
    }

    /** Reordering by drag. */
    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    /** Background of the floating row. */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Whether the press lands on a shown row's drag handle while dragging is on. */
    boolean onHandle(MotionEvent ev) {
        if (!sortEnabled || !listView.dragEnabled) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        if (handle == null || !handle.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        listView.offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onHandle(ev)) {
                    return false;
                }
                from = listView.pointToPosition((int) ev.getX(), y);
                listView.startFloat(from, y, backgroundColor);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (from == AdapterView.INVALID_POSITION) {
                    return false;
                }
                listView.moveFloat(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (from == AdapterView.INVALID_POSITION) {
                    return false;
                }
                int dragged = from;
                from = AdapterView.INVALID_POSITION;
                listView.stopFloat(dragged, y, ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return false;
        }
    }
}
