/*
 * Hosts a file preview inside a fragment and runs a small state machine: idle, previewing,
 * sharing, frozen and stopped. onCreateView builds a KLayout that holds a 16:9 content container
 * under a toolbar with back and go-ahead buttons. Subclasses fill the container through setContent
 * and load the file through prepareShow and show, which KAsyncTask runs once the activity is
 * created. share starts the KCapture and KSendCapture timers. freeze, unfreeze, onPause and
 * onResume suspend and restore capturing through stateBeforeFrozen, while user actions reach the
 * host through Callback and state changes appear as KToast messages.
 */
package com.dallalix.truetouch.freader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.utils.view.ResolutionHelper;

public abstract class KReader extends TFragment implements View.OnClickListener {

	/**
	 * Host hooks: onBack and onGoAhead come from the toolbar buttons, and onTap comes from a
	 * single tap below the toolbar height.
	 */
	public interface Callback {
		public void onGoAhead();
		public void onBack();
		public void onTap();
		public void onError();
	}
	
    /**
     * Milliseconds passed by share to both capture.schedule and sendCapture.schedule. A duration
     * of 0 makes KSendCapture's timer run until stopped, because its time limit applies only when
     * duration is above 0.
     */
    private static final int CAP_DELAY = 500;    // msecond
    private static final int CAP_PERIOD = 500;   // msecond
    private static final int CAP_DURATION = 0;   // msecond
    
    private static final int SEND_DELAY = 500;    // msecond
    private static final int SEND_PERIOD = 500;   // msecond
    private static final int SEND_DURATION = 0;   // msecond
    
    /**
     * Values held in state. switchState only assigns, with no side effects, so each caller updates
     * the toolbar and capture itself.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREVIEWING = 1;
    private static final int STATE_SHARING = 2;
    private static final int STATE_FROZEN = 3;
    private static final int STATE_STOPED = 4;
    
    protected Callback callback;
    protected Context ctx;
    
    protected String srcFilePath;
    public static final String KEY_SRC_FILE_PATH = "srcFilePath";
    
    private KAsyncTask kasynctask;
    private FrameLayout shareViewContainer;
    private KLayout klayout;
    private KCapture capture;
    private KSendCapture sendCapture;
    
    private int state = STATE_IDLE;
    /**
     * State to return to on unfreeze or onResume. onDestroy also reads it to tell whether sharing
     * was active when the fragment was paused or frozen.
     */
    private int stateBeforeFrozen = STATE_IDLE;
    /**
     * True only when onPause did the freezing, so onResume lifts a pause freeze but leaves a
     * freeze set by freeze() in place.
     */
    private boolean frozenByPause = false;
    
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ctx = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// The container is created here, so setContent and getContentView work only after
    	// onCreateView has run.
    	shareViewContainer = new FrameLayout(ctx);
        
        klayout = new KLayout(ctx);
        klayout.addView(shareViewContainer);
        
