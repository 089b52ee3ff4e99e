package com.game.JewelsLegend.Game;

import java.util.Arrays;
import java.util.Random;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCProgressBar;
import com.game.JewelsLegend.Function.CCRate;
import com.game.JewelsLegend.Function.CCResult;
import com.game.JewelsLegend.Function.CCTouch;
import com.game.JewelsLegend.Scene.CCHelp;
import com.rabbit.gbd.Gbd;

/**
 * The board: 8 x 8 jewels of 40 units, top-left at (0, 70). Cells are [y][x], row 0 on top.
 * Swap mode (g_PlayMode 2) clears lines of 3+ in waves; link mode (g_PlayMode 1) clears a dragged
 * chain of 3+ neighbours (8 directions) of one kind.
 */
public class CCMaze
{
	/* Board Constants */
	static final int ROW = 8;
	static final int COL = 8;
	static final int SIZE = 40;
	static final int BOARD_X = 0;
	static final int BOARD_Y = 70;

	static final int PH_IDLE = 0;           // board still, takes input
	static final int PH_SWAP = 1;           // two jewels slide to each other
	static final int PH_BACK = 2;           // a swap without a line slides back
	static final int PH_FALL = 3;           // jewels drop into place

	private static final float SWAP_SPEED = 5;   // units a tick (8 ticks a swap)
	private static final float FALL_SPEED = 8;   // units a tick
	private static final int NOMOVE_TIME = 60;   // ticks of "NO MORE MOVES"

	/* Flags Read By Other Scenes */
	public static boolean m_IsOver;
	public static boolean m_IsPass;
	public static boolean m_IsNoMoreMoved;
	public static boolean m_IsExecedHelp;
	public static int m_Target;

	/* Board */
	int[][] m_Kind = new int[ROW][COL];         // 0..m_Kinds-1, -1 empty (only inside a clear)
	boolean[][] m_Ice = new boolean[ROW][COL];  // frozen: cannot be moved, goes with its line
	boolean[][] m_Chain = new boolean[ROW][COL];// chained: cannot be moved, a line breaks the chain
	float[][] m_OffY = new float[ROW][COL];     // drawing offset while falling (<= 0)
	int m_Kinds = 5;
	int m_Phase;
	int m_Wave;
	Random m_Random = new Random();

	// Swap mode: selection and the swap in progress
	int m_SelX = -1, m_SelY = -1;
	boolean m_IsDrag;
	int m_AX, m_AY, m_BX, m_BY;
	float m_SwapOff;

	// Link mode: the path
	int[] m_LinkX = new int[ROW * COL];
	int[] m_LinkY = new int[ROW * COL];
	int m_LinkLen;

	private float m_NoMoveTime;

	public static void setIsOver(boolean IsOver)
	{
		m_IsOver = IsOver;
		if (IsOver)
			CCPUB.setGameState(11);
	}

	/*******************************************
	 * Function Init() : stage begin
	 ********************************************/
	public void Init()
	{
		m_IsOver = false;
		m_IsPass = false;
		m_IsNoMoreMoved = false;
		m_IsExecedHelp = false;

		m_Kinds = getKinds();
		m_Target = getTarget();

		for (int y = 0; y < ROW; y++)
		{
			Arrays.fill(m_Ice[y], false);
			Arrays.fill(m_Chain[y], false);
		}

		/* Obstacles (swap mode only) */
		if (CCGlobal.g_PlayMode == 2)
		{
			int s = CCGlobal.g_GameStage;
			int ice = 0, chain = 0;
			if (CCGlobal.g_SelWord == 1)
			{
				if (s >= 15)
					ice = 2 + (s - 15) / 10;
				if (s >= 22)
					chain = 2 + (s - 22) / 10;
			}
			else
			{
				// World B and C: both from the first stage, C starts with more
				ice = CCGlobal.g_SelWord + s / 10;
				chain = ice;
			}
			PlaceFlags(m_Ice, Math.min(ice, 10));
			PlaceFlags(m_Chain, Math.min(chain, 10));
		}
	}

	/*******************************************
	 * Function InitAgain() : deal the jewels
	 ********************************************/
	public void InitAgain()
	{
		Deal();
		m_IsNoMoreMoved = false;
		m_Phase = PH_IDLE;
		m_SelX = m_SelY = -1;
		m_IsDrag = false;
		m_SwapOff = 0;
		m_LinkLen = 0;
		m_NoMoveTime = 0;
		for (int y = 0; y < ROW; y++)
			Arrays.fill(m_OffY[y], 0);
	}

