/*
 * Holds one object's execution state for a Script: the program counter, five script variables, and
 * a stack of block levels used to repeat or skip brace-delimited blocks. runOnce steps through
 * commands until one of them stops the frame, while blockStart, blockEnd and skipNextBlock adjust
 * the counter and the levels. init must come before runOnce, because script starts out null.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;

public class ScriptHolder {

    public static final int MAX_BLOCK_NESTLING = 10;

    public int programCounter;
    public Script script;

    public int[] blockStartsPC = new int[MAX_BLOCK_NESTLING];
    public int[] blockStartsTimer = new int[MAX_BLOCK_NESTLING];

    /**
     * The slot at backToCurrentNestlingIndex holds the current block level, and unused slots hold
     * -1. Four slots allow up to three skips nested inside one another.
     */
    private int[] backToCurrentNestling = new int[4];
    int backToCurrentNestlingIndex = 0;


    public int lastLoopTimeInit;

    public float variable0, variable1, variable2, variable3, variable4;

    public static GameObject empty;

    public static ScriptRunner emptyScriptRunner;


    public ScriptHolder() {
        // Both statics are replaced by every new holder, so all holders share the runner and the
        // object of the last one built.
        emptyScriptRunner = new ScriptRunner(new GlobalEvents(new NullEngineCallback()));
        empty = new GameObject(this);
        reset();
    }

    public void init(Script script) {
        this.script = script;

        this.programCounter = 0;
        this.variable0 = 0;
        this.variable1 = 0;
        this.variable2 = 0;
        this.variable3 = 0;
        this.variable4 = 0;

        reset();

    }

    public void runOnce(ScriptRunner SR, GameObject gameObject) {
        while (!script.run(programCounter, SR, gameObject, this)) {
            programCounter++;

            if (backToCurrentNestlingIndex > 0) {

                // Skipped commands run against the empty runner and the empty object, so only
                // their effect on this holder's counter and levels matters. The loop goes on until
                // the level in the top slot, raised by blockStart and lowered by blockEnd, is back
                // at the level copied from the slot below.
                script.run(programCounter, ScriptHolder.emptyScriptRunner, empty, this);


                // fast forward to next same block level
                while (backToCurrentNestling[backToCurrentNestlingIndex - 1] != backToCurrentNestling[backToCurrentNestlingIndex]) {
                    programCounter++;
                    script.run(programCounter, ScriptHolder.emptyScriptRunner, empty, this);
                }

                programCounter++;

                backToCurrentNestling[backToCurrentNestlingIndex] = -1;
                backToCurrentNestlingIndex--;
            }


        }

        programCounter++;
    }

    public void blockStart() {
        // Example: with lastLoopTimeInit 3 and the counter at 5, level L gets timer 3 and start 6,
        // and the level becomes L+1.
        blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] = lastLoopTimeInit;
        blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++] = programCounter + 1;
    }

    public void blockEnd() {
        // Continuing the example: each end drops the level to L and the timer by one. At 2 and 1
        // the counter is set to 5, so runOnce's increment resumes at 6, and the level goes back to
        // L+1. At 0 the block is left. An init of 0 gives -1 and leaves after one pass. An init of
        // -1 gives -2, which is treated as endless: the counter goes to 3, so after the increment
        // the command just before the opening one runs again.
        blockStartsTimer[--backToCurrentNestling[backToCurrentNestlingIndex]]--;
        if (blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] > 0) {
            programCounter = blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]++] - 1;
        } else if (blockStartsTimer[backToCurrentNestling[backToCurrentNestlingIndex]] < -1) { // endless loop

            programCounter = blockStartsPC[backToCurrentNestling[backToCurrentNestlingIndex]] - 3;
        }
    }

    public void reset() {
        programCounter = 0;
        backToCurrentNestlingIndex = 0;
        backToCurrentNestling[0] = 0;
        backToCurrentNestling[1] = -1;
        backToCurrentNestling[2] = -1;
        backToCurrentNestling[3] = -1;
        lastLoopTimeInit = 0;
    }


    public void skipNextBlock(ScriptRunner SR) {
        backToCurrentNestlingIndex++; // dont need a new blockstart timer... as this run has no impact...
        backToCurrentNestling[backToCurrentNestlingIndex] = backToCurrentNestling[backToCurrentNestlingIndex - 1];
    }

}
