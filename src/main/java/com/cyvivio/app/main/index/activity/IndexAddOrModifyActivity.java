/*
 * Screen that lets the user choose which chart indices are shown, or open an index's parameter
 * editor, depending on the mode passed in the launch extras. The static starters pack a title, a
 * mode and, for addition, a cache type into a bundle. readBundle turns the cache type into an
 * IndexCacheManager. initContentData then loads the index group, either at once or on a worker
 * thread, and posts message 0 so that handleMessage builds a left column of group names and one
 * fragment per group on the right. The provider and click methods all read the shared IndexHelper,
 * which stays null until that load finishes. Changes are saved through the manager on confirm in
 * addition mode, or sent as a broadcast from onDestroy in setting mode.
 */
package com.cyvivio.app.main.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IIndexProvider;
import com.cyvivio.app.main.index.IndexHelper;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.index.fragment.IndexGroupShownFragment;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.IndexGroup;
import net.valvarex.quote.chart.entity.Param;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 指标加减界面
 */
public class IndexAddOrModifyActivity extends AppBaseActivity implements IIndexProvider, OnItemSelectedListener<Index>, Handler.Callback {

    /** 指标的模式 增加模式 */
    public static final int INDEX_ADDITION_MODE = 1;
    /** 指标的模式 设置参数模式 */
    private static final int PARAM_SETTING_MODE = 2;

    /**
     * Built in readBundle; every save, removal and cache-type lookup in this screen goes through
     * it.
     */
    public IndexCacheManager manager;

    /** broadcast register */
    private BroadcastRegister mBroadcastRegister;
    /** 指标左边的容器 */
    private LinearLayout mLeftLayout;
    /** 左边列表 Item holder */
    private List<LeftViewHolder> mLeftViewHolderList;
    /** 指标分组名 和 对应的 fragment */
    private HashMap<String, IndexGroupShownFragment> mIndexGroupShownFragmentMap;
    /** 确定按钮 */
    private TextView mConfirmView;
    /** 当前的模式 为 增加模式 还是 设置模式 */
    private int mMode = INDEX_ADDITION_MODE;
    /** 辅助 */
    private IndexHelper mIndexHelper;
    /** 参数是否有修改 */
    private boolean isIndexParamChanged = false;

    /** 指标设置 增加模式，需要返回结果 */
    public static void startForAdditionForResult(Activity context, IndexCacheType type) {
        // Used as the request code, so the caller's onActivityResult gets requestCode 1; RESULT_OK
        // is set only by the confirm button.
        Bundle bundle = new Bundle();
        bundle.putString("title", UIUtils.getString(context, R.string.index_add_skill2));
        bundle.putInt("arg", INDEX_ADDITION_MODE);
        bundle.putSerializable("arg_two", type);
        Intent intent = new Intent(context, IndexAddOrModifyActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, INDEX_ADDITION_MODE);
    }

    /** 指标设置 增加模式 */
    public static void startForAddition(Context context, boolean isBigStrategy) {
        Bundle bundle = new Bundle();
        bundle.putString("title", UIUtils.getString(context, R.string.index_add_skill2));
        bundle.putInt("arg", INDEX_ADDITION_MODE);
        // The flag picks BIG_STRATEGY when true, otherwise DEFAULT_KLINE.
        bundle.putSerializable("arg_two", isBigStrategy ? IndexCacheType.BIG_STRATEGY : IndexCacheType.DEFAULT_KLINE);
        start(context, false, bundle, IndexAddOrModifyActivity.class);
    }

    /** 指标设置 设置指标参数模式 */
    public static void startForSetting(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", UIUtils.getString(context, R.string.index_param_setting));
        // No "arg_two" is put here, so readBundle falls back to the default cache type.
        bundle.putInt("arg", PARAM_SETTING_MODE);
        start(context, false, bundle, IndexAddOrModifyActivity.class);
    }

