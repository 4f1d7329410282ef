/*
 * Opens the watchlist editor for a signed-in account and checks that its two radio tabs act as one
 * choice. The editor starts on the stock tab, with the delete control shown and the new-group
 * control hidden. The group tab swaps which of the two is shown and unchecks the stock tab, and
 * the stock tab swaps them back.
 */
package com.cyvivio.app.main.optional.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.UserCenterJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watchlist editor's two tabs are one choice: each shows its own pane and clears the other tab. */
@RunWith(RobolectricTestRunner.class)
public class OptionalEditTabsTest {

    @Test
    public void theGroupTabShowsTheGroupPaneInPlaceOfTheStocks() throws Exception {
        ServerTestSupport.signIn("13700000101", "abc123");
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OptionalEditActivity.Companion.start(caller, 0);
        OptionalEditActivity edit = UserCenterJobTest.next(caller, OptionalEditActivity.class);
        RadioButton stocks = edit.findViewById(R.id.optional_edit_list_id);
        RadioButton groups = edit.findViewById(R.id.optional_edit_group_id);
        // Before any click the stock pane is on screen. isShown also counts hidden parents, so a
        // control inside a hidden pane reads as not shown.
        assertTrue(edit.findViewById(R.id.txt_delete).isShown());
        assertFalse(edit.findViewById(R.id.oge_new_group_id).isShown());

        // Each click checks its own tab and must clear the other, so only the unchecked side is
        // asserted.
        groups.performClick();
        assertFalse(stocks.isChecked());
        assertTrue(edit.findViewById(R.id.oge_new_group_id).isShown());
        assertFalse(edit.findViewById(R.id.txt_delete).isShown());

        stocks.performClick();
        assertFalse(groups.isChecked());
        assertTrue(edit.findViewById(R.id.txt_delete).isShown());
    }
}
