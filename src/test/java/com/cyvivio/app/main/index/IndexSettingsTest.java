package com.cyvivio.app.main.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;

import java.util.Arrays;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An indicator added to the chart and one of its parameters changed, as the indicator screens do. */
@RunWith(RobolectricTestRunner.class)
public class IndexSettingsTest {

    @Test
    public void indicatorAddedAndItsParameterChanged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity;
        // the start (LauncherPresenter) keeps the user's info; a guest has no register channel
        AccountUtil.putUserInfo(context, new UserInfoBean());
        IndexCacheManager manager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_KLINE).create();
        manager.writeSubChart(context, Arrays.asList("VOL", "MACD"), "VOL");
        assertTrue(manager.readSubChart(context).contains("MACD"));

        Group group = IndexManager.getManager().getGroup(context, false);
        Index macd = group.findIndexBy("MACD");
        String old = macd.paramList.get(0).defaultStr;
        macd.paramList.get(0).defaultStr = "8";
        final int[] result = {-9};
        AppUtil.writeIndexFile(activity, group, (code, msg) -> result[0] = code);
        assertEquals(0, result[0]);

        Index again = IndexManager.getManager().getGroup(context, false).findIndexBy("MACD");
        assertEquals("8", again.paramList.get(0).defaultStr);
        assertTrue(!"8".equals(old));
    }
}
