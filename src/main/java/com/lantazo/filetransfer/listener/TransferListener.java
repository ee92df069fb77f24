/*
 * One callback for every action, told apart by the int code, with untyped data.
 */
package com.lantazo.filetransfer.listener;

/**
 * Takes over a transfer screen's actions; action 2 is back.
 */
public interface TransferListener {
    void onAction(int action, Object data);
}
