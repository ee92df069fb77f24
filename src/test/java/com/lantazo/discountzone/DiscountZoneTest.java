/*
 * Opens the success screen with a DiscountResult passed under its class name as an Intent extra.
 * It scripts backend answers for actions 511, 4187 and 4186, then follows the screens that each
 * tap starts, from the left menu to a category's own list. It drives CategoryAdapter and
 * DiscountAdapter directly in a plain activity through HomeTestSupport's listOf and row. The model
 * helpers fill only the fields the screens and rows are checked for.
 */
package com.lantazo.discountzone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.discountzone.adapter.CategoryAdapter;
import com.lantazo.discountzone.adapter.DiscountAdapter;
import com.lantazo.discountzone.model.Category;
import com.lantazo.discountzone.model.Discount;
import com.lantazo.discountzone.model.DiscountResult;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;
import com.lantazo.ring.profile.ui.ProfileNavigator;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The discount zone: the left menu's entry opens the categories and discounts, a category its
 * own discounts; the success screen shows the discount it is given; a discount opens its store.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountZoneTest extends HomeTestSupport {

    /**
     * Sets only what the success screen reads: the success flag, the message and the store image
     * path.
     */
    static DiscountResult result(boolean success, String message, String image) {
        DiscountResult result = new DiscountResult();
        result.setSuccess(success);
        result.setMessage(message);
        result.setImageUrl(image);
        return result;
    }

    /**
     * The extra key is DiscountResult's full class name, and setup() takes the screen to its
     * resumed state before the views are read.
     */
    static Activity successScreen(DiscountResult result) {
        Intent intent = new Intent(App.getContext(), DiscountSuccessActivity.class)
                .putExtra(DiscountResult.class.getName(), result);
        return Robolectric.buildActivity(DiscountSuccessActivity.class, intent).setup().get();
    }

    /**
     * Description and category are fixed, so every row built from it shows "Food" as its category.
     */
    static Discount discount(long id, String name, int percent) {
        Discount discount = new Discount();
        discount.setId(id);
        discount.setName(name);
        discount.setDescription("On all items");
        discount.setCategory("Food");
        discount.setDiscountPercent(percent);
        return discount;
    }

    @Test
    public void successScreenShowsTheDiscountItIsGiven() {
        // A success with an image must show the congratulations title in green, the message as
        // given and the store image, and OK must finish the screen.
        Activity activity = successScreen(result(true, "You got 10% off", "store/1.png"));
        TextView title = activity.findViewById(R.id.success_title_tv);
        assertEquals(activity.getString(R.string.congrats_txt), title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.green_following_button), title.getCurrentTextColor());
        assertEquals("You got 10% off", text(activity.getWindow().getDecorView(), R.id.success_message_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_profile_image_iv).getVisibility());

        activity.findViewById(R.id.ok_btn).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aFailedDiscountShowsSorryWithoutImage() {
        // An empty image path goes with a failure here, and the screen must show the sorry title
        // in red and hide the image.
        Activity activity = successScreen(result(false, "Not available", ""));
        TextView title = activity.findViewById(R.id.success_title_tv);
        assertEquals(activity.getString(R.string.sorry_txt), title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.rng_red), title.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.store_profile_image_iv).getVisibility());
    }

    /**
     * Uses the keys of the discount list answer; the image path comes from the id, so id 7 gives
     * "store/7.png".
     */
    private static JSONObject discountItem(long id, String name, int percent) throws Exception {
        return new JSONObject().put("id", id).put("nm", name).put("dsc", "On all items").put("catNm", "Food")
                .put("img", "store/" + id + ".png").put("dscnt", percent);
    }

    @Test
    public void leftMenuEntryListsCategoriesAndDiscountsAndACategoryItsOwn() throws Exception {
        // The left menu answer holds one entry of type 10, so the test waits for exactly one menu
        // row.
        backend.answer(511, new JSONObject().put("mntztnLst", new JSONArray()
                .put(new JSONObject().put("type", 10).put("nm", "Discounts").put("img", "menu/10.png").put("ordr", 1))));
        // Two categories, so row 1 is Travel with id 2, which the later request must carry.
        backend.answer(4187, new JSONObject().put("catLst", new JSONArray()
                .put(new JSONObject().put("id", 1).put("nm", "Food").put("img", "cat/1.png"))
                .put(new JSONObject().put("id", 2).put("nm", "Travel").put("img", "cat/2.png"))));
        // This answer serves the discount home's first list request, which carries no category.
        backend.answer(4186, new JSONObject().put("dscntLst", new JSONArray().put(discountItem(7, "Cafe", 15)).put(discountItem(8, "Shop", 5))));
        HomeActivity home = open(HomeActivity.class);
        RecyclerView menu = home.findViewById(R.id.recycleviewLeftMenuItems);
        idleUntil(() -> menu.getAdapter().getItemCount() == 1);
        // Clearing the intents home started while opening means the next started activity is the
        // one from the menu tap.
        shadowOf(home).clearNextStartedActivities();
        row(menu, 0).findViewById(R.id.relative_list_container).performClick();
        assertEquals(DiscountHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The discount home is opened directly because the check above only proved which screen
        // the tap starts.
        DiscountHomeActivity discountHome = open(DiscountHomeActivity.class);
        // The home list asks for all discounts, so its request has no cat_id.
        assertEquals(false, sent(4186).has("cat_id"));
        RecyclerView categories = discountHome.findViewById(R.id.recycler_category_list);
        RecyclerView discounts = discountHome.findViewById(R.id.recycler_discount_list);
        idleUntil(() -> categories.getAdapter().getItemCount() == 2 && discounts.getAdapter().getItemCount() == 2);
        assertEquals("Travel", text(row(categories, 1), R.id.name_tv));
        assertEquals("Cafe", text(row(discounts, 0), R.id.store_name_tv));
        // The percent from "dscnt" is shown with a percent sign, so 15 becomes "15%".
        assertEquals("15%", text(row(discounts, 0), R.id.discount_tv));

        // A second answer is queued before the tap, so the category screen's request gets only
        // Airline.
        backend.answer(4186, new JSONObject().put("dscntLst", new JSONArray().put(discountItem(9, "Airline", 20))));
        row(categories, 1).performClick();
        Intent opened = shadowOf(discountHome).getNextStartedActivity();
        // Built from the intent the tap started, so the screen gets the category through the same
        // extras.
        CategorizedDiscountItemListActivity category = Robolectric.buildActivity(CategorizedDiscountItemListActivity.class, opened).setup().get();
        assertEquals("Travel", text(category.getWindow().getDecorView(), R.id.actionbar_title));
        // Travel's id is 2, so the category screen must ask for the 4186 list with cat_id 2.
        idleUntil(() -> backend.received().stream().anyMatch(p -> p.optInt("actn") == 4186 && p.optLong("cat_id") == 2));
        idleUntil(() -> ((RecyclerView) category.findViewById(R.id.recycler_discount_list)).getAdapter().getItemCount() == 1);
        assertEquals("Airline", text(row((RecyclerView) category.findViewById(R.id.recycler_discount_list), 0), R.id.store_name_tv));
        // The home's discount list keeps its two rows, so the category screen fills its own
        // adapter.
        assertEquals(2, discounts.getAdapter().getItemCount());
    }

    static Category category(long id, String name) {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        return category;
    }

    @Test
    public void laterCategoriesAreInsertedAfterTheShownOnes() {
        Activity activity = plainActivity();
        CategoryAdapter adapter = new CategoryAdapter(activity);
        RecyclerView list = listOf(activity, adapter);
        adapter.addCategories(new ArrayList<>(Arrays.asList(category(1, "Food"), category(2, "Travel"))));
        // Laying out row 1 first makes the later update land on a list that already shows both
        // categories.
        row(list, 1);
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        // Travel (id 2) is already shown, so only Shopping is new; the adapter must report one
        // insertion at position 2 and no change to existing rows.
        adapter.addCategories(new ArrayList<>(Arrays.asList(category(2, "Travel"), category(3, "Shopping"))));
        assertEquals(Arrays.asList("inserted 2+1"), told);
        assertEquals("Shopping", text(row(list, 2), R.id.name_tv));
    }

    @Test
    public void discountRowsBindAndATapOpensTheStoreProfile() {
        Activity activity = plainActivity();
        DiscountAdapter adapter = new DiscountAdapter(activity);
        RecyclerView list = listOf(activity, adapter);
        // The second id 7 entry is dropped, so three discounts give two rows.
        adapter.addDiscountList(new ArrayList<>(Arrays.asList(discount(7, "Cafe", 15), discount(8, "Shop", 5), discount(7, "Cafe", 15))));
        assertEquals(2, adapter.getItemCount());

        View first = row(list, 0);
        assertEquals("Cafe", text(first, R.id.store_name_tv));
        assertEquals("15%", text(first, R.id.discount_tv));
        assertEquals("Food", text(first, R.id.category_tv));
        first.findViewById(R.id.card_view_discount_store).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProfileAboutActivity.class.getName(), opened.getComponent().getClassName());
        // A tap opens the store's profile, using the discount id as the profile id and profile
        // type 30.
        assertEquals(7L, opened.getLongExtra(ProfileNavigator.EXTRA_PROFILE_ID, 0));
        assertEquals(30, opened.getIntExtra(ProfileNavigator.EXTRA_PROFILE_TYPE, 0));

        // removeAll must empty the adapter.
        adapter.removeAll();
        assertEquals(0, adapter.getItemCount());
    }
}
