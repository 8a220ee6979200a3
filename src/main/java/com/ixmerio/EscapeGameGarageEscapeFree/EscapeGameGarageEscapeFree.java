/*
 * Central libGDX Game for a garage escape puzzle. It loads textures and sounds, builds the room
 * screens and a shared inventory strip, and keeps the save file inventory.json, which records
 * which items are held or used and the audio mute flags. Screens call back into it to add, select
 * and remove inventory items, to draw a room frame with its sparkle and ad counter, and to show
 * overlays: the pause menu, replay confirmation, help videos, mail and rating panels, and two
 * cross-promotion strips. create shows the splash screen. loadGame copies the assets and calls
 * initGame, which resetGame runs again after rewriting the save. Most overlay helpers choose the
 * stage to draw on from curRoom, and ads, videos and mail go through the IActivityRequestHandler
 * given to the constructor.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Arrays;

public class EscapeGameGarageEscapeFree extends Game {
	
	HomeScreen homeScreen;
	
	SettingsScreen settingsScreen;
	HelpScreen helpScreen;
	
	/**
	 * The four rooms; initGame also stores them in screenArray at indexes 0 to 3 so the navigation
	 * arrows can reach them by number.
	 */
	Screen1 screen1;
	Screen2 screen2;
	Screen3 screen3;
	Screen4 screen4; 
	
	/**
	 * Not reached through screenArray; resetjigsaw replaces jigsawScreen with a new instance.
	 */
	PetrolScreen petrolScreen;
	JigsawScreen jigsawScreen;
	
	/**
	 * Item icon textures, copied from AssetsHelper in loadGame and null before it; setObjects
	 * wraps many of them in the item Images below.
	 */
	public Texture CutterTexture, HammerIconTexture, SpannerIconTexture, ToolBoxKeyTexture, CupboardKeyTexture, TruckKeyTexture,
					ScrewDriverIconTexture, ClothIconTexture, DoorKeyTexture, SpongeIconTexture, RodIconTexture, TyreIconTexture, PipeIconTexture, 
					FunnelIconTexture, DieselCanIconTexture, IDCardIconTexture, WaterbarrelIconTexture, WheelSpannerIconTexture, 
					PressureCheckIconTexture, EngineWireIconTexture, NutsIconTexture, DieselTankKeyTexture, TrolleyWheelIconTexture,
					DymaniteKey1Texture, DynamiteTexture, FireTexture, GoldParticlesTexture, GoldShapeTexture, JunctionBoxKeyTexture, LampWithFireTexture,
					MagnetTexture, MagnetWithStickTexture, PlankNailHammerTexture, StickWithThreadFireIconTexture, StickWithThreadIconTexture;
	
	/**
	 * UI, overlay and promotion textures shared with the screens, also filled in loadGame.
	 */
	public Texture arrow1Texture, arrow2Texture, arrow3Texture, arrow4Texture, ourAdTexture, moreGamesTexture, FeedbackTexture,
		ArrowRightTexture, PopupTexture, PopupCloseTexture, adsFreeTexture, blackBGTexture, MailUsTexture, MailHelpBtnTexture, 
		RateUs_01Texture, RatingPanelTexture, ReplayConfirmTexture, ourAdPrevTexture,
		VideoHelpBtnTexture, largeCloseBtnTexture, CaveWayTexture, HitAreaTexture, bgTexture;
	
	private Texture inventoryBgTexture, inventorybox1Texture, inventoryicnTexture, inventorybox2Texture, 
		joinBox1Texture, joinBox2Texture, usebox1Texture, usebox2Texture,
		inventoryNextTexture, inventoryPrevTexture, inventoryClosebtnTexture, ArrowLeftTexture,
		ExitGameTexture, ExitTextTexture, CloseBtnTexture, ExitMenuTexture, NoTexture, PanelTexture, 
		ReloadTexture, YesTexture, showVideoTexture, ActivitiesWalkthroughTexture,
		istar1Texture, istar2Texture, istar3Texture, istar4Texture, istar5Texture, istar6Texture, istar7Texture, istar8Texture, istar9Texture, istar10Texture, istar11Texture, istar12Texture;
	
	/**
	 * Regions from the AssetsHelper.ads atlas: the large icons for the strip built in
	 * ShowOurAdHndlr and the small ones for the strip built in CreateInitAd.
	 */
	public TextureRegion FireHouseTexture, LibraryTexture, BankTexture, HauntedHouseTexture, Hospital2Texture, DarkCaveTexture, ToyStoreTexture, HospitalTexture, NorthPoleTexture, MysteryTexture, GymTexture, GrandOakTexture,
		LeftPartTexture, RightPartTexture, ContinueBtnTexture, QuitBtnTexture, PrisonerTexture, smallAdTexture, 
		smallFireHouseTexture, smallLibraryTexture, smallBankTexture, smallHauntedHouseTexture, smallHospital2Texture, smallDarkCaveTexture, smallToyStoreTexture, smallHospitalTexture, smallChristmasTexture, smallMysteryTexture, smallGymTexture, smallGrandOakTexture;
	
	/**
	 * inventoryboxIndex counts held items and is also the next free slot; inventoryTableIndex
	 * counts built pages; inventoryTableCurrIndex is the page on show. istarindex is the sparkle
	 * frame on stage, istarVar counts render frames of the current sparkle, and istarTime is how
	 * many render frames each sparkle image stays; fulladdindx counts rendered frames for the
	 * full-screen ad.
	 */
	public int inventoryboxIndex = 0, inventoryTableIndex = 0, inventoryTableCurrIndex = 0, roomIndex = 0, istarindex = 0, fulladdindx = 0, istarVar = 0, istarTime = 4;
	
	/**
	 * Videoindx is the walkthrough number passed to showVideoAd; smallAdindx and ourAdClickedindx
	 * hold the last touched icon of each promotion strip until the touch is released.
	 */
	private int Videoindx, smallAdindx, ourAdClickedindx;
	
	/**
	 * Name of the screen on show, compared with == against literals such as "Screen1" in every
	 * stage dispatch below, so it must hold those same literal strings; an equal string built at
	 * run time matches no branch.
	 */
	public String curRoom = "";
	/**
	 * musicSet and soundSet are mute flags: playMusic and playSound only play while they are
	 * false, and the save stores them as "true" or "false". exitPanelSet and OurAdSet keep the
	 * pause panel and the promotion overlay from being built twice; istarSet runs the sparkle in
	 * renderRoom; isPaused is set by showMenuOptions, and once true it makes create skip its
	 * setup.
	 */
	public boolean playClicked = false, musicSet = false, soundSet = false, exitPanelSet = false, istarSet = false, OurAdSet = false, FullScreenAdSet = false, jigZawInit = false, isAndroid = true, isPaused = false, audioSupported = true, redwireSet = false, LampSet = false; 
	
	/**
	 * Set by showhideInvemtorybtns; the page buttons ignore taps while these are false.
	 */
	private boolean inventoryNextEnable = false, inventoryPrevEnable = false;

	/**
	 * One row per inventory slot: column 0 is the plain box and column 1 the highlighted box shown
	 * while the slot's item is selected. addInvBoxes fills five rows per page.
	 */
	public Image[][] inventoryboxArray;
	/**
	 * For each slot, the x and y offset of the item from its box as passed to addToInventory, kept
	 * so removeFromInventory can lay the item out again in a new slot.
	 */
	public int inventoryPosArr[][];
	/**
	 * Icons of the two promotion strips in link order; a touched icon's index in these arrays
	 * picks its store link.
	 */
	private Image[] initAdImageArr, ourAdImageArr;
	/**
	 * Inventory pages: page n holds slots 5n to 5n+4 and sits at y = -266n (design units) inside
	 * inventoryboxContainer.
	 */
	public Table[] inventoryTableArr;
	
 	/**
 	 * inventoryTable is the strip the screens show, and inventoryboxContainer holds the pages and
 	 * is what the page buttons move.
 	 */
 	public Table fullAdBg, ourAdBg, initAdTable, exitPanel, inventoryTable, inventoryboxContainer, iStrip;
	
 	private Table ReplayConfirmGroup, MailusGroup, RatingGroup;
 	
 	private Group VideosGroup, initAdGroup, ActivityGroup, likeGroup, feedbackGroup;
 	
 	/**
 	 * Held items in slot order; entries 0 to inventoryboxIndex-1 are filled, and
 	 * removeFromInventory keeps them packed with no gaps.
 	 */
 	public Actor[] inventoryObjArray;
	
	/**
	 * Every effect is a Music rather than a Sound. Some may be null when loading failed part way,
	 * which is why each play and stop call checks audioSupported first.
	 */
	public Music bgSound, BoltFitSound, HitSound, WallBreakSound, BangSound, DoorOpenSound, finalSound, enterCodeSound, TruckEngineSound, TruckStratSound, buttonClickSound, SuccessSound, inventorySound, inventorySelectSound, POPUPSound, ShutterSound, SnakeSound, WarningSound;
	
	/**
	 * Images placed by the screens; inventorySelectObj1 to 3 hold the item chosen in each of the
	 * three selection slots used by selectInventory, or null.
	 */
	public Image CutterImage, HammerIconImage, SpannerIconImage, TrolleyWheel1IconImage, TrolleyWheel2IconImage, ToolBoxKeyImage, CupboardKeyImage,
	ScrewDriverIconImage, ClothIconImage, DoorKeyImage, SpongeIconImage, RodIconImage, TyreIcon1Image, TyreIcon2Image, PipeIconImage, TruckKeyImage, FunnelIconImage, 
	StickWithThreadIconImage, StickWithThreadFireIconImage, Stone1IconImage, DieselCanIconImage, IDCardIconImage, NutsIconImage, WheelSpannerIconImage, WaterbarrelIconImage,
	PressureCheckIconImage, EngineWireIconImage, PlankNailHammerImage, DieselTankKeyImage, GoldShapeImage, DymaniteKey1Image, DymaniteKey2Image,
	JunctionBoxKeyImage, LampWithFireImage, OilDispenserImage, FireImage,
	VideoHelpBtnImage, MagnetImage, MagnetWithStickImage, RightPartImage, LeftPartImage, MailUsImage, MailHelpBtnImage, BankImage,
	FireHouseImage, LibraryImage, HauntedHouseImage, MysteryImage, GrandOakImage, GymImage,
	PrisonerImage, adsFreeImage, ourAdPrevImage, moreGamesImage, NorthPoleImage, 
	DarkCaveImage, ToyStoreImage, HospitalImage, Hospital2Image, ourAdImage, blackBGImage, iStripImage,
	istar1Image, istar2Image, istar3Image, istar4Image, istar5Image, istar6Image, istar7Image, istar8Image, istar9Image, istar10Image, istar11Image, istar12Image,
	ArrowLeftImage, ArrowRightImage, Arrow3Image, Arrow4Image, PopupImage, PopupCloseImage,  
	CaveWayImage, inventoryClosebtnImage,
	inventorySelectObj1, inventorySelectObj2, inventorySelectObj3, inventorySelectObj4, arrow3Image, arrow4Image, arrow1Image, arrow2Image;
	
	private Image ReplayConfirmImage, ReplayConfirmYesImage, ReplayConfirmNoImage, ActivitiesWalkthroughImage, Activity1Image, Activity2Image, Activity3Image, showVideoImage,
	smallGymImage, smallGrandOakImage, smallFireHouseImage, smallLibraryImage, smallBankImage, smallHauntedHouseImage, smallHospital2Image, smallDarkCaveImage, smallToyStoreImage, smallHospitalImage, smallChristmasImage, smallMysteryImage,
	smallAdImage,
	RatingBgImage, RatingPanelImage, RateUs_01Image, RatingYesImage, RatingNoImage, FeedbackImage, FeedbackBtnImage, FeedbackNoImage, contactusImage, MailusBgImage, MailUsPanelImage, ReplayConfirmBgImage, VideosBgImage, VideosPanelImage,
	ExitGameImage, ReloadImage, ExitMenuImage, CloseBtnImage, NoImage, PanelImage, VideoCloseBtnImage, YesImage, ExitTextImage, currInvImg, inventoryBgImage,  
	ReplayConfirmPanelImage, inventorybox1Image, inventorybox2Image, inventoryNextImage, inventoryPrevImage,
	joinBox1Image, joinBox2Image, usebox1Image, usebox2Image;
	
	/**
	 * istarArray holds the 12 sparkle frames in play order; arrowArray and CaveWayArray are built
	 * in initGame.
	 */
	public Image[] istarArray, arrowArray, CaveWayArray;	
	public int[][] arrowPropertyArray;
	
	/**
	 * Touch-down x in each promotion strip, compared on touch-up to tell a swipe from a tap;
	 * adSetindx is the large strip's page, from 0 down to -2.
	 */
	private float adx, smladx;
	private float adSetindx = 0f;
	
	/**
	 * Arrow targets by index; only entries 0 to 3 are filled, so an arrow row naming 4 finds null.
	 */
	public Screen[] screenArray;
	
	/**
	 * Store ids in the order of ourAdImageArr, so entry i belongs to large icon i; the small strip
	 * reads from entry 2 on.
	 */
	private String ourAdLinkArr[] = {"EscapeGamePrisonEscapeFree", "EscapeGameMysteryRoomsEscapeFree", "EscapeGameHouseonTreeAdventureFree", "GymEscapeGame", "EscapeGameHauntedMansionEscapeFree", "EscapeGameHospitalEscapeAdventureFree", "EscapeGameLibraryEscapeFree", "EscapeGameFireHouseEscapeFree", "EscapeGameBankEscapeFree", "EscapeGameChristmasSantaEscapeFree", "EscapeGameDarkCaveEscapeFree", "EscapeGamesToyEscape", "EscapeGamesHospitalEscape"};
		
	/**
	 * Stage position for the sparkle, set by showSparkle and read by showistarAnimation.
	 */
	public float istarX, istarY;
	
	public Group gameIconsGroup;
	
	/**
	 * Platform bridge for banner, full-screen and video ads and for mail; many handlers call it
	 * without a null check, so it must be given.
	 */
	public IActivityRequestHandler myRequestHandler;
	public EscapeGameGarageEscapeFree(IActivityRequestHandler handler) {
		myRequestHandler = handler;
    }
	
	/**
	 * One save record. type names an item or a flag. status is "" before pickup and "present"
	 * while the item is held, which is the only status ShowSavedInventories restores. CheckData
	 * also counts "used" as picked up, and flags store "true" or "false".
	 */
	public static class InventoryItems {
		private String type;
		private String status;
	}
	 
	/**
	 * Root object of inventory.json: a name and the list of InventoryItems records.
	 */
	public static class Config{
		private ArrayList inventoryitems;
		private String name;
	}
	
	/**
	 * Static save state shared by every method here. CheckData and SaveData need data set, and
	 * SaveData also needs json; LoadSavedData or createData provide both during initGame.
	 */
	private static	Json json;
	private static	Config data;
	
	/**
	 * Cleared when an existing save is loaded or a matching record is saved; set again when a
	 * finished or unreadable save is reset.
	 */
	public boolean firsTimePlay = true;
	
	/**
	 * Read by the promotion overlay's quit button: when true, the save is reset to defaults before
	 * the app exits.
	 */
	public boolean gameComplete = false;
	
	/**
	 * Only shows the splash screen; the main loading waits for loadGame.
	 */
	@Override
	public void create() {
		if(!isPaused){
			// Keeps the Android back key from the OS so the game can handle it.
			Gdx.input.setCatchBackKey(true);
			
			// isAndroid picks which AssetsHelper loader runs; the same split repeats for the main
			// assets in loadGame.
			if (isAndroid){
				SplashAssetsHelper.load();
			}else{
				SplashAssetsHelper.loadDefaults();
			}
			
			splashScreen = new SplashScreen(this);
			setScreen(splashScreen);
		}
	}
	
	SplashScreen splashScreen;
	
	/**
	 * Copies every texture reference out of AssetsHelper into fields, opens the sounds and builds
	 * the game with initGame. It must finish before any room or overlay is used, since they read
	 * these fields.
	 */
	public void loadGame(){
		
		if (isAndroid){
			AssetsHelper.load();
		}else{
			AssetsHelper.loadDefaults();
		}

		arrow1Texture = AssetsHelper.arrow1Texture;
		arrow2Texture = AssetsHelper.arrow2Texture;
		arrow3Texture = AssetsHelper.arrow3Texture;
		arrow4Texture = AssetsHelper.arrow4Texture;
		ourAdTexture = AssetsHelper.ourAdTexture;
		moreGamesTexture = AssetsHelper.moreGamesTexture;
		
		inventoryBgTexture = AssetsHelper.inventoryBgTexture;
		inventorybox1Texture = AssetsHelper.inventorybox1Texture;
		inventoryicnTexture = AssetsHelper.inventoryicnTexture;
		inventorybox2Texture = AssetsHelper.inventorybox2Texture;
		joinBox1Texture = AssetsHelper.joinBox1Texture;
		joinBox2Texture = AssetsHelper.joinBox2Texture;
		usebox1Texture = AssetsHelper.usebox1Texture;
		usebox2Texture = AssetsHelper.usebox2Texture;
		inventoryNextTexture = AssetsHelper.inventoryNextTexture;
		inventoryPrevTexture = AssetsHelper.inventoryPrevTexture;
		ArrowLeftTexture = AssetsHelper.ArrowLeftTexture; 
		ArrowRightTexture = AssetsHelper.ArrowRightTexture; 
		inventoryClosebtnTexture = AssetsHelper.inventoryClosebtnTexture;
		PopupTexture = AssetsHelper.PopupTexture;
		// The popup close button reuses the inventory close texture, and largeCloseBtnTexture
		// below reuses the general close texture.
		PopupCloseTexture = AssetsHelper.inventoryClosebtnTexture;
		blackBGTexture = AssetsHelper.blackBGTexture;
		largeCloseBtnTexture = AssetsHelper.CloseBtnTexture;
		adsFreeTexture = AssetsHelper.adsFreeTexture;
		CloseBtnTexture = AssetsHelper.CloseBtnTexture;
		ExitGameTexture = AssetsHelper.ExitGameTexture;
		ExitTextTexture = AssetsHelper.ExitTextTexture;
		ExitMenuTexture = AssetsHelper.ExitMenuTexture;
		NoTexture = AssetsHelper.NoTexture;
		PanelTexture = AssetsHelper.PanelTexture;
		ReloadTexture = AssetsHelper.ReloadTexture;
		YesTexture = AssetsHelper.YesTexture;
		
		istar1Texture = AssetsHelper.istar1Texture;
		istar2Texture = AssetsHelper.istar2Texture;
		istar3Texture = AssetsHelper.istar3Texture;
		istar4Texture = AssetsHelper.istar4Texture;
		istar5Texture = AssetsHelper.istar5Texture;
		istar6Texture = AssetsHelper.istar6Texture;
		istar7Texture = AssetsHelper.istar7Texture;
		istar8Texture = AssetsHelper.istar8Texture;
		istar9Texture = AssetsHelper.istar9Texture;
		istar10Texture = AssetsHelper.istar10Texture;
		istar11Texture = AssetsHelper.istar11Texture;
		istar12Texture = AssetsHelper.istar12Texture;
		
		CupboardKeyTexture = AssetsHelper.CupboardKeyTexture;
		SpannerIconTexture = AssetsHelper.SpannerIconTexture;
		CutterTexture = AssetsHelper.CutterTexture;
		HammerIconTexture = AssetsHelper.HammerIconTexture;
		ToolBoxKeyTexture = AssetsHelper.ToolBoxKeyTexture;
		ScrewDriverIconTexture = AssetsHelper.ScrewDriverIconTexture;
		ClothIconTexture = AssetsHelper.ClothIconTexture;
		DoorKeyTexture = AssetsHelper.DoorKeyTexture;
		SpongeIconTexture = AssetsHelper.SpongeIconTexture;
		RodIconTexture = AssetsHelper.RodTexture;
		WheelSpannerIconTexture = AssetsHelper.WheelSpannerIconTexture;
		TyreIconTexture = AssetsHelper.TyreIconTexture;
		TruckKeyTexture = AssetsHelper.TruckKeyTexture;
		PipeIconTexture = AssetsHelper.PipeIconTexture;
		FunnelIconTexture = AssetsHelper.FunnelIconTexture;
		DieselCanIconTexture = AssetsHelper.DieselCanIconTexture;
		IDCardIconTexture = AssetsHelper.IDCardIconTexture;
		NutsIconTexture = AssetsHelper.NutsIconTexture;
		PressureCheckIconTexture = AssetsHelper.PressureCheckIconTexture;
		EngineWireIconTexture = AssetsHelper.EngineWireIconTexture;
		DieselTankKeyTexture = AssetsHelper.DieselTankKeyTexture;
		
		ourAdPrevTexture = AssetsHelper.ourAdPrevTexture;
		CaveWayTexture = AssetsHelper.CaveWayTexture;
		
		// Index -1 matches atlas regions packed without a numeric index; a name that is not found
		// gives null.
		FireHouseTexture = AssetsHelper.ads.findRegion("FireHouse", -1);
		LibraryTexture = AssetsHelper.ads.findRegion("Library", -1);
		BankTexture = AssetsHelper.ads.findRegion("Bank", -1);
		Hospital2Texture = AssetsHelper.ads.findRegion("HospitalEscape2Big", -1);
		DarkCaveTexture = AssetsHelper.ads.findRegion("DarkCave", -1);
		HospitalTexture = AssetsHelper.ads.findRegion("Hospital", -1);
		ToyStoreTexture = AssetsHelper.ads.findRegion("ToyStore", -1);
		NorthPoleTexture = AssetsHelper.ads.findRegion("Christmas", -1);
		HauntedHouseTexture = AssetsHelper.ads.findRegion("HauntedHouse", -1);
		GymTexture = AssetsHelper.ads.findRegion("GymEscape1", -1);
		MysteryTexture = AssetsHelper.ads.findRegion("MysteryRooms", -1);
		PrisonerTexture = AssetsHelper.ads.findRegion("PrisonerIcon", -1);
		GrandOakTexture = AssetsHelper.ads.findRegion("GrandOakEscape", -1);
		ContinueBtnTexture = AssetsHelper.ads.findRegion("ContinueBtn");
		QuitBtnTexture = AssetsHelper.ads.findRegion("QuitBtn");
		LeftPartTexture = AssetsHelper.ads.findRegion("LeftPart", -1);
		RightPartTexture = AssetsHelper.ads.findRegion("RightPart", -1);
		
		smallAdTexture = AssetsHelper.ads.findRegion("IxmerioGameSmallAdsBg", -1); 
		smallFireHouseTexture = AssetsHelper.ads.findRegion("FireHouseSmall", -1);
		smallLibraryTexture = AssetsHelper.ads.findRegion("LibraryEscape", -1);
		smallBankTexture = AssetsHelper.ads.findRegion("BankEscape", -1);
		smallHospital2Texture = AssetsHelper.ads.findRegion("HospitalEscape2", -1);
		smallDarkCaveTexture = AssetsHelper.ads.findRegion("CaveEscape", -1);
		smallToyStoreTexture = AssetsHelper.ads.findRegion("StoreEscape", -1);
		smallHospitalTexture = AssetsHelper.ads.findRegion("HospitalEscape", -1);
		smallChristmasTexture = AssetsHelper.ads.findRegion("ChristmasEscape", -1);
		smallHauntedHouseTexture = AssetsHelper.ads.findRegion("HauntedHouseSmall", -1);
		smallGrandOakTexture = AssetsHelper.ads.findRegion("GrandOakEscapeS", -1);
		smallGymTexture = AssetsHelper.ads.findRegion("GymEscape", -1);
		smallMysteryTexture = AssetsHelper.ads.findRegion("MysteryRoomsSmallAd", -1);
		
		RatingPanelTexture = AssetsHelper.RatingPanelTexture;
		RateUs_01Texture = AssetsHelper.RateUs_01Texture;
		FeedbackTexture = AssetsHelper.FeedbackTexture;
		MailHelpBtnTexture = AssetsHelper.MailHelpBtnTexture;
		MailUsTexture = AssetsHelper.MailUsTexture;
		// bgTexture is the full-screen backdrop and HitAreaTexture the tap rectangles of the
		// overlay panels built at the end of initGame.
		bgTexture = AssetsHelper.TransBgTexture;
		HitAreaTexture = AssetsHelper.HitAreaTexture;
		
		ReplayConfirmTexture = AssetsHelper.ReplayConfirmTexture;
		
		VideoHelpBtnTexture = AssetsHelper.VideoHelpBtnTexture;
		showVideoTexture = AssetsHelper.showVideoTexture;
		ActivitiesWalkthroughTexture = AssetsHelper.ActivitiesWalkthroughTexture;
		
		// Any exception while opening a sound turns off all audio. Sounds opened before the
		// failure stay assigned but never play, because every play and stop call checks
		// audioSupported.
		try{
			bgSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/Bg-Loop.mp3"));
			buttonClickSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/buttonClick.mp3"));
			inventorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/Inventory.mp3"));
			inventorySelectSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/InventorySelectSound.mp3"));
			enterCodeSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/EnterCode.mp3"));
			DoorOpenSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/DoorOpen.mp3"));
			SuccessSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/SuccessSound.mp3"));
			BoltFitSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/BoltFit.mp3"));
			HitSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/Hit.mp3"));
			ShutterSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/Shutter.mp3"));
			TruckEngineSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/TruckEngine.mp3"));
			TruckStratSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/TruckStrat.mp3"));
			POPUPSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/POPUP.mp3"));
			WallBreakSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/WallBreak.mp3"));
			WarningSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/Warning.mp3"));
			BangSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/IntroSound.mp3"));
			finalSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/final.mp3"));
		}catch (Exception e) {
			audioSupported = false;
		}
		
		// Runs last because initGame builds Images from the textures copied above.
		initGame();

	}
	
	/**
	 * Builds everything that depends on loaded assets: the inventory strip, item images,
	 * navigation arrows, screens, saved state and overlay panels. resetGame calls it again, so
	 * each run replaces the previous tables, screens and overlays with new ones.
	 */
	private void initGame(){
		
		// Cleared first so that a rerun from resetGame takes these two flags from the save alone.
		redwireSet = false;
		LampSet = false;
		// The inventory strip and item images must exist before any screen is constructed or the
		// save is replayed into the screens.
		setInventory();
		setObjects();
		
		// Room for 10 arrows; the loop fills the first 8, one for each arrowPropertyArray row.
		arrowArray = new Image[10];
		
		// each row: {target screen index, width, height, cave way index}
		arrowPropertyArray = new int[][] {{3,100,100,0},
							{1,60,60,0},
							{0,100,100,1},
							{4,100,100,1},
							{0,100,80,2}, 
							{0,100,100,3},
							{1,100,100,4},
							{4,100,100,5},};
		for(int i=0; i<8; i++){
			// Rows 2, 4, 6 and 7 use the left arrow at its texture's own size; the others use the
			// right arrow, sized from the row's width and height values.
			if(i ==2 || i ==4 || i ==6 || i ==7){
				ArrowLeftImage = new Image(ArrowLeftTexture);
			}else{
				ArrowLeftImage = new Image(ArrowRightTexture);
				ArrowLeftImage.setWidth(AssetsHelper.convertWidth(arrowPropertyArray[i][1]));
				ArrowLeftImage.setHeight(AssetsHelper.convertWidth(arrowPropertyArray[i][2]));
			}
			
			// ArrowLeftImage ends up pointing at the last arrow built, row 7, which is the Image
			// showHideArrows later toggles.
			arrowArray[i] = ArrowLeftImage;
			// The listener finds its own row from the touched actor's position in arrowArray, so
			// one listener shape serves every arrow. Example: arrow 0 reads row {3,100,100,0},
			// shows screenArray[3] (screen4) and passes CaveWayArray[1]; arrow 3 reads
			// {4,100,100,1}, and screenArray[4] is null.
			ArrowLeftImage.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { 
					playSound(buttonClickSound);
					System.out.println("screenArray "+arrowPropertyArray[Arrays.asList(arrowArray).indexOf(event.getListenerActor())][0]);
					changeScreen(screenArray[arrowPropertyArray[Arrays.asList(arrowArray).indexOf(event.getListenerActor())][0]], 
							CaveWayArray[arrowPropertyArray[Arrays.asList(arrowArray).indexOf(event.getListenerActor())][3]+1]);
					return false; 
				}
				});
		}
		// Created after the arrows but before any touch can reach them; seven entries cover the
		// largest cave way value, 5, plus one.
		CaveWayArray = new Image[7];
		for(int i=0; i<7; i++){
			CaveWayImage = new Image(CaveWayTexture);
			CaveWayArray[i] = CaveWayImage;
		}
		
		// Space for 100 items, though inventoryboxArray has box rows for only 24 slots.
		inventoryObjArray = new Image[100];
		
		homeScreen = new HomeScreen(this);
		settingsScreen = new SettingsScreen(this);
		helpScreen= new HelpScreen(this);
		
		screenArray = new Screen[10];
		screen1 = new Screen1(this);
		screen2 = new Screen2(this);
		screen3 = new Screen3(this);
		screen4 = new Screen4(this);

		petrolScreen = new PetrolScreen(this);
		jigsawScreen = new JigsawScreen(this);
		
		screenArray[0] = screen1;
		screenArray[1] = screen2;
		screenArray[2] = screen3;
		screenArray[3] = screen4;

		// Must run after the screens exist, because replaying the save calls their add methods.
		LoadSavedData();
		
		// Mute flags come from the save; a default save stores "false", so audio plays.
		if(CheckData("musicSet", "true")){
			musicSet = true;
		}else{
			musicSet = false;
		}
		if(CheckData("soundSet", "true")){
			soundSet = true;
		}else{
			soundSet = false;
		}
		
		// CheckData with "" is true only for a "wire" record not yet picked up. With no "wire"
		// record at all it returns false, so redwireSet becomes true, and the default list from
		// createData has no "wire" record.
		if(!CheckData("wire", "")){
			redwireSet = true;
		}
		
		// Likewise LampSet stays false unless the save holds a "lock" record with status "used";
		// the default list has none.
		if(CheckData("lock", "used")){
			LampSet = true;
		}
		
		// A save marked finished is overwritten with defaults, and play counts as a first play
		// again.
		if(CheckData("GameEnd", "true")){
			firsTimePlay = true;
			createData();
		}

		System.out.println("CheckData wire "+CheckData("wire", ""));
		
		
		// Neither help button is added to a stage in this class. One opens the mail panel and the
		// other the walkthrough videos.
		MailHelpBtnImage = new Image(MailHelpBtnTexture);
		MailHelpBtnImage.setPosition(AssetsHelper.convertWidth(388), AssetsHelper.convertHeight(288));
		MailHelpBtnImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {         
				playSound(buttonClickSound);
				showMailus();
				return false;
			}
			});
		
		VideoHelpBtnImage = new Image(VideoHelpBtnTexture);
		VideoHelpBtnImage.setPosition(AssetsHelper.convertWidth(384), AssetsHelper.convertHeight(288));
		VideoHelpBtnImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {         
				playSound(buttonClickSound);
				showVideos();
				return false;
			}
			});
		
		// Each overlay is built once per initGame and later added to whichever stage
		// getCurrentScreen returns.
		CreateInitAd();
		CreateRatingScreen();
		CreateMailus();
		CreateVideos();
		CreateReplayConfirm();
	}
	
	/**
	 * Reads inventory.json from local storage into data and replays held items into the screens;
	 * with no file, it writes and uses the defaults.
	 */
	private void LoadSavedData(){	
		try{	
			// A save file means this is not the first play. Parse or read errors are printed, and
			// the game starts on a new save.
			FileHandle file3 = Gdx.files.local("inventory.json"); 
			if(file3.exists()){
				firsTimePlay = false;
				String oldJsonString = file3.readString();
				json = new Json();
				// The list field is untyped, so the element type must be named for each entry to
				// come back as an InventoryItems, as the casts in this class expect.
				json.setElementType(Config.class, "inventoryitems", InventoryItems.class);
				data = json.fromJson(Config.class, oldJsonString);
				for (Object inventoryitems : data.inventoryitems) {
					InventoryItems inventoryItem = (InventoryItems) inventoryitems;
					inventoryItem.type.equals("present");
				}
				ShowSavedInventories();
			}else{
				createData();
			}
		}catch(Exception ex1){
			ex1.printStackTrace();
			// An unreadable save is replaced with defaults, as a finished one is.
			firsTimePlay = true;
			createData();
		}
	}
	
	/**
	 * Gives back each item whose status is "present" by calling the add method of the room it
	 * belongs to, passing null as the image. Items are restored in list order, which is the order
	 * createData wrote rather than pickup order. Items marked "used" and unknown types are
	 * skipped.
	 */
	private void ShowSavedInventories() {
		for (Object inventoryitems : data.inventoryitems) {
			InventoryItems inventoryItem = (InventoryItems) inventoryitems;
			if(inventoryItem.type.equals("pressurecheck") && inventoryItem.status.equals("present")){
				screen3.addPressureCheckIcon(null);	
			}else if(inventoryItem.type.equals("doorkey") && inventoryItem.status.equals("present")){
				screen1.addDoorKey(null);	
			}else if(inventoryItem.type.equals("cloth") && inventoryItem.status.equals("present")){
				screen1.addClothIcon(null);	
			}else if(inventoryItem.type.equals("CupboardKey") && inventoryItem.status.equals("present")){
				screen1.addCupboardKey(null);	
			}else if(inventoryItem.type.equals("ScrewDriver") && inventoryItem.status.equals("present")){
				screen1.addToolScrewDriverIcon(null);	
			}else if(inventoryItem.type.equals("ToolBoxKey") && inventoryItem.status.equals("present")){
				screen1.addToolBoxKey(null);	
			}else if(inventoryItem.type.equals("Hammer") && inventoryItem.status.equals("present")){
				screen1.addHammer(null);	
			}else if(inventoryItem.type.equals("Cutter") && inventoryItem.status.equals("present")){
				screen1.addCutter(null);	
			}else if(inventoryItem.type.equals("Spanner") && inventoryItem.status.equals("present")){
				screen1.addSpannerIcon(null);	
			}else if(inventoryItem.type.equals("Tyre1") && inventoryItem.status.equals("present")){
				screen2.addTyreIcon1(null);	
			}else if(inventoryItem.type.equals("Pipe") && inventoryItem.status.equals("present")){
				screen2.addPipeIcon(null);	
			}else if(inventoryItem.type.equals("Funnel") && inventoryItem.status.equals("present")){
				screen2.addFunnelIcon(null);	
			}else if(inventoryItem.type.equals("Sponge") && inventoryItem.status.equals("present")){
				screen2.addSpongeIcon(null);	
			}else if(inventoryItem.type.equals("TruckKey") && inventoryItem.status.equals("present")){
				screen2.addTruckKey(null);	
			}else if(inventoryItem.type.equals("Tyre2") && inventoryItem.status.equals("present")){
				screen3.addTyreIcon2(null);	
			}else if(inventoryItem.type.equals("Rod") && inventoryItem.status.equals("present")){
				screen3.addRodIcon(null);	
			}else if(inventoryItem.type.equals("DieselTankKey") && inventoryItem.status.equals("present")){
				screen4.addDieselTankKey(null);	
			}else if(inventoryItem.type.equals("EngineWire") && inventoryItem.status.equals("present")){
				screen4.addEngineWireIcon(null);	
			}else if(inventoryItem.type.equals("DieselCan") && inventoryItem.status.equals("present")){
				screen4.addDieselCanIcon(null);	
			}else if(inventoryItem.type.equals("IDCard") && inventoryItem.status.equals("present")){
				screen4.addIDCardIconIcon(null);	
			}else if(inventoryItem.type.equals("Nuts") && inventoryItem.status.equals("present")){
				screen4.addNutsIcon(null);	
			}else if(inventoryItem.type.equals("WheelSpanner") && inventoryItem.status.equals("present")){
				screen4.addWheelSpannerIcon(null);	
			}
		}
	}
	
	/**
	 * Replaces data with the default list and overwrites inventory.json with it. The list holds 22
	 * items with status "" and then the flags lifterCodeSet, GameEnd, musicSet and soundSet, each
	 * set to "false". It also creates json, which SaveData needs.
	 */
	private void createData(){
		System.out.println("createData");
		data = new Config();
		data.inventoryitems = new ArrayList();
		data.name = "Inventory items";
		
		InventoryItems obj1 = new InventoryItems();
		obj1.type = "pressurecheck";
		obj1.status = "";
		data.inventoryitems.add(obj1);
		
		InventoryItems obj2 = new InventoryItems();
		obj2.type = "doorkey";
		obj2.status = "";
		data.inventoryitems.add(obj2);
		
		InventoryItems obj3 = new InventoryItems();
		obj3.type = "cloth";
		obj3.status = "";
		data.inventoryitems.add(obj3);
		
		InventoryItems obj10 = new InventoryItems();
		obj10.type = "CupboardKey";
		obj10.status = "";
		data.inventoryitems.add(obj10);
		
		InventoryItems obj4 = new InventoryItems();
		obj4.type = "ScrewDriver";
		obj4.status = "";
		data.inventoryitems.add(obj4);
		
		InventoryItems obj5 = new InventoryItems();
		obj5.type = "ToolBoxKey";
		obj5.status = "";
		data.inventoryitems.add(obj5);
		
		InventoryItems obj6 = new InventoryItems();
		obj6.type = "Hammer";
		obj6.status = "";
		data.inventoryitems.add(obj6);
		
		InventoryItems obj7 = new InventoryItems();
		obj7.type = "Cutter";
		obj7.status = "";
		data.inventoryitems.add(obj7);
		
		InventoryItems obj101 = new InventoryItems();
		obj101.type = "Spanner";
		obj101.status = "";
		data.inventoryitems.add(obj101);
		
		InventoryItems obj9 = new InventoryItems();
		obj9.type = "Tyre1";
		obj9.status = "";
		data.inventoryitems.add(obj9);
		
		InventoryItems obj11 = new InventoryItems();
		obj11.type = "Pipe";
		obj11.status = "";
		data.inventoryitems.add(obj11);
		
		InventoryItems obj12 = new InventoryItems();
		obj12.type = "Funnel";
		obj12.status = "";
		data.inventoryitems.add(obj12);
		
		InventoryItems obj13 = new InventoryItems();
		obj13.type = "Sponge";
		obj13.status = "";
		data.inventoryitems.add(obj13);
		
		InventoryItems obj104 = new InventoryItems();
		obj104.type = "TruckKey";
		obj104.status = "";
		data.inventoryitems.add(obj104);
		
		InventoryItems obj14 = new InventoryItems();
		obj14.type = "Tyre2";
		obj14.status = "";
		data.inventoryitems.add(obj14);
		
		InventoryItems obj15 = new InventoryItems();
		obj15.type = "Rod";
		obj15.status = "";
		data.inventoryitems.add(obj15);
		
		InventoryItems obj16 = new InventoryItems();
		obj16.type = "EngineWire";
		obj16.status = "";
		data.inventoryitems.add(obj16);
		
		InventoryItems obj17 = new InventoryItems();
		obj17.type = "DieselCan";
		obj17.status = "";
		data.inventoryitems.add(obj17);
		
		InventoryItems obj18 = new InventoryItems();
		obj18.type = "IDCard";
		obj18.status = "";
		data.inventoryitems.add(obj18);
		
		InventoryItems obj19 = new InventoryItems();
		obj19.type = "Nuts";
		obj19.status = "";
		data.inventoryitems.add(obj19);
		
		InventoryItems obj20 = new InventoryItems();
		obj20.type = "DieselTankKey";
		obj20.status = "";
		data.inventoryitems.add(obj20);
		
		InventoryItems obj21 = new InventoryItems();
		obj21.type = "WheelSpanner";
		obj21.status = "";
		data.inventoryitems.add(obj21);
		
		InventoryItems obj22 = new InventoryItems();
		obj22.type = "lifterCodeSet";
		obj22.status = "false";
		data.inventoryitems.add(obj22);
		
		InventoryItems obj23 = new InventoryItems();
		obj23.type = "GameEnd";
		obj23.status = "false";
		data.inventoryitems.add(obj23);
		
		InventoryItems obj24 = new InventoryItems();
		obj24.type = "musicSet";
		obj24.status = "false";
		data.inventoryitems.add(obj24);
		
		InventoryItems obj25 = new InventoryItems();
		obj25.type = "soundSet";
		obj25.status = "false";
		data.inventoryitems.add(obj25);
		
		// The write does not append, so the old save is fully replaced.
		FileHandle file5 = Gdx.files.local("inventory.json");
		json = new Json();
        String jsonString = json.toJson(data);
        file5.writeString(jsonString, false);
	}
	
	
	
	/**
	 * Looks up records by type. With a status, the result is true if any record of that type has
	 * exactly that status; with "" it answers from the first record of that type. An unknown type
	 * gives false. The "" test compares references, so callers must pass the literal "". Example:
	 * in a fresh save cloth is "", so CheckData("cloth", "") is true and CheckData("cloth",
	 * "present") is false.
	 */
	public boolean CheckData(String typ, String stats){
		for (Object inventoryitems : data.inventoryitems) {
			InventoryItems inventoryItem = (InventoryItems) inventoryitems;
			if (inventoryItem.type.equals(typ)) {
				// an empty status asks whether the item has not been picked up yet
				if(stats == ""){
					return !(inventoryItem.status.equals("present") || inventoryItem.status.equals("used"));
				}
				if (inventoryItem.status.equals(stats)) {
					return true;
				}
	        }
		}
	    return false;
	}
		
	/**
	 * Sets the status of every record whose type matches, then rewrites the whole file even when
	 * nothing matched; an unknown type adds no record. firsTimePlay is cleared only on a match.
	 */
	public void SaveData(String typ, String status) {
		System.out.println("type = "+typ+" : "+status);
	    for (Object inventoryitems : data.inventoryitems) {
	        InventoryItems inventoryItem = (InventoryItems) inventoryitems;
	        if (inventoryItem.type.equals(typ)) {
	        	inventoryItem.status = status;
	        	firsTimePlay = false;
	        	System.out.println("Save type = "+typ+" : status = "+status);
	        }
	    }
	    
	    FileHandle file2 = Gdx.files.local("inventory.json");
	    String jsonString = json.toJson(data);
	    file2.writeString(jsonString, false);
	}
	
	/**
	 * The cave-way image is not used here; only the screen switch happens. An arrow row that
	 * names an empty screenArray entry leaves the current screen in place.
	 */
	public void changeScreen(Screen nextscrn, Image CaveWayimage){
		if(nextscrn != null){
			this.setScreen(nextscrn);
		}
	}
	
	public void showScreen(Image Cavewayimage){
		Cavewayimage.setVisible(false);
	}

	/**
	 * Adds an actor to the stage of the room named by curRoom; only the home screen and the four
	 * rooms are covered, so any other name adds nothing.
	 */
	public void showImage(Image mytable) {
		if(curRoom == "HomeScreen"){
			homeScreen.ui.addActor(mytable);
		}else if(curRoom == "Screen1"){
			screen1.ui.addActor(mytable);
		}else if(curRoom == "Screen2"){
			screen2.ui.addActor(mytable);
		}else if(curRoom == "Screen3"){
			screen3.ui.addActor(mytable);
		}else if(curRoom == "Screen4"){
			screen4.ui.addActor(mytable);
		}
	}
	
	public void removeImage(Image mytable) {
		if(curRoom == "HomeScreen"){
			homeScreen.ui.getRoot().removeActor(mytable);
		}else if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(mytable);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(mytable);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(mytable);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(mytable);
		}
	}
	
	/**
	 * Hides the left arrow in room 0 and the right one in room 4, acting on whichever Images the
	 * two fields hold when called.
	 */
	public void showHideArrows(){
		if(roomIndex == 0){
			ArrowLeftImage.setVisible(false);
		}else{
			ArrowLeftImage.setVisible(true);
		}
		
		if(roomIndex == 4){
			ArrowRightImage.setVisible(false);
		}else{
			ArrowRightImage.setVisible(true);
		}
	}
	
	/**
	 * Builds the inventory strip: a background, the page container with its first page, and two
	 * page buttons. Pages stack downward, and the container is moved up to bring one into view.
	 */
	private void setInventory(){
		inventoryTable = new Table(); 
		inventoryTable.setPosition(AssetsHelper.convertWidth(417), AssetsHelper.convertHeight(0));
		inventoryboxContainer = new Table();
		
		inventoryBgImage = new Image(inventoryBgTexture);
		inventoryTable.addActor(inventoryBgImage);
		inventoryTable.addActor(inventoryboxContainer);

		
		// 24 slot rows, five for each page.
		inventoryboxArray = new Image[24][2];
		inventoryPosArr = new int[24][2];
		
		inventoryTableArr = new Table[10];
		Table childTable = new Table(); 
		inventoryboxContainer.addActor(childTable);
		
		inventoryTableArr[inventoryTableIndex] = childTable;
		
		inventoryNextImage = new Image(inventoryNextTexture);
		inventoryNextImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(290));
		inventoryTable.addActor(inventoryNextImage);
		
		inventoryPrevImage = new Image(inventoryPrevTexture);
		inventoryPrevImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
		inventoryTable.addActor(inventoryPrevImage);
		
		// Moves the container up one page height for each page: page n sits at y -266n, so
		// container y 266n brings it to the strip's origin. Example: going to page 2 slides the
		// container to 532 over 0.7 s.
		inventoryNextImage.addListener(new InputListener(){ 
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) { if(inventoryNextEnable){
				playSound(buttonClickSound); 
				inventoryTableCurrIndex++;
				System.out.println("inventoryboxContainer: "+inventoryboxContainer.getY());
				  inventoryboxContainer.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
				  inventoryboxContainer.getX(), inventoryTableCurrIndex*AssetsHelper.convertHeight(266), 0.7f,
				  Interpolation.linear)))); showhideInvemtorybtns();}
				 return false;
			 }
		 });
		 
		// Same movement in the other direction; showhideInvemtorybtns then disables prev on page
		// 0.
		inventoryPrevImage.addListener(new InputListener(){
      		@Override public boolean touchDown(InputEvent event, float x, float y, int pointer,
      		int button) { if(inventoryPrevEnable){
      			playSound(buttonClickSound);
				inventoryTableCurrIndex--;
				  inventoryboxContainer.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
				  inventoryboxContainer.getX(), inventoryTableCurrIndex*AssetsHelper.convertHeight(266), 0.7f,
				  Interpolation.linear)))); showhideInvemtorybtns();} 
				 return false;
	          	 }
        });	
		 
		addInvBoxes();
	    
	    // inventoryTableIndex now counts built pages, 1 here; addToInventory adds one for each new
	    // page.
	    inventoryTableIndex ++;
	    
		// Opens a store listing by its package id; the image is not added to any stage in this
		// class.
		adsFreeImage = new Image(adsFreeTexture);
		adsFreeImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(252));
		adsFreeImage.addListener(new InputListener(){
		@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {          
			Gdx.net.openURI("market://details?id=com.ixmerio.EscapeGameGarageEscape&hl=en");
			return false;
				}
		});
		 
	}
		
	/**
	 * Wraps the sparkle frames and the item textures in Images. Both tyre icons share one texture
	 * but are separate actors, so each can sit in its own slot.
	 */
	private void setObjects(){
		istar1Image = new Image(istar1Texture);
		istar2Image = new Image(istar2Texture);
		istar3Image = new Image(istar3Texture);
		istar4Image = new Image(istar4Texture);
		istar5Image = new Image(istar5Texture);
		istar6Image = new Image(istar6Texture);
		istar7Image = new Image(istar7Texture);
		istar8Image = new Image(istar8Texture);
		istar9Image = new Image(istar9Texture);
		istar10Image = new Image(istar10Texture);
		istar11Image = new Image(istar11Texture);
		istar12Image = new Image(istar12Texture);
			
		// The order here is the sparkle's play order.
		istarArray = new Image[]{istar1Image, istar2Image, istar3Image, istar4Image, istar5Image, istar6Image, istar7Image, istar8Image, istar9Image, istar10Image, istar11Image, istar12Image};
		
		CupboardKeyImage = new Image(CupboardKeyTexture);
		CutterImage = new Image(CutterTexture);
		HammerIconImage = new Image(HammerIconTexture);
		SpannerIconImage = new Image(SpannerIconTexture);
	    ToolBoxKeyImage = new Image(ToolBoxKeyTexture);
	    ScrewDriverIconImage = new Image(ScrewDriverIconTexture);
	    ClothIconImage = new Image(ClothIconTexture);
	    DoorKeyImage = new Image(DoorKeyTexture);
	    SpongeIconImage = new Image(SpongeIconTexture);
	    RodIconImage = new Image(RodIconTexture);
	    TyreIcon1Image = new Image(TyreIconTexture);
	    TyreIcon2Image = new Image(TyreIconTexture);
	    TruckKeyImage = new Image(TruckKeyTexture);
	    PipeIconImage = new Image(PipeIconTexture);
	    FunnelIconImage = new Image(FunnelIconTexture);
	    DieselCanIconImage = new Image(DieselCanIconTexture);
	    IDCardIconImage = new Image(IDCardIconTexture);
	    NutsIconImage = new Image(NutsIconTexture);
	    WheelSpannerIconImage = new Image(WheelSpannerIconTexture);
	    PressureCheckIconImage = new Image(PressureCheckIconTexture);
	    EngineWireIconImage = new Image(EngineWireIconTexture);
	    DieselTankKeyImage = new Image(DieselTankKeyTexture);
	}
	
	/**
	 * Places inventoryObj in the next free slot, at its box position plus (inventoryx,
	 * inventoryy). When img, the item as shown in the room, is given, it flies to the slot over
	 * 0.7 s and is then removed from the room's stage, and the slot item stays hidden until then.
	 * With img null the slot item is shown at once.
	 */
	public void addToInventory(Image img, Actor inventoryObj, float inventoryx, float inventoryy){ 
		
		if(img != null){
			playSound(inventorySound);
			currInvImg = img;
			// The flying image takes no taps.
			currInvImg.setTouchable(null);
			
			// Runs once after the flight and returns true so it ends at once. It unhides every
			// held item, including the one just added, because inventoryboxIndex has been raised
			// by then.
			Action hideInvClick = new Action() {
				@Override
				public boolean act(float delta) { 
				removeInvClickFromDisp((Image) this.getActor());

				for (int i = 0; i<inventoryboxIndex; i++){
					inventoryObjArray[i].setVisible(true);
				}
					return true;
				}
		    };
		    // Moves it after its siblings so it draws over them during the flight.
		    img.setZIndex(40);
			// Target x is the strip's x plus 4, and y is the y of box index%5, which every page
			// shares.
			img.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
					inventoryTable.getX() + AssetsHelper.convertWidth(4), inventoryboxArray[inventoryboxIndex%5][0].getY(), 0.7f,
					Interpolation.linear)), hideInvClick));
		}

		// Adding an item restarts the sparkle counters.
		istarindex = 0; 
		istarVar = 0;
		
		// A sixth, eleventh and so on item opens a new page. Example: the item with index 5 builds
		// page 1 at y -266 with slots 5 to 9, and inventoryTableIndex becomes 2.
		if(inventoryboxIndex%5 == 0 && inventoryboxIndex > 0){
			Table childTable = new Table(); 
			inventoryboxContainer.addActor(childTable);
			childTable.setY(inventoryTableIndex*AssetsHelper.convertHeight(-266));
			System.out.println("position inventoryTableIndex: "+inventoryTableIndex+" "+childTable.getX()+" "+childTable.getY());
			inventoryTableArr[inventoryTableIndex] = childTable;
			addInvBoxes();
			
			inventoryTableIndex ++;
		}
		System.out.println("inventoryboxIndex: "+inventoryboxIndex);
		// Slot k of any page lies at the same local position as page 0's slot k, so index%5 picks
		// the box and index/5 the page. Example: index 7 goes to row 2 on page 1.
		inventoryObj.setPosition(inventoryboxArray[inventoryboxIndex%5][0].getX()+inventoryx, 
				inventoryboxArray[inventoryboxIndex%5][0].getY()+inventoryy);
		inventoryTableArr[inventoryboxIndex/5].addActor(inventoryObj);
		if(img != null){
			inventoryObj.setVisible(false);
		}
		// Records the item and its offsets, then raises the count and refreshes the page buttons.
		inventoryObjArray[inventoryboxIndex] = inventoryObj;
		inventoryPosArr[inventoryboxIndex][0] = (int)inventoryx;
		inventoryPosArr[inventoryboxIndex][1] = (int)inventoryy;
		inventoryboxIndex++;
		showhideInvemtorybtns();
	}
		
	/**
	 * Adds five box pairs to page inventoryTableIndex and records them in inventoryboxArray. The
	 * loop counts down, so the top box is the first slot: i=5 gives slot 5n at y 243 and i=1 gives
	 * slot 5n+4 at y 31 (plain boxes, 53 apart). The highlight boxes use a step of 52 and start
	 * hidden.
	 */
	public void addInvBoxes(){
		for(int i=5;i>0;i--){
			inventorybox2Image = new Image(inventorybox2Texture);
			inventorybox2Image.setPosition(AssetsHelper.convertWidth(7), AssetsHelper.convertHeight(i*52-22));
			inventoryTableArr[inventoryTableIndex].addActor(inventorybox2Image);
			inventoryboxArray[inventoryTableIndex*5+5-i][1] = inventorybox2Image;
			
			inventorybox1Image = new Image(inventorybox1Texture);
			inventorybox1Image.setPosition(AssetsHelper.convertWidth(10), AssetsHelper.convertHeight(i*53-22));
			inventoryTableArr[inventoryTableIndex].addActor(inventorybox1Image);
			inventoryboxArray[inventoryTableIndex*5+5-i][0] = inventorybox1Image;
			
			inventorybox2Image.setVisible(false);
		}
		// Keeps the page buttons after the container among the strip's children, so they draw on
		// top.
		inventoryNextImage.setZIndex(30);
		inventoryPrevImage.setZIndex(30);
	}
	
	/**
	 * Takes the flown item off the room where it was picked; unlike showImage, this also covers
	 * PetrolScreen and JigsawScreen.
	 */
	public void removeInvClickFromDisp(Image rmimg){
		if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(rmimg);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(rmimg);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(rmimg);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(rmimg);				
		}else if(curRoom == "PetrolScreen"){
			petrolScreen.ui.getRoot().removeActor(rmimg);				
		}else if(curRoom == "JigsawScreen"){
			jigsawScreen.ui.getRoot().removeActor(rmimg);				
		}
	}
	
	/**
	 * Next is allowed only when a later page exists, and prev only away from page 0. Example: with
	 * 3 pages, next works on pages 0 and 1, and prev on pages 1 and 2.
	 */
	private void showhideInvemtorybtns(){
		System.out.println("inventoryTableCurrIndex "+inventoryTableCurrIndex+" inventoryTableIndex "+inventoryTableIndex);
		if(inventoryTableCurrIndex<inventoryTableIndex-1){
			inventoryNextEnable = true;
		}else{
			inventoryNextEnable = false;
		}
		
		if(inventoryTableCurrIndex == 0){
			inventoryPrevEnable = false;
		}else{
			inventoryPrevEnable = true;
		}
	}
	
	/**
	 * Puts the current sparkle frame at (istarX, istarY) on the room's stage; only the four main
	 * rooms are covered.
	 */
	public void showistarAnimation() {
		istarArray[istarindex].setPosition(istarX, istarY);
		// The sparkle lies over the item it marks, so taps must pass through it to the item.
		istarArray[istarindex].setTouchable(null);

		if(curRoom == "Screen1"){
			screen1.ui.addActor(istarArray[istarindex]);
		}else if(curRoom == "Screen2"){
			screen2.ui.addActor(istarArray[istarindex]);
		}else if(curRoom == "Screen3"){
			screen3.ui.addActor(istarArray[istarindex]);
		}else if(curRoom == "Screen4"){
			screen4.ui.addActor(istarArray[istarindex]);				
		}
		
	}
	
	/**
	 * Takes the current frame off the stage and advances to the next.
	 */
	public void removeistarAnimation() {
		if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(istarArray[istarindex]);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(istarArray[istarindex]);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(istarArray[istarindex]);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(istarArray[istarindex]);				
		}
		istarindex ++;
		// After the last frame the next sparkle starts from frame 0 (the render loop's ++ makes
		// istarVar 0).
		if(istarindex == istarArray.length){
			istarindex = 0;
			istarVar = -1;
		}
	}
	
	/**
	 * Starts the sparkle on a revealed item in rooms 1, 3 and 4; renderRoom runs it. The item's
	 * position must be its stage position, as in the rooms' popup tables at the stage origin.
	 */
	public void showSparkle(Image img) {
		istarX = img.getX();
		istarY = img.getY();
		istarSet = true;
	}
	
	/**
	 * One frame of rooms 1, 3 and 4: the stage, then the sparkle and the full-screen ad counter
	 * as Screen2's render runs them.
	 */
	public void renderRoom(Stage ui) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Clamping the step to 1/30 s keeps a long frame from jumping actions forward.
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();

        // Sparkle timing: a new image every istarTime (4) render frames. At istarVar 0 frame 0
        // appears; at 4 frame 0 is swapped for frame 1; at 44 frame 10 is swapped for frame 11; at
        // 48, 48/4 = 12 equals the 12 frames, so frame 11 is removed and the sparkle stops, 48
        // render frames in all.
        if (istarSet) {
        	if(istarVar%istarTime==0) {
            	if(istarVar==0) {
                	showistarAnimation();
            	} else {
		        	if((istarVar/istarTime)<istarArray.length) {
		        		removeistarAnimation();
		        		showistarAnimation();
		        	} else if((istarVar/istarTime)==istarArray.length) {
		        		removeistarAnimation();
		        		istarSet = false;
		        	}
	        	}
	        }
        	istarVar++;
        }
        // Asks for a full-screen ad every 8000 rendered frames, about once every 133 s at 60
        // frames a second.
        fulladdindx = fulladdindx+1;
        if(fulladdindx%8000 == 0) {
        	ShowFullScreenAdHndlr();
        }
	}
	
	/**
	 * Toggles inventoryObj in selection slot inventoryindx (1 to 3). Choosing the item already in
	 * that slot clears the slot; otherwise the slot's old item is released first and the new one
	 * takes its place. A selected item shows its highlight box in place of its plain box. Any
	 * other slot number only plays the sound when inventoryObj is not null.
	 */
	public void selectInventory(Image inventoryObj, int inventoryindx){
		playSound(inventorySelectSound); 
		Image tempImg = null;
		System.out.println("inventoryObj3"+inventoryObj+" : "+inventoryindx+" inventorySelectObj1: "+inventorySelectObj1);
		
		if(inventoryindx == 1){
			tempImg = inventorySelectObj1;
		}else if(inventoryindx == 2){
			tempImg = inventorySelectObj2;
		}else if(inventoryindx == 3){
			tempImg = inventorySelectObj3;
		}
			
		// The loops below run to inventoryboxIndex inclusive; that last entry is empty, so it
		// never matches a non-null object.
		if(tempImg == inventoryObj ){
			System.out.println("Exists");
			for(int i=0; i<inventoryboxIndex+1; i++){
				if(inventoryObjArray[i] == tempImg){
					inventoryboxArray[i][0].setVisible(true);
					inventoryboxArray[i][1].setVisible(false);
				}
			}
			if(inventoryindx == 1){
				inventorySelectObj1 = null;
			}else if(inventoryindx == 2){
				inventorySelectObj2 = null;
			}else if(inventoryindx == 3){
				inventorySelectObj3 = null;
			} 
			return;
		}
			
		if(tempImg != null ){ 
			for(int i=0; i<inventoryboxIndex+1; i++){
				if(inventoryObjArray[i] == tempImg){
					inventoryboxArray[i][0].setVisible(true);
					inventoryboxArray[i][1].setVisible(false);
				}
			}
			if(inventoryindx == 1){
				inventorySelectObj1 = null;
			}else if(inventoryindx == 2){
				inventorySelectObj2 = null;
			}else if(inventoryindx == 3){
				inventorySelectObj3 = null;
			} 
		} 
		
		if(inventoryindx == 1){
			inventorySelectObj1 = inventoryObj; 
				System.out.println("inventorySelectObj1 "+inventorySelectObj1);
				for(int i=0; i<inventoryboxIndex+1; i++){
					System.out.println(inventoryObjArray[i]+" : "+inventorySelectObj1);
					if(inventoryObjArray[i] == inventorySelectObj1){
						System.out.println("i "+i);
						inventoryboxArray[i][0].setVisible(false);
						inventoryboxArray[i][1].setVisible(true);
					}
				}
		}else if(inventoryindx == 2){
			inventorySelectObj2 = inventoryObj; 
			for(int i=0; i<inventoryboxIndex+1; i++){
				if(inventoryObjArray[i] == inventorySelectObj2){
					System.out.println("i3 : "+i);
					inventoryboxArray[i][0].setVisible(false);
					inventoryboxArray[i][1].setVisible(true);
				}
			}
		}else if(inventoryindx == 3){
			inventorySelectObj3 = inventoryObj; 
			for(int i=0; i<inventoryboxIndex+1; i++){
				if(inventoryObjArray[i] == inventorySelectObj3){
					System.out.println("i3 : "+i);
					inventoryboxArray[i][0].setVisible(false);
					inventoryboxArray[i][1].setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Takes inventoryObj out of the strip and closes the gap. Each later item moves back one slot
	 * and carries its offsets with it, crossing to the previous page when it was first on its own.
	 * The object must be held, and only the first selection slot that holds it is cleared.
	 */
	public void removeFromInventory(Image inventoryObj){
		System.out.println("inventoryboxIndex: "+inventoryboxIndex+" inventoryObj "+inventoryObj);
		if(inventoryObj == inventorySelectObj1){
			inventorySelectObj1 = null;
		}else if(inventoryObj == inventorySelectObj2){
			inventorySelectObj2 = null;
		}else if(inventoryObj == inventorySelectObj3){
			inventorySelectObj3 = null;
		}

		int tmpindx = 0;
		int removeindx = 0;
		// Finds the object's slot; if it appears twice, the last match wins.
		for (int i = 0; i<inventoryboxIndex; i++){
			if(inventoryObjArray[i] == inventoryObj){
				removeindx = i;
			}
		}
		
		inventoryTableArr[removeindx/5].removeActor(inventoryObj);
		
		// A fresh array keeps the remaining items packed from index 0.
		Actor[] inventoryObjArray2 = new Actor[100];
		
		   System.out.println("removeindx: "+removeindx);
			for (int i = 0; i<inventoryboxIndex; i++){
				if(inventoryObjArray[i] == inventoryObj){
					System.out.println("setVisible: "+i);
					inventoryboxArray[i][0].setVisible(true); 
					inventoryboxArray[i][1].setVisible(false); 
				}else{
					inventoryObjArray2[tmpindx] = inventoryObjArray[i];	
					// Example with 7 items, removing slot 2: items 3 and 4 move to slots 2 and 3;
					// item 5 leaves page 1 for page 0 as slot 4; item 6 becomes slot 5 and stays
					// on page 1 at row 0.
					if(i>removeindx){ 
						if(i%5 == 0){
							inventoryTableArr[i/5].removeActor(inventoryObjArray[i]);
							inventoryTableArr[(i-1)/5].addActor(inventoryObjArray[i]);
						}
						
						// A moved item loses its highlight, since the highlight belongs to its old
						// slot's box.
						if(inventoryboxArray[i][1].isVisible()){
							inventoryboxArray[i][0].setVisible(true); 
							inventoryboxArray[i][1].setVisible(false); 
						}

						inventoryObjArray2[tmpindx].setX(inventoryboxArray[tmpindx%5][0].getX()+inventoryPosArr[i][0]);
						inventoryObjArray2[tmpindx].setY(inventoryboxArray[tmpindx%5][0].getY()+inventoryPosArr[i][1]);

						inventoryPosArr[i-1][0]=inventoryPosArr[i][0];
						inventoryPosArr[i-1][1]=inventoryPosArr[i][1];
					}
					tmpindx++; 
				}
			}
			
			inventoryObjArray = inventoryObjArray2;
			inventoryboxIndex --;
			System.out.println("inventoryboxIndex/5: "+inventoryboxIndex/5+" inventoryTableIndex "+inventoryTableIndex);
			// (count-1)/5+1 is the number of pages needed; integer division rounds toward zero, so
			// 0 items still need one page. Example: with 6 items on 2 pages, removing one leaves
			// 5, which need 1 page, so page 1 is dropped; if the container was showing page 1 or
			// beyond, it jumps back to page 0.
			if((inventoryboxIndex-1)/5+1 != inventoryTableIndex){
				inventoryboxContainer.removeActor(inventoryTableArr[inventoryTableIndex-1]);
				
				inventoryTableIndex --;
				System.out.println("inventoryboxContainer y: "+inventoryboxContainer.getY()+" : "+inventoryTableIndex*AssetsHelper.convertHeight(266));
				if(inventoryboxContainer.getY() >= inventoryTableIndex*AssetsHelper.convertHeight(266)){
					inventoryboxContainer.setY((inventoryTableIndex-1)*AssetsHelper.convertHeight(266));
					inventoryTableCurrIndex = inventoryTableIndex-1;
				}
			}
		showhideInvemtorybtns();
	}
	
	/**
	 * Opens the pause panel, and no second one, until ExitCloseHndlr closes it. On the home screen
	 * before play, and on settings and help, it is a quit question; anywhere else it is the
	 * in-game menu with exit, replay, main menu and close buttons.
	 */
	public void showMenuOptions() {
		System.out.println("exitPanelSet "+exitPanelSet);
		isPaused = true;
		if(!exitPanelSet){
			exitPanel = new Table();
			PanelImage = new Image(PanelTexture);
			PanelImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
			exitPanel.addActor(PanelImage);
			
			// On the home screen, playClicked decides which of the two panels appears.
			if(curRoom == "HomeScreen" && !playClicked){
				homeScreen.ui.addActor(exitPanel);
				ExitGameHndlr();
			}else if(curRoom == "SettingsScreen"){
				settingsScreen.ui.addActor(exitPanel);
				ExitGameHndlr();
			}else if(curRoom == "HelpScreen"){
				helpScreen.ui.addActor(exitPanel);
				ExitGameHndlr();
			}else{
				playSound(buttonClickSound);
				
				if(curRoom == "HomeScreen"){
					homeScreen.ui.addActor(exitPanel);
				}else if(curRoom == "Screen1"){
					screen1.ui.addActor(exitPanel);
				}else if(curRoom == "Screen2"){
					screen2.ui.addActor(exitPanel);
				}else if(curRoom == "Screen3"){
					screen3.ui.addActor(exitPanel);
				}else if(curRoom == "Screen4"){
					screen4.ui.addActor(exitPanel);
				}else if(curRoom == "PetrolScreen"){
					petrolScreen.ui.addActor(exitPanel);
				}else if(curRoom == "JigsawScreen"){
					jigsawScreen.ui.addActor(exitPanel);
				}
		
				// In-game buttons in a row at y 128: exit, replay and main menu, with close at the
				// top right.
				ExitGameImage = new Image(ExitGameTexture);
				ExitGameImage.setPosition(AssetsHelper.convertWidth(150), AssetsHelper.convertHeight(128));
				exitPanel.addActor(ExitGameImage);
				ReloadImage = new Image(ReloadTexture);
				ReloadImage.setPosition(AssetsHelper.convertWidth(212), AssetsHelper.convertHeight(128));
				exitPanel.addActor(ReloadImage);
				ExitMenuImage = new Image(ExitMenuTexture);
				ExitMenuImage.setPosition(AssetsHelper.convertWidth(270), AssetsHelper.convertHeight(128));
				exitPanel.addActor(ExitMenuImage);
				CloseBtnImage = new Image(CloseBtnTexture);
				CloseBtnImage.setPosition(AssetsHelper.convertWidth(341), AssetsHelper.convertHeight(180));
				exitPanel.addActor(CloseBtnImage);
				
				// Exit stops the music and opens the promotion overlay, whose buttons then
				// continue or quit.
				ExitGameImage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						stopSound(bgSound);
						if(!OurAdSet){
							ShowOurAdHndlr();
						}
						return false;
					}
					});
				
				ReloadImage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						showReplayConfirm();
						return false;
					}
					});
				
				// Back to the home screen with banner ads off.
				ExitMenuImage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						ExitCloseHndlr();
						stopSound(bgSound);
						myRequestHandler.showAds(false);
						setScreen(homeScreen);
						return false;
					}
					});
				
				CloseBtnImage.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						ExitCloseHndlr();
						return false;
					}
					});
			}
			exitPanelSet = true;
		}
	}
	
	/**
	 * Adds the quit question with Yes and No to exitPanel, which the caller has already placed,
	 * and opens the promotion overlay over it at once if it is not already shown.
	 */
	private void ExitGameHndlr(){ 
		playSound(buttonClickSound);
		
		ExitTextImage = new Image(ExitTextTexture);
		ExitTextImage.setPosition(AssetsHelper.convertWidth(150), AssetsHelper.convertHeight(174));
		exitPanel.addActor(ExitTextImage);
		
		YesImage = new Image(YesTexture);
		YesImage.setPosition(AssetsHelper.convertWidth(174), AssetsHelper.convertHeight(120));
		exitPanel.addActor(YesImage);
		
		NoImage = new Image(NoTexture);
		NoImage.setPosition(AssetsHelper.convertWidth(248), AssetsHelper.convertHeight(120));
		exitPanel.addActor(NoImage);
		
		YesImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.exit();
				return false;
			}
			});

		NoImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Music resumes only when the panel came from a room, not from the home, settings
				// or help screens.
				if(curRoom != "HomeScreen" && curRoom != "SettingsScreen" && curRoom != "HelpScreen"){
					playMusic(bgSound);
				}
				ExitCloseHndlr();
				return false;
			}
		});
		if(!OurAdSet){
			ShowOurAdHndlr();
		}
	}

	/**
	 * Takes exitPanel off the current stage and lets showMenuOptions build a new one.
	 */
	private void ExitCloseHndlr(){
		playSound(buttonClickSound);

		if(curRoom == "HomeScreen"){
			homeScreen.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "SettingsScreen"){
			settingsScreen.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "HelpScreen"){
			helpScreen.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "PetrolScreen"){
			petrolScreen.ui.getRoot().removeActor(exitPanel);
		}else if(curRoom == "JigsawScreen"){
			jigsawScreen.ui.getRoot().removeActor(exitPanel);
		}
		exitPanelSet = false;
	}

	/**
	 * The handler shows the full-screen ad; FullScreenAdSet records that it is up.
	 */
	public void ShowFullScreenAdHndlr(){
		myRequestHandler.showFullAd(true);
		FullScreenAdSet = true;
	}
	/**
	 * Banner ads come back afterwards, except on PetrolScreen and JigsawScreen.
	 */
	public void HideFullScreenAdHndlr(){
		if(curRoom == "HomeScreen"){
			homeScreen.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "SettingsScreen"){
			settingsScreen.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "HelpScreen"){
			helpScreen.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "PetrolScreen"){
			petrolScreen.ui.getRoot().removeActor(fullAdBg);
		}else if(curRoom == "JigsawScreen"){
			jigsawScreen.ui.getRoot().removeActor(fullAdBg);
		}
		FullScreenAdSet = false;
		myRequestHandler.showFullAd(false);
		if(curRoom != "PetrolScreen" && curRoom != "JigsawScreen"){
			myRequestHandler.showAds(true);
		}
	}
	
	/**
	 * Builds the cross-promotion overlay on the current stage each time it is called: a strip of
	 * 13 large icons, a continue button and a quit button. A swipe pages the strip, and a tap
	 * opens the touched game's store listing.
	 */
	public void ShowOurAdHndlr(){
		myRequestHandler.showAds(false);
		ourAdBg = new Table();
		
		// Home, settings and help use separate checks, but curRoom matches at most one name, so
		// the overlay is added once.
		if(curRoom == "HomeScreen"){
			homeScreen.ui.addActor(ourAdBg);
		}
		if(curRoom == "SettingsScreen"){
			settingsScreen.ui.addActor(ourAdBg);
		}
		if(curRoom == "HelpScreen"){
			helpScreen.ui.addActor(ourAdBg);
		}
		if(curRoom == "Screen1"){
			screen1.ui.addActor(ourAdBg);
		}else if(curRoom == "Screen2"){
			screen2.ui.addActor(ourAdBg);
		}else if(curRoom == "Screen3"){
			screen3.ui.addActor(ourAdBg);
		}else if(curRoom == "Screen4"){
			screen4.ui.addActor(ourAdBg);
		}else if(curRoom == "PetrolScreen"){
			petrolScreen.ui.addActor(ourAdBg);
		}else if(curRoom == "JigsawScreen"){
			jigsawScreen.ui.addActor(ourAdBg);
		}
			
		ourAdImage = new Image(ourAdTexture); 
		ourAdImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
		ourAdBg.addActor(ourAdImage);

		gameIconsGroup = new Group();
		adSetindx = 0;
		// Starting far to the left lets the move at the end slide the strip in.
		gameIconsGroup.setPosition(AssetsHelper.convertWidth(-991), AssetsHelper.convertHeight(60));
		ourAdBg.addActor(gameIconsGroup);
				
		PrisonerImage = new Image(PrisonerTexture);
		PrisonerImage.setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(PrisonerImage);
		
		MysteryImage = new Image(MysteryTexture);
		MysteryImage.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(MysteryImage);
		
		GrandOakImage = new Image(GrandOakTexture);
		// The icons sit at x 20, 130, 242, 352, 472, 582, 692, 798, 918, 1028, 1138, 1248 and
		// 1358.
		GrandOakImage.setPosition(AssetsHelper.convertWidth(20+112+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(GrandOakImage);
		
		GymImage = new Image(GymTexture);
		GymImage.setPosition(AssetsHelper.convertWidth(20+112+110+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(GymImage);
		
		HauntedHouseImage = new Image(HauntedHouseTexture);
		HauntedHouseImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(HauntedHouseImage);
		
		Hospital2Image = new Image(Hospital2Texture);
		Hospital2Image.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(Hospital2Image);

		LibraryImage = new Image(LibraryTexture);
		LibraryImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(LibraryImage);
		
		FireHouseImage = new Image(FireHouseTexture);
		FireHouseImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(FireHouseImage);
		
		BankImage = new Image(BankTexture);
		BankImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106+120), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(BankImage);
		
		NorthPoleImage = new Image(NorthPoleTexture);
		NorthPoleImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106+120+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(NorthPoleImage);
		
		DarkCaveImage = new Image(DarkCaveTexture);
		DarkCaveImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106+120+110+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(DarkCaveImage);
		
		ToyStoreImage = new Image(ToyStoreTexture);
		ToyStoreImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106+120+110+110+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(ToyStoreImage);
		
		HospitalImage = new Image(HospitalTexture);
		HospitalImage.setPosition(AssetsHelper.convertWidth(20+112+110+110+120+110+110+106+120+110+110+110+110), AssetsHelper.convertHeight(0));
		gameIconsGroup.addActor(HospitalImage);
		
		// Same order as ourAdLinkArr, so each icon's index is its link's index.
		ourAdImageArr = new Image[]{PrisonerImage, MysteryImage, GrandOakImage, GymImage, HauntedHouseImage, Hospital2Image, LibraryImage, FireHouseImage, BankImage, NorthPoleImage, DarkCaveImage, ToyStoreImage, HospitalImage};
		
		LeftPartImage = new Image(LeftPartTexture);
		LeftPartImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(36));
		ourAdBg.addActor(LeftPartImage);
		
		RightPartImage = new Image(RightPartTexture);
		RightPartImage.setPosition(AssetsHelper.convertWidth(470), AssetsHelper.convertHeight(36));
		ourAdBg.addActor(RightPartImage);
		
		CloseBtnImage = new Image(QuitBtnTexture);
		CloseBtnImage.setPosition(AssetsHelper.convertWidth(356), AssetsHelper.convertHeight(1));
		ourAdBg.addActor(CloseBtnImage);
		
		ourAdPrevImage = new Image(ContinueBtnTexture);
		ourAdPrevImage.setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(2));
		ourAdBg.addActor(ourAdPrevImage);
		
		for(int i=0; i<ourAdImageArr.length; i++){
			// Returns false so the touch goes on to gameIconsGroup's listener, which decides
			// between tap and swipe; this one only records which icon was touched.
			ourAdImageArr[i].addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { 
					ourAdClickedindx = Arrays.asList(ourAdImageArr).indexOf(event.getListenerActor());
					return false; 
				}
				});
		}
		
		ourAdPrevImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{
				ExitCloseHndlr();
				hideOurAdHndlr();
				return false;
			}
			});
		
		CloseBtnImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{				
				if(gameComplete){
					createData();
				}
				Gdx.app.exit();
				return false;
			}
			});
		
		// a drag scrolls the icon strip, a tap opens the touched game's store page
		gameIconsGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true is what lets this listener receive touchUp.
				adx = x;
				return true;
			}
 
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// A move over 10 units is a swipe: left goes one page on, down to -2, and
					// right one page back, up to 0. The targets are x 9 for page 0, -442 for -1
					// and -996 for -2.
					if(Math.abs(adx - x) > AssetsHelper.convertWidth(10)){
						if(adx > x){ 
							if(adSetindx > -2){
								adSetindx -- ;
							}
						}else{
							if(adSetindx < 0){
								adSetindx ++ ;
							} 
						}
						System.out.println("adSetindx " +adSetindx); 
						float xval;
						if(adSetindx == 0){
							xval = AssetsHelper.convertWidth(9);
						}else if(adSetindx == -2){
							xval = AssetsHelper.convertWidth(-996);
						}else{
							xval = AssetsHelper.convertWidth(adSetindx*442);
						} 
						gameIconsGroup.addAction(Actions.moveTo(xval, AssetsHelper.convertHeight(60), 0.8f, Interpolation.swingOut));
					}else{
						System.out.println("ourAdClickedindx "+ourAdClickedindx);
						Gdx.net.openURI("market://details?id=com.ixmerio."+ourAdLinkArr[ourAdClickedindx]+"&hl=en");
					} 
			}
		});

		
		OurAdSet = true;
		// Fades in, then slides from -991 to 9 over 0.7 s; adSetindx was reset to page 0 to match.
		gameIconsGroup.addAction(Actions.sequence(Actions.fadeIn(0.7f), Actions.moveTo(AssetsHelper.convertWidth(9), AssetsHelper.convertHeight(60), 0.7f, Interpolation.linear)));

	}

	/**
	 * Closes the overlay and restarts the looping music; banners return except on the home and
	 * settings screens.
	 */
	public void hideOurAdHndlr(){
		playMusic(bgSound);
		if(curRoom != "HomeScreen" && curRoom != "SettingsScreen"){
			myRequestHandler.showAds(true);
		}
		
		if(curRoom == "HomeScreen"){
			homeScreen.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "SettingsScreen"){
			settingsScreen.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "HelpScreen"){
			helpScreen.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "Screen1"){
			screen1.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "Screen2"){
			screen2.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "Screen3"){
			screen3.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "Screen4"){
			screen4.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "PetrolScreen"){
			petrolScreen.ui.getRoot().removeActor(ourAdBg);
		}else if(curRoom == "JigsawScreen"){
			jigsawScreen.ui.getRoot().removeActor(ourAdBg);
		}
		OurAdSet = false;
	}
	
	@Override
	public void pause() {  
	}

	@Override
	public void resume() 
	{
	}

	public void disposeGame() 
	{
	}
	
	/**
	 * Starts over: writes the default save, zeroes the inventory counters and selections, then
	 * rebuilds everything through initGame. By then inventory.json exists, so LoadSavedData reads
	 * the defaults, leaves firsTimePlay false and has nothing to replay.
	 */
	public void resetGame(){
		createData();
		inventoryboxIndex = 0;
		inventoryTableIndex = 0;
		inventoryTableCurrIndex = 0;
		roomIndex = 0;
		inventorySelectObj1 = null;
		inventorySelectObj2 = null;
		inventorySelectObj3 = null;
		inventorySelectObj4 = null;
		
		initGame();
	}
	
	/**
	 * Adds the prebuilt group to the stage returned by getCurrentScreen.
	 */
	public void showReplayConfirm(){
		Stage scrn = getCurrentScreen();
		scrn.addActor(ReplayConfirmGroup);
	}
	
	public void removeReplayConfirm(){
		Stage scrn = getCurrentScreen();
		scrn.getRoot().removeActor(ReplayConfirmGroup);
	}
	
	/**
	 * Layout in 480 by 320 design units: a full-screen backdrop, a panel at (100, 114), and two 66
	 * by 60 tap areas at x 168 and 250 for yes and no.
	 */
	private void CreateReplayConfirm(){
		ReplayConfirmGroup = new Table();
		
		ReplayConfirmBgImage = new Image(bgTexture);
		ReplayConfirmBgImage.setBounds(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), AssetsHelper.convertWidth(480), AssetsHelper.convertHeight(320));
		ReplayConfirmGroup.addActor(ReplayConfirmBgImage);

		ReplayConfirmPanelImage = new Image(RatingPanelTexture);
		ReplayConfirmPanelImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(114));
		ReplayConfirmGroup.addActor(ReplayConfirmPanelImage);
		
		ReplayConfirmImage = new Image(ReplayConfirmTexture);
		ReplayConfirmImage.setPosition(AssetsHelper.convertWidth(100+22), AssetsHelper.convertHeight(114+14));
		ReplayConfirmGroup.addActor(ReplayConfirmImage);
		
		ReplayConfirmYesImage = new Image(HitAreaTexture);
		ReplayConfirmYesImage.setBounds(AssetsHelper.convertWidth(100+22+46), AssetsHelper.convertHeight(114+6), AssetsHelper.convertWidth(76 - 10), AssetsHelper.convertHeight(60));
		ReplayConfirmGroup.addActor(ReplayConfirmYesImage);
		
		ReplayConfirmNoImage = new Image(HitAreaTexture);
		ReplayConfirmNoImage.setBounds(AssetsHelper.convertWidth(100+22+46+82), AssetsHelper.convertHeight(114+6), AssetsHelper.convertWidth(76 - 10), AssetsHelper.convertHeight(60));
		ReplayConfirmGroup.addActor(ReplayConfirmNoImage);
		
		ReplayConfirmYesImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Both overlays come off the current stage before resetGame replaces the screen
				// objects, so getCurrentScreen and ExitCloseHndlr still find the stage that holds
				// them.
				removeReplayConfirm();
				ExitCloseHndlr();
				resetGame();
				setScreen(screen1);
				myRequestHandler.showAds(true);
				return false;
			}
		});
		
		ReplayConfirmNoImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				removeReplayConfirm();
				return false;
			}
		});
		
	}
	
	/**
	 * Screen1 offers one video, number 1; other screens offer the three walkthrough choices,
	 * numbers 2 to 4.
	 */
	public void showVideos(){
		Stage scrn = getCurrentScreen();
		scrn.addActor(VideosGroup);
		if(curRoom == "Screen1"){
			Videoindx = 1;
			showVideoImage.setVisible(true);
			ActivityGroup.setVisible(false);
		}else{
			showVideoImage.setVisible(false);
			ActivityGroup.setVisible(true);
		}
	}
	
	public void removeVideos(){
		Stage scrn = getCurrentScreen();
		scrn.getRoot().removeActor(VideosGroup);
	}
	
	/**
	 * Builds the video panel once; tapping the backdrop or the close button removes it.
	 */
	private void CreateVideos(){
		VideosGroup = new Table();
		
		VideosBgImage = new Image(bgTexture);
		VideosBgImage.setBounds(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), AssetsHelper.convertWidth(480), AssetsHelper.convertHeight(320));
		VideosGroup.addActor(VideosBgImage);

		VideosPanelImage = new Image(RatingPanelTexture);
		VideosPanelImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(114));
		VideosGroup.addActor(VideosPanelImage);
		
		showVideoImage = new Image(showVideoTexture);
		showVideoImage.setPosition(AssetsHelper.convertWidth(170), AssetsHelper.convertHeight(124));
		VideosGroup.addActor(showVideoImage);
		
		ActivityGroup = new Table();
		VideosGroup.addActor(ActivityGroup);
		ActivityGroup.setVisible(false);
		
		ActivitiesWalkthroughImage = new Image(ActivitiesWalkthroughTexture);
		ActivitiesWalkthroughImage.setPosition(AssetsHelper.convertWidth(118), AssetsHelper.convertHeight(124));
		ActivityGroup.addActor(ActivitiesWalkthroughImage);
		
		Activity1Image = new Image(HitAreaTexture);
		Activity1Image.setBounds(AssetsHelper.convertWidth(110), AssetsHelper.convertHeight(120), AssetsHelper.convertWidth(76), AssetsHelper.convertHeight(60));
		ActivityGroup.addActor(Activity1Image);
		
		Activity2Image = new Image(HitAreaTexture);
		Activity2Image.setBounds(AssetsHelper.convertWidth(110+86), AssetsHelper.convertHeight(120), AssetsHelper.convertWidth(76), AssetsHelper.convertHeight(60));
		ActivityGroup.addActor(Activity2Image);
		
		Activity3Image = new Image(HitAreaTexture);
		Activity3Image.setBounds(AssetsHelper.convertWidth(110+172), AssetsHelper.convertHeight(120), AssetsHelper.convertWidth(76), AssetsHelper.convertHeight(60));
		ActivityGroup.addActor(Activity3Image);
		
		VideoCloseBtnImage = new Image(CloseBtnTexture);
		VideoCloseBtnImage.setPosition(AssetsHelper.convertWidth(332), AssetsHelper.convertHeight(182));
		VideosGroup.addActor(VideoCloseBtnImage);
		
		Activity1Image.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Videoindx = 2;
				myRequestHandler.showVideoAd(Videoindx);
				return false;
			}
			});
		
		Activity2Image.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Videoindx = 3;
				myRequestHandler.showVideoAd(Videoindx);
				return false;
			}
			});
		
		Activity3Image.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Videoindx = 4;
				myRequestHandler.showVideoAd(Videoindx);
				return false;
			}
			});
		
		showVideoImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Sends whatever number was set last; showVideos sets 1 on Screen1.
				myRequestHandler.showVideoAd(Videoindx);
				return false;
			}
			});
		
		VideoCloseBtnImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				removeVideos();
				return false;
			}
			});
		
		VideosBgImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				removeVideos();
				return false;
			}
			});
		
	}

	public void showMailus(){
		Stage scrn = getCurrentScreen();
		scrn.addActor(MailusGroup);
	}
	
	public void removeMailus(){
		Stage scrn = getCurrentScreen();
		scrn.getRoot().removeActor(MailusGroup);
	}
	
	/**
	 * Mail panel: the contact area sends mail type 1 and closes the panel, as a tap on the
	 * backdrop does.
	 */
	private void CreateMailus(){
		MailusGroup = new Table();
		
		MailusBgImage = new Image(bgTexture);
		MailusBgImage.setBounds(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), AssetsHelper.convertWidth(480), AssetsHelper.convertHeight(320));
		MailusGroup.addActor(MailusBgImage);

		MailUsPanelImage = new Image(RatingPanelTexture);
		MailUsPanelImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(114));
		MailusGroup.addActor(MailUsPanelImage);
		
		MailUsImage = new Image(MailUsTexture);
		MailUsImage.setPosition(AssetsHelper.convertWidth(100+44), AssetsHelper.convertHeight(114+10));
		MailusGroup.addActor(MailUsImage);
		
		contactusImage = new Image(HitAreaTexture);
		contactusImage.setBounds(AssetsHelper.convertWidth(174), AssetsHelper.convertHeight(120), AssetsHelper.convertWidth(110), AssetsHelper.convertHeight(50));
		MailusGroup.addActor(contactusImage);
		
		contactusImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {				
				myRequestHandler.sendMail(1);
				removeMailus();
				return false;
			}
			});
		
		MailusBgImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				removeMailus();
				return false;
			}
			});
		
	}
	
	private void removeRatingScreen(){
		Stage scrn = getCurrentScreen();
		System.out.println("scrn: "+scrn);
		scrn.getRoot().removeActor(RatingGroup);
	}
	
	/**
	 * Rating panel with two views. The like question comes first, and its No swaps to the feedback
	 * question, whose button sends mail type 2. Every answer except that No closes the panel.
	 */
	private void CreateRatingScreen(){
		RatingGroup = new Table();
		
		RatingBgImage = new Image(bgTexture);
		RatingBgImage.setBounds(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), AssetsHelper.convertWidth(480), AssetsHelper.convertHeight(320));
		RatingGroup.addActor(RatingBgImage);
		
		RatingPanelImage = new Image(RatingPanelTexture);
		RatingPanelImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(110));
		RatingGroup.addActor(RatingPanelImage);
		
		likeGroup = new Group();
		likeGroup.setPosition(AssetsHelper.convertWidth(100+6), AssetsHelper.convertHeight(110-10));
		RatingGroup.addActor(likeGroup);
		
		RateUs_01Image = new Image(RateUs_01Texture);  
		RateUs_01Image.setPosition(AssetsHelper.convertWidth(38 + 6), AssetsHelper.convertHeight(30));
		likeGroup.addActor(RateUs_01Image);
		
		RatingYesImage = new Image(HitAreaTexture);
		RatingYesImage.setBounds(AssetsHelper.convertWidth(34+6), AssetsHelper.convertHeight(30-10), AssetsHelper.convertWidth(76), AssetsHelper.convertHeight(50));
		likeGroup.addActor(RatingYesImage);
		
		RatingNoImage = new Image(HitAreaTexture);
		RatingNoImage.setBounds(AssetsHelper.convertWidth(34+88+6), AssetsHelper.convertHeight(30-10), AssetsHelper.convertWidth(76), AssetsHelper.convertHeight(50));
		likeGroup.addActor(RatingNoImage);
		
		feedbackGroup = new Group();
		feedbackGroup.setPosition(AssetsHelper.convertWidth(100+21), AssetsHelper.convertHeight(110+18));
		RatingGroup.addActor(feedbackGroup);
		feedbackGroup.setVisible(false);
		
		FeedbackImage = new Image(FeedbackTexture);
		feedbackGroup.addActor(FeedbackImage);
		FeedbackImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));

		FeedbackBtnImage = new Image(HitAreaTexture);
		FeedbackBtnImage.setBounds(AssetsHelper.convertWidth(16), AssetsHelper.convertHeight(-6), AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(50));
		feedbackGroup.addActor(FeedbackBtnImage);
		
		FeedbackNoImage = new Image(HitAreaTexture);
		FeedbackNoImage.setBounds(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(-6), AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(50));
		feedbackGroup.addActor(FeedbackNoImage);
		
		RatingYesImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {				
				Gdx.net.openURI("market://details?id=com.ixmerio.EscapeGameGarageEscapeFree&hl=en");
				removeRatingScreen();
				return false;
			}
			});
		
		RatingNoImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				feedbackGroup.setVisible(true);
				likeGroup.setVisible(false);
				return false;
			}
			});
		
		FeedbackBtnImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				myRequestHandler.sendMail(2);
				removeRatingScreen();
				return false;
			}
			});
		
		FeedbackNoImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				removeRatingScreen();
				return false;
			}
			});
		
	}
	
	/**
	 * Always reopens on the like view, whichever view was left showing.
	 */
	public void showRatingScreen(int indx){
		Stage scrn = getCurrentScreen();
		scrn.addActor(RatingGroup);
		feedbackGroup.setVisible(false);
		likeGroup.setVisible(true);
	}
	
	/**
	 * Maps curRoom to its stage; any unmatched name, including the initial "", falls back to
	 * screen1's stage.
	 */
	private Stage getCurrentScreen(){
		return (curRoom == "HomeScreen")? homeScreen.ui:(curRoom == "SettingsScreen")? settingsScreen.ui:(curRoom == "HelpScreen")?
				helpScreen.ui:(curRoom == "Screen1")?screen1.ui:(curRoom == "Screen2")?screen2.ui:(curRoom == "Screen3")?
						screen3.ui:(curRoom == "Screen4")?screen4.ui:(curRoom == "PetrolScreen")?petrolScreen.ui:(curRoom == "JigsawScreen")?jigsawScreen.ui:screen1.ui;
	}
	
	/**
	 * Builds the small promotion strip: twelve icons 60 units apart in initAdGroup, which fades in
	 * and slides from -183 to 0. A swipe left moves it to -243 and a swipe right back to 0; a tap
	 * opens the touched icon's store listing. initAdTable is not added to a stage in this class.
	 */
	private void CreateInitAd(){
		initAdTable = new Table();
		
		smallAdImage = new Image(smallAdTexture);
		smallAdImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
		initAdTable.addActor(smallAdImage);
		// The backdrop takes no taps.
		smallAdImage.setTouchable(null);
		
		initAdGroup = new Group();
		initAdGroup.setPosition(AssetsHelper.convertWidth(0-183), AssetsHelper.convertHeight(0));
		initAdTable.addActor(initAdGroup);
		
		smallMysteryImage = new Image(smallMysteryTexture);
		// The icons sit at x 5, 65, 125 and so on, up to 665.
		smallMysteryImage.setPosition(AssetsHelper.convertWidth(5), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallMysteryImage);
		
		smallGrandOakImage = new Image(smallGrandOakTexture);
		smallGrandOakImage.setPosition(AssetsHelper.convertWidth(5+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallGrandOakImage);
		
		smallGymImage = new Image(smallGymTexture);
		smallGymImage.setPosition(AssetsHelper.convertWidth(5+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallGymImage);
		
		smallHauntedHouseImage = new Image(smallHauntedHouseTexture);
		smallHauntedHouseImage.setPosition(AssetsHelper.convertWidth(5+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallHauntedHouseImage);
		
		smallHospital2Image = new Image(smallHospital2Texture);
		smallHospital2Image.setPosition(AssetsHelper.convertWidth(5+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallHospital2Image);
		
		smallLibraryImage = new Image(smallLibraryTexture);
		smallLibraryImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallLibraryImage);
		
		smallFireHouseImage = new Image(smallFireHouseTexture);
		smallFireHouseImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallFireHouseImage);
		
		smallBankImage = new Image(smallBankTexture);
		smallBankImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallBankImage);
		
		smallChristmasImage = new Image(smallChristmasTexture);
		smallChristmasImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallChristmasImage);
		
		smallDarkCaveImage = new Image(smallDarkCaveTexture);
		smallDarkCaveImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallDarkCaveImage);
		
		smallToyStoreImage = new Image(smallToyStoreTexture);
		smallToyStoreImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallToyStoreImage);
		
		smallHospitalImage = new Image(smallHospitalTexture);
		smallHospitalImage.setPosition(AssetsHelper.convertWidth(5+60+60+60+60+60+60+60+60+60+60+60), AssetsHelper.convertHeight(4+0));
		initAdGroup.addActor(smallHospitalImage);
		
		initAdImageArr = new Image[]{smallGrandOakImage, smallGymImage, smallHauntedHouseImage, smallHospital2Image, smallLibraryImage, smallFireHouseImage, smallBankImage, smallChristmasImage, smallDarkCaveImage, smallToyStoreImage, smallHospitalImage};
		
		
		for(int i=0; i<initAdImageArr.length; i++){
			initAdImageArr[i].addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// initAdImageArr leaves out smallMysteryImage, so that icon records -1, and -1 + 2
					// picks its link, ourAdLinkArr[1].
					smallAdindx = Arrays.asList(initAdImageArr).indexOf(event.getListenerActor());
					return false; 
				}
				});
		}
		// One listener can serve both icons because it finds the touched icon from the event
		// rather than from a stored index.
		smallMysteryImage.addListener(initAdImageArr[0].getListeners().first());
		
		initAdGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true is what lets this listener receive touchUp.
				smladx = x;
				return true;
			}
 
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Same 10-unit rule as the large strip, but with only two positions.
					if(Math.abs(smladx - x) > AssetsHelper.convertWidth(10)){
						if(smladx > x){ 
							initAdGroup.addAction(Actions.moveTo(AssetsHelper.convertWidth(0-243), AssetsHelper.convertHeight(0), 0.8f, Interpolation.swingOut));
						}else{
							initAdGroup.addAction(Actions.moveTo(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), 0.8f, Interpolation.swingOut));
						} 
					}else{
						System.out.println("smallAdindx "+smallAdindx);
						// the small ads start at the third entry of the link list
						Gdx.net.openURI("market://details?id=com.ixmerio."+ourAdLinkArr[smallAdindx + 2]+"&hl=en");
					} 
			}
		});
		
		initAdGroup.addAction(Actions.sequence(Actions.fadeIn(0.7f), Actions.moveTo(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0), 0.7f, Interpolation.linear)));
	}

	/**
	 * A new JigsawScreen replaces the old one, so the puzzle starts again.
	 */
	public void resetjigsaw(){
		jigsawScreen = new JigsawScreen(this);
		setScreen(jigsawScreen);
	}
	
	/**
	 * Plays and loops a track unless audio failed to load or music is muted.
	 */
	public void playMusic(Music sound){
		
		System.out.println("audioSupported "+audioSupported+" musicSet "+musicSet);
		if(audioSupported && !musicSet){
			sound.play();
			sound.setLooping(true);
			System.out.println("playMusic"); 
		}
	}
	
	/**
	 * Plays an effect once unless audio failed to load or effects are muted.
	 */
	public void playSound(Music sound){
		if(audioSupported && !soundSet){
			sound.play();
			System.out.println("playSound");
		}
	}
	
	/**
	 * Ignores the mute flags; only a failed audio load skips the stop.
	 */
	public void stopSound(Music sound){
		if(audioSupported){
			sound.stop();
		}
	}
}