	/*******************************************
	 * Function MazeRun() : one frame
	 ********************************************/
	public void MazeRun()
	{
		switch (CCGlobal.g_CurState)
		{
		case 5: // Ready: the obstacle help first
			if (!m_IsExecedHelp && (CCHelp.FrozenJewels() || CCHelp.ChainedJewels()))
				break;
			CCPUB.setGameState(6);
			break;

		case 6: // Play
			Play();
			break;

		case 12: // No more moves
			Gbd.canvas.writeSprite(30, 160, 230, 4);
			m_NoMoveTime += CCPUB.getDeltaTime_H(1);
			if (m_NoMoveTime >= NOMOVE_TIME)
			{
				m_IsNoMoreMoved = true;
				CCPUB.setGameState(2);
			}
			break;

		default:
			break;
		}

		ShowMaze();
	}

	private void Play()
	{
		switch (m_Phase)
		{
		case PH_IDLE:
			/* Target reached */
			if (CCGlobal.g_GameScore >= m_Target)
			{
				m_IsPass = true;
				CCResult.Init();
				if (!CCRate.chkRateCondition())
					CCPUB.setGameState(10);
				return;
			}
			/* No move left */
			if (!HasMove())
			{
				m_SelX = m_SelY = -1;
				m_LinkLen = 0;
				m_NoMoveTime = 0;
				CCPUB.setGameState(12);
				return;
			}
			if (CCGlobal.g_PlayMode == 1)
				LinkInput();
			else
				SwapInput();
			break;

		case PH_SWAP:
			m_SwapOff += CCPUB.getDeltaTime_H(SWAP_SPEED);
			if (m_SwapOff >= SIZE)
			{
				m_SwapOff = 0;
				if (SwapMakesLine(m_AX, m_AY, m_BX, m_BY))
				{
					Swap(m_AX, m_AY, m_BX, m_BY);
					m_Wave = 1;
					Clear(FindLines());
				}
				else
				{
					// Slides back from the other's place
					CCMedia.PlaySound(4);
					m_SwapOff = SIZE;
					m_Phase = PH_BACK;
				}
			}
			break;

		case PH_BACK:
			m_SwapOff -= CCPUB.getDeltaTime_H(SWAP_SPEED);
			if (m_SwapOff <= 0)
			{
				m_SwapOff = 0;
				m_Phase = PH_IDLE;
			}
			break;

		case PH_FALL:
			FallRun();
			break;

		default:
			break;
		}
	}

	/*******************************************
	 * Function SwapInput() : tap-tap or drag
	 ********************************************/
	private void SwapInput()
	{
		if (CCTouch.m_IsDown)
		{
			int c = CellAt(CCTouch.m_DownX, CCTouch.m_DownY);
			int x = c % COL, y = c / COL;
			m_IsDrag = false;
			if (c < 0)
			{
				m_SelX = m_SelY = -1;
			}
			else if (m_SelX >= 0 && Math.abs(x - m_SelX) + Math.abs(y - m_SelY) == 1
					&& IsMovable(x, y))
			{
				StartSwap(m_SelX, m_SelY, x, y);
				return;
			}
			else if (IsMovable(x, y))
			{
				m_SelX = x;
				m_SelY = y;
				m_IsDrag = true;
			}
			else
			{
				m_SelX = m_SelY = -1;
			}
		}

		/* Drag more than half a cell onto a side neighbour */
		if (m_IsDrag)
		{
			float dx = CCTouch.m_TouchX - CCTouch.m_DownX;
			float dy = CCTouch.m_TouchY - CCTouch.m_DownY;
			if (Math.abs(dx) > SIZE / 2 || Math.abs(dy) > SIZE / 2)
			{
				int tx = m_SelX, ty = m_SelY;
				if (Math.abs(dx) >= Math.abs(dy))
					tx += dx > 0 ? 1 : -1;
				else
					ty += dy > 0 ? 1 : -1;
				m_IsDrag = false;
				if (tx >= 0 && tx < COL && ty >= 0 && ty < ROW && IsMovable(tx, ty))
				{
					StartSwap(m_SelX, m_SelY, tx, ty);
					return;
				}
			}
		}

		if (!CCTouch.m_IsTouching)
			m_IsDrag = false;
	}

