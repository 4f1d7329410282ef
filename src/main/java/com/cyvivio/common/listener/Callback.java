package com.cyvivio.common.listener;

/**
 * The app's name for the toolkit's step callback, nextStep(code, msg).
 */
public interface Callback extends net.valvarex.toolkit.listener.Callback {
}
