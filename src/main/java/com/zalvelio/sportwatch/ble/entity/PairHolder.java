/*
 * Pairs two values of independent types; both are fixed at construction, since no setters exist.
 */
package com.zalvelio.sportwatch.ble.entity;

import bpm.BpmDayData;
import bpm.BpmFile;

public class PairHolder<L, R> {
	private L left;
	private R right;

	public PairHolder(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public L getLeft() {
		return left;
	}

	public R getRight() {
		return right;
	}
}
