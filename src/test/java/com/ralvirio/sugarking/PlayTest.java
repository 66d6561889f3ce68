/*
 * Plays real levels through the touch screen and inspects the Box2D world between frames. Helpers
 * collect bodies on the GL thread through device.query and pick out sugar as dynamic bodies other
 * than the pot. They also read a cup's label from its glyph layout and draw strokes in world units
 * that GameFlow scales to page points. The tests cover pouring, lines from drags, winning and
 * losing with their panels and interstitial, special pieces on later levels, NEXT on the last
 * level, and loading all forty levels.
 */
package com.ralvirio.sugarking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ralvirio.sugarking.controller.GameManager;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;
import com.ralvirio.sugarking.controller.JsonLoader;
import com.ralvirio.sugarking.controller.LevelLoader;
import com.ralvirio.sugarking.model.Cup;
import com.ralvirio.sugarking.view.Level;
import com.ralvirio.sugarking.view.MainPage;
import com.ralvirio.sugarking.view.Play;

import java.util.function.Predicate;

import org.junit.Test;

public class PlayTest extends GameFlow {

	private GameWorld world;

	/**
	 * The world is read on the GL thread so it is not stepped while its body list is copied, and
	 * the predicate runs there too.
	 */
	private Array<Body> bodies(Predicate<Body> which) {
		return device.query(() -> {
			Array<Body> all = new Array<Body>();
			world.getWorld().getBodies(all);
			Array<Body> found = new Array<Body>();
			for (Body b : all)
				if (which.test(b))
					found.add(b);
			return found;
		});
	}

	private boolean anySugar(Predicate<Body> which) {
		// The pot is left out by identity because its type alone is not used to tell it from
		// sugar.
		return bodies(b -> b.getType() == BodyType.DynamicBody && b != world.getGamemanager().getT_pot().getPot()
				&& which.test(b)).size > 0;
	}

	private Cup cup() {
		return world.getGamemanager().getCups().values().iterator().next();
	}

	private static String label(Cup cup) {
		// The label's text is rebuilt from the first glyph run, one char per glyph, since a
		// glyph's id is its character code.
		GlyphLayout layout = getField(getField(cup, "text"), "glyphLayout");
		StringBuilder text = new StringBuilder();
		for (Glyph glyph : layout.runs.first().glyphs)
			text.append((char) glyph.id);
		return text.toString();
	}

	/** Level 1's way into its cup: a slope from under the spout, and a wall behind the cup. */
	private void solveLevelOne() {
		// These are world units on the 48 x 28 world: a slope from (7, 20) down to (29.5, 12),
		// then a wall at x 32.8 from y 15 to 7.
		stroke(7, 20, 18, 16, 29.5f, 12);
		stroke(32.8f, 15, 32.8f, 11, 32.8f, 7);
	}

	private void win() {
		assertTrue(device.waitFor(20, () -> world.isGamecomplete()));
		// The end of a game asks for one interstitial, and AdService counts it.
		assertTrue(device.waitFor(3, () -> device.activity.adservice.getInterstitials() == 1));
	}

	/** NEXT on the complete panel, which opens a new play. */
	private void tapNext() {
		device.tap(549, 154);
		// NEXT must install a Play with a different GameWorld, so the old screen still showing
		// does not count.
		assertTrue(device.waitFor(3, () -> device.screen() instanceof Play && getField(device.screen(), "world") != world));
	}

	@Test
	public void aLevelPoursSugarAndShowsWhatIsLeft() {
		world = play(1);
		// Level 1's cup starts needing 10 grains.
		assertEquals("10", label(cup()));
		assertTrue(device.waitFor(6, () -> world.getGenerated_suger() > 5));
		Body pot = world.getGamemanager().getT_pot().getPot();
		// The pot tips past -1 radian, about 57 degrees clockwise, and is then made static.
		assertTrue(device.query(() -> pot.getAngle() < -1 && pot.getType() == BodyType.StaticBody));
		assertTrue(anySugar(b -> Math.abs(b.getPosition().x - 9) < 0.5f));
		Image bar = getField(world, "suger_bar");
		// The sugar bar's y scale drops below 1 as sugar leaves the pot.
		assertTrue(bar.getScaleY() < 1);
	}

	@Test
	public void aDragBecomesStaticEdgesAndEndsInACup() {
		world = play(1);
		// A tap without movement makes no line.
		device.tap(200, 300);
		device.run(0.1);
		assertEquals(0, bodies(b -> "line".equals(b.getUserData())).size);
		// Three points give two segments, so the stroke makes two static line bodies.
		stroke(5, 15, 10, 14, 15, 13);
		device.run(0.1);
		Array<Body> lines = bodies(b -> "line".equals(b.getUserData()));
		assertEquals(2, lines.size);
		for (Body line : lines)
			assertEquals(BodyType.StaticBody, line.getType());
		stroke(20, 10, 22, 9, 25, 8, 31, 4, 33, 3);
		device.run(0.1);
		// The five-point stroke adds only two line bodies, so not every pair of its points becomes
		// a line.
		assertEquals(4, bodies(b -> "line".equals(b.getUserData())).size);
	}

	@Test
	public void fillingTheCupWinsAndNextStoresTheNextLevel() {
		world = play(1);
		solveLevelOne();
		win();
		// A filled cup reads a capacity of 0.
		assertEquals(0, cup().getCapacity());
		tapNext();
		assertEquals(2, GameVars.level);
		assertEquals(2, storedLevel());
	}

