/*
 * Drives the sign-up, OTP verification, login and password-reset screens end to end under
 * Robolectric, against the service prepared by Screens.service before each test. Each test takes a
 * fresh mobile no from Screens.newMobile, so tests do not share accounts. logIn fills and submits
 * the login screen; register goes from login to registration and submits the form. Assertions read
 * the alert text the screens show, the activities they start or finish, and values saved in shared
 * preferences. Screens.sms gives the text sent to a mobile no, used here as the OTP and the reset
 * password.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.design.widget.BottomSheetBehavior;

import com.soltevio.mcent.referearn.ui.DashBoardActivity;
import com.soltevio.mcent.referearn.ui.ForgetPasswordActivity;
import com.soltevio.mcent.referearn.ui.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Register, verify the OTP, log in, and reset a forgotten password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    @Before
    public void setUp() throws Exception {
        Screens.service();
    }

    /**
     * Only fills and submits; each caller checks the resulting alert or next activity itself.
     */
    private static Activity logIn(String mobile, String password) throws Exception {
        Activity login = Screens.launch();
        Screens.type(login, R.id.editTextUserName, mobile);
        Screens.type(login, R.id.editTextPassword, password);
        Screens.click(login, R.id.buttonSubmit);
        return login;
    }

    private static Activity register(String mobile, String password, String confirm) throws Exception {
        Activity login = Screens.launch();
        // The login screen's cancel button leads to registration, which the next lines assert.
        Screens.click(login, R.id.buttonCancel);
        Activity registration = Screens.next(login);
        assertTrue(registration instanceof RegistrationActivity);
        Screens.type(registration, R.id.edittextFirstName, "Ravi");
        Screens.type(registration, R.id.edittextLastName, "Kumar");
        Screens.type(registration, R.id.edittextEmail, "ravi@example.com");
        Screens.type(registration, R.id.edittextMobileNo, mobile);
        Screens.type(registration, R.id.edittextPassword, password);
        Screens.type(registration, R.id.edittextConfirmPassword, confirm);
        Screens.click(registration, R.id.buttonSubmit);
        return registration;
    }

    @Test
    public void registerVerifyTheOtpAndLogInToTheDashboard() throws Exception {
        String mobile = Screens.newMobile();
        // Matching 7-char passwords pass every local check, so the request reaches the service.
        Activity registration = register(mobile, "secret1", "secret1");
        assertTrue(Screens.alert().startsWith("Registration successful"));
        Screens.pressOk();
        // Registration success uses request code 200, so pressing OK must finish the registration
        // screen.
        assertTrue(registration.isFinishing());

        Activity login = logIn(mobile, "secret1");
        // Logging in before verification yields this message instead of opening the dashboard.
        assertEquals("Please verify your account with the OTP sent to your mobile no.", Screens.alert());
        Screens.pressOk();
        // Two seconds of main-looper time let the OTP bottom sheet finish expanding after OK.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(login.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        Screens.type(login, R.id.edittextOTP, Screens.sms(mobile));
        Screens.click(login, R.id.buttonOTPSubmit);
        assertEquals("User verification successfully. You can login now.", Screens.alert());
        Screens.pressOk();

        Screens.click(login, R.id.buttonSubmit);
        assertTrue(Screens.next(login) instanceof DashBoardActivity);
        SharedPreferences preferences = login.getSharedPreferences(login.getString(R.string.app_name), 0);
        assertTrue(preferences.getString("USERID", "").matches("\\d+"));
        assertEquals(mobile, preferences.getString("LoginId", ""));
        assertTrue(preferences.getBoolean("islogin", false));
    }

    @Test
    public void aWrongOtpLeavesTheUserUnverified() throws Exception {
        String mobile = Screens.newMobile();
        // Registers through the service directly, since only the OTP step is under test here.
        Screens.call(Constant.METHOD_REGISTRATION, "FirstName", "A", "LastName", "B", "EmailId", "a@b.co", "MobileNo", mobile,
                "Password", "secret1", "ReferralCode", "", "IMEINo", Screens.IMEI);
        Activity login = logIn(mobile, "secret1");
        Screens.pressOk();
        // Prefixing a digit makes the entered code always differ from the one sent.
        Screens.type(login, R.id.edittextOTP, "0" + Screens.sms(mobile));
        Screens.click(login, R.id.buttonOTPSubmit);
        assertEquals("Please provide valid OTP.", Screens.alert());
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenWithTheServiceMessage() throws Exception {
        String mobile = Screens.newMobile();
        Screens.loggedIn(mobile, "secret1", "");
        Activity login = logIn(mobile, "wrong-password");
        assertEquals("Invalid login id or password.", Screens.alert());
        // No started activity and an unfinished login screen show that a failed login stays put.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyUserNameIsRefused() throws Exception {
        // An empty username is refused on the device, so no activity starts.
        Activity login = logIn("", "secret1");
        assertEquals("Please provide username.", Screens.alert());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registrationRefusesDifferingPasswordsAndAKnownMobileNo() throws Exception {
        String mobile = Screens.newMobile();
        Activity registration = register(mobile, "secret1", "secret2");
        assertEquals("Password and confirm password does not match.", Screens.alert());
        // No SMS for this number shows that the mismatch was caught before anything reached the
        // service.
        assertNull(Screens.sms(mobile));

        Screens.loggedIn(mobile, "secret1", "");
        // The same number is now registered, so the service's refusal message is shown.
        register(mobile, "secret1", "secret1");
        assertEquals("This mobile no is already registered.", Screens.alert());
    }

    @Test
    public void aForgottenPasswordIsReplacedByOneThatLogsIn() throws Exception {
        String mobile = Screens.newMobile();
        Screens.loggedIn(mobile, "secret1", "");
        Activity login = Screens.launch();
        Screens.click(login, R.id.textviewForgetPassword);
        Activity forget = Screens.next(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        // Submitting with the login id still empty triggers the local check.
        Screens.click(forget, R.id.buttonSubmit);
        assertEquals("Please provide login id.", Screens.alert());
        Screens.pressOk();
        Screens.type(forget, R.id.edittextLoginId, mobile);
        Screens.click(forget, R.id.buttonSubmit);
        assertEquals("A new password has been sent to your mobile no.", Screens.alert());
        Screens.pressOk();
        assertTrue(forget.isFinishing());

        // The text sent by SMS is the new password itself, and logging in with it must reach the
        // dashboard.
        Activity again = logIn(mobile, Screens.sms(mobile));
        assertTrue(Screens.next(again) instanceof DashBoardActivity);
    }
}
