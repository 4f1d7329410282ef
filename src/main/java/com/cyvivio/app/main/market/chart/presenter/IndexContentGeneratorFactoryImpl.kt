/*
 * Index content generator factory that never asks for content to be generated. If create is still
 * called, it returns EmptyIndexContentGenerator's output for the index name.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.fx.provider.EmptyIndexContentGenerator
import com.fx.provider.IndexContentGeneratorFactory

class IndexContentGeneratorFactoryImpl : IndexContentGeneratorFactory
{
    override fun needGenerateContent(old_content: String?, indexName: String): Boolean
    {
        return false
    }

    override fun create(indexName: String?, indexContent: String): String
    {
        return EmptyIndexContentGenerator.create(indexName)
    }
}