	@Test
	public void sugarStillFallingWhenThePotRunsDryCanFillTheCup() {
		world = play(1);
		device.query(() -> {
			// The pot is capped at 14 grains, 4 more than the cup's 10, so the win counts grains
			// still falling after the pot runs dry.
			world.setMaximum_suger(14);
			return null;
		});
		solveLevelOne();
		win();
	}

	@Test
	public void menuOnThePanelOpensTheMainPage() {
		world = play(1);
		solveLevelOne();
		win();
		// MENU sits left of NEXT on the same row.
		device.tap(285, 154);
		assertTrue(device.waitFor(3, () -> device.screen() instanceof MainPage));
	}

	@Test
	public void runningOutOfSugarLosesAndRetryReplays() {
		world = play(1);
		// With no lines drawn, level 1's sugar runs out and the game is lost within 30 s.
		assertTrue(device.waitFor(30, () -> world.isGameover()));
		assertFalse(world.isGamecomplete());
		assertTrue(device.waitFor(3, () -> device.activity.adservice.getInterstitials() == 1));
		Screen lost = device.screen();
		// These two taps are each off the retry button on one axis, so the lost screen must stay.
		device.tap(400, 154);
		device.tap(549, 300);
		device.run(0.3);
		assertSame(lost, device.screen());
		device.tap(549, 154);
		assertTrue(device.waitFor(3, () -> device.screen() != lost && device.screen() instanceof Play));
		assertEquals(1, GameVars.level);
	}

	@Test
	public void aConverterRecoloursTheSugarThatFillsItsCup() {
		world = play(4);
		// This is level 1's slope and wall, set lower for level 4.
		stroke(7, 15, 18, 12.5f, 29.5f, 10);
		stroke(32.8f, 13, 32.8f, 10, 32.8f, 7);
		// Sugar that passed the converter carries the RED particle as user data and filter group
		// 1.
		assertTrue(device.waitFor(8, () -> anySugar(b -> b.getUserData() == GameVars.particles.get("RED")
				&& b.getFixtureList().get(0).getFilterData().groupIndex == 1)));
		assertTrue(device.waitFor(10, () -> cup().getCapacity() < 10));
	}

	@Test
	public void aTeleporterSendsSugarToItsExit() {
		world = play(5);
		// Sugar found between x 38 and 42 counts as sent to the exit.
		assertTrue(device.waitFor(8, () -> anySugar(b -> b.getPosition().x > 38 && b.getPosition().x < 42)));
	}

	@Test
	public void aFanBlowsSugarAndIsMirroredWhenItBlowsLeft() {
		world = play(7);
		// Blowing left means an x speed of -2.9 or less inside the fan's rectangle, and it also
		// leaves the fan's frame flipped in x.
		assertTrue(device.waitFor(8, () -> anySugar(b -> world.getGamemanager().getFan().get(0).getRect()
				.contains(b.getPosition()) && b.getLinearVelocity().x <= -2.9f)));
		assertTrue(GameVars.fananimation.getFrame().isFlipX());
	}

	@Test
	public void backDuringPlayOpensTheLevelPage() {
		play(1);
		device.back();
		assertTrue(device.waitFor(3, () -> device.screen() instanceof Level));
	}

	@Test
	public void nextOnTheLastLevelReplaysIt() {
		// Storing 40 makes all forty numbers exist, and number 40 starts off the first page.
		storeLevel(40);
		Level level = levelPage();
		Group forty = ((Group[]) getField(level, "fonts"))[39];
		Vector2 at = new Vector2();
		// at starts at (0, 0), so at least one swipe happens; swipes go on while the number is
		// left of x 50 (at most six) or right of x 750.
		for (int i = 0; i < 6 && at.x < 50 || at.x > 750; i++) {
			device.drag(700, 240, 500, 240, 300, 240, 100, 240);
			device.run(1);
			// The point (25, 30) inside the number's group, turned into stage coordinates, is
			// where the tap lands.
			at = device.query(() -> forty.localToStageCoordinates(new Vector2(25, 30)));
		}
		device.tap(at.x, at.y);
		assertTrue(device.waitFor(3, () -> device.screen() instanceof Play));
		world = getField(device.screen(), "world");
		assertEquals(40, GameVars.level);
		// These strokes are level 40's slope and wall, in world units.
		stroke(44, 12.6f, 37, 9.5f, 30.8f, 7);
		stroke(27.6f, 10, 27.6f, 8.5f, 27.6f, 7);
		win();
		tapNext();
		// NEXT on the last level replays it, so 40 stays current and stored.
		assertEquals(40, GameVars.level);
		assertEquals(40, storedLevel());
	}

	@Test
	public void everyShippedLevelLoads() {
		mainPage();
		// Each level loads into a fresh GameWorld and GameManager on the GL thread, with no screen
		// built.
		for (int n = 1; n <= 40; n++) {
			final int level = n;
			String problem = device.query(() -> {
				GameWorld w = new GameWorld();
				GameManager m = new GameManager(w);
				w.setGamemanager(m);
				LevelLoader.load(m, w, level);
				int limits = 0;
				for (Cup c : m.getCups().values())
					limits += c.getCapacity();
				// A level fails as pieces when it has no cup or its parsed map has other than one
				// pot.
				if (m.getCups().isEmpty() || JsonLoader.getMap().tpot.size() != 1)
					return "pieces";
				// The pot must hold more than 50 grains beyond the cups' total: cups of 10 and 15
				// need more than 75.
				return w.getMaximum_suger() > limits + 50 ? null : "too little sugar";
			});
			// The message names the level, and null means it passed.
			assertEquals("level " + n, null, problem);
		}
	}
}
