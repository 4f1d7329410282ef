/*
 * Lets the user pick, for three signal indexes, which chart cycles raise an up signal (green row)
 * or a down signal (red row), and loads and saves that choice through FutureIndexPresenter.
 * initLayout binds each section's checkboxes into mGreenCbsMap and mRedCbsMap, keyed first by
 * index id and then by cycle code. initData relies on those maps: its loaded config is posted to
 * initDefaultSetting, which ticks boxes by the same codes. Saving walks the maps in mIndexIdList
 * order, turns ticked boxes back into cycle-code strings and submits them as JSON. If the host
 * implements TCallback, it is told the switch state or the load failure through nextStep.
 */
package com.cyvivio.app.main.market.feature.fragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.feature.FeatureUtils;
import com.cyvivio.app.main.market.feature.entity.FiwIndexBean;
import com.cyvivio.app.main.market.feature.entity.FiwSettingBean;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexCache;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;

public class FutureIndexSettingFragment extends BaseFragment {
    /**
     * Cycle codes serve both as SparseArray keys and as the strings exchanged with the server
     * ("0", "1", "3", "4"), so changing a value changes the saved and loaded config format.
     */
    private static final int CYCLE_DAY = 4;
    private static final int CYCLE_MINUTE30 = 0;
    private static final int CYCLE_MINUTE60 = 1;
    private static final int CYCLE_MINUTE120 = 3;

    /**
     * Initial capacities for the maps and per-row arrays: three sections, and three checkboxes per
     * row (two minute cycles plus day).
     */
    private static final int INDEX_COUNT = 3;
    private static final int CYCLE_COUNT = 3;

    /**
     * Per index id, the down-signal (red row) checkboxes keyed by cycle code; filled in
     * initLayout.
     */
    private Map<String, SparseArray<CheckBox>> mRedCbsMap;
    /**
     * Per index id, the up-signal (green row) checkboxes keyed by cycle code; filled in
     * initLayout.
     */
    private Map<String, SparseArray<CheckBox>> mGreenCbsMap;
    /**
     * Order in which saveIndexes emits indexes; each id must match a key of the two checkbox maps.
     */
    private List<String> mIndexIdList = null;
    /**
     * Used only by getIndexName; may be null, in which case ids are saved as names.
     */
    private Group mGroup;
    /**
     * Stays null when the host does not implement TCallback.
     */
    private TCallback<Object> mCallback;

