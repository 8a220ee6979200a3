/*
 * Holds every texture as a public static field and fills them by reflection: loadTextures walks
 * the class's public fields and loads images/<field name>.png into each one typed exactly Texture,
 * while the ad atlas is loaded separately from images/ads.atlas. One of load or loadDefaults must
 * run first; each sets assumedWidth and assumedHeight and then loads the textures, and the screens
 * read the fields and call convertWidth and convertHeight afterwards. Until then the texture
 * fields are null and both sizes are 0, so every converted position comes out 0.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.lang.reflect.Field;

/**
 * Every texture the game and its screens draw, loaded from images/ under the field's own name,
 * and the size the layout assumes. Positions are given in design units of 480 by 320, which
 * convertWidth and convertHeight map to the assumed size.
 */
public class AssetsHelper {

	/**
	 * Zero until load or loadDefaults runs; convertWidth and convertHeight scale by these, so the
	 * design size of 480 by 320 maps onto them.
	 */
	public static float assumedWidth, assumedHeight;

	/**
	 * Typed TextureAtlas rather than Texture, so the reflective loop skips it; loadTextures loads
	 * it by hand before the loop.
	 */
	public static TextureAtlas ads;

	/**
	 * Each name here is also a file name: renaming a field makes loadTextures look for images/<new
	 * name>.png, and adding a field needs a matching image, since every public Texture field is
	 * loaded.
	 */
	public static Texture
	HospitahomepageTexture, IntroBgTexture, Screen2BgTexture, petrolBgTexture, patternGameBG, ourAdTexture,
		PanelTexture, TransBgTexture, blackBGTexture, CodeBoxZoomBgTexture, LockerZoomBGTexture,
		GreasePosterZoomSceneTexture, CupboardZoomBGTexture, CupboardZoomOpenTexture, ChartZoomTexture,
		HelpTextTexture, IntroTextTexture, IntructionsTextTexture, Scene1Texture, Scene2Texture, Scene3Texture,
		Scene4Texture, PlayTexture, ContinueTexture, PlayAgainTexture, SettingsTexture, MenuTexture, ExitTexture,
		RateUsStripTexture, StoneRopeTexture, ExitGameTexture, ReloadTexture, ExitMenuTexture, CloseBtnTexture,
		ExitTextTexture, YesTexture, NoTexture, RatingPanelTexture, RateUs_01Texture, FeedbackTexture,
		MailUsTexture, ReplayConfirmTexture, showVideoTexture, ActivitiesWalkthroughTexture, HitAreaTexture,
		MailHelpBtnTexture, VideoHelpBtnTexture, adsFreeTexture, moreGamesTexture, ourAdPrevTexture, PopupTexture,
		inventoryClosebtnTexture, ArrowLeftTexture, ArrowRightTexture, arrow1Texture, arrow2Texture, arrow3Texture,
		arrow4Texture, CaveWayTexture, inventoryBgTexture, inventorybox1Texture, inventorybox2Texture,
		inventoryicnTexture, joinBox1Texture, joinBox2Texture, usebox1Texture, usebox2Texture, inventoryNextTexture,
		inventoryPrevTexture, istar1Texture, istar2Texture, istar3Texture, istar4Texture, istar5Texture,
		istar6Texture, istar7Texture, istar8Texture, istar9Texture, istar10Texture, istar11Texture, istar12Texture,
		CupboardKeyTexture, SpannerIconTexture, CutterTexture, HammerIconTexture, ToolBoxKeyTexture,
		ScrewDriverIconTexture, ClothIconTexture, DoorKeyTexture, SpongeIconTexture, RodTexture,
		WheelSpannerIconTexture, TyreIconTexture, TruckKeyTexture, PipeIconTexture, FunnelIconTexture,
		DieselCanIconTexture, IDCardIconTexture, NutsIconTexture, PressureCheckIconTexture, EngineWireIconTexture,
		DieselTankKeyTexture, Screen2DoorTexture, CupboardTexture, TableTexture, GreasePosterTexture,
		GreasePosterCleanedTexture, ClueBoxTexture, SoapBucketBackTexture, SoapSpongeTexture,
		SoapBucketFrontTexture, CanTexture, CarFrontTexture, ObjectsFrontTexture, TyreTexture, SideWallTexture,
		Room2ArrowTexture, LockerTexture, CodeBoxTexture, FunnelTexture, ObjectInFrontTexture, PipeTexture,
		CodeBoxLargeTexture, zero2Texture, one2Texture, two2Texture, three2Texture, four2Texture, five2Texture,
		six2Texture, seven2Texture, eight2Texture, nine2Texture, GreasePiece1Texture, GreasePiece2Texture,
		SpongeTexture, SpongeWithGreaseTexture, Locker1Texture, LockerNumberBoxTexture, InsertCardTextTexture,
		CardTexture, LockerOpenTexture, OtherKeyTexture, LorryKeyTexture, Pipe1Texture, Pipe2Texture, Pipe3Texture,
		Pipe4Texture, Pipe5Texture, Pipe6Texture, Pipe7Texture, Pipe8Texture, Pipe9Texture, Pipe10Texture,
		WheelTexture, petrolCanTexture, petroldieselTexture, PipeGamePopupTexture, PipeGameCloseBtnTexture,
		KeyGameTimerBox, Closebtn, KeyGamePopUp, KeyGameCloseBtn, TimeUpPopUp, KeyGameReplayBtn, Mask, Mask1,
		ArrowUp, ArrowDown, puzzlePanelPiece1, puzzlePanelPiece2, puzzlePanelPiece3, puzzlePanelPiece4,
		puzzlePanelPiece5, puzzlePanelPiece6, puzzlePanelPiece7, puzzlePanelPiece8, puzzlePanelPiece9,
		puzzlePanelPiece10, puzzlePanelPiece11, puzzlePanelPiece12, KeyJigsaw35WOKey, KeyJigsaw36WOKey, key;

