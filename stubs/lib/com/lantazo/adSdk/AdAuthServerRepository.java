// Stands in for the app's ad SDK (issue 17 brings the real one): reports seen ads. Without the
// ad server it answers each report with an error.
package com.lantazo.adSdk;

import com.lantazo.adSdk.model.AdsException;
import com.lantazo.adSdk.repository.AdRepositoryCallbackAdapter;

public class AdAuthServerRepository {
    private AdRepositoryCallbackAdapter callback;

    public AdAuthServerRepository(int action) {
    }

    public void setAdRepositoryCallback(AdRepositoryCallbackAdapter callback) {
        this.callback = callback;
    }

    public void sendAdvertiseSeen(int adType, String adId, int duration, String extra) {
        if (callback != null) {
            callback.onError(new AdsException("no ad server"));
        }
    }
}
