package com.velvono.common;

/** Marks the presenter side of a view/presenter contract. */
public interface BasePresenter {
}
