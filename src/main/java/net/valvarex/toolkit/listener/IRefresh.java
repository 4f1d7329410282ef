package net.valvarex.toolkit.listener;

import android.view.View;

/** Called when the user pulls the given view to refresh. */
public interface IRefresh {

    void onRefresh(View refreshView);
}
