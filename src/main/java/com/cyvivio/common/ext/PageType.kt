/*
 * Lists the page kinds: native, HTML and PDF.
 */
package com.cyvivio.common.ext

enum class PageType{
    NATIVE,
    HTML,
    PDF
}
