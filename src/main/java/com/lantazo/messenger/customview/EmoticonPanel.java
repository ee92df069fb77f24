/*
 * Builds a top bar and three stacked pages of plain buttons, and keeps exactly one page visible
 * through showPage, which records it in page. Every button passes a fixed action code to the
 * ChatEventListener given at construction, along with a StickerEventDto for emoticon and sticker
 * buttons. The emoticon grid is refilled whenever the category it shows changes. initialize must
 * run before any show method or toggle, because those use the page views it creates.
 */
package com.lantazo.messenger.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lantazo.messenger.listener.ChatEventListener;
import com.lantazo.messenger.listener.StickerEventDto;
import com.lantazo.ring.R;
import com.lantazo.stickermarket.utils.StickerUtils;

import java.util.List;

/**
 * The panel that takes the keyboard's place under a message box. It has three pages: the media
 * options (gallery, video, audio), the audio options and the emoticons (or the stickers of one
 * category). Its buttons go to the screen as keyboard actions: 1001 gallery, 1002 video,
 * 1006 switch page, 1007 sticker market, 1008 audio, 1009 an emoticon or sticker, 1010 delete.
 */
public class EmoticonPanel extends LinearLayout {
    public static final int PAGE_MEDIA = 0;
    public static final int PAGE_AUDIO = 1;
    public static final int PAGE_EMOTICONS = 2;

    private final ChatEventListener listener;
    private LinearLayout mediaPage;
    private LinearLayout audioPage;
    private GridLayout emoticonPage;
    private int page = PAGE_MEDIA;
    /** The sticker category the emoticon page shows; 0 for the emoticons. */
    private int categoryId = 0;

    public EmoticonPanel(Context context, ChatEventListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Builds the pages and lets the screen hear the sticker events (StickerUtils). */
    public void initialize() {
        setOrientation(VERTICAL);
        // Clearing first makes a second initialize rebuild the pages instead of adding more below
        // the old ones. The current page and category survive, since their fields are not reset.
        removeAllViews();

        LinearLayout bar = new LinearLayout(getContext());
        // The bar stays visible on every page; only the three pages below it switch.
        bar.addView(actionButton(R.id.emoticon_panel_toggle_btn, R.string.book_comments_input_switch, 1006, null));
        bar.addView(actionButton(R.id.emoticon_panel_market_btn, R.string.book_comments_input_market, 1007, null));
        bar.addView(actionButton(R.id.emoticon_panel_delete_btn, R.string.book_comments_input_delete, 1010, null));
        addView(bar);

        mediaPage = new LinearLayout(getContext());
        mediaPage.addView(actionButton(R.id.emoticon_panel_gallery_btn, R.string.book_comments_input_gallery, 1001, null));
        mediaPage.addView(actionButton(R.id.emoticon_panel_video_btn, R.string.book_comments_input_video, 1002, null));
        mediaPage.addView(actionButton(R.id.emoticon_panel_audio_btn, R.string.book_comments_input_audio, 1008, null));
        addView(mediaPage);

        audioPage = new LinearLayout(getContext());
        // This button sends the same 1008 as the media page's audio button, also with a null dto,
        // so the two can be told apart only through getPage.
        audioPage.addView(actionButton(R.id.emoticon_panel_my_audio_btn, R.string.book_comments_input_my_audio, 1008, null));
        addView(audioPage);

        emoticonPage = new GridLayout(getContext());
        // With six columns, the seventh emoticon starts a second row.
        emoticonPage.setColumnCount(6);
        addView(emoticonPage);

        fillEmoticonPage();
        StickerUtils.addListener(listener);
        showPage(page);
    }

    public void showMediaOptions() {
        showPage(PAGE_MEDIA);
    }

    public void showAudioOptions() {
        showPage(PAGE_AUDIO);
    }

    /** The emoticon page with the emoticons. */
    public void showEmoticons() {
        // The grid is refilled only when leaving a sticker category, so repeated calls while the
        // emoticons show do not rebuild it.
        if (categoryId != 0) {
            categoryId = 0;
            fillEmoticonPage();
        }
        showPage(PAGE_EMOTICONS);
    }

    /** The emoticon page with the stickers of a category. */
    public void showStickerCategory(int categoryId) {
        this.categoryId = categoryId;
        // Refills even when the category has not changed, unlike showEmoticons.
        fillEmoticonPage();
        showPage(PAGE_EMOTICONS);
    }

    /** From the emoticons to the media options, from the other pages to the emoticons. */
    public void toggle() {
        if (page == PAGE_EMOTICONS) {
            showMediaOptions();
        } else {
            showEmoticons();
        }
    }

    /** Closes the panel, together with its place under the message box. */
    public void hide() {
        // Hides the parent rather than the panel, so showing the parent again brings the panel
        // back on the page it had; if the parent is not a View, nothing happens.
        if (getParent() instanceof View) {
            ((View) getParent()).setVisibility(GONE);
        }
    }

    public int getPage() {
        return page;
    }

    public int getCategoryId() {
        return categoryId;
    }

    private void showPage(int page) {
        this.page = page;
        // GONE frees the space of the hidden pages. A value other than the three page constants
        // hides all of them.
        mediaPage.setVisibility(page == PAGE_MEDIA ? VISIBLE : GONE);
        audioPage.setVisibility(page == PAGE_AUDIO ? VISIBLE : GONE);
        emoticonPage.setVisibility(page == PAGE_EMOTICONS ? VISIBLE : GONE);
    }

    private void fillEmoticonPage() {
        emoticonPage.removeAllViews();
        if (categoryId == 0) {
            for (String emoticon : StickerUtils.EMOTICONS) {
                // Emoticon buttons carry a dto of type 0 with the emoticon; sticker buttons carry
                // type 1 with the sticker.
                emoticonPage.addView(actionButton(View.NO_ID, 0, 1009, new StickerEventDto(0, emoticon)));
            }
        } else {
            // A category with no stickers leaves the grid empty.
            List<String> stickers = StickerUtils.getStickers(categoryId);
            for (String sticker : stickers) {
                emoticonPage.addView(actionButton(View.NO_ID, 0, 1009, new StickerEventDto(1, sticker)));
            }
        }
    }

    /** A button that sends action with dto; a dto button shows the dto's symbol. */
    private Button actionButton(int id, int textRes, final int action, final StickerEventDto dto) {
        Button button = new Button(getContext());
        button.setId(id);
        if (dto != null) {
            // The label is the text after the last '/': "pack/smile" shows "smile", and a symbol
            // without '/' gives index -1 + 1 = 0, so the whole symbol.
            button.setText(dto.getSymbol().substring(dto.getSymbol().lastIndexOf('/') + 1));
            button.setTag(dto);
        } else {
            // Grid buttons pass text 0 but always pass a dto, so setText is reached here only with
            // the bar's and pages' real string resources.
            button.setText(textRes);
        }
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a null dto for the bar and page buttons.
                listener.onKeyboardAction(action, dto);
            }
        });
        return button;
    }
}
