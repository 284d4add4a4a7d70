// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// One exercise heart-rate record.
package com.crrepa.ble.conn.bean;

public class CRPMovementHeartRateInfo {
}
