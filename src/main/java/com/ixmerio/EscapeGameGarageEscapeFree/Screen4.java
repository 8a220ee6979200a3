/*
 * Builds the truck room's stage once, on the first show, then lets taps on the scene spend the
 * selected inventory item (game.inventorySelectObj1) or open a puzzle screen. Each use saves its
 * key as "used" through game.SaveData and reveals a matching image. Because the build reads
 * game.CheckData, a later rebuild shows the same progress. Each truck spot (wheels, engine, tank)
 * keeps an ordered key array with a parallel image array, and stepClickHndlr walks them in order.
 * The lifter keypad raises TruckGroup and unlocks the wheels, and the cab starts the ending once
 * every key is used. The public add methods are also called from the puzzle screens.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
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
 * The truck room. Its stage is built on the first show, from the saved data as it stands then.
 */
public class Screen4 implements Screen {
	
	/**
	 * Shared game object: save data, inventory, sounds, icons and the other screens all live on
	 * it.
	 */
	EscapeGameGarageEscapeFree game;
	/**
	 * Null until the first show() runs CreateScene; after that the same stage is kept for the rest
	 * of the run.
	 */
	public Stage ui;

	/**
	 * The lifter keypad popup. It is built once by LifterCodeBoxZoom, added to the stage on each
	 * lifter-box tap, and removed by its close button or by the right code.
	 */
	private Table table1;

	private Texture Screen4BgTexture;

	private Image Screen4BgImage;
	private Image JigsawBoardImage;
	private Image JigsawBoardCleanImage;
	private Image DieselPumpImage;
	private Image DieselPumpPipeImage;
	private Image LifterBoxImage;
	private Image UnderTruckImage;
	private Image NutsImage;
	private Image TruckCabImage;
	/**
	 * Step images are children of this group, so moving the group (the lifter) moves them with the
	 * truck.
	 */
	private Group TruckGroup;
	/**
	 * Index i of each step array is the image for index i of the matching key array below, and
	 * stepClickHndlr relies on that pairing.
	 */
	private Image[] wheelStepArr;
	private Image[] engineStepArr;
	private Image[] tankStepArr;
	private Image[] LifterCodeArr;
	private Label LifterCodeText;
	private Skin skin;

	// The steps at each spot of the truck, in the order they must be done. Every save key here
	// must be "used" before the truck key starts the truck.
	private String[] wheelKeyArr = {"Tyre1", "Tyre2", "Nuts", "WheelSpanner", "pressurecheck"};
	private String[] engineKeyArr = {"Spanner", "EngineWire"};
	private String[] tankKeyArr = {"DieselTankKey", "Funnel", "DieselCan"};

	/**
	 * codeArray gathers the digits tapped so far, and codeindx is the next free slot, from 0 up to
	 * 4 before the check.
	 */
	private int[] codeArray;
	private int[] codegenertArray;
	private int codeindx;

	/**
	 * Guards CreateScene so the stage is built only on the first show; later shows reuse it.
	 */
	private Boolean initSet = false;

	/**
	 * Only the keypad arrays and the game link are set here; nothing touches the stage until
	 * show().
	 */
	public Screen4(EscapeGameGarageEscapeFree gam) {
		codeArray = new int[4];
		// This is the lifter keypad answer, compared digit by digit with the four taps.
		codegenertArray = new int[] {3,5,1,7};
		game = gam;
	}

