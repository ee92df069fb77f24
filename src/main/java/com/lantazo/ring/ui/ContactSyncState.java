/*
 * A package-private static flag with no methods; callers set and clear it directly.
 */
package com.lantazo.ring.ui;

/**
 * Whether the user asked for a phone contact sync that has not started yet.
 */
final class ContactSyncState {
    static boolean manualSyncRequested;

    private ContactSyncState() {
    }
}
