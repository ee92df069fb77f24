/*
 * Tests the privacy settings in three places: the settings that home opens, the fragment hosted in
 * a bare activity, and the newer privacy screen. Settings arrive as answer 28 and end up in
 * PreferenceStore. A switch change goes out as 216 with sn and sv, and a refused change turns the
 * switch back. The last tests check that a destroyed privacy screen stops reacting to settings
 * answers, and that a denied contacts permission turns the sync flag back on.
 */
package com.lantazo.ring.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.lantazo.ring.R;
import com.lantazo.ring.ui.NewPrivacySettingsActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.data.manager.ContactSyncManager;
import app.request.ServerRequests;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest extends HomeTestSupport {

    /**
     * Hosts the fragment in a plain AppCompatActivity's content view; commitNow makes its view
     * ready before the caller reads it.
     */
    private PrivacySettingsFragment openFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrivacySettingsFragment fragment = new PrivacySettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void homesSettingsEntriesOpenTheSettingsHomeAskedForAndAChangeIsSent() throws Exception {
        // ghostmode 1 and anochatacs 0 are expected to show as a checked ghost switch and
        // "Friends" for chat.
        backend.answer(28, new JSONObject().put("ghostmode", 1).put("anochatacs", 0));
        HomeActivity home = open(HomeActivity.class);
        sent(28);
        idleUntil(() -> PreferenceStore.getInt("prefghostmode", -1) == 1); // home has kept the answer
        // Drops what home started while opening, so each click below is checked against its own
        // intent.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.linear_toolbar_settings).performClick();
        assertEquals(SettingsParentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.left_menu_settings_main).performClick();
        assertEquals(SettingsParentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opened directly, since Robolectric does not start the activity from the intent.
        SettingsParentActivity settings = open(SettingsParentActivity.class);
        SwitchCompat ghost = settings.findViewById(R.id.switch_ghost_mode);
        TextView chat = settings.findViewById(R.id.txt_view_chat_setting);
        assertTrue(ghost.isChecked());
        assertEquals("Ghost mode", ghost.getText().toString());
        assertEquals("Friends", chat.getText().toString());

        backend.answer(216, new JSONObject().put("sn", 17).put("sv", 0));
        // The switch is pressed before its state changes, as it would be during a touch.
        ghost.setPressed(true);
        ghost.setChecked(false);
        // The change goes out with sn 17 and sv 0; the answer echoes both, and the stored ghost
        // mode must then become 0.
        JSONObject update = sent(216);
        assertEquals(17, update.getInt("sn"));
        assertEquals(0, update.getInt("sv"));
        idleUntil(() -> PreferenceStore.getInt("prefghostmode", -1) == 0);
        assertFalse(ghost.isChecked());
    }

    @Test
    public void refusedChangeTurnsTheSwitchBack() throws Exception {
        PrivacySettingsFragment fragment = openFragment();
        SwitchCompat incoming = fragment.getView().findViewById(R.id.img_view_arrow_right_incomming);
        assertTrue(incoming.isChecked());
        // The refusal names setting 11 with sv 1.
        backend.answer(216, new JSONObject().put("sucs", false).put("sn", 11).put("sv", 1));
        incoming.setPressed(true);
        // Unchecking this switch sends sv 1, and after the refusal the switch must turn checked
        // again.
        incoming.setChecked(false);
        assertEquals(1, sent(216).getInt("sv"));
        idleUntil(incoming::isChecked);
    }

    @Test
    public void newPrivacyScreenSendsTheChangedSwitch() throws Exception {
        NewPrivacySettingsActivity activity = Robolectric.buildActivity(NewPrivacySettingsActivity.class).setup().get();
        Switch web = activity.findViewById(R.id.rng_change_pass_web_login_TBtn);
        assertFalse(web.isChecked());
        // No pressed state is set here, yet the change is still sent, with sn 1 and sv 1.
        web.setChecked(true);
        JSONObject update = sent(216);
        assertEquals(1, update.getInt("sn"));
        assertEquals(1, update.getInt("sv"));
    }

    @Test
    public void aClosedPrivacyScreenNoLongerAnswersTheSettings() throws Exception {
        // The first screen is built and destroyed and the second stays open; one settings answer
        // must then give exactly one toast, so the destroyed screen no longer reacts.
        Robolectric.buildActivity(NewPrivacySettingsActivity.class).setup().destroy();
        Robolectric.buildActivity(NewPrivacySettingsActivity.class).setup();
        backend.answer(28, new JSONObject());
        ServerRequests.sendMyProfileSettingsRequest();
        sent(28);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // Lets any later toast appear before the count is checked.
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aDeniedContactsPermissionEndsTheSync() {
        NewPrivacySettingsActivity activity = Robolectric.buildActivity(NewPrivacySettingsActivity.class).setup().get();
        activity.findViewById(R.id.img_btn_contact_sync).performClick();
        // After the positive button and an idle main looper, the sync flag is off while the
        // permission answer is outstanding.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ContactSyncManager.getInstance().canSync());
        // Request code 3 with a denial turns canSync back on.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ContactSyncManager.getInstance().canSync());
    }
}
