/*
 * Drives the board of a running stage through the real Activity and also checks the board's rules
 * directly on a bare CCMaze. enter walks the menus into a stage and reaches its CCMaze by
 * reflection. board then overwrites the kinds with a fixed pattern, so each test starts from a
 * known position, and tap, link and Play.drag press at cell centres. The last four tests build
 * CCMaze without an Activity. They set CCGlobal statics such as g_PlayMode, g_SelWord, g_GameStage
 * and g_GameScore before the calls that read them.
 */
package com.game.JewelsLegend.Game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.Play;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCProgressBar;

/** The board in play (swap and link mode, pass, obstacles, re-deal, bonus) and its rules. */
@RunWith(RobolectricTestRunner.class)
public class MazeTest
{
	/** From the menu through WORLD (mode 2) or LEVEL (mode 1), world A and the stage list into a stage. */
	static CCMaze enter(int mode, int stage) throws Exception
	{
		// Any mode other than 2 taps the LEVEL row. Each wait here takes g_CurState 33 as the sign
		// that a scene has come to rest.
		Play.tap(160, mode == 2 ? 320 : 380);
		Play.until("worlds", () -> Play.sceneName().equals("CCWorld") && CCGlobal.g_CurState == 33, 5000);
		Play.tap(160, 165);
		Play.until("stages", () -> Play.sceneName().equals("CCLevel") && CCGlobal.g_CurState == 33, 5000);
		Play.tap(160, 150); // stage 2 of the list
		// The stage is set after the row tap but before CCRun is up, so the stage that loads is
		// the one passed in. The obstacle counts in the frozen test depend on this.
		CCGlobal.g_GameStage = stage;
		// Accepts state 5 (the stage's help, as the frozen test shows before its tap) or 6 (play).
		Play.until("stage", () -> Play.sceneName().equals("CCRun") && CCGlobal.g_CurState > 4 && CCGlobal.g_CurState < 7, 5000);
		Play.frames(2);
		// The maze is reached through the cRun field of CCGameRenderer.cMain, then the cMaze field
		// of that object.
		Object run = get(CCGameRenderer.cMain, "cRun");
		return (CCMaze) get(run, "cMaze");
	}

