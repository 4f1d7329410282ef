/*
 * Gates chart indicators behind subscription permissions. A static map from indicator display name
 * to feature key is filled once when the class loads. getIndexPermission first checks a global
 * grant flag, then looks up the name, treating unmapped names as allowed, and otherwise asks
 * SubscribeUtils. checkIndexPermission turns that result into UI, either the login screen or a
 * subscribe dialog. The default-skill helpers walk preset skill lists from IndexMathTool and keep
 * only those the user may use; each catches any exception and falls back to an empty result.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members. The static block at the end fills the map before any of these methods
 * can read it, because Java runs the field initializers and that block in textual order during
 * class initialization.
 */
public final class IndexPermissionUtils {
    /**
     * Feature keys handed to SubscribeUtils. The string value, not the constant name, is what is
     * matched, and several differ from their names: for example ZLXC holds "target_tmsr" and SXZD
     * holds "target_tltb".
     */
    private static final String JDZB = "jdzb";//金盾指标
    private static final String HHGZ = "hhgz";//红黄共振
    private static final String QSGZ = "qsgz";//趋势跟踪
    private static final String GDYC = "tszb-gdyc";//拐点预测
    private static final String ZJTJ = "zjtj";//庄家抬轿
    private static final String DXCZ = "dxcz";
    private static final String ZXCZ = "zxcz";
    private static final String JT = "jt";//箱体
    private static final String TARGET_JGKP = "jgkp";//机构控盘
    private static final String ZLXC = "target_tmsr";//主力吸筹
    private static final String TSZB_JGLT = "tszb-jglt";//机构拉抬
    private static final String TSXG_XPJS = "tszb-xpjs";//洗盘结束
    private static final String TSXG_YJZT = "tszb-yjzt";//游击涨停
    private static final String TSXG_NSQL = "tszb-nsql";//逆势强龙
    private static final String TSXG_CDFT = "tszb-cdft";//超跌反弹
    private static final String ZZXT = "zzxt";//主战系统
    private static final String TARGET_ZLCP = "target_tmt";//主力操盘
    private static final String TARGET_BLZB = "blzb";//倍量指标
    private static final String TARGET_SXNZ = "target_tltr";//三线扭转
    private static final String TARGET_JGZJ = "target_jgzj";//机构资金
    private static final String TARGET_QLZZ = "target_etdt";//擒龙追踪
    private static final String TARGET_DKQS = "target_dkqs";
    private static final String TARGET_SJNX = "target_cb";//四季牛熊
    private static final String TARGET_WJGD = "target_tio";//无极轨道
    private static final String TARGET_ZSZZ = "target_llt";//主升追踪
    private static final String TARGET_ZJKP = "target_bcwp";//庄家控盘
    private static final String TARGET_LHDL = "target_ttp";//龙虎动力
    private static final String TARGET_ZQXY = "target_mme";//赚钱效应
    private static final String TARGET_LTLN = "target_lqc";//龙头量能
    private static final String TARGET_SLJJ = "target_ss";//双龙狙击
    private static final String TARGET_HXFK = "target_ct";//核心风口
    private static final String TARGET_QCM = "target_qcm";//量能异动
    private static final String TARGET_XWZJ = "target_xwzj";//席位资金
    private static final String TARGET_GZZZ = "target_rcagu";//共振追涨
    private static final String TARGET_YZZZ = "target_hmt";//游资追踪
    private static final String TARGET_QSQB = "target_sd";//强势起爆
    private static final String TARGET_LTGD = "target_bih";//龙头高度
    private static final String TARGET_ZLCB = "target_zlcb";//主力成本
    private static final String TARGET_LTH = "target_lth";//换手热度
    private static final String TARGET_JGXC = "target_jgxc";//机构吸筹
    private static final String TARGET_TES = "target_tes";//二八风格
    private static final String TARGET_DBQD = "target_dbqd";//底部启动
    private static final String TARGET_XD = "xd";//寻底
    private static final String CPTX = "cptx";//操盘提醒
    private static final String TARGET_ZLZJ = "target_zlzj";
    private static final String TARGET_QKX = "qkx";//乾坤线
    private static final String TARGET_T0FS = "t0fs";//T+0分时
    private static final String TARGET_ZY1 = "zy1";//庄影1
    private static final String TARGET_ZY2 = "zy2";//庄影2
    private static final String TARGET_ZY3 = "zy3";//庄影3
    private static final String TARGET_ZY4 = "zy4";//庄影4
    private static final String TARGET_CPX = "cpx";//操盘线
    private static final String TARGET_JDFJFT =  "jdfjfb";//绝地反击副图
    private static final String ZBYJ_ZZXT = "zbyj-zzxt";
    private static final String TARGET_DNRH = "target_ketwo";//动能二号
    private static final String TARGET_HJQB = "target_hjqb";
    private static final String TARGET_YZMX = "target_yzmx";//游资模型
    private static final String TARGET_ZLXC2 = "zlxc2";//主力吸筹2
    private static final String TARGET_JCJP = "jcjp";//决策解盘
    private static final String TARGET_JCXT = "jcxt";//决策系统
    private static final String TARGET_ZSQB = "zsqb";//主升起爆
    private static final String TARGET_XCFS = "xcfs";//小草分时
    private static final String TARGET_ZLQD = "zlqd";//主力起动
    private static final String TARGET_JGQD = "jgqd";//机构启动
    private static final String TARGET_JGFS = "target_jgfs";//机构分时
    private static final String TARGET_QDZZ = "target_stt";//启动追踪
    private static final String TARGET_DDBD = "target_ddbd";
    private static final String TARGET_TMB = "target_tmb";//大盘抄底
    private static final String TARGET_TMTE = "target_tmte";//大盘逃顶
    private static final String TARGET_POSITIONS = "target_positions";//仓位配置
    private static final String TARGET_TMF = "target_tmf";//主力流向
    private static final String SXZD = "target_tltb";//三线狙底
    private static final String TARGET_JYK = "jyk";//金银坑
    private static final String TARGET_ZJLJD = "zjljd";//资金临界点
    /**
     * Key is the indicator name exactly as callers pass it; value is the feature key. It is
     * written only in the static block, and no null value is ever put, so a null from get means
     * the name is unmapped.
     */
    private static final HashMap<String, String> mIndexPermissionMap = new HashMap<>();
    /**
     * Result codes. getFeatureIndexPermission returns SubscribeUtils' value unchanged, so callers
     * compare it against these same three numbers. A value other than these three makes
     * checkIndexPermission return false without showing anything.
     */
    public static final int HAS_PERMISSION = 1;
    public static final int NO_PERMISSION = 0;
    public static final int NEED_LOGIN = 2;

