/*
 * Lets callers fetch an Index by name, with a nullable result.
 */
package net.valvarex.quote.chart

import net.valvarex.quote.chart.entity.Index

interface IndexDataProvider {
    fun getIndex(indexName: String): Index?
}
