/*
 * Value holder for one chart tile: a label, a colour, an icon resource and a pie type, plus the
 * data to draw. The constructor picks one of two data shapes: a plain list of pie slices,
 * optionally flagged as altitude, or a heart-rate bundle of per-key slice lists, two count lists
 * and a distribution. Fields of the shape not chosen stay null, and all fields are public and
 * mutable.
 */
package com.zalvelio.sport.ui.entity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Movement.HeartRateCount;
import com.zalvelio.protocbuf.entity.Movement.MovementPie;

import java.util.List;
import java.util.Map;

public class CircleFillInfo {
    public String text;
    public int color;
    public int resIconId;

    public List<MovementPie> pieData;

    public int pieType;

    public boolean isAlitude;

    public Map<Integer, List<MovementPie>> hrPieData;
    public List<HeartRateCount> hrRealCountList;
    public List<HeartRateCount> hrCountList;
    public List<Movement.HeartRateDistribution> hrDistribution;

    /**
     * Shorthand for a pie whose altitude flag is false.
     */
    public CircleFillInfo(String text, int color, int resIconId, int pieType, List<MovementPie> pieData) {
        this(text, color, resIconId, pieType, pieData, false);
    }

    public CircleFillInfo(String text, int color, int resIconId, int pieType, List<MovementPie> pieData, boolean isAlitude) {
        this.text = text;
        this.color = color;
        this.resIconId = resIconId;
        this.pieType = pieType;
        this.pieData = pieData;
        this.isAlitude = isAlitude;
    }

    /**
     * Heart-rate form: pieData stays null here, so a reader must check which data set was filled
     * before drawing.
     */
    public CircleFillInfo(String text, int color, int resIconId, int pieType, Map<Integer, List<MovementPie>> hrPieData, List<HeartRateCount> hrRealCountList,
                          List<HeartRateCount> hrCountList, List<Movement.HeartRateDistribution> hrDistribution) {
        this.text = text;
        this.color = color;
        this.resIconId = resIconId;
        this.pieType = pieType;

        this.hrPieData = hrPieData;
        this.hrRealCountList = hrRealCountList;
        this.hrCountList = hrCountList;
        this.hrDistribution = hrDistribution;

        this.isAlitude = false;
    }
}
