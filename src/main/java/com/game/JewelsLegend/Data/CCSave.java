/*
 * Holds the game's settings, rate-prompt state and per-stage scores in static fields, and mirrors
 * them to a fixed-size byte file on the device. LoadData resets every field to defaults, then
 * either reads the file into Buff and decodes it with LoadBuff, or writes the defaults out when no
 * file can be opened. UpdataData encodes the fields with SaveBuff and rewrites the whole file.
 * Because the layout has no tags, SaveBuff and LoadBuff must visit fields in exactly the same
 * order. Gameplay code updates and reads stage results through methods that pick one of six array
 * sets from CCGlobal.g_PlayMode and a world index.
 */
package com.game.JewelsLegend.Data;

import android.app.Activity;

import com.game.JewelsLegend.DataAccess;
import com.game.JewelsLegend.Function.CCAd;
import com.games.MoreGames.API.CCWebConn;
import com.rabbit.gbd.Gbd;

public class CCSave {
   public static final int GAMEVERSION = 1;
   /**
    * Written as the first int of the file; UpdataData only rewrites the file while the loaded
    * g_GameVersion still equals this number.
    */
   private static final int GAMEVERSIONNUM = 1001;
   public static final int RATEFLAG = 1;
   public static final int RATE_WAIT = 0;
   public static final int RATE_RATE = 1;
   public static final int RATE_LATER = 2;
   public static final int RATE_NOSHOW = 3;
   public static final int PLAYPROGRESS = 1;
   public static final int SOUNDSTATUS = 1;
   public static final int MUSICSTATUS = 1;
   public static final int SHAKESTATUS = 1;
   /**
    * These sizes are used as array lengths, and every loop over the arrays runs to LEVELMAX, so
    * both must stay at least as large as LEVELMAX.
    */
   public static final int L_LASTSCOREA = 100;
   public static final int L_BESTSCOREA = 100;
   public static final int L_RATTINGA = 100;
   public static final int L_PLAYEDSTAGEA = 1;
   public static final int L_LASTSCOREB = 100;
   public static final int L_BESTSCOREB = 100;
   public static final int L_RATTINGB = 100;
   public static final int L_PLAYEDSTAGEB = 1;
   public static final int L_LASTSCOREC = 100;
   public static final int L_BESTSCOREC = 100;
   public static final int L_RATTINGC = 100;
   public static final int L_PLAYEDSTAGEC = 1;
   public static final int S_LASTSCOREA = 100;
   public static final int S_BESTSCOREA = 100;
   public static final int S_RATTINGA = 100;
   public static final int S_PLAYEDSTAGEA = 1;
   public static final int S_LASTSCOREB = 100;
   public static final int S_BESTSCOREB = 100;
   public static final int S_RATTINGB = 100;
   public static final int S_PLAYEDSTAGEB = 1;
   public static final int S_LASTSCOREC = 100;
   public static final int S_BESTSCOREC = 100;
   public static final int S_RATTINGC = 100;
   public static final int S_PLAYEDSTAGEC = 1;
   public static final int WAVETOZERO = 1;
   private static final int LEVELMAX = 100;
   /**
    * Each progress flag is a distinct power of two, so several can be OR-ed into g_PlayProgress
    * and tested one at a time.
    */
   public static final int WORLDA_S_99 = 2;
   public static final int WORLDB_S_99 = 4;
   public static final int WORLDC_S_99 = 8;
   public static final int WORLDA_L_99 = 16;
   public static final int WORLDB_L_99 = 32;
   public static final int WORLDC_L_99 = 64;
   /**
    * Exact encoded size: a 15-byte header (three 4-byte ints and three 1-byte booleans) plus six
    * blocks of 100 stages × 3 ints × 4 bytes + a 4-byte played count, i.e. 15 + 6 × 1204 = 7239.
    * Adding a field means changing this and both codec methods.
    */
   public static final int USER_SIZE = 7239;
   private static final String FILENAME = "JewelsStar.ini";
   public static int g_GameVersion = GAMEVERSIONNUM;
   public static boolean g_SoundStatus = true;
   public static boolean g_MusicStatus = true;
   public static boolean g_ShakeStatus = true;
   /**
    * Holds one of the RATE_ values; UpDataRateFlag changes it in memory and it is saved with the
    * rest on the next UpdataData.
    */
   public static int g_RateFlag = RATE_WAIT;
   /**
    * Bitmask of the WORLD*_99 flags already reported by SendPlayerProgressSub; it is persisted, so
    * a report is not repeated after a restart.
    */
   public static int g_PlayProgress = 0;
   /**
    * Played count per world and mode, kept as the highest stage index passed to UpDataStageInfo
    * plus 1.
    */
   public static int g_S_PlayedStageA = 0;
   public static int g_S_PlayedStageB = 0;
   public static int g_S_PlayedStageC = 0;
   public static int g_L_PlayedStageA = 0;
   public static int g_L_PlayedStageB = 0;
   public static int g_L_PlayedStageC = 0;
   /**
    * Write/read cursor into Buff; SaveBuff and LoadBuff reset it to 0, each int moves it by 4 and
    * each boolean by 1.
    */
   private static int BuffIdx = 0;
   /**
    * Shared loop counter used by InitData, SaveBuff, LoadBuff and getWorldRatingNum; the other
    * loops in this class declare their own local counter.
    */
   public static int i;
   /**
    * Per-stage arrays indexed 0 to 99; the S_ set is used when CCGlobal.g_PlayMode is 2 and the L_
    * set otherwise, with suffix B for world 2, C for world 3 and A for any other world.
    */
   public static int[] g_S_LastScoreA;
   public static int[] g_S_BestScoreA;
   public static int[] g_S_RattingA;
   public static int[] g_S_LastScoreB;
   public static int[] g_S_BestScoreB;
   public static int[] g_S_RattingB;
   public static int[] g_S_LastScoreC;
   public static int[] g_S_BestScoreC;
   public static int[] g_S_RattingC;
   public static int[] g_L_LastScoreA;
   public static int[] g_L_BestScoreA;
   public static int[] g_L_RattingA;
   public static int[] g_L_LastScoreB;
   public static int[] g_L_BestScoreB;
   public static int[] g_L_RattingB;
   public static int[] g_L_LastScoreC;
   public static int[] g_L_BestScoreC;
   public static int[] g_L_RattingC;
   /**
    * Single byte image shared by loading and saving; it holds whatever SaveBuff last encoded or
    * the file last read.
    */
   private static byte[] Buff = new byte[USER_SIZE];

