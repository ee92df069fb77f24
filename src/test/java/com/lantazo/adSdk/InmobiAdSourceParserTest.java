/*
 * Checks that InmobiAdSourceParser turns one JSON source entry into an InmobiAdSource. It reads
 * adNetworkId and fillRate at the top level and accountId and placementId from the nested
 * credentials object. It must throw JSONException when the credentials are absent or malformed.
 */
package com.lantazo.adSdk;

import static org.junit.Assert.assertEquals;

import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSourceParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InmobiAdSourceParserTest {

    @Test
    public void readsItsConfigurationIntoTheAdSource() throws Exception {
        AdSource source = new InmobiAdSourceParser().parse(new JSONObject(
                "{\"adNetworkId\":\"inmobi\",\"fillRate\":40,\"credentials\":{\"accountId\":\"acc-1\",\"placementId\":1500}}"));

        // The cast also asserts the parser's concrete result type; any other AdSource subclass
        // fails here with ClassCastException.
        InmobiAdSource inmobi = (InmobiAdSource) source;
        assertEquals("inmobi", inmobi.getAdNetworkId());
        assertEquals(40, inmobi.getFillRate());
        assertEquals("acc-1", inmobi.getAccountId());
        // The placement id comes back as a long: 1500 in the JSON reads as 1500L.
        assertEquals(1500L, inmobi.getPlacementId());
    }

    @Test
    public void missingOrNonNumericCredentialsAreRejected() {
        // Three rejected shapes: no credentials object at all, credentials without accountId, and
        // a placementId given as the string "x" instead of a number.
        String[] configurations = {
                "{\"adNetworkId\":\"inmobi\",\"fillRate\":40}",
                "{\"adNetworkId\":\"inmobi\",\"fillRate\":40,\"credentials\":{\"placementId\":1500}}",
                "{\"adNetworkId\":\"inmobi\",\"fillRate\":40,\"credentials\":{\"accountId\":\"a\",\"placementId\":\"x\"}}"};
        for (String configuration : configurations) {
            try {
                new InmobiAdSourceParser().parse(new JSONObject(configuration));
                // Reached only if parse returned normally; an AssertionError is not a
                // JSONException, so it escapes the catch below and fails the test, naming the
                // configuration that got through.
                throw new AssertionError("parsed " + configuration);
            } catch (JSONException expected) {
                // rejected, as it should be
            }
        }
    }
}
