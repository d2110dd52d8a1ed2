/*
 * A Runnable that passes a newly created SurfaceHolder to the outer player's inner player. It does
 * so only if that inner player exists, uplayer is supported and the holder has a surface. The
 * checks run inside run(), not when the task is built, so they hold at the time it executes.
 */
package com.youku.playerservice;

import android.view.SurfaceHolder;

import com.youku.uplayer.MediaPlayerProxy;

class SurfaceCreatedTask implements Runnable {
		  

	 
		final BasePlayerImpl outer;
		
		 final SurfaceHolder surfaceHolder;
		SurfaceCreatedTask(BasePlayerImpl outer, SurfaceHolder surfaceHolder) {
			this.outer=outer;
			this.surfaceHolder=surfaceHolder;
		}


@Override
public void run() {
	if(outer.player != null){
  	    if(MediaPlayerProxy.isUplayerSupported() && surfaceHolder.getSurface()!=null){
	   	  outer.player.surfaceCreated(surfaceHolder);
  	    }
	}
}
}
