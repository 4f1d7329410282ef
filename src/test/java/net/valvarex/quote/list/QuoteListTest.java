/*
 * Drives a quote list fragment under Robolectric through a small subclass whose rows are keyed by
 * their code and whose cells print either the code or "title:price". The first test feeds two
 * overlapping batches of rows, reads the texts of one rendered row, and clicks a title to sort.
 * The second test taps a cell in a row, drags the title row sideways, and expects that row's
 * scrolling part to follow. After each step that feeds data or touches a view, the test idles the
 * main looper so that work posted there has run before the checks.
 */
package net.valvarex.quote.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The quote list: rows shown in the fixed first column and the scrolling columns, paging, sorting. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {

    /**
     * A row whose key is its code; the paging test relies on equal codes marking the same row.
     */
    static class Row implements KeyMark {
        final String code;
        final double price;

        Row(String code, double price) {
            this.code = code;
            this.price = price;
        }

        @Override
        public String getKey() {
            return code;
        }
    }

    public static class RowList extends AbsNewListStockQuoteFragment<Row> {
        /**
         * Stays -1 until the list calls request, then holds the begin index it asked for; the test
         * expects 20 once 20 rows are shown.
         */
        int requestedFrom = -1;

        @Override
        public List<HeaderCell> createStockQuoteTitles() {
            // The third value given to Price, 7, is the sort type the test expects after the Price
            // title is clicked.
            return new ArrayList<>(Arrays.asList(new HeaderCell("Name", 0, -1), new HeaderCell("Price", 1, 7), new HeaderCell("Change", 2, 8), new HeaderCell("Volume", 3, 9)));
        }

        @Override
        public int getTitleStringArrayId() {
            return 0;
        }

        @Override
        public void request(int begin, int count) {
            // Only the begin index is recorded and nothing is answered; the tests feed rows
            // through onUpdateDataList themselves.
            requestedFrom = begin;
        }

        @Override
        public AbsQuoteAdapter<Row> createStockQuoteAdapter(Context context, NewConvert<Row> convert) {
            return new NothingQuoteAdapter<>(context, convert);
        }

        @Override
        public void handleConvertQuoteCell(ViewCell cell, Row row, int index, int column, String title, DataCell value, int sortType) {
            // Column -1 is the fixed first column and gets the code; every other column gets its
            // title and the price, so row 3 under Price reads "Price:3.0", because the double 3
            // prints as 3.0.
            value.text = column == -1 ? row.code : title + ":" + row.price;
        }
    }

    /**
     * Builds rows C<from> to C<to-1>, each priced at its own index, so rows(15, 30) repeats C15 to
     * C19 from rows(0, 20).
     */
    private static List<Row> rows(int from, int to) {
        List<Row> list = new ArrayList<>();
        for (int i = from; i < to; i++) list.add(new Row("C" + i, i));
        return list;
    }

    @Test
    public void rowsArePagedWithoutDuplicatesAndSorted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowList list = new RowList();
        // commitNow adds the fragment at once, so its views exist before rows are fed in.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ShadowLooper.idleMainLooper();

        list.onUpdateDataList(rows(0, 20), 0, "");
        ShadowLooper.idleMainLooper();
        assertEquals(20, list.getCount());

        // With 20 rows shown, loading more is expected to ask for rows from index 20.
        list.onLoadMore();
        assertEquals(20, list.requestedFrom);
        // Rows 15 to 29 overlap the five keys C15 to C19 already shown, so only 10 are new: 20 +
        // 10 = 30.
        list.onUpdateDataList(rows(15, 30), 0, "");
        ShadowLooper.idleMainLooper();
        assertEquals("the 5 rows already shown are not added twice", 30, list.getCount());

        // Builds row 3 through the adapter; its fixed cell's view is a group whose first child
        // shows the code, and scrolling cell 0 is the Price column.
        QuoteRow row = (QuoteRow) list.mAdapter.getView(3, null, list.mListView);
        assertEquals("C3", ((android.widget.TextView) ((android.view.ViewGroup) row.getFirstQuoteCell().getCellView()).getChildAt(0)).getText().toString());
        assertEquals("Price:3.0", ((android.widget.TextView) row.getOtherQuoteCellByIndex(0).getCellView()).getText().toString());

        // Title index 1 is Price; clicking its view is expected to leave mDesc at 1 and the sort
        // type at Price's 7.
        QuoteTitleCell price = (QuoteTitleCell) list.mTitles.get(1);
        price.getCellView().performClick();
        assertEquals(1, list.mDesc);
        assertEquals(7, list.getMSortType());
        assertTrue(list.isInitDone());
    }

    /** Presses the centre of the view, moves the finger by dx in steps, and lifts it. */
    private static void swipe(View root, View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Uses window coordinates to match the decor view the events are dispatched to.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Sends five moves 20 ms apart, each a fifth further: with dx -200 the finger sits 40,
            // 80, 120, 160, then 200 px left of the start.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        }
        // The finger lifts 1000 ms after the press at the final offset; with dx 0 the gesture is a
        // press and lift in place, that is, a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs what the gesture posted to the main looper before the caller reads scroll
        // positions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRowWhoseCellWasTappedStillFollowsTheTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowList list = new RowList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.onUpdateDataList(rows(0, 5), 0, "");
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Child 1 of the list view is the second visible row.
        QuoteRow row = (QuoteRow) list.mListView.getChildAt(1);

        // With dx 0 this taps the row's first scrolling cell, the Price column.
        swipe(root, row.getOtherQuoteCellByIndex(0).getCellView(), 0);
        // Dragging the title row's second scrolling cell 200 px to the left scrolls the titles, so
        // their scrollX should become positive.
        swipe(root, list.mTitleRow.getOtherQuoteCellByIndex(1).getCellView(), -200);

        int titleX = list.mTitleRow.getHorizontalScrollView().getScrollX();
        assertTrue(titleX > 0);
        // The tapped row must match the title row's offset exactly, not just move.
        assertEquals("the tapped row keeps its columns under the titles", titleX, row.getHorizontalScrollView().getScrollX());
    }
}
