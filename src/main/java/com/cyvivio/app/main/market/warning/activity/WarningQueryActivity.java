/*
 * Shows the user's warnings and keeps the list current. initContentView creates the presenter,
 * adds a tip header and an add-warning footer to the list, hooks pull-to-refresh to request() and
 * registers a receiver for the add-success broadcast. initContentData then runs the first query.
 * Results replace the adapter contents on the UI thread and end the refresh, while errors empty
 * the list. Reloads also follow a successful presenter result, RESULT_OK from
 * WModificationActivity, and the broadcast.
 */
package com.cyvivio.app.main.market.warning.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.warning.adapter.WarningQueryAdapter;
import com.cyvivio.app.main.market.warning.presenter.IWarning;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.FlutterArgumentConfig;
import com.cyvivio.util.FlutterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import net.valvarex.toolkit.UIUtils;

public class WarningQueryActivity extends AppBaseActivity implements IWarning.IQuery, IWarning.IResult {

    private RefreshAndLoadView mRefreshView;
    private WarningQueryAdapter mAdapter;
    private WarningPresenter mPresenter;
    /**
     * This is the same action string WAdditionActivity broadcasts after a successful add;
     * WarnAddUpReceiver listens for it.
     */
    public  static final String ACTION_WARN_ADD_SUCCESS = "action.warn_add_success";
    private WarnAddUpReceiver mWarnReceiver;

    public static void start(Context context, String arg) {
        String title = UIUtils.getString(context, R.string.act_my_warning);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("arg",arg);
        AppBaseActivity.start(context,true,bundle,WarningQueryActivity.class);
    }


    @Override
    protected void initContentView(View contentView) {
        // The presenter is built first because the adapter takes it and request() uses it.
        mPresenter = new WarningPresenter(this);
        mPresenter.setIQueryListener(this);
        mPresenter.setIResultListener(this);

        setTitle(R.string.act_my_warning);
        RefreshAndLoadView refreshView = contentView.findViewById(R.id.warning_query_root_layout_id);
        mAdapter = new WarningQueryAdapter(this, mPresenter);
        ListView listview = contentView.findViewById(R.id.warning_list_view_id);
        //添加头部提示语listview加头部布局
        listview.addHeaderView(getHeaderView());
        listview.setAdapter(mAdapter);

        //添加listview底部布局
        View footerLayout = LayoutInflater.from(this).inflate(R.layout.item_footer_add_warning, listview, false);
        listview.addFooterView(footerLayout);

        // Pull-to-refresh calls request(); mRefreshView is assigned afterwards, so the callbacks
        // null-check it.
        AppUtil.getRefreshView(this, refreshView, refreshView.getHandler(),
                view -> request());
        mRefreshView = refreshView;
        listview.setOnScrollListener(onScrollListener);
        //设置预警记录按钮
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(R.string.act_warning_record);
        mRightTextView.setTextColor(UIUtils.getColorByAttr(this, R.attr.warning_list_right_text));

        // Tapping the footer opens search in add-warning mode.
        footerLayout.setOnClickListener(v -> SearchActivity.startFromAddWarn(WarningQueryActivity.this));


        mWarnReceiver = new WarnAddUpReceiver();
        IntentFilter filter = new IntentFilter(ACTION_WARN_ADD_SUCCESS);
        // The receiver registered here is unregistered in onDestroy.
        registerReceiver(mWarnReceiver, filter);
    }

    @Override
    protected void initContentData() {
        request();
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_warning_query;
    }

    private TextView getHeaderView(){
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
        tv.setText(getString(R.string.act_network_tips));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        int textColor = BUtils.getColorByAttr(this, R.attr.warning_tip_text);
        tv.setTextColor(textColor);

        int topColor = BUtils.getColorByAttr(this, R.attr.warning_top_tip_bg);
        tv.setBackgroundColor(topColor);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        // The tip header is at least 50dp tall with 13dp padding on every side.
        tv.setMinHeight(BUtils.dp2px(50));
        int padding = BUtils.dp2px(13);
        tv.setPadding(padding,padding,padding,padding);

        return tv;
    }

    private void request() {
        // Before initContentView sets the presenter, a request does nothing.
        if (mPresenter != null)
            mPresenter.query();
    }

    @Override
    protected void onRightTextClicked() {
        //跳转预警记录
        if (AccountUtil.isLogin(this)) {
            // A logged-in user gets the message-center page config, whose first value is the page
            // and second its arguments; anyone else is sent to login.
            Pair<String, Map<String, Object>> messageCenterPageConfig = FlutterArgumentConfig.INSTANCE.getMessageCenterPageConfig(WarningQueryActivity.this);
            FlutterManager.INSTANCE.openFlutterPage(this, messageCenterPageConfig.getFirst(), messageCenterPageConfig.getSecond());
        } else {
            LoginActivity.Companion.startActivity(WarningQueryActivity.this);
        }
    }


    @Override
    public void notifyDataSetChanged(final List<WarningBean> list) {
        runOnUiThread(() -> {
            // replaceAll swaps the whole list, and the refresh spinner stops on the UI thread
            // whatever thread delivered the data.
            mAdapter.replaceAll(list);
            if (mRefreshView != null)
                mRefreshView.finishRefreshing();
        });
    }

    @Override
    public void onQueryError(int code, String msg) {
        runOnUiThread(() -> {
            // On error the list is cleared rather than left showing stale entries.
            mAdapter.replaceAll(new ArrayList<>());
            if (mRefreshView != null)
                mRefreshView.finishRefreshing();
        });
    }

    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstItem, int visibleCnt, int totalItem) {
            View firstView = view.getChildAt(firstItem);
            // Refresh is enabled only at the very top: the first visible item is index 0 and its
            // view's top is 0. getChildAt takes a child index, which equals firstItem only when
            // firstItem is 0, the one case the check relies on.
            mRefreshView.setEnabled(firstItem == 0 && (firstView == null || firstView.getTop() == 0));
        }
    };

    @Override
    public void onResponse(int code, String msg) {
        // The adapter shares this presenter, so any successful result from it reloads the list;
        // the message is shown on success or failure.
        if (code == 0) request();
        toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the modification screen triggers a reload; other results go to the
        // base class.
        if (requestCode == WModificationActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            request();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWarnReceiver != null)
            unregisterReceiver(mWarnReceiver);
    }

    class WarnAddUpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The compare ignores case, and a null action never matches.
            if (ACTION_WARN_ADD_SUCCESS.equalsIgnoreCase(action)) {
                request();
            }
        }
    }
}
