/*
 * Shows the signed-in user's name, id and profile image above a two-column grid of file-transfer
 * menu entries. onCreate inflates the layout and then binds every view in initViews;
 * setupFragments adds nothing. loadMenuFragment swaps a MenuFragment into the menu container when
 * another caller invokes it. The header values are read from SessionManager each time the screen
 * is created.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.filetransfer.adapter.FileBrowseExtras;
import com.lantazo.filetransfer.fragment.MenuFragment;
import com.lantazo.filetransfer.listener.MenuListener;
import com.lantazo.filetransfer.listener.TransferListener;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.user.UserInfo;
import com.lantazo.widgets.CircleImageView;

public class FileTransferMenuActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    private RecyclerView menuRecycler;
    private LinearLayout backLayout;
    ScrollView scrollView;
    private CircleImageView profileImage;
    private TextView userIdView, userNameView, titleView;
    private TransferListener transferListener;
    private FileBrowseExtras menuAdapter;

    /**
     * menuTitles and menuIcons are parallel arrays with six entries each. The same index gives an
     * entry's title and its icon, so entries must be added or moved in both arrays together.
     */
    public static int[] menuTitles = new int[]
            {
                    R.string.file_transfer_settings,
                    R.string.file_transfer_history,
                    R.string.file_transfer_connect_pc,
                    R.string.file_transfer_web_share,
                    R.string.file_transfer_my_files,
                    R.string.file_transfer_vault,
            };
    public static int[] menuIcons =
            {
                    R.drawable.itransfer_settings,
                    R.drawable.itransfer_history,
                    R.drawable.itransfer_connect_pc,
                    R.drawable.itransfer_web_share,
                    R.drawable.itransfer_my_files,
                    R.drawable.itransfer_file_transfer_volt,
            };

    private MenuListener menuListener;
    private String TAG = "FileTransferMenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_transfer_menu_layout);

        initViews();
        setupFragments();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Resets the scroll view to its top once the layout is in place.
        Runnable drawer = new Runnable() {

            public void run() {
                scrollView.scrollTo(0, 0);
            }
        };
        // The 100 ms delay lets the first layout pass finish before the scroll runs, so the layout
        // cannot undo it.
        scrollView.postDelayed(drawer, 100);
        menuRecycler = (RecyclerView) findViewById(R.id.user_settings_grid_recycleView);
        // Lays the menu out in two columns.
        menuRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is given this activity and null as its second argument.
        menuAdapter = new FileBrowseExtras(this, null);
        menuRecycler.setAdapter(menuAdapter);

        profileImage = (CircleImageView) findViewById(R.id.iTransfer_user_profile_image);
        userIdView = (TextView) findViewById(R.id.iTransfer_user_id);
        String userId = getUserIdText();
        // The id is prefixed with " : ". A missing id still shows " : ", because getUserIdText
        // never returns null.
        userIdView.setText(" : " + userId);

        userNameView = (TextView) findViewById(R.id.iTransfer_user_name);
        backLayout = (LinearLayout) findViewById(R.id.file_transfer_menu_back_ll);
        backLayout.setOnClickListener(this);

        // If the full name is null, the label keeps the text from the layout.
        String name = SessionManager.getInstance(this).getUserInfo().getFullName();
        if (name != null) {
            userNameView.setText(name);
        }
        String imagePath = SessionManager.getInstance(this).getUserInfo().getProfileImageUrl();
        // The load uses the application context, so it is not tied to this activity's lifecycle.
        // thumbnail(0.5f) first shows a half-size preview, and DiskCacheStrategy.NONE skips
        // Glide's disk cache, so the image is fetched again on each load.
        com.bumptech.glide.Glide.with(App.getContext()).load(imagePath).thumbnail(0.5f).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(profileImage);

    }

    /**
     * Nothing is added here; the menu container stays empty until loadMenuFragment is called.
     */
    private void setupFragments() {
    }

    public void setMenuListener(MenuListener l) {
        this.menuListener = l;
    }

    /**
     * Replaces whatever is in the container rather than stacking a second fragment.
     */
    public void loadMenuFragment() {
        AppLog.debug(TAG, "loadMenuFragment called ++++++ ");
        MenuFragment menuFragment = new MenuFragment();
        // The "MENU_FRAGMENT" tag lets the fragment be found later. commit() is applied
        // asynchronously and throws if called after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.file_transfer_menu_container, menuFragment, "MENU_FRAGMENT").commit();
    }

    /**
     * Copies the session's user into a fresh UserInfo and reads its ring id from that copy.
     */
    public String getUserIdText() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUser(SessionManager.getInstance(this).getUserInfo());
        String userIdText = userInfo.getRingId();
        // Turns both a null and an empty id into "", so callers can concatenate the result safely.
        return userIdText != null && userIdText.length() > 0 ? userIdText : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_transfer_menu_back_ll:
                finish();
                break;
        }
    }

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    /**
     * Falls back to Activity.setTitle whenever titleView has not been bound.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Only forwards to super; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
