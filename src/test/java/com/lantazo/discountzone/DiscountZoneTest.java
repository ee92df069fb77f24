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
import com.lantazo.testing.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The discount zone: the success screen shows the discount it is given; the category and
 * discount lists bind their rows and open what the code opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountZoneTest extends ScreenTestSupport {

    static DiscountResult result(boolean success, String message, String image) {
        DiscountResult result = new DiscountResult();
        result.setSuccess(success);
        result.setMessage(message);
        result.setImageUrl(image);
        return result;
    }

    static Activity successScreen(DiscountResult result) {
        Intent intent = new Intent(App.getContext(), DiscountSuccessActivity.class)
                .putExtra(DiscountResult.class.getName(), result);
        return Robolectric.buildActivity(DiscountSuccessActivity.class, intent).setup().get();
    }

    static Category category(long id, String name) {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        category.setImageUrl("cat/" + id + ".png");
        return category;
    }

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
        Activity activity = successScreen(result(false, "Not available", ""));
        TextView title = activity.findViewById(R.id.success_title_tv);
        assertEquals(activity.getString(R.string.sorry_txt), title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.rng_red), title.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.store_profile_image_iv).getVisibility());
    }

    @Test
    public void categoryRowsBindAndATapOpensTheCategoryList() {
        Activity activity = plainActivity();
        CategoryAdapter adapter = new CategoryAdapter(activity);
        RecyclerView list = listOf(activity, adapter);
        adapter.addCategories(new ArrayList<>(Arrays.asList(category(1, "Food"), category(2, "Travel"))));
        adapter.addCategories(new ArrayList<>(Arrays.asList(category(2, "Travel again"))));
        assertEquals(2, adapter.getItemCount());

        View second = row(list, 1);
        assertEquals("Travel", text(second, R.id.name_tv));
        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorizedDiscountItemListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2L, opened.getLongExtra(CategorizedDiscountItemListActivity.EXTRA_CATEGORY_ID, 0));
        assertEquals("Travel", opened.getStringExtra(CategorizedDiscountItemListActivity.EXTRA_CATEGORY_NAME));
    }

    @Test
    public void discountRowsBindAndATapOpensTheStoreProfile() {
        Activity activity = plainActivity();
        DiscountAdapter adapter = new DiscountAdapter(activity);
        RecyclerView list = listOf(activity, adapter);
        adapter.addDiscountList(new ArrayList<>(Arrays.asList(discount(7, "Cafe", 15), discount(8, "Shop", 5), discount(7, "Cafe", 15))));
        assertEquals(2, adapter.getItemCount());

        View first = row(list, 0);
        assertEquals("Cafe", text(first, R.id.store_name_tv));
        assertEquals("15%", text(first, R.id.discount_tv));
        assertEquals("Food", text(first, R.id.category_tv));
        first.findViewById(R.id.card_view_discount_store).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProfileAboutActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra(ProfileNavigator.EXTRA_PROFILE_ID, 0));
        assertEquals(30, opened.getIntExtra(ProfileNavigator.EXTRA_PROFILE_TYPE, 0));

        adapter.removeAll();
        assertEquals(0, adapter.getItemCount());
    }
}
