/*
 * Declares nine callbacks for call and chat events. None has a default body, so every registered
 * screen must implement all of them, even those it ignores.
 */
package com.lantazo.voicecall.receiver;

/**
 * Hears the voice-call engine's call and chat events, through CallReceiverRegistry.
 */
public interface CallEventListener {
    void onCallAction(long callingRingId, int actionType, String number, String status);

    void onStatusChanged(int status, int reason);

    void onCallEnded(long callingRingId, int actionType, String status);

    void onMediaSessionStarted(long callingId, long mediaSessionId, String audioMimeType, String videoMimeType, int videoWidth,
                               int videoHeight, int frameRate, int bitRate);

    void onCallFailed(long callingRingId, int actionType, String status);

    void onChatMessage(long chatId, long friendTableId, String message, int msgType, int fontStyle, int status, String messageId);

    void onMessageReceived(long mcId, long senderId, String message, String senderName, int profileType, int messageType,
                           long mcServerTimeStamp, String mcReferenceId, int fontStyle);

    void onMediaMessage(long chatId2, long friendTableId, String imageUri, String audioUri, int msgType);

    /**
     * A finished call arrives with its status, room id, end cause, duration, call id and caller
     * name, next to the chat and friend table ids.
     */
    void onCallLog(long chatId, long friendTableId, int callStatus, String roomId, String endCause, long callDuration,
                   String callId, String callerName);
}
