/*
 * Runs a game drawn at a fixed 960x540 on a SurfaceView. A background thread, started when the
 * surface is created, loops tick, drawFrame and a scaled copy to the screen, then sleeps out the
 * rest of a 100 ms frame. tick runs StateUpdater and then update, which dispatches on sceneId: it
 * loads a scene's images and sounds, steps a menu, or hands off to StateMachine or GameLogic, and
 * it plays the sounds queued that frame last. Nearly all state is static and shared with those
 * classes. Touches arrive on the UI thread through onTouchEvent, and progress, options and flags
 * persist in the default SharedPreferences.
 */
package com.talroria.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Calendar;
import java.util.Random;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Set in the constructor and read by the static code that needs a Context without taking one,
     * such as handleTitleTouch, vibrate, loadSounds and tick's calls to startNewGame and
     * startTitle.
     */
    static Context appContext;
    static int introPhase;
    static Bitmap bgBitmap;
    static Bitmap bgBitmapAlt;
    static int screenTapped;
    static int firstButtonPressed;
    static int secondButtonPressed;
    static int thirdButtonPressed;
    static int pressKeyDown;
    static int pressKeyLeft;
    static int pressKeyUp;
    static int pressKeyRight;
    static int keyPressed;
    static int cancelPressed;
    static int loadStep;
    static int stageParam;
    static int stageMode;
    static int stageLevel;
    static int repeatFlag;
    static int autoAdvance;
    static int pendingAction;
    static int spareState;
    static int currentMusicIndex;
    static boolean spareFlag;
    static int spareX;
    static int spareY;
    /**
     * Selects the branch taken by update and by loadImages. Even values from 10102 to 10128 load a
     * stage and then step to the odd value after them, where that stage runs. The values 0, 199,
     * 10019 and 10029 are load steps as well.
     */
    static int sceneId;
    static int toggle2;
    static int toggle3;
    static int toggle4;
    static int toggle5;
    static int toggle6;
    static int toggle7;
    static int toggle8;
    static int toggle9;
    static int frameMod70;
    static int cycle2;
    static int cycle3;
    static int cycle4;
    static int statusValue;
    static int statusTimer;
    static int statusIndex;
    static int statusLimit;
    static int saveHeader;
    static int statusExtra;
    static int sceneFlag;
    static int sceneCounter;
    static int menuValue;
    static int menuTimer;
    static int menuIndex;
    static int listValue;
    static int listIndex;
    /**
     * Screen size in pixels, read once in the constructor to work out how the 960x540 frame is
     * stretched.
     */
    static int deviceWidth;
    static int deviceHeight;
    /**
     * Screen pixels per frame pixel, or 0 when the screen width already equals the frame width.
     * onTouchEvent divides touch points by it only when it is not 0.
     */
    static float scaleFactor;
    /**
     * Vertical position of the stretched frame on the surface. The constructor sets it to 0 in the
     * scaling branch, so the frame sits at the top edge.
     */
    static float offsetY;
    static int drawWidth;
    static float drawHeight;
    public static int modeA;
    public static int modeB;
    public static int soundMode;
    private static SoundPool soundPool;
    static int vibrateMode;
    static Bitmap[] badgeSprites = new Bitmap[9];
    static int coinCount = 0;
    /**
     * Per-pointer touch slots. onTouchEvent writes at most six of the seven entries, and tick ages
     * the press state of the first three.
     */
    static int[] touchId = new int[7];
    static float[] touchX = new float[7];
    static float[] touchY = new float[7];
    static int[] touchXInt = new int[7];
    static int[] touchYInt = new int[7];
    /**
     * Frames a press has been held. It is 1 on the press, raised by each tick while held, and -1
     * from the release until the next tick clears it to 0.
     */
    static int[] touchDuration = new int[7];
    /**
     * 0 for an idle slot, 1 for held and 2 for just released. onTouchEvent sets it and tick
     * returns released slots to 0.
     */
    static int[] touchEvent = new int[7];
    /**
     * SoundPool ids by effect number, filled by loadSounds. 0 means the effect is not loaded in
     * the current scene. soundFlags marks effects queued by queueSound for playPendingSounds.
     */
    static int[] soundIds = new int[108];
    static int[] soundFlags = new int[108];
    /**
     * Music players by track number. loadSounds releases all of them and creates only the current
     * scene's set. mediaState follows each player: 1 once started, 2 after playPendingSounds finds
     * it finished, and 0 after it is stopped or its end is handled.
     */
    static MediaPlayer[] mediaPlayers = new MediaPlayer[53];
    static int[] mediaState = new int[53];
    static int[] musicFlags = new int[53];
    /**
     * Track whose end playPendingSounds watches. 0 means none, so player 0 is not end-tracked by
     * this class.
     */
    static int trackedMusicIndex = 0;
    /**
     * Set to 1 by update when stageMode steps. playPendingSounds acts on it once and clears it.
     */
    static int musicLock = 0;
    /**
     * Staging area for the preference keys Gs0 to Gs14, written by saveGame and read by loadGame.
     */
    static int[] saveSlots = new int[15];
    /**
     * Checked once per tick. 100 leads to startNewGame and 999 to startTitle, and either value is
     * cleared afterwards.
     */
    static int gameOverFlag = 0;
    static int vibrateOff = 0;
    static int nqOption = 0;
    static int nqSlot = 0;
    static int confirmFlag;
    static int subState;
    static int stage;
    static int cooldown;
    static int bgWidth;
    static int bgHeight;
    static int round;
    static int bossFlag;
    static int roundOver;
    static int animTimer;
    static int killCount;
    static int bonusY;
    static int pendingSub;
    static int nextSlot;
    static int nextSubSlot;
    static int selectedLevel;
    static int score;
    static int lastScore;
    static int bestScore;
    static int comboCount;
    static int hitBonus;
    static int resetFlag;
    static int spacing;
    static int baseX;
    static int baseY;
    static int stageBase;
    static Matrix matrix = new Matrix();
    static Paint paint = new Paint();
    static Random random = new Random();
    static Bitmap[] bgSprites = new Bitmap[27];
    static Bitmap[] uiSprites = new Bitmap[6];
    static Bitmap[] iconSprites = new Bitmap[12];
    static Bitmap[] mapSprites = new Bitmap[12];
    static Bitmap[] stageSprites = new Bitmap[4];
    static Bitmap[] playerSprites = new Bitmap[4];
    static Bitmap[] enemySprites = new Bitmap[4];
    static Bitmap[] gemSprites = new Bitmap[12];
    static Bitmap[] bossSprites = new Bitmap[16];
    static Bitmap[] effectSprites = new Bitmap[59];
    static Bitmap[] numberSprites = new Bitmap[40];
    static Bitmap[] sprites = new Bitmap[250];
    static int[] spriteX = new int[250];
    static int[] spriteY = new int[250];
    static int[] spriteW = new int[250];
    static int[] spriteH = new int[250];
    /**
     * Shared scene state. Entry 40 equal to 100 shows and enables the three title buttons and
     * stops checkTimeout from acting. Entry 2 is the page counter of scene 20010.
     */
    static int[] stageState = new int[80];
    static int[] frameCounter = new int[80];
    static int[] effectState = new int[80];
    static int[] effectId = new int[80];
    static int[] effectX = new int[80];
    static int[] effectY = new int[80];
    static int[] effectOX = new int[80];
    static int[] effectOY = new int[80];
    static int[] effectType = new int[80];
    static int[] effectRepeat = new int[80];
    static int[] effectOCount = new int[80];
    /**
     * Frames since the last scene load. run raises it each frame and wraps it from 2,000,000 to 2,
     * and the scene loads in update reset it to 1.
     */
    static int frameCount = 1;
    static int[] itemTouched = new int[11];
    static int[] itemTimer = new int[11];
    static int[] enemyCount = new int[11];
    static Bitmap[] itemSprites = new Bitmap[12];
    static Bitmap[] shopSprites = new Bitmap[16];
    static Bitmap[] sellSprites = new Bitmap[26];
    static Bitmap[] rightSprites = new Bitmap[19];
    static Bitmap[] informSprites = new Bitmap[6];
    static Bitmap[] attackSprites = new Bitmap[8];
    static Bitmap[] regionSprites = new Bitmap[26];
    static int bonusCount = 0;
    static int defaultSlots = 5;
    /**
     * Sets the length of the per-slot arrays below. With 10, stageRecords and the item arrays have
     * 11 entries, hitSprites has 18 and previewEnemy has 13. saveGame copies maxSlots + 1 records
     * into slots 1 onward of the 15-entry saveSlots, so maxSlots can be at most 13.
     */
    static int maxSlots = 10;
    /**
     * maxSlots + 1 entries, all of them saved by saveGame.
     */
    static int[] stageRecords = new int[GameView.maxSlots + 1];
    static Bitmap[] hitSprites = new Bitmap[GameView.maxSlots + 8];
    static Bitmap[] animSprites = new Bitmap[60];
    static int[] itemPrice = new int[GameView.maxSlots + 1];
    static int[] itemPriceSprite = new int[GameView.maxSlots + 1];
    static int[] itemStatus = new int[GameView.maxSlots + 1];
    static int[] itemX = new int[GameView.maxSlots + 1];
    static int[] itemY = new int[GameView.maxSlots + 1];
    static Bitmap[] previewSprites = new Bitmap[GameView.maxSlots + 1];
    static Bitmap[] previewEnemy = new Bitmap[GameView.maxSlots + 3];
    static Bitmap[] previewSerihu = new Bitmap[12];
    static int[] buttonState = new int[9];
    static int[] popupX = new int[9];
    static int[] popupY = new int[9];
    static int[] popupCoin = new int[9];
    static int[] popupKind = new int[9];
    static int[] prevEnemyFlag = new int[9];
    static int[] popupState = new int[9];
    static int[] gainState = new int[9];
    static int[] prevGemFlag = new int[9];
    static int[] gainX = new int[9];
    static int[] gainY = new int[9];
    static int[] gainSprite = new int[9];
    static int[] popupSeq = new int[9];
    static int[] comboState = new int[9];
    static int[] comboSize = new int[9];
    static int[] comboX = new int[9];
    static int[] comboY = new int[9];
    static int[] comboSprite = new int[9];
    static int frameWidth = 0;
    static int frameHeight = 0;
    /**
     * Offscreen target that every frame is drawn into at the fixed 960x540 size. run then
     * stretches it onto the surface.
     */
    static Bitmap frameBuffer = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
    static Canvas frameCanvas = new Canvas(GameView.frameBuffer);
    /**
     * The game thread loops while running is true. While paused is true, the thread waits at the
     * end of a frame until setPaused notifies it.
     */
    static boolean running = true;
    static boolean paused = false;
    String packageName;
    Random random2 = new Random();
    long startTimeMillis = 0L;
    /**
     * Target frame length in milliseconds. run sleeps for whatever remains of it after the tick
     * and the draw.
     */
    int frameIntervalMs = 0;
    int sleepMs = 0;
    int elapsedMs = 0;
    Resources resources;
    SurfaceHolder surfaceHolder;
    Vibrator vibrator;
    Thread gameThread;

    /**
     * Sets up shared state in a fixed order: paint and frame size, MainActivity.initGame, the
     * stage flags, loadScene(1), then scaling. The game thread is created here but not started.
     */
    public GameView(Context context, AttributeSet aSet) {
        super(context, aSet);
        // loadBitmap looks drawables up under this package name.
        packageName = MainActivity.packageLabel;
        resources = getResources();
        appContext = getContext();
        surfaceHolder = getHolder();
        // SurfaceHolderにコールバックを追加
        surfaceHolder.addCallback(this);
        // タッチイベントを受け付けるためフォーカス有効
        setFocusable(true);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // ペイント設定
        paint.setAntiAlias(true);
        paint.setTextSize(12.0F);
        // With 100 ms per frame the loop runs at most about ten frames per second. For example, a
        // frame that takes 30 ms sleeps the other 70.
        frameIntervalMs = 100;
        setColorArgb(255, 0, 0, 0);
        noop(0);
        // フレーム バッファ サイズ
        frameWidth = 960;
        frameHeight = 540;
        // The loop below sets all 15 stage flags, whatever initGame left in them.
        MainActivity.initGame(appContext);
        // All 15 stage flags start at 0. The branches below set them all to 1 when ads are not
        // disabled, when the stored savedLevel differs from currentLevel, or once when
        // extraCount is 100.
        for (int i = 0; i < 15; i++) {
            MainActivity.stageFlags[i] = 0;
        }
        if (MainActivity.adsDisabled) {
            if (MainActivity.currentLevel != MainActivity.savedLevel) {
                // 日付が違う
                for (int i = 0; i < 15; i++) {
                    MainActivity.stageFlags[i] = 1;
                }
                // Copying and saving the value means a later construction with the same
                // currentLevel takes the extraCount branch instead.
                MainActivity.savedLevel = MainActivity.currentLevel;
                saveProgress(appContext);
            } else if (MainActivity.extraCount == 100) {
                for (int i = 0; i < 15; i++) {
                    MainActivity.stageFlags[i] = 1;
                }
                // extraCount moves to 101 without being saved here. In this run the unlock only
                // repeats if extraCount is set back to 100.
                MainActivity.extraCount++;
            }
        } else {
            for (int i = 0; i < 15; i++) {
                MainActivity.stageFlags[i] = 1;
            }
        }
        // Stops music, saves the game, and clears every sprite and all effect and item state
        // before the first frame is drawn.
        loadScene(1);
        deviceWidth = screenWidth(appContext);
        deviceHeight = screenHeight(appContext);
        // 画面幅に合わせた拡大率
        if (frameWidth != deviceWidth) {
            scaleFactor = (float) deviceWidth / frameWidth;
            drawWidth = deviceWidth;
            drawHeight = scaleFactor * frameHeight;
            offsetY = deviceHeight - drawHeight;
            // The gap just computed is replaced by 0, so the image sits at the top edge and touch
            // Y is only divided by scaleFactor, not shifted.
            offsetY = 0.0F;
        } else {
            // 0 tells onTouchEvent not to rescale, and run then copies the buffer 1:1 into a
            // 960x540 area at the top left.
            scaleFactor = 0.0F;
            drawWidth = frameWidth;
            drawHeight = frameHeight;
        }
        // surfaceCreated starts this thread once the surface exists.
        gameThread = new Thread(this);
    }

    /**
     * Returns 0 to bound - 1 from the shared Random. bound must be positive or nextInt throws.
     */
    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    // 0:BGM 1:効果音 の再生予約
    static void queueSound(int type, int index) {
        // Any type other than 0 counts as an effect. Flags are read at the end of update, so
        // queuing the same index twice in one frame plays it once.
        switch (type) {
            case 0:
                musicFlags[index] = 1;
                break;
            default:
                soundFlags[index] = 1;
                break;
        }
    }

    public static void setColorRgb(int red, int green, int blue) {
        paint.setColor(Color.argb(255, red, green, blue));
    }

    public static void setColorArgb(int alpha, int red, int green, int blue) {
        paint.setColor(Color.argb(alpha, red, green, blue));
    }

    static void drawRect(int style, int x, int y, int w, int h, Canvas canvas) {
        // Style 0 outlines and 1 fills. Any other value keeps the style the shared paint already
        // has, just as the colour set beforehand by setColorRgb or setColorArgb is kept.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE); // 枠線
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL); // 塗りつぶし
                break;
            default:
                break;
        }
        // Width and height become the right and bottom edges: x 10 with w 20 covers 10 to 30.
        canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
    }

    public static void drawBitmap(int flip, Bitmap bitmap, int x, int y, Canvas canvas) {
        // A null bitmap makes it call MainActivity.exitApp.
        if (bitmap == null) {
            MainActivity.exitApp();
        }
        switch (flip) {
            case 1: // 反転なし
                canvas.drawBitmap(bitmap, x, y, null);
                break;
            case 2: // 水平反転
                // The mirror is built on the shared matrix. Scaling by -1 flips the image about x
                // = 0, and the translate then moves it. A bitmap of width w ends up covering x - w
                // to x: width 64 at x 200 covers 136 to 200.
                matrix.postScale(-1.0F, 1.0F);
                matrix.postTranslate(x, y);
                canvas.drawBitmap(bitmap, matrix, null);
                // The reset returns the shared matrix to identity, so scales and translates do not
                // pile up across mirrored draws.
                matrix.reset();
                break;
            // Any flip value other than 1 or 2 draws nothing.
            default:
                break;
        }
    }

    public static void loadProgress(Context context) {
        // Reads the key proitemdate into savedLevel, giving 0 when it was never written.
        // saveProgress writes the same key.
        MainActivity.savedLevel = PreferenceManager.getDefaultSharedPreferences(context).getInt("proitemdate", 0);
    }

    public static void playSound(int type, int index) {
        // Type 0 starts music player index, and any other type plays effect index through
        // soundPool.
        switch (type) {
            case 0: // BGM
                // Scenes 20000 and 20011 handle some tracks specially. 11 to 16 are exclusive
                // loops, 7 pauses the current loop without becoming current, and 31 and 41 are
                // aliases that start player 0.
                switch (sceneId) {
                    case 20000:
                    case 20011:
                        switch (index) {
                            case 0:
                                mediaPlayers[index].setLooping(true);
                                break;
                            case 7:
                                // currentMusicIndex is left as it was, so track 7 plays but is not
                                // recorded as the current loop.
                                if (index != currentMusicIndex) {
                                    pauseMusic(currentMusicIndex);
                                }
                                break;
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                // Example: with 12 current, a call for 14 pauses player 12,
                                // records 14 and sets it looping. The switch below then starts it
                                // and tracks it.
                                if (index != currentMusicIndex) {
                                    pauseMusic(currentMusicIndex);
                                }
                                currentMusicIndex = index;
                                mediaPlayers[index].setLooping(true);
                                break;
                            case 31:
                                // Acts only when some other loop is current. That loop is paused,
                                // the marker 31 is recorded, and player 0 loops in its place. The
                                // tracked index becomes 0, which turns end tracking off.
                                if (index != currentMusicIndex && currentMusicIndex != 0) {
                                    pauseMusic(currentMusicIndex);
                                    currentMusicIndex = 31;
                                    mediaPlayers[0].setLooping(true);
                                    mediaPlayers[0].start();
                                    mediaState[0] = 1;
                                    trackedMusicIndex = 0;
                                } else {
                                    // No other loop track to give way, and no player 31 here.
                                    return;
                                }
                                break;
                            case 41:
                                // Unlike 31, this starts player 0 whatever is current and pauses
                                // nothing.
                                currentMusicIndex = 31;
                                mediaPlayers[0].setLooping(true);
                                mediaPlayers[0].start();
                                mediaState[0] = 1;
                                trackedMusicIndex = 0;
                                break;
                            default:
                                break;
                        }
                        // While the marker 31 is current, the generic start is skipped for any
                        // index. The alias cases have already started player 0 themselves.
                        // trackedMusicIndex 0 means no track is tracked for end detection.
                        switch (currentMusicIndex) {
                            case 31:
                            case 41:
                                break;
                            default:
                                mediaPlayers[index].start();
                                mediaState[index] = 1;
                                trackedMusicIndex = index;
                                break;
                        }
                        break;
                    default:
                        // Outside those two scenes only player 0 loops. Other tracks play once and
                        // are tracked, so playPendingSounds can mark them finished for update's
                        // auto-advance.
                        if (index == 0) {
                            mediaPlayers[index].setLooping(true);
                        }
                        mediaPlayers[index].start();
                        mediaState[index] = 1;
                        trackedMusicIndex = index;
                        break;
                }
                break;
            default: // 効果音
                // Effects 3, 4, 6, 21 and 22 play at half volume on both channels, and all others
                // at full volume.
                float volume;
                switch (index) {
                    case 3:
                    case 4:
                    case 6:
                    case 21:
                    case 22:
                        volume = 0.5F;
                        break;
                    default:
                        volume = 1.0F;
                        break;
                }
                // Plays with priority 0, no loop and normal rate.
                soundPool.play(soundIds[index], volume, volume, 0, 0, 1.0F);
                // 効果音に合わせた振動
                switch (index) {
                    case 0:
                    case 1:
                    case 7:
                    case 74:
                    case 75:
                        vibrateMode = 1;
                        break;
                    case 8:
                        vibrateMode = 2;
                        break;
                    default:
                        break;
                }
                // soundMode 1 swaps the mapping for effects 9, 10, 16 and 17. loadScene resets
                // soundMode to 0.
                if (soundMode == 1) {
                    switch (index) {
                        case 9:
                        case 16:
                            vibrateMode = 1;
                            break;
                        case 10:
                        case 17:
                            vibrateMode = 2;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (index) {
                        case 9:
                        case 10:
                        case 11:
                        case 59:
                            vibrateMode = 1;
                            break;
                        case 12:
                        case 13:
                        case 14:
                        case 54:
                        case 55:
                        case 56:
                        case 60:
                        case 84:
                            vibrateMode = 2;
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    public static void saveProgress(Context context) {
        // commit finishes writing before it returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("proitemdate", MainActivity.savedLevel);
        editor.commit();
    }

    public static void drawTitleScreen(Canvas canvas) {
        setColorArgb(255, 255, 255, 255);
        // The fill runs 100 rows past the frame height, and the 960x540 buffer clips that part.
        drawRect(1, 0, 0, frameWidth, frameHeight + 100, canvas);
        drawBitmap(1, sprites[0], 280, 40, canvas);
        // The button images sit at x 150, 400 and 650, y 460, the same places handleTitleTouch
        // tests.
        if (stageState[40] == 100) {
            drawBitmap(1, sprites[100], 150, 460, canvas);
            drawBitmap(1, sprites[101], 400, 460, canvas);
            drawBitmap(1, sprites[102], 650, 460, canvas);
        }
    }

    public static void loadStartCount(Context context) {
        // startc holds launchCount. Each title button hit sets launchCount to 10 and saves it
        // through saveStartCount.
        MainActivity.launchCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("startc", 0);
    }

    public static void saveStartCount(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("startc", MainActivity.launchCount);
        editor.commit();
    }

    // 音楽ポーズ
    public static void pauseMusic(int index) {
        // 31 and 41 are the aliases playSound uses for player 0, so pausing either one pauses
        // player 0.
        switch (index) {
            case 31:
            case 41:
                index = 0;
                break;
            default:
                break;
        }
        // index must name a player created in the current scene, because a null entry here throws.
        mediaPlayers[index].pause();
    }

    /**
     * Slot 0 holds saveHeader, and slots 1 to 11 hold stageRecords 0 to 10. Slots 12 to 14 are
     * written with whatever saveSlots holds.
     */
    public static void saveGame(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Example: stageRecords[3] goes to saveSlots[4] and is written as Gs4. With maxSlots 10
        // the loop stops after slot 11.
        for (int i = 1; i < maxSlots + 2; i++) {
            saveSlots[i] = stageRecords[i - 1];
        }
        saveSlots[0] = saveHeader;
        for (int i = 0; i < 15; i++) {
            editor.putInt("Gs" + i, saveSlots[i]);
        }
        // The options and coin count are stored under their own keys alongside the Gs slots, and
        // loadGame reads them back from the same keys.
        editor.putInt("Sml", stageMode);
        editor.putInt("s_vibon", vibrateOff);
        editor.putInt("nq_on", nqOption);
        editor.putInt("nq_no", nqSlot);
        editor.putInt("game_coina", coinCount);
        editor.commit();
    }

    /**
     * Vibrates only while vibrateOff is 0. Kind 1 lasts 50 ms, kind 2 lasts 500 ms, and any
     * other kind does nothing.
     */
    private void vibrate(int kind) {
        if (vibrateOff == 0) {
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            switch (kind) {
                case 1:
                    vibrator.vibrate(50L);
                    break;
                case 2:
                    vibrator.vibrate(500L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Missing keys read as 0. This also gives vibrateOff its default of 0, which means
     * vibration is on.
     */
    public static void loadGame(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < 15; i++) {
            saveSlots[i] = preferences.getInt("Gs" + i, 0);
        }
        saveHeader = saveSlots[0];
        // Mirrors saveGame: Gs1 to Gs11 return to stageRecords 0 to 10, and Gs12 to Gs14 stay only
        // in saveSlots.
        for (int i = 1; i < maxSlots + 2; i++) {
            stageRecords[i - 1] = saveSlots[i];
        }
        stageMode = preferences.getInt("Sml", 0);
        vibrateOff = preferences.getInt("s_vibon", 0);
        nqOption = preferences.getInt("nq_on", 0);
        nqSlot = preferences.getInt("nq_no", 0);
        coinCount = preferences.getInt("game_coina", 0);
        // stageLevel follows the saved mode: 101 gives 1, 201 gives 2, and anything else, such as
        // 0 or 1, gives 0. These are the values stageMode settles at after update's one-frame
        // step.
        switch (stageMode) {
            case 101:
                stageLevel = 1;
                break;
            case 201:
                stageLevel = 2;
                break;
            default:
                stageLevel = 0;
                break;
        }
    }

    // タイトル画面のボタン選択
    public static void handleTitleTouch() {
        for (int i = 0; i < 3; i++) {
            // touchDuration is 1 only on the frame of the press, because tick raises it
            // afterwards, so a held finger triggers a button once. sceneId below 199 limits this
            // to the scenes before 199, and y over 400 covers the button row.
            if (touchDuration[i] == 1 && sceneId < 199 && stageState[40] == 100 && touchYInt[i] > 400) {
                if (touchXInt[i] > 150 && touchXInt[i] < 300) {
                    // stageMode 0 becomes 1 on the next update, which also sets musicLock, while
                    // 101 and 201 are left as they are. Touches between the ranges, such as x 350,
                    // match no button.
                    stageMode = 0;
                    stageLevel = 0;
                    MainActivity.pendingCommand = 200;
                    MainActivity.launchCount = 10;
                    saveStartCount(appContext);
                } else if (touchXInt[i] > 400 && touchXInt[i] < 550) {
                    stageMode = 101;
                    stageLevel = 1;
                    MainActivity.pendingCommand = 200;
                    MainActivity.launchCount = 10;
                    saveStartCount(appContext);
                } else if (touchXInt[i] > 650 && touchXInt[i] < 800) {
                    stageMode = 201;
                    stageLevel = 2;
                    MainActivity.pendingCommand = 200;
                    MainActivity.launchCount = 10;
                    saveStartCount(appContext);
                }
            }
        }
    }

    public static void saveProvisional(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // prov holds adsDisabled, and loadProvisional reads it back with false as the default.
        editor.putBoolean("prov", MainActivity.adsDisabled);
        editor.commit();
    }

    public static void getTime() {
        // currentLevel becomes the day of the month, 1 to 31, so the constructor compares days. A
        // stored 14 and today's 15 differ, while the 15th of the next month matches a stored 15.
        MainActivity.currentLevel = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static void saveRoundCount(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // proverd holds extraCount, which loadProvisional reads back only when adsDisabled is
        // true.
        editor.putInt("proverd", MainActivity.extraCount);
        editor.commit();
    }

    /**
     * extraCount is only read while ads are disabled. Otherwise it keeps its current value.
     */
    public static void loadProvisional(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        MainActivity.adsDisabled = preferences.getBoolean("prov", false);
        if (MainActivity.adsDisabled) {
            MainActivity.extraCount = preferences.getInt("proverd", 0);
        }
    }

    // 音楽停止
    public static void stopMusic() {
        // The current loop is paused only when stageParam is 0. loadScene clears stageParam after
        // calling this, so at a scene change the check sees the previous scene's value.
        if (stageParam == 0 && currentMusicIndex != 0) {
            // Aliases 31 and 41 stand for player 0.
            switch (currentMusicIndex) {
                case 31:
                case 41:
                    currentMusicIndex = 0;
                    break;
                default:
                    break;
            }
            mediaPlayers[currentMusicIndex].pause();
            currentMusicIndex = 0;
        }
        // The end-tracked track is rewound and stopped only if it is still playing. A track that
        // has already finished keeps its state. trackedMusicIndex is cleared in every case, so that
        // track is no longer followed.
        if (trackedMusicIndex != 0 && mediaState[trackedMusicIndex] == 1 && mediaPlayers[trackedMusicIndex].isPlaying()) {
            // After seekTo(0) and stop the player is stopped. prepareAsync prepares it again so
            // that a later start works, and its exception is ignored.
            mediaPlayers[trackedMusicIndex].seekTo(0);
            mediaPlayers[trackedMusicIndex].stop();
            mediaState[trackedMusicIndex] = 0;
            try {
                mediaPlayers[trackedMusicIndex].prepareAsync(); // 再生準備
            } catch (Exception e) {
            }
        }
        trackedMusicIndex = 0;
    }

    int elapsedMillis() {
        // Time since resetTimer at the start of tick. It covers the tick, the draw into the buffer
        // and the stretch onto the surface.
        return (int) (System.currentTimeMillis() - startTimeMillis);
    }

    /**
     * With inScaled false, images keep their pixel size on every screen density, so the
     * coordinates match the 960x540 frame. Only storeMode 1 also stores the result in
     * sprites[index]. Every caller assigns the return value as well.
     */
    Bitmap loadBitmap(int storeMode, String name, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        int drawableId = resources.getIdentifier(name, "drawable", packageName);
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId, options);
        // index is used only with storeMode 1. With storeMode 0, only the caller's assignment
        // keeps the image.
        if (storeMode == 1) {
            sprites[index] = bitmap;
        }
        return bitmap;
    }

    public void drawFrame(Canvas canvas) {
        setColorArgb(255, 0, 0, 0);
        // The buffer is filled black first, so any area SceneDrawer leaves undrawn shows black
        // rather than the last frame.
        drawRect(1, 0, 0, frameWidth, frameHeight + 150, canvas);
        SceneDrawer.drawScene(canvas);
        // introPhase 1 lays white at alpha 100 of 255, about 39 percent, over the finished scene.
        if (introPhase == 1) {
            setColorArgb(100, 255, 255, 255);
            drawRect(1, 0, 0, frameWidth, frameHeight + 150, canvas);
        }
    }

    public void setPaused(boolean value) {
        // The notify below wakes run if it is waiting. run reads paused again only at the end of
        // its next frame.
        paused = value;
        synchronized (this) {
            notify();
        }
    }

    void resetTimer() {
        startTimeMillis = System.currentTimeMillis();
    }

    public void loadScene(int index) {
        // The order is fixed: music is stopped and the game saved before the sound pool and
        // bitmaps are released. The pool is left null, so loadSounds has to run before any effect
        // can play again.
        stopMusic();
        soundMode = 0;
        saveGame(appContext);
        sceneCounter = 0;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        switch (index) {
            case 1:
                // Case 1 recycles all 250 sprites. badgeSprites refers to the same bitmaps as
                // sprites 200 to 208, so it has to be reloaded, as scene 199 does, before it is
                // drawn again.
                for (int i = 0; i < 250; i++) {
                    if (sprites[i] != null) {
                        sprites[i].recycle();
                        sprites[i] = null;
                    }
                }
                // Only entries 0 to 69 of the 80-long stage and effect arrays are cleared, and 70
                // to 79 keep their values.
                for (int i = 0; i < 70; i++) {
                    stageState[i] = 0;
                    frameCounter[i] = 0;
                    effectState[i] = 0;
                    effectX[i] = 0;
                    effectY[i] = 0;
                    effectId[i] = 0;
                    effectOX[i] = 0;
                    effectOY[i] = 0;
                    effectType[i] = 0;
                    effectRepeat[i] = 0;
                    effectOCount[i] = 0;
                }
                // The nine-entry button, popup, gain and combo arrays are cleared completely.
                for (int i = 0; i < 9; i++) {
                    buttonState[i] = 0;
                    popupState[i] = 0;
                    popupX[i] = 0;
                    popupY[i] = 0;
                    popupCoin[i] = 0;
                    popupKind[i] = 0;
                    popupSeq[i] = 0;
                    gainState[i] = 0;
                    gainX[i] = 0;
                    gainY[i] = 0;
                    gainSprite[i] = 0;
                    comboState[i] = 0;
                    comboSize[i] = 0;
                    comboX[i] = 0;
                    comboY[i] = 0;
                    comboSprite[i] = 0;
                }
                // Indices 0 to 9 of the item and enemy state are cleared. Index 10 of these 11-long
                // arrays is not.
                for (int i = 0; i < 10; i++) {
                    itemTouched[i] = 0;
                    itemTimer[i] = 0;
                    enemyCount[i] = 0;
                    effectState[i] = 0;
                    effectX[i] = 0;
                    effectY[i] = 0;
                    effectId[i] = 0;
                    effectOX[i] = 0;
                    effectOY[i] = 0;
                    effectType[i] = 0;
                    effectRepeat[i] = 0;
                    effectOCount[i] = 0;
                }
                // The item arrays are cleared up to maxSlots inclusive, which covers all 11
                // entries.
                for (int i = 0; i < maxSlots + 1; i++) {
                    itemPrice[i] = 0;
                    itemPriceSprite[i] = 0;
                    itemStatus[i] = 0;
                    itemX[i] = 0;
                    itemY[i] = 0;
                }
                break;
            case 2:
                // Case 2 is what update uses before loading a stage or scene 20000. It recycles
                // only sprites 0 to 19 and clears stage and effect state 0 to 49.
                for (int i = 0; i < 20; i++) {
                    if (sprites[i] != null) {
                        sprites[i].recycle();
                        sprites[i] = null;
                    }
                }
                for (int i = 0; i < 50; i++) {
                    stageState[i] = 0;
                    frameCounter[i] = 0;
                    effectState[i] = 0;
                    effectX[i] = 0;
                    effectY[i] = 0;
                    effectId[i] = 0;
                    effectOX[i] = 0;
                    effectOY[i] = 0;
                    effectType[i] = 0;
                    effectRepeat[i] = 0;
                    effectOCount[i] = 0;
                }
                break;
            default:
                break;
        }
        // stageParam is reset only after stopMusic has read it.
        sceneFlag = 0;
        stageParam = 0;
        System.gc(); // メモリ リフレッシュ
    }

    public void pause() {
        setPaused(true);
    }

    public void noop(int x) {
    }

    public void resume() {
        setPaused(false);
    }

    public void loadSounds(int index) {
        // API 21 and later use the Builder with 32 streams, and older systems use the constructor
        // with 32 streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(32).build();
        } else {
            soundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 1);
        }
        // The previous scene's players are released, then dropped.
        for (int i = 0; i < 53; i++) {
            if (mediaPlayers[i] != null) {
                mediaPlayers[i].release();
                mediaPlayers[i] = null;
            }
        }
        // Every effect id is cleared, so any effect not loaded by the case below stays 0 in this
        // scene.
        for (int i = 0; i < 108; i++) {
            if (soundIds[i] != 0) {
                soundIds[i] = 0;
            }
        }
        switch (index) {
            // Case 0 serves scene 199 with players 0 to 3 and effect 0.
            case 0:
                mediaPlayers[0] = new MediaPlayer();
                // MediaPlayer.create returns a player that is already prepared, so playSound can
                // start it directly.
                mediaPlayers[0] = MediaPlayer.create(appContext, R.raw.b0);
                mediaPlayers[1] = new MediaPlayer();
                mediaPlayers[1] = MediaPlayer.create(appContext, R.raw.b1);
                mediaPlayers[2] = new MediaPlayer();
                mediaPlayers[2] = MediaPlayer.create(appContext, R.raw.b2);
                mediaPlayers[3] = new MediaPlayer();
                mediaPlayers[3] = MediaPlayer.create(appContext, R.raw.b3);
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                break;
            // Each per-stage case loads effects 0 to 2 and three players, the first being 8 + 3 *
            // (index - 8) / 2. Case 8 gives players 8 to 10, case 12 gives 14 to 16 and case 36
            // gives 50 to 52.
            case 8:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[8] = new MediaPlayer();
                mediaPlayers[8] = MediaPlayer.create(appContext, R.raw.b8);
                mediaPlayers[9] = new MediaPlayer();
                mediaPlayers[9] = MediaPlayer.create(appContext, R.raw.b9);
                mediaPlayers[10] = new MediaPlayer();
                mediaPlayers[10] = MediaPlayer.create(appContext, R.raw.b10);
                break;
            case 10:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[11] = new MediaPlayer();
                mediaPlayers[11] = MediaPlayer.create(appContext, R.raw.b11);
                mediaPlayers[12] = new MediaPlayer();
                mediaPlayers[12] = MediaPlayer.create(appContext, R.raw.b12);
                mediaPlayers[13] = new MediaPlayer();
                mediaPlayers[13] = MediaPlayer.create(appContext, R.raw.b13);
                break;
            case 12:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[14] = new MediaPlayer();
                mediaPlayers[14] = MediaPlayer.create(appContext, R.raw.b14);
                mediaPlayers[15] = new MediaPlayer();
                mediaPlayers[15] = MediaPlayer.create(appContext, R.raw.b15);
                mediaPlayers[16] = new MediaPlayer();
                mediaPlayers[16] = MediaPlayer.create(appContext, R.raw.b16);
                break;
            case 14:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[17] = new MediaPlayer();
                mediaPlayers[17] = MediaPlayer.create(appContext, R.raw.b17);
                mediaPlayers[18] = new MediaPlayer();
                mediaPlayers[18] = MediaPlayer.create(appContext, R.raw.b18);
                mediaPlayers[19] = new MediaPlayer();
                mediaPlayers[19] = MediaPlayer.create(appContext, R.raw.b19);
                break;
            case 16:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[20] = new MediaPlayer();
                mediaPlayers[20] = MediaPlayer.create(appContext, R.raw.b20);
                mediaPlayers[21] = new MediaPlayer();
                mediaPlayers[21] = MediaPlayer.create(appContext, R.raw.b21);
                mediaPlayers[22] = new MediaPlayer();
                mediaPlayers[22] = MediaPlayer.create(appContext, R.raw.b22);
                break;
            case 18:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[23] = new MediaPlayer();
                mediaPlayers[23] = MediaPlayer.create(appContext, R.raw.b23);
                mediaPlayers[24] = new MediaPlayer();
                mediaPlayers[24] = MediaPlayer.create(appContext, R.raw.b24);
                mediaPlayers[25] = new MediaPlayer();
                mediaPlayers[25] = MediaPlayer.create(appContext, R.raw.b25);
                break;
            case 20:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[26] = new MediaPlayer();
                mediaPlayers[26] = MediaPlayer.create(appContext, R.raw.b26);
                mediaPlayers[27] = new MediaPlayer();
                mediaPlayers[27] = MediaPlayer.create(appContext, R.raw.b27);
                mediaPlayers[28] = new MediaPlayer();
                mediaPlayers[28] = MediaPlayer.create(appContext, R.raw.b28);
                break;
            case 22:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[29] = new MediaPlayer();
                mediaPlayers[29] = MediaPlayer.create(appContext, R.raw.b29);
                mediaPlayers[30] = new MediaPlayer();
                mediaPlayers[30] = MediaPlayer.create(appContext, R.raw.b30);
                mediaPlayers[31] = new MediaPlayer();
                mediaPlayers[31] = MediaPlayer.create(appContext, R.raw.b31);
                break;
            case 24:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[32] = new MediaPlayer();
                mediaPlayers[32] = MediaPlayer.create(appContext, R.raw.b32);
                mediaPlayers[33] = new MediaPlayer();
                mediaPlayers[33] = MediaPlayer.create(appContext, R.raw.b33);
                mediaPlayers[34] = new MediaPlayer();
                mediaPlayers[34] = MediaPlayer.create(appContext, R.raw.b34);
                break;
            case 26:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[35] = new MediaPlayer();
                mediaPlayers[35] = MediaPlayer.create(appContext, R.raw.b35);
                mediaPlayers[36] = new MediaPlayer();
                mediaPlayers[36] = MediaPlayer.create(appContext, R.raw.b36);
                mediaPlayers[37] = new MediaPlayer();
                mediaPlayers[37] = MediaPlayer.create(appContext, R.raw.b37);
                break;
            case 28:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[38] = new MediaPlayer();
                mediaPlayers[38] = MediaPlayer.create(appContext, R.raw.b38);
                mediaPlayers[39] = new MediaPlayer();
                mediaPlayers[39] = MediaPlayer.create(appContext, R.raw.b39);
                mediaPlayers[40] = new MediaPlayer();
                mediaPlayers[40] = MediaPlayer.create(appContext, R.raw.b40);
                break;
            case 30:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[41] = new MediaPlayer();
                mediaPlayers[41] = MediaPlayer.create(appContext, R.raw.b41);
                mediaPlayers[42] = new MediaPlayer();
                mediaPlayers[42] = MediaPlayer.create(appContext, R.raw.b42);
                mediaPlayers[43] = new MediaPlayer();
                mediaPlayers[43] = MediaPlayer.create(appContext, R.raw.b43);
                break;
            case 32:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[44] = new MediaPlayer();
                mediaPlayers[44] = MediaPlayer.create(appContext, R.raw.b44);
                mediaPlayers[45] = new MediaPlayer();
                mediaPlayers[45] = MediaPlayer.create(appContext, R.raw.b45);
                mediaPlayers[46] = new MediaPlayer();
                mediaPlayers[46] = MediaPlayer.create(appContext, R.raw.b46);
                break;
            case 34:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[47] = new MediaPlayer();
                mediaPlayers[47] = MediaPlayer.create(appContext, R.raw.b47);
                mediaPlayers[48] = new MediaPlayer();
                mediaPlayers[48] = MediaPlayer.create(appContext, R.raw.b48);
                mediaPlayers[49] = new MediaPlayer();
                mediaPlayers[49] = MediaPlayer.create(appContext, R.raw.b49);
                break;
            case 36:
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                mediaPlayers[50] = new MediaPlayer();
                mediaPlayers[50] = MediaPlayer.create(appContext, R.raw.b50);
                mediaPlayers[51] = new MediaPlayer();
                mediaPlayers[51] = MediaPlayer.create(appContext, R.raw.b51);
                mediaPlayers[52] = new MediaPlayer();
                mediaPlayers[52] = MediaPlayer.create(appContext, R.raw.b52);
                break;
            // Case 100 serves scene 20000. Players 0 and 11 to 16 come from the m files, and 11 to
            // 16 are the tracks playSound loops there. All effects except 92 and 102 are loaded,
            // and those two stay 0.
            case 100:
                mediaPlayers[0] = new MediaPlayer();
                mediaPlayers[0] = MediaPlayer.create(appContext, R.raw.m0);
                mediaPlayers[3] = new MediaPlayer();
                mediaPlayers[3] = MediaPlayer.create(appContext, R.raw.b3);
                mediaPlayers[4] = new MediaPlayer();
                mediaPlayers[4] = MediaPlayer.create(appContext, R.raw.b4);
                mediaPlayers[5] = new MediaPlayer();
                mediaPlayers[5] = MediaPlayer.create(appContext, R.raw.b5);
                mediaPlayers[6] = new MediaPlayer();
                mediaPlayers[6] = MediaPlayer.create(appContext, R.raw.b6);
                mediaPlayers[7] = new MediaPlayer();
                mediaPlayers[7] = MediaPlayer.create(appContext, R.raw.b7);
                mediaPlayers[11] = new MediaPlayer();
                mediaPlayers[11] = MediaPlayer.create(appContext, R.raw.m1);
                mediaPlayers[12] = new MediaPlayer();
                mediaPlayers[12] = MediaPlayer.create(appContext, R.raw.m2);
                mediaPlayers[13] = new MediaPlayer();
                mediaPlayers[13] = MediaPlayer.create(appContext, R.raw.m3);
                mediaPlayers[14] = new MediaPlayer();
                mediaPlayers[14] = MediaPlayer.create(appContext, R.raw.m4);
                mediaPlayers[15] = new MediaPlayer();
                mediaPlayers[15] = MediaPlayer.create(appContext, R.raw.m5);
                mediaPlayers[16] = new MediaPlayer();
                mediaPlayers[16] = MediaPlayer.create(appContext, R.raw.m6);
                soundIds[0] = soundPool.load(appContext, R.raw.s0, 0);
                soundIds[1] = soundPool.load(appContext, R.raw.s1, 0);
                soundIds[2] = soundPool.load(appContext, R.raw.s2, 0);
                soundIds[3] = soundPool.load(appContext, R.raw.s3, 0);
                soundIds[4] = soundPool.load(appContext, R.raw.s4, 0);
                soundIds[5] = soundPool.load(appContext, R.raw.s5, 0);
                soundIds[6] = soundPool.load(appContext, R.raw.s6, 0);
                soundIds[7] = soundPool.load(appContext, R.raw.s7, 0);
                soundIds[8] = soundPool.load(appContext, R.raw.s8, 0);
                soundIds[9] = soundPool.load(appContext, R.raw.s9, 0);
                soundIds[10] = soundPool.load(appContext, R.raw.s10, 0);
                soundIds[11] = soundPool.load(appContext, R.raw.s11, 0);
                soundIds[12] = soundPool.load(appContext, R.raw.s12, 0);
                soundIds[13] = soundPool.load(appContext, R.raw.s13, 0);
                soundIds[14] = soundPool.load(appContext, R.raw.s14, 0);
                soundIds[15] = soundPool.load(appContext, R.raw.s15, 0);
                soundIds[16] = soundPool.load(appContext, R.raw.s16, 0);
                soundIds[17] = soundPool.load(appContext, R.raw.s17, 0);
                soundIds[18] = soundPool.load(appContext, R.raw.s18, 0);
                soundIds[19] = soundPool.load(appContext, R.raw.s19, 0);
                soundIds[20] = soundPool.load(appContext, R.raw.s20, 0);
                soundIds[21] = soundPool.load(appContext, R.raw.s21, 0);
                soundIds[22] = soundPool.load(appContext, R.raw.s22, 0);
                soundIds[23] = soundPool.load(appContext, R.raw.s23, 0);
                soundIds[24] = soundPool.load(appContext, R.raw.s24, 0);
                soundIds[25] = soundPool.load(appContext, R.raw.s25, 0);
                soundIds[26] = soundPool.load(appContext, R.raw.s26, 0);
                soundIds[27] = soundPool.load(appContext, R.raw.s27, 0);
                soundIds[28] = soundPool.load(appContext, R.raw.s28, 0);
                soundIds[29] = soundPool.load(appContext, R.raw.s29, 0);
                soundIds[30] = soundPool.load(appContext, R.raw.s30, 0);
                soundIds[31] = soundPool.load(appContext, R.raw.s31, 0);
                soundIds[32] = soundPool.load(appContext, R.raw.s32, 0);
                soundIds[33] = soundPool.load(appContext, R.raw.s33, 0);
                soundIds[34] = soundPool.load(appContext, R.raw.s34, 0);
                soundIds[35] = soundPool.load(appContext, R.raw.s35, 0);
                soundIds[36] = soundPool.load(appContext, R.raw.s36, 0);
                soundIds[37] = soundPool.load(appContext, R.raw.s37, 0);
                soundIds[38] = soundPool.load(appContext, R.raw.s38, 0);
                soundIds[39] = soundPool.load(appContext, R.raw.s39, 0);
                soundIds[40] = soundPool.load(appContext, R.raw.s40, 0);
                soundIds[41] = soundPool.load(appContext, R.raw.s41, 0);
                soundIds[42] = soundPool.load(appContext, R.raw.s42, 0);
                soundIds[43] = soundPool.load(appContext, R.raw.s43, 0);
                soundIds[44] = soundPool.load(appContext, R.raw.s44, 0);
                soundIds[45] = soundPool.load(appContext, R.raw.s45, 0);
                soundIds[46] = soundPool.load(appContext, R.raw.s46, 0);
                soundIds[47] = soundPool.load(appContext, R.raw.s47, 0);
                soundIds[48] = soundPool.load(appContext, R.raw.s48, 0);
                soundIds[49] = soundPool.load(appContext, R.raw.s49, 0);
                soundIds[50] = soundPool.load(appContext, R.raw.s50, 0);
                soundIds[51] = soundPool.load(appContext, R.raw.s51, 0);
                soundIds[52] = soundPool.load(appContext, R.raw.s52, 0);
                soundIds[53] = soundPool.load(appContext, R.raw.s53, 0);
                soundIds[54] = soundPool.load(appContext, R.raw.s54, 0);
                soundIds[55] = soundPool.load(appContext, R.raw.s55, 0);
                soundIds[56] = soundPool.load(appContext, R.raw.s56, 0);
                soundIds[57] = soundPool.load(appContext, R.raw.s57, 0);
                soundIds[58] = soundPool.load(appContext, R.raw.s58, 0);
                soundIds[59] = soundPool.load(appContext, R.raw.s59, 0);
                soundIds[60] = soundPool.load(appContext, R.raw.s60, 0);
                soundIds[61] = soundPool.load(appContext, R.raw.s61, 0);
                soundIds[62] = soundPool.load(appContext, R.raw.s62, 0);
                soundIds[63] = soundPool.load(appContext, R.raw.s63, 0);
                soundIds[64] = soundPool.load(appContext, R.raw.s64, 0);
                soundIds[65] = soundPool.load(appContext, R.raw.s65, 0);
                soundIds[66] = soundPool.load(appContext, R.raw.s66, 0);
                soundIds[67] = soundPool.load(appContext, R.raw.s67, 0);
                soundIds[68] = soundPool.load(appContext, R.raw.s68, 0);
                soundIds[69] = soundPool.load(appContext, R.raw.s69, 0);
                soundIds[70] = soundPool.load(appContext, R.raw.s70, 0);
                soundIds[71] = soundPool.load(appContext, R.raw.s71, 0);
                soundIds[72] = soundPool.load(appContext, R.raw.s72, 0);
                soundIds[73] = soundPool.load(appContext, R.raw.s73, 0);
                soundIds[74] = soundPool.load(appContext, R.raw.s74, 0);
                soundIds[75] = soundPool.load(appContext, R.raw.s75, 0);
                soundIds[76] = soundPool.load(appContext, R.raw.s76, 0);
                soundIds[77] = soundPool.load(appContext, R.raw.s77, 0);
                soundIds[78] = soundPool.load(appContext, R.raw.s78, 0);
                soundIds[79] = soundPool.load(appContext, R.raw.s79, 0);
                soundIds[80] = soundPool.load(appContext, R.raw.s80, 0);
                soundIds[81] = soundPool.load(appContext, R.raw.s81, 0);
                soundIds[82] = soundPool.load(appContext, R.raw.s82, 0);
                soundIds[83] = soundPool.load(appContext, R.raw.s83, 0);
                soundIds[84] = soundPool.load(appContext, R.raw.s84, 0);
                soundIds[85] = soundPool.load(appContext, R.raw.s85, 0);
                soundIds[86] = soundPool.load(appContext, R.raw.s86, 0);
                soundIds[87] = soundPool.load(appContext, R.raw.s87, 0);
                soundIds[88] = soundPool.load(appContext, R.raw.s88, 0);
                soundIds[89] = soundPool.load(appContext, R.raw.s89, 0);
                soundIds[90] = soundPool.load(appContext, R.raw.s90, 0);
                soundIds[91] = soundPool.load(appContext, R.raw.s91, 0);
                soundIds[93] = soundPool.load(appContext, R.raw.s93, 0);
                soundIds[94] = soundPool.load(appContext, R.raw.s94, 0);
                soundIds[95] = soundPool.load(appContext, R.raw.s95, 0);
                soundIds[96] = soundPool.load(appContext, R.raw.s96, 0);
                soundIds[97] = soundPool.load(appContext, R.raw.s97, 0);
                soundIds[98] = soundPool.load(appContext, R.raw.s98, 0);
                soundIds[99] = soundPool.load(appContext, R.raw.s99, 0);
                soundIds[100] = soundPool.load(appContext, R.raw.s100, 0);
                soundIds[101] = soundPool.load(appContext, R.raw.s101, 0);
                soundIds[103] = soundPool.load(appContext, R.raw.s103, 0);
                soundIds[104] = soundPool.load(appContext, R.raw.s104, 0);
                soundIds[105] = soundPool.load(appContext, R.raw.s105, 0);
                soundIds[106] = soundPool.load(appContext, R.raw.s106, 0);
                soundIds[107] = soundPool.load(appContext, R.raw.s107, 0);
                break;
            default:
                break;
        }
    }

    public void loadImages() {
        // update calls this after loadScene for the same step. Scene 0 is the exception: its
        // sprites were cleared by the constructor's loadScene(1).
        switch (sceneId) {
            case 0: // タイトル
                // The title art goes into the slots drawTitleScreen draws: the logo in 0 and the
                // buttons in 100 to 102.
                sprites[0] = loadBitmap(0, "lo0", 0);
                sprites[100] = loadBitmap(0, "aa15", 100);
                sprites[101] = loadBitmap(0, "aa16", 101);
                sprites[102] = loadBitmap(0, "aa17", 102);
                break;
            case 199:
                // With storeMode 0 the index argument is ignored, and the image is kept only in
                // bgSprites.
                for (int i = 0; i < 27; i++) {
                    bgSprites[i] = loadBitmap(0, "ba" + i, i);
                }
                for (int i = 0; i < 27; i++) {
                    sprites[i] = loadBitmap(1, "aa" + i, i);
                }
                for (int i = 0; i < 14; i++) {
                    sprites[i + 27] = loadBitmap(1, "ac" + i, i + 27);
                }
                for (int i = 0; i < 3; i++) {
                    sprites[i + 41] = loadBitmap(1, "ad" + i, i + 41);
                }
                for (int i = 0; i < 15; i++) {
                    sprites[i + 44] = loadBitmap(1, "ae" + i, i + 44);
                }
                for (int i = 0; i < 27; i++) {
                    sprites[i + 144] = loadBitmap(1, "ag" + i, i + 144);
                }
                for (int i = 0; i < 7; i++) {
                    sprites[i + 80] = loadBitmap(1, "ac" + (i + 14), i + 80);
                }
                for (int i = 0; i < 9; i++) {
                    // storeMode 1 with index i + 200 also puts these images into sprites 200 to 208,
                    // besides badgeSprites.
                    badgeSprites[i] = loadBitmap(1, "adl" + i, i + 200);
                }
                sprites[110] = loadBitmap(0, "aa27", 110);
                sprites[111] = loadBitmap(0, "aa28", 111);
                sprites[112] = loadBitmap(0, "aa29", 112);
                sprites[113] = loadBitmap(0, "aa30", 113);
                sprites[114] = loadBitmap(0, "aa31", 114);
                sprites[115] = loadBitmap(0, "aa32", 115);
                // ea1 to ea6 replace the title buttons in sprites 100 to 102 and also fill 103 to
                // 105.
                sprites[100] = loadBitmap(0, "ea1", 100);
                sprites[101] = loadBitmap(0, "ea2", 101);
                sprites[102] = loadBitmap(0, "ea3", 102);
                sprites[103] = loadBitmap(0, "ea4", 103);
                sprites[104] = loadBitmap(0, "ea5", 104);
                sprites[105] = loadBitmap(0, "ea6", 105);
                loadSounds(0);
                MainActivity.pendingCommand = 300;
                break;
            case 10019:
                for (int i = 0; i < 6; i++) {
                    uiSprites[i] = loadBitmap(0, "bb" + i, i);
                }
                for (int i = 0; i < 12; i++) {
                    iconSprites[i] = loadBitmap(0, "ca" + i, i);
                }
                for (int i = 0; i < 29; i++) {
                    sprites[i] = loadBitmap(1, "cb" + i, i);
                }
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                sprites[110] = loadBitmap(1, "cb110", 110);
                loadSounds(8);
                break;
            case 10029:
                // Scene 20000 gets its full set: 167 sprites, the arrays below (some sized by
                // maxSlots), and then loadSounds(100).
                for (int i = 0; i < 167; i++) {
                    sprites[i] = loadBitmap(1, "ed" + i, i);
                }
                for (int i = 0; i < 12; i++) {
                    mapSprites[i] = loadBitmap(0, "eb" + i, i);
                }
                for (int i = 0; i < 4; i++) {
                    stageSprites[i] = loadBitmap(0, "ec" + i, i);
                }
                for (int i = 0; i < 4; i++) {
                    playerSprites[i] = loadBitmap(0, "ja" + i, i);
                }
                for (int i = 0; i < 4; i++) {
                    enemySprites[i] = loadBitmap(0, "ka" + i, i);
                }
                for (int i = 0; i < 16; i++) {
                    bossSprites[i] = loadBitmap(0, "kb" + i, i);
                }
                for (int i = 0; i < 59; i++) {
                    effectSprites[i] = loadBitmap(0, "jc" + i, i);
                }
                for (int i = 0; i < 40; i++) {
                    numberSprites[i] = loadBitmap(0, "jd" + i, i);
                }
                bgBitmap = loadBitmap(0, "ee0", 0);
                bgBitmapAlt = loadBitmap(0, "ea0", 0);
                for (int i = 0; i < 12; i++) {
                    itemSprites[i] = loadBitmap(0, "db" + i, i);
                }
                for (int i = 0; i < 16; i++) {
                    shopSprites[i] = loadBitmap(0, "dc" + i, i);
                }
                for (int i = 0; i < 26; i++) {
                    sellSprites[i] = loadBitmap(0, "dd" + i, i);
                }
                for (int i = 0; i < 19; i++) {
                    rightSprites[i] = loadBitmap(0, "de" + i, i);
                }
                for (int i = 0; i < 6; i++) {
                    informSprites[i] = loadBitmap(0, "df" + i, i);
                }
                for (int i = 0; i < 8; i++) {
                    attackSprites[i] = loadBitmap(0, "dg" + i, i);
                }
                for (int i = 0; i < 26; i++) {
                    regionSprites[i] = loadBitmap(0, "di" + i, i);
                }
                for (int i = 0; i < 60; i++) {
                    animSprites[i] = loadBitmap(0, "f" + i, i);
                }
                for (int i = 0; i < maxSlots + 1; i++) {
                    previewSprites[i] = loadBitmap(0, "g" + i, i);
                }
                for (int i = 0; i < 12; i++) {
                    previewSerihu[i] = loadBitmap(0, "dh" + i, i);
                }
                for (int i = 0; i < maxSlots + 8; i++) {
                    hitSprites[i] = loadBitmap(0, "h" + i, i);
                }
                for (int i = 0; i < maxSlots + 3; i++) {
                    previewEnemy[i] = loadBitmap(0, "i" + i, i);
                }
                loadSounds(100);
                MainActivity.pendingCommand = 500;
                break;
            case 10102:
                // Each stage scene loads ad0 to ad2 into 100 to 102 and its own set into sprites 0
                // upward and 110. It calls loadSounds with sceneId - 10092: 10102 gives 10, and
                // 10128 gives 36.
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 14; i++) {
                    sprites[i] = loadBitmap(1, "cc" + i, i);
                }
                loadSounds(10);
                sprites[110] = loadBitmap(1, "cc110", 110);
                break;
            case 10104:
                // Stages 10104, 10118 and 10120 also fill sprite 40, and the last two fill 41 to
                // 43 as well.
                sprites[40] = loadBitmap(1, "ag0", 40);
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 21; i++) {
                    sprites[i] = loadBitmap(1, "cd" + i, i);
                }
                sprites[110] = loadBitmap(1, "cd110", 110);
                loadSounds(12);
                break;
            case 10106:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 16; i++) {
                    sprites[i] = loadBitmap(1, "ce" + i, i);
                }
                sprites[110] = loadBitmap(1, "ce110", 110);
                loadSounds(14);
                break;
            case 10108:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 31; i++) {
                    sprites[i] = loadBitmap(1, "cf" + i, i);
                }
                sprites[110] = loadBitmap(1, "cf110", 110);
                loadSounds(16);
                break;
            case 10110:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 16; i++) {
                    sprites[i] = loadBitmap(1, "cg" + i, i);
                }
                sprites[110] = loadBitmap(1, "cg110", 110);
                loadSounds(18);
                break;
            case 10112:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 18; i++) {
                    sprites[i] = loadBitmap(1, "ch" + i, i);
                }
                sprites[110] = loadBitmap(1, "ch110", 110);
                loadSounds(20);
                break;
            case 10114:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 18; i++) {
                    sprites[i] = loadBitmap(1, "ci" + i, i);
                }
                sprites[110] = loadBitmap(1, "ci110", 110);
                loadSounds(22);
                break;
            case 10116:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 28; i++) {
                    sprites[i] = loadBitmap(1, "cj" + i, i);
                }
                sprites[110] = loadBitmap(1, "cj110", 110);
                loadSounds(24);
                break;
            case 10118:
                sprites[40] = loadBitmap(1, "ag0", 40);
                sprites[41] = loadBitmap(1, "cd2", 41);
                sprites[42] = loadBitmap(1, "cd3", 42);
                sprites[43] = loadBitmap(1, "cd4", 43);
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 23; i++) {
                    sprites[i] = loadBitmap(1, "ck" + i, i);
                }
                sprites[110] = loadBitmap(1, "ck110", 110);
                loadSounds(26);
                break;
            case 10120:
                sprites[40] = loadBitmap(1, "ag0", 40);
                sprites[41] = loadBitmap(1, "cd2", 41);
                sprites[42] = loadBitmap(1, "cd3", 42);
                sprites[43] = loadBitmap(1, "cd4", 43);
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 23; i++) {
                    sprites[i] = loadBitmap(1, "cl" + i, i);
                }
                sprites[110] = loadBitmap(1, "cl110", 110);
                loadSounds(28);
                break;
            case 10122:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 19; i++) {
                    sprites[i] = loadBitmap(1, "cm" + i, i);
                }
                sprites[110] = loadBitmap(1, "cm110", 110);
                loadSounds(30);
                break;
            case 10124:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 22; i++) {
                    sprites[i] = loadBitmap(1, "cn" + i, i);
                }
                sprites[110] = loadBitmap(1, "cn110", 110);
                loadSounds(32);
                break;
            case 10126:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 16; i++) {
                    sprites[i] = loadBitmap(1, "co" + i, i);
                }
                sprites[110] = loadBitmap(1, "co110", 110);
                loadSounds(34);
                break;
            case 10128:
                for (int i = 0; i < 3; i++) {
                    sprites[i + 100] = loadBitmap(1, "ad" + i, i + 100);
                }
                for (int i = 0; i < 13; i++) {
                    sprites[i] = loadBitmap(1, "cp" + i, i);
                }
                sprites[110] = loadBitmap(1, "cp110", 110);
                loadSounds(36);
                break;
            default:
                break;
        }
    }

    public void checkTimeout() {
        // Unless offlineFlag is 1 or the title buttons are shown, pendingCommand is set to 200 on
        // every frame after the 20th since the title loaded. That is about two seconds at the 100
        // ms frame length.
        if (MainActivity.offlineFlag != 1) {
            switch (stageState[40]) {
                case 100:
                    break;
                default:
                    if (frameCount > 20) {
                        MainActivity.pendingCommand = 200;
                    }
                    break;
            }
        }
    }

    public void update() {
        // A button sets pendingAction in frame N. In frame N + 1 this switch queues effect 0, and
        // the scene case below handles the action and clears it, so each action plays effect 0
        // once.
        switch (pendingAction) {
            case 200:
            case 300:
            case 400:
            case 500:
                queueSound(1, 0);
                break;
            default:
                break;
        }
        // stageMode values 0, 100 and 200 last one frame. Here they step to 1, 101 and 201 and set
        // musicLock, so playPendingSounds reacts to the change in the same tick.
        if (stageMode == 0) {
            musicLock = 1;
            stageMode++;
        } else if (stageMode == 100) {
            musicLock = 1;
            stageMode++;
        } else if (stageMode == 200) {
            musicLock = 1;
            stageMode++;
        }
        // autoAdvance steps the same way, 0 to 1 and 100 to 101. Together with the first-button
        // toggle in the scene cases, 1 becomes 100 and then 101, and 101 becomes 0 and then 1. So
        // 1 means auto-advance is on and 101 that it is off.
        if (autoAdvance == 0) {
            autoAdvance++;
        } else if (autoAdvance == 100) {
            autoAdvance++;
        }
        switch (sceneId) {
            case 0:
                // Scene 0 loads the title once and moves to 100, where checkTimeout runs every
                // frame.
                loadStep = 0;
                loadImages();
                sceneId = 100;
                frameCount = 1;
                break;
            case 100:
                checkTimeout();
                break;
            case 199:
                // Scene 199 clears everything, loads the shared images and sounds, and hands
                // control to StateMachine through scene 10000.
                loadScene(1);
                loadStep = 0;
                loadImages();
                sceneId = 10000;
                frameCount = 1;
                break;
            case 10000:
                StateMachine.advanceState();
                break;
            case 10019:
                // Loads players 8 to 10 and the cb images, then moves on to 10101.
                loadScene(2);
                loadImages();
                frameCount = 1;
                sceneId = 10101;
                break;
            case 10029:
                loadScene(2);
                loadImages();
                frameCount = 1;
                sceneId = 20000;
                break;
            case 10101:
                // Third button wins over second, and second over first. Each button only sets
                // pendingAction here, and the matching case clears the button flag on the next
                // frame.
                switch (pendingAction) {
                    case 200:
                        if (autoAdvance == 1) {
                            autoAdvance = 100;
                        } else if (autoAdvance == 101) {
                            autoAdvance = 0;
                        }
                        pendingAction = 0;
                        firstButtonPressed = 0;
                        break;
                    case 300:
                        // Cycles stageMode 1 to 100, 101 to 200 and 201 to 0. The top of update
                        // then turns these into 101, 201 and 1, and stageLevel is set to 1, 2 and
                        // 0.
                        if (stageMode == 1) {
                            stageMode = 100;
                            stageLevel = 1;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 101) {
                            stageMode = 200;
                            stageLevel = 2;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 201) {
                            stageMode = 0;
                            stageLevel = 0;
                            if (repeatFlag == 0) {}
                        }
                        pendingAction = 0;
                        secondButtonPressed = 0;
                        break;
                    case 400:
                        sceneId = 10131;
                        pendingAction = 0;
                        thirdButtonPressed = 0;
                        break;
                    default:
                        // Down clears the keys and plays effect 1 without leaving the scene. Left
                        // or up moves to 10102, which loads the next stage.
                        if (pressKeyDown == 1) {
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            queueSound(1, 1);
                        } else if (pressKeyLeft == 1 || pressKeyUp == 1) {
                            sceneId++;
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            pressKeyUp = 0;
                            queueSound(1, 1);
                        } else if (thirdButtonPressed == 1) {
                            pendingAction = 400;
                        } else if (secondButtonPressed == 1) {
                            pendingAction = 300;
                        } else if (firstButtonPressed == 1) {
                            pendingAction = 200;
                        }
                        break;
                }
                // 曲が終わったら次へ
                if (autoAdvance == 1 && trackedMusicIndex != 0 && mediaState[trackedMusicIndex] == 2) {
                    sceneId++;
                }
                break;
            case 10102:
            case 10104:
            case 10106:
            case 10108:
            case 10110:
            case 10112:
            case 10114:
            case 10116:
            case 10118:
            case 10120:
            case 10122:
            case 10124:
            case 10126:
            case 10128:
                // Even stage ids load their assets and step to the odd id after them, for example
                // 10104 to 10105.
                loadScene(2);
                loadImages();
                frameCount = 1;
                sceneId++;
                break;
            case 10103:
                switch (pendingAction) {
                    case 200:
                        if (autoAdvance == 1) {
                            autoAdvance = 100;
                        } else if (autoAdvance == 101) {
                            autoAdvance = 0;
                        }
                        pendingAction = 0;
                        firstButtonPressed = 0;
                        break;
                    case 300:
                        if (stageMode == 1) {
                            stageMode = 100;
                            stageLevel = 1;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 101) {
                            stageMode = 200;
                            stageLevel = 2;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 201) {
                            stageMode = 0;
                            stageLevel = 0;
                            if (repeatFlag == 0) {}
                        }
                        pendingAction = 0;
                        secondButtonPressed = 0;
                        break;
                    case 400:
                        sceneId = 10131;
                        pendingAction = 0;
                        thirdButtonPressed = 0;
                        break;
                    default:
                        if (pressKeyDown == 1) {
                            // Down from the first stage returns to 10019, which reloads scene
                            // 10101. The general rule of sceneId - 3 would land on 10100, which
                            // update has no case for.
                            sceneId = 10019;
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            queueSound(1, 1);
                        } else if (pressKeyLeft == 1 || pressKeyUp == 1) {
                            sceneId = 10104;
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            pressKeyUp = 0;
                            queueSound(1, 1);
                        } else if (thirdButtonPressed == 1) {
                            pendingAction = 400;
                        } else if (secondButtonPressed == 1) {
                            pendingAction = 300;
                        } else if (firstButtonPressed == 1) {
                            pendingAction = 200;
                        }
                        break;
                }
                if (autoAdvance == 1 && trackedMusicIndex != 0 && mediaState[trackedMusicIndex] == 2) {
                    sceneId = 10104;
                }
                break;
            case 10105:
            case 10107:
            case 10109:
            case 10111:
            case 10113:
            case 10115:
            case 10117:
            case 10119:
            case 10121:
            case 10123:
            case 10125:
            case 10127:
            case 10129:
                switch (pendingAction) {
                    case 200:
                        if (autoAdvance == 1) {
                            autoAdvance = 100;
                        } else if (autoAdvance == 101) {
                            autoAdvance = 0;
                        }
                        pendingAction = 0;
                        firstButtonPressed = 0;
                        break;
                    case 300:
                        if (stageMode == 1) {
                            stageMode = 100;
                            stageLevel = 1;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 101) {
                            stageMode = 200;
                            stageLevel = 2;
                            if (repeatFlag == 0) {}
                        } else if (stageMode == 201) {
                            stageMode = 0;
                            stageLevel = 0;
                            if (repeatFlag == 0) {}
                        }
                        pendingAction = 0;
                        secondButtonPressed = 0;
                        break;
                    case 400:
                        sceneId = 10131;
                        pendingAction = 0;
                        thirdButtonPressed = 0;
                        break;
                    default:
                        if (pressKeyDown == 1) {
                            // Down goes back one stage. 10107 becomes 10104, which loads that
                            // stage and steps to 10105, and 10105 becomes 10102 and then 10103.
                            sceneId -= 3;
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            queueSound(1, 1);
                        } else if (pressKeyLeft == 1 || pressKeyUp == 1) {
                            // Up moves to the next even id. From 10129 that is 10130, which goes
                            // back to scene 199.
                            sceneId++;
                            pressKeyLeft = 0;
                            pressKeyDown = 0;
                            pressKeyUp = 0;
                            queueSound(1, 1);
                        } else if (thirdButtonPressed == 1) {
                            pendingAction = 400;
                        } else if (secondButtonPressed == 1) {
                            pendingAction = 300;
                        } else if (firstButtonPressed == 1) {
                            pendingAction = 200;
                        }
                        break;
                }
                if (autoAdvance == 1 && trackedMusicIndex != 0 && mediaState[trackedMusicIndex] == 2) {
                    // When the tracked track has finished and auto-advance is on, the last stage
                    // moves to 10131 and the others move to their next load step.
                    if (sceneId == 10129) {
                        sceneId = 10131;
                        queueSound(1, 1);
                    } else {
                        sceneId++;
                        queueSound(1, 1);
                    }
                }
                break;
            case 10130:
                // 10130 and 10131 both go back to 199. Only 10131, reached by the third button or
                // by the end of the last stage, also calls requestInterstitial.
                loadScene(1);
                sceneId = 199;
                break;
            case 10131:
                loadScene(1);
                sceneId = 199;
                MainActivity.requestInterstitial();
                break;
            case 20000:
                GameLogic.handleStage(stageParam);
                break;
            case 20010:
                // While stageState[2] is not 0, any key, button or tap clears all inputs and steps
                // it through 1, 2, 3 and 4, then back to 0. The early returns skip
                // playPendingSounds, so sounds queued in those frames wait for a frame that
                // reaches the end of update.
                if (stageState[2] != 0) {
                    if (pressKeyDown != 1 && pressKeyLeft != 1 && pressKeyUp != 1 && thirdButtonPressed != 1
                            && secondButtonPressed != 1 && firstButtonPressed != 1 && screenTapped != 1) {
                        return;
                    }
                    pressKeyDown = 0;
                    pressKeyLeft = 0;
                    pressKeyUp = 0;
                    thirdButtonPressed = 0;
                    secondButtonPressed = 0;
                    firstButtonPressed = 0;
                    screenTapped = 0;
                    cancelPressed = 0;
                    if (stageState[2] == 4) {
                        stageState[2] = 0;
                        return;
                    }
                    stageState[2]++;
                    return;
                }
                switch (pendingAction) {
                    case 200:
                        // The first button starts the stageState[2] sequence at 1.
                        stageState[2] = 1;
                        pendingAction = 0;
                        firstButtonPressed = 0;
                        break;
                    case 300:
                        // stageMode cycles as it does in the stage scenes, but stageLevel is left
                        // unchanged here.
                        if (stageMode == 1) {
                            stageMode = 100;
                        } else if (stageMode == 101) {
                            stageMode = 200;
                        } else if (stageMode == 201) {
                            stageMode = 0;
                        }
                        pendingAction = 0;
                        secondButtonPressed = 0;
                        break;
                    case 400:
                        // The third button leaves through 10130, which does not call
                        // requestInterstitial.
                        sceneId = 10130;
                        pendingAction = 0;
                        thirdButtonPressed = 0;
                        break;
                    default:
                        if (thirdButtonPressed == 1) {
                            pendingAction = 400;
                        } else if (secondButtonPressed == 1) {
                            pendingAction = 300;
                        } else if (firstButtonPressed == 1) {
                            pendingAction = 200;
                        }
                        break;
                }
                break;
            case 20011:
                // Scene 20011 only waits for the first button, then returns to 199 through 10130.
                if (firstButtonPressed == 1) {
                    sceneId = 10130;
                    pendingAction = 0;
                    firstButtonPressed = 0;
                }
                break;
            default:
                break;
        }
        NoOpUpdater.update();
        // Sounds are played last, so anything queued earlier in this tick, including effect 0 for
        // a pending action, plays in the same frame.
        playPendingSounds();
    }

    public void playPendingSounds() {
        try {
            // 再生が終わった曲を停止状態へ
            if (trackedMusicIndex != 0 && mediaState[trackedMusicIndex] == 1 && !mediaPlayers[trackedMusicIndex].isPlaying()) {
                mediaPlayers[trackedMusicIndex].stop();
                mediaState[trackedMusicIndex] = 2;
                mediaPlayers[trackedMusicIndex].prepareAsync();
            }
            // musicLock is handled once. A tracked track that is still playing is rewound and
            // stopped. A finished one is cleared and, for stageMode 0 or 100, the next or previous
            // track starts. Both paths reset frameCount and clear the lock.
            if (musicLock == 1 && trackedMusicIndex != 0) {
                if (mediaState[trackedMusicIndex] == 1) {
                    if (mediaPlayers[trackedMusicIndex].isPlaying()) {
                        mediaPlayers[trackedMusicIndex].seekTo(0);
                        mediaPlayers[trackedMusicIndex].stop();
                        mediaState[trackedMusicIndex] = 0;
                        mediaPlayers[trackedMusicIndex].prepareAsync();
                    }
                } else if (mediaState[trackedMusicIndex] == 2) {
                    mediaState[trackedMusicIndex] = 0;
                    if (stageMode == 0) {
                        trackedMusicIndex++;
                        playSound(0, trackedMusicIndex);
                    } else if (stageMode == 100) {
                        trackedMusicIndex--;
                        playSound(0, trackedMusicIndex);
                    }
                }
                frameCount = 1;
                musicLock = 0;
            }
            // 効果音
            for (int index = 0; index < 108; index++) {
                // Each flag is cleared only after its play call returns. If a call throws, the
                // catch ends this pass, and that flag and every later one stay set for the next
                // frame.
                if (soundFlags[index] == 1) {
                    playSound(1, index);
                    soundFlags[index] = 0;
                }
            }
            // BGM
            for (int index = 0; index < 53; index++) {
                if (musicFlags[index] == 1) {
                    playSound(0, index);
                    musicFlags[index] = 0;
                }
            }
        } catch (Exception e) {
        }
    }

    public int screenWidth(Context context) {
        // Display size in pixels as the resources report it at the time of the call. The
        // constructor reads it once.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reached through gameOverFlag 100. It saves and sets adsDisabled with extraCount 100, which
     * makes the next construction of this view unlock all stage flags once.
     */
    public void startNewGame(Context context) {
        saveGame(context);
        MainActivity.adsDisabled = true;
        saveProvisional(context);
        MainActivity.extraCount = 100;
        saveRoundCount(context);
        sceneId = 199;
    }

    public void startTitle(Context context) {
        // Clears adsDisabled and extraCount and saves both, then sends the game back to scene 199.
        // Unlike startNewGame, it does not call saveGame first.
        MainActivity.adsDisabled = false;
        MainActivity.extraCount = 0;
        saveProvisional(context);
        saveRoundCount(context);
        sceneId = 199;
    }

    public void tick(Context context) {
        // The timer is reset first, so elapsedMillis in run measures this tick, the draw and the
        // stretch onto the surface.
        resetTimer();
        // StateUpdater runs before update, so it sees this frame's input flags before any scene
        // case in update clears them.
        StateUpdater.update();
        update();
        if (gameOverFlag == 100) {
            startNewGame(context);
            gameOverFlag = 0;
        } else if (gameOverFlag == 999) {
            startTitle(context);
            gameOverFlag = 0;
        }
        // playSound sets vibrateMode during update. It is used and reset here, so each frame
        // vibrates at most once.
        switch (vibrateMode) {
            case 1:
                vibrate(1);
                vibrateMode = 0;
                break;
            case 2:
                vibrate(2);
                vibrateMode = 0;
                break;
            default:
                break;
        }
        // タッチ状態の更新
        for (int i = 0; i < 3; i++) {
            // Release cycle: onTouchEvent sets event 2 and duration -1, and on the next tick this
            // line returns the slot to 0 and 0. Code run earlier in the tick, before this loop,
            // sees the release for one frame.
            if (touchEvent[i] == 2 && touchDuration[i] == -1) {
                touchEvent[i] = 0;
                touchDuration[i] = 0;
            }
            // While a finger is held, duration counts frames: 1 at the press and 2 after the first
            // tick. At 100000 it drops back to 2, never 1, so a long hold does not register as a
            // new press.
            if (touchEvent[i] == 1) {
                touchDuration[i]++;
                if (touchDuration[i] > 99999) {
                    touchDuration[i] = 2;
                }
            }
            // A released slot whose duration is 0 or more is forced to -1, so the next tick clears
            // it.
            if (touchEvent[i] == 2) {
                if (touchDuration[i] == 0) {
                    touchDuration[i] = -1;
                } else if (touchDuration[i] > 0) {
                    touchDuration[i] = -1;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returning false leaves every key press unconsumed.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // Every key release goes to the default SurfaceView handling.
        switch (keyCode) {
            default:
                return super.onKeyUp(keyCode, msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At most six pointers are read, although the slot arrays have seven entries.
        int points = event.getPointerCount();
        if (points > 6) {
            points = 6;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchId[0] = event.getPointerId(0);
                // Coordinates are cut to whole screen pixels and then divided by scaleFactor. With
                // scaleFactor 2, a touch at 500, 920 becomes 250, 460, which falls inside
                // handleTitleTouch's first button.
                touchX[0] = (int) event.getX();
                touchY[0] = (int) event.getY();
                if (scaleFactor != 0.0F) {
                    touchX[0] = touchX[0] / scaleFactor;
                    touchY[0] = touchY[0] / scaleFactor - offsetY;
                }
                touchDuration[0] = 1;
                touchEvent[0] = 1;
                touchXInt[0] = (int) touchX[0];
                touchYInt[0] = (int) touchY[0];
                break;
            // Lifting the last finger resets only slot 0. tick turns the -1 and 2 back to idle on
            // its next pass.
            case MotionEvent.ACTION_UP:
                touchId[0] = event.getPointerId(0);
                touchX[0] = 0.0F;
                touchY[0] = 0.0F;
                touchDuration[0] = -1;
                touchEvent[0] = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move updates the position of each pointer index but leaves touchDuration and
                // touchEvent unchanged.
                for (int j = 0; j < points; j++) {
                    touchId[j] = event.getPointerId(j);
                    touchX[j] = (int) event.getX(j);
                    touchY[j] = (int) event.getY(j);
                    if (scaleFactor != 0.0F) {
                        touchX[j] = touchX[j] / scaleFactor;
                        touchY[j] = touchY[j] / scaleFactor - offsetY;
                    }
                    touchXInt[j] = (int) touchX[j];
                    touchYInt[j] = (int) touchY[j];
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointers are stored by index, not by id. A new pointer restarts every slot up to
                // the pointer count as a fresh press with duration 1, including fingers that were
                // already down.
                for (int j = 0; j < points; j++) {
                    touchId[j] = event.getPointerId(j);
                    touchX[j] = (int) event.getX(j);
                    touchY[j] = (int) event.getY(j);
                    if (scaleFactor != 0.0F) {
                        touchX[j] = touchX[j] / scaleFactor;
                        touchY[j] = touchY[j] / scaleFactor - offsetY;
                    }
                    touchDuration[j] = 1;
                    touchEvent[j] = 1;
                    touchXInt[j] = (int) touchX[j];
                    touchYInt[j] = (int) touchY[j];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer lifting marks every slot up to the pointer count as released.
                for (int j = 0; j < points; j++) {
                    touchId[j] = event.getPointerId(j);
                    touchX[j] = 0.0F;
                    touchY[j] = 0.0F;
                    touchDuration[j] = -1;
                    touchEvent[j] = 2;
                }
                break;
            default:
                break;
        }
        // Returning true consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        while (running) {
            try {
                if (frameBuffer != null) {
                    try {
                        // Any exception in tick or drawing is swallowed, so a failing frame is
                        // skipped and the loop goes on.
                        canvas = surfaceHolder.lockCanvas(null);
                        // frameCount wraps to 2 at 2,000,000, which is about 55 hours at ten
                        // frames per second.
                        if (frameCount < 2000000) {
                            frameCount++;
                        } else {
                            frameCount = 2;
                        }
                        // アニメーション用の切替値
                        if (frameCount % 2 == 0) {
                            if (toggle2 == 0) {
                                toggle2 = 1;
                            } else {
                                toggle2 = 0;
                            }
                        }
                        // Every third frame, cycle2, cycle3 and cycle4 advance and wrap after 2, 3
                        // and 4 values. cycle3 runs 0, 1, 2 over nine frames.
                        if (frameCount % 3 == 0) {
                            cycle2++;
                            if (cycle2 > 1) {
                                cycle2 = 0;
                            }
                            cycle3++;
                            if (cycle3 > 2) {
                                cycle3 = 0;
                            }
                            cycle4++;
                            if (cycle4 > 3) {
                                cycle4 = 0;
                            }
                            if (toggle3 == 0) {
                                toggle3 = 1;
                            } else {
                                toggle3 = 0;
                            }
                        }
                        if (frameCount % 4 == 0) {
                            if (toggle4 == 0) {
                                toggle4 = 1;
                            } else {
                                toggle4 = 0;
                            }
                        }
                        if (frameCount % 5 == 0) {
                            if (toggle5 == 0) {
                                toggle5 = 1;
                            } else {
                                toggle5 = 0;
                            }
                        }
                        if (frameCount % 6 == 0) {
                            if (toggle6 == 0) {
                                toggle6 = 1;
                            } else {
                                toggle6 = 0;
                            }
                        }
                        if (frameCount % 7 == 0) {
                            if (toggle7 == 0) {
                                toggle7 = 1;
                            } else {
                                toggle7 = 0;
                            }
                        }
                        if (frameCount % 8 == 0) {
                            if (toggle8 == 0) {
                                toggle8 = 1;
                            } else {
                                toggle8 = 0;
                            }
                        }
                        if (frameCount % 9 == 0) {
                            if (toggle9 == 0) {
                                toggle9 = 1;
                            } else {
                                toggle9 = 0;
                            }
                        }
                        // frameMod70 counts 0 to 69 along with frameCount.
                        frameMod70 = frameCount % 70;
                        tick(appContext); // メイン処理
                        drawFrame(frameCanvas); // 描画
                        // 画面サイズに合わせて拡大表示
                        canvas.drawBitmap(frameBuffer, null, new Rect(0, (int) offsetY, drawWidth, (int) drawHeight + (int) offsetY), null);
                    } catch (Exception e) {
                    }
                }
                // フレーム レート 制御
                elapsedMs = elapsedMillis();
                // Example: 30 ms spent leaves 70 ms of sleep. At 99 ms or more the loop still
                // sleeps 1 ms, so it always yields.
                sleepMs = frameIntervalMs - elapsedMs;
                if (sleepMs < 2) {
                    sleepMs = 1;
                }
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                // 中断時は一時停止の判定へ進む
            } finally {
                // The frame is posted here, after the sleep, and it is also posted when drawing
                // threw.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // 一時停止 制御
            synchronized (this) {
                // Checked once per frame after the canvas is posted, so a paused thread holds no
                // canvas while it waits for setPaused to notify it.
                if (paused) {
                    try {
                        wait();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Size changes are ignored, and scaling stays as the constructor computed it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Thread.start() throws if gameThread has already been started. In that case the catch calls
     * resume(), which clears paused and notifies, so the thread waiting in run() carries on. The
     * first surfaceCreated starts the thread; later ones wake it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            gameThread.start();
        } catch (Exception e) {
            resume();
        }
        // Both flags are set after the thread has been started or woken. paused is cleared here as
        // well as in resume.
        running = true;
        paused = false;
    }

    /**
     * Stops the tracked music, then calls pause(), which sets paused to true, so the game thread
     * blocks at the end of its current frame until surfaceCreated clears the flag again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopMusic();
        pause();
    }
}
