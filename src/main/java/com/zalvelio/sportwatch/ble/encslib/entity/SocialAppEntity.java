package com.zalvelio.sportwatch.ble.encslib.entity;

/**
 * A social app whose notifications reach the watch: its package, its share weight and its type.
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
