/*
 * Runs one room of the game as a libGDX screen: a stage of placed images whose touch listeners
 * switch to other screens, open zoom popups and hand items to the shared inventory on game. On the
 * first show, CreateScene places the room art and then builds five popup tables: grease poster,
 * cupboard, cupboard code box, locker and chart. Each table is added to the stage only when opened
 * and is removed after a fade when closed. Puzzle state lives in fields that the listeners share:
 * the four-digit cupboard code, the four locker dials plus the inserted card, and the grease
 * pieces wiped off by dragging the sponge. Progress is read and written through game.CheckData and
 * game.SaveData, so the branches a popup builder takes depend on what was saved earlier.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Arrays;

/**
 * The constructor only seeds counters, code arrays and flags; the stage and every actor are
 * created later by show, so render and the listeners assume show has run at least once.
 */
public class Screen2 implements Screen {
	
	public int cookieCount = 4;
	
	EscapeGameGarageEscapeFree game;
	public Stage ui;
	
	private Image FunnelImage;
	private Table table1;
	private Table table2;
	private Table table3;
 	private Table table4;
	private Table table5;
	private Table table6;
    
	private Texture CupboardZoomBGTexture;
	private Texture CupboardZoomOpenTexture;
	private Texture FunnelTexture;
	private Texture CodeBoxZoomBgTexture;
	private Texture Screen2BgTexture;
	private Texture Screen2DoorTexture;
	private Texture GreasePiece1Texture;
	private Texture GreasePiece2Texture;
    private Texture GreasePosterTexture;
    private Texture GreasePosterZoomSceneTexture;
    private Texture GreasePosterCleanedTexture;

	private Texture zero1Texture;
	private Texture one1Texture;
	private Texture two1Texture;
	private Texture three1Texture;
	private Texture four1Texture;
	private Texture five1Texture;
	private Texture six1Texture;
	private Texture seven1Texture;
	private Texture eight1Texture;
	private Texture nine1Texture;
	private Texture CodeBoxLargeTexture;
	private Texture CodeBoxTexture;
	private Texture CupboardTexture;
	private Texture PipeTexture;
	private Texture ObjectInFrontTexture;
	private Texture ObjectsFrontTexture;
	private Texture TableTexture;
	private Texture CarFrontTexture;
	private Texture SideWallTexture;
	private Texture LorryKeyTexture;
	private Texture SpongeTexture;
	private Texture SpongeWithGreaseTexture;
	private Texture OtherKeyTexture;
	private Texture CardTexture;
	private Texture CanTexture;
	private Texture CaveWayTexture;
	private Texture SoapBucketBackTexture;
	private Texture SoapSpongeTexture;
	private Texture LockerOpenTexture;
	private Texture LockerNumberBoxTexture;
	private Texture TyreTexture;
	private Texture ChartZoomTexture;
	private Texture InsertCardTextTexture;
	private Texture LockerZoomBGTexture;
	private Texture Locker1Texture;
	private Texture LockerTexture;
	private Texture SoapBucketFrontTexture;
	private Texture ClueBoxTexture;
	private Texture Room2ArrowTexture;


	private Image CardImage;
	private Image GreasePiece1Image;
	private Image GreasePiece2Image;
	private Image ChartZoomImage;
	private Image GreasePiece3Image;
	private Image GreasePiece4Image;
	private Image GreasePiece5Image;
	private Image GreasePiece6Image;
	private Image GreasePiece7Image;
	private Image GreasePiece8Image;
	private Image GreasePosterImage;
	private Image GreasePosterZoomSceneImage;
	private Image GreasePosterCleanedImage;
	private Image SpongeImage;
	private Image Sponge1Image;
	private Image SoapSpongeImage;
	private Image Locker1Image;
	private Image LockerImage;
	private Image LockerOpenImage;
	private Image LockerNumberBox4Image;
	private Image LockerZoomBGImage;
	private Image InsertCardTextImage;
	
	private Image CupboardZoomBGImage;
	private Image CupboardZoomOpenImage;
	private Image CodeBoxZoomBgImage;
	private Image Screen2BgImage;
	private Image Screen2DoorImage;
	private Image CupboardTransImage;
	private Image[] GreasePieceArr;
	private Image CupboardImage;
	private Image CarFrontImage;
	private Image TableImage;
	private Image ObjectsFrontImage;
	private Image ObjectInFrontImage;
	private Image SideWallImage;
	private Image LorryKeyImage;
	private Image CodeBoxLargeImage;
	private Image SpongeWithGreaseImage;
	private Image OtherKeyImage;
	private Image CanImage;
	private Image CodeBoxImage;
    private Image one1Image;
    private Image two1Image;
    private Image three1Image;
    private Image four1Image;
    private Image six1Image;
    private Image seven1Image;
    private Image eight1Image;
    private Image nine1Image;
    private Image five1Image;
    private Image zero1Image;
    private Image SoapBucketBackImage;
    private Image TyreImage;
    private Image PipeImage;
    private Image SoapBucketFrontImage;
    private Image ClueBoxImage;
    private Image Room2ArrowImage;


	/**
	 * Digits entered on the cupboard code box, in tap order. It has room for ten, but validateCode
	 * compares only the first codeindx entries, which is four whenever it runs.
	 */
	private int[] codeArray;

	private Label CupboardCodeText;
	private Label noSignText;
	private Label[] lockerDigitArray;
	private Group[] LockerNumberArr;
	
	private Skin skin;
	private Image[] CupboardCodeArr;
	private Image[][] KeyboardArray = new Image[17][2];
	private String[] pianoArray = new String[17];
	private String pianoEnterString = "";
	private String pianoString = "JINGLE BELL";

