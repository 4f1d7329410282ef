/*
 * Process-wide mutable settings: an optional statistics callback and a library version string.
 */
package com.fx

object  TechIndexConfig {

    var  statisticsCallback: StatisticsCallback? = null

    var indexLibraryVersion="index2.0.0"
}
