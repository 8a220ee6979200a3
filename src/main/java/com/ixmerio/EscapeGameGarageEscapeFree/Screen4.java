package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The truck room. Its stage is built on the first show, from the saved data as it stands then.
 */
public class Screen4 implements Screen {
	
	EscapeGameGarageEscapeFree game;
	public Stage ui;

	private Texture Screen4BgTexture;

	private Image Screen4BgImage;

	private Boolean initSet = false;

	public Screen4(EscapeGameGarageEscapeFree gam) {
		game = gam;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();
		 
        // The sparkle and the full-screen ad counter, as in Screen2.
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
		game.curRoom = "Screen4";
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();

	        game.arrowArray[5].setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(110));
	        ui.addActor(game.arrowArray[5]);
        	ui.addActor(game.CaveWayArray[4]);
		 }
		 
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[4]);
		 Gdx.input.setInputProcessor(ui);
	}

	private void CreateScene() {
		Screen4BgTexture = AssetsHelper.Screen4BgTexture;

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
		
		Screen4BgImage = new Image(Screen4BgTexture);
    	Screen4BgImage.setPosition(AssetsHelper.convertWidth(0), AssetsHelper.convertHeight(0));
    	ui.addActor(Screen4BgImage);
	}

	/**
	 * Called by PetrolScreen once the diesel has poured: the filled can goes to the inventory.
	 */
	public void dieselComplete() {
		addDieselCanIcon(null);
	}

	/**
	 * Called by JigsawScreen once all nine pieces are placed: the tank key goes to the inventory.
	 */
	public void dieselKeyComplete() {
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
		ui.dispose();
	}

}
