/*
 * Shows chart indexes as a grid of check boxes, with action cells after them to restore defaults,
 * open index settings and expand or collapse the grid; a fourth action cell is added only when the
 * app id is HUIY. Selections are read from IndexCacheUtils, or from the big-strategy cache when
 * isBigStrategy is set, and kept in three lists: main, sub and the two combined. Toggling a box
 * checks its permission, then updates those lists. Restore and group actions write new selections
 * back to the cache and send one local broadcast per changed index, then a chart refresh
 * broadcast.
 */
package com.cyvivio.app.main.market.chart.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.index.activity.IndexSettingActivity;
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.util.ServerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;

public class IndexGridLayout extends GridLayout {

    /**
     * Optional source of selections; a non-null list from it replaces the cached main or sub
     * selection in readSkills.
     */
    private IGetCheckedIndexCallback mGetCallback;

    /**
     * 数据源最大个数
     */
    private static final int MAX_INDEX_COUNT = 22;

    /**
     * Cap on checked main-chart indexes, enforced in handleCheckedSkill.
     */
    private static final int MAX_CHECKED_MAIN_INDEX_COUNT = 3;

    /**
     * Cap on checked sub-chart indexes; with the main cap, 3 + 6 = 9 gives the initial capacity of
     * mCheckedSkillList.
     */
    private static final int MAX_CHECKED_SUB_INDEX_COUNT = 6;

    private TextView mDefaultView;

    private TextView mSzqlView;

    /**
     * 指标设置入口
     */
    private TextView mSettingView;

    /**
     * 展开收起view
     */
    private FrameLayout mExpandLayout;

    /**
     * 展开收起图标
     */
    private ImageView mExpandView;

    /**
     * When false and there are more than 9 indexes, fillCheckBox shows only the first 9; the value
     * is persisted through IndexCacheUtils.
     */
    private boolean isShowCenterIndex = true;

    /**
     * Told of changes: nextStep(null, 1000, "") after a restore-default click, and nextStep(data,
     * 0, "true") after a handled toggle.
     */
    private TCallback<IndexCacheData> mCallback;

    /**
     * 数据源
     */
    private List<IndexCacheData> mSkillList;

    /**
     * Pre-built pool of MAX_INDEX_COUNT boxes reused on every fill, so at most 22 indexes are ever
     * shown.
     */
    private List<CheckBox> mCheckBoxList;

    /**
     * 当前选中指标id
     */
    private List<String> mCheckedSkillList;

    /**
     * Checked main-chart index ids; mCheckedSkillList must hold the same ids, and every add or
     * remove here is mirrored there.
     */
    private List<String> mCheckedMainSkillList;

    /**
     * Checked sub-chart index ids, mirrored in mCheckedSkillList like the main list.
     */
    private List<String> mCheckedSubSkillList;

    /**
     * One listener per pooled box at the same position; each starts with null data until set()
     * gives it an index.
     */
    private List<MyOnCheckedChangeListener> mEvents;

    /**
     * Holds a copy of the stock passed to setStock, so later changes to the caller's object do not
     * reach it.
     */
    private final BaseStock stock = new BaseStock();

    /**
     * When 0, refresh rereads the selections from the cache on each call; fill stores the value
     * and always reads once.
     */
    private long methodType = 0;

    /**
     * Picks the big-strategy caches and defaults over the normal ones; set it before fill or
     * refresh for it to take effect.
     */
    public boolean isBigStrategy = false;

    public IndexGridLayout(Context context){
        super(context);
        init(context);
    }

