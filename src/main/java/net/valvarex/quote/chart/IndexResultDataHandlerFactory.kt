/*
 * Picks the capping rule by exact indicator name: one name gets no cap, and every other name gets
 * the INVALID_VALUE cap.
 */
package net.valvarex.quote.chart

class IndexResultDataHandlerFactory {
    companion object {
        fun create(indexName: String): IndexResultDataHandler {
            return when (indexName) {
                "主力吸筹" -> NoMaxIndexResultDataHandler()
                else -> IndexResultDataHandlerImpl()
            }
        }
    }
}
