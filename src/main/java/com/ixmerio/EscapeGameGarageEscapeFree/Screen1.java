/*
 * Builds and runs the first room: on the first show it reads the saved item states and lays out
 * the door, cupboard, tool box and panel, with three zoom popups whose closed views give way to
 * the matching inventory item. Items picked up pass through the add methods, which make the
 * inventory icon and save the item as "present"; using a key saves "used" and swaps the closed
 * view for the open one. The saved states drive the build: "" leaves an item in the room, and
 * "used" on a key shows its lock already open. The stage, popups and listeners persist across
 * visits; later shows only re-add the game's shared widgets and hand input back to this stage.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The room the game starts in. Its stage is built on the first show, from the saved data as it stands then.
 * table1 is the cupboard, table2 the tool box and table3 the screwed panel; the door leads to room 2.
 */
public class Screen1 implements Screen {
	
	/**
	 * The shared game object: inventory, selection, save data, sounds, and the arrows and widgets
	 * that every room reuses.
	 */
	EscapeGameGarageEscapeFree game;
	/**
	 * Null until the first show builds it; game.renderRoom is handed it each frame.
	 */
	public Stage ui;

	/**
	 * Built once in CreateScene and kept off the stage until tapped; ZoomClickHndlr adds a table
	 * and its close button removes it again.
	 */
	private Table table1;
	private Table table2;
	private Table table3;

	/**
	 * Copied from AssetsHelper in CreateScene, so the assets must be loaded before this room is
	 * first shown.
	 */
	private Texture Screen1BgTexture;
	private Texture Screen1DoorTexture;
	private Texture Screen1DoorOpenTexture;
	private Texture Screen1CupboardTexture;
	private Texture Screen1ToolBoxTexture;
	private Texture Screen1PanelTexture;
	private Texture Screen1ZoomBgTexture;
	private Texture Screen1CupboardZoomTexture;
	private Texture Screen1CupboardZoomOpenTexture;
	private Texture Screen1ToolBoxZoomTexture;
	private Texture Screen1ToolBoxZoomOpenTexture;
	private Texture Screen1PanelZoomTexture;
	private Texture Screen1PanelZoomOpenTexture;

	private Image Screen1BgImage;
	private Image Screen1DoorImage;
	private Image Screen1DoorOpenImage;
	private Image Screen1CupboardImage;
	private Image Screen1ToolBoxImage;
	private Image Screen1PanelImage;
	private Image CupboardZoomImage;
	private Image ToolBoxZoomImage;
	private Image PanelZoomImage;
	private Image ClothImage;
	private Image CupboardKeyImage;
	private Image ToolBoxKeyImage;
	private Image CutterImage;
	private Image ScrewDriverImage;
	private Image HammerImage;
	private Image SpannerImage;
	private Image DoorKeyImage;

	/**
	 * Guards the one-time build, so repeat visits keep the stage, its actors and their listeners
	 * as they are.
	 */
	private Boolean initSet = false;

	public Screen1(EscapeGameGarageEscapeFree gam) {
		game = gam;
	}
	
