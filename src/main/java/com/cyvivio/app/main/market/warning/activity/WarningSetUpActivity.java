/*
 * Drives an alert form for one stock: an upper and a lower price threshold plus a rise and a fall
 * percentage, each enabled by its own switch. start() checks login and packs a title and either a
 * BaseStock (new alert) or a WarningBean (existing alert) into the intent. initContentData unpacks
 * them, fills the form, fetches one quote on a background thread and may subscribe to live pushes.
 * Every quote or push updates mStock and the header, then re-runs all input checks. Focus and text
 * listeners validate as the user types. Subclasses choose ADDITION or MODIFICATION and decide in
 * onSubmit what to do with the bean built from the form.
 */
package com.cyvivio.app.main.market.warning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.market.warning.presenter.Algorithm;
import com.cyvivio.app.main.market.warning.presenter.IWarning;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.UpdatableAdapter;

/**
 * 行情预警
 */
public abstract class WarningSetUpActivity extends AppBaseActivity implements IWarning.IResult {

    /**
     * Values getStyle() may return; only MODIFICATION shows the delete button, and any other value
     * hides it.
     */
    static final int ADDITION = 0;    //新增预警  (Warning: Add New)
    static final int MODIFICATION = 1; //修改预警 (Warning: Edit)

    protected int marketId;
    protected String code;
    protected String name;
    protected int stockType;

    /**
     * Price fields hold absolute prices; percentage fields hold plain numbers, so typing 5 means
     * 5% (the pct checks divide by 100).
     */
    protected EditText mMaxPriceView;
    protected EditText mMinPriceView;
    protected EditText mMaxPctView;
    protected EditText mMinPctView;
    /**
     * A switch marks its threshold as active; checkState turns it off and clears its field when
     * the field is empty or, for the two prices, fails the Algorithm check.
     */
    protected Switch mMaxPriceSwitchView;
    protected Switch mMinPriceSwitchView;
    protected Switch mMaxPctSwitchView;
    protected Switch mMinPctSwitchView;
    /**
     * Under each input these show the implied percentage for a price, the implied price for a
     * percentage, or an error text.
     */
    protected TextView mMaxPriceTipView;
    protected TextView mMinPriceTipView;
    protected TextView mMaxPctTipView;
    protected TextView mMinPctTipView;

    protected TextView mStockNameView;
    protected TextView mStockCodeView;
    /**
     * Its text is the reference price handed to Algorithm, so price checks depend on it; it reads
     * "--" until the first quote arrives.
     */
    protected TextView mNewPriceView;
    /**
     * 涨跌百分比
     */
    protected TextView mChangePctView;
    /**
     * 涨跌
     */
    protected TextView mChangeView;
    protected Button mSaveView;
    protected Button mDeleteView;

    /**
     * Set only when the screen is opened with an existing WarningBean; it pre-fills the form.
     */
    protected WarningBean mBean;
    /**
     * Created only when the market needs a live quote subscription; the lifecycle overrides
     * null-check it for that reason.
     */
    protected PushHelper mPushHelper;
    /**
     * Never null after initContentData; quotes and pushes change it in place, and its dec and
     * lastClose drive formatting and tip arithmetic.
     */
    protected BaseStock mStock;

    protected double lastClose;

    /**
     * 预警管理
     */
    protected Algorithm mWarnAlgorithm;

    /**
     * A request code of -1 makes start() use plain startActivity, so no result comes back.
     */
    public static void start(Context context, BaseStock stock, String title, Class cls) {
        start(context, title, stock, -1, cls);
    }

