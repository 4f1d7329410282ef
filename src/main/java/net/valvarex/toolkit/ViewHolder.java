/*
 * Finds child views of one item view by id, caching each result so repeated lookups skip
 * findViewById.
 */
package net.valvarex.toolkit;

import android.util.SparseArray;
import android.view.View;

/** Caches the child views of an item view, found by id. */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a mismatched T throws ClassCastException at the caller.
        return (T) view;
    }
}
