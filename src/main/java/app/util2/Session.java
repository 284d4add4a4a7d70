package app.util2;

/**
 * Lifecycle contract with start, stop, pause, resume and release, plus a query for whether it is
 * active.
 */
public interface Session {
	
	void start();
	
	void stop();
	
	void pause();
	
	void resume();
	
	void release();
	
	boolean isActive();
}
