/*
 * Uploads a cropped profile or cover image and wraps the server's answer in an UploadResponse.
 * saveImageAndSendToServer sends a new file and only reports the result. repostImage sends through
 * the crop endpoint and, on success, also writes the new path into the stored page or user
 * profile. Both methods tag the returned image with type 2 for a profile image and 3 for any other
 * type, attach the caller's width and height, and delete the local file once the response has been
 * handled.
 */
package com.lantazo.ring.profile.ui.upload;

import android.annotation.SuppressLint;

import com.lantazo.baseclasses.Profile;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.UploadResponse;
import com.lantazo.newsfeed.helper.UploadProgressListener;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.profile.ui.ProfileImageType;
import com.lantazo.ring.ui.ProfileUploadClient;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import app.request.GroupManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class ProfileImageUploader {

    /**
     * Every type other than PROFILE goes down the cover-image path. A reply that is not JSON, or
     * that lacks the success flag, the URL or "mg", throws to the caller before the file is
     * deleted.
     */
    public static UploadResponse saveImageAndSendToServer(Profile profile, int imageType, String filePath, int CropX, int CropY, int CropW, int CropH, int w, int h, UploadProgressListener listener) throws FileNotFoundException, MalformedURLException, JSONException {
        UploadResponse uploadResponse = new UploadResponse();
        if (imageType == ProfileImageType.PROFILE) {
            String serverResponse = ProfileUploadClient.uploadFile(profile, SessionUtils.getProfileImageUploadURL(), filePath, CropX, CropY, CropW, CropH, listener);
            AppLog.debug("response", serverResponse);
            JSONObject jObject = new JSONObject(serverResponse);
            AppLog.debug("saveImageAndSendToServer", "Response: " + serverResponse);
            // On success the returned image's size comes from the w and h arguments, not from the
            // server reply.
            if (jObject.getBoolean(ApiKeys.success)) {
                uploadResponse.setStatus(1);
                String imagePath = jObject.getString(ApiKeys.imageUrl);
                FeedImage temp = new FeedImage();
                temp.setIurl(imagePath);
                temp.setIw(w);
                temp.setIh(h);
                temp.setImageType(2);
                uploadResponse.setMessage("Profile picture successfully uploaded");
                uploadResponse.setImageDto(temp);
            } else {
                uploadResponse.setStatus(0);
                uploadResponse.setMessage(jObject.getString("mg"));
            }
        } else {
            String serverResponse = ProfileUploadClient.uploadFileForCoverImage(profile, SessionUtils.getCoverImageUploadURL(), filePath, CropX, CropY, CropW, CropH, listener);
            AppLog.debug("response", serverResponse);
            JSONObject jObject = new JSONObject(serverResponse);
            if (jObject.getBoolean(ApiKeys.success)) {
                uploadResponse.setStatus(1);
                String imagePath = jObject.getString(ApiKeys.imageUrl);
                FeedImage temp = new FeedImage();
                temp.setIurl(imagePath);
                temp.setIw(w);
                temp.setIh(h);
                temp.setImageType(3);
                uploadResponse.setImageDto(temp);
                uploadResponse.setMessage("Cover photo successfully uploaded");
            } else {
                uploadResponse.setStatus(0);
                uploadResponse.setMessage(jObject.getString("mg"));
            }
        }
        // The file is deleted whether the upload succeeded or failed, so callers cannot retry it
        // from the same path.
        AppLog.error("saveImageAndSendToServer", " file delete : " + new File(filePath).delete());
        return uploadResponse;
    }

    /**
     * The client builds the response itself; this method only adds details when the status is 1.
     * Any other status is returned as it is, with no message set here, although the file is still
     * deleted.
     */
    public static UploadResponse repostImage(Profile profile, int imageType, String filePath, int CropX, int CropY, int CropW, int CropH, int w, int h) throws MalformedURLException {
        AppLog.error("ProfileUdpRequest", "Save: " + filePath);
        UploadResponse uploadResponse = ProfileUploadClient.rePostFile(profile, SessionUtils.getCropImageUploadUrl(), filePath, CropX, CropY, CropW, CropH);
        if (imageType == ProfileImageType.PROFILE) {
            if (uploadResponse.getStatus() == 1) {
                String imagePath = uploadResponse.getImageDto().getImageUrlWithoutPrefix();
                // A profile whose user table id is one of the user's pages updates that page's
                // stored profile; any other id updates the signed-in user's own profile, whatever
                // id was passed.
                if (GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(profile.getUserTableId())) {
                    Profile pageProfile = GroupManager.getInstance(App.getContext()).getPageHelper().getPageProfile(profile.getUserTableId());
                    pageProfile.setImagePath(imagePath);
                    GroupManager.getInstance(App.getContext()).savePageProfile(pageProfile);
                } else {
                    Profile userProfile = GroupManager.getInstance(App.getContext()).getUserProfile();
                    userProfile.setImagePath(imagePath);
                    GroupManager.getInstance(App.getContext()).updateUserProfile(userProfile);
                }
                FeedImage dto = uploadResponse.getImageDto();
                dto.setIw(w);
                dto.setIh(h);
                dto.setImageType(2);
                uploadResponse.setMessage("Profile picture successfully uploaded");
                uploadResponse.setImageDto(dto);
            }
        } else {
            if (uploadResponse.getStatus() == 1) {
                String imagePath = uploadResponse.getImageDto().getImageUrlWithoutPrefix();
                if (GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(profile.getUserTableId())) {
                    Profile pageProfile = GroupManager.getInstance(App.getContext()).getPageHelper().getPageProfile(profile.getUserTableId());
                    pageProfile.setCoverImagePath(imagePath);
                    GroupManager.getInstance(App.getContext()).savePageProfile(pageProfile);
                } else {
                    Profile userProfile = GroupManager.getInstance(App.getContext()).getUserProfile();
                    userProfile.setCoverImagePath(imagePath);
                    GroupManager.getInstance(App.getContext()).updateUserProfile(userProfile);
                }
                // The image object from the client is reused, with its width and height replaced
                // by the caller's values.
                FeedImage dto = uploadResponse.getImageDto();
                dto.setIw(w);
                dto.setIh(h);
                dto.setImageType(3);
                uploadResponse.setImageDto(dto);
                uploadResponse.setMessage("Cover photo successfully uploaded");
            }
        }
        AppLog.error("saveImageAndSendToServer", " file delete : " + new File(filePath).delete());
        return uploadResponse;
    }
}
