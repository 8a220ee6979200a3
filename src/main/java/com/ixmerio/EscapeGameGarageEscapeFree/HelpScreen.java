/*
 * Shows the help page. show() builds a fresh stage with the shared background, the help text and
 * Menu and Play buttons, then zeroes the three foreground images' alpha and, from a completion
 * action, fades the text in and arms a frame counter. render() advances the stage and uses that
 * counter to stagger the button fade-ins. Play switches straight to game.screen1 with ads and
 * background music; Menu fades everything out over a second before returning to game.homeScreen.
 * show() must run before render() or dispose(), because only show() creates the stage.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HelpScreen implements Screen {

    public Stage ui;
    final EscapeGameGarageEscapeFree game;
    private Texture bgTexture;
    private Image bgImage;
    private Texture HelpTextTexture;
    private Image HelpTextImage;
    private Texture PlayTexture;
    private Image PlayImage;
    private Texture MenuTexture;
    private Image MenuImage;
    /**
     * Set by the completion action queued in show() and cleared by render() at frame 40; while it
     * is true, render() counts frames in fadeInindx.
     */
    private Boolean fadeInSet=false;
    private int fadeInindx = 0;

    public HelpScreen(final EscapeGameGarageEscapeFree game){
        this.game = game;
    }

    @Override
    public void show() {
        // Records this screen's name in shared game state; HomeScreen writes its own name the same
        // way.
        game.curRoom = "HelpScreen";

        // These textures are borrowed from AssetsHelper, which HomeScreen also draws from;
        // dispose() releases only the stage, not these.
        bgTexture = AssetsHelper.HospitahomepageTexture;
        HelpTextTexture = AssetsHelper.HelpTextTexture;
        MenuTexture = AssetsHelper.MenuTexture;
        PlayTexture = AssetsHelper.PlayTexture;


        // A new stage is built on every show, at the assumed virtual size, and the last show's
        // stage is released. BACK goes home and is still passed on to the stage.
        if (ui != null) {
            ui.dispose();
        }
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    game.setScreen(game.homeScreen);
                }
                return super.keyDown(keycode);
            }
        };
        System.out.println("assumedWidth: " + AssetsHelper.assumedWidth + " assumedHeight " + AssetsHelper.assumedHeight);
        // Must come after the new Stage is made, because the old stage was just disposed and input
        // has to point at the replacement.
        Gdx.input.setInputProcessor(ui);

        bgImage = new Image(bgTexture);
        bgImage.setPosition(AssetsHelper.convertWidth(0f), AssetsHelper.convertHeight(0f));
        ui.addActor(bgImage);

        HelpTextImage = new Image(HelpTextTexture);
        HelpTextImage.setPosition(AssetsHelper.convertWidth(-1f),AssetsHelper.convertHeight(110f));
        ui.addActor(HelpTextImage);

        PlayImage = new Image(PlayTexture);
        PlayImage.setPosition(AssetsHelper.convertWidth(260f),AssetsHelper.convertHeight(60f));
        ui.addActor(PlayImage);

        MenuImage = new Image(MenuTexture);
        MenuImage.setPosition(AssetsHelper.convertWidth(100f),AssetsHelper.convertHeight(60f));
        ui.addActor(MenuImage);



        PlayImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false below means this listener does not claim the touch, so it gets
                // no touchUp or drag for it; the screen switch happens on touch down, with no
                // fade.
                game.playSound(game.buttonClickSound);
                game.setScreen(game.screen1);
                game.myRequestHandler.showAds(true);
                game.playMusic(game.bgSound);
                return false;
            }
        });

        MenuImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(game.buttonClickSound);
                // Runs once, after MenuImage's one-second fade ends; only MenuImage's chain
                // carries it, so the three parallel fades trigger a single screen change.
                Action completeAction = new Action() {
                    public boolean act(float delta) {
                        game.setScreen(game.homeScreen);
                        return true;
                    }
                };
                HelpTextImage.addAction(sequence(parallel(Actions.fadeOut(1f))));
                PlayImage.addAction(sequence(parallel(Actions.fadeOut(1f))));
                MenuImage.addAction(sequence(parallel(Actions.fadeOut(1f)),completeAction));
                return false;
            }
        });

        // Hide everything at once, then fade the help text in and start the staggered button fade-in
        Action completeAction = new Action() {
            // Because it rides behind MenuImage's zero-length fade, it runs within the first
            // frames of rendering and restarts the counter from 0 on every show.
            public boolean act(float delta) {
                HelpTextImage.addAction(sequence(parallel(Actions.fadeIn(1f))));
                fadeInindx = 0;
                fadeInSet = true;
                return true;
            }
        };

        // fadeOut(0) sets alpha to 0 at once, so the images are hidden before the first draw
        // instead of popping in at full opacity.
        HelpTextImage.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        PlayImage.addAction(sequence(parallel(Actions.fadeOut(.0f))));
        MenuImage.addAction(sequence(parallel(Actions.fadeOut(.0f)),completeAction));

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Uses the global frame delta, not the delta argument, capped at 1/30 s: a 0.5 s stall
        // advances the fades by only about 0.033 s, so they don't skip ahead.
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();
        // Frame counter: fade in the menu button, then the play button
        if(fadeInSet) {
            fadeInindx++;
            // This counts frames, not time: at 60 fps, frame 20 is about 0.33 s in and frame 40
            // about 0.67 s. Clearing fadeInSet at 40 makes each fade fire once.
            if (fadeInindx == 20) {
                MenuImage.addAction(sequence(parallel(Actions.fadeIn(1f))));
            }
            if (fadeInindx == 40) {
                PlayImage.addAction(sequence(parallel(Actions.fadeIn(1f))));
                fadeInSet = false;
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

    /**
     * Nothing is torn down on hide; the stage lives until the next show() replaces it or dispose()
     * releases it.
     */
    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Assumes show() ran at least once, because the stage is only created there.
        ui.dispose();
    }


}