	private void StartSwap(int ax, int ay, int bx, int by)
	{
		m_AX = ax;
		m_AY = ay;
		m_BX = bx;
		m_BY = by;
		m_SwapOff = 0;
		m_SelX = m_SelY = -1;
		m_IsDrag = false;
		m_Phase = PH_SWAP;
	}

	/*******************************************
	 * Function LinkInput() : press and drag a chain
	 ********************************************/
	private void LinkInput()
	{
		if (CCTouch.m_IsDown)
		{
			m_LinkLen = 0;
			int c = CellAt(CCTouch.m_DownX, CCTouch.m_DownY);
			if (c >= 0)
				AddLink(c % COL, c / COL);
		}

		if (m_LinkLen > 0)
		{
			float px = CCTouch.m_TouchX, py = CCTouch.m_TouchY;
			int c = CellAt(px, py);
			int x = c % COL, y = c / COL;
			// Only near the centre, so a diagonal step does not catch a side cell
			if (c >= 0 && Math.abs(px - CenterX(x)) < SIZE * 3 / 8
					&& Math.abs(py - CenterY(y)) < SIZE * 3 / 8)
			{
				int lx = m_LinkX[m_LinkLen - 1], ly = m_LinkY[m_LinkLen - 1];
				if (m_LinkLen >= 2 && x == m_LinkX[m_LinkLen - 2] && y == m_LinkY[m_LinkLen - 2])
					m_LinkLen--; // back onto the previous jewel: undo
				else if (CanLink(lx, ly, x, y) && !InLink(x, y))
					AddLink(x, y);
			}
		}

		/* Release */
		if (m_LinkLen > 0 && !CCTouch.m_IsTouching)
		{
			if (m_LinkLen >= 3)
			{
				int[][] len = new int[ROW][COL];
				for (int i = 0; i < m_LinkLen; i++)
					len[m_LinkY[i]][m_LinkX[i]] = m_LinkLen;
				m_Wave = 1;
				Clear(len);
			}
			m_LinkLen = 0;
		}
	}

	private void AddLink(int x, int y)
	{
		m_LinkX[m_LinkLen] = x;
		m_LinkY[m_LinkLen] = y;
		m_LinkLen++;
	}

	private boolean InLink(int x, int y)
	{
		for (int i = 0; i < m_LinkLen; i++)
			if (m_LinkX[i] == x && m_LinkY[i] == y)
				return true;
		return false;
	}

	/*******************************************
	 * Function FallRun() : drop, then the next wave
	 ********************************************/
	private void FallRun()
	{
		boolean still = true;
		float v = CCPUB.getDeltaTime_H(FALL_SPEED);
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL; x++)
				if (m_OffY[y][x] < 0)
				{
					m_OffY[y][x] += v;
					if (m_OffY[y][x] >= 0)
						m_OffY[y][x] = 0;
					else
						still = false;
				}
		if (!still)
			return;

