package com.lantazo.ringme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.model.UserRoleDto;

/**
 * The notifications screen of the user or of a page the user runs: the role and its id come in
 * the intent. It holds the frame that the notification list is shown in.
 */
public class NotificationActivity extends AppCompatActivity {
    public static final String EXTRA_ROLE = "userCurrentRole";
    public static final String EXTRA_ROLE_ID = "roleId";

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
        container.setId(android.R.id.content + 1);
        setContentView(container);
        setTitle("Notifications");
    }
}
