/*
 * Answers whether a device model string belongs to a given family by looking it up in static lists
 * that the static initializer fills once. Most checks need an exact, case-sensitive match, so "e2"
 * or "E2 " are not E2 models. isE1hModel and isE1iModel only test the prefix. The lists are plain
 * mutable collections shared by all callers.
 */
package com.zalvelio.sportwatch.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备型号判断工具类
 */
public class DeviceModelUtil {

    // 设备型号列表
    private static List<String> supportedModels = new ArrayList<>();
    private static List<String> advancedModels = new ArrayList<>();
    private static List<String> heartRateModels = new ArrayList<>();
    private static List<String> s1Models = new ArrayList<>();
    /**
     * Read by isLongRecordV64Model. It holds E2, E1HR, E1H, E1Pay, E1P, F2, F3, S5, S6, C1 and
     * C1B, so plain E1 and E1S fail that check.
     */
    private static List<String> featureModels = new ArrayList<>();
    private static List<String> unusedModels = new ArrayList<>();
    private static List<String> e2Models = new ArrayList<>();

    // 型号别名映射
    private static Map<String, String> modelAliases = new HashMap<>();

    /**
     * Read by isLongRecordV58Model. F2, F3, S5 and S6 are in both this list and featureModels, so
     * both long-record checks are true for them, while F1 and S1 to S3 pass only this one.
     */
    private static List<String> ruleModels = new ArrayList<>();

    private static List<String> c1Models = new ArrayList<>();

    static {
        // 初始化设备型号列表
        supportedModels.clear();
        supportedModels.add("G1");
        supportedModels.add("G4");
        supportedModels.add("E1");
        supportedModels.add("E2");
        supportedModels.add("E1S");
        supportedModels.add("E1HR");
        supportedModels.add("E1H");
        supportedModels.add("E1Pay");
        supportedModels.add("E1P");
        advancedModels.clear();
        advancedModels.add("G3");
        advancedModels.add("G4");
        advancedModels.add("E1");
        advancedModels.add("E2");
        advancedModels.add("E1S");
        advancedModels.add("E1HR");
        advancedModels.add("E1H");
        advancedModels.add("E1Pay");
        advancedModels.add("E1P");
        advancedModels.add("F2");
        advancedModels.add("F3");
        advancedModels.add("S5");
        advancedModels.add("S6");
        advancedModels.add("C1");
        advancedModels.add("C1B");
        // S1 系列设备型号
        s1Models.clear();
        s1Models.add("S1");
        s1Models.add("S2");
        s1Models.add("S3");
        featureModels.add("E2");
        featureModels.add("E1HR");
        featureModels.add("E1H");
        featureModels.add("E1Pay");
        featureModels.add("E1P");
        featureModels.add("F2");
        featureModels.add("F3");
        featureModels.add("S5");
        featureModels.add("S6");
        featureModels.add("C1");
        featureModels.add("C1B");
        heartRateModels.add("C1");
        heartRateModels.add("C1B");
        heartRateModels.add("E1HR");
        heartRateModels.add("E1H");

        ruleModels.add("F1");
        ruleModels.add("F2");
        ruleModels.add("F3");
        ruleModels.add("S1");
        ruleModels.add("S2");
        ruleModels.add("S3");
        ruleModels.add("S5");
        ruleModels.add("S6");

        c1Models.add("E2");
        c1Models.add("C1");
        c1Models.add("C1B");

        // E2 系列
        e2Models.add("E2");

        // 初始化设备型号映射
        modelAliases.put("E1HR", "E1-hr");
        // E1HR and E1H map to the same alias, so both stand for one model name.
        modelAliases.put("E1H", "E1-hr");
    }


    /**
     * Takes any model starting with "E1H", so "E1HR" and "E1H" both match. Unlike the list checks
     * it has no empty check, so the model must not be null.
     */
    public static boolean isE1hModel(String model) {
        return model.startsWith("E1H");
    }

    /**
     * Uses the same prefix rule for "E1I"; a null model throws.
     */
    public static boolean isE1iModel(String model) {
        return model.startsWith("E1I");
    }

    /**
     * 判断是否E2系列
     */
    public static boolean isE2Model(String productModel) {
        if (TextUtils.isEmpty(productModel)) return false;
        return e2Models.contains(productModel);
    }

    /**
     * Models whose long GPS records need firmware 64 or later (the feature models).
     */
    public static boolean isLongRecordV64Model(String productModel) {
        return !TextUtils.isEmpty(productModel) && featureModels.contains(productModel);
    }

    /**
     * Models whose long GPS records need firmware 58 or later (the rule models).
     */
    public static boolean isLongRecordV58Model(String productModel) {
        return !TextUtils.isEmpty(productModel) && ruleModels.contains(productModel);
    }
}
