/*
 * Checks the events that FuseFaceBook sends to the engine while it works against the in-memory
 * Graph and Session. setUp launches the activity, signs Graph out, builds the object with app id
 * "4711" and drains the engine lines its construction made. Each test queues calls, then events()
 * runs the main looper's due work and joins the matching lines. Each event appears as its code, a
 * status and a text, with 0 for success and -1 with an error message on failure. The tests show
 * that calls needing a session log in first, so a login event comes before their own.
 */
package com.lorvibex.fuse.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.Graph;
import com.facebook.Session;
import com.lorvibex.engine.Device;
import com.lorvibex.engine.ShadowJni;
import com.lorvibex.fuse.Fuse;
import com.lorvibex.fuse.FuseMessage;

import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FuseFaceBookTest
{
	private Fuse fuse;
	private FuseFaceBook fb;

	@Before
	public void setUp() throws Exception
	{
		fuse = Device.launch().get();
		Device.giveSurface(fuse, 800, 480);
		Graph.signOut();
		fb = new FuseFaceBook(fuse, "4711");
		// Drains the lines from launch and construction so the first events() sees only the test's
		// own calls.
		ShadowJni.take();
	}

	@After
	public void tearDown() throws Exception
	{
		Device.quit(fuse);
	}

	/** Runs the posted work and returns the Facebook events the engine received, as "param param2 text|". */
	private String events()
	{
		// Runs the tasks already due without moving the clock. substring(19) drops the
		// 19-character prefix "OnEventMessage 6 4 ".
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		String s = "";
		for (String line : ShadowJni.take())
			if (line.startsWith("OnEventMessage 6 4 "))
				s += line.substring(19) + "|";
		return s;
	}

	@Test
	public void login() throws Exception
	{
		fb.Login();
		// With nobody signed in, Login fails with -1.
		assertEquals("48 -1 login error|", events());
		Graph.signIn("7", "Ann");
		fb.Login();
		assertEquals("48 0 7|", events());
		fb.Login();
		// Logging in while already open reports the same user id again.
		assertEquals("48 0 7|", events());
	}

	@Test
	public void logout() throws Exception
	{
		Graph.signIn("7", "Ann");
		fb.Login();
		events();
		fb.Logout();
		assertEquals("49 0 logout|", events());
		// Logout closes the active session, yet the next Login still succeeds.
		assertFalse(Session.getActiveSession().isOpened());
		fb.Login();
		assertEquals("48 0 7|", events());
	}

	@Test
	public void getFriends() throws Exception
	{
		Graph.signIn("7", "Ann");
		Graph.addFriend("8", "Bo", "installed", true, "locale", "en_GB", "birthday", "01/02", "link", "l8",
				"picture", "p8", "devices", "d8", "email", "e8");
		Graph.addFriend("9", "Cy");
		fb.GetFriends(false);
		// Friend fields that were not given print as "null" and installed defaults to false. The
		// locale value is reported under country.
		assertEquals("48 0 7|50 0 me:7"
				+ ",id:8&name:Bo&installed:true&picture:p8&birthday:01/02&country:en_GB&link:l8&devices:d8&email:e8"
				+ ",id:9&name:Cy&installed:false&picture:null&birthday:null&country:null&link:null&devices:null&email:null|",
				events());
		Graph.signOut();
		fb.GetFriends(true);
		// When signed out, the request fails without any login event before it.
		assertEquals("50 -1 no user is signed in|", events());
	}

	@Test
	public void postOnWall() throws Exception
	{
		Graph.signIn("7", "Ann");
		Graph.addFriend("8", "Bo");
		fb.PostOnWall("hi", "", "p", "http://x", "X", "");
		// Post ids join the owner's id and a running count, for example 7_1. Posting asks for
		// publish permissions on top of the read ones.
		assertEquals("48 0 7|51 0 7_1|", events());
		assertEquals("[read_stream, email, friends_birthday, status_update, publish_actions]",
				Session.getActiveSession().getPermissions().toString());
		Bundle post = Graph.feed("7").get(0);
		// The two empty arguments add no keys to the post.
		assertEquals("[caption, link, name, picture]", new TreeSet<String>(post.keySet()).toString());
		assertEquals("hi http://x X p", post.getString("caption") + " " + post.getString("link") + " "
				+ post.getString("name") + " " + post.getString("picture"));
		fb.Logout();
		fb.Login();
		// Both calls queued before one events() come back in call order.
		assertEquals("49 0 logout|48 0 7|", events());
		fb.PostOnWall("m", "", "", "", "", "");
		assertEquals("51 0 7_2|", events());
		fb.PostOnWall("f", "", "", "", "", "8");
		// A non-empty last argument posts to that friend's feed, so the id is 8_1.
		assertEquals("51 0 8_1|", events());
		assertEquals("f", Graph.feed("8").get(0).getString("caption"));
		Graph.signOut();
		fb.PostOnWall("m", "", "", "", "", "");
		assertEquals("51 -1 no user is signed in|", events());
		// The signed-out post added nothing, so the user's feed still holds two posts.
		assertEquals(2, Graph.feed("7").size());
		fb.Login();
		assertEquals("48 0 7|", events());
	}

	@Test
	public void like() throws Exception
	{
		Graph.signIn("7", "Ann");
		fb.PostOnWall("a", "", "", "", "", "");
		events();
		fb.PostOnWall("b", "", "", "", "", "");
		fb.Logout();
		events();
		// a new session has no publish permissions: the like waits for them
		fb.Like("7_1");
		assertEquals("48 0 7|52 0 7_1|", events());
		fb.Like("7_2");
		assertEquals("52 0 7_2|", events());
		assertEquals("[7]", Graph.likes("7_1").toString());
		assertEquals("[7]", Graph.likes("7_2").toString());
		fb.Like("9_9");
		// A like on an unknown post fails with the Graph request's error text.
		assertEquals("52 -1 unknown request POST 9_9/likes|", events());
	}

	@Test
	public void destroyUnregisters() throws Exception
	{
		// only senders holding the app's own permission reach the receiver
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(fuse.getApplication()).getRegisteredReceivers())
			if (w.broadcastReceiver == fb)
				assertEquals(FuseMessage.PERMISSION, w.broadcastPermission);
		Graph.signIn("7", "Ann");
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fuse);
		fb.Login();
		// After destroy, Login sends no event.
		assertEquals("", events());
	}
}
