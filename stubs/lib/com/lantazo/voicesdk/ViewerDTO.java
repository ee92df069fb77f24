// Stands in for the voice/live SDK's viewer record (one viewer of a live room).
package com.lantazo.voicesdk;

/**
 * A viewer of a live room as the SDK lists them; the app only passes lists of them along.
 */
public class ViewerDTO {
}
