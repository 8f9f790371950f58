package com.pelvitec.mp3cutter.callback;

/**
 * Row moves of a drag-to-reorder list.
 */
public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
