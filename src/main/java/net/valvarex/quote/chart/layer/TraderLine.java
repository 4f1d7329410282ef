/*
 * Configures the inherited candle drawing with filled candles, setRedStroke(false), zero spacing
 * from getSpaceWhileDrawing and no max/min lines.
 */
package net.valvarex.quote.chart.layer;

/**
 * 填充实体的K线图
 *
 */
public class TraderLine extends CandleLine {

	public static class CandleLineBean extends net.valvarex.quote.chart.layer.CandleLine.CandleLineBean {
	}

	public TraderLine() {
		super();
		this.setRedStroke(false);
		this.setCandleLineFill(true);
	}

	@Override
	public float getSpaceWhileDrawing() {
		return 0f;
	}

	@Override
	protected boolean needDrawMaxMinLine() {
		return false;
	}

}
