/*
 * Reports a selected item together with its view and list position.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

public interface OnItemSelectedListener<T> {

    void onItemSelected(View view, T item, int position);
}
