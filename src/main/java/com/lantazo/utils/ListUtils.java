/*
 * A null collection counts as having no items, so callers need no separate null test.
 */
package com.lantazo.utils;

import java.util.Collection;

/**
 * Small checks on lists.
 */
public class ListUtils {

    /** Whether the list exists and holds at least one item. */
    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
