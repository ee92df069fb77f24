/*
 * Tests DialpadActivity against BackendStandIn. open clears the static in-call flag and
 * SessionManager's identity map, both of which outlive a test, then builds the screen. type clicks
 * key views in order and number reads the dialed field. The tests check how keys edit the number,
 * which packets go out while typing (action 34) and on calling (174), and that no call starts for
 * an empty number or during another call.
 */
package com.lantazo.voicecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.user.UserInfo;
import com.lantazo.voicecall.utils.CallUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialpadActivityTest extends BackendTestCase {
    private DialpadActivity screen;

    @Before
    public void open() {
        // Left true by an earlier test that placed a call, this flag would block the calls here.
        CallUtils.setInCall(false);
        // Entries left by earlier tests would make numbers known here.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).getIdentityMap().clear();
        screen = Robolectric.buildActivity(DialpadActivity.class).setup().get();
    }

    private void type(int... keys) {
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
    }

    private String number() {
        return ((EditText) screen.findViewById(R.id.dialpad_Number)).getText().toString();
    }

    @Test
    public void keysBuildTheNumberAndDeleteRemovesTheLastDigit() {
        type(R.id.key_1, R.id.key_2, R.id.key_3);
        assertEquals("123", number());
        // key_C removes the last digit, so 123 becomes 12.
        type(R.id.key_C);
        assertEquals("12", number());
    }

    @Test
    public void typingAsksTheServerForUsersWithTheNumber() throws Exception {
        type(R.id.key_4, R.id.key_2);
        // Typing 4 and then 2 can send several requests; sent returns the first, whose search text
        // is only the first digit.
        assertEquals("4", sent(34).getString("schPm"));
    }

    @Test
    public void callingAKnownNumberAsksTheServerAndTheCallDevice() throws Exception {
        UserInfo user = new UserInfo();
        user.setUtId(55);
        user.setFullName("Ann");
        // Keyed as 21 followed by the typed digits: typing 777 makes the entry at 21777 known and
        // enables the call button.
        SessionManager.getInstance(screen).getIdentityMap().put("21777", user);
        type(R.id.key_7, R.id.key_7, R.id.key_7);
        assertTrue(screen.findViewById(R.id.callBtn).isEnabled());
        screen.findViewById(R.id.callBtn).performClick();
        JSONObject call = sent(174);
        assertEquals(55L, call.getLong("futId"));
        // The call packet repeats its own packet id as callID.
        assertEquals(call.getString("pckId"), call.getString("callID"));
        assertTrue(CallUtils.isInCall());
    }

    @Test
    public void aUserTheSearchFindsIsCalledByATapAndCallEvenWhenTheScanEndsAfterTheAnswer() throws Exception {
        // Holds AsyncTask work instead of running it, so the scan can be run after the server's
        // answer is already shown.
        List<Runnable> scans = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        // The backend answers the search with one contact: utId 88, identity 2142.
        backend.answer(34, new JSONObject().put("schPm", "42").put("contactList", new JSONArray()
                .put(new JSONObject().put("utId", 88).put("fn", "Ravi").put("userIdentity", "2142"))));
        type(R.id.key_4, R.id.key_2);
        RecyclerView results = screen.findViewById(R.id.dialPadrecyclerView);
        // The row comes from the server's answer alone, since the scans are still being held.
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        // Runs the held scans late. The count still being 1 after settle shows that the late scan
        // does not change the number of rows.
        scans.forEach(Runnable::run);
        settle();
        assertEquals(1, results.getAdapter().getItemCount());

        View call = screen.findViewById(R.id.callBtn);
        // The typed 42 matches nothing in the empty identity map, so the button stays off until a
        // row is chosen.
        assertFalse(call.isEnabled());
        // measure(0, 0) is UNSPECIFIED in both directions; the 1000 by 1000 layout then binds the
        // row at position 0.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(call.isEnabled());
        call.performClick();
        // The user from the tapped row, utId 88, is the one called.
        assertEquals(88L, sent(174).getLong("futId"));
    }

    @Test
    public void callingWithAnEmptyNumberDoesNothing() throws Exception {
        assertFalse(screen.findViewById(R.id.callBtn).isEnabled());
        screen.findViewById(R.id.callBtn).performClick();
        // awaitPacket returns null when no call packet arrives within 300 ms.
        assertNull(backend.awaitPacket(174, 300));
        assertFalse(CallUtils.isInCall());
    }

    @Test
    public void aCallWhileAnotherGoesOnIsNotStarted() throws Exception {
        UserInfo user = new UserInfo();
        user.setUtId(55);
        SessionManager.getInstance(screen).getIdentityMap().put("217", user);
        // The typed 7 is known as 217, so only the in-call flag can keep the call from starting.
        CallUtils.setInCall(true);
        type(R.id.key_7);
        screen.findViewById(R.id.callBtn).performClick();
        assertNull(backend.awaitPacket(174, 300));
    }
}
