/*
 * A plain holder of four strings, set and read through accessors; nothing checks them, so any of
 * them may be null until it is set.
 */
package com.lantazo.newsfeed;

/**
 * A message the server asks the home feed to show once in a dialog: title, text, the button's text
 * and the page the button opens.
 */
public class PromoMessage {
    private String title;
    private String message;
    private String btnText;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
