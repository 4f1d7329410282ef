/*
 * Stock search screen: typing in the field runs a delayed search through a presenter, and both the
 * results and the saved history show in one RecyclerView. A tap on a result either hands it back
 * to the caller or opens another screen. The static start helpers put the entry mode ("type"), the
 * request code and an optional market list into the intent. initData reads that bundle and builds
 * the presenter, which must exist before history loads. Each edit reschedules a message on
 * SearchHandler, and the presenter answers through the View callbacks, which wrap their view
 * changes in runOnUiThread so they can be called from any thread.
 */
package com.cyvivio.app.main.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity;
import com.cyvivio.app.main.search.adapter.SearchAdapter;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.app.main.search.contract.SearchContract;
import com.cyvivio.app.main.search.presenter.SearchPresenter;
import com.cyvivio.app.main.stats.BuriedPointManager;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.DzKeyboardUtil;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.SearchUtil;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.common.listener.SimpleTextWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements SearchContract.View {

    /**
     * Entry-mode tags stored under "type". Only FROM_ALL (history filtering), FROM_OPTIONAL (group
     * id) and FROM_ADD_WARN (destination screen) are compared in this class; the others only
     * travel in the intent.
     */
    private static final String FROM_ALL = "from all";
    private static final String FROM_TELETEXT = "from teletext";
    private static final String FROM_WARRANT = "from warrant";
    private static final String FROM_OPTIONAL = "from_optional";
    private static final String FROM_OPTION = "from option";
    private static final String FROM_ADD_WARN = "from_add_warn";
    private static final String FROM_AB_HANDICAP = "from_ab_handicap";
    private static final String FROM_BROKER_TRACKING = "from_broker_tracking";
    private static final String FROM_METHOD = "from_method";
    private static final String FROM_INVEST_NOTE = "from_invest_note";
    /**
     * Passed as the request code by startInvestNote, so a caller can match this value in
     * onActivityResult.
     */
    public static final int REQ_CODE_INVEST_NOTE = 2189;

    /**
     * Delay in milliseconds between the last edit and the search. If "a", "b" and "c" are typed
     * within 500 ms of each other, only one search runs, 500 ms after the "c".
     */
    private static final int INTERVAL = 500;

    private static final int RC_SEARCH = 1;

    private EditText et;
    private View btnCancel;
    private RecyclerView rv;
    private View tvHistoryClear;
    private View tvNoResult;
    private View llSearchLayout, historyLayout;

    private SearchAdapter adapter;
    /**
     * The list the adapter currently shows. The optional add/delete callbacks index into it by
     * adapter position.
     */
    private List<SearchBean> dataList;
    private DzKeyboardUtil keyboardUtil;

    private View keyboardParent;
    private SearchContract.Presenter presenter;

    /**
     * Set only by startInvestNote. When it is non-empty, its market ids replace
     * MarketUtils.getMarkets() in getMarkets.
     */
    private ArrayList<SimpleStock> markets;

    private Handler handler;

    private String mFrom;
    /**
     * Read from "arg", which only the result-mode start writes; otherwise it is 0. When it is
     * greater than zero, a tapped item is returned as the result instead of opening a detail
     * screen.
     */
    private int requestCode;
    private int groupId = 0;

    private String searchContent;
    /**
     * Raw "what" extra; startFrom writes the group id in optional mode and 0 otherwise.
     */
    private int what;

    public static void start(Context context) {
        start(context, FROM_ALL);
    }

    public static void startFromTeletext(Context context) {
        start(context, FROM_TELETEXT);
    }

    public static void startFromWarrant(Context context) {
        start(context, FROM_WARRANT);
    }

    /**
     * Launches for a result with request code 1000, so the picked stock comes back in the result
     * intent.
     */
    public static void startFromOption(Activity activity) {
        start(activity, FROM_OPTION, null, 1000);
    }

    public static void startFromAddWarn(Context context) {
        start(context, FROM_ADD_WARN);
    }

    public static void startFromABHandicap(Activity activity, int reqCode) {
        start(activity, FROM_AB_HANDICAP, null, reqCode);
    }

    public static void startFromBrokerTracking(Activity activity, int reqCode) {
        start(activity, FROM_BROKER_TRACKING, null, reqCode);
    }

    public static void startFromMethod(Context context) {
        start(context, FROM_METHOD);
    }

    public static void startInvestNote(Activity context, ArrayList<SimpleStock> markets) {
        start(context, FROM_INVEST_NOTE, markets, REQ_CODE_INVEST_NOTE);
    }

    /**
     * Result-mode launch. "arg" carries requestCode into readBundle, and "action" is empty, so no
     * initial text is set. markets may be null, in which case getMarkets falls back to all
     * markets.
     */
    private static void start(Activity activity, String from, ArrayList<SimpleStock> markets, int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("arg", requestCode);
        bundle.putString("type", from);
        bundle.putString("action", "");
        bundle.putParcelableArrayList("object", markets);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, String from) {
        startFrom(context, from, 0);
    }

    /**
     * groupId travels as the "what" extra and is read back as groupId only in this mode.
     */
    public static void startFromOptional(Context context, int groupId) {
        startFrom(context, FROM_OPTIONAL, groupId);
    }

    /**
     * Launch without a result. "arg" and "action" are not put, so requestCode reads 0 and item
     * taps open a screen.
     */
    private static void startFrom(Context context, String from, int what) {
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        bundle.putInt("what", what);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * One instance shared by every SearchActivity and returned by getHashCodeHelperWrap.
     */
    private static final HashCodeHelper mHashCodeHelper = new HashCodeHelper(3);

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mHashCodeHelper;
    }

    @Override
    protected void initView() {
        // Created before setClickListener, whose text watcher posts to it.
        handler = new SearchHandler(this);
        et = (EditText) findViewById(R.id.et);
        btnCancel = findViewById(R.id.btn_cancel);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvHistoryClear = findViewById(R.id.tv_history_clear);
        tvNoResult = findViewById(R.id.tv_no_result);
        llSearchLayout = findViewById(R.id.layout_history);
        historyLayout = findViewById(R.id.tv_history_title);
        keyboardParent = findViewById(R.id.ll_keyboard);
        keyboardUtil = createDzKeyboardUtil();
        // Returning true consumes the touch, so the EditText's default handling does not run and
        // clickKeyboard alone decides which keyboard appears.
        et.setOnTouchListener((v, event) -> {
            clickKeyboard();
            return true;
        });
        setClickListener();

        //延迟弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickKeyboard();
            }
        }, 500);
    }

    @Override
    protected void initData() {
        // readBundle must run first: groupId feeds the presenter, and mFrom and markets feed
        // initSearchHistory.
        readBundle();
        setPresenter(new SearchPresenter(groupId, this));
        initSearchHistory();
        // Setting text fires the text watcher, which schedules a delayed search for it.
        if (!TextUtils.isEmpty(searchContent)) {
            et.setText(searchContent);
        }
        // Recreates keyboardUtil the same way initView does if it is still null here.
        if (keyboardUtil == null) {
            keyboardUtil = createDzKeyboardUtil();
        }
    }

    private void readBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mFrom = b.getString("type");
            requestCode = b.getInt("arg");
            searchContent = b.getString("action");
            what = b.getInt("what");
            // startFromOptional(ctx, 7) stores what=7, which becomes groupId 7. Any other mode
            // yields 0 even when "what" is set.
            groupId = TextUtils.equals(mFrom, FROM_OPTIONAL) ? what : 0;
            markets = b.getParcelableArrayList("object");
        }
    }

    /**
     * Shows one keyboard: the system IME when DzKeyboardUtil asks for it, otherwise the custom
     * keyboard after hiding the system IME, so the two never appear together.
     */
    private void clickKeyboard() {

        if (keyboardUtil == null) {
            keyboardUtil = createDzKeyboardUtil();
        }
        if (keyboardUtil.isUseSystemKeyboard()) {
            keyboardUtil.closeCustomKeyboard();
            UIUtils.showSoftInput(et);
        } else {
            et.requestFocus();
            et.setFocusableInTouchMode(true);
            UIUtils.hideSoftKeyboard(this);
            keyboardUtil.showKeyboard(et);
        }
    }

    private DzKeyboardUtil createDzKeyboardUtil() {
        DzKeyboardUtil keyboard = new DzKeyboardUtil(this, keyboardParent);
        // The callback only logs the key code and message.
        keyboard.setCallback((keyCode, msg) ->
                LogUtils.DEBUG.d("SearchActivity", "keyCode=" + keyCode + ", msg=" + msg));
        return keyboard;
    }

    /**
     * Builds the history list for the current markets, reading the presenter's list backwards.
     * Outside FROM_ALL, items are grouped in the order of the market array and items from other
     * markets are dropped. With markets [1,2] and history [A(2),B(1),C(1)], market 1 gives C then
     * B and market 2 gives A, so the result is [C,B,A]. A repeated market id in the array would
     * add its items twice.
     */
    private void initSearchHistory() {
        int[] markets = getMarkets();
        List<SearchBean> beanList = presenter.getSearchHistory(markets);
        List<SearchBean> list;
        int size = beanList.size();
        if (!FROM_ALL.equals(mFrom)) {
            list = new ArrayList<>();
            for (int market : markets) {
                for (int i = size - 1; i >= 0; i--) {
                    SearchBean b = beanList.get(i);
                    if (b.market == market) {
                        list.add(b);
                    }
                }
            }
        } else {
            list = new ArrayList<>(size);
            for (int i = size - 1; i >= 0; i--) {
                list.add(beanList.get(i));
            }
        }
        // Showing history hides the no-result view. The title and clear button appear only when
        // the list has items.
        llSearchLayout.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);
        if (list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
            tvHistoryClear.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            tvHistoryClear.setVisibility(View.VISIBLE);
        }
        setRecyclerView(list);
    }

    private void setClickListener() {
        btnCancel.setOnClickListener(v -> finish());
        // Every edit drops any pending RC_SEARCH and schedules a fresh one INTERVAL ms later, so
        // only the last edit in a burst searches.
        et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (handler.hasMessages(RC_SEARCH)) {
                    handler.removeMessages(RC_SEARCH);
                }
                handler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
            }
        });
        tvHistoryClear.setOnClickListener(new AvoidDoubleClickListener() {

            @Override
            public void onAvoidDoubleClick(View v) {
                showClearSearchHistoryDialog();
            }
        });
        // The send action searches at once and cancels the pending delayed search so it does not
        // run a second time. Other actions return false and keep the default handling.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (handler.hasMessages(RC_SEARCH)) {
                    handler.removeMessages(RC_SEARCH);
                }
                search();
                return true;
            }
            return false;
        });
    }

    private void showClearSearchHistoryDialog() {
        new CommonDialog.Builder(this).setTitle(R.string.tips)
                .setCancelable(true)
                .setMessage(R.string.search_clear_history_msg)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.btn_ok)
                .setListener((dialog, which) -> {
                    // Only the confirm button deletes the stored history and reloads the list.
                    // Both buttons dismiss the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        SearchUtil.deleteSearchHistory(SearchActivity.this);
                        initSearchHistory();
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * Empty text shows history instead of querying. Query results come back through searchSuccess
     * or setEmpty.
     */
    private void search() {
        String s = et.getText().toString();
        if (TextUtils.isEmpty(s)) {
            initSearchHistory();
        } else {
            presenter.search(getMarkets(), s);
        }
    }

    /**
     * The local array shadows the field, hence this.markets inside the loop. Two SimpleStocks with
     * marketId 1 and 2 give {1, 2}; a null or empty field gives MarketUtils.getMarkets().
     */
    private int[] getMarkets() {
        if (markets != null && markets.size() > 0) {
            int size = markets.size();
            int[] markets = new int[size];
            for (int i = 0; i < size; i++) {
                markets[i] = this.markets.get(i).marketId;
            }
            return markets;
        } else {
            return MarketUtils.getMarkets();
        }
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void searchSuccess(final List<SearchBean> data) {
        // Results replace history, so the history title and clear button are hidden.
        runOnUiThread(() -> {
            llSearchLayout.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            tvHistoryClear.setVisibility(View.GONE);
            setRecyclerView(data);
        });
    }

    /**
     * A null list keeps the previous dataList. The adapter, its listeners, the layout manager and
     * the divider are set up only on the first call. Later calls just swap the data, so the item
     * decoration is never added twice.
     */
    private void setRecyclerView(List<SearchBean> newData) {
        if (newData != null) {
            dataList = newData;
        }
        if (adapter == null) {
            adapter = new SearchAdapter(this, dataList);
            adapter.setAddOptionalListener((holder, b, position) -> {
                // Guests are sent to login. For signed-in users, isAddOptional picks delete or
                // add, and the presenter's callbacks flip that flag at the same position.
                if (AccountUtil.isGuest(this)) {
                    LoginActivity.Companion.startActivity(this);
                } else {
                    if (presenter != null) {
                        BaseStock stock = new BaseStock();
                        stock.name = b.name;
                        stock.code = b.code;
                        stock.marketId = b.market;
                        if (b.isAddOptional) {
                            presenter.deleteOptional(stock, position);
                        } else {
                            presenter.addOptional(stock, position);
                        }
                    }
                }
            });
            adapter.setItemClickListener((holder, b, position) -> {
                BaseStock stock = new BaseStock();
                // Every tapped item is saved to search history before leaving the screen.
                stock.copyOnly(b);
                SearchUtil.addSearchHistory(this, stock);
                // Result mode puts the stock under "object" as a Serializable and closes; callers
                // must read it with that key.
                if (requestCode > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("object", (Serializable) stock);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(stock);
                    // Hides the custom keyboard, and also the system IME when that is in use.
                    keyboardUtil.hideKeyboard();
                    if(keyboardUtil.isUseSystemKeyboard()) {
                        UIUtils.hideSoftKeyboard(mActivity);
                    }
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.addItemDecoration(new SpaceItemDecoration(1, 1, 1, 1));
            rv.setAdapter(adapter);
        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Add-warning mode opens WAdditionActivity and every other mode opens StockDetailActivity.
     * Either way the pick is reported to BuriedPointManager and this screen closes.
     */
    private void startActivity(BaseStock stock) {
        if (FROM_ADD_WARN.equals(mFrom)) {
            WAdditionActivity.start(this, stock);
        } else {
            StockDetailActivity.start(this, stock);
        }
        BuriedPointManager.INSTANCE.submitSearchStock(stock);
        finish();
    }

    @Override
    public void addOptionalSuccess(int position) {
        // position is the index given to addOptional. An out-of-range index or a null adapter
        // throws here, and the exception is caught and only printed.
        try {
            runOnUiThread(() -> CommonUtils.toast(this, R.string.optional_add_success));
            dataList.get(position).isAddOptional = true;
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOptionalFailed(int position) {
        runOnUiThread(() -> CommonUtils.toast(this, R.string.optional_add_failed));
    }

    @Override
    public void deleteOptionalFailed(int position) {
        runOnUiThread(() -> CommonUtils.toast(this, R.string.optional_delete_failed));
    }

    /**
     * Mirrors addOptionalSuccess: clears the flag at the same index and refreshes that row.
     */
    @Override
    public void deleteOptionalSuccess(int position) {
        try {
            runOnUiThread(() -> CommonUtils.toast(this, R.string.optional_delete_success));
            dataList.get(position).isAddOptional = false;
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEmpty() {
        // Hides the whole history/results layout and shows the no-result view instead.
        runOnUiThread(() -> {
            llSearchLayout.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Event type 2 re-runs search() with the current text, or reloads history if the text is
        // empty, but only for logged-in users.
        if (event.getType() == 2) {
            if (AccountUtil.isLogin(this)) {
                search();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed searches so none runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Runs search() when RC_SEARCH fires. It is built with the no-argument constructor in
     * initView, so it uses the looper of the thread that runs initView.
     */
    private static class SearchHandler extends Handler {

        private final SearchActivity mActivity;

        SearchHandler(SearchActivity activity) {
            mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RC_SEARCH:
                    if (mActivity != null) {
                        mActivity.search();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
