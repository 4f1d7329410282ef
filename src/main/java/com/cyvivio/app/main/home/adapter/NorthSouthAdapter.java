/*
 * Feeds a list widget with NorthSouthBean rows, each showing a time and a net-inflow text whose
 * colour comes from the bean's price. The adapter keeps its own list, filled from the constructor
 * argument, and updateDataList swaps its contents and asks the view to redraw. getView reuses
 * recycled rows through a ViewHolder stored in each view's tag.
 */
package com.cyvivio.app.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.home.bean.NorthSouthBean;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class NorthSouthAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NorthSouthBean> mDataList;
    private OnItemSelectedListener<NorthSouthBean> mOnItemSelectedListener;

    /**
     * Copies the caller's list, so later changes to that list do not reach the adapter; a null
     * list gives an empty adapter.
     */
    public NorthSouthAdapter(Context context, List<NorthSouthBean> dataList) {
        mContext = context;

        if (dataList == null) {
            mDataList = new ArrayList<>(0);
        } else {
            mDataList = new ArrayList<>(dataList.size());
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<NorthSouthBean> onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public NorthSouthBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the holder kept
        // in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gdd_home_feature, null);
            holder = new ViewHolder();
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_net_inflow = convertView.findViewById(R.id.tv_net_inflow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NorthSouthBean bean = mDataList.get(position);
        holder.tv_time.setText(bean.time);
        holder.tv_net_inflow.setText(bean.netInflow);
        // The colour is chosen by BUtils.getColor from price, not from the inflow text being
        // shown.
        holder.tv_net_inflow.setTextColor(BUtils.getColor(mContext, bean.price));

        return convertView;
    }

    static class ViewHolder {
        TextView tv_time;
        TextView tv_net_inflow;
    }

    /**
     * Returns the adapter's live list, so changes made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public final List<NorthSouthBean> getDataList() {
        return mDataList;
    }

    /**
     * A null argument is ignored and the current rows stay; an empty list clears all rows.
     */
    public void updateDataList(List<NorthSouthBean> resultBeans){
        if(resultBeans != null){
            mDataList.clear();
            mDataList.addAll(resultBeans);
            notifyDataSetChanged();
        }

    }
}
