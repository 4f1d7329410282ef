package com.cyvivio.app.main.market.feature.entity;

/**
 * The futures-warning trigger settings: PC trigger method, PC tone and the phone-tone switch.
 */
public class FiwSwitchBean {
    public int warningMethod;
    public int warningTone;
    public int enableMobileTone;
}