    /** 指标说明,进来只看一下有哪些指标 */
    public static void startForIntroduction(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "指标说明");
        // Reuses parameter-setting mode with a fixed title, so the confirm button is hidden and
        // tapping an index opens the parameter screen.
        bundle.putInt("arg", PARAM_SETTING_MODE);
        start(context, false, bundle, IndexAddOrModifyActivity.class);
    }

    /** 获取Bundle内的参数 */
    @Override
    protected void readBundle(Bundle savedInstanceState) {
        super.readBundle(savedInstanceState);
        // Both branches assign the manager, so it is non-null after this method; a null bundle or
        // a missing type both use the default cache type.
        if (savedInstanceState != null) {
            IndexCacheType type = (IndexCacheType) savedInstanceState.getSerializable("arg_two");
            if (type == null) {
                type = IndexCacheType.Companion.getDefault();
            }
            manager = new IndexCacheManager.Builder(type).create();
        } else {
            manager = new IndexCacheManager.Builder(IndexCacheType.Companion.getDefault()).create();
        }

    }

    /** 初始化UI */
    @Override
    protected void initContentView(View contentView) {
        mTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        mLeftLayout = (LinearLayout) contentView.findViewById(R.id.index_addition_left_layout_id);

        mConfirmView = (TextView) contentView.findViewById(R.id.index_addition_submit_id);
        // The list is written before the result is set and the screen closes.
        mConfirmView.setOnClickListener(v -> {
            writeSkillIfNeed();

            setResult(RESULT_OK);
            finish();
        });


        // Each local broadcast with this action copies edited parameter values into the helper;
        // the register is undone in onDestroy.
        mBroadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> updateParamFromBroadcast(intent),
                new String[]{"broadcast.action.CHANGE_INDEX_PARAM"});
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_add;
    }

    /** 根据传递过来的参数 设置确定按钮的显示隐藏，并加载指标分组 */
    @Override
    protected void initContentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras keep the addition mode default.
            mMode = bundle.getInt("arg", INDEX_ADDITION_MODE);
        }

        // The confirm button only has a job in addition mode.
        if (mMode != INDEX_ADDITION_MODE) {
            mConfirmView.setVisibility(View.GONE);
        }

        // The handler runs on the main looper with this activity as callback, so createUI runs on
        // the UI thread whichever path builds the helper.
        Handler handler = new Handler(Looper.getMainLooper(), this);

        Group group = null;
        // The cached user group is only consulted for DEFAULT_KLINE; for other types group stays
        // null and the load goes to the worker thread.
        if (manager.getIndexCacheType() == IndexCacheType.DEFAULT_KLINE) {
            group = IndexConst.USER_GROUP.get();
        }

        if (group != null) {
            mIndexHelper = new IndexHelper(mActivity, group, manager);
            handler.sendEmptyMessage(0);
        } else {
            // The helper is assigned before the message is sent, so handleMessage always finds
            // mIndexHelper set.
            new Thread(){
                @Override
                public void run() {
                    IndexCacheManager mgr = IndexAddOrModifyActivity.this.manager;
                    boolean isTW = ThemeUtil.isTW(IndexAddOrModifyActivity.this);
                    Group gp = IndexManager.getManager().getGroup(IndexAddOrModifyActivity.this, isTW, mgr.getIndexCacheType());
                    mIndexHelper = new IndexHelper(mActivity, gp, mgr);
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void writeSkillIfNeed() {
        // 加减指标模式 && 有修改，保存 指标信息
        if (mMode == INDEX_ADDITION_MODE && mIndexHelper != null && mIndexHelper.isAllSkillListChanged()) {
            List<IndexCacheData> allIndexList = mIndexHelper.getAllIndexCacheDataList();
            writeAllSkillListAndRemoveIndexUnchecked(allIndexList);
            // Marks the skill list as modified in the manager, only after the write.
            manager.saveAllSkillListModifyState(true);
        }
    }

    /**
     * The full list is written first, then unchecked entries are removed, both from the same list.
     */
    private void writeAllSkillListAndRemoveIndexUnchecked(List<IndexCacheData> list) {
        manager.writeAllSkillList(this, list);
        manager.removeIndexUnchecked(this, list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }


        // Parameter edits are only sent out for writing in setting mode; in addition mode the flag
        // can be set but nothing is broadcast here.
        if (isIndexParamChanged && mMode == PARAM_SETTING_MODE) {
            Intent intent = new Intent("broadcast.action.WRITE_INDEX_FILE");
            intent.putExtra("object", mIndexHelper.getGroup());
            sendLocalBroadcast(intent);
        }
    }

    @Override
    public List<Index> getIndexList(String itemGroupName) {
        // Fragments are created only in createRightContentUI, which runs after mIndexHelper is
        // set.
        return mIndexHelper.getIndexListBy(itemGroupName);
    }

    @Override
    public boolean isChecked(Index index) {
        return mIndexHelper.isChecked(index);
    }

    /** 处理指标的选中 和 参数设置 事件 */
    @Override
    public void onItemSelected(View view, Index index, int pos) {
        if (mMode == INDEX_ADDITION_MODE) {
            // The settings cell opens the parameter editor for this index; any other view toggles
            // its selection.
            if (view.getId() == R.id.index_setting_layout_id) {
                IndexParamModifyActivity.startFromKline(this, index, manager.getIndexCacheType());
            } else {
                // Adding is capped at 22. With 22 selected, tapping an unchecked index reverts its
                // checkbox and shows a toast, while tapping a checked one still passes through so
                // it can be removed.
                if (!mIndexHelper.isChecked(index) && mIndexHelper.getIndexCount() >= 22) {
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked(false);
                    }
                    CommonUtils.toast(this, R.string.index_max_count_addition);
                    return;
                }
                // Toggle first, then refresh the count shown on the confirm button.
                mIndexHelper.onIndexSelected(index);
                setConfirmViewText();
            }
        } else { // 参数设置模式
            // In setting mode every tap opens the editor, with null passed as the extra argument.
            IndexParamModifyActivity.startFromKline(this,index, null, manager.getIndexCacheType());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 0 is handled; returning false leaves other messages to default handling.
        if (msg.what == 0) {
            createUI();
            setConfirmViewText();
            return true;
        }
        return false;
    }

    private void createUI() {
        createLeftContentUI();
        createRightContentUI();
    }

    private void setConfirmViewText() {
        if (mMode == INDEX_ADDITION_MODE) {
            // With 5 selected the label reads the confirm string followed by "（5）".
            String text = UIUtils.getString(this, R.string.index_add_confirm) +
                    "（" + mIndexHelper.getIndexCount() + "）";
            mConfirmView.setText(text);
        }
    }

    private void createLeftContentUI() {
        List<IndexGroup> groupList = mIndexHelper.getIndexGroupList();
        int len = groupList.size();
        // Old rows are cleared so that a rebuild does not duplicate them.
        mLeftLayout.removeAllViews();
        mLeftViewHolderList = new ArrayList<>(len);
        final int leftCheckedColor = UIUtils.getColorByAttr(this, R.attr.index_add_left_checked_text_color);
        final int leftNormalColor = UIUtils.getColorByAttr(this, R.attr.index_add_left_text_color);
        // The first row starts checked, matching the first fragment that createRightContentUI
        // shows.
        for (int i = 0; i < len; ++i) {
            IndexGroup group = groupList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_index_add_left_item, null);
            LeftViewHolder holder = new LeftViewHolder(view);
            holder.mTitleView.setText(group.name);
            mLeftViewHolderList.add(holder);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            mLeftLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
            if (i == 0) {
                holder.isChecked = true;
                holder.mTitleView.setTextColor(leftCheckedColor);
            } else {
                holder.isChecked = false;
                holder.mTitleView.setTextColor(leftNormalColor);
            }
            view.setSelected(holder.isChecked);
            // A click walks every row, so exactly one row ends up checked.
            holder.mTitleView.setOnClickListener(v -> {
                for (LeftViewHolder viewHolder : mLeftViewHolderList) {
                    handleLeftViewHolder(viewHolder, holder, leftCheckedColor, leftNormalColor);
                }
            });
        }
    }

    private void handleLeftViewHolder(LeftViewHolder viewHolder, LeftViewHolder currentViewHolder, final int leftCheckedColor, final int leftNormalColor) {
        if (viewHolder == currentViewHolder) {
            viewHolder.isChecked = true;
            viewHolder.mTitleView.setTextColor(leftCheckedColor);
            // The title text is group.name, the key used in mIndexGroupShownFragmentMap.
            String type = viewHolder.mTitleView.getText().toString();
            showIndexGroupShownFragment(type);
        } else {
            viewHolder.isChecked = false;
            viewHolder.mTitleView.setTextColor(leftNormalColor);
        }
        viewHolder.itemView.setSelected(viewHolder.isChecked);
    }

    private void showIndexGroupShownFragment(String type) {
        IndexGroupShownFragment fragment = mIndexGroupShownFragmentMap.get(type);
        // An unknown title leaves the right pane unchanged.
        if (fragment != null) {
            // commitAllowingStateLoss lets the swap run even after state is saved; the cost is
            // that it may be lost on restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.index_addition_right_layout_id, fragment, type)
                    .commitAllowingStateLoss();
        }
    }

    private void createRightContentUI() {
        List<IndexGroup> groupList = mIndexHelper.getIndexGroupList();
        int len = groupList.size();
        // With duplicate group names, the later fragment replaces the earlier one in the map.
        mIndexGroupShownFragmentMap = new HashMap<>(len);
        for (int i = 0; i < len; ++i) {
            IndexGroup group = groupList.get(i);
            Bundle args = new Bundle();
            // Each fragment gets the current mode and its group name as arguments.
            args.putInt("arg", mMode);
            args.putString("type", group.name);
            IndexGroupShownFragment fragment = new IndexGroupShownFragment();
            fragment.setArguments(args);
            mIndexGroupShownFragmentMap.put(group.name, fragment);
            // Only the first group's fragment is shown at start; the others are shown from
            // left-row clicks.
            if (i == 0) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.index_addition_right_layout_id, fragment, group.name)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void updateParamFromBroadcast(Intent intent) {
        Index index = (Index) intent.getSerializableExtra("object");
        // A missing payload or a null parameter list changes nothing.
        if (index == null ||  index.paramList == null) {
            return;
        }

        // Each parameter is matched by index id and name. The flag is set once at least one value
        // is copied, so an empty list leaves it false.
        for (Param param : index.paramList) {
            Param param1 = mIndexHelper.findParamBy(index.id, param.name);
            param1.defaultStr = param.defaultStr;
            isIndexParamChanged = true;
        }
    }

    /**
     * Used only as a holder for a left-column row's views, plus an isChecked flag for its
     * selection.
     */
    private static class LeftViewHolder extends RecyclerView.ViewHolder{
        boolean isChecked = false;
        TextView mTitleView;
        View mMarkView;
        LeftViewHolder(View itemView) {
            super(itemView);

            mTitleView = (TextView) itemView.findViewById(R.id.index_addition_title_id);
            mMarkView = itemView.findViewById(R.id.index_addition_mark_id);
        }
    }
}
