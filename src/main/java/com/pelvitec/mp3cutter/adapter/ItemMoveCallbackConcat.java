/*
 * Lets the user reorder the merge list by long-press dragging rows up or down, with swiping turned
 * off. Each drag step goes to the adapter's onItemMove. The first source and latest target are
 * kept so that, on release, one update call reports the whole move.
 */
package com.pelvitec.mp3cutter.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallbackConcat extends ItemTouchHelper.Callback {
    private MergeAudioAdapter adapterItemConcatMusic;
    /**
     * Set on the first onMove of a drag and reset to -1 in clearView, so -1 means no drag is in
     * progress.
     */
    private int dragFrom = -1;
    private int dragTo = -1;

    public ItemMoveCallbackConcat(MergeAudioAdapter adapter) {
        this.adapterItemConcatMusic = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // No report when nothing moved or the row was dropped where it started, e.g. dragging row
        // 2 to 3 and back gives dragFrom 2, dragTo 2.
        if (this.dragFrom != -1 && this.dragTo != -1 && this.dragFrom != this.dragTo) {
            this.adapterItemConcatMusic.notifyDataSetChanged();
            this.adapterItemConcatMusic.update(dragFrom, dragTo);
        }

        this.dragFrom = this.dragTo = -1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (dragFrom == -1) {
            dragFrom = fromPosition;
        }
        dragTo = toPosition;
        adapterItemConcatMusic.onItemMove(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
