/*
 * Shows the prompt for an empty watch list, and makes the whole content area clickable. A tap
 * sends guests to login, and other users to search with the parent's group id. hasOptionalInList
 * and hasEmptyOptional rebuild the prompt through post. The first also writes a state preference
 * flag first.
 */
package com.cyvivio.app.main.optional.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;

import net.valvarex.toolkit.UIUtils;

/**
 * 角色：用于显示没有自选股时的提示界面。
 */
public class EmptyOptionalFragment extends BaseFragment{
    private TextView descView1;
    private RelativeLayout layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_optional_empty;
    }

    @Override
    protected void initData() {

    }

    /**
     * The view fields must be found before checkViewWithoutAfs runs, because it sets text, padding
     * and the click listener on them.
     */
    @Override
    protected void initLayout(View rootView) {
        descView1 = rootView.findViewById(R.id.optional_addition_desc_id);
        layout = rootView.findViewById(R.id.optional_empty_content_layout_id);
        checkViewWithoutAfs();
    }

    /**
     * Applies the same text, 15dp side and bottom padding, 80dp top padding and click listener as
     * checkViewWithoutAfs.
     */
    private void checkView() {
        int padding = UIUtils.dp2px(getContext(), 15);
        descView1.setText(R.string.optional_try_adding);
        descView1.setVisibility(View.VISIBLE);
        layout.setPadding(padding, UIUtils.dp2px(getContext(), 80), padding, padding);
        layout.setOnClickListener(view -> add());
    }

    private void checkViewWithoutAfs() {
        int padding = UIUtils.dp2px(getContext(), 15);
        descView1.setText(R.string.optional_try_adding);
        descView1.setVisibility(View.VISIBLE);
        layout.setPadding(padding, UIUtils.dp2px(getContext(), 80), padding, padding);
        layout.setOnClickListener(view -> add());
    }

    /**
     * Guest accounts cannot add stocks directly, so they are routed to login first.
     */
    private void add() {
        if(AccountUtil.isGuest(mActivity)){
            LoginActivity.Companion.startActivity(mActivity);
        } else {
            int groupId = getGroupId();
            SearchActivity.startFromOptional(mActivity, groupId);
        }
    }

    /**
     * 记录已不再是首次添加，并刷新提示界面
     */
    public void hasOptionalInList(){
        // The flag is written to storage before the view is refreshed, so the stored state already
        // matches when the prompt is rebuilt.
        StatePreference preference = Preferences.get().getStatePreference();
        preference.setFirstAddingFiveAfs(false);
        preference.write(getContext());

        post(this::checkViewWithoutAfs);
    }

    public void hasEmptyOptional(){
        post(this::checkView);
    }

    /**
     * Falls back to group 0 when the parent fragment does not supply a group id.
     */
    private int getGroupId() {
        if (getParentFragment() instanceof OptionalContract.IGetGroupIdCallback) {
            return ((OptionalContract.IGetGroupIdCallback) getParentFragment()).getGroupId();
        }
        return 0;
    }
}
