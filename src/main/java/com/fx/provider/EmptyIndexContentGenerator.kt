package com.fx.provider

/**
 * Generates no formula: the content it gives is empty.
 */
object EmptyIndexContentGenerator {

    fun create(indexName: String?): String = ""
}
