/*
 * Wraps a search row inflated from XML: a text field, a search icon, a clean icon, and a frame
 * holding search and cancel buttons. The field and both icons are captured once in
 * onFinishInflate, and the methods that change them return early while those references are null,
 * as when the box is built in code with no inflated children. The icon methods mostly keep the two
 * icons in opposite states. The button methods look their views up by id on each call, and two
 * methods post their work to the view's queue instead of running it at once.
 */
package com.ui.layout;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.truetouchlibs.R;

public class CommenSearchBox extends LinearLayout {

	private EditText mSearchEdit;
	
	private ImageView mCleanImg;
	
	private ImageView mSearchImg;
	
	public CommenSearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CommenSearchBox(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Lookups run here, after the children exist; in the constructors they would find nothing.
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		
		mCleanImg = (ImageView) findViewById(R.id.clean_Img);
		
		mSearchImg = (ImageView) findViewById(R.id.searchImg);
	}
	
	public void setText(CharSequence text) {
		if(mSearchEdit == null) {
			return;
		}

		// A null text clears the field instead of being passed on to setText.
		if(text == null) {
			mSearchEdit.setText("");
		}
		else {
			mSearchEdit.setText(text);
		}
	}
	
	public EditText getSearchEdit() {
		return mSearchEdit;
	}
	
