/*
 * Mutable pair of integers, first and second, filled either by setters or through the chained
 * nested builder.
 */
package com.zalvelio.sportwatch.ble.entity;

public class RangeValues {
	private int first;
	private int second;
	private int defaultOffset = -200;

	public int getSecond() {
		return second;
	}

	public int getFirst() {
		return first;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public static class Builder {
		/**
		 * Each builder owns one instance and returns that same object from getEntity, so later
		 * with-calls still change an entity already handed out.
		 */
		private RangeValues entity = new RangeValues();

		public RangeValues getEntity() {
			return entity;
		}

		public Builder withSecond(int second) {
			entity.setSecond(second);
			return this;
		}

		public Builder withFirst(int first) {
			entity.setFirst(first);
			return this;
		}

	}
}
