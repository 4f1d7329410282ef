/*
 * Single-method factory: create() returns a value of type T.
 */
package com.cyvivio.app.base;

public interface TCreate<T> {
    T create();
}
