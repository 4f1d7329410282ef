/*
 * Joins tier access and date access in one type.
 */
package com.cyvivio.app.main.market.chart.widget

interface RenderTotalInterface : RenderTier, RenderDate
