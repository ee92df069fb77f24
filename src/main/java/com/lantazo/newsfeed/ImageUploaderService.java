/*
 * Builds a multipart/form-data body by hand on an HttpURLConnection: one part named file with the
 * raw bytes, the session id in an sId header, and the URL from SessionUtils. It streams the file
 * in 8 KB chunks and reports progress after each one. It then reads the whole reply into memory
 * and parses it as JSON. File, network and JSON errors reach the caller as exceptions, and the
 * connection is disconnected in every case.
 */
package com.lantazo.newsfeed;

import android.content.Context;

import com.lantazo.newsfeed.helper.UploadProgressListener;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one image file to the image server as a multipart POST and returns the server's path
 * for it, relative to the image server base.
 */
public class ImageUploaderService {

    private static final String BOUNDARY = "----ringImageBoundary";

    /**
     * Sends the file at imagePath, reporting percent progress as its bytes are written. Returns
     * the "iurl" of a successful answer, or null when the server refused the image.
     */
    public static String uploadSingleImage(Context context, String imagePath, UploadProgressListener listener) throws Exception {
        File file = new File(imagePath);
        HttpURLConnection connection = (HttpURLConnection) new URL(SessionUtils.getImageUploadURL()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            connection.setRequestProperty("sId", SessionUtils.getSessionId());
            OutputStream out = connection.getOutputStream();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: image/*\r\n\r\n").getBytes("UTF-8"));
            // At least 1 keeps the percentage from dividing by zero. An empty file writes no
            // bytes, so the loop never runs and no progress is reported.
            long total = Math.max(1, file.length());
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    if (listener != null) {
                        // Integer percent of bytes written so far. Example: for a 20,000-byte file
                        // the chunks report 8192*100/20000 = 40, then 81, then 100.
                        listener.onUploadProgress((int) (sent * 100 / total));
                    }
                }
            }
            // The CRLF ends the file part, and the boundary with a trailing "--" closes the whole
            // body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an error HTTP status getInputStream throws an IOException, so such a reply
            // reaches the caller as an exception rather than as null.
            try (InputStream in = connection.getInputStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            // optBoolean treats a missing key as false, so a reply without it counts as refused
            // and gives null.
            if (answer.optBoolean(ApiKeys.success)) {
                return answer.optString(ApiKeys.imageUrl);
            }
            return null;
        } finally {
            connection.disconnect();
        }
    }
}