    /**
     * Order matters: the global grant is checked before the map, so when it is set even mapped
     * names return HAS_PERMISSION without a SubscribeUtils call.
     */
    public static int getIndexPermission(Context context, String name) {
        boolean hasAllPackage = AppManager.INSTANCE.isIndexPermissionGranted();
        if (hasAllPackage) {
            return HAS_PERMISSION;
        }
        // A name absent from the map gives null, which TextUtils.isEmpty treats as empty, so the
        // method returns HAS_PERMISSION. For example, "箱体" maps to "jt" and goes on to
        // SubscribeUtils, while an unmapped name is allowed outright.
        String featureName = mIndexPermissionMap.get(name);
        return TextUtils.isEmpty(featureName) ? HAS_PERMISSION : getFeatureIndexPermission(context, featureName);
    }

    /**
     * Thin pass-through; the result codes come entirely from SubscribeUtils.getFunPermission for
     * the given feature key.
     */
    private static int getFeatureIndexPermission(Context context, String featureName){
        return SubscribeUtils.getFunPermission(context, featureName);
    }

    /**
     * Computes the permission once, then shows UI as a side effect: NEED_LOGIN opens LoginActivity
     * and NO_PERMISSION opens the subscribe dialog anchored to anchorView. Only HAS_PERMISSION
     * returns true, so callers should proceed only on true.
     */
    public static boolean checkIndexPermission(Context context, View anchorView, String name) {
        int permission = getIndexPermission(context, name);
        boolean b =  permission == HAS_PERMISSION;
        if (permission == NEED_LOGIN) {
            LoginActivity.Companion.startActivity(context);
        } else if(permission == NO_PERMISSION) {
            AppUtil.showSubscribeDialog(context, anchorView);
        }
        return b;
    }

