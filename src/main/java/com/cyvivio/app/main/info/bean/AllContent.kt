/*
 * Gson model that groups four article feeds under hyphenated JSON keys, each parsed into the same
 * DailyPicks element type.
 */
package com.cyvivio.app.main.info.bean

import com.google.gson.annotations.SerializedName

data class AllContent(@SerializedName("daily-picks") val dailyPicks: List<DailyPicks>,
                      @SerializedName("event-previews") val eventPreviews : List<DailyPicks>,
                      @SerializedName("latent-diaries") val latentDiaries: List<DailyPicks>,
                      @SerializedName("thematic-analyses") val thematicAnalyses :List<DailyPicks>
)
