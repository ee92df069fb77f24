package com.lantazo.live.model;

/** The media engine's figures of a call taken during a live, as its SDK reports them. */
public class LiveCallStat {
}
