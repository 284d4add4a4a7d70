package com.zalvelio.sport.view

interface SingleChartMoveListener {
    /**
     * Passes the BpInfo along with the index, so the receiver needs no lookup.
     */
    fun onSingleChartMove(index: Int,data: BpInfo)
}
