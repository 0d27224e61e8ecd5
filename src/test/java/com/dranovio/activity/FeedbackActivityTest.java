package com.dranovio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.Screens;
import com.dranovio.babycam.R;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@After
	public void closeScreens() {
		Screens.closeAll();
	}

	static FeedbackActivity submit(String content, String email) {
		FeedbackActivity feedback = Screens.open(FeedbackActivity.class, null);
		((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
		((EditText) feedback.findViewById(R.id.accout_email)).setText(email);
		// Clearing earlier toasts makes toast() wait for the one from this submit.
		ShadowToast.reset();
		feedback.findViewById(R.id.submit).performClick();
		return feedback;
	}

	static String toast() throws InterruptedException {
		// Polls up to 200 times 50 ms, about 10 s, idling the main looper so the posted toast is
		// shown.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void aboutOpensFeedbackWhichReachesTheServer() throws Exception {
		AccountServer.start();
		AboutActivity about = Screens.open(AboutActivity.class, null);
		about.findViewById(R.id.feedbackRelative).performClick();
		Intent open = shadowOf(about).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

		// Clearing first makes get(0) the suggestion sent by this submit.
		AccountServer.suggestions.clear();
		submit("The night view is too dark", "me@mail.example");
		assertEquals(text(R.string.thank_for_commit_suggestions), toast());
		assertArrayEquals(new String[] { "The night view is too dark", "me@mail.example" }, AccountServer.suggestions.get(0));
	}

	@Test
	public void serverDownGivesTheFailureAndEmptyContentIsRefused() throws Exception {
		AccountServer.stop();
		// Empty content is refused at once: its toast is shown without waiting, and no dialog
		// opens.
		submit("", "me@mail.example");
		assertEquals(text(R.string.feedback_content), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// An empty email is accepted, so the request goes out and meets the stopped server.
		submit("Hello", "");
		assertEquals(text(R.string.commit_suggestions_failed), toast());
	}
}
