/*
 * Carries only a flag: true when anything is selected, false when nothing is.
 */
package com.lantazo.filetransfer.listener;

/**
 * A screen that follows the shared file selection: told whether anything is selected after each
 * change.
 */
public interface OnSelectAllListener {
    void onSelect(boolean isSelect);
}
