/*
 * Wraps a RecyclerView in a FrameLayout and, when the adapter is a StickyAdapter, overlays a
 * header view that shows the section header for the row at the top of the list. setAdapter drops
 * any previous StickyHeaderDecoration and creates a new one, whose setup builds the header holder,
 * adds its view above the list, measures it after the next global layout and registers itself as
 * an item decoration. On every draw the decoration finds the first visible position and the row
 * under the header's bottom edge, rebinds the header and either pins it at the top or translates
 * it upward while the next section's first row pushes into it. The header view and the decoration
 * share headerHolder, which setup must create before onDraw reads it.
 */
package com.live.weather.local.weatherforecast.stickyrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.StickyAdapter;

public class StickyRecyclerView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * Null while the adapter is not a StickyAdapter; replaced on every setAdapter call.
     */
    private StickyHeaderDecoration stickyHeaderDecoration;
    public StickyRecyclerView(@NonNull Context context) {
        this(context, null);
    }


    private void initRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        // The list is added first, so the header view added later by setup is drawn on top of it
        // by the FrameLayout.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void addDecoration(RecyclerView.ItemDecoration decoration){
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position){
        recyclerView.scrollToPosition(position);
    }

    /**
     * Every constructor ends in initRecyclerView, either directly or by delegation, so
     * recyclerView is set before any setter is used.
     */
    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView(context);
    }

    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView(context);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // The old decoration and its header view are torn down before the adapter changes, so no
        // stale header stays over the new data.
        if(stickyHeaderDecoration != null) {
            stickyHeaderDecoration.unregisterDecoration();
            if(stickyHeaderDecoration.headerHolder != null) removeView(stickyHeaderDecoration.headerHolder.itemView);
            stickyHeaderDecoration = null;
        }
        recyclerView.setAdapter(adapter);
        if(adapter instanceof StickyAdapter) {
            stickyHeaderDecoration = new StickyHeaderDecoration((StickyAdapter) adapter);
            stickyHeaderDecoration.setup();
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(@Nullable RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private final StickyAdapter adapter;
        /**
         * Adapter position last bound into the header, -1 before any bind.
         */
        private int currentPosition = -1;

        /**
         * Row chosen on the previous draw; reused when no row lies under the header's bottom edge.
         */
        private View stickyView = null;

        private RecyclerView.ViewHolder headerHolder;

        public StickyHeaderDecoration(StickyAdapter adapter) {
            this.adapter = adapter;
        }

        private void unregisterDecoration(){
            recyclerView.removeItemDecoration(this);
        }

        /**
         * Clearing both translations puts the header back at its laid-out place at the top.
         */
        private void resetStickyTranslation(Canvas canvas) {
            headerHolder.itemView.setTranslationX(0);
            headerHolder.itemView.setTranslationY(0);
        }

        private void attachLayoutListener() {
            // The listener removes itself so the header is measured once, after the list has a
            // real size; before layout its width and height are 0.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                    // Width is forced to the list's width and height left unspecified, so the
                    // header's own layout params decide its final size.
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerHolder.itemView.getLayoutParams().width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerHolder.itemView.getLayoutParams().height);
                    headerHolder.itemView.measure(childWidthSpec, childHeightSpec);
                    headerHolder.itemView.layout(0, 0, headerHolder.itemView.getMeasuredWidth(), headerHolder.itemView.getMeasuredHeight());
                }
            });
        }

        /**
         * Returns the first child whose vertical span contains the y value (top inclusive, bottom
         * exclusive), or null; a row from 40 to 100 matches a header bottom of 60.
         */
        private View findChildUnder(RecyclerView recyclerView, int top) {
            View child;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                child = recyclerView.getChildAt(i);
                if (child.getBottom() > top && child.getTop() <= top) return child;
            }
            return null;
        }

        private void pushStickyView(Canvas canvas, View topStickyView) {
            headerHolder.itemView.setTranslationX(0);
            // The offset is the row's top minus the row's own height; a row at top 30 with height
            // 80 shifts the header to -50.
            headerHolder.itemView.setTranslationY(topStickyView.getTop() - topStickyView.getHeight());
        }

        private void registerDecoration(){
            recyclerView.addItemDecoration(this);
        }

        /**
         * True when 0 <= top <= height; top 30 with height 80 is pinned, top 120 with height 80 is
         * not.
         */
        private boolean isViewPinned(View view) {
            int top = view.getTop() - view.getHeight();
            return view.getTop() >= 0 && top <= 0;
        }

        private void bindStickyHeader(int firstVisiblePosition, int stickyPosition){
            // The visible position is mapped to its header position; any value other than -1 is
            // bound, and currentPosition is only updated when it changes, while -1 leaves the
            // header's last content in place.
            firstVisiblePosition = adapter.getHeaderPosition(firstVisiblePosition);
            if(firstVisiblePosition != currentPosition && firstVisiblePosition != -1) {
                adapter.onBindViewHolder(headerHolder, firstVisiblePosition);
                currentPosition = firstVisiblePosition;
            }else if(firstVisiblePosition != -1){
                adapter.onBindViewHolder(headerHolder, firstVisiblePosition);

            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if(layoutManager == null) return;
            int firstVisiblePosition = -1;


            // LinearLayoutManager reports the first visible item directly; other managers fall
            // back to the adapter position of child 0, which can be -1.
            if(layoutManager instanceof LinearLayoutManager){
                firstVisiblePosition =  ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }else {
                View child = parent.getChildAt(0);
                if(child != null){
                    firstVisiblePosition = parent.getChildAdapterPosition(child);
                }
            }

            if(firstVisiblePosition == -1) return;

            // The row lying under the header's bottom edge decides whether a new section is
            // pushing the header; the previous row and then child 0 are fallbacks.
            View topChild = findChildUnder(parent, headerHolder.itemView.getBottom());
            if(topChild == null) topChild = stickyView;
            // getChildAt takes a child index: the first visible row is child 0.
            if(topChild == null) topChild = parent.getChildAt(0);
            stickyView = topChild;
            int stickyPosition = parent.getChildAdapterPosition(topChild);
            int stickyDecorationPosition, realStickPosition;
            // For a row past position 0 the header of the row above is compared with the row's own
            // header; if getHeaderPosition gives 0 for row 4 and 5 for row 5, they differ and the
            // push branch can run.
            if (stickyPosition > 0) {
                stickyDecorationPosition = adapter.getHeaderPosition(stickyPosition - 1);
                realStickPosition = adapter.getHeaderPosition(stickyPosition);
            } else {
                stickyDecorationPosition = adapter.getHeaderPosition(firstVisiblePosition);
                realStickPosition = stickyDecorationPosition;
            }
            // No header for this part of the list, so the header is neither rebound nor moved.
            if(stickyDecorationPosition == -1) return;
            // The push applies only when the row starts a new section and overlaps the header
            // zone; otherwise the header stays pinned at the top.
            if (stickyDecorationPosition != realStickPosition && isViewPinned(topChild)) {
                bindStickyHeader(firstVisiblePosition, stickyPosition);
                pushStickyView(canvas, topChild);
            } else {
                bindStickyHeader(firstVisiblePosition, -1);
                resetStickyTranslation(canvas);
            }
        }

        public void setup(){
            // Unregistering first keeps the decoration from being added twice when setup runs
            // again, and the old header view is removed before a new one is made.
            unregisterDecoration();
            if(headerHolder != null) removeView(headerHolder.itemView);
            headerHolder = adapter.createHeaderViewHolder(recyclerView);
            StickyRecyclerView.this.addView(headerHolder.itemView);
            attachLayoutListener();
            // The decoration is registered last because onDraw reads headerHolder.itemView, which
            // must already exist and be attached.
            registerDecoration();
        }
    }
}
