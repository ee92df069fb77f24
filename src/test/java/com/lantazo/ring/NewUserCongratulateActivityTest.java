/*
 * Opens NewUserCongratulateActivity with a user name extra and checks the whole screen in one
 * pass. The name must be shown and two preference flags stored during setup. The done button must
 * start HomeActivity and finish this activity.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lantazo.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewUserCongratulateActivityTest {

    @Test
    public void showsTheNameStoresTheFlagsAndDoneOpensHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserCongratulateActivity.class)
                .putExtra("userName", "Ann Lee");
        NewUserCongratulateActivity activity = Robolectric.buildActivity(NewUserCongratulateActivity.class, intent)
                .setup().get();
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.auth_congrats_name_tv)).getText().toString());
        // Both flags are read with a default of false, so they pass only if the activity stored
        // true while being set up.
        assertTrue(PreferenceStore.getBoolean("autologin", false));
        assertTrue(PreferenceStore.getBoolean("prefCongratsViewed", false));

        activity.findViewById(R.id.auth_congrats_password_done_btn).performClick();
        // The started intent is read from the shadow, because Robolectric records started
        // activities instead of launching them.
        assertEquals(com.lantazo.ringme.HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is true only if the activity called finish after starting home.
        assertTrue(activity.isFinishing());
    }
}
