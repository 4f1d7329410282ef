package net.valvarex.quote.sdk;

/** The kinds of theme (subject) boards of the bullish-stock list. */
public enum SubjectType {
    All,
    Common,
    Main,
    Others
}
