/*
 * Gives access to the root view of whatever implements it.
 */
package net.valvarex.toolkit.listener;

import android.view.View;

public interface IRootView {

    View getRootView();
}
