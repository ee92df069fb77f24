/*
 * Checks rules kept by several model classes: a crypto DTO's parcel round trip and its icon,
 * cashout conditions' parsing and ascending weight order, earn items' descending weight order,
 * AppItem equality, and a job category's icon URL built from a stored image server base. Each test
 * builds its objects directly. Only the last touches shared state, the PreferenceStore.
 */
package com.lantazo.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import com.lantazo.communitywork.model.CashoutCondition;
import com.lantazo.downloadapp.AppItem;
import com.lantazo.earnmodule.EarnItemDTO;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.JobCategory;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.model.CryptoCurrencyBasicDto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    @Test
    public void cryptoCurrencySurvivesAParcelRoundTrip() {
        CryptoCurrencyBasicDto dto = new CryptoCurrencyBasicDto();
        dto.setSymbol("btc");
        dto.setPrice(2.5);
        dto.setUpDownAmount(0.0);
        Parcel parcel = Parcel.obtain();
        dto.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed so CREATOR reads from the start of what writeToParcel
        // wrote; without it, reading would begin past the written data.
        parcel.setDataPosition(0);
        CryptoCurrencyBasicDto copy = CryptoCurrencyBasicDto.CREATOR.createFromParcel(parcel);
        assertEquals("btc", copy.getSymbol());
        assertEquals(2.5, copy.getPrice(), 0);
        // The copy must also give the bitcoin drawable for the symbol btc.
        assertEquals(R.drawable.bitcoin, copy.getCCImageResourceId());
    }

    @Test
    public void cashoutConditionsParseAndSortByWeight() throws Exception {
        CashoutCondition heavy = CashoutCondition.parseCashoutCondition(new JSONObject("{\"ttl\":\"b\",\"tm\":7,\"wgt\":3}"));
        // This condition has no tm; only heavy's tm of 7 is checked. Sorting puts weight 1 before
        // weight 3, so "a" comes first.
        CashoutCondition light = CashoutCondition.parseCashoutCondition(new JSONObject("{\"ttl\":\"a\",\"wgt\":1}"));
        assertEquals(7, heavy.getTime());
        List<CashoutCondition> list = new ArrayList<>(Arrays.asList(heavy, light));
        Collections.sort(list);
        assertEquals("a", list.get(0).getTitle());
        // Parsing null still returns a condition rather than throwing, and its title is the empty
        // string.
        assertEquals("", CashoutCondition.parseCashoutCondition(null).getTitle());
    }

    @Test
    public void earnItemsSortHeaviestFirst() {
        List<EarnItemDTO> items = new ArrayList<>();
        // Integer.MIN_VALUE is among the weights: a comparator written as a subtraction would
        // overflow on 9 minus MIN_VALUE. The expected order 9, 5, MIN_VALUE checks that the
        // comparison holds even at the extreme.
        for (int weight : new int[]{5, Integer.MIN_VALUE, 9}) {
            EarnItemDTO item = new EarnItemDTO();
            item.setWeight(weight);
            items.add(item);
        }
        Collections.sort(items);
        assertEquals(9, items.get(0).getWeight());
        assertEquals(Integer.MIN_VALUE, items.get(2).getWeight());
    }

    @Test
    public void appItemsAreEqualByIdAlone() {
        AppItem first = new AppItem();
        first.setAppName("one");
        AppItem second = new AppItem();
        second.setAppName("two");
        // Both items keep the default id and differ only in name, yet they are equal; setting id 4
        // on one makes them unequal.
        assertEquals(first, second);
        second.setId(4);
        assertNotEquals(first, second);
    }

    @Test
    public void jobCategoryIconUrlStartsWithTheImageServer() {
        // The base is stored under the session key before the getter runs, because getIconUrl puts
        // the stored base in front of the set name, giving the base followed by a.png.
        PreferenceStore.putString(SessionUtils.KEY_IMAGE_SERVER_BASE_URL, "http://img/");
        JobCategory category = new JobCategory();
        category.setIconUrl("a.png");
        assertEquals("http://img/a.png", category.getIconUrl());
    }
}
