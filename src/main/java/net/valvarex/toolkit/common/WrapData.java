package net.valvarex.toolkit.common;

/** Base of the data objects passed through IGetWrapData. */
public class WrapData {
}
