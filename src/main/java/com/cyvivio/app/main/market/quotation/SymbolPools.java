/*
 * Reuses Symbol objects up to a cap of 30, or the expected size if that is smaller, tracked by a
 * list and a rolling index. get() scans from the index for a clean symbol, resets its clean state
 * and returns it; if none is found, it creates and appends a new one.
 */
package com.cyvivio.app.main.market.quotation;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 证券对象池
 */
public final class SymbolPools {

    private final CopyOnWriteArrayList<Symbol> mList;
    private final int mSize;
    private int index = 0;

    SymbolPools(int expectedSize) {
        this.mSize = Math.min(expectedSize, 30);
        mList = new CopyOnWriteArrayList<>();
    }

    public Symbol get() {
        final int cacheSize = mList.size();
        // The index wraps to 0 only when the list is full and the scan has reached its end, for
        // example with a cap of 30 and 30 symbols cached.
        if (index == mSize && cacheSize == mSize) {
            //重新复用 Symbol
            index = 0;
        }

        int mSize = cacheSize;
        // Past the cap, symbols that are not clean are dropped and the scan bound shrinks to the
        // new list size.
        if (cacheSize > this.mSize) {
            //删除未释放的 Symbol
            ArrayList<Symbol> removeSymbols = new ArrayList<>(cacheSize);
            for (Symbol symbol : mList) {
                if (!symbol.isClean()) {
                    removeSymbols.add(symbol);
                }
            }
            if (removeSymbols.size() > 0) {
                LogUtils.DEBUG.i("SymbolPools", "删除未释放的对象，数量：" + removeSymbols.size());
                mList.removeAll(removeSymbols);
                mSize = mList.size();
            }
        }
        //寻找未使用的 Symbol
        while (index < mSize) {
            final Symbol symbol = mList.get(index);
            if (symbol.isClean()) {
                symbol.resetCleanState();
                return symbol;
            }
            index++;
        }
        //找不到可用的 Symbol，则新new
        final Symbol symbol = new Symbol();
        // Calling clean and then resetCleanState leaves a new symbol in the same state as a reused
        // one.
        symbol.clean();
        symbol.resetCleanState();
        mList.add(symbol);
        index++;
        return symbol;
    }
}
