/*
 * Callbacks for taps on the community work home list. The screen that holds the list implements
 * them, and two of them pass along the tapped Membership or AgentOrder.
 */
package com.lantazo.communitywork.listener;

import com.lantazo.communitywork.model.Membership;
import com.lantazo.ringagent.model.AgentOrder;

/**
 * The taps on the community work home list, handled by the screen that holds it.
 */
public interface CommunityWorkListener {

    void onWorkListClick();

    void onSummeryClick();

    void onComShopBtnClick();

    void onJobRegistrationClick();

    void onPaymentsClick();

    void onFaqBtnClick();

    void onIncomeStatementClick();

    void onGoldContainerClick();

    void onCashContainerClick();

    void onMembershipPurchaseClick(Membership membership);

    void onMembershipStatusClick();

    void onPendingOrderClick(AgentOrder agentOrder);
}
