/*
 * Receives clock and time-zone broadcasts for an AuthRegisterService. It only writes a debug line
 * with the intent's action under that service's log tag.
 */
package com.lantazo.ringme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantazo.ring.AppLog;

/**
 * AuthRegisterService's receiver of clock and time-zone changes.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    private final AuthRegisterService service;

    public TimeChangeReceiver(AuthRegisterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug(service.logTag, "time changed: " + intent.getAction());
    }
}
