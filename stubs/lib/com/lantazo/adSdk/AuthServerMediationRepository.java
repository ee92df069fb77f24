// Stands in for the app's ad SDK (issue 17 brings the real one): where the mediation order comes from.
package com.lantazo.adSdk;

public class AuthServerMediationRepository {
}
