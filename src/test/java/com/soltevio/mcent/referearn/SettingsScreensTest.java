/*
 * Drives the dashboard's settings screens under Robolectric: rating the app, a support query,
 * changing the password, editing the profile and paging through help. Each test logs in a fresh
 * user, and small helpers open a screen by clicking a dashboard row and fill in its form. Outcomes
 * are read from the alert text a screen shows, the intents it starts, whether it finishes and the
 * preferences it writes. Some are confirmed by starting a screen again so that it reloads from the
 * service.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RatingBar;

import com.soltevio.mcent.referearn.Pager.WelcomeDashBoardActivity;
import com.soltevio.mcent.referearn.ui.AppFeedbackActivity;
import com.soltevio.mcent.referearn.ui.ChangePasswordActivity;
import com.soltevio.mcent.referearn.ui.DashBoardActivity;
import com.soltevio.mcent.referearn.ui.LoginActivity;
import com.soltevio.mcent.referearn.ui.ProfileActivity;
import com.soltevio.mcent.referearn.ui.SupportActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rate the app, support query, change password, profile and help pages, from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Kept so that the profile and login tests can compare against or retype the login id.
     */
    private String mobile;
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        Screens.service();
        mobile = Screens.newMobile();
        dashboard = Screens.loggedIn(mobile, "secret1", "");
    }

    /**
     * Takes a dashboard view id, clicks it and starts whatever screen that launched.
     */
    private Activity open(int row) throws Exception {
        Screens.click(dashboard, row);
        return Screens.next(dashboard);
    }

    /**
     * Submits a rating with an optional suggestion and returns the screen, so the caller can
     * inspect the alert it shows.
     */
    private Activity feedback(float rating, String suggestion) throws Exception {
        Activity feedback = open(R.id.textviewRate);
        assertTrue(feedback instanceof AppFeedbackActivity);
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(rating);
        Screens.type(feedback, R.id.edittextOptional, suggestion);
        Screens.click(feedback, R.id.buttonSubmit);
        return feedback;
    }

    @Test
    public void aFiveStarRatingIsSentThanksOpensTheStoreAndIsNotAskedAgain() throws Exception {
        // Five stars with an empty suggestion is accepted, unlike a low rating.
        Activity feedback = feedback(5, "");
        assertEquals("\u2022 Rate the app once to earn the rating bonus.", Screens.text(feedback, R.id.textviewnotes));
        assertEquals("Thank you very much for provide your valueable feedback.", Screens.alert());
        Screens.pressOk();
        // The store intent is recorded only once OK is pressed on the thank-you alert.
        Intent store = shadowOf(feedback).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.soltevio.mcent.referearn", store.getDataString());
        assertTrue(feedback.isFinishing());

        // After a rating the dashboard refuses a second one with an alert instead of opening the
        // screen.
        Screens.click(dashboard, R.id.textviewRate);
        assertEquals("You have already given rate.", Screens.alert());
        // The rating bonus of 10 is added to the starting 1, giving ₹ 11.
        assertEquals("\u20B9 11 ", DashboardOffersTest.actionButton(Screens.start(DashBoardActivity.class)));
    }

    @Test
    public void aRatingThatFailsToSendIsNeitherThankedNorCounted() throws Exception {
        Activity feedback = open(R.id.textviewRate);
        // The network is cut only after the screen is open, so only the submit fails.
        Screens.unreachable();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(5);
        Screens.click(feedback, R.id.buttonSubmit);
        assertEquals(feedback.getString(R.string.request_failed), Screens.alert());
        // The flag pref_check_rate1 in YOUR_PREF_NAME is not written when the submit fails.
        assertFalse(feedback.getSharedPreferences("YOUR_PREF_NAME", 0).contains("pref_check_rate1"));
    }

    @Test
    public void aLowRatingWithoutASuggestionIsRefused() throws Exception {
        Activity feedback = feedback(2, "");
        // A rating of 2 sets the status label; with no suggestion the submit is refused and the
        // screen stays open.
        assertEquals("Disliked it", Screens.text(feedback, R.id.textviewRatingStatus));
        assertEquals("Please provide your suggestion.", Screens.alert());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aSupportQueryNeedsAValidEmailThenGetsTheServiceMessage() throws Exception {
        Activity support = open(R.id.textviewSupport);
        assertTrue(support instanceof SupportActivity);
        Screens.type(support, R.id.edittextMessage, "My payment is late.");
        // The message is filled in, so the alert concerns the address alone.
        Screens.type(support, R.id.edittextemailaddress, "not-an-email");
        Screens.click(support, R.id.buttonsubmit);
        assertEquals("Please provide valid email address.", Screens.alert());
        Screens.pressOk();

        Screens.type(support, R.id.edittextemailaddress, "asha@example.com");
        Screens.click(support, R.id.buttonsubmit);
        // The query number comes from the service and varies, so only the prefix is checked.
        assertTrue(Screens.alert().startsWith("Your query has been submitted. Query no: "));
        Screens.pressOk();
        assertTrue(support.isFinishing());
    }

    /**
     * The same new password goes into both the new and confirm fields so their match check passes,
     * leaving the outcome to the service.
     */
    private Activity changePassword(String oldPassword, String newPassword) throws Exception {
        Activity change = open(R.id.textviewChangePassword);
        assertTrue(change instanceof ChangePasswordActivity);
        Screens.type(change, R.id.edittextOldPassword, oldPassword);
        Screens.type(change, R.id.edittextNewPassword, newPassword);
        Screens.type(change, R.id.edittextConfirmPassword, newPassword);
        Screens.click(change, R.id.buttonSubmit);
        return change;
    }

    @Test
    public void aPasswordChangeLogsOutAndTheNewPasswordLogsIn() throws Exception {
        Activity change = changePassword("secret1", "secret2");
        assertEquals("Password Change Successfully...", Screens.alert());
        Screens.pressOk();
        // OK on the success alert starts the login screen; islogin is read with a default of true,
        // so a missing key would fail the check.
        Activity login = Screens.next(change);
        assertTrue(login instanceof LoginActivity);
        assertFalse(change.getSharedPreferences(change.getString(R.string.app_name), 0).getBoolean("islogin", true));

        // Logging in with secret2 shows that the service stored the new password.
        Screens.type(login, R.id.editTextUserName, mobile);
        Screens.type(login, R.id.editTextPassword, "secret2");
        Screens.click(login, R.id.buttonSubmit);
        assertTrue(Screens.next(login) instanceof DashBoardActivity);
    }

    @Test
    public void aWrongOldPasswordShowsTheServiceMessage() throws Exception {
        Activity change = changePassword("wrong1", "secret2");
        assertEquals("Login id or old password is not correct.", Screens.alert());
        Screens.pressOk();
        // A rejected change stays on the screen and starts nothing.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void theProfileShowsTheServiceDataAndStoresAnEdit() throws Exception {
        // The profile opens from the options menu, not from a dashboard row.
        shadowOf(dashboard).clickMenuItem(R.id.itemprofile);
        Activity profile = Screens.next(dashboard);
        assertTrue(profile instanceof ProfileActivity);
        assertEquals("Login id : " + mobile, Screens.text(profile, R.id.textviewLoginId));
        assertEquals("Asha", Screens.text(profile, R.id.edittextFirstName));
        assertEquals("asha@example.com", Screens.text(profile, R.id.edittextEmail));

        Screens.type(profile, R.id.edittextEmail, "asha@");
        Screens.click(profile, R.id.buttonSubmit);
        assertEquals("Please provide valid email address.", Screens.alert());
        Screens.pressOk();
        // The email is still invalid while the last name is emptied, yet the alert names the last
        // name, so the last-name check runs before the email check.
        Screens.type(profile, R.id.edittextLastName, "");
        Screens.click(profile, R.id.buttonSubmit);
        assertEquals("Please provide last name.", Screens.alert());
        Screens.pressOk();

        Screens.type(profile, R.id.edittextLastName, "Menon");
        Screens.type(profile, R.id.edittextEmail, "asha.menon@example.com");
        Screens.click(profile, R.id.buttonSubmit);
        assertEquals("Profile updated successfully.", Screens.alert());
        Screens.pressOk();
        assertTrue(profile.isFinishing());

        // A new instance loads the profile from the service again, which proves the edit was
        // stored.
        Activity again = Screens.start(ProfileActivity.class);
        assertEquals("Menon", Screens.text(again, R.id.edittextLastName));
        assertEquals("asha.menon@example.com", Screens.text(again, R.id.edittextEmail));
    }

    @Test
    public void theHelpPagesShowTheirTitles() throws Exception {
        shadowOf(dashboard).clickMenuItem(R.id.help);
        Activity help = Screens.next(dashboard);
        assertTrue(help instanceof WelcomeDashBoardActivity);
        ViewPager pager = help.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Offers", Screens.text(pager, R.id.tv_title));
        // After the jump and idle the pager's children are exactly the last two pages; a set is
        // compared because child order need not follow page order.
        pager.setCurrentItem(3, false);
        Screens.idle();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(Screens.text(pager.getChildAt(i), R.id.tv_title));
        }
        assertEquals(new HashSet<>(Arrays.asList("Convert to cash", "Daily bonus")), titles);
    }
}