    public IndexGridLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public IndexGridLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds every view once. The action cells are added after the check boxes so they sit at the
     * end of the grid, and fillCheckBox repeats that order after removing all views.
     */
    private void init(Context context){
        mSettingView = createTextView(context);
        mSettingView.setText(R.string.index_setting);
        mSettingView.setTextColor(UIUtils.getColorByAttr(context, R.attr.market_stock_detail_index_item_setting));

        mDefaultView = createTextView(context);
        mDefaultView.setText(R.string.index_restore_default);
        mDefaultView.setTextColor(UIUtils.getColorByAttr(context, R.attr.market_stock_detail_index_item_default));

        mSzqlView = createTextView(context);
        mSzqlView.setText(R.string.index_restore_szql);
        mSzqlView.setTextColor(Color.parseColor("#7b2cb0"));

        mExpandView = createImageView(context);
        mExpandLayout = new FrameLayout(context);
        mExpandLayout.setLayoutParams(new ViewGroup.LayoutParams(getItemWidth(), getItemHeight()));
        mExpandLayout.addView(mExpandView);
        mExpandLayout.setForegroundGravity(Gravity.CENTER);
        // The lists are created here and only cleared and refilled later, so their references
        // never change.
        mSkillList = new ArrayList<>(MAX_INDEX_COUNT);
        mCheckBoxList = new ArrayList<>(MAX_INDEX_COUNT);
        mCheckedSkillList = new ArrayList<>(9);
        mCheckedMainSkillList = new ArrayList<>(MAX_CHECKED_MAIN_INDEX_COUNT);
        mCheckedSubSkillList = new ArrayList<>(MAX_CHECKED_SUB_INDEX_COUNT);
        mEvents = new ArrayList<>(MAX_INDEX_COUNT);

        // All 22 boxes start hidden and detached from the grid; fillCheckBox decides which ones
        // are added.
        for(int i = 0; i < MAX_INDEX_COUNT; i++){
            CheckBox checkBox = createCheckBox(context);
            checkBox.setVisibility(GONE);
            mCheckBoxList.add(checkBox);
            mEvents.add(new MyOnCheckedChangeListener(this, null));
        }

        // The HUIY-only cell is added before the others, so it comes first among the action cells.
        if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.HUIY) {
            addView(mSzqlView);
        }

        addView(mDefaultView);
        addView(mSettingView);
        addView(mExpandLayout);

        // Opens index settings in the normal or big-strategy mode, then records a statistics
        // event.
        mSettingView.setOnClickListener(view -> {
            IndexSettingActivity.start(getContext(),isBigStrategy);
            StatisticsPresenter.statisticsBehavior(getContext(), R.string.stat_detail_index_setting);
        });

        // Restores defaults for the current mode; the defaults are written to the cache and the
        // grid is redrawn before the callback runs.
        mDefaultView.setOnClickListener(view -> {
            if (isBigStrategy) {
                //返回默认
                recoveryBigStrategyDefault();
            } else {
                //返回默认
                recoveryDefault();
            }
            if (mCallback != null) {
                mCallback.nextStep(null, 1000, "");
            }
        });

        mSzqlView.setOnClickListener(view -> szqlClick());

