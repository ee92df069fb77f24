/*
 * Declares callbacks for room, publisher, viewer and call events. Each method carries one event's
 * fields as plain values, with viewers given as lists of ViewerDTO.
 */
package com.lantazo.live.listener;

import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

/**
 * Hears the live engine's room and publisher events, through CallManager.
 */
public interface LiveEventListener {
    /**
     * tempDto is typed Object, so a receiver has to check its class against eventType before
     * casting it.
     */
    void onLiveEvent(int eventType, Object tempDto);

    void onPublisherStatus(long publisherId, int status, int serverId, int channelId, int rootId, int profileType,
                           int viewerCount, long roomId, String roomName, int roomType, int audienceStatus);

    /**
     * viewerCount is an argument of its own, separate from the viewers list.
     */
    void onViewerListReceived(long publisherId, ArrayList<ViewerDTO> viewers, int viewerCount);

    void onRoomAction(long publisherId, int actionType, long roomId, String roomName, String publisherName, int serverId, int channelId,
                      int rootId, int profileType, ArrayList<ViewerDTO> viewers, int myAudienceStatus);

    void onStreamSwitched(long publisherId, int profileType, int switchType, int publisherId_ifvoiceCall, long chatId);

    /**
     * onUserEntered and onUserLeft share one shape, so entryType can be read the same way in both.
     */
    void onUserEntered(long roomId, long userId, int entryType);

    void onUserLeft(long roomId, long userId, int entryType);

    void onConferenceInfo(long roomId, long userId, int multCnf, String userInfo, String roomInfo, int roomType, long roomCreatorId);

    void onCallStatus(long callingRingId, long roomId, String status);
}
