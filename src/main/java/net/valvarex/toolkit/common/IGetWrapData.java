package net.valvarex.toolkit.common;

/** Lets a page hand data to, and fetch data from, its host (an activity or a web container). */
public interface IGetWrapData {

    void setWrapData(WrapData wrapData);

    WrapData getWrapData(Class<?> clazz);
}
