package com.zalvelio.sportwatch.ble.entity;

import bpm.BpmDayData;
import bpm.BpmFile;

/**
 * Read-only pair with no setters; both values are fixed in the constructor.
 */
public class PairHolder {
	private BpmDayData left;
	private BpmFile right;

	public PairHolder(BpmDayData left, BpmFile right) {
		this.left = left;
		this.right = right;
	}

	public BpmDayData getLeft() {
		return left;
	}

	public BpmFile getRight() {
		return right;
	}
}
