/*
 * Holds the settings for one K-line load: bar count, weight type, K-line type, main and sub
 * indicators, time range and an intercept callback, plus flags for adding a new bar and for where
 * to draw. copy() fills this object from another, so a parameter set can be reused without sharing
 * its indicator lists.
 */
package com.cyvivio.app.main.market.chart.entity;

import com.cyvivio.app.main.market.chart.presenter.IKlineInterceptCallback;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public class KParameter {
    public int count;//k线根数
    public int weight;//复权类型
    public int klineType;//k线类型
    public String skill;//副图指标
    public String mainSkill;//主图指标
    public int timeType;//走势图 5日or当日
    public List<String> subSkillList;//所有副图指标集合
    public List<String> mainSkillList;//所有主图指标集合
    public String beginTime;//k线开始拉取时间
    public String endTime;//k线结束拉取时间
    public IKlineInterceptCallback callback;

    public boolean isFirst;
    public boolean isAddingNewKline = false;
    public int drawCandleIndex = -1;//要画的Candle位置，为-1时直接画在最右边
    public int screenCount = -1;//要在画面生成的缓存指标个数
    /**
     * A null argument changes nothing. drawCandleIndex and screenCount are not copied and keep
     * this object's values, while callback is shared by reference.
     */
    public void copy(KParameter kParameter){
        if(kParameter != null){
            this.count = kParameter.count;
            this.weight = kParameter.weight;
            this.klineType = kParameter.klineType;
            this.skill = kParameter.skill;
            this.mainSkill = kParameter.mainSkill;
            this.timeType = kParameter.timeType;
            this.beginTime = kParameter.beginTime;
            this.endTime = kParameter.endTime;
            this.isFirst = kParameter.isFirst;
            this.isAddingNewKline = kParameter.isAddingNewKline;
            try {
                if(kParameter.subSkillList != null){
                    // Each list is copied into a new ArrayList, so later edits to the source lists
                    // don't reach this one. A null source list leaves this object's list as it was
                    // rather than clearing it.
                    this.subSkillList = new ArrayList<>(kParameter.subSkillList.size());
                    this.subSkillList.addAll(kParameter.subSkillList);
                }
                if(kParameter.mainSkillList != null){
                    this.mainSkillList = new ArrayList<>(kParameter.mainSkillList.size());
                    this.mainSkillList.addAll(kParameter.mainSkillList);
                }
            }catch (Exception e){
                LogUtils.ERROR.e("KParameter","复制主图副图类型操作异常",e);
            }
            this.callback = kParameter.callback;
        }
    }
}
