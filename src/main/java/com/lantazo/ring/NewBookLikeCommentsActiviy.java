/*
 * Shows the comments fragment as a full-width sheet that the user can drag down to close. Touches
 * on the root layout go straight to onTouch, which moves the sheet by its top margin and fades it.
 * Touches on the list go through onListTouch first. It forwards the down event to onTouch to
 * record the starting point, then passes later events on only when the gesture becomes a downward
 * drag that starts with the list at its top. touchStartY, dragHeight and bottomMarginSaved carry
 * state from the down event to the later move and up events.
 */
package com.lantazo.ring;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class NewBookLikeCommentsActiviy extends androidx.appcompat.app.AppCompatActivity implements View.OnTouchListener {
    /**
     * Raw screen Y of the latest down event. onListTouch's slop test and onTouch's drag distance
     * are both measured from it.
     */
    int touchStartY;
    public BookLikeCommentsFragment commentsFragment;
    private String tag = "NewBookLikeCommentsActiviy";
    private RelativeLayout mainLayout;
    /**
     * Bottom margin at the down event, put back whenever the sheet returns to its resting place.
     */
    private int bottomMarginSaved = 0;
    private int touchOffset;
    private int dragHeight;
    /** How the list's touch in progress goes: 0 undecided, 1 it drags the sheet, 2 it scrolls the list. */
    private int listTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book_like_comments_activiy);
        // Colour 0 is fully transparent, so only the sheet's own views are visible.
        getWindow().getDecorView().setBackgroundColor(0);
        getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout = (RelativeLayout) findViewById(R.id.bookLikeCommentRecycleMainRL);
        mainLayout.setOnTouchListener(this);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by its container id instead of being added a second time.
        if (savedInstanceState == null) {
            commentsFragment = new BookLikeCommentsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.bookLikeCommentRecycleMainRL, commentsFragment, "").commit();
        } else {
            commentsFragment = (BookLikeCommentsFragment) getSupportFragmentManager().findFragmentById(R.id.bookLikeCommentRecycleMainRL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        commentsFragment.getView().setOnTouchListener(this::onListTouch);
    }

    /**
     * The scrolling list's touches: a drag that goes down while the list is at its top drags the
     * sheet (onTouch), any other touch scrolls the list.
     */
    private boolean onListTouch(View list, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listTouch = 0;
            onTouch(mainLayout, motionEvent);
            // Returns false so the list still receives the down event and can scroll. The call to
            // onTouch records the start values against mainLayout, not against the list.
            return false;
        }
        // The choice is made once per gesture, at the first move beyond the touch slop. With a
        // slop of 24 px and a start at Y 500, moving to 530 with the list at its top gives 1
        // (drag), while moving to 470 gives 2 (scroll).
        if (listTouch == 0 && action == MotionEvent.ACTION_MOVE
                && Math.abs(motionEvent.getRawY() - touchStartY) > ViewConfiguration.get(this).getScaledTouchSlop()) {
            listTouch = motionEvent.getRawY() > touchStartY && !list.canScrollVertically(-1) ? 1 : 2;
        }
        // In state 1, onTouch returns true and consumes the event. In states 0 and 2, false lets
        // the list handle it.
        return listTouch == 1 && onTouch(mainLayout, motionEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug(tag, " resultCode " + resultCode + " " + data + "Request code: " + requestCode);
        AppLog.debug(tag, "ResultCode: " + resultCode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When canGoBack is false, the back press is ignored here.
        if (commentsFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int X = (int) motionEvent.getRawX() * 2;
        int Y = (int) motionEvent.getRawY() * 2;
        int eid = motionEvent.getAction();
        // Masking removes the pointer-index bits. Only down, up and move are handled, and other
        // actions fall through untouched.
        switch (eid & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // If the view's layout params are not FrameLayout params, the cast throws. The
                    // exception is caught and logged, so values from the previous gesture stay in
                    // place.
                    FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) view.getLayoutParams();
                    touchOffset = Y - parms.topMargin;
                    // A drag past half of the sheet's height closes it.
                    dragHeight = view.getHeight();
                    touchStartY = (int) motionEvent.getRawY();
                    bottomMarginSaved = parms.bottomMargin;
                } catch (Exception e) {
                    AppLog.error("ERROR", e.toString());
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // With dragHeight 800, a release at a top margin of 400 or more closes the
                    // screen, while 399 snaps the sheet back.
                    if (parms.topMargin >= dragHeight / 2) {
                        finish();
                    } else {
                        view.setAlpha(1f);
                        parms.topMargin = 0;
                        parms.bottomMargin = bottomMarginSaved;
                        view.setLayoutParams(parms);
                    }
                } catch (Exception e) {
                    AppLog.error("ERROR", e.toString());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // The top margin is the distance dragged since the down event: a start at 500
                    // and a current Y of 700 give 200.
                    parms.topMargin = (int) motionEvent.getRawY() - touchStartY;
                    AppLog.error(tag, " layoutParams.topMargin " + parms.topMargin);
                    if (parms.topMargin > 0) {
                        // Alpha falls linearly from 1 at no drag to 0 at half the height, the same
                        // point where releasing closes the sheet. With a height of 800 and a
                        // margin of 200, alpha is 0.5.
                        view.setAlpha(-2 * parms.topMargin / (float) dragHeight + 1f);
                        // A negative bottom margin equal to the top margin offsets it, so the
                        // sheet moves down instead of being squeezed.
                        parms.bottomMargin = -parms.topMargin;
                        view.setLayoutParams(parms);
                    } else {
                        view.setAlpha(1f);
                        parms.topMargin = 0;
                        parms.bottomMargin = bottomMarginSaved;
                        view.setLayoutParams(parms);
                    }
                } catch (Exception e) {
                    AppLog.error("ERROR", e.toString());
                }
                break;
        }
        // Always consumes the event. onListTouch passes this value on only in drag state 1.
        return true;
    }
}