	@Override
	public void render(float delta) {
		// Acting and drawing are left to the game's shared room renderer.
		game.renderRoom(ui);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		game.curRoom = "Screen4";
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();

	        // These arrow and passage actors are added only once, when the stage is built.
	        game.arrowArray[5].setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(110));
	        ui.addActor(game.arrowArray[5]);
        	ui.addActor(game.CaveWayArray[4]);
		 }
		 
		 // The shared actors are re-added on every show, because other rooms take them onto their
		 // own stages and a libGDX actor can have only one parent. Added last, they draw above the
		 // room.
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[4]);
		 // Set on every show, since the other screens point input at their own stages.
		 Gdx.input.setInputProcessor(ui);
	}

	private void CreateScene() {
		Screen4BgTexture = AssetsHelper.Screen4BgTexture;

        // Back shows the menu options and is still passed on to the stage.
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
	        // Back opens the menu options, and the key still reaches the stage's normal handling.
	        public boolean keyDown (int keyCode) {
	    	    if (keyCode == Keys.BACK){
	    	        game.showMenuOptions();
	    	    }
	                return super.keyDown(keyCode);
	        }
        };
		Gdx.input.setInputProcessor(ui);	
		
		// The skin must exist before LifterCodeBoxZoom creates the code label with it.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// Actors draw in the order they are added, so the background goes first.
		Screen4BgImage = new Image(Screen4BgTexture);
    	Screen4BgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
    	ui.addActor(Screen4BgImage);

		// The jigsaw board is dusty until the cloth is used on it; the clean board is drawn over it.
		JigsawBoardImage = addImage(ui.getRoot(), AssetsHelper.JigsawBoardTexture, 140, 230);
		JigsawBoardCleanImage = addImage(ui.getRoot(), AssetsHelper.JigsawBoardCleanTexture, 140, 230);
		// A null touchable lets taps fall through the clean overlay to the dusty board listener
		// below it.
		JigsawBoardCleanImage.setTouchable(null);
		JigsawBoardCleanImage.setVisible(game.CheckData("cloth", "used"));
		JigsawBoardImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	puzzleClickHndlr(game.ClothIconImage, "cloth", JigsawBoardCleanImage, "DieselTankKey", game.jigsawScreen);
	            // Every listener here returns false, so none of them captures the touch for later
	            // touchUp or drag events.
	            return false;
	        }
		});

		// The diesel pump lacks its pipe until the pipe is fitted.
		DieselPumpImage = addImage(ui.getRoot(), AssetsHelper.DieselPumpTexture, 20, 20);
		DieselPumpPipeImage = addImage(ui.getRoot(), AssetsHelper.DieselPumpPipeTexture, 80, 40);
		DieselPumpPipeImage.setTouchable(null);
		DieselPumpPipeImage.setVisible(game.CheckData("Pipe", "used"));
		DieselPumpImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// Same flow as the jigsaw board: the pipe readies the pump, and after that the
	        	// pump opens the petrol screen until the diesel can is won.
	        	puzzleClickHndlr(game.PipeIconImage, "Pipe", DieselPumpPipeImage, "DieselCan", game.petrolScreen);
	            return false;
	        }
		});

		LifterBoxImage = addImage(ui.getRoot(), AssetsHelper.LifterBoxTexture, 250, 250);
		LifterBoxImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// The popup starts fully faded out and fades in over half a second, so it appears
	        	// gradually.
	        	game.playSound(game.POPUPSound);
	    		ui.addActor(table1);
	        	table1.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));
	        	// Raises the inventory table in the draw order after the popup has been added on
	        	// top.
	        	game.inventoryTable.setZIndex(30);
	            return false;
	        }
		});

		UnderTruckImage = addImage(ui.getRoot(), AssetsHelper.UnderTruckTexture, 150, 15);
		UnderTruckImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// The rod reaches the nuts under the truck, which then lie in front of it.
	        	if(game.inventorySelectObj1 == game.RodIconImage) {
	        		game.removeFromInventory(game.RodIconImage);
	        		game.SaveData("Rod", "used");
	        		NutsImage.setVisible(true);
	        		game.showSparkle(NutsImage);
	        	}
	            return false;
	        }
		});

		// The truck and everything fitted to it form one group, which the lifter raises.
		TruckGroup = new Group();
		// Children of the group are placed relative to this point and not to the stage.
		TruckGroup.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(40));
		ui.addActor(TruckGroup);
		// The truck body has no listener, so taps on it only fall through.
		addImage(TruckGroup, AssetsHelper.TruckBodyTexture, 0, 30);
		TruckCabImage = addImage(TruckGroup, AssetsHelper.TruckCabTexture, 190, 100);
		Image WheelHubsImage = addImage(TruckGroup, AssetsHelper.WheelHubsTexture, 15, 0);
		Image DieselTankImage = addImage(TruckGroup, AssetsHelper.DieselTankTexture, 20, 40);
		Image EnginePanelImage = addImage(TruckGroup, AssetsHelper.EnginePanelTexture, 190, 40);
		// Each step shows its own image once its item is used there.
		wheelStepArr = new Image[] {addStep(AssetsHelper.TyreTexture, 30, -10, "Tyre1"), addStep(AssetsHelper.TyreTexture, 170, -10, "Tyre2"),
				addStep(AssetsHelper.WheelNutsTexture, 185, 5, "Nuts"), addStep(AssetsHelper.WheelBoltedTexture, 185, 5, "WheelSpanner"),
				addStep(AssetsHelper.TyrePressureOkTexture, 222, 0, "pressurecheck")};
		engineStepArr = new Image[] {addStep(AssetsHelper.EngineOpenTexture, 190, 40, "Spanner"), addStep(AssetsHelper.EngineFixedTexture, 190, 40, "EngineWire")};
		tankStepArr = new Image[] {addStep(AssetsHelper.DieselTankOpenTexture, 20, 40, "DieselTankKey"), addStep(AssetsHelper.DieselTankFunnelTexture, 32, 45, "Funnel"),
				addStep(AssetsHelper.DieselTankFullTexture, 20, 40, "DieselCan")};
		// At a rebuild after the code was entered, the truck is put straight into its raised spot
		// (60 units up) with no animation, and the lifter box is switched off.
		if(game.CheckData("lifterCodeSet", "true")) {
			TruckGroup.moveBy(0, AssetsHelper.convertHeight(60));
			LifterBoxImage.setTouchable(null);
		}

		WheelHubsImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// The wheels can be worked on only once the lifter has raised the truck.
	        	if(game.CheckData("lifterCodeSet", "true")) {
	        		// The icon array is read at tap time, because the add methods put new Image
	        		// objects into these game fields. A field that is still null just never
	        		// matches the selection.
	        		stepClickHndlr(wheelKeyArr, new Image[] {game.TyreIcon1Image, game.TyreIcon2Image, game.NutsIconImage, game.WheelSpannerIconImage, game.PressureCheckIconImage}, wheelStepArr);
	        	}
	            return false;
	        }
		});
		EnginePanelImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	stepClickHndlr(engineKeyArr, new Image[] {game.SpannerIconImage, game.EngineWireIconImage}, engineStepArr);
	            return false;
	        }
		});
		DieselTankImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	stepClickHndlr(tankKeyArr, new Image[] {game.DieselTankKeyImage, game.FunnelIconImage, game.DieselCanIconImage}, tankStepArr);
	            return false;
	        }
		});
		TruckCabImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	TruckCabClickHndlr();
	            return false;
	        }
		});

		// The nuts lie under the truck, out of sight until the rod is used there.
		if(game.CheckData("Nuts", "")) {
			NutsImage = addImage(ui.getRoot(), AssetsHelper.NutsIconTexture, 240, 0);
			NutsImage.setVisible(game.CheckData("Rod", "used"));
			NutsImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	// The room image is handed to the add method so that addToInventory gets the
		        	// scene image along with the new icon.
		        	addNutsIcon(NutsImage);
		            return false;
		        }
			});
		}
		if(game.CheckData("IDCard", "")) {
			// Declared final so the anonymous listener can refer to it.
			final Image IDCardImage = addImage(ui.getRoot(), AssetsHelper.IDCardIconTexture, 375, 0);
			IDCardImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addIDCardIconIcon(IDCardImage);
		            return false;
		        }
			});
		}
		if(game.CheckData("WheelSpanner", "")) {
			final Image WheelSpannerImage = addImage(ui.getRoot(), AssetsHelper.WheelSpannerIconTexture, 95, 12);
			WheelSpannerImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addWheelSpannerIcon(WheelSpannerImage);
		            return false;
		        }
			});
		}
		if(game.CheckData("EngineWire", "")) {
			final Image EngineWireImage = addImage(ui.getRoot(), AssetsHelper.EngineWireIconTexture, 70, 215);
			EngineWireImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addEngineWireIcon(EngineWireImage);
		            return false;
		        }
			});
		}

		// Built last because it needs the skin and the stage created above. The popup is only put
		// on the stage when the lifter box is tapped.
		LifterCodeBoxZoom();
	}

	/**
	 * Converts design coordinates with AssetsHelper, adds the image to the given parent (root,
	 * truck group or popup table) and returns it.
	 */
	private Image addImage(Group grp, Texture tex, float x, float y) {
		Image img = new Image(tex);
		img.setPosition(AssetsHelper.convertWidth(x), AssetsHelper.convertHeight(y));
		grp.addActor(img);
		return img;
	}

	/**
	 * A step image on the truck: shown once its item is used, and never hit, so taps reach the
	 * spot beneath it.
	 */
	private Image addStep(Texture tex, float x, float y, String key) {
		Image img = addImage(TruckGroup, tex, x, y);
		img.setTouchable(null);
		img.setVisible(game.CheckData(key, "used"));
		return img;
	}

	/**
	 * The jigsaw board and the diesel pump: the selected item readies the spot, and a ready spot
	 * opens its puzzle while the puzzle's prize is still to be won.
	 */
	private void puzzleClickHndlr(Image icon, String key, Image readyImage, String prizeKey, Screen puzzle) {
		// Matching uses the object reference, so only the current icon instance counts. Example:
		// with the cloth used and DieselTankKey still "", a tap on the board opens jigsawScreen.
		// Once the key is "present", the board does nothing.
		if(game.inventorySelectObj1 == icon) {
			game.removeFromInventory(icon);
			game.SaveData(key, "used");
			readyImage.setVisible(true);
		} else if(game.CheckData(key, "used") && game.CheckData(prizeKey, "")) {
			game.setScreen(puzzle);
		}
	}

	/**
	 * Only the first step not yet done takes its item; any other item is ignored.
	 */
	private void stepClickHndlr(String[] keyArr, Image[] iconArr, Image[] stepArr) {
		// Finds the first key not yet used. Example on the wheels: with Tyre1 used and Tyre2 not,
		// only the second tyre icon is taken, and a selected nut icon is ignored. When every key
		// is used, the loop ends and nothing happens.
		for (int i=0; i<keyArr.length; i++) {
			if(!game.CheckData(keyArr[i], "used")) {
				if(game.inventorySelectObj1 == iconArr[i]) {
					game.removeFromInventory(iconArr[i]);
					game.SaveData(keyArr[i], "used");
					stepArr[i].setVisible(true);
					if(keyArr[i].equals("WheelSpanner")) {
						game.playSound(game.BoltFitSound);
					}
				}
				// Returns at the first unused step whether or not the item matched, so later steps
				// are never checked.
				return;
			}
		}
	}

	private void TruckCabClickHndlr() {
		if(game.inventorySelectObj1 != game.TruckKeyImage) {
			return;
		}
		// A single unused key in any of the three arrays stops the start and plays the warning.
		String[][] keys = {wheelKeyArr, engineKeyArr, tankKeyArr};
		for (String[] keyArr : keys) {
			for (String key : keyArr) {
				if(!game.CheckData(key, "used")) {
					game.playSound(game.WarningSound);
					return;
				}
			}
		}
		// The truck starts, its engine runs, the shutter opens and the ending plays, one after the other.
		ui.addAction(sequence(playAction(game.TruckStratSound), delay(1f), playAction(game.TruckEngineSound), delay(1f),
				playAction(game.ShutterSound), delay(1f), playAction(game.finalSound)));
		// The save and the finished flag are written at once, before the sound sequence plays out,
		// and the rating screen is asked for in the same tap.
		game.removeFromInventory(game.TruckKeyImage);
		game.SaveData("TruckKey", "used");
		game.SaveData("GameEnd", "true");
		game.gameComplete = true;
		game.showRatingScreen(1);
	}

	/**
	 * Wraps the sound in a run action, so it plays when the sequence reaches it rather than at
	 * once.
	 */
	private Action playAction(final Music sound) {
		return run(new Runnable() {
			public void run() {
				game.playSound(sound);
			}
		});
	}

	public void LifterCodeBoxZoom() {
        table1 = new Table();
        table1.setTransform(true);
		addImage(table1, AssetsHelper.CodeBoxZoomBgTexture, 0, 0);
		addImage(table1, AssetsHelper.CodeBoxLargeTexture, 125, 46);

		// Each image sits at the index equal to its digit, so indexOf on the tapped actor turns
		// the image back into its digit.
		LifterCodeArr = new Image[] {new Image(AssetsHelper.zero2Texture), new Image(AssetsHelper.one2Texture), new Image(AssetsHelper.two2Texture),
				new Image(AssetsHelper.three2Texture), new Image(AssetsHelper.four2Texture), new Image(AssetsHelper.five2Texture),
				new Image(AssetsHelper.six2Texture), new Image(AssetsHelper.seven2Texture), new Image(AssetsHelper.eight2Texture),
				new Image(AssetsHelper.nine2Texture)};
		codeindx = 0;
 		for (int i=0; i<LifterCodeArr.length; i++) {
 			// The same pad as Screen2's cupboard: 1 to 9 in three rows, 0 alone under the middle column.
 			if (i==0) {
 				LifterCodeArr[i].setPosition(AssetsHelper.convertWidth(198), AssetsHelper.convertHeight(73));
 			}else{
 		        // Example: digit 5 gives column (5-1)%3 = 1 and row (5-1)/3 = 1, so x = 162 + 36 =
 		        // 198 and y = 160 - 30 = 130. Digit 0 therefore sits in the middle column, under
 		        // the 7-8-9 row.
 		        LifterCodeArr[i].setPosition(AssetsHelper.convertWidth(162+(i-1)%3*36), AssetsHelper.convertHeight(160-(i-1)/3*30));
 			}
 	        table1.addActor(LifterCodeArr[i]);
 			LifterCodeArr[i].addListener(new InputListener() {
 		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
 		        	game.playSound(game.enterCodeSound);
		            LifterCodeText.setText(LifterCodeText.getText() + Integer.toString(Arrays.asList(LifterCodeArr).indexOf(event.getListenerActor())));
		            // Each digit moves the label 8 units left, so the growing text stays roughly
		            // centred. A wrong code puts it back at 256, 210.
		            LifterCodeText.setX(LifterCodeText.getX()-8);
		            codeArray[codeindx] = Arrays.asList(LifterCodeArr).indexOf(event.getListenerActor());
		            codeindx++;
		            // The check runs only after the fourth tap, and the arrays are compared
		            // element by element.
		            if(codeindx==4) {
		            	if(Arrays.equals(codeArray, codegenertArray)) {
		            		// The right code closes the pad for good and raises the truck.
		            		game.playSound(game.SuccessSound);
		            		game.SaveData("lifterCodeSet", "true");
		    	            // Removing the popup and switching off the lifter box means the keypad
		    	            // cannot be opened again.
		    	            ui.getRoot().removeActor(table1);
		    	            LifterBoxImage.setTouchable(null);
		    	            // Animates the same 60-unit rise over one second that a rebuild
		    	            // applies instantly.
		    	            TruckGroup.addAction(moveBy(0, AssetsHelper.convertHeight(60), 1f));
		            	} else {
		            		// A wrong code is cleared, so the next tap starts a fresh attempt.
		            		game.playSound(game.WarningSound);
		            		codeindx = 0;
				            LifterCodeText.setText("");
				            LifterCodeText.setPosition(AssetsHelper.convertWidth(256), AssetsHelper.convertHeight(210));
		            	}
		            }
 		            return false;
 		        }
 			});
 		}

		// The listeners above read this field only when tapped, so creating the label after them
		// is fine.
		LifterCodeText = new Label("", skin);
		LifterCodeText.setPosition(AssetsHelper.convertWidth(256), AssetsHelper.convertHeight(210));        
        table1.addActor(LifterCodeText);

		// The game's shared close-button field is replaced by a new image that belongs to this
		// popup.
		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
		table1.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	    		// Runs as the step after the fade, so the popup is taken off the stage only once
	    		// it has faded out.
	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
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
	 * Called by PetrolScreen once the diesel has poured: the filled can goes to the inventory.
	 */
	public void dieselComplete() {
		// Null, because the can comes from the petrol screen and there is no room image to hand
		// over.
		addDieselCanIcon(null);
	}

	/**
	 * Called by JigsawScreen once all nine pieces are placed: the tank key goes to the inventory.
	 */
	public void dieselKeyComplete() {
		// Null for the same reason: the key is won on the jigsaw screen, not picked up in this
		// room.
		addDieselTankKey(null);
	}

	/**
	 * Each add method follows Screen2's pattern: a fresh inventory icon that selects itself when
	 * tapped, the scene image (or null at a restore) handed to addToInventory, and the item saved
	 * as "present". None touches the stage, since the restore runs before the room is shown.
	 */
	public void addDieselTankKey(Image img) {
		game.DieselTankKeyImage = new Image(game.DieselTankKeyTexture); 
		game.DieselTankKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.DieselTankKeyImage,1);
	            return false;
	        }
        });
		// Every icon is handed the same 4, 2 offset for addToInventory to use.
		game.addToInventory(img,game.DieselTankKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("DieselTankKey", "present");
	}

	public void addEngineWireIcon(Image img) {
		game.EngineWireIconImage = new Image(game.EngineWireIconTexture); 
		game.EngineWireIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.EngineWireIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.EngineWireIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("EngineWire", "present");
	}

	public void addDieselCanIcon(Image img) {
		game.DieselCanIconImage = new Image(game.DieselCanIconTexture); 
		game.DieselCanIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.DieselCanIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.DieselCanIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("DieselCan", "present");
	}

	public void addIDCardIconIcon(Image img) {
		game.IDCardIconImage = new Image(game.IDCardIconTexture); 
		game.IDCardIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.IDCardIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.IDCardIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("IDCard", "present");
	}

	public void addNutsIcon(Image img) {
		game.NutsIconImage = new Image(game.NutsIconTexture); 
		game.NutsIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.NutsIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.NutsIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Nuts", "present");
	}

	public void addWheelSpannerIcon(Image img) {
		game.WheelSpannerIconImage = new Image(game.WheelSpannerIconTexture); 
		game.WheelSpannerIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.WheelSpannerIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.WheelSpannerIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("WheelSpanner", "present");
	}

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
		// Releases the stage built in CreateScene.
		ui.dispose();
	}

}
