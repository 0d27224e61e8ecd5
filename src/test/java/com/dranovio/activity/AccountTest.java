package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MainService;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.PreferenceHelper;
import com.p2p.core.c.AccountClient;

/** The account jobs against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static int count;
	private String email;

	@Before
	public void setUp() throws Exception {
		stubs.AccountServer.start();
		// nanoTime plus a counter gives each test its own email, so accounts on the shared server
		// never clash.
		email = "user" + System.nanoTime() + "-" + count++ + "@mail.example";
	}

	/** Polls the main looper until done (the tasks talk to the server on their own thread). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of 50 ms, about 15 s.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	static String toast(int resId) {
		return MyApp.instance.getString(resId);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void assertStarted(Activity from, Class<?> type) {
		assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	static void createAccount(String email, String password) {
		// Registers through the client without a screen. An error code of "0" is success.
		assertEquals("0", AccountClient.registerResult(AccountClient.getInstance(MyApp.instance).register("", email, "", "", password, password, "", "")).errorCode);
	}

	/** Logs in on the login screen; answers the screen. */
	static LoginActivity login(String email, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_input, email);
		type(login, R.id.password_input, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	static Account stored() {
		return AccountManager.getAccount(MyApp.instance);
	}

	@Test
	public void registerScreenRegistersAndLogsIn() throws Exception {
		// The login screen is opened first, because registering finishes it and starts the main
		// screen from it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
		type(register, R.id.register_email_input, email);
		type(register, R.id.register_password_input, "pw1");
		register.findViewById(R.id.register_btn).performClick();
		// Registering from the register screen also closes the login screen opened before it.
		waitFor(login::isFinishing);
		assertTrue(register.isFinishing());
		assertStarted(login, MainActivity.class);
		assertEquals(email, stored().email);
	}

	@Test
	public void registerScreenShowsServerErrors() throws Exception {
		createAccount(email, "pw1");
		RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
		type(register, R.id.register_email_input, email);
		type(register, R.id.register_password_input, "pw2");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> toast(R.string.email_used).equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.register_email_input, "no-at-sign");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> toast(R.string.email_format_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void loginStoresAccountAndOpensMain() throws Exception {
		createAccount(email, "pw1");
		LoginActivity login = login(email, "pw1");
		waitFor(login::isFinishing);
		assertStarted(login, MainActivity.class);
		assertEquals(email, stored().email);
		// After login the network name is the stored account id.
		assertEquals(stored().accountId, NetworkState.networkName);
		// the next login screen offers the email but keeps no password
		assertEquals("", PreferenceHelper.getPreferenceString(login, "gwell", "recentPass_email"));
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(email, ((EditText) next.findViewById(R.id.account_input)).getText().toString());
		assertEquals("", ((EditText) next.findViewById(R.id.password_input)).getText().toString());
		// started again with the stored account, the main screen stays
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
	}

	@Test
	public void mainWithoutAccountOpensLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.isFinishing());
		assertStarted(main, LoginActivity.class);
	}

	@Test
	public void loginShowsWrongPasswordAndUnknownAccount() throws Exception {
		createAccount(email, "pw1");
		LoginActivity login = login(email, "wrong");
		waitFor(() -> toast(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
		login("nobody-" + email, "pw1");
		waitFor(() -> toast(R.string.account_no_exist).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// Failed logins store no account: the id stays empty.
		assertEquals("", stored().accountId);
	}

	@Test
	public void loginScreenRegistersThenLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_input, email);
		type(login, R.id.password_input, "pw1");
		login.findViewById(R.id.register_btn).performClick();
		waitFor(login::isFinishing);
		assertStarted(login, MainActivity.class);
		assertEquals(email, stored().email);
		// the login broadcast, which carries the password, stays inside the app
		Intent sent = null;
		for (Intent intent : shadowOf(MyApp.instance).getBroadcastIntents()) {
			if ("com.dranovio.babycam.REPLACE_EMAIL_LOGIN".equals(intent.getAction())) {
				sent = intent;
			}
		}
		assertEquals(login.getPackageName(), sent.getPackage());
	}

	@Test
	public void forgotPasswordOpensWebPageKeepingLinks() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		ForgetPassword page = Robolectric.buildActivity(ForgetPassword.class, next).setup().get();
		assertEquals(ForgetPassword.URL, shadowOf(page.webView).getLastLoadedUrl());
		// A link inside the page is loaded in the same web view, so the user stays on the page.
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, ForgetPassword.URL + "?x"));
		assertEquals(ForgetPassword.URL + "?x", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void accountScreenChangesPassword() throws Exception {
		createAccount(email, "pw1");
		// login answers its screen, so the wait is on that screen finishing.
		waitFor(login(email, "pw1")::isFinishing);
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		assertEquals(stored().accountId, ((TextView) info.findViewById(R.id.change_3c)).getText().toString());
		assertEquals(email, ((TextView) info.findViewById(R.id.change_email)).getText().toString());
		type(info, R.id.old_pwd, "pw1");
		type(info, R.id.new_pwd, "pw2");
		type(info, R.id.re_new_pwd, "pw2");
		info.findViewById(R.id.mSave).performClick();
		waitFor(info::isFinishing);
		assertEquals(toast(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
		// The last broadcast is the user switch that follows the password change.
		assertEquals("com.dranovio.babycam.ACTION_SWITCH_USER", shadowOf(MyApp.instance).getBroadcastIntents()
				.get(shadowOf(MyApp.instance).getBroadcastIntents().size() - 1).getAction());
		// The new password now logs in.
		assertEquals("0", AccountClient.loginResult(AccountClient.getInstance(MyApp.instance).login(email, "pw2")).errorCode);
	}

	@Test
	public void accountScreenShowsOldPasswordErrorAndMismatch() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		type(info, R.id.old_pwd, "wrong");
		type(info, R.id.new_pwd, "pw2");
		type(info, R.id.re_new_pwd, "pw3");
		info.findViewById(R.id.mSave).performClick();
		// The mismatch is caught before any server call, so the toast is checked without waiting.
		assertEquals(toast(R.string.pwd_inconsistence), ShadowToast.getTextOfLatestToast());
		type(info, R.id.re_new_pwd, "pw2");
		info.findViewById(R.id.mSave).performClick();
		waitFor(() -> toast(R.string.old_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
	}

	@Test
	public void mainRefreshesSession() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		String session = stored().sessionId;
		Robolectric.buildActivity(MainActivity.class).setup();
		// Both a new session id and a non-empty key must appear before the refresh counts as done.
		waitFor(() -> !stored().sessionId.equals(session) && !stored().sessionKey.isEmpty());
		// the new session is the one the server knows
		assertEquals("11", AccountClient.modifyPasswordResult(AccountClient.getInstance(MyApp.instance).modifyPassword(stored().accountId, stored().sessionId, "wrong", "x", "x")).errorCode);
	}

	/** The service stop the app asked for last. */
	static String stoppedService() {
		return shadowOf(MyApp.instance).getNextStoppedService().getComponent().getClassName();
	}

	@Test
	public void accountScreenLogsOut() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the refresh, so the logout ends the refreshed session and not an older one.
		waitFor(() -> !stored().sessionKey.isEmpty());
		Account account = stored();
		main.findViewById(R.id.tab_setting).performClick();
		// Runs the looper so the settings tab is shown before its row is tapped.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.accountRelative).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, open).setup().get();
		info.findViewById(R.id.mExit).performClick();
		waitFor(main::isFinishing);
		assertTrue(info.isFinishing());
		assertStarted(main, LoginActivity.class);
		// the login screen offers the account last logged in
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(email, ((EditText) login.findViewById(R.id.account_input)).getText().toString());
		assertEquals("", stored().accountId);
		assertEquals(MainService.class.getName(), stoppedService());
		// the server ended the session: it now answers a session error
		waitFor(() -> "23".equals(AccountClient.modifyPasswordResult(AccountClient.getInstance(MyApp.instance).modifyPassword(account.accountId, account.sessionId, "wrong", "x", "x")).errorCode));
	}

	@Test
	public void sessionErrorLogsOut() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		// a login elsewhere ends this session, so the refresh meets a session error
		assertEquals("0", AccountClient.loginResult(AccountClient.getInstance(MyApp.instance).login(email, "pw1")).errorCode);
		// Main is built after the second login, so its refresh meets the ended session.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(main::isFinishing);
		assertStarted(main, LoginActivity.class);
		assertEquals(toast(R.string.session_id_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", stored().accountId);
		assertEquals(MainService.class.getName(), stoppedService());
	}

	@Test
	public void accountScreenSessionErrorClosesIt() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The refresh must finish before the session is ended elsewhere, or main's refresh would
		// meet the error instead of the password change.
		waitFor(() -> !stored().sessionKey.isEmpty());
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		// a login elsewhere ends this session, so the change meets a session error
		assertEquals("0", AccountClient.loginResult(AccountClient.getInstance(MyApp.instance).login(email, "pw1")).errorCode);
		type(info, R.id.old_pwd, "pw1");
		type(info, R.id.new_pwd, "pw2");
		type(info, R.id.re_new_pwd, "pw2");
		info.findViewById(R.id.mSave).performClick();
		waitFor(main::isFinishing);
		assertTrue(info.isFinishing());
		// No dialog may stay showing once the session error closes the screens.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginScreenRegisterCanceledDoesNotLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_input, email);
		type(login, R.id.password_input, "pw1");
		login.findViewById(R.id.register_btn).performClick();
		Dialog registering = ShadowDialog.getLatestDialog();
		// Back on the registering dialog cancels the registration.
		registering.onBackPressed();
		// Once the dialog is cleared, one more idle lets any follow-up run before the check.
		waitFor(() -> login.loadingDialog == null);
		ShadowLooper.idleMainLooper();
		// no login follows: no logging in dialog
		assertSame(registering, ShadowDialog.getLatestDialog());
	}

	@Test
	public void exitConfirmStopsServiceAndCloses() throws Exception {
		createAccount(email, "pw1");
		waitFor(login(email, "pw1")::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_setting).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.exit).performClick();
		ShadowLooper.idleMainLooper();
		// The exit button alone only asks. Nothing closes until the confirm dialog is answered.
		assertFalse(main.isFinishing());
		// The confirm dialog is found among all shown dialogs by its text, then its first button
		// is tapped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View text = dialog.findViewById(R.id.content_text);
			if (text instanceof TextView && ((TextView) text).getText().toString().equals(toast(R.string.confirm_exit))) {
				dialog.findViewById(R.id.button1_text).performClick();
			}
		}
		assertTrue(main.isFinishing());
		assertEquals(MainService.class.getName(), stoppedService());
	}
}