	static Object get(Object o, String name) throws Exception
	{
		// A Class argument reads a static field of that class; any other object reads a field
		// declared by its own runtime class, not an inherited one.
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Kinds (x + 2y) % 5: no line, no swap move, no link move; then x, y, kind triples; no flags. */
	static void board(CCMaze m, int... v)
	{
		// Every cell's ice and chain flags are cleared too. With kind (x + 2y) % 5, row 0 is
		// 0,1,2,3,4,0,1,2 and row 1 is 2,3,4,0,1,2,3,4, so equal kinds never touch in a row or
		// column.
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
			{
				m.m_Kind[y][x] = (x + 2 * y) % 5;
				m.m_Ice[y][x] = m.m_Chain[y][x] = false;
			}
		// Triples are x, y, kind, and the grid is indexed [y][x]: 0, 7, 0 puts kind 0 in column 0
		// of row 7.
		for (int i = 0; i < v.length; i += 3)
			m.m_Kind[v[i + 1]][v[i]] = v[i + 2];
	}

	static void tap(int x, int y)
	{
		Play.tap(CCMaze.CenterX(x), CCMaze.CenterY(y));
	}

	/** Press on the first cell, move through the others' centres, let go. */
	static void link(int... c)
	{
		for (int i = 0; i < c.length; i += 2)
		{
			// Action 0 is ACTION_DOWN on the first cell and 2 is ACTION_MOVE for the rest. A frame
			// runs after each point so the game sees every cell of the path in turn; the release
			// (action 1) comes on the last cell.
			Play.touch(i == 0 ? 0 : 2, CCMaze.CenterX(c[i]), CCMaze.CenterY(c[i + 1]));
			Play.frames(1);
		}
		Play.touch(1, CCMaze.CenterX(c[c.length - 2]), CCMaze.CenterY(c[c.length - 1]));
		Play.frames(2);
	}

	static int count(boolean[][] f)
	{
		int n = 0;
		for (boolean[] r : f)
			for (boolean b : r)
				n += b ? 1 : 0;
		return n;
	}

	@Test
	public void swapModeSwapsBackOrClearsInWavesAndCountsTheScoreUp() throws Exception
	{
		Play.toMenu();
		CCMaze m = enter(2, 1);
		// Row 7 becomes 0,0,1,2,3,4,0,1, row 6 becomes 2,3,0,4,1,2,3,4 and row 5 becomes
		// 0,4,4,3,4,0,1,2. Swapping columns 4 and 5 of row 7 (kinds 3 and 4) makes no line.
		// Swapping (2,6) with (2,7) puts three 0s in row 7, and the fall then brings row 5's 4,4
		// down beside row 6's 4 in column 3.
		board(m, 0, 7, 0, 2, 6, 0, 1, 5, 4, 2, 5, 4, 3, 6, 4);
		// A seeded generator makes the refill the same on every run, which the row 0 check relies
		// on.
		m.m_Random = new Random(2);
		String b = Arrays.deepToString(m.m_Kind);
		Play.drag(CCMaze.CenterX(4), CCMaze.CenterY(7), CCMaze.CenterX(5), CCMaze.CenterY(7), 4);
		Play.until("swap back", () -> m.m_Phase == CCMaze.PH_BACK, 500);
		Play.frames(10);
		assertEquals(b, Arrays.deepToString(m.m_Kind));

		// Two taps on neighbouring cells swap them, just as a drag does.
		tap(2, 6);
		tap(2, 7);
		// Row 7 goes (3 x 10), the fall lines up row 6 (3 x 20)
		Play.until("two waves", () -> CCGlobal.g_GameScore == 90, 1000);
		// g_GameScore takes the whole total at once, while g_CurScore counts up to it over frames.
		assertTrue(CCGlobal.g_CurScore < 90);
		Play.until("count up", () -> CCGlobal.g_CurScore == 90 && m.m_Phase == CCMaze.PH_IDLE, 1000);
		// Row 7 now holds row 6's 2,3,1 in the three columns that fell, and is unchanged
		// elsewhere.
		assertEquals("[2, 3, 1, 2, 3, 4, 0, 1]", Arrays.toString(m.m_Kind[7]));
		assertEquals("[3, 2, 4, 0, 4, 0, 1, 2]", Arrays.toString(m.m_Kind[0]));
	}

	@Test
	public void linkModeTakesThreeOfAKindOnReleaseAndReachesTheTarget() throws Exception
	{
		Play.toMenu();
		CCMaze m = enter(1, 1);
		// Kind 4 now runs diagonally over (0,7), (1,6) and (2,5), while (1,5) keeps kind 1.
		board(m, 1, 6, 4, 2, 5, 4);
		String b = Arrays.deepToString(m.m_Kind);
		// This path ends on kind 1, so the release takes nothing.
		link(0, 7, 1, 6, 1, 5);
		assertEquals(b, Arrays.deepToString(m.m_Kind));
		// Three taken jewels add 30 here, so the score lands exactly on the target.
		CCGlobal.g_GameScore = CCMaze.m_Target - 30;
		link(0, 7, 1, 6, 2, 5);
		assertEquals(CCMaze.m_Target, CCGlobal.g_GameScore);
		// The taken cells refill from above: (0,7) gets row 6's 2 and (1,6) gets row 5's 1.
		assertEquals(2, m.m_Kind[7][0]);
		assertEquals(1, m.m_Kind[6][1]);
		// Right after the target is reached the state is still 6. The result state 10 follows only
		// over later frames.
		assertEquals(6, CCGlobal.g_CurState);
		Play.until("result", () -> CCGlobal.g_CurState == 10, 500);
		assertTrue(CCMaze.m_IsPass);
		assertTrue(CCSave.getLastScores(1) >= CCMaze.m_Target);
	}

	@Test
	public void frozenAndChainedStagesShowTheirHelpAndTheJewelsStayPut() throws Exception
	{
		// Runs stage 15 (two ice cells, no chains) and then stage 22 (two of each).
		for (int s = 15; s <= 22; s += 7)
		{
			if (s > 15)
				Play.controller.pause().stop().destroy();
			Play.toMenu();
			CCMaze m = enter(2, s);
			Play.frames(20);
			// After 20 frames the stage still shows its help (5); the tap below moves it to play
			// (6).
			assertEquals(5, CCGlobal.g_CurState);
			assertEquals(2, count(m.m_Ice));
			assertEquals(s > 15 ? 2 : 0, count(m.m_Chain));
			Play.tap(160, 340);
			assertEquals(6, CCGlobal.g_CurState);

			// On stage 22 the chain grid is under test; on stage 15 the ice grid is.
			boolean[][] f = s > 15 ? m.m_Chain : m.m_Ice;
			// Row 7 gets 0,0,1 at its left end and (2,6) gets a 0, so swapping (2,6) with (2,7)
			// would line up three 0s.
			board(m, 0, 7, 0, 2, 6, 0);
			// With the flag on a cell of the swap, the taps must leave every kind where it was.
			f[6][2] = true;
			String b = Arrays.deepToString(m.m_Kind);
			tap(2, 6);
			tap(2, 7);
			tap(2, 6);
			Play.frames(20);
			assertEquals(b, Arrays.deepToString(m.m_Kind));

			f[6][2] = false;
			// The flag moves to (0,7), which is in the line but not in the swap, so the swap goes
			// through.
			f[7][0] = true;
			tap(2, 6);
			tap(2, 7);
			// Column 1 has fallen once row 6's 3 sits in row 7.
			Play.until("line", () -> m.m_Kind[7][1] == 3, 500);
			assertEquals(0, count(f));
			// A chained jewel in the line loses its chain but stays as kind 0. An iced one is
			// taken with the rest, and row 6's 2 falls into its cell.
			assertEquals(s > 15 ? 0 : 2, m.m_Kind[7][0]);
		}
	}

	@Test
	public void noMoveLeftShowsTheNoticeThenDealsAgainKeepingTheScore() throws Exception
	{
		Play.toMenu();
		CCMaze m = enter(2, 1);
		// With no triples the pattern has neither a line nor a move, so the game must deal again.
		board(m);
		CCGlobal.g_GameScore = 50;
		// State 12 is the notice, and it holds for at least 30 more frames before play returns.
		Play.until("notice", () -> CCGlobal.g_CurState == 12, 200);
		Play.frames(30);
		assertEquals(12, CCGlobal.g_CurState);
		Play.until("play", () -> CCGlobal.g_CurState == 6, 2000);
		assertEquals(50, CCGlobal.g_GameScore);
		assertTrue(m.HasMove());
		assertNull(m.FindLines());
	}

	@Test
	public void fiveAtOnceGiveTimeAndShake() throws Exception
	{
		Play.toMenu();
		CCMaze m = enter(2, 1);
		// Row 7 becomes 0,0,1,0,0 on the left, so dragging the 0 from (2,6) down makes five 0s in
		// a row.
		board(m, 0, 7, 0, 3, 7, 0, 4, 7, 0, 2, 6, 0);
		Play.drag(CCMaze.CenterX(2), CCMaze.CenterY(6), CCMaze.CenterX(2), CCMaze.CenterY(7), 4);
		Play.until("bonus", () -> CCPUB.m_DashX != 0, 500);
		// m_TimePrise is a static field, read through get's Class branch.
		assertTrue((Long) get(CCProgressBar.class, "m_TimePrise") > 0);
		Play.frames(10);
		assertNotEquals(0, CCPUB.m_DashX);
		Play.until("shake ends", () -> CCPUB.m_DashX == 0, 1000);
	}

	@Test
	public void linesInRowsAndColumnsThenFallAndRefill()
	{
		// A bare CCMaze, built without an Activity.
		CCMaze m = new CCMaze();
		board(m);
		assertNull(m.FindLines());
		// Row 2 becomes 4,0,0,0,0,4,0,1, and column 4 holds 0 at rows 2, 3 and 4.
		board(m, 1, 2, 0, 2, 2, 0, 3, 2, 0, 4, 2, 0, 4, 4, 0);
		int[][] len = m.FindLines();
		// Cell (4,2) lies in both lines and keeps 4, the longer of the two.
		assertEquals("[0, 4, 4, 4, 4, 0, 0, 0]", Arrays.toString(len[2]));
		assertEquals(3, len[3][4]);
		assertEquals(3, len[4][4]);
		CCGlobal.g_GameScore = 0;
		// With 2 as the second argument, each of the four cells in the row line adds 40 and each
		// of the two column-only cells adds 20, for 200. This matches the 20 per cell of the
		// second wave in the swap test.
		assertEquals(6, m.TakeCells(len, 2));
		assertEquals(4 * 40 + 2 * 20, CCGlobal.g_GameScore);
		m.ApplyFall();
		// Column 1 lost one cell, so row 1's 3 drops one row and starts 40 units above its place.
		// Row 0's 1 then moves down into row 1.
		assertEquals(3, m.m_Kind[2][1]);
		assertEquals(1, m.m_Kind[1][1]);
		assertEquals(-40, m.m_OffY[2][1], 0);
		// Column 4 lost three cells, so row 1's 1 falls to row 4 and starts 120 units up. The new
		// jewel in row 0 starts the same distance up.
		assertEquals(1, m.m_Kind[4][4]);
		assertEquals(-120, m.m_OffY[4][4], 0);
		assertEquals(-120, m.m_OffY[0][4], 0);
		assertEquals(4, m.m_Kind[5][4]);
		for (int[] r : m.m_Kind)
			for (int k : r)
				assertTrue(k >= 0 && k < 5);
	}

	@Test
	public void dealsHoldNoLineAndAMove()
	{
		CCMaze m = new CCMaze();
		for (int s = 0; s < 40; s++)
		{
			// Even seeds deal for link mode (1) and odd seeds for swap mode (2).
			CCGlobal.g_PlayMode = 1 + s % 2;
			m.m_Random = new Random(s);
			m.Deal();
			assertNull(m.FindLines());
			assertTrue(m.HasMove());
		}
	}

	@Test
	public void linksJoinTheEightNeighboursOfOneKind()
	{
		CCMaze m = new CCMaze();
		for (int[] r : m.m_Kind)
			Arrays.fill(r, 0);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				assertEquals(Math.max(Math.abs(x - 3), Math.abs(y - 3)) == 1, m.CanLink(3, 3, x, y));
		m.m_Kind[4][4] = 1;
		assertFalse(m.CanLink(3, 3, 4, 4));

		CCGlobal.g_PlayMode = 1;
		// Row 0 starts 0,0,2 and row 1 starts 2,3: only two 0s touch, which is no link move.
		board(m, 1, 0, 0);
		assertFalse(m.HasMove());
		// Adding (0,1) makes three 0s that touch each other, which is a link move.
		board(m, 1, 0, 0, 0, 1, 0);
		assertTrue(m.HasMove());
	}

	@Test
	public void obstaclesComeByWorldAndStageAndNeverMove()
	{
		CCMaze m = new CCMaze();
		// mode, world, stage, ice, chains
		int[][] c = { { 2, 1, 14, 0, 0 }, { 2, 1, 22, 2, 2 }, { 2, 1, 45, 5, 4 }, { 2, 2, 0, 2, 2 },
				{ 2, 3, 10, 4, 4 }, { 1, 3, 0, 0, 0 } };
		for (int[] r : c)
		{
			CCGlobal.g_PlayMode = r[0];
			CCGlobal.g_SelWord = r[1];
			CCGlobal.g_GameStage = r[2];
			// Init lays out the obstacles from g_PlayMode, g_SelWord and g_GameStage. Link mode in
			// world 3 gets none.
			m.Init();
			assertEquals(r[3], count(m.m_Ice));
			assertEquals(r[4], count(m.m_Chain));
		}
		board(m, 0, 7, 0, 2, 6, 0);
		assertTrue(m.SwapMakesLine(2, 6, 2, 7));
		// A flag on either swapped cell blocks the swap, here the lower one, (2,7).
		m.m_Ice[7][2] = true;
		assertFalse(m.SwapMakesLine(2, 6, 2, 7));
		m.m_Ice[7][2] = false;
		m.m_Chain[7][2] = true;
		assertFalse(m.SwapMakesLine(2, 6, 2, 7));
	}
}
