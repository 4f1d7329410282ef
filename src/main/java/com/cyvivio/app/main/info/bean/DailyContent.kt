package com.cyvivio.app.main.info.bean

/**
 * The rich-text body of a daily pick, as the info server sends it.
 */
class DailyContent
