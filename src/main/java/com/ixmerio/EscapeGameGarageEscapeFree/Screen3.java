package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The room behind room 2's side wall. Its stage is built on the first show, from the saved data as it stands then.
 */
public class Screen3 implements Screen {
	
	EscapeGameGarageEscapeFree game;
	public Stage ui;

	private Texture Screen3BgTexture;
	private Texture RodFloorTexture;
	private Texture TyreTexture;
	private Texture ChainTexture;
	private Texture GlassCaseTexture;
	private Texture GlassBrokenTexture;
	private Texture PressureCheckTexture;

	private Image Screen3BgImage;
	private Image RodImage;
	private Image TyreImage;
	private Image ChainImage;
	private Image GlassCaseImage;
	private Image GlassBrokenImage;
	private Image PressureCheckImage;

	private Boolean initSet = false;

	public Screen3(EscapeGameGarageEscapeFree gam) {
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
		game.curRoom = "Screen3";
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();

	        game.arrowArray[6].setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(140));
	        ui.addActor(game.arrowArray[6]);
        	ui.addActor(game.CaveWayArray[3]);
		 }
		 
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[3]);
		 Gdx.input.setInputProcessor(ui);
	}

	private void CreateScene() {
		Screen3BgTexture = AssetsHelper.Screen3BgTexture;
		RodFloorTexture = AssetsHelper.RodFloorTexture;
		TyreTexture = AssetsHelper.TyreTexture;
		ChainTexture = AssetsHelper.ChainTexture;
		GlassCaseTexture = AssetsHelper.GlassCaseTexture;
		GlassBrokenTexture = AssetsHelper.GlassBrokenTexture;
		PressureCheckTexture = AssetsHelper.PressureCheckIconTexture;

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
		
		Screen3BgImage = new Image(Screen3BgTexture);
    	Screen3BgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
    	ui.addActor(Screen3BgImage);

		// The rod lies on the floor only while CheckData("Rod", "") holds; picking it up saves
		// "present".
		if(game.CheckData("Rod", "")) {
			RodImage = new Image(RodFloorTexture);
			RodImage.setPosition(AssetsHelper.convertWidth(110), AssetsHelper.convertHeight(30));
	    	ui.addActor(RodImage);
	    	RodImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        		addRodIcon(RodImage);
		            return false;
		        }
	    	});
		}

		// The tyre is chained down until the Cutter is "used". The chain crosses only its lower
		// part, so the tyre's own listener checks the save before it can be taken.
		if(game.CheckData("Tyre2", "")) {
			TyreImage = new Image(TyreTexture);
			TyreImage.setPosition(AssetsHelper.convertWidth(200), AssetsHelper.convertHeight(60));
	    	ui.addActor(TyreImage);
	    	TyreImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	if(game.CheckData("Cutter", "used")) {
		        		addTyreIcon2(TyreImage);
		        	}
		            return false;
		        }
	    	});
		}

		if(!game.CheckData("Cutter", "used")) {
			ChainImage = new Image(ChainTexture);
			ChainImage.setPosition(AssetsHelper.convertWidth(193), AssetsHelper.convertHeight(62));
	    	ui.addActor(ChainImage);
	    	ChainImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	// Only the selected Cutter cuts the chain; it is used up and the tyre sparkles.
		        	if(game.inventorySelectObj1 == game.CutterImage) {
		        		game.removeFromInventory(game.CutterImage);
		        		game.SaveData("Cutter", "used");
		        		ui.getRoot().removeActor(ChainImage);
		        		game.showSparkle(TyreImage);
		        	}
		            return false;
		        }
	    	});
		}

		// The glass case: its broken back is always there, the gauge inside it while
		// CheckData("pressurecheck", "") holds, and the glass in front until the Hammer is "used".
		GlassBrokenImage = new Image(GlassBrokenTexture);
		GlassBrokenImage.setPosition(AssetsHelper.convertWidth(310), AssetsHelper.convertHeight(150));
    	ui.addActor(GlassBrokenImage);

		if(game.CheckData("pressurecheck", "")) {
			PressureCheckImage = new Image(PressureCheckTexture);
			PressureCheckImage.setPosition(AssetsHelper.convertWidth(320), AssetsHelper.convertHeight(160));
	    	ui.addActor(PressureCheckImage);
	    	PressureCheckImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        		addPressureCheckIcon(PressureCheckImage);
		            return false;
		        }
	    	});
		}

		if(!game.CheckData("Hammer", "used")) {
			GlassCaseImage = new Image(GlassCaseTexture);
			GlassCaseImage.setPosition(AssetsHelper.convertWidth(310), AssetsHelper.convertHeight(150));
	    	ui.addActor(GlassCaseImage);
	    	GlassCaseImage.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	// Only the selected Hammer breaks the glass; it is used up and the gauge sparkles.
		        	if(game.inventorySelectObj1 == game.HammerIconImage) {
		        		game.playSound(game.HitSound);
		        		game.removeFromInventory(game.HammerIconImage);
		        		game.SaveData("Hammer", "used");
		        		ui.getRoot().removeActor(GlassCaseImage);
		        		game.showSparkle(PressureCheckImage);
		        	}
		            return false;
		        }
	    	});
		}
	}

	/**
	 * Each add method follows Screen2's pattern: a fresh inventory icon that selects itself when
	 * tapped, the scene image (or null at a restore) handed to addToInventory, and the item saved
	 * as "present". None touches the stage, since the restore runs before the room is shown.
	 */
	public void addPressureCheckIcon(Image img) {
		game.PressureCheckIconImage = new Image(game.PressureCheckIconTexture); 
		game.PressureCheckIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.PressureCheckIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.PressureCheckIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("pressurecheck", "present");
	}

	public void addTyreIcon2(Image img) {
		game.TyreIcon2Image = new Image(game.TyreIconTexture); 
		game.TyreIcon2Image.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.TyreIcon2Image,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.TyreIcon2Image,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Tyre2", "present");
	}

	public void addRodIcon(Image img) {
		game.RodIconImage = new Image(game.RodIconTexture); 
		game.RodIconImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.RodIconImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.RodIconImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
		game.SaveData("Rod", "present");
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
		ui.dispose();
	}

}
