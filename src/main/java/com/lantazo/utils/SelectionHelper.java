/*
 * Neither method returns a result, so their effects show only in the implementing list.
 */
package com.lantazo.utils;

/**
 * A list whose items the user selects: the toolbar's select-all and delete icons act through it.
 */
public interface SelectionHelper {
    void selectAll(boolean select);

    void deleteSelected();
}
