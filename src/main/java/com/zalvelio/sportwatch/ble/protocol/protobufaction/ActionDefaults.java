/*
 * Holds one shared, mutable static integer; resetDefault puts it back to 20.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

public class ActionDefaults {
	
	public static int defaultValue = 20;
	
	public static void resetDefault(){
		defaultValue = 20;
	}
	
}