   static {
      // Allocates all eighteen 100-entry arrays once when the class loads, so InitData and
      // LoadBuff can fill them in place.
      g_S_LastScoreA = new int[S_LASTSCOREA];
      g_S_BestScoreA = new int[S_BESTSCOREA];
      g_S_RattingA = new int[S_RATTINGA];
      g_S_LastScoreB = new int[S_LASTSCOREB];
      g_S_BestScoreB = new int[S_BESTSCOREB];
      g_S_RattingB = new int[S_RATTINGB];
      g_S_LastScoreC = new int[S_LASTSCOREC];
      g_S_BestScoreC = new int[S_BESTSCOREC];
      g_S_RattingC = new int[S_RATTINGC];
      g_L_LastScoreA = new int[L_LASTSCOREA];
      g_L_BestScoreA = new int[L_BESTSCOREA];
      g_L_RattingA = new int[L_RATTINGA];
      g_L_LastScoreB = new int[L_LASTSCOREB];
      g_L_BestScoreB = new int[L_BESTSCOREB];
      g_L_RattingB = new int[L_RATTINGB];
      g_L_LastScoreC = new int[L_LASTSCOREC];
      g_L_BestScoreC = new int[L_BESTSCOREC];
      g_L_RattingC = new int[L_RATTINGC];
   }

