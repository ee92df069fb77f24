package com.lantazo.adSdk.mediation.scheduler;

/**
 * The timer a MediationScheduler would rotate its ads on; the code in the build draws once per
 * request and schedules nothing.
 */
public class TimerTaskScheduler {
}
