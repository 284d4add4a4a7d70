/*
 * Abstract base for sport data processors: it keeps the sport type and user parameters passed
 * through setSportParams and the SportControlCenter collector, and gives empty onStart and reset
 * methods that subclasses may override.
 */
package com.zalvelio.sport.manager.sport;

import com.zalvelio.sport.manager.entity.UserParams;

import processor.SportDataProcessor;

public abstract class BaseSportProcessor implements SportDataProcessor {

    protected int  sportType;
    protected UserParams userParams;
    protected SportControlCenter collector;

    @Override
    public void setSportParams(int sportType, UserParams userParams) {
        this.sportType = sportType;
        this.userParams = userParams;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setCollector(SportControlCenter collector) {
        this.collector = collector;
    }

}
