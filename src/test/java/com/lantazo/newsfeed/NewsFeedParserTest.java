/*
 * Checks NewsFeedParser, which turns feed JSON built by the FeedJson helpers into NewsFeed models.
 * Each kind of post must map to its own view type, and a malformed item must come back as null.
 * Parsing a share must return the original post with its sharers attached. getMediaDTOList must
 * sort its items and fill them from the given album.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantazo.newsfeed.helper.MediaDTO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedParserTest {

    @Test
    public void postsBecomeTheModelsTheFeedShows() throws Exception {
        // For textPost(1, ...) the expected author name is "Author 1" and the status id is id(1).
        NewsFeed text = NewsFeedParser.getFeedFromJson("t", textPost(1, "hello"));
        assertEquals(NewsFeed.VIEW_TEXT, text.getViewType());
        assertEquals("hello", text.getStatusText());
        assertEquals("Author 1", text.getAuthor().getFullName());
        assertEquals(id(1), text.getStatusId());

        // The images are given as b before a, yet the parsed list must start with a's URL, so the
        // parser reorders images rather than keeping the input order.
        NewsFeed images = NewsFeedParser.getFeedFromJson("t",
                imagePost(2, image("b", "img/b.jpg", 2), image("a", "img/a.jpg", 1)));
        assertEquals(NewsFeed.VIEW_IMAGES, images.getViewType());
        assertEquals("img/a.jpg", images.getAlbumDetail().getImageList().get(0).getIurl());
        assertEquals(2, images.getAlbumDetail().getImageList().size());
        assertEquals(1, images.getAlbumDetail().getImageList().get(1).getImageType());

        NewsFeed link = NewsFeedParser.getFeedFromJson("t", linkPost(3, "http://x.org", "X"));
        assertEquals(NewsFeed.VIEW_LINK, link.getViewType());
        assertEquals("X", link.getUrlMetaDto().getTitle());

        // The audio and video posts differ only in the numbers 5, 1 against 8, 2, which decide the
        // view type; the video item is expected to report a duration of 60.
        NewsFeed audio = NewsFeedParser.getFeedFromJson("t", mediaPost(4, 5, 1, media("s1", "Song")));
        assertEquals(NewsFeed.VIEW_AUDIO, audio.getViewType());
        assertEquals("Song", audio.getAlbumDetail().getMediaDTOs().get(0).getTitle());

        NewsFeed video = NewsFeedParser.getFeedFromJson("t", mediaPost(5, 8, 2, media("v1", "Clip")));
        assertEquals(NewsFeed.VIEW_VIDEO, video.getViewType());
        assertEquals(60L, video.getAlbumDetail().getMediaDTOs().get(0).getDuration());
    }

    @Test
    public void aMalformedItemIsDropped() throws Exception {
        // Removing at from an otherwise valid post must make the whole result null.
        JSONObject noTime = textPost(1, "x");
        noTime.remove("at");
        assertNull(NewsFeedParser.getFeedFromJson("t", noTime));
        // one image without its URL drops the whole post
        assertNull(NewsFeedParser.getFeedFromJson("t", imagePost(2, image("a", "img/a.jpg", 1),
                new JSONObject().put("imgId", "b").put("iw", 1).put("ih", 1))));
        // Each case here changes one field of a valid post and expects null: a wall owner built as
        // profile(1, 12, "?"), then a type of 11.
        assertNull(NewsFeedParser.getFeedFromJson("t", textPost(3, "x").put("wlOnr", profile(1, 12, "?"))));
        assertNull(NewsFeedParser.getFeedFromJson("t", textPost(4, "x").put("type", 11)));
        // a group post needs its guest writer
        assertNull(NewsFeedParser.getFeedFromJson("t", textPost(5, "x").put("wlOnr", profile(9, 99, "C"))));
        // a link without a URL is kept as no link
        assertNull(NewsFeedParser.getFeedFromJson("t", textPost(6, "x").put("lnk", new JSONObject().put("lnkURL", " "))).getUrlMetaDto());
        // An nfId that is not a UUID gives null from the id-only parser too.
        assertNull(NewsFeedParser.getStatusIdOnlyFromJson("t", new JSONObject().put("nfId", "not-a-uuid")));
    }

    @Test
    public void aShareReturnsTheOriginalWithItsSharers() throws Exception {
        // Parsing a share returns its orgFd rather than post 2; post 2 becomes the first of the
        // original's sharers, and ns gives a total share count of 4.
        JSONObject share = textPost(2, "look").put("orgFd", textPost(1, "original").put("ns", 4));
        NewsFeed original = NewsFeedParser.getFeedFromJson("t", share);
        assertEquals(id(1), original.getStatusId());
        assertEquals(id(2), original.getWhoshared().get(0).getStatusId());
        assertEquals(4, original.getTotalShare());

        // The whShrLst entry holding only an nfId is dropped, leaving one sharer, while ts gives
        // the total of 7.
        JSONObject withSharers = textPost(3, "o").put("ts", 7).put("whShrLst",
                new JSONArray().put(textPost(4, "s")).put(new JSONObject().put("nfId", id(5))));
        NewsFeed listed = NewsFeedParser.getFeedFromJson("t", withSharers);
        assertEquals(1, listed.getWhoshared().size());
        assertEquals(7, listed.getTotalShare());
    }

    @Test
    public void mediaListIsSortedAndTakesTheAlbumValues() throws Exception {
        // The items arrive as c2 then c1, and c2 names its own albId.
        JSONArray items = new JSONArray().put(media("c2", "B").put("albId", "own")).put(media("c1", "A"));
        NewsFeed feed = new NewsFeed();
        feed.setStId(id(1));
        com.lantazo.newsfeed.helper.AlbumDetail album = new com.lantazo.newsfeed.helper.AlbumDetail();
        album.setAlbumId("alb");
        // The result is sorted so c1 comes first, the given album's id replaces c2's own albId,
        // and a missing thumbnail comes back as an empty string.
        ArrayList<MediaDTO> list = NewsFeedParser.getMediaDTOList(items, 2, id(1), album);
        assertEquals("c1", list.get(0).getMediaId());
        assertEquals("alb", list.get(1).getAlbumId());
        assertEquals("", list.get(0).getThumbImageUrl());
    }
}
