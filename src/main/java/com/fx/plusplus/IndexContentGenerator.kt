/*
 * Produces a string from a formula name and optional content.
 */
package com.fx.plusplus

interface IndexContentGenerator{
    fun create(indexName:String,indexContent:String=""):String
}
