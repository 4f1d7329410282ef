package com.cyvivio.app.main.info.bean

/**
 * The resized versions of a video banner's media, as the info server sends them.
 */
class MediaFormat
