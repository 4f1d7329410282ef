/*
 * Shows one group of chart indices as a RecyclerView list, each row with a title, a main or sub
 * skill label and an optional VIP icon. The constructor copies the provider's list for the group
 * once, so later changes in the provider do not reach the rows. The mode picks one of two
 * bindings: mode 1 shows a checkbox, whose state is read from the provider, plus a settings or
 * help icon; any other mode shows a "more" button. Every tap goes to the one
 * OnItemSelectedListener with the tapped view, the Index and its position.
 */
package com.cyvivio.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.index.IIndexProvider;
import com.cyvivio.app.main.index.IndexPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexShownAdapter extends RecyclerView.Adapter<IndexShownAdapter.IndexViewHolder>{

    /**
     * The adapter's own copy of the group's indices. It is empty when there is no provider or the
     * provider returns null for the group.
     */
    private final List<Index> mDataList;
    private final Context mContext;
    /**
     * 1 selects the checkbox binding; any other value selects the normal binding.
     */
    private final int mMode;
    private final OnItemSelectedListener<Index> mCallback;
    private final IIndexProvider mIndexProvider;


    public IndexShownAdapter(Context context, String group, int mode, IIndexProvider indexProvider, OnItemSelectedListener<Index> callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mIndexProvider = indexProvider;
        List<Index> indexList = mIndexProvider != null ? mIndexProvider.getIndexList(group) : null;
        if (indexList != null) {
            mDataList = new ArrayList<>(indexList.size());
            mDataList.addAll(indexList);
        } else {
            mDataList = new ArrayList<>();
        }
        this.mMode = mode;
    }

    @NonNull
    @Override
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_index_add_right_item, viewGroup, false);
        return new IndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final IndexViewHolder holder, final int position) {
        // The row's index is read from the holder's adapter position, and that same value is the
        // position handed to the listener.
        int adapterPosition = holder.getAdapterPosition();
        final Index index = mDataList.get(adapterPosition);
        if (mMode == 1) {
            bindAddViewHolder(holder, index, adapterPosition);
        } else {
            bindNormalViewHolder(holder, index, adapterPosition);
        }
        holder.mTitleView.setText(index.idTW);
        holder.mSubtitleView.setText(index.isMainSkillType() ? R.string.index_main_skill2 : R.string.index_sub_skill2);

        // Indices that IndexPermissionUtils flags as needing permission get the VIP attribute as
        // an end drawable; the others pass attribute 0.
        int res = IndexPermissionUtils.checkIndexNeedPermission(index.id) ? R.attr.index_vip_icon : 0;
        holder.mTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,UIUtils.getResourceIdByAttr(mContext, res), 0);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    private void bindAddViewHolder(final IndexViewHolder holder, final Index index, final int position) {
        holder.mMoreView.setVisibility(View.GONE);
        holder.mCheckBox.setVisibility(View.VISIBLE);

        // A tap on the title or checkbox area flips the checkbox first and then notifies with the
        // checkbox itself, so the listener can read the new checked state from that view.
        View.OnClickListener itemClickListener = view -> {
            boolean check = holder.mCheckBox.isChecked();
            holder.mCheckBox.setChecked(!check);
            if (mCallback != null) {
                mCallback.onItemSelected(holder.mCheckBox, index, position);
            }
        };

        holder.mTitleLayout.setOnClickListener(itemClickListener);
        holder.mCheckBoxLayout.setOnClickListener(itemClickListener);

        // Indices with parameters get a settings icon and the others a question icon. Both taps
        // reach the listener with the settings layout as the view.
        int res = index.hasParams() ? R.attr.index_item_settings_icon : R.attr.index_item_question_icon;
        holder.mSettingsView.setImageResource(UIUtils.getResourceIdByAttr(mContext, res));
        holder.mSettingsLayout.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onItemSelected(view, index, position);
            }
        });

        // The checked state is set from the provider on each bind so a recycled row shows the
        // current index's state. Calling setChecked does not fire the click listeners set above.
        if (mIndexProvider != null) {
            boolean checked = mIndexProvider.isChecked(index);
            holder.mCheckBox.setChecked(checked);
        }
    }

    private void bindNormalViewHolder(final IndexViewHolder holder, final Index index, final int position) {
        holder.mMoreView.setVisibility(View.VISIBLE);
        holder.mCheckBox.setVisibility(View.GONE);

        // In normal mode the title area and the more button both report the whole row view, so the
        // listener gets the same arguments for either tap.
        holder.mTitleLayout.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onItemSelected(holder.itemView, index, position);
            }
        });

        holder.mMoreView.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onItemSelected(holder.itemView, index, position);
            }
        });
    }

    /**
     * Looks up the row's child views once so that binding does not search the view tree again.
     */
    static class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        TextView mSubtitleView;
        CheckBox mCheckBox;
        View mCheckBoxLayout;
        View mMoreView;
        View mTitleLayout;
        ImageView mSettingsView;
        View mSettingsLayout;

        IndexViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.index_addition_title_id);
            mSubtitleView = itemView.findViewById(R.id.index_addition_subtitle_id);
            mCheckBox = itemView.findViewById(R.id.index_addition_cb_id);
            mCheckBoxLayout = itemView.findViewById(R.id.index_addition_cb_layout_id);
            mMoreView = itemView.findViewById(R.id.index_addition_more_layout_id);
            mTitleLayout = itemView.findViewById(R.id.index_addition_title_layout_id);
            mSettingsView = itemView.findViewById(R.id.index_setting_id);
            mSettingsLayout = itemView.findViewById(R.id.index_setting_layout_id);
        }
    }
}
