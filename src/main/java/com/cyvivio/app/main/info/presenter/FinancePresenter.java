/*
 * Forwards five kinds of finance requests (rate, income, balance, cash and summary) to
 * FinanceModel for a stock code, language and report type. Each method follows the same pattern:
 * inside ThreadUtils.requestSync it creates a fresh FinanceModel and wraps the caller's IUpdatable
 * in a CallbackAdapter2, which the model calls back. No state is kept between calls, so the
 * methods may be called in any order.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.FinanceBean;
import com.cyvivio.app.main.info.model.FinanceModel;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;

public class FinancePresenter {
    public void requestFinanceRate(final String code, final String language, final String reportType, final IUpdatable<FinanceBean> listener) {
        ThreadUtils.requestSync(() -> {
            FinanceModel modelRequest = new FinanceModel();
            // A new model per request means concurrent calls share no model instance, and the
            // listener reaches the model only through the adapter.
            modelRequest.requestFinanceRate(code, language, reportType, new CallbackAdapter2<>(listener));
        });
    }

    public void requestIncomeInfo(final String code, final String language, final String reportType, final IUpdatable<FinanceBean> listener) {
        ThreadUtils.requestSync(() -> {
            FinanceModel modelRequest = new FinanceModel();
            modelRequest.requestIncomeInfo(code, language, reportType, new CallbackAdapter2<>(listener));
        });
    }

    public void requestBalanceInfo(final String code, final String language, final String reportType, final IUpdatable<FinanceBean> listener) {
        ThreadUtils.requestSync(() -> {
            FinanceModel modelRequest = new FinanceModel();
            modelRequest.requestBalanceInfo(code, language, reportType, new CallbackAdapter2<>(listener));
        });
    }

    public void requestCashInfo(final String code, final String language, final String reportType, final IUpdatable<FinanceBean> listener) {
        ThreadUtils.requestSync(() -> {
            FinanceModel modelRequest = new FinanceModel();
            modelRequest.requestCashInfo(code, language, reportType, new CallbackAdapter2<>(listener));
        });
    }

    public void requestSummaryInfo(final String code, final String language, final String reportType, final IUpdatable<FinanceBean> listener) {
        ThreadUtils.requestSync(() -> {
            FinanceModel modelRequest = new FinanceModel();
            modelRequest.requestSummaryInfo(code, language, reportType, new CallbackAdapter2<>(listener));
        });
    }
}
