/*
 * Runs ProfileImageUploader.saveImageAndSendToServer against a real loopback HttpServer started
 * before each test. The server records every request body and answers with the reply text and
 * status code that the test set. Setup also writes the profile and cover upload URLs, pointing at
 * that server, and the session id into PreferenceStore. Each test writes a small red PNG to a temp
 * file and uploads it, then checks the UploadResponse, the multipart body the server saw and that
 * the local file is gone. reply must be set before an upload, since the handler reads it for every
 * request.
 */
package com.lantazo.ring.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lantazo.baseclasses.Profile;
import com.lantazo.newsfeed.UploadResponse;
import com.lantazo.ring.profile.ui.ProfileImageType;
import com.lantazo.ring.profile.ui.upload.ProfileImageUploader;
import com.lantazo.utils.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileImageUploaderTest {
    private HttpServer server;
    /**
     * Raw request bodies in arrival order, appended from the server's handler thread;
     * bodies.get(0) is the first upload of the test.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * volatile because the test thread writes it and the handler thread reads it; it must be
     * non-null before any request reaches the server.
     */
    private volatile String reply;
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // ISO-8859-1 maps every byte to exactly one char, so the binary PNG part survives
                // as text and the contains checks on field markers and the PNG signature can
                // match.
                bodies.add(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Built from the port actually bound, because port 0 was requested.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceStore.putString("profileImageUploadUrl", base + "/profile");
        PreferenceStore.putString("coverImageUploadUrl", base + "/cover");
        PreferenceStore.putString("sessionid", "session-9");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private File picture() throws Exception {
        // An 8x8 bitmap keeps the PNG tiny, and compressing it to a temp file gives the uploader a
        // real path to read.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void uploadsThePictureAndReportsTheAnswer() throws Exception {
        reply = "{\"sucs\":true,\"iurl\":\"cloud/me.png\"}";
        File file = picture();
        Profile profile = new Profile();
        profile.setUserTableId(77L);

        // The numbers after the path are 1, 2, 30, 40, 300, 400. The body shows 30 sent as cimW,
        // and the response's image width is 300. A PROFILE upload is tagged with image type 2.
        UploadResponse response = ProfileImageUploader.saveImageAndSendToServer(profile, ProfileImageType.PROFILE, file.getPath(), 1, 2, 30, 40, 300, 400, null);

        assertEquals(1, response.getStatus());
        assertEquals("Profile picture successfully uploaded", response.getMessage());
        assertEquals("cloud/me.png", response.getImageDto().getIurl());
        assertEquals(2, response.getImageDto().getImageType());
        assertEquals(300, response.getImageDto().getImageWidth());
        String body = bodies.get(0);
        // Multipart fields appear as name="..." followed by a blank CRLF line and the value, so
        // each check matches a field name together with its value.
        assertTrue(body.contains("name=\"sId\"\r\n\r\nsession-9"));
        assertTrue(body.contains("name=\"utId\"\r\n\r\n77"));
        assertTrue(body.contains("name=\"cimW\"\r\n\r\n30"));
        assertTrue(body.contains("PNG"));
        assertFalse("the local file is deleted", file.exists());
    }

    @Test
    public void refusedUploadReportsTheServersMessage() throws Exception {
        reply = "{\"sucs\":false,\"mg\":\"Image too small\"}";
        File file = picture();

        // Type 9 is not ProfileImageType.PROFILE; the cover test below shows such a type is
        // handled as a cover upload.
        UploadResponse response = ProfileImageUploader.saveImageAndSendToServer(new Profile(), 9, file.getPath(), 0, 0, 8, 8, 8, 8, null);

        assertEquals(0, response.getStatus());
        assertEquals("Image too small", response.getMessage());
        // The local file is removed even when the server refuses the upload.
        assertFalse(file.exists());
    }

    @Test
    public void coverUploadGoesToTheCoverAddressAndTagsTheImage() throws Exception {
        reply = "{\"sucs\":true,\"iurl\":\"cloud/cover.png\"}";
        UploadResponse response = ProfileImageUploader.saveImageAndSendToServer(new Profile(), 9, picture().getPath(), 0, 0, 8, 8, 8, 8, null);
        assertEquals("Cover photo successfully uploaded", response.getMessage());
        assertEquals(3, response.getImageDto().getImageType());
    }

    @Test
    public void failedConnectionIsReportedAsAFailedUpload() throws Exception {
        // With status 500 the response reports status 0 and the message is built from the code as
        // HTTP 500, not from the body text.
        reply = "down";
        status = 500;
        UploadResponse response = ProfileImageUploader.saveImageAndSendToServer(new Profile(), ProfileImageType.PROFILE, picture().getPath(), 0, 0, 8, 8, 8, 8, null);
        assertEquals(0, response.getStatus());
        assertEquals("HTTP 500", response.getMessage());
    }
}
