package com.lantazo.filetransfer.helper;

/**
 * The home screen's transfer helper; the home screen only holds it.
 */
public class TransferHelper {
}
