/*
 * Tests four widgets in a bare Robolectric activity, under a plain Application so the app's own
 * application class does not run. show places a view and idles so it is laid out. touch sends a
 * one-pointer event at given coordinates, and swipeLeft builds a timed leftward drag from such
 * events. The tests cover the drag-sort list's drop report, the no-scroll pager blocking swipes
 * but not code changes, the rounded bar renderer drawing one value label, and the privacy dialog's
 * two buttons closing it and calling the listener.
 */
package com.cyvivio.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvivio.R;
import com.cyvivio.app.widget.dialog.PrivacyDialog;
import com.cyvivio.app.widget.drag.DragSortListView;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The widgets the watchlist, the main tabs and the first start rest on, and the rounded bar chart's labels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetJobsTest {

    /**
     * A fresh activity is made in setUp for each test and hosts the widget under test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        activity.setContentView(view);
        // Idling lets layout run, so widths, heights and child positions are known before any
        // touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event has the same down and event time and meta state 0. It is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipeLeft(View view) {
        // The swipe starts at mid-height, 90% of the way across.
        float y = view.getHeight() / 2f;
        float from = view.getWidth() * 0.9f;
        touch(view, MotionEvent.ACTION_DOWN, from, y);
        // Ten moves of 8% of the width each, 10 ms apart. For a width of 100 the finger goes to x
        // 82, 74, … down to 10, travelling 80% left with a real velocity, and the up lands at 10%.
        for (int i = 1; i <= 10; i++) {
            SystemClock.sleep(10);
            touch(view, MotionEvent.ACTION_MOVE, from - view.getWidth() * 0.08f * i, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y);
        // A second of idle lets the pager's settling scroll finish before its current item is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragSortListReportsTheMoveOfALongPressedRowAndNothingForAPlainTap() {
        DragSortListView list = new DragSortListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E"))));
        List<int[]> drops = new ArrayList<>();
        // Each drop is recorded as a from/to pair of positions.
        list.setDropListener((from, to) -> drops.add(new int[]{from, to}));
        show(list);
        float x = list.getWidth() / 2f;
        // rowA is 5 px below row A's top, inside that row, and rowD is the centre of row D.
        float rowA = list.getChildAt(0).getTop() + 5;
        float rowD = list.getChildAt(3).getTop() + list.getChildAt(3).getHeight() / 2f;

        // A tap that is let go before a long press moves nothing.
        touch(list, MotionEvent.ACTION_DOWN, x, rowA);
        touch(list, MotionEvent.ACTION_UP, x, rowA);
        // Idling past the long-press timeout after the up checks that no drag starts late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drops.isEmpty());

        // Long press on A, drag it over D, let go: A moves from 0 to 3.
        touch(list, MotionEvent.ACTION_DOWN, x, rowA);
        // Staying down 100 ms past the long-press timeout makes the press long, which starts the
        // drag of row A.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The drag passes a point midway between A and D before reaching D.
        touch(list, MotionEvent.ACTION_MOVE, x, (rowA + rowD) / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, rowD);
        touch(list, MotionEvent.ACTION_UP, x, rowD);
        // Exactly one drop must be reported, from 0 to 3.
        assertEquals(1, drops.size());
        assertEquals(0, drops.get(0)[0]);
        assertEquals(3, drops.get(0)[1]);
        // After the drop the first row must be visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
    }

    @Test
    public void noScrollPagerRefusesSwipesWhileCodeStillChangesPages() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        show(pager);

        // With no-scroll on, the swipe leaves the pager on page 0, yet setCurrentItem still jumps
        // to page 2.
        pager.setNoScroll(true);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());

        // Back on page 0 with swiping allowed, the same swipe moves exactly one page, to 1.
        pager.setCurrentItem(0, false);
        pager.setNoScroll(false);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void roundedBarsLabelEachValueOnce() {
        // The renderer gets a new chart, animator and viewport handler. Only drawValue is
        // exercised.
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(new BarChart(activity, null),
                new ChartAnimator(), new ViewPortHandler());
        List<String> labels = new ArrayList<>();
        // This Canvas records the text of each drawText call instead of drawing, so the labels can
        // be counted.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(@NonNull String text, float x, float y, @NonNull Paint paint) {
                labels.add(text);
            }
        };
        // A formatter that always gives "12.5" is passed with value 12.5, data set index 0,
        // position 50,50 and red. Exactly one "12.5" label must result.
        renderer.drawValue(canvas, (value, entry, index, handler) -> "12.5", 12.5f, new BarEntry(0f, 12.5f), 0,
                50f, 50f, Color.RED);
        assertEquals(Arrays.asList("12.5"), labels);
    }

    @Test
    public void privacyDialogTellsAgreeOrRefuseAndCloses() {
        List<String> answers = new ArrayList<>();
        // The listener records each callback as text. The protocol callback is never triggered in
        // this test.
        PrivacyDialog.PrivacyClickListener listener = new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onRefuse() {
                answers.add("refuse");
            }

            @Override
            public void onClickProtocol(String name) {
                answers.add("protocol " + name);
            }
        };
        // Each dialog is new. Clicking confirm must close it and report agree.
        PrivacyDialog agree = new PrivacyDialog(activity);
        agree.setOnPrivacyClickListener(listener);
        agree.show();
        agree.findViewById(R.id.privacy_confirm).performClick();
        assertFalse(agree.isShowing());

        PrivacyDialog refuse = new PrivacyDialog(activity);
        refuse.setOnPrivacyClickListener(listener);
        refuse.show();
        refuse.findViewById(R.id.privacy_cancel).performClick();
        assertFalse(refuse.isShowing());
        // The list must hold agree then refuse and nothing else, so each button calls only its own
        // callback.
        assertEquals(Arrays.asList("agree", "refuse"), answers);
    }
}