	/**
	 * Before onFinishInflate has set the field, the watcher is dropped silently.
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		if(mSearchEdit == null) {
			return;
		}
		
		mSearchEdit.addTextChangedListener(watcher);
	}

	/**
	 * A visible search icon gives way to the clean icon; any other search state, INVISIBLE
	 * included, shows search and hides clean.
	 */
	public void toggleImageView() {
		if(mCleanImg == null || mSearchImg == null) {
			return;
		}
		
		if(mSearchImg.getVisibility() == View.VISIBLE) {
			mSearchImg.setVisibility(View.GONE);
			
			if(mCleanImg.getVisibility() != View.VISIBLE) {
				mCleanImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			mSearchImg.setVisibility(View.VISIBLE);
			
			if(mCleanImg.getVisibility() != View.GONE) {
				mCleanImg.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The two icons are set independently, clean first, so both may end up visible or both gone.
	 */
	public void visibilitySearchOrCleanImg(boolean visible, boolean cleanVisible) {
		visibilityCleanImg(cleanVisible);
		visibilitySearchImg(visible);
	}
	
	public void visibilitySearchImg(boolean visible) {
		if(mSearchImg == null) {
			return;
		}
		
		// Visibility is written only when it differs, so repeated calls with the same value change
		// nothing.
		if(visible) {
			if(mSearchImg.getVisibility() != View.VISIBLE) {
				mSearchImg.setVisibility(VISIBLE);
			}
		}
		else {
			if(mSearchImg.getVisibility() != View.GONE) {
				mSearchImg.setVisibility(GONE);
			}
		}
	}
	
	public void visibilityCleanImg(boolean visible) {
		if(mCleanImg == null) {
			return;
		}
		
		if(visible) {
			if(mCleanImg.getVisibility() != View.VISIBLE) {
				mCleanImg.setVisibility(VISIBLE);
			}
		}
		else {
			if(mCleanImg.getVisibility() != View.GONE) {
				mCleanImg.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * For example, visible=false with exclusion=true leaves search GONE and clean VISIBLE; without
	 * exclusion the clean icon is untouched.
	 */
	public void visibilitySearchImg(boolean visible, boolean exclusion) {
		if(mSearchImg == null) {
			return;
		}
		
		if(visible) {
			if(mSearchImg.getVisibility() != View.VISIBLE) {
				mSearchImg.setVisibility(VISIBLE);
			}
		}
		else {
			if(mSearchImg.getVisibility() != View.GONE) {
				mSearchImg.setVisibility(GONE);
			}
		}
		
		// exclusion: the clean icon takes the opposite visibility of the search icon
		if(exclusion && mCleanImg != null) {
			if(visible) {
				if(mCleanImg.getVisibility() != View.GONE) {
					mCleanImg.setVisibility(GONE);
				}
			}
			else {
				if(mCleanImg.getVisibility() != View.VISIBLE) {
					mCleanImg.setVisibility(VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Only VISIBLE and GONE are used; a missing frame makes the call a no-op.
	 */
	public void visibilityBtnFramelayout(boolean visible) {
		final View view = findViewById(R.id.btn_framelayout);
		if(view == null) {
			return;
		}
		
		if(visible) {
			view.setVisibility(VISIBLE);
		}
		else {
			view.setVisibility(GONE);
		}
	}
	
	public void toggleSearchBtn(boolean visible) {
		toggleSearchBtn(visible, false);
	}
	
	/**
	 * Runs later on the view's queue, and does nothing if the frame is not VISIBLE at that moment,
	 * so hiding the frame first leaves the buttons as they are.
	 */
	public void toggleSearchBtn(final boolean visible, final boolean needlessCancelBtn) {
		post(new Runnable() {
			@Override
			public void run() {
				final View view = findViewById(R.id.btn_framelayout);
				if(view == null) {
					return;
				}
				
				if(view.getVisibility() != View.VISIBLE) {
					return;
				}
				
				final View cancelbtn = findViewById(R.id.searchback_btn);
				final View searchbtn = findViewById(R.id.search_btn);
				
				// With needlessCancelBtn the cancel button is always hidden; otherwise search and
				// cancel take opposite states.
				if(needlessCancelBtn) {
					if(cancelbtn != null) {
						cancelbtn.setVisibility(View.GONE);
					}
					if(visible) {
						if(searchbtn != null) {
							searchbtn.setVisibility(View.VISIBLE);
						}
					}
					else {
						if(searchbtn != null) {
							searchbtn.setVisibility(View.GONE);
						}
					}
				}
				else {
					if(visible) {
						if(searchbtn != null) {
							searchbtn.setVisibility(View.VISIBLE);
						}
						if(cancelbtn != null) {
							cancelbtn.setVisibility(View.GONE);
						}
					}
					else {
						if(searchbtn != null) {
							searchbtn.setVisibility(View.GONE);
						}
						if(cancelbtn != null) {
							cancelbtn.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}
	
	/**
	 * The null check happens now but the change is posted, so when called on the UI thread, a
	 * visibility change made right after this call is overwritten once the runnable runs.
	 */
	public void visibilityCleanImg(final boolean visible, final boolean exclusion) {
		if(mCleanImg == null) {
			return;
		}
		
		post(new Runnable() {
			@Override
			public void run() {
				if(visible) {
					if(mCleanImg.getVisibility() != View.VISIBLE) {
						mCleanImg.setVisibility(VISIBLE);
					}
				}
				else {
					if(mCleanImg.getVisibility() != View.GONE) {
						mCleanImg.setVisibility(GONE);
					}
				}
				
				if(exclusion && mSearchImg != null) {
					if(visible) {
						if(mSearchImg.getVisibility() != View.GONE) {
							mSearchImg.setVisibility(GONE);
						}
					}
					else {
						if(mSearchImg.getVisibility() != View.VISIBLE) {
							mSearchImg.setVisibility(VISIBLE);
						}
					}
				}
			}
		});
	}
	
	/**
	 * These setters drop the listener silently when the id is not among the inflated children.
	 */
	public void setSearchOnClickListener(OnClickListener l) {
		final View view = findViewById(R.id.search_btn);
		if(view == null) {
			return;
		}
		
		view.setOnClickListener(l);
	}
	
	public void setCancelOnClickListener(OnClickListener l) {
		final View view = findViewById(R.id.searchback_btn);
		if(view == null) {
			return;
		}
		
		view.setOnClickListener(l);
	}
	
	public void setCleanOnClickListener(OnClickListener l) {
		final View view = findViewById(R.id.clean_Img);
		if(view == null) {
			return;
		}
		
		view.setOnClickListener(l);
	}
	
}