   /**
    * Must run before any getter or UpdataData call, because it fills the fields and enables saving
    * through CCGlobal.g_IsSave.
    */
   public static void LoadData() {
      DataAccess UserData = new DataAccess();
      // Runs first so every field holds its default, and Buff holds the default image, before the
      // file is read over them.
      InitData();
      Activity activity = (Activity) Gbd.app;
      if (UserData.OpenInputFile(activity, FILENAME)) {
         UserData.read(Buff);
         LoadBuff();
         UserData.CloseInputFile();
         // Loading has finished here, so the progress bit SendPlayerProgress sets is saved at once.
         CCGlobal.g_IsSave = true;
         SendPlayerProgress();
      } else {
         // With no readable file, the freshly reset defaults are encoded and written so a file
         // exists on the next start.
         SaveBuff();
         if (UserData.OpenOutFile(activity, FILENAME)) {
            UserData.write(Buff);
            UserData.CloseOutputFile();
         }
      }

      // Set on both paths, so later UpdataData calls write whether or not a file was found.
      CCGlobal.g_IsSave = true;
   }

   /**
    * Zeroes every score, rating and played count and restores default settings, then encodes them
    * so Buff matches the fields.
    */
   private static void InitData() {
      g_GameVersion = GAMEVERSIONNUM;
      g_SoundStatus = true;
      g_MusicStatus = true;
      g_ShakeStatus = true;
      g_RateFlag = RATE_WAIT;
      g_PlayProgress = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreA[i] = 0;
         g_S_BestScoreA[i] = 0;
         g_S_RattingA[i] = 0;
      }

