/*
 * Shows the notifications screen by hosting a single NotificationFragment in a FrameLayout built
 * in code. startNotificationActivity packs the role and the role id from a UserRoleDto into the
 * intent. onCreate then hands those extras unchanged to the fragment as its arguments. The
 * container's view id is generated once and carried through saved state, so a recreated activity
 * gets the same id back.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.model.UserRoleDto;
import com.lantazo.ringme.notification.NotificationFragment;

/**
 * The notifications screen of the user or of a page the user runs: the role and its id come in
 * the intent. It shows NotificationFragment for that role.
 */
public class NotificationActivity extends AppCompatActivity {
    public static final String EXTRA_ROLE = "userCurrentRole";
    public static final String EXTRA_ROLE_ID = "roleId";
    private static final String STATE_CONTAINER_ID = "containerId";

    private int containerId;

    public static void startNotificationActivity(Activity activity, UserRoleDto userRoleDto) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra(EXTRA_ROLE, userRoleDto.getUserCurrentRole());
        intent.putExtra(EXTRA_ROLE_ID, userRoleDto.getRoleId());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment manager puts a restored fragment back into the view id it was first added
        // to, so after recreation the saved id has to be reused; a fresh id would leave the
        // restored fragment without its container.
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        setTitle("Notifications");
        // On recreation the manager restores the old fragment itself, and adding another one here
        // would stack two.
        if (savedInstanceState == null) {
            NotificationFragment fragment = new NotificationFragment();
            // Without any extras getExtras returns null, and the fragment then gets no arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
