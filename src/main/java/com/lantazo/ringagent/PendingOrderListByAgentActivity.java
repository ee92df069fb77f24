/*
 * startActivityWithData puts the AgentOrder into the Intent as a Serializable extra under
 * EXTRA_AGENT_ORDER. AgentOrder must stay Serializable for that putExtra overload to apply.
 * onCreate sets the titled_screen layout and fills its title view with the pending-orders string.
 */
package com.lantazo.ringagent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;
import com.lantazo.ringagent.model.AgentOrder;

/**
 * The orders an agent has pending, opened on one of them.
 */
public class PendingOrderListByAgentActivity extends AppCompatActivity {

    public static final String EXTRA_AGENT_ORDER = "agent_order";

    public static void startActivityWithData(Context context, AgentOrder agentOrder) {
        Intent intent = new Intent(context, PendingOrderListByAgentActivity.class);
        intent.putExtra(EXTRA_AGENT_ORDER, agentOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.agent_pending_orders_title));
    }
}
