/*
 * An immutable pair set once in the constructor: the type that decides between writing into the
 * text and sending a sticker, and the symbol that goes with it.
 */
package com.lantazo.messenger.listener;

/**
 * An emoticon or sticker picked in the panel: type 0 is an emoticon written into the text, any
 * other type a sticker sent on its own; the symbol is the emoticon's text or the sticker's path.
 */
public class StickerEventDto {
    private final int stickerType;
    private final String symbol;

    public StickerEventDto(int stickerType, String symbol) {
        this.stickerType = stickerType;
        this.symbol = symbol;
    }

    public int getStickerType() {
        return stickerType;
    }

    public String getSymbol() {
        return symbol;
    }
}
