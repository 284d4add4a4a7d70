/*
 * Two callbacks reporting whether a calibration ended or failed.
 */
package app.callbacks

interface CalibrationCallback {
    fun onCalEnd()
    fun onCalFail()
}
