/*
 * Checks the static ProfileParser methods that turn server JSON into app objects. parseMyProfile
 * fills a Profile and, only for the signed-in user, stores privacy preferences. getAcceptRequest
 * updates a friend held by GroupManager. getAlbumListFromJSON and getFriendContactList read lists,
 * and getCallChargeText builds text from stored call preferences. The tests share PreferenceStore
 * and the GroupManager singleton, so a value written by one call, such as the user table id,
 * shapes what a later call does.
 */
package com.lantazo.ring.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantazo.baseclasses.Profile;
import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.parser.ProfileParser;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.GroupManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileParserTest {

    @Test
    public void profileAnswerBecomesTheProfile() throws Exception {
        // The short keys map to Profile fields as the assertions below show, for example prIm to
        // the image path and rcpntCnt to the collector count. mDay 1 is still read back as a
        // marriage day of 0.
        JSONObject answer = new JSONObject()
                .put("prIm", "pic/me.jpg").put("prImId", "img-7").put("cIm", "cover/me.jpg")
                .put("cimX", 3).put("cimY", 4).put("chta", 2).put("flrc", 120L)
                .put("bDay", 631152000000L).put("mDay", 1).put("hc", "Dhaka").put("am", "About me")
                .put("rcpntCnt", 5L).put("fdUrl", "http://fund");
        Profile profile = new Profile();

        ProfileParser.parseMyProfile(App.getContext(), answer, profile);

        assertEquals("pic/me.jpg", profile.getImagePath());
        assertEquals("img-7", profile.getProfileImageId());
        assertEquals("cover/me.jpg", profile.getCoverImagePath());
        assertEquals(2, profile.getChatAccess());
        assertEquals(120L, profile.getFollowerCount());
        assertEquals(0L, profile.getMarriageDay());
        assertEquals("Dhaka", profile.getHomeCity());
        assertEquals("About me", profile.getAboutMe());
        assertEquals(5L, profile.getCollectorCount());
        assertEquals("http://fund", profile.getFundDetailUrl());
    }

    @Test
    public void absentKeysKeepValuesButTheFourAlwaysWrittenReset() throws Exception {
        Profile profile = new Profile();
        profile.setHomeCity("Old");
        profile.setCollectorCount(9);
        profile.setFundDetailUrl("http://old");

        // Only am is present. homeCity keeps its old value, but the collector count and fund URL
        // are written anyway, resetting them to 0 and the empty string.
        ProfileParser.parseMyProfile(App.getContext(), new JSONObject().put("am", "x"), profile);

        assertEquals("Old", profile.getHomeCity());
        assertEquals(0L, profile.getCollectorCount());
        assertEquals("", profile.getFundDetailUrl());
    }

    @Test
    public void privacyIsSavedOnlyForTheSignedInUsersOwnProfile() throws Exception {
        // Stores 10 as the signed-in user's table id; privacy values are saved only when the
        // parsed profile's table id equals it.
        PreferenceStore.putLong(GroupManager.KEY_USER_TABLE_ID, 10L);
        // The pvc entries land in order under shareemial and sharemobile, here 3 and 2.
        JSONObject answer = new JSONObject().put("pvc", new JSONArray("[3, 2]"));
        Profile other = new Profile();
        other.setUserTableId(11L);
        ProfileParser.parseMyProfile(App.getContext(), answer, other);
        // Table id 11 differs from 10, so the parser stores nothing under shareemial.
        assertFalse(PreferenceStore.hasPref("shareemial"));

        Profile mine = new Profile();
        mine.setUserTableId(10L);
        ProfileParser.parseMyProfile(App.getContext(), answer, mine);
        assertEquals(3, PreferenceStore.getInt("shareemial", 0));
        assertEquals(2, PreferenceStore.getInt("sharemobile", 0));
    }

    @Test
    public void acceptedRequestUpdatesTheHeldFriendOnlyWhenTheIdMatches() throws Exception {
        Profile friend = new Profile();
        friend.setUserIdentity("ringA");
        // The friend is registered under ringA, and the assertSame below requires getAcceptRequest
        // to update this very object rather than replace it.
        GroupManager.getInstance(App.getContext()).addOrUpdateFriendProfile(friend);
        // uId RINGA differs from the key ringA only in case and still matches. mblDc and mbl are
        // joined into the mobile number, so +1 and 5550100 give +15550100.
        JSONObject answer = new JSONObject().put("uId", "RINGA").put("fn", "Ann").put("gr", "F")
                .put("cnty", "BD").put("mblDc", "+1").put("mbl", "5550100").put("el", "a@b")
                .put("psnc", 2).put("wim", "hi").put("frnS", 1).put("prIm", "x");
        ProfileParser.getAcceptRequest(App.getContext(), answer, "ringA");

        Profile held = GroupManager.getInstance(App.getContext()).getFriendProfile("ringA");
        assertSame(friend, held);
        assertEquals("+15550100", held.getMobilePhone());
        // a one-character image value counts as no image
        assertFalse(held.hasImage());
        assertEquals("", held.getImagePath());

        // put changes answer in place, so uId is now other; no friend is created under that id.
        ProfileParser.getAcceptRequest(App.getContext(), answer.put("uId", "other"), "ringA");
        assertNull(GroupManager.getInstance(App.getContext()).getFriendProfile("other"));
    }

    @Test
    public void albumPagesAddNoDuplicatesAndSkipEntriesWithoutId() throws Exception {
        JSONObject page = new JSONObject().put("albumList", new JSONArray()
                .put(new JSONObject().put("albId", "a1").put("albn", "Trip").put("mc", 4).put("albT", 1))
                .put(new JSONObject().put("albn", "no id")));
        Map<String, AlbumDTO> albums = new HashMap<>();

        // albums is the map of albums already seen. The first call adds a1 and skips the entry
        // without albId. The second call with the same page returns an empty list because a1 is
        // already in the map.
        List<AlbumDTO> first = ProfileParser.getAlbumListFromJSON(page, albums);
        List<AlbumDTO> again = ProfileParser.getAlbumListFromJSON(page, albums);

        assertEquals(1, first.size());
        assertEquals(4, first.get(0).getTotalImageCount());
        assertTrue(again.isEmpty());
        assertEquals(1, albums.size());
    }

    @Test
    public void contactListReadsEveryContactWithOptionalFields() throws Exception {
        JSONObject answer = new JSONObject().put("contactList", new JSONArray()
                .put(new JSONObject().put("uId", "r1").put("fn", "One").put("utId", 5L))
                .put(new JSONObject().put("uId", "r2")));
        // The second contact carries only uId, yet it is still listed, with an empty first name.
        ArrayList<Profile> contacts = ProfileParser.getFriendContactList(answer);
        assertEquals(2, contacts.size());
        assertEquals(5L, contacts.get(0).getUserTableId());
        assertEquals("", contacts.get(1).getFirstName());
    }

    @Test
    public void callChargeTextFollowsTheAccessPreference() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rate is stored as a float in the PREFS_NAME preferences that the parser reads;
        // commit writes it before the next line runs.
        App.getContext().getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit().putFloat("preffriendcallrate", 5f).commit();
        // With no preffriendcallacs stored, the text shows the rate, and 5f prints as 5.
        assertEquals("Call charge: 5 coins/min", ProfileParser.getCallChargeText(activity, true).toString());
        // Access 0 switches the text to the turned-off message, whatever the stored rate.
        PreferenceStore.putInt("preffriendcallacs", 0);
        assertEquals("Calls are turned off", ProfileParser.getCallChargeText(activity, true).toString());
    }
}
