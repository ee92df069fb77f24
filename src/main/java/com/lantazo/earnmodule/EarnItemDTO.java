/*
 * Holds one earn-list row: the type that decides what a tap does, the display texts, the image
 * path, the button color, the link, and a weight that orders rows with the highest weight first.
 */
package com.lantazo.earnmodule;

public class EarnItemDTO implements Comparable<EarnItemDTO> {

    /**
     * Type codes that the adapter switches on when a row is tapped; TYPE_VIDEO_ADS also changes
     * how the row is drawn.
     */
    public static final int TYPE_DOWNLOAD_AND_ACHIEVE = 1;
    public static final int TYPE_CUSTOM_URL = 2;  //will show details in url by webview
    public static final int TYPE_SPRING_WHEEL = 3;
    public static final int TYPE_VIDEO_ADS = 4;

    /**
     * View type returned by the adapter's getItemViewType; only this value is inflated as a row.
     */
    public static final int VIEWTYPE_ITEM_VIEW = 1;

    private int type;
    private String title;
    private String desc;
    private String image;
    private String btn;
    /**
     * Color string passed to Color.parseColor, so it must be in a form that method accepts, such
     * as "#FF8800".
     */
    private String btnColor;
    /**
     * Used as the page address when a TYPE_CUSTOM_URL row is tapped.
     */
    private String link;
    private int viewType ;
    /**
     * Sort key read by compareTo; a larger weight puts a row nearer the top.
     */
    private int weight;

    public String getBtn() {
        return btn;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public int getWeight() {
        return weight;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // The weight field is not included in this text.
        return "EarnItemDTO{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", btn='" + btn + '\'' +
                ", btnColor='" + btnColor + '\'' +
                ", link='" + link + '\'' +
                ", viewType=" + viewType +
                '}';
    }

    @Override
    public int compareTo(EarnItemDTO earnItemDTO) {
        // Orders by weight in descending order, using comparisons rather than subtraction; for
        // example, weight 10 against 3 returns -1, so the row with 10 sorts first, and equal
        // weights return 0.
        return this.getWeight() > earnItemDTO.getWeight() ? -1 : (this.getWeight() == earnItemDTO.getWeight() ? 0 : 1);
    }
}
