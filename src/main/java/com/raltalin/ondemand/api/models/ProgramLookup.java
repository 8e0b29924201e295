/*
 * Holds a single FeedItem under program, with a plain getter and setter.
 */
package com.raltalin.ondemand.api.models;

public class ProgramLookup {

    FeedItem program;

    public FeedItem getProgram() {
        return program;
    }

    public void setProgram(FeedItem program) {
        this.program = program;
    }
}
