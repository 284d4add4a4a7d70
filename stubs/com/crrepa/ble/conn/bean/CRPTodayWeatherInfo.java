// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Today's weather for the watch.
package com.crrepa.ble.conn.bean;

public class CRPTodayWeatherInfo {
}