    /**
     * Users who are not logged in are sent to the login screen and the form does not open. The
     * parcelable goes under "object" and is read back in initContentData. Any code other than -1
     * casts context to Activity for startActivityForResult, so that path needs an Activity
     * context.
     */
    public static void start(Context context, String string, Parcelable parcelable, int code, Class cls) {
        if (AccountUtil.isLogin(context)) {
            Intent intent = new Intent(context, cls);
            Bundle bundle = new Bundle();
            bundle.putString("title", string);
            bundle.putParcelable("object", parcelable);
            intent.putExtras(bundle);
            if (code != -1) {
                ((Activity) context).startActivityForResult(intent, code);
            } else {
                context.startActivity(intent);
            }
        } else {
            LoginActivity.Companion.startActivity(context);
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_warning_setup;
    }

    /**
     * Subclasses return ADDITION or MODIFICATION; initContentView reads it once to show or hide
     * delete.
     */
    protected abstract int getStyle();

    @Override
    protected void initContentView(View view) {
        mStockNameView = view.findViewById(R.id.stock_name_id);
        mStockCodeView = view.findViewById(R.id.stock_code_id);
        mNewPriceView = view.findViewById(R.id.stock_new_price_id);
        mChangeView = view.findViewById(R.id.stock_change_id);
        mChangePctView = view.findViewById(R.id.stock_change_pct_id);
        mMaxPriceView = view.findViewById(R.id.stock_max_price_id);
        mMinPriceView = view.findViewById(R.id.stock_min_price_id);
        mMaxPctView = view.findViewById(R.id.stock_max_pct_id);
        mMinPctView = view.findViewById(R.id.stock_min_pct_id);
        mMaxPriceSwitchView = view.findViewById(R.id.stock_max_price_switch_id);
        mMinPriceSwitchView = view.findViewById(R.id.stock_min_price_switch_id);
        mMaxPctSwitchView = view.findViewById(R.id.stock_max_pct_switch_id);
        mMinPctSwitchView = view.findViewById(R.id.stock_min_pct_switch_id);
        mMaxPriceTipView = view.findViewById(R.id.stock_max_price_err_tip_id);
        mMinPriceTipView = view.findViewById(R.id.stock_min_price_err_tip_id);
        mMaxPctTipView = view.findViewById(R.id.stock_max_pct_err_tip_id);
        mMinPctTipView = view.findViewById(R.id.stock_min_pct_err_tip_id);
        mSaveView = view.findViewById(R.id.save_id);
        mDeleteView = view.findViewById(R.id.delete_id);

        // Focus changes first run checkState, so a field left empty or invalid is switched off and
        // cleared. Focusing this field then turns its switch on after the check, so an empty field
        // the user just entered is not reset by that check.
        mMaxPriceView.setOnFocusChangeListener((v, hasFocus) -> {
            checkState();
            if (v == mMaxPriceView && hasFocus) {
                mMaxPriceSwitchView.setChecked(true);
            }
        });
        // Re-checks on every edit so the tip follows the typed price.
        mMaxPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMaxPriceInput(s.toString());
            }
        });
        mMinPriceView.setOnFocusChangeListener((v, hasFocus) -> {
            checkState();
            if (v == mMinPriceView && hasFocus) {
                mMinPriceSwitchView.setChecked(true);
            }
        });
        mMinPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMinPriceInput(s.toString());
            }
        });

        // Same pattern for percentages, but checkState clears these fields only when they are
        // empty; it does not check their range.
        mMaxPctView.setOnFocusChangeListener((v, hasFocus) -> {
            checkState();
            if (v == mMaxPctView && hasFocus) {
                mMaxPctSwitchView.setChecked(true);
            }
        });
        mMaxPctView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMaxPctInput(s.toString());
            }
        });

        mMinPctView.setOnFocusChangeListener((v, hasFocus) -> {
            checkState();
            if (v == mMinPctView && hasFocus) {
                mMinPctSwitchView.setChecked(true);
            }
        });
        mMinPctView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMinPctInput(s.toString());
            }
        });
        // Saves only if at least one switch is still on after checkState has cleaned the form;
        // otherwise the click does nothing.
        mSaveView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                if (checkout()) {
                    onSubmit(getWarningBean());
                }
            }
        });
        // The bean to delete is built from the current form and mStock, not taken from mBean.
        mDeleteView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                onDelete(getWarningBean());
            }
        });

        if (getStyle() == MODIFICATION) {
            mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.GONE);
        }
        // The search button leads to SearchActivity through onSearchClicked.
        showSearchButton();
        setDelayQuoteMessage();
    }

    @Override
    protected void onSearchClicked() {
        SearchActivity.startFromAddWarn(this);
    }

    @Override
    protected void initContentData() {
        // Falls back to the generic title when there are no extras or the "title" extra is empty.
        String title = getString(R.string.warning);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            Parcelable p = bundle.getParcelable("object");
            if (p instanceof BaseStock) {
                mStock = (BaseStock) p;
            } else if (p instanceof WarningBean) {
                mBean = (WarningBean) p;
                // A WarningBean carries only market id and code, so name, price and dec stay at
                // BaseStock defaults until the quote request fills them.
                mStock = new BaseStock(mBean.marketId, mBean.code);
            }
        }
        // With no extras, or an object of another type, an empty BaseStock keeps later code from
        // dereferencing null.
        if (mStock == null) {
            mStock = new BaseStock();
        }

        mTitleView.setText(TextUtils.isEmpty(title) ? getString(R.string.warning) : title);

        setStockNameCode(mStock);
        mNewPriceView.setText("--");
        mChangePctView.setText("--");
        initPush();
        mWarnAlgorithm = new Algorithm();
        // Form values are restored before setStockBaseData runs, so price checks triggered by
        // setText compare against whatever the new-price view shows at that moment.
        if (mBean != null) {
            updateWarningData(mBean);
        }
        setStockBaseData(mStock);

        // The quote request runs through ThreadUtils.requestSync, and its callback switches to the
        // UI thread before it touches views.
        ThreadUtils.requestSync(() -> {
            List<SimpleStock> list = new ArrayList<>(1);
            list.add(new SimpleStock(mStock.marketId, mStock.code));
            new QuotationPresenter().requestSymbolQuotation(list, new UpdatableAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(final List<Symbol> list, int requestCode, final String msg) {
                    runOnUiThread(() -> {
                        Symbol symbol = list.get(0);
                        // mStock takes the quote so lastClose and dec are right for tip
                        // arithmetic; a separate BaseStock built from the same symbol is rendered
                        // into the header.
                        mStock.copyOnly(symbol);

                        BaseStock stock = new BaseStock();
                        stock.copyOnly(symbol);
                        setStockBaseData(stock);

                        // A new displayed price can turn a valid threshold invalid or the reverse,
                        // so all four inputs are re-evaluated.
                        checkInputByNewPrice();
                    });
                }
            });
        });
    }

    /**
     * Missing name or code is shown as "--". For futures markets a non-empty tradeCode replaces
     * the code.
     */
    private void setStockNameCode(BaseStock stock) {
        String name = !TextUtils.isEmpty(stock.name) ? stock.name : "--";
        String code = !TextUtils.isEmpty(stock.code) ? stock.code : "--";
        if (Stocks.isFutures(stock.marketId) && !TextUtils.isEmpty(stock.tradeCode)) {
            code = stock.tradeCode;
        }
        mStockNameView.setText(name);
        mStockCodeView.setText(code);
    }

    /**
     * Subscribes only when SubscribeUtils says this market needs quotes. Registration is posted
     * 1000 ms after PushHelper.onCreate on the main looper, with one SimpleStock for mStock.
     */
    private void initPush() {
        if (SubscribeUtils.needQuote(mActivity, mStock.marketId)) {
            List<SimpleStock> list = new ArrayList<>(1);
            list.add(new SimpleStock(mStock.marketId, mStock.code));
            mPushHelper = new PushHelper("warning");
            mPushHelper.onCreate();
            new Handler(Looper.getMainLooper()).postDelayed(() -> mPushHelper.registerParameter(new WebSocketContract.PushParameter(list, 1, new WebSocketContract.SimplePushAdapter() {
                @Override
                public void onQuoteListPush(final List<Symbol> list, int requestCode) {
                    handleQuoteListPush(list);
                }
            })), 1000);
        }
    }

    /**
     * The push list is turned into a map keyed by stock key, and only the entry for mStock is
     * applied. The finally block clears the map and hands the list back to TransferUtils even if
     * applying the push throws.
     */
    private void handleQuoteListPush(final List<Symbol> list) {
        runOnUiThread(() -> {
            Map<String, Symbol> mPushMap = TransferUtils.newCopyPush(list);
            try {
                Symbol symbol = mPushMap.get(mStock.getKey());
                if (symbol != null) {
                    mStock.copyPush(symbol);

                    setStockBaseData(mStock);

                    checkInputByNewPrice();
                }
            } finally {
                mPushMap.clear();
                TransferUtils.cleanSymbolPushList(list);
            }
        });
    }

    /**
     * All three quote texts share one color, which BUtils picks from the change rate with the
     * given attribute. The new-price text set here becomes the reference for later price checks.
     */
    private void setStockBaseData(BaseStock stock) {
        final double rate = stock.getChangePct();
        int color = BUtils.getColor(this, rate, R.attr.warning_setup_stock_other);
        mNewPriceView.setText(QuoteUtils.getPrice(stock.price, stock.dec));
        String changePct = QuoteUtils.getPercentWithSign(rate, stock.dec);
        mChangePctView.setText(changePct);
        mChangePctView.setTextColor(color);
        mChangeView.setText(QuoteUtils.getWithSign(stock.getChange(), stock.dec));
        mChangeView.setTextColor(color);
        mNewPriceView.setTextColor(color);
        setStockNameCode(stock);
    }

    protected abstract void onSubmit(WarningBean warningBean);

    @Override
    public void onResponse(int code, String msg) {

    }

    /**
     * WarningPresenter shows a confirmation dialog and reports back. Result code 0 means success:
     * the screen sets RESULT_OK and finishes, so a caller that used a request code can refresh.
     * Any other code only shows an error toast.
     */
    protected void onDelete(WarningBean bean) {
        WarningPresenter presenter = new WarningPresenter(this, (resultCode, msg) -> {
            if (resultCode == 0) {
                toast(R.string.delete_warning_ok);
                setResult(RESULT_OK);
                finish();
            } else {
                toast(R.string.delete_warning_err);
            }
        });
        presenter.showDeleteDialog(bean);
    }

    /**
     * Has a side effect: invalid or empty active fields are switched off and cleared before the
     * "any switch on" test.
     */
    protected boolean checkout() {
        checkState();
        return !isNoneChecked();
    }

    boolean isNoneChecked() {
        return !mMaxPctSwitchView.isChecked() && !mMinPctSwitchView.isChecked() && !mMaxPriceSwitchView.isChecked() && !mMinPriceSwitchView.isChecked();
    }

    /**
     * The switch is turned off before the text is cleared, so the text watcher sees it off and
     * blanks the tip instead of showing an error. Percentage tips are blanked explicitly because
     * their watchers return early on empty text.
     */
    private void checkState() {
        String maxText = mMaxPriceView.getText().toString();
        String minText = mMinPriceView.getText().toString();
        if (mMaxPriceSwitchView.isChecked() && (TextUtils.isEmpty(maxText.trim()) || !checkPriceUp(maxText))) {
            mMaxPriceSwitchView.setChecked(false);
            mMaxPriceView.setText("");
            mMaxPriceTipView.setText("");
        }
        if (mMinPriceSwitchView.isChecked() && (TextUtils.isEmpty(minText.trim()) || !checkPriceDown(minText))) {
            mMinPriceSwitchView.setChecked(false);
            mMinPriceView.setText("");
            mMinPriceTipView.setText("");
        }
        String maxPctText = mMaxPctView.getText().toString();
        String minPctText = mMinPctView.getText().toString();
        if (mMaxPctSwitchView.isChecked() && TextUtils.isEmpty(maxPctText.trim())) {
            mMaxPctSwitchView.setChecked(false);
            mMaxPctView.setText("");
            mMaxPctTipView.setText("");
        }
        if (mMinPctSwitchView.isChecked() && TextUtils.isEmpty(minPctText.trim())) {
            mMinPctSwitchView.setChecked(false);
            mMinPctView.setText("");
            mMinPctTipView.setText("");
        }
    }

    /**
     * The push helper follows the activity lifecycle so the subscription pauses and resumes with
     * the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
    }

    /**
     * Values QuoteUtils.illegal rejects mean the threshold is unset, so the switch goes off and
     * the field is emptied. Prices use the market's decimal count from Stocks.getDecByMarket;
     * percentages always use 2 decimals. Each setText fires the field's watcher.
     */
    public final void updateWarningData(final WarningBean warningBean) {
        if (warningBean == null) {
            return;
        }
        runOnUiThread(() -> {
            int dec = Stocks.getDecByMarket(warningBean.marketId);
            if (QuoteUtils.illegal(warningBean.upPrice)) {
                mMaxPriceSwitchView.setChecked(false);
                mMaxPriceView.setText("");
            } else {
                String text = QuoteUtils.getPrice(warningBean.upPrice, dec);
                mMaxPriceSwitchView.setChecked(true);
                mMaxPriceView.setText(text);
            }
            if (QuoteUtils.illegal(warningBean.downPrice)) {
                mMinPriceSwitchView.setChecked(false);
                mMinPriceView.setText("");
            } else {
                String text = QuoteUtils.getPrice(warningBean.downPrice, dec);
                mMinPriceSwitchView.setChecked(true);
                mMinPriceView.setText(text);
            }
            if (QuoteUtils.illegal(warningBean.upPct)) {
                mMaxPctSwitchView.setChecked(false);
                mMaxPctView.setText("");
            } else {
                String text = QuoteUtils.getPrice(warningBean.upPct, 2);
                mMaxPctSwitchView.setChecked(true);
                mMaxPctView.setText(text);
            }
            if (QuoteUtils.illegal(warningBean.downPct)) {
                mMinPctSwitchView.setChecked(false);
                mMinPctView.setText("");
            } else {
                String text = QuoteUtils.getPrice(warningBean.downPct, 2);
                mMinPctSwitchView.setChecked(true);
                mMinPctView.setText(text);
            }
        });
    }

    /**
     * All four values are read whatever their switch state; the switch flags travel separately.
     * Each value, percentages included, goes through NumberUtils.formatDouble with mStock.dec. The
     * name comes from the header view, so it may be "--" if no quote has arrived.
     */
    private WarningBean getWarningBean() {
        WarningBean warningBean = new WarningBean();
        warningBean.upPriceSwitch = mMaxPriceSwitchView.isChecked();
        warningBean.downPriceSwitch = mMinPriceSwitchView.isChecked();
        warningBean.upPctSwitch = mMaxPctSwitchView.isChecked();
        warningBean.downPctSwitch = mMinPctSwitchView.isChecked();

        int dec = mStock.dec;
        final String maxValue = mMaxPriceView.getText().toString();
        warningBean.upPrice = NumberUtils.formatDouble(NumberUtils.toDouble(maxValue), dec);
        final String minValue = mMinPriceView.getText().toString();
        warningBean.downPrice = NumberUtils.formatDouble(NumberUtils.toDouble(minValue), dec);
        final String maxPctValue = mMaxPctView.getText().toString();
        warningBean.upPct = NumberUtils.formatDouble(NumberUtils.toDouble(maxPctValue), dec);
        final String minPctValue = mMinPctView.getText().toString();
        warningBean.downPct = NumberUtils.formatDouble(NumberUtils.toDouble(minPctValue), dec);
        warningBean.marketId = mStock.marketId;
        warningBean.code = mStock.code;
        warningBean.stockName = mStockNameView.getText().toString();
        warningBean.userId = AccountUtil.getCustomerId();
        return warningBean;
    }

    /**
     * Compares against the displayed new-price text rather than mStock.price, so it reflects what
     * the user sees.
     */
    private boolean checkPriceUp(String inputPriceStr) {
        return mWarnAlgorithm.checkPriceUp(inputPriceStr, mNewPriceView.getText().toString());
    }

    private boolean checkPriceDown(String inputPriceStr) {
        return mWarnAlgorithm.checkPriceDown(inputPriceStr, mNewPriceView.getText().toString());
    }

    private void checkInputByNewPrice() {
        checkMaxPriceInput(mMaxPriceView.getText().toString());
        checkMinPriceInput(mMinPriceView.getText().toString());
        checkMaxPctInput(mMaxPctView.getText().toString());
        checkMinPctInput(mMinPctView.getText().toString());
    }

    /**
     * With the switch on, a valid price shows its signed change from mStock.lastClose, colored by
     * sign; an invalid one shows the "price low" error. With the switch off the tip is cleared.
     */
    private void checkMaxPriceInput(String newText) {
        if (mMaxPriceSwitchView.isChecked()) {
            if (checkPriceUp(newText)) {
                final double value = QuoteUtils.getChangePercent(NumberUtils.toDouble(newText), mStock.lastClose);
                String per = QuoteUtils.getPercentWithSign(value, mStock.dec);
                mMaxPriceTipView.setText(per);
                mMaxPriceTipView.setTextColor(BUtils.getColor(mActivity, value, R.attr.warning_setup_item_percent));
            } else {
                mMaxPriceTipView.setTextColor(BUtils.getColorByAttr(this, R.attr.warning_setup_item_err));
                mMaxPriceTipView.setText(R.string.price_low_to);
            }
        } else {
            mMaxPriceTipView.setText("");
        }
    }

    /**
     * Mirrors checkMaxPriceInput using checkPriceDown, and shows the "price high" error when the
     * price is rejected.
     */
    private void checkMinPriceInput(String newText) {
        if (mMinPriceSwitchView.isChecked()) {
            if (checkPriceDown(newText)) {
                final double value = QuoteUtils.getChangePercent(NumberUtils.toDouble(newText), mStock.lastClose);
                String per = QuoteUtils.getPercentWithSign(value, mStock.dec);
                mMinPriceTipView.setText(per);
                mMinPriceTipView.setTextColor(BUtils.getColor(mActivity, value, R.attr.warning_setup_item_percent));
            } else {
                mMinPriceTipView.setText(R.string.price_high_to);
                mMinPriceTipView.setTextColor(BUtils.getColorByAttr(this, R.attr.warning_setup_item_err));
            }
        } else {
            mMinPriceTipView.setText("");
        }
    }

    /**
     * Unlike the price checks, this ignores the switch and has no error case; empty text returns
     * and leaves the old tip. Example: lastClose 20, text "5" gives per 0.05 and price 20 × 1.05 =
     * 21, shown with mStock.dec decimals.
     */
    private void checkMaxPctInput(String newText) {
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        final double per = NumberUtils.toDouble(newText) / 100.0;
        final double price = mStock.lastClose * (1 + per);
        mMaxPctTipView.setTextColor(BUtils.getColor(mActivity, per));
        mMaxPctTipView.setText(QuoteUtils.getPrice(price, mStock.dec));
    }

    private void checkMinPctInput(String newText) {
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        // The typed number is positive but means a fall, so it is negated. Example: lastClose 20,
        // text "5" gives per -0.05 and price 20 × 0.95 = 19.
        final double per = -(NumberUtils.toDouble(newText) / 100.0);
        final double price = mStock.lastClose * (1 + per);
        mMinPctTipView.setTextColor(BUtils.getColor(mActivity, per));
        mMinPctTipView.setText(QuoteUtils.getPrice(price, mStock.dec));
    }

    private void setDelayQuoteMessage() {
    }
}
