package net.valvarex.toolkit.listener;

import java.util.List;

/** Receives the result of a list request: data, an empty result, or an error code. */
public interface IUpdatable<T> {

    void onUpdateDataList(List<T> list, int code, String msg);

    void onUpdateEmptyList(String msg);

    void onUpdateError(int code, String msg);
}
