/*
 * Runs the main menu and the first-play intro. show() rebuilds the stage with the background, a
 * Play or Continue button chosen by game.firsTimePlay, Settings, Play Again, a hidden second Play
 * button and the game's first CaveWay actor. It then hides the buttons and lets a completion
 * action and render()'s frame counter fade them in one after another. The Play and Settings
 * listeners are attached only once Play Again's fade-in completes. A first Play builds an intro of
 * four panels that render() reveals by frame count and zooms before handing off to game.screen1;
 * the close button or the second Play button end it early.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HomeScreen implements Screen {
    public Stage ui;
    final EscapeGameGarageEscapeFree game;
    private Texture bgTexture;
    private Image bgImage;
    private Texture ExitTexture;
    private Image ExitImage;
    private Texture ContinueTexture;
    private Texture SettingsTexture;
    private Image SettingsImage;
    private Texture PlayTexture;
    private Image PlayImage;
    private Image Play1Image;
    private Texture IntructionsTextTexture;
    private Texture MenuTexture;
    private Image MenuImage;
    private Texture RateUsStripTexture;
    private Image RateUsStripImage;
    private Texture StoneRopeTexture;
    private Image StoneRopeImage;
    private Texture PlayAgainTexture;
    private Image PlayAgainImage;
    /**
     * Staggered fade-in counter: armed by show()'s completion action and cleared by render() at
     * frame 40.
     */
    private Boolean fadeInSet=false;
    private int fadeInindx = 0;
    private Texture IntroBgTexture;
    private Image IntroBgImage;
    /**
     * Intro counter: armed by PlayImageClickHndlr() and cleared by the close button and the second
     * Play button, so the frame-760 hand-off does not run after they have already left.
     */
    private Boolean introSet=false;
    private int introindx = 0;
    private Texture IntroTextTexture;
    private Image IntroTextImage;

    private Texture Scene1Texture;
    private Image Scene1Image;
    private Texture Scene2Texture;
    private Image Scene2Image;
    private Texture Scene3Texture;
    private Image Scene3Image;
    private Texture Scene4Texture;
    private Image Scene4Image;
    /**
     * Holds the intro background and the four scene panels, so one scale-and-move action at frame
     * 610 zooms them together.
     */
    private Group introGroup;

    public Image CaveWayImage;


    public HomeScreen(final EscapeGameGarageEscapeFree game){
        this.game = game;
    }

    @Override
    public void show() {
        // Records this screen's name in shared game state, as HelpScreen does for its own.
        game.curRoom = "HomeScreen";

        // These textures are borrowed from AssetsHelper; dispose() releases only the stage.
        bgTexture = AssetsHelper.HospitahomepageTexture;
        ExitTexture = AssetsHelper.ExitTexture;
        MenuTexture = AssetsHelper.MenuTexture;
        PlayTexture = AssetsHelper.PlayTexture;
        ContinueTexture = AssetsHelper.ContinueTexture;
        SettingsTexture = AssetsHelper.SettingsTexture;
        IntructionsTextTexture = AssetsHelper.IntructionsTextTexture;
        RateUsStripTexture = AssetsHelper.RateUsStripTexture;
        StoneRopeTexture = AssetsHelper.StoneRopeTexture;
        PlayAgainTexture = AssetsHelper.PlayAgainTexture;
        IntroBgTexture = AssetsHelper.IntroBgTexture;

        Scene1Texture = AssetsHelper.Scene1Texture;
        Scene2Texture = AssetsHelper.Scene2Texture;
        Scene3Texture = AssetsHelper.Scene3Texture;
        Scene4Texture = AssetsHelper.Scene4Texture;

        IntroTextTexture = AssetsHelper.IntroTextTexture;

        // Each show builds a new stage and releases the last show's. BACK opens the game's menu
        // options and is still passed on to the stage.
        if (ui != null) {
            ui.dispose();
        }
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    game.showMenuOptions();
                }
                return super.keyDown(keycode);
            }
        };
        System.out.println("assumedWidth: " + AssetsHelper.assumedWidth + " assumedHeight " + AssetsHelper.assumedHeight);
        // Must come after the new Stage is made, because the previous stage was just disposed.
        Gdx.input.setInputProcessor(ui);

        bgImage = new Image(bgTexture);
        bgImage.setPosition(AssetsHelper.convertWidth(0f), AssetsHelper.convertHeight(0f));
        ui.addActor(bgImage);

        PlayAgainImage = new Image(PlayAgainTexture);
        PlayAgainImage.setPosition(AssetsHelper.convertWidth(60f),AssetsHelper.convertHeight(90f));
        ui.addActor(PlayAgainImage);


        SettingsImage = new Image(SettingsTexture);
        SettingsImage.setPosition(AssetsHelper.convertWidth(300f),AssetsHelper.convertHeight(90f));
        // The layout depends on firsTimePlay. On a first play, the Play texture sits at (180,130)
        // with Settings centred below it at (180,90) and Play Again hidden. Otherwise, the
        // Continue texture takes that spot and Settings stays at (300,90), opposite Play Again at
        // (60,90), all in AssetsHelper's converted units.
        if(game.firsTimePlay) {
            PlayImage = new Image(PlayTexture);
            PlayImage.setPosition(AssetsHelper.convertWidth(180f), AssetsHelper.convertHeight(130f));
            // Hidden actors still run their actions, so the fade chain queued on Play Again at the
            // end of show() still completes and still arms the frame counter.
            PlayAgainImage.setVisible(false);
            SettingsImage.setPosition(AssetsHelper.convertWidth(180f),AssetsHelper.convertHeight(90f));
        }
        else {
            PlayImage = new Image(ContinueTexture);
            PlayImage.setPosition(AssetsHelper.convertWidth(180f), AssetsHelper.convertHeight(130f));
            PlayAgainImage.setVisible(true);
        }
        ui.addActor(PlayImage);
        ui.addActor(SettingsImage);



        // Second Play button at (180,60): it stays invisible and transparent until the intro
        // reaches frame 610, and tapping it ends the intro.
        Play1Image = new Image(PlayTexture);
        Play1Image.setPosition(AssetsHelper.convertWidth(180f),AssetsHelper.convertHeight(60f));
        ui.addActor(Play1Image);
        Play1Image.setVisible(false);

        // game.CaveWayArray[0] joins this stage hidden and at zero alpha, and scene2d's addActor
        // detaches it from any stage it was on. The same actor is passed to changeScreen on each
        // route from this screen into screen1.
        ui.addActor(game.CaveWayArray[0]);
        game.CaveWayArray[0].setVisible(false);
        game.CaveWayArray[0].addAction(parallel(Actions.fadeOut(.0f)));

        // Attached at once, unlike Play and Settings, which wait for playCompleteHndlr(); a tap
        // asks the game for a replay confirmation.
        PlayAgainImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(game.buttonClickSound);
                game.showReplayConfirm();
                game.playMusic(game.bgSound);
                return false;
            }
        });

        Play1Image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Runs after the two-second fade; clearing introSet stops render()'s intro counter
                // before this hand-off takes place.
                Action completeAction = new Action() {
                    public boolean act(float delta) {

                        game.playSound(game.buttonClickSound);
                        introSet = false;
                        ui.getRoot().removeActor(Play1Image);


                        game.changeScreen(game.screen1, game.CaveWayArray[0]);
                        game.myRequestHandler.showAds(true);
                        game.playMusic(game.bgSound);
                        return true;
                    }
                };
                Play1Image.addAction(sequence(parallel(Actions.fadeOut(2f)),completeAction));
                return false;
            }
        });

        // Hide the buttons at once, then fade in the play button and start the staggered fade-in
        Action completeAction = new Action() {
            public boolean act(float delta) {
                PlayImage.addAction(sequence(parallel(Actions.fadeIn(1f))));
                fadeInindx = 0;
                fadeInSet = true;
                return true;
        }
    };

        // Zero-length fades hide the buttons before the first draw. Play Again's chain carries the
        // completion action, so it runs once even when that button is hidden.
        PlayImage.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        Play1Image.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        SettingsImage.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        PlayAgainImage.addAction(sequence(parallel(Actions.fadeOut(.0f)),completeAction));

        // Ads are turned off on the menu; each route from here into screen1 turns them back on.
        game.myRequestHandler.showAds(false);
    }

    /**
     * Called only from render()'s frame-40 completion action, so Play and Settings ignore taps
     * until the staggered fade-in has finished. Each show() builds new images, so the listeners
     * land on fresh actors.
     */
    private void playCompleteHndlr(){
        PlayImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Action completeAction = new Action() {
                    public boolean act(float delta) {
                        System.out.println("playClicked " + game.playClicked + " firsTimePlay " + game.firsTimePlay);
                        // Only the first tap of a first play goes to the intro:
                        // PlayImageClickHndlr() sets playClicked and clears firsTimePlay, so later
                        // taps take the else branch straight to screen1.
                        if (game.playClicked == false && game.firsTimePlay) {
                            PlayImageClickHndlr();

                        } else {
                            System.out.println("Change scrn");
                            game.playSound(game.buttonClickSound);

                            game.changeScreen(game.screen1, game.CaveWayArray[0]);
                            game.myRequestHandler.showAds(true);
                            game.playMusic(game.bgSound);
                        }
                        return true;
                    }
                };
                // All three buttons fade over two seconds, but only Play Again's chain holds the
                // completion action, so the branch above runs once per tap.
                PlayImage.addAction(sequence(parallel(Actions.fadeOut(2f))));
                SettingsImage.addAction(sequence(parallel(Actions.fadeOut(2f))));
                PlayAgainImage.addAction(sequence(parallel(Actions.fadeOut(2f)), completeAction));
                return false;
            }
        });


        SettingsImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                Action completeAction = new Action() {
                    public boolean act(float delta) {
                        ui.getRoot().removeActor(PlayImage);
                        ui.getRoot().removeActor(SettingsImage);
                        ui.getRoot().removeActor(PlayAgainImage);
                        game.playSound(game.buttonClickSound);
                        game.setScreen(game.settingsScreen);
                        return true;
                    }
                };
                PlayImage.addAction(sequence(parallel(Actions.fadeOut(2f))));
                SettingsImage.addAction(sequence(parallel(Actions.fadeOut(2f))));
                PlayAgainImage.addAction(sequence(parallel(Actions.fadeOut(2f)), completeAction));
                return false;
            }
        });
    }
    /**
     * Starts the intro: marks the game as played, removes the menu buttons, builds introGroup on
     * top of the stage, hides the four panels and arms the intro counter, then adds a close button
     * that skips ahead.
     */
    private void PlayImageClickHndlr(){

        game.playSound(game.buttonClickSound);
        game.playClicked = true;
        game.firsTimePlay = false;

        ui.getRoot().removeActor(SettingsImage);
        ui.getRoot().removeActor(PlayImage);
        ui.getRoot().removeActor(PlayAgainImage);

        Play1Image.setZIndex(20);

        introGroup = new Group();
        ui.addActor(introGroup);

        IntroBgImage = new Image(IntroBgTexture);
        IntroBgImage.setPosition(AssetsHelper.convertWidth(0f),AssetsHelper.convertHeight(0f));
        introGroup.addActor(IntroBgImage);

        Scene1Image = new Image(Scene1Texture);
        Scene1Image.setPosition(AssetsHelper.convertWidth(18f),AssetsHelper.convertHeight(170f));
        introGroup.addActor(Scene1Image);
        Scene1Image.setVisible(false);


        Scene2Image = new Image(Scene2Texture);
        Scene2Image.setPosition(AssetsHelper.convertWidth(246f),AssetsHelper.convertHeight(170f));
        introGroup.addActor(Scene2Image);
        Scene2Image.setVisible(false);

        Scene3Image = new Image(Scene3Texture);
        Scene3Image.setPosition(AssetsHelper.convertWidth(18f),AssetsHelper.convertHeight(16f));
        introGroup.addActor(Scene3Image);
        Scene3Image.setVisible(false);

        Scene4Image = new Image(Scene4Texture);
        // Only Scene4 gets an explicit size, 200×138 converted units; the other panels keep their
        // textures' sizes.
        Scene4Image.setBounds(AssetsHelper.convertWidth(246f),AssetsHelper.convertHeight(16f), AssetsHelper.convertWidth(200f),AssetsHelper.convertHeight(138f));
        introGroup.addActor(Scene4Image);
        Scene4Image.setVisible(false);

        // Created now but added only when the zoom finishes, and to the stage rather than
        // introGroup, so it is not scaled with the panels.
        IntroTextImage = new Image(IntroTextTexture);
        IntroTextImage.setPosition(AssetsHelper.convertWidth(30f),AssetsHelper.convertHeight(80f));




        // The panels start both invisible and at zero alpha, so render()'s setVisible(true)
        // followed by fadeIn shows a fade rather than a pop.
        Scene1Image.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        Scene2Image.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        Scene3Image.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        Scene4Image.addAction(sequence(parallel(Actions.fadeOut(.0f))));

        // Counts frames, not time: at 60 fps the panels appear about 0.17, 2.7, 5.2 and 7.7 s in,
        // the zoom starts near 10.2 s and the hand-off comes near 12.7 s.
        introindx = 0;
        introSet = true;

        game.playSound(game.BangSound);
        // A fresh close image is stored on game, replacing any earlier one, so the frame-760
        // hand-off can remove this one from the stage.
        game.PopupCloseImage = new Image(game.PopupCloseTexture);
        game.PopupCloseImage.setPosition(AssetsHelper.convertWidth(444f),AssetsHelper.convertHeight(266f));
        ui.addActor(game.PopupCloseImage);

        // Close button skips the intro
        game.PopupCloseImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the bang sound started with the intro, and clears introSet so the
                // frame-760 branch cannot change screen again.
                game.stopSound(game.BangSound);
                introSet = false;
                ui.getRoot().removeActor(Play1Image);
                ui.getRoot().removeActor(game.PopupCloseImage);

                game.changeScreen(game.screen1, game.CaveWayArray[0]);
                game.myRequestHandler.showAds(true);
                game.playMusic(game.bgSound);
                return false;
            }
        });
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The same 1/30 s cap on the global delta as in HelpScreen, so a long stall cannot jump
        // the fades ahead.
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();
        // Frame counter: fade in settings, then play-again, then attach the button listeners
        if(fadeInSet) {
            fadeInindx++;
            if (fadeInindx == 20) {
                SettingsImage.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            // Play Again's fade-in completes one second later, and only then are the Play and
            // Settings listeners attached.
            if (fadeInindx == 40) {
                Action completeAction = new Action() {
                    public boolean act(float delta) {
                        playCompleteHndlr();
                        return true;
                    }
                };
                PlayAgainImage.addAction(sequence(parallel(Actions.fadeIn(1f)), completeAction));
                fadeInSet = false;
            }
        }

        // Frame counter for the intro: reveal the four scenes, zoom in, then move on to the first room
        if(introSet){
            introindx++;
            if(introindx==10){
                Scene1Image.setVisible(true);
                Scene1Image.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            if(introindx==160){
                Scene2Image.setVisible(true);
                Scene2Image.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            if(introindx==310){
                Scene3Image.setVisible(true);
                Scene3Image.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            if(introindx==460){
                Scene4Image.setVisible(true);
                Scene4Image.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            if(introindx==610){
                Action completeAction = new Action() {
                    public boolean act(float delta) {
                        ui.addActor(IntroTextImage);
                        return true;
                    }
                };
                // Scales the group to 2× while moving it to the converted (-460,-20) over one
                // second; the intro text appears only after both finish.
                introGroup.addAction(sequence(parallel(Actions.scaleTo(2f, 2f, 1f), Actions.moveTo(AssetsHelper.convertWidth(-460f),AssetsHelper.convertHeight(-20f),1f)),completeAction));
                // The Play button shows above the intro group, which was added after it.
                Play1Image.setVisible(true);
                Play1Image.toFront();
                // fadeIn(0) restores full alpha at once, undoing the zero-alpha fade from show().
                Play1Image.addAction(sequence(parallel(Actions.fadeIn(0f))));
            }
            // About 150 frames after the zoom begins, the intro ends by itself with the close
            // button's hand-off, except that the bang sound is not stopped.
            if(introindx==760) {
                ui.getRoot().removeActor(Play1Image);
                ui.getRoot().removeActor(game.PopupCloseImage);

                game.changeScreen(game.screen1, game.CaveWayArray[0]);
                game.myRequestHandler.showAds(true);
                game.playMusic(game.bgSound);
            }
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Assumes show() ran at least once, because only show() creates the stage.
        ui.dispose();
    }


}
