package com.velnevio.mydefaultpname.booths.ui;

public final class UnusedBoothEvent {
	
    public UnusedBoothEvent() {}
		
}
