/*
 * Shows the outcome of a stock-picking strategy: the condition chips, a title with the condition
 * and stock counts, a stock list fragment, and a bottom bar for editing, saving or adding to the
 * watchlist. start() packs a CommandBean into extras, and readBundle hands the params map to the
 * presenter. It must create mPresenter before initContentView reads it. Results return through the
 * IFinancePickingStockView callbacks. onFinishDataReceived builds the conditions and the list
 * after a 100 ms delay, and the list callbacks pass through to the fragment once it exists.
 * isInitDone, set in initContentData, holds condition building back until the views are ready.
 */
package com.cyvivio.app.main.market.feature;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.feature.entity.FpsSymbol;
import com.cyvivio.app.main.market.feature.fragment.FinancePickingStockListFragment;
import com.cyvivio.app.main.market.feature.presenter.FinancePickingStockPresenter;
import com.cyvivio.app.main.market.feature.presenter.IFinancePickingStockView;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.web.bean.CommandBean;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.WebBusEvent;
import com.cyvivio.common.listener.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class FinancePickingStockResultActivity extends AppBaseActivity implements IFinancePickingStockView {
    /**
     * Created in readBundle with this activity as its view. Every later lookup of name,
     * description, id or update time goes through it.
     */
    private FinancePickingStockPresenter mPresenter;
    /**
     * Bound to the main looper and used for the 100 ms delays in onFinishDataReceived and for the
     * retry loop in updateCondition.
     */
    private Handler mHandler;

    private TextView mStrategyNameView;
    private TextView mStrategyUpdateTimeView;
    private TextView mConditionTitleView;
    private LinearLayout mConditionLayout;

    /**
     * Stays null until updateCondition adds it. While it is null, the list callbacks and
     * addOptionals return without doing anything.
     */
    private FinancePickingStockListFragment mListFragment;

    private View mLeftLayout;
    private View mRightLayout;
    /**
     * Only one of the two is visible at a time, and that choice decides what a tap on mRightLayout
     * does: item 1 opens the save-name dialog, item 2 adds the listed stocks to the watchlist.
     */
    private TextView mRightItem1, mRightItem2;
    private View mDivideView, mDivideView2;
    /**
     * Kept so that a successful save or a cancel can dismiss the dialog. It is reset to null after
     * dismissal, which onSaveStrategyNameReceived relies on to decide whether to toast.
     */
    private AlertDialog mInputStrategyNameDialog;

    private static final String KEY_PARAMS = "params";
    private static final String KEY_COMMAND = "command";
    private static final String KEY_CONTENT = "content";

    /**
     * Flipped in initContentData. Until then, updateCondition reposts itself every 100 ms instead
     * of touching views.
     */
    private boolean isInitDone = false;
    /**
     * stockCount and conditionCount are updated independently by different callbacks.
     * formatNumberTitle rebuilds the title from both each time, so either value may still be
     * stale, or zero, when the other changes.
     */
    private int stockCount;
    private int conditionCount;
    /**
     * Read from the theme before the layout is set. It picks which language of the strategy name
     * and description the presenter returns.
     */
    private boolean isTW = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context launch the screen. The
     * params must be a HashMap<String, String>, because readBundle casts the serializable back to
     * that type.
     */
    public static void start(Context context, CommandBean commandBean) {
        Intent intent = new Intent(context, FinancePickingStockResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMAND, commandBean.getCommand());
        bundle.putString(KEY_CONTENT, commandBean.getContent());
        bundle.putSerializable(KEY_PARAMS, commandBean.getParams());

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();
        isTW = ThemeUtil.isTW(this);
    }

    @Override
    protected void readBundle(Bundle bundle) {
        mHandler = new Handler(Looper.getMainLooper());
        mPresenter = new FinancePickingStockPresenter(this);

        // When the extras carry no params, readParams is never called and the presenter keeps its
        // initial state.
        HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable(KEY_PARAMS);
        if (map != null) {
            runOnUiThread(() -> mPresenter.readParams(map));
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_finance_picking_stock_result;
    }

    @Override
    protected void initContentView(View contentView) {
        mStrategyNameView = contentView.findViewById(R.id.finance_psr_strategy_name_id);
        mStrategyUpdateTimeView = contentView.findViewById(R.id.finance_psr_update_time_id);
        mConditionTitleView = contentView.findViewById(R.id.finance_psr_title_id);
        mConditionLayout = contentView.findViewById(R.id.finance_picking_stock_condition_layout_id);
        mLeftLayout = contentView.findViewById(R.id.finance_picking_stock_bottom_left_id);
        mRightLayout = contentView.findViewById(R.id.finance_picking_stock_bottom_right_id);
        mDivideView = contentView.findViewById(R.id.finance_picking_stock_bottom_hor_divide_id);
        mDivideView2 = contentView.findViewById(R.id.finance_picking_stock_bottom_hor_divide2_id);
        mRightItem1 = contentView.findViewById(R.id.finance_picking_stock_bottom_right_item_id);
        mRightItem2 = contentView.findViewById(R.id.finance_picking_stock_bottom_right_item2_id);

        setTitle(UIUtils.getString(this, R.string.finance_picking_stock_result));

        // A non-empty description takes priority for the right title button. Otherwise the history
        // button appears only for a user strategy with a non-zero id. In any other case the button
        // is left as the base class set it.
        if (!TextUtils.isEmpty(mPresenter.getDesc(isTW))) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightTextView.setText(R.string.finance_picking_stock_desc_title);
            Drawable drawable = UIUtils.getDrawableByAttr(this, R.attr.app_question_iv);
            mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawable, null);
        } else if (mPresenter.isUser() && mPresenter.getStrategyId() != 0) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightTextView.setText(R.string.finance_history_stock_title);
            mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }

        View bg = contentView.findViewById(R.id.finance_picking_stock_bg_id);
        int bgResId = ThemeUtil.isBlackTheme(this) ? R.drawable.bg_shape_fps_bg_black_mode : R.drawable.bg_shape_fps_bg;
        bg.setBackgroundResource(bgResId);

        // Which item is visible decides the action: item 1 means the strategy is unsaved, item 2
        // means it is saved.
        mRightLayout.setOnClickListener(v -> {
            if (mRightItem1.getVisibility() == View.VISIBLE) {
                showCreateStrategyNameDialog();
            } else if (mRightItem2.getVisibility() == View.VISIBLE) {
                addOptionals();
            }
        });

        mLeftLayout.setOnClickListener(v -> modifyCondition());

        // Both views are blanked until showStrategyNameAndTime fills or hides them.
        mStrategyNameView.setText("");
        mStrategyUpdateTimeView.setText("");
    }

    @Override
    protected void initContentData() {
        isInitDone = true;
    }

    @Override
    protected void onRightTextClicked() {
        // User strategies open the call-out history with the name and id, and all others open the
        // description page. The branch tests only isUser, not which label initContentView chose.
        if (mPresenter.isUser()) {
            HistoryStockCallOutActivity.Companion.start(this, mPresenter.getName(isTW), mPresenter.getStrategyId());
        } else {
            DescriptionActivity.start(this, mPresenter.getName(isTW), mPresenter.getDesc(isTW));
        }
    }

    // 修改策略
    private void modifyCondition() {
        // 把当前条件回传给H5页面, 然后关闭本页面
        WebBusEvent event =
                new WebBusEvent(0, mPresenter.getConditionBackToH5());
        // Event code 0 carries the presenter's current conditions back to the web page. finish()
        // then returns the user there to edit them.
        EventBus.getDefault().post(event);

        finish();
    }

    // 保存策略名称成功
    private void notifySavingStrategySuccess(String strategyName) {
        // Event code 1 with an empty payload signals a successful save. The view updates run on
        // the UI thread because this is called from the save response.
        WebBusEvent event = new WebBusEvent(1, "");
        EventBus.getDefault().post(event);

        runOnUiThread(() -> {
            // After saving, the right button switches to add-to-watchlist, and the local current
            // time is shown as the update time.
            mRightItem2.setVisibility(View.VISIBLE);
            mRightItem1.setVisibility(View.INVISIBLE);
            showStrategyNameAndTime(strategyName, DateTimeUtils.getLocalTime());
        });
    }

    @Override
    public void onFinishDataReceived(FinancePickingStockPresenter.FpsParams params) {
        // Skipped if the activity is already closing. updateCondition runs before
        // onStockNumberReceived, so the title ends with both counts, unless updateCondition is
        // still waiting for isInitDone.
        if (!isFinishing()) {
            mHandler.postDelayed(() -> {
                updateCondition(params);
                onStockNumberReceived(params.count);
            }, 100L);
        }
    }

    @Override
    public void onStockNumberReceived(int number) {
        this.stockCount = number;
        formatNumberTitle();
    }

    @Override
    public void onSaveStrategyNameReceived(String strategyName, int code, String msg) {
        // Code 0 is success. The dialog is dismissed only on success while it is still held; in
        // every other case msg is toasted, including a success that arrives after the dialog was
        // cleared.
        if (code == 0) {
            notifySavingStrategySuccess(strategyName);
        }

        if (code == 0 && mInputStrategyNameDialog != null) {
            mInputStrategyNameDialog.dismiss();
            mInputStrategyNameDialog = null;
        } else {
            toast(msg);
        }
    }

    @Override
    public void onUpdateDataList(List<FpsSymbol> list, int code, String msg) {
        if (mListFragment == null || isFinishing()) {
            return;
        }
        // The FpsSymbol items are copied into a List<Symbol> because the fragment takes that type.
        // The list must not be null.
        List<Symbol> l = new ArrayList<>(list.size());
        l.addAll(list);
        mListFragment.onUpdateDataList(l, code, msg);
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        if (mListFragment == null || isFinishing()) {
            return;
        }
        mListFragment.onUpdateEmptyList(msg);
    }

    @Override
    public void onUpdateError(int code, String msg) {
        if (mListFragment == null || isFinishing()) {
            return;
        }
        mListFragment.onUpdateError(code, msg);
    }

    private void updateCondition(FinancePickingStockPresenter.FpsParams params) {
        if (!isInitDone) {
            mHandler.postDelayed(() -> updateCondition(params), 100L);
            return;
        }

        boolean isUser = params.isUser;

        // Request language 0 selects params.condition, and any other value selects tcondition.
        String content = ThemeUtil.getLanguageForRequest(this) == 0
                ? params.condition : params.tcondition;

        // Both "+" and "<br />" act as separators. For example, "A+B<br />C" becomes three items,
        // so conditionCount is 3. An empty string still splits into one empty item, giving a count
        // of 1.
        content = content.replace("+", "<br />");

        String[] s = content.split("<br />");
        List<Pair<String, String>> p = new ArrayList<>(s.length);
        conditionCount = s.length;
        for (String item : s) {
            p.add(new Pair<>("", item));
        }

        formatNumberTitle();

        fillConditions(p, isUser);

        // A new fragment is built on every call. It gets the column titles plus Field(0, 1) under
        // "object".
        mListFragment = new FinancePickingStockListFragment();
        Bundle bundle = createBundleWithTitles(params);
        Field field1 = new Field(0, 1);
        bundle.putParcelable("object", field1);

        mListFragment.setArguments(bundle);

        // commitAllowingStateLoss avoids an exception when this delayed call lands after the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.finance_picking_stock_list_container_id, mListFragment, "fps list")
                .commitAllowingStateLoss();

        // The bottom bar shows only for user strategies whose pageType is non-zero. The branch
        // below may then override individual items.
        setVisibility(isUser && params.pageType != 0);

        String updateTime = getPresenter().getUpdateTime();
        String title = getPresenter().getName(ThemeUtil.isTW(mActivity));

        showStrategyNameAndTime(title, updateTime);

        // 首次没名字的实时计算，需要添加按钮，有名字的要显示加入自选
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(updateTime)) {
            // A named, dated strategy with pageType 0 hides the whole bar. With any other pageType
            // it offers add-to-watchlist. Without both a name and a time, it offers saving.
            if (params.pageType == 0) {
                mRightLayout.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.GONE);
                mDivideView.setVisibility(View.GONE);
                mDivideView2.setVisibility(View.GONE);
            } else {
                mRightItem1.setVisibility(View.INVISIBLE);
                mRightItem2.setVisibility(View.VISIBLE);
            }
        } else {
            mRightItem1.setVisibility(View.VISIBLE);
            mRightItem2.setVisibility(View.INVISIBLE);
        }
    }

    private void fillConditions(final List<Pair<String, String>> p, boolean isUser) {
        // The old chips are cleared first, so repeated calls do not stack duplicates.
        mConditionLayout.removeAllViews();
        for (Pair<String, String> item : p) {
            TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_finance_picking_stock_condition_item, mConditionLayout, false);
            if (isUser) {
                // User conditions are rendered as HTML, with newlines turned into breaks. Preset
                // conditions are shown as plain text.
                String text = item.second.replace("\n", "<br />");
                textView.setText(UIUtils.fromHtml(text));
            } else {
                textView.setText(item.second);
            }

            // Each chip is 100 dp wide and matches the parent's height, with a 6 dp gap on its
            // right.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            UIUtils.dp2px(this, 100f),
                            LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = UIUtils.dp2px(this, 6f);

            mConditionLayout.addView(textView, params);
        }
    }

    private void showStrategyNameAndTime(String name, String updateTime) {
        // An empty name or time hides its view rather than showing blank text.
        if (!TextUtils.isEmpty(name)) {
            mStrategyNameView.setText(name);
            mStrategyNameView.setVisibility(View.VISIBLE);
        } else {
            mStrategyNameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(updateTime)) {
            // The time is expected in yyyy-MM-dd HH:mm:ss and is cut down to the yyyy-MM-dd date
            // part after the update label.
            mStrategyUpdateTimeView.setText(getString(R.string.finance_picking_stock_update_title)
                    + " " + DateTimeUtils.formatDate(updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            mStrategyUpdateTimeView.setVisibility(View.VISIBLE);
        } else {
            mStrategyUpdateTimeView.setVisibility(View.GONE);
        }
    }

    private void formatNumberTitle() {
        // Posted to the UI thread because presenter callbacks may arrive off it. The tips string
        // takes two placeholders, condition count then stock count. For 3 conditions and 25
        // stocks, each number is wrapped in a font tag with the themed color before the HTML is
        // rendered.
        runOnUiThread(() -> {
            String condition = getString(R.string.finance_picking_stock_result_tips);
            String color = UIUtils.toStringColor(
                    UIUtils.getColorByAttr(mActivity, R.attr.finance_picking_stock_condition_number));

            condition = String.format(condition,
                    "<font color='" + color + "'>" + conditionCount + "</font>",
                    "<font color='" + color + "'>" + stockCount + "</font>");

            mConditionTitleView.setText(UIUtils.fromHtml(condition));
        });
    }

    /**
     * The parameter is only the visibility flag. updateCondition passes isUser && pageType != 0.
     */
    private void setVisibility(boolean isUser) {
        int v = isUser ? View.VISIBLE : View.GONE;
        mLeftLayout.setVisibility(v);
        mRightLayout.setVisibility(v);
        mDivideView.setVisibility(v);
        mDivideView2.setVisibility(v);
    }

    private Bundle createBundleWithTitles(FinancePickingStockPresenter.FpsParams params) {
        // The default columns come first, followed by the strategy's titles for the request
        // language. The combined list goes under "list_titles".
        String[] defaultCols = UIUtils.getStringArray(getResources(), R.array.fps_default_cols);

        List<String> minList = params.getTitles(ThemeUtil.getLanguageForRequest(this));
        ArrayList<String> l = new ArrayList<>(defaultCols.length + minList.size());
        Collections.addAll(l, defaultCols);
        l.addAll(minList);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list_titles", l);

        return bundle;
    }

    private void showCreateStrategyNameDialog() {
        String title = getString(R.string.finance_picking_stock_input_name);
        String tips = getString(R.string.finance_picking_stock_input_hint);
        String hint = "";
        String cancel = getString(R.string.btn_cancel);
        String ok = getString(R.string.btn_save);


        // The positive button only sends the save request; the dialog stays open until
        // onSaveStrategyNameReceived reports success. Any other button dismisses it immediately.
        Pair<?, ?> pair = DialogManager.showInputDialog(mActivity, title,
                tips, hint, cancel, ok, false,
                10, (name, which, value) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        doRequestSavingStrategyName(name);
                    } else if (mInputStrategyNameDialog != null) {
                        mInputStrategyNameDialog.dismiss();
                        mInputStrategyNameDialog = null;
                    }
                });

        // DialogManager returns the input field as first and the dialog as second.
        mInputStrategyNameDialog = (AlertDialog) pair.second;
        EditText et = (EditText) pair.first;

        et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Beyond 10 characters, the last character is removed and a hint is toasted.
                // setText fires this watcher again, so pasted text is trimmed one character at a
                // time down to 10. For example, 12 characters take two passes and two toasts.
                if (text.length() > 10) {
                    String newText = text.substring(0, text.length() - 1);
                    et.setText(newText);
                    et.setSelection(et.getText().length());
                    CommonUtils.toastFitCenter(mActivity, R.string.finance_picking_stock_input_hint);
                }
            }
        });
    }

    private void doRequestSavingStrategyName(String strategyName) {
        // The presenter's request items are sent with the name, and the reply arrives in
        // onSaveStrategyNameReceived.
        JSONArray items = getPresenter().getRequestItems();
        getPresenter().saveStrategyName(this, strategyName, items);
    }

    private void addOptionals() {
        // Nothing happens without a fragment or with an empty list.
        if (mListFragment == null || mListFragment.getCount() <= 0) {
            return;
        }

        List<Symbol> list = mListFragment.getRightAdapter().getList();

        List stocks = new ArrayList<>(list.size());
        for (Symbol symbol : list) {
            // Each row in the right adapter becomes a SimpleStock built from its market and code.
            stocks.add(new SimpleStock(symbol.market, symbol.code));
        }

        // The stocks go into the default watchlist group, and the completion callback ignores its
        // result.
        int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultGroupId();

        NewOptionalPresenter.Companion.getHelper().addOptionalDialog(this,
                stocks, groupId, (flag, newGroupId) -> {
                });
    }

    @Override
    public FinancePickingStockPresenter getPresenter() {
        return mPresenter;
    }
}
