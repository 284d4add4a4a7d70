package com.zalvelio.sport.view

interface SingleChartMoveListener {
    /**
     * Passes the BPInfo along with the index, so the receiver needs no lookup.
     */
    fun onSingleChartMove(index: Int,data: BPInfo)
}
