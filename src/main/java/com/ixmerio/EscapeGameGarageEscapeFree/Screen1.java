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
 * The room the game starts in. Its stage is built on the first show, from the saved data as it stands then.
 */
public class Screen1 implements Screen {
	
	EscapeGameGarageEscapeFree game;
	public Stage ui;

	private Texture Screen1BgTexture;

	private Image Screen1BgImage;

	private Boolean initSet = false;

	public Screen1(EscapeGameGarageEscapeFree gam) {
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
		game.curRoom = "Screen1";
		 if(!initSet) {
		  	initSet = true;
	        CreateScene();

	        game.arrowArray[0].setPosition(AssetsHelper.convertWidth(300), AssetsHelper.convertHeight(110));
	        ui.addActor(game.arrowArray[0]);
	        game.arrowArray[1].setPosition(AssetsHelper.convertWidth(20), AssetsHelper.convertHeight(120));
	        ui.addActor(game.arrowArray[1]);
        	ui.addActor(game.CaveWayArray[1]);
		 }
		 
		 ui.addActor(game.adsFreeImage);
 	     ui.addActor(game.inventoryTable);
 	     ui.addActor(game.VideoHelpBtnImage);

		 game.showScreen(game.CaveWayArray[1]);
		 Gdx.input.setInputProcessor(ui);
	}

	private void CreateScene() {
		Screen1BgTexture = AssetsHelper.Screen1BgTexture;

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
	}

	/**
	 * Each add method follows Screen2's pattern: a fresh inventory icon that selects itself when
	 * tapped, the scene image (or null at a restore) handed to addToInventory, and the item saved
	 * as "present". None touches the stage, since the restore runs before the room is shown.
	 */
	public void addDoorKey(Image img) {
		game.DoorKeyImage = new Image(game.DoorKeyTexture); 
		game.DoorKeyImage.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	game.selectInventory(game.DoorKeyImage,1);
	            return false;
	        }
        });
		game.addToInventory(img,game.DoorKeyImage,AssetsHelper.convertWidth(4),AssetsHelper.convertHeight(2));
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
