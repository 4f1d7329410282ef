/*
 * Holds one article record from JSON and turns its loosely typed content into strings. content has
 * no SerializedName, so Gson fills it from the key content as Any: a JSON string stays a String
 * and a JSON object becomes a Map. Each derived property returns a string content unchanged and
 * reads the map otherwise; any other value, such as a number or null, gives an empty string.
 */
package com.cyvivio.common.remote.entity

import com.cyvivio.util.ServerManager
import com.google.gson.annotations.SerializedName

data class ArticleIntegrate(@SerializedName("id")
                            val id: Int = 0,
                            @SerializedName("updated_at")
                            val updatedTime: String = "",
                            @SerializedName("source")
                            val source: String = "",
                            @SerializedName("title")
                            val title: String = "",
                            @SerializedName("collection_name")
                            val key: String = "",
                            val content: Any? = null
) {
    /**
     * The base comes from the system property cyvivio.pdfServer, falling back to a built-in
     * address ending in a slash.
     */
    val pdfContent: String
        get() {
            return when (content) {
                is String -> content
                is Map<*, *> -> System.getProperty("cyvivio.pdfServer", "http://203.0.113.1:58090/") + (content["url"] as String).let {
                    // Dropping one leading slash keeps a single slash at the join: url /docs/a.pdf
                    // becomes base plus docs/a.pdf.
                    if (it.startsWith("/")) {
                        it.substring(1)
                    } else {
                        it
                    }
                }
                else -> ""
            }
        }

    /**
     * Same joining as pdfContent, but the base is whatever ServerManager.getUnifyAuthUrl returns.
     */
    val content_2: String
        get() {
            return when (content) {
                is String -> content
                is Map<*, *> -> ServerManager.getUnifyAuthUrl() + (content["url"] as String).let {
                    if (it.startsWith("/")) {
                        it.substring(1)
                    } else {
                        it
                    }
                }
                else -> ""
            }
        }

    /**
     * Returns the map's ext entry as is, with no base prefixed.
     */
    val extContent: String
        get() {
            return when (content) {
                is String -> content
                is Map<*, *> -> content["ext"] as String
                else -> ""
            }
        }
}
