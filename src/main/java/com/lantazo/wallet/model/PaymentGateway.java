/*
 * Immutable pair of an id and a display name; PaymentMethodAdapter shows the name and passes the
 * whole object to its listener when the row is tapped.
 */
package com.lantazo.wallet.model;

/**
 * A payment gateway offered in the pay-now dialog: its id and the name shown for it.
 */
public class PaymentGateway {
    private final int id;
    private final String name;

    public PaymentGateway(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
