package com.fx.provider

/**
 * Decides whether an indicator's formula is generated anew before a calculation, and makes it.
 */
interface IndexContentGeneratorFactory {

    fun needGenerateContent(old_content: String?, indexName: String): Boolean

    fun create(indexName: String?, indexContent: String): String
}