	@Override
	public void render(float delta) {
		game.renderRoom(ui);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Recorded on every show, before the one-time build.
		game.curRoom = "Screen1";
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();

	        // Positions are design units: (300, 110) becomes (1200, 371.25) on a 1920 by 1080
	        // screen.
	        game.arrowArray[0].setPosition(AssetsHelper.convertWidth(300), AssetsHelper.convertHeight(110));
	        ui.addActor(game.arrowArray[0]);
	        // Arrow 1 is placed on the first build even while the door is locked, so the door's
	        // listener can add it later without positioning it.
	        game.arrowArray[1].setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(120));
	        // The way to room 2 shows only once the door key has opened the door.
	        if(game.CheckData("doorkey", "used")) {
	        	ui.addActor(game.arrowArray[1]);
	        }
        	// Added only on the first build, like the arrows; game.showScreen is handed the same
        	// actor on every show.
        	ui.addActor(game.CaveWayArray[1]);
		 }
		 
		 // These widgets are shared with the other rooms; scene2d's addActor first takes an actor
		 // off its old parent, so each show moves them onto this stage and to the top of its draw
		 // order.
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[1]);
		 // Other screens take the input processor, so it is handed back on every show, not only at
		 // the build.
		 Gdx.input.setInputProcessor(ui);
	}

	/**
	 * Actors are added back to front: later additions draw on top and are hit first by touches.
	 */
	private void CreateScene() {
		Screen1BgTexture = AssetsHelper.Screen1BgTexture;
		Screen1DoorTexture = AssetsHelper.Screen1DoorTexture;
		Screen1DoorOpenTexture = AssetsHelper.Screen1DoorOpenTexture;
		Screen1CupboardTexture = AssetsHelper.Screen1CupboardTexture;
		Screen1ToolBoxTexture = AssetsHelper.Screen1ToolBoxTexture;
		Screen1PanelTexture = AssetsHelper.Screen1PanelTexture;
		Screen1ZoomBgTexture = AssetsHelper.Screen1ZoomBgTexture;
		Screen1CupboardZoomTexture = AssetsHelper.Screen1CupboardZoomTexture;
		Screen1CupboardZoomOpenTexture = AssetsHelper.Screen1CupboardZoomOpenTexture;
		Screen1ToolBoxZoomTexture = AssetsHelper.Screen1ToolBoxZoomTexture;
		Screen1ToolBoxZoomOpenTexture = AssetsHelper.Screen1ToolBoxZoomOpenTexture;
		Screen1PanelZoomTexture = AssetsHelper.Screen1PanelZoomTexture;
		Screen1PanelZoomOpenTexture = AssetsHelper.Screen1PanelZoomOpenTexture;

        // Back shows the menu options and is still passed on to the stage.
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
	        public boolean keyDown (int keyCode) {
	    	    if (keyCode == Keys.BACK){
	    	        game.showMenuOptions();
	    	    }
	                return super.keyDown(keyCode);
	        }
        };
		Gdx.input.setInputProcessor(ui);	
		
		Screen1BgImage = new Image(Screen1BgTexture);
    	Screen1BgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
    	ui.addActor(Screen1BgImage);

		// The open door is always drawn; the closed door, at the same design spot (10, 90), covers
		// it while locked.
		Screen1DoorOpenImage = new Image(Screen1DoorOpenTexture);
		Screen1DoorOpenImage.setPosition(AssetsHelper.convertWidth(10), AssetsHelper.convertHeight(90));
    	ui.addActor(Screen1DoorOpenImage);

		// The closed door stands in front of the open one until the door key is used on it.
		if(!game.CheckData("doorkey", "used")) {
			Screen1DoorImage = new Image(Screen1DoorTexture);
			Screen1DoorImage.setPosition(AssetsHelper.convertWidth(10), AssetsHelper.convertHeight(90));
	    	ui.addActor(Screen1DoorImage);
	    	Screen1DoorImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	// Acts only when the selected inventory item is the door key icon; any other
		        	// selection does nothing. Removing the closed door reveals the open one, and
		        	// adding arrow 1 opens the way at once.
		        	if(game.inventorySelectObj1 == game.DoorKeyImage) {
		        		game.removeFromInventory(game.DoorKeyImage);
		        		game.SaveData("doorkey", "used");
		        		game.playSound(game.DoorOpenSound);
		        		ui.getRoot().removeActor(Screen1DoorImage);
		        		ui.addActor(game.arrowArray[1]);
		        	}
		            // Returning false leaves the event unhandled and gives this listener no touch
		            // focus, so no touchUp or drag follows; every listener in this room does the
		            // same.
		            return false;
		        }
	    	});
		}

		Screen1CupboardImage = new Image(Screen1CupboardTexture);
		Screen1CupboardImage.setPosition(AssetsHelper.convertWidth(120), AssetsHelper.convertHeight(130));
    	ui.addActor(Screen1CupboardImage);

		Screen1PanelImage = new Image(Screen1PanelTexture);
		Screen1PanelImage.setPosition(AssetsHelper.convertWidth(220), AssetsHelper.convertHeight(190));
    	ui.addActor(Screen1PanelImage);

		Screen1ToolBoxImage = new Image(Screen1ToolBoxTexture);
		Screen1ToolBoxImage.setPosition(AssetsHelper.convertWidth(140), AssetsHelper.convertHeight(30));
    	ui.addActor(Screen1ToolBoxImage);

		// The cloth and the cupboard key lie in the room only while they are not picked up.
		if(game.CheckData("cloth", "")) {
			ClothImage = new Image(AssetsHelper.ClothIconTexture);
			ClothImage.setPosition(AssetsHelper.convertWidth(250), AssetsHelper.convertHeight(40));
	    	ui.addActor(ClothImage);
	    	ClothImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addClothIcon(ClothImage);
		            return false;
		        }
	    	});
		}

		if(game.CheckData("CupboardKey", "")) {
			CupboardKeyImage = new Image(AssetsHelper.CupboardKeyTexture);
			CupboardKeyImage.setPosition(AssetsHelper.convertWidth(50), AssetsHelper.convertHeight(40));
	    	ui.addActor(CupboardKeyImage);
	    	CupboardKeyImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	addCupboardKey(CupboardKeyImage);
		            return false;
		        }
	    	});
		}

    	// Each popup is built once, from the saved data as it stands now.
    	CupboardZoom();
    	ToolBoxZoom();
    	PanelZoom();

    	// The listeners read table1 to table3 at tap time, so each tap re-adds the same popup
    	// built above.
    	Screen1CupboardImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ZoomClickHndlr(table1);
	            return false;
	        }
    	});

    	Screen1ToolBoxImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ZoomClickHndlr(table2);
	            return false;
	        }
    	});

    	Screen1PanelImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ZoomClickHndlr(table3);
	            return false;
	        }
    	});
	}

	/**
	 * The table is added last to the root, so it draws above the room; if it is already there,
	 * addActor moves it to the end.
	 */
	private void ZoomClickHndlr(Table table) {
    	game.playSound(game.POPUPSound);
		ui.addActor(table);
    	// fadeOut(0) drops alpha to 0 at once, so the 0.5 s fade-in always starts from clear, even
    	// though a closed table keeps alpha 0 from its last fade-out.
    	table.addAction(sequence(fadeOut(0.0f), parallel(fadeIn(0.5f))));

    	// setZIndex moves the inventory to the end when 30 reaches past the last index, which
    	// holds while the root has at most 31 actors, so the inventory stays on top of the popup.
    	game.inventoryTable.setZIndex(30);
	}

	/**
	 * A zoom popup with its backdrop and the view of the thing, open beneath and closed on top.
	 * The closed view is added only while its key is not saved "used".
	 */
	private Table ZoomTable(Texture openTexture, Image closedImage, String key) {
		// The table serves as a plain group: children keep the absolute positions set by
		// setPosition, with no cell layout.
		Table table = new Table();
		table.setTransform(true);

		Image ZoomBgImage = new Image(Screen1ZoomBgTexture);
		ZoomBgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
		table.addActor(ZoomBgImage);

		Image ZoomOpenImage = new Image(openTexture);
		// The open view takes the closed view's position, so the caller must position closedImage
		// first; the swap on unlock then lines up.
		ZoomOpenImage.setPosition(closedImage.getX(), closedImage.getY());
		table.addActor(ZoomOpenImage);

		// When the key is saved "used" the popup is built already open, which is how a restored
		// game shows the unlocked state.
		if(!game.CheckData(key, "used")) {
			table.addActor(closedImage);
		}
		return table;
	}

	/** A found item goes into an opened popup only while it is not picked up. */
	private void addItem(Table table, Image img, String item) {
		// Items saved "present" or "used" are left out, so a restored popup holds only what was
		// never picked up.
		if(game.CheckData(item, "")) {
			table.addActor(img);
		}
	}

	public void CupboardZoom() {
		CupboardZoomImage = new Image(Screen1CupboardZoomTexture);
		CupboardZoomImage.setPosition(AssetsHelper.convertWidth(110), AssetsHelper.convertHeight(40));
		// Closed cupboard at design (110, 40); the CupboardKey opens it.
		table1 = ZoomTable(Screen1CupboardZoomOpenTexture, CupboardZoomImage, "CupboardKey");

		// Each found item is moved onto the stage root before addToInventory receives it, as
		// Screen2 does with its funnel.
		ToolBoxKeyImage = new Image(AssetsHelper.ToolBoxKeyTexture);
		ToolBoxKeyImage.setPosition(AssetsHelper.convertWidth(160), AssetsHelper.convertHeight(160));
		ToolBoxKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(ToolBoxKeyImage);
	        	addToolBoxKey(ToolBoxKeyImage);
	            return false;
	        }
		});

		CutterImage = new Image(AssetsHelper.CutterTexture);
		CutterImage.setPosition(AssetsHelper.convertWidth(260), AssetsHelper.convertHeight(100));
		CutterImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(CutterImage);
	        	addCutter(CutterImage);
	            return false;
	        }
		});

		// At a restore with the cupboard already open, the items go in now; otherwise the unlock
		// listener below adds them.
		if(game.CheckData("CupboardKey", "used")) {
			addItem(table1, ToolBoxKeyImage, "ToolBoxKey");
			addItem(table1, CutterImage, "Cutter");
		}

		CupboardZoomImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// Compares against the icon that addCupboardKey last stored in
	        	// game.CupboardKeyImage, so only that icon, selected, unlocks the cupboard.
	        	if(game.inventorySelectObj1 == game.CupboardKeyImage) {
	        		game.removeFromInventory(game.CupboardKeyImage);
	        		game.SaveData("CupboardKey", "used");
	        		game.playSound(game.DoorOpenSound);
	        		// Removing the closed view takes away the actor that carries this listener, so
	        		// the unlock and the item additions happen once.
	        		table1.removeActor(CupboardZoomImage);
	        		table1.addActor(ToolBoxKeyImage);
	        		table1.addActor(CutterImage);
	        		// Only the tool box key sparkles, though both items appear.
	        		game.showSparkle(ToolBoxKeyImage);
	        	}
	            return false;
	        }
		});
		addCloseImage(table1);
	}

	public void ToolBoxZoom() {
		ToolBoxZoomImage = new Image(Screen1ToolBoxZoomTexture);
		ToolBoxZoomImage.setPosition(AssetsHelper.convertWidth(90), AssetsHelper.convertHeight(70));
		// Closed tool box at design (90, 70); its key comes out of the cupboard, so the cupboard
		// must be opened first.
		table2 = ZoomTable(Screen1ToolBoxZoomOpenTexture, ToolBoxZoomImage, "ToolBoxKey");

		ScrewDriverImage = new Image(AssetsHelper.ScrewDriverIconTexture);
		ScrewDriverImage.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(120));
		ScrewDriverImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(ScrewDriverImage);
	        	addToolScrewDriverIcon(ScrewDriverImage);
	            return false;
	        }
		});

		HammerImage = new Image(AssetsHelper.HammerIconTexture);
		HammerImage.setPosition(AssetsHelper.convertWidth(210), AssetsHelper.convertHeight(120));
		HammerImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(HammerImage);
	        	addHammer(HammerImage);
	            return false;
	        }
		});

		SpannerImage = new Image(AssetsHelper.SpannerIconTexture);
		SpannerImage.setPosition(AssetsHelper.convertWidth(290), AssetsHelper.convertHeight(120));
		SpannerImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(SpannerImage);
	        	addSpannerIcon(SpannerImage);
	            return false;
	        }
		});

		// Same restore rule as the cupboard: with the tool box already open, whichever of the
		// three tools are not yet taken are placed now.
		if(game.CheckData("ToolBoxKey", "used")) {
			addItem(table2, ScrewDriverImage, "ScrewDriver");
			addItem(table2, HammerImage, "Hammer");
			addItem(table2, SpannerImage, "Spanner");
		}

		ToolBoxZoomImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// Needs the icon made by addToolBoxKey to be the selected item.
	        	if(game.inventorySelectObj1 == game.ToolBoxKeyImage) {
	        		game.removeFromInventory(game.ToolBoxKeyImage);
	        		game.SaveData("ToolBoxKey", "used");
	        		game.playSound(game.DoorOpenSound);
	        		table2.removeActor(ToolBoxZoomImage);
	        		table2.addActor(ScrewDriverImage);
	        		table2.addActor(HammerImage);
	        		table2.addActor(SpannerImage);
	        		game.showSparkle(ScrewDriverImage);
	        	}
	            return false;
	        }
		});
		addCloseImage(table2);
	}

	public void PanelZoom() {
		PanelZoomImage = new Image(Screen1PanelZoomTexture);
		PanelZoomImage.setPosition(AssetsHelper.convertWidth(130), AssetsHelper.convertHeight(60));
		// The panel's key is the screwdriver itself: "ScrewDriver" saved "used" means the panel is
		// already unscrewed.
		table3 = ZoomTable(Screen1PanelZoomOpenTexture, PanelZoomImage, "ScrewDriver");

		DoorKeyImage = new Image(AssetsHelper.DoorKeyTexture);
		DoorKeyImage.setPosition(AssetsHelper.convertWidth(210), AssetsHelper.convertHeight(140));
		DoorKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	ui.addActor(DoorKeyImage);
	        	addDoorKey(DoorKeyImage);
	            return false;
	        }
		});

		// Only the door key lies behind the panel; it goes in at the build when the panel was
		// opened before.
		if(game.CheckData("ScrewDriver", "used")) {
			addItem(table3, DoorKeyImage, "doorkey");
		}

		PanelZoomImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	// The screwdriver icon comes from addToolScrewDriverIcon and is taken out of the
	        	// inventory when used here.
	        	if(game.inventorySelectObj1 == game.ScrewDriverIconImage) {
	        		game.removeFromInventory(game.ScrewDriverIconImage);
	        		game.SaveData("ScrewDriver", "used");
	        		game.playSound(game.DoorOpenSound);
	        		table3.removeActor(PanelZoomImage);
	        		table3.addActor(DoorKeyImage);
	        		game.showSparkle(DoorKeyImage);
	        	}
	            return false;
	        }
		});
		addCloseImage(table3);
	}

	/** The popup's own close button fades the table out and then takes it off the stage. */
	private void addCloseImage(final Table table) {
		// game.PopupCloseImage is overwritten by each call, leaving it on table3's button after
		// the build; each listener captures its own table, so every button still closes its own
		// popup.
		game.PopupCloseImage = new Image(game.PopupCloseTexture);
		game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(380), AssetsHelper.convertHeight(260));
		table.addActor(game.PopupCloseImage);
		game.PopupCloseImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

	    		// An action that removes the table and reports itself done on its first act.
	    		Action completeAction = new Action() {
	    			@Override
	    			public boolean act(float delta) {
	    				ui.getRoot().removeActor(table);
	    		        return true;
	    		    }
	    		};
	    		// sequence runs the removal only after the 0.5 s fade-out, so the popup fades
	    		// before it leaves the stage.
	    		table.addAction(sequence(parallel(fadeOut(0.5f)), completeAction ));

	            return false;
	        }
		});
	}

	/**
	 * Each add method follows Screen2's pattern: a fresh inventory icon that selects itself when
	 * tapped, the scene image (or null at a restore) handed to addToInventory, and the item saved
	 * as "present". None touches the stage, since the restore runs before the room is shown.
	 */
	public void addDoorKey(Image img) {
		// Replaces the icon in game.DoorKeyImage on every call; the door's listener compares
		// against this field, so the newest icon is the one that opens it.
		game.DoorKeyImage = new Image(game.DoorKeyTexture); 
		game.DoorKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.DoorKeyImage,1);
	            return false;
	        }
        });
		// The last two arguments are 4 and 2 design units, unchanged when the assumed size is the
		// design size of 480 by 320.
		game.addToInventory(img,game.DoorKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// Saved after the add, so the next build's CheckData(..., "") test leaves the door key out
		// of the panel.
		game.SaveData("doorkey", "present");
	}

	public void addClothIcon(Image img) {
		game.ClothIconImage = new Image(game.ClothIconTexture); 
		game.ClothIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.ClothIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.ClothIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// Once "present", the cloth no longer lies in the room at the next build.
		game.SaveData("cloth", "present");
	}

	public void addCupboardKey(Image img) {
		game.CupboardKeyImage = new Image(game.CupboardKeyTexture); 
		game.CupboardKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.CupboardKeyImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.CupboardKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// Once "present", the cupboard key is left off the floor at the next build.
		game.SaveData("CupboardKey", "present");
	}

	public void addToolScrewDriverIcon(Image img) {
		game.ScrewDriverIconImage = new Image(game.ScrewDriverIconTexture); 
		game.ScrewDriverIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.ScrewDriverIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.ScrewDriverIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// The panel's listener checks for the icon made here.
		game.SaveData("ScrewDriver", "present");
	}

	public void addToolBoxKey(Image img) {
		game.ToolBoxKeyImage = new Image(game.ToolBoxKeyTexture); 
		game.ToolBoxKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.ToolBoxKeyImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.ToolBoxKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// "present" also keeps the key out of a rebuilt cupboard popup; using it on the tool box
		// later saves "used".
		game.SaveData("ToolBoxKey", "present");
	}

	public void addHammer(Image img) {
		game.HammerIconImage = new Image(game.HammerIconTexture); 
		game.HammerIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.HammerIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.HammerIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// The icon stored in game.HammerIconImage is the one Screen3's glass case waits for.
		game.SaveData("Hammer", "present");
	}

	public void addCutter(Image img) {
		game.CutterImage = new Image(game.CutterTexture); 
		game.CutterImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.CutterImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.CutterImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		// The icon stored in game.CutterImage is the one Screen3's chain waits for.
		game.SaveData("Cutter", "present");
	}

	public void addSpannerIcon(Image img) {
		game.SpannerIconImage = new Image(game.SpannerIconTexture); 
		game.SpannerIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.SpannerIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.SpannerIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Spanner", "present");
	}

	/**
	 * Nothing is torn down on hide: the stage, popups and listeners wait for the next show.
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
		// Disposes only the stage; the textures belong to AssetsHelper and are not released here.
		ui.dispose();
	}

}
