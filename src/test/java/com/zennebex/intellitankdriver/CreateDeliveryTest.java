/*
 * Drives the add-delivery flow end to end under Robolectric against the stub backend. Each test
 * logs in through AppRun and opens the main shell. It then walks the customer, amount, summary and
 * timing screens by clicking views and taking each started activity with AppRun.next, and finally
 * reads the deliveries list. A Geocoder shadow answers every lookup with the one Address a test
 * puts in a static field, and the default time zone is moved before each test and put back after.
 * The helpers at the end fill forms, pick liquids from dialogs and lay out RecyclerView rows so
 * their views can be clicked or read.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.AddCustomer;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.Add_new_Delivery;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.Deliveries;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.Deliveries_addMore;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.Pin_location;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.SelectTime;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.showOrderActivity;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.Flags_Adapter.Selectcountry;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Issue 11: a new delivery from the main shell, for a customer found by search or a new one, placed now or in a slot. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateDeliveryTest.GeocoderResult.class)
public class CreateDeliveryTest {

    /** The phone's geocoder: every lookup finds the place the test gives. */
    @Implements(Geocoder.class)
    public static class GeocoderResult {
        /**
         * Shared between the shadow and the tests, and cleared in restoreZone so one test's place
         * cannot leak into the next; while it is null every lookup returns an empty list.
         */
        static Address place;

        /**
         * Reverse geocoding ignores the coordinates and the max count: the result holds the test's
         * place or nothing.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            if (place != null) found.add(place);
            return found;
        }

        /**
         * A forward lookup by name ignores the name and gives the same one-or-none list as a
         * reverse lookup.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return getFromLocation(0, 0, max);
        }

        /**
         * The listener variant answers at once, on the caller's thread, rather than later.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(0, 0, max));
        }
    }

    /**
     * The default zone from before the test, kept so restoreZone can put it back.
     */
    private TimeZone zone;

    /** The phone's zone is set so that the day is young (about 06:00), leaving free slots before its end. */
    @Before
    public void earlyInTheDay() {
        zone = TimeZone.getDefault();
        // Minutes since midnight UTC, from 0 to 1439.
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        // Picks the offset that makes local time 06:00, folded into the range -720..719. For
        // example, at 14:30 UTC utcMinutes is 870, so floorMod(360 - 870 + 720, 1440) is 210, and
        // 210 - 720 gives -510; local time is then 870 - 510 = 360 minutes, which is 06:00.
        int offset = Math.floorMod(360 - utcMinutes + 720, 1440) - 720;
        // Turns the minutes into a custom GMT id: -510 gives hours -510 / 60 = -8 and minutes
        // |-510 % 60| = 30, so the id is "GMT-08:30".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:%02d", offset / 60, Math.abs(offset % 60))));
    }

    @After
    public void restoreZone() {
        // Resets the process-wide default zone, which later tests would otherwise inherit.
        TimeZone.setDefault(zone);
        GeocoderResult.place = null;
    }

    /**
     * Builds the Address that the Geocoder shadow hands back, with a fixed city, region and
     * country and the given line and coordinates.
     */
    private static Address place(String line, double lat, double lng) {
        Address a = new Address(Locale.getDefault());
        a.setAddressLine(0, line);
        a.setLocality("Amsterdam");
        a.setAdminArea("Noord-Holland");
        a.setCountryName("Netherlands");
        // Takes the four digits and two letters that follow ", " as the postal code: a line of the
        // form "Street 1, 1234 AB City" gives "1234 AB". A line with no such part does not match,
        // and replaceAll then leaves the whole line as the postal code.
        a.setPostalCode(line.replaceAll(".*, (\\d{4} \\w\\w) .*", "$1"));
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    /**
     * Covers choosing a customer by search, the stock checks on both delivery amounts, and placing
     * the order "now" at the phone's location.
     */
    @Test
    public void customerFoundBySearchGetsTwoDeliveriesNowWithinTheTrucksStock() {
        Map_Activity map = mainShell();
        map.findViewById(R.id.add_delivery).performClick();
        Add_new_Delivery pick = AppRun.next(Add_new_Delivery.class);
        RecyclerView customers = pick.findViewById(R.id.Id_selectCustomer_Recylerview);
        // The list is filled by a backend reply, so the test polls until the adapter exists and
        // shows the four seed customers.
        assertTrue(AppRun.waitUntil(() -> customers.getAdapter() != null && customers.getAdapter().getItemCount() == 4));
        pick.findViewById(R.id.Id_selectCustom_menu_search).performClick();
        ((SearchView) pick.findViewById(R.id.Id_selectCustom_search)).setQuery("eva", false);
        // The query narrows the list to a single match, which becomes position 0.
        assertTrue(AppRun.waitUntil(() -> customers.getAdapter().getItemCount() == 1));
        row(customers, 0).findViewById(R.id.Id_main_linear).performClick();

        // the first delivery: more Diesel than the truck holds is refused
        Deliveries first = AppRun.next(Deliveries.class);
        assertEquals("Groen Transport", text(first, R.id.Id_deliveries_txt_customer));
        // An amount of "." is refused with a toast before any stock check is made.
        firstDelivery(first, "2", ".", "Yard tank", 0);
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        // 5300 is over the truck's stock, and the field error names the 5200 that remain.
        firstDelivery(first, "2", "5300", "Yard tank", 0);
        assertEquals("Only 5200.0 left of Diesel", String.valueOf(((EditText) first.findViewById(R.id.Id_deliveries_edt_amount)).getError()));
        // A refused amount starts no screen, so the started-activity queue is empty.
        assertNull(AppRun.next());
        type(first, R.id.Id_deliveries_edt_amount, "5000");
        first.findViewById(R.id.Id_deliveries_btn_next).performClick();

        // the second: the Diesel left after the first one bounds it
        Deliveries_addMore second = AppRun.next(Deliveries_addMore.class);
        assertEquals("Delivery 2", second.getSupportActionBar().getTitle());
        type(second, R.id.Id_delevries_addMore_edt_amount, "300");
        type(second, R.id.Id_delevries_addMore_edt_comment, "Generator");
        // with no liquids cached, the screen asks the backend for them
        new Shared_Preferances(second).removevalue("LIQUIDS");
        // Liquid position 0 is the Diesel left by the first delivery: 5200 - 5000 = 200, so 300 is
        // refused with an error that names 200.0.
        chooseLiquid(second, 0);
        second.findViewById(R.id.Id_delevries_addMore_btn_save).performClick();
        assertEquals("Amount should be lesser then 200.0", String.valueOf(((EditText) second.findViewById(R.id.Id_delevries_addMore_edt_amount)).getError()));
        // Choosing position 2 instead moves the check to another liquid, and the later save of 300
        // passes.
        chooseLiquid(second, 2);
        type(second, R.id.Id_delevries_addMore_edt_amount, ".");
        second.findViewById(R.id.Id_delevries_addMore_btn_save).performClick();
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        type(second, R.id.Id_delevries_addMore_edt_amount, "300");
        second.findViewById(R.id.Id_delevries_addMore_btn_save).performClick();

        // deliver now, here: the phone's fix and its address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions, an enabled GPS provider, a fix and a geocoder result must all be in place
        // before the summary screen is created, so it can resolve "here" into an address.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.3881);
        fix.setLongitude(4.8538);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        GeocoderResult.place = place("Haarlemmerweg 502, 1014 BL Amsterdam", 52.3881, 4.8538);
        showOrderActivity summary = AppRun.next(showOrderActivity.class);
        assertEquals("Groen Transport", text(summary, R.id.Id_neworder_txt_company));
        assertEquals(2, ((RecyclerView) summary.findViewById(R.id.Id_neworder_recyler_tankdetails)).getAdapter().getItemCount());
        // Advances the looper clock so the location client's delayed connect work runs before
        // "now" is pressed.
        AppRun.idleFor(100); // the location client connects
        summary.findViewById(R.id.Id_neworder_btn_now).performClick();
        Order order = AppRun.next(Order.class);
        String data = order.getIntent().getStringExtra("data");
        // The Order screen receives the placed order as JSON in its "data" extra, holding the
        // geocoded street and the second liquid's name.
        assertTrue(data, data.contains("Haarlemmerweg 502") && data.contains("\"liquid_name\":\"AdBlue\""));
        // The cached delivery history holds an order with id 5004 by the time Order opens.
        assertTrue(new Shared_Preferances(order).getvalue("fuelhistorynew").contains("\"order_id\":5004"));
        // Placing the order finishes every screen of the flow, back to the main shell.
        assertTrue(summary.isFinishing() && second.isFinishing() && first.isFinishing() && pick.isFinishing());

        map.findViewById(R.id.tab_deliveries).performClick();
        // The new address shows up in the deliveries tab, which the test reads through the row
        // texts that incoming collects.
        assertTrue(AppRun.waitUntil(() -> incoming(map).contains("Haarlemmerweg 502, 1014 BL Amsterdam")));
    }

    /**
     * Covers creating a customer, with phone prefixes chosen from the country list and an address
     * found by search, and then booking a later slot.
     */
    @Test
    public void newCustomerGetsADeliveryBookedInAFreeSlot() {
        Map_Activity map = mainShell();
        map.findViewById(R.id.add_delivery).performClick();
        Add_new_Delivery pick = AppRun.next(Add_new_Delivery.class);
        pick.findViewById(R.id.Id_selectCustom_menu_plus).performClick();
        AddCustomer form = AppRun.next(AddCustomer.class);
        type(form, R.id.Id_addCusto_edt_firstName, "Lotte Smit");
        type(form, R.id.Id_addCusto_edt_email, "lotte@smitbouw.example");
        type(form, R.id.Id_addCusto_edt_phoneNumber, "6120001050");
        form.findViewById(R.id.Id_addCusto_chkbox).performClick();
        type(form, R.id.Id_addCusto_edt_companyName, "Smit Bouw");
        type(form, R.id.Id_addCusto_edt_Compemail, "info@smitbouw.example");
        type(form, R.id.Id_addCusto_edt_compPhoneNumber, "2012345678");
        // Each prefix field opens Selectcountry in turn. Robolectric does not hand results back by
        // itself, so the chosen country is delivered to the form with receiveResult.
        for (int prefix : new int[]{R.id.Id_addCusto_edt_phoneprefix, R.id.Id_addCusto_edt_phoneprefix2}) {
            form.findViewById(prefix).performClick();
            Selectcountry countries = AppRun.next(Selectcountry.class);
            ((SearchView) countries.findViewById(R.id.searchView)).setQuery("Netherlands", false);
            row(countries.findViewById(R.id.recyclerview2), 0).performClick();
            shadowOf(form).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        }
        GeocoderResult.place = place("Kattenburgerstraat 5, 1018 JA Amsterdam", 52.3721, 4.9160);
        // The autocomplete fragment's root view is taken to be an EditText, and typing into it
        // followed by the Done action sets off a lookup through the Geocoder shadow.
        EditText search = (EditText) form.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        search.setText("Kattenburgerstraat 5");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Polls until the form's address field shows the geocoded line, since the lookup result
        // reaches the field through the looper.
        assertTrue(AppRun.waitUntil(() -> text(form, R.id.Id_addCusto_edt_address).equals("Kattenburgerstraat 5, 1018 JA Amsterdam")));
        form.findViewById(R.id.Id_addNewCusto_save).performClick();

        Deliveries first = AppRun.next(Deliveries.class);
        assertEquals("Smit Bouw", text(first, R.id.Id_deliveries_txt_customer));
        // One delivery of 600 with liquid position 1; the list check at the end expects that
        // position to be shown as "600 gal Gasoline".
        firstDelivery(first, "1", "600", "Site tank", 1);
        showOrderActivity summary = AppRun.next(showOrderActivity.class);
        assertEquals("Lotte Smit", text(summary, R.id.Id_neworder_txt_customer));
        summary.findViewById(R.id.Id_neworder_btn_later).performClick();

        // the place is looked up, then a free slot of the day is booked
        Pin_location where = AppRun.next(Pin_location.class);
        // The shadow's answer is changed, so the pin screen's lookup resolves to a different
        // address than the customer's.
        GeocoderResult.place = place("Kattenburgerstraat 7, 1018 JA Amsterdam", 52.3722, 4.9163);
        type(where, R.id.Id_pin_loc_edt_address, "Kattenburgerstraat 7");
        where.findViewById(R.id.Id_pin_loc_btn_next).performClick();
        SelectTime slots = AppRun.next(SelectTime.class);
        RecyclerView times = slots.findViewById(R.id.Id_selectTime_recyler);
        // The free slots arrive asynchronously, and the early-morning zone set up in earlyInTheDay
        // leaves at least one slot.
        assertTrue(AppRun.waitUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0));
        row(times, 0).findViewById(R.id.Id_list_item_time_txt).performClick();
        slots.findViewById(R.id.Id_selectTime_btn_save).performClick();
        // Saving a slot leads back to a new main shell, which lists the booked delivery at the
        // pinned address.
        Map_Activity back = AppRun.next(Map_Activity.class);
        assertTrue(AppRun.waitUntil(() -> incoming(back).contains("Kattenburgerstraat 7, 1018 JA Amsterdam")));
        assertTrue(incoming(back).contains("600 gal Gasoline"));
    }

    /** Login, then the Truck screen's manual start opens the main shell. */
    private static Map_Activity mainShell() {
        // An unqualified mainShell() in this class resolves to this method, not AppRun.mainShell,
        // so the extra waits below are always applied.
        Truck truck = AppRun.login();
        Shared_Preferances prefs = new Shared_Preferances(truck);
        // The click is made only once the truck details are cached and the manual-delivery button
        // is visible.
        assertTrue(AppRun.waitUntil(() -> prefs.getvalue("truck_details_new") != null && truck.findViewById(R.id.manual_delivery).isShown()));
        truck.findViewById(R.id.manual_delivery).performClick();
        Map_Activity map = AppRun.next(Map_Activity.class);
        // The main shell has loaded its delivery history once that key is present in the
        // preferences.
        assertTrue(AppRun.waitUntil(() -> prefs.getvalue("fuelhistorynew") != null));
        return map;
    }

    /** Fills Deliveries' form (count, first amount, comment, the liquid at that position) and asks for the next step. */
    private static void firstDelivery(Deliveries screen, String count, String amount, String comment, int liquid) {
        // The fields are filled before the liquid is picked; the liquid picker is an AlertDialog
        // list, and it is the latest dialog shown after the click.
        type(screen, R.id.Id_deliveries_edt_count, count);
        type(screen, R.id.Id_deliveries_edt_amount, amount);
        type(screen, R.id.Id_deliveries_edt_comment, comment);
        screen.findViewById(R.id.Id_deliveries_edt_liquid).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, liquid, liquid);
        screen.findViewById(R.id.Id_deliveries_btn_next).performClick();
    }

    /**
     * Opens the liquid picker and selects the row at that position, then presses the dialog's save
     * button.
     */
    private static void chooseLiquid(Deliveries_addMore screen, int position) {
        // The dialog showing before the click is remembered, so the wait below accepts only a
        // newer one. That matters when the liquids must first be fetched from the backend.
        Dialog shown = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.Id_delevries_addMore_edt_liquid).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().findViewById(R.id.liquidview) != null));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The row's radiotext view is clicked rather than the row itself.
        row(picker.findViewById(R.id.liquidview), position).findViewById(R.id.radiotext).performClick();
        picker.findViewById(R.id.save).performClick();
    }

    /**
     * Returns the text of every row the main shell's list adapter holds, one line per TextView.
     * The result is empty while the list or its adapter is missing.
     */
    private static String incoming(Map_Activity map) {
        RecyclerView list = map.findViewById(R.id.recyclerview);
        StringBuilder shown = new StringBuilder();
        if (list != null && list.getAdapter() != null)
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) collect(row(list, i), shown);
        return shown.toString();
    }

    /**
     * Walks the view tree depth first. Any TextView, including subclasses such as buttons, adds
     * its text followed by a newline.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** The row view at a position, laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // Each poll measures and lays the list out at 1080x1920 and scrolls to the position.
        // Without a layout pass the RecyclerView binds no holders, so the wait would never end.
        assertTrue(AppRun.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
