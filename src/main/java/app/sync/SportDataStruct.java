/*
 * Pairs a value of any type with its SportMovementEntity and prints both in toString.
 */
package app.sync;

import cn.zalvelio.www.database.entity.SportMovementEntity;

public class SportDataStruct<T>  {
	T data;
	SportMovementEntity entity;
	
	public SportDataStruct(T data, SportMovementEntity entity) {
		super();
		this.data = data;
		this.entity = entity;
	}

	@Override
	public String toString() {
		return "SportDataStruct{" +
				"data=" + data +
				", entity=" + entity +
				'}';
	}
}
