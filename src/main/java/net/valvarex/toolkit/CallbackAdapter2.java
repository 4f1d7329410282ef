package net.valvarex.toolkit;

import net.valvarex.toolkit.listener.IUpdatable;

import java.util.List;

/**
 * Hands a list result on to an IUpdatable: code 0 with items to onUpdateDataList, code 0 or 2018
 * (empty) without items to onUpdateEmptyList, any other code to onUpdateError.
 */
public class CallbackAdapter2<T> extends CallbackAdapter<T> {

    private static final int EMPTY = 2018;
    private final IUpdatable<T> mUpdatable;

    public CallbackAdapter2(IUpdatable<T> updatable) {
        mUpdatable = updatable;
    }

    @Override
    public void callback(List<T> list, int code, String msg) {
        callbackImpl(list == null ? createList(0) : list, code, msg);
    }

    protected void callbackImpl(List<T> data, int code, String msg) {
        if (mUpdatable == null) {
            return;
        }
        if (code == 0 && !data.isEmpty()) {
            mUpdatable.onUpdateDataList(data, code, msg);
        } else if (code == 0 || code == EMPTY) {
            mUpdatable.onUpdateEmptyList(msg);
        } else {
            mUpdatable.onUpdateError(code, msg);
        }
    }
}
