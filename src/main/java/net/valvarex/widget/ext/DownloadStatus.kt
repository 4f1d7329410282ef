package net.valvarex.widget.ext

/**
 * State of a file download reported by Context.downloadFile.
 */
enum class DownloadStatus {
    FAIL,
    SUCCESS,
    PROCESSING,
    PAUSE
}
