/*
 * Keeps selection state for chart indices within one Group. Index groups loaded through
 * IndexCacheManager are mapped by name, and a list of chosen indices starts from the cached list
 * and is toggled by onIndexSelected. Id lookups go through the Group itself.
 * getAllIndexCacheDataList turns the chosen indices back into IndexCacheData records, and
 * isAllSkillListChanged reports whether any toggle has happened.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.index.manager.IndexCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.IndexGroup;
import net.valvarex.quote.chart.entity.Param;

public class IndexHelper {

    public IndexCacheManager mManager;
    private Group mGroup;
    private HashMap<String, IndexGroup> mIndexMap;
    private List<IndexGroup> mIndexGroupList;
    private List<Index> mAllSkillList;
    private boolean isAllSkillListChanged = false;

    public IndexHelper(Context context, Group group, IndexCacheManager manager) {
        mGroup = group;
        mManager = manager;

        // mGroup must be assigned above, because getDefaultSkillList looks cached ids up in
        // mGroup's index map; the group passed in therefore has to be non-null.
        mAllSkillList = getDefaultSkillList(manager.readAllSkillList(context));

        if (group == null || group.indexGroupList == null) {
            mIndexMap = new HashMap<>(0);
            mIndexGroupList = new ArrayList<>(0);
        } else {
            mIndexGroupList = new ArrayList<>();
            mIndexGroupList.addAll(mManager.getIndexGroupList(context, group));

            // Keyed by group name, so if two groups share a name, the later one in the list wins.
            mIndexMap = new HashMap<>(mIndexGroupList.size());
            for (IndexGroup indexGroup : mIndexGroupList) {
                mIndexMap.put(indexGroup.name, indexGroup);
            }
        }
    }

    /**
     * Cached entries whose id is absent from the group's index map are dropped, and the cached
     * order is kept for the rest.
     */
    private List<Index> getDefaultSkillList(List<IndexCacheData> allList) {
        List<Index> list = new ArrayList<>(allList.size());
        for (IndexCacheData baseIndex : allList) {
            Index index = mGroup.mIndexMap.get(baseIndex.id);
            if (index != null) {
                list.add(index);
            }
        }
        return list;
    }

    public List<IndexGroup> getIndexGroupList() {
        return mIndexGroupList;
    }

    private IndexGroup getIndexGroup(String groupName) {
        return mIndexMap.get(groupName);
    }

    public List<Index> getIndexListBy(String groupName) {
        IndexGroup indexGroup = getIndexGroup(groupName);
        // An unknown name, or a group without an index list, yields a new empty list; otherwise
        // the group's own list is returned, not a copy.
        return indexGroup == null || indexGroup.indexList == null ?
                new ArrayList<Index>(0) : indexGroup.indexList;
    }

    private Index findIndexBy(String id) {
        return mGroup.findIndexBy(id);
    }

    /**
     * Returns the first param of the index whose name equals paramName; returns null when the
     * index or its param list is missing, when paramName is empty, or when no param matches.
     */
    public Param findParamBy(String indexId, String paramName) {
        Index index = findIndexBy(indexId);
        if (index != null && index.paramList != null) {
            for (Param param : index.paramList) {
                if (!TextUtils.isEmpty(paramName) && paramName.equals(param.name)) {
                    return param;
                }
            }
        }
        return null;
    }

    public boolean isChecked(Index item) {
        return mAllSkillList.contains(item);
    }

    public void onIndexSelected(Index item) {
        checkIndex(item, mAllSkillList);
    }

    /**
     * Toggles membership: a present index is removed and an absent one is appended, so two calls
     * restore membership but move the index to the end. The changed flag is set on every toggle,
     * even when the net result matches the start, and nothing shown here resets it.
     */
    private void checkIndex(Index index, List<Index> groupList) {
        if (groupList.contains(index)) {
            groupList.remove(index);
        } else {
            groupList.add(index);
        }
        isAllSkillListChanged = true;
    }


    public List<IndexCacheData> getAllIndexCacheDataList() {
        return getIndexCacheDataListBy(mAllSkillList);
    }

    public boolean isAllSkillListChanged() {
        return isAllSkillListChanged;
    }

    /**
     * Copies each index's id, desc, name and main-skill flag into a fresh IndexCacheData, keeping
     * the list order.
     */
    private List<IndexCacheData> getIndexCacheDataListBy(List<Index> skillList) {

        List<IndexCacheData> cacheList = new ArrayList<>(skillList.size());
        for (Index indexItem : skillList) {
            IndexCacheData cacheIndex = new IndexCacheData();
            cacheIndex.id = indexItem.id;
            cacheIndex.desc = indexItem.desc;
            cacheIndex.name = indexItem.name;
            cacheIndex.isMainSkill = indexItem.isMainSkillType();
            cacheList.add(cacheIndex);
        }

        return cacheList;
    }

    /**
     * Counts only the chosen indices, not every index available in the group.
     */
    public final int getIndexCount() {
        return mAllSkillList.size();
    }

    public final Group getGroup() {
        return mGroup;
    }

}
