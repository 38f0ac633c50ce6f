/*
 * Every test starts from a fresh launch through StartApp.launch, so it begins on ShowMessage at
 * the first seeded friendship row, and checks the screen by its heading and message TextViews. The
 * helpers click buttons by visible label, tap the favourite icon, answer the latest alert dialog
 * and reread tables through a new DatabaseHelper. Clicks and dialog answers idle the main looper
 * afterwards so that work they post has run before the assertions.
 */
package com.brasania.statuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app's jobs, run from the launcher through the ShowMessage screen that it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShowMessageTest {
	/**
	 * Must match R.array.statuses item for item and in order; the /5 counters assume these five
	 * seeded rows.
	 */
	private static final String[] STATUSES = { "A friend is a second self.", "Good friends are like stars.",
			"Friendship doubles joy and halves grief.", "True friends never leave.", "Old friends are gold." };
	private ShowMessage screen;

	@Before
	public void launch() throws Exception {
		screen = StartApp.launch();
	}

	@Test
	public void startShowsTheFirstStatusWithItsCounter() {
		assertShows("Friendship : 1/5", STATUSES[0]);
	}

	@Test
	public void nextAndPreviousFollowTheEntryAndStopAtBothEnds() {
		click("Previous");
		assertEquals("You are at start of the category!", ShadowToast.getTextOfLatestToast());
		assertShows("Friendship : 1/5", STATUSES[0]);
		// Favouriting entry 1 lets the test check that the icon follows the shown entry rather
		// than staying selected.
		tapIcon();
		click("Next");
		assertShows("Friendship : 2/5", STATUSES[1]);
		assertFalse(icon().isSelected());
		click("Previous");
		assertShows("Friendship : 1/5", STATUSES[0]);
		assertTrue(icon().isSelected());
		// Four clicks reach 5/5 and the fifth hits the end, so the latest toast is the end
		// message.
		for (int i = 0; i < 5; i++) {
			click("Next");
		}
		assertEquals("You are at the end of this category!", ShadowToast.getTextOfLatestToast());
		assertShows("Friendship : 5/5", STATUSES[4]);
	}

	@Test
	public void shareSendsTheShownMessageAsPlainText() {
		click("Next");
		click("Share");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(STATUSES[1], send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheShownMessageOnTheClipboard() {
		click("Next");
		click("Copy");
		ClipData clip = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		assertEquals(STATUSES[1], clip.getItemAt(0).getText());
		assertEquals("2", clip.getDescription().getLabel());
		assertEquals("Message Copied for Paste", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addingAFavouriteFlagsTheRowAndStoresItWithItsTable() {
		tapIcon();
		assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
		assertTrue(icon().isSelected());
		// Both the source row's flag and a copy in the favourite table, tagged with its source
		// table, are checked.
		assertEquals(1, rows(DatabaseHelper.CATEGORY_TABLE).get(0).getFavourite());
		Message favourite = rows("favourite").get(0);
		assertEquals(STATUSES[0], favourite.getContent());
		assertEquals(DatabaseHelper.CATEGORY_TABLE, favourite.getTableName());
	}

	@Test
	public void removingAFavouriteAsksAndDropsTheEntryOnlyOnYes() {
		tapIcon();
		tapIcon();
		// No leaves the flag, the favourite copy and the shown list unchanged.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows(DatabaseHelper.CATEGORY_TABLE).get(0).getFavourite());
		assertEquals(1, rows("favourite").size());
		assertShows("Friendship : 1/5", STATUSES[0]);

		tapIcon();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(DatabaseHelper.CATEGORY_TABLE).get(0).getFavourite());
		assertTrue(rows("favourite").isEmpty());
		// Yes also drops the entry from the shown list: 5 becomes 4 and index 0 now holds the
		// former second row.
		assertShows("Friendship : 1/4", STATUSES[1]);
		assertFalse(icon().isSelected());
	}

	@Test
	public void favouritesOpenFromTheMenuAndARemovalThereClearsTheSourceRow() throws Exception {
		// Favourites entries 1 to 3 and ends on entry 4.
		for (int i = 0; i < 3; i++) {
			tapIcon();
			click("Next");
		}
		Intent favourites = openFavourites();
		assertEquals(0, favourites.getIntExtra("INDEX", -1));
		// Two hops: the menu's Intent starts Favourite, which starts ShowMessage and finishes;
		// following that second Intent gives the new screen.
		screen = StartApp.follow(shadowOf(StartApp.<Activity>follow(favourites)).getNextStartedActivity());
		assertShows("Favourites : 1/3", STATUSES[0]);

		tapIcon();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Removal on the favourites screen clears the flag in the row it came from, leaving the
		// other rows flagged.
		assertEquals(0, rows(DatabaseHelper.CATEGORY_TABLE).get(0).getFavourite());
		assertEquals(1, rows(DatabaseHelper.CATEGORY_TABLE).get(1).getFavourite());
		assertEquals(STATUSES[1], rows("favourite").get(0).getContent());
		assertEquals(2, rows("favourite").size());
		assertShows("Favourites : 1/2", STATUSES[1]);
		assertTrue(icon().isSelected());

		tapIcon();
		answer(DialogInterface.BUTTON_POSITIVE);
		// After each removal index 0 holds the next entry, so two more Yes answers empty the list
		// and the screen finishes.
		tapIcon();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(rows("favourite").isEmpty());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void favouritesWithNoneToastAndClose() throws Exception {
		Activity favourite = StartApp.follow(openFavourites());
		assertEquals("No favourites yet", ShadowToast.getTextOfLatestToast());
		assertTrue(favourite.isFinishing());
		assertNull(shadowOf(favourite).getNextStartedActivity());
	}

	private Intent openFavourites() {
		// performIdentifierAction is true only when the menu has an item with this id and it was
		// handled.
		assertTrue(shadowOf(screen).getOptionsMenu().performIdentifierAction(R.id.favourite, 0));
		return shadowOf(screen).getNextStartedActivity();
	}

	private ArrayList<Message> rows(String table) {
		// A new helper on the screen's context opens the same statuses.db, so reads see what the
		// screen wrote.
		return new DatabaseHelper(screen).getMessages(table);
	}

	private void assertShows(String counter, String message) {
		assertEquals(counter, ((TextView) screen.findViewById(R.id.messageListTextViewHeading)).getText().toString());
		assertEquals(message, ((TextView) screen.findViewById(R.id.textViewMessage)).getText().toString());
	}

	private View icon() {
		return screen.findViewById(R.id.favouriteIcon);
	}

	private void tapIcon() {
		icon().performClick();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the button's handler posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(String label) {
		ArrayList<View> views = new ArrayList<View>();
		// Matching is case-insensitive and by containment, so the first view whose text contains
		// the label is clicked; no match makes get(0) throw.
		screen.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