	private Boolean initSet = false;
	/**
	 * Expected cupboard code, compared position by position with codeArray.
	 */
	private int[] codegenertArray;
	/**
	 * Expected locker dial values, compared position by position with lockerArray.
	 */
	private int[] lockergenertArray;
	/**
	 * Current value of each locker dial. -1 means the dial still shows "*" and has never been
	 * tapped, so it can never match.
	 */
	private int[] lockerArray;
	/**
	 * Becomes true at the first grease hit, when the clean sponge is swapped for the greasy one,
	 * so that swap happens only once.
	 */
	private Boolean SpongeGreaseSet;
	/**
	 * Set once the dials match. After that, dial taps are ignored.
	 */
	private Boolean validLockerCode;
	/**
	 * Set when the ID card is placed in the locker slot. The locker opens only when this and
	 * validLockerCode are both true.
	 */
	private Boolean CardSet;
	private Boolean GreasePopupSet;
	/**
	 * One entry per element of GreasePieceArr, set to 1 when that piece has been wiped. The poster
	 * counts as cleaned when no 0 is left.
	 */
	private int[] GreasePieceRemovArr;
    /**
     * Touch point inside the sponge image at touchDown, used to turn later drag points into a
     * movement delta.
     */
    private float prevX;
    private float prevY;
    /**
     * Set for the duration of one sponge move and grease check, and cleared at the end of
     * checkGreasehit.
     */
    private Boolean SpongMove;
	
	private int lockerindx;
	private int Drillingindx; 
	private int DrillingArrindx; 
	private int Drillrptindx;
	
	

	/**
	 * Only puzzle state is set here; ui and the textures are still null until show calls
	 * CreateScene.
	 */
	public Screen2(EscapeGameGarageEscapeFree gam) {
			codeindx = 0;
			 codeArray = new int[10];
			 codegenertArray = new int[] {4,8,2,9};

		     lockerindx = 0;
		     lockerArray = new int[4];
		     lockerDigitArray = new Label[4];
			 LockerNumberArr = new Group[4]; 
			 lockergenertArray = new int[] {6,3,2,4};
			 
			 Drillingindx = 0; 
			 DrillingArrindx = 0;
			 Drillrptindx = 0;

		     game = gam;
		     
		     SpongeGreaseSet = false;
		     validLockerCode = false;
		     CardSet = false;
		     GreasePopupSet = false;
		     SpongMove = false;
		     
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Actions advance by at most 1/30 s per frame, so after a 0.1 s stall the fades move on by
        // only about 0.033 s instead of jumping to their end.
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();
		 
        // game.istarVar counts frames while game.istarSet is true, and one step happens on each
        // multiple of game.istarTime. At frame 0 the first animation is shown. At later multiples
        // the current one is replaced while the quotient is below game.istarArray.length. When the
        // quotient reaches that length, the last one is removed and the cycle stops. With
        // istarTime 60 and three entries, frames 0, 60 and 120 each show one, and frame 180 clears
        // it.
        if (game.istarSet) {
        	if(game.istarVar%game.istarTime==0) {
            	if(game.istarVar==0) {
                	game.showistarAnimation();
            	} else {
		        	if((game.istarVar/game.istarTime)<game.istarArray.length) {
		        		game.removeistarAnimation();
		        		game.showistarAnimation();
		        	} else if((game.istarVar/game.istarTime)==game.istarArray.length) {
		        		game.removeistarAnimation();
		        		game.istarSet = false;
		        	}
	        	}
	        }
        	game.istarVar++;
        }
        // The counter is kept on game rather than here, so leaving this screen does not reset it.
        // Every 8000th frame counted here calls game.ShowFullScreenAdHndlr.
        game.fulladdindx = game.fulladdindx+1;
        if(game.fulladdindx%8000 == 0) {
        	game.ShowFullScreenAdHndlr();
        }

	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		game.curRoom = "Screen2";
		 System.out.println("createScene");
		 // The scene is built only on the first visit. Later visits reuse the same stage, so
		 // popups and puzzle progress stay as they were left.
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();
	        
	        // On that first build only, the shared arrow at index 3 is positioned and the shared
	        // actor at index 2 of game.CaveWayArray is put on this stage.
	        game.arrowArray[3].setPosition(AssetsHelper.convertWidth(310), AssetsHelper.convertHeight(180));
        	ui.addActor(game.CaveWayArray[2]);
		 }
		 
