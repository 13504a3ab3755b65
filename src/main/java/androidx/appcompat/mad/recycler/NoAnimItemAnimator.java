package androidx.appcompat.mad.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts no add or remove animation: each add or remove finishes at once, and every call returns
 * false.
 */
final class NoAnimItemAnimator extends BaseAdItemAnimator {

    @Override
    protected boolean onAnimateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    protected boolean onAnimateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }
}
