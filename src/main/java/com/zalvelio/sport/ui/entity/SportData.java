/*
 * Row holder for a list of sport records, tagged with a date string, a month and a year. The
 * four-argument constructor takes the record out of the read-status entity, while the
 * three-argument one takes the record directly and leaves year at 0 and the read-status entity
 * null.
 */
package com.zalvelio.sport.ui.entity;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity;

public class SportData {

    public String date;
    public int mouth;
    public int year;

    public SportMovementIsReadEntity sportMovementIsReadEntity;

    public SportMovementEntity sportMovementEntity;

    public SportData() {
    }

    public SportData(String date, int year, int mouth, SportMovementIsReadEntity sportMovementIsReadEntity) {
        this.date = date;
        this.year = year;
        this.mouth = mouth;

        this.sportMovementIsReadEntity = sportMovementIsReadEntity;

        // The read-status entity must be non-null here; the field keeps the record reference
        // obtained at construction time.
        this.sportMovementEntity = sportMovementIsReadEntity.getEntity();
    }

    public SportData(String date, int mouth, SportMovementEntity sportMovementEntity) {
        this.date = date;
        this.mouth = mouth;
        this.sportMovementEntity = sportMovementEntity;
    }
}
