/*
 * Keeps an in-memory list of keyed beans that subclasses can save to and restore from a file
 * through writeFileCache/readFileCache. Items are identified by KeyMark.getKey(). add refuses a
 * bean whose key already exists, while addAll and replace take lists as given. Every public method
 * except removeImpl and the abstract pair locks on the instance, and copy() hands out a snapshot
 * for iteration outside the lock.
 */
package com.cyvivio.app.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public abstract class BeanCache<T extends KeyMark> {
    protected final ArrayList<T> beanList = new ArrayList<>();
    protected boolean isFromCache = false; //是否是缓存数据城池，非远程请求获取

    /**
     * A null list changes nothing, even when isAppend is false. Otherwise the list is cleared
     * first unless appending. No key check is done here, so duplicates can enter.
     */
    public synchronized void addAll(List<T> list, boolean isAppend) {
        if (list != null) {
            if (!isAppend) {
                beanList.clear();
            }
            beanList.addAll(list);
        }
    }

    public synchronized void clear() {
        beanList.clear();
    }

    /**
     * Scans the whole list. TextUtils.equals treats two null keys as equal, so a bean with a null
     * key is refused once another null-key bean is stored. Returns false for a null bean or a
     * duplicate, true when the bean is added.
     */
    public synchronized boolean add(T bean) {
        boolean isExists = false;
        for (T tmp : beanList) {
            if ((bean != null) && (TextUtils.equals(bean.getKey(), tmp.getKey()))) {
                isExists = true;
            }
        }
        return (!isExists) && (bean != null) && beanList.add(bean);
    }

    public synchronized boolean remove(T bean) {
        return remove(bean.getKey());
    }

    public synchronized boolean remove(String key) {
        return removeImpl(key);
    }

    /**
     * An empty or null key never matches, so the result is false. Otherwise only the first bean
     * with that key is removed. remove(String) calls this under the lock.
     */
    public boolean removeImpl(String key) {
        T bean = null;
        boolean isExists = false;
        for (T tmp : beanList) {
            if ((!TextUtils.isEmpty(key)) && (TextUtils.equals(key, tmp.getKey()))) {
                bean = tmp;
                break;
            }
        }
        if (bean != null) {
            isExists = beanList.remove(bean);
        }
        return isExists;
    }

    /**
     * Same effect as addAll(list, false): a null list leaves the current contents untouched.
     */
    public synchronized void replace(List<T> list) {
        if (list != null) {
            beanList.clear();
            beanList.addAll(list);
        }
    }

    public synchronized boolean contains(String key) {
        for (T tmp : beanList) {
            if ((!TextUtils.isEmpty(key)) && (TextUtils.equals(key, tmp.getKey()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range positions, negative ones included, yield null rather than throwing.
     */
    public synchronized T getItem(int position) {
        if (position >= 0 && position < beanList.size()) {
            return beanList.get(position);
        }
        return null;
    }

    /**
     * Snapshot for iterating without holding the lock; later changes to the cache do not affect
     * it, though the beans themselves are shared.
     */
    public synchronized List<T> copy() {
        List<T> list = new ArrayList<>(beanList.size());
        list.addAll(beanList);
        return list;
    }

    public synchronized boolean isEmpty() {
        return beanList.isEmpty();
    }

    public synchronized void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public synchronized boolean isFromCache() {
        return isFromCache;
    }

    public abstract void writeFileCache(Context context, String key);

    public abstract void readFileCache(Context context, String key);
}
