/*
 * Hosts the index list for one group named in its arguments and wires an IndexShownAdapter to the
 * host Activity. onAttach takes the index provider and the selection listener from the host
 * context. initData then reads the arguments and builds the adapter from them; without arguments
 * no adapter is set.
 */
package com.cyvivio.app.main.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.index.IIndexProvider;
import com.cyvivio.app.main.index.adapter.IndexShownAdapter;

import dz.astock.gdd.R;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexGroupShownFragment extends BaseFragment{


    private RecyclerView mRecyclerView;
    private IIndexProvider mIndexProvider;
    private OnItemSelectedListener<Index> mCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes the cast throw. The exception is
        // caught and the field is left null, and the adapter checks both fields for null.
        try {
            mIndexProvider = (IIndexProvider) context;
        } catch (Exception e) {
            mIndexProvider = null;
        }

        try {
            mCallback = (OnItemSelectedListener) context;
        } catch (Exception e) {
            mCallback = null;
        }
    }

    @Override
    protected void initLayout(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycle_view_id);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("type");
            // The "type" string is the group asked of the provider. "arg" is the adapter mode and
            // defaults to 1, the checkbox mode.
            int mode = bundle.getInt("arg", 1);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            IndexShownAdapter adapter = new IndexShownAdapter(getContext(), title, mode, mIndexProvider, mCallback);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutResource() {
        return com.cyvivio.R.layout.fragment_index_group_shown;
    }
}
