/*
 * Adds a next-page pivot and a failure flag to PacketSequenceTracker. start binds the tracker to a
 * request's packet id, and each reply part goes through processSequenceWithPacketId. isLoading
 * asks the tracker whether the request is still open. setSuccessFalse resets the tracked id so
 * isLoading turns false.
 */
package com.lantazo.newsfeed;

import com.lantazo.baseclasses.PacketSequenceTracker;

import java.util.UUID;

/**
 * Follows one kind of feed page request (pivot type 1 for newer posts, 2 for older ones): the
 * reply parts that arrived, the next-page pivot the server gave ("npuuid") and whether the
 * request failed.
 */
public class FeedSequencer extends PacketSequenceTracker {
    private UUID nextPivot;
    private boolean success = true;

    /** Records a reply part and the next-page pivot it carries. */
    public void processSequenceWithPacketId(String replyPacketId, String sequence, UUID pivot) {
        // Only a part of the current request moves the pivot. Parts answering another packet id
        // still reach the tracker but leave nextPivot alone.
        if (replyPacketId != null && replyPacketId.equals(getPacketId())) {
            nextPivot = pivot;
        }
        processSequenceWithPacketId(replyPacketId, sequence);
    }

    /** Records a reply part that carries no next-page pivot (0L stands in for it). */
    public void processSequenceWithPacketId(String replyPacketId, String sequence, long noPivot) {
        processSequenceWithPacketId(replyPacketId, sequence);
    }

    /** The request in flight failed: it no longer blocks a new one. */
    public void setSuccessFalse() {
        success = false;
        resetSequencesWithPacketId();
    }

    public boolean isSuccess() {
        return success;
    }

    public UUID getNextPivot() {
        return nextPivot;
    }

    /** Starts following a new request. */
    public void start(String packetId) {
        // Clears a failure left by the previous request before the new id is tracked.
        success = true;
        setPacketId(packetId);
    }

    /** Whether a request of this kind is still waiting for its reply parts. */
    public boolean isLoading() {
        // False once the id has been reset, as after a failure, or once every part has arrived.
        return !isPackedIdReseted() && !checkIfAllSequenceAvailableWithPackedId();
    }
}
