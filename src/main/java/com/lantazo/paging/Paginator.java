/*
 * Counts the reply pages of one request: send picks its packet id and clears the count,
 * onPageReceived records the page number of each reply carrying that id, and isComplete is true
 * once the distinct pages reach the total that the latest reply announced. After reset no id is
 * set, so replies of every packet id are counted.
 */
package com.lantazo.paging;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows one paged request: the server answers it in one or more reply packets, each with a
 * sequence "n/total". The request is complete when all of its total pages have arrived.
 */
public class Paginator {

    private String packetId;
    private int totalPages;
    private final Set<Integer> receivedPages = new HashSet<>();

    /** Starts following the request sent under this packet id. */
    public void send(String packetId) {
        this.packetId = packetId;
        totalPages = 0;
        receivedPages.clear();
    }

    /** Counts one reply page given as "n/total"; replies of other requests are ignored. */
    public void onPageReceived(String packetId, String sequence) {
        if (this.packetId != null && !this.packetId.equals(packetId)) {
            return;
        }
        String[] parts = sequence.split("/");
        try {
            totalPages = Integer.parseInt(parts[1].trim());
            receivedPages.add(Integer.parseInt(parts[0].trim()));
        } catch (Exception e) {
            // A sequence that cannot be read, such as "3" with no slash or "a/b", counts as page 1
            // of a one-page request, so isComplete turns true at once.
            totalPages = 1;
            receivedPages.add(1);
        }
    }

    /** The packet id of the request being followed. */
    public String getPacketId() {
        return packetId;
    }

    public boolean isComplete() {
        return totalPages > 0 && receivedPages.size() >= totalPages;
    }

    public void reset() {
        packetId = null;
        totalPages = 0;
        receivedPages.clear();
    }
}
