package com.zalvelio.sportwatch.ble.encslib.entity;

/**
 * A social app whose notifications go to the watch: its package, the category weight the watch
 * files them under, and its notification type.
 */
public class SocialAppEntity {
    private final String packageName;
    private final int weight;
    private final int type;

    public SocialAppEntity(String packageName, int weight, int type) {
        this.packageName = packageName;
        this.weight = weight;
        this.type = type;
    }

    public int getWeight() {
        return weight;
    }
}
