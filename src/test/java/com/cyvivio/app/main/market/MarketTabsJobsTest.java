/*
 * Robolectric tests that drive real market fragments inside BaseFragmentActivity and feed them the
 * objects a server reply would produce. open builds the host with a type extra that chooses what
 * it shows, and add puts a hand-made fragment into its empty root layout. Both idle the main
 * looper, so posted work has run before the test looks at views. The cases cover the north and
 * south fund tabs, the index handicap panel, the short line setting and detail pages, and the
 * strategy day picker.
 */
package com.cyvivio.app.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.main.api.entity.ShortLineSpirit;
import com.cyvivio.app.main.market.feature.fragment.GddStrategyFragment;
import com.cyvivio.app.main.market.feature.widget.PickerView;
import com.cyvivio.app.main.market.entity.ShortLineSettingBean;
import com.cyvivio.app.main.market.fragment.RadarShortLineAStokeFragment;
import com.cyvivio.app.main.market.util.ShortLineSpiritExt;
import com.cyvivio.app.main.market.viewmodel.RadarViewModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.util.AppManager;
import com.google.android.material.tabs.TabLayout;

import net.valvarex.toolkit.DateTimeUtils;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Market tabs and features: each test drives one job's real fragment with the data a server would send. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabsJobsTest {

    /**
     * Builds and starts the host with flag as its type extra; the tests pass 0 when they add their
     * own fragment.
     */
    private static BaseFragmentActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("type", flag);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void add(BaseFragmentActivity host, Fragment fragment) {
        // commitNow attaches the fragment at once, and the idle then runs whatever it posted while
        // creating its views.
        host.getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void northSouthFundPageShowsBothFundsUnderTwoTabs() {
        BaseFragmentActivity activity = open(AppManager.FLAG_NORTH_SOUTH);
        TabLayout tabs = activity.findViewById(dz.astock.gdd.R.id.tab_north_south);
        ViewPager pager = activity.findViewById(dz.astock.gdd.R.id.vp_north_south);
        // The page must come up with exactly two tabs and two pager pages, with the north fund
        // first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("北向资金", tabs.getTabAt(0).getText().toString());
        assertEquals("南向资金", tabs.getTabAt(1).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void indexHandicapShowsTheQuoteTheCountsAndOnTapTheFundamentals() {
        BaseFragmentActivity activity = open(0);
        IndexHandicapFragment handicap = new IndexHandicapFragment();
        Bundle args = new Bundle();
        args.putParcelable("object", new BaseStock(1, "000001"));
        handicap.setArguments(args);
        add(activity, handicap);
        View root = handicap.requireView();
        View more = root.findViewById(R.id.handicap_content_layout_id);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("最高", text(root, R.id.high_title_id));

        Symbol symbol = new Symbol();
        symbol.market = 1;
        symbol.code = "000001";
        symbol.high = 3105.5;
        symbol.low = 3050.25;
        symbol.open = 3060;
        symbol.lastClose = 3070;
        symbol.price = 3100;
        // The quote fills high and low with two decimals, so 3105.5 shows as 3105.50.
        handicap.updateView(symbol);
        // The UpDownNum's two counts, 1200 and 800, land in the views with ids open_id and
        // transfer_id.
        handicap.updateView(new UpDownNum(1, 1200, 800));
        assertEquals("3105.50", text(root, R.id.high_id));
        assertEquals("3050.25", text(root, R.id.low_id));
        assertEquals("1200", text(root, R.id.open_id));
        assertEquals("800", text(root, R.id.transfer_id));

        // The more rows wait for the fundamentals; a tap opens them.
        Finance finance = new Finance();
        finance.week52High = 3600;
        finance.week52Low = 2800;
        // The extra rows stay hidden until a tap on the fragment shows them. There must be two
        // rows, the first with the open of 3060 as 3060.00 and the 52 week high of 3600 as
        // 3600.00.
        handicap.updateView(finance);
        handicap.performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        View firstRow = ((android.view.ViewGroup) more).getChildAt(0);
        assertEquals("今开", text(firstRow, R.id.item1_title_id));
        assertEquals("3060.00", text(firstRow, R.id.item1_value_id));
        assertEquals("3600.00", text(firstRow, R.id.item3_value_id));
        assertTrue(((android.view.ViewGroup) more).getChildCount() == 2);
    }

    @Test
    public void shortLineSettingSavesTheChosenKindsAndCloses() {
        BaseFragmentActivity activity = open(AppManager.FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_SETTING);
        // Select all ticks every kind, and the next tap turns one kind back off: after confirm,
        // each of the 12 saved kinds must be checked except type 4.
        activity.findViewById(R.id.bt_select_all).performClick();
        activity.findViewById(R.id.bt_sendRocket).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        List<ShortLineSettingBean> saved = ShortLineSpiritExt.INSTANCE.getShortLineSetting();
        assertEquals(12, saved.size());
        for (ShortLineSettingBean item : saved) {
            // The kind's name is the failure message, so a wrong entry is named.
            assertEquals(item.getName(), item.getType() != 4, item.getCheck());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortLineDetailListsTheMovesOfAllShares() throws InterruptedException {
        BaseFragmentActivity activity = open(AppManager.FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_DETAIL);
        // One second of looper time lets the host add its fragments; the detail page is then found
        // among the first fragment's children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RadarShortLineAStokeFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof RadarShortLineAStokeFragment) page = (RadarShortLineAStokeFragment) f;
        }
        // No quote gateway answers here: the page's own request ends with an empty list first.
        RadarViewModel model = new ViewModelProvider(page).get(RadarViewModel.class);
        // Waits up to 500 rounds of 20 ms, about ten seconds, for the page's own request to set
        // the list; the sleep lets background work finish, and the idle delivers its result on the
        // main thread.
        for (int i = 0; i < 500 && model.getShortLineList().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The gateway times a move in seconds since 1970; the row shows it in market time.
        long at = java.time.ZonedDateTime.of(2026, 6, 30, 10, 5, 0, 0, java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond();
        // at is 10:05 in Asia/Shanghai as epoch seconds, so the first row must read 10:05 whatever
        // the JVM's own zone; the second row is one minute earlier. Setting the value replaces the
        // empty list the page received.
        model.getShortLineList().setValue(Arrays.asList(
                new ShortLineSpirit("平安银行", null, 0, at, 1, "000001", 0.05, 4),
                new ShortLineSpirit("万科A", null, 1, at - 60, 1, "000002", -0.03, 8)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = page.requireView().findViewById(R.id.rv_short_line);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        // Laying out the list creates the row views that getChildAt reads.
        rows.layout(0, 0, 1080, 2000);
        assertEquals("10:05", text(rows.getChildAt(0), R.id.tv_time));
    }

    @Test
    public void strategyDayPickerSetsTheChosenDay() {
        BaseFragmentActivity activity = open(0);
        GddStrategyFragment strategy = new GddStrategyFragment();
        add(activity, strategy);
        // onFragmentShown is called directly, and a second of looper time lets the day label fill
        // before it is read.
        strategy.onFragmentShown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView day = strategy.requireView().findViewById(R.id.tv_data);
        String before = day.getText().toString();
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The day wheel opens on the label's day; one step up picks the day before.
        PickerView days = picker.findViewById(R.id.dpv_day);
        int index = days.getSelectedIndex();
        // Moves the wheel one step up and fires its onSelect callback with the same index, so the
        // dialog takes in the change.
        days.setSelected(index - 1);
        days.getOnSelect().invoke(index - 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!picker.isShowing());
        // Expected label: the old label parsed to milliseconds, minus 24 × 3600 × 1000 =
        // 86,400,000 ms, which is one day, then formatted back the same way.
        assertEquals(DateTimeUtils.long2Str(DateTimeUtils.str2Long(before, false) - 24 * 3600 * 1000L, false),
                day.getText().toString());
    }
}
