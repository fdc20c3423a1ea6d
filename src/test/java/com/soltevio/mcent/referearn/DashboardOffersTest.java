/*
 * Covers the dashboard, the offers list, claiming an offer and verifying it, all through real
 * activities under Robolectric. setUp only fetches the shared service, so a test that changes its
 * data restores it in a finally block. Installed packages are faked through the shadow package
 * manager, which decides whether a verification succeeds. The static helpers are reused by
 * CashTest and SettingsScreensTest. The last test binds adapter rows directly, with no
 * RecyclerView, to check where ad rows are placed among the data rows.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltevio.mcent.referearn.adapter.ApplicationListAdapter;
import com.soltevio.mcent.referearn.adapter.DailyBonusAdapter;
import com.soltevio.mcent.referearn.datamodel.ApplicationListModel;
import com.soltevio.mcent.referearn.datamodel.DailyBonusModel;
import com.soltevio.mcent.referearn.ui.ApplicationDetailActivity;
import com.soltevio.mcent.referearn.ui.ApplicationDetailVerifyActivity;
import com.soltevio.mcent.referearn.ui.ApplicationListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubservice.ReferEarnService;

/** The dashboard, the offers list, claiming an offer and verifying it, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardOffersTest {
    /**
     * The one service shared by every test; its data fields are global, so a change made here is
     * seen by every later test unless it is put back.
     */
    private ReferEarnService service;

    @Before
    public void setUp() throws Exception {
        service = Screens.service();
    }

    /**
     * Reads the text of the action view on the toolbar menu item R.id.item; the screens show a
     * rupee amount there with a trailing space, such as "₹ 1 ".
     */
    static String actionButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return ((TextView) toolbar.getMenu().findItem(R.id.item).getActionView()).getText().toString();
    }

    /**
     * Both PackageInfo and its ApplicationInfo carry the name, so the package manager reports the
     * package as installed to the app's queries.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which makes
     * this throw, so only rows visible after layout can be used.
     */
    static View row(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recycleview);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the offers list from the dashboard, then the first offer. */
    static Activity openFirstOffer(Activity dashboard) throws Exception {
        Screens.click(dashboard, R.id.textviewApps);
        Activity list = Screens.next(dashboard);
        row(list, 0).performClick();
        // performClick does not call idle() the way Screens.click does, so the queued work is run
        // here before the started intent is read.
        Screens.idle();
        return Screens.next(list);
    }

    @Test
    public void dashboardShowsTheServiceAmountsAndReportsInstalledPackages() throws Exception {
        // Installed before login so that the dashboard's report of installed packages includes it.
        install("com.example.installed");
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");

        assertEquals("\u20B9 1 ", actionButton(dashboard));
        // The rate and referral amounts, 10 and 20, come from the service.
        assertEquals("Rate(\u20B9 10)", Screens.text(dashboard, R.id.tv_fbliker));
        assertEquals("Referral(\u20B9 20)", Screens.text(dashboard, R.id.tv_player));
        // The service logs packages per user; the pattern expects the name followed by $ and
        // digits, and (?s) lets .* span lines.
        assertTrue(Screens.console().matches("(?s).*\\[user \\d+\\] installed packages: [^\\n]*com\\.example\\.installed\\$\\d+.*"));
        // With VersionId at 1, the value the finally block below restores, no update dialog shows.
        assertNull("no update dialog for the current version", Screens.alertDialog());
    }

    @Test
    public void aNewerVersionBringsTheUpdateDialogWithoutCancelWhenRequired() throws Exception {
        // Raising VersionId above 1 with IsUpdateRequired set makes login show the update dialog.
        service.data.VersionId = 2;
        service.data.IsUpdateRequired = true;
        try {
            Screens.loggedIn(Screens.newMobile(), "secret1", "");
            AlertDialog dialog = Screens.alertDialog();
            assertNotNull(dialog);
            assertEquals("App update is available.", Screens.text(dialog.getWindow().getDecorView(), android.R.id.message));
            // A required update hides the negative button, so only the positive choice remains.
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } finally {
            // Restored in finally because the service is shared; a failed assertion above would
            // otherwise leave every later login showing the dialog.
            service.data.VersionId = 1;
            service.data.IsUpdateRequired = false;
        }
    }

    @Test
    public void offersListShowsTheServiceOffersAndNotes() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        Screens.click(dashboard, R.id.textviewApps);
        Activity list = Screens.next(dashboard);

        assertTrue(list instanceof ApplicationListActivity);
        // The service lists three offers; row 0 is not yet claimed by this new user, so its status
        // reads Install.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals("Quick Notes", Screens.text(row(list, 0), R.id.textviewAppName));
        assertEquals("\u20b9 15", Screens.text(row(list, 1), R.id.textviewPrice));
        assertEquals("Install", Screens.text(row(list, 0), R.id.textviewStatus));
        assertTrue(Screens.text(list, R.id.textviewNotes).startsWith("1) Install an offer from its store link"));
        assertEquals("\u20B9 1 ", actionButton(list));
    }

    @Test
    public void claimingAnOfferOpensItsStoreLinkAndTurnsItToVerify() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        Activity detail = openFirstOffer(dashboard);
        assertTrue(detail instanceof ApplicationDetailActivity);
        assertEquals("\u2022 Install the app.\n\n\u2022 Open it once.\n\n\u2022 Come back and verify.", Screens.text(detail, R.id.textviewDescription));

        // The first tap claims the offer with the service and opens the store page for the offer's
        // package.
        Screens.click(detail, R.id.buttonInstall);
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quicknotes", store.getDataString());

        // A second tap on the same screen hits the service's duplicate-claim check.
        Screens.click(detail, R.id.buttonInstall);
        assertEquals("You have already claimed this offer.", Screens.alert());

        Screens.click(dashboard, R.id.textviewApps);
        Activity list = Screens.next(dashboard);
        // Reopening the list loads it again, so the claimed offer now reads Verify and opens the
        // verify screen instead of the detail screen.
        assertEquals("Verify", Screens.text(row(list, 0), R.id.textviewStatus));
        row(list, 0).performClick();
        assertTrue(Screens.next(list) instanceof ApplicationDetailVerifyActivity);
    }

    @Test
    public void verifyingAnInstalledOfferPutsItsAmountOnTheDashboard() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        // Claims the first offer; opening it again then leads to the verify screen, whose button
        // shares the id buttonInstall.
        Screens.click(openFirstOffer(dashboard), R.id.buttonInstall);
        Activity verify = openFirstOffer(dashboard);

        Screens.click(verify, R.id.buttonInstall);
        assertEquals("The app is not installed yet. Please install it from the store, then verify.", Screens.alert());
        Screens.pressOk();

        // Only once the package is registered does verification pass and credit the 25.00.
        install("com.example.quicknotes");
        Screens.click(verify, R.id.buttonInstall);
        assertEquals("Verified. 25.00 is added to your payable balance.", Screens.alert());
        Screens.pressOk();
        assertTrue(verify.isFinishing());

        Activity again = Screens.start(dashboard.getClass());
        // The starting 1 plus the verified 25 gives ₹ 26 on a freshly started dashboard.
        assertEquals("\u20B9 26 ", actionButton(again));
    }

    @Test
    public void aFailedListClaimOrVerifyCallTellsTheUser() throws Exception {
        Activity dashboard = Screens.loggedIn(Screens.newMobile(), "secret1", "");
        // Offer 1 is claimed directly through SOAP, so row 0 opens the verify screen while row 1
        // opens the detail screen, giving one of each to test.
        Screens.call(Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL, "UserId",
                dashboard.getSharedPreferences(dashboard.getString(R.string.app_name), 0).getString("USERID", ""), "AppID", "1", "ClaimAmount", "25.00");
        Screens.click(dashboard, R.id.textviewApps);
        Activity list = Screens.next(dashboard);
        row(list, 0).performClick();
        Activity verify = Screens.next(list);
        row(list, 1).performClick();
        Activity detail = Screens.next(list);
        String failed = list.getString(R.string.request_failed);

        // From here every app call fails to connect; the screens are already open, so only their
        // button actions are affected.
        Screens.unreachable();
        Screens.click(verify, R.id.buttonInstall);
        assertEquals(failed, Screens.alert());
        Screens.pressOk();
        Screens.click(detail, R.id.buttonInstall);
        assertEquals(failed, Screens.alert());
        // A failed claim must not open the store page.
        assertNull(shadowOf(detail).getNextStartedActivity());
        Screens.pressOk();
        // Reopening the offers list reloads it, and that load now fails too.
        Screens.click(dashboard, R.id.textviewApps);
        Screens.next(dashboard);
        assertEquals(failed, Screens.alert());
    }

    /**
     * Creates and binds a holder for one row outside any RecyclerView, passing the row's view type
     * so ad rows and data rows get their own layouts.
     */
    private static View bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Activity host, int row) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        return holder.itemView;
    }

    @Test
    public void adRowsComeBetweenOffersAndDailyBonusesWithoutHidingAny() {
        Activity host = Robolectric.setupActivity(Activity.class);
        StringBuilder offers = new StringBuilder();
        StringBuilder bonuses = new StringBuilder();
        // Seven offers and seven bonuses, each JSON object carrying only the fields the rows
        // display.
        for (int i = 0; i < 7; i++) {
            offers.append(i == 0 ? "" : ",").append("{\"Name\":\"Offer ").append(i).append("\",\"AppRate\":\"5\"}");
            bonuses.append(i == 0 ? "" : ",").append("{\"DailyBonusDate\":\"Day ").append(i).append("\",\"DailyBonusAmount\":\"1\"}");
        }
        ApplicationListAdapter offerRows = new ApplicationListAdapter(host, new Gson().fromJson("{\"ApplicationList\":[" + offers + "]}",
                ApplicationListModel.class).getApplicationList(), host, "");
        // 7 offers plus ads at rows 4 and 8 make 9; rows 0-3 hold offers 0-3 and rows 5-7 hold
        // offers 4-6, so no offer is pushed out.
        assertEquals("rows 4 and 8 are ads", 9, offerRows.getItemCount());
        assertEquals("Offer 4", Screens.text(bind(offerRows, host, 5), R.id.textviewAppName));
        assertEquals("Offer 6", Screens.text(bind(offerRows, host, 7), R.id.textviewAppName));

        DailyBonusAdapter bonusRows = new DailyBonusAdapter(host, new Gson().fromJson("{\"DailyBonusList\":[" + bonuses + "]}",
                DailyBonusModel.class).getDailyBonusList(), host);
        // 7 bonuses plus one ad at row 6 make 8, and row 7 still holds Day 6, the last bonus.
        assertEquals("row 6 is an ad", 8, bonusRows.getItemCount());
        assertTrue(Screens.text(bind(bonusRows, host, 7), R.id.textviewAppName).startsWith("Date : Day 6"));
    }
}
