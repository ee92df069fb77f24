/*
 * Binds WorkBenefitsAdapter into a RecyclerView on a plain activity and checks its single row,
 * which nests two lists, one for work items and one for commission lines. One test fills both
 * lists and reads their nested rows. The other sets a null commission list and checks that the one
 * row still exists, with both nested lists and the work title hidden.
 */
package com.lantazo.communitywork;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.communitywork.benefits.WorkBenefitsAdapter;
import com.lantazo.communitywork.model.CommissionInfo;
import com.lantazo.communitywork.model.WorkItem;
import com.lantazo.ring.R;
import com.lantazo.testing.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The work benefits list: one row holding the work items and the commission lines.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenefitsAdapterTest extends ScreenTestSupport {

    @Test
    public void bindsItsRowWithWorkItemsAndCommissions() {
        Activity activity = plainActivity();
        // The constructor arguments are true and 0 here and false and 1 in the other test; with
        // the latter pair, the work title row is hidden.
        WorkBenefitsAdapter adapter = new WorkBenefitsAdapter(activity, true, 0);
        RecyclerView list = listOf(activity, adapter);
        WorkItem work = new WorkItem();
        work.setTitle("Share posts");
        work.setBtn("Start");
        ArrayList<WorkItem> works = new ArrayList<>();
        works.add(work);
        CommissionInfo commission = new CommissionInfo();
        commission.setTitle("Referral");
        commission.setAmount("50 BDT");
        ArrayList<CommissionInfo> commissions = new ArrayList<>();
        commissions.add(commission);
        // Both lists are set after the adapter is attached, so the row picks them up when it is
        // next bound.
        adapter.setWorkItemDTOArrayList(works);
        adapter.setCommisionInfoList(commissions);

        View benefits = row(list, 0);
        RecyclerView workList = benefits.findViewById(R.id.listRecyclerViewEarn);
        RecyclerView commissionList = benefits.findViewById(R.id.recycleview_benefits);
        assertEquals(View.VISIBLE, workList.getVisibility());
        assertEquals(View.VISIBLE, commissionList.getVisibility());
        View workRow = row(workList, 0);
        assertEquals("Share posts", text(workRow, R.id.earn_title));
        // The work item has button text "Start", yet its button stays hidden with this adapter
        // setup.
        assertEquals(View.GONE, workRow.findViewById(R.id.earn_btn).getVisibility());
        assertEquals("50 BDT", text(row(commissionList, 0), R.id.benefit_amount));
    }

    @Test
    public void emptyListsAndHiddenTitlesLeaveOneBareRow() {
        Activity activity = plainActivity();
        WorkBenefitsAdapter adapter = new WorkBenefitsAdapter(activity, false, 1);
        RecyclerView list = listOf(activity, adapter);
        // A null commission list is accepted and the count stays 1: the benefits row exists
        // whether or not its lists have content.
        adapter.setCommisionInfoList(null);
        assertEquals(1, adapter.getItemCount());
        View benefits = row(list, 0);
        assertEquals(View.GONE, benefits.findViewById(R.id.listRecyclerViewEarn).getVisibility());
        assertEquals(View.GONE, benefits.findViewById(R.id.recycleview_benefits).getVisibility());
        assertEquals(View.GONE, benefits.findViewById(R.id.linear_work_title).getVisibility());
    }
}
