/*
 * Runs a pipe-turning puzzle. There are eleven pipe images, each held at 0 or 90 degrees, and a
 * tap turns that pipe and/or a neighbouring one. When every tracked angle reaches 0, the wheel
 * unlocks. Tapping the wheel then shows the diesel image and starts a 60-frame count in render,
 * after which screen4 is told the diesel is done and ads come back. The stage is built once, on
 * the first show, and reused on later visits. An instruction popup slides in at build time, and
 * its close button only starts listening once the slide-in has finished.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Arrays;

public class PetrolScreen implements Screen {
	private Texture BgTexture,CanTexture,dieselTexture;
	private Image dieselImage,CanImage,DiselImage,WheelImage;

	private Image BgImage,Pipe1Image,Pipe2Image,Pipe3Image,Pipe4Image,Pipe5Image,Pipe6Image,Pipe7Image,Pipe8Image,Pipe9Image,Pipe10Image,Pipe11Image;
	private Texture DiselTexture,Pipe1Texture,Pipe2Texture,Pipe3Texture,Pipe4Texture,Pipe5Texture,Pipe6Texture,Pipe7Texture,Pipe8Texture,Pipe9Texture,Pipe10Texture;

	private Texture WheelTexture;
	private Texture PipeGamePopupTexture,PipeGameCloseBtnTexture;
	private Image PipeGamePopupImage,PipeGameCloseBtnImage;
	private Group popupGroup;
	private Label gameOverext, noSignText;
	private Skin skin;
	/**
	 * Counts render frames after the unlocked wheel is tapped, and completion fires when it
	 * reaches 60.
	 */
	private int dieselindx = 0;
	/**
	 * Guards CreateScene so the stage and its listeners are built only once.
	 */
	private Boolean initSet = false;
	private Boolean dieselSet = false;
	public Stage ui;
	/**
	 * Recomputed by checkCompletion after every pipe turn, and read by the wheel listener.
	 */
	private Boolean gameComplete = false;
	private float initX ,initY,slideBoxX,slideBoxY,finalX, finalY;
	public Image[] pipesArray;
	EscapeGameGarageEscapeFree game;
	/**
	 * Holds the logical angle of each pipe, using pipesArray indices. It is set as each turn
	 * starts rather than when the animation ends. The starting values match the rotations given in
	 * CreateScene, where index 3 alone starts at 0.
	 */
	private int[] pipeAngleArr = {90,90,90,0,90,90,90,90,90,90,90,90};
	public PetrolScreen(EscapeGameGarageEscapeFree game) {
		this.game = game;
	}

	@Override
	public void dispose() {
		ui.dispose();
		skin.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float arg0) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The delta is capped at 1/30 s so a stall does not make running actions jump. For
		// example, a 0.2 s hitch advances the animations by only about 0.033 s.
		ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		ui.draw();
		// The count runs in render frames, not seconds, so at 60 fps the delay is about one
		// second. Clearing dieselSet makes the hand-off to screen4 and the ad calls happen only
		// once.
		if(dieselSet){
			dieselindx++;
			if(dieselindx==60){
				dieselSet=false;
				game.screen4.dieselComplete();
				game.myRequestHandler.showAds(true);
				game.ShowFullScreenAdHndlr();
			}
		}
	}

	@Override
	public void resize(int arg0, int arg1) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		 // The banner is hidden while this puzzle is open, and it is shown again on close or on
		 // completion.
		 game.curRoom = "PetrolScreen";
		 game.myRequestHandler.showAds(false);
		if (!initSet) {
			initSet = true;
			CreateScene();
		}
		// Input is reassigned on every show, because other screens take the input processor while
		// they are active.
		Gdx.input.setInputProcessor(ui);
	}

	private void CreateScene() {
		System.out.println("createScene");
		// Layout coordinates are in AssetsHelper's assumed design size and are stretched to the
		// real screen. BACK opens the game menu and is still passed on to the Stage.
		ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Input.Keys.BACK) {
					game.showMenuOptions();
				}
				return super.keyDown(keyCode);
			}
		};
		System.out.println("assumedWidth: "+AssetsHelper.assumedWidth+" assumedHeight "+AssetsHelper.assumedHeight);
		Gdx.input.setInputProcessor(ui);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		BgTexture = AssetsHelper.petrolBgTexture;
		CanTexture = AssetsHelper.petrolCanTexture;
		dieselTexture = AssetsHelper.petroldieselTexture;
		Pipe1Texture = AssetsHelper.Pipe1Texture;
		Pipe2Texture = AssetsHelper.Pipe2Texture;
		Pipe3Texture = AssetsHelper.Pipe3Texture;
		Pipe4Texture = AssetsHelper.Pipe4Texture;
		Pipe5Texture = AssetsHelper.Pipe5Texture;
		Pipe6Texture = AssetsHelper.Pipe6Texture;
		Pipe7Texture = AssetsHelper.Pipe7Texture;
		Pipe8Texture = AssetsHelper.Pipe8Texture;
		Pipe9Texture = AssetsHelper.Pipe9Texture;
		Pipe10Texture = AssetsHelper.Pipe10Texture;
		WheelTexture = AssetsHelper.WheelTexture;
		PipeGamePopupTexture = AssetsHelper.PipeGamePopupTexture;
		PipeGameCloseBtnTexture = AssetsHelper.PipeGameCloseBtnTexture;

		BgImage = new Image(BgTexture);
		BgImage.setPosition(AssetsHelper.convertWidth(0),
				AssetsHelper.convertHeight(0));
		ui.addActor(BgImage);
		
		// The image numbers do not follow the texture numbers, and several pipes share one
		// texture.
		Pipe1Image = new Image(Pipe2Texture);
		Pipe1Image.setPosition(AssetsHelper.convertWidth(146),
				AssetsHelper.convertHeight(162));
		ui.addActor(Pipe1Image);
		// Centring the origin makes each pipe turn in place. A starting rotation of 90 matches
		// pipeAngleArr.
		Pipe1Image.setOrigin(Pipe1Image.getWidth()/2, Pipe1Image.getHeight()/2);
		Pipe1Image.setRotation(90);

		Pipe2Image = new Image(Pipe1Texture);
		Pipe2Image.setPosition(AssetsHelper.convertWidth(64),
				AssetsHelper.convertHeight(68));
		ui.addActor(Pipe2Image);
		Pipe2Image.setOrigin(Pipe2Image.getWidth()/2, Pipe2Image.getHeight()/2);
		Pipe2Image.setRotation(90);

		Pipe3Image = new Image(Pipe2Texture);
		Pipe3Image.setPosition(AssetsHelper.convertWidth(201),
				AssetsHelper.convertHeight(62));
		ui.addActor(Pipe3Image);
		Pipe3Image.setOrigin(Pipe3Image.getWidth()/2, Pipe3Image.getHeight()/2);
		Pipe3Image.setRotation(90);

		Pipe4Image = new Image(Pipe8Texture);
		Pipe4Image.setPosition(AssetsHelper.convertWidth(253),
				AssetsHelper.convertHeight(148));
		ui.addActor(Pipe4Image);
		// No setRotation call here, so this pipe starts at 0, matching pipeAngleArr[3].
		Pipe4Image.setOrigin(Pipe4Image.getWidth()/2, Pipe4Image.getHeight()/2);

		Pipe5Image = new Image(Pipe9Texture);
		Pipe5Image.setPosition(AssetsHelper.convertWidth(201),
				AssetsHelper.convertHeight(209));
		ui.addActor(Pipe5Image);
		Pipe5Image.setOrigin(Pipe5Image.getWidth()/2, Pipe5Image.getHeight()/2);
		Pipe5Image.setRotation(90);

		Pipe6Image = new Image(Pipe5Texture);
		Pipe6Image.setPosition(AssetsHelper.convertWidth(232),
				AssetsHelper.convertHeight(268));
		ui.addActor(Pipe6Image);
		Pipe6Image.setOrigin(Pipe6Image.getWidth()/2, Pipe6Image.getHeight()/2);
		Pipe6Image.setRotation(90);

		Pipe7Image = new Image(Pipe8Texture);
		Pipe7Image.setPosition(AssetsHelper.convertWidth(330),
				AssetsHelper.convertHeight(208));
		ui.addActor(Pipe7Image);
		Pipe7Image.setOrigin(Pipe7Image.getWidth()/2, Pipe7Image.getHeight()/2);
		Pipe7Image.setRotation(90);

		Pipe8Image = new Image(Pipe5Texture);
		Pipe8Image.setPosition(AssetsHelper.convertWidth(366),
				AssetsHelper.convertHeight(268));
		ui.addActor(Pipe8Image);
		Pipe8Image.setOrigin(Pipe8Image.getWidth()/2, Pipe8Image.getHeight()/2);
		Pipe8Image.setRotation(90);

		Pipe9Image = new Image(Pipe6Texture);
		Pipe9Image.setPosition(AssetsHelper.convertWidth(411),
				AssetsHelper.convertHeight(219));
		ui.addActor(Pipe9Image);
		Pipe9Image.setOrigin(Pipe9Image.getWidth()/2, Pipe9Image.getHeight()/2);
		Pipe9Image.setRotation(90);

		Pipe10Image = new Image(Pipe8Texture);
		Pipe10Image.setPosition(AssetsHelper.convertWidth(350),
				AssetsHelper.convertHeight(126));
		ui.addActor(Pipe10Image);
		Pipe10Image.setOrigin(Pipe10Image.getWidth()/2, Pipe10Image.getHeight()/2);
		Pipe10Image.setRotation(90);

		Pipe11Image = new Image(Pipe5Texture);
		Pipe11Image.setPosition(AssetsHelper.convertWidth(332),
				AssetsHelper.convertHeight(63));
		ui.addActor(Pipe11Image);
		Pipe11Image.setOrigin(Pipe11Image.getWidth()/2, Pipe11Image.getHeight()/2);
		Pipe11Image.setRotation(90);
		
		WheelImage = new Image(WheelTexture);
		WheelImage.setPosition(AssetsHelper.convertWidth(8),
				AssetsHelper.convertHeight(196));
		ui.addActor(WheelImage);
		
		CanImage = new Image(CanTexture);
		CanImage.setPosition(AssetsHelper.convertWidth(402),
				AssetsHelper.convertHeight(17));
 	     ui.addActor(CanImage);
 	     
 	    // The diesel image is created now but only added to the stage when the solved puzzle's
 	    // wheel is tapped.
 	    DiselImage = new Image(dieselTexture);
		DiselImage.setPosition(AssetsHelper.convertWidth(413),
				AssetsHelper.convertHeight(51));
		
		 WheelImage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Before the puzzle is solved, wheel taps do nothing. Returning false means the
				// touch is not claimed, so no drag or touchUp events follow for this listener.
				if(gameComplete){
				ui.addActor(DiselImage);
				dieselSet = true;
				}
				return false;
			}
		});
		 
		// This order fixes the indices that rotateImage and pipeAngleArr use.
		pipesArray = new Image[] {Pipe1Image, Pipe2Image, Pipe3Image, Pipe4Image, Pipe5Image ,Pipe6Image,
				Pipe7Image , Pipe8Image, Pipe9Image ,Pipe10Image ,Pipe11Image};
		for(int i=0;i<pipesArray.length;i++){
		pipesArray[i].addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// The index comes from looking up the touched actor in pipesArray instead of
				// capturing i. The lookup matches on identity, since Image does not override
				// equals.
				rotateImage(Arrays.asList(pipesArray).indexOf(event.getListenerActor()));
				return false;
			}
		});
		}
		
		 //popup
	       game.PopupCloseImage = new Image(game.PopupCloseTexture);
	       game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(440),
					AssetsHelper.convertHeight(254));
	     ui.addActor(game.PopupCloseImage);
	     
	     game.PopupCloseImage.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					game.setScreen(game.screen4);
					 game.myRequestHandler.showAds(true);
					return false;
				}
			});

		
		// ////////////////////// Alert popup group ////////////////////

		popupGroup = new Group();
		// The popup starts at design y 350 and slides down to y 100.
		popupGroup.setPosition(AssetsHelper.convertWidth(110),
				AssetsHelper.convertHeight(350));
		ui.addActor(popupGroup);

		// popup background
		PipeGamePopupImage = new Image(PipeGamePopupTexture);
		PipeGamePopupImage.setPosition(AssetsHelper.convertWidth(0),
				AssetsHelper.convertHeight(0));
		popupGroup.addActor(PipeGamePopupImage);

		// close button
		PipeGameCloseBtnImage = new Image(PipeGameCloseBtnTexture);
		PipeGameCloseBtnImage.setPosition(AssetsHelper.convertWidth(96),
				AssetsHelper.convertHeight(8));
		popupGroup.addActor(PipeGameCloseBtnImage);
	
		// once the popup has slid in, the close button starts listening
		final Action completeAction = new Action()
		{
		    public boolean act (float delta)
		    {
		    	PipeGameCloseBtnImage.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Closing fades the group out over 1.4 s while it moves back up to y 350
						// over 1.5 s, then removes it from the stage.
						Action completeAction = new Action()
						{
						    public boolean act (float delta)
						    {
						    	ui.getRoot().removeActor(popupGroup);
						    	 return true;
						    }
						};
						popupGroup.addAction(Actions.sequence(Actions.parallel(
								Actions.fadeOut(1.4f),
								Actions.moveTo(AssetsHelper.convertWidth(110),
										AssetsHelper.convertHeight(350), 1.5f,
										Interpolation.linear)),completeAction));  
						return false;
					}
				});
		    	 return true;
		    }
		};
		
		// fadeOut(0f) sets alpha to zero at once so the fade-in starts from invisible. The
		// parallel part lasts as long as its longest child, 1.8 s, and completeAction runs after
		// that.
		popupGroup.addAction(Actions.sequence(Actions.fadeOut(0f),Actions.parallel(
				Actions.fadeIn(1.4f),
				Actions.moveTo(AssetsHelper.convertWidth(110),
						AssetsHelper.convertHeight(100), 1.8f,
						Interpolation.elasticOut)),completeAction));
	   }
	
	// a tapped pipe also turns its linked neighbour; some pipes only turn the previous one
	private void rotateImage(int indx){
		// Tapping 0, 1 or 2 turns that pipe and the next one. Tapping 3, 4, 6 or 9 turns only the
		// previous pipe. Tapping 5, 7, 8 or 10 turns that pipe and the previous one. For example,
		// tapping index 4 turns only pipe 3, from its starting 0 to 90.
		if((indx==0)||(indx==1)||(indx==2)){
			rotatePipe(indx);
			rotatePipe(indx+1);
		}
		else if((indx==3)||(indx==4)||(indx==6)||(indx==9)){
			rotatePipe(indx-1);
		}
		else{
			rotatePipe(indx);
			rotatePipe(indx-1);
		}
	}
	/**
	 * Toggles by reading the actor's current rotation, so 0 becomes 90 and anything else becomes
	 * 0. A pipe still partway through its 0.4 s turn reads neither 0 nor 90 and is sent to 0.
	 */
	private void rotatePipe(int indx){
		int rotationAngle = 0;
		if(pipesArray[indx].getRotation() == 0){
			rotationAngle = 90;
		}
		else{
			rotationAngle = 0;
		}
		pipesArray[indx].addAction(
				Actions.parallel(
						Actions.rotateTo(rotationAngle, 0.4f) ) ) ;
		pipeAngleArr[indx] = rotationAngle;
		// Completion is rechecked after each single pipe turn, so for a two-pipe tap the second
		// check decides the result.
		checkCompletion();
	}
	/**
	 * The puzzle counts as solved only when all eleven tracked angles are 0. Any later turn away
	 * from 0 locks the wheel again.
	 */
	private void checkCompletion(){
		boolean validcode = true;
		for(int i=0;i<pipesArray.length;i++){
			System.out.println("Petrol "+i+" "+pipeAngleArr[i]);
			if(pipeAngleArr[i] != 0){
		     validcode = false;
			}
		}
		System.out.println("validcode "+validcode);
		if(validcode){
			gameComplete = true;
		}else{
			gameComplete = false;
		}
	}
}
