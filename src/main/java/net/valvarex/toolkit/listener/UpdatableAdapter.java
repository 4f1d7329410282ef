package net.valvarex.toolkit.listener;

import java.util.List;

/** An IUpdatable that ignores every result; subclasses override what they handle. */
public abstract class UpdatableAdapter<T> implements IUpdatable<T> {

    @Override
    public void onUpdateDataList(List<T> list, int code, String msg) {
    }

    @Override
    public void onUpdateEmptyList(String msg) {
    }

    @Override
    public void onUpdateError(int code, String msg) {
    }
}
