/*
 * Keeps sound-effect and music levels on a 0–5 scale, loads them from saved strings when
 * constructed and applies them to the audio as fractions. It then runs a three-row menu (sfx,
 * music, back). Each frame the caller passes input to update, which moves the cursor, changes a
 * level and reapplies it. update returns true once the menu closes, after both levels are saved.
 * draw renders the rows and highlights the current one with the flashing colour, and activate
 * resets the cursor before each visit.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;

public class VolumeConfigScreen {

    /**
     * Cleared by update when the menu closes and set by activate; neither update nor draw checks
     * it, so the caller decides when to run them.
     */
    public boolean active;

    private Font font;

    /**
     * One reused buffer for both level bars; draw resets it before building each bar.
     */
    private CharacterIntArray cia = new CharacterIntArray(10);

    /**
     * Levels run 0 to 5 and reach the audio as level / 5, so the default 3 gives 0.6.
     */
    private int sfxVol = 3;
    private int musicVol = 3;

    /**
     * 0 is the sfx row, 1 the music row and 2 the back row; update keeps it in this range.
     */
    private int currentRow = 0;

    private Flash selectColor = new Flash(1, 0, 1);

    public VolumeConfigScreen(Font font) {
        this.font = font;

        String sfxVolume = StaticHolder.Resources.loadString("tts_sfxVolume");
        String musicVolume = StaticHolder.Resources.loadString("tts_musicVolume");

        // A missing or empty saved value leaves the default of 3.
        if (sfxVolume != null && !"".equals(sfxVolume))
            sfxVol = StaticHolder.Resources.parseIntFromString(sfxVolume);
        if (musicVolume != null && !"".equals(musicVolume))
            musicVol = StaticHolder.Resources.parseIntFromString(musicVolume);

        // The sfx level is passed with true and the music level with false, the same pairing
        // update uses.
        StaticHolder.Resources.setVolume(true, sfxVol / 5f);
        StaticHolder.Resources.setVolume(false, musicVol / 5f);
    }

    public boolean update(WindowInputHelper input) {
        // input ids: 0 up, 1 down, 2 left, 3 right, 4 select, 5 pause
        if (input.isPressedUnrepeated(WindowInputHelper.DOWN)) {
            // Moving past the last or first row stops there instead of wrapping.
            currentRow++;
            if (currentRow > 2)
                currentRow = 2;
        }
        if (input.isPressedUnrepeated(WindowInputHelper.UP)) {
            currentRow--;
            if (currentRow < 0)
                currentRow = 0;
        }
        if (input.isPressedUnrepeated(WindowInputHelper.LEFT)) {
            if (currentRow == 0) {
                sfxVol--;
                if (sfxVol < 0)
                    sfxVol = 0;
                StaticHolder.Resources.setVolume(true, sfxVol / 5f);
            } else if (currentRow == 1) {
                musicVol--;
                if (musicVol < 0)
                    musicVol = 0;
                StaticHolder.Resources.setVolume(false, musicVol / 5f);
            }
        }
        if (input.isPressedUnrepeated(WindowInputHelper.RIGHT)) {
            if (currentRow == 0) {
                sfxVol++;
                if (sfxVol > 5)
                    sfxVol = 5;
                StaticHolder.Resources.setVolume(true, sfxVol / 5f);
            } else if (currentRow == 1) {
                musicVol++;
                if (musicVol > 5)
                    musicVol = 5;
                StaticHolder.Resources.setVolume(false, musicVol / 5f);
            }
        }
        // FIRE_1 closes the menu only on the back row, while FIRE_2 closes it from any row. Both
        // save the levels as decimal strings under the same keys the constructor reads.
        if (input.isPressedUnrepeated(WindowInputHelper.FIRE_1) && currentRow == 2) {
            active = false;
            StaticHolder.Resources.saveString("" + sfxVol, "tts_sfxVolume");
            StaticHolder.Resources.saveString("" + musicVol, "tts_musicVolume");
            return true;
        } else if (input.isPressedUnrepeated(WindowInputHelper.FIRE_2)) {
            active = false;
            StaticHolder.Resources.saveString("" + sfxVol, "tts_sfxVolume");
            StaticHolder.Resources.saveString("" + musicVol, "tts_musicVolume");
            return true;
        } else {
            //player is still in menu
            selectColor.update();
            return false;
        }
    }

    public void draw() {
        EngineColor selected = Font.BLACK;

        if (currentRow == 0)
            selected = selectColor.getColor();

        font.drawText(70, 280, "Sfx: ", 3, selected, Font.WHITE);
        cia.reset();
        // Builds a five-glyph bar: the first sfxVol entries use glyph 129 and the rest 130. A
        // level of 3 gives three of the first and two of the second.
        for (int i = 0; i < 5; i++) {
            if (sfxVol > i)
                cia.addUnicodeCharacter(129);
            else
                cia.addUnicodeCharacter(130);
        }
        font.drawText(110, 280, cia, 0, Font.BLACK, Font.WHITE, 1);

        selected = Font.BLACK;
        if (currentRow == 1)
            selected = selectColor.getColor();
        font.drawText(70, 290, "Music: ", 3, selected, Font.WHITE);
        cia.reset();
        for (int i = 0; i < 5; i++) {
            if (musicVol > i)
                cia.addUnicodeCharacter(129);
            else
                cia.addUnicodeCharacter(130);
        }
        font.drawText(110, 290, cia, 0, Font.BLACK, Font.WHITE, 1);

        selected = Font.BLACK;
        if (currentRow == 2)
            selected = selectColor.getColor();
        font.drawText(80, 300, "Back", 3, selected, Font.WHITE);
    }

    public void activate() {
        // Each visit starts on the sfx row; the levels keep their current values.
        currentRow = 0;
        active = true;
    }
}
