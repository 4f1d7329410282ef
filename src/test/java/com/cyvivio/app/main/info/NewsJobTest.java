/*
 * Robolectric test of the news tab against the stub servers. HKInfoFragment is hosted in a bare
 * activity, the categories it fetches become tabs, and the first tab's list fills. Tapping its
 * first article starts HKInfoContentActivity, which is built from that Intent and must show the
 * same title once it has loaded it from the server.
 */
package com.cyvivio.app.main.info;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.info.activity.HKInfoContentActivity;
import com.cyvivio.app.main.info.fragment.HKInfoFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: the server's categories become tabs, the first one lists its articles, an article opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @Test
    public void categoriesBecomeTabsAndTheFirstListsItsArticles() throws Exception {
        ServerTestSupport.stubs();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and builds its views at once, so the lookups below find
        // them.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HKInfoFragment.getInstance(true, true, false)).commitNow();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 1);
        assertEquals("上海", String.valueOf(tabs.getTabAt(0).getText()));
        RecyclerView list = activity.findViewById(dz.astock.gdd.R.id.recycle_view_id);
        // Waits for both an adapter and more than one row, so the first row read below exists.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Exact 1080 by 1920 specs give the list a real size, so it creates the row views that
        // getChildAt returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
        // The title doubles as the failure message.
        assertTrue(first, first.contains("收涨") || first.contains("收跌"));

        // An article opens on its own page, filled from the server.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HKInfoContentActivity.class.getName(), open.getComponent().getClassName());
        HKInfoContentActivity article = Robolectric.buildActivity(HKInfoContentActivity.class, open).setup().get();
        TextView title = article.findViewById(R.id.tv_title);
        await(() -> title.getText().length() > 0);
        // The article page's title must match the row's text exactly.
        assertEquals(first, title.getText().toString());
    }
}
