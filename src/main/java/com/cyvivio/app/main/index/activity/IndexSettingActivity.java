/*
 * Shows the user's indicator list from cache in a drag-sortable list, using either the regular
 * list or the "big strategy" list according to a boolean launch argument. Dragging reorders the
 * adapter's list in memory and raises a flag. onPause writes the list back to the matching cache
 * and sets IndexConst.ALL_SKILL_CHANGED, and the next onResume reloads from cache when that shared
 * flag is set. A local broadcast receiver registered in initContentData writes index files or
 * marks parameters changed, and it is unregistered in onDestroy.
 */
package com.cyvivio.app.main.index.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.adapter.IndexSettingAdapter;
import com.cyvivio.app.widget.drag.DragSortListView;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BroadcastRegister;

import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexSettingActivity extends AppBaseActivity implements OnItemSelectedListener<IndexCacheData> {

    /**
     * Passes an empty Bundle, so readBundle finds no "arg" key and the screen opens in regular
     * mode.
     */
    public static void start(Context context) {
        start(context, false, new Bundle(), IndexSettingActivity.class);
    }

    /**
     * The flag is stored under "arg", which is the key readBundle reads it back from.
     */
    public static void start(Context context, boolean bigStrategy) {
        Bundle args = new Bundle();
        args.putBoolean("arg", bigStrategy);

        start(context, false, args, IndexSettingActivity.class);
    }

    private IndexSettingAdapter mAllSkillAdapter;
    /**
     * Set by every drop and never cleared here, so after the first drag each later onPause saves
     * the list again.
     */
    private boolean isSkillRankingChanged = false;
    /**
     * True only between onPause and the following onResume, so the first resume after creation
     * does not reload the list that was just read.
     */
    private boolean isPause = false;
    private boolean isBigStrategy = false;

    private BroadcastRegister mBroadcastRegister;

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (null != bundle) {
            isBigStrategy = bundle.getBoolean("arg", false);
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_setting;
    }

    @Override
    protected void initContentView(View contentView) {
        DragSortListView mListView = contentView.findViewById(R.id.index_main_list_view_id);
        // In big strategy mode this regular read is discarded and replaced by the big strategy
        // list on the next line.
        List<IndexCacheData> indexDataList = IndexCacheUtils.readAllSkillList(this);
        if (isBigStrategy) {
            indexDataList = IndexCacheUtils.readBigStrategyAllSkillList(this);
        }
        // The adapter copies the list, so later edits must go through
        // mAllSkillAdapter.getDataList(), not indexDataList.
        IndexSettingAdapter mSkillAdapter = new IndexSettingAdapter(this, indexDataList);
        mListView.setAdapter(mSkillAdapter);
        mSkillAdapter.setOnItemSelectedListener(this);
        mAllSkillAdapter = mSkillAdapter;

        //全部指标
        mListView.setDropListener((from, to) -> {
            dropList(from, to, mAllSkillAdapter);
            isSkillRankingChanged = true;
        });
        contentView.findViewById(R.id.index_setting_add_id)
                .setOnClickListener(v -> IndexAddOrModifyActivity.startForAddition(mActivity, isBigStrategy));

        // Unlike the add button, this one does not pass isBigStrategy.
        contentView.findViewById(R.id.index_setting_modify_id).setOnClickListener(v -> {
            IndexAddOrModifyActivity.startForSetting(mActivity);
        });
    }

    /**
     * Removes first and then inserts, so `to` is an index into the shortened list. For example,
     * [A,B,C,D] with from=0 and to=2 becomes [B,C,D] and then [B,C,A,D].
     */
    private void dropList(int from, int to, IndexSettingAdapter adapter) {
        List<IndexCacheData> dataList = adapter.getDataList();
        IndexCacheData item = dataList.remove(from);
        dataList.add(to, item);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initContentData() {
        setTitle(R.string.setting);
        // The receiver is registered for both actions, and any other intent falls through without
        // effect.
        mBroadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            if ("broadcast.action.WRITE_INDEX_FILE".equals(intent.getAction())) {
                // The "object" extra is expected to be a Group; any other type throws
                // ClassCastException here.
                Group group = (Group) intent.getSerializableExtra("object");
                writeIndexFile(group);
            } else if ("broadcast.action.CHANGE_INDEX_PARAM".equals(intent.getAction())) {
                IndexConst.INDEX_PARAM_CHANGED.set(true);
            }
        }, new String[]{"broadcast.action.WRITE_INDEX_FILE", "broadcast.action.CHANGE_INDEX_PARAM"});
    }

    private void writeIndexFile(final Group group) {
        AppUtil.writeIndexFile(this, group, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // A null value counts as unchanged. The flag is not reset here, so it stays set for
            // other readers.
            Boolean modified = IndexConst.ALL_SKILL_CHANGED.get();
            if (modified != null && modified) {
                if (isBigStrategy) {
                    mAllSkillAdapter.updateDataList(IndexCacheUtils.readBigStrategyAllSkillList(this));
                } else {
                    mAllSkillAdapter.updateDataList(IndexCacheUtils.readAllSkillList(this));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Only drag reordering is saved here; deletions are already persisted by the adapter when
        // they happen.
        if (isSkillRankingChanged) {
            List<IndexCacheData> dataList = mAllSkillAdapter.getDataList();
            //如果添加全部重置，防止没有指标可以显示
            if (dataList.size() == 0) {
                if (isBigStrategy) {
                    dataList.addAll(IndexCacheUtils.getBigStrategyAllDefaultSkillList(this));
                } else {
                    dataList.addAll(IndexCacheUtils.getAllDefaultSkillList(this));
                }
            }
            //保存修改
            if (isBigStrategy) {
                IndexCacheUtils.writeBigStrategyAllSkillList(this, dataList);
            } else {
                IndexCacheUtils.writeAllSkillList(this, dataList);
            }
            //重新加载所有指标参数
            IndexConst.ALL_SKILL_CHANGED.set(isSkillRankingChanged);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }
    }

    @Override
    public void onItemSelected(View v, IndexCacheData item, int position) {
        // Looks up the cached Index by item.id; when the lookup returns null, the tap does
        // nothing.
        Index index = IndexCacheUtils.getCacheIndexBy(item.id);
        if (index != null) {
            IndexParamModifyActivity.startFromKline(mActivity, index);
        }
    }
}
