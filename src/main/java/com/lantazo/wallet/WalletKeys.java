/*
 * Holds no members and cannot be instantiated, because its constructor is private.
 */
package com.lantazo.wallet;

/**
 * The wallet's key: its class name keys the wallet's own settings, such as the default country
 * of the cashout dialogs' dialling code.
 */
public final class WalletKeys {

    private WalletKeys() {
    }
}
