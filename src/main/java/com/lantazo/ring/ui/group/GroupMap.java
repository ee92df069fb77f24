package com.lantazo.ring.ui.group;

/**
 * The groups of the signed-in user held in this session.
 */
public class GroupMap {
}
