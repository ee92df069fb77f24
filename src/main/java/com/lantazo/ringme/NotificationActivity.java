package com.lantazo.ringme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lantazo.model.UserRoleDto;
import com.lantazo.ringme.notification.NotificationFragment;
import com.lantazo.utils.RoleBundleHelper;

/**
 * The notification screen: NotificationFragment for the role it is opened with.
 */
public class NotificationActivity extends FragmentActivity {

    public static void startNotificationActivity(Activity activity, UserRoleDto role) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra(RoleBundleHelper.KEY_CURRENT_ROLE, role.getUserCurrentRole());
        intent.putExtra(RoleBundleHelper.KEY_ROLE_ID, role.getRoleId());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            NotificationFragment fragment = new NotificationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
