/*
 * Checks the dashboard's account info, referral summary and daily bonus screens against data
 * seeded directly through service calls. Each test logs in a fresh account with Screens.loggedIn
 * and seeds claims, verifications or a referred registration with Screens.call. It then opens a
 * screen by clicking its dashboard row and compares the shown text and RecyclerView rows.
 * Screens.call returns the service's JSON reply, which Gson parses wherever a value such as the
 * referral code or a new user id is needed.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.soltevio.mcent.referearn.datamodel.ReferalSummaryModel;
import com.soltevio.mcent.referearn.datamodel.RegistrationModel;
import com.soltevio.mcent.referearn.ui.AccountInfoActivity;
import com.soltevio.mcent.referearn.ui.DailyBonusActivity;
import com.soltevio.mcent.referearn.ui.DashBoardActivity;
import com.soltevio.mcent.referearn.ui.ReferalSummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account info, referral summary and daily bonus, opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.service();
    }

    /**
     * Reads the user id saved at login from preferences named after the app name, giving an empty
     * string when it is absent.
     */
    private static String userId(Activity activity) {
        return activity.getSharedPreferences(activity.getString(R.string.app_name), 0).getString("USERID", "");
    }

    private static Activity open(Activity dashboard, int row) throws Exception {
        Screens.click(dashboard, row);
        return Screens.next(dashboard);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking for
     * a position past the list's end throws.
     */
    private static String row(Activity activity, int position, int id) {
        return Screens.text(list(activity).findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void accountInfoShowsTheLedgerAmountsAndAStatusRowPerClaimedOffer() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        String userId = userId(dashboard);
        // Claims of 25.00 for app 1 and 15.50 for app 2 are made, and then app 2 gets status 1.
        // The texts below expect 15.5 on hold, 1.0 other bonus payable, and 1.0 + 15.5 = 16.5 in
        // total.
        Screens.call(Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL, "UserId", userId, "AppID", "1", "ClaimAmount", "25.00");
        Screens.call(Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL, "UserId", userId, "AppID", "2", "ClaimAmount", "15.50");
        Screens.call(Constant.METHOD_VERIFYPENDING, "UserId", userId, "AppID", "2", "AppStatusId", "1");

        Activity account = open(dashboard, R.id.textviewAccountinfo);
        assertTrue(account instanceof AccountInfoActivity);
        assertEquals("Application\nPayable : 0.0\nHold : 15.5\nTotal : 15.5\nInstalled : 0  Hold : 1  Rejected : 0  Total : 2",
                Screens.text(account, R.id.textviewApplication));
        assertEquals("Other bonus\nPayable : 1.0\nHold : 0.0\nTotal : 1.0", Screens.text(account, R.id.textviewOtherBonus));
        assertEquals("Payable earning : 1.0\nHold earning : 15.5\nTotal earning : 16.5", Screens.text(account, R.id.textviewEarning));
        assertEquals(2, list(account).getAdapter().getItemCount());
        assertTrue(row(account, 0, R.id.textviewDescription).matches("(?s)Details : Quick Notes.*Price : Rs 25.0.*Status : Verify"));
        assertTrue(row(account, 1, R.id.textviewDescription).endsWith("Status : Hold"));

        // The toolbar's action view is a second way into account info, checked after the row
        // click.
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.item).getActionView().performClick();
        assertTrue(Screens.next(dashboard) instanceof AccountInfoActivity);
    }

    @Test
    public void aReferralIsHeldUntilTheReferredUserVerifiesAnOffer() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        // The referral code comes from the service reply itself, so the test does not depend on
        // how codes are made.
        String code = new Gson().fromJson(Screens.call(Constant.METHOD_GETREFERRALSUMMARY, "UserId", userId(dashboard)),
                ReferalSummaryModel.class).getRefralCode();
        // The referred user registers with that code through the service, and its reply supplies
        // the user id used later.
        RegistrationModel referred = new Gson().fromJson(Screens.call(Constant.METHOD_REGISTRATION, "FirstName", "Vikram",
                "LastName", "Shah", "EmailId", "v@example.com", "MobileNo", Screens.newMobile(), "Password", "secret1",
                "ReferralCode", code, "IMEINo", "000000000000001"), RegistrationModel.class);

        Activity summary = open(dashboard, R.id.textviewReferal);
        assertTrue(summary instanceof ReferalSummaryActivity);
        assertEquals("Your referral code : " + code, Screens.text(summary, R.id.textviewReferralCode));
        assertEquals("Referral bonus : \u20B9 20.00", Screens.text(summary, R.id.textviewReferralBonus));
        assertEquals("Referrals : 1", Screens.text(summary, R.id.textviewNoOfReferral));
        // One referral worth 20.0 is held while the referred user has no verified offer.
        assertEquals("Approved referrals : 0\nHold referrals : 1\nTotal earning : 20.0", Screens.text(summary, R.id.textviewReferralPayment));
        assertEquals("Hold earning : 20.0\nInstall earning : 0.0\nTotal earning : 20.0", Screens.text(summary, R.id.textviewEarning));
        assertEquals("Vikram Shah", row(summary, 0, R.id.textviewUsername));
        assertEquals("Hold", row(summary, 0, R.id.textviewStatus));
        assertTrue(Screens.text(summary, R.id.textviewnotes).startsWith("\u2022 Share your referral code"));

        // Once the referred user's claim for app 3 gets status 1, the same 20.0 moves from hold to
        // install earning and the row reads Approved.
        Screens.call(Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL, "UserId", referred.getRUserId(), "AppID", "3", "ClaimAmount", "10.00");
        Screens.call(Constant.METHOD_VERIFYPENDING, "UserId", referred.getRUserId(), "AppID", "3", "AppStatusId", "1");
        // The screen is opened again because it fetches its data only when created.
        Activity again = open(dashboard, R.id.textviewReferal);
        assertEquals("Hold earning : 0.0\nInstall earning : 20.0\nTotal earning : 20.0", Screens.text(again, R.id.textviewEarning));
        assertEquals("Approved", row(again, 0, R.id.textviewStatus));
    }

    @Test
    public void theDailyBonusIsCreditedOnceADay() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        // The dashboard is started a second time, yet only one bonus row of 1.00 is expected
        // below, which is how the test checks the bonus is not credited twice in a day.
        Screens.start(DashBoardActivity.class);

        Activity bonus = open(dashboard, R.id.textviewbonus);
        assertTrue(bonus instanceof DailyBonusActivity);
        assertEquals("Total daily bonus : \u20B9 1.00", Screens.text(bonus, R.id.textviewTotal));
        assertEquals(1, list(bonus).getAdapter().getItemCount());
        assertTrue(row(bonus, 0, R.id.textviewAppName).contains("Amount : \u20b9 1"));
        assertEquals("\u2022 Open the app every day to earn the daily bonus.", Screens.text(bonus, R.id.textviewnotes));
    }
}
