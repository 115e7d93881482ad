/*
 * Factory that returns a new SpellCheckEngine on every call, each delegating to its own MySpell
 * instance. init must be called before suggestion or check, because mMySpell stays null until
 * then.
 */
package com.nd.sdp.android.spell.checker.engine;

import com.nd.sdp.android.spell.checker.engine.myspell.MySpell;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SpellEngineManager
 *
 */
public class SpellEngineManager {

    /**
     * MySpell
     */
    public static int ENGINE_TYPE_MY_SPELL = 0;

    public SpellEngineManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getEngine
     *
     * @return SpellCheckEngine
     */
    public static SpellCheckEngine getEngine() {
        return new SpellCheckEngine() {
            private MySpell mMySpell;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void init(String dic, String aff) {
                // Calling init again replaces the MySpell instance with one loaded from the new
                // paths.
                mMySpell = new MySpell(dic, aff);
            }

            @Override
            public String[] suggestion(String spell) {
                // Returns whatever MySpell produces for the word, without copying or filtering it.
                return mMySpell.getSuggestion(spell);
            }

            @Override
            public boolean check(String spell) {
                return mMySpell.getCheck(spell);
            }

            @Override
            public void destroy() {

            }
        };
    }

}
