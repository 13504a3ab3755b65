/*
 * Checks that StickyRecyclerView pins the header of the section under the top of the list.
 * SectionAdapter supplies 12 rows of 100 px, where rows 0 to 3 belong to header 0 and the rest to
 * header 4. The test draws once at the top, then scrolls and draws again, reading the pinned
 * header's text each time.
 */
package com.live.weather.local.weatherforecast.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.stickyrecyclerview.StickyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.StickyAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyRecyclerViewTest {
    /** Rows 0 and 4 head sections; every row is 100 px tall. */
    static class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyAdapter {
        /**
         * For example, position 6 maps to header 4 and position 2 maps to header 0.
         */
        @Override public int getHeaderPosition(int position) { return position < 4 ? 0 : 4; }
        /**
         * The header holder is an ordinary row holder, so its text comes from onBindViewHolder as
         * "row N".
         */
        @Override public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) { return onCreateViewHolder(parent, 0); }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { ((TextView) holder.itemView).setText("row " + position); }
        @Override public int getItemCount() { return 12; }
    }

    @Test
    public void pinnedHeaderFollowsTheFirstVisibleSection() {
        StickyRecyclerView list = new StickyRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new SectionAdapter());
        // The pinned header is taken as the list's child at index 1, read before any layout has
        // run.
        TextView header = (TextView) list.getChildAt(1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        layoutAndDraw(list, canvas);
        // At the top, row 0 is the first visible row, and its header position is 0.
        assertEquals("row 0", header.getText().toString());

        // After scrolling to row 6 and laying out again, the first visible section is the one
        // headed by row 4.
        list.scrollToPosition(6);
        layoutAndDraw(list, canvas);
        assertEquals("row 4", header.getText().toString());
    }

    /**
     * Measure and layout at 300 by 300 (three 100 px rows) must come before draw, so the header
     * reflects the current scroll.
     */
    private static void layoutAndDraw(View view, Canvas canvas) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.draw(canvas);
    }
}
