/*
 * Checks two market pieces under Robolectric with no screen shown: the 3022 broker and
 * organisation fund request together with its reply parser, and the price alert form's Algorithm
 * checks. Each test builds objects and compares their output.
 */
package com.cyvivio.app.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund;
import com.cyvivio.app.main.market.quotation.model.LhRankingBrokerOrgFundReq;
import com.cyvivio.app.main.market.quotation.model.LhRankingBrokerOrgFundResp;
import com.cyvivio.app.main.market.warning.presenter.Algorithm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Market core: the quote gateway's broker/organisation funds (3022) and the price alert form's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketCoreJobsTest {

    @Test
    public void brokerOrgFundsRequestAndParseKeepOneDayRows() throws Exception {
        // The request's JSON text is parsed back so each field can be checked; 7 comes back as
        // ReqID and "600000" as Code.
        JSONObject request = new JSONObject(new LhRankingBrokerOrgFundReq(7, 1700000000L, 1, "600000").getRequest());
        assertEquals(3022, request.getInt("ReqType"));
        assertEquals(7, request.getInt("ReqID"));
        assertEquals("600000", request.getString("Code"));
        JSONArray fields = request.getJSONArray("Fields");
        assertEquals("Days", fields.getString(1));

        // The first row names the columns; only rows whose Days is 1 are kept.
        JSONObject body = new JSONObject().put("Body", new JSONObject()
                .put("Market", 1).put("Code", "600000")
                .put("Datas", new JSONArray()
                        .put(new JSONArray().put("Time").put("Days").put("OrgBuy").put("OrgSellCount"))
                        .put(new JSONArray().put(1700000000L).put(1).put(12.5).put(3.7))
                        .put(new JSONArray().put(1700000000L).put(3).put(99).put(1))));
        // The body holds a header row and two data rows, one with Days 1 and one with Days 3; the
        // parser maps columns by the header's names and keeps only the first data row, so the list
        // has one entry.
        LhRankingBrokerOrgFundResp resp = new LhRankingBrokerOrgFundResp();
        resp.parseBody(body);
        assertEquals(1, resp.getDataList().size());
        LhRankingBrokerOrgFund fund = resp.getDataList().get(0);
        assertEquals(1, fund.marketId);
        assertEquals("600000", fund.code);
        assertEquals(12.5, fund.orgBuy, 0);
        // The row's 3.7 is read back as 3, so the count is held as a whole number with the
        // fraction dropped.
        assertEquals(3, fund.orgSellCount);
        // A column the header does not name is left as NaN.
        assertTrue(Double.isNaN(fund.xwBuyAmount));
    }

    @Test
    public void priceAlertChecksRejectTargetsOnTheWrongSide() {
        Algorithm algorithm = new Algorithm();
        // A rise alert is accepted at or above the latest price, a fall alert at or below it.
        assertTrue(algorithm.checkPriceUp("10.5", "10.00"));
        assertFalse(algorithm.checkPriceUp("9.5", "10.00"));
        assertTrue(algorithm.checkPriceDown("9.5", "10.00"));
        assertFalse(algorithm.checkPriceDown("10.5", "10.00"));
        // A latest price of "--" is not a number, and the rise check still accepts the target.
        assertTrue(algorithm.checkPriceUp("1", "--"));

        // The percentage checks return an object with a message and an isErr flag: a 2% target
        // against a 3.5% rise is below the current rise, and 120% is too high.
        assertEquals("(低于当前涨幅)", algorithm.checkPctUp("2", 3.5).message);
        assertEquals("(涨幅过高)", algorithm.checkPctUp("120", 3.5).message);
        assertFalse(algorithm.checkPctUp("5", 3.5).isErr);
        // A 5% fall target is an error when the stock is already down 6%, and accepted when it is
        // down 3%.
        assertTrue(algorithm.checkPctDown("5", -6).isErr);
        assertFalse(algorithm.checkPctDown("5", -3).isErr);
        assertEquals("(跌幅过低)", algorithm.checkPctDown("120", -3).message);
    }
}
