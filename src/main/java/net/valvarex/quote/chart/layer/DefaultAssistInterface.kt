/*
 * Combines six provider and handler interfaces into a single type.
 */
package net.valvarex.quote.chart.layer

interface DefaultAssistInterface : SpaceMultipleProvider, DivideScaleHandler,
    BitmapResourceProvider, TypeCheckProvider, BrokenLineHandler, FixTextProvider
