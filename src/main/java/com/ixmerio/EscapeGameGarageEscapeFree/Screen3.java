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
 * The room behind room 2's side wall. Its stage is built on the first show, from the saved data as it stands then.
 */
public class Screen3 implements Screen {
	
	EscapeGameGarageEscapeFree game;
	public Stage ui;

	private Texture Screen3BgTexture;

	private Image Screen3BgImage;

	private Boolean initSet = false;

	public Screen3(EscapeGameGarageEscapeFree gam) {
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
