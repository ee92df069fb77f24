/*
 * Opens each jobs screen with the intent the app would send, sets the answer for its action first,
 * and checks both the request packet and what is shown. The registration cases go through
 * openRegistration and fillForm from the shared support. The ids in the sent profile are therefore
 * the first options of the four lists answered there. The last case drives the multi-choice
 * information dialog directly on a bare FragmentActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.ring.ui.LoadUrlActivityNormal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs screens, each opened as the app opens it, talking to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsScreensTest extends JobsTestSupport {

    @Test
    public void jobsHomeListsTheAvailableJobsAndATapOpensTheRegistration() throws Exception {
        backend.answer(4502, new JSONObject("{\"items\":[{\"id\":7,\"nm\":\"Driver\",\"iconUrl\":\"d.png\"},{\"id\":9,\"nm\":\"Cook\"}]}"));
        Intent intent = new Intent(App.getContext(), JobsHomeActivity.class).putExtra("extraTitle", "Jobs");
        JobsHomeActivity activity = Robolectric.buildActivity(JobsHomeActivity.class, intent).setup().get();

        // The list request goes out with st set to 0.
        assertEquals(0, sent(4502).getInt("st"));
        RecyclerView recycler = activity.findViewById(R.id.available_jobcategory_recycler);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("Driver", text(row(recycler, 0), R.id.name_tv));
        assertEquals("Cook", text(row(recycler, 1), R.id.name_tv));

        // Tapping the first row starts registration for that category, Driver with id 7.
        row(recycler, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobRegistrationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, ((JobCategory) started.getSerializableExtra(JobCategory.class.getName())).getId());
    }

    @Test
    public void jobsHomeShowsTheFreeRegistrationTimerAndTheAdVideoWhichATapPlays() throws Exception {
        // endDate lies 90,000,000 ms (25 hours) after now, so the free registration timer still
        // has time left and is shown.
        backend.answer(4516, new JSONObject()
                .put("freeRegInfo", new JSONObject().put("ttl", "Free registration ends in").put("endDate", System.currentTimeMillis() + 90000000L))
                .put("advVdoInfo", new JSONObject().put("ttl", "How to apply").put("vdoUrl", "https://videos.test/apply")
                        .put("thmbUrl", "https://videos.test/apply.png").put("drtn", 125)));
        JobsHomeActivity activity = Robolectric.setupActivity(JobsHomeActivity.class);
        sent(4516);
        View adCard = activity.findViewById(R.id.job_video_ads_cardview);
        idleUntil(() -> adCard.getVisibility() == View.VISIBLE);
        assertEquals("How to apply", text(activity.findViewById(android.R.id.content), R.id.ads_title_tv));
        // A drtn of 125 seconds is two minutes and five seconds, shown as 2:05.
        assertEquals("2:05", text(activity.findViewById(android.R.id.content), R.id.duration_tv));
        assertEquals("Free registration ends in", text(activity.findViewById(android.R.id.content), R.id.job_timer_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.job_timer_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.job_timer).getVisibility());

        // Tapping the ad card opens the URL screen with the vdoUrl from the answer.
        adCard.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadUrlActivityNormal.class.getName(), started.getComponent().getClassName());
        assertEquals("https://videos.test/apply", started.getStringExtra(LoadUrlActivityNormal.EXTRA_URL));
    }

    @Test
    public void jobRegistrationSendsTheFormAndShowsTheServersAnswer() throws Exception {
        JobRegistrationActivity activity = openRegistration();
        backend.answer(4511, new JSONObject("{\"msg\":\"Registered\"}"));
        fillForm(activity);

        View submit = activity.findViewById(R.id.submit_btn);
        // The submit button is enabled once the filled form is complete.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The profile fields trace back to the form: the id field 12345 is sent as a long, and the
        // first experience, status and education options give 1, 31 and 21. The refer code R1
        // comes from the intent, the salary text 5 becomes 5.0, and expertise 11 is the first of
        // the two offered.
        JSONObject profile = sent(4511).getJSONObject("prfl");
        assertEquals("Ann", profile.getString("nm"));
        assertEquals(12345L, profile.getLong("rId"));
        assertEquals(7, profile.getInt("profId"));
        assertEquals(1, profile.getInt("expId"));
        assertEquals(31, profile.getInt("stsId"));
        assertEquals(21, profile.getInt("quaId"));
        assertEquals("R1", profile.getString("comReferCode"));
        assertEquals(5.0, profile.getDouble("expcSlry"), 0);
        assertEquals(11, profile.getJSONArray("expertLst").getJSONObject(0).getInt("expertId"));
        // The msg text of the answer is shown in a dialog.
        idleUntil(() -> dialogShows("Registered"));
    }

    @Test
    public void jobRegistrationRefusesAnEmptyName() throws Exception {
        JobRegistrationActivity activity = openRegistration();
        fillForm(activity);
        ((EditText) activity.findViewById(R.id.name_et)).setText("");
        assertFalse(activity.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void jobRegistrationRefusesAClearedSalary() throws Exception {
        JobRegistrationActivity activity = openRegistration();
        fillForm(activity);
        ((EditText) activity.findViewById(R.id.salary_et)).setText("");
        assertFalse(activity.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void categoryCountListsTheCategoriesAndOpensTheApplicationList() throws Exception {
        // Cook has count 5 and Driver has 2, so Cook is listed first even though it arrives
        // second.
        backend.answer(4546, new JSONObject("{\"items\":[{\"id\":3,\"nm\":\"Driver\",\"cnt\":2},{\"id\":4,\"nm\":\"Cook\",\"cnt\":5}]}"));
        Intent intent = new Intent(App.getContext(), CategoryWiseJobCountActivity.class).putExtra("extra_refer_code", "R1");
        CategoryWiseJobCountActivity activity = Robolectric.buildActivity(CategoryWiseJobCountActivity.class, intent).setup().get();

        assertEquals("R1", sent(4546).getString("comReferCode"));
        RecyclerView recycler = activity.findViewById(R.id.recycler_list);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 2);
        View first = row(recycler, 0);
        assertEquals("Cook", text(first, R.id.name_tv));
        assertEquals("5", text(first, R.id.count_tv));

        // The tap target is card_main_holder inside the row. It opens the application list and
        // passes on the category and the refer code.
        first.findViewById(R.id.card_main_holder).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobApplicationListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, ((JobCategory) started.getSerializableExtra("extra_job_dto")).getId());
        assertEquals("R1", started.getStringExtra("extra_refer_code"));
    }

    @Test
    public void applicationListListsTheApplicants() throws Exception {
        // With ids 100 and 200, the applicant with the larger id, Bob, is listed first.
        backend.answer(4547, new JSONObject("{\"items\":[{\"id\":100,\"nm\":\"Ann\"},{\"id\":200,\"nm\":\"Bob\"}]}"));
        Intent intent = new Intent(App.getContext(), JobApplicationListActivity.class)
                .putExtra("extra_refer_code", "R1").putExtra("extra_job_dto", job(4, "Cook"));
        JobApplicationListActivity activity = Robolectric.buildActivity(JobApplicationListActivity.class, intent).setup().get();

        JSONObject packet = sent(4547);
        assertEquals(4, packet.getInt("profId"));
        assertEquals("R1", packet.getString("comReferCode"));
        RecyclerView recycler = activity.findViewById(R.id.recycler_list);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("Bob", text(row(recycler, 0), R.id.name_tv));
        // date_tv shows the applicant id, as in Applicant no. 200.
        assertEquals("Applicant no. 200", text(row(recycler, 0), R.id.date_tv));
        assertEquals("Ann", text(row(recycler, 1), R.id.name_tv));
    }

    @Test
    public void informationDialogReportsTheChosenItems() {
        Activity activity = Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        ArrayList<Expertise> items = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Expertise item = new Expertise();
            item.setId(i);
            item.setName("E" + i);
            items.add(item);
        }
        List<Expertise> chosen = new ArrayList<>();
        // The cast picks the multi-choice listener, which receives the picks only when OK is
        // tapped.
        InformationDialogs.chooseInformation(activity, "Skills", items, (InformationDialogs.MultiSelectListener) chosen::addAll);

        Dialog dialog = latestDialog();
        assertEquals("Skills", text(dialog.getWindow().getDecorView(), R.id.title_tv));
        RecyclerView list = dialog.findViewById(R.id.informationRecycleView);
        row(list, 0).performClick();
        row(list, 2).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();

        // Rows 0 and 2 give items 1 and 3, reported in list order, and OK closes the dialog.
        assertEquals(2, chosen.size());
        assertEquals(1, chosen.get(0).getId());
        assertEquals(3, chosen.get(1).getId());
        assertFalse(dialog.isShowing());
    }
}
