/*
 * Tests LiveSdkEvents. listen registers it with a Heard for user ME and sends a room-state
 * request; the tests then push notices from BackendStandIn and wait until Heard has recorded the
 * expected number of callbacks. Each Heard method appends one line of the fields it received, so
 * order and values can be compared as strings. notice builds a successful packet for publisher 55
 * from a given sender.
 */
package com.lantazo.voicecall.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantazo.live.model.LiveSession;
import com.lantazo.live.request.LiveRequests;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which of the room's notices reach a live screen's callbacks, and as what. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkEventsTest extends BackendTestCase {
    /**
     * The user id LiveSdkEvents is built with; notices whose utId equals it count as the screen's
     * own.
     */
    private static final long ME = 5L;

    /** Writes down each callback it hears. */
    private static class Heard implements LiveSdkListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onLiveInfo(long userId, long publisherId, String userName, int senderLevel, int senderStar, int infoType,
                String information) {
            // Sender level and star are left out of the line, so the tests do not check them.
            events.add("info " + userId + " " + publisherId + " " + userName + " " + infoType + " " + information);
        }

        @Override
        public void onViewerJoined(long publisherUtId, long viewerUtId, String viewerName, String moodMessage, int moodInt,
                int profileType, int userRole, int isFollowing) {
            events.add("joined " + viewerUtId + " " + viewerName);
        }

        @Override
        public void onViewerRegisterSuccessful(long publisherId) {
            events.add("registered " + publisherId);
        }

        @Override
        public void onLiveGift(long userId, long publisherId, String viewerName, String viewerImageUrl, int senderStar,
                int senderLevel, long giftId, String giftName, int giftPrice) {
            events.add("gift " + viewerName + " " + giftName + " " + giftPrice);
        }

        @Override
        public void onPublisherLeft(long publisherId) {
            events.add("left " + publisherId);
        }
    }

    private Heard listen() throws Exception {
        Heard heard = new Heard();
        // Registered before the request goes out, so notices pushed after listen returns find it
        // listening.
        new LiveSdkEvents(heard, ME).register();
        // the first packet opens the connection the server's notices come over
        LiveRequests.requestRoomState(55L, 0);
        // Blocks until the backend holds the request, so the connection exists before any test
        // pushes.
        sent(LiveRequests.ACTION_ROOM_STATE);
        return heard;
    }

    private static JSONObject notice(int action, long sender) throws Exception {
        return new JSONObject().put("actn", action).put("sucs", true).put("pblshrId", 55L).put("utId", sender);
    }

    @Test
    public void othersNoticesReachTheScreenAndItsOwnDoNot() throws Exception {
        Heard heard = listen();
        // Four notices, one of them from ME. Waiting for three events and reading them in order
        // shows that the own one was dropped and the rest arrived in the order they were sent.
        backend.push(notice(2012, ME).put("fn", "Me").put("infoTyp", 6).put("info", "my own line"));
        backend.push(notice(2012, 9L).put("fn", "Rumi").put("infoTyp", 6).put("info", "hello"));
        backend.push(notice(2203, 10L).put("fn", "Tara"));
        backend.push(notice(2207, 11L).put("fn", "Nila").put("gftId", 3).put("gftNm", "Rose").put("gftPrc", 20));
        idleUntil(() -> heard.events.size() == 3);
        // Action 2012 from sender 9 under publisher 55, with info type 6, arrives as onLiveInfo:
        // user 9, publisher 55, the sender's name, type 6 and the text.
        assertEquals("info 9 55 Rumi 6 hello", heard.events.get(0));
        assertEquals("joined 10 Tara", heard.events.get(1));
        assertEquals("gift Nila Rose 20", heard.events.get(2));
    }

    @Test
    public void theAnswerToOwnRegistrationNamesTheJoinedPublisherAndAnEndedLiveIsReported() throws Exception {
        // With the session's publisher set to 55, a 2203 without a utId is taken as this user's
        // own registration and reported with publisher 55.
        LiveSession.getInstance().setPublisherId(55L);
        Heard heard = listen();
        backend.push(new JSONObject().put("actn", 2203).put("sucs", true));
        backend.push(new JSONObject().put("actn", 2002).put("sucs", true).put("pblshrId", 55L));
        idleUntil(() -> heard.events.size() == 2);
        assertEquals("registered 55", heard.events.get(0));
        // contains rather than an index, so the test does not fix where the ended live falls in
        // the order.
        assertTrue(heard.events.contains("left 55"));
    }
}
