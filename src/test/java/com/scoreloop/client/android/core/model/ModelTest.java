/*
 * Checks the leaderboard model classes under Robolectric: a Session updated from JSON, the current
 * game and lookup by id, MessageInfo and Ranking read from JSON, and TextRange equality. The
 * session is a static instance that the test sets, so the @After method clears it so it cannot
 * reach another test.
 */
package com.scoreloop.client.android.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard model classes work with their helpers. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	@After
	public void noSession() {
		Session.setInstance(null);
	}

	@Test
	public void sessionGamesAndJsonModelsWork() throws Exception {
		Session session = new Session(null, null);
		Credentials credentials = new Credentials("id", "secret");
		session.setCredentials(credentials);
		// The "characteristic" value ends up in the credentials' private userName field, read here
		// by reflection.
		session.update(new JSONObject().put("characteristic", "Kim"));
		Field userName = Credentials.class.getDeclaredField("userName");
		userName.setAccessible(true);
		assertEquals("Kim", userName.get(credentials));

		Session.setInstance(session);
		assertSame(session, Session.getInstance());
		// With no games in the session's list, the current game has a default id.
		assertEquals("YOUR-GAME-ID", Game.getCurrent().getId());
		Game first = new Game("g-1", "One");
		Game second = new Game("g-2", "Two");
		session.getGameList().getGames().add(first);
		session.getGameList().getGames().add(second);
		// Once games are listed, the first one added is the current game.
		assertSame(first, Game.getCurrent());
		// Lookup ignores case: "G-2" finds the game made as "g-2", and the hash codes agree too.
		assertSame(second, Game.getById("G-2"));
		assertEquals(new Game("G-2").hashCode(), second.hashCode());

		MessageInfo info = new MessageInfo(new JSONObject(
				"{\"message\":\"hi\",\"updated_at\":\"2010-05-04T12:30:00Z\"}"));
		// The timestamp is parsed as UTC into the epoch milliseconds asserted.
		assertEquals(1272976200000L, info.getUpdatedAt().getTime());
		// Updating from JSON with no keys keeps the message already read.
		info.update(new JSONObject());
		assertEquals("hi", info.getMessage());

		Ranking ranking = new Ranking();
		ranking.update(new JSONObject("{\"rank\":0,\"total\":5}"));
		// A rank of 0 in the JSON comes back as null.
		assertNull(ranking.getRank());

		assertEquals(new TextRange(2, 3), new TextRange(2, 3));
		assertEquals(new TextRange(2, 3).hashCode(), new TextRange(2, 3).hashCode());
		assertNotEquals(new TextRange(2, 3), new TextRange(2, 4));
		// A negative second argument is rejected.
		assertThrows(IllegalArgumentException.class, () -> new TextRange(1, -1));
	}
}