        // Flips the expand state, saves it, swaps the arrow icon and refills, which adds or
        // removes boxes past the ninth.
        mExpandLayout.setOnClickListener(view -> {
            isShowCenterIndex = !isShowCenterIndex;
            IndexCacheUtils.setExpandIndexState(getContext(), isShowCenterIndex);
            changeExpandViewState();
            fillCheckBox();
        });
    }

    /**
     * A null stock is ignored and the previous copy is kept.
     */
    public void setStock(BaseStock baseStock) {
        if(baseStock != null) {
            stock.copy(baseStock);
        }
    }

    /**
     * Stores the type and reads selections before refresh; with type 0 refresh reads them a second
     * time.
     */
    public void fill(long methodType){
        this.methodType = methodType;
        readSkills();
        refresh();
    }

    /**
     * Reloads the full index list from the cache, rebuilds the boxes and updates the arrow icon
     * from the current expand state.
     */
    public void refresh(){
        if(methodType == 0) {
            readSkills();
        }
        readAllSkills();
        fillCheckBox();
        changeExpandViewState();
    }

    /**
     * 获取指标
     */
    private void readSkills(){
        //通过缓存去判断是否选中
        List<String> mainSkillList = IndexCacheUtils.readMainChart(getContext());
        List<String> subSkillList = IndexCacheUtils.readSubChart(getContext());
        // The big-strategy lists replace the normal ones read just above.
        if(isBigStrategy) {
            //获取大策略指标
            mainSkillList = IndexCacheUtils.readBigStrategyMainChart(getContext());
            subSkillList = IndexCacheUtils.readBigStrategySubChart(getContext());
        }
        // The callback wins per list: a null main list from it keeps the cached main list, and the
        // sub list is handled on its own the same way.
        if (mGetCallback!=null){
            List<String> tmpMainSkillList = mGetCallback.getMainSkillList();
            List<String> tmpSubSkillList = mGetCallback.getSubSkillList();
            if (tmpMainSkillList!=null){
                mainSkillList.clear();
                mainSkillList.addAll(tmpMainSkillList);
            }
            if (tmpSubSkillList!=null){
                subSkillList.clear();
                subSkillList.addAll(tmpSubSkillList);
            }
        }
        // All three lists are rebuilt together, with main ids before sub ids in the combined list.
        // The expand state is reread here too.
        mCheckedSkillList.clear();
        mCheckedSubSkillList.clear();
        mCheckedMainSkillList.clear();
        mCheckedSkillList.addAll(mainSkillList);
        mCheckedSkillList.addAll(subSkillList);
        mCheckedMainSkillList.addAll(mainSkillList);
        mCheckedSubSkillList.addAll(subSkillList);
        isShowCenterIndex = IndexCacheUtils.getExpandIndexState(getContext());
    }

    /**
     * 恢复默认，清空缓存，恢复默认
     */
    private void recoveryBigStrategyDefault() {
        // The old big-strategy selections are read before new defaults overwrite them, so the
        // broadcasts below can compare old with new.
        List<String> oldMainSkills = IndexCacheUtils.readBigStrategyMainChart(getContext());
        List<String> oldSubSkills = IndexCacheUtils.readBigStrategySubChart(getContext());


        List<String> newMainSkills = new ArrayList<>();
        // The main defaults are the fixed IndexMathTool list; the sub defaults come from
        // IndexPermissionUtils for this context.
        for (String gddBigStrategyMainSkill : IndexMathTool.GDD_BIG_STRATEGY_MAIN_SKILLS) {
            newMainSkills.add(gddBigStrategyMainSkill);
        }
        List<String> newSubSkills = new ArrayList<>();
        newSubSkills.addAll(IndexPermissionUtils.getDefaultBigStrategySubSkillsBy(getContext()));

        // An empty default list leaves that cache entry as it was. The first item is passed as the
        // second argument to the write.
        if (newMainSkills.size() > 0) {
            IndexCacheUtils.writeBigStrategyMainChart(getContext(), newMainSkills, newMainSkills.get(0));
        }
        if (newSubSkills.size() > 0) {
            IndexCacheUtils.writeBigStrategySubChart(getContext(), newSubSkills, newSubSkills.get(0));
        }

        // Same reset of the selection lists as in readSkills, followed by a reread of all indexes
        // and a redraw.
        mCheckedSkillList.clear();
        mCheckedSubSkillList.clear();
        mCheckedMainSkillList.clear();
        mCheckedSkillList.addAll(newMainSkills);
        mCheckedSkillList.addAll(newSubSkills);
        mCheckedMainSkillList.addAll(newMainSkills);
        mCheckedSubSkillList.addAll(newSubSkills);
        isShowCenterIndex = IndexCacheUtils.getExpandIndexState(getContext());

        readAllSkills();
        fillCheckBox();
        changeExpandViewState();

        //清除老的
        for(String skill: oldMainSkills) {
            // Sends one change broadcast per old main index except the one named here; old indexes
            // that are also defaults get one too.
            if (!skill.equals("四季牛熊")) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                AppUtil.sendLocalBroadcast(getContext(),intent);
            }
        }
        for(String skill: oldSubSkills) {
            // Old sub indexes get a change broadcast unless they are one of the three named here.
            if (!skill.equals("核心风口") && !skill.equals("龙头高度") && !skill.equals("赚钱效应")) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                AppUtil.sendLocalBroadcast(getContext(),intent);
            }
        }

        // New defaults that were not selected before each get a change broadcast with the main or
        // sub flag set.
        for(String skill: newMainSkills) {
            //过滤重复指标
            if (!oldMainSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                AppUtil.sendLocalBroadcast(getContext(),intent);
            }
        }

        for(String skill: newSubSkills) {
            //过滤重复指标
            if (!oldSubSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                AppUtil.sendLocalBroadcast(getContext(),intent);
            }
        }

        //通知刷新k线图
        Intent intent = new Intent("chart.view.refresh");
        // Sent last, after all per-index broadcasts.
        AppUtil.sendLocalBroadcast(getContext(),intent);
    }

    /**
     * 恢复默认，清空缓存，恢复默认
     */
    private void recoveryDefault() {
        // The previous selections are kept for comparison with the defaults; userInfo decides the
        // GDD main default and which old indexes get no broadcast.
        List<String> oldMainSkills = IndexCacheUtils.readMainChart(getContext());
        List<String> oldSubSkills = IndexCacheUtils.readSubChart(getContext());

        UserInfoBean userInfo = AccountUtil.getUserInfo(getContext());//当前用户登录状态

        List<String> newMainSkills = new ArrayList<>();
        // For GDD with user level above 10 and permission 1 on the named index, that index is the
        // main default; every other case falls back to "MA".
        if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD) {
            //VIP10以上用户，主图：擒龙追踪
            if (userInfo.getLevel() > 10) {
                int indexPermissionMlzz = IndexPermissionUtils.getIndexPermission(getContext(), "擒龙追踪");
                if (indexPermissionMlzz == 1) {
                    newMainSkills.add("擒龙追踪");

                } else {
                    newMainSkills.add("MA");
                }

            } else {
                newMainSkills.add("MA");
            }
        } else {
            newMainSkills.add("MA");
        }

        List<String> newSubSkills = new ArrayList<>();
        newSubSkills.addAll(IndexPermissionUtils.getDefaultSubSkillsBy(getContext()));

        // The cache entries are overwritten only when a default list is non-empty, with its first
        // item as the second argument.
        if (newMainSkills.size()>0){
            IndexCacheUtils.writeMainChart(getContext(),newMainSkills,newMainSkills.get(0));
        }
        if (newSubSkills.size()>0){
            IndexCacheUtils.writeSubChart(getContext(),newSubSkills,newSubSkills.get(0));
        }

        //更换当前选中
        mCheckedSkillList.clear();
        mCheckedSubSkillList.clear();
        mCheckedMainSkillList.clear();
        mCheckedSkillList.addAll(newMainSkills);
        mCheckedSkillList.addAll(newSubSkills);
        mCheckedMainSkillList.addAll(newMainSkills);
        mCheckedSubSkillList.addAll(newSubSkills);
        isShowCenterIndex = IndexCacheUtils.getExpandIndexState(getContext());

        readAllSkills();
        fillCheckBox();
        changeExpandViewState();

        //清除老的
        for(String skill: oldMainSkills){
            // For GDD users above level 10, old main indexes not in the new defaults get a removal
            // broadcast. Everyone else gets one for each old main index except "MA".
            if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD) {
                if (userInfo.getLevel() > 10) {
                    if (!newMainSkills.contains(skill)) {
                        Intent intent = new Intent("chart.view.change_skill");
                        intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                        AppUtil.sendLocalBroadcast(getContext(), intent);
                    }
                } else {
                    if (!skill.equals("MA")) {
                        Intent intent = new Intent("chart.view.change_skill");
                        intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                        AppUtil.sendLocalBroadcast(getContext(), intent);
                    }
                }
            }else {
                if (!skill.equals("MA")) {
                    Intent intent = new Intent("chart.view.change_skill");
                    intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                    AppUtil.sendLocalBroadcast(getContext(), intent);
                }
            }
        }
        // Old sub indexes in the named set for that user group get no broadcast: three named
        // indexes for GDD above level 10, otherwise MACD and VOL.
        for(String skill: oldSubSkills) {
            if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD) {
                if (userInfo.getLevel() > 10) {
                    if (!skill.equals("强势起爆") && !skill.equals("动能二号") && !skill.equals("共振追涨")) {
                        Intent intent = new Intent("chart.view.change_skill");
                        intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                        AppUtil.sendLocalBroadcast(getContext(), intent);
                    }
                } else {
                    if (!skill.equals("MACD") && !skill.equals("VOL")) {
                        Intent intent = new Intent("chart.view.change_skill");
                        intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                        AppUtil.sendLocalBroadcast(getContext(), intent);
                    }
                }
            }else {
                if (!skill.equals("MACD") && !skill.equals("VOL")) {
                    Intent intent = new Intent("chart.view.change_skill");
                    intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                    AppUtil.sendLocalBroadcast(getContext(), intent);
                }
            }
        }

        //添加默认使用用户权限过滤
        for(String skill: newMainSkills) {
            //过滤重复指标
            if (!oldMainSkills.contains(skill)) {
                //根据权限过滤收费指标
                int permission = IndexPermissionUtils.getIndexPermission(getContext(), skill);
                // A new default is broadcast only with permission 1, so a default the user may not
                // use is written to the cache but not announced to the chart.
                if (permission==1) {
                    Intent intent = new Intent("chart.view.change_skill");
                    intent.putExtra("mainSkill",
                            new IndexCacheData(skill,true));
                    AppUtil.sendLocalBroadcast(getContext(), intent);
                }
            }
        }

        for(String skill: newSubSkills) {
            //过滤重复指标
            if (!oldSubSkills.contains(skill)) {
                //根据权限过滤收费指标
                int permission = IndexPermissionUtils.getIndexPermission(getContext(), skill);
                if (permission==1) {
                    Intent intent = new Intent("chart.view.change_skill");
                    intent.putExtra("mainSkill",
                            new IndexCacheData(skill,false));
                    AppUtil.sendLocalBroadcast(getContext(), intent);
                }
            }
        }

        //通知刷新k线图
        Intent intent = new Intent("chart.view.refresh");
        AppUtil.sendLocalBroadcast(getContext(),intent);
    }

    /**
     * Applies a fixed group of indexes, with one main and three sub, through indexGroupClick. The
     * flag is true when any one of the four has permission 0, and that flag opens the subscribe
     * dialog. Returns whether the group was applied.
     */
    public boolean szqlClick(){
        int indexPermissionMlzz = IndexPermissionUtils.getIndexPermission(getContext(), "擒龙追踪");
        int indexPermissionGzqb = IndexPermissionUtils.getIndexPermission(getContext(), "共振追涨");
        int indexPermissionJxwj = IndexPermissionUtils.getIndexPermission(getContext(), "强势起爆");
        int indexPermissionSmhf = IndexPermissionUtils.getIndexPermission(getContext(), "动能二号");
        // Example: permissions 1, 1, 0, 1 make the flag true, so nothing is written and false is
        // returned.
        boolean isAllPermission = indexPermissionMlzz == 0
                || indexPermissionGzqb == 0
                || indexPermissionJxwj == 0
                || indexPermissionSmhf == 0;

        List<String> itemName = new ArrayList<>();
        itemName.add("擒龙追踪");

        List<String>  itemSzql = new ArrayList<>();
        itemSzql.add("共振追涨");
        itemSzql.add("强势起爆");
        itemSzql.add("动能二号");

        return indexGroupClick(isAllPermission,itemName,itemSzql);
    }

    /**
     * Same pattern as szqlClick with another group: one main index and three sub indexes, and any
     * permission of 0 blocks it.
     */
    public boolean lhzyClick(){
        int indexPermissionSpeculation = IndexPermissionUtils.getIndexPermission(getContext(), "游资追踪");
        int indexPermissionFortuneold = IndexPermissionUtils.getIndexPermission(getContext(), "席位资金");
        int indexPermissionFortunenew = IndexPermissionUtils.getIndexPermission(getContext(), "机构资金");
        int indexPermissionHxyd = IndexPermissionUtils.getIndexPermission(getContext(), "龙虎动力");
        boolean isAllPermission = indexPermissionSpeculation == 0
                || indexPermissionFortuneold == 0
                || indexPermissionFortunenew == 0
                || indexPermissionHxyd == 0;

        List<String> itemName = new ArrayList<>();
        itemName.add("游资追踪");

        List<String>  itemLhzy = new ArrayList<>();
        itemLhzy.add("席位资金");
        itemLhzy.add("机构资金");
        itemLhzy.add("龙虎动力");

        return indexGroupClick(isAllPermission,itemName,itemLhzy);
    }

    /**
     * Same pattern with two indexes, one main and one sub.
     */
    public boolean qljcClick(){
        int indexPermissionssxt = IndexPermissionUtils.getIndexPermission(getContext(), "决策系统");
        int indexPermissionqlms = IndexPermissionUtils.getIndexPermission(getContext(), "决策解盘");
        boolean isAllPermission = indexPermissionssxt == 0
                || indexPermissionqlms == 0;

        List<String> itemssxt = new ArrayList<>();
        itemssxt.add("决策系统");

        List<String>  itemqlms = new ArrayList<>();
        itemqlms.add("决策解盘");

        return indexGroupClick(isAllPermission,itemssxt,itemqlms);
    }

    /**
     * Same pattern with one main and two sub indexes.
     */
    public boolean yzjjClick(){
        int indexYzms = IndexPermissionUtils.getIndexPermission(getContext(), "游资模型");
        int indexHxyd = IndexPermissionUtils.getIndexPermission(getContext(), "龙虎动力");
        int indexJyk = IndexPermissionUtils.getIndexPermission(getContext(), "金银坑");
        boolean isAllPermission = indexYzms == 0
                || indexHxyd == 0
                || indexJyk == 0;

        List<String> itemYzms = new ArrayList<>();
        itemYzms.add("游资模型");

        List<String>  itemSzql = new ArrayList<>();
        itemSzql.add("龙虎动力");
        itemSzql.add("金银坑");

        return indexGroupClick(isAllPermission,itemYzms,itemSzql);
    }

    /**
     * 指标组的点击回调
     */
    public boolean indexGroupClick(boolean isAllPermission, List<String> itemMainSkill, List<String>  itemSubSkill ){
        // A true flag means at least one index in the group has permission 0; the subscribe dialog
        // is shown and nothing changes.
        if (isAllPermission) {
            SubscribeUtils.showSubscribeDialog(getContext(),getRootView());
            return false;
        }

        // This always reads and writes the normal caches, even when isBigStrategy is set.
        List<String> oldMainSkills = IndexCacheUtils.readMainChart(getContext());
        List<String> oldSubSkills = IndexCacheUtils.readSubChart(getContext());

        List<String> newMainSkills = itemMainSkill;
        List<String> newSubSkills = itemSubSkill;

        // The group lists are used directly; they become the new main and sub selections in the
        // cache and in the checked lists.
        if (newMainSkills.size()>0){
            IndexCacheUtils.writeMainChart(getContext(),newMainSkills,newMainSkills.get(0));
        }
        if (newSubSkills.size()>0){
            IndexCacheUtils.writeSubChart(getContext(),newSubSkills,newSubSkills.get(0));
        }

        //更换当前选中
        mCheckedSkillList.clear();
        mCheckedSubSkillList.clear();
        mCheckedMainSkillList.clear();
        mCheckedSkillList.addAll(newMainSkills);
        mCheckedSkillList.addAll(newSubSkills);
        mCheckedMainSkillList.addAll(newMainSkills);
        mCheckedSubSkillList.addAll(newSubSkills);
        isShowCenterIndex = IndexCacheUtils.getExpandIndexState(getContext());

        readAllSkills();
        fillCheckBox();
        changeExpandViewState();

        //清除老的
        for(String skill: oldMainSkills){
            // Old indexes not in the group get a removal broadcast. Those that stay get none, and
            // group members that are new get an add broadcast below.
            if (!newMainSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,true));
                AppUtil.sendLocalBroadcast(getContext(), intent);
            }
        }
        for(String skill: oldSubSkills) {
            if (!newSubSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(skill,false));
                AppUtil.sendLocalBroadcast(getContext(), intent);
            }
        }

        for(String skill: newMainSkills) {
            //过滤重复指标
            if (!oldMainSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill",new IndexCacheData(skill,true));
                AppUtil.sendLocalBroadcast(getContext(), intent);
            }
        }

        for(String skill: newSubSkills) {
            //过滤重复指标
            if (!oldSubSkills.contains(skill)) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill",new IndexCacheData(skill,false));
                AppUtil.sendLocalBroadcast(getContext(), intent);
            }
        }

        // Rebuilds the full index list with the group moved to the end, main indexes before sub.
        // Example: cached [A,B,C,D], main [C], sub [A] becomes [B, D, C(main), A(sub)].
        List<IndexCacheData> allSkills = IndexCacheUtils.readAllSkillList(getContext());
        List<IndexCacheData> newAllSkills = new ArrayList<>();
        for (IndexCacheData indexCacheData : allSkills) {
            if (!newMainSkills.contains(indexCacheData.name) && !newSubSkills.contains(indexCacheData.name)) {
                newAllSkills.add(indexCacheData);
            }
        }

        // Group members are added as new entries with the flag of their role; names not in the
        // cached list are appended as well.
        for (String s : newMainSkills) {
            newAllSkills.add(new IndexCacheData(s,true));
        }
        for (String s : newSubSkills) {
            newAllSkills.add(new IndexCacheData(s,false));
        }
        // The reordered list replaces mSkillList after fillCheckBox has already run above, so the
        // boxes show the new order on the next fill.
        mSkillList.clear();
        mSkillList.addAll(newAllSkills);
        IndexCacheUtils.writeAllSkillList(getContext(),newAllSkills);

        //通知刷新k线图
        Intent intent = new Intent("chart.view.refresh");
        AppUtil.sendLocalBroadcast(getContext(),intent);

        return true;
    }



    /**
     * 获取所有指标，用于填充checkbox
     */
    private void readAllSkills(){
        // Reads from the normal cache first, then replaces that with the big-strategy list when
        // isBigStrategy is set.
        List<IndexCacheData> allSkillList;
        allSkillList = IndexCacheUtils.readAllSkillList(getContext());

        if(isBigStrategy) {
            //大策略指标
            allSkillList = IndexCacheUtils.readBigStrategyAllSkillList(getContext());
        }

        // mSkillList keeps its identity and only its contents change.
        mSkillList.clear();
        mSkillList.addAll(allSkillList);
    }

    /**
     * 切换展开收起图标
     */
    private void changeExpandViewState(){
        // The open icon shows while all indexes are visible, the close icon while the grid is
        // collapsed.
        mExpandView.setImageResource(isShowCenterIndex ? R.mipmap.icon_arrow_open : R.mipmap.icon_arrow_close);
    }

    /**
     * 填充checkbox
     */
    private void fillCheckBox(){
        // The loop runs over the 22 pooled boxes, so cached indexes past the 22nd are never shown.
        int itemSize = mCheckBoxList.size();
        int indexSize = mSkillList.size();
        Stocks.isHKStockOnly(stock.marketId);
        // Every child is removed first; each shown box and each action cell is then added again in
        // order.
        removeAllViews();

        for(int i = 0; i < itemSize; i++){
            CheckBox checkBox = mCheckBoxList.get(i);
            if(i < indexSize){
                // When collapsed with more than 9 indexes, boxes 9 and above are neither set nor
                // cleared, only left out. Example: 15 indexes collapsed shows 9 boxes, then the
                // action cells.
                if (!isShowCenterIndex && indexSize > 9) {
                    if (i < 9) {
                        set(checkBox, mSkillList.get(i), mEvents.get(i));
                    }
                } else {
                    set(checkBox, mSkillList.get(i), mEvents.get(i));
                }

            }else {
                clear(checkBox);
            }
        }

        // The action cells are appended after the boxes in the same order as in init.
        if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.HUIY) {
            addView(mSzqlView);
        }
        addView(mDefaultView);
        addView(mSettingView);
        addView(mExpandLayout);
    }

    /**
     * Binds one index to a pooled box and adds it to the grid. The listener gets the index first,
     * so a toggle reports this index and not a previous one.
     */
    private void set(CheckBox checkBox, IndexCacheData ictb, MyOnCheckedChangeListener listener){
        checkBox.setText(ictb.name);
        checkBox.setTag(ictb);
        checkBox.setVisibility(VISIBLE);
        if(listener != null){
            listener.set(ictb);
        }
        checkIsSpecialIndex(checkBox, ictb);
        // The listener is detached while the checked state is restored from mCheckedSkillList, so
        // this restore does not run the permission checks or the callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked(ictb));
        checkBox.setOnCheckedChangeListener(listener);
        checkBox.setTextSize(12);
        // Names longer than 5 characters are fitted into the cell starting from size 12; shorter
        // ones stay at 12.
        if(!TextUtils.isEmpty(ictb.name) && ictb.name.length() > 5){
            UIUtils.autoFitTextSize(checkBox, 12);
        }
        addView(checkBox);
    }

    private void checkIsSpecialIndex(CheckBox checkBox, IndexCacheData ictb){
        checkBox.setTextColor(UIUtils.getColorStateList(getContext(), R.color.selector_text_index_item_cb));
    }

    /**
     * Matches by id, the same key handleCheckedSkill stores.
     */
    private boolean isChecked(IndexCacheData ictb){
        return mCheckedSkillList.contains(ictb.id);
    }

    /**
     * Resets a box that has no index; its listener is removed so clearing the check fires nothing.
     */
    private void clear(CheckBox checkBox){
        checkBox.setText("");
        checkBox.setVisibility(GONE);
        checkBox.setTag(null);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(false);
    }

    /**
     * Inflated without a parent, so the layout params are usually null and a width and height are
     * created; otherwise only the height is reset.
     */
    private CheckBox createCheckBox(Context context){
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_checkbox, null);
        ViewGroup.LayoutParams layoutParams1 = checkBox.getLayoutParams();
        // Wrapped in GridLayout.LayoutParams because the box is added to this GridLayout.
        if(layoutParams1 == null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getItemWidth(), getItemHeight());
            checkBox.setLayoutParams(new GridLayout.LayoutParams(layoutParams));
        }else {
            layoutParams1.height = getItemHeight();
            checkBox.setLayoutParams(layoutParams1);
        }
        checkBox.setText("");
        checkBox.setChecked(false);
        checkBox.setLines(1);
        checkBox.setPadding(0,0,0,0);
        return checkBox;
    }

    /**
     * Action cells share the size, background and text size of the index boxes.
     */
    private TextView createTextView(Context context){
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(new ViewGroup.LayoutParams(getItemWidth(), getItemHeight())));
        textView.setBackgroundResource(R.drawable.selector_index_item_bg);
        textView.setText("");
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private ImageView createImageView(Context context){
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(getItemWidth(), getItemHeight()));
        imageView.setImageResource(R.mipmap.icon_arrow_open);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setBackgroundResource(R.drawable.selector_index_item_bg);
        return imageView;
    }

    /**
     * One sixth of the width from BUtils; for example a width of 1080 gives cells of 180 px.
     */
    private int getItemWidth(){
        return BUtils.getWidth() / 6;
    }

    /**
     * 26 dp converted to pixels for the current display.
     */
    private int getItemHeight(){
        return UIUtils.dp2px(getContext(), 26);
    }

    /**
     * Replaces any earlier callback; null turns the notifications off.
     */
    public void setCallback(TCallback<IndexCacheData> callback){
        this.mCallback = callback;
    }

    /**
     * Takes effect on the next readSkills, through fill or a refresh with methodType 0.
     */
    public void setIGetCheckedIndexCallback(IGetCheckedIndexCallback callback){
        this.mGetCallback = callback;
    }

    /**
     * Handles toggles for one pooled box. The index it reports is swapped through set() each time
     * the box is bound.
     */
    private static class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        private IndexCacheData mData;

        /**
         * Held weakly, so once the layout is collected a late event does nothing.
         */
        private final WeakReference<IndexGridLayout> mLayout;

        MyOnCheckedChangeListener(IndexGridLayout layout, IndexCacheData data){
            mLayout = new WeakReference<>(layout);
            set(data);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignores events when the layout is gone or the box was never bound to an index.
            IndexGridLayout layout = mLayout.get();
            if(layout != null && mData != null){
                String name = mData.id;
                // The callback runs whenever the permission check passes, even if the cap check
                // below undid the tap.
                if(handleCheckedSkill(layout, name, buttonView)) {
                    if (layout.mCallback != null) {
                        layout.mCallback.nextStep(mData, 0, "true");
                    }
                    // Statistics are recorded only if the box is still checked after handling, not
                    // for unchecks or reverted taps.
                    if(buttonView.isChecked())
                        statistics(layout.getContext(), name);
                }
            }
        }

        /**
         * Returns false when permission blocks the tap and true otherwise. Membership in the
         * checked lists decides add or remove; the new state of the box does not.
         */
        private boolean handleCheckedSkill(IndexGridLayout layout, String name, CompoundButton buttonView){
            //未登录禁止点击
            int permission = IndexPermissionUtils.getIndexPermission(layout.getContext(),name);
            // Permission 2 opens login. The box is unchecked with its listener detached so the
            // revert does not come back into this method.
            if(permission == 2){
                LoginActivity.Companion.startActivity(layout.getContext());
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
                return false;
            }
            // Permission 0 reverts the box the same way and shows the subscribe dialog.
            if(permission == 0) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
                SubscribeUtils.showSubscribeDialog(layout.getContext(),layout);
                return false;
            }

            // Both the role-specific list and the combined list are changed together so isChecked
            // and the getters agree.
            if(mData.isMainSkill) {
                if(layout.mCheckedMainSkillList.contains(name)) {
                    layout.mCheckedMainSkillList.remove(name);
                    layout.mCheckedSkillList.remove(name);
                }else {
                    // Example: with 3 main indexes already checked, a fourth tap is reverted and
                    // the lists stay unchanged.
                    if(layout.mCheckedMainSkillList.size() < MAX_CHECKED_MAIN_INDEX_COUNT) {
                        layout.mCheckedMainSkillList.add(name);
                        layout.mCheckedSkillList.add(name);
                    }else {
                        // The revert at the cap is silent, but true is still returned below.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                    }
                }
            }else {
                if(layout.mCheckedSubSkillList.contains(name)) {
                    layout.mCheckedSubSkillList.remove(name);
                    layout.mCheckedSkillList.remove(name);
                }else {
                    if(layout.mCheckedSubSkillList.size() < MAX_CHECKED_SUB_INDEX_COUNT) {
                        layout.mCheckedSubSkillList.add(name);
                        layout.mCheckedSkillList.add(name);
                    }else {
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                    }
                }
            }
            // Reaching here, including after a revert at the cap, counts as handled.
            return true;
        }

        /**
         * Called with null in the constructor; the real index is set when the box is bound.
         */
        void set(IndexCacheData data){
            this.mData = data;
        }

        /**
         * The event name is the fixed prefix followed by the index id.
         */
        private void statistics(Context context, String data) {
            StatisticsPresenter.statisticsBehavior(context, "指标-" + data);
        }
    }

    /**
     * Returns a new list each call, so callers can change it without touching the layout's state.
     */
    public List<String> getCheckedMainSkillList() {
        ArrayList<String> list = new ArrayList<>(mCheckedMainSkillList.size());
        list.addAll(mCheckedMainSkillList);
        return list;
    }

    /**
     * Also a new list each call, in the same order as the checked sub ids.
     */
    public List<String> getCheckedSubSkillList() {
        ArrayList<String> list = new ArrayList<>(mCheckedSubSkillList.size());
        list.addAll(mCheckedSubSkillList);
        return list;
    }
}
