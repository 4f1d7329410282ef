/*
 * Contract for supplying the indices of a named group and telling whether a given index is
 * checked.
 */
package com.cyvivio.app.main.index;

import java.util.List;

import net.valvarex.quote.chart.entity.Index;

public interface IIndexProvider {

    List<Index> getIndexList(String groupName);

    boolean isChecked(Index index);

}
