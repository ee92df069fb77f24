package com.lantazo.baseclasses;

/**
 * A full profile of a user or page, as a profile screen shows it.
 */
public class Profile extends BasicProfile {
}
