/*
 * Pairs the first displayed IndexCellBean of an index group with the list of beans that follow it
 * in that group; both are stored as passed.
 */
package net.valvarex.quote.chart.entity;

import java.util.List;

import net.valvarex.quote.chart.IndexCellBean;

/**
 * 指标分组对应的文本字体的IndexBean
 */
@SuppressWarnings("ALL")
public class TextIndexCellBeanGroup {

    public TextIndexCellBeanGroup(IndexCellBean line, List<IndexCellBean> subTextLines) {
        this.line = line;
        this.subTextLines = subTextLines;
    }

    /**第一条显示的Line*/
    public IndexCellBean line;


    /**后边的分组数据*/
    public List<IndexCellBean> subTextLines;


}
