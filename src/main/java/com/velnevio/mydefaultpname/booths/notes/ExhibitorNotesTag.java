package com.velnevio.mydefaultpname.booths.notes;

/**
 * This is just a simple object to be used as a greenrobot bus message.
 */ 
public final class ExhibitorNotesTag {}
