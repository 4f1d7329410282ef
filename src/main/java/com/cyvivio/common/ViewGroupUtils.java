/*
 * Walks up a view's parent chain and returns the nearest ancestor that is an instance of clazz, or
 * null.
 */
package com.cyvivio.common;

import android.view.View;
import android.view.ViewParent;

public class ViewGroupUtils {

    public static <T extends View> T findParentOfType(View view, Class<T> clazz) {
        ViewParent parent = view.getParent();
        if (parent != null && clazz.isInstance(parent)) {
            return (T) parent;
        } else if (parent instanceof View) {
            return findParentOfType((View) parent, clazz);
        }
        return null;
    }
}
