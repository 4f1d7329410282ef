/*
 * Turns one technical-indicator computation into chart-ready arrays. getMainIndex builds a
 * ComputeIndexRequestWrapper from the skill name, k-line type, market, code and providers, gets
 * back a JSON string, and hands it to getIndexResult. That method parses the string into a
 * KlineIndexBean and converts each line with getIndexCell into an IndexCellBean of parallel
 * per-point arrays. Every parsed value passes through checkValue, which uses the indicator's
 * IndexResultDataHandler when the factory returns one. getIndexKlineType translates an outside
 * period code into the KLT constants declared here.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import com.fx.plusplus.IndexCallbackHandlerFactory;
import com.fx.provider.IndexContentGeneratorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.quote.chart.entity.KlineIndexBean;
import net.valvarex.quote.chart.entity.TextIndexCellBeanGroup;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

public class NewIndexMathTool {
    /**
     * Serves two roles: it caps large values in checkValue, and getMainIndex uses its negation and
     * itself as the max/min range when the parsed result carries no skill type.
     */
    public static final double INVALID_VALUE = 140737488355327.0d; // 2^47 - 1
    public static final float COORDINATION_ADDITION_RATE = 0.0005f; // 坐标附加的系数

    /**
     * These codes are not in period order (for example 120-minute is 10 and day is 7), so compare
     * them by identity, not by size; getIndexKlineType produces them from a different numbering.
     */
    public static final int KLTMinute = 1;
    public static final int KLT5Minute = 2;
    public static final int KLT60Minute = 3;
    public static final int KLT3Minute = 4;
    public static final int KLT15Minute = 5;
    public static final int KLT30Minute = 6;
    public static final int KLT120Minute = 10;
    public static final int KLTDay = 7;
    public static final int KLTWeek = 8;
    public static final int KLTMonth = 9;
    public static final int KLTYear = 30;
    public static final int KLTSeason = 21; // 季线
    //----------------------------------------------------------+
    // 均线系
    //----------------------------------------------------------+
    // 简单均线
    public static final String SKILL_MA = "MA";
    // EMA
    public static final String SKILL_EMA = "EMA";
    // SMA 均线
    public static final String SKILL_SMA = "SMA";

    /**
     * getIndexResult compares SKILL_JCJP, SKILL_JGFS and SKILL_JGCDD exactly against the IndexName
     * in the computed JSON, so those strings must match the computation's output character for
     * character.
     */
    public static final String SKILL_CPX = "操盘线";
    public static final String SKILL_ZLXC2 = "主力吸筹2";
    public static final String SKILL_BLZB = "倍量";
    public static final String SKILL_JCXT = "决策系统";
    public static final String SKILL_ZZXT = "主战系统";
    public static final String SKILL_ZQXY = "赚钱效应";
    public static final String SKILL_BOLL = "BOLL";
    public static final String SKILL_KDJ = "KDJ";
    public static final String SKILL_CDFT = "超跌反弹";
    public static final String SKILL_SXNZ = "三线扭转";
    public static final String SKILL_DNRH = "动能二号";
    public static final String SKILL_XPJS = "洗盘结束";
    public static final String SKILL_LNYD = "量能异动";
    public static final String SKILL_DPCD = "大盘抄底";
    public static final String SKILL_XD = "寻底";
    public static final String SKILL_QDZZ = "启动追踪";
    public static final String SKILL_ZLCP = "主力操盘";
    public static final String SKILL_ZLQD = "主力起动";
    public static final String SKILL_ZSQB = "主升起爆";
    public static final String SKILL_QSQB = "强势起爆";
    public static final String SKILL_HHGZ = "红黄共振";
    public static final String SKILL_GZZZ = "共振追涨";
    public static final String SKILL_ZLXC = "主力吸筹";
    public static final String SKILL_ZSZZ = "主升追踪";
    public static final String SKILL_QSZX = "趋势柱线";
    public static final String SKILL_VOL = "VOL";
    public static final String SKILL_KD = "KD";
    public static final String SKILL_MACD = "MACD";
    public static final String SKILL_XWZJ = "席位资金";
    public static final String SKILL_HXFK = "核心风口";
    public static final String SKILL_HSRD = "换手热度";
    public static final String SKILL_DPTD = "大盘逃顶";
    public static final String SKILL_MIKE = "MIKE";
    public static final String SKILL_SAR = "SAR";
    public static final String SKILL_HJQB = "火箭起爆";
    public static final String SKILL_NSQL = "逆势强龙";
    public static final String SKILL_JDFJFT = "绝地反击副图";
    public static final String SKILL_CWPZ = "仓位配置";
    public static final String SKILL_T0FS = "T+0分时";
    public static final String SKILL_XCFS = "小草分时";
    public static final String SKILL_CPTX = "操盘提醒";
    public static final String SKILL_LTGD = "龙头高度";
    public static final String SKILL_LTLN = "龙头量能";
    public static final String SKILL_TREND = "TREND";
    public static final String SKILL_DKQS = "多空趋势";
    public static final String SKILL_SXJD = "三线狙底";
    public static final String SKILL_YZMX = "游资模型";
    public static final String SKILL_YZZZ = "游资追踪";
    public static final String SKILL_QLZZ = "擒龙追踪";
    public static final String SKILL_JGLT = "机构拉抬";
    public static final String SKILL_JGXC = "机构吸筹";
    public static final String SKILL_JGZJ = "机构资金";
    public static final String SKILL_JGQD = "机构启动";
    public static final String SKILL_ZLCH = "主力出货";
    public static final String SKILL_ZLCB = "主力成本";
    public static final String SKILL_WJGD = "无极轨道";
    public static final String SKILL_JYK = "金银坑";
    public static final String SKILL_SLJJ = "双龙狙击";
    public static final String SKILL_YJZT = "游击涨停";
    public static final String SKILL_GDYC = "拐点预测";
    public static final String SKILL_CYVIVIO = "金盾指标";
    public static final String SKILL_SXCJ = "三线出击";
    public static final String SKILL_JGKP = "机构控盘";
    public static final String SKILL_EBFG = "二八风格";
    public static final String SKILL_JCJP = "决策解盘";
    public static final String SKILL_RSI = "RSI";
    public static final String SKILL_ASI = "ASI";
    public static final String SKILL_AMO = "AMO";
    public static final String SKILL_SJNX = "四季牛熊";
    public static final String SKILL_ICHI = "ICHI";
    public static final String SKILL_PBX = "PBX";
    public static final String SKILL_DBQD = "底部启动";
    public static final String SKILL_LHDL = "龙虎动力";
    public static final String SKILL_QSGZ = "趋势跟踪";

    public static final String SKILL_JANX = "济安线";
    public static final String SKILL_OTHERS = "OTHERS";
    public static final String SKILL_ZJKP = "庄家控盘";
    public static final String SKILL_JGFS = "机构分时";
    public static final String SKILL_ZLZJ = "主力资金";
    public static final String SKILL_WR = "WR";
    public static final String SKILL_BIAS = "BIAS";
    public static final String SKILL_VR = "VR";
    public static final String SKILL_BOX = "箱体";
    public static final String SKILL_QKX = "乾坤线";
    public static final String SKILL_BRAR = "BRAR";
    public static final String SKILL_PSY = "PSY";
    public static final String SKILL_RISK_WARN = "风警线";
    public static final String SKILL_METHOD = "战法";
    public static final String SKILL_ZJLJD = "资金临界点";
    public static final String SKILL_ZLLX = "主力流向";
    public static final String SKILL_DDBD = "顶底波段";
    public static final String SKILL_JGCDD = "机构超大单";//机构超大单
    public static final String SKILL_CR = "CR";

    public static final String SKILL_ZJTJ = "庄家抬轿";

    public static final String SKILL_JJS = "狙击手";

    public final static String SKILL_ZY1 = "庄影1";
    public final static String SKILL_ZY2 = "庄影2";
    public final static String SKILL_ZY3 = "庄影3";
    public final static String SKILL_ZY4 = "庄影4";

    /**
     * Returns a fresh IndexResult for null or empty input. Otherwise the lines list and results
     * keep the JSON's line order, and text lines of three indicators are also collected into
     * groups.
     */
    public static IndexResult getIndexResult(String json) {
        if (null == json || json.isEmpty()) {
            return new IndexResult();
        }

        KlineIndexBean klineIndexBean = new KlineIndexBean();
        klineIndexBean.fromJsonString(json, ChartConfig.INSTANCE.isTW());
        String indexName = klineIndexBean.IndexName;
        ArrayList<KlineIndexBean.IndexLines> lines = klineIndexBean.Lines;
        int count = lines.size();
        double[][] results = new double[count][];

        IndexCellBean indexCellBean;
        IndexResult indexDataCollection = new IndexResult();
        // The handler may be null; checkValue then falls back to capping at INVALID_VALUE.
        IndexResultDataHandler indexResultDataTransfer = IndexResultDataHandlerFactory.Companion.create(indexName);

        indexDataCollection.setSkillType(indexName);
        indexDataCollection.lines = new ArrayList<>(count);
        List<IndexCellBean> jgfsList = new ArrayList<>();
        List<IndexCellBean> jgcddList = new ArrayList<>();
        List<IndexCellBean> jdjpList = new ArrayList<>();
        List<IndexCellBean> czjpList = new ArrayList<>();
        // Only the position in this fixed-size list matters: the same four lists serve all three
        // text indicators, so for 决策解盘 a "趋势" line (index 0) lands in jgfsList.
        List<List<IndexCellBean>> textTypeList = Arrays.asList(jgfsList, jgcddList, jdjpList, czjpList);
        for (int i = 0; i < count; i++) {
            indexCellBean = getIndexCell(lines.get(i), indexResultDataTransfer);

            // Kind "12" marks a text line. 决策解盘 is classified by LName and the other two by
            // DStyle. A line matching no keyword keeps index -1 and is left out of the groups, but
            // it is still added to lines below.
            if ("12".equals(indexCellBean.Kind)) {//文字指标
                int index = -1;
                if (TextUtils.equals(SKILL_JCJP, indexName)) {//决策解盘
                    if (indexCellBean.LName.contains("趋势")) {
                        index = 0;
                    } else if (indexCellBean.LName.contains("td结构")) {
                        index = 1;
                    } else if (indexCellBean.LName.contains("转折点")) {
                        index = 2;
                    }
                } else if (TextUtils.equals(SKILL_JGFS, indexName)) {
                    if (indexCellBean.DStyle.contains("机构买")) {
                        index = 0;
                    } else if (indexCellBean.DStyle.contains("机构卖")) {
                        index = 1;
                    } else if (indexCellBean.DStyle.contains("散户买")) {
                        index = 2;
                    } else if (indexCellBean.DStyle.contains("散户卖")) {
                        index = 3;
                    }
                } else if (TextUtils.equals(SKILL_JGCDD, indexName)) {
                    if (indexCellBean.DStyle.contains("超大单（机构）进:")) {
                        index = 0;
                    } else if (indexCellBean.DStyle.contains("超大单（机构）出:")) {
                        index = 1;
                    }
                }

                if (index != -1) {
                    textTypeList.get(index).add(indexCellBean);
                }
            }

            // Every line, text or not, is appended here, so results[i] is always the values1 array
            // of lines.get(i).
            indexDataCollection.lines.add(indexCellBean);
            results[i] = indexCellBean.values1;
        }

        // Groups are added in list order and empty ones are skipped, so there are zero to four
        // groups. The first cell of each group is passed alongside the whole group.
        indexDataCollection.textIndexCellBeanGroups = new ArrayList<>();
        for (List<IndexCellBean> group : textTypeList) {
            if (group.isEmpty()) {
                continue;
            }
            indexDataCollection.textIndexCellBeanGroups.add(new TextIndexCellBeanGroup(group.get(0), group));
        }

        indexDataCollection.results = results;
        return indexDataCollection;
    }

    /**
     * When a line has no data points, a bare IndexCellBean is returned with none of the line's
     * metadata copied and its value arrays left at the bean's defaults.
     */
    private static IndexCellBean getIndexCell(KlineIndexBean.IndexLines indexLine, IndexResultDataHandler indexTransfer) {
        List<KlineIndexBean.IndexLineData> indexLineDataList = indexLine.Data;
        if (indexLineDataList == null || indexLineDataList.isEmpty()) {
            return new IndexCellBean();
        }
        KlineIndexBean.IndexLineData indexLineData;
        int count = indexLineDataList.size();
        IndexCellBean indexCellBean = new IndexCellBean();
        double[] value1s = new double[count];
        double[] value2s = new double[count];
        double[] value3s = new double[count];
        double[] value4s = new double[count];
        String[] valueTexts = new String[count];

        // These are declared outside the loop so a failed parse reuses them. If Value1 converts
        // but Value2 throws, point i gets the new value1 while value2, value3, value4 and the text
        // repeat point i-1. A failure on the very first point yields 0 and "".
        double value1 = 0;
        double value2 = 0;
        double value3 = 0;
        double value4 = 0;
        String valudeText = "";

        indexCellBean.LName = indexLine.LName;
        indexCellBean.LType = indexLine.LType;
        indexCellBean.LTypeEx = indexLine.LTypeEx;
        indexCellBean.DStyle = indexLine.DStyle;
        indexCellBean.LColor = indexLine.LColor;
        indexCellBean.LThick = indexLine.LThick;
        indexCellBean.EData = indexLine.EData;
        indexCellBean.ValueNum = indexLine.ValueNum;
        indexCellBean.Kind = indexLine.Kind;
        indexCellBean.LWidth = indexLine.LWidth;
        indexCellBean.indexName = indexLine.indexName;

        // 解析失败时沿用上一个点的值
        for (int i = 0; i < count; i++) {
            indexLineData = indexLineDataList.get(i);
            try {
                value1 = checkValue(NumberUtils.toDouble(indexLineData.Value1), indexTransfer);
                value2 = TextUtils.isEmpty(indexLineData.Value2) ? 0 : checkValue(NumberUtils.toDouble(indexLineData.Value2), indexTransfer);
                value3 = TextUtils.isEmpty(indexLineData.Value3) ? 0 : checkValue(NumberUtils.toDouble(indexLineData.Value3), indexTransfer);
                value4 = TextUtils.isEmpty(indexLineData.Value4) ? 0 : checkValue(NumberUtils.toDouble(indexLineData.Value4), indexTransfer);
                valudeText = TextUtils.isEmpty(indexLineData.ValueText) ? "" : indexLineData.ValueText;
            } catch (Exception e) {
                e.printStackTrace();
            }
            value1s[i] = value1;
            value2s[i] = value2;
            value3s[i] = value3;
            value4s[i] = value4;
            valueTexts[i] = valudeText;
        }
        // All five arrays have the same length as the line's data list, so index i refers to the
        // same point in each.
        indexCellBean.values1 = value1s;
        indexCellBean.values2 = value2s;
        indexCellBean.values3 = value3s;
        indexCellBean.values4 = value4s;
        indexCellBean.valueTexts = valueTexts;
        return indexCellBean;
    }

    /**
     * 处理指标计算结果中的异常值：有处理器时交给处理器，否则超过 INVALID_VALUE 的值截为 INVALID_VALUE
     */
    private static double checkValue(double value, IndexResultDataHandler indexTransfer) {
        // Only the upper side is capped: 1e15 becomes INVALID_VALUE, 5.0 and any large negative
        // number pass through unchanged.
        if (indexTransfer == null) {
            return value >= INVALID_VALUE ? INVALID_VALUE : value;
        } else {
            return indexTransfer.checkValue(value);
        }
    }

    /**
     * 计算指标结果，失败时返回 null
     */
    public static IndexTransfer getMainIndex(String skill,
                                             int klineType,
                                             int marketId,
                                             String code,
                                             IndexKlineDataProvider klineDataProvider,
                                             FinanceDataProvider financeDataProvider,
                                             IndexCallbackHandlerFactory indexCallbackHandlerFactory,
                                             IndexContentGeneratorFactory indexContentGeneratorFactory) {
        // Any exception from the computation or from parsing is logged with the skill name and
        // turned into a null return, so callers must check for null.
        try {
            ComputeIndexRequestWrapper wrapper = new ComputeIndexRequestWrapper(
                    skill,
                    klineType,
                    marketId,
                    code,
                    klineDataProvider,
                    indexCallbackHandlerFactory
            );
            String indexJsonStr = wrapper.computeTechIndex(financeDataProvider, indexContentGeneratorFactory);
            IndexResult indexResult = getIndexResult(indexJsonStr);
            // An empty skill type means the JSON was empty or lacked an IndexName. The requested
            // skill is then filled in and the range is set to [-INVALID_VALUE, INVALID_VALUE].
            if (TextUtils.isEmpty(indexResult.getSkillType())) {
                indexResult.setSkillType(skill);
                indexResult.setMaxMin(-1 * INVALID_VALUE, INVALID_VALUE);
            }
            IndexTransfer transfer = new IndexTransfer();
            // timeMills is always an empty list here; no timestamps are filled in by this method.
            List<Long> timeList = new ArrayList<>(0);
            transfer.timeMills = timeList;
            transfer.indexResult = indexResult;
            return transfer;
        } catch (Exception e) {
            LogUtils.ERROR.e("IndexMathTool", "计算【" + skill + "】指标失败", e);
        }
        return null;
    }



    /**
     * Translates outside period codes to KLT values, which do not match numerically. For example
     * 10 gives KLTDay (7), 4 gives KLT3Minute (4) and 3 gives KLT60Minute (3). Any unlisted code,
     * including the values of KLTYear and KLTSeason, falls through to KLT120Minute.
     */
    public static int getIndexKlineType(int type) {
        if (type == 10) {
            return KLTDay;
        } else if (type == 11) {
            return KLTWeek;
        } else if (type == 20) {
            return KLTMonth;
        } else if (type == 1) {
            return KLTMinute;
        } else if (type == 4) {
            return KLT3Minute;
        } else if (type == 2) {
            return KLT5Minute;
        } else if (type == 5) {
            return KLT15Minute;
        } else if (type == 6) {
            return KLT30Minute;
        } else if (type == 3) {
            return KLT60Minute;
        } else {
            return KLT120Minute;
        }
    }
}
