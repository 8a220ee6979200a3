/*
 * Runs a timed jigsaw mini-game. Nine of twelve puzzle pieces, chosen by one preset pattern, sit
 * in a scrollable side panel while their matching slots on the picture are hidden, and the player
 * drags each piece onto its slot. show builds the stage once, then either slides in the start
 * popup on the game's first jigsaw visit or starts the countdown at once; closing that popup
 * attaches the drag listeners and starts a once-a-second Timer task. Each drop runs ManualCheck,
 * which either reveals the slot and calls RemovePiece1 to repack the panel and reset the arrows,
 * or sends the piece back. Placing all nine shows the key and calls screen4, while the clock
 * reaching zero opens a time-up popup whose replay button calls game.resetjigsaw.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class JigsawScreen implements Screen {
	/**
	 * Scroll steps available for the remaining pieces, (9 - count) / 2, recomputed in RemovePiece1
	 * to decide whether the down arrow starts enabled.
	 */
	private int Cap;
	private OrthographicCamera camera;
	public Stage ui;
	private Skin skin;
	private Image gameBackGround;
	private Image keyGamePopUp;
	private Image keyGameCloseBtn;
	private Image CloseBtttn;
	private Image Mask;
	private Image Mask1;
	private Image ArrowUper;
	private Image ArrowDowner;
	private Image Dumpiece1;
	private Image Dumpiece2;
	private Image Dumpiece3;
	private Image Dumpiece4;
	private Image Dumpiece5;
	private Image Dumpiece6;
	private Image Dumpiece7;
	private Image Dumpiece8;
	private Image Dumpiece9;
	private Image Dumpiece10;
	private Image Dumpiece11;
	private Image WithouKeyImage;
	private Image WithouKeyImage1;
	private Image KeyImage;

	/**
	 * How many 295-unit scroll steps the panel has moved down; the down arrow adds one, the up
	 * arrow subtracts one, and show and RemovePiece1 reset it to 0.
	 */
	private int Counter;
	private Image GameReplayBtn;
	private Image AddedImage;

	/**
	 * Position of the piece inside grp when it was picked up, used to put it back when the drop
	 * does not fit.
	 */
	private Float PosX;
	private Float PosY;
	private int TempIndex;
	/**
	 * Each row lists nine indices into the twelve-entry slot and piece arrays, and show copies one
	 * row into set1Array. No row contains 0, the value RemovePiece1 uses to mark an empty entry.
	 */
	private int[][] PiecePatternsArray = new int[][] {
			new int[] { 9, 2, 4, 11, 3, 5, 7, 8, 1 },
			new int[] { 1, 2, 4, 6, 3, 5, 7, 8, 11 },
			new int[] { 1, 3, 5, 7, 4, 6, 8, 10, 11 },
			new int[] { 2, 1, 3, 4, 6, 7, 5, 8, 11 },
			new int[] { 11, 7, 11, 5, 10, 3, 8, 1, 6 } };

	/**
	 * The twelve board slots in texture order; slot i accepts only piece i.
	 */
	private Image[] ImagesAnswerArray = new Image[0];

	private Image DumPiece;
	private Image selectedPatternImage;
	private Image selectedPatternImage1;
	private Image selectedPatternImage2;
	private Image selectedPatternImage3;
	private Image selectedPatternImage4;
	private Image selectedPatternImage5;
	private Image selectedPatternImage6;
	private Image selectedPatternImage7;
	private Image selectedPatternImage8;
	private Image selectedPatternImage9;
	private Image selectedPatternImage10;
	private Image selectedPatternImage11;

	/**
	 * Both arrays hold the same twelve piece images in the same order as ImagesAnswerArray;
	 * ImagesPieceArray1 is the one searched when a missed piece is sent back.
	 */
	private Image[] ImagesPieceArray = new Image[0];
	private Image[] ImagesPieceArray1 = new Image[0];
	private Image piece;
	private Image piece1;
	private Image piece2;
	private Image piece3;
	private Image piece4;
	private Image piece5;
	private Image piece6;
	private Image piece7;
	private Image piece8;
	private Image piece9;
	private Image piece10;
	private Image piece11;
	/**
	 * Index of the piece being dragged, set on touchDown and compared with slot indices in
	 * ManualCheck.
	 */
	private int heldPieceIndex;
	/**
	 * Slot index of the last accepted match; as a field it keeps its value between drops.
	 */
	private int matchedSlotIndex;
	private boolean init;
	private Group group;
	private int[] finalAnswerArray = new int[5];
	private int[] set1Array = new int[9];
	/**
	 * Design-space y for each of the nine panel positions in panel order, turned into stage units
	 * by convertHeight.
	 */
	private int[] Yvalue = { 165, 65, 420, 315, 715, 616, 1015, 915, 1275 };
	/**
	 * Static, so shared by every JigsawScreen instance; both are set from AssetsHelper in show.
	 */
	private static float VIRTUAL_WIDTH;
	private static float VIRTUAL_HEIGHT;

	private Color c;

	/**
	 * Slot indices that passed the overlap test on the current drop; only the first OverIndex
	 * entries belong to it.
	 */
	private int[] Index = new int[15];
	private int[] NewsetArray = new int[15];
	private Image[] wrongArray = new Image[5];
	private Table PanelTable;
	private int[] MissedArray = new int[0];
	/**
	 * Panel contents after each placement: indices of the pieces still left, packed to the front,
	 * with 0 in unused entries.
	 */
	private int[] MissedArray1 = new int[15];
	private Group grp;
	/**
	 * Counts rendered frames, not seconds.
	 */
	private int wrongAnswerShownTimer = 0;
	private int ChkCounterValue = 0;
	private int ChkCounterValue1 = 0;
	private Image[] ActualPieceArray = new Image[9];
	private int[] ActualIntArray = new int[9];
	private int randNum = 0;
	private int gameTimerMin = 0;
	/**
	 * Countdown state; with the minutes at 0 the game ends when the seconds reach 0.
	 */
	private int gameTimerSec = 60;
	private Label timerText;
	private boolean timerStopped;
	private boolean wrongAnswerShown;
	/**
	 * Number of pieces placed so far, 0 to 9, advanced only by RemovePiece1.
	 */
	private int count = 0;
	public int TempVar = 0;
	private int Values = 0;
	private Boolean BtnClikEnable = false;
	private Image keyGameTimerBox;
	private Table popUpTable;
	/**
	 * Set by timeUp so that closing the next popup calls game.resetjigsaw instead of starting the
	 * timer.
	 */
	private boolean gameOver;
	private boolean pieceDragging;
	EscapeGameGarageEscapeFree game;

	/**
	 * Only stores the game; the stage and all actors are built on the first show.
	 */
	public JigsawScreen(EscapeGameGarageEscapeFree game) {
		this.game = game;

	}

	/**
	 * Runs on every visit, but the if block builds the stage only once per instance, so later
	 * visits find the puzzle as it was left.
	 */
	public void show() {
		game.curRoom = "JigsawScreen";
		game.myRequestHandler.showAds(false);
		Counter = 0;
		// On the first visit ui is still null here; the call inside the block sets the new stage.
		Gdx.input.setInputProcessor(ui);

		if (!init) {
			init = true;
		
			VIRTUAL_WIDTH =  AssetsHelper.assumedWidth;
			VIRTUAL_HEIGHT =  AssetsHelper.assumedHeight;
			ui = new Stage(new StretchViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT)) {
				@Override
				public boolean keyDown(int keycode) {
					// The back key opens the game menu and is still passed on to the stage.
					if (keycode == Keys.BACK) {
						game.showMenuOptions();
					}
					return super.keyDown(keycode);
				}
			};
			skin = new Skin(Gdx.files.internal("data/uiskin.json"));
			Gdx.input.setInputProcessor(ui);
			camera = new OrthographicCamera();
			camera.setToOrtho(false, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
				
				gameBackGround = new Image(AssetsHelper.patternGameBG);
				gameBackGround.setPosition(AssetsHelper.convertWidth(0f),AssetsHelper.convertHeight(0f));
				ui.addActor(gameBackGround);

				keyGameTimerBox = new Image(AssetsHelper.KeyGameTimerBox);
				keyGameTimerBox.setPosition(AssetsHelper.convertWidth(128), AssetsHelper.convertHeight(294));
				ui.addActor(keyGameTimerBox);
				
				CloseBtttn = new Image(AssetsHelper.Closebtn);
				CloseBtttn.setPosition(AssetsHelper.convertWidth(300), AssetsHelper.convertHeight(400));
				ui.addActor(CloseBtttn);

				timerText = new Label("0 0 : 6 0", skin);
				timerText.setFontScale(1);
				timerText.setColor(0, 0, 0, 1);
				timerText.setFontScaleY(1.5f);
				timerText.setPosition(AssetsHelper.convertWidth(152), AssetsHelper.convertHeight(293));
				timerText.setWrap(true);
				ui.addActor(timerText);
				
				// MathUtils.random(3) returns 0 to 3 inclusive, so only the first four rows can be
				// chosen.
				randNum = MathUtils.random(3);
				for (int i = 0; i < PiecePatternsArray[randNum].length; i++) {

					set1Array[i] = PiecePatternsArray[randNum][i];
					System.out.println(set1Array[i]);
				}

				// PlaceAllImage must run first because FillTableValue reads the slot and piece
				// arrays it fills.
				PlaceAllImage();
				FillTableValue(set1Array);
			
				// jigZawInit lives on the game object, so the instruction popup appears only the
				// first time; the timer and drag listeners then wait for its close button.
				if (!game.jigZawInit) {
					//  popup
					popUpTable = new Table();
					ui.addActor(popUpTable);
					popUpTable.setZIndex(75);
					keyGamePopUp = new Image(AssetsHelper.KeyGamePopUp);
					keyGamePopUp.setPosition(AssetsHelper.convertWidth(25), AssetsHelper.convertHeight(100));
					popUpTable.addActor(keyGamePopUp);

					
					keyGameCloseBtn = new Image(AssetsHelper.KeyGameCloseBtn);
					keyGameCloseBtn.setPosition(AssetsHelper.convertWidth(137), AssetsHelper.convertHeight(125));
					popUpTable.addActor(keyGameCloseBtn);
				
					addListenerForCloseBtn(keyGameCloseBtn);
					popUpTable.setZIndex(75);
					addSomeActions(popUpTable, "Start");
					game.jigZawInit = true;
				} else {

					// startTimer's first tick runs immediately and subtracts one, so 61 makes the
					// label show 60 first.
					gameTimerSec =61;
					timerText.setText("0 0 :6 0");
					for (int i = 0; i < ActualPieceArray.length; i++) {
						addListenerForImage(ActualPieceArray[i]);
					}
					setEnbleImage();
					startTimer();
				}

		}
		// Outside the init block, so every show adds a new close image with its own listener;
		// hide removes it.
		game.PopupCloseImage =  new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(436),  AssetsHelper.convertHeight(274));
		ui.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new  InputListener(){

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning false lets the stage not keep touch focus on this image.
			game.setScreen(game.screen4);
			game.myRequestHandler.showAds(true);
			return false;
		}
	});
		
	}

	/**
	 * Builds twelve board slots at fixed design positions inside group, plus twelve panel pieces
	 * from the same textures, so index i in each array names the same picture part.
	 */
	public void PlaceAllImage() {

		selectedPatternImage = new Image(AssetsHelper.puzzlePanelPiece1);
		selectedPatternImage1 = new Image(AssetsHelper.puzzlePanelPiece2);
		selectedPatternImage2 = new Image(AssetsHelper.puzzlePanelPiece3);
		selectedPatternImage3 = new Image(AssetsHelper.puzzlePanelPiece4);
		selectedPatternImage4 = new Image(AssetsHelper.puzzlePanelPiece5);
		selectedPatternImage5 = new Image(AssetsHelper.puzzlePanelPiece6);
		selectedPatternImage6 = new Image(AssetsHelper.puzzlePanelPiece7);
		selectedPatternImage7 = new Image(AssetsHelper.puzzlePanelPiece8);
		selectedPatternImage8 = new Image(AssetsHelper.puzzlePanelPiece9);
		selectedPatternImage9 = new Image(AssetsHelper.puzzlePanelPiece10);
		selectedPatternImage10 = new Image(AssetsHelper.puzzlePanelPiece11);
		selectedPatternImage11 = new Image(AssetsHelper.puzzlePanelPiece12);
		group = new Group();

		selectedPatternImage.setPosition(AssetsHelper.convertWidth(61),AssetsHelper.convertHeight(190));
		group.addActor(selectedPatternImage);
		selectedPatternImage1.setPosition(AssetsHelper.convertWidth(147),AssetsHelper.convertHeight(199));
		group.addActor(selectedPatternImage1);
		selectedPatternImage2.setPosition(AssetsHelper.convertWidth(186), AssetsHelper.convertHeight(160));
		group.addActor(selectedPatternImage2);

		selectedPatternImage3.setPosition(AssetsHelper.convertWidth(204), AssetsHelper.convertHeight(75));
		group.addActor(selectedPatternImage3);

		selectedPatternImage4.setPosition(AssetsHelper.convertWidth(167), AssetsHelper.convertHeight(22));
		group.addActor(selectedPatternImage4);

		selectedPatternImage5.setPosition(AssetsHelper.convertWidth(99), AssetsHelper.convertHeight(4));
		group.addActor(selectedPatternImage5);

		selectedPatternImage6.setPosition(AssetsHelper.convertWidth(41), AssetsHelper.convertHeight(13));
		group.addActor(selectedPatternImage6);

		selectedPatternImage7.setPosition(AssetsHelper.convertWidth(137),AssetsHelper.convertHeight(110));
		group.addActor(selectedPatternImage7);
	

		selectedPatternImage8.setPosition(AssetsHelper.convertWidth(95), AssetsHelper.convertHeight(70));
		group.addActor(selectedPatternImage8);
	

		selectedPatternImage9.setPosition(AssetsHelper.convertWidth(103),AssetsHelper.convertHeight(141));
		group.addActor(selectedPatternImage9);

		selectedPatternImage10.setPosition(AssetsHelper.convertWidth(26), AssetsHelper.convertHeight(140));
		group.addActor(selectedPatternImage10);

		selectedPatternImage11.setPosition(AssetsHelper.convertWidth(25), AssetsHelper.convertHeight(75));
		group.addActor(selectedPatternImage11);

		
		ui.addActor(group);
		// Order must match ImagesPieceArray because ManualCheck compares slot and piece indices
		// directly.
		ImagesAnswerArray = new Image[] { selectedPatternImage,
				selectedPatternImage1, selectedPatternImage2,
				selectedPatternImage3, selectedPatternImage4,
				selectedPatternImage5, selectedPatternImage6,
				selectedPatternImage7, selectedPatternImage8,
				selectedPatternImage9, selectedPatternImage10,
				selectedPatternImage11 };

	
		PanelTable = new Table();
		ui.addActor(PanelTable);
		PanelTable.setZIndex(10);
		PanelTable.setPosition(AssetsHelper.convertWidth(345), AssetsHelper.convertHeight(195));
		PanelTable.setHeight(637);
		PanelTable.setWidth(248);
		PanelTable.setOrigin(PanelTable.getWidth() / 2,
				PanelTable.getHeight() / 2);

		piece = new Image(AssetsHelper.puzzlePanelPiece1);
		piece1 = new Image(AssetsHelper.puzzlePanelPiece2);
		piece2 = new Image(AssetsHelper.puzzlePanelPiece3);
		piece3 = new Image(AssetsHelper.puzzlePanelPiece4);
		piece4 = new Image(AssetsHelper.puzzlePanelPiece5);
		piece5 = new Image(AssetsHelper.puzzlePanelPiece6);
		piece6 = new Image(AssetsHelper.puzzlePanelPiece7);
		piece7 = new Image(AssetsHelper.puzzlePanelPiece8);
		piece8 = new Image(AssetsHelper.puzzlePanelPiece9);
		piece9 = new Image(AssetsHelper.puzzlePanelPiece10);
		piece10 = new Image(AssetsHelper.puzzlePanelPiece11);
		piece11 = new Image(AssetsHelper.puzzlePanelPiece12);

		ImagesPieceArray = new Image[] { piece, piece1, piece2, piece3, piece4,
				piece5, piece6, piece7, piece8, piece9, piece10, piece11 };
		ImagesPieceArray1 = new Image[] { piece, piece1, piece2, piece3, piece4,
				piece5, piece6, piece7, piece8, piece9, piece10, piece11 };
	}

	/**
	 * Fills the panel: piece set1Array[i] goes to panel position i and the slot with the same
	 * index is hidden until that piece is placed. It is called with set1Array, so both lookups use
	 * the same list. Example: with the first pattern, piece 9 sits at Yvalue[0] = 165 and slot 9
	 * starts hidden.
	 */
	public void FillTableValue(int[] Arr) {
		grp = new Group();
		for (int i = 0; i < Arr.length; i++) {
			ActualPieceArray[i] = ImagesPieceArray[set1Array[i]];
			ImagesAnswerArray[Arr[i]].setVisible(false);
			ActualIntArray[i] = Arr[i];

		}

		for (int i = 0; i < 9; i++) {
			ActualPieceArray[i].setPosition(AssetsHelper.convertWidth(340), AssetsHelper.convertHeight(Yvalue[i]));
			grp.addActor(ActualPieceArray[i]);
		}

		// grp is the scrolling panel; the arrows move it and RemovePiece1 resets it to (0, 0).
		ui.addActor(grp);
		// The masks are added after grp, so they draw over any part of grp that overlaps them.
		Mask = new Image(AssetsHelper.Mask);
		Mask.setPosition(AssetsHelper.convertWidth(328), AssetsHelper.convertHeight(276));
		Mask1 = new Image(AssetsHelper.Mask1);
		Mask1.setPosition(AssetsHelper.convertWidth(328),0f);
		ui.addActor(Mask);
		ui.addActor(Mask1);

		ArrowUper = new Image(AssetsHelper.ArrowUp);
		ArrowUper.setPosition(AssetsHelper.convertWidth(368), AssetsHelper.convertHeight(280));
		ui.addActor(ArrowUper);
		ArrowDowner = new Image(AssetsHelper.ArrowDown);
		ArrowDowner.setPosition(AssetsHelper.convertWidth(368), AssetsHelper.convertHeight(17));
		ui.addActor(ArrowDowner);
		ImageCliked1(ArrowDowner);
		// The up arrow starts dimmed and untouchable because Counter is 0 at the top of the list;
		// both branches attach its listener.
		if (Counter == 0) {
			Color c = ArrowUper.getColor();
			ArrowUper.setColor(c.r, c.g, c.b, 0.5f);
			ArrowUper.setTouchable(Touchable.disabled);
			ImageCliked(ArrowUper);
		} else {
			ImageCliked(ArrowUper);
		}

	}

	/**
	 * Up-arrow handler: decrements Counter, updates both arrows and moves grp up one step of 295
	 * design units. The target is computed from grp's position at the moment of the tap, and
	 * moveTo without a duration completes on the next act.
	 */
	public void ImageCliked(Actor Img) {
		Img.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				Counter = Counter - 1;
				EnableAndDisableBtn(Counter);
				grp.addAction(Actions.sequence(
						Actions.fadeOut(0),
						Actions.parallel(
								Actions.fadeIn(0),
								Actions.moveTo(grp.getX(), grp.getY() + AssetsHelper.convertHeight(295)))));

				return true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}
		});

	}

	/**
	 * Down-arrow handler, the mirror of ImageCliked: increments Counter and moves grp down one
	 * 295-unit step, shifting later panel positions down.
	 */
	public void ImageCliked1(Actor Img) {
		Img.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				Counter = Counter + 1;
				EnableAndDisableBtn(Counter);
				grp.addAction(Actions.sequence(
						Actions.fadeOut(0),
						Actions.parallel(
								Actions.fadeIn(0),
								Actions.moveTo(grp.getX(), grp.getY() - AssetsHelper.convertHeight(295)))));

				return true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}
		});

	}

	/**
	 * Makes a panel piece draggable. touchDown saves its panel position, centres it under the
	 * pointer, records its index and moves it to the stage root so it no longer scrolls with grp;
	 * touchDragged keeps it centred and touchUp hands it to ManualCheck.
	 */
	public void addListenerForImage(final Image roomImage) {

		roomImage.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
			

				PosX = roomImage.getX();
				PosY = roomImage.getY();

				// Gdx.input measures y from the top of the screen, so it is flipped against
				// assumedHeight.
				roomImage.setPosition(
						Gdx.input.getX() - roomImage.getWidth() / 2,
						 AssetsHelper.assumedHeight
								- Gdx.input.getY() - roomImage.getHeight() / 2);

			
				for (int i = 0; i < ImagesPieceArray.length; i++) {

					if (roomImage == ImagesPieceArray[i]) {

						// A slot is accepted only if its index equals the held piece's, since slots
						// and pieces are built from the same textures in the same order.
						heldPieceIndex = i;

						AddedImage = ImagesPieceArray[i];
						AddedImage.setOrigin(
								AddedImage.getWidth() / 2,
								AddedImage.getHeight() / 2);
						// Stage.addActor takes the piece out of grp first, so while dragged it
						// draws above the masks.
						ui.addActor(AddedImage);
					}
					// Disables every panel piece so no second piece can be grabbed mid-drag;
					// ManualCheck turns them back on after the drop.
					setNullImage();
				}

				return true;
			}

			@Override

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				
				AddedImage.setPosition(
						Gdx.input.getX() - AddedImage.getWidth() / 2,
						AssetsHelper.assumedHeight
								- Gdx.input.getY() - AddedImage.getHeight()
								/ 2);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				ManualCheck(event.getListenerActor());
			}
		});

	}

	/**
	 * Runs on touchUp for the dragged piece. group is never moved, so slot positions are already
	 * in the same stage coordinates as the dropped piece. If a qualifying slot has the held
	 * piece's index, that slot is shown and the piece leaves the stage; otherwise the piece
	 * returns to its saved panel position.
	 */
	public void ManualCheck(Actor ChkActor) {

		
		Image OverlapArray[] = new Image[9];
		int OverIndex = 0;
		Boolean Overlap = false;

		Rectangle Rect = new Rectangle(ChkActor.getX(), ChkActor.getY(),
				ChkActor.getWidth(), ChkActor.getHeight());
		for (int i = 0; i < ImagesAnswerArray.length; i++) {
			Rectangle Rect1 = new Rectangle(ImagesAnswerArray[i].getX(),
					ImagesAnswerArray[i].getY(),
					ImagesAnswerArray[i].getWidth(),
					ImagesAnswerArray[i].getHeight());
			// a slot matches when it overlaps the dropped piece, is within 5 px horizontally and has the same height
			if (Rect.overlaps(Rect1)) {
				// Example: a piece dropped at x 100 passes with a slot at x 103 but fails with one
				// at x 106; heights are equal for a piece and its own slot because both use the
				// same texture.
				if (Rect1.x >= Rect.x - 5 && Rect1.x <= Rect.x + 5
						 && Rect1.getHeight() == Rect.getHeight()) {
					System.out.println(Rect1.x + "== ::" + Rect.x + "&&  ::"
							+ Rect1.x + "==  ::" + Rect.x);
					OverlapArray[OverIndex] = ImagesAnswerArray[i];
					Index[OverIndex] = i;
					OverIndex++;

					System.out.println("OverIndex   :::" + i);

					Overlap = true;
				}
			}
		}

		if (Overlap) {

			for (int i = 0; i < OverIndex; i++) {

				System.out.println("trace..."+"heldPieceIndex" + Index[i] + heldPieceIndex);
				if (Index[i] == heldPieceIndex) {
					matchedSlotIndex = Index[i];
					System.out.println(matchedSlotIndex);

				}
			}

			// When no collected index equals heldPieceIndex, matchedSlotIndex still holds its
			// value from an earlier drop.
			if (matchedSlotIndex == heldPieceIndex) {
				ImagesAnswerArray[matchedSlotIndex].setVisible(true);
				System.out.println("trace..." + ImagesAnswerArray[matchedSlotIndex]);
				 // RemovePiece1 must run before setEnbleImage below, because it replaces
				 // ActualPieceArray with the remaining pieces.
				 RemovePiece1(heldPieceIndex);
				ui.getRoot().removeActor(ChkActor);

			} else {
					
				// Puts the missed piece back into grp at the position saved on touchDown.
				for (int L = 0; L < ImagesPieceArray1.length; L++) {

					if (ChkActor == ImagesPieceArray1[L]) {
						ImagesPieceArray1[L].setX(PosX);
						ImagesPieceArray1[L].setY(PosY);
						grp.addActor(ImagesPieceArray1[L]);
					}
				}
			}

		} else {
				
			for (int L = 0; L < ImagesPieceArray1.length; L++) {

				if (ChkActor == ImagesPieceArray1[L]) {
					ImagesPieceArray1[L].setX(PosX);
					ImagesPieceArray1[L].setY(PosY);
					grp.addActor(ImagesPieceArray1[L]);
				
				}
			}
		}

		// Re-enables touch on whatever ActualPieceArray holds at this point.
		setEnbleImage();

	}

	/**
	 * Serves both the start popup's close button and the time-up replay button: it slides the
	 * popup away and attaches drag listeners to the current panel pieces.
	 */
	private void addListenerForCloseBtn(Image Btn) {
		Btn.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// One tap closes the popup; the button takes no more while it slides away.
				Btn.setTouchable(Touchable.disabled);
				addSomeActions(popUpTable, "End");
				for (int i = 0; i < ActualPieceArray.length; i++) {
					addListenerForImage(ActualPieceArray[i]);
				}
				return true;
			}
		});
	}

	/**
	 * Start drops the table 200 units and springs it back up to its place over 3 seconds; End
	 * slides it up 400 units in 1 second, then clears it and either resets the game after timeUp
	 * or starts the timer. Tags are compared with ==, which matches here because every caller
	 * passes a literal and Java interns equal literals.
	 */
	public void addSomeActions(Table gameTable, String ActionTag) {
		if (ActionTag == "Start") {
			gameTable.setY(-200);
			if (gameTable == popUpTable)
				gameTable.addAction(Actions.sequence(
						Actions.fadeOut(0),
						Actions.parallel(Actions.fadeIn(1), Actions.moveBy(0,
								200, 3f, Interpolation.elasticOut))));

		} else if (ActionTag == "End") {
			if (gameTable == popUpTable) {
				// Running as the final step of the sequence means the timer starts only after the
				// popup has left.
				Action completeAction = new Action() {
					@Override
					public boolean act(float delta) {
						popUpTable.clear();
						if (gameOver) {
							game.resetjigsaw();
							timerStopped = false;

						} else
							startTimer();

						return true;
					}
				};
				gameTable.addAction(Actions.sequence(
						Actions.parallel(Actions.fadeIn(1),
								Actions.moveBy(0, 400, 1f)), completeAction));
			}
		}
	}

	/**
	 * libGDX Timer runs the task at once and then 120 more times one second apart; timerStopped
	 * only skips updates and does not cancel the task, and each call schedules another task.
	 */
	public void startTimer() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (!timerStopped)
					updateTimer();
			}
		}, 0, 1, 120);
	}

	/**
	 * Worked example: starting at 0:60, sixty ticks bring gameTimerSec to 0, the label reads 0 0 :
	 * 0 0, gameTimerMin drops to -1 and timeUp opens the replay popup.
	 */
	public void updateTimer() {
		gameTimerSec--;

		// Single-digit seconds get a leading 0 in the spaced label, so 5 shows as 0 5.
		if (gameTimerSec < 10) {
			timerText.setText("0 "+gameTimerMin + " : 0 " + gameTimerSec);
		} else
			timerText.setText("0 "+gameTimerMin + " :  " + gameTimerSec);

		if (gameTimerSec <= 0) {
			gameTimerMin--;
			gameTimerSec = 60;
			if (gameTimerMin < 0) {
				timerStopped = true;
				timeUp();
			}
		}
	}
	 

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		ui.act(delta);
		ui.draw();
		
		if (pieceDragging && Gdx.input.isTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);
		}

		// After 100 frames with wrongAnswerShown set, the flag clears and timeUp runs once.
		if (wrongAnswerShown) {
			wrongAnswerShownTimer++;
			if (wrongAnswerShownTimer == 100) {
				wrongAnswerShown = false;
				timeUp();
			}
		}
	}

	 public void resize(int width, int height) {
	
	}

	 public void pause() {
	
	}

	 public void resume() {

	}

	 public void hide() {
		// show adds a new close image on each visit, so this visit's one leaves with it.
		ui.getRoot().removeActor(game.PopupCloseImage);
	}

	 public void dispose() {

	}

	/**
	 * A 0 entry in finalAnswerArray shows the wrongArray image at the same index, when that image
	 * exists.
	 */
	public void showWrong() {
		for (int i = 0; i < finalAnswerArray.length; i++) {
			if (finalAnswerArray != null) {
				if (finalAnswerArray[i] == 0) {
					if (wrongArray[i] != null)
						wrongArray[i].setVisible(true);
				}
					
			}
		
		}
	}

	/**
	 * Opens a fresh popup with the time-up image and a replay button, resets the clock to 0:60 and
	 * sets gameOver, so the replay button's End action calls game.resetjigsaw; panel pieces stay
	 * disabled until then.
	 */
	public void timeUp() {
		
		popUpTable = new Table();
		ui.addActor(popUpTable);
		popUpTable.setZIndex(75);
		
		keyGamePopUp = new Image(AssetsHelper.TimeUpPopUp);
		keyGamePopUp.setPosition(AssetsHelper.convertWidth(28), AssetsHelper.convertHeight(100));
		popUpTable.addActor(keyGamePopUp);

		GameReplayBtn = new Image(AssetsHelper.KeyGameReplayBtn);
		GameReplayBtn.setPosition(AssetsHelper.convertWidth(135), AssetsHelper.convertHeight(120));
		popUpTable.addActor(GameReplayBtn);
		gameTimerMin = 0;
		gameTimerSec = 60;
		gameOver = true;
		addListenerForCloseBtn(GameReplayBtn);
		popUpTable.setZIndex(75);

		gameOver = true;
		setNullImage();
	

	}

	/**
	 * Drops the placed piece from the panel list and repacks it. Example: with set1Array
	 * {9,2,4,11,3,5,7,8,1}, placing piece 4 gives MissedArray1 {9,2,11,3,5,7,8,1,0,...} and count
	 * 1. The panel then scrolls back to the top and the arrows are reset.
	 */
	private void RemovePiece1(int in) {
		TempIndex = 0;

		MissedArray = new int[12];

		// The first placement seeds the list from set1Array, and entries 9 to 14 stay 0.
		if (count == 0) {

			for (int i = 0; i < set1Array.length; i++) {
				MissedArray1[i] = set1Array[i];
			}

		}
		// keep the pieces still left in the panel, dropping the placed one and empty slots
		for (int i = 0; i < MissedArray1.length; i++) {

			if (MissedArray1[i] != in && MissedArray1[i] != 0) {
				MissedArray[TempIndex] = MissedArray1[i];

				TempIndex++;
			}

		}
		count++;

		for (int i = 0; i < MissedArray.length; i++) {

			MissedArray1[i] = MissedArray[i];

		}

		// All nine pieces placed: slots 7 and 8 are replaced by images without the key, the key
		// image is added on top, the timer stops and screen4 is told through dieselKeyComplete.
		if (count == 9) {
			group.removeActor(selectedPatternImage7);
			group.removeActor(selectedPatternImage8);
			
			WithouKeyImage =  new Image(AssetsHelper.KeyJigsaw35WOKey);
			WithouKeyImage1 = new Image(AssetsHelper.KeyJigsaw36WOKey);
			WithouKeyImage.setPosition(AssetsHelper.convertWidth(137),AssetsHelper.convertHeight(110) );
			group.addActor(WithouKeyImage);
			
			WithouKeyImage1.setPosition(AssetsHelper.convertWidth(95), AssetsHelper.convertHeight(70));
			group.addActor(WithouKeyImage1);
			
			KeyImage = new Image(AssetsHelper.key);
			
			KeyImage.setPosition(AssetsHelper.convertWidth(165),AssetsHelper.convertHeight(150));
			group.addActor(KeyImage);
			
			timerStopped = true;
			game.screen4.dieselKeyComplete();
			game.myRequestHandler.showAds(true);
		game.ShowFullScreenAdHndlr();
		}
	
		// Moves the remaining pieces to the first panel positions and scrolls the panel back to
		// the top.
		FillTableGrid(MissedArray1);
		grp.setPosition(0, 0);
	
		System.out.println("Values   ;;  "+Cap);
		// Example: 8 pieces left give 4 steps and enable the down arrow; 3 left give 1 step and
		// leave it disabled.
		Cap = (9- count)/2;
		ChkCounterValue = 0;
		ChkCounterValue1 = 0;
		Counter = 0;
		Color c = ArrowUper.getColor();
		ArrowUper.setColor(c.r, c.g, c.b, 0.5f);
		ArrowUper.setTouchable(Touchable.disabled);
		if(Cap > 1)
		{
			Color v = ArrowDowner.getColor();
			ArrowDowner.setColor(v.r, v.g, v.b, 1
					);
			ArrowDowner.setTouchable(Touchable.enabled);
		}
		else{
			Color v = ArrowDowner.getColor();
			ArrowDowner.setColor(v.r, v.g, v.b, 0.5f);
			ArrowDowner.setTouchable(Touchable.disabled);
		}
		
	}

	/**
	 * Rebuilds ActualPieceArray with one entry per value of Arr, which has 15 entries; entries
	 * holding 0 refer to ImagesPieceArray[0]. Only the first 9 - count entries are positioned,
	 * from Yvalue[0] onward.
	 */
	public void FillTableGrid(int[] Arr) {

		
		ActualPieceArray = new Image[Arr.length];
		ActualIntArray = new int[Arr.length];
		NewsetArray = new int[Arr.length];
		for (int i = 0; i < Arr.length; i++) {
			ActualPieceArray[i] = ImagesPieceArray[Arr[i]];

			// Pieces 3 and 4 keep their current origin, and all others get a centred one.
			if (Arr[i] != 4 && Arr[i] != 3)
				ActualPieceArray[i].setOrigin(
						ActualPieceArray[i].getWidth() / 2,
						ActualPieceArray[i].getHeight() / 2);
		}

		for (int i = 0; i < 9 - count; i++) {
		
			ActualPieceArray[i].setPosition(AssetsHelper.convertWidth(340), AssetsHelper.convertHeight(Yvalue[i]));
		}
		
	}
	
	
	/**
	 * Sets the arrows from the Counter field rather than the parameter. Values is the number of
	 * scroll steps for the remaining pieces: with 9 left it is 4, so Counter 0 disables up,
	 * Counter 3 or more disables down, and 1 or 2 enables both. With one or no pieces left, Values
	 * is 0 and both arrows stop taking touches while drawn at full alpha.
	 */
	public Boolean EnableAndDisableBtn(int CounterVal) {
		Values = (9 - count) / 2;
		System.out.println("Values  >>>"+Values);
		
		
		System.out.println("ChkIntVal  >>"+ChkCounterValue);
		System.out.println("ChkIntVal1  >>"+ChkCounterValue1);
		System.out.println("count >>"+Counter);

		

		if (Values > 0) {
			
			if (Counter== 0) {
				Color s = ArrowUper.getColor();
				ArrowUper.setColor(s.r, s.g, s.b, 0.5f);
				ArrowUper.setTouchable(Touchable.disabled);
				Color v = ArrowDowner.getColor();
				ArrowDowner.setColor(v.r, v.g, v.b, 1);
				ArrowDowner.setTouchable(Touchable.enabled);
			} 
			
			else if (Counter >= Values-1) {
				Color v = ArrowDowner.getColor();
				ArrowDowner.setColor(v.r, v.g, v.b, 0.5f);
				ArrowDowner.setTouchable(Touchable.disabled);
				Color s = ArrowUper.getColor();
				ArrowUper.setColor(s.r, s.g, s.b, 1);
				ArrowUper.setTouchable(Touchable.enabled);
			}

			else
			{
				Color v = ArrowDowner.getColor();
				ArrowDowner.setColor(v.r, v.g, v.b, 1);
				ArrowDowner.setTouchable(Touchable.enabled);
				Color s = ArrowUper.getColor();
				ArrowUper.setColor(s.r, s.g, s.b, 1);
				ArrowUper.setTouchable(Touchable.enabled);
				
			}
		} else {
				Color v = ArrowDowner.getColor();
				ArrowDowner.setColor(v.r, v.g, v.b, 1);
				ArrowDowner.setTouchable(Touchable.disabled);
				Color s = ArrowUper.getColor();
				ArrowUper.setColor(s.r, s.g, s.b, 1);
				ArrowUper.setTouchable(Touchable.disabled);
			}
		return BtnClikEnable;
	}

	/**
	 * Turns touch off for every entry of ActualPieceArray; used during a drag and when time runs
	 * out.
	 */
	public void setNullImage(){  
		
		for(int i=0;i<ActualPieceArray.length;i++){
			ActualPieceArray[i].setTouchable(Touchable.disabled);
			
		}
		
	}
	
	/**
	 * Turns touch back on for every entry of ActualPieceArray; used after each drop and when a
	 * later visit starts the timer.
	 */
	public void setEnbleImage(){  
		
		for(int i=0;i<ActualPieceArray.length;i++){
			ActualPieceArray[i].setTouchable(Touchable.enabled);
			
		}
		
	}
	}
