package com.velvono.common;

/** Something that is told to stop its work. */
public interface IQuit {

    void quit();
}
