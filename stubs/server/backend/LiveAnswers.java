// Part of the backend stand-in: what the server works out itself from a live or wallet request,
// beside the fields set for the action. A started live gets the next live id (a UUID, as the end
// screen reads it), its title and its publisher back,
// a joined stream is named back with its room, the stand-in's own address is the media and stream
// server of both, and the wallet's coins pay for gifts.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the answers to the publisher's init (2000), start (2001) and end (2002), a viewer's join
 * (2003), the wallet balance (1026) and a gift (1040, 1078 for a donation page). A gift costs the
 * price the gift list answer (1039, "gftPrdcts": productId, price) names times its quantity; the
 * server refuses it when the wallet holds fewer coins.
 */
final class LiveAnswers {
    private long coins;
    private long lastLiveId;
    private long user;
    private String host;
    private int port;

    synchronized void setCoins(long coins) {
        this.coins = coins;
    }

    synchronized long getCoins() {
        return coins;
    }

    /** The stand-in's own address (its socket's), named as the live's media and stream server. */
    synchronized void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The user the session's sign-in answer (20) named; a live started with no page (svcutId) is theirs. */
    synchronized void setUser(long utId) {
        this.user = utId;
    }

    /** Adds to reply what the server derives from the packet; giftList is the answer set for 1039, or null. */
    synchronized void fill(JSONObject packet, JSONObject reply, JSONObject giftList) throws JSONException {
        long now = System.currentTimeMillis();
        switch (packet.optInt("actn")) {
            case 2000:
                lastLiveId++;
                reply.put("strmUrl", "rtmp://127.0.0.1/live/" + lastLiveId);
                reply.put("pgInfo", new JSONObject().put("utId", packet.optLong("svcutId")));
                reply.put("mIp", host).put("mPrt", port);
                break;
            case 2001: {
                JSONObject info = new JSONObject();
                info.put("utId", packet.optLong("svcutId", user));
                info.put("streamId", new java.util.UUID(0, lastLiveId).toString());
                info.put("ttl", packet.optString("ttl"));
                info.put("strmUrl", "rtmp://127.0.0.1/live/" + lastLiveId);
                info.put("stTm", now);
                info.put("srvTm", now);
                info.put("giftOn", packet.optBoolean("giftOn") ? 1 : 0);
                info.put("chatOn", packet.optBoolean("chatOn") ? 1 : 0);
                info.put("catId", packet.optLong("rmid"));
                reply.put("lvInfo", info);
                reply.put("stats", new JSONObject().put("dnOn", packet.optLong("dnPgId") > 0 ? 1 : 0));
                break;
            }
            case 2002:
                reply.put("streamId", packet.opt("streamId"));
                reply.put("endTm", now);
                break;
            case 2003: {
                JSONObject details = new JSONObject();
                details.put("streamId", packet.opt("streamId"));
                details.put("rmid", packet.optLong("rmid"));
                details.put("strmIp", host).put("strmPrt", port);
                reply.put("strmDtls", details);
                // this stand-in blocks nobody from a live's chat
                reply.put("vwrStng", new JSONObject().put("bv", 1));
                break;
            }
            case 2057:
                // a new schedule is named back by its time, which is also its id (as in the 2058 list)
                reply.put("schId", packet.optLong("tm"));
                reply.put("tm", packet.optLong("tm"));
                break;
            case 1026:
                reply.put("info", balance());
                break;
            case 1040:
            case 1078: {
                long cost = cost(packet.optJSONArray("giftSaleDetail"), giftList);
                if (cost > coins) {
                    reply.put("sucs", false);
                    reply.put("msg", "Not enough coins");
                } else {
                    coins -= cost;
                    reply.put("info", balance());
                }
                break;
            }
            default:
                break;
        }
    }

    private JSONObject balance() throws JSONException {
        return new JSONObject().put("myCoin", coins).put("giftCoin", 0).put("totalCoin", coins);
    }

    private static long cost(JSONArray items, JSONObject giftList) {
        JSONArray products = giftList == null ? null : giftList.optJSONArray("gftPrdcts");
        long cost = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            for (int j = 0; products != null && j < products.length(); j++) {
                JSONObject product = products.optJSONObject(j);
                if (product.optInt("productId") == item.optInt("productId")) {
                    cost += (long) product.optInt("price") * item.optInt("quantity", 1);
                }
            }
        }
        return cost;
    }
}
