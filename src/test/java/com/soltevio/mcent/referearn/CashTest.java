/*
 * Tests converting the payable balance to cash under Robolectric. Each test logs in a fresh user
 * whose offers were claimed and verified through direct SOAP calls, then opens the conversion
 * screen from the dashboard and drives it through Screens. The OTP is read back from the console
 * output the service prints, so a request must be submitted before Screens.sms can find its code.
 * Amounts flow from the seeding into the screen text, then into the passbook list and the
 * dashboard action button, so every expected figure below depends on the values set up here.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.soltevio.mcent.referearn.ui.ApplicationListActivity;
import com.soltevio.mcent.referearn.ui.ConvertToCashActivity;
import com.soltevio.mcent.referearn.ui.DashBoardActivity;
import com.soltevio.mcent.referearn.ui.PassBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Convert to cash with its OTP, and the passbook, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    /**
     * Fresh for each test from Screens.newMobile, so no user state carries over between tests that
     * share the one service.
     */
    private String mobile;
    private Activity dashboard;

    /** A user with 26.00 payable (an offer with no hold days and the daily bonus) and 15.50 on hold. */
    @Before
    public void setUp() throws Exception {
        // Must run before loggedIn: it installs the console capture that sms() reads and clears
        // the queue of pending background tasks.
        Screens.service();
        mobile = Screens.newMobile();
        dashboard = Screens.loggedIn(mobile, "secret1", "");
        // Reads the user id under key USERID from the preferences file named after app_name; the
        // seeding calls below need it and get an empty string if it is absent.
        String userId = dashboard.getSharedPreferences(dashboard.getString(R.string.app_name), 0).getString("USERID", "");
        // Each pair is AppID and ClaimAmount, claimed and then verified with AppStatusId 1. 25.00
        // plus the 1.00 the user already has gives the 26.0 payable asserted below, while the
        // 15.50 stays on hold.
        for (String[] offer : new String[][]{{"1", "25.00"}, {"2", "15.50"}}) {
            Screens.call(Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL, "UserId", userId, "AppID", offer[0], "ClaimAmount", offer[1]);
            Screens.call(Constant.METHOD_VERIFYPENDING, "UserId", userId, "AppID", offer[0], "AppStatusId", "1");
        }
    }

    /**
     * Screens.click records the started intent and Screens.next starts it and waits for its
     * AsyncTasks, so the balances are loaded when this returns.
     */
    private Activity openConvertToCash() throws Exception {
        Screens.click(dashboard, R.id.textviewConverttoCash);
        Activity convert = Screens.next(dashboard);
        assertTrue(convert instanceof ConvertToCashActivity);
        return convert;
    }

    /**
     * The click ends with idle(), so any service call the submit starts has finished before the
     * caller asserts.
     */
    private void request(Activity convert, String amount) {
        Screens.type(convert, R.id.edittextCashAmount, amount);
        Screens.click(convert, R.id.buttonsubmit);
    }

    @Test
    public void convertToCashShowsTheBalancesNotesAndPaymentTypes() throws Exception {
        Activity convert = openConvertToCash();

        // The balances are formatted as doubles, so 26.00 shows as 26.0.
        assertEquals("Payable : 26.0", Screens.text(convert, R.id.textviewRefPayable));
        assertEquals("Hold : 15.5", Screens.text(convert, R.id.textviewHoldPayable));
        assertTrue(Screens.text(convert, R.id.textviewnotes).startsWith("\u2022 You can convert only your payable balance."));
        // The mobile field is prefilled with the number the user logged in with.
        assertEquals(mobile, Screens.text(convert, R.id.edittextMobileNo));
        Spinner types = convert.findViewById(R.id.spinnerTransferTo);
        // Two payment types are offered; item 0 is the one the passbook entry names later.
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("Mobile recharge", types.getAdapter().getItem(0).toString());
    }

    @Test
    public void anAmountAbovePayableIsRefusedByTheScreen() throws Exception {
        Activity convert = openConvertToCash();
        // 27 exceeds the 26.0 payable, so the screen refuses it before any OTP is sent, as the
        // console check confirms.
        request(convert, "27");
        assertEquals("Amount should be less than or equal to with Payable balance.", Screens.alert());
        assertFalse(Screens.console().contains("[SMS to " + mobile + "] Your payment OTP"));
    }

    @Test
    public void theServiceOtpConfirmsTheRequestWhichThePassbookLists() throws Exception {
        Activity convert = openConvertToCash();
        request(convert, "20");
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(convert.findViewById(R.id.bottom_sheet));
        // A valid amount expands the OTP bottom sheet on the same screen instead of starting a new
        // one.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // Screens.sms takes the last code printed for this mobile, which is the one this request
        // just triggered.
        Screens.type(convert, R.id.edittextOTP, Screens.sms(mobile));
        Screens.click(convert, R.id.buttonOTPSubmit);
        Intent next = shadowOf(convert).getNextStartedActivity();
        assertEquals(ApplicationListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(convert.isFinishing());

        Activity again = openConvertToCash();
        // The request was deducted at once: 26.0 minus 20 leaves 6.0 payable.
        assertEquals("Payable : 6.0", Screens.text(again, R.id.textviewRefPayable));
        shadowOf(again).clickMenuItem(R.id.item_passbook);
        Activity passbook = Screens.next(again);
        assertTrue(passbook instanceof PassBookActivity);
        RecyclerView list = passbook.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        String entry = Screens.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.textviewAppName);
        assertTrue(entry, entry.contains("Amount : 20.0\n\nPayment Method : Mobile recharge\n\nPayment Status : Requested"));

        // A freshly started dashboard reflects the request as well, read through the shared
        // action-button helper.
        assertEquals("\u20B9 21 ", DashboardOffersTest.actionButton(Screens.start(DashBoardActivity.class)));
    }

    @Test
    public void anAmountIsRefusedWhileNoBalanceIsLoaded() throws Exception {
        // With no active network the conversion screen cannot load the balances and shows the
        // no-internet alert as soon as it opens.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity convert = openConvertToCash();
        assertEquals(convert.getString(R.string.nointernet), Screens.alert());
        Screens.pressOk();
        // The payable balance was never loaded, so even 5 fails the payable check.
        request(convert, "5");
        assertEquals("Amount should be less than or equal to with Payable balance.", Screens.alert());
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Activity convert = openConvertToCash();
        request(convert, "5");
        // The x prefix makes the entered code differ from the real one while the request itself
        // stays valid.
        Screens.type(convert, R.id.edittextOTP, "x" + Screens.sms(mobile));
        Screens.click(convert, R.id.buttonOTPSubmit);
        assertEquals("Please provide valid OTP.", Screens.alert());
    }
}
