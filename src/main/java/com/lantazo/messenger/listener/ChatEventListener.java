package com.lantazo.messenger.listener;

/**
 * A screen with a message box and the emoticon/media panel under it: hears the panel's buttons
 * (onKeyboardAction), the keyboard's requests (onKeyboardCommand), app events such as a sticker
 * category change (onEvent), and the progress and end of an attachment's upload.
 */
public interface ChatEventListener {

    /** An app event (5020 sticker category changed, 5022 close the panel, 6006 a feed changed). */
    void onEvent(int eventId, Object extra);

    /** A second-rank event from the panel, one the screen may ignore. */
    void onSecondaryEvent(int type, Object dto);

    /**
     * A panel button: 1001 gallery, 1002 video, 1006 switch the panel's page, 1007 sticker market,
     * 1008 audio, 1009 an emoticon or sticker (a StickerEventDto), 1010 delete one character.
     */
    void onKeyboardAction(int type, Object dto);

    /** 0: give the message box a tap, keeping its cursor; 1: the keyboard opened. */
    int onKeyboardCommand(int source, Object extra);

    /** An attachment's upload ended (sent or failed). */
    void onUploadStateChanged(Object extra);

    /** An attachment's upload moved on: redraw. */
    void onRefresh(Object extra);
}
