/*
 * Checks the jobs adapters directly on a bare FragmentActivity, and checks the jobs activities
 * against answers set for their actions. Small builders make categories with counts and applicants
 * with ids. recyclerFor attaches an adapter so the shared row helper can lay its rows out. Each
 * answer case sets its reply before the activity is built, because the screens send their requests
 * during setup, and then waits for the views the reply drives.
 */
package com.lantazo.ring.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.adapters.AvailableJobAdapter;
import com.lantazo.ring.jobs.adapters.CategoryCountAdapter;
import com.lantazo.ring.jobs.adapters.JobApplicantAdapter;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.jobs.model.JobApplicant;
import com.lantazo.ring.jobs.model.JobCategory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the jobs screens rest on: how the adapters select, order and skip items, and how each
 * server answer is read.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsRulesTest extends JobsTestSupport {

    /**
     * Builds a category through the shared job helper and adds an application count, the value the
     * count adapter sorts on.
     */
    static JobCategory counted(int id, String name, int count) {
        JobCategory category = job(id, name);
        category.setApplicationCount(count);
        return category;
    }

    /**
     * Only the id and the name are set, since the applicant adapter's ordering and repeat checks
     * and its row text read nothing else here.
     */
    static JobApplicant applicant(long id, String name) {
        JobApplicant applicant = new JobApplicant();
        applicant.setApplicantId(id);
        applicant.setName(name);
        return applicant;
    }

    /**
     * The recycler becomes the activity's content so that it is attached to a window; row() can
     * then measure it and lay it out to get view holders.
     */
    static RecyclerView recyclerFor(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        return recycler;
    }

    /**
     * A FragmentActivity with no screen of its own is enough for adapters and dialogs that only
     * need a context.
     */
    static Activity plainActivity() {
        return Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
    }

    // ---- adapters

    @Test
    public void categoryCountAdapterOrdersByCountAndSkipsRepeats() {
        Activity activity = plainActivity();
        CategoryCountAdapter adapter = new CategoryCountAdapter(activity, category -> { });
        RecyclerView recycler = recyclerFor(activity, adapter);
        // Counts 3, 7 and 7 for A, B and C: both sevens sort ahead of three, and B stays ahead of
        // C because it arrived first.
        adapter.addJobList(new ArrayList<>(Arrays.asList(counted(1, "A", 3), counted(2, "B", 7), counted(3, "C", 7))));
        // A second batch with id 2 is dropped even though its count of 9 would lead. Repeats are
        // therefore found by id, and the first copy keeps its place and its name B.
        adapter.addJobList(new ArrayList<>(Arrays.asList(counted(2, "B again", 9))));

        assertEquals(3, adapter.getItemCount());
        assertEquals("B", text(row(recycler, 0), R.id.name_tv));
        assertEquals("C", text(row(recycler, 1), R.id.name_tv));
        assertEquals("A", text(row(recycler, 2), R.id.name_tv));
    }

    @Test
    public void applicantAdapterPutsTheNewestApplicantFirstAndSkipsRepeats() {
        Activity activity = plainActivity();
        JobApplicantAdapter adapter = new JobApplicantAdapter(activity, applicant -> { });
        RecyclerView recycler = recyclerFor(activity, adapter);
        // Ids 5 then 9 arrive in one batch, and the applicant with id 9 is listed first.
        adapter.addJobUserList(new ArrayList<>(Arrays.asList(applicant(5, "Old"), applicant(9, "New"))));
        // Id 5 again is skipped, so the count stays at two and the row keeps the name Old.
        adapter.addJobUserList(new ArrayList<>(Arrays.asList(applicant(5, "Old again"))));

        assertEquals(2, adapter.getItemCount());
        assertEquals("New", text(row(recycler, 0), R.id.name_tv));
        assertEquals("Old", text(row(recycler, 1), R.id.name_tv));
    }

    @Test
    public void availableJobAdapterKeepsArrivalOrderAndSkipsRepeats() {
        Activity activity = plainActivity();
        List<JobCategory> tapped = new ArrayList<>();
        AvailableJobAdapter adapter = new AvailableJobAdapter(activity, tapped::add);
        RecyclerView recycler = recyclerFor(activity, adapter);
        // Id 9 appears twice in one batch; the second copy is dropped and the list stays in
        // arrival order, Z then A.
        adapter.addJobList(new ArrayList<>(Arrays.asList(job(9, "Z"), job(1, "A"), job(9, "Z again"))));
        // A separate object with id 1 is enough to mark the listed A as registered, so the match
        // is by id and not by instance.
        adapter.changeJobStatusRegistered(job(1, "other instance"));

        assertEquals(2, adapter.getItemCount());
        assertEquals("Z", text(row(recycler, 0), R.id.name_tv));
        // The tap hands back the adapter's own item, which now reports registered and still has
        // the name A.
        row(recycler, 1).performClick();
        assertTrue(tapped.get(0).isRegistered());
        assertEquals("A", tapped.get(0).getName());
    }

    @Test
    public void singleChoiceReplacesTheEarlierPickAndClosesTheDialog() {
        Activity activity = plainActivity();
        ArrayList<Expertise> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Expertise item = new Expertise();
            item.setId(i);
            item.setName("E" + i);
            // Only the first item starts selected, so the dialog opens with row 0 ticked.
            item.setSelected(i == 1);
            items.add(item);
        }
        List<Expertise> chosen = new ArrayList<>();
        // The cast picks the single-choice listener. In that mode the OK button is hidden and a
        // tap alone decides.
        InformationDialogs.chooseInformation(activity, "Status", items, (InformationDialogs.SingleSelectListener) chosen::add);
        Dialog dialog = latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ok_btn).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.informationRecycleView);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.selected_iv).getVisibility());

        // Tapping row 1 reports item 2 and moves the selection flag in the caller's own list from
        // item 1 to item 2. It also closes the dialog.
        row(list, 1).performClick();

        assertEquals(2, chosen.get(0).getId());
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
        assertFalse(dialog.isShowing());
    }

    // ---- answers

    @Test
    public void jobsHomeMarksTheRegisteredJobsFromTheAnswer() throws Exception {
        // regProf lists the ids already registered: of items 3 and 7, only 7 is marked.
        backend.answer(4502, new JSONObject("{\"items\":[{\"id\":3,\"nm\":\"A\"},{\"id\":7,\"nm\":\"B\"}],\"regProf\":[7]}"));
        JobsHomeActivity activity = Robolectric.setupActivity(JobsHomeActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.available_jobcategory_recycler);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 2);

        // Each tap starts the registration screen with the category as a serializable extra keyed
        // by the class name. getNextStartedActivity takes the intents in order, one per tap.
        row(recycler, 0).performClick();
        assertFalse(((JobCategory) shadowOf(activity).getNextStartedActivity().getSerializableExtra(JobCategory.class.getName())).isRegistered());
        row(recycler, 1).performClick();
        assertTrue(((JobCategory) shadowOf(activity).getNextStartedActivity().getSerializableExtra(JobCategory.class.getName())).isRegistered());
    }

    @Test
    public void jobsHomeShowsNoDataWhenTheListFails() throws Exception {
        // A bare sucs false answer replaces the list card with the no data text.
        backend.answer(4502, new JSONObject("{\"sucs\":false}"));
        JobsHomeActivity activity = Robolectric.setupActivity(JobsHomeActivity.class);
        sent(4502);
        idleUntil(() -> activity.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.available_jobcategory_cardview).getVisibility());
    }

    @Test
    public void jobsHomeShowsTheTrainingManualAndTheApplicationListOnlyForAgents() throws Exception {
        // Only the training manual is answered. With no registration type in the intent, the
        // application list card stays hidden.
        backend.answer(4528, new JSONObject("{\"trnMnl\":{\"vdoUrl\":\"v\",\"webUrl\":\"w\"}}"));
        JobsHomeActivity self = Robolectric.setupActivity(JobsHomeActivity.class);
        assertEquals(View.GONE, self.findViewById(R.id.card_application_list).getVisibility());
        idleUntil(() -> self.findViewById(R.id.training_manual_view).getVisibility() == View.VISIBLE);

        // Registration type 1 with a refer code shows the application list card, and tapping it
        // forwards the code under extra_refer_code.
        Intent forOthers = new Intent(App.getContext(), JobsHomeActivity.class).putExtra("extra_registration_type", 1).putExtra("extra_com_job_refer_code", "R1");
        JobsHomeActivity agent = Robolectric.buildActivity(JobsHomeActivity.class, forOthers).setup().get();
        agent.findViewById(R.id.card_application_list).performClick();
        Intent started = shadowOf(agent).getNextStartedActivity();
        assertEquals(CategoryWiseJobCountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R1", started.getStringExtra("extra_refer_code"));
    }

    @Test
    public void registrationOfARegisteredJobAsksForAndShowsTheSavedForm() throws Exception {
        // The saved profile comes from action 4518. It is asked for with the category id as profId
        // because the category is already registered.
        backend.answer(4518, new JSONObject("{\"prfl\":{\"nm\":\"Ann\",\"rId\":\"123 45\",\"expcSlry\":2500,\"comReferCode\":\"R9\","
                + "\"expertLst\":[{\"expertId\":11,\"expertNm\":\"Welding\"}]}}"));
        JobCategory registered = job(7, "Driver");
        registered.setRegistered(true);
        JobRegistrationActivity activity = Robolectric.buildActivity(JobRegistrationActivity.class,
                registrationIntent(registered, 0, "")).setup().get();

        assertEquals(7, sent(4518).getInt("profId"));
        EditText name = activity.findViewById(R.id.name_et);
        idleUntil(() -> "Ann".equals(name.getText().toString()));
        // The space in rId 123 45 is dropped in the id field, and the salary 2500 is shown as the
        // double 2500.0.
        assertEquals("12345", text(activity.getWindow().getDecorView(), R.id.id_et));
        assertEquals("2500.0", text(activity.getWindow().getDecorView(), R.id.salary_et));
        assertEquals("R9", text(activity.getWindow().getDecorView(), R.id.refer_et));
        RecyclerView expertise = activity.findViewById(R.id.expertise_recycler);
        assertEquals(View.VISIBLE, expertise.getVisibility());
        assertEquals("Welding", text(row(expertise, 0), R.id.name_tv));
    }

    @Test
    public void aRefusedRegistrationShowsTheFailureAndKeepsTheForm() throws Exception {
        JobRegistrationActivity activity = openRegistration();
        // Setting the answer after the form opens is enough, because the registration request only
        // goes out on submit.
        backend.answer(4511, new JSONObject("{\"sucs\":false}"));
        fillForm(activity);
        activity.findViewById(R.id.submit_btn).performClick();

        sent(4511);
        idleUntil(() -> dialogShows("Job registration failed"));
        // A refused registration leaves the screen open so the form can be sent again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void categoryCountShowsNoDataWhenTheAnswerFails() throws Exception {
        backend.answer(4546, new JSONObject("{\"sucs\":false}"));
        CategoryWiseJobCountActivity activity = Robolectric.setupActivity(CategoryWiseJobCountActivity.class);
        sent(4546);
        idleUntil(() -> activity.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_list).getVisibility());
    }

    @Test
    public void applicationListIgnoresAnswersToAnOlderRequest() throws Exception {
        Intent intent = new Intent(App.getContext(), JobApplicationListActivity.class)
                .putExtra("extra_refer_code", "R1").putExtra("extra_job_dto", job(4, "Cook"));
        // The first answer lists Ann with one expertise and fills the list to one row.
        backend.answer(4547, new JSONObject("{\"items\":[{\"id\":1,\"nm\":\"Ann\",\"expertLst\":[{\"expertId\":11,\"expertNm\":\"Welding\"}]}]}"));
        JobApplicationListActivity activity = Robolectric.buildActivity(JobApplicationListActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_list);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 1);

        // A packet for the same action pushed with pckId older is not taken as this screen's
        // answer, so Bob never joins the list.
        backend.push(new JSONObject("{\"actn\":4547,\"pckId\":\"older\",\"sucs\":true,\"items\":[{\"id\":2,\"nm\":\"Bob\"}]}"));
        settle();
        assertEquals(1, recycler.getAdapter().getItemCount());

        row(recycler, 0).findViewById(R.id.card_main_holder).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobRegistrationActivity.class.getName(), started.getComponent().getClassName());
        // The applicant handed to the registration screen carries the expertise from expertLst as
        // its selected list, here id 11.
        assertEquals(11, ((JobApplicant) started.getSerializableExtra("extra_applicant_profile")).getSelectedExpertiseList().get(0).getId());
    }
}
