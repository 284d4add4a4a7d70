/*
 * Keeps one process-wide mutable string list in a static field.
 */
package com.zalvelio.sport.utils;

import java.util.ArrayList;
import java.util.List;

public class SharedStringList {
    public static List<String> items = new ArrayList<>();


}
