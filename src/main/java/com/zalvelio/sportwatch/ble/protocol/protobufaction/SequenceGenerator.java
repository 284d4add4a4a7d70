/*
 * Hands out increasing int ids from one static AtomicInteger shared by every caller, reached
 * through a lazily created single instance.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {
	private SequenceGenerator() {}
	
	private static SequenceGenerator instance;
	private static Object lock = new Object();

	private static AtomicInteger counter = new AtomicInteger();
	
	public static synchronized SequenceGenerator getInstance(){
		synchronized(lock) {
			if (instance == null) {
				synchronized(lock) {
					if (instance == null) {
						instance = new SequenceGenerator();
					}
				}
			}
			
			return instance;
		}
	}
	
	public synchronized int nextId() {
		synchronized(lock) {
			// getAndIncrement returns the value before adding one, so the first id is 0, then 1, 2
			// and so on; past Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
			return counter.getAndIncrement();	
		}
	}
}