    /**
     * Picks one default sub-chart skill. A cached list wins by taking its first entry. If the
     * cache is empty and no chart source was saved, the first permitted preset is used. Otherwise
     * the result is the empty string.
     */
    public static String getDefaultSubSkillBy(Context context){
        String defaultSkill = "";
        try {
            // If readSubChart returned null, isEmpty would throw a NullPointerException; the catch
            // below absorbs it and the method returns "".
            List<String> skillNameList = IndexCacheUtils.readSubChart(context);
            if(!skillNameList.isEmpty()){
                defaultSkill =  skillNameList.get(0);
            }else{
                String chartSource = IndexCacheUtils.readSubChartSource(context);
                // Presets are consulted only when readSubChartSource returns null. A non-null
                // source with an empty cached list leaves the result as "".
                if(chartSource == null){
                    // Walks DEFAULT_SUB_SKILLS in order and stops at the first HAS_PERMISSION. If
                    // none qualifies, or permission is NEED_LOGIN for all of them, the result
                    // stays "".
                    for (String skill : IndexMathTool.DEFAULT_SUB_SKILLS) {
                        int permission = IndexPermissionUtils.getIndexPermission(context, skill);
                        if(permission == IndexPermissionUtils.HAS_PERMISSION){
                            defaultSkill = skill;
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return defaultSkill;
    }

    /**
     * Builds the default sub-chart list by choosing a preset list by app id and user level, then
     * keeping, in preset order, only the skills whose permission is HAS_PERMISSION.
     */
    public static List<String> getDefaultSubSkillsBy(Context context){
        try {
            List<String> skillNameList = new ArrayList<String>();
            if(ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD){
                // Strictly greater than 10: a level of 10 takes the free list and 11 takes the
                // paid list. If getUserInfo returned null, getLevel would throw and the method
                // would fall through to the empty list.
                boolean isPaidUser = AccountUtil.getUserInfo(context).getLevel() > 10;
                if(isPaidUser){
                    // Paid GDD users start from GDD_PAY_DEFAULT_SUB_SKILLS; skills needing login
                    // or a subscription are dropped rather than reported.
                    for (String skill : IndexMathTool.GDD_PAY_DEFAULT_SUB_SKILLS) {
                        int permission = IndexPermissionUtils.getIndexPermission(context, skill);
                        if(permission == IndexPermissionUtils.HAS_PERMISSION){
                            skillNameList.add(skill);
                        }
                    }
                }else{
                    // Non-paid GDD users are filtered from GDD_FREE_DEFAULT_SUB_SKILLS the same
                    // way.
                    for (String skill : IndexMathTool.GDD_FREE_DEFAULT_SUB_SKILLS) {
                        int permission = IndexPermissionUtils.getIndexPermission(context, skill);
                        if(permission == IndexPermissionUtils.HAS_PERMISSION){
                            skillNameList.add(skill);
                        }
                    }
                }
            }else{
                // Every app id other than GDD uses DEFAULT_SUB_SKILLS, the same list
                // getDefaultSubSkillBy falls back to.
                for (String skill : IndexMathTool.DEFAULT_SUB_SKILLS) {
                    int permission = IndexPermissionUtils.getIndexPermission(context, skill);
                    if(permission == IndexPermissionUtils.HAS_PERMISSION){
                        skillNameList.add(skill);
                    }
                }
            }
            return skillNameList;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception. Any skills already collected are discarded and a new
        // empty list is returned instead.
        return new ArrayList<String>(0);
    }

    /**
     * Same filter as getDefaultSubSkillsBy but over GDD_BIG_STRATEGY_SUB_SKILLS, with no app id or
     * level check.
     */
    public static List<String> getDefaultBigStrategySubSkillsBy(Context context){
        try {
            List<String> skillNameList = new ArrayList<String>();
            for (String skill : IndexMathTool.GDD_BIG_STRATEGY_SUB_SKILLS) {
                int permission = IndexPermissionUtils.getIndexPermission(context, skill);
                if(permission == IndexPermissionUtils.HAS_PERMISSION){
                    skillNameList.add(skill);
                }
            }
            return skillNameList;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<String>(0);
    }

    /**
     * True only when the name is mapped. It ignores the global grant and the user's subscriptions,
     * so it can be true while getIndexPermission returns HAS_PERMISSION.
     */
    public static boolean checkIndexNeedPermission(String name){
        return mIndexPermissionMap.get(name) != null;
    }

    static {
        // These two keys come from IndexMathTool constants rather than literals, so changing those
        // constants changes which names are gated. A later put with an existing key would replace
        // the earlier entry.
        mIndexPermissionMap.put(IndexMathTool.SKILL_DXCP, DXCZ);
        mIndexPermissionMap.put(IndexMathTool.SKILL_ZXCP, ZXCZ);
        mIndexPermissionMap.put("操盘提醒", CPTX);
        mIndexPermissionMap.put("庄家抬轿",ZJTJ);
        mIndexPermissionMap.put("三线狙底", SXZD);
        mIndexPermissionMap.put("红黄共振", HHGZ);
        mIndexPermissionMap.put("趋势跟踪", QSGZ);
        mIndexPermissionMap.put("拐点预测", GDYC);
        mIndexPermissionMap.put("金盾指标", JDZB);
        mIndexPermissionMap.put("箱体", JT);
        mIndexPermissionMap.put("主力吸筹", ZLXC);
        mIndexPermissionMap.put("机构拉抬", TSZB_JGLT);
        mIndexPermissionMap.put("洗盘结束", TSXG_XPJS);
        mIndexPermissionMap.put("游击涨停", TSXG_YJZT);
        mIndexPermissionMap.put("逆势强龙", TSXG_NSQL);
        mIndexPermissionMap.put("超跌反弹", TSXG_CDFT);

        // Keys must match caller names character for character. "倍量" here maps to blzb, so a
        // caller passing "倍量指标" would find no entry and be allowed.
        mIndexPermissionMap.put("主战系统", ZZXT);
        mIndexPermissionMap.put("擒龙追踪", TARGET_QLZZ);
        mIndexPermissionMap.put("强势起爆", TARGET_QSQB);
        mIndexPermissionMap.put("共振追涨", TARGET_GZZZ);
        mIndexPermissionMap.put("动能二号", TARGET_DNRH);
        mIndexPermissionMap.put("游资追踪", TARGET_YZZZ);
        mIndexPermissionMap.put("席位资金", TARGET_XWZJ);
        mIndexPermissionMap.put("机构资金", TARGET_JGZJ);
        mIndexPermissionMap.put("龙虎动力", TARGET_LHDL);
        mIndexPermissionMap.put("决策系统", TARGET_JCXT);
        mIndexPermissionMap.put("决策解盘", TARGET_JCJP);
        mIndexPermissionMap.put("游资模型", TARGET_YZMX);
        mIndexPermissionMap.put("金银坑", TARGET_JYK);//金银坑
        mIndexPermissionMap.put("倍量", TARGET_BLZB);//倍量
        mIndexPermissionMap.put("无极轨道", TARGET_WJGD);//无极轨道
        mIndexPermissionMap.put("庄家控盘", TARGET_ZJKP);//庄家控盘
        mIndexPermissionMap.put("机构控盘", TARGET_JGKP);//机构控盘
        mIndexPermissionMap.put("主力起动", TARGET_ZLQD);
        mIndexPermissionMap.put("机构启动", TARGET_JGQD);
        mIndexPermissionMap.put("主力操盘", TARGET_ZLCP);
        mIndexPermissionMap.put("三线扭转", TARGET_SXNZ);
        mIndexPermissionMap.put("龙头量能", TARGET_LTLN);
        mIndexPermissionMap.put("启动追踪", TARGET_QDZZ);
        mIndexPermissionMap.put("主升追踪", TARGET_ZSZZ);
        mIndexPermissionMap.put("双龙狙击", TARGET_SLJJ);
        mIndexPermissionMap.put("四季牛熊", TARGET_SJNX);
        mIndexPermissionMap.put("赚钱效应", TARGET_ZQXY);
        mIndexPermissionMap.put("龙头高度", TARGET_LTGD);
        // The key "绝地反击副图" maps to the value "jdfjfb". Adding a new gated indicator needs both a
        // constant above and a put here; a constant with no put gates nothing.
        mIndexPermissionMap.put("绝地反击副图", TARGET_JDFJFT);
        mIndexPermissionMap.put("寻底",TARGET_XD);
        mIndexPermissionMap.put("操盘线", TARGET_CPX);
        mIndexPermissionMap.put("庄影1", TARGET_ZY1);
        mIndexPermissionMap.put("庄影2", TARGET_ZY2);
        mIndexPermissionMap.put("庄影3", TARGET_ZY3);
        mIndexPermissionMap.put("庄影4", TARGET_ZY4);
        mIndexPermissionMap.put("乾坤线", TARGET_QKX);
        mIndexPermissionMap.put("换手热度", TARGET_LTH);
        mIndexPermissionMap.put("主力流向", TARGET_TMF);
        mIndexPermissionMap.put("量能异动", TARGET_QCM);
        mIndexPermissionMap.put("主力成本", TARGET_ZLCB);
        mIndexPermissionMap.put("核心风口", TARGET_HXFK);
        mIndexPermissionMap.put("机构吸筹", TARGET_JGXC);
        mIndexPermissionMap.put("机构分时", TARGET_JGFS);
        mIndexPermissionMap.put("底部启动", TARGET_DBQD);
        mIndexPermissionMap.put("T+0分时", TARGET_T0FS);
        mIndexPermissionMap.put("小草分时", TARGET_XCFS);
        mIndexPermissionMap.put("主升起爆", TARGET_ZSQB);
        mIndexPermissionMap.put("主力吸筹2", TARGET_ZLXC2);
        mIndexPermissionMap.put("仓位配置", TARGET_POSITIONS);
        mIndexPermissionMap.put("二八风格", TARGET_TES);
        mIndexPermissionMap.put("大盘逃顶", TARGET_TMTE);
        mIndexPermissionMap.put("大盘抄底", TARGET_TMB);
        // Last entry. Names added after class load are never seen, because nothing outside this
        // block writes to the map.
        mIndexPermissionMap.put("资金临界点", TARGET_ZJLJD);
    }
}