		/* New lines go in turn (swap mode) */
		if (CCGlobal.g_PlayMode == 2)
		{
			int[][] len = FindLines();
			if (len != null)
			{
				m_Wave++;
				Clear(len);
				return;
			}
		}
		m_Phase = PH_IDLE;
	}

	/*******************************************
	 * Function Clear() : one clear step with its effects
	 ********************************************/
	private void Clear(int[][] len)
	{
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL; x++)
				if (len[y][x] > 0 && !m_Chain[y][x])
					CCGameRenderer.cMSG.SendMessage(100, 57, 20, 0, CenterX(x), CenterY(y));

		int n = TakeCells(len, m_Wave);
		CCMedia.PlaySound(3);
		if (n >= 5)
		{
			CCProgressBar.PriceTimeSubmit();
			CCPUB.SetSceneDash();
		}
		ApplyFall();
		// Only chains broken: nothing falls, the waves end
		m_Phase = n > 0 ? PH_FALL : PH_IDLE;
	}

	/* Rules (package-private for tests) */

	/** Kinds in play: 5, one more every 40 stages, worlds B/C further on; at most 7. */
	static int getKinds()
	{
		return Math.min(7, 5 + Math.max(0, CCGlobal.g_GameStage + (CCGlobal.g_SelWord - 1) * 30) / 40);
	}

	/** The stage's target score; link mode is higher. */
	static int getTarget()
	{
		if (CCGlobal.g_PlayMode == 1)
			return 1200 + 20 * CCGlobal.g_GameStage;
		return 800 + 12 * CCGlobal.g_GameStage;
	}

	/** Points for one jewel of a line / link of n jewels in wave 1, 2, ... */
	static int Score(int n, int wave)
	{
		return 10 * (n - 2) * wave;
	}

	boolean IsMovable(int x, int y)
	{
		return !m_Ice[y][x] && !m_Chain[y][x];
	}

	/** True when (x, y) lies in a row or column run of 3+ of its kind. */
	boolean LineAt(int x, int y)
	{
		int k = m_Kind[y][x];
		int h = 1, v = 1;
		for (int i = x - 1; i >= 0 && m_Kind[y][i] == k; i--)
			h++;
		for (int i = x + 1; i < COL && m_Kind[y][i] == k; i++)
			h++;
		for (int i = y - 1; i >= 0 && m_Kind[i][x] == k; i--)
			v++;
		for (int i = y + 1; i < ROW && m_Kind[i][x] == k; i++)
			v++;
		return h >= 3 || v >= 3;
	}

	/** Each cell's longest line length (0: in none); null when there is no line. */
	int[][] FindLines()
	{
		int[][] len = new int[ROW][COL];
		boolean any = false;
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL;)
			{
				int n = 1;
				while (x + n < COL && m_Kind[y][x + n] == m_Kind[y][x])
					n++;
				if (n >= 3)
				{
					any = true;
					for (int i = 0; i < n; i++)
						len[y][x + i] = Math.max(len[y][x + i], n);
				}
				x += n;
			}
		for (int x = 0; x < COL; x++)
			for (int y = 0; y < ROW;)
			{
				int n = 1;
				while (y + n < ROW && m_Kind[y + n][x] == m_Kind[y][x])
					n++;
				if (n >= 3)
				{
					any = true;
					for (int i = 0; i < n; i++)
						len[y + i][x] = Math.max(len[y + i][x], n);
				}
				y += n;
			}
		return any ? len : null;
	}

	/**
	 * Takes the marked cells (len > 0): a frozen one goes with its ice, a chained one loses its
	 * chain and stays. Adds the score; returns how many jewels went.
	 */
	int TakeCells(int[][] len, int wave)
	{
		int n = 0;
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL; x++)
			{
				if (len[y][x] <= 0)
					continue;
				if (m_Chain[y][x])
				{
					m_Chain[y][x] = false;
					continue;
				}
				m_Kind[y][x] = -1;
				m_Ice[y][x] = false;
				CCGlobal.g_GameScore += Score(len[y][x], wave);
				n++;
			}
		return n;
	}

	/** Jewels fall into empty cells (-1) with their flags; new ones fill the top. */
	void ApplyFall()
	{
		for (int x = 0; x < COL; x++)
		{
			int to = ROW - 1;
			for (int y = ROW - 1; y >= 0; y--)
			{
				if (m_Kind[y][x] < 0)
					continue;
				if (to != y)
				{
					m_Kind[to][x] = m_Kind[y][x];
					m_Ice[to][x] = m_Ice[y][x];
					m_Chain[to][x] = m_Chain[y][x];
					m_OffY[to][x] = (y - to) * SIZE;
					m_Kind[y][x] = -1;
					m_Ice[y][x] = false;
					m_Chain[y][x] = false;
				}
				to--;
			}
			for (int y = to; y >= 0; y--)
			{
				m_Kind[y][x] = m_Random.nextInt(m_Kinds);
				m_Ice[y][x] = false;
				m_Chain[y][x] = false;
				m_OffY[y][x] = -(to + 1) * SIZE;
			}
		}
	}

	void Swap(int ax, int ay, int bx, int by)
	{
		int k = m_Kind[ay][ax];
		m_Kind[ay][ax] = m_Kind[by][bx];
		m_Kind[by][bx] = k;
	}

	/** Both movable, different kinds, and the swap makes a line through either. */
	boolean SwapMakesLine(int ax, int ay, int bx, int by)
	{
		if (!IsMovable(ax, ay) || !IsMovable(bx, by) || m_Kind[ay][ax] == m_Kind[by][bx])
			return false;
		Swap(ax, ay, bx, by);
		boolean line = LineAt(ax, ay) || LineAt(bx, by);
		Swap(ax, ay, bx, by);
		return line;
	}

	/** Link step: (tx, ty) is one of the 8 neighbours of (fx, fy) and of the same kind. */
	boolean CanLink(int fx, int fy, int tx, int ty)
	{
		int dx = Math.abs(tx - fx), dy = Math.abs(ty - fy);
		return dx <= 1 && dy <= 1 && dx + dy > 0 && m_Kind[fy][fx] == m_Kind[ty][tx];
	}

	/** Swap mode: a swap making a line; link mode: a jewel with 2+ same neighbours (a 3-chain). */
	boolean HasMove()
	{
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL; x++)
			{
				if (CCGlobal.g_PlayMode == 1)
				{
					int n = 0;
					for (int j = Math.max(0, y - 1); j <= Math.min(ROW - 1, y + 1); j++)
						for (int i = Math.max(0, x - 1); i <= Math.min(COL - 1, x + 1); i++)
							if (CanLink(x, y, i, j))
								n++;
					if (n >= 2)
						return true;
				}
				else
				{
					if (x + 1 < COL && SwapMakesLine(x, y, x + 1, y))
						return true;
					if (y + 1 < ROW && SwapMakesLine(x, y, x, y + 1))
						return true;
				}
			}
		return false;
	}

	/** New kinds everywhere: no line made and a move left; flags stay. */
	void Deal()
	{
		do
		{
			for (int y = 0; y < ROW; y++)
				for (int x = 0; x < COL; x++)
				{
					int k;
					do
					{
						k = m_Random.nextInt(m_Kinds);
					} while ((x >= 2 && m_Kind[y][x - 1] == k && m_Kind[y][x - 2] == k)
							|| (y >= 2 && m_Kind[y - 1][x] == k && m_Kind[y - 2][x] == k));
					m_Kind[y][x] = k;
				}
		} while (!HasMove());
	}

	private void PlaceFlags(boolean[][] flag, int count)
	{
		while (count > 0)
		{
			int x = m_Random.nextInt(COL);
			int y = m_Random.nextInt(ROW);
			if (m_Ice[y][x] || m_Chain[y][x])
				continue;
			flag[y][x] = true;
			count--;
		}
	}

	/* Cells and Drawing */
	/** The cell under (px, py) as y * COL + x, -1 off the board. */
	static int CellAt(float px, float py)
	{
		if (px < BOARD_X || py < BOARD_Y || px >= BOARD_X + COL * SIZE || py >= BOARD_Y + ROW * SIZE)
			return -1;
		return (int) ((py - BOARD_Y) / SIZE) * COL + (int) ((px - BOARD_X) / SIZE);
	}

	static float CenterX(int x)
	{
		return BOARD_X + x * SIZE + SIZE / 2;
	}

	static float CenterY(int y)
	{
		return BOARD_Y + y * SIZE + SIZE / 2;
	}

	private void ShowMaze()
	{
		int dash = CCPUB.m_DashX;
		for (int y = 0; y < ROW; y++)
			for (int x = 0; x < COL; x++)
			{
				if (m_Kind[y][x] < 0)
					continue;
				float sx = CenterX(x) + dash;
				float sy = CenterY(y) + m_OffY[y][x];

				/* Sliding pair */
				if (m_Phase == PH_SWAP || m_Phase == PH_BACK)
				{
					if (x == m_AX && y == m_AY)
					{
						sx += (m_BX - m_AX) * m_SwapOff;
						sy += (m_BY - m_AY) * m_SwapOff;
					}
					else if (x == m_BX && y == m_BY)
					{
						sx -= (m_BX - m_AX) * m_SwapOff;
						sy -= (m_BY - m_AY) * m_SwapOff;
					}
				}

				// Still above the board: not shown yet
				if (sy < BOARD_Y)
					continue;

				Gbd.canvas.writeSprite(20 + m_Kind[y][x], sx, sy, 2);
				if (m_Ice[y][x])
					Gbd.canvas.writeSprite(27, sx, sy, 3);
				if (m_Chain[y][x])
					Gbd.canvas.writeSprite(28, sx, sy, 3);
			}

		if (m_SelX >= 0)
			Gbd.canvas.writeSprite(29, CenterX(m_SelX) + dash, CenterY(m_SelY), 3);

		for (int i = 0; i < m_LinkLen; i++)
			Gbd.canvas.writeSprite(31, CenterX(m_LinkX[i]) + dash, CenterY(m_LinkY[i]), 3);
	}
}
