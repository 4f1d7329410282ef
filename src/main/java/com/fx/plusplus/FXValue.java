/*
 * Holds one value of several primitive or char-array kinds, plus an int vt and type codes NIL
 * through LONG_CHAR. Every field starts at zero, false or null except short_char, which is
 * allocated with 32 chars up front.
 */
package com.fx.plusplus;

public class FXValue {
    public boolean b = false;

    public float f = 0;
    public double d = 0;

    public int i = 0;
    public short s = 0;
    public long  l = 0;

    public static final int SHORT_CHAR_SIZE = 32;
    public char[] short_char = new char[SHORT_CHAR_SIZE];

    public char[] long_char = null;
    public int   long_char_size = 0;

    public int vt = 0;

    public final static  int  NIL         = 0;
    public final static  int  INT         = 1;
    public final static  int  FLOAT       = 2;
    public final static  int  DOUBLE      = 4;
    public final static  int  BOOLEAN     = 5;
    public final static  int  LONG        = 6;
    public final static  int  SHORT       = 7;
    public final static  int  SHORT_CHAR  = 8;
    public final static  int  LONG_CHAR   = 9;

}
