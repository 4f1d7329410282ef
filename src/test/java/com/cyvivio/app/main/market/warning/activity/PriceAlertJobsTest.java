/*
 * Walks one price alert through its life against the stub servers: added on WAdditionActivity,
 * listed by WarningQueryActivity, edited through WModificationActivity and deleted from the list.
 * Each screen is built from the intent the previous one started, and every server answer is waited
 * for with await before anything is asserted. The expected price comes from the stub market data
 * at the market's current minute, read through minuteBar and minuteClose, which other tests can
 * call.
 */
package com.cyvivio.app.main.market.warning.activity;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.stubs.StubServers;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Price alerts at the stub account server: added on the alert form, listed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertJobsTest {

    @Test
    public void alertIsAddedListedEditedAndDeleted() throws Exception {
        StubServers stubs = ServerTestSupport.signIn("13900000301", "abc123");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        WAdditionActivity.start(detail, new BaseStock(1, "600000"));
        WAdditionActivity add = Robolectric.buildActivity(WAdditionActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The form shows the stock's quote from the quote server.
        TextView price = add.findViewById(R.id.stock_new_price_id);
        // The price field reads -- until the quote arrives.
        await(() -> !"--".equals(price.getText().toString()));
        // The cursor is the stub market's current minute, so the form must show that minute's
        // close to two decimals.
        double now = minuteClose("1|600000", stubs.getMarket().getCursor());
        assertEquals(String.format(Locale.ROOT, "%.2f", now), price.getText().toString());
        assertEquals("浦发银行", ((TextView) add.findViewById(R.id.stock_name_id)).getText().toString());

        // A rise alert below the price is refused; nothing switched on saves nothing.
        Switch upSwitch = add.findViewById(R.id.stock_max_price_switch_id);
        EditText up = add.findViewById(R.id.stock_max_price_id);
        upSwitch.setChecked(true);
        // One below the price makes the rise limit invalid: the tip appears at once, and saving
        // unchecks the switch while the form stays open.
        up.setText(String.format(Locale.ROOT, "%.2f", now - 1));
        assertEquals(add.getString(R.string.price_low_to), ((TextView) add.findViewById(R.id.stock_max_price_err_tip_id)).getText().toString());
        add.findViewById(R.id.save_id).performClick();
        assertTrue(!upSwitch.isChecked() && !add.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        upSwitch.setChecked(true);
        // One above the price is accepted: the form finishes and toasts success.
        up.setText(String.format(Locale.ROOT, "%.2f", now + 1));
        add.findViewById(R.id.save_id).performClick();
        await(add::isFinishing);
        assertEquals(add.getString(R.string.add_warning_ok), ShadowToast.getTextOfLatestToast());

        // The list the add opens shows the alert with the stock's name.
        Intent listIntent = shadowOf(add).getNextStartedActivity();
        WarningQueryActivity list = Robolectric.buildActivity(WarningQueryActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.warning_list_view_id);
        // The list wraps its adapter with header views, so the count is read from the wrapped
        // adapter, and the alert's row is taken as child 2 of the laid-out list.
        await(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
        // Robolectric does not lay out views by itself; measuring and laying out creates the row
        // views that are read and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        android.view.View row = rows.getChildAt(2);
        assertEquals("浦发银行", ((TextView) row.findViewById(R.id.name_id)).getText().toString());
        assertEquals("600000", ((TextView) row.findViewById(R.id.stock_code_id)).getText().toString());

        // Edit: the form opens filled from the alert; a fall alert is added to it.
        row.findViewById(R.id.setup_id).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        WModificationActivity edit = Robolectric.buildActivity(WModificationActivity.class, editIntent).setup().get();
        // The edit form fills its fields only once the alert's data has arrived.
        await(() -> ((EditText) edit.findViewById(R.id.stock_max_price_id)).getText().length() > 0);
        assertEquals(String.format(Locale.ROOT, "%.2f", now + 1), ((EditText) edit.findViewById(R.id.stock_max_price_id)).getText().toString());
        ((Switch) edit.findViewById(R.id.stock_min_pct_switch_id)).setChecked(true);
        ((EditText) edit.findViewById(R.id.stock_min_pct_id)).setText("5");
        edit.findViewById(R.id.save_id).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric hands back no activity result on its own; feeding RESULT_OK to the list is
        // what triggers the reload awaited below.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        // The list reloads; opened again, the form shows both limits as the server keeps them.
        await(() -> ((WarningBean) rows.getAdapter().getItem(2)).downPctSwitch);
        // Laid out again so the children clicked are the reloaded rows.
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(2).findViewById(R.id.setup_id).performClick();
        WModificationActivity again = Robolectric.buildActivity(WModificationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> ((EditText) again.findViewById(R.id.stock_min_pct_id)).getText().length() > 0);
        // The fall percent comes back formatted as 5.00, and the rise limit set earlier is still
        // on.
        assertEquals("5.00", ((EditText) again.findViewById(R.id.stock_min_pct_id)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.stock_max_price_switch_id)).isChecked());

        // Delete from the list, confirmed in the dialog: the list empties.
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(2).findViewById(R.id.delete_id).performClick();
        // The delete waits for the dialog's confirm button; without it nothing is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 0);
        assertEquals(list.getString(R.string.delete_warning_ok), ShadowToast.getTextOfLatestToast());
    }

    /** A stock's minute bar in the stub market data ("market|code", bar index): its fields M|market|code|HHmm|price|... */
    public static String[] minuteBar(String stock, int minute) throws Exception {
        // Filtering on the M|market|code| prefix leaves only that stock's minute rows, in data
        // order, so the index is the bar number.
        List<String[]> bars = ServerTestSupport.marketRows("M|" + stock + "|");
        // A minute past the data fails with a message instead of an index exception.
        if (minute >= bars.size()) throw new AssertionError("no minute " + minute + " of " + stock);
        return bars.get(minute);
    }

    public static double minuteClose(String stock, int minute) throws Exception {
        // Field 4 of a minute row is its price.
        return Double.parseDouble(minuteBar(stock, minute)[4]);
    }
}
