/*
 * Backs the indicator list with its own copy of the IndexCacheData entries and shows each entry's
 * name with a delete control. Taps on a title go to an optional OnItemSelectedListener. A delete
 * asks for confirmation, then removes the entry, saves the list at once through IndexCacheUtils
 * and sets IndexConst.ALL_SKILL_CHANGED. getDataList hands out the live backing list so the owner
 * can reorder it, and the owner must then call notifyDataSetChanged.
 */
package com.cyvivio.app.main.index.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexSettingAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<IndexCacheData> mDataList;
    private OnItemSelectedListener<IndexCacheData> mOnItemSelectedListener;

    /**
     * A null list gives an empty adapter. Otherwise the references are copied into a new
     * ArrayList, so removals here never change the caller's list.
     */
    public IndexSettingAdapter(Context context, List<IndexCacheData> dataList) {
        mContext = context;
        if (dataList == null) {
            mDataList = new ArrayList<>(0);
        } else {
            mDataList = new ArrayList<>(dataList.size());
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<IndexCacheData> onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IndexCacheData getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the current order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_index_setting_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTitleView = convertView.findViewById(dz.astock.gdd.R.id.title_id);
            viewHolder.mDeleteView = convertView.findViewById(R.id.index_setting_delete_id);
            viewHolder.itemView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final IndexCacheData item = mDataList.get(position);

        viewHolder.mTitleView.setText(item.name);
        // Both listeners are set again on every bind because recycled rows would otherwise keep
        // the item of an earlier position.
        viewHolder.mDeleteView.setOnClickListener(v -> delete(item));
        viewHolder.mTitleView.setOnClickListener(v -> {
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(v, item, position);
            }
        });

        return convertView;
    }

    private void delete(final IndexCacheData icd) {
        // Deletion is refused when only one entry is left, so the list can never become empty
        // through this path.
        if (mDataList.size() > 1) {
            String msg = UIUtils.getString(mContext, R.string.delete_index_tips);
            DialogManager.showConfirmDialog(mContext, msg, R.string.btn_cancel, R.string.btn_confirm, true, (dialogText, which, extra) -> {
                if (which == Dialog.BUTTON_POSITIVE) {
                    List<IndexCacheData> dataList = getDataList();
                    // Removes the first entry that equals icd.
                    dataList.remove(icd);
                    notifyDataSetChanged();
                    // Always writes through writeAllSkillList, and it does so right away instead
                    // of waiting for the activity's onPause.
                    IndexCacheUtils.writeAllSkillList(mContext, dataList);
                    IndexCacheUtils.removeIndexUnchecked(mContext, dataList);
                    // Setting the shared flag makes the owning activity reload from cache on its
                    // next onResume.
                    IndexConst.ALL_SKILL_CHANGED.set(true);
                }
            });
        } else {
            CommonUtils.toast(mContext, R.string.one_indicator_must_be_retained);
        }
    }

    /**
     * Returns the backing list itself, so callers that change it must call notifyDataSetChanged.
     */
    public final List<IndexCacheData> getDataList() {
        return mDataList;
    }

    public void updateDataList(List<IndexCacheData> dataList) {
        // A null argument is ignored and the current contents stay as they are.
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView mTitleView;
        View mDeleteView, itemView;
    }
}