	// SettingsScreen
	public static Texture MusicOnTexture, MusicOffTexture, SoundOnTexture, SoundOffTexture, HelpTexture;

	// Screen1
	public static Texture Screen1BgTexture, Screen1DoorTexture, Screen1DoorOpenTexture, Screen1CupboardTexture, Screen1ToolBoxTexture, Screen1PanelTexture, Screen1ZoomBgTexture, Screen1CupboardZoomTexture, Screen1CupboardZoomOpenTexture, Screen1ToolBoxZoomTexture, Screen1ToolBoxZoomOpenTexture, Screen1PanelZoomTexture, Screen1PanelZoomOpenTexture;

	// Screen3
	public static Texture Screen3BgTexture, RodFloorTexture, ChainTexture, GlassCaseTexture, GlassBrokenTexture;

	// Screen4
	public static Texture Screen4BgTexture, JigsawBoardTexture, JigsawBoardCleanTexture, DieselPumpTexture, DieselPumpPipeTexture, LifterBoxTexture, UnderTruckTexture, TruckBodyTexture, TruckCabTexture, WheelHubsTexture, DieselTankTexture, DieselTankOpenTexture, DieselTankFunnelTexture, DieselTankFullTexture, EnginePanelTexture, EngineOpenTexture, EngineFixedTexture, WheelNutsTexture, WheelBoltedTexture, TyrePressureOkTexture;

	/** Android: the layout fills the device's screen. */
	public static void load() {
		// On a 1920 by 1080 screen these become 1920 and 1080, so a design x of 300 lands at 300 *
		// 1920 / 480 = 1200.
		assumedWidth = Gdx.graphics.getWidth();
		assumedHeight = Gdx.graphics.getHeight();
		loadTextures();
	}

	/** Desktop: the design size itself. */
	public static void loadDefaults() {
		// With the design size itself, convertWidth and convertHeight return their input
		// unchanged: 300 stays 300.
		assumedWidth = 480;
		assumedHeight = 320;
		loadTextures();
	}

	/**
	 * Scales a design x to the assumed width: at an assumed width of 1920, 240 becomes 240 * 1920
	 * / 480 = 960.
	 */
	public static float convertWidth(float x) {
		return x * assumedWidth / 480f;
	}

	/**
	 * Same for heights: at an assumed height of 1080, 110 becomes 110 * 1080 / 320 = 371.25.
	 */
	public static float convertHeight(float y) {
		return y * assumedHeight / 320f;
	}

	/**
	 * The name is a field name; the Texture constructor reads the file at once and throws if it
	 * cannot be loaded, which stops loadTextures part way.
	 */
	private static Texture load(String name) {
		return new Texture(Gdx.files.internal("images/" + name + ".png"));
	}

	/** Loads every public Texture field from the image of the same name. */
	private static void loadTextures() {
		ads = new TextureAtlas(Gdx.files.internal("images/ads.atlas"));
		try {
			// getFields returns only public fields, inherited ones included; the exact type test
			// skips the atlas, the two floats and any field typed as a Texture subclass.
			for (Field field : AssetsHelper.class.getFields()) {
				if (field.getType() == Texture.class) {
					// The receiver is null because every matched field is static.
					field.set(null, load(field.getName()));
				}
			}
		} catch (IllegalAccessException e) {
			// Access errors become an unchecked exception, so a failed load stops start-up instead
			// of leaving fields null.
			throw new IllegalStateException(e);
		}
	}
}
