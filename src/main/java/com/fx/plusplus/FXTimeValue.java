/*
 * Pairs a long time t with a float value v, printed as [t,v].
 */
package com.fx.plusplus;

public class FXTimeValue {



	public long t;		//时间
	public float v;		//值
	
	public FXTimeValue(long t_, float v_)
	{
		t   = t_;
		v = v_;
	}

	@Override
	public String toString() {
		return "["+t+","+v+"]";
	}
	
}
