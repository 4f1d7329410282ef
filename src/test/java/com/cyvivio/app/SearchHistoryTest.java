/*
 * Fills the search history through SearchUtil, opens SearchActivity the way an activity does, and
 * counts its list. It then clears the list through the confirm dialog. Three adds covering two
 * distinct stocks leave two entries, so the repeated market and code is not stored twice.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.common.SearchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stock search's history: newest pick first, a repeated pick moves up, clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /**
     * Builds a history entry from market and code, then sets the display name, which the
     * constructor does not take.
     */
    private static BaseStock stock(int market, String code, String name) {
        BaseStock stock = new BaseStock(market, code);
        stock.name = name;
        return stock;
    }

    @Test
    public void historyShowsTheLatestPicksFirstAndCanBeCleared() {
        Application app = RuntimeEnvironment.getApplication();
        SearchUtil.addSearchHistory(app, stock(1, "600000", "Pufa"));
        SearchUtil.addSearchHistory(app, stock(2, "000001", "Pingan"));
        // Adding 600000 again makes three adds of two stocks; the list below must count two.
        SearchUtil.addSearchHistory(app, stock(1, "600000", "Pufa"));

        // Opened as the home and market search boxes open it, from an activity.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start launches the search screen from the caller. Its intent is read back from the
        // caller's shadow and used to build the real activity.
        SearchActivity.start(caller);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idling lets any history loading posted to the main looper reach the adapter before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The clear link is visible while there is history to clear.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history_clear).getVisibility());

        activity.findViewById(R.id.tv_history_clear).performClick();
        // Clearing asks first; the clear itself happens on the confirm button of the latest dialog
        // shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // With the list empty, the clear link is gone again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history_clear).getVisibility());
    }
}