    public FutureIndexSettingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // This is an unchecked generic cast. A host that does not implement TCallback throws
            // ClassCastException here, which leaves mCallback null, so every call site checks for
            // null.
            mCallback = (TCallback<Object>) context;
        } catch (Exception e){
            mCallback = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_future_index_setting;
    }

    @Override
    protected void initLayout(View view) {
        view.findViewById(R.id.fis_function_introduce_id)
                .setOnClickListener(v->onIntroduce());
        ((TextView)view.findViewById(R.id.fis_bottom_reset_id)).setOnClickListener(v->onReset());
        ((TextView)view.findViewById(R.id.fis_bottom_save_id)).setOnClickListener(v->onSave());
        mGreenCbsMap = new HashMap<>(INDEX_COUNT);
        mRedCbsMap = new HashMap<>(INDEX_COUNT);
        mIndexIdList = new ArrayList<>(INDEX_COUNT);
        // Sections 1 and 3 map their two minute boxes to 30 and 60 minutes, while section 2 remaps
        // them to 60 and 120. The id passed here is the key later matched against the ids in the
        // loaded config.
        setSectionIndex(view,
                R.id.fis_item_content_layout1_id,
                R.string.future_index_signal_index1,
                R.mipmap.icon_blue2yellow,
                R.mipmap.icon_yellow2blue,
                IndexMathTool.SKILL_DXCP,
                mGreenCbsMap,
                mRedCbsMap);
        setSectionIndex(view,
                R.id.fis_item_content_layout2_id,
                R.string.future_index_signal_index2,
                R.mipmap.icon_yellow2blue,
                R.mipmap.icon_blue2yellow,
                IndexMathTool.SKILL_ZXCP,
                mGreenCbsMap,
                mRedCbsMap);
        setSectionIndex(view,
                R.id.fis_item_content_layout3_id,
                R.string.future_index_signal_index3,
                R.mipmap.icon_high_sell,
                R.mipmap.icon_low_buy,
                "主战系统",
                mGreenCbsMap,
                mRedCbsMap);

        // Must hold the same ids passed to setSectionIndex above; an id missing here is never
        // saved.
        mIndexIdList.add(IndexMathTool.SKILL_DXCP);
        mIndexIdList.add(IndexMathTool.SKILL_ZXCP);
        mIndexIdList.add("主战系统");

        // 获取指标名称映射map
        mGroup = IndexConst.USER_GROUP.get();
    }

    /**
     * Binds one section: it sets the title and row icons, registers each row's checkboxes in a
     * SparseArray keyed by cycle code, and stores both arrays under indexId. The layout's boxes
     * with cycle30/cycle60 ids mean 30 and 60 minutes for layouts 1 and 3, but they are keyed and
     * relabelled as 60 and 120 minutes for layout 2. Any other layoutId registers only the day
     * boxes.
     */
    private void setSectionIndex(View view,
                                 int layoutId,
                                 int titleId,
                                 int titleIvId1,
                                 int titleIvId2,
                                 String indexId,
                                 Map<String, SparseArray<CheckBox>> greenCbsMap,
                                 Map<String, SparseArray<CheckBox>> redCbsMap){
        View layoutView = view.findViewById(layoutId);
        TextView mTitle = layoutView.findViewById(R.id.fis_section_title_id);
        ImageView mLine1TitleIv = layoutView.findViewById(R.id.fis_section_line1_title_iv_id);
        ImageView mLine2TitleIv = layoutView.findViewById(R.id.fis_section_line2_title_iv_id);
        TextView mLine1TitleTv = layoutView.findViewById(R.id.fis_section_line1_title_tv_id);
        TextView mLine2TitleTv = layoutView.findViewById(R.id.fis_section_line2_title_tv_id);

        // 指标标题
        mTitle.setText(titleId);

        // 绿色项
        SparseArray<CheckBox> greenCbs = new SparseArray<>(CYCLE_COUNT);
        // 红色项
        SparseArray<CheckBox> redCbs = new SparseArray<>(CYCLE_COUNT);

        // 绿色第一项
        CheckBox line1Cycle30 = layoutView.findViewById(R.id.fis_section_line1_cycle30_id);
        // 绿色第二项
        CheckBox line1Cycle60 = layoutView.findViewById(R.id.fis_section_line1_cycle60_id);
        // 红色第一项
        CheckBox line2Cycle30 = layoutView.findViewById(R.id.fis_section_line2_cycle30_id);
        // 红色第二项
        CheckBox line2Cycle60 = layoutView.findViewById(R.id.fis_section_line2_cycle60_id);

        // 第一个指标和主战系统
        if ((layoutId ==R.id.fis_item_content_layout3_id)
                || (layoutId ==  R.id.fis_item_content_layout1_id)){
            // Only the third section shows the text titles beside the row icons.
            if (layoutId ==R.id.fis_item_content_layout3_id){
                mLine1TitleTv.setVisibility(View.VISIBLE);
                mLine2TitleTv.setVisibility(View.VISIBLE);
            }
            // 30分钟
            greenCbs.put(CYCLE_MINUTE30, line1Cycle30);
            // 60分钟
            greenCbs.put(CYCLE_MINUTE60, line1Cycle60);
            // 30分钟
            redCbs.put(CYCLE_MINUTE30, line2Cycle30);
            // 60分钟
            redCbs.put(CYCLE_MINUTE60, line2Cycle60);
        }
        // 第二个指标
        else if (layoutId == R.id.fis_item_content_layout2_id){
            // 60分钟
            greenCbs.put(CYCLE_MINUTE60, line1Cycle30);
            // 120分钟
            greenCbs.put(CYCLE_MINUTE120, line1Cycle60);
            // 60分钟
            redCbs.put(CYCLE_MINUTE60, line2Cycle30);
            // 120分钟
            redCbs.put(CYCLE_MINUTE120, line2Cycle60);
            // Relabel the boxes to match the 60 and 120 minute keys just assigned to them.
            line1Cycle30.setText(R.string.chart_60minute2);
            line1Cycle60.setText(R.string.chart_120minute2);
            line2Cycle30.setText(R.string.chart_60minute2);
            line2Cycle60.setText(R.string.chart_120minute2);
        }
        // 日线
        greenCbs.put(CYCLE_DAY,  layoutView.findViewById(R.id.fis_section_line1_cycle_day_id));
        // Every section registers its day box under the same CYCLE_DAY key.
        redCbs.put(CYCLE_DAY,  layoutView.findViewById(R.id.fis_section_line2_cycle_day_id));

        // A second section using the same indexId would replace these arrays.
        greenCbsMap.put(indexId, greenCbs);
        redCbsMap.put(indexId, redCbs);

        // 绿色行的图标
        mLine1TitleIv.setImageResource(titleIvId1);
        // 红色行的图标
        mLine2TitleIv.setImageResource(titleIvId2);
    }

    @Override
    protected void initData() {
        FutureIndexPresenter presenter = new FutureIndexPresenter();
        presenter.queryFutureIndexConfig(presenter.getSessionCode(), new UpdatableAdapter<FiwSettingBean>() {
            @Override
            public void onUpdateDataList(List<FiwSettingBean> data, int totalCount, String lastId) {
                // The first element of the list is taken as the whole setting.
                FiwSettingBean bean = data.get(0);
                // The checkbox update is posted through the fragment's handler instead of running
                // inside the presenter callback.
                getHandler().post(()-> initDefaultSetting(bean));
            }

            @Override
            public void onUpdateEmptyList(String lastId) {
                if (mCallback != null){
                    // The empty and error cases both pass true as the first argument, with -1 or
                    // the server code second and lastId or hint third. Only a loaded setting
                    // passes its own enabled flag, with code 0.
                    mCallback.nextStep(true, -1, lastId);
                }
            }

            @Override
            public void onUpdateError(int code, String hint) {
                if (mCallback != null){
                    mCallback.nextStep(true, code, hint);
                }
            }
        });
    }

    /**
     * Reports the setting's switch to the host, then applies its indexes to the checkboxes. When
     * indexes are present, only boxes named in the config are ticked, and boxes not listed keep
     * their current state. A config id with no matching section gives a null array, which
     * initIndexSetting skips.
     */
    private void initDefaultSetting(FiwSettingBean bean) {
        if (mCallback != null){
            mCallback.nextStep(bean.enabled, 0, "");
        }
        if (bean.isIndexEmpty()) {
            // 清除全部周期选项
            resetIndexComponent(mRedCbsMap);
            resetIndexComponent(mGreenCbsMap);
        } else {
            // 按配置勾选周期
            for (FiwIndexBean f : bean.getIndexes()) {
                initIndexSetting(f.getUps(), mGreenCbsMap.get(f.id));
                initIndexSetting(f.getDowns(), mRedCbsMap.get(f.id));
            }
        }
    }

    /**
     * Unchecks the 30, 60 and 120-minute and day boxes of every section in the map. Cycles a
     * section lacks (120 minutes in sections 1 and 3, 30 minutes in section 2) return null and are
     * ignored by setCheckBoxState.
     */
    private void resetIndexComponent(Map<String, SparseArray<CheckBox>> map) {
        for (String id : map.keySet()) {
            SparseArray<CheckBox> array = map.get(id);
            if (array != null) {
                setCheckBoxState(array.get(CYCLE_MINUTE30), false);
                setCheckBoxState(array.get(CYCLE_MINUTE60), false);
                setCheckBoxState(array.get(CYCLE_MINUTE120), false);
                setCheckBoxState(array.get(CYCLE_DAY), false);
            }
        }
    }

    private void setCheckBoxState(CheckBox cb, boolean isChecked) {
        if (cb != null) {
            cb.setChecked(isChecked);
        }
    }

    /**
     * Ticks each box whose key equals a cycle string parsed as int. For section 2, cycles
     * ["1","3"] tick both of its minute boxes, while "0" finds no box and is skipped. Null or
     * empty cycles or boxes do nothing.
     */
    private void initIndexSetting(List<String> cycles, SparseArray<CheckBox> cbs) {
        boolean isEmpty = (cycles == null || cycles.size() == 0) || (cbs == null || cbs.size() == 0);
        if (!isEmpty) {
            for (String s : cycles) {
                setCheckBoxState(cbs.get(NumberUtils.toInt(s)), true);
            }
        }
    }

    private void onIntroduce() {
    }

    /**
     * Builds a fresh setting holding only the cached switch value and applies it as if it were
     * loaded, which also re-reports that switch to the host.
     */
    private void onReset() {
        FiwSettingBean bean = new FiwSettingBean();
        bean.enabled = FutureIndexCache.readSwitch();
        initDefaultSetting(bean);
    }

    /**
     * Snapshots the current checkboxes into a new setting and submits its JSON form; nothing is
     * cached locally here.
     */
    private void onSave() {
        FiwSettingBean bean = new FiwSettingBean();
        saveIndexes(bean);

        JSONArray result = bean.toJSONArray();
        LogUtils.DEBUG.i("FutureIndex", "result=" + result);

        // 提交保存信息
        FutureIndexPresenter presenter = new FutureIndexPresenter();
        presenter.saveFutureIndexConfig(presenter.getSessionCode(), result,
                new UpdatableAdapter<String>() {
                    @Override
                    public void onUpdateDataList(List<String> data, int totalCount, String lastId) {
                        // A totalCount of 0 is taken as success and any other count as failure;
                        // the list data itself is not read.
                        CommonUtils.toast(getContext(), totalCount == 0
                                ?R.string.future_index_save_success
                                :R.string.future_index_save_failed);
                    }

                    @Override
                    public void onUpdateEmptyList(String lastId) {
                        // On an empty response, the lastId value is shown as the message.
                        CommonUtils.toast(getContext(), lastId);

                    }

                    @Override
                    public void onUpdateError(int code, String hint) {
                        CommonUtils.toast(getContext(), hint);
                    }
                });
    }

    /**
     * Adds one FiwIndexBean per id in mIndexIdList order, skipping ids with no box ticked in
     * either row. Green rows become ups and red rows become downs; a row with nothing ticked adds
     * no ups or downs at all rather than an empty list.
     */
    private void saveIndexes(FiwSettingBean bean){
        for (String id: mIndexIdList){
            SparseArray<CheckBox> redArray = mRedCbsMap.get(id);
            SparseArray<CheckBox> greenArray = mGreenCbsMap.get(id);
            if (!hasCycleChecked(redArray) && !hasCycleChecked(greenArray)){
                continue;
            }
            FiwIndexBean indexBean = new FiwIndexBean();
            indexBean.id = id;
            indexBean.name = getIndexName(id);
            // The type is derived from the id through FeatureUtils, while the name comes from the
            // chart Group and falls back to the id.
            indexBean.indexType = FeatureUtils.getIndexTypeByName(id);

            if (hasCycleChecked(greenArray)){
                indexBean.addUps(getCycleValues(greenArray));
            }
            if (hasCycleChecked(redArray)){
                indexBean.addDowns(getCycleValues(redArray));
            }
            bean.addIndex(indexBean);
        }
    }

    /**
     * Emits cycle codes for ticked boxes in the fixed order 0, 1, 3, 4. These are the same numbers
     * as the keys, so initIndexSetting can read them back. For example, section 2 with only its
     * second minute box and day ticked yields ["3","4"].
     */
    private List<String> getCycleValues(SparseArray<CheckBox> array) {
        List<String> cycleList = new ArrayList<>(CYCLE_COUNT);
        if (getCheckBoxState(array.get(CYCLE_MINUTE30))){
            cycleList.add("0");
        }
        if (getCheckBoxState(array.get(CYCLE_MINUTE60))){
            cycleList.add("1");
        }
        if (getCheckBoxState(array.get(CYCLE_MINUTE120))){
            cycleList.add("3");
        }
        if (getCheckBoxState(array.get(CYCLE_DAY))){
            cycleList.add("4");
        }
        return cycleList;
    }

    /**
     * Falls back to the id itself when no Group is set or the Group has no index with that id.
     */
    private String getIndexName(String id){
        String result = id;
        if (mGroup != null){
            Index index = mGroup.findIndexBy(id);
            if (index != null){
                result = index.name;
            }
        }
        return result;
    }

    /**
     * A null array counts as nothing ticked; keys the array lacks give null boxes, which
     * getCheckBoxState treats as unticked.
     */
    private boolean hasCycleChecked(SparseArray<CheckBox> array) {
        return array != null && (getCheckBoxState(array.get(CYCLE_MINUTE120))
                || getCheckBoxState(array.get(CYCLE_MINUTE60))
                || getCheckBoxState(array.get(CYCLE_MINUTE30))
                || getCheckBoxState(array.get(CYCLE_DAY)));
    }

    private boolean getCheckBoxState(CheckBox cb) {
        return cb != null && cb.isChecked();
    }
}
