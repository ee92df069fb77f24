/*
 * Keeps one packet id, the set of part numbers seen so far and the latest total. setPacketId
 * starts a request, processSequenceWithPacketId feeds in replies, and the check method reports
 * when every part has come.
 */
package com.lantazo.baseclasses;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the reply parts of one request. A reply can come in several packets, each carrying its
 * part as "sequence/total" (for example "2/3") and the request's packet id. The tracker holds the
 * id of the request in flight, so that replies to older requests can be told apart, and the parts
 * that have arrived. With no request in flight the packet id is "" (reset).
 */
public class PacketSequenceTracker {

    private String packetId = "";
    /**
     * A set, so a part that arrives twice is counted only once.
     */
    private final Set<Integer> receivedSequences = new HashSet<>();
    private int total;

    /** The id of the request in flight, or "" when none is. */
    public String getPacketId() {
        return packetId;
    }

    /** Starts following the request with this packet id; parts of an earlier one are dropped. */
    public void setPacketId(String packetId) {
        // Null is treated as no request. The parts and the total are cleared so that nothing from
        // an earlier request counts toward this one.
        this.packetId = packetId == null ? "" : packetId;
        receivedSequences.clear();
        total = 0;
    }

    /** Whether no request is in flight, so that a new one may be sent. */
    public boolean isPackedIdReseted() {
        return packetId.isEmpty();
    }

    /**
     * Records the part "sequence/total" of a reply. A reply for another packet id, or a part that
     * does not read as two numbers, is ignored.
     */
    public void processSequenceWithPacketId(String replyPacketId, String sequence) {
        if (!packetId.equals(replyPacketId) || sequence == null) {
            return;
        }
        String[] parts = sequence.split("/");
        if (parts.length != 2) {
            return;
        }
        try {
            int part = Integer.parseInt(parts[0].trim());
            // Every part overwrites total with the total it carries: "2/3" records part 2 and sets
            // total to 3.
            total = Integer.parseInt(parts[1].trim());
            // Reached only when both numbers parse, so a bad total leaves both total and the set
            // unchanged.
            receivedSequences.add(part);
        } catch (NumberFormatException e) {
            // not a sequence: nothing recorded
        }
    }

    /** Whether every part 1..total of the request in flight has arrived. */
    public boolean checkIfAllSequenceAvailableWithPackedId() {
        // Before any part arrives total is 0, so this returns false.
        if (packetId.isEmpty() || total <= 0) {
            return false;
        }
        // With total 3 and parts {1, 3} received, part 2 is missing and this returns false.
        for (int i = 1; i <= total; i++) {
            if (!receivedSequences.contains(i)) {
                return false;
            }
        }
        return true;
    }

    /** Forgets the request in flight and its parts. */
    public void resetSequencesWithPacketId() {
        // Same as calling setPacketId with an empty id.
        setPacketId("");
    }
}
