// Stand-in for the Veepoo watch SDK's EWeatherType (com.veepoo.protocol, not served by any registry):
// the weather type that a watch reports as a number, looked up by that number.
package com.veepoo.protocol.model.enums;

public enum EWeatherType {
    TYPE_0(0), TYPE_1(1);

    private final int value;

    EWeatherType(int value) {
        this.value = value;
    }

    public static EWeatherType getWeatherTypeByValue(int value) {
        for (EWeatherType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
