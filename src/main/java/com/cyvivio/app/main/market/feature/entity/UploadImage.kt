package com.cyvivio.app.main.market.feature.entity

/** The upload response bean; LivingUploadImage holds its fields. */
typealias UploadImage = LivingUploadImage
