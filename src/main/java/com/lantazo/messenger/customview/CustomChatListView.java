/*
 * Wraps a RecyclerView in a RelativeLayout built from an inflated layout, so the list can be
 * placed in XML as one custom view. The constructor inflates the layout and keeps the inner list,
 * and getStickyLV hands that list out.
 */
package com.lantazo.messenger.customview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantazo.ring.R;

public class CustomChatListView extends RelativeLayout {

    private RecyclerView recycleMain;
    private View layoutView;
    public static String TAG = "CustomChatListView";


    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String TAG) {
        CustomChatListView.TAG = TAG;
    }

    public CustomChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view. The
        // returned view is this layout itself.
        layoutView = LayoutInflater.from(context).inflate(R.layout.custom_chat_lib_layout, this, true);
        recycleMain = (RecyclerView) layoutView.findViewById(R.id.recycle_main);
    }

    /**
     * Returns the inner list that the constructor found, for callers to set an adapter on.
     */
    public RecyclerView getStickyLV() {
        return recycleMain;
    }
}
