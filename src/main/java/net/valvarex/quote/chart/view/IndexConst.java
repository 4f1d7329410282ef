/*
 * Defines shared string constants for broadcast actions that switch or write index parameters, and
 * holds shared per-thread flags for index selection, parameter changes, the user group and
 * cross-line visibility.
 */
package net.valvarex.quote.chart.view;

import net.valvarex.quote.chart.entity.Group;

/**
 * As interface fields, every constant here is public, static and final, so each ThreadLocal is one
 * shared object. Each thread still reads its own value, which is null until that thread sets it.
 * USER_GROUP is inheritable, so a thread started after a value is set begins with the parent's
 * value.
 */
public interface IndexConst {
	/** 切换指标参数 **/
	String CHANGE_INDEX_PARAM = "broadcast.action.CHANGE_INDEX_PARAM";
	/** 从K线切换指标参数 **/
	String CHANGE_INDEX_PARAM_FROM_KLINE = "broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE";
	/** 写指标参数文件 **/
	String WRITE_INDEX_FILE = "broadcast.action.WRITE_INDEX_FILE";

	/** 记录是否全部指标都没有选中 **/
	ThreadLocal<Boolean> ALL_SKILL_CHANGED = new ThreadLocal<Boolean>();
	/** 记录是否下部指标都没有选中 **/
	ThreadLocal<Boolean> ALL_TREND_SKILL_CHANGED = new ThreadLocal<Boolean>();
	/** 标识是否更改了指标参数 **/
	ThreadLocal<Boolean> INDEX_PARAM_CHANGED = new ThreadLocal<Boolean>();

	/** 用户分组信息 **/
	InheritableThreadLocal<Group> USER_GROUP = new InheritableThreadLocal<Group>();
	/** 交叉线竖线是否是显示的 **/
	ThreadLocal<Boolean> CROSS_LINE_SHOWN = new ThreadLocal<Boolean>();


}
