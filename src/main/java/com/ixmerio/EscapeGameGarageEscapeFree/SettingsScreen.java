/*
 * Settings page that builds a new stage on every show. Tapping a toggle flips game.musicSet or
 * game.soundSet, saves it as "true" or "false", and calls showSettings to swap which image of the
 * pair is visible. Help and Menu switch to the game's help and home screens. The shared ad table
 * and mail button are moved onto this stage, and render acts and draws the stage itself with a
 * capped frame time.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Settings page: music and sound on or off, both saved, with Help, Menu, the mail-us button and
 * the small-games strip. musicSet and soundSet are true while muted.
 */
public class SettingsScreen implements Screen {
    /**
     * Replaced on every show(), and the previous stage is disposed first.
     */
    public Stage ui;
    final EscapeGameGarageEscapeFree game;
    private Image bgImage;
    private Image MusicOnImage;
    private Image MusicOffImage;
    private Image SoundOnImage;
    private Image SoundOffImage;
    private Image HelpImage;
    private Image MenuImage;

    public SettingsScreen(final EscapeGameGarageEscapeFree game){
        this.game = game;
    }

    @Override
    public void show() {
        game.curRoom = "SettingsScreen";

        // Each show builds a new stage and releases the last show's. BACK opens the quit dialog and
        // is still passed on to the stage.
        if (ui != null) {
            ui.dispose();
        }
        // Back opens the menu options and is still passed to the stage's own key handling.
        ui = new Stage(new StretchViewport(AssetsHelper.assumedWidth, AssetsHelper.assumedHeight)) {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    game.showMenuOptions();
                }
                return super.keyDown(keycode);
            }
        };
        Gdx.input.setInputProcessor(ui);

        bgImage = new Image(AssetsHelper.HospitahomepageTexture);
        bgImage.setPosition(AssetsHelper.convertWidth(0f), AssetsHelper.convertHeight(0f));
        ui.addActor(bgImage);

        // Each toggle is a pair of images in one place; only the one for the current state shows.
        MusicOnImage = new Image(AssetsHelper.MusicOnTexture);
        MusicOffImage = new Image(AssetsHelper.MusicOffTexture);
        SoundOnImage = new Image(AssetsHelper.SoundOnTexture);
        SoundOffImage = new Image(AssetsHelper.SoundOffTexture);
        MusicOnImage.setPosition(AssetsHelper.convertWidth(100f), AssetsHelper.convertHeight(200f));
        MusicOffImage.setPosition(AssetsHelper.convertWidth(100f), AssetsHelper.convertHeight(200f));
        SoundOnImage.setPosition(AssetsHelper.convertWidth(260f), AssetsHelper.convertHeight(200f));
        SoundOffImage.setPosition(AssetsHelper.convertWidth(260f), AssetsHelper.convertHeight(200f));
        ui.addActor(MusicOnImage);
        ui.addActor(MusicOffImage);
        ui.addActor(SoundOnImage);
        ui.addActor(SoundOffImage);
        // Sets the visible images from the current flags before any tap can arrive.
        showSettings();

        HelpImage = new Image(AssetsHelper.HelpTexture);
        HelpImage.setPosition(AssetsHelper.convertWidth(100f), AssetsHelper.convertHeight(140f));
        ui.addActor(HelpImage);

        MenuImage = new Image(AssetsHelper.MenuTexture);
        MenuImage.setPosition(AssetsHelper.convertWidth(260f), AssetsHelper.convertHeight(140f));
        ui.addActor(MenuImage);

        // The shared ad table is moved to this page's position, and adding it here takes it off
        // whichever stage held it before.
        game.initAdTable.setPosition(AssetsHelper.convertWidth(120f), AssetsHelper.convertHeight(20f));
        ui.addActor(game.initAdTable);
        ui.addActor(game.MailHelpBtnImage);

        // One listener serves both images of the pair, since an invisible actor is never hit and
        // only the shown image can be tapped.
        InputListener musicListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(game.buttonClickSound);
                // true means muted, so the background music is stopped when the flag turns true.
                game.musicSet = !game.musicSet;
                // String.valueOf stores the flag as "true" or "false".
                game.SaveData("musicSet", String.valueOf(game.musicSet));
                if (game.musicSet) {
                    game.stopSound(game.bgSound);
                }
                showSettings();
                return false;
            }
        };
        MusicOnImage.addListener(musicListener);
        MusicOffImage.addListener(musicListener);

        InputListener soundListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Same toggle pattern as music, but with no sound to stop; the click plays after
                // the flag has changed.
                game.soundSet = !game.soundSet;
                game.SaveData("soundSet", String.valueOf(game.soundSet));
                game.playSound(game.buttonClickSound);
                showSettings();
                return false;
            }
        };
        SoundOnImage.addListener(soundListener);
        SoundOffImage.addListener(soundListener);

        HelpImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(game.buttonClickSound);
                game.setScreen(game.helpScreen);
                return false;
            }
        });

        MenuImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(game.buttonClickSound);
                game.setScreen(game.homeScreen);
                return false;
            }
        });
    }

    /**
     * Shows exactly one image from each pair: the "on" image while the flag is false, and the
     * "off" image while it is true.
     */
    private void showSettings() {
        MusicOnImage.setVisible(!game.musicSet);
        MusicOffImage.setVisible(game.musicSet);
        SoundOnImage.setVisible(!game.soundSet);
        SoundOffImage.setVisible(game.soundSet);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The step is capped at 1/30 s, so a long frame cannot jump animations. Example: a 0.5 s
        // stall acts as only about 0.033 s.
        ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        ui.draw();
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
        ui.dispose();
    }
}
