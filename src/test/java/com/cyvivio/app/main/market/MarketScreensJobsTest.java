/*
 * Robolectric tests of four stock detail and market pieces, each against the real class.
 * FragmentFactory picks a page class by a stock's market number. The indicator template repository
 * starts with its defaults and keeps a user's template per IndexCacheType. CompositePresenter
 * answers hot-list requests for several keys through one callback. Price alerts are written into a
 * request and read back from a query reply, with the reader reached through reflection.
 */
package com.cyvivio.app.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.fragment.npage.AStockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.BlockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.IndexPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.UndefinePagerFragment;
import com.cyvivio.app.main.market.presenter.CompositePresenter;
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate;
import com.cyvivio.app.main.market.template.repository.IndexTemplateCacheFactory;
import com.cyvivio.app.main.market.template.repository.TemplateCacheRepository;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.app.main.market.quotation.RequestUtils;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.util.FragmentFactory;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock detail's pages, price alerts, the indicator template manager and the hot blocks. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensJobsTest {

    @Test
    public void stockDetailPagesAreChosenByMarketAndCarryTheirStock() {
        // Each case traces a market number to a page class: 1 gives AStockPagerFragment, 0
        // IndexPagerFragment, 57032 BlockPagerFragment and 2002 UndefinePagerFragment.
        FragmentFactory factory = new FragmentFactory();
        BaseStock share = new BaseStock(1, "600000");
        AbsPagerFragment page = factory.createPagerFragment(share);
        assertTrue(page instanceof AStockPagerFragment);
        // assertSame: the page must hold the very stock object it was given.
        assertSame(share, page.mStock);
        assertTrue(factory.createPagerFragment(new BaseStock(0, "000001")) instanceof IndexPagerFragment);
        assertTrue(factory.createPagerFragment(new BaseStock(57032, "BK0001")) instanceof BlockPagerFragment);
        assertTrue(factory.createPagerFragment(new BaseStock(2002, "00700")) instanceof UndefinePagerFragment);
    }

    @Test
    public void indicatorTemplatesStartWithTheDefaultsAndKeepUserTemplates() {
        Context app = RuntimeEnvironment.getApplication();
        TemplateCacheRepository<?> templates = new IndexTemplateCacheFactory().createRepository(IndexCacheType.DEFAULT_KLINE);
        List<ViewIndexTemplate> all = templates.getAll(app);
        // A fresh store holds exactly the default templates, the first one named by
        // index_restore_szql.
        assertEquals(templates.getDefaultList(app).size(), all.size());
        assertEquals(app.getString(R.string.index_restore_szql), all.get(0).getTemplateName());

        // Adds a template named mine; its second list, VOL then MACD, is what getSubSkills must
        // return below, in that order.
        templates.add(ViewIndexTemplate.create("mine", false, Arrays.asList("MA"),
                Arrays.asList("VOL", "MACD"), IndexCacheType.DEFAULT_KLINE));
        assertTrue(templates.isExist("mine"));
        ViewIndexTemplate mine = null;
        // Searches by name, since the template's position in getAll is not checked.
        for (ViewIndexTemplate t : templates.getAll(app)) {
            if ("mine".equals(t.getTemplateName())) mine = t;
        }
        assertEquals(Arrays.asList("VOL", "MACD"), mine.getSubSkills());
        // The big-strategy templates are a store of their own.
        assertFalse(new IndexTemplateCacheFactory().createRepository(IndexCacheType.BIG_STRATEGY).isExist("mine"));

        // Removal by name undoes the add: isExist turns false again.
        templates.removeByName("mine");
        assertFalse(templates.isExist("mine"));
    }

    @Test
    public void hotBlocksAskedUnderTwoKeysBeforeTheSocketOpensAnswerBothKeys() throws Exception {
        ServerTestSupport.signIn("13800000301", "abc123");
        // Two request keys, 1 and 2, each ask for 5 stocks with sort field type 201; the
        // callback's requestCode says which key an answer belongs to.
        SparseArray<Parameter> keys = new SparseArray<>();
        for (int key : new int[]{1, 2}) {
            Parameter parameter = new Parameter();
            parameter.count = 5;
            parameter.sortFieldType = 201;
            keys.put(key, parameter);
        }
        Set<Integer> answered = new HashSet<>();
        // The presenter is asked right after sign-in with a null first argument; the test passes
        // once both keys have each been answered at least once.
        new CompositePresenter().requestHotMoreSymbolList(null, keys, new CompositePresenter.IHotComposite() {
            @Override
            public void onUpdateHotSymbolList(int requestCode, SparseArray<List<HotStock>> array, int hotMode) {
                answered.add(requestCode);
            }

            @Override
            public Context getViewContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public int getListSize() {
                return 0;
            }
        });
        ServerTestSupport.await(() -> answered.size() == 2);
    }

    @Test
    public void priceAlertsSendOnlySwitchedOnLimitsAndReadBackUnsetOnesAsOff() throws Exception {
        // Only the rise price and fall percentage switches are on; downPrice is set to 9, but its
        // switch is left off.
        WarningBean alert = new WarningBean();
        alert.marketId = 1;
        alert.code = "600000";
        alert.upPrice = 11;
        alert.upPriceSwitch = true;
        alert.downPct = 5;
        alert.downPctSwitch = true;
        alert.downPrice = 9;
        JSONObject warn = RequestUtils.getWarningAdditionRequest(alert, "", "session").getJSONArray("warns").getJSONObject(0);
        assertEquals("600000", warn.getString("code"));
        // Switched-on limits are sent with two decimals, so 11 becomes 11.00 and 5 becomes 5.00;
        // the switched-off downPrice sends no priceMin, and no riseMax is sent.
        assertEquals("11.00", warn.getString("priceMax"));
        assertEquals("5.00", warn.getString("fallMax"));
        assertFalse(warn.has("priceMin"));
        assertFalse(warn.has("riseMax"));

        // The alert list: a limit the server leaves out is shown switched off.
        JSONArray list = new JSONArray().put(new JSONObject().put("market", 1).put("code", "600000")
                .put("priceMax", 11).put("fallMax", 5).put("id", 3));
        // The constructor and analyzedWarningQuery are reached through reflection, and
        // setAccessible lets the test call them whatever their access.
        Class<?> model = Class.forName("com.cyvivio.app.main.market.warning.presenter.WarningModel");
        java.lang.reflect.Constructor<?> constructor = model.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method read = model.getDeclaredMethod("analyzedWarningQuery", JSONArray.class);
        read.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<WarningBean> alerts = (List<WarningBean>) read.invoke(constructor.newInstance(), list);
        WarningBean back = alerts.get(0);
        // The reply carried priceMax and fallMax, so those switches come back on; priceMin and
        // riseMax were absent, so their switches come back off.
        assertEquals(11, back.upPrice, 0);
        assertTrue(back.upPriceSwitch);
        assertTrue(back.downPctSwitch);
        assertFalse(back.downPriceSwitch);
        assertFalse(back.upPctSwitch);
    }
}