      g_S_PlayedStageA = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreB[i] = 0;
         g_S_BestScoreB[i] = 0;
         g_S_RattingB[i] = 0;
      }

      g_S_PlayedStageB = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreC[i] = 0;
         g_S_BestScoreC[i] = 0;
         g_S_RattingC[i] = 0;
      }

      g_S_PlayedStageC = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreA[i] = 0;
         g_L_BestScoreA[i] = 0;
         g_L_RattingA[i] = 0;
      }

      g_L_PlayedStageA = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreB[i] = 0;
         g_L_BestScoreB[i] = 0;
         g_L_RattingB[i] = 0;
      }

      g_L_PlayedStageB = 0;

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreC[i] = 0;
         g_L_BestScoreC[i] = 0;
         g_L_RattingC[i] = 0;
      }

      g_L_PlayedStageC = 0;
      SaveBuff();
   }

   /**
    * Encodes the current fields and overwrites the whole file; it is a no-op until LoadData has
    * set g_IsSave.
    */
   public static void UpdataData() {
      // If a file with another version number was loaded, g_GameVersion differs and the file on
      // disk is left untouched.
      if (CCGlobal.g_IsSave && g_GameVersion == GAMEVERSIONNUM) {
         SaveBuff();
         DataAccess UserData = new DataAccess();
         Activity activity = (Activity) Gbd.app;
         if (UserData.OpenOutFile(activity, FILENAME)) {
            UserData.write(Buff);
            UserData.CloseOutputFile();
         }
      }

   }

   /**
    * Field order here is the file format: version, sound, music, shake, rate flag, progress mask,
    * then for S_A, S_B, S_C, L_A, L_B, L_C the 100 triples of last, best, rating followed by that
    * block's played count.
    */
   private static void SaveBuff() {
      BuffIdx = 0;
      SaveInt(g_GameVersion);
      SaveBln(g_SoundStatus);
      SaveBln(g_MusicStatus);
      SaveBln(g_ShakeStatus);
      SaveInt(g_RateFlag);
      SaveInt(g_PlayProgress);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_S_LastScoreA[i]);
         SaveInt(g_S_BestScoreA[i]);
         SaveInt(g_S_RattingA[i]);
      }

      SaveInt(g_S_PlayedStageA);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_S_LastScoreB[i]);
         SaveInt(g_S_BestScoreB[i]);
         SaveInt(g_S_RattingB[i]);
      }

      SaveInt(g_S_PlayedStageB);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_S_LastScoreC[i]);
         SaveInt(g_S_BestScoreC[i]);
         SaveInt(g_S_RattingC[i]);
      }

      SaveInt(g_S_PlayedStageC);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_L_LastScoreA[i]);
         SaveInt(g_L_BestScoreA[i]);
         SaveInt(g_L_RattingA[i]);
      }

      SaveInt(g_L_PlayedStageA);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_L_LastScoreB[i]);
         SaveInt(g_L_BestScoreB[i]);
         SaveInt(g_L_RattingB[i]);
      }

      SaveInt(g_L_PlayedStageB);

      for(i = 0; i < LEVELMAX; ++i) {
         SaveInt(g_L_LastScoreC[i]);
         SaveInt(g_L_BestScoreC[i]);
         SaveInt(g_L_RattingC[i]);
      }

      SaveInt(g_L_PlayedStageC);
   }

   /**
    * Mirrors SaveBuff step by step; reading any field out of order would shift every value after
    * it.
    */
   private static void LoadBuff() {
      BuffIdx = 0;
      g_GameVersion = LoadInt();
      g_SoundStatus = LoadBln();
      g_MusicStatus = LoadBln();
      g_ShakeStatus = LoadBln();
      g_RateFlag = LoadInt();
      g_PlayProgress = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreA[i] = LoadInt();
         g_S_BestScoreA[i] = LoadInt();
         g_S_RattingA[i] = LoadInt();
      }

      g_S_PlayedStageA = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreB[i] = LoadInt();
         g_S_BestScoreB[i] = LoadInt();
         g_S_RattingB[i] = LoadInt();
      }

      g_S_PlayedStageB = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_S_LastScoreC[i] = LoadInt();
         g_S_BestScoreC[i] = LoadInt();
         g_S_RattingC[i] = LoadInt();
      }

      g_S_PlayedStageC = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreA[i] = LoadInt();
         g_L_BestScoreA[i] = LoadInt();
         g_L_RattingA[i] = LoadInt();
      }

      g_L_PlayedStageA = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreB[i] = LoadInt();
         g_L_BestScoreB[i] = LoadInt();
         g_L_RattingB[i] = LoadInt();
      }

      g_L_PlayedStageB = LoadInt();

      for(i = 0; i < LEVELMAX; ++i) {
         g_L_LastScoreC[i] = LoadInt();
         g_L_BestScoreC[i] = LoadInt();
         g_L_RattingC[i] = LoadInt();
      }

      g_L_PlayedStageC = LoadInt();
   }

   // Stored little-endian, low byte first.
   private static void SaveInt(int Data) {
      // Example: 1001 is 3 × 256 + 233, so it is stored as the bytes 233, 3, 0, 0.
      byte a = (byte)(Data & 255);
      byte b = (byte)(Data >> 8 & 255);
      byte c = (byte)(Data >> 16 & 255);
      byte d = (byte)(Data >> 24 & 255);
      Buff[BuffIdx++] = a;
      Buff[BuffIdx++] = b;
      Buff[BuffIdx++] = c;
      Buff[BuffIdx++] = d;
   }

   /**
    * A boolean takes one byte, 1 for true and 0 for false.
    */
   private static void SaveBln(boolean Data) {
      if (Data) {
         Buff[BuffIdx++] = 1;
      } else {
         Buff[BuffIdx++] = 0;
      }

   }

   private static int LoadInt() {
      byte a = Buff[BuffIdx++];
      byte b = Buff[BuffIdx++];
      byte c = Buff[BuffIdx++];
      byte d = Buff[BuffIdx++];
      // Each byte is masked with 255 because Java bytes are signed; the stored 233 reads back as
      // -23, and -23 & 255 restores 233 before shifting.
      int Data = a & 255 | (b & 255) << 8 | (c & 255) << 16 | (d & 255) << 24;
      return Data;
   }

   private static boolean LoadBln() {
      boolean Data;
      // Only the exact byte 1 decodes as true; any other value gives false.
      if (Buff[BuffIdx++] == 1) {
         Data = true;
      } else {
         Data = false;
      }

      return Data;
   }

   /**
    * Changes memory only; the value reaches the file on the next UpdataData.
    */
   public static void UpDataRateFlag(int RateFlag) {
      g_RateFlag = RateFlag;
   }

   private static void SendPlayerProgress() {
      // The shared availability flag on CCAd is set to true first and cleared only when no network
      // is found, in which case nothing is reported and the flags stay unset for a later load.
      CCAd.m_IsNetWorkAvailable = true;
      if (!CCWebConn.isNetWorkAvailable((Activity) Gbd.app)) {
         CCAd.m_IsNetWorkAvailable = false;
      } else {
         // The played count is the highest cleared stage index plus 1. A count of at least 98
         // means stage index 97 or later was cleared.
         if (g_S_PlayedStageA >= 98) {
            SendPlayerProgressSub(WORLDA_S_99, "http://www.stats.example/w/BasCount/cust1?pd=");
         }

         if (g_S_PlayedStageB >= 98) {
            SendPlayerProgressSub(WORLDB_S_99, "http://www.stats.example/w/BasCount/cust2?pd=");
         }

         if (g_L_PlayedStageA >= 98) {
            SendPlayerProgressSub(WORLDA_L_99, "http://www.stats.example/w/BasCount/cust3?pd=");
         }

      }
   }

   // Reports each progress flag only once; the flag is kept in g_PlayProgress.
   public static void SendPlayerProgressSub(int Flag, String Str) {
      // Example: with g_PlayProgress 0 and Flag 2, 0 & 2 is 0, so the bit is set, the report is
      // sent and the mask becomes 2; a second call sees 2 & 2 == 2 and does nothing.
      if ((g_PlayProgress & Flag) != Flag) {
         g_PlayProgress |= Flag;
         Activity activity = (Activity) Gbd.app;
         // The report address is the given prefix with the app's package name appended.
         CCWebConn.connectServer(activity, Str + activity.getPackageName());
         // Saves at once so the set bit survives a restart and the same milestone is not sent
         // again.
         UpdataData();
      }

   }

   /**
    * Records one finished stage for the current mode and world: the last score is always
    * overwritten, while best score and rating only ever rise. Nothing is written to the file here;
    * it changes in the next UpdataData. The stage must be 0 to 99, or the array access throws.
    */
   public static void UpDataStageInfo(int stage, int Scores, int Rating) {
      if (CCGlobal.g_PlayMode == 2) {
         switch(CCGlobal.g_SelWord) {
         case 2:
            g_S_LastScoreB[stage] = Scores;
            if (g_S_BestScoreB[stage] < Scores) {
               g_S_BestScoreB[stage] = Scores;
            }

            if (g_S_RattingB[stage] < Rating) {
               g_S_RattingB[stage] = Rating;
            }

            // Example: finishing stage index 4 with a played count of 3 raises it to 5; replaying
            // stage 1 later leaves it at 5.
            if (stage + 1 > g_S_PlayedStageB) {
               g_S_PlayedStageB = stage + 1;
            }
            break;
         case 3:
            g_S_LastScoreC[stage] = Scores;
            if (g_S_BestScoreC[stage] < Scores) {
               g_S_BestScoreC[stage] = Scores;
            }

            if (g_S_RattingC[stage] < Rating) {
               g_S_RattingC[stage] = Rating;
            }

            if (stage + 1 > g_S_PlayedStageC) {
               g_S_PlayedStageC = stage + 1;
            }
            break;
         default:
            g_S_LastScoreA[stage] = Scores;
            if (g_S_BestScoreA[stage] < Scores) {
               g_S_BestScoreA[stage] = Scores;
            }

            if (g_S_RattingA[stage] < Rating) {
               g_S_RattingA[stage] = Rating;
            }

            if (stage + 1 > g_S_PlayedStageA) {
               g_S_PlayedStageA = stage + 1;
            }
         }
      } else {
         switch(CCGlobal.g_SelWord) {
         case 2:
            g_L_LastScoreB[stage] = Scores;
            if (g_L_BestScoreB[stage] < Scores) {
               g_L_BestScoreB[stage] = Scores;
            }

            if (g_L_RattingB[stage] < Rating) {
               g_L_RattingB[stage] = Rating;
            }

            if (stage + 1 > g_L_PlayedStageB) {
               g_L_PlayedStageB = stage + 1;
            }
            break;
         case 3:
            g_L_LastScoreC[stage] = Scores;
            if (g_L_BestScoreC[stage] < Scores) {
               g_L_BestScoreC[stage] = Scores;
            }

            if (g_L_RattingC[stage] < Rating) {
               g_L_RattingC[stage] = Rating;
            }

            if (stage + 1 > g_L_PlayedStageC) {
               g_L_PlayedStageC = stage + 1;
            }
            break;
         default:
            g_L_LastScoreA[stage] = Scores;
            if (g_L_BestScoreA[stage] < Scores) {
               g_L_BestScoreA[stage] = Scores;
            }

            if (g_L_RattingA[stage] < Rating) {
               g_L_RattingA[stage] = Rating;
            }

            if (stage + 1 > g_L_PlayedStageA) {
               g_L_PlayedStageA = stage + 1;
            }
         }
      }

   }

   /**
    * Returns the index of the first stage whose last score is 0, for the given world in the
    * current mode. Example: last scores of stages 0 to 2 are non-zero and stage 3 is 0, so it
    * returns 3.
    */
   public static int getPlayedStage(int SelWord) {
      // Kept when every one of the 100 stages has a non-zero last score.
      int maxStage = 99;
      if (CCGlobal.g_PlayMode == 2) {
         switch(SelWord) {
         case 2:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_S_LastScoreB[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
            break;
         case 3:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_S_LastScoreC[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
            break;
         default:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_S_LastScoreA[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
         }
      } else {
         switch(SelWord) {
         case 2:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_L_LastScoreB[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
            break;
         case 3:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_L_LastScoreC[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
            break;
         default:
            for(int i = 0; i < LEVELMAX; ++i) {
               if (g_L_LastScoreA[i] == 0) {
                  maxStage = i;
                  break;
               }
            }
         }
      }

      return maxStage;
   }

   /**
    * Reads the world from CCGlobal.g_SelWord; the overload below takes the world as an argument
    * instead.
    */
   public static int getLastScores(int stage) {
      int Score;
      if (CCGlobal.g_PlayMode == 2) {
         switch(CCGlobal.g_SelWord) {
         case 2:
            Score = g_S_LastScoreB[stage];
            break;
         case 3:
            Score = g_S_LastScoreC[stage];
            break;
         default:
            Score = g_S_LastScoreA[stage];
         }
      } else {
         switch(CCGlobal.g_SelWord) {
         case 2:
            Score = g_L_LastScoreB[stage];
            break;
         case 3:
            Score = g_L_LastScoreC[stage];
            break;
         default:
            Score = g_L_LastScoreA[stage];
         }
      }

      return Score;
   }

   /**
    * Same lookup as the one-argument form, but for an explicit world, which chkStageWillOpen needs
    * when checking a world other than the selected one.
    */
   public static int getLastScores(int WorldIdx, int stage) {
      int Score;
      if (CCGlobal.g_PlayMode == 2) {
         switch(WorldIdx) {
         case 2:
            Score = g_S_LastScoreB[stage];
            break;
         case 3:
            Score = g_S_LastScoreC[stage];
            break;
         default:
            Score = g_S_LastScoreA[stage];
         }
      } else {
         switch(WorldIdx) {
         case 2:
            Score = g_L_LastScoreB[stage];
            break;
         case 3:
            Score = g_L_LastScoreC[stage];
            break;
         default:
            Score = g_L_LastScoreA[stage];
         }
      }

      return Score;
   }

   /**
    * Same mode and world selection as getLastScores, returning the best score kept by
    * UpDataStageInfo.
    */
   public static int getBestScores(int stage) {
      int Score;
      if (CCGlobal.g_PlayMode == 2) {
         switch(CCGlobal.g_SelWord) {
         case 2:
            Score = g_S_BestScoreB[stage];
            break;
         case 3:
            Score = g_S_BestScoreC[stage];
            break;
         default:
            Score = g_S_BestScoreA[stage];
         }
      } else {
         switch(CCGlobal.g_SelWord) {
         case 2:
            Score = g_L_BestScoreB[stage];
            break;
         case 3:
            Score = g_L_BestScoreC[stage];
            break;
         default:
            Score = g_L_BestScoreA[stage];
         }
      }

      return Score;
   }

   /**
    * Same mode and world selection as getLastScores, returning the highest rating recorded for
    * that stage.
    */
   public static int getRating(int stage) {
      int rating;
      if (CCGlobal.g_PlayMode == 2) {
         switch(CCGlobal.g_SelWord) {
         case 2:
            rating = g_S_RattingB[stage];
            break;
         case 3:
            rating = g_S_RattingC[stage];
            break;
         default:
            rating = g_S_RattingA[stage];
         }
      } else {
         switch(CCGlobal.g_SelWord) {
         case 2:
            rating = g_L_RattingB[stage];
            break;
         case 3:
            rating = g_L_RattingC[stage];
            break;
         default:
            rating = g_L_RattingA[stage];
         }
      }

      return rating;
   }

   /**
    * Sums the stored ratings of all 100 stages of one world in the current mode; unplayed stages
    * add 0.
    */
   public static int getWorldRatingNum(int WorldIdx) {
      int Count = 0;
      if (CCGlobal.g_PlayMode == 2) {
         switch(WorldIdx) {
         case 2:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_S_RattingB[i];
            }
            break;
         case 3:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_S_RattingC[i];
            }
            break;
         default:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_S_RattingA[i];
            }
         }
      } else {
         switch(WorldIdx) {
         case 2:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_L_RattingB[i];
            }
            break;
         case 3:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_L_RattingC[i];
            }
            break;
         default:
            for(i = 0; i < LEVELMAX; ++i) {
               Count += g_L_RattingA[i];
            }
         }
      }

      return Count;
   }

   // A stage is about to open when at most three stages up to it are still unplayed.
   public static boolean chkStageWillOpen(int WorldIdx, int Stage) {
      boolean IsWillOpen = false;
      // With getMaxLevel returning 100, only stage indexes up to 98 can qualify; 99 and above
      // always give false.
      if (Stage <= getMaxLevel(WorldIdx) - 2) {
         int Count = 0;

         for(int i = 0; i <= Stage; ++i) {
            if (getLastScores(WorldIdx, i) == 0) {
               ++Count;
            }
         }

         // Example: checking stage 10 where stages 8, 9 and 10 have last score 0 gives a count of
         // 3 and returns true; if stage 7 is also 0 the count is 4 and it returns false.
         if (Count <= 3) {
            IsWillOpen = true;
         }
      }

      return IsWillOpen;
   }

   /**
    * Returns 100 for every world; the argument is not read.
    */
   public static int getMaxLevel(int WorldIdx) {
      return LEVELMAX;
   }
}
