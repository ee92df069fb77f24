// Stands in for the app's ad SDK (issue 17 brings the real one): an ad error with its message.
package com.lantazo.adSdk.model;

public class AdsException extends Exception {
    public AdsException(String message) {
        super(message);
    }
}
