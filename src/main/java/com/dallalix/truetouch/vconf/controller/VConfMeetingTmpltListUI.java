/*
 * Lets the user pick a conference template from personal and common templates and returns its id
 * to the caller. On start it clears the adapter and requests both template lists on a background
 * thread. The "IsNewPort" extra decides whether the new or the old request variants are used.
 * Entries then arrive through addTemplateSimpleInfo, and refreshView finalizes the list; both hop
 * onto the UI thread. Confirming sends a fetch-by-id request and waits, and getTemplateOnfinish
 * returns the id and closes. One shared Timer bounds each wait and is cancelled before a new one
 * is scheduled and on destroy.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTGetPerTemplateList;
import com.dallalix.kdv.mt.mtapi.bean.TMTGetPubTemplateList;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.TemplateSimpleInfo;
import com.dallalix.truetouch.vconf.modle.VConfTmpltAdapter;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;
import com.utils.ProductFlavorsManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 会议模板列表
 */
public class VConfMeetingTmpltListUI extends TTActivity implements View.OnClickListener {

    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    private VConfTmpltAdapter mVConfTmpltAdapter;

    /**
     * Single timeout timer shared by the list query and the confirm wait; cancelTimer runs before
     * it is replaced, so an older task cannot dismiss a newer dialog.
     */
    private Timer mTimer;
    /**
     * Holds the id of the template to preselect, then the id the user confirmed; refreshView
     * reselects by it and getTemplateOnfinish returns it.
     */
    private String mVConfTmpltId;
    /**
     * Chooses between the new and old request variants for both list requests and all by-id
     * requests.
     */
    private boolean isNewPort;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        onViewCreated();
    }
    
    @Override
    protected void onViewCreated() {
        initExtras();
        super.onViewCreated();
        initTileName(R.id.titleName, R.string.vconf_select_tmplt);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Querying in onPostCreate means the adapter created in initComponentValue exists before
        // the worker thread clears it.
        queryVConfTmplt(true);
    }
    
    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if(null == extra) return;
        mVConfTmpltId = extra.getString("VConfTmpltId");
        isNewPort = extra.getBoolean("IsNewPort",false);
        Log.i("Test","模板详情  isNewPort = " + isNewPort );
    }
    
    @Override
    public void initComponentValue() {
        mVConfTmpltAdapter = new VConfTmpltAdapter(this,null);
        // Preselects the row matching the id passed in, before any templates have loaded.
        mVConfTmpltAdapter.setSelectedPostion(mVConfTmpltAdapter.getPosByTmpltId(mVConfTmpltId));
        mListView.setAdapter(mVConfTmpltAdapter);
    }
    
    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if(null != mVConfTmpltAdapter) {
                    mVConfTmpltAdapter.setSelectedPostion((int)id);
                    mVConfTmpltAdapter.notifyDataSetChanged();
                }
            }
        });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBtnRightImage:
            // Only a selected position above 0 that has an item counts as a template choice;
            // otherwise the id is emptied and the activity finishes at once with an empty id.
            if(mVConfTmpltAdapter.getSelectedPostion() > 0
            	&&	mVConfTmpltAdapter.getItem(mVConfTmpltAdapter.getSelectedPostion()) != null){
            	mVConfTmpltId = mVConfTmpltAdapter.getItem(mVConfTmpltAdapter.getSelectedPostion()).dwTemplateid;
            	boolean isPer = mVConfTmpltAdapter.getItem(mVConfTmpltAdapter.getSelectedPostion()).bIsPersonalTemplate;
            	if(!StringUtils.isNull(mVConfTmpltId)){
            		// Personal and common templates use different by-id requests, each in a new
            		// and an old variant, giving four possible calls.
            		if(isPer){
            			if(isNewPort){
            				ProductFlavorsManager.getPerTemplateByIDReq(mVConfTmpltId);
            			}else{
            				ProductFlavorsManager.getOldPerTemplateByIDReq(mVConfTmpltId);
            			}
            		}else{//模板
            			if(isNewPort){
            				ProductFlavorsManager.getCommonTemplateByIDReq(mVConfTmpltId);
            			}else{
            				ProductFlavorsManager.getOldCommonTemplateByIDReq(mVConfTmpltId);
            			}
            		}
            	}
            	// The dialog stays up until getTemplateOnfinish, a cancel or the timeout dismisses
            	// it.
            	showWaitDialog();
            }else{
            	mVConfTmpltId = "";
            	getTemplateOnfinish();
            }
			break;
		}
	}

	public void showWaitDialog(){
        // Cancelling the dialog also cancels the timer, so its task does not run later.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelTimer();
                dismissAllDialogFragment(); 
            }
        });
        
        //超时处理
        cancelTimer();
        // Restarts the timeout; when it fires it only stops waiting and dismisses dialogs, leaving
        // the activity open without a result.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        dismissAllDialogFragment(); 
                    }
                });
            }
        }, AppGlobal.computLongDelayTime());
	}
	
	public void getTemplateOnfinish(){
		cancelTimer();
		dismissAllDialogFragment();
    	// Returns RESULT_OK with the id, which is empty when no template was chosen.
    	Intent data = new Intent();
    	data.putExtra("VConfTmpltId", mVConfTmpltId);
        setResult(RESULT_OK, data);
        onFinish();
	}
	
	 public void queryVConfTmplt(boolean showProgress) {
	        if(showProgress) {
	        	pupWaitingDialog(R.string.reading, true, new DialogInterface.OnCancelListener() {
	                @Override
	                public void onCancel(DialogInterface dialogInterface) {
	                    cancelTimer();
	                    dismissAllDialogFragment(); 
	                }
	            });
	        }
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                // The adapter is cleared on the worker thread before both requests, so entries
	                // from an earlier query are dropped.
	                mVConfTmpltAdapter.clearTemplateSimpleInfos();
	                if(isNewPort){
	                	ProductFlavorsManager.getPersonalTemplatesListReq(new StringBuffer(new Gson().toJson(new TMTGetPerTemplateList())));;
	                }else{
	                	ProductFlavorsManager.getOldPersonalTemplatesListReq(new StringBuffer(new Gson().toJson(new TMTGetPerTemplateList())));
	                }
	    			// Pauses 100 ms between the personal and the common list request.
	    			try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
	                if(isNewPort){
	                	ProductFlavorsManager.getCommonTemplatesListReq(new StringBuffer(new Gson().toJson(new TMTGetPubTemplateList())));;
	                }else{
	                	ProductFlavorsManager.getOldCommonTemplatesListReq(new StringBuffer(new Gson().toJson(new TMTGetPubTemplateList())));
	                }
	            }
	        }).start();
	        // Unlike the confirm wait, this timeout only dismisses dialogs and leaves the timer
	        // object in place until the next cancelTimer.
	        cancelTimer();
	        mTimer = new Timer();
	        mTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        dismissAllDialogFragment();
	                    }
	                });
	            }
	        }, AppGlobal.computLongDelayTime());
	    }
	 
	private void cancelTimer() {
        // Does nothing when no timer is pending; nulling the field means the next wait creates a
        // fresh Timer, since a cancelled java.util.Timer cannot accept new tasks.
        if(null == mTimer) return;
        mTimer.cancel();
        mTimer = null; 
    }
	
	public void stopQuery() {
        cancelTimer();
        dismissAllDialogFragment();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Stops a pending timeout so its task does not post UI work after the activity is gone.
		 cancelTimer();
	}
    
    public void addTemplateSimpleInfo(final TemplateSimpleInfo templateSimpleInfo) {
        // Null entries are ignored; others are appended on the UI thread, so this can be called
        // from any thread.
        if(null == templateSimpleInfo) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVConfTmpltAdapter.appendTo(templateSimpleInfo); 
            }
        });
    }
    
    public void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopQuery();
                // Without a network the partial list is discarded, leaving the list empty.
                if(!NetWorkUtils.isAvailable(VConfMeetingTmpltListUI.this)){
                	mVConfTmpltAdapter.clearTemplateSimpleInfos();
                	mVConfTmpltAdapter.setTemplateSimpleInfos(null);
                }
                mVConfTmpltAdapter.sortTemplateSimpleInfos();
                // Sorting can move rows, so the selection is recomputed from the remembered id
                // instead of being kept by position.
                mVConfTmpltAdapter.setSelectedPostion(mVConfTmpltAdapter.getPosByTmpltId(mVConfTmpltId));
                mVConfTmpltAdapter.notifyDataSetChanged();
            }
        });
    }

	@Override
    public void findViews() {}
	}
