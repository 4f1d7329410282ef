/*
 * Lists company profile entries for a stock as title and content rows. The code from the arguments
 * gets ".HK" appended and is sent with the UI language to ProfileModel, and the fragment itself is
 * the callback. Each data response rebuilds the rows. Empty and error responses show one shared
 * text view with the matching message, and a tap on the area then retries. A request is made in
 * initData and again each time the fragment becomes visible to the user.
 */
package com.cyvivio.app.main.info.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.bean.ProfileBean;
import com.cyvivio.app.main.info.model.ProfileModel;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

/**
 * Info序列的公司简介列表
 * 需调用静态方法 createFragment 创建实例
 */

public class ProfileStockFragment extends BaseFragment implements IUpdatable<ProfileBean> {

    public static final String CODE_KEY = "code";
    private String code;
    /**
     * Holds either the profile rows or the single emptyView, never both, because each result
     * clears it first.
     */
    private LinearLayout layout;

    private View view;
    private TextView emptyView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_profile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused, and it is detached from any old parent before being returned again.
        if(view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    protected void initLayout(View v) {
        layout = v.findViewById(R.id.layout);
        layout.setOnClickListener(v1 -> {
            // 当内容为空时，自动重试才有效
            if(layout.getChildCount() == 0 || emptyView.getParent() == layout){
                requestProfileList();
            }
        });
        // Created once and reused for both the empty state and the error state.
        emptyView = createTextView();
    }

    @Override
    protected void initData() {
        requestProfileList();

    }

    private void requestProfileList() {
        ProfileModel model = new ProfileModel();
        model.requestProfileList(code,getLanguage(),this);
    }

    private String getLanguage() {
        return ThemeUtil.getLanguageForParams(getContext());
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            code = args.getString(CODE_KEY);
            // The suffix is added here so that every request uses the suffixed code.
            code = code + ".HK";
        }
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_loading));
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.no_data);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BUtils.dp2px(150)));
        return textView;
    }


    private void addItem(String name, String detail) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_profile,layout,false);
        TextView title = item.findViewById(R.id.tv_title);
        TextView content = item.findViewById(R.id.tv_content);
        View divide = item.findViewById(R.id.divide_id);
        title.setText(name);

        // An empty detail shows "-", and any other value is rendered as HTML.
        content.setText(TextUtils.isEmpty(detail) ? "-" : Html.fromHtml(detail));

        // 设置主题
        title.setTextColor(BUtils.getColorByAttr(getContext(),
            R.attr.market_stock_detail_info_hk_p_title));
        content.setTextColor(BUtils.getColorByAttr(getContext(),
            R.attr.market_stock_detail_info_hk_p_value));
        divide.setBackgroundColor(BUtils.getColorByAttr(getContext(),
            R.attr.market_stock_detail_info_hk_p_divide));

        layout.addView(item);
    }

    public static ProfileStockFragment createFragment(String code) {
        ProfileStockFragment fragment = new ProfileStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE_KEY,code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible requests the profile again. Before init is done, the request is delayed
        // by 500 ms instead of being sent at once.
        if(isVisibleToUser) {
            if(isInitDone){
                requestProfileList();
            } else {
                getHandler().postDelayed(this::requestProfileList, 500);
            }
        }

    }

    @Override
    public void onUpdateDataList(List<ProfileBean> list, int code, String msg) {
        getHandler().post(() -> {
            // Old rows are cleared first so that repeated requests do not stack rows.
            layout.removeAllViews();
            for (ProfileBean bean : list) {
                addItem(bean.key, bean.value);
            }
        });
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        getHandler().post(() -> {
            emptyView.setText(R.string.no_data);
            // removeAllViews also detaches emptyView if it was shown, so adding it again does not
            // fail because it already has a parent.
            layout.removeAllViews();
            layout.addView(emptyView);
        });
    }

    @Override
    public void onUpdateError(int code, String msg) {
        getHandler().post(() -> {
            emptyView.setText(R.string.loading_fail_in_child);
            layout.removeAllViews();
            layout.addView(emptyView);
        });
    }
}
