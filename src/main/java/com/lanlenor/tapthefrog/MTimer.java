/*
 * Counts game time down once per second through a repeating AndEngine TimerHandler. While not
 * paused, each tick lowers counter and raises duration. The minute and second getters derive their
 * values from counter and clamp negatives to zero. Pause and resume only flip flags that the tick
 * checks, so the handler keeps firing.
 */
package com.lanlenor.tapthefrog;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class MTimer {


	private int counter;
	private int duration;
	private int min, sec;
	private boolean isStart;
	private boolean isPause = false;
	/**
	 * Starting countdown, in seconds.
	 */
	final static int DEFAULT_TIMER = 10;
	public MTimer(MainActivity activity){
		counter = DEFAULT_TIMER;
		min = 0;	
	}
	public void startTimer(Engine mEngine){
		// Each call registers another repeating one-second handler, so two calls make counter fall
		// twice per second.
		mEngine.registerUpdateHandler(new TimerHandler(1f,true,new ITimerCallback(){
        	@Override
        	public void onTimePassed(final TimerHandler pTimerHandler) {
        		if(!isPause){
        			counter--;
        			duration ++;
        		}
        	}
		}));
		isStart = true;
	}
	
	public void setTime(int time){
		this.counter = time;
	}
	
	public int getMin(){
		// A counter of 75 gives min 1 here and sec 15 in getSec. A counter of -5 gives min 0 and
		// sec -5, which is clamped to 0.
		min = counter/60;
		if(min < 0)
			min = 0;
		return min;
	}
	
	public int getSec(){
		sec = counter%60;
		if(sec < 0)
			sec = 0;
		return sec;
	}
	
	/**
	 * Rebuilds the seconds total from the clamped fields that the getters set, so a negative
	 * counter yields 0.
	 */
	public int getTimeBySecond(){
		if(getMin() < 0)
			min = 0;
		if(getSec() < 0)
			sec = 0;
		return (min*60+sec);
	}
	
	public void addTime(int add){
		this.counter += add;
	}
	
	public int getDuration(){
		return duration;
	}
	
	/**
	 * Resets only the elapsed duration and leaves counter alone.
	 */
	public void restart(){
		duration = 0;
	}
	
	public void pause(){
		isStart = false;
		isPause  = true;
	}
	
	public void resume(){
		isStart = true;
		isPause  = false;
	}
	
	public int getCounter(){
		return counter;
	}
	public void setStart(boolean isStart){
		this.isStart = isStart;
	}
	public boolean isStart(){
		return this.isStart;
	}

}