		 // These shared actors are re-added on every visit so that they end up in this stage; in
		 // scene2d, addActor first detaches an actor from a different parent.
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[2]);
		 // Input is pointed at this stage each time it is shown, so touches reach this screen's
		 // listeners after switching to it.
		 Gdx.input.setInputProcessor(ui);
	}
	/**
	 * Copies the shared textures from AssetsHelper, creates the stage and places the room images
	 * in draw order, then builds the popup tables and finally wires the room's touch listeners.
	 * Images added later are drawn above earlier ones, so the background goes first and the front
	 * objects last.
	 */
	private void CreateScene() {
	    Screen2BgTexture = AssetsHelper.Screen2BgTexture;
		CanTexture = AssetsHelper.CanTexture;
		CardTexture = AssetsHelper.CardTexture;
		CarFrontTexture = AssetsHelper.CarFrontTexture;
		CodeBoxTexture = AssetsHelper.CodeBoxTexture;
		CodeBoxZoomBgTexture = AssetsHelper.CodeBoxZoomBgTexture;
		CupboardTexture = AssetsHelper.CupboardTexture;
		CupboardZoomBGTexture = AssetsHelper.CupboardZoomBGTexture;
		CupboardZoomOpenTexture = AssetsHelper.CupboardZoomOpenTexture;
		Screen2DoorTexture = AssetsHelper.Screen2DoorTexture;
		FunnelTexture = AssetsHelper.FunnelTexture;
		GreasePiece1Texture = AssetsHelper.GreasePiece1Texture;
		GreasePiece2Texture = AssetsHelper.GreasePiece2Texture;
		GreasePosterTexture = AssetsHelper.GreasePosterTexture;
		GreasePosterCleanedTexture = AssetsHelper.GreasePosterCleanedTexture;
		GreasePosterZoomSceneTexture = AssetsHelper.GreasePosterZoomSceneTexture;
		LockerTexture = AssetsHelper.LockerTexture;
		Locker1Texture = AssetsHelper.Locker1Texture;
		LockerNumberBoxTexture = AssetsHelper.LockerNumberBoxTexture;
		LockerOpenTexture = AssetsHelper.LockerOpenTexture;
		LockerZoomBGTexture = AssetsHelper.LockerZoomBGTexture;
		LorryKeyTexture = AssetsHelper.LorryKeyTexture;
		ObjectInFrontTexture = AssetsHelper.ObjectInFrontTexture;
		ObjectsFrontTexture = AssetsHelper.ObjectsFrontTexture;
		OtherKeyTexture = AssetsHelper.OtherKeyTexture;
		PipeTexture = AssetsHelper.PipeTexture;
		SoapBucketBackTexture = AssetsHelper.SoapBucketBackTexture;
		SoapBucketFrontTexture = AssetsHelper.SoapBucketFrontTexture;
		SoapSpongeTexture = AssetsHelper.SoapSpongeTexture;
		SpongeTexture = AssetsHelper.SpongeTexture;
		SpongeWithGreaseTexture = AssetsHelper.SpongeWithGreaseTexture;
		TableTexture = AssetsHelper.TableTexture;
		TyreTexture = AssetsHelper.TyreTexture;
		// The digit fields take AssetsHelper's ...2Texture set.
		zero1Texture = AssetsHelper.zero2Texture;
		one1Texture = AssetsHelper.one2Texture;
		two1Texture = AssetsHelper.two2Texture;
		three1Texture = AssetsHelper.three2Texture;
		four1Texture = AssetsHelper.four2Texture;
		five1Texture = AssetsHelper.five2Texture;
		six1Texture = AssetsHelper.six2Texture;
		seven1Texture = AssetsHelper.seven2Texture;
		eight1Texture = AssetsHelper.eight2Texture;
		nine1Texture = AssetsHelper.nine2Texture;
		CodeBoxLargeTexture = AssetsHelper.CodeBoxLargeTexture;
		SideWallTexture = AssetsHelper.SideWallTexture;
		ClueBoxTexture = AssetsHelper.ClueBoxTexture;
	    CaveWayTexture = AssetsHelper.ArrowRightTexture;
		ChartZoomTexture = AssetsHelper.ChartZoomTexture;
		InsertCardTextTexture = AssetsHelper.InsertCardTextTexture;
		Room2ArrowTexture = AssetsHelper.Room2ArrowTexture;

        // A StretchViewport fixed at AssetsHelper's assumed size scales the whole layout to the
        // window. The anonymous subclass sends the Back key to game.showMenuOptions and still
        // passes every key to super, so normal stage key handling continues.
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
	        public boolean keyDown (int keyCode) {
	        	
	    	    if (keyCode == Keys.BACK){
	    	        game.showMenuOptions();
	    	    }
	                return super.keyDown(keyCode);
	        }
        };
        
        System.out.println("assumedWidth: "+AssetsHelper.assumedWidth+" assumedHeight "+AssetsHelper.assumedHeight);
		Gdx.input.setInputProcessor(ui);	
		
		// The skin from data/uiskin.json supplies the Label style for the code display and the
		// locker dials, and is disposed in dispose.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		Screen2BgImage = new Image(Screen2BgTexture);
    	Screen2BgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
    	ui.addActor(Screen2BgImage);
		
		Screen2DoorImage = new Image(Screen2DoorTexture);
		Screen2DoorImage.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(118));
    	ui.addActor(Screen2DoorImage);
    	
		CupboardImage = new Image(CupboardTexture);
		CupboardImage.setPosition(AssetsHelper.convertWidth(180), AssetsHelper.convertHeight(116));
    	ui.addActor(CupboardImage);
    	
		TableImage = new Image(TableTexture);
		TableImage.setPosition(AssetsHelper.convertWidth(236), AssetsHelper.convertHeight(96));
    	ui.addActor(TableImage);
    	
		GreasePosterImage = new Image(GreasePosterTexture);
		GreasePosterImage.setPosition(AssetsHelper.convertWidth(288), AssetsHelper.convertHeight(170));
    	ui.addActor(GreasePosterImage);
    	
		// The cleaned poster is placed on the stage hidden, so that GreasePosterZoom or
		// checkGreasehit can reveal it once the greasy poster is removed.
		GreasePosterCleanedImage = new Image(GreasePosterCleanedTexture);
		GreasePosterCleanedImage.setPosition(AssetsHelper.convertWidth(293), AssetsHelper.convertHeight(170));
    	ui.addActor(GreasePosterCleanedImage);
    	GreasePosterCleanedImage.setVisible(false);
    	
		ClueBoxImage = new Image(ClueBoxTexture);
		ClueBoxImage.setPosition(AssetsHelper.convertWidth(352), AssetsHelper.convertHeight(146));
    	ui.addActor(ClueBoxImage);
		
		SoapBucketBackImage = new Image(SoapBucketBackTexture);
		SoapBucketBackImage.setPosition(AssetsHelper.convertWidth(345), AssetsHelper.convertHeight(126));
    	ui.addActor(SoapBucketBackImage);
    	
		// The sponge in the bucket is placed only while game.CheckData("Sponge", "") is true.
		// Tapping it passes it to addSpongeIcon.
		if(game.CheckData("Sponge", "")) {
			SoapSpongeImage = new Image(SoapSpongeTexture);
			SoapSpongeImage.setPosition(AssetsHelper.convertWidth(350), AssetsHelper.convertHeight(122));
	    	ui.addActor(SoapSpongeImage);
			SoapSpongeImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addSpongeIcon(SoapSpongeImage);
		            return false;
		        }
			}); 
	    	
		}
		
    	// The bucket front is added after the sponge, so it draws over the sponge's lower part.
    	SoapBucketFrontImage = new Image(SoapBucketFrontTexture);
		SoapBucketFrontImage.setPosition(AssetsHelper.convertWidth(344), AssetsHelper.convertHeight(98));
    	ui.addActor(SoapBucketFrontImage);
    	SoapBucketFrontImage.setTouchable(null);
		
		CanImage = new Image(CanTexture);
		CanImage.setPosition(AssetsHelper.convertWidth(362), AssetsHelper.convertHeight(90));
    	ui.addActor(CanImage);
		
		CarFrontImage = new Image(CarFrontTexture);
		CarFrontImage.setPosition(AssetsHelper.convertWidth(-34), AssetsHelper.convertHeight(10));
    	ui.addActor(CarFrontImage);
    	CarFrontImage.setTouchable(null);

		ObjectsFrontImage = new Image(ObjectsFrontTexture);
		ObjectsFrontImage.setPosition(AssetsHelper.convertWidth(-6), AssetsHelper.convertHeight(-40));
    	ui.addActor(ObjectsFrontImage);
    	

		// The tyre is placed only while game.CheckData("Tyre1", "") is true. Tapping it passes it
		// to addTyreIcon1.
		if(game.CheckData("Tyre1", "")) {
			TyreImage = new Image(TyreTexture);
			TyreImage.setPosition(AssetsHelper.convertWidth(336), AssetsHelper.convertHeight(25));
	    	ui.addActor(TyreImage);
	    	TyreImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        		addTyreIcon1(TyreImage);
		            return false;
		        }
	    	});
		}
		
		SideWallImage = new Image(SideWallTexture);
		SideWallImage.setPosition(AssetsHelper.convertWidth(395), AssetsHelper.convertHeight(103));
    	ui.addActor(SideWallImage);
    	
		Room2ArrowImage = new Image(Room2ArrowTexture);
		Room2ArrowImage.setPosition(AssetsHelper.convertWidth(360), AssetsHelper.convertHeight(240));
    	ui.addActor(Room2ArrowImage);
    	
		LockerImage = new Image(LockerTexture);
		LockerImage.setPosition(AssetsHelper.convertWidth(352), AssetsHelper.convertHeight(182));
    	ui.addActor(LockerImage);
    	
 
    	// The popups are built only after every room image exists, because GreasePosterZoom may
    	// remove GreasePosterImage and show GreasePosterCleanedImage when the poster was already
    	// cleaned. The builders also reassign shared fields such as LockerZoomBGImage and
    	// CodeBoxZoomBgImage, so those end up holding the last builder's image.
    	GreasePosterZoom();
    	CupboardZoom();
    	CupboardCodeBoxZoom();
    	LockerZoom();
        chartZoom();
        
    	// The side wall and the arrow above it do the same thing: they play the door sound and
    	// change to game.screen3, passing the shared actor at index 2 of game.CaveWayArray.
    	SideWallImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.playSound(game.DoorOpenSound);

        		game.changeScreen(game.screen3, game.CaveWayArray[2]);
	            return false;
	        }
    	}); 
    	
    	Room2ArrowImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.playSound(game.DoorOpenSound);

        		game.changeScreen(game.screen3, game.CaveWayArray[2]);
	            return false;
	        }
    	}); 
    	
    	// The door leads back to game.screen1 with the same sound and shared actor.
    	Screen2DoorImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.playSound(game.DoorOpenSound);

        		game.changeScreen(game.screen1, game.CaveWayArray[2]);
	            return false;
	        }
    	}); 

    	
    	// Each room listener returns false from touchDown, so it does not take the touch focus and
    	// gets no drag or touchUp for that touch.
    	LockerImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	LockerClickHndlr();
	            return false;
	        }
    	}); 

    	GreasePosterImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	GreasePosterClickHndlr();
	            return false;
	        }
    	}); 

    	// Both poster images open the same popup, so a tap works whichever one is showing.
    	GreasePosterCleanedImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	GreasePosterClickHndlr();
	            return false;
	        }
    	}); 

    	CupboardImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	CupboardZoomClickHndlr();
	            return false;
	        }
    	}); 
    	
    	ClueBoxImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	
	        	chartClickHndlr();
	            return false;
	        }
    	}); 

	}
	
	/**
	 * Every open handler follows this pattern: play the popup sound, add the prebuilt table to the
	 * stage, snap its alpha to 0 and fade it in over 0.5 s. It then raises game.inventoryTable to
	 * z-index 30 so the inventory stays above the popup that was just added.
	 */
	private void chartClickHndlr() {
    	game.playSound(game.POPUPSound);
		ui.addActor(table5);
    	table5.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));

    	game.inventoryTable.setZIndex(30);
		
	}

	/**
	 * Builds the chart popup from the locker zoom backdrop and the chart image. Unlike the other
	 * builders, it has no saved-state branch and plays no sound.
	 */
	public void chartZoom() {
		
		table5 = new Table();
        table5.setTransform(true);
        
		LockerZoomBGImage = new Image(LockerZoomBGTexture);
		LockerZoomBGImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
		table5.addActor(LockerZoomBGImage);


		ChartZoomImage = new Image(ChartZoomTexture);
		ChartZoomImage.setPosition(AssetsHelper.convertWidth(24), AssetsHelper.convertHeight(36));
		table5.addActor(ChartZoomImage);
        
		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(264));
		table5.addActor(game.PopupCloseImage);
		// Closing fades the table out over 0.5 s and then runs a one-shot Action that detaches it
		// from the stage root. act returning true ends that action. The table stays built, so the
		// next open reuses it with its state.
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
	    				ui.getRoot().removeActor(table5);
	    		        return true;
	    		    }
	    		};
	    		table5.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));
                
	            return false;
	        }
		}); 
	}


	private void LockerClickHndlr() {
    	game.playSound(game.POPUPSound);
		ui.addActor(table4);
    	table4.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));

    	game.inventoryTable.setZIndex(30);
		
	}
	
	 /**
	  * Builds the locker popup. When game.CheckData("TruckKey", "") is true, the locker is shown
	  * shut with a card slot and four dials, and it opens only after the dials match and the ID
	  * card is in, in either order. Otherwise it is shown open with only OtherKeyImage inside.
	  */
	 public void LockerZoom() {
	    	game.playSound(game.buttonClickSound);

		    table4 = new Table();
	        table4.setTransform(true);
	        
			LockerZoomBGImage = new Image(LockerZoomBGTexture);
	        LockerZoomBGImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
	        table4.addActor(LockerZoomBGImage);
	    	
			// The card and key images are created here but added to table4 only when the card goes
			// in or the locker opens.
			CardImage = new Image(CardTexture);
			CardImage.setPosition(AssetsHelper.convertWidth(200), AssetsHelper.convertHeight(192));

			LockerOpenImage = new Image(LockerOpenTexture);
			LockerOpenImage.setPosition(AssetsHelper.convertWidth(80), AssetsHelper.convertHeight(46));
	        table4.addActor(LockerOpenImage);
	        LockerOpenImage.setVisible(false);

			OtherKeyImage = new Image(OtherKeyTexture);
			OtherKeyImage.setPosition(AssetsHelper.convertWidth(156), AssetsHelper.convertHeight(180));

			LorryKeyImage = new Image(LorryKeyTexture);
			LorryKeyImage.setPosition(AssetsHelper.convertWidth(160), AssetsHelper.convertHeight(166));

			
			if(game.CheckData("TruckKey", "")) {
				Locker1Image = new Image(Locker1Texture);
		        Locker1Image.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(46));
		        table4.addActor(Locker1Image);
		        
				InsertCardTextImage = new Image(InsertCardTextTexture);
		        InsertCardTextImage.setPosition(AssetsHelper.convertWidth(170), AssetsHelper.convertHeight(230));
		        table4.addActor(InsertCardTextImage);


				// Taking the lorry key moves it onto the stage and hands it to addTruckKey.
				LorryKeyImage.addListener(new InputListener() {
			        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			        	
			            table3.removeActor(LorryKeyImage);
			            ui.addActor(LorryKeyImage);
						addTruckKey(LorryKeyImage);
		        		// This also saves IDCard as used, after addTruckKey has saved TruckKey as
		        		// present.
		        		game.SaveData("IDCard", "used");
			            return false;
			        }
				}); 
		        
		        
		        // All dials share one group, so opening the locker can remove all four with a
		        // single removeActor.
		        Group lcrgrp = new Group();
		        table4.addActor(lcrgrp);

				lockerindx = 0;
				for (int i=0; i<4; i++) {
					LockerNumberArr[i] = new Group();
					// The four dials sit 30 units apart from x 170, that is at 170, 200, 230 and
					// 260, all at y 120, before conversion.
					LockerNumberArr[i].setPosition(AssetsHelper.convertWidth(170+(i%4)*30), AssetsHelper.convertHeight(120));
			        lcrgrp.addActor(LockerNumberArr[i]);
			        
					Image LockerNumberBoxImage = new Image(LockerNumberBoxTexture);
					LockerNumberArr[i].addActor(LockerNumberBoxImage);
			        
					// Each dial starts by showing "*" while its stored value is -1.
					lockerDigitArray[i] = new Label("*", skin);
					lockerDigitArray[i].setPosition(AssetsHelper.convertWidth(6), AssetsHelper.convertHeight(-2));
			        LockerNumberArr[i].addActor(lockerDigitArray[i]);
			        
			        lockerArray[i] = -1;
			        
			        // The listener sits on the group, so getListenerActor returns that group
			        // whether the tap hit the box or the label. Its indexOf in LockerNumberArr
			        // gives the dial number, 0 to 3.
			        LockerNumberArr[i].addListener(new InputListener() {
				        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				        	if(!validLockerCode) {
					            // Each tap adds one and wraps 10 back to 0, so the first tap turns
					            // -1 into 0. Bringing a fresh dial to 6 takes seven taps, and ten
					            // more taps return it to 6.
					            lockerArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())]++;
	
					            if(lockerArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())]==10) {
					            	lockerArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())] = 0;
					            }
					            
					            // The label sits at y -2 while it shows "*" and moves to 0 once it
					            // shows a digit.
					            lockerDigitArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())].setY(AssetsHelper.convertHeight(0));
					            lockerDigitArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())].setText(Integer.toString(lockerArray[Arrays.asList(LockerNumberArr).indexOf(event.getListenerActor())]));
					            // All four dials are checked after every tap. A match is
					            // remembered in validLockerCode, which also stops later taps from
					            // changing the dials.
					            if(validateLockerCode()) {
					            	validLockerCode = true;
					            	System.out.println("validLockerCode "+String.valueOf(validLockerCode));
					            	
					            	// If the card is already in, the locker opens now; otherwise
					            	// the card listener opens it when the card arrives.
					            	if(CardSet) {
					            		table4.removeActor(Locker1Image);
						            	table4.removeActor(CardImage);
							            table4.removeActor(lcrgrp);
				            			LockerOpenImage.setVisible(true);	
				            			table4.addActor(OtherKeyImage);	
				            			table4.addActor(LorryKeyImage);	
								        // The key images were added after the close button, so the
								        // button is found by its name and raised to stay on top
								        // and clickable.
								        table4.findActor("close").setZIndex(30);			
				            		}
					            }
				        	}
				            return false;
				        }
			    	});
				}

		        // This acts only when the selected inventory item is the ID card icon. The card
		        // then leaves the inventory and is shown in the slot, replacing the insert-card
		        // text.
		        Locker1Image.addListener(new InputListener() {
			        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			        	if(game.inventorySelectObj1 == game.IDCardIconImage) {
				        	game.removeFromInventory(game.IDCardIconImage);
				        	table4.removeActor(InsertCardTextImage);
				        	table4.addActor(CardImage);
				        	CardSet = true;
			            	if(validLockerCode) {
			            		table4.removeActor(Locker1Image);
				            	table4.removeActor(CardImage);
					            table4.removeActor(lcrgrp);
		            			LockerOpenImage.setVisible(true);	
		            			table4.addActor(OtherKeyImage);	
		            			table4.addActor(LorryKeyImage);	
						        table4.findActor("close").setZIndex(30);			
		            		}			        		
			        	}
			            return false;
			        }
				}); 

			} else {
    			// With no truck key pending, the locker is shown already open and only the other
    			// key is put inside.
    			LockerOpenImage.setVisible(true);	
    			table4.addActor(OtherKeyImage);	
			}	
	        
			// Each builder assigns a new close button to game.PopupCloseImage, so after
			// CreateScene that field holds the chart popup's button. Each listener closes the
			// table it was built for, and the handlers find this one by its name.
			game.PopupCloseImage = new Image(game.PopupCloseTexture);
			game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
			game.PopupCloseImage.setName("close");
			table4.addActor(game.PopupCloseImage);
			game.PopupCloseImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

		    		Action completeAction = new Action() {
		    			@Override
		    			public boolean act(float delta) {
		    				ui.getRoot().removeActor(table4);
		    		        return true;
		    		    }
		    		};
		    		table4.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));
                    
		            return false;
		        }
			}); 
			
	 }

	/**
	 * Compares all four dials with lockergenertArray and keeps looping after a mismatch, so every
	 * pair is printed. Any dial still at -1 makes the result false.
	 */
	private boolean validateLockerCode() {
		boolean validcode = true;
		for(int i=0;i<lockerArray.length;i++) {
			System.out.println("lockergenertArray "+lockergenertArray[i]+" lockergenertArray "+lockerArray[i]);
			if(lockergenertArray[i]!=lockerArray[i]) {
				validcode = false;
			}
		}
		return validcode;
	}

	private void CupboardZoomClickHndlr() {
    	game.playSound(game.POPUPSound);
		ui.addActor(table2);
    	table2.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));

    	game.inventoryTable.setZIndex(30);
		
	}
	
	/**
	 * Builds the cupboard popup. When game.CheckData("Funnel", "") is true, it shows the closed
	 * cupboard with the code box, which opens table3. Otherwise it shows the cupboard open with
	 * its contents at once. The funnel, front object and pipe images are created in both cases, so
	 * the keypad listener can add them when the code is right.
	 */
	public void CupboardZoom() {
    	game.playSound(game.buttonClickSound);

        table2 = new Table();
        table2.setTransform(true);
        
		CodeBoxZoomBgImage = new Image(CodeBoxZoomBgTexture);
		CodeBoxZoomBgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
        table2.addActor(CodeBoxZoomBgImage);

        
		CupboardZoomOpenImage = new Image(CupboardZoomOpenTexture);
		CupboardZoomOpenImage.setPosition(AssetsHelper.convertWidth(-50), AssetsHelper.convertHeight(-60));
        table2.addActor(CupboardZoomOpenImage);
        CupboardZoomOpenImage.setVisible(false);
        
		FunnelImage = new Image(FunnelTexture);
		FunnelImage.setPosition(AssetsHelper.convertWidth(210), AssetsHelper.convertHeight(138));

		ObjectInFrontImage = new Image(ObjectInFrontTexture);
		ObjectInFrontImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(132));

		PipeImage = new Image(PipeTexture);
		PipeImage.setPosition(AssetsHelper.convertWidth(100), AssetsHelper.convertHeight(32));
		// Taking the pipe moves it from the popup onto the stage and hands it to addPipeIcon.
		PipeImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	            table2.removeActor(PipeImage);
	            ui.addActor(PipeImage);
	        	addPipeIcon(PipeImage);
	            return false;
	        }
		}); 

        
		if(game.CheckData("Funnel", "")) {
			CupboardZoomBGImage = new Image(CupboardZoomBGTexture);
			CupboardZoomBGImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
	        table2.addActor(CupboardZoomBGImage);

	        CodeBoxImage = new Image(CodeBoxTexture);
	        CodeBoxImage.setPosition(AssetsHelper.convertWidth(240), AssetsHelper.convertHeight(140));
	        table2.addActor(CodeBoxImage);
	        CodeBoxImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	CodeBoxImageClickHndlr();
		            return false;
		        }
			});  
	        // Taking the funnel moves it onto the stage and hands it to addFunnelIcon.
	        FunnelImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	
		            table3.removeActor(FunnelImage);
		            ui.addActor(FunnelImage);
		        	addFunnelIcon(FunnelImage);
		            return false;
		        }
			}); 

		} else {
			CupboardZoomOpenImage.setVisible(true);	
			table2.addActor(ObjectInFrontImage);	
			// The cupboard is already open and the funnel already taken, so only the scenery goes
			// in, with the pipe while it is not taken.
			ObjectInFrontImage.setTouchable(null);
			if(game.CheckData("Pipe", "")) {
				table2.addActor(PipeImage);	
			}
		}

		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
		game.PopupCloseImage.setName("close");
		table2.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
	    				ui.getRoot().removeActor(table2);
	    		        return true;
	    		    }
	    		};
	    		table2.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));
                
	            return false;
	        }
		}); 

	}

	/**
	 * The keypad table is added above the cupboard popup, which stays on the stage underneath it.
	 */
	private void CodeBoxImageClickHndlr() {
    	game.playSound(game.POPUPSound);
		ui.addActor(table3);
    	table3.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));

    	game.inventoryTable.setZIndex(30);
		
	}
	
	/**
	 * Builds the keypad popup. Ten digit images feed codeArray, and the entry is checked after the
	 * fourth press.
	 */
	public void CupboardCodeBoxZoom() {
    	game.playSound(game.buttonClickSound);
        table3 = new Table();
        table3.setTransform(true);
        
		CodeBoxZoomBgImage = new Image(CodeBoxZoomBgTexture);
		CodeBoxZoomBgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
        table3.addActor(CodeBoxZoomBgImage);

		CodeBoxLargeImage = new Image(CodeBoxLargeTexture);
		CodeBoxLargeImage.setPosition(AssetsHelper.convertWidth(125), AssetsHelper.convertHeight(46));
        table3.addActor(CodeBoxLargeImage);

        
		zero1Image = new Image(zero1Texture);
		one1Image = new Image(one1Texture);
		two1Image = new Image(two1Texture);
		three1Image = new Image(three1Texture);
		four1Image = new Image(four1Texture);
		five1Image = new Image(five1Texture);
		six1Image = new Image(six1Texture);
		seven1Image = new Image(seven1Texture);
		eight1Image = new Image(eight1Texture);
		nine1Image = new Image(nine1Texture);
        
		// The array runs from zero to nine, so an image's index in it is the digit it shows.
		CupboardCodeArr = new Image[]{ zero1Image,one1Image,two1Image,three1Image,four1Image,five1Image,six1Image,seven1Image,eight1Image,nine1Image};
		codeindx = 0;
 		for (int i=0; i<CupboardCodeArr.length; i++) {
 			// Zero sits alone at (198, 73). Digits 1 to 9 form a 3 by 3 grid at (162 +
 			// ((i-1)%3)*36, 160 - ((i-1)/3)*30), so 1 is at (162, 160), 5 at (198, 130) and 9 at
 			// (234, 100), before conversion.
 			if (i==0) {
 				CupboardCodeArr[i].setPosition(AssetsHelper.convertWidth(198), AssetsHelper.convertHeight(73));
 		        table3.addActor(CupboardCodeArr[i]);
 			}else{
 		        CupboardCodeArr[i].setPosition(AssetsHelper.convertWidth(162+(i-1)%3*36), AssetsHelper.convertHeight(160+(i-1)/3*30-(i-1)/3*60));
 		        table3.addActor(CupboardCodeArr[i]);	
 			}

 			CupboardCodeArr[i].addListener(new InputListener() {
 		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
 		        	
		            // The pressed digit is appended to the display, and the label shifts 8 units
		            // left each time so the text grows leftward; after four digits it has moved 32
		            // units.
		            CupboardCodeText.setText(CupboardCodeText.getText() + Integer.toString(Arrays.asList(CupboardCodeArr).indexOf(event.getListenerActor())));
		            CupboardCodeText.setX(CupboardCodeText.getX()-8);

		            codeArray[codeindx] = Arrays.asList(CupboardCodeArr).indexOf(event.getListenerActor());
		            codeindx++;
		            // The fourth press triggers the check, whatever the digits are.
		            if(codeindx==4) {
		            	// A correct code closes the keypad at once, without a fade, and turns
		            	// table2 into the open cupboard. The closed background and code box are
		            	// removed, and the funnel, the front object and, while
		            	// game.CheckData("Pipe", "") holds, the pipe are added.
		            	if(validateCode()) {
		    	            ui.getRoot().removeActor(table3);
		    	            table2.removeActor(CupboardZoomBGImage);
		    	            table2.removeActor(CodeBoxImage);
	            			CupboardZoomOpenImage.setVisible(true);	
	            			table2.addActor(FunnelImage);	
	            			table2.addActor(ObjectInFrontImage);	
	            			ObjectInFrontImage.setTouchable(null);
	            			if(game.CheckData("Pipe", "")) {
	            				table2.addActor(PipeImage);	
	            			}
	            	        table2.findActor("close").setZIndex(30);
		            	} else {
		            		// A wrong code clears the display, puts the label back at its start
		            		// and starts a fresh codeArray, so the next four presses are a new
		            		// try.
		            		codeindx = 0;
				            CupboardCodeText.setText("");
				            CupboardCodeText.setPosition(AssetsHelper.convertWidth(256), AssetsHelper.convertHeight(210));
				            codeArray = new int[10];
		            	}
		            }
 		            return false;
 		        }
 			});
 		}
        

		// The label is created after the digit listeners are attached, which works because those
		// listeners read it only when a digit is tapped.
		CupboardCodeText = new Label("", skin);
		CupboardCodeText.setPosition(AssetsHelper.convertWidth(256), AssetsHelper.convertHeight(210));        
        table3.addActor(CupboardCodeText);
        
		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
		table3.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
	    				ui.getRoot().removeActor(table3);
	    		        return true;
	    		    }
	    		};
	    		table3.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));
                
	            return false;
	        }
		}); 
		
	}
    /**
     * Number of digits entered on the keypad so far, from 0 to 4. It is reset on a wrong code and
     * when CupboardCodeBoxZoom builds the keypad.
     */
    private int codeindx; 

	/**
	 * Compares the first codeindx entries with codegenertArray. With codeindx at 4, entering the
	 * four values of codegenertArray in order gives true, and any single difference gives false.
	 */
	private boolean validateCode() {
		boolean validcode = true;
		for(int i=0;i<codeindx;i++) {
			if(codegenertArray[i]!=codeArray[i]) {
				validcode = false;
			}
		}
		return validcode;
	}

	private void GreasePosterClickHndlr() {
    	game.playSound(game.POPUPSound);
		ui.addActor(table1);
    	table1.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));
        // GreasePopupSet stays true from opening until the close fade completes.
        GreasePopupSet = true;

    	game.inventoryTable.setZIndex(30);
		
	}
	
	/**
	 * Builds the poster popup. Until game.CheckData("Sponge", "used") is true, it lays eight
	 * grease pieces over the poster and prepares a clean sponge and a greasy sponge that can be
	 * dragged across them. Once it is true, the popup shows only its background and the room
	 * poster is swapped for the cleaned one.
	 */
	public void GreasePosterZoom() {
    	game.playSound(game.buttonClickSound);

        table1 = new Table();
        table1.setTransform(true);
        
		GreasePosterZoomSceneImage = new Image(GreasePosterZoomSceneTexture);
		GreasePosterZoomSceneImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
        table1.addActor(GreasePosterZoomSceneImage);
        
        
		if(!game.CheckData("Sponge", "used")) {
			
    		// The eight pieces use two textures: pieces 1, 4, 5, 6 and 7 use the first, and 2, 3
    		// and 8 use the second.
    		GreasePiece5Image = new Image(GreasePiece1Texture);
    		GreasePiece5Image.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(200));
    		table1.addActor(GreasePiece5Image);
    		
    		GreasePiece6Image = new Image(GreasePiece1Texture);
    		GreasePiece6Image.setPosition(AssetsHelper.convertWidth(180), AssetsHelper.convertHeight(180));
    		table1.addActor(GreasePiece6Image);
    		
    		GreasePiece7Image = new Image(GreasePiece1Texture);
    		GreasePiece7Image.setPosition(AssetsHelper.convertWidth(220), AssetsHelper.convertHeight(200));
    		table1.addActor(GreasePiece7Image);
    		
    		GreasePiece1Image = new Image(GreasePiece1Texture);
    		GreasePiece1Image.setPosition(AssetsHelper.convertWidth(160), AssetsHelper.convertHeight(120));
    		table1.addActor(GreasePiece1Image);
    		
    		GreasePiece4Image = new Image(GreasePiece1Texture);
    		GreasePiece4Image.setPosition(AssetsHelper.convertWidth(200), AssetsHelper.convertHeight(130));
    		table1.addActor(GreasePiece4Image);
    		
    		GreasePiece2Image = new Image(GreasePiece2Texture);
    		GreasePiece2Image.setPosition(AssetsHelper.convertWidth(160), AssetsHelper.convertHeight(100));
    		table1.addActor(GreasePiece2Image);
    		
    		GreasePiece3Image = new Image(GreasePiece2Texture);
    		GreasePiece3Image.setPosition(AssetsHelper.convertWidth(200), AssetsHelper.convertHeight(80));
    		table1.addActor(GreasePiece3Image);

    		GreasePiece8Image = new Image(GreasePiece2Texture);
    		GreasePiece8Image.setPosition(AssetsHelper.convertWidth(120), AssetsHelper.convertHeight(80));
    		table1.addActor(GreasePiece8Image);
    		
    		SpongeImage = new Image(SpongeTexture);

    		Sponge1Image = new Image(SpongeWithGreaseTexture);
    		
    		// GreasePieceArr and GreasePieceRemovArr line up by index, so entry i of the second
    		// tracks piece i of the first.
    		GreasePieceArr = new Image[]{ GreasePiece1Image,GreasePiece2Image,GreasePiece3Image,GreasePiece4Image,GreasePiece5Image,GreasePiece6Image,GreasePiece7Image,GreasePiece8Image};
    		GreasePieceRemovArr =new int[8];
    		
    		addSpongeListener(SpongeImage);
    		addSpongeListener(Sponge1Image);
    		// A touch anywhere on the popup while the sponge icon is selected moves the sponge out
    		// of the inventory and places the clean sponge at (40, 100) on the poster.
    		table1.addListener(new InputListener() {
    	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
    	        	if(game.inventorySelectObj1 == game.SpongeIconImage) {
        	            game.removeFromInventory(game.SpongeIconImage);
        				SpongeImage.setPosition(AssetsHelper.convertWidth(40), AssetsHelper.convertHeight(100));
        				table1.addActor(SpongeImage);
    	        	}

    	            return false;
    	        }
    		});
    		

		} else {
			ui.getRoot().removeActor(GreasePosterImage);
			GreasePosterCleanedImage.setVisible(true);	
		}
		
		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
		table1.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
	        	        GreasePopupSet = false;

	    				ui.getRoot().removeActor(table1);
	    		        return true;
	    		    }
	    		};
	    		table1.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));
                
	            return false;
	        }
		}); 
	}
	
	/**
	 * touchDown returns true, unlike the other listeners here, so this listener also receives
	 * touchDragged and touchUp for the same touch.
	 */
	private void addSpongeListener(Image img) {
        img.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("touchDown"+x+" : "+y);
                // x and y are local to the sponge, so prevX and prevY mark the grab point inside
                // it.
                prevX = x;
                prevY = y;
            	return true;
            }
            public void touchDragged (InputEvent event, float x, float y, int pointer) {
            	  System.out.println("touchDragged "+Math.abs(prevX-x)+" : "+Math.abs(prevY-y));
            	if(!SpongMove) {
            		SpongMove = true;
                  // Moving by x - prevX and y - prevY puts the grab point back under the finger.
                  // Grabbed at local (10, 10) and dragged to local (25, 12), the sponge moves 15
                  // right and 2 up.
                  event.getListenerActor().setPosition(event.getListenerActor().getX()+x-prevX, event.getListenerActor().getY()+y-prevY);
                  checkGreasehit((Image)event.getListenerActor());
            	}
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	System.out.println("touchUp: "+x+" : "+y);
            }
        }); 			
	}
	
	 /**
	  * Tests the sponge's bounds against every grease piece in table1 coordinates, wipes each one
	  * it overlaps, and finishes the poster once all eight are marked.
	  */
	 public void checkGreasehit(Image img) {
        Rectangle rect1 = new Rectangle(img.getX(), 
                img.getY(), 
                img.getWidth(),
                img.getHeight());
        for(int i=0;i<GreasePieceArr.length;i++) {
                Rectangle rect2 = new Rectangle(GreasePieceArr[i].getX(), 
                        GreasePieceArr[i].getY(), 
                        GreasePieceArr[i].getWidth(),
                        GreasePieceArr[i].getHeight());
                if (rect1.overlaps(rect2)) {
                	// Pieces already wiped are still tested; removeActor on an actor that is not a
                	// child returns false, and the piece's mark stays 1.
                	table1.removeActor(GreasePieceArr[i]);
                	GreasePieceRemovArr[i] = 1;
                	// The first hit swaps the clean sponge for the greasy one at the same spot.
                	// clear drops the clean sponge's actions and listeners.
                	if(!SpongeGreaseSet) {
                		SpongeImage.setTouchable(null);
                		SpongeImage.clear();
                		table1.removeActor(SpongeImage);
                		Sponge1Image.setPosition(SpongeImage.getX(),SpongeImage.getY());
                		table1.addActor(Sponge1Image);
                		SpongeGreaseSet = true;
                	}
                } 
        }
		// Any 0 left in GreasePieceRemovArr keeps validcode false, so with seven of eight pieces
		// wiped nothing happens yet.
		boolean validcode = true;
		for(int i=0;i<GreasePieceRemovArr.length;i++) {
			if(GreasePieceRemovArr[i]==0) {
				validcode = false;
			}
		}
		// Completion removes the greasy sponge and saves Sponge as used, so GreasePosterZoom takes
		// the cleaned branch when it next runs. It also shows the cleaned poster in the room.
		if(validcode) {
    		table1.removeActor(Sponge1Image);
    		Sponge1Image.clear();
    		game.SaveData("Sponge", "used");

    		ui.getRoot().removeActor(GreasePosterImage);
			GreasePosterCleanedImage.setVisible(true);	

		}
        // Clearing the flag here lets the next drag event move the sponge again.
        SpongMove = false;
    }

	
	/**
	 * Creates a fresh inventory icon and stores it on game, and makes tapping it select it through
	 * game.selectInventory with 1. It passes the room image and icon to game.addToInventory with
	 * an offset of (4, 2), then saves Tyre1 as present. The add methods below follow the same
	 * steps with their own icon field and save key.
	 */
	public void addTyreIcon1(Image img) {
		game.TyreIcon1Image = new Image(game.TyreIconTexture); 
		game.TyreIcon1Image.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.TyreIcon1Image,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.TyreIcon1Image,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Tyre1", "present");
	}
	
	/**
	 * Same steps for the pipe, saved under Pipe.
	 */
	public void addPipeIcon(Image img) {
		game.PipeIconImage = new Image(game.PipeIconTexture); 
		game.PipeIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.PipeIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.PipeIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Pipe", "present");
	}
	
	/**
	 * Same steps for the funnel, saved under Funnel.
	 */
	public void addFunnelIcon(Image img) {
		game.FunnelIconImage = new Image(game.FunnelIconTexture); 
		game.FunnelIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.FunnelIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.FunnelIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Funnel", "present");
	}
	
	/**
	 * Same steps for the sponge, saved under Sponge. That value differs from "used", so
	 * GreasePosterZoom still lays out the grease pieces.
	 */
	public void addSpongeIcon(Image img) {
		game.SpongeIconImage = new Image(game.SpongeIconTexture); 
		game.SpongeIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.SpongeIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.SpongeIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Sponge", "present");
	}
	
	/**
	 * Same steps for the truck key, saved under TruckKey.
	 */
	public void addTruckKey(Image img) {
		game.TruckKeyImage = new Image(game.TruckKeyTexture); 
		game.TruckKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.TruckKeyImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.TruckKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("TruckKey", "present");
	}
	
	/**
	 * Nothing is torn down on hide, so the stage and its popups stay as they are for the next
	 * show.
	 */
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// The stage and the skin loaded for the labels are disposed here; the textures come from
		// AssetsHelper and this method does not release them.
		ui.dispose();
		skin.dispose();
	}

}
