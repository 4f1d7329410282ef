/*
 * Coordinates the price-warning screens: it runs warning requests through WarningModel and reports
 * back through two optional listeners, IQuery for the warning list and IResult for add, modify and
 * delete outcomes. A query fills in each warning's stock name from a symbol-detail request, then
 * splits the warnings into those among the user's optional stocks and the rest, each group led by
 * a section header bean, and hands the combined list to IQuery. Each request builds a fresh
 * WarningModel inside ThreadUtils.requestSync and reads the device UUID and session code at that
 * moment. A listener left null means its results are dropped.
 */
package com.cyvivio.app.main.market.warning.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class WarningPresenter {
    private final Context mContext;
    /**
     * Either listener can be replaced later through its setter; a null listener means its events
     * are ignored.
     */
    private IWarning.IResult mIResult;
    private IWarning.IQuery  mIQuery;

    public WarningPresenter(Context context, IWarning.IResult listener) {
        this.mContext = context;
        this.mIQuery = null;
        this.mIResult = listener;
    }

    public WarningPresenter(Context context) {
        this.mContext = context;
        this.mIQuery = null;
        this.mIResult = null;
    }

    public void query() {
        ThreadUtils.requestSync(() -> new WarningModel().query(AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext), new CallbackAdapter<WarningBean>() {
            @Override
            public void callback(List<WarningBean> data, int code, String message) {
                // A successful but empty list is treated as a failure, as is any non-zero code.
                if (data.size() > 0 && code == 0) {
                    onQuerySuccess(data);
                } else {
                    onQueryFailed(code, message);
                }
            }
        }));
    }

    private void onQuerySuccess(List<WarningBean> data) {
        //数据转填名称
        requestStockNameAndUpdate(data);
    }

    private void requestStockNameAndUpdate(final List<WarningBean> data) {
        List<SimpleStock> stocks = new ArrayList<>(data.size());
        for (WarningBean symbol : data) {
            stocks.add(new SimpleStock(symbol.marketId, symbol.code));
        }
        // Warnings are matched to the returned symbols by getKey; a warning with no matching
        // symbol keeps its current stockName, and grouping runs after the names are filled in.
        new QuotationPresenter().requestSymbolDetail(stocks, new UpdatableAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> result, int error, String message) {
                Map<String, KeyMark> map = TransferUtils.transferListToMap(result);
                for (WarningBean warningBean: data) {
                    Symbol symbol = (Symbol) map.get(warningBean.getKey());
                    if (symbol == null) {
                        continue;
                    }
                    warningBean.stockName = TransferUtils.transferName(mContext, symbol);
                }

                filterOptionals(data);
            }
        });
    }

    private void filterOptionals(final List<WarningBean> data) {
        // The optional-stock list is read only after the names are filled in; when it is empty,
        // grouping is skipped and handleNoneOptionalList shows every warning under one header.
        List<SimpleStock> optionalList = NewOptionalPresenter.Companion.getHelper().getAllStocks();

        List<WarningBean> result = new ArrayList<>();
        if (optionalList.size() > 0) {
            List<WarningBean> dentist = new ArrayList<>();
            List<WarningBean> otherList = new ArrayList<>();

            for (WarningBean warn: data) {
                // Each warning is compared against every optional stock, matching code and market
                // id through isSameStock.
                boolean isOptional = false;
                for (SimpleStock simpleStock: optionalList) {
                    if (isSameStock(simpleStock, warn)) {
                        isOptional = true;
                        break;
                    }
                }
                if (isOptional) {
                    dentist.add(warn);
                } else {
                    otherList.add(warn);
                }
            }

            // Example: with optional A and non-optional B and C the result is [optional header, A,
            // non-optional header, B, C]; with only optional warnings, only the first header is
            // added; with only non-optional ones, no header is added, since the second one needs
            // both groups.
            if (dentist.size() > 0) {
                WarningBean ref = new WarningBean();
                ref.section = mContext.getResources().getString(R.string.optional_stock);
                ref.isSection = true;
                dentist.add(0, ref);
            }
            if (dentist.size() > 0 && otherList.size() > 0) {
                WarningBean ref = new WarningBean();
                ref.section = mContext.getResources().getString(R.string.not_optional_stock);
                ref.isSection = true;
                otherList.add(0, ref);
            }

            result.addAll(dentist);
            result.addAll(otherList);


            if (mIQuery != null) {
                mIQuery.notifyDataSetChanged(result);
            }
        } else {
            result.addAll(data);
            handleNoneOptionalList(data);
        }
    }

    private void handleNoneOptionalList(final List<WarningBean> data) {
        // Null or empty input sends nothing to IQuery.
        if (data == null || data.size() <= 0) { return; }

        List<WarningBean> result = new ArrayList<>(data.size() + 1);

        WarningBean ref = new WarningBean();
        ref.section = mContext.getResources().getString(R.string.not_optional_stock);
        ref.isSection = true;
        result.add(0, ref);

        result.addAll(data);

        if (mIQuery != null) {
            mIQuery.notifyDataSetChanged(result);
        }
    }

    /**
     * A warning without a code never matches an optional stock, so it falls into the non-optional
     * group.
     */
    private boolean isSameStock(SimpleStock simpleStock, WarningBean warn) {
        if (warn == null || simpleStock == null
                || TextUtils.isEmpty(warn.code)) { return false; }
        return warn.code.equals(simpleStock.code) && warn.marketId == simpleStock.marketId;
    }

    /**
     * On failure, name lookup and grouping are skipped and only IQuery is told.
     */
    private void onQueryFailed(int code, String message) {
        if (mIQuery != null) {
            mIQuery.onQueryError(code, message);
        }
    }

    /**
     * IResult receives the raw code with a localized ok or error message; the server's own message
     * is not passed on.
     */
    public void delete(int marketType, String code) {
        //向服务器发送删除请求
        ThreadUtils.requestSync(() -> new WarningModel().delete(marketType, code, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext), new CallbackAdapter<JSONObject>() {
            @Override
            public void callback(List<org.json.JSONObject> data, int code, String message) {
                if (mIResult != null) {
                    if (code == 0) {
                        mIResult.onResponse(code, BUtils.getString(R.string.delete_warning_ok));
                    } else {
                        mIResult.onResponse(code, BUtils.getString(R.string.delete_warning_err));
                    }
                }
            }
        }));
    }

    /**
     * Follows the same pattern as delete; add and modify differ only in their messages, since the
     * model sends both through the same set_config request.
     */
    public void add(WarningBean data) {
        //向服务器发送增加请求
        ThreadUtils.requestSync(() -> new WarningModel().add(data, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext), new CallbackAdapter<JSONObject>() {
            @Override
            public void callback(List<org.json.JSONObject> data, int code, String message) {
                if (mIResult != null) {
                    if (code == 0) {
                        mIResult.onResponse(code, BUtils.getString(R.string.add_warning_ok));
                    } else {
                        mIResult.onResponse(code, BUtils.getString(R.string.add_warning_err));
                    }
                }
            }
        }));
    }

    public void modify(WarningBean data) {
        //向服务器发送修改请求
        ThreadUtils.requestSync(() -> new WarningModel().modify(data, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext), new CallbackAdapter<JSONObject>() {
            @Override
            public void callback(List<org.json.JSONObject> data, int code, String message) {
                if (mIResult != null) {
                    if (code == 0) {
                        mIResult.onResponse(code, BUtils.getString(R.string.modify_warning_ok));
                    } else {
                        mIResult.onResponse(code, BUtils.getString(R.string.modify_warning_err));
                    }
                }
            }
        }));
    }

    public final void setIResultListener(IWarning.IResult listener) {
        this.mIResult = listener;
    }

    public final void setIQueryListener(IWarning.IQuery listener) {
        this.mIQuery = listener;
    }

    /*************************************************************************************************
     *  删除预警, 确认框
     **************************************************************************************************/
    public void showDeleteDialog(final WarningBean data) {
        // The message is the tip string formatted with the bean's stockName as it was filled in
        // during the query.
        String title = mContext.getResources().getString(R.string.act_delete_warning);
        String message = String.format(mContext.getResources().getString(R.string.warning_delete_tip), data.stockName);

        new CommonDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.btn_ok)
                .setListener((dialog, i) -> {
                    // Only the positive button triggers deletion; the dialog is cancelled
                    // whichever button is pressed.
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        delete(data.marketId, data.code);
                    }
                    dialog.cancel();
                })
                .show();
    }
}
