package net.valvarex.quote.sdk

/**
 * Order and page of a ranking: descending or not, from row [begin], [count] rows. Callers name the
 * order `desc` or `isDesc` and the first row `begin` or `start`; each pair is one value.
 */
class SortParams(
    var desc: Boolean = true,
    var begin: Int = 0,
    var count: Int = 0,
    isDesc: Boolean? = null,
    start: Int? = null
) {
    init {
        isDesc?.let { desc = it }
        start?.let { begin = it }
    }

    var isDesc: Boolean
        @JvmName("isDescending") get() = desc
        @JvmName("setDescending") set(value) {
            desc = value
        }
}
