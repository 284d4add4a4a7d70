package com.zalvelio.sport.manager.entity;

import com.zalvelio.sport.manager.SportTrainningModeParams;

import java.io.Serializable;

public class DataRestoreEntity implements Serializable {
    private long startSportStartupTime ;//运动开始时刻
    private long startSportTime;
    private long endSportTime;
    private long endSportStartupTime;
    private int sportTimeSec;
    private float Kcal; //卡路里
    private int stamina = 0; // 持久力
    private int aerobicStaminaSurplus = 0; // 有氧持久力
    private int anaerobicStaminaSurplus = 0;// 无氧持久力
    private int sportType;
    private String flowId;
    private StepTimeData stepTimeData;
    private int sport_state;
    private long lastPause = 0;
    private float sportLineDistance = 0f;
    private float anaerobicTraining;//无氧训练效果
    private float aerobicTraining;//有氧训练效果
    private SportTrainningModeParams sportTrainningModeParams;

    public int getAerobicStaminaSurplus() {
        return aerobicStaminaSurplus;
    }

    public float getAerobicTraining() {
        return aerobicTraining;
    }

    public int getAnaerobicStaminaSurplus() {
        return anaerobicStaminaSurplus;
    }

    public float getAnaerobicTraining() {
        return anaerobicTraining;
    }

    public long getEndSportStartupTime() {
        return endSportStartupTime;
    }

    public long getEndSportTime() {
        return endSportTime;
    }

    public String getFlowId() {
        return flowId;
    }

    public float getKcal() {
        return Kcal;
    }

    public long getLastPause() {
        return lastPause;
    }

    public float getSportLineDistance() {
        return sportLineDistance;
    }

    public int getSportTimeSec() {
        return sportTimeSec;
    }

    public SportTrainningModeParams getSportTrainningModeParams() {
        return sportTrainningModeParams;
    }

    public int getSportType() {
        return sportType;
    }

    public int getSport_state() {
        return sport_state;
    }

    public int getStamina() {
        return stamina;
    }

    public long getStartSportStartupTime() {
        return startSportStartupTime;
    }

    public long getStartSportTime() {
        return startSportTime;
    }

    public StepTimeData getStepTimeData() {
        return stepTimeData;
    }

    public void setAerobicStaminaSurplus(int aerobicStaminaSurplus) {
        this.aerobicStaminaSurplus = aerobicStaminaSurplus;
    }

    public void setAerobicTraining(float aerobicTraining) {
        this.aerobicTraining = aerobicTraining;
    }

    public void setAnaerobicStaminaSurplus(int anaerobicStaminaSurplus) {
        this.anaerobicStaminaSurplus = anaerobicStaminaSurplus;
    }

    public void setAnaerobicTraining(float anaerobicTraining) {
        this.anaerobicTraining = anaerobicTraining;
    }

    public void setEndSportStartupTime(long endSportStartupTime) {
        this.endSportStartupTime = endSportStartupTime;
    }

    public void setEndSportTime(long endSportTime) {
        this.endSportTime = endSportTime;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setKcal(float kcal) {
        Kcal = kcal;
    }

    public void setLastPause(long lastPause) {
        this.lastPause = lastPause;
    }

    public void setSportLineDistance(float sportLineDistance) {
        this.sportLineDistance = sportLineDistance;
    }

    public void setSportTimeSec(int sportTimeSec) {
        this.sportTimeSec = sportTimeSec;
    }

    public void setSportTrainningModeParams(SportTrainningModeParams sportTrainningModeParams) {
        this.sportTrainningModeParams = sportTrainningModeParams;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setSport_state(int sport_state) {
        this.sport_state = sport_state;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public void setStartSportStartupTime(long startSportStartupTime) {
        this.startSportStartupTime = startSportStartupTime;
    }

    public void setStartSportTime(long startSportTime) {
        this.startSportTime = startSportTime;
    }

    public void setStepTimeData(StepTimeData stepTimeData) {
        this.stepTimeData = stepTimeData;
    }
}