        // Posted so it runs after the first layout pass, when klayout has a real width and height;
        // before that both read 0. The size comes from ResolutionHelper.adjust with a 16:9 ratio
        // and the layout size, and the container is centered.
        shareViewContainer.post(new Runnable() {
			@Override
			public void run() {
                int[] adjust = ResolutionHelper.adjust(16, 9, klayout.getWidth(), klayout.getHeight(), 1);
				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) shareViewContainer.getLayoutParams();
                param.width = adjust[0];
                param.height = adjust[1];
                param.gravity = Gravity.CENTER;
                shareViewContainer.setLayoutParams(param);
			}
        });
        
        return klayout;
    }
    
    @Override
    public void findViews() {
    	
    }
    
    @Override
	public void initComponentValue() {
	
	}
	
	@Override
	public void registerListeners() {
		
	}
    
    /**
     * Also records the view as shareView, whose scroll position flingMonitor watches to decide
     * when to resume capturing.
     */
    protected void setContent(View v) {
    	klayout.shareView = v;
    	shareViewContainer.addView(v);
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
        Bundle args = getArguments();
        // Without arguments nothing is set up: capture, sendCapture and kasynctask stay null, and
        // onActivityCreated and onDestroy check kasynctask for that case.
        if(args == null) {
        	return;
        }
        
        srcFilePath = args.getString(KEY_SRC_FILE_PATH);
        
        // Keeps the toolbar and progress bar above the content container, which was added to
        // klayout earlier.
        klayout.previewLayout.bringToFront();
        klayout.backImg.setOnClickListener(this);
        klayout.goAheadImg.setOnClickListener(this);
        
        // capture is built on the fragment's root view, and sendCapture takes its frames from it.
        capture = new KCapture(view);
        sendCapture = new KSendCapture(capture);
        
        kasynctask = new KAsyncTask();
        
        switchState(STATE_IDLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(kasynctask == null) {
        	return;
        }
        
        // The state becomes PREVIEWING right after loading starts, not when loading finishes. An
        // AsyncTask can execute only once, so this must not run twice for one task.
        kasynctask.execute(srcFilePath);
        switchState(STATE_PREVIEWING);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Lifts only a freeze set by onPause. For example, a fragment paused while SHARING resumes
        // the capture, returns to SHARING and then clears stateBeforeFrozen.
        if(isState(STATE_FROZEN) && frozenByPause) {
        	if(STATE_SHARING == stateBeforeFrozen) {
        		capture.resume();
        	}
        	switchState(stateBeforeFrozen);
        	stateBeforeFrozen = STATE_IDLE;
        }
        frozenByPause = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();

        // An existing freeze is left alone and frozenByPause stays false, so onResume will not
        // undo a freeze() made by the host.
        if(isState(STATE_FROZEN)) {
        	return;
        }
        // Unlike freeze(), a pause during PREVIEWING does not hide the toolbar, so onResume has
        // nothing to show again.
        if(isState(STATE_SHARING)) {
        	capture.pause();
        }
        
    	stateBeforeFrozen = state;
    	switchState(STATE_FROZEN);
    	frozenByPause = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the send timer, the capture and the load task in that order, then drops them.
        // Without arguments they were never created.
        if(kasynctask != null) {
        sendCapture.stop();
        sendCapture = null;
    	capture.stop();
        capture = null;
    	kasynctask.cancel(true);
        kasynctask = null;
        }
    	// STOPED is set before prompt() so that the toast chosen there is the stopped message.
    	switchState(STATE_STOPED);
    	
        // destroyed while sharing: tell the user sharing has stopped
        if(STATE_SHARING == stateBeforeFrozen) {
        	prompt();
        }
        
    	// Leaves the fragment in IDLE, so a later share() call is ignored.
    	switchState(STATE_IDLE);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void switchState(int s) {
    	this.state = s;
    }
    
    private boolean isState(int s) {
    	return (s == state) ? true : false;
    }
    
    /**
     * Runs on the AsyncTask's background thread, so it must load without touching views.
     */
    protected abstract void prepareShow();
    
    /**
     * Runs on the main thread after prepareShow. Returning true shows the state toast; false shows
     * none.
     */
    protected abstract boolean show();
    
    private void prompt() {
    	// Document types, ppt included, get document messages; pictures and unknown extensions
    	// fall to the picture messages. The message follows the current state, and IDLE and FROZEN
    	// show nothing.
    	if(KReaderManager.READER_TYPE_DOC == KReaderManager.getReaderType(KFileUtility.getExt(srcFilePath))) {
    		// An extension equal to ".ppt", ignoring case, picks the ppt strings; for example,
    		// "a.PPT" does.
    		boolean shareFilePpt = ".ppt".equalsIgnoreCase(KFileUtility.getExt(srcFilePath));
    		switch(state) {
			case STATE_PREVIEWING :
				if(shareFilePpt) {
					
					KToast.show(0, R.string.vconf_SharePpt_Previewing, R.drawable.vconf_share_preview_prompt);
					
				} else {
					
					KToast.show(0, R.string.vconf_ShareDoc_Previewing, R.drawable.vconf_share_preview_prompt);
					
				}
				break;
			case STATE_SHARING : 
				if(shareFilePpt) {
					
					KToast.show(0, R.string.vconf_SharePpt_Sharing, R.drawable.vconf_sharing_prompt);
					
				} else {
					
					KToast.show(0, R.string.vconf_ShareDoc_Sharing, R.drawable.vconf_sharing_prompt);
					
				}
				break;
			case STATE_STOPED :
				KToast.show(0, R.string.vconf_ShareDoc_Stoped, R.drawable.vconf_share_stop_prompt);
				break;
			default : 
				break;
			}
    	} else {
			switch(state) {
			case STATE_PREVIEWING    :  KToast.show(0, R.string.vconf_SharePic_Previewing, R.drawable.vconf_share_common_background); break;
			case STATE_SHARING 		 :  KToast.show(0, R.string.vconf_SharePic_Sharing, R.drawable.vconf_share_common_background); break;
			case STATE_STOPED 		 :  KToast.show(0, R.string.vconf_SharePic_Stoped, R.drawable.vconf_share_common_background); break;
			default : break;
    		}
    	}
    }
    
    public void setCallback(Callback cb) {
    	this.callback = cb;
    }
    
    /**
     * Returns the content container, not the root KLayout, and null before onCreateView.
     */
    public View getContentView() {
    	return this.shareViewContainer;
    }
    
    @Override
    public void onClick(View v) {
    	// Back resets the state to IDLE first, so a later share() is ignored.
    	if(v == klayout.backImg) {
    		
    		switchState(STATE_IDLE);
    		
			if(callback != null) {
				callback.onBack();
			}

    	} else if(v == klayout.goAheadImg) {
    		
    		// Hides the whole preview layer, toolbar and progress bar. The state does not change
    		// here; share() makes that move.
    		klayout.previewLayout.setVisibility(View.GONE);
    		
    		if(callback != null) {
    			callback.onGoAhead();
    		}
    		
    	}
    }
    
    /**
     * Allowed only from PREVIEWING. For a WebRTC conference no capture timers start, but the state
     * still becomes SHARING and the sharing toast shows.
     */
    public void share(boolean isWebRtcConf) {
    	if(!isState(STATE_PREVIEWING)) {
    		return;
    	}
    	
    	if(!isWebRtcConf) {
    		capture.schedule(CAP_DELAY, CAP_PERIOD, CAP_DURATION);
        	
     		// The send timer uses the same timing as the capture timer and reads frames from it.
     		sendCapture.schedule(CAP_DELAY, CAP_PERIOD, CAP_DURATION);
     	}
    	
    	switchState(STATE_SHARING);
    	
    	prompt();
    }
    
    /**
     * From PREVIEWING the toolbar is hidden, from SHARING capturing pauses, and from IDLE only the
     * state changes. The prior state is kept for unfreeze().
     */
    public void freeze() {
    	if(isState(STATE_FROZEN)) {
    		return;
    	}
    	if(isState(STATE_PREVIEWING)) {
    		klayout.toolBar.setVisibility(View.INVISIBLE);
    	} else if(isState(STATE_SHARING)) {
    		capture.pause();
    	}
    	stateBeforeFrozen = state;
    	switchState(STATE_FROZEN);
    }
    
    public void unfreeze() {
    	// Also lifts a freeze made by onPause; frozenByPause then stays set until the next
    	// onResume clears it.
    	if(!isState(STATE_FROZEN)) {
    		return;
    	}
    	
    	if(STATE_PREVIEWING == stateBeforeFrozen) {
    		klayout.toolBar.setVisibility(View.VISIBLE);
    	} else if(STATE_SHARING == stateBeforeFrozen) {
    		capture.resume();
    	}
    	switchState(stateBeforeFrozen);
    }
    
    /**
     * Hook called by KWebView when vertical scrolling is clamped at the top; empty by default.
     */
    protected void onTop() {
    	
    }
    
    /**
     * Hook called by KWebView when vertical scrolling is clamped anywhere other than scrollY 0;
     * empty by default.
     */
    protected void onBottom() {

    }
    
    protected class KWebView extends WebView {
        public KWebView(Context context) {
            super(context);
            
            // Turns off password saving and removes three named JavaScript interfaces that some
            // system WebView versions register on their own, so page scripts cannot call them.
            getSettings().setSavePassword(false);
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        } 

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            
            // clampedY means vertical scrolling hit an edge. scrollY 0 marks the top, and any
            // other value is treated as the bottom.
            if(clampedY) {
                if(scrollY == 0) {
                    KReader.this.onTop();
                } else {
                    KReader.this.onBottom();
                }
            }
        }
    }
    
    /**
     * Prepares the UI on the main thread, runs prepareShow in the background, then runs show()
     * back on the main thread. doInBackground returns null and onPostExecute does not read the
     * result.
     */
    protected class KAsyncTask extends AsyncTask<String, Integer, Long> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // Shows the spinner and hides the go-ahead button while loading, so onGoAhead cannot
            // be triggered from the toolbar before content is ready.
            klayout.loadProgressBar.setVisibility(View.VISIBLE);
            klayout.goAheadImg.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Long doInBackground(String... params) {
            prepareShow();
            
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            
            klayout.loadProgressBar.setVisibility(View.GONE);
            klayout.goAheadImg.setVisibility(View.VISIBLE);
            
            // The state is normally PREVIEWING here, set right after execute, so a true result
            // shows the previewing toast.
            if (show()) {
                prompt();
            }
        }
    }
	
    private class KLayout extends FrameLayout {
    	GestureDetector gesDtc;
    	private final float ucdDens = 1.5f;  // Pixel Density of UCD
        /**
         * Sizes are written for density 1.5. On a 3.0 density screen the factor is 2, so the 25
         * margin becomes 50 px.
         */
        private final float scaleFactor = getResources().getDisplayMetrics().density / ucdDens;
        
        private ImageView backImg;
        private ImageView goAheadImg;
        
        private RelativeLayout toolBar;
        private RelativeLayout previewLayout;
        private ProgressBar loadProgressBar;
        
        private View shareView;
        
        public KLayout(Context context) {
            super(context);
            // Fed from onInterceptTouchEvent, so gestures are seen even when a child view consumes
            // the touch.
            gesDtc = new GestureDetector(ctx, new KOnGestureListener());
            
            backImg = new ImageView(ctx);
            backImg.setImageResource(R.drawable.vconf_share_backward_selector);
            
            goAheadImg = new ImageView(ctx);
            goAheadImg.setImageResource(R.drawable.vconf_share_send_selector);
            
            toolBar = new RelativeLayout(context);
            
            RelativeLayout.LayoutParams param;
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.setMargins((int)(25 * scaleFactor), (int)(28 * scaleFactor), 0, 0);
            toolBar.addView(backImg, param);
            
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.setMargins(0, (int)(28 * scaleFactor), (int)(28 * scaleFactor), 0);
            toolBar.addView(goAheadImg, param);
            
            previewLayout = new RelativeLayout(context);
            param  = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            previewLayout.addView(toolBar, param);
            
            loadProgressBar = new ProgressBar(ctx);
            loadProgressBar.setVisibility(View.INVISIBLE);
            param  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewLayout.addView(loadProgressBar, param);
            addView(previewLayout);
            
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                       ViewGroup.LayoutParams.MATCH_PARENT));
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While frozen every touch is intercepted, so no child gets any, including the back
            // and go-ahead buttons.
            if(isState(STATE_FROZEN))
                return true;
            
            // Otherwise the detector sees each event, and the default return lets children keep
            // handling it.
            gesDtc.onTouchEvent(ev);
            return super.onInterceptTouchEvent(ev);
        }

        private class KOnGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling while sharing pauses capturing during the scroll and starts polling for
                // the scroll to end.
                if(isState(STATE_SHARING)) {
                    capture.pause();
                    post(flingMonitor);
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // getRawY is measured from the screen, not from this view, and is compared with
                // the toolbar height. Taps in a top band of that height do not reach onTap.
                boolean tapToolbar = e.getRawY() < klayout.toolBar.getHeight();
                
                if(KReader.this.callback != null && !tapToolbar) {
                    KReader.this.callback.onTap();
                }
                
                return super.onSingleTapConfirmed(e);
            }
        }
        
        /**
         * Last scroll position seen by flingMonitor; it carries over between flings.
         */
        private int prePos;
        // resumes capturing once the content has stopped scrolling after a fling
        private Runnable flingMonitor = new Runnable() {
            @Override
            public void run() {
                // Stops polling once no content view is set or capture has been cleared in
                // onDestroy.
                if(shareView == null || capture == null){return;}
                
                // Polls every 200 ms. With scrollY going 300, 800, 800, capture resumes on the
                // third check; a view already at prePos resumes on the first.
                if(shareView.getScrollY() - prePos == 0) {
                    removeCallbacks(flingMonitor);
                    capture.resume();
                } else {
                    prePos = shareView.getScrollY();
                    postDelayed(flingMonitor, 200);
                }
            }
        };
    }
}
