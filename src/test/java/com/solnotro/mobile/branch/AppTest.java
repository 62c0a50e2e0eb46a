/*
 * Drives the app's screens through Robolectric with clicks and typed text, then checks what they
 * did through started intents, toasts and stored preferences. start() builds each screen up to the
 * visible state. The assert helpers then take the next started intent, so each expected start is
 * checked in the order the clicks produced it. Within one test, preferences written by one step
 * are read by the later steps, as when sign-in checks the account that register() stored; each
 * test itself begins on a fresh application.
 */
package com.solnotro.mobile.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnotro.mobile.branch.activities.ApplyLoanActivity;
import com.solnotro.mobile.branch.activities.LoanDetails;
import com.solnotro.mobile.branch.activities.LoginActivity;
import com.solnotro.mobile.branch.activities.MainPageActivity;
import com.solnotro.mobile.branch.activities.PurposeActivity;
import com.solnotro.mobile.branch.activities.RegisterActivity;
import com.solnotro.mobile.branch.activities.Terms;
import com.solnotro.mobile.branch.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, driven through its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * This is the link RateAPP builds from the package name, so it matches only while the package
     * is com.solnotro.mobile.branch.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.solnotro.mobile.branch";

    @Test
    public void welcomeLeadsToRegistrationAndSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent the package manager resolves must name the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Activity welcome = start(WelcomeActivity.class);
        assertOpens(RegisterActivity.class, click(welcome, R.id.btncreateAcc));
        // Creating an account leaves the welcome screen open, while signing in finishes it.
        assertFalse(welcome.isFinishing());
        assertOpens(LoginActivity.class, click(welcome, R.id.btnsignin));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void registrationStoresTheAccountAndOpensSignIn() {
        Activity register = register("ann@example.com", "secret");
        assertEquals("ann@example.com", prefs("userInfo").getString("email", null));
        assertEquals("secret", prefs("userInfo").getString("password", null));
        assertOpens(LoginActivity.class, register);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registrationRefusesAnEmptyField() {
        Activity register = register("", "secret");
        // The email is checked before the password: an empty email gives only its own toast, even
        // with a password typed.
        assertEquals("Please Enter Your Email", ShadowToast.getTextOfLatestToast());
        register = register("ann@example.com", "");
        assertEquals("Please Enter A Password", ShadowToast.getTextOfLatestToast());
        // After both refusals no account is stored and no screen has been started.
        assertFalse(prefs("userInfo").contains("email"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void signInOpensTheMainPageOnlyForTheStoredAccount() {
        // Registers the account that the sign-ins below are checked against, and drops the sign-in
        // screen that registration starts.
        shadowOf(register("ann@example.com", "secret")).clearNextStartedActivities();
        Activity login = signIn("ann@example.com", "wrong");
        assertEquals("Sign In Failed: Wrong Email Or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty field is refused with its own toast before the stored account is compared.
        signIn("", "secret");
        assertEquals("Please Enter Your Email And Password", ShadowToast.getTextOfLatestToast());

        login = signIn("ann@example.com", "secret");
        assertOpens(MainPageActivity.class, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainPageEntriesOpenApplyStatusAndInvite() {
        Activity main = start(MainPageActivity.class);
        assertOpens(ApplyLoanActivity.class, click(main, R.id.textViewApply));
        assertOpens(LoanDetails.class, click(main, R.id.textViewCheckStatus));
        assertShares(click(main, R.id.textViewSendInvite));
    }

    @Test
    public void purposeIsAskedOnTheFirstApplicationOnly() {
        // On a fresh application the apply screen opens the purpose form at once. A second start
        // in the same test opens nothing, so the first start leaves state that marks the purpose
        // as asked.
        assertOpens(PurposeActivity.class, start(ApplyLoanActivity.class));
        assertNull(shadowOf(start(ApplyLoanActivity.class)).getNextStartedActivity());
    }

    @Test
    public void purposeIsStoredOrRefusedWhenEmpty() {
        Activity purpose = start(PurposeActivity.class);
        // Proceeding with an empty purpose shows a toast and stores no PURPOSE key.
        click(purpose, R.id.appCompatButtonProceed);
        assertEquals("Please tell us how you intend to use this loan.loans.branch", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("purposeInfo").contains("PURPOSE"));

        type(purpose, R.id.textInputEditTextpurpose, "School fees");
        click(purpose, R.id.appCompatButtonProceed);
        assertEquals("School fees", prefs("purposeInfo").getString("PURPOSE", null));
        assertOpens(ApplyLoanActivity.class, purpose);
        assertTrue(purpose.isFinishing());
    }

    @Test
    public void loanRequestIsStoredAndTheScreenWaitsForIt() {
        Activity apply = start(ApplyLoanActivity.class);
        ((RadioGroup) apply.findViewById(R.id.second_group)).check(R.id.radioType2000);
        // Checking an option in the second group leaves the first group with no selection (-1), so
        // the two groups act as one choice.
        assertEquals(-1, ((RadioGroup) apply.findViewById(R.id.first_group)).getCheckedRadioButtonId());
        type(apply, R.id.textInputEditTextLoanRepayPeriod, "6 months");
        click(apply, R.id.appCompatButtonRequest);

        assertEquals("6 months", prefs("userInfo").getString("loanperiod", null));
        // Option radioType2000 stores 15000 and the rate "4% p.m" in "userInfo", next to the
        // account keys.
        assertEquals("15000", prefs("userInfo").getString("loanamount", null));
        assertEquals("4% p.m", prefs("userInfo").getString("interestrate", null));
        assertPending(apply);
        assertEquals("Loan Amount:  15000", text(apply, R.id.appCompatTextViewAmountDetails));
        assertOpens(LoanDetails.class, click(apply, R.id.appCompatButtonStatustop));

        // A newly built apply screen is pending too, so the pending state is read back from the
        // stored request and not kept in the first activity.
        assertPending(start(ApplyLoanActivity.class));
    }

    @Test
    public void loanRequestNeedsARepaymentPeriod() {
        Activity apply = start(ApplyLoanActivity.class);
        // With no period typed the request is refused: nothing is stored, the status button stays
        // disabled and the records panel stays gone, the reverse of assertPending.
        click(apply, R.id.appCompatButtonRequest);
        assertEquals("Please Enter Loan Repayment Period", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("userInfo").contains("loanamount"));
        assertFalse(apply.findViewById(R.id.appCompatButtonStatustop).isEnabled());
        assertEquals(View.GONE, apply.findViewById(R.id.loanrecords).getVisibility());
    }

    @Test
    public void eachAmountOptionStoresItsAmount() {
        int[] radios = {R.id.radioType500, R.id.radioType1000, R.id.radioType2000, R.id.radioType5000};
        // Options and amounts are paired by index; each option must both show and store its
        // amount, for example radioType500 shows and stores 1000.
        String[] amounts = {"1000", "5000", "15000", "20000"};
        for (int i = 0; i < radios.length; i++) {
            Activity apply = start(ApplyLoanActivity.class);
            // Preferences persist across loop passes, so each request overwrites loanamount and
            // the check reads the value just stored.
            apply.findViewById(radios[i]).performClick();
            type(apply, R.id.textInputEditTextLoanRepayPeriod, "3");
            click(apply, R.id.appCompatButtonRequest);
            assertEquals(amounts[i], prefs("userInfo").getString("loanamount", null));
            assertEquals(amounts[i], text(apply, radios[i]));
        }
    }

    @Test
    public void loanStatusShowsTheRequestOrItsAbsence() {
        // Before any request the status screen shows its empty message and hides the records.
        Activity details = start(LoanDetails.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.textViewLoanDetails).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.loanrecords).getVisibility());

        Activity apply = start(ApplyLoanActivity.class);
        type(apply, R.id.textInputEditTextLoanRepayPeriod, "2");
        click(apply, R.id.appCompatButtonRequest);
        details = start(LoanDetails.class);
        assertEquals(View.GONE, details.findViewById(R.id.textViewLoanDetails).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.loanrecords).getVisibility());
        // After a request with period "2", the status screen hides the message and reads the
        // period back from the stored request.
        assertEquals("Repayment Details:  2", text(details, R.id.appCompatTextViewRepaymentDetails));

        assertOpens(ApplyLoanActivity.class, click(details, R.id.appCompatButtonMainMenu));
        assertTrue(details.isFinishing());
    }

    @Test
    public void menuAndRateButtonsRateTermsAndShare() {
        // Each screen is checked for the same three menu items: rate, terms and share.
        for (Class<? extends Activity> screen : new Class[] {MainPageActivity.class, ApplyLoanActivity.class, LoanDetails.class}) {
            Activity activity = start(screen);
            shadowOf(activity).clickMenuItem(R.id.action_rate);
            assertRates(activity);
            shadowOf(activity).clickMenuItem(R.id.action_terms);
            assertOpens(Terms.class, activity);
            shadowOf(activity).clickMenuItem(R.id.action_share);
            assertShares(activity);
            // Only the apply and status screens are checked for a Rate button.
            if (screen != MainPageActivity.class) {
                assertRates(click(activity, R.id.appCompatButtonRateus));
            }
        }
        Activity terms = start(Terms.class);
        assertEquals(terms.getString(R.string.terms_text), text(terms, R.id.textViewTerms));
    }

    private static <T extends Activity> T start(Class<T> activity) {
        // setup() takes the activity through create, start and resume until it is visible, so
        // views and listeners are ready to use.
        return Robolectric.buildActivity(activity).setup().get();
    }

    private static Activity register(String email, String password) {
        Activity register = start(RegisterActivity.class);
        type(register, R.id.textInputEditTextEmail, email);
        type(register, R.id.textInputEditTextPassword, password);
        return click(register, R.id.appCompatButtonRegister);
    }

    private static Activity signIn(String email, String password) {
        Activity login = start(LoginActivity.class);
        type(login, R.id.textInputEditTextEmail, email);
        type(login, R.id.textInputEditTextPassword, password);
        return click(login, R.id.appCompatButtonLogin);
    }

    /**
     * Returns the same activity, so a click can feed assertOpens or assertShares directly.
     */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        // Uses the same file names and mode as the activities, so the tests read the app's own
        // stored values.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void assertOpens(Class<? extends Activity> expected, Activity from) {
        // If nothing was started, the next intent is null, and the test fails with an exception
        // instead of an assertion message.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertPending(Activity apply) {
        // Pending means the records are shown, the request button is disabled and reads "Loan
        // Processing", and the status button is enabled.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.loanrecords).getVisibility());
        assertFalse(apply.findViewById(R.id.appCompatButtonRequest).isEnabled());
        assertEquals("Loan Processing", text(apply, R.id.appCompatButtonRequest));
        assertTrue(apply.findViewById(R.id.appCompatButtonStatustop).isEnabled());
    }

    private static void assertRates(Activity from) {
        // A rate action must be a plain view of the store link.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    private static void assertShares(Activity from) {
        // Share goes through a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT; its text must contain the store link that RateAPP.Share builds.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }
}
