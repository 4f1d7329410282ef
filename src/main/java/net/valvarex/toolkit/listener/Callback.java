package net.valvarex.toolkit.listener;

/** Tells that a step finished, with its code and message. */
public interface Callback {

    void nextStep(int code, String msg);
}
