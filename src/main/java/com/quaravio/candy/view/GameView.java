/*
 * Draws the 8 x 8 candy board from the shared GameState and turns touch swipes into swap requests.
 * A press records the start point and a release records the end point. A long enough swipe gives a
 * direction code, and a successful trySwap starts an AnimationRunner thread that works with the
 * Handler and BoardListener given to startWorker, so startWorker must run before any swipe or
 * hint. onDraw draws nothing while the engine's board-free flag is false, and it schedules repaint
 * messages 1 and 9 for the flashing hint and the alternating bomb images.
 */
package com.quaravio.candy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaravio.candy.game.Candy;
import com.quaravio.candy.game.Extent;
import com.quaravio.candy.game.GameState;
import com.quaravio.candy.game.MathUtils;
import com.quaravio.candy.game.Position;
import com.quaravio.candy.game.PointF;
import com.quaravio.candy.logic.AnimationRunner;
import com.quaravio.candy.logic.AutoSaver;
import com.quaravio.candy.logic.BoardListener;
import com.quaravio.candy.logic.ItemPair;
import com.quaravio.candy.state.ResourceCache;

import java.io.Serializable;

public class GameView extends View implements View.OnTouchListener, Serializable {

	private ResourceCache resources;
	private GameState engine;
	private Handler handler;
	private BoardListener listener;
	private boolean inputEnabled;
	private boolean hintShowing;
	/**
	 * Cached result of the last hasPendingBombs call.
	 */
	private boolean bombsPending;
	/**
	 * Chooses between the two bomb images and is flipped at most once for each flash message.
	 */
	private boolean alternateFrame;
	private PointF touchDown = new PointF();
	private PointF touchUp = new PointF();
	/**
	 * Allows onDraw to flip the bomb image and schedule message 9 only once; it stays false until
	 * setFlashTick sets it again.
	 */
	private boolean flashTick;

	public Thread workerThread;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		engine = GameState.getInstance();
		resources = ResourceCache.getInstance(context);
		inputEnabled = true;
		hintShowing = false;
		bombsPending = false;
		alternateFrame = false;
		flashTick = true;
		setOnTouchListener(this);
	}

	private void drawHint(ItemPair hint, Canvas canvas) {
		for (int i = 0; i < hint.size(); i++) {
			Position p = hint.getItem(i).getPosition();
			Drawable d = resources.getHintDrawable();
			// The hint image is a 40 x 40 square centred on each item of the pair.
			d.setBounds((int) (p.x - 20.0F),
					(int) (p.y - 20.0F),
					(int) (p.x + 20.0F),
					(int) (p.y + 20.0F));
			d.draw(canvas);
		}
	}

	private void drawSpecial(Candy c, Canvas canvas) {
		if (c != null && c.getFlags().isBomb()) {
			Drawable d;
			if (alternateFrame) {
				d = resources.getBombDrawable();
			} else {
				d = resources.getBomb1Drawable();
			}
			Position pos = c.getPosition();
			Extent size = c.getSize();
			// Each bomb is drawn over its candy's own bounds, centred on its position.
			d.setBounds((int) (pos.x - size.width / 2f),
					(int) (pos.y - size.height / 2f),
					(int) (pos.x + size.width / 2f),
					(int) (pos.y + size.height / 2f));
			d.draw(canvas);
		}
	}

	private void drawCandy(Candy c, Canvas canvas) {
		Position pos = c.getPosition();
		Extent size = c.getSize();
		// The candy type selects the bean image and must be 0 to 8.
		Drawable d = resources.getBeanDrawable(c.getType());
		d.setBounds((int) (pos.x - size.width / 2f), (int) (pos.y - size.height / 2f),
			    (int) (pos.x + size.width / 2f), (int) (pos.y + size.height / 2f));
		d.draw(canvas);
	}

	private void handleSwipe() {
		// swipes shorter than 10 pixels are ignored
		if(!(MathUtils.distance(touchDown, touchUp) < 10.0F)){
			int code = SwipeDirection.getDirection(touchDown, touchUp);
			// The press point locates the candy to swap, and the code gives the neighbour in that
			// direction.
			if (engine.trySwap(touchDown, code)) {
				Thread thread = new Thread(new AnimationRunner(handler, listener, engine));
				thread.start();
			}
		}
	}

	public void resetGame() {
		enableInput();
		// Input is enabled first, so a board rebuilt after a disabled state accepts touches right
		// away.
		engine.regenerateUntilValid();
		invalidate();
	}
	
	public void startWorker(Handler h, BoardListener l) {

		handler = h;
		listener = l;

		workerThread = new Thread(new AutoSaver(handler));
		workerThread.start();
	} 
	
	public void setFlashTick(boolean f) {
		flashTick = f;
	}

	public boolean tryShowHint() {
		// A hint must be held to be spent; it shows the stored possible move.
		if (inputEnabled && !hintShowing && engine.hasHint()){
			hintShowing = true;
			engine.useHint();
			invalidate();
			// The handler is set only by startWorker; before that this line throws
			// NullPointerException.
			handler.sendEmptyMessageDelayed(6, 2000);
			return true;
		}
		return false;
	}

	public void hideHint() {
		if (hintShowing) {
			hintShowing = false;
			invalidate();
		}
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public boolean hasPendingBombs() {
		
		// The flag is recomputed from the engine's special candy list on every call rather than
		// kept in sync elsewhere.
		if(engine.getSpecialCandies().isEmpty()){
			bombsPending = false;
		}else{
			bombsPending = true;
		}
		return bombsPending;
	}

	public GameState getEngine() {
		return engine;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The free flag is cleared while the board arrays are read and set again afterwards; if it
		// is already false, the whole frame is skipped, including the hint and bombs.
		if(engine.isBoardFree()){
			engine.setBoardFree(false);
			super.onDraw(canvas);
			int r, c, i;
			Candy[][] board = engine.getBoard();
			Candy[][] spareBoard = engine.getSpareBoard();
			// the board is 8 x 8
			for (r = 0; r < 8; r++) {
				for (c = 0; c < 8; c++) {
					if (board[r][c] != null) {
						drawCandy(board[r][c], canvas);
					}
					// Every spare cell must be non-null, because only isActive is checked here.
					if (spareBoard[r][c].isActive()) {
						drawCandy(spareBoard[r][c], canvas);
					}
				}
			}
			engine.setBoardFree(true);
			if (hintShowing) {
				ItemPair hint = engine.getHint();
				// advancePhase decides whether the hint appears in this frame. Message 1 is
				// requested every 20 ms while the hint shows, which makes it flash.
				if (hint.advancePhase()) {
					drawHint(hint, canvas);
				}
				handler.sendEmptyMessageDelayed(1, 20);
			}
			if (hasPendingBombs()) {
				for (i = 0; i < engine.getSpecialCandies().size(); i++) {
					drawSpecial((Candy) engine.getSpecialCandies().get(i), canvas);
				}
				// Flipping here, then waiting 800 ms for message 9, switches between the bomb
				// images at that pace.
				if (flashTick) {
					alternateFrame = !alternateFrame;
					handler.sendEmptyMessageDelayed(9, 800);
					flashTick = false;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Returning false leaves the event unconsumed while input is off.
		if (!inputEnabled)
			return false;

		// Any touch, even one that does not finish a swipe, removes a visible hint.
		hideHint();

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDown.x = x;
			touchDown.y = y;
			break;
		case MotionEvent.ACTION_UP:
			touchUp.x = x;
			touchUp.y = y;
			handleSwipe();
			break;
		}

		return true; // event consumed
	}
}
